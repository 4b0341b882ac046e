/*
 * Robolectric tests that drive screens through taps against the local API server. They cover
 * monitor details with photo tiles, the image viewer, confirming and complaining about a record,
 * order lists by state with their details, and routes with their vehicles. Most tests begin from
 * startMain, so the stored user logs in and the main screen opens. Helpers read text, count
 * adapter items and click list rows by position. After each asynchronous reply the tests poll with
 * waitUntil, and they idle the main looper between taps so that work queued by the previous step
 * has run.
 */
package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevel.activity.ExceptionRemarksActivity;
import com.beltevel.activity.ImagePagerActivity;
import com.beltevel.activity.MainActivity;
import com.beltevel.activity.MonitorDetailsActivity;
import com.beltevel.activity.OrderActivity;
import com.beltevel.activity.OrderDetailsActivity;
import com.beltevel.activity.RouteActivity;
import com.beltevel.activity.VehicleActivity;
import com.beltevel.model.MonitorEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 7 to 10: monitor details, complaint, orders, routes and vehicles. */
public class DetailsOrdersRoutesTest extends AppTestCase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, not drawn rows, so it sees data before layout; the view must be an
     * AdapterView with an adapter set.
     */
    private static int count(android.app.Activity activity, int listId) {
        return ((android.widget.AdapterView<?>) activity.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * getChildAt indexes the rows currently laid out, so the position must be among them; the
     * position also serves as the item id.
     */
    private static void tapRow(android.app.Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Kept so a test can look back at the main screen's monitor list after a detail screen changes
     * a record.
     */
    private MainActivity main;

    /** From the app's start: home's centre, then the running orders. */
    private OrderActivity openOrders() throws Exception {
        main = startMain();
        main.findViewById(R.id.circle_menu_center).performClick();
        OrderActivity orders = next(OrderActivity.class);
        // Waits until the reply for running orders has filled two rows.
        waitUntil(() -> count(orders, R.id.order_listView) == 2);
        return orders;
    }

    /** From the app's start: the monitor tab, then the row of that bus and date. */
    private MonitorDetailsActivity openDetails(String plate, String date) throws Exception {
        main = startMain();
        main.findViewById(R.id.home_monitor).performClick();
        MonitorListTest.waitForRows(main, R.id.monitor_listview, 20);
        List<MonitorEntity> rows = MonitorListTest.rows(main, R.id.monitor_listview);
        // Picks the first row matching both plate and date; tapping by index needs that row to be
        // laid out as a child.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getLicense_plate_number().equals(plate) && rows.get(i).getPhotoDate().equals(date)) {
                tapRow(main, R.id.monitor_listview, i);
                return next(MonitorDetailsActivity.class);
            }
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row " + plate + " " + date);
    }

    @Test
    public void detailsShowPhotosConfirmAndOpenTheImageViewer() throws Exception {
        MonitorDetailsActivity details = openDetails("浙A12345", "2026-12-05");
        // Waits for the photo reply: three grid items.
        waitUntil(() -> count(details, R.id.gridView) == 3);
        assertEquals("待确认", text(details, R.id.monitor_details_monitor_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.monitor_details_confirm).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.monitor_details_normal).getVisibility());

        GridView grid = details.findViewById(R.id.gridView);
        // Tapping the second tile opens the viewer at index 1, so its label reads 2/3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        assertEquals("2/3", text(pager, R.id.image_pager_indicator));
        // A right-to-left drag from x 300 to 50 within 20 ms is a fling toward the next image,
        // moving the index from 1 to 2.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200, 0));
        assertEquals("3/3", text(pager, R.id.image_pager_indicator));
        ImageView image = pager.findViewById(R.id.image_pager_img);
        waitUntil(() -> { // Picasso hands its results over in batches, 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getDrawable() != null;
        });

        // Confirming is a server call. Its success toast marks the reply, after which the status
        // and buttons must have switched.
        details.findViewById(R.id.monitor_details_btn_confirm).performClick();
        waitUntil(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正常", text(details, R.id.monitor_details_monitor_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.monitor_details_normal).getVisibility());

        // The main screen's row objects for that bus now hold status "1".
        for (MonitorEntity row : MonitorListTest.rows(main, R.id.monitor_listview)) {
            if (row.getLicense_plate_number().equals("浙A12345")) {
                assertEquals("1", row.getMonitorStatus());
            }
        }
        // the server holds the change: the screen opened again shows it
        MonitorDetailsActivity reopened = Robolectric.buildActivity(MonitorDetailsActivity.class, details.getIntent()).setup().get();
        waitUntil(() -> "正常".equals(text(reopened, R.id.monitor_details_monitor_status)));
        assertEquals(View.GONE, reopened.findViewById(R.id.monitor_details_confirm).getVisibility());
    }

    @Test
    public void aDateWithoutRecordsShowsNoActionsAndRefusesComplaints() throws Exception {
        MonitorDetailsActivity details = openDetails("浙A34567", "2026-12-05");
        // This record loads with the abnormal status, so neither action button is offered.
        waitUntil(() -> "异常".equals(text(details, R.id.monitor_details_monitor_status)));
        assertEquals(View.GONE, details.findViewById(R.id.monitor_details_confirm).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.monitor_details_normal).getVisibility());

        details.findViewById(R.id.rl_monitor_details_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is the twelfth month, and the label must show it
        // as 12.
        picker.updateDate(2026, 11, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so the work queued by the button click has run before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-12", text(details, R.id.monitor_details_date));
        // The chosen day has no records. The screen shows zero tiles and a normal status, and the
        // complaint button reports that nothing needs a complaint without opening a screen.
        waitUntil(() -> count(details, R.id.gridView) == 0);
        assertEquals("正常", text(details, R.id.monitor_details_monitor_status));
        assertEquals(View.GONE, details.findViewById(R.id.monitor_details_normal).getVisibility());
        // Idled again so the earlier click's queued work has run and the next tap is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.monitor_details_btn_complaints).performClick();
        assertEquals("没有数据需要投诉", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDateWithAnEmptyPhotoListClearsTheTiles() throws Exception {
        // Opens details straight from an intent, with the user stored but no main screen; the
        // extras name the bus and the day.
        storeUser("123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorDetailsActivity.class)
                .putExtra("license_plate_number", "浙A00777").putExtra("photoDate", "2026-12-05");
        MonitorDetailsActivity details = Robolectric.buildActivity(MonitorDetailsActivity.class, intent).setup().get();
        GridView grid = details.findViewById(R.id.gridView);
        waitUntil(() -> grid.getChildCount() == 2);
        details.findViewById(R.id.rl_monitor_details_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 3); // a record whose photo list is empty
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Counts drawn children, not adapter items, so the check proves the tiles really left the
        // grid, not only the data.
        waitUntil(() -> grid.getChildCount() == 0);
    }

    @Test
    public void detailsOpenedWithoutExtrasStillOpenTheComplaint() throws Exception {
        storeUser("123456");
        stopServer(); // tapped before any reply
        // With no extras the screen still builds, and the normal button must open the complaint
        // screen with whatever it holds.
        MonitorDetailsActivity details = Robolectric.buildActivity(MonitorDetailsActivity.class).setup().get();
        details.findViewById(R.id.monitor_details_normal).performClick();
        assertEquals(ExceptionRemarksActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void complaintMarksTheRecordAbnormalAndCancelCloses() throws Exception {
        MonitorDetailsActivity details = openDetails("浙A23456", "2026-12-05");
        // Waits for both the status and the two photo tiles, so the record is fully loaded before
        // the complaint.
        waitUntil(() -> "正常".equals(text(details, R.id.monitor_details_monitor_status)) && count(details, R.id.gridView) == 2);
        details.findViewById(R.id.monitor_details_normal).performClick();
        ExceptionRemarksActivity remarks = next(ExceptionRemarksActivity.class);
        assertEquals("浙A23456", text(remarks, R.id.execption_remarks_license));
        assertEquals("2026-12-05", text(remarks, R.id.execption_remarks_date));
        remarks.findViewById(R.id.execption_remarks_cancel).performClick();
        assertTrue(remarks.isFinishing());

        // Idling lets the details screen accept a new tap after the earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.monitor_details_normal).performClick();
        remarks = next(ExceptionRemarksActivity.class);
        ((EditText) remarks.findViewById(R.id.execption_remarks_et)).setText("车身广告被遮挡");
        // Sending waits for the success toast. The complaint screen then starts a fresh details
        // screen and finishes itself, and the fresh screen shows the record as abnormal with two
        // tiles.
        remarks.findViewById(R.id.execption_remarks_complaints).performClick();
        waitUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        MonitorDetailsActivity again = next(MonitorDetailsActivity.class);
        assertTrue(remarks.isFinishing());
        waitUntil(() -> count(again, R.id.gridView) == 2);
        assertEquals("异常", text(again, R.id.monitor_details_monitor_status));
        assertEquals(View.GONE, again.findViewById(R.id.monitor_details_normal).getVisibility());
    }

    @Test
    public void ordersByStateOpenTheirDetailsAndABusOpensItsMonitorDetails() throws Exception {
        OrderActivity orders = openOrders();
        // The running tab shows first, with this ad in the first drawn row.
        assertEquals("蓝海矿泉水", text(orders, R.id.item_order_ad_name));

        orders.findViewById(R.id.order_status_done).performClick();
        // The finished tab's reply also has two rows, so only the changed first ad name proves the
        // list switched.
        waitUntil(() -> count(orders, R.id.order_listView) == 2
                && !"蓝海矿泉水".equals(text(orders, R.id.item_order_ad_name)));
        shadowOf(Looper.getMainLooper()).idle();
        orders.findViewById(R.id.order_status_processing).performClick();
        waitUntil(() -> count(orders, R.id.order_listView) == 2 && "蓝海矿泉水".equals(text(orders, R.id.item_order_ad_name)));

        tapRow(orders, R.id.order_listView, 0);
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        assertEquals("蓝海矿泉水", text(details, R.id.order_details_adName));
        waitUntil(() -> count(details, R.id.order_details_listView) > 0);
        assertTrue(text(details, R.id.order_details_province).startsWith("浙江省杭州市"));
        // The first vehicle row's plate is kept so it can be matched on the monitor screen opened
        // from that row.
        String plate = text(details, R.id.order_details_item_carNum);
        tapRow(details, R.id.order_details_listView, 0);
        MonitorDetailsActivity monitor = next(MonitorDetailsActivity.class);
        assertEquals(plate, text(monitor, R.id.monitor_details_license));
    }

    @Test
    public void switchingOrderTabsShowsOnlyTheLastTabsOrders() throws Exception {
        OrderActivity orders = openOrders();
        shadowOf(Looper.getMainLooper()).idle();

        // Calls the tab handlers directly, back to back, so the finished tab's reply is still
        // pending when the running tab is chosen.
        orders.state_done();
        orders.state_processing(); // tapped before the finished tab's reply
        waitUntil(() -> count(orders, R.id.order_listView) == 2 && "蓝海矿泉水".equals(text(orders, R.id.item_order_ad_name)));
        // The pause gives any late reply for the finished tab time to arrive; the list must still
        // hold the running orders, so stale replies are dropped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(orders, R.id.order_listView));
        assertEquals("蓝海矿泉水", text(orders, R.id.item_order_ad_name));

        stopServer(); // no reply refills the list
        orders.findViewById(R.id.order_status_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server stopped no reply comes, so zero children shows that switching tabs
        // clears the list before loading.
        assertEquals(0, ((ListView) orders.findViewById(R.id.order_listView)).getChildCount());
    }

    @Test
    public void routesGroupedByCityOpenTheirVehiclesGroupedByAd() throws Exception {
        main = startMain();
        // Mine tab, then an idle so the work queued by the tab switch has run before the route
        // entry is tapped.
        main.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_line_details).performClick();
        RouteActivity routes = next(RouteActivity.class);
        // Eight route rows come from the routes reply; idling afterwards lets the list lay out its
        // children before they are read.
        waitUntil(() -> count(routes, R.id.route_listView) == 8);
        shadowOf(Looper.getMainLooper()).idle();
        ListView routeList = routes.findViewById(R.id.route_listView);
        // Rows are grouped by city: the first row shows the city header, and row 1 hides it as
        // part of the same group.
        assertEquals(View.VISIBLE, routeList.getChildAt(0).findViewById(R.id.route_province).getVisibility());
        assertEquals(View.GONE, routeList.getChildAt(1).findViewById(R.id.route_province).getVisibility());
        assertEquals("浙江省杭州市", ((TextView) routeList.getChildAt(0).findViewById(R.id.route_province)).getText().toString());
        assertEquals("7路", ((TextView) routeList.getChildAt(0).findViewById(R.id.route_item_line)).getText().toString());
        assertEquals("2", ((TextView) routeList.getChildAt(0).findViewById(R.id.route_item_carCount)).getText().toString());

        tapRow(routes, R.id.route_listView, 0);
        VehicleActivity vehicles = next(VehicleActivity.class);
        waitUntil(() -> count(vehicles, R.id.vehicle_listView) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView vehicleList = vehicles.findViewById(R.id.vehicle_listView);
        // Row 1 shows the ad-name header, so the second vehicle opens a new ad group.
        assertEquals(View.VISIBLE, vehicleList.getChildAt(1).findViewById(R.id.vehicle_adName).getVisibility());
        String plate = ((TextView) vehicleList.getChildAt(1).findViewById(R.id.vehicle_item_license)).getText().toString();
        tapRow(vehicles, R.id.vehicle_listView, 1);
        // The monitor screen receives the plate, line and a region extra from the vehicle row it
        // was opened from.
        MonitorDetailsActivity monitor = next(MonitorDetailsActivity.class);
        assertEquals(plate, text(monitor, R.id.monitor_details_license));
        assertEquals("7路", text(monitor, R.id.monitor_details_line));
        assertNotNull(monitor.getIntent().getStringExtra("region"));
    }
}
