/*
 * Runs the password reset screen. The get-code button sends the phone number and, on code "0",
 * starts a timer on that button built from 60*1000 ms total and 1000 ms steps. The submit button
 * checks the four inputs in a fixed order, then posts the phone, code and new password, and
 * finishes on code "0". Three text watchers share the isPhoneNull, isCodeNull and isPwdNull flags
 * to switch the submit button between gray and colored. Both requests reuse the json field and
 * rebuild it each time.
 */
package com.beltevel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.CountDownTimerUtils;
import com.beltevel.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseFragmentActivity{
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.forget_pwd_et_tel)
    EditText etPhone;
    @Bind(R.id.forget_pwd_et_pwd)
    EditText etPwd;
    @Bind(R.id.forget_pwd_et_pwd_confirm)
    EditText etPwdConfirm;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_forget)
    Button btnRegister;
    private JSONObject json;
    /**
     * Each flag starts true to match an empty field and is updated by its watcher. Only phone, new
     * password and code are tracked, so the confirm field never changes the button color.
     */
    private boolean isPhoneNull =true,isCodeNull=true,isPwdNull=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        // The watchers are attached after ButterKnife.bind, because the EditText fields are only
        // assigned by it.
        etPhone.addTextChangedListener(new PhoneChangedListener());
        etPwd.addTextChangedListener(new PwdChangedListener());
        etCode.addTextChangedListener(new CodeChangedListener());
    }
    @OnClick(R.id.btnGetCode)
    public void btnGetCode(Button btn){
        // Only an empty phone field is rejected here; the number's format is not checked.
        if("".equals(etPhone.getText().toString())){
            UIHelper.ToastMessage(this,"请输入手机号");
        }else {
            // The request is queued as a Runnable on a new Handler, so it runs after this click
            // handler returns instead of inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        json = new JSONObject();
                        json.put("cellPhone",etPhone.getText().toString());
                        HttpClient.post(ForgetPwdActivity.this,"http://203.0.113.10:8080/GGWJ-API/api/Forget/getIdentifying", json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.i("ZJ","request:"+request+",e:"+e);
                                UIHelper.ToastMessage(ForgetPwdActivity.this,"服务器异常，请稍等");
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject object=new JSONObject(content);
                                    String code = object.get("code").toString();
                                    String message = object.get("message").toString();
                                    Log.i("ZJ","content:"+content);
                                    if("0".equals(code)){
                                        // Only a success code starts the timer on btnGetCode. Any
                                        // other code shows the server's message and leaves the
                                        // button as it is.
                                        new CountDownTimerUtils(ForgetPwdActivity.this,btnGetCode,60*1000,1000).start();
                                    }else{
                                        UIHelper.ToastMessage(ForgetPwdActivity.this,message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @OnClick(R.id.btn_forget)
    public void btnRegisterStep(Button btn){
        // When Utils.isFastClick() returns true the click is dropped; otherwise the form is
        // validated and sent.
        if (Utils.isFastClick()) {
        } else {
           judgeCommit();
        }
    }


    /**
     * Checks run in order, and only the first failing one shows a message. The general prompt
     * needs all four fields empty. Otherwise the first empty field among phone, code, new password
     * and confirm is named, then a mismatch is reported. Example: phone filled, code and password
     * empty gives the code prompt. The comparison is exact, with no trimming.
     */
    private void judgeCommit() {
        String strUser = etPhone.getText().toString();
        String strPwd = etPwd.getText().toString();
        String strPwdConfirm = etPwdConfirm.getText().toString();
        String strCode = etCode.getText().toString();
        if ("".equals(strUser) && "".equals(strPwd)&& "".equals(strCode)&& "".equals(strPwdConfirm)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "请输入相关信息");
        } else if ("".equals(strUser)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "请输入绑定手机号");
        } else if ("".equals(strCode)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "请输入验证码");
        } else if ("".equals(strPwd)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "请输入新密码");
        } else if("".equals(strPwdConfirm)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "请再次输入密码");
        } else if (!strPwd.equals(strPwdConfirm)) {
            UIHelper.ToastMessage(ForgetPwdActivity.this, "两次密码输入不一致");
        }else{
            try {
                json = new JSONObject();
                // The confirm value is only used in the check above and is not sent.
                json.put("cellPhone", strUser);
                json.put("identifying", strCode);
                json.put("password", strPwd);
                HttpClient.post(this,"http://203.0.113.10:8080/GGWJ-API/api/Forget/submit", json.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(ForgetPwdActivity.this,"服务器异常，请稍等");
                        Log.i("ZJ","request:"+request+",e:"+e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject object=new JSONObject(content);
                            // object.get throws JSONException when code or message is missing; it
                            // is only printed and no toast appears.
                            String code = object.get("code").toString();
                            String message = object.get("message").toString();
                            Log.i("ZJ","content:"+content);
                            if("0".equals(code)){
                                // On success the screen finishes and the server's message is
                                // shown. On other codes the same message is shown and the form
                                // stays open.
                                ForgetPwdActivity.this.finish();
                                UIHelper.ToastMessage(ForgetPwdActivity.this,message);

                            }else{
                                UIHelper.ToastMessage(ForgetPwdActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class PhoneChangedListener implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * Clearing the phone greys the button only when password and code are empty too; any text
         * colors it at once. Example: with the code filled, deleting the phone sets isPhoneNull
         * true, but isCodeNull is false, so the color stays.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0){
                isPhoneNull=true;
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPhoneNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }
    }
    class PwdChangedListener implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * Same rule as the phone watcher, applied to the new password field and isPwdNull.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0){
                isPwdNull=true;
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPwdNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }
    }
    class CodeChangedListener implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        /**
         * Same rule for the code field and isCodeNull. Together the three watchers grey the button
         * only when all three fields are empty.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0){
                isCodeNull=true;
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isCodeNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }
    }
}
