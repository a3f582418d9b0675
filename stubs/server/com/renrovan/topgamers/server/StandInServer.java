/*
 * The answer method takes every request in a fixed order: it reads the routes once, checks for an
 * expired userToken, hands off to Lfasr or Qiniu, finds a route, and folds the query, the body and
 * the inner json field into one sent object. A write then goes through the store method, and the
 * reply is built by shape and merge, and by answerWrite and remember. Every entry point holds the
 * instance or class lock, so mRecords, mLastSent and mMembers change on one thread at a time.
 */
package com.renrovan.topgamers.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend, which can't be had here: a plain HTTP server on loopback that
 * answers the endpoints of the app's Retrofit interfaces (commen.http.NetService and
 * TopGamerNetWork) and of HttpValue's address constants, in the app's envelope
 * {"code":200,"msg":"ok","data":...}.
 *
 * The shape of "data" comes from the Java type the interface method returns: a list, or an object
 * whose fields get default values (nested beans filled in, so the app reads no nulls). What the app
 * sends is kept in memory per endpoint group (the path without its last segment): a POST that
 * changes something stores its fields as a record (sending the same record again takes it back,
 * as follow, like and collect do; a path naming delete or cancel removes the record with the same
 * id), and later reads of the group show it: a list lists the records, an object carries the
 * fields sent last. Paths the app doesn't call get HTTP 404. Lists answer the page asked for; a
 * write's answer is the record it made, with the signed-in member (the one whose login token the
 * app sends as userToken) as its author.
 *
 * {@link #start()} starts it once per JVM and points the app's base addresses (the system
 * properties HttpValue reads) at it; the build's test settings point them at its port already.
 */
public final class StandInServer {

    public static final String[] URL_PROPERTIES = {"topgamers.http", "topgamers.h5", "topgamers.html",
            "topgamers.log", "topgamers.official", "topgamers.save_share", "topgamers.steam",
            "topgamers.steam_bind", "topgamers.burying", "topgamers.lfasr"};
    private static final String[] API_CLASSES = {"com.renrovan.topgamers.commen.http.NetService",
            "com.renrovan.topgamers.commen.http.TopGamerNetWork"};
    private static final String VALUE_CLASS = "com.renrovan.topgamers.commen.http.HttpValue";
    private static final String[] READ_WORDS = {"list", "find", "detail", "info", "get", "config",
            "check", "search", "hot", "recommend", "query", "is"};

    private static final Pattern NUMERIC_NAME = Pattern.compile(
            "(?i)(duration|time|count|num|size|id$|length|second|total|width|height|level|score|price|age|platform)");

    private static final Pattern ID_NAME = Pattern.compile("^id$|Id$|_id$");

    private static StandInServer sInstance;

    private final MockWebServer mServer = new MockWebServer();
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, List<JsonObject>> mRecords = new LinkedHashMap<>();
    private final Map<String, JsonObject> mLastSent = new LinkedHashMap<>();
    /** The members logins answered, by the token each login gave (the app sends it as userToken). */
    private final Map<String, Member> mMembers = new LinkedHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1000);
    private final Set<String> mExpiredTokens = new HashSet<>();
    private final Gson mGson = new Gson();
    private final LfasrStandIn mLfasr = new LfasrStandIn();
    private final QiniuStandIn mQiniu = new QiniuStandIn();
    private boolean mRoutesRead;
    /** The app's class loader (Robolectric's sandbox), taken from the thread that starts the server. */
    private ClassLoader mAppLoader;

    private static final class Route {
        final Pattern path;
        final Type dataType;
        /** GET or POST for an interface's endpoint; null for a constant's address. */
        String method;
        /** The path ends in a parameter ({id}): it names what it reads. */
        final boolean named;

        /** rest: a pattern after the template's path (a constant's address may have one more segment). */
        Route(String template, Type dataType, String rest) {
            this.path = Pattern.compile(template.replaceAll("\\{[^}]+}", "[^/]+").replace(".", "\\.")
                    .replace("?", "\\?") + rest);
            this.dataType = dataType;
            this.named = template.endsWith("}");
        }
    }

    /** A member as a login answered it: the names of its fields make its type; its fields now. */
    private static final class Member {
        final Set<String> type;
        final JsonObject fields;

        Member(JsonObject fields) {
            this.type = new HashSet<>(fields.keySet());
            this.fields = fields;
        }
    }

    /** Starts the server once and sets the base-address properties; returns its base URL. */
    public static synchronized String start() {
        if (sInstance == null) {
            sInstance = new StandInServer();
            sInstance.mAppLoader = Thread.currentThread().getContextClassLoader();
            try {
                sInstance.mServer.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return sInstance.answer(request);
                    }
                });
                // A loopback address already set (the build sets one for all tests, so that
                // HttpValue never holds the real hosts) fixes the port; else any free port.
                java.net.URI set = java.net.URI.create(System.getProperty("topgamers.http", "http://x/"));
                if ("127.0.0.1".equals(set.getHost()) && set.getPort() > 0) {
                    sInstance.mServer.start(java.net.InetAddress.getByName("127.0.0.1"), set.getPort());
                } else {
                    sInstance.mServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
                }
            } catch (IOException e) {
                sInstance = null;
                throw new IllegalStateException(e);
            }
        }
        String url = sInstance.mServer.url("/").toString();
        pointUploadsHere(url);
        for (String property : URL_PROPERTIES) {
            if (System.getProperty(property) == null) {
                System.setProperty(property, url);
            }
        }
        return url;
    }

    /**
     * The Qiniu SDK asks its own default zone server (AutoZone.autoZone's ucServer, a final field
     * with the library's host and no setting) for the upload hosts: it is pointed at this server,
     * which answers this server as the up host (QiniuStandIn). The SDK's usage-log upload to its
     * own host is turned off.
     */
    private static void pointUploadsHere(String url) {
        try {
            Field uc = com.qiniu.android.common.AutoZone.class.getDeclaredField("ucServer");
            uc.setAccessible(true);
            uc.set(com.qiniu.android.common.AutoZone.autoZone, url.replaceAll("/+$", ""));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.qiniu.android.collect.Config.isUpload = false;
    }

    /** The records kept for an endpoint group (the path without its last segment). */
    public static synchronized List<JsonObject> records(String group) {
        List<JsonObject> list = sInstance == null ? null : sInstance.mRecords.get(group);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** Adds a record to an endpoint group, as if the app had sent it: a test's starting data. */
    public static synchronized void put(String group, JsonObject record) {
        start();
        sInstance.mRecords.computeIfAbsent(group, k -> new ArrayList<>()).add(record);
        merge(sInstance.mLastSent.computeIfAbsent(group, k -> new JsonObject()), record);
    }

    /**
     * Keeps a record in an endpoint group as if the app had sent it (newest first, with an id and
     * a time, as the app's own posts are kept): list reads of the group list it, object reads
     * carry its fields.
     */
    public static synchronized void keep(String group, JsonObject record) {
        start();
        sInstance.store(group, "", record);
    }

    /** Ends a session: the app's requests sent with this userToken are answered with code 301. */
    public static synchronized void expire(String userToken) {
        start();
        sInstance.mExpiredTokens.add(userToken);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        readRoutes();
        if (mExpiredTokens.contains(request.getHeader("userToken"))) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody("{\"code\":301,\"msg\":\"登录已过期\",\"data\":null}");
        }
        String path = request.getPath();
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        path = path.replaceAll("^/+", "");
        if (LfasrStandIn.handles(path)) {
            return mLfasr.answer(path, request);
        }
        if (QiniuStandIn.handles(path, request.getMethod())) {
            JsonObject params = new JsonObject();
            addParams(params, query);
            return mQiniu.answer(path, params, request);
        }
        Route route = find(path, request.getMethod());
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"not found\"}");
        }
        JsonObject sent = new JsonObject();
        addParams(sent, query);
        String body = request.getBody().readUtf8();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                sent.add(e.getKey(), e.getValue());
            }
        } else if (body.contains("=") && !body.contains("\r\n")) {
            addParams(sent, body);
        }
        // a write sent as one JSON text in the form field "json": its fields are read too
        JsonElement inner = sent.has("json") ? parse(sent.get("json").getAsString()) : null;
        if (inner != null && inner.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : inner.getAsJsonObject().entrySet()) {
                if (!sent.has(e.getKey())) {
                    sent.add(e.getKey(), e.getValue());
                }
            }
        }
        // the signed-in member, known by the token its login was given
        Member me = mMembers.get(request.getHeader("userToken"));
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        String group = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : path;
        boolean isList = isList(route.dataType) || (route.dataType == null && last.contains("list"));
        boolean write = "POST".equals(request.getMethod()) && !isList && !isRead(last);
        JsonObject made = write ? store(group, last, sent) : null;
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("msg", "ok");
        JsonElement data;
        if (write && (route.method == null || raw(route.dataType) == Object.class)) {
            // a write to one of HttpValue's addresses (a raw call, no answer type), or one whose
            // answer type is a bare Object: the app counts an answer without data as done
            data = null;
        } else if (isList) {
            JsonArray array = new JsonArray();
            List<JsonObject> records = records(group);
            // the page asked for: pageNo with length (or pageCount), or the entries after last_id
            // (or lastId)
            int size = number(sent, "length", "pageCount");
            int page = number(sent, "pageNo");
            int after = number(sent, "last_id", "lastId");
            int from = page > 1 && size > 0 ? (page - 1) * size : 0;
            for (int i = 0; after != 0 && i <= records.size(); i++) {
                from = i;
                if (i < records.size() && records.get(i).has("id")
                        && String.valueOf(after).equals(records.get(i).get("id").getAsString())) {
                    from = i + 1;
                    break;
                }
            }
            boolean first = from == 0 && after == 0;
            records = records.subList(Math.min(from, records.size()),
                    size > 0 ? Math.min(from + size, records.size()) : records.size());
            if (records.isEmpty() && first && !carriesPayload(elementType(route.dataType))) {
                // Nothing sent yet: a few generated items of the list's type, numbered 1 to 3.
                for (int i = 1; i <= 3; i++) {
                    array.add(shape(elementType(route.dataType), 0, i));
                }
            }
            for (JsonObject record : records) {
                JsonElement item = shape(elementType(route.dataType), 0, 0);
                if (item.isJsonObject()) {
                    merge(item.getAsJsonObject(), record);
                    array.add(item);
                } else {
                    array.add(record);
                }
            }
            data = array;
        } else {
            data = shape(route.dataType, 0, 0);
            if (data.isJsonObject()) {
                JsonObject object = data.getAsJsonObject();
                Set<String> fields = new HashSet<>(object.keySet());
                JsonObject kept = mLastSent.get(group);
                if (kept != null) {
                    merge(object, kept);
                }
                merge(object, sent);
                if (write) {
                    answerWrite(object, fields, sent, made, me);
                }
                if (me != null && (write ? isMember(fields, me)
                        : route.named && me.fields.has("id") && path.endsWith("/" + me.fields.get("id").getAsString()))) {
                    // the member's own type written (its change), or a read naming the member
                    if (write) {
                        merge(me.fields, sent);
                    }
                    merge(object, me.fields);
                }
                remember(object);
            }
        }
        if (data != null) {
            envelope.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(mGson.toJson(envelope));
    }

    /** Stores what a write sent; returns the record it made, or null when it took one back. */
    private JsonObject store(String group, String last, JsonObject sent) {
        mLastSent.computeIfAbsent(group, k -> new JsonObject());
        merge(mLastSent.get(group), sent);
        List<JsonObject> list = mRecords.computeIfAbsent(group, k -> new ArrayList<>());
        if (last.contains("del") || last.contains("cancel") || last.contains("remove")) {
            JsonElement id = sent.get("id");
            list.removeIf(r -> id != null && id.equals(r.get("id")));
            return null;
        }
        for (JsonObject record : list) {
            JsonObject copy = record.deepCopy();
            copy.remove("createTime");
            if (!sent.has("id")) {
                copy.remove("id");
            }
            if (copy.equals(sent)) {
                list.remove(record);
                return null;
            }
        }
        JsonObject record = sent.deepCopy();
        if (!record.has("id")) {
            record.addProperty("id", mNextId.incrementAndGet());
        }
        record.addProperty("createTime", System.currentTimeMillis());
        list.add(0, record);
        return record;
    }

    /**
     * A write's answer is what it made as the app reads it: a value sent under a name one letter
     * off a text field of the answer's type goes to that field, the record made gives its id, and
     * the signed-in member is its author (a member field, and memberX fields from the member's
     * field X, or the one ending in X).
     */
    private static void answerWrite(JsonObject object, Set<String> fields, JsonObject sent, JsonObject made, Member me) {
        for (String name : sent.keySet()) {
            for (String field : fields) {
                if (!fields.contains(name) && !sent.has(field) && oneLetterOff(name, field)
                        && object.get(field).isJsonPrimitive() && object.get(field).getAsJsonPrimitive().isString()) {
                    object.add(field, sent.get(name));
                }
            }
        }
        if (made != null) {
            JsonObject id = new JsonObject();
            id.add("id", made.get("id"));
            merge(object, id);
        }
        if (me == null || isMember(fields, me)) {
            return;
        }
        JsonObject author = new JsonObject();
        for (String field : fields) {
            if (field.equals("member") && object.get(field).isJsonObject()) {
                merge(object.getAsJsonObject(field), me.fields);
            } else if (field.startsWith("member") && field.length() > 6) {
                String part = field.substring(6).toLowerCase();
                for (String name : me.fields.keySet()) {
                    if (name.equalsIgnoreCase(part) || !author.has(field) && name.toLowerCase().endsWith(part)) {
                        author.add(field, me.fields.get(name));
                    }
                }
            }
        }
        merge(object, author);
    }

    /**
     * An answer type that is the member's own record: it holds what names the member (each of the
     * member's id fields) and names no member as its author (member, memberX), as a comment or a
     * message does.
     */
    private static boolean isMember(Set<String> fields, Member me) {
        for (String name : me.type) {
            if (ID_NAME.matcher(name).find() && !fields.contains(name)) {
                return false;
            }
        }
        for (String field : fields) {
            if (field.startsWith("member")) {
                return false;
            }
        }
        return true;
    }

    /** An answer giving a login token: its member (JSON text) is known by that token from now on. */
    private void remember(JsonObject answer) {
        JsonElement token = answer.get("loginToken");
        JsonElement member = answer.get("member");
        member = member != null && member.isJsonPrimitive() ? parse(member.getAsString()) : null;
        if (token != null && token.isJsonPrimitive() && !token.getAsString().isEmpty()
                && member != null && member.isJsonObject()) {
            mMembers.putIfAbsent(token.getAsString(), new Member(member.getAsJsonObject()));
        }
    }

    private static boolean oneLetterOff(String a, String b) {
        int diff = 0;
        for (int i = 0; a.length() == b.length() && i < a.length(); i++) {
            diff += a.charAt(i) == b.charAt(i) ? 0 : 1;
        }
        return a.length() == b.length() && diff == 1;
    }

    private static int number(JsonObject sent, String... names) {
        for (String name : names) {
            try {
                return Integer.parseInt(sent.get(name).getAsString());
            } catch (RuntimeException e) {
                // not sent, or not a number
            }
        }
        return 0;
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * An entry with a text field "data" carries another JSON text in it (as the envelope's own
     * data), whose kind only the app knows: the stand-in can't make up such entries.
     */
    private static boolean carriesPayload(Type type) {
        for (Class<?> c = raw(type); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("data") && f.getType() == String.class) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isRead(String last) {
        for (String word : READ_WORDS) {
            if (last.startsWith(word) || last.endsWith(word)) {
                return true;
            }
        }
        return false;
    }

    /** The route for a path, one of the request's method first (a GET and a POST can share a path). */
    private Route find(String path, String method) {
        for (Route route : mRoutes) {
            if (route.path.matcher(path).matches() && method.equals(route.method)) {
                return route;
            }
        }
        for (Route route : mRoutes) {
            if (route.path.matcher(path).matches()) {
                return route;
            }
        }
        return null;
    }

    /** Reads the routes from the app's own interfaces and constants, on the first request. */
    private void readRoutes() {
        if (mRoutesRead) {
            return;
        }
        mRoutesRead = true;
        ClassLoader loader = mAppLoader;
        for (String name : API_CLASSES) {
            try {
                for (Method method : Class.forName(name, false, loader).getMethods()) {
                    String template = template(method);
                    if (template != null) {
                        Route route = new Route(template.replaceAll("^/+", ""), dataType(method.getGenericReturnType()), "");
                        for (java.lang.annotation.Annotation a : method.getAnnotations()) {
                            if (a.annotationType().getSimpleName().equals("GET")) {
                                route.method = "GET";
                            }
                        }
                        route.method = route.method == null ? "POST" : route.method;
                        mRoutes.add(route);
                    }
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // that interface is not part of this build
            }
        }
        try {
            String base = System.getProperty("topgamers.http");
            for (Field field : Class.forName(VALUE_CLASS, true, loader).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    field.setAccessible(true);
                    String value = (String) field.get(null);
                    if (value != null && base != null && value.startsWith(base) && value.length() > base.length()) {
                        String path = value.substring(base.length()).replaceAll("[/?]+$", "");
                        mRoutes.add(new Route(path, null, "(/[^/]*)?"));
                    }
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // no constants to add
        }
    }

    private static String template(Method method) {
        for (java.lang.annotation.Annotation a : method.getAnnotations()) {
            String type = a.annotationType().getSimpleName();
            if (type.equals("GET") || type.equals("POST")) {
                try {
                    return (String) a.annotationType().getMethod("value").invoke(a);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Observable<BaseRespose<T>> gives T; a type without a data field gives null. */
    private static Type dataType(Type type) {
        while (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (hasField(raw, "data")) {
                return p.getActualTypeArguments()[0];
            }
            type = p.getActualTypeArguments()[0];
        }
        return null;
    }

    private static boolean hasField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isList(Type type) {
        Class<?> raw = raw(type);
        return raw != null && (Collection.class.isAssignableFrom(raw) || raw.isArray());
    }

    private static Type elementType(Type type) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        Class<?> raw = raw(type);
        return raw != null && raw.isArray() ? raw.getComponentType() : Object.class;
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    /**
     * A JSON value with the type's shape, beans field by field: with n 0 the defaults (0, "",
     * false), else generated values (numbers n, strings "name n").
     */
    private JsonElement shape(Type type, int depth, int n) {
        return shape(type, depth, n, "");
    }

    private JsonElement shape(Type type, int depth, int n, String name) {
        Class<?> raw = raw(type);
        if (raw == null || raw == Object.class) {
            return new JsonObject();
        }
        if (raw == String.class) {
            // names that hold a number (times, counts, ids, sizes) get just the number
            boolean numeric = NUMERIC_NAME.matcher(name).find();
            return new JsonPrimitive(n == 0 ? "" : numeric ? String.valueOf(n) : name + " " + n);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return new JsonPrimitive(false);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return new JsonPrimitive(n);
        }
        if (isList(type) || Map.class.isAssignableFrom(raw)) {
            return Map.class.isAssignableFrom(raw) ? new JsonObject() : new JsonArray();
        }
        JsonObject object = new JsonObject();
        if (depth > 3 || raw.getName().startsWith("java.") || raw.getName().startsWith("android.")) {
            return object;
        }
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || object.has(f.getName()) || f.getName().startsWith("this$")) {
                    continue;
                }
                object.add(f.getName(), shape(f.getGenericType(), depth + 1, n, f.getName()));
            }
        }
        return object;
    }

    /** Copies the sent values into the object, as the type of the field already there. */
    private static void merge(JsonObject target, JsonObject values) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            JsonElement old = target.get(e.getKey());
            JsonElement value = e.getValue();
            if (old != null && old.isJsonPrimitive() && value.isJsonPrimitive()) {
                JsonPrimitive o = old.getAsJsonPrimitive();
                String s = value.getAsString();
                try {
                    if (o.isNumber()) {
                        value = new JsonPrimitive(s.contains(".") ? (Number) Double.parseDouble(s) : (Number) Long.parseLong(s));
                    } else if (o.isBoolean()) {
                        value = new JsonPrimitive("1".equals(s) || Boolean.parseBoolean(s));
                    }
                } catch (NumberFormatException ex) {
                    continue;
                }
            } else if (old != null && !old.isJsonPrimitive() && value.isJsonPrimitive()) {
                continue;
            }
            target.add(e.getKey(), value);
        }
    }

    private static void addParams(JsonObject into, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!key.isEmpty()) {
                into.addProperty(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }
}
