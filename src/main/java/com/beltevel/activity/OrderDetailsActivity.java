/*
 * Shows one ad order's details. The header texts come straight from the launching intent's extras,
 * while the region line and a list of route and car-number rows are fetched from the server using
 * the ad id. onCreate opens a loading dialog, binds views, reads the extras, attaches an
 * OrderDetailsAdapter to the list and posts a single detail request. A successful reply fills
 * province, city and area and appends one row per route entry. Tapping a row opens
 * MonitorDetailsActivity, forwarding the received extras plus that row's car number, route name
 * and region.
 */
package com.beltevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.adapter.OrderDetailsAdapter;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.OrderDetailsEntity;
import com.beltevel.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单/广告详情
 */
public class OrderDetailsActivity extends BaseFragmentActivity {
    /**
     * This activity, kept so the item listener and response handler can use it as a Context.
     */
    private Context context;
    // 网络请求数据
    private JSONObject json;
    // 省级地区
    private String province,
    // 市级地区
            city,
    // 区/县级地区
            area;
    // 网络请求ID
    private String id;
    // 列表List
    private List<OrderDetailsEntity> list = new ArrayList<>();
    /**
     * Built on list, so row positions in the view index list directly.
     */
    private OrderDetailsAdapter orderDetailsAdapter;
    /**
     * The launching intent's extras, kept so a row click can forward them with route fields added.
     */
    private Bundle bundle;
    private Utils utils;

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.order_details_listView)
    ListView order_details_listView;
    // 具体地区框
    @Bind(R.id.order_details_province)
    TextView order_details_province;
    // 广告名称框
    @Bind(R.id.order_details_adName)
    TextView order_details_adName;
    // 广告日期框
    @Bind(R.id.order_details_adDate)
    TextView order_details_adDate;
    // 投放公司名称框
    @Bind(R.id.order_details_adCompany)
    TextView order_details_adCompany;

    // 点击返回
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);

        context = this;
        utils = new Utils(this);
        // The dialog opened here is closed by either callback of the detail request.
        utils.showDialog();

        // Binding must come before getBundleData, which writes into the header text views.
        ButterKnife.bind(this);

        getBundleData();
        initAdapter();
        getAdDetailsData();
    }

    // 获取Intent传过来的参数
    private void getBundleData() {
        // Requires the launching intent to carry extras; of these, only adId is used for the
        // request.
        bundle = this.getIntent().getExtras();
        // 广告ID
        id = bundle.getString("adId");
        order_details_adName.setText(bundle.getString("adName"));
        order_details_adDate.setText(bundle.getString("adDate"));
        order_details_adCompany.setText(bundle.getString("company_name"));
    }

    // 初始化适配器
    private void initAdapter() {
        // list starts empty and is only filled by a successful reply, so a row can be tapped only
        // after province, city and area are set.
        orderDetailsAdapter = new OrderDetailsAdapter(context, list);
        order_details_listView.setAdapter(orderDetailsAdapter);
        order_details_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MonitorDetailsActivity.class);
                // These keys go into the stored extras bundle itself, so the next screen also gets
                // adId, adName, adDate and company_name. A later tap overwrites the same three
                // keys.
                bundle.putString("license_plate_number", list.get(position).getCarNum());
                bundle.putString("routeName", list.get(position).getRouteName());
                // The parts are joined with no separator: province "P", city "C" and area "A" give
                // "PCA", the same text shown at the top.
                bundle.putString("region", province + city + area);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // 获取网络请求详情
    private void getAdDetailsData() {
        json = new JSONObject();

        try {
            // The request body is just {"id": adId}.
            json.put("id", id);

            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Order/detail", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    utils.dismissDialog();
                    // On failure the dialog closes and the error is only logged; the list stays
                    // empty.
                    Log.i("ZJ", "request:" + request + ",e:" + e);
                }

                // 请求成功后调用的方法，content为服务器返回数据
                @Override
                public void onSuccess(String content) {
                    utils.dismissDialog();

                    Log.i("ZJ", content);
                    try {
                        String code = new JSONObject(content).get("code").toString();

                        // 成功返回
                        if ("0".equals(code)) {
                            // Only the first data element is used. An empty array makes get(0)
                            // throw JSONException, which the catch below logs.
                            JSONObject dataObj = (JSONObject) new JSONObject(content).getJSONArray("data").get(0);
                            // 三级地区
                            province = dataObj.getString("province");
                            city = dataObj.getString("city");
                            area = dataObj.getString("area");
                            // 显示地区
                            order_details_province.setText(province + city + area);

                            JSONArray routeDetailEntitiesArray = dataObj.getJSONArray("routeDetailEntities");
                            // An empty route array leaves the list empty and skips the refresh.
                            if (null != routeDetailEntitiesArray && routeDetailEntitiesArray.length() > 0) {
                                for (int i = 0; i < routeDetailEntitiesArray.length(); i++) {
                                    JSONObject object = (JSONObject) routeDetailEntitiesArray.get(i);
                                    OrderDetailsEntity entity = new OrderDetailsEntity();
                                    entity.setRouteName(object.getString("routeName"));
                                    entity.setCarNum(object.getString("carNum"));

                                    // The list is not cleared first; the only request comes from
                                    // onCreate, when the list is still empty.
                                    list.add(entity);
                                }
                                orderDetailsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A code other than "0" only refreshes the list; no message is shown.
                            orderDetailsAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // This outer catch covers json.put; reply parsing errors are caught inside onSuccess.
            e.printStackTrace();
        }

    }
}
