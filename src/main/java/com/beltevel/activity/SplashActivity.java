/*
 * Shows the splash layout for one second, then either opens the login screen or logs in again with
 * the stored user's name and password. The delayed runnable checks the user table through UserDao.
 * When a record exists, reqLogin posts the credentials and its callback decides where to go next.
 * On success, updateUserToken writes the returned token back through the same dao before
 * MainActivity starts. A server refusal closes every activity through AppManager, while a parse
 * error or network failure falls back to the login screen.
 */
package com.beltevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.beltevel.R;
import com.beltevel.common.AppManager;
import com.beltevel.db.dao.UserDao;
import com.beltevel.db.entity.UserEntity;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.ui.UIHelper;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
 
	private Context context;
	private JSONObject json;
	private UserDao userDao;
	private UserEntity userEntity=null;
	private String userName;
	private String userPwd;
	private String userToken;
	private String userType;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context=this;
        userDao = new UserDao(this);
        
        // The Handler is built on the thread running onCreate, so the runnable later runs on that
        // thread after a 1000 ms delay.
        new Handler().postDelayed(new Runnable(){    
            @Override
            public void run() {    
        if(userDao.queryUserData()!=null){
        	reqLogin();
        }else {
			// 如果没有，跳转到登录界面
			UIHelper.showLogin(SplashActivity.this);
			finish();
		}
            }
        }, 1000);   
    }
    
    private void reqLogin() {
    	
    	try {
    		userName = userDao.queryUserData().getUserName();
    		userPwd = userDao.queryUserData().getUserPwd();
			json = new JSONObject();
			json.put("loginName",userName);
			json.put("password", userPwd);
			json.put("userType", "C");
			HttpClient.post(SplashActivity.this,true,
					"http://203.0.113.10:8080/GGWJ-API/api/Login/validation", json.toString(),
					new HttpResponseHandler() {

						@Override
						public void onSuccess(String content) {
							try {
								JSONObject json = new JSONObject(content);
								// toString makes a numeric 0 and the string "0" both compare equal
								// to "0"; a response without a code key throws and ends in the
								// login screen.
								String code = json.get("code").toString();
								Log.i("LT", "code:" + code);
								if ("0".equals(code)) {
									//登录成功
									updateUserToken(json.get("data").toString());
									startActivity(new Intent(SplashActivity.this, MainActivity.class));
									finish();
								} else {
									//登录失败
									String message = json.get("message").toString();
									UIHelper.ToastMessage(SplashActivity.this, message);
									// A refused login does not open the login screen; it ends
									// every activity tracked by AppManager.
									AppManager.getAppManager().finishAllActivity();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								UIHelper.showLogin(SplashActivity.this);
								finish();
							}
						}
						@Override
						public void onFailure(Request request, IOException e) {
							UIHelper.ToastMessage(SplashActivity.this, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
							// 自动登录失败，转到登录界面
							UIHelper.showLogin(SplashActivity.this);
							finish();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
    
    }
    
    public void updateUserToken(String data){
   	 try {
			JSONObject jsonData = new JSONObject(data);
			// Only the token field of data is stored; if data lacks it, the exception is logged
			// and MainActivity still starts.
			String userToken = jsonData.get("token").toString();
			Log.i("LT", "userToken updated");
		    userDao.updateUserToken(userToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
   }
}
