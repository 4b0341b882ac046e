/*
 * Shows a paged list of monitoring records for the logged-in customer, filtered by keyword,
 * region, advertiser and a status passed in the intent. onCreate binds views, loads the customer
 * id, then requests the advertiser list and the first page of records. The filters, the page index
 * begin and monitorlist are shared state: a filter change, search key or pull-down resets begin to
 * 0 and clears the list before getMonitorData posts them. A pull-up increments begin, which is
 * rolled back when the request fails or returns no rows. An EventBus event removes records by
 * plate number.
 */
package com.beltevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.XmlParserHandler;
import com.beltevel.adapter.MonitorAdapter;
import com.beltevel.db.dao.UserDao;
import com.beltevel.event.MessageEvent;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.CityModel;
import com.beltevel.model.CompanyEntity;
import com.beltevel.model.DistrictModel;
import com.beltevel.model.MonitorEntity;
import com.beltevel.model.ProvinceModel;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.Utils;
import com.beltevel.view.MyListView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorActivity extends BaseFragmentActivity {
    private static final String TAG = "MonitorActivity";
    @Bind(R.id.activity_monitor_listview)
    MyListView activity_monitor_listview;
    @Bind(R.id.activity_pullScroll)
    PullToRefreshScrollView activity_pullScroll;

    private Context context;

    private TextView area;
    private TextView company;
    private EditText keyword_et;
    /**
     * These filter values go into every list request; they stay empty strings until the user picks
     * or types something.
     */
    private String keyword = "";
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";

    /**
     * Empty means no advertiser filter; the picker's first row carries an empty id, so choosing it
     * sets this back to empty.
     */
    private String advertiser_id = "";
    private String customerId;
    /**
     * Zero-based page index; getMonitorData sends begin * 20 as the offset.
     */
    private int begin = 0;
    private MonitorAdapter monitorAdapter;
    /**
     * This same list instance is handed to MonitorAdapter, so it is only mutated in place and then
     * notifyDataSetChanged is called; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<MonitorEntity> monitorlist = new ArrayList<>();
    /**
     * Row i of the advertiser picker maps to element i here; element 0 is the placeholder added in
     * getCompanyData.
     */
    private List<CompanyEntity> companyEntityList = new ArrayList<>();
    private JSONObject json;
    private Utils utils;
    private String monitor_status;
    private ArrayList<String> companyItems = new ArrayList<>();

    private OptionsPickerView locationPicker;
    private OptionsPickerView companyPicker;
    /**
     * Set to 1 once companyItems is filled, so picker labels are copied at most once.
     */
    private int flag = 0;
    /**
     * Three parallel nested lists feed the region picker: location1Items[i] is a province,
     * location2Items[i][j] a city in it, location3Items[i][j][k] a district in that city.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> location3Items = new ArrayList<>();

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private List<DistrictModel> districtList = new ArrayList<>();
    private List<CityModel> cityList = new ArrayList<>();

    /**
     * These hold the id returned by the most recent successful name lookup in getPId, getCId and
     * getDId.
     */
    private String p_id = "";
    private String c_id = "";
    private String a_id = "";

    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.map)
    public void toMap() {
        // The map screen needs at least one loaded record to take a city name from.
        if (monitorlist == null || monitorlist.size() == 0) {
            Toast.makeText(context,"没有加载信息",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, MapActivity.class);
            if (monitorlist.size() >= 0) {
                Bundle bundle = new Bundle();
                // The city name is the second space-separated token of the first record's region;
                // for a region "A B C" it is "B".
                String cityName = monitorlist.get(0).getRegion().split(" ")[1];
                bundle.putString("cityName",cityName);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        // Registration is paired with the unregister in onDestroy, so onMessageEvent only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);
        context = this;
        utils = new Utils(this);
        // This loading dialog is dismissed by the first list response, in either onSuccess or
        // onFailure of getMonitorData.
        utils.showDialog();
        // Binding must come before initData and initView, which use the bound list and scroll
        // views.
        ButterKnife.bind(this);
        getExtraData();

        selectData();
        initAdapter();
        initView();
        initDaoData();
        // initData creates monitorAdapter, so it must run before getMonitorData, whose first step
        // calls notifyDataSetChanged on it.
        initData();
        getCompanyData();
        getMonitorData();
        initCompanyData();

        initLocationData();

    }

    private void initAdapter() {
    }

    private void initDaoData() {
        UserDao userDao = new UserDao(context);
        // customerId is sent by both the advertiser and list requests, so it is loaded before
        // either of them.
        customerId = userDao.queryUserData().getUserId();
    }


    private void getCompanyData() {
        // The shared json field is overwritten by each request builder; the body is serialized
        // right away, before the next request can replace it.
        json = new JSONObject();
        try {
            json.put("customer_id", customerId);

            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Monitor/Adv", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {

                    Log.i("ZJ", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {

                    Log.i("ZJ", "CompanyContent:" + content);
                    try {
                        // A response without "message" is rejected here
                        new JSONObject(content).get("message").toString();

                        String code = new JSONObject(content).get("code").toString();
                        // A placeholder row with an empty id is inserted ahead of the server rows,
                        // so picker row 0 means no advertiser filter.
                        CompanyEntity firstCompanyEntity = new CompanyEntity();
                        firstCompanyEntity.setCompanyName("所属广告商");
                        firstCompanyEntity.setAdvid("");
                        companyEntityList.add(firstCompanyEntity);
                        // Only code "0" adds server rows; any other code leaves just the
                        // placeholder.
                        if ("0".equals(code)) {

                            JSONArray array = new JSONObject(content).getJSONArray("data");
                            if (array != null && array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = (JSONObject) array.get(i);
                                    CompanyEntity companyEntity = new CompanyEntity();
                                    String company_name = obj.getString("companyName");
                                    companyEntity.setCompanyName(company_name);

                                    String company_id = obj.getString("Advid");
                                    companyEntity.setAdvid(company_id);
                                    companyEntityList.add(companyEntity);
                                }
                            }
                            // Picker labels are copied from companyEntityList in order, which
                            // keeps label index and entity index aligned for the select listener.
                            if (flag == 0) {
                                for (int i = 0; i < companyEntityList.size(); i++) {
                                    companyItems.add(companyEntityList.get(i).getCompanyName());
                                }
                                flag = 1;
                            }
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

    private void selectData() {
        area = (TextView) findViewById(R.id.monitor_tv_area);
        company = (TextView) findViewById(R.id.monitor_tv_company);

        RelativeLayout rl_area = (RelativeLayout) findViewById(R.id.monitor_rl_area);
        RelativeLayout rl_company = (RelativeLayout) findViewById(R.id.monitor_rl_company);

        keyword_et = (EditText) findViewById(R.id.monitor_keyword);
        keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is re-read and trimmed on every editor action, so surrounding spaces
                // never reach the request.
                keyword = keyword_et.getText().toString().trim();
                // Next, Go, Search and Send each restart from the first page with the new keyword;
                // other actions only update the keyword.
                switch (actionId) {

                    case EditorInfo.IME_ACTION_NEXT:
                        begin = 0;
                        monitorlist.clear();
                        getMonitorData();
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        begin = 0;
                        monitorlist.clear();
                        getMonitorData();

                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        begin = 0;
                        monitorlist.clear();
                        getMonitorData();

                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        begin = 0;
                        monitorlist.clear();
                        getMonitorData();

                        break;
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });

        keyword = keyword_et.getText().toString();
        rl_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPicker.show();
            }
        });
        rl_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advertiser picker opens only when the list has entries; otherwise a toast is
                // shown.
                if (companyEntityList != null && companyEntityList.size() > 0) {
                    companyPicker.show();
                } else {

                    UIHelper.ToastMessage(context, "无有效数据!");
                }
            }
        });


    }


    private void getExtraData() {
        Intent intent = getIntent();
        // When the extra is absent this is null, and org.json's put then leaves monitor_status out
        // of the request body.
        monitor_status = intent.getStringExtra("monitor_status");
    }

    private void initData() {
        monitorAdapter = new MonitorAdapter(this, monitorlist);
        // The adapter reads monitorlist directly, so list changes appear after each
        // notifyDataSetChanged.
        activity_monitor_listview.setAdapter(monitorAdapter);
        activity_monitor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MonitorDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's fields are copied into extras, so the details screen needs no
                // second request.
                bundle.putString("monitorStatus", monitorlist.get(position).getMonitorStatus());
                bundle.putString("region", monitorlist.get(position).getRegion());
                bundle.putString("photoDate", monitorlist.get(position).getPhotoDate());
                bundle.putString("license_plate_number", monitorlist.get(position).getLicense_plate_number());
                bundle.putString("routeName", monitorlist.get(position).getRouteName());
                bundle.putString("company_name", monitorlist.get(position).getCompany_name());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
        activity_pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        activity_pullScroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        begin = 0;
                        monitorlist.clear();
                        getMonitorData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-up keeps the current rows and asks for the next offset; from begin
                        // 1 this becomes 2, so pageNo is 40.
                        begin++;
                        getMonitorData();
                    }
                });
    }

    private void getMonitorData() {
        // 调用方可能刚清空了列表，先通知列表刷新
        monitorAdapter.notifyDataSetChanged();

        json = new JSONObject();


        try {
            json.put("keyword", keyword);
            json.put("provinceid", provinceid);
            json.put("cityid", cityid);
            json.put("areaid", areaid);
            json.put("advertiser_id", advertiser_id);
            json.put("customer_id", customerId);
            json.put("monitor_status", monitor_status);
            // pageNo is a row offset, not a page number: begin 0, 1, 2 sends 0, 20, 40.
            json.put("pageNo", begin * 20);
            Log.i("json", json.toString());
            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Monitor/list", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {

                    utils.dismissDialog();
                    RefreshCompleted();

                    // A failed first page stays at 0; a failed later page steps begin back, so the
                    // next pull-up retries the same offset.
                    if (begin == 0) {
                        begin = 0;
                    } else {
                        begin--;
                    }
                    Log.i("ZJ", "request:" + request + ",e:" + e);
                    UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                }

                @Override
                public void onSuccess(String content) {
                    utils.dismissDialog();
                    Log.i("ZJ", content);

                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            Log.e("begin", begin + "");
                            // A first-page response replaces whatever is in the list; later pages
                            // are appended.
                            if (begin == 0) {
                                monitorlist.clear();
                            }

                            JSONArray array = new JSONObject(content).getJSONArray("data");
                            // A non-empty page is appended and the refresh indicator stopped; an
                            // empty page falls to the rollback branch.
                            if (array != null && array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = (JSONObject) array.get(i);
                                    MonitorEntity monitorEntity = new MonitorEntity();


                                    // Each of the eight keys is required; a missing one throws
                                    // JSONException, which ends parsing of the rest of the page
                                    // and shows the error toast.
                                    monitorEntity.setMonitorStatus(obj.getString("monitorStatus"));
                                    monitorEntity.setPhotoTime(obj.getString("photoTime"));
                                    monitorEntity.setRegion(obj.getString("region"));
                                    monitorEntity.setPhotoDate(obj.getString("photoDate"));

                                    monitorEntity.setLicense_plate_number(obj.getString("license_plate_number"));
                                    monitorEntity.setRouteName(obj.getString("routeName"));
                                    monitorEntity.setCompany_name(obj.getString("company_name"));
                                    monitorEntity.setImgUrl(obj.getString("imgUrl"));


                                    monitorlist.add(monitorEntity);
                                }

                                monitorAdapter.notifyDataSetChanged();
                                RefreshCompleted();
                            } else {
                                // 空页：页码退回，结束刷新
                                if (begin > 0) {
                                    begin--;
                                }
                                monitorAdapter.notifyDataSetChanged();
                                RefreshCompleted();
                            }
                        } else {
//                        无数据，刷新操作
                            if (begin > 0) {
                                // A non-zero code gets the same page rollback as an empty page and
                                // then shows the server's message.
                                begin--;
                            }
                            monitorAdapter.notifyDataSetChanged();
                            RefreshCompleted();

                            UIHelper.ToastMessage(context, message);
                        }
                    } catch (JSONException e) {
                        // Malformed response JSON only shows the network error toast.
                        UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                    }


                }
            });
        } catch (JSONException e1) {
            // Reached only if building the request body fails; no request is sent then.
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }

    }


    private void RefreshCompleted() {
        // This stops the pull indicator for either direction and stamps the label with the current
        // time.
        activity_pullScroll.onRefreshComplete();
        activity_pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + Utils.getCurrentTimeStr(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.i("MonitorActivity", "BusId: " + event.getBusId() + ",status: " + event.getStatus());
        // Removal goes through the iterator so the list can shrink during the loop; each record
        // whose plate number equals the event's bus id is dropped, not just the first.
        for (Iterator<MonitorEntity> iterator = monitorlist.iterator(); iterator.hasNext(); ) {
            MonitorEntity next = iterator.next();
            String license_plate_number = next.getLicense_plate_number();
            if (license_plate_number.equals(event.getBusId())) {
                iterator.remove();

            }
        }
        Log.i("MonitorActivity", "monitorlist: " + monitorlist);

        monitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
    }


    private void initProvinceDatas() {
        InputStream input = null;
        try {
            // province.xml is read through the class loader as a resource under the assets path
            // and parsed with SAX by XmlParserHandler.
            input = context.getClass().getClassLoader().getResourceAsStream("assets/province.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            // 获取解析出来的数据
            input.close();
            provinceList = handler.getDataList();
            // For each province, its cities and their districts are also flattened into cityList
            // and districtList, which the name-to-id lookups scan.
            for (ProvinceModel p : provinceList) {
                cityList.addAll(p.getCityList());
                location1Items.add(p.getName());
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                ArrayList<String> options2Items_01 = new ArrayList<String>();
                for (CityModel cityModel : p.getCityList()) {
                    districtList.addAll(cityModel.getDistrictList());
                    options2Items_01.add(cityModel.getName());
                    ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                    for (DistrictModel districtModel : cityModel.getDistrictList()) {
                        options3Items_01_01.add(districtModel.getName());
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                location2Items.add(options2Items_01);
                location3Items.add(options3Items_01);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initLocationData() {

        //选项选择器
        initProvinceDatas();
        locationPicker = new OptionsPickerView(context);
        //三级联动效果
        locationPicker.setPicker(location1Items, location2Items, location3Items, true);


        locationPicker.setCancelable(true);

        locationPicker.setTitle("选择城市");
        locationPicker.setCyclic(false);

        // The picker opens on the first province, its first city and that city's first district.
        locationPicker.setSelectOptions(0, 0, 0);

        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3) {
                //返回的分别是三个级别的选中位置
                String tx1 = location1Items.get(options1).toString();

                // The three picker indexes walk the nested lists; province 2, city 1, district 0
                // reads location3Items.get(2).get(1).get(0).
                String tx2 = location2Items.get(options1).get(option2).toString();

                String tx3 = location3Items.get(options1).get(option2)
                        .get(options3).toString();


                // Only the district name is shown, but all three levels are turned back into ids
                // before the list restarts at page 0.
                area.setText(tx3);
                provinceid = getPId(tx1);
                cityid = getCId(tx2);
                areaid = getDId(tx3);
                begin = 0;
                monitorlist.clear();
                getMonitorData();
            }
        });
    }

    /**
     * Linear scan by exact name; the first match wins, and "0" is returned when nothing matches.
     */
    private String getPId(String s) {
        for (ProvinceModel p : provinceList) {
            if (p.getName().equals(s)) {
                p_id = p.getId();
                return p_id;
            }
        }
        return "0";
    }

    /**
     * cityList spans all provinces, so a city name that appears in two provinces resolves to the
     * one that comes first in the file.
     */
    private String getCId(String s) {
        for (CityModel c : cityList) {
            if (c.getName().equals(s)) {
                c_id = c.getId();
                return c_id;
            }
        }
        return "0";
    }

    /**
     * The district's zipcode, not an id field, is what the list request sends as areaid.
     */
    private String getDId(String s) {
        for (DistrictModel a : districtList) {
            if (a.getName().equals(s)) {
                a_id = a.getZipcode();
                return a_id;
            }
        }
        return "0";
    }


    private void initCompanyData() {
        companyPicker = new OptionsPickerView(context);
        //选项选择器
        companyPicker.setPicker(companyItems);


        companyPicker.setCancelable(true);

        companyPicker.setTitle("选择广告商");
        companyPicker.setCyclic(false);

        companyPicker.setSelectOptions(0);

        companyPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes companyEntityList directly, which lines up with the picker rows
                // because companyItems was built from it in order.
                String tx1 = companyEntityList.get(options1).getCompanyName();
                advertiser_id = companyEntityList.get(options1).getAdvid();

                company.setText(tx1);
                begin = 0;
                monitorlist.clear();
                getMonitorData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //点击空白处键盘消失,获得当前获得焦点的EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial finger-down is checked, so a drag or lift does not hide the keyboard
        // again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，并判断是否是EditText，若是则做处理
            View v = getCurrentFocus();
            if (isShouldHideSoftKeyBoard(v, ev)) {
                hideSoftKeyBoard(v.getWindowToken());
            }
        }
        // The event is always forwarded, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);

    }

    //判断点击的View是否为EditText
    private boolean isShouldHideSoftKeyBoard(View v, MotionEvent ev) {
        boolean flag = false;
        // Only a focused EditText qualifies; any other focused view, or none, keeps the keyboard
        // as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's window position; with left 10, top 100, width 200 and
            // height 50 the box is 10..210 by 100..150.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard; for the box above, a touch at (50, 200) also hides it.
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom)) {
                flag = true;
            }
        }
        return flag;
    }

    //强制隐藏输入法键盘
    private void hideSoftKeyBoard(IBinder token) {

        // A null token means no window is attached, so there is nothing to hide from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // HIDE_NOT_ALWAYS keeps the keyboard open when the user explicitly forced it to show.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
}
