/*
 * Login screen: checks the account and password typed in, posts them as JSON to a login endpoint,
 * and on a success code stores the returned user data through UserDao before opening MainActivity.
 * The two TextWatchers share the isPhoneNull and isPwdNull flags to recolor the login button. The
 * eye icon toggles the password between masked and plain text. dispatchTouchEvent hides the soft
 * keyboard when a press lands outside the focused input. onCreate binds the views before initView,
 * which attaches the watchers and creates the userDao used later by the response callback.
 */
package com.beltevel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.common.AppManager;
import com.beltevel.db.dao.UserDao;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity {
	@Bind(R.id.login_img_eye)
	ImageView eyeImg;
	@Bind(R.id.login_et_account)
	EditText etPhone;
	@Bind(R.id.login_et_password)
	EditText etPwd;
	@Bind(R.id.btn_login)
	Button btnLogin;
	private Context context;
	/**
	 * Rebuilt on each submit; only its string form is sent as the request body.
	 */
	private JSONObject json;

	/**
	 * Both flags start true because both inputs start empty; each watcher writes its own flag and
	 * reads the other one.
	 */
	private boolean isPhoneNull = true;
	private boolean isPwdNull = true;
	private boolean isHidden = true; // 标记密码框初始化状态(隐藏)

	/*-----------------------------------------------------------------
	 ** 事件控制(Start)
	 *-----------------------------------------------------------------
	 */
	@OnClick(R.id.login_img_eye)
	public void passwordVisible() {
		// When the text is shown (isHidden false) it is masked again. The first tap, with isHidden
		// true, takes the else branch, reveals the text and flips the flag to false.
		if (!isHidden) {
			etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			eyeImg.setImageResource(R.drawable.password_visible);
		} else {
			etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			eyeImg.setImageResource(R.drawable.password_invisible);
		}
		// Flipped after the swap so the flag describes the state just applied.
		isHidden = !isHidden;
		eyeImg.postInvalidate();
		etPwd.postInvalidate();
	}

	@OnClick(R.id.login_tv_forget_pwd)
	public void forgetPwd() {
		// Taps that Utils.isFastClick reports as fast are ignored, so they open no extra screen.
		if (!Utils.isFastClick()) {
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.btn_login)
	public void btnLogin(Button btn) {
			// All checks and the request itself happen in judgeCommit.
			judgeCommit();
	}
	/*-----------------------------------------------------------------
	 ** 事件控制(End)
	 *-----------------------------------------------------------------
	 */

	private UserDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		// Binding follows setContentView because the views are looked up in the layout just set,
		// and it precedes initView, which uses etPhone and etPwd.
		ButterKnife.bind(this);
		context = this;
		initView();
	}

	private void initView() {
		// userDao is created here and later used by UserDataBase when a login response arrives.
		userDao = new UserDao(this);
		etPhone.addTextChangedListener(new PhoneChangedListener());
		etPwd.addTextChangedListener(new PwdChangedListener());
		userDao.queryUserData();
	}

	// EditText状态监听
	class PhoneChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button turns gray only when both fields are empty. Example: with phone "138" and
			// an empty password, deleting the phone makes both flags true and grays the button,
			// while a nonempty password would leave it colored.
			if (s.length() == 0) {
				isPhoneNull = true;
				if (isPhoneNull && isPwdNull) {
					btnLogin.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			} else {
				// Any nonempty text recolors the button, whatever the other field holds.
				isPhoneNull = false;
				btnLogin.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	class PwdChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Mirrors PhoneChangedListener with the roles of the two flags swapped.
			if (s.length() == 0) {
				isPwdNull = true;
				if (isPhoneNull && isPwdNull) {
					btnLogin.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			} else {
				isPwdNull = false;
				btnLogin.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private void judgeCommit() {
		// 获取输入的账号和密码
		String strUser = etPhone.getText().toString();
		String strPwd = etPwd.getText().toString();

		// Both-empty is checked first so the user gets one combined prompt rather than only the
		// account prompt. Whitespace-only input is not empty here and is sent.
		if ("".equals(strUser) && "".equals(strPwd)) {
			UIHelper.ToastMessage(this, "请输入账号和密码");
		} else if ("".equals(strUser)) {
			UIHelper.ToastMessage(this, "请输入账号");
		} else if ("".equals(strPwd)) {
			UIHelper.ToastMessage(this, "请输入密码");
		} else {
			// 传递参数：loginName、password、userType

			try {
				json = new JSONObject();
				json.put("loginName", strUser);
				json.put("password", strPwd);
				// userType is always "C" in this request.
				json.put("userType", "C");
				HttpClient.post(this, true, "http://203.0.113.10:8080/GGWJ-API/api/Login/validation", json.toString(), new HttpResponseHandler() {

					@Override
					public void onFailure(Request request, IOException e) {
						// On a network failure the user sees a toast, and the request and
						// exception are logged.
						UIHelper.ToastMessage(LoginActivity.this, "服务器异常，请稍等");
						Log.i("ZJ", "request:" + request + ",e:" + e);
					}

					@Override
					public void onSuccess(String content) {
						Log.i("ZJ", "content received");
						try {
							JSONObject object = new JSONObject(content);
							// A missing code, data or message key throws JSONException, which is
							// only printed, so neither a toast nor navigation follows.
							String code = object.get("code").toString();
							if ("0".equals(code)) {
								// The user is stored before MainActivity starts, using the data
								// object carried in the response.
								LoginActivity.this.UserDataBase(object.get("data").toString());

								Log.i("ZJ", "Login_before");
								startActivity(new Intent(LoginActivity.this, MainActivity.class));
								Log.i("ZJ", "Login_after");
								// Called after startActivity, so the new screen is already
								// requested when AppManager's finishAllActivity runs.
								AppManager.getAppManager().finishAllActivity();
							} else {
								// Any code other than "0" shows the server's message text to the
								// user.
								String message = object.get("message").toString();
								UIHelper.ToastMessage(LoginActivity.this, message);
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

	/**
	 * Reads customerId, token, name and phone from data, then replaces any stored user with a row
	 * holding these plus the account and password read from the inputs at the moment the response
	 * arrives. A missing key throws before the delete, so in that case the old row stays.
	 */
	public void UserDataBase(String data) {
		try {
			JSONObject object = new JSONObject(data);
			String userId = object.get("customerId").toString();
			String userToken = object.get("token").toString();
			String name = object.get("name").toString();
			String phone = object.get("phone").toString();
			String userName = etPhone.getText().toString();
			String userPwd = etPwd.getText().toString();
			Cursor c = userDao.queryUser();
			// A non-null cursor leads to a delete before the insert, which keeps a single stored
			// user; the cursor is closed only after the delete.
			if (c != null) {
				userDao.deleteUser();
				c.close();
			}
			ContentValues values = new ContentValues();
			values.put("userId", userId);
			values.put("userToken", userToken);
			values.put("userName", userName);
			values.put("userPwd", userPwd);
			values.put("name", name);
			values.put("phone", phone);
			userDao.insertUser(values);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same replace-then-insert as UserDataBase(String), but the row holds only the account and
	 * password.
	 */
	public void UserDataBase() {
		String userName = etPhone.getText().toString();
		String userPwd = etPwd.getText().toString();
		Cursor c = userDao.queryUser();
		if (c != null) {
			//打开游标后，执行清除操作
			userDao.deleteUser();
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("userName", userName);
		values.put("userPwd", userPwd);
		userDao.insertUser(values);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the initial press is checked; moves and releases skip the keyboard logic, and every
		// event still reaches super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isShouldHideSoftKeyBoard(view, ev)) {
				// view is non-null here because isShouldHideSoftKeyBoard returns false for null.
				hideSoftKeyBoard(view.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideSoftKeyBoard(View v, MotionEvent event) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Compares the press with the field's window rectangle using strict bounds. Example:
			// left 40 and width 200 give right 240, so x 240 counts as outside and hides the
			// keyboard.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	private void hideSoftKeyBoard(IBinder token) {
		// getWindowToken is null for a view not attached to a window, and then nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
