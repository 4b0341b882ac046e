// Stand-in for the app's GGWJ-API server, which can't be had: a small in-memory JSON API on
// 127.0.0.1, reached by the app through the HTTP proxy setting. Every reply is computed from the
// seed data (resource stubs/seed.json) and the changes made since start; photos and ad images are
// the placeholder PNGs under stubs/upload.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    private static final String IMG_URL = "http://203.0.113.10:8080/GGWJ/upload/";
    private static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final JSONObject seed;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private ApiServer(int port) throws Exception {
        seed = new JSONObject(new String(resource("stubs/seed.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String method = ex.getRequestMethod();
        try {
            if (method.equals("GET") && path.startsWith("/GGWJ/upload/")) {
                byte[] png = resource("stubs/upload/" + path.substring("/GGWJ/upload/".length()));
                if (png != null) {
                    send(ex, 200, "image/png", png);
                    return;
                }
            } else if (method.equals("POST") && path.startsWith("/GGWJ-API/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject reply = api(path.substring("/GGWJ-API/api/".length()),
                        body.isBlank() ? new JSONObject() : new JSONObject(body));
                if (reply != null) {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private JSONObject api(String name, JSONObject q) throws Exception {
        switch (name) {
            case "Login/validation": return login(q);
            case "Forget/getIdentifying": return sendCode(q);
            case "Forget/submit": return resetPassword(q);
            case "Monitor/Adv": return advertisers(q);
            case "Monitor/list": return monitorList(q);
            case "MonitorDetails/img_details": return monitorDetails(q);
            case "Abnormal/confirm": return confirm(q);
            case "Abnormal/complaint": return complaint(q);
            case "Order/list": return orderList(q);
            case "Order/detail": return orderDetail(q);
            case "Route/list": return routeList(q);
            case "Bus/list": return busList(q);
            case "CityRoute/name": return cityRoutes(q);
            default: return null;
        }
    }

    // ---- replies and seed look-ups ----

    private static JSONObject reply(String code, String message, Object data) throws Exception {
        return new JSONObject().put("code", code).put("message", message).put("data", data);
    }

    private static JSONObject ok(Object data) throws Exception {
        return reply("0", "成功", data);
    }

    private static JSONObject fail(String message) throws Exception {
        return reply("1", message, JSONObject.NULL);
    }

    private List<JSONObject> table(String name) throws Exception {
        JSONArray array = seed.getJSONArray(name);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) rows.add(array.getJSONObject(i));
        return rows;
    }

    private JSONObject find(String name, String key, String value) throws Exception {
        for (JSONObject row : table(name)) {
            if (row.getString(key).equals(value)) return row;
        }
        return null;
    }

    private JSONObject routeOf(JSONObject bus) throws Exception {
        return find("routes", "id", bus.getString("routeId"));
    }

    private JSONObject adOf(JSONObject bus) throws Exception {
        return find("ads", "id", bus.getString("adId"));
    }

    private JSONObject advertiserOf(JSONObject ad) throws Exception {
        return find("advertisers", "Advid", ad.getString("advid"));
    }

    private boolean ownedBy(JSONObject bus, String customerId) throws Exception {
        return advertiserOf(adOf(bus)).getString("customerId").equals(customerId);
    }

    private static String region(JSONObject route) throws Exception {
        return route.getString("province") + " " + route.getString("city") + " " + route.getString("area");
    }

    /** An empty filter matches anything. */
    private static boolean matches(JSONObject q, String key, String value) {
        String filter = q.optString(key);
        return filter.isEmpty() || filter.equals(value);
    }

    // ---- login and password reset ----

    private JSONObject login(JSONObject q) throws Exception {
        String name = q.optString("loginName");
        for (JSONObject c : table("customers")) {
            if ((c.getString("loginName").equals(name) || c.getString("phone").equals(name))
                    && c.getString("password").equals(q.optString("password"))) {
                return ok(new JSONObject().put("customerId", c.getString("customerId"))
                        .put("token", UUID.randomUUID().toString())
                        .put("name", c.getString("name")).put("phone", c.getString("phone")));
            }
        }
        return fail("账号或密码错误");
    }

    private JSONObject sendCode(JSONObject q) throws Exception {
        String phone = q.optString("cellPhone");
        if (find("customers", "phone", phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return reply("0", "验证码已发送", JSONObject.NULL);
    }

    private JSONObject resetPassword(JSONObject q) throws Exception {
        String phone = q.optString("cellPhone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(q.optString("identifying"))) return fail("验证码错误");
        smsCodes.remove(phone);
        find("customers", "phone", phone).put("password", q.optString("password"));
        return reply("0", "密码修改成功", JSONObject.NULL);
    }

    // ---- monitoring ----

    private JSONObject advertisers(JSONObject q) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject a : table("advertisers")) {
            if (a.getString("customerId").equals(q.optString("customer_id"))) {
                data.put(new JSONObject().put("companyName", a.getString("companyName")).put("Advid", a.getString("Advid")));
            }
        }
        return data.length() == 0 ? fail("暂无数据") : ok(data);
    }

    private JSONObject monitorList(JSONObject q) throws Exception {
        String keyword = q.optString("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : table("monitors")) {
            JSONObject bus = find("buses", "id", m.getString("busId"));
            JSONObject route = routeOf(bus);
            JSONObject advertiser = advertiserOf(adOf(bus));
            String region = region(route);
            String plate = bus.getString("plate");
            String company = advertiser.getString("companyName");
            if (!advertiser.getString("customerId").equals(q.optString("customer_id"))
                    || !matches(q, "provinceid", route.getString("provinceId"))
                    || !matches(q, "cityid", route.getString("cityId"))
                    || !matches(q, "areaid", route.getString("areaId"))
                    || !matches(q, "advertiser_id", advertiser.getString("Advid"))
                    || !matches(q, "monitor_status", m.getString("status"))) continue;
            if (!keyword.isEmpty() && !plate.contains(keyword) && !route.getString("routeName").contains(keyword)
                    && !company.contains(keyword) && !region.contains(keyword)) continue;
            JSONArray photos = m.getJSONArray("photos");
            String latest = "";
            for (int i = 0; i < photos.length(); i++) {
                String time = photos.getJSONArray(i).getString(0);
                if (time.compareTo(latest) > 0) latest = time;
            }
            rows.add(new JSONObject().put("monitorStatus", m.getString("status")).put("photoTime", latest)
                    .put("region", region).put("photoDate", m.getString("date"))
                    .put("license_plate_number", plate).put("routeName", route.getString("routeName"))
                    .put("company_name", company)
                    .put("imgUrl", photos.length() == 0 ? "" : IMG_URL + photos.getJSONArray(0).getString(1)));
        }
        rows.sort((a, b) -> (b.optString("photoDate") + b.optString("photoTime"))
                .compareTo(a.optString("photoDate") + a.optString("photoTime")));
        int from = Math.max(0, q.optInt("pageNo", 0));
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) page.put(rows.get(i));
        return page.length() == 0 ? fail("暂无数据") : ok(page);
    }

    private JSONObject monitorDetails(JSONObject q) throws Exception {
        JSONObject bus = find("buses", "plate", q.optString("license_plate_number"));
        for (JSONObject m : bus == null ? new ArrayList<JSONObject>() : table("monitors")) {
            if (!m.getString("busId").equals(bus.getString("id")) || !m.getString("date").equals(q.optString("photoDate"))) continue;
            JSONArray serial = new JSONArray().put(new JSONObject().put("monitorId", m.getString("id"))
                    .put("busId", bus.getString("id")).put("adId", bus.getString("adId"))
                    .put("monitorStatus", m.getString("status")));
            JSONArray images = new JSONArray();
            JSONArray photos = m.getJSONArray("photos");
            for (int i = 0; i < photos.length(); i++) {
                images.put(new JSONObject().put("imgUrl", IMG_URL + photos.getJSONArray(i).getString(1))
                        .put("photoTime", photos.getJSONArray(i).getString(0)));
            }
            return ok(new JSONObject().put("serialNum", serial).put("imgDetail", images));
        }
        return reply("-1", "暂无监播数据", JSONObject.NULL);
    }

    private JSONObject confirm(JSONObject q) throws Exception {
        JSONObject m = find("monitors", "id", q.optString("monitorId"));
        if (m == null) return fail("监播记录不存在");
        if (!m.getString("status").equals("2")) return fail("该记录无需确认");
        m.put("status", "1");
        return reply("0", "确认成功", JSONObject.NULL);
    }

    private JSONObject complaint(JSONObject q) throws Exception {
        JSONObject m = find("monitors", "id", q.optString("monitorId"));
        if (m == null) return fail("监播记录不存在");
        m.put("status", "9").put("complainRemark", q.optString("complainRemark"));
        return reply("0", "投诉成功", JSONObject.NULL);
    }

    // ---- ads, routes and buses ----

    private JSONObject orderList(JSONObject q) throws Exception {
        String today = LocalDate.now().toString();
        boolean finished = q.optString("flag").equals("1");
        JSONArray data = new JSONArray();
        for (JSONObject ad : table("ads")) {
            JSONObject advertiser = advertiserOf(ad);
            if (!advertiser.getString("customerId").equals(q.optString("customerId"))
                    || (ad.getString("adEndDate").compareTo(today) < 0) != finished) continue;
            data.put(new JSONObject().put("id", ad.getString("id")).put("adName", ad.getString("adName"))
                    .put("adStartDate", ad.getString("adStartDate")).put("adEndDate", ad.getString("adEndDate"))
                    .put("companyName", advertiser.getString("companyName"))
                    .put("adImageLeft", IMG_URL + ad.getString("image")));
        }
        return data.length() == 0 ? fail("暂无数据") : ok(data);
    }

    private JSONObject orderDetail(JSONObject q) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject bus : table("buses")) {
            if (!bus.getString("adId").equals(q.optString("id"))) continue;
            JSONObject route = routeOf(bus);
            String key = region(route);
            if (!groups.containsKey(key)) {
                groups.put(key, new JSONObject().put("province", route.getString("province"))
                        .put("city", route.getString("city")).put("area", route.getString("area"))
                        .put("routeDetailEntities", new JSONArray()));
            }
            groups.get(key).getJSONArray("routeDetailEntities").put(new JSONObject()
                    .put("routeName", route.getString("routeName")).put("carNum", bus.getString("plate")));
        }
        return groups.isEmpty() ? fail("暂无数据") : ok(new JSONArray(groups.values()));
    }

    private int busCount(JSONObject route, String customerId) throws Exception {
        int n = 0;
        for (JSONObject bus : table("buses")) {
            if (bus.getString("routeId").equals(route.getString("id")) && ownedBy(bus, customerId)) n++;
        }
        return n;
    }

    private JSONObject routeList(JSONObject q) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject route : table("routes")) {
            int count = busCount(route, q.optString("customerId"));
            if (count == 0) continue;
            String key = route.getString("cityId");
            if (!groups.containsKey(key)) {
                groups.put(key, new JSONObject().put("province", route.getString("province"))
                        .put("city", route.getString("city")).put("routeDetailEntities", new JSONArray()));
            }
            groups.get(key).getJSONArray("routeDetailEntities").put(new JSONObject()
                    .put("id", route.getString("id")).put("routeName", route.getString("routeName"))
                    .put("carCount", String.valueOf(count)).put("companyName", route.getString("companyName")));
        }
        return groups.isEmpty() ? fail("暂无数据") : ok(new JSONArray(groups.values()));
    }

    private JSONObject busList(JSONObject q) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject bus : table("buses")) {
            if (!ownedBy(bus, q.optString("customerId")) || !matches(q, "routeId", bus.getString("routeId"))) continue;
            JSONObject ad = adOf(bus);
            JSONObject route = routeOf(bus);
            if (!groups.containsKey(ad.getString("id"))) {
                groups.put(ad.getString("id"), new JSONObject().put("adName", ad.getString("adName"))
                        .put("busDetailResults", new JSONArray()));
            }
            groups.get(ad.getString("id")).getJSONArray("busDetailResults").put(new JSONObject()
                    .put("carNum", bus.getString("plate")).put("routeName", route.getString("routeName"))
                    .put("area", region(route)).put("companyName", advertiserOf(ad).getString("companyName")));
        }
        return groups.isEmpty() ? fail("暂无车辆数据") : ok(new JSONArray(groups.values()));
    }

    private JSONObject cityRoutes(JSONObject q) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject route : table("routes")) {
            if (route.getString("cityId").equals(q.optString("cityId")) && busCount(route, q.optString("customerId")) > 0) {
                data.put(new JSONObject().put("routeName", route.getString("routeName")));
            }
        }
        return data.length() == 0 ? fail("该城市暂无线路") : ok(data);
    }
}
