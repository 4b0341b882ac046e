/*
 * Checks the main screen: which fragment view each of the home, monitor and mine tabs shows, the
 * double-Back exit, behaviour after recreation, the shared loading dialog, and where each home and
 * mine shortcut leads. tapOpens taps a view, drains the main looper, then pops the next started
 * intent and checks its target class. It returns the intent's monitor_status extra, and each call
 * consumes one intent, in order. tapSheetRow picks a row in the latest bottom-sheet dialog and
 * checks that the sheet closed. startMain provides the MainActivity.
 */
package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevel.activity.LoginActivity;
import com.beltevel.activity.MainActivity;
import com.beltevel.activity.MonitorActivity;
import com.beltevel.activity.OrderActivity;
import com.beltevel.activity.RouteActivity;
import com.beltevel.activity.VehicleActivity;
import com.beltevel.db.dao.UserDao;
import com.beltevel.utils.Utils;
import com.beltevel.view.CircleMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5 and 12: the main screen's tabs, home and mine. */
public class MainHomeMineTest extends AppTestCase {

    /** Taps the view and returns the screen it asked for, with the status it sends. */
    private static String tapOpens(View view, Class<? extends Activity> screen) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent, so each tap sees only its own. If the tap
        // started nothing, this is null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The tests compare the statuses "1", "2" and "9". The result is null when the target gets
        // no status.
        return intent.getStringExtra("monitor_status");
    }

    private static void tapSheetRow(int row) {
        // Only the most recently shown dialog is used, so the sheet must be opened just before
        // this call.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.sheet_dialog_items)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a row must also dismiss the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceExits() throws Exception {
        MainActivity main = startMain();
        int green = main.getResources().getColor(R.color.green_background);
        int white = main.getResources().getColor(R.color.white);
        // On start the home tab is selected, so its label is green.
        assertEquals(green, ((TextView) main.findViewById(R.id.home_tv_homepage)).getCurrentTextColor());

        // Switching tabs recolours both labels and swaps the visible fragment views. isShown also
        // checks ancestors, so a view inside a hidden fragment counts as not shown.
        main.findViewById(R.id.home_monitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(green, ((TextView) main.findViewById(R.id.home_tv_monitor)).getCurrentTextColor());
        assertEquals(white, ((TextView) main.findViewById(R.id.home_tv_homepage)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.monitor_listview).isShown());
        assertFalse(main.findViewById(R.id.circle_menu_items).isShown());

        main.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.mine_drop).isShown());
        assertFalse(main.findViewById(R.id.monitor_listview).isShown());

        main.findViewById(R.id.home_homepage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.circle_menu_items).isShown());

        // The first Back only warns with a toast. A second Back right after finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainKeepsOneFragmentATabAndTabsStillSwitch() throws Exception {
        storeUser("123456");
        // The user is stored first, and MainActivity is then built directly, without going through
        // the splash or login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.home_monitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity as a configuration change would. Restored fragments
        // must not be added again, so the manager holds exactly two. The home tab is shown again,
        // although monitor was selected before.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getFragmentManager().getFragments().size());
        assertTrue(main.findViewById(R.id.circle_menu_items).isShown());
        assertFalse(main.findViewById(R.id.monitor_listview).isShown());

        // The tabs must still switch after the rebuild.
        main.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.mine_drop).isShown());
        assertFalse(main.findViewById(R.id.circle_menu_items).isShown());
    }

    @Test
    public void aLoadingDialogShownTwiceIsDismissedByOneDismiss() throws Exception {
        // Two showDialog calls and one dismissDialog must leave every dialog shown so far closed,
        // whether or not the second call reused the first dialog.
        Utils utils = new Utils(startMain());
        utils.showDialog();
        utils.showDialog();
        utils.dismissDialog();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void homeItemsOpenTheMonitorListByStatusAndTheCentreOpensOrders() throws Exception {
        MainActivity main = startMain();
        CircleMenu menu = main.findViewById(R.id.circle_menu_items);
        // The circle menu has three items. In child order they send statuses 2, 1 and 9, and the
        // centre opens orders.
        assertEquals(3, menu.getChildCount());
        assertEquals("2", tapOpens(menu.getChildAt(0), MonitorActivity.class));
        assertEquals("1", tapOpens(menu.getChildAt(1), MonitorActivity.class));
        assertEquals("9", tapOpens(menu.getChildAt(2), MonitorActivity.class));
        tapOpens(main.findViewById(R.id.circle_menu_center), OrderActivity.class);

        // The image shortcuts repeat the same statuses in another order: normal 1, anomaly 9,
        // confirm 2.
        assertEquals("1", tapOpens(main.findViewById(R.id.home_img_normal), MonitorActivity.class));
        assertEquals("9", tapOpens(main.findViewById(R.id.home_img_anomaly), MonitorActivity.class));
        assertEquals("2", tapOpens(main.findViewById(R.id.home_img_confirm), MonitorActivity.class));
        tapOpens(main.findViewById(R.id.home_img_order), OrderActivity.class);
    }

    @Test
    public void mineShowsTheUserOpensShortcutsAndDialsTheHotline() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab shows the name and phone of the stored user.
        assertEquals("张经理", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.phone)).getText().toString());

        tapOpens(main.findViewById(R.id.mine_order_details), OrderActivity.class);
        tapOpens(main.findViewById(R.id.mine_line_details), RouteActivity.class);
        tapOpens(main.findViewById(R.id.mine_vehicle_details), VehicleActivity.class);
        assertEquals("9", tapOpens(main.findViewById(R.id.mine_ll_exception), MonitorActivity.class));
        assertEquals("1", tapOpens(main.findViewById(R.id.home_ll_normal), MonitorActivity.class));
        assertEquals("2", tapOpens(main.findViewById(R.id.mine_ll_to_be_confirmed), MonitorActivity.class));

        // The hotline row opens a sheet. Its first row starts ACTION_DIAL with a tel: URI built
        // from the hotline text shown on screen.
        main.findViewById(R.id.mine_consumer_hotline).performClick();
        tapSheetRow(0);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        String hotline = ((TextView) main.findViewById(R.id.hotline)).getText().toString();
        assertEquals("tel:" + hotline, dial.getDataString());
    }

    @Test
    public void logoutClearsTheStoredUserAndReturnsToLogin() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drop row opens a sheet whose first row logs out. The stored user is cleared, login
        // is started and main finishes.
        main.findViewById(R.id.mine_drop).performClick();
        tapSheetRow(0);
        assertNull(new UserDao(main).queryUserData());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
