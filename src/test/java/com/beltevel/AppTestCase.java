package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.beltevel.activity.MainActivity;
import com.beltevel.activity.SplashActivity;
import com.beltevel.db.dao.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** Runs the app's screens in Robolectric against the API stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @After
    public void stopServer() {
        // Runs what the screens left queued, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of real time and fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers any replies posted from OkHttp's threads before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Starts the screen that the app asked for last, as Android would, and checks its class. */
    protected static <T extends Activity> T next(Class<T> expected) {
        // Consumes the started intent, so the next call sees the one after it. With no started
        // screen, intent is null and this throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Stores the stand-in's customer as a successful login does. */
    protected static void storeUser(String password) {
        ContentValues values = new ContentValues();
        values.put("userId", "C001");
        values.put("userToken", "t");
        values.put("userName", "demo");
        values.put("userPwd", password);
        values.put("name", "张经理");
        values.put("phone", "13800138000");
        new UserDao(RuntimeEnvironment.getApplication()).insertUser(values);
    }

    /** Starts the app with the stand-in's customer stored, as after a login: it logs in again and opens main. */
    protected static MainActivity startMain() throws Exception {
        storeUser("123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the looper clock one second so the splash's delayed work runs before the wait
        // for the login reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }
}
