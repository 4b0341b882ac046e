/*
 * Exercises the monitor list in two places: as the main screen's monitor tab, and as
 * MonitorActivity opened with a status, against the test server's paged data. The static helpers
 * read rows from a ListView's adapter, poll for a row count, drive the pull-to-refresh view with
 * synthetic drags, and set the wheels of the latest picker dialog; MapTest reuses waitForRows and
 * pick. On the tab, the first load gives 20 rows, the first pull up raises that to 28, the next
 * pull up finds nothing, and a pull down refreshes back to 20. Keyword, area and advertiser
 * filters replace the rows, and EventBus MessageEvents change or drop rows.
 */
package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltevel.activity.MainActivity;
import com.beltevel.activity.MapActivity;
import com.beltevel.activity.MonitorActivity;
import com.beltevel.activity.MonitorDetailsActivity;
import com.beltevel.event.MessageEvent;
import com.beltevel.model.MonitorEntity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** Jobs 5 and 6: the monitor list, as the monitor tab and as the screen opened by status. */
public class MonitorListTest extends AppTestCase {

    /**
     * Reads every item from the adapter rather than from the child views, so rows that are off
     * screen count too.
     */
    static List<MonitorEntity> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<MonitorEntity> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((MonitorEntity) list.getAdapter().getItem(i));
        }
        return rows;
    }

    static void waitForRows(Activity activity, int listId, int count) throws Exception {
        // Needs an exact match, so a list that grows past count never satisfies the wait.
        waitUntil(() -> rows(activity, listId).size() == count);
    }

    /** Drags the list down from its top (refresh) or up from its bottom (next page), as a finger would. */
    private static void pull(PullToRefreshScrollView view, boolean nextPage) {
        ScrollView scroll = view.getRefreshableView();
        // The inner ScrollView is placed at the bottom (content height) for a next-page pull, or
        // at the top for a refresh, so the drag starts from the matching edge.
        scroll.scrollTo(0, nextPage ? scroll.getChildAt(0).getHeight() : 0);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Starting from the middle, 25 moves of 40 px drag 1000 px in total: upward for a next
        // page, downward for a refresh. The events share downTime t, the moves are 1 ms apart, and
        // UP comes at t+30.
        float step = nextPage ? -40 : 40;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 25; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + 25 * step, 0));
    }

    /** Sets the open picker's wheels and confirms. */
    static void pick(int... values) {
        // Only the latest dialog is used, so the picker must have just been opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in view order, and values[i] goes to the i-th wheel.
        // Fewer values than wheels leave the rest unchanged; more values throw
        // IndexOutOfBoundsException.
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // The confirm button is found by its tag.
        dialog.getWindow().getDecorView().findViewWithTag("确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        // The search does not descend into a NumberPicker's own children.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static MainActivity openMonitorTab() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_monitor).performClick();
        // The tab's first load must fill 20 rows before this helper returns.
        waitForRows(main, R.id.monitor_listview, 20);
        return main;
    }

    @Test
    public void monitorTabLoadsPagesAndRefreshes() throws Exception {
        MainActivity main = openMonitorTab();
        List<MonitorEntity> rows = rows(main, R.id.monitor_listview);
        assertEquals("浙A45678", rows.get(0).getLicense_plate_number());
        assertEquals("2026-12-05", rows.get(0).getPhotoDate());
        // Rows run newest first. Each date must not be after the one before it, compared as
        // strings.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getPhotoDate().compareTo(rows.get(i).getPhotoDate()) >= 0);
        }
        // rows of one date stand under one date heading
        shadowOf(Looper.getMainLooper()).idle();
        // After idle the list has laid out its children. The first two rows share a date, so only
        // the first shows the date heading.
        ListView list = main.findViewById(R.id.monitor_listview);
        assertEquals(rows.get(1).getPhotoDate(), rows.get(0).getPhotoDate());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.monitor_rl_date).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.monitor_rl_date).getVisibility());

        PullToRefreshScrollView scroll = main.findViewById(R.id.pullScroll);
        // A next-page pull adds 8 rows, for 28. The next pull finds nothing, so the no-data toast
        // shows and the count stays at 28.
        pull(scroll, true);
        waitForRows(main, R.id.monitor_listview, 28);

        pull(scroll, true);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(28, rows(main, R.id.monitor_listview).size());

        // A refresh starts again from the first page, back to 20 rows.
        pull(scroll, false);
        waitForRows(main, R.id.monitor_listview, 20);
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() throws Exception {
        MainActivity main = openMonitorTab();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server down, a failed refresh must leave the list empty rather than keep the
        // old rows. The child count is read after idle so the list has been laid out again.
        stopServer();
        pull(main.findViewById(R.id.pullScroll), false);
        waitUntil(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.monitor_listview)).getChildCount());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPull() throws Exception {
        MainActivity main = openMonitorTab();
        PullToRefreshScrollView scroll = main.findViewById(R.id.pullScroll);
        stopServer();
        pull(scroll, true);
        waitUntil(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A new server is started on the port named by http.proxyPort. The next pull must ask
        // again for the page that failed and reach 28 rows. stop() in finally frees the port.
        ApiServer again = ApiServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        try {
            pull(scroll, true);
            waitForRows(main, R.id.monitor_listview, 28);
        } finally {
            again.stop();
        }
    }

    @Test
    public void keywordAreaAndAdvertiserFilterTheList() throws Exception {
        MainActivity main = openMonitorTab();
        EditText keyword = main.findViewById(R.id.monitor_keyword);
        keyword.setText("苏A66881");
        // Searching by plate through the keyboard's search action leaves three rows, all with that
        // plate.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(main, R.id.monitor_listview, 3);
        for (MonitorEntity row : rows(main, R.id.monitor_listview)) {
            assertEquals("苏A66881", row.getLicense_plate_number());
        }

        // Clearing the keyword restores the first page before the area filter is applied.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(main, R.id.monitor_listview, 20);
        main.findViewById(R.id.monitor_rl_area).performClick();
        pick(1, 0, 0); // 江苏省 南京市 玄武区
        assertEquals("玄武区", ((TextView) main.findViewById(R.id.monitor_tv_area)).getText().toString());
        // The area filter keeps nine rows, each with the full region text that was chosen.
        waitForRows(main, R.id.monitor_listview, 9);
        for (MonitorEntity row : rows(main, R.id.monitor_listview)) {
            assertEquals("江苏省 南京市 玄武区", row.getRegion());
        }

        main.findViewById(R.id.monitor_rl_company).performClick();
        pick(1); // 蓝海饮品有限公司
        assertEquals("蓝海饮品有限公司", ((TextView) main.findViewById(R.id.monitor_tv_company)).getText().toString());
        // The advertiser filter combines with the area filter. The wait accepts any non-empty
        // count below nine, and every row must match both filters.
        waitUntil(() -> !rows(main, R.id.monitor_listview).isEmpty()
                && rows(main, R.id.monitor_listview).size() < 9);
        for (MonitorEntity row : rows(main, R.id.monitor_listview)) {
            assertEquals("蓝海饮品有限公司", row.getCompany_name());
            assertEquals("江苏省 南京市 玄武区", row.getRegion());
        }
    }

    @Test
    public void rowsOpenDetailsTheMapButtonOpensTheFirstCityAndEventsUpdateRows() throws Exception {
        MainActivity main = openMonitorTab();
        ListView list = main.findViewById(R.id.monitor_listview);
        MonitorEntity third = rows(main, R.id.monitor_listview).get(2);
        // Clicking position 2 opens details for the third row, passing its plate and date as
        // extras.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MonitorDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(third.getLicense_plate_number(), details.getStringExtra("license_plate_number"));
        assertEquals(third.getPhotoDate(), details.getStringExtra("photoDate"));

        main.findViewById(R.id.map).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The map button passes on the city of the first row.
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("杭州市", map.getStringExtra("cityName"));

        // The rows are checked right after post with no wait, so delivery must happen on the
        // posting thread. A row with that plate must get status "9".
        EventBus.getDefault().post(new MessageEvent("浙A12345", 9));
        for (MonitorEntity row : rows(main, R.id.monitor_listview)) {
            if (row.getLicense_plate_number().equals("浙A12345")) {
                assertEquals("9", row.getMonitorStatus());
            }
        }
    }

    @Test
    public void monitorScreenByStatusRestartsItsSearchFromTheFirstPage() throws Exception {
        storeUser("123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class)
                .putExtra("monitor_status", "1");
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class, intent).setup().get();
        // Opened with status 1, the screen lists 19 rows, all with that status.
        waitForRows(monitor, R.id.activity_monitor_listview, 19);
        for (MonitorEntity row : rows(monitor, R.id.activity_monitor_listview)) {
            assertEquals("1", row.getMonitorStatus());
        }

        // The pull past the last page gives the no-data toast. A new keyword search must then
        // restart from the first page, so rows appear again.
        pull(monitor.findViewById(R.id.activity_pullScroll), true);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        EditText keyword = monitor.findViewById(R.id.monitor_keyword);
        keyword.setText("浙A");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !rows(monitor, R.id.activity_monitor_listview).isEmpty());
        for (MonitorEntity row : rows(monitor, R.id.activity_monitor_listview)) {
            assertTrue(row.getLicense_plate_number().startsWith("浙A"));
        }

        // On the screen filtered by status 1, a row moved to status 9 must leave the list.
        EventBus.getDefault().post(new MessageEvent("浙A23456", 9));
        for (MonitorEntity row : rows(monitor, R.id.activity_monitor_listview)) {
            assertTrue(!row.getLicense_plate_number().equals("浙A23456"));
        }
    }
}
