/*
 * Shows a paged list of monitor records fetched by POST, filtered by keyword, province/city/area
 * ids, advertiser id and the logged-in customer id, and keeps row statuses current from EventBus
 * messages. The area picker is built from a bundled province XML asset. The advertiser picker is
 * filled from a second request made in the first onStart. Every filter change follows the same
 * order: set begin to 0, clear monitorlist, call getMonitorData. Pull-down reloads page 0 and
 * pull-up appends the next page. The list reply appends rows to the list the adapter shows and
 * then ends the pull-to-refresh state.
 */
package com.beltevel.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beltevel.R;
import com.beltevel.XmlParserHandler;
import com.beltevel.activity.MapActivity;
import com.beltevel.activity.MonitorDetailsActivity;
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

public class MonitorFragment extends Fragment {
    private Context context;
    private ImageView map;
    private MyListView monitor_listview;
    private MonitorAdapter monitorAdapter;
    private TextView city;

    private TextView area;

    private TextView company;

    private OptionsPickerView locationPicker;

    private OptionsPickerView companyPicker;

    /**
     * Filter values sent with every list request; each starts empty and changes only when the user
     * searches by keyword or confirms a picker.
     */
    private String keyword = "";
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";
    private String advertiser_id = "";
    /**
     * Zero-based page index; the request sends begin*20 as pageNo, so begin 3 asks from offset 60.
     * Every new search resets it to 0 and clears monitorlist before requesting.
     */
    private int begin = 0;
    private PullToRefreshScrollView pullScroll;


    private final static String TAG = "MonitorFragment";
    private String advid;
    /**
     * companyEntityList and companyItems are kept in the same order, so one picker position
     * indexes both; position 0 is a placeholder entry with an empty advid, added before the
     * server's entries.
     */
    private List<CompanyEntity> companyEntityList = new ArrayList<>();
    private  ArrayList<String> companyItems = new ArrayList<>();
    /**
     * Set to 1 once companyItems is first filled, so later successful replies add no more names to
     * the picker list.
     */
    private int flag = 0;
    private EditText keyword_et;
    private Utils utils;

    private List<MonitorEntity> monitorlist = new ArrayList<MonitorEntity>();
    /**
     * Set to 1 in the first onStart so the advertiser list is requested once per fragment
     * instance.
     */
    private int startFlag = 0;

    /**
     * Reused as the request body by getMonitorData and getCompanyData; each call replaces it with
     * a new object before filling it.
     */
    private JSONObject json;

    /**
     * Parallel picker data: location1Items[i] is a province name, location2Items[i][j] a city in
     * it and location3Items[i][j][k] a district of that city, so the three picker positions index
     * straight into them.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> location3Items = new ArrayList<>();

    private String customerId;

    private Bundle bundle;

    /**
     * provinceList holds the parsed tree; cityList and districtList are flat lists of every city
     * and district across all provinces, used only for name-to-id lookups.
     */
    private List<ProvinceModel> provinceList = new ArrayList<>();

    private List<DistrictModel> districtList = new ArrayList<>();

    private List<CityModel> cityList = new ArrayList<>();


    /**
     * Last ids found by the lookup methods, which also return them; the returned values are what
     * the requests send.
     */
    private String p_id = "";
    private String c_id = "";
    private String a_id = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity is kept as the context; onCreateView casts it back to Activity for
        // Utils, so it must be set before the view is created.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor, container, false);
        // Paired with unregister in onDestroyView, so status events arrive only while the list
        // views exist.
        EventBus.getDefault().register(this);
        utils = new Utils((Activity)context);
        utils.showDialog();
        // Runs before the views are looked up; it parses the location asset and builds the picker
        // that the area row opens later.
        initLocationData();
        pullScroll = (PullToRefreshScrollView) view.findViewById(R.id.pullScroll);
        monitor_listview = (MyListView) view.findViewById(R.id.monitor_listview);
        city = (TextView) view.findViewById(R.id.map_city);
        area = (TextView) view.findViewById(R.id.monitor_tv_area);
        company = (TextView) view.findViewById(R.id.monitor_tv_company);

        RelativeLayout rl_area = (RelativeLayout) view.findViewById(R.id.monitor_rl_area);
        RelativeLayout rl_company = (RelativeLayout) view.findViewById(R.id.monitor_rl_company);

        keyword_et = (EditText) view.findViewById(R.id.monitor_keyword);
        keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is read on every editor action, but only the four actions below
                // start a fresh search from page 0; returning false lets the editor keep its
                // default handling.
                keyword =  keyword_et.getText().toString().trim();
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        begin=0;
                        monitorlist.clear();
                        getMonitorData();
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        begin=0;
                        monitorlist.clear();
                        getMonitorData();
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        begin=0;
                        monitorlist.clear();
                        getMonitorData();
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        begin=0;
                        monitorlist.clear();
                        getMonitorData();
                        break;
                }
                return false;
            }
        });

        map = (ImageView) view.findViewById(R.id.map);

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转地图
                if (monitorlist != null && monitorlist.size() != 0) {
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                   if (monitorlist.size() >= 0) {
                        Bundle bundle2 = new Bundle();
                       // The map screen gets a city name taken as the second space-separated token
                       // of the first row's region; for example, a region "A B C" gives "B".
                       String region = monitorlist.get(0).getRegion();
                       String cityname = region.split(" ")[1];

                        bundle2.putString("cityName",cityname);
                        intent.putExtras(bundle2);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "没有加载信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPicker.show();

            }
        });

        rl_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advertiser picker opens only after getCompanyData has added entries; until
                // that reply arrives the list is empty and a toast is shown instead.
                if (companyEntityList == null || companyEntityList.size() <= 0) {
                    UIHelper.ToastMessage(context, "无有效数据!");
                } else {
                    companyPicker.show();
                }
            }
        });

        // Order matters: initDaoData sets customerId and initData creates the adapter, and
        // getMonitorData needs both, since it sends customer_id and first calls
        // notifyDataSetChanged on the adapter.
        initCompanyData();
        initDaoData();
        initView();
        initData();

        getMonitorData();
        return view;
    }

    private void initDaoData() {
        UserDao userDao = new UserDao(context);
        // The logged-in user's id becomes customer_id in both requests.
        customerId = userDao.queryUserData().getUserId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Log.i(TAG, "BusId: " + messageEvent.getBusId() + ",status: " + messageEvent.getStatus());
        for (int i = 0; i < monitorlist.size(); i++) {
            String busId = monitorlist.get(i).getLicense_plate_number();
            if (busId.equals(messageEvent.getBusId())) {
                MonitorEntity entity = monitorlist.get(i);
                entity.setMonitorStatus(messageEvent.getStatus()+"");
                monitorlist.set(i,entity);
            }
        }
        Log.i(TAG, "monitorlist: " + monitorlist);
        monitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // monitorlist itself is handed to the adapter, so later clears and adds show after
        // notifyDataSetChanged without building a new adapter.
        monitorAdapter = new MonitorAdapter(getActivity(),monitorlist);

        monitor_listview.setAdapter(monitorAdapter);
        monitor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The details screen receives the clicked row's fields as string extras; position
                // indexes monitorlist directly because the list shows its rows in order.
                Intent intent = new Intent(getActivity(), MonitorDetailsActivity.class);
                bundle = new Bundle();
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
        // BOTH enables pull-down to reload from page 0 and pull-up to append the next page.
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);

        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                begin = 0;

            monitorlist.clear();
               getMonitorData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up moves to the next page of 20; onFailure, or an empty page, undoes the
                // step.
                begin++;
                getMonitorData();

            }
        });
    }

    /**
     * Builds the body from the current filters and page, posts it, and handles the reply
     * asynchronously. A code "0" reply with data appends its rows to monitorlist. An empty page, a
     * non-zero code or a network failure steps begin back so that the next pull-up asks for the
     * same page again.
     */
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
            // The status filter is always sent empty.
            json.put("monitor_status", "");
            json.put("pageNo", begin*20);
            Log.i("json",json.toString());
            HttpClient.post(context,false,"http://203.0.113.10:8080/GGWJ-API/api/Monitor/list", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    utils.dismissDialog();
                    RefreshCompleted();
                    // A failed page-0 request leaves begin at 0; a failed later page steps back by
                    // one, so begin 2 returns to 1 and the next pull-up retries page 2.
                    if (begin==0) {
                        begin = 0;
                    }else{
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

                            Log.e("begin",begin+"");
                            // Clearing again on page 0 makes this reply replace whatever the list
                            // holds when it arrives, not just add to it.
                            if (begin == 0) {
                                monitorlist.clear();
                            }
                            JSONArray jsonArray = new JSONObject(content).getJSONArray("data");
                            // An empty page steps begin back, redraws the list and ends the
                            // pull-to-refresh, as the reply without data below does.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = (JSONObject) jsonArray.get(i);
                                    MonitorEntity monitorEntity = new MonitorEntity();
                                    monitorEntity.setMonitorStatus(o.getString("monitorStatus"));
                                    monitorEntity.setPhotoTime(o.getString("photoTime"));
                                    monitorEntity.setRegion(o.getString("region"));
                                    monitorEntity.setPhotoDate(o.getString("photoDate"));
                                    monitorEntity.setLicense_plate_number(o.getString("license_plate_number"));
                                    monitorEntity.setRouteName(o.getString("routeName"));
                                    monitorEntity.setCompany_name(o.getString("company_name"));
                                    monitorEntity.setImgUrl(o.getString("imgUrl"));
                                    monitorlist.add(monitorEntity);
                                }
                                monitorAdapter.notifyDataSetChanged();
                                RefreshCompleted();
                            } else {
                                if (begin > 0) {
                                    begin--;
                                }
                                monitorAdapter.notifyDataSetChanged();
                                RefreshCompleted();
                            }
                        } else {
                            // A non-zero code is handled like an empty page and also shows the
                            // server's message.
                            if (begin > 0) {
                                begin--;
                            }
                            monitorAdapter.notifyDataSetChanged();
                            RefreshCompleted();
                            UIHelper.ToastMessage(context, message);
                        }
                    } catch (JSONException e) {
                        UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }
    }

    /**
     * Called after list replies so the pull gesture stops spinning; the label records when the
     * list was last refreshed.
     */
    private void RefreshCompleted() {
        pullScroll.onRefreshComplete();
        // Update the LastUpdatedLabel
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + Utils.getCurrentTimeStr(context));
    }

    /**
     * Fetches this customer's advertisers. The placeholder is added on every parsed reply before
     * the code is checked, so it comes first, and the server entries follow in reply order.
     */
    private void getCompanyData() {

        json = new JSONObject();
        try {
            json.put("customer_id", customerId);
            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/Monitor/Adv", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("ZJ", "request:" + request + ",e:" + e);
                    UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        String message = new JSONObject(content).get("message").toString();
                        String code = new JSONObject(content).get("code").toString();
                        CompanyEntity firstCompanyEntity = new CompanyEntity();
                            firstCompanyEntity.setCompanyName("所属广告商");
                            firstCompanyEntity.setAdvid("");
                            companyEntityList.add(firstCompanyEntity);

                        if ("0".equals(code)) {
                            JSONArray jsonArray = new JSONObject(content).getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject o = (JSONObject) jsonArray.get(i);
                                    CompanyEntity companyEntity = new CompanyEntity();
                                    companyEntity.setCompanyName(o.getString("companyName"));
                                    companyEntity.setAdvid(o.getString("Advid"));
                                    companyEntityList.add(companyEntity);
                                }
                            }
                            if (flag == 0) {
                                // Names are copied in list order so companyItems positions match
                                // companyEntityList positions.
                                for (int i = 0; i < companyEntityList.size(); i++) {
                                    companyItems.add(companyEntityList.get(i).getCompanyName());
                                }
                                flag = 1;
                            }
                        } else {
                        	UIHelper.ToastMessage(context, message);
                        }
                    } catch (JSONException e) {
                        UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }
    }

    private void initProvinceDatas() {
        try {
            // The asset is read through the context's class loader by its path inside the package.
            InputStream input = context.getClass().getClassLoader().getResourceAsStream("assets/province.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
            for (ProvinceModel  provinceModel: provinceList) {
                cityList.addAll(provinceModel.getCityList());
                location1Items.add(provinceModel.getName());
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                ArrayList<String> options2Items_01 = new ArrayList<>();
                for (CityModel cityModel : provinceModel.getCityList()) {
                    districtList.addAll(cityModel.getDistrictList());
                    options2Items_01.add(cityModel.getName());
                    // 遍历该城市的所有地区，生成地区数组
                    ArrayList<String> options3Items_01_01 = new ArrayList<>();
                    for (DistrictModel districtModel : cityModel
                            .getDistrictList()) {
                        options3Items_01_01.add(districtModel.getName());
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                location2Items.add(options2Items_01);
                location3Items.add(options3Items_01);
            }
        } catch (Throwable e) {
            // Any Throwable while parsing is caught and printed, so a missing or malformed asset
            // leaves the lists empty or partly filled, and the picker shows only what was built.
            e.printStackTrace();
        }
    }

    private void initLocationData() {
        initProvinceDatas();
        locationPicker = new OptionsPickerView(getActivity());
        // 连动数据
        locationPicker.setPicker(location1Items, location2Items, location3Items,true);
        locationPicker.setCancelable(true);
        // 设置标题
        locationPicker.setTitle("选择默认城市");
        // 设置不可以轮循
        locationPicker.setCyclic(false);
        // 设置默认选中的三级项目
        locationPicker.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx1 = location1Items.get(options1).toString();
                // The three positions select names from the parallel lists; only the district name
                // goes into the area label, and each name is turned into an id by searching the
                // parsed data.
                String tx2 = location2Items.get(options1).get(option2).toString();
                String tx3 = location3Items.get(options1).get(option2).get(options3).toString();



                area.setText(tx3);

                // A name with no match yields "0", which is then sent as that filter id.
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
     * Linear search by name; the first province whose name equals s is returned.
     */
    private String getPId(String s){
        for (ProvinceModel  pm: provinceList) {
            if (pm.getName().equals(s)) {
                p_id = pm.getId();
                return p_id;
            }


        }
        return "0";
    }
    /**
     * Searches the flat list of all cities, so the first city in asset order with the name s is
     * returned.
     */
    private String getCId(String s){

        for (CityModel cm: cityList) {
            if (cm.getName().equals(s)) {
                c_id = cm.getId();
                return c_id;
            }
        }
        return "0";
    }

    /**
     * Returns the district's zipcode as the area filter; like getCId, it searches the districts of
     * every city and takes the first name match.
     */
    private String getDId(String s){
        for (DistrictModel dm: districtList) {
            if (dm.getName().equals(s)) {
                a_id = dm.getZipcode();
                return a_id;
            }
        }
        return "0";
    }

    private void initCompanyData() {
        // companyItems is handed to the picker while still empty; getCompanyData fills the same
        // list later, from onStart.
        companyPicker = new OptionsPickerView(context);
        companyPicker.setPicker(companyItems);
        companyPicker.setCancelable(true);
        // 设置标题
        companyPicker.setTitle("选择广告商");
        // 设置不可以轮循
        companyPicker.setCyclic(false);
        companyPicker.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        companyPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes companyEntityList directly because companyItems was copied from
                // it in order; position 0 is the placeholder, whose empty advid sets advertiser_id
                // back to its initial empty value.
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
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the flag limits the advertiser request
        // to the first time, because each reply adds another placeholder to companyEntityList.
        if (startFlag == 0) {
            getCompanyData();
            startFlag = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
