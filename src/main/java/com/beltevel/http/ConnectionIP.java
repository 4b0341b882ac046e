/*
 * Holds the server addresses as string constants. Most endpoint URLs are built by appending an API
 * path to CONNECT_API, and UPLOAD_AD_IP appends "/upload/" to TOMCAT_IP. All values are fixed when
 * the class loads, so editing a base address changes every URL derived from it.
 */
package com.beltevel.http;

public class ConnectionIP {
	
	/**
	 * Feeds only the upload address. MONITOR_IMG_IP repeats the same string instead of deriving
	 * from it, so changing one leaves the other as it was.
	 */
	private static final String TOMCAT_IP = "http://203.0.113.10:8080/GGWJ";
	
	/**
	 * Ends in a slash, so each path below is appended without a leading one. For example,
	 * GET_ROUTE becomes this base followed by api/Route/list.
	 */
	private static final String CONNECT_API = "http://203.0.113.10:8080/GGWJ-API/";
	
	public static final String MONITOR_IMG_IP = "http://203.0.113.10:8080/GGWJ";
	
	//监播图片的位置
	public static final String TEST_PIC_URL = "http://4493bz.1985t.com/uploads/allimg/150127/4-15012G52133.jpg";
	//获得监播公司
	public static final String GET_COMPANY_URL = CONNECT_API + "api/Monitor/Adv";
	//获得监播车辆
	public static final String GET_MONITOR_URL = CONNECT_API + "api/Monitor/list";
	//获得监播车辆图片
	public static final String GET_MONITOR_PICTURE = CONNECT_API + "api/MonitorDetails/img_details";

	//获取挂广单
	public static final String GET_ORDER = CONNECT_API + "api/Order/list";
	//获取挂广单详情
	public static final String GET_ORDER_DETAILS = CONNECT_API + "api/Order/detail";

	//获得车辆
	public static final String GET_VEHICLE = CONNECT_API + "api/Bus/list";

	//获得运营公司线路
	public static final String GET_ROUTE = CONNECT_API + "api/Route/list";
	//获得排期中的线路
	public static final String GET_ROUTE_NAME = CONNECT_API + "api/CityRoute/name";

    /****************************广告上传*********************************/
    public static final String UPLOAD_AD_IP = TOMCAT_IP + "/upload/";

	public static final String CONFIRM = CONNECT_API + "api/Abnormal/confirm";
	public static final String COMPLAINTS = CONNECT_API + "api/Abnormal/complaint";

	//验证登录信息
	public static final String LOGIN_VALIDATION = CONNECT_API + "api/Login/validation";

	//获取验证码
	public static final String FORGET_PWD_CODE = CONNECT_API + "api/Forget/getIdentifying";
	//忘记密码提交密码
	public static final String FORGET_PWD_SUBMIT = CONNECT_API + "api/Forget/submit";

}
