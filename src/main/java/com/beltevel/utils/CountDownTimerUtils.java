/*
 * Countdown that locks a button while it runs. Each tick disables clicks, turns the button gray
 * and shows the whole seconds remaining. On finish, the button is clickable again with a retry
 * label and the header color. It is started through CountDownTimer's start().
 */
package com.beltevel.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.beltevel.R;

public class CountDownTimerUtils extends CountDownTimer {

    // 控件
    private Button mButton;
    // 上下文
    private Context context;


    /**
     * @param millisInFuture 从开始调用start到倒计时完成并onFinish的时间
     * @param countDownInterval 接收onTick回调的间隔时间
     */
    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.context = context;
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 59999 ms remaining shows as "59s".
        mButton.setText((millisUntilFinished / 1000) + "s");
        mButton.setBackgroundResource(R.drawable.btn_bg_gray);
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取");
        mButton.setClickable(true);
        mButton.setBackgroundColor(context.getResources().getColor(R.color.main_header_bg));
    }

}
