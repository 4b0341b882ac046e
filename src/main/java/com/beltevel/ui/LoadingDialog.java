/*
 * Dialog without a title bar that shows a single animated image. The constructor removes the title
 * before any content exists. onCreate then inflates the layout, binds the image, and starts the
 * loading animation on it.
 */
package com.beltevel.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltevel.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private ImageView image;
    private Animation mAnimation;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Window features have to be requested before content is set, so this call sits in the
        // constructor rather than after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.loading_view, null);

        image = (ImageView) view.findViewById(R.id.loading_imageview);

        setContentView(view);
        //加载动画
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        // setAnimation only attaches the animation to the image. startNow on the following line
        // starts it running.
        image.setAnimation(mAnimation);
        //开始动画
        mAnimation.startNow();
    }

}
