/*
 * Shows a city's bus routes on a Baidu map, one marker per line found. onCreate builds the map, a
 * province and city picker from an XML asset, and the location client, then posts the customer and
 * city ids. The reply fills routeNameList and starts a chain of callbacks. Each name is searched
 * as a POI in the city, the first bus or subway POI's uid is searched as a line, and each answer
 * sends the next search. index, buslineIndex and both searchers are shared by these callbacks;
 * picking a city clears the map and restarts the chain.
 */
package com.beltevel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevel.R;
import com.beltevel.XmlParserHandler;
import com.beltevel.db.dao.UserDao;
import com.beltevel.http.HttpClient;
import com.beltevel.http.HttpResponseHandler;
import com.beltevel.model.CityModel;
import com.beltevel.model.DistrictModel;
import com.beltevel.model.ProvinceModel;
import com.beltevel.ui.UIHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends BaseFragmentActivity {

    /**
     * Shows the current city name. getCityId matches this text against cityList, so the label also
     * decides which city id is sent to the server.
     */
    @Bind(R.id.map_city)
    TextView city;
    private Context context;

    private TextureMapView mMapView;

    private BaiduMap mBaiduMap;

    private BusLineSearch busLineSearch;

    private PoiSearch poiSearch;

    /**
     * City used in every POI and line search. It is set from the intent extra and later replaced
     * by getCityId only when the label matches a parsed city.
     */
    private String cityName;
    /**
     * Sent to the server with customerId. It is empty when the label matches no city in cityList.
     */
    private String cityId;
    private String customerId;

    private JSONObject json;

    private LocationClient mLocationClient;
    private BDLocationListener locationListener;
    /**
     * One icon shared by every line marker, recycled in onDestroy.
     */
    private BitmapDescriptor mIconMarker;

    // 公交路线id
    private List<String> buslineIdList = new ArrayList<>();
    /**
     * Position in buslineIdList of the next uid to search. It is past the end of the list when the
     * last POI search added no uid, and the chain then goes on with the next route name.
     */
    private int buslineIndex = 0;

    // 公交路线名称
    private List<String> routeNameList = new ArrayList<>();
    private ArrayAdapter<String> routeNameAdapter;

    /**
     * True until the first location fix has moved the map. Later fixes, requested about every 1000
     * ms, leave the view alone.
     */
    private boolean isFirst = true;
    /**
     * Index into routeNameList of the next name to search. Starts at 1 because initSearchInstance
     * already searches name 0, and the picker resets it to 1 when the city changes. A name that
     * gives no line is passed over by searchNextRouteName.
     */
    private int index = 1;

    private int overlay_flag = 0;


    /**
     * On success it drops a marker at the line's middle station and sends the POI search for the
     * next name. After the last name it moves the map to that marker and closes the progress
     * dialog.
     */
    OnGetBusLineSearchResultListener busLineSearchResultListener = new OnGetBusLineSearchResultListener() {

        public void onGetBusLineResult(BusLineResult busLineResult) {
            if (busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                searchNextRouteName();
            } else {
                Log.i("ZJ", busLineResult.getBusLineName());

                // The middle station comes from integer division: 9 stations give index 4, the
                // fifth stop, and 8 stations also give index 4.
                BusLineResult.BusStation station = busLineResult.getStations().get(busLineResult.getStations().size() / 2);
                LatLng pLatLng = new LatLng(station.getLocation().latitude, station.getLocation().longitude);

                Log.i("ZJ", "latitude: " + station.getLocation().latitude + "longitude: " + station.getLocation().longitude);
                OverlayOptions markerOptions = new MarkerOptions().position(pLatLng).icon(mIconMarker).zIndex(5);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                Bundle bundle = new Bundle();
                //info必须实现序列化接口
                bundle.putParcelable("busLineResult", busLineResult);
                // Keeping the whole result on the marker lets setMarkerClick draw the line later
                // without searching again.
                marker.setExtraInfo(bundle);

                // Searches stay sequential: the next name is only sent once the previous line has
                // returned. A line result with an error goes on with the next name through
                // searchNextRouteName.
                if (index < routeNameList.size()) {
                    busLine = routeNameList.get(index);
                    Log.i("ZJ", index + ": " + "busLine: " + busLine);
                    poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(busLine));
                    index++;
                }
                else
                {
                    // Reached only when no names are left, so the map ends centered on the marker
                    // just added.
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(pLatLng);

                    mBaiduMap.setMapStatus(u);

                    // 关闭等待对话框
                    HttpClient.dismissProgress();

                    // 提示
                    UIHelper.ToastMessage(context, "加载完成");


                }
            }
        }
    };

    /**
     * Last route name sent to a POI search. setMarkerClick overwrites it with the tapped line's
     * short name.
     */
    private String busLine;
    /**
     * A single overlay shared by all markers. Each marker tap replaces its data with the tapped
     * line.
     */
    BusLineOverlay overlay;

    /**
     * Turns each route-name POI search into at most one line uid, then hands control to
     * searchBusline.
     */
    OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null or failed result skips this name instead of ending the chain.
            if (poiResult == null ||
                    poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(MapActivity.this, "POI检索未找到结果", Toast.LENGTH_LONG).show();
                searchNextRouteName();
                return;
            }

            // If no POI in the results is a bus or subway line, nothing is added, and
            // searchBusline goes on with the next route name.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

                // The loop stops at the first bus or subway POI, so each name adds at most one
                // uid.
                for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                    if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE
                            || poiInfo.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                        buslineIdList.add(poiInfo.uid);
                        break;
                    }
                }

                searchBusline();
            }
        }

        // Detail and indoor results are not used.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };
    // 把城市的数据放到集合里
    private ArrayList<String> location1Items = new ArrayList<>();
    /**
     * City names per province, in the same order as location1Items. Picker positions (p, c)
     * therefore select location2Items.get(p).get(c).
     */
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private List<ProvinceModel> provinceList = new ArrayList<>();
    /**
     * Every parsed district, read by getDId.
     */
    private List<DistrictModel> districtList = new ArrayList<>();
    /**
     * Every parsed city, read by getCityId and getCId to turn a name into an id.
     */
    private List<CityModel> cityList = new ArrayList<>();

    /**
     * p_id, c_id and a_id keep the last value found by getPId, getCId and getDId.
     */
    private String p_id = "";
    private String c_id = "";
    private String a_id = "";
    // 城市选择器
    private OptionsPickerView locationPicker;

    /**
     * Opens the province and city picker. Its select listener does the rest.
     */
    @OnClick(R.id.map_ll)
    public void selectArea() {
        locationPicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = this;
        //Butterknife注解绑定
        ButterKnife.bind(this);

        // 实例化Icon图
        mIconMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

        // 获取城市名称 显示到Title上
        initCityName();

        // 地图初始化
        initMap();

        // 城市选择器初始化
        initLocationData();

        // 定位客户端初始化
        initLocation();

        // Json数据初始化
        initJsonPutData();

        // Starts the asynchronous fetch. Its reply calls initSearchInstance, which replaces the
        // searchers created by showBusLine below.
        mapSearchRoute();

        // 显示公交路线
        showBusLine();

        // Marker taps are wired before any marker exists. Markers are added later by the line
        // search callback.
        setMarkerClick();

        // Logs whatever routeNameList holds at this point. The list is filled in the server reply.
        for (int k = 0; k < routeNameList.size(); k++) {
            Log.i("ZJ", "routeName: " + routeNameList.get(k));
        }

    }

    /**
     * Shows the shared progress dialog and closes it after 10000 ms (10 s), whether or not the
     * search chain has ended. The chain also closes it when it finishes.
     */
    private void showProgress() {
        HttpClient.showProgress(context);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭对话框
                HttpClient.dismissProgress();
            }
        }, 10000);
    }

    /**
     * Replaces both searchers with new ones bound to the same listeners, then searches route name
     * 0. Names from 1 on are sent by the callbacks as index moves forward. index is reset only in
     * the picker listener, not here.
     */
    private void initSearchInstance() {
        showProgress();

        // 释放上一次的检索实例
        poiSearch.destroy();
        busLineSearch.destroy();

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);

        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(busLineSearchResultListener);

        if (routeNameList != null && routeNameList.size() > 0) {

            poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(routeNameList.get(0)));
            Log.i("ZJ", 0 + ": " + "busLine: " + routeNameList.get(0));
        }
    }

    /**
     * Recomputes cityId from the label and posts customerId and cityId as JSON. A code of "0"
     * rebuilds routeNameList from each data item's routeName and restarts the search chain; any
     * other code shows the server's message.
     */
    public void mapSearchRoute() {
        getCityId();
        // 拼接上传参数 Json格式
        json = new JSONObject();
        try {
            json.put("customerId", customerId);
            json.put("cityId", cityId);

            HttpClient.post(context, "http://203.0.113.10:8080/GGWJ-API/api/CityRoute/name",
                    json.toString(), new HttpResponseHandler() {

                        @Override
                        public void onSuccess(String content) {

                            Log.i("ZJ", "content:" + content);

                            try {
                                String code = new JSONObject(content).get("code")
                                        .toString();

                                // The code is compared through toString, so both a string "0" and
                                // a number 0 in the JSON count as success.
                                if ("0".equals(code)) {

                                    // Clearing first stops routes and line uids from the
                                    // previous city mixing into the new lists.
                                    routeNameList.clear();
                                    buslineIdList.clear();
                                    buslineIndex = 0;
                                    JSONArray dataArray = new JSONObject(content)
                                            .getJSONArray("data");

                                    // An empty data array leaves both lists cleared and starts no
                                    // search, so no progress dialog appears.
                                    if (dataArray != null && dataArray.length() > 0) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            String routeName = ((JSONObject) dataArray.get(i)).getString("routeName");
                                            routeNameList.add(routeName);
                                        }

                                        initSearchInstance();

                                    }

                                } else {
                                    String message = new JSONObject(content).get(
                                            "message").toString();
                                    UIHelper.ToastMessage(MapActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failed request is only logged. The lists and the map keep their
                            // previous contents.
                            Log.i("ZJ", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a tapped marker carries a line result, draws that line through the shared overlay and
     * shows the line's name in an info window at the marker.
     */
    private void setMarkerClick() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() != null && marker.getExtraInfo().getParcelable("busLineResult") != null) {
                    BusLineResult busLineResult = marker.getExtraInfo().getParcelable("busLineResult");
                    Log.i("ZJ", "bundle.getInfo");
                    overlay.setData(busLineResult);

                    overlay.addToMap();

                    TextView location = new TextView(getApplicationContext());
                    location.setBackgroundResource(R.drawable.popup);
                    busLine = busLineResult.getBusLineName().split("\\(")[0];
                    location.setText(busLine);
                    location.setTextColor(getResources().getColor(R.color.area));

                    LatLng ll = marker.getPosition();
                    InfoWindow mInfoWindow = new InfoWindow(location, ll, -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }

                return false;

            }

        });
    }

    /**
     * Without extras the label keeps its layout text, and cityName stays null until getCityId
     * matches a city.
     */
    private void initCityName() {
        if (getIntent().getExtras() != null) {
            cityName = getIntent().getExtras().getString("cityName");
            city.setText(cityName);
        }
    }

    /**
     * Creates the first pair of searchers with the shared listeners. initSearchInstance, onStop
     * and the picker listener all call destroy on these fields, so the fields must hold instances
     * before any of those runs.
     */
    private void showBusLine() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);

        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(busLineSearchResultListener);


    }

    /**
     * Starts at zoom level 12 and creates the one overlay that marker taps reuse. isFirst is set
     * so the first location fix moves the map.
     */
    private void initMap() {
        // 初始化View
        mMapView = (TextureMapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        isFirst = true;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12).build()));

        overlay = new MyBuslineOverlay(mBaiduMap);
    }

    /**
     * The client is started in onStart and stopped in onStop and onDestroy.
     */
    private void initLocation() {
        // 定位初始化
        mLocationClient = new LocationClient(this);
        // 设置定位监听
        locationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        // 打开高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度，默认值gcj02。
        option.setCoorType("bd09ll");
        // 可选，设置是否使用gps
        option.setOpenGps(true);
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);
        // 设置产品名称
        option.setProdName("zjtest");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        // 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Reads the user id from the local user store and resolves the city id before the first
     * request is built.
     */
    private void initJsonPutData() {
        // 用户认证
        UserDao userDao = new UserDao(context);
        // uid赋值
        customerId = userDao.queryUserData().getUserId();

        getCityId();
    }

    /**
     * The loop does not stop at a match, so with duplicate names the last one wins. With no match,
     * cityId stays empty and cityName keeps its old value.
     */
    private void getCityId() {
        // 获取城市Id
        // 这里需要拼接字符串，这个cityId和cityName需要传1给接口， 以备传下一页面。
        // 避免返回为空，设置初始值为空。
        cityId = "";
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getName().equals(city.getText().toString())) {
                cityName = cityList.get(i).getName();
                cityId = cityList.get(i).getId();
            }
        }
    }

    /**
     * Searches the line for the uid at buslineIndex, then moves buslineIndex on. For example,
     * after two uids buslineIndex is 2; if the next name adds no uid, size is still 2, and the
     * next route name is searched instead.
     */
    private void searchBusline() {
        // 本条路线名称没有公交线路，继续检索下一条路线名称
        if (buslineIndex >= buslineIdList.size()) {
            searchNextRouteName();
            return;
        }
        if (buslineIndex >= 0 && buslineIndex < buslineIdList.size()
                && buslineIdList.size() > 0) {
            boolean flag = busLineSearch
                    .searchBusLine((new BusLineSearchOption())
                            .city(cityName)/* 公交信息所在城市 */
                            .uid(buslineIdList.get(buslineIndex)/* 公交路线id */));
            // On a false return the chain goes on here with the next name. buslineIndex still
            // moves past this uid.
            if (flag) {
                Log.i("ZJ", "BusLine检索一次");
            } else {
                Toast.makeText(getApplicationContext(), "BusLine检索失败", Toast.LENGTH_SHORT).show();
                searchNextRouteName();
            }
            buslineIndex++;
        }
    }

    /**
     * Goes on with the next route name after one that gave no line, or ends the chain after the
     * last name.
     */
    private void searchNextRouteName() {
        if (index < routeNameList.size()) {
            busLine = routeNameList.get(index);
            poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(busLine));
            index++;
        } else {
            // 关闭等待对话框
            HttpClient.dismissProgress();
            // This end branch matches the last-name branch of the line listener but does not move
            // the map.
            UIHelper.ToastMessage(context, "加载完成");
        }
    }

    /**
     * Parses assets/province.xml from the class path into provinces, cities and districts, and
     * builds the picker's two columns: each province name and its list of city names. Any failure
     * is printed and leaves the lists as far as they were filled.
     */
    private void initProvinceDatas() {
        try {
            InputStream input = context.getClass().getClassLoader().getResourceAsStream("assets/province.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            cityList = handler.getCityList();

            // cityList keeps the list the handler returned, and the loop appends each province's
            // cities to it.
            provinceList = handler.getDataList();
            // 遍历集合
            for (ProvinceModel p : provinceList) {
                cityList.addAll(p.getCityList());

                // 获取省份下面的城市集合
                // 省份名称
                location1Items.add(p.getName());
                // 城市集合
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                // City names of this province, added to location2Items at the same position as the
                // province name in location1Items.
                ArrayList<String> options2Items_01 = new ArrayList<>();

                // 获取城市下面的地区集合
                for (CityModel c : p.getCityList()) {

                    districtList.addAll(c.getDistrictList());

                    options2Items_01.add(c.getName());

                    ArrayList<String> options3Items_01_01 = new ArrayList<>();

                    for (DistrictModel districtModel : c.getDistrictList()) {
                        options3Items_01_01.add(districtModel.getName());

                    }

                    options3Items_01.add(options3Items_01_01);

                }
                location2Items.add(options2Items_01);
            }

        } catch (Throwable e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds the picker from the parsed lists with linked columns and no wrapping, opening on the
     * first province and its first city.
     */
    private void initLocationData() {
        initProvinceDatas();
        locationPicker = new OptionsPickerView(this);

        // 初始化
        locationPicker.setPicker(location1Items, location2Items, true);
        // 可以点击周围取消
        locationPicker.setCancelable(true);
        // 设置Title
        locationPicker.setTitle("选择城市");
        // 不支持三级联动
        locationPicker.setCyclic(false);
        // 设置当前选中的城市名称
        locationPicker.setSelectOptions(0, 0);
        // 监听结果
        locationPicker
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    // options1 is the province position and option2 the city position within it.
                    // options3 is not read, since only two columns are set.
                    public void onOptionsSelect(int options1, int option2,
                                                int options3) {
                        // 返回选中的省、市
                        @SuppressWarnings("unused")
                        String tx1 = location1Items.get(options1).toString();
                        // tx2 becomes the label. getCId gives "0" for an unknown name, but
                        // mapSearchRoute then resets cityId from the label through getCityId.
                        // index goes back to 1 because the new chain searches name 0 itself.
                        String tx2 = location2Items.get(options1).get(option2).toString();

                        // 清除地图Overlay
                        mBaiduMap.clear();

                        // 停止上一个城市仍在进行的检索
                        poiSearch.destroy();
                        busLineSearch.destroy();

                        // 获取城市Id
                        cityId = getCId(tx2);

                        // 设置最新的城市名称
                        city.setText(tx2);

                        // 修改索引
                        index = 1;
                        // 重新获取各城市的公交路线
                        mapSearchRoute();
                    }
                });

    }

    /**
     * 获取省Id
     */
    private String getPId(String name) {
        // Returns the id of the first province with exactly this name, also kept in p_id, or "0"
        // when none matches.
        String pid = "0";
        for (ProvinceModel item : provinceList) {
            if (item.getName().equals(name)) {
                p_id = item.getId();
                return p_id;
            }
        }

        return pid;
    }

    /**
     * 获取城市Id
     */
    private String getCId(String name) {
        // The same lookup over cityList, storing the match in c_id.
        String cid = "0";
        for (CityModel item : cityList) {
            if (item.getName().equals(name)) {
                c_id = item.getId();
                return c_id;
            }
        }

        return cid;
    }

    /**
     * 获取区域Id
     */
    private String getDId(String name) {
        // The same lookup over districtList, but returns the zipcode and stores it in a_id.
        String zipcode = "0";
        for (DistrictModel item : districtList) {
            if (item.getName().equals(name)) {
                a_id = item.getZipcode();
                return a_id;
            }
        }

        return zipcode;
    }

    /**
     * Moves the map to the first fix after initMap. Null fixes, or fixes arriving after mMapView
     * is gone, are ignored.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            if (location != null && mMapView != null && isFirst == true) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                isFirst = false;
            }
        }
    }

    /**
     * On a station tap, recenters the map on that station's marker position, taken from the
     * overlay options at the tapped index.
     */
    class MyBuslineOverlay extends BusLineOverlay {

        public MyBuslineOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onBusStationClick(int index) {
            MarkerOptions options = (MarkerOptions) getOverlayOptions().get(
                    index);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(options
                    .getPosition())); // 设置地图中心点为点击处站点坐标点
            return true;
        }
    }

    /**
     * The location layer and client run only while the activity is visible; onStop turns both off.
     */
    @Override
    protected void onStart() {
        // 开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted())
            mLocationClient.start();
        super.onStart();
    }

    /**
     * super runs first, then the map view, location listener, icon, client and progress dialog are
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy方法中记得调用map view的销毁方法，
        // 以确保资源及时得到释放。
        mMapView.onDestroy();
        // 退出时记得销毁定位
        mLocationClient.unRegisterLocationListener(locationListener);
        // 退出时销毁mIconMarker
        mIconMarker.recycle();
        mLocationClient.stop();

        // 关闭对话框
        HttpClient.dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause方法中记得调用map view的pause方法
        mMapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Also destroys both searchers. New ones are created only by initSearchInstance, after the
     * next successful server reply.
     */
    @Override
    protected void onStop() {
        // activity 暂停时同时暂停地图控制
        mBaiduMap.setMyLocationEnabled(false);
        // 暂停定位
        mLocationClient.stop();

        //釋放POI
        poiSearch.destroy();
        busLineSearch.destroy();

        super.onStop();
    }
}
