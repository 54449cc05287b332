/*
 * Stand-in for the property-management backend (the real server is not available here): a small HTTP
 * server built on com.sun.net.httpserver. All replies are computed from an in-memory JSON state seeded
 * from stubs/server/data.json. Endpoints are the relative paths of the app's net/Interfaces.java, in the
 * envelope {"status":true,"code":0,"msg":...,"body":...}. Paths under /imsvc/ go to ImService.
 */
package com.syriria.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final List<String> OPEN = Arrays.asList("login", "member/sendVerificationCode",
            "member/forgetPassword", "version/getVersion", "push/poll");
    private static final List<String> GROUP_ORDER = Arrays.asList("WORK", "INTEREST", "ORGANIZATION");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject state;
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final Map<String, String> codes = new HashMap<>();    // phone -> verification code
    private final Map<String, JsonObject> meters = new LinkedHashMap<>(); // id -> meter (with context fields)
    private final Map<String, JsonArray> pushes = new HashMap<>();   // registration id -> messages not yet pulled
    private final SecureRandom random = new SecureRandom();
    private final Path files;
    private final byte[] apk = new byte[48 * 1024];
    private final ImService im;
    private HttpServer http;
    private ExecutorService pool;
    private long seq;

    /** A business error: answered as code 1 with this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private static class Part {
        String name, filename;
        byte[] data;
    }

    private static class Req {
        String method, path, base, token, msg = "成功";
        Map<String, String> p = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        JsonObject me;

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }

    private StubServer() throws IOException {
        state = loadSeed();
        files = Files.createTempDirectory("stubserver-files");
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
        long now = System.currentTimeMillis();
        for (JsonElement e : arr("readings")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("time", now - (r.has("minutesAgo") ? r.remove("minutesAgo").getAsLong() : 0) * 60000L);
        }
        indexMeters();
        for (JsonElement e : arr("users")) makeAvatar(s(e.getAsJsonObject(), "avatar"), e.getAsJsonObject().get("id").getAsString());
        im = new ImService(this);
    }

    // ---------------------------------------------------------------- public API

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized JsonObject user(String id) { return find(arr("users"), "id", id); }

    public synchronized JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** The live user list. */
    public synchronized JsonArray users() { return arr("users"); }

    /** The live IM chat groups ({id,name,type,notice,owner,members}); id is also the IM group id. */
    public synchronized JsonArray groups() { return arr("groups"); }

    /** The whole live state (as seeded from data.json and changed since). */
    public synchronized JsonObject state() { return state; }

    /** Sets the version getVersion reports (same as POST /admin/version?code=&minCode=). */
    public synchronized void setVersion(int code, int minCode) {
        JsonObject v = state.getAsJsonObject("version");
        v.addProperty("code", code);
        v.addProperty("minCode", minCode);
    }

    /** The last verification code sent to this phone (same as GET /admin/code?phone=), or null. */
    public synchronized String verificationCode(String phone) { return codes.get(phone); }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        System.out.println("StubServer listening on http://localhost:" + s.port() + "/ (files in " + s.files + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith("/poll")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI()); // not each second's poll
        try {
            if (path.startsWith("/imsvc/")) { im.handle(ex); return; }
            String rel = path.replaceFirst("^/+", "");
            if (rel.startsWith("files/")) { serveFile(ex, rel.substring(6)); return; }
            if (rel.equals("apk/app.apk")) { send(ex, 200, "application/vnd.android.package-archive", apk); return; }
            Req r = parse(ex, rel);
            JsonElement body;
            synchronized (this) {
                if (!rel.startsWith("admin/") && !OPEN.contains(rel)) {
                    r.token = ex.getRequestHeaders().getFirst("token");
                    if (r.token == null) r.token = r.p.get("token"); // the H5 pages pass it in the query
                    r.me = userByToken(r.token);
                    if (r.me == null) { send(ex, 401, null, new byte[0]); return; }
                }
                try {
                    body = api(r);
                } catch (Fail f) {
                    reply(ex, 1, f.getMessage(), JsonNull.INSTANCE);
                    return;
                }
            }
            if (body == null) { send(ex, 404, null, new byte[0]); return; }
            reply(ex, 0, r.msg, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, int code, String msg, JsonElement body) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("body", body);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*"); // read by the app's H5 pages
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path f = files.resolve(URLDecoder.decode(rel, "UTF-8")).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) { send(ex, 404, null, new byte[0]); return; }
        String n = f.getFileName().toString().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private Req parse(HttpExchange ex, String rel) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = rel;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (ct != null && ct.startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), r);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
            } else {
                form(text, r.p);
            }
        }
        return r;
    }

    private static void form(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            if (!k.isEmpty()) into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body; file parts go to r.parts, plain fields also into r.p. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = Arrays.copyOfRange(delim, 2, delim.length);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += 2; // CRLF after the boundary
            int end = indexOf(body, delim, pos);
            if (end < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (hEnd < 0 || hEnd > end) break;
            String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher n = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.name = n.find() ? n.group(1) : "";
            part.filename = f.find() ? f.group(1) : null;
            part.data = Arrays.copyOfRange(body, hEnd + 4, end);
            r.parts.add(part);
            if (part.filename == null) r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            pos = end + delim.length;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints

    /** Returns the reply body (JsonNull for none), null for an unknown path; throws Fail for errors. */
    private JsonElement api(Req r) throws IOException {
        String path = r.path;
        JsonObject me = r.me;
        if (path.startsWith("organization/getDownOrganization/")) {
            JsonObject org = org(path.substring(path.lastIndexOf('/') + 1));
            JsonArray out = new JsonArray();
            for (JsonElement e : arr("organizations"))
                if (org.get("id").getAsString().equals(s(e.getAsJsonObject(), "parentId"))) out.add(orgView(e.getAsJsonObject()));
            return out;
        }
        if (path.startsWith("organization/getOrganizationAllMember/")) {
            JsonArray out = new JsonArray();
            addMembers(org(path.substring(path.lastIndexOf('/') + 1)).get("id").getAsString(), out);
            return out;
        }
        if (path.startsWith("mailList/remove/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonArray list = arr("mailList");
            for (int i = 0; i < list.size(); i++) {
                JsonObject m = list.get(i).getAsJsonObject();
                if (id.equals(s(m, "id")) && me.get("id").getAsString().equals(s(m, "userId"))) {
                    list.remove(i);
                    r.msg = "删除成功";
                    return JsonNull.INSTANCE;
                }
            }
            throw new Fail("联系人不存在");
        }
        if (path.startsWith("upload/")) return upload(r);
        switch (path) {
            case "login": {
                JsonObject u = null;
                for (JsonElement e : arr("users")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((r.get("username").equals(s(c, "username")) || r.get("username").equals(s(c, "mobile")))
                            && r.get("password").equals(s(c, "password"))) u = c;
                }
                if (r.get("username").isEmpty() || u == null) throw new Fail("用户名或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("id").getAsString());
                JsonObject v = userView(u, true);
                v.addProperty("token", token);
                r.msg = "登录成功";
                return v;
            }
            case "member/getMember":
                return userView(me, true);
            case "member/getMemberById":
                return userView(need(user(r.get("memberId")), "用户不存在"), false);
            case "im/getUser": {
                JsonObject u = find(arr("users"), "imId", r.get("userId"));
                return userView(need(u != null ? u : user(r.get("userId")), "用户不存在"), false);
            }
            case "member/logout": // the device stops getting pushes; the session itself ends only when it expires
                arr("pushClients").remove(find(arr("pushClients"), "userId", s(me, "id")));
                r.msg = "退出成功";
                return JsonNull.INSTANCE;
            case "member/updateMember": {
                if (!r.get("id").isEmpty() && !r.get("id").equals(s(me, "id"))) throw new Fail("只能修改本人信息");
                if (r.p.containsKey("mobile") && !r.get("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
                if (r.p.containsKey("sex") && !r.get("sex").matches("[01]")) throw new Fail("性别参数错误");
                if (r.p.containsKey("address") && r.get("address").isEmpty()) throw new Fail("请输入您的住址");
                if (r.p.containsKey("positionId") && position(arr("positions"), r.get("positionId")) == null) throw new Fail("职务不存在");
                for (String k : new String[]{"mobile", "address", "sex", "avatar"})
                    if (r.p.containsKey(k)) me.addProperty(k, r.get(k));
                if (r.p.containsKey("positionId")) me.addProperty("duty", r.get("positionId"));
                r.msg = "修改成功";
                return JsonNull.INSTANCE;
            }
            case "member/updatePassword":
                if (!r.get("oldPassword").equals(s(me, "password"))) throw new Fail("原密码错误");
                if (r.get("newPassword").length() < 6) throw new Fail("密码必须6位或以上");
                me.addProperty("password", r.get("newPassword"));
                r.msg = "密码修改成功";
                return JsonNull.INSTANCE;
            case "member/sendVerificationCode": {
                need(find(arr("users"), "mobile", r.get("phone")), "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(r.get("phone"), code);
                System.out.println("[verification code] phone=" + r.get("phone") + " type=" + r.get("type") + " code=" + code);
                r.msg = "验证码已发送";
                return JsonNull.INSTANCE;
            }
            case "member/forgetPassword": {
                JsonObject u = need(find(arr("users"), "mobile", r.get("phone")), "该手机号未注册");
                if (!r.get("code").equals(codes.get(r.get("phone")))) throw new Fail("验证码错误");
                if (r.get("password").length() < 6 || r.get("password").length() > 12) throw new Fail("请输入6到12位字母、数字密码");
                u.addProperty("password", r.get("password"));
                codes.remove(r.get("phone"));
                r.msg = "密码重置成功";
                return JsonNull.INSTANCE;
            }
            case "user/uploadPhoto": {
                if (r.parts.isEmpty()) throw new Fail("请选择图片");
                String p = store(r.parts.get(0), "avatar").get("sourcePath").getAsString();
                me.addProperty("avatar", p);
                return gson.toJsonTree(p);
            }
            case "user/bindDefaultProject":
                me.addProperty("projectId", need(find(arr("projects"), "id", r.get("projectId")), "项目不存在").get("id").getAsString());
                r.msg = "设置成功";
                return JsonNull.INSTANCE;
            case "version/getVersion": {
                JsonObject v = state.getAsJsonObject("version").deepCopy();
                v.addProperty("url", r.base + "apk/app.apk");
                v.addProperty("size", Math.round(apk.length * 100.0 / 1048576) / 100.0);
                return v;
            }
            case "PushMessageClientInfo/save": {
                JsonArray list = arr("pushClients");
                list.remove(find(list, "userId", s(me, "id")));
                list.remove(find(list, "registerId", r.get("registerId"))); // a device gets the pushes of one user
                JsonObject c = new JsonObject();
                c.addProperty("userId", s(me, "id"));
                c.addProperty("registerId", r.get("registerId"));
                c.addProperty("platformType", r.get("platformType"));
                list.add(c);
                r.msg = "保存成功";
                return JsonNull.INSTANCE;
            }
            case "systemFeedback/save": {
                if (r.get("content").isEmpty()) throw new Fail("请输入反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("id", "fb" + (++seq));
                f.addProperty("userId", s(me, "id"));
                f.addProperty("content", r.get("content"));
                f.addProperty("type", r.p.containsKey("type") ? r.get("type") : null);
                f.addProperty("imgPaths", r.p.containsKey("imgPaths") ? r.get("imgPaths") : null);
                f.addProperty("time", System.currentTimeMillis());
                arr("feedback").add(f);
                r.msg = "反馈成功";
                return JsonNull.INSTANCE;
            }
            case "about/getAbout": {
                JsonObject a = state.getAsJsonObject("about"), o = new JsonObject();
                o.addProperty("enabled", true);
                o.addProperty("key", "about");
                o.addProperty("val", s(a, "html"));
                o.addProperty("type", "html");
                o.addProperty("content", s(a, "content"));
                return o;
            }
            case "index/companyName":
                return gson.toJsonTree(s(state.getAsJsonObject("company"), "name"));
            case "position/list": {
                JsonArray out = arr("positions").deepCopy();
                withCompany(out);
                return out;
            }
            case "organization/getTopOrganization":
                for (JsonElement e : arr("organizations"))
                    if (empty(s(e.getAsJsonObject(), "parentId"))) return orgView(e.getAsJsonObject());
                throw new Fail("组织不存在");
            case "contactCategory/list": {
                JsonArray out = sorted(arr("contactCategories"), "order");
                withCompany(out);
                return out;
            }
            case "contacts/list":
                return sorted(filter(arr("contacts"), "contactCategoryId", r.get("categoryId")), "order");
            case "mailList/list":
                return sorted(filter(arr("mailList"), "userId", s(me, "id")), "groupName");
            case "mailList/save": {
                if (r.get("phone").isEmpty()) throw new Fail("请输入联系电话");
                if (r.get("name").isEmpty()) throw new Fail("请输入联系人姓名");
                JsonObject m = new JsonObject();
                m.addProperty("id", "ml" + System.currentTimeMillis() + (++seq));
                m.addProperty("userId", s(me, "id"));
                m.addProperty("name", r.get("name"));
                m.addProperty("phone", r.get("phone"));
                m.addProperty("groupName", "");
                arr("mailList").add(m);
                r.msg = "添加成功";
                return JsonNull.INSTANCE;
            }
            case "area/getProjectArea":
                return arr("areas");
            case "project/getProject":
            case "project/manageList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : arr("projects")) {
                    JsonObject p = e.getAsJsonObject();
                    if (path.equals("project/getProject") && !r.get("areaName").isEmpty() && !r.get("areaName").equals(s(p, "areaName")))
                        continue;
                    out.add(pick(p, "id", "name", "address"));
                }
                return out;
            }
            case "building/list": {
                JsonArray out = new JsonArray();
                for (JsonElement b : children(need(find(arr("projects"), "id", r.get("projectId")), "项目不存在"), "buildings")) {
                    JsonObject v = pick(b.getAsJsonObject(), "id", "name", "number");
                    v.addProperty("belongingsId", s(b.getAsJsonObject(), "id"));
                    JsonArray units = new JsonArray();
                    for (JsonElement u : children(b.getAsJsonObject(), "units")) {
                        JsonObject uv = pick(u.getAsJsonObject(), "id", "name");
                        uv.addProperty("belongingsId", s(u.getAsJsonObject(), "id"));
                        units.add(uv);
                    }
                    v.add("childrenBuilding", units);
                    out.add(v);
                }
                return out;
            }
            case "house/list": {
                JsonObject unit = null;
                for (JsonElement p : arr("projects"))
                    for (JsonElement b : children(p.getAsJsonObject(), "buildings")) {
                        JsonObject u = find(children(b.getAsJsonObject(), "units"), "id", r.get("unitBuildingId"));
                        if (u != null) unit = u;
                    }
                JsonArray out = new JsonArray();
                for (JsonElement h : children(need(unit, "单元不存在"), "houses")) out.add(houseView(h.getAsJsonObject()));
                return out;
            }
            case "house/search": {
                JsonArray out = new JsonArray();
                for (JsonElement b : children(need(find(arr("projects"), "id", r.get("projectId")), "项目不存在"), "buildings")) {
                    JsonArray units = new JsonArray();
                    for (JsonElement u : children(b.getAsJsonObject(), "units")) {
                        JsonArray houses = new JsonArray();
                        for (JsonElement h : children(u.getAsJsonObject(), "houses"))
                            if (s(h.getAsJsonObject(), "number").contains(r.get("houseNumber"))) houses.add(houseView(h.getAsJsonObject()));
                        if (houses.size() > 0) units.add(node(u.getAsJsonObject(), houses));
                    }
                    if (units.size() > 0) out.add(node(b.getAsJsonObject(), units));
                }
                return out;
            }
            case "meter/userMeterList": {
                JsonArray out = new JsonArray();
                for (JsonObject m : meters.values())
                    if ("user".equals(s(m, "infoType")) && r.get("belongingsId").equals(s(m, "belongingsId"))) out.add(meterView(m));
                return out;
            }
            case "meter/meterTypeList": {
                JsonArray out = new JsonArray();
                for (JsonElement t : sorted(arr("meterTypes"), "order"))
                    for (JsonObject m : meters.values())
                        if (r.get("infoType").equals(s(m, "infoType")) && r.get("projectId").equals(s(m, "projectId"))
                                && s(t.getAsJsonObject(), "id").equals(s(m, "meterTypeId"))) {
                            out.add(t);
                            break;
                        }
                return out;
            }
            case "meter/list": {
                JsonArray out = new JsonArray();
                for (JsonObject m : meters.values())
                    if (r.get("infoType").equals(s(m, "infoType")) && r.get("projectId").equals(s(m, "projectId"))
                            && (r.get("meterTypeId").isEmpty() || r.get("meterTypeId").equals(s(m, "meterTypeId")))) out.add(meterView(m));
                return out;
            }
            case "readMeterLog/queryLast":
                return meterView(need(meters.get(r.get("meterId")), "仪表不存在"));
            case "readMeterLog/estimateData": {
                need(meters.get(r.get("meterId")), "仪表不存在");
                List<JsonObject> log = readings(r.get("meterId"));
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR), count = 0, run = 0;
                for (JsonObject x : log) {
                    c.setTimeInMillis(x.get("time").getAsLong());
                    if ("estimate".equals(s(x, "method")) && c.get(Calendar.YEAR) == year) count++;
                    run = "estimate".equals(s(x, "method")) ? run + 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("estimateCount", count);
                o.addProperty("continuityEstimateCount", run);
                return o;
            }
            case "readMeterLog/save": {
                JsonObject m = need(meters.get(r.get("meterId")), "仪表不存在");
                double now;
                try {
                    now = Double.parseDouble(r.get("nowNum"));
                } catch (NumberFormatException e) {
                    throw new Fail("请填写正确的抄表数据");
                }
                String method = r.p.containsKey("method") ? r.get("method") : null, type = r.p.containsKey("type") ? r.get("type") : null;
                if ("total".equals(s(m, "infoType")) && !"charge".equals(type) && !"recording".equals(type)) throw new Fail("请选择抄表类型");
                if (method != null && !method.equals("real") && !method.equals("estimate")) throw new Fail("抄表方式错误");
                JsonObject img = null;
                if (!r.get("imgPaths").isEmpty()) {
                    String j = r.get("imgPaths");
                    if (!j.startsWith("{")) j = URLDecoder.decode(j, "UTF-8");
                    img = new JsonParser().parse(j).getAsJsonObject();
                }
                if (img == null && !"estimate".equals(method)) throw new Fail("请上传图片");
                JsonObject x = new JsonObject();
                x.addProperty("id", "r" + System.currentTimeMillis() + (++seq));
                x.addProperty("meterId", s(m, "id"));
                x.addProperty("nowNum", now);
                x.addProperty("method", method);
                x.addProperty("type", type);
                x.addProperty("remark", r.get("remark"));
                x.add("imgPaths", img);
                x.addProperty("userId", s(me, "id"));
                x.addProperty("time", System.currentTimeMillis());
                arr("readings").add(x);
                r.msg = "抄表成功";
                return gson.toJsonTree(x.get("id").getAsString());
            }
            case "im/getMyGroup":
            case "im/getUnJoinGroup": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : arr("groups"))
                    if (members(e.getAsJsonObject()).contains(me.get("id")) == path.equals("im/getMyGroup")) list.add(e.getAsJsonObject());
                list.sort((a, b) -> groupRank(a) - groupRank(b));
                JsonArray out = new JsonArray();
                for (JsonObject g : list) out.add(groupView(g));
                return out;
            }
            case "im/joinGroup": {
                JsonObject g = need(find(arr("groups"), "id", r.get("id")), "群组不存在");
                if (members(g).contains(me.get("id"))) throw new Fail("您已在该群组中");
                members(g).add(me.get("id").getAsString());
                r.msg = "加入成功";
                return JsonNull.INSTANCE;
            }
            case "im/getGroupInfo": {
                JsonObject g = need(find(arr("groups"), "id", r.get("groupId")), "群组不存在"), v = groupView(g);
                v.addProperty("allnum", String.valueOf(members(g).size()));
                v.remove("maxusers");
                v.remove("ownerId");
                return v;
            }
            case "im/getGroupUsers": {
                JsonObject g = need(find(arr("groups"), "id", r.get("id")), "群组不存在");
                JsonArray out = new JsonArray();
                for (JsonElement id : members(g)) {
                    JsonObject u = user(id.getAsString());
                    if (u == null) continue;
                    JsonObject v = pick(u, "id", "name", "avatar", "type");
                    v.addProperty("groupId", s(g, "id"));
                    out.add(v);
                }
                return out;
            }
            case "admin/version": {
                JsonObject v = state.getAsJsonObject("version");
                if (!r.get("code").isEmpty()) v.addProperty("code", Integer.parseInt(r.get("code")));
                if (!r.get("minCode").isEmpty()) v.addProperty("minCode", Integer.parseInt(r.get("minCode")));
                return v;
            }
            case "admin/expire": { // the session of that token, or every session of that user name, expires
                tokens.remove(r.get("token"));
                JsonObject u = find(arr("users"), "username", r.get("username"));
                if (u != null) tokens.values().removeIf(s(u, "id")::equals);
                return JsonNull.INSTANCE;
            }
            case "admin/code":
                return gson.toJsonTree(codes.get(r.get("phone")));
            case "admin/push": { // a ticket message to the user's registered device, as a JPush custom message
                JsonObject t = need(find(arr("tickets"), "id", r.get("ticketId")), "工单不存在");
                JsonObject device = need(find(arr("pushClients"), "userId", r.get("userId")), "该用户没有登记推送设备");
                JsonObject m = new JsonObject(), extras = pick(t, "type");
                extras.addProperty("ticketId", s(t, "id"));
                m.addProperty("msgId", "msg" + (++seq));
                m.addProperty("title", s(t, "title"));
                m.addProperty("message", s(t, "content"));
                m.add("extras", extras);
                pushes.computeIfAbsent(s(device, "registerId"), k -> new JsonArray()).add(m);
                return m;
            }
            case "push/poll": { // the push SDK of a device takes the messages sent to its registration id
                JsonArray out = pushes.remove(r.get("registrationId"));
                return out == null ? new JsonArray() : out;
            }
            case "ticket/list": { // flag 1: the tickets assigned to me, 0: all
                JsonArray out = new JsonArray();
                for (JsonElement e : arr("tickets"))
                    if (!"1".equals(r.get("flag")) || s(me, "id").equals(s(e.getAsJsonObject(), "userId"))) out.add(ticketView(e.getAsJsonObject()));
                return out;
            }
            case "ticket/detail":
                return ticketView(need(find(arr("tickets"), "id", r.get("ticketId")), "工单不存在"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- views and helpers

    private JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        if (!self) v.remove("imPwd");
        JsonObject org = find(arr("organizations"), "id", s(u, "department"));
        JsonObject pos = position(arr("positions"), s(u, "duty"));
        JsonObject project = find(arr("projects"), "id", s(u, "projectId"));
        v.addProperty("organizationName", org == null ? null : s(org, "name"));
        v.addProperty("positionName", pos == null ? null : s(pos, "name"));
        v.addProperty("projectName", project == null ? null : s(project, "name"));
        v.addProperty("phone", s(u, "mobile"));
        return v;
    }

    private JsonObject ticketView(JsonObject t) {
        JsonObject v = t.deepCopy(), u = user(s(t, "userId"));
        v.addProperty("userName", u == null ? null : s(u, "name"));
        return v;
    }

    private JsonObject org(String id) {
        return need(find(arr("organizations"), "id", id), "组织不存在");
    }

    private JsonObject orgView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("companyId", s(state.getAsJsonObject("company"), "id"));
        String tree = s(o, "id");
        for (JsonObject p = o; !empty(s(p, "parentId")); ) {
            p = find(arr("organizations"), "id", s(p, "parentId"));
            if (p == null) break;
            tree = s(p, "id") + "," + tree;
        }
        v.addProperty("treePath", tree);
        JsonArray members = new JsonArray();
        for (JsonElement e : arr("users"))
            if (s(o, "id").equals(s(e.getAsJsonObject(), "department"))) members.add(userView(e.getAsJsonObject(), false));
        v.add("memberList", members);
        return v;
    }

    private void addMembers(String orgId, JsonArray out) {
        for (JsonElement e : arr("users"))
            if (orgId.equals(s(e.getAsJsonObject(), "department"))) out.add(userView(e.getAsJsonObject(), false));
        for (JsonElement e : arr("organizations"))
            if (orgId.equals(s(e.getAsJsonObject(), "parentId"))) addMembers(s(e.getAsJsonObject(), "id"), out);
    }

    private static JsonObject position(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) return p;
            JsonObject c = position(children(p, "children"), id);
            if (c != null) return c;
        }
        return null;
    }

    private void withCompany(JsonArray list) {
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("companyId", s(state.getAsJsonObject("company"), "id"));
            withCompany(children(e.getAsJsonObject(), "children"));
        }
    }

    private static JsonObject houseView(JsonObject h) {
        JsonObject v = pick(h, "id", "number");
        v.addProperty("name", s(h, "number"));
        v.addProperty("belongingsId", s(h, "id"));
        return v;
    }

    private static JsonObject node(JsonObject src, JsonArray kids) {
        JsonObject v = pick(src, "id", "name");
        v.addProperty("belongingsId", s(src, "id"));
        v.add("children", kids);
        return v;
    }

    /** Flattens all meters into the index, adding projectId, buildingId, belongingsId, infoType, belongingsName. */
    private void indexMeters() {
        for (JsonElement pe : arr("projects")) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement m : children(p, "meters")) {
                JsonObject mo = m.getAsJsonObject();
                mo.addProperty("projectId", s(p, "id"));
                mo.addProperty("belongingsName", s(p, "name") + " " + s(mo, "installLocation"));
                meters.put(s(mo, "id"), mo);
            }
            for (JsonElement b : children(p, "buildings"))
                for (JsonElement u : children(b.getAsJsonObject(), "units"))
                    for (JsonElement h : children(u.getAsJsonObject(), "houses"))
                        for (JsonElement m : children(h.getAsJsonObject(), "meters")) {
                            JsonObject mo = m.getAsJsonObject();
                            mo.addProperty("projectId", s(p, "id"));
                            mo.addProperty("buildingId", s(b.getAsJsonObject(), "id"));
                            mo.addProperty("belongingsId", s(h.getAsJsonObject(), "id"));
                            mo.addProperty("infoType", "user");
                            mo.addProperty("belongingsName", s(p, "name") + s(b.getAsJsonObject(), "name")
                                    + s(u.getAsJsonObject(), "name") + s(h.getAsJsonObject(), "number") + "室");
                            meters.put(s(mo, "id"), mo);
                        }
        }
    }

    private List<JsonObject> readings(String meterId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("readings"))
            if (meterId.equals(s(e.getAsJsonObject(), "meterId"))) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        return out;
    }

    /** The meter with its last reading: nowNum, lastNum (the reading before), produceNum, readTime. */
    private JsonObject meterView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.addProperty("condition", true);
        List<JsonObject> log = readings(s(m, "id"));
        double now = 0, last = 0;
        String time = "";
        if (!log.isEmpty()) {
            JsonObject x = log.get(log.size() - 1);
            now = x.get("nowNum").getAsDouble();
            if (log.size() > 1) last = log.get(log.size() - 2).get("nowNum").getAsDouble();
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(x.get("time").getAsLong()));
        }
        v.addProperty("nowNum", now);
        v.addProperty("lastNum", last);
        v.addProperty("produceNum", Math.round((now - last) * 100) / 100.0);
        v.addProperty("readTime", time);
        return v;
    }

    private JsonObject groupView(JsonObject g) {
        JsonObject v = pick(g, "id", "name", "type", "notice");
        v.addProperty("groupId", s(g, "id"));
        v.addProperty("description", s(g, "notice"));
        v.addProperty("ownerId", s(g, "owner"));
        v.addProperty("avatar", "");
        v.addProperty("allnum", members(g).size());
        v.addProperty("maxusers", 200);
        return v;
    }

    private static int groupRank(JsonObject g) {
        int i = GROUP_ORDER.indexOf(s(g, "type"));
        return i < 0 ? GROUP_ORDER.size() : i;
    }

    private static JsonArray members(JsonObject g) {
        if (!g.has("members")) g.add("members", new JsonArray());
        return g.getAsJsonArray("members");
    }

    private JsonArray upload(Req r) throws IOException {
        String dir = r.get("path").matches("[A-Za-z0-9_-]+") ? r.get("path") : "upload";
        JsonArray out = new JsonArray();
        for (Part p : r.parts) out.add(store(p, dir));
        if (out.size() == 0) throw new Fail("请选择文件");
        r.msg = "上传成功";
        return out;
    }

    /** Saves an uploaded part under files/<dir>/ and describes it as an ImageBean / FileBean. */
    private JsonObject store(Part p, String dir) throws IOException {
        String orig = p.filename != null ? p.filename : p.name;
        int dot = orig.lastIndexOf('.');
        String ext = dot < 0 ? "" : orig.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "");
        String name = System.currentTimeMillis() + "_" + (++seq) + (ext.isEmpty() ? "" : "." + ext);
        Files.createDirectories(files.resolve(dir));
        Files.write(files.resolve(dir).resolve(name), p.data);
        JsonObject o = new JsonObject();
        o.addProperty("fileName", name);
        o.addProperty("fileExt", ext);
        o.addProperty("sourcePath", dir + "/" + name);
        o.addProperty("smallPath", dir + "/" + name);
        o.addProperty("bigPath", dir + "/" + name);
        o.addProperty("sourceFileLength", String.valueOf(p.data.length));
        return o;
    }

    /** Writes a small coloured PNG for a seeded avatar path so that files/<avatar> is served. */
    private void makeAvatar(String rel, String id) throws IOException {
        if (empty(rel)) return;
        Path f = files.resolve(rel).normalize();
        if (!f.startsWith(files) || Files.exists(f)) return;
        Files.createDirectories(f.getParent());
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x3366CC ^ (id.hashCode() * 0x9E3779B1 & 0xFFFFFF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        javax.imageio.ImageIO.write(img, "png", f.toFile());
    }

    private JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("syriria.data");
        Path p = Paths.get(prop != null ? prop : "stubs/server/data.json");
        InputStream in = Files.exists(p) ? Files.newInputStream(p) : StubServer.class.getResourceAsStream("/data.json");
        if (in == null) throw new IOException("data.json not found (set -Dsyriria.data=<path>)");
        try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(rd).getAsJsonObject();
        }
    }

    private JsonArray arr(String k) {
        if (!state.has(k)) state.add(k, new JsonArray());
        return state.getAsJsonArray(k);
    }

    private static JsonArray children(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String v) { return v == null || v.isEmpty(); }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (v != null && v.equals(s(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray filter(JsonArray a, String k, String v) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (v != null && v.equals(s(e.getAsJsonObject(), k))) out.add(e);
        return out;
    }

    private static JsonArray sorted(JsonArray a, String k) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        l.sort((x, y) -> String.valueOf(s(x.getAsJsonObject(), k)).compareTo(String.valueOf(s(y.getAsJsonObject(), k))));
        JsonArray out = new JsonArray();
        for (JsonElement e : l) out.add(e.deepCopy());
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) if (o.has(k)) v.add(k, o.get(k).deepCopy());
        return v;
    }

    private static JsonObject need(JsonObject o, String msg) {
        if (o == null) throw new Fail(msg);
        return o;
    }
}
