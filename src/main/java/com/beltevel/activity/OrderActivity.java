/*
 * Shows the stored user's ad orders as a list with two tabs, processing and done, which are sent
 * to the server as flag "0" or "1". onCreate binds views, opens a loading dialog, highlights the
 * processing tab, attaches an OrderAdapter to the shared list, reads customerId from the stored
 * user record and posts the first list request. A tab click recolours both tabs, empties the list,
 * sets flag and posts again; each response remembers the flag it was sent with and is dropped if
 * the tab has changed since. Tapping a row opens OrderDetailsActivity with that ad's id, name,
 * date range and company.
 */
package com.beltevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.adapter.OrderAdapter;
import com.beltevel.db.dao.UserDao;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.AdEntity;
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
 * 我的数广告列表
 */
public class OrderActivity extends BaseFragmentActivity {
    // 广告数List
    private List<AdEntity> list = new ArrayList<>();
    // 数据库
    private UserDao userDao;
    // 网络请求数据对象
    private JSONObject json;
    // 广告框架
    private OrderAdapter adAdapter;
    /**
     * Holds this activity so the anonymous item listener and response handler can use it as a
     * Context.
     */
    private Context context;
    // 加载中动画
    private Utils utils;
    // 标志 进行中 0 已完成-->1
    private String flag = "0";
    // 广告数网络请求参数
    private String customerId;

    /**
     * These five view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.order_listView)
    ListView order_listView;
    // 进行中字体控件
    @Bind(R.id.order_tv_processing)
    TextView order_tv_processing;
    // 已完成字体空间
    @Bind(R.id.order_tv_done)
    TextView order_tv_done;
    // 进行中图片空间
    @Bind(R.id.order_img_processing)
    ImageView order_img_processing;
    // 已完成图片控件
    @Bind(R.id.order_img_done)
    ImageView order_img_done;

    // 点击返回
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    // 进行中
    @OnClick(R.id.order_status_processing)
    public void state_processing() {
        // Highlights the processing tab and greys the done tab, the mirror image of state_done.
        order_tv_processing.setTextColor(getResources().getColor(R.color.green_background));
        order_img_processing.setImageDrawable(getResources().getDrawable(R.drawable.arrow_bottom_green));
        order_tv_done.setTextColor(getResources().getColor(R.color.area));
        order_img_done.setImageDrawable(getResources().getDrawable(R.drawable.arrow_bottom));
        // Emptying the list and refreshing before the request removes the other tab's rows at
        // once, so they never sit under the new tab while the reply is pending.
        list.clear();
        adAdapter.notifyDataSetChanged();
        // Setting flag before getAdData both chooses the request's flag and invalidates any reply
        // still pending for the old tab.
        flag = "0";
        getAdData();
    }

    // 已完成
    @OnClick(R.id.order_status_done)
    public void state_done() {
        order_tv_done.setTextColor(getResources().getColor(R.color.green_background));
        order_img_done.setImageDrawable(getResources().getDrawable(R.drawable.arrow_bottom_green));
        order_tv_processing.setTextColor(getResources().getColor(R.color.area));
        order_img_processing.setImageDrawable(getResources().getDrawable(R.drawable.arrow_bottom));
        list.clear();
        adAdapter.notifyDataSetChanged();
        // The done tab sends flag "1". A processing reply that is still pending was captured with
        // "0", so onSuccess will discard it.
        flag = "1";
        getAdData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);

        // Binding must come before initColor and initAdapter, which both use the bound views.
        ButterKnife.bind(this);

        context = this;
        utils = new Utils(this);
        // The dialog opened here is closed by whichever callback of the first request fires.
        utils.showDialog();

        // initAdapter must run before getAdData because the response handler refreshes adAdapter.
        // initDaoData must also precede it because customerId goes into the request body.
        initColor();
        initAdapter();
        initDaoData();
        getAdData();
    }

    // 初始化颜色
    private void initColor() {
        // At start only the processing tab is highlighted, matching flag's initial "0"; the done
        // tab keeps its layout colours.
        order_tv_processing.setTextColor(getResources().getColor(R.color.green_background));
        order_img_processing.setImageDrawable(getResources().getDrawable(R.drawable.arrow_bottom_green));
    }

    // 初始化数据库
    private void initDaoData() {
        userDao = new UserDao(context);
        // customerId is read once here and reused for every tab request.
        customerId = userDao.queryUserData().getUserId();
    }

    // 初始化广告列表适配器
    private void initAdapter() {
        adAdapter = new OrderAdapter(context, list);
        order_listView.setAdapter(adAdapter);
        order_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到订单详情页
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // position indexes list directly, which matches the rows because adAdapter was
                // built on this same list.
                bundle.putString("adId", list.get(position).getId());
                bundle.putString("adName", list.get(position).getAdName());
                // The date range is joined with a tilde, so start "A" and end "B" give "A~B";
                // OrderDetailsActivity shows this string as it is.
                bundle.putString("adDate", list.get(position).getAdStartDate() + "~" + list.get(position).getAdEndDate());
                bundle.putString("company_name", list.get(position).getCompanyName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // 获取广告列表
    private void getAdData() {
        // A fresh body is built on each call, for example {"customerId": id, "flag": "1"} for the
        // done tab.
        json = new JSONObject();
        // 本次请求的标志，切换后返回的旧结果不再显示
        final String requestFlag = flag;

        try {
            json.put("customerId", customerId);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(this, "http://203.0.113.10:8080/GGWJ-API/api/Order/list", json.toString(), new HttpResponseHandler() {
            // 请求成功后调用的方法，content为服务器返回数据
            @Override
            public void onSuccess(String content) {
                // The dialog is closed before the staleness check, so a dropped reply still closes
                // it.
                utils.dismissDialog();
                // Example: tap done while a flag "0" request is pending. flag becomes "1", so when
                // the "0" reply arrives its requestFlag differs, and it is ignored, leaving the
                // done rows intact.
                if (!requestFlag.equals(flag)) {
                    return;
                }

                Log.i("ZJ", content);
                try {
                    // A missing code or message key throws JSONException, which the catch below
                    // handles.
                    String code = new JSONObject(content).get("code").toString();
                    String message = new JSONObject(content).get("message").toString();

                    // 成功返回
                    if ("0".equals(code)) {
                        // 解析data里的广告数据
                        JSONArray dataArray = new JSONObject(content).getJSONArray("data");

                        // An empty data array leaves the list untouched and skips the refresh; the
                        // tab switch has already emptied it.
                        if (null != dataArray && dataArray.length() > 0) {
                            // Clearing again keeps the list to this reply alone. For example,
                            // tapping processing twice sends two "0" requests, and both replies
                            // pass the flag check without adding rows twice.
                            list.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                // Each element must be a JSON object carrying all six string keys
                                // read below.
                                JSONObject adObj = (JSONObject) dataArray.get(i);

                                AdEntity entity = new AdEntity();
                                // 广告名称
                                entity.setAdName(adObj.getString("adName"));
                                // 广告ID
                                entity.setId(adObj.getString("id"));
                                // 广告开始时间
                                entity.setAdStartDate(adObj.getString("adStartDate"));
                                // 广告结束时间
                                entity.setAdEndDate(adObj.getString("adEndDate"));
                                // 公司名称
                                entity.setCompanyName(adObj.getString("companyName"));
                                // 广告图片
                                entity.setAdImageLeft(adObj.getString("adImageLeft"));
                                Log.i("ZJ", adObj.getString("adImageLeft"));

                                list.add(entity);
                            }

                            // One refresh after the loop shows the whole new list.
                            adAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Any code other than "0" refreshes the list and shows the server's
                        // message as a toast.
                        adAdapter.notifyDataSetChanged();
                        UIHelper.ToastMessage(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure midway still refreshes, so the rows built before the bad
                    // element are shown.
                    adAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // There is no flag check on failure: the dialog closes, and the error is then
                // passed on to the base handler.
                utils.dismissDialog();
                super.onFailure(request, e);
            }
        });
    }
}
