/*
 * Drives the splash, login and forgot-password screens under Robolectric against a test server. It
 * checks the toasts they show, the screen each one starts next and the user row that UserDao
 * keeps. Most tests build SplashActivity, advance the main looper by one simulated second so the
 * splash can hand over, then take the next screen with next(...). Server replies arrive
 * asynchronously, so the helpers poll for toasts and started activities. storeUser and stopServer
 * are called before the splash is built, because the splash acts on the stored user during setup.
 */
package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.beltevel.activity.ForgetPwdActivity;
import com.beltevel.activity.LoginActivity;
import com.beltevel.activity.MainActivity;
import com.beltevel.activity.SplashActivity;
import com.beltevel.db.dao.UserDao;
import com.beltevel.db.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 1 to 3: launch, login, forgot password. */
public class LaunchLoginTest extends AppTestCase {

    /**
     * Builds the splash and advances the main looper's clock by one second so its delayed hand-off
     * runs. With no stored user this is expected to lead to LoginActivity, which next(...) then
     * returns.
     */
    private static LoginActivity launchToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(LoginActivity.class);
    }

    /**
     * Reads the user record through UserDao with the application context. The tests treat null as
     * nothing stored.
     */
    private static UserEntity storedUser() {
        return new UserDao(RuntimeEnvironment.getApplication()).queryUserData();
    }

    /**
     * Fills both fields and taps login. Empty strings are passed as they are, so the local field
     * checks can be exercised.
     */
    private static void login(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * text is the receiver of equals, so while no toast has been shown (null) the wait just keeps
     * polling.
     */
    private static void waitForToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchWithStoredUserLogsInAgainAndOpensMain() throws Exception {
        // For a stored user the launch is expected to log in again. The stored token must then
        // differ from "t", showing it was replaced.
        startMain();
        assertNotEquals("t", storedUser().getUserToken());
    }

    @Test
    public void launchWithStaleStoredPasswordStaysWithMessage() throws Exception {
        // The stored password no longer matches, so the splash's automatic login fails. The test
        // waits for the wrong-credentials toast, then checks that no activity was started.
        storeUser("old-password");
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("账号或密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchWhenTheServerIsDownOpensLogin() throws Exception {
        storeUser("123456");
        // The server is stopped after the user is stored but before the splash is built, so the
        // automatic login cannot connect. The splash shows the server-error toast and falls back
        // to login.
        stopServer();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("服务器异常，请稍等");
        next(LoginActivity.class);
    }

    @Test
    public void loginStoresTheUserAndOpensMain() throws Exception {
        // Nothing is stored, so the splash routes to login instead of logging in itself.
        assertNull(storedUser());
        LoginActivity login = launchToLogin();
        login(login, "demo", "123456");
        // The login reply is asynchronous. peek leaves the queued intent in place so that
        // next(...) can consume it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(MainActivity.class);
        UserEntity user = storedUser();
        // These values come from the server's reply for account demo.
        assertEquals("C001", user.getUserId());
        assertEquals("demo", user.getUserName());
        assertEquals("张经理", user.getName());
        assertEquals("13800138000", user.getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndPassword() throws Exception {
        LoginActivity login = launchToLogin();
        // The field checks run during the click, so each toast is read at once with no wait.
        // Worked cases: ("", "") gives the both-missing message, ("demo", "") the password one,
        // and ("", "123456") the account one.
        login(login, "", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        login(login, "demo", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        login(login, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Only a pair with both fields filled reaches the server. A wrong password yields the
        // credentials toast and stores nothing.
        login(login, "demo", "wrong");
        waitForToast("账号或密码错误");
        assertNull(storedUser());

        EditText password = login.findViewById(R.id.login_et_password);
        // One tap on the eye shows the password as plain text.
        login.findViewById(R.id.login_img_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void loginWhenTheServerIsDownSaysSo() throws Exception {
        LoginActivity login = launchToLogin();
        // The server is stopped only after the login screen is reached, so only the login request
        // itself fails.
        stopServer();
        login(login, "demo", "123456");
        waitForToast("服务器异常，请稍等");
        assertNull(storedUser());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = launchToLogin();
        login.findViewById(R.id.login_tv_forget_pwd).performClick();
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        Button submit = forget.findViewById(R.id.btn_forget);
        // Once a phone number is entered, the submit button is expected to take the header colour,
        // read as a ColorDrawable.
        int headerColor = forget.getResources().getColor(R.color.main_header_bg);

        ((EditText) forget.findViewById(R.id.forget_pwd_et_tel)).setText("13800138000");
        assertEquals(headerColor, ((ColorDrawable) submit.getBackground()).getColor());

        // The verification code is written to System.out, so stdout is redirected into a UTF-8
        // buffer while it is requested. The finally block restores stdout even if the wait times
        // out.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        Button getCode = forget.findViewById(R.id.btnGetCode);
        try {
            getCode.performClick();
            waitUntil(() -> "60s".equals(getCode.getText().toString()));
        } finally {
            System.setOut(out);
        }
        // Takes the six digits after the code label in the captured output. If find() fails, no
        // code was printed.
        Matcher code = Pattern.compile("验证码 (\\d{6})").matcher(sms.toString("UTF-8"));
        assertTrue(code.find());

        ((EditText) forget.findViewById(R.id.et_code)).setText("000000".equals(code.group(1)) ? "111111" : "000000");
        ((EditText) forget.findViewById(R.id.forget_pwd_et_pwd)).setText("654321");
        ((EditText) forget.findViewById(R.id.forget_pwd_et_pwd_confirm)).setText("654322");
        Thread.sleep(600); // the screen ignores taps within 500 ms of the last one
        // The first submit uses a code that surely differs from the real one (000000, or 111111
        // when the real code is 000000), plus passwords 654321 and 654322. The mismatch toast
        // appears during the click, so the two passwords are compared before the code is checked.
        submit.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        // Each retry waits out the tap guard and drains the looper before changing a field.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) forget.findViewById(R.id.forget_pwd_et_pwd_confirm)).setText("654321");
        submit.performClick();
        // The passwords now match, so the request gets as far as the code check and fails there.
        waitForToast("验证码错误");

        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) forget.findViewById(R.id.et_code)).setText(code.group(1));
        submit.performClick();
        // With the real code the change succeeds and the screen finishes.
        waitForToast("密码修改成功");
        assertTrue(forget.isFinishing());

        // Sixty simulated seconds run the countdown to its end, after which the button offers to
        // send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());

        // The login screen still sits under the finished one, so the new password is tried there
        // and must open main.
        login(login, "demo", "654321");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(MainActivity.class);
    }
}
