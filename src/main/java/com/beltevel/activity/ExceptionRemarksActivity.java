/*
 * Shows a complaint form for a record passed in the intent extras. The extras fill the company,
 * region, route, date and plate labels, and the user types a remark. The complaint button then
 * posts the remark with ids from the extras and the current user's id. On success code "0" the
 * screen posts a MessageEvent, opens MonitorDetailsActivity with the extras plus a complaintResult
 * flag, and finishes. Touching outside a focused EditText closes the soft keyboard.
 */
package com.beltevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.db.dao.UserDao;
import com.beltevel.event.MessageEvent;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.ui.UIHelper;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionRemarksActivity extends BaseFragmentActivity {

    @Bind(R.id.execption_remarks_companyName)
    TextView execption_remarks_companyName;
    @Bind(R.id.execption_remarks_area)
    TextView execption_remarks_area;
    @Bind(R.id.execption_remarks_date)
    TextView execption_remarks_date;
    @Bind(R.id.execption_remarks_routeName)
    TextView execption_remarks_routeName;
    @Bind(R.id.execption_remarks_license)
    TextView execption_remarks_license;
    @Bind(R.id.execption_remarks_et)
    EditText execption_remarks_et;

    private Bundle bundle;
    private Context context;
    private String monitor_date;
    private String adId;
    private String busId;
    private String monitorId;
    private String complainRemark;
    private String customerId;
    private String license_plate_number;
    private JSONObject json;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception_remarks);
        ButterKnife.bind(this);
        context = this;
        // getBundleData needs ButterKnife.bind to have run, because it writes text into the bound
        // labels. It also needs the intent to carry extras, and initDaoData needs context to be
        // set first.
        getBundleData();
        initDaoData();
    }


    private void initDaoData() {
        UserDao userDao = new UserDao(context);
        // customerId is sent later as customer_id in the complaint request.
        customerId = userDao.queryUserData().getUserId();
    }

    private void getBundleData() {
        bundle = getIntent().getExtras();
        license_plate_number = bundle.getString("license_plate_number");
        execption_remarks_companyName.setText(bundle.getString("company_name"));
        execption_remarks_area.setText(bundle.getString("region"));
        execption_remarks_routeName.setText(bundle.getString("routeName"));
        // A null or empty photoDate falls back to today's date. Calendar.MONTH counts from zero,
        // hence the +1. No padding is added, so a day value of 9 is written as 9, not 09.
        if (bundle.getString("photoDate") != null && !"".equals(bundle.getString("photoDate"))) {
            execption_remarks_date.setText(bundle.getString("photoDate"));
        } else {
            Calendar ca = Calendar.getInstance();
            int mYear = ca.get(Calendar.YEAR);
            int mMonth = ca.get(Calendar.MONTH);
            int mDay = ca.get(Calendar.DAY_OF_MONTH);
            execption_remarks_date.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        }
        execption_remarks_license.setText(bundle.getString("license_plate_number"));

    }

    @OnClick(R.id.btnBack)
    public void btnBack(){
        finish();
    }

    @OnClick(R.id.execption_remarks_complaints)
    public void exceptionComplaints(){
        json = new JSONObject();
        try {
            // The three ids are read from the intent extras again, not from fields. monitor_date
            // comes from the date label, so it is whatever date is on screen: photoDate or the
            // fallback.
            json.put("monitorId",getIntent().getExtras().getString("monitorId"));
            json.put("adId",getIntent().getExtras().getString("adId"));
            json.put("busId",getIntent().getExtras().getString("busId"));
            json.put("customer_id",customerId);
            json.put("monitor_date",execption_remarks_date.getText());
            Log.i("ZJ", "monitor_date" + getIntent().getExtras().getString("photoDate"));
            json.put("complainRemark",execption_remarks_et.getText());
            Log.i("ZJ", "monitorId" + getIntent().getExtras().getString("monitorId"));
            Log.i("ZJ", "adId" + getIntent().getExtras().getString("adId"));
            Log.i("ZJ", "busId" + getIntent().getExtras().getString("busId"));
            Log.i("ZJ", "customer_id" + customerId);
            Log.i("ZJ", "complainRemark" + execption_remarks_et.getText());
            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Abnormal/complaint", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure only logs and shows a toast, and the form stays open for
                    // another try.
                    Log.i("ZJ", "request:" + request + ",e:" + e);
                    UIHelper.ToastMessage(getApplicationContext(), "网络错误，请稍后重试");
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("ZJ", "tag tousu:" + content);
                    try {
                        JSONObject object = new JSONObject(content);
                        // A reply that is not JSON or lacks the code key throws JSONException,
                        // which is only printed, so the user sees nothing. Only the string "0"
                        // counts as success.
                        String code = object.get("code").toString();
                        if("0".equals(code)){
                            String message = object.get("message").toString();
                            UIHelper.ToastMessage(getApplicationContext(),"投诉成功");
                            // Posts the plate number with the code 9 on the default EventBus
                            // before the screen is left.
                            EventBus.getDefault().post(new MessageEvent(license_plate_number, 9));
                            // This local bundle hides the field. MonitorDetailsActivity receives
                            // the launching extras plus complaintResult set to complaintSuccess.
                            Bundle bundle = getIntent().getExtras();
                            bundle.putString("complaintResult","complaintSuccess");
                            Intent intent = new Intent(ExceptionRemarksActivity.this, MonitorDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else{
                            // Any other code shows the server's message and keeps the form open.
                            String message = object.get("message").toString();
                            UIHelper.ToastMessage(getApplicationContext(),message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();}
    }

    @OnClick(R.id.execption_remarks_cancel)
    public void exceptioncancel(){
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftKeyBoard(v, ev)) {
                hideSoftKeyBoard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box.
     * The tests are strict, so a touch exactly on an edge counts as outside. Example: an EditText
     * at left 40, top 200, width 300 and height 100 spans x 40 to 340 and y 200 to 300. A touch at
     * (100, 250) gives false, and one at (100, 350) gives true.
     */
    private boolean isShouldHideSoftKeyBoard(View v, MotionEvent event) {
        boolean ret = false;

        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {

                ret = true;
            }
        }

        return ret;
    }

    private void hideSoftKeyBoard(IBinder token) {
        if (token != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED. A null
            // token, as for a view not attached to a window, skips this step.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


}
