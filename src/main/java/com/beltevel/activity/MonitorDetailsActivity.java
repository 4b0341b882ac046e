/*
 * Shows one bus's monitoring photos for a chosen date and lets the user either confirm an
 * exception or go on to file a complaint. onCreate binds the views, fills the plate, route and
 * date labels from the launch extras, reads the customer id from the local user table, and posts
 * the date and plate to the image-details endpoint. onResume and every date pick post that request
 * again. A successful reply stores the monitor, bus and ad ids in the shared bundle, sets the
 * status label and which controls are visible, and refills the grid. The complaint buttons forward
 * that bundle, and confirming posts the ids and, on success, broadcasts the plate over EventBus.
 */
package com.beltevel.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.adapter.GridViewAdapter;
import com.beltevel.db.dao.UserDao;
import com.beltevel.event.MessageEvent;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.MonitorPictureEntity;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorDetailsActivity extends BaseFragmentActivity {

	/**
	 * Built once in initData over list; list is cleared and refilled in place rather than
	 * replaced, so this adapter keeps showing the current rows after each notifyDataSetChanged.
	 */
	private GridViewAdapter adapter;
	
	private Context context;
	
	/**
	 * Request body, rebuilt from scratch by exceptionConfirm and by getMonitorPicture before each
	 * post.
	 */
	private JSONObject json;
	/**
	 * Holds the launch extras, or an empty bundle if there were none, and also collects monitorId,
	 * busId and adId from the latest image reply; both complaint handlers forward it whole.
	 */
	private Bundle bundle;
	private Utils utils;
	@Bind(R.id.gridView)
	GridView gridView;
	@Bind(R.id.monitor_details_date)
	TextView monitor_details_date;
	@Bind(R.id.monitor_details_line)
	TextView monitor_details_line;
	@Bind(R.id.monitor_details_license)
	TextView monitor_details_license;
	@Bind(R.id.monitor_details_monitor_status)
	TextView monitor_details_monitor_status;
	@Bind(R.id.monitor_details_normal)
	Button monitor_details_normal;
	@Bind(R.id.monitor_details_confirm)
	LinearLayout monitor_details_confirm;
	
	private String license_plate_number,photoDate,photoTime,routeName,imgUrl,region,company_name;
	/**
	 * Set to true by a code "0" reply and to false by a "-1" reply; it starts as true, so
	 * complaining before the first reply arrives is allowed.
	 */
	private boolean ifComplaint = true;
	
	/**
	 * Runs parallel to list, one URL per grid cell in the same order, so a tapped position indexes
	 * both.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private List<MonitorPictureEntity> list = new ArrayList<MonitorPictureEntity>();

	private UserDao userDao;
	/**
	 * Read from the local user row in initDaoData and sent as customer_id when confirming.
	 */
	private String customerId;
	
	private String monitorId,busId,adId;//监播多媒体：流水号、车辆ID、广告ID
	private String monitorStatus;//监播多媒体：监播状态（标识）
	//标准查询日期选择器
	/** 获取当前的年、月、日 */
	int mYear;
	/**
	 * The month is zero-based, as Calendar and DatePicker supply it; display adds one when
	 * formatting.
	 */
	int mMonth;
	int mDay;
	/**
	 * Stores the picked date and calls display, which shows that date and reloads the photos for
	 * it.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			display();
		}
	};

	@OnClick(R.id.rl_monitor_details_date)
	public void dateSelect(){
		// The picker opens on the last picked date, or on today from initDate; it does not read
		// the date currently shown in the label.
		MyDatePickerDialog dialog = new MyDatePickerDialog(
				context,
				android.R.style.Theme_Holo_Light_Panel, mdateListener, mYear,
				mMonth, mDay);
		// Replaces the negative button's action with a plain cancel, which closes the dialog
		// without calling mdateListener.
		dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		dialog.show();
	}

	/**
	 * Handler for the normal-status button; its steps are the same as toComplaints, so both
	 * buttons open the remarks screen with the same bundle.
	 */
	@OnClick(R.id.monitor_details_normal)
	public void complaints(){
		// Puts the shown date into the same bundle that came with the launch intent, so the next
		// screen gets both the original extras and the ids added after loading. If the activity
		// was started without extras, bundle starts empty.
		if(ifComplaint){
			Intent intent = new Intent(this,ExceptionRemarksActivity.class);
			bundle.putString("photoDate", monitor_details_date.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}else {
			Toast.makeText(context, "没有数据需要投诉", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.btnBack)
	public void btnBack(){
		finish();
	}
	/**
	 * Posts the ids from the latest image reply. JSONObject.put with a null value leaves the key
	 * out, so any id not yet set by a reply is missing from the body.
	 */
	@OnClick(R.id.monitor_details_btn_confirm)
	public void exceptionConfirm(){
		json = new JSONObject();
		try {
			json.put("monitorId",monitorId);
			json.put("adId",adId);
			json.put("busId",busId);
			json.put("customer_id",customerId);
			json.put("monitor_date",monitor_details_date.getText());
			HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Abnormal/confirm", json.toString(), new HttpResponseHandler() {
				@Override
				public void onFailure(Request request, IOException e) {
					Log.i("ZJ", "request:" + request + ",e:" + e);
					UIHelper.ToastMessage(MonitorDetailsActivity.this, "网络错误，请稍后重试");
				}

				@Override
				public void onSuccess(String content) {
					Log.i("ZJ", "content:" + content);
					try {
						JSONObject getjson =  new JSONObject(content);
						// The code is read through get().toString(), so a numeric 0 and a string
						// "0" both match.
						String resultCode = new JSONObject(content).get("code").toString();
						if("0".equals(resultCode)){
							String resultMess = getjson.get("message").toString();
							// On success the screen switches to the same state as a status "1"
							// reply without reloading: the normal button is shown and the confirm
							// layout is hidden.
							monitor_details_monitor_status.setText("正常");
							monitor_details_normal.setVisibility(View.VISIBLE);
							monitor_details_confirm.setVisibility(View.GONE);

							// Broadcasts the plate with the value 1 on the default EventBus;
							// nothing in this class reads it back.
							EventBus.getDefault().post(new MessageEvent(license_plate_number,1));

							UIHelper.ToastMessage(MonitorDetailsActivity.this,resultMess);
						}else {
							String resultMess = getjson.get("message").toString();
							UIHelper.ToastMessage(MonitorDetailsActivity.this,resultMess);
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
	/**
	 * Handler for the complaints button inside the confirm layout; it follows the same steps as
	 * complaints.
	 */
	@OnClick(R.id.monitor_details_btn_complaints)
	public void toComplaints(){
		if(ifComplaint){
			Intent intent = new Intent(this,ExceptionRemarksActivity.class);
			bundle.putString("photoDate", monitor_details_date.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}else {
			Toast.makeText(context, "没有数据需要投诉", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The order matters. bundle must exist before getMonitorPicture adds ids to it, views must be
	 * bound before getBundleData writes labels, and the date label must be set before
	 * getMonitorPicture reads it as photoDate. The loading dialog shown here is dismissed by
	 * either callback of the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_details);
		context = MonitorDetailsActivity.this;
		utils = new Utils(this);
		utils.showDialog();
		bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		ButterKnife.bind(this);
		initDate();
		getBundleData();
		initDaoData();
		initData();
		getMonitorPicture();
	}

	/**
	 * 获取当前日期
	 */
	private void initDate() {
		final Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 时间更新
	 */
	public void display() {
		monitor_details_date.setText(new StringBuffer().append(mYear).append("-").
				append(((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay).append(""));
		getMonitorPicture();
	}
	private void initDaoData() {
		userDao = new UserDao(context);
		customerId = userDao.queryUserData().getUserId();
	}
	/**
	 * bundle here is the same extras object, so reading from it gives the launch values; without
	 * extras, none of these labels is written.
	 */
	private void getBundleData(){
		if(getIntent().getExtras()!=null){
			license_plate_number = bundle.getString("license_plate_number");
			photoDate = bundle.getString("photoDate");
			routeName = bundle.getString("routeName");
			monitor_details_date.setText(photoDate);
			//如果监播日期为空则默认当天的日期
			if(monitor_details_date.getText() == null || "".equals(monitor_details_date.getText())){
				final Calendar ca = Calendar.getInstance();
				int mYear = ca.get(Calendar.YEAR);
				int mMonth = ca.get(Calendar.MONTH);
				int mDay = ca.get(Calendar.DAY_OF_MONTH);
				monitor_details_date.setText(new StringBuffer().append(mYear).append("-").
						append(((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
						.append((mDay < 10) ? "0" + mDay : mDay).append(""));
			}
			monitor_details_line.setText(routeName);
			monitor_details_license.setText(license_plate_number);
		}
	}
	/**
	 * A tap on a cell opens the image pager at that position over imageUrls.
	 */
	private void initData(){
		adapter = new GridViewAdapter(context,list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				imageBrower(i, imageUrls);
			}
		});
	}

	// 点击图片查看大图
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * The plate comes from the extras when present; otherwise it comes from the license label,
	 * which getBundleData leaves as laid out in that case.
	 */
	private void getMonitorPicture(){
		json = new JSONObject();
		try {
			json.put("photoDate",(monitor_details_date.getText()));
			if(getIntent().getExtras()!=null){
				json.put("license_plate_number",getIntent().getExtras().getString("license_plate_number"));//车牌号
			}else{
				json.put("license_plate_number",(monitor_details_license.getText()));//车牌号
			}
			HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/MonitorDetails/img_details", json.toString(), new HttpResponseHandler() {
				@Override
				public void onFailure(Request request, IOException e) {
					utils.dismissDialog();
					Log.i("ZJ", "request:" + request + ",e:" + e);
				}

				@Override
				public void onSuccess(String content) {
					utils.dismissDialog();
					Log.i("ZJ", "content:" + content);
					try {
						String resultCode = new JSONObject(content).get("code").toString();
						if("0".equals(resultCode)){
							// Both parallel lists are cleared and the change is notified before
							// parsing, so a reply with no images, or one whose parsing throws
							// later, leaves an empty grid instead of the previous date's photos.
							imageUrls.clear();
							list.clear();
							adapter.notifyDataSetChanged();
							ifComplaint = true;
							JSONObject getjson = new JSONObject(content).getJSONObject("data");
							//解析监播多媒体：流水号、广告id、车辆id、监播状态
							JSONArray serialNumArray = getjson.getJSONArray("serialNum");
							// Only the first serialNum entry is used; an empty array throws
							// JSONException here, which is caught below with the grid already
							// emptied and the ids still from the previous reply.
							JSONObject serialNumObj = (JSONObject) serialNumArray.get(0);
							monitorId = serialNumObj.getString("monitorId");
							busId = serialNumObj.getString("busId");
							adId = serialNumObj.getString("adId");
							if(serialNumObj.getString("monitorStatus") != null){
								monitorStatus = serialNumObj.getString("monitorStatus");
								Log.i("ZJ","monitorStatus: "+monitorStatus);
								// Status "1" shows the normal button, "2" shows the confirm
								// layout, and "9" hides both; any other value leaves the label and
								// controls as they were.
								if("1".equals(monitorStatus)){
									monitor_details_monitor_status.setText("正常");
									monitor_details_normal.setVisibility(View.VISIBLE);
									monitor_details_confirm.setVisibility(View.GONE);
								}else if("2".equals(monitorStatus)){
									monitor_details_monitor_status.setText("待确认");
									monitor_details_normal.setVisibility(View.GONE);
									monitor_details_confirm.setVisibility(View.VISIBLE);
								}else if("9".equals(monitorStatus)){
									monitor_details_monitor_status.setText("异常");
									monitor_details_normal.setVisibility(View.GONE);
									monitor_details_confirm.setVisibility(View.GONE);
								}
								// A launch with complaintResult set to "complaintSuccess"
								// overrides the server status with the exception state and hides
								// both controls.
								if(getIntent().getExtras() != null && "complaintSuccess".equals(getIntent().getExtras().getString("complaintResult"))){
									monitor_details_monitor_status.setText("异常");
									monitor_details_normal.setVisibility(View.GONE);
									monitor_details_confirm.setVisibility(View.GONE);
								}
							}else{
								Log.i("ZJ","monitorStatus: 未赋值");
							}
							Log.i("ZJ","monitorId: "+monitorId);
							Log.i("ZJ","busId: "+busId);
							Log.i("ZJ","adId: "+adId);
							// Putting the ids into bundle lets complaints and toComplaints forward
							// them to the remarks screen.
							bundle.putString("monitorId",monitorId);
							bundle.putString("busId",busId);
							bundle.putString("adId",adId);
							//解析流媒体url、拍摄时间
							JSONArray imgDetailArray = getjson.getJSONArray("imgDetail");
							// When "imgDetail" is empty the grid stays empty, as notified after the
							// clear above.
							if(imgDetailArray!= null && imgDetailArray.length() > 0){
								for(int i = 0 ; i <(imgDetailArray.length());i++){
									JSONObject imgDetailObj = (JSONObject) imgDetailArray.get(i);
									MonitorPictureEntity entity = new MonitorPictureEntity();
									entity.setImgUrl(imgDetailObj.getString("imgUrl"));
									entity.setPhotoTime(imgDetailObj.getString("photoTime"));
									imageUrls.add(imgDetailObj.getString("imgUrl"));
									list.add(entity);
								}
								adapter.notifyDataSetChanged();
							}
						}else if("-1".equals(resultCode)){
							//清空数据
							list.clear();
							// Code "-1" means no record for this date: the grid is emptied,
							// complaining is blocked, and both controls are hidden.
							adapter.notifyDataSetChanged();
							ifComplaint = false;
							monitor_details_monitor_status.setText("正常");
							monitor_details_normal.setVisibility(View.GONE);
							monitor_details_confirm.setVisibility(View.GONE);
						}else {
							// Any other code keeps the current rows and only refreshes the grid.
							adapter.notifyDataSetChanged();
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
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate on first start, so the first visit sends the image
		// request twice; it reloads again whenever the user returns to this screen.
		getMonitorPicture();
	}
	private void RefreshCompleted(){
	}

	/**
	 * MyDatePickerDialog 自定义日期选择器，重写onStop方法为空实现
	 * 
	 */
	class MyDatePickerDialog extends DatePickerDialog {
		public MyDatePickerDialog(Context context, int theme,
				DatePickerDialog.OnDateSetListener callBack, int year,
				int monthOfYear, int dayOfMonth) {
			// Hands the theme, listener and start date straight to DatePickerDialog; the month is
			// zero-based, like mMonth.
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		}
		@Override
		protected void onStop() {}
	}

}
