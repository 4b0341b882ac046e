/*
 * Lists the vehicles of the current customer, optionally narrowed to one route, and opens a detail
 * screen for a tapped vehicle. onCreate shows a progress dialog, binds views, reads routeId from
 * the intent, attaches the adapter, reads customerId from the stored user and then posts the
 * request. The response callback flattens the server's groups into the shared list that the
 * adapter displays and the item listener reads.
 */
package com.beltevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.adapter.VehicleAdapter;
import com.beltevel.db.dao.UserDao;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.VehicleEntity;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleActivity extends BaseFragmentActivity {

	@Bind(R.id.vehicle_listView)
	ListView vehicle_listView;
	private Context context;
	private JSONObject json;
	private UserDao userDao;
	private Utils utils;
	private String routeId;
	private String customerId;
	private VehicleAdapter vehicleAdapter;
	/**
	 * Shared by the adapter and the click listener, so row positions and tap positions index the
	 * same entities; it is only appended to here, never cleared.
	 */
	private List<VehicleEntity> list = new ArrayList<VehicleEntity>();
	private Bundle bundle;
	@OnClick(R.id.btnBack) public void btnBack(){finish();}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listofvehicles);
		context = this;
		utils = new Utils(this);
		utils.showDialog();
		// Binding must come before initAdapter, since vehicle_listView stays null until
		// ButterKnife sets it; routeId and customerId must be set before getVehicle builds the
		// request.
		ButterKnife.bind(this);
		initBundleData();
		initAdapter();
		initDaoData();
		getVehicle();
	}

	/*接收Intent传值*/
	private void initBundleData(){
		if(getIntent().getExtras()!=null){
			bundle = getIntent().getExtras();
            routeId = bundle.getString("routeId");
		}
	}
	
	/*将customerId赋值*/
	private void initDaoData(){
		userDao = new UserDao(context);
		customerId = userDao.queryUserData().getUserId();
	}
	
	/*设置适配器*/
	private void initAdapter() {
		vehicleAdapter = new VehicleAdapter(context, list);
		vehicle_listView.setAdapter(vehicleAdapter);
	    vehicle_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,MonitorDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Extra keys differ from the entity getters: area is put under region and carNum
				// under license_plate_number.
				bundle.putString("region", list.get(position).getArea());
				bundle.putString("license_plate_number", list.get(position).getCarNum());
				bundle.putString("routeName", list.get(position).getRouteName());
				bundle.putString("company_name", list.get(position).getCompanyName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/*获取车辆数据*/
	private void getVehicle() {
		json = new JSONObject();
		try {
			json.put("customerId", customerId);
			if (routeId != null) {
				json.put("routeId", routeId);
			}
			HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Bus/list",
					json.toString(), new HttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							utils.dismissDialog();
							Log.i("ZJ", "content:" + content);
							try {
								String code = new JSONObject(content)
										.get("code").toString();
								// message is read before the code check, so a response lacking it
								// ends in the catch and adds no rows, even with code 0.
								String message = new JSONObject(content).get(
										"message").toString();
								if ("0".equals(code)) {
									JSONArray dataArray = new JSONObject(
											content).getJSONArray("data");
									if (dataArray != null
											&& dataArray.length() > 0) {
										for (int i = 0; i < dataArray.length(); i++) {
											JSONObject data = (JSONObject) dataArray
													.get(i);
											String adName = data.getString("adName");
											// Each group's adName is copied onto every bus it
											// contains, so two groups of 3 and 1 buses yield 4
											// rows, the first 3 sharing one adName.
											JSONArray busDetailResults = data.getJSONArray("busDetailResults");
											if(busDetailResults != null && busDetailResults.length() > 0){
												for(int j = 0; j <busDetailResults.length();j++){
													JSONObject result = (JSONObject)busDetailResults.get(j);
													VehicleEntity ve = new VehicleEntity();
													ve.setAdName(adName);
													ve.setCarNum(result.getString("carNum"));
													ve.setRouteName(result.getString("routeName"));
													ve.setArea(result.getString("area"));
													ve.setCompanyName(result.getString("companyName"));
													list.add(ve);
												}
											}
										}
										// Called once after both loops, so the list view redraws a
										// single time for the whole response.
										vehicleAdapter.notifyDataSetChanged();
									}

								} else {
									vehicleAdapter.notifyDataSetChanged();
									UIHelper.ToastMessage(context, message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							// The dialog opened in onCreate is closed in both callbacks; on
							// failure the list simply stays empty and no toast is shown.
							utils.dismissDialog();
							Log.i("LT", "request:" + request + ",e:" + e);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
