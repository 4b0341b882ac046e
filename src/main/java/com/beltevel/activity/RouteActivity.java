/*
 * Lists the customer's routes, fetched in one request and flattened from a nested reply. Each data
 * element carries a province, a city and an array of routes, and every route becomes one row
 * tagged with its group's province and city. onCreate opens a loading dialog, binds the list,
 * reads the user token and id from the stored user record, attaches a RouteAdapter given the list
 * and token, then posts the request with the id. Tapping a row opens VehicleActivity with that
 * route's id.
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
import com.beltevel.adapter.RouteAdapter;
import com.beltevel.db.dao.UserDao;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.RouteEntity;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省级地区-->路线列表
 */
public class RouteActivity extends BaseFragmentActivity {
    /**
     * This activity, kept so the item listener and response handler can use it as a Context.
     */
    private Context context;
    // 列表List
    private List<RouteEntity> list = new ArrayList<>();
    // 网络请求对象
    private JSONObject json;
    // 列表适配器
    private RouteAdapter routeAdapter;
    // 登录Token
    private String token;
    // 数据库
    private UserDao userDao;
    // 用户ID 网络请求参数
    private String customerId;
    // 路线ID
    private String routeId;
    // 加载中进度条
    private Utils utils;

    /**
     * Stays null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.route_listView)
    ListView route_listView;

    // 点击返回
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_of_route);

        context = this;
        utils = new Utils(this);
        // The dialog opened here is closed by either callback of the route request.
        utils.showDialog();

        // Binding must come before initAdapter, which sets the adapter on route_listView.
        ButterKnife.bind(this);

        // initDaoData must run first: initAdapter hands token to the adapter, and getRoute sends
        // customerId.
        initDaoData();
        initAdapter();
        getRoute();
    }

    // 初始化数据库
    private void initDaoData() {
        userDao = new UserDao(context);
        token = userDao.queryUserData().getUserToken();
        // queryUserData is called twice here, once for each value.
        customerId = userDao.queryUserData().getUserId();

        Log.i("ZJ", "customerId: " + customerId);
    }

    // 初始化列表adapter
    private void initAdapter() {
        // token is handed to the adapter here and is not used anywhere else in this activity.
        routeAdapter = new RouteAdapter(context, list, token);
        route_listView.setAdapter(routeAdapter);
        route_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到车辆列表
                Intent intent = new Intent(context, VehicleActivity.class);
                Bundle bundle = new Bundle();
                // Only the route id is forwarded; VehicleActivity gets no province, city or route
                // name.
                bundle.putString("routeId", list.get(position).getRouteId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // 获取路线列表
    private void getRoute() {
        json = new JSONObject();

        try {
            // The request body is just {"customerId": id}.
            json.put("customerId", customerId);

            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Route/list", json.toString(), new HttpResponseHandler() {
                // 请求成功后调用的方法，content为服务器返回数据
                @Override
                public void onSuccess(String content) {
                    utils.dismissDialog();

                    Log.i("ZJ", "content:" + content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();

                        // 成功返回
                        if ("0".equals(code)) {
                            // Example: data [{P, C, routes [r1, r2]}, {Q, D, routes [r3]}] becomes
                            // three rows: P/C r1, P/C r2, Q/D r3.
                            JSONArray dataArray = new JSONObject(content).getJSONArray("data");

                            if (null != dataArray && dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each element must be an object with province, city and a
                                    // routeDetailEntities array; any missing key throws
                                    // JSONException, which the catch below handles.
                                    JSONObject routeObj = (JSONObject) dataArray.get(i);

                                    // 省
                                    String province = routeObj.getString("province");
                                    // 市
                                    String city = routeObj.getString("city");

                                    JSONArray routeDetailEntitiesArray = routeObj.getJSONArray("routeDetailEntities");
                                    // A province group with an empty route array adds no rows.
                                    if (null != routeDetailEntitiesArray && routeDetailEntitiesArray.length() > 0) {
                                        for (int j = 0; j < routeDetailEntitiesArray.length(); j++) {
                                            JSONObject routeDetailResultsObj = (JSONObject) routeDetailEntitiesArray.get(j);
                                            // One row per route, each copying its group's province
                                            // and city.
                                            RouteEntity entity = new RouteEntity();

                                            // 省
                                            entity.setProvince(province);
                                            // 市
                                            entity.setCity(city);
                                            // 路线ID
                                            entity.setRouteId(routeDetailResultsObj.getString("id"));
                                            // 路线名称
                                            entity.setRouteName(routeDetailResultsObj.getString("routeName"));
                                            // 路线车辆数
                                            entity.setCarCount(routeDetailResultsObj.getString("carCount"));
                                            // 所属公司
                                            entity.setCompanyName(routeDetailResultsObj.getString("companyName"));

                                            list.add(entity);
                                        }


                                    }
                                }
                                // A single refresh after all groups are flattened. An empty data
                                // array skips it, and the list stays empty.
                                routeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A code other than "0" refreshes the list and shows the server's
                            // message as a toast.
                            routeAdapter.notifyDataSetChanged();
                            UIHelper.ToastMessage(context, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    utils.dismissDialog();
                    // On failure the dialog closes and the error is only logged; the list stays
                    // empty.
                    Log.i("ZJ", "request:" + request + ",e:" + e);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
