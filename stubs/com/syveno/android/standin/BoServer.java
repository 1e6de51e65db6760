/*
 * The seed is read once when the server is built, and its collections are kept in memory and
 * changed in place, so requests, edit and changeArea all see each other's changes; answer,
 * requests, edit and changeArea lock the instance, so no two of them run at once across the two
 * pool threads. handle rejects bodies over 64 KiB, takes "param" from a form or a JSON body and
 * decrypts it with RSA one modulus-sized block at a time. answer then keeps the last 20 requests
 * of each route, copies the fields of nested JSON text into the request without overwriting any
 * field it already has, and picks the spec. Replies go out wrapped by ok or fail; an unknown route
 * gives 404 and any exception gives 400.
 */
package com.syveno.android.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stands in for the back-office HTTP server that the app's IXSettingHttpOperate and IXLoginHttpOperate post to.
 * Loopback only, ephemeral port, daemon threads (stop() ends it sooner). Makes its own RSA key pair: the app is
 * given publicKey() through IXConfig. Takes form posts {loginName, param} on /invokeApi/invoke (routed on the
 * decrypted "_url") and /loginApi, and the new channel's JSON posts {param} (routed on the path). Answers from
 * bo_seed.json beside this file and from what earlier calls changed. Its routes are data in the seed: "list" or
 * "one" record of a collection matched on request fields or fixed values ("where", or "filter" for those the request
 * gives), optionally setting fields from the request ("set") or to fixed values ("mark"), counting ("count") or picking
 * one field ("pick"); a "list" may be cut to one "page" and give the distinct values of fields ("kinds") or be
 * "bare" (right under "result"); "all" marks (or just counts) every match; "add" appends a record; "login", "area"
 * and "register" are handled here. A route with "by" has one such spec for each value of that request field.
 */
public class BoServer {

    private static final String SEED = "stubs/com/syveno/android/standin/bo_seed.json";
    private static final String INVOKE = "/invokeApi/invoke";
    private static final String LOGIN = "/loginApi";
    private static final int MAX_BODY = 64 * 1024;
    private static final int MAX_SEEN = 20;

    private final KeyPair keys;
    private final JsonObject db;
    private final JsonObject routes;
    private final long areaBase;
    private final List<JsonObject> areaLog = new ArrayList<>();
    private final Map<String, List<JsonObject>> seen = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "bo-standin");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer server;
    private int sessions;

    private BoServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        routes = db.remove("routes").getAsJsonObject();
        areaBase = db.getAsJsonObject("area").get("version").getAsLong();
    }

    public static BoServer start() throws Exception {
        BoServer bo = new BoServer();
        bo.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 8);
        bo.server.createContext("/", bo::handle);
        bo.server.setExecutor(bo.executor);
        // started from a daemon thread, so the server's own dispatcher thread is a daemon too
        bo.executor.submit(bo.server::start).get();
        return bo;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last decrypted requests of a route (the login route is "/loginApi"), oldest first. */
    public synchronized List<JsonObject> requests(String route) {
        return new ArrayList<>(seen.getOrDefault(route, new ArrayList<>()));
    }

    /** The back office changes the records of a seed collection (e.g. sends or withdraws "messages"). */
    public synchronized void edit(String collection, Consumer<JsonArray> change) {
        change.accept(db.getAsJsonArray(collection));
    }

    /** The back office edits a province (parentCode is the country code) or a city: op "add", "update" or "del". */
    public synchronized void changeArea(String op, long id, String code, String parentCode, String name) {
        JsonObject area = db.getAsJsonObject("area");
        long version = area.get("version").getAsLong() + 1;
        area.addProperty("version", version);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("code", code);
        for (String key : new String[]{"name", "nameCN", "nameEN", "nameTW"})
            item.addProperty(key, name);
        boolean province = parentCode.equals(area.get("countryCode").getAsString());
        JsonObject parent = first(area.getAsJsonArray("provinces"), "code", parentCode);
        JsonArray list = province ? area.getAsJsonArray("provinces") : parent == null ? null : parent.getAsJsonArray("subCountryDictParamList");
        if (list != null) {
            JsonObject old = first(list, "code", code);
            if ("del".equals(op)) {
                list.remove(old);
            } else if (old != null) {
                item.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
            } else {
                if (province)
                    item.add("subCountryDictParamList", new JsonArray());
                list.add(item);
            }
        }
        JsonObject change = flat(item, parentCode, op);
        change.addProperty("version", version);
        areaLog.add(change);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            String route = path;
            JsonObject request;
            if (path.equals(INVOKE) || path.equals(LOGIN)) {
                Map<String, String> form = new HashMap<>();
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                if (!db.get("loginName").getAsString().equals(form.get("loginName")))
                    throw new IllegalArgumentException("unknown loginName " + form.get("loginName"));
                request = decrypt(form.get("param"));
                if (path.equals(INVOKE))
                    route = URLDecoder.decode(text(request.get("_url")), "UTF-8");
            } else {
                request = decrypt(JsonParser.parseString(body).getAsJsonObject().get("param").getAsString());
            }
            answer = answer(route, request);
            if (answer == null) {
                status = 404;
                answer = fail("NO_ROUTE", route);
            }
        } catch (Exception e) {
            status = 400;
            answer = fail("BAD_REQUEST", String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private synchronized JsonElement answer(String route, JsonObject request) {
        JsonObject variants = routes.getAsJsonObject(route);
        if (variants == null)
            return null;
        List<JsonObject> last = seen.computeIfAbsent(route, k -> new ArrayList<>());
        last.add(request);
        if (last.size() > MAX_SEEN)
            last.remove(0);
        // values that are JSON objects themselves (param, codeAndVersionMap, tradeRankReq) give their fields too
        for (Map.Entry<String, JsonElement> entry : new ArrayList<>(request.entrySet())) {
            String value = text(entry.getValue());
            if (value != null && value.startsWith("{"))
                JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(e -> {
                    if (!request.has(e.getKey()))
                        request.add(e.getKey(), e.getValue());
                });
        }
        JsonObject spec = variants.has("by") ? variants.getAsJsonObject(text(request.get(variants.get("by").getAsString()))) : variants;
        if (spec == null)
            return null;
        String op = spec.get("op").getAsString();
        if (op.equals("login"))
            return login(request);
        if (op.equals("area"))
            return ok("data", area(request));
        if (op.equals("register"))
            return register(request);
        JsonArray all = db.getAsJsonArray(spec.get("of").getAsString());
        JsonObject where = spec.has("where") ? spec.getAsJsonObject("where").deepCopy() : new JsonObject();
        if (spec.has("filter"))
            spec.getAsJsonObject("filter").entrySet().forEach(e -> {
                if (text(request.get(e.getValue().getAsString())) != null)
                    where.add(e.getKey(), e.getValue());
            });
        List<JsonObject> hits = new ArrayList<>();
        if (op.equals("add")) {
            JsonObject record = new JsonObject();
            where.entrySet().forEach(e -> record.add(e.getKey(), request.get(e.getValue().getAsString())));
            all.add(record);
        }
        for (JsonElement record : all) {
            if (matches(record, where, request))
                hits.add(record.getAsJsonObject());
        }
        String as = spec.has("as") ? spec.get("as").getAsString() : "data";
        if (op.equals("list")) {
            if (spec.has("sort")) {
                String sort = spec.get("sort").getAsString();
                hits.sort((a, b) -> Double.compare(b.get(sort).getAsDouble(), a.get(sort).getAsDouble()));
            }
            JsonArray list = new JsonArray();
            hits.forEach(record -> list.add(pick(record, spec)));
            JsonObject answer = spec.has("page") ? page(list, all, spec, request) : ok(as, list);
            // the new channel's beans read the list right under "result"
            if (spec.has("bare"))
                answer.add("result", list);
            return answer;
        }
        if (op.equals("all")) {
            hits.forEach(record -> mark(record, spec));
            return ok(as, new JsonPrimitive(hits.size()));
        }
        if (hits.isEmpty())
            return fail("NOT_FOUND", route);
        JsonObject record = hits.get(op.equals("add") ? hits.size() - 1 : 0);
        if (spec.has("set"))
            spec.getAsJsonObject("set").entrySet().forEach(e -> record.add(
                    e.getKey().startsWith("@") ? text(request.get(e.getKey().substring(1))) : e.getKey(),
                    request.get(e.getValue().getAsString())));
        if (spec.has("count")) {
            String field = spec.get("count").getAsString();
            record.addProperty(field, record.has(field) ? record.get(field).getAsLong() + 1 : 1);
        }
        mark(record, spec);
        return ok(as, op.equals("add") ? new JsonPrimitive(hits.size()) : pick(record, spec));
    }

    // page "page"[0] (from 1) of "page"[1] records as {"data": [...]}, beside it the distinct values of a field of
    // the records "where" matches (all when none) for each of "kinds"
    private static JsonObject page(JsonArray list, JsonArray all, JsonObject spec, JsonObject request) {
        JsonArray fields = spec.getAsJsonArray("page");
        int size = Integer.parseInt(text(request.get(fields.get(1).getAsString())));
        int from = (Integer.parseInt(text(request.get(fields.get(0).getAsString()))) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(list.size(), from + size); i++)
            rows.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("data", rows);
        JsonObject answer = ok(spec.has("as") ? spec.get("as").getAsString() : "data", data);
        JsonObject context = answer.getAsJsonObject("result").getAsJsonObject("context");
        if (spec.has("kinds"))
            spec.getAsJsonObject("kinds").entrySet().forEach(e -> {
                JsonArray kinds = new JsonArray();
                for (JsonElement record : all) {
                    JsonElement value = record.getAsJsonObject().get(e.getValue().getAsString());
                    if (value != null && !kinds.contains(value) && (!spec.has("where") || matches(record, spec.getAsJsonObject("where"), request)))
                        kinds.add(value);
                }
                context.add(e.getKey(), kinds);
            });
        return answer;
    }

    // each "where" field equals the request field it names, or the value itself where that is not a text
    private static boolean matches(JsonElement record, JsonObject where, JsonObject request) {
        boolean match = true;
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            JsonElement value = e.getValue().getAsJsonPrimitive().isString() ? request.get(e.getValue().getAsString()) : e.getValue();
            match &= Objects.equals(text(record.getAsJsonObject().get(e.getKey())), text(value));
        }
        return match;
    }

    private static void mark(JsonObject record, JsonObject spec) {
        if (spec.has("mark"))
            spec.getAsJsonObject("mark").entrySet().forEach(e -> record.add(e.getKey(), e.getValue().deepCopy()));
    }

    private JsonElement login(JsonObject request) {
        String customerNumber = text(request.get("userId"));
        boolean union = request.has("unionId");
        String secret = union ? "unionId" : "password";
        JsonObject customer = first(db.getAsJsonArray("customers"), "customerNumber", customerNumber);
        JsonObject login = first(db.getAsJsonArray("logins"), "customerNumber", customerNumber);
        if (union == request.has("password") || customer == null || login == null || customer.has("deleted")
                || !Objects.equals(text(login.get(secret)), text(request.get(secret))))
            return fail("LOGIN_FAILED", "wrong account or password");
        JsonObject result = new JsonObject();
        result.add("result", customer.deepCopy());
        JsonObject user = new JsonObject();
        user.addProperty("code", "success");
        user.add("result", result);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", "success");
        resp.add("userId", customer.get("userId"));
        resp.addProperty("sid", "S" + (++sessions) + "-" + customerNumber);
        resp.add("companyId", request.get("companyId"));
        resp.add("headImgUrl", customer.get("headImgUrl"));
        resp.add("user", user);
        return resp;
    }

    // a new customer from the seed's template, who logs in with the email as account and the password
    private JsonElement register(JsonObject request) {
        String email = text(request.get("email"));
        JsonArray logins = db.getAsJsonArray("logins");
        JsonArray customers = db.getAsJsonArray("customers");
        if (email == null || email.isEmpty() || first(logins, "customerNumber", email) != null)
            return fail("CUSTOMER_EXISTS", "the email is registered already");
        JsonObject login = new JsonObject();
        login.addProperty("customerNumber", email);
        login.add("password", request.get("password"));
        logins.add(login);
        JsonObject customer = db.getAsJsonObject("newCustomer").deepCopy();
        customer.addProperty("customerNumber", email);
        customer.addProperty("email", email);
        customer.addProperty("userId", String.valueOf(10001 + customers.size()));
        customer.addProperty("gts2CustomerId", 70001 + customers.size());
        customer.add("registAction", request.get("registAction"));
        customer.add("entrance", request.get("entrance"));
        customers.add(customer);
        return ok("data", new JsonPrimitive(email));
    }

    // full list (totalVersion "0"): provinces holding their cities; otherwise a flat delta since the version asked
    // for, or everything flat when that version is older than the seed's
    private JsonObject area(JsonObject request) {
        JsonObject area = db.getAsJsonObject("area");
        String national = area.get("nationalCode").getAsString();
        JsonArray provinces = area.getAsJsonArray("provinces");
        JsonArray list = new JsonArray();
        if ("0".equals(text(request.get("totalVersion")))) {
            list = provinces.deepCopy();
        } else {
            long from = Long.parseLong(text(request.get(national)));
            for (JsonElement province : from < areaBase ? provinces : new JsonArray()) {
                list.add(flat(province.getAsJsonObject(), area.get("countryCode").getAsString(), "add"));
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("subCountryDictParamList"))
                    list.add(flat(city.getAsJsonObject(), text(province.getAsJsonObject().get("code")), "add"));
            }
            for (JsonObject change : areaLog)
                if (from >= areaBase && change.get("version").getAsLong() > from)
                    list.add(change);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nationalCode", national);
        data.addProperty("currentVersion", area.get("version").getAsString());
        data.add("provinceAndCityList", list);
        return data;
    }

    private JsonObject decrypt(String param) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keys.getPrivate());
        int block = ((RSAKey) keys.getPrivate()).getModulus().bitLength() / 8;
        byte[] in = Base64.getDecoder().decode(param);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block)
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY)
                throw new IOException("request too large");
        }
        return out.toString("UTF-8");
    }

    private static JsonObject flat(JsonObject item, String parentCode, String op) {
        JsonObject entry = item.deepCopy();
        entry.remove("subCountryDictParamList");
        entry.addProperty("parentCode", parentCode);
        entry.addProperty("operationState", op);
        return entry;
    }

    private static JsonObject first(JsonArray records, String field, String value) {
        for (JsonElement record : records)
            if (Objects.equals(text(record.getAsJsonObject().get(field)), value))
                return record.getAsJsonObject();
        return null;
    }

    private static JsonElement pick(JsonObject record, JsonObject spec) {
        return spec.has("pick") ? record.get(spec.get("pick").getAsString()) : record;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static JsonObject ok(String as, JsonElement data) {
        JsonObject context = new JsonObject();
        context.add(as, data == null ? JsonNull.INSTANCE : data);
        JsonObject result = new JsonObject();
        result.add("context", context);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "SUCCESS");
        envelope.addProperty("success", true);
        envelope.add("desc", JsonNull.INSTANCE);
        envelope.add("result", result);
        return envelope;
    }

    private static JsonObject fail(String code, String desc) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("success", false);
        envelope.addProperty("desc", desc);
        return envelope;
    }
}
