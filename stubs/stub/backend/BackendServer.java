// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine's
// loopback that keeps its state in memory and answers each endpoint the app calls (sign-up with a
// PIN it makes and sends by SMS, login, bearer tokens, profile, devices, history, active users,
// groups, invites, video sessions, media blobs, analytics events and the static JSON files).
// Start it with start(int, SmsGateway), or on its own with main(String[]).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {

    /** Hands an SMS to a phone: the way the PIN reaches the app. */
    public interface SmsGateway {
        void send(String phoneNumber, String text);
    }

    /** A user's record as the server keeps it. */
    public static final class User {
        public final String userId = UUID.randomUUID().toString();
        public final String msisdn;
        public final String apiSecret = randomToken();
        public final String sipSecret = randomToken();
        /** "PENDING" until its password is set, then "ACTIVE"; a "SUSPENDED" account is answered 410. */
        public String status = "PENDING";
        public String userType = "normal";
        public String locale;
        public String password;
        public String pin;
        public String priRinging = "PS";
        public String screenName;
        public boolean voicemail = true;
        /** A lite user's bundle: call minutes and days left. */
        public long bundleMinutes = 100;
        public int bundleDays = 30;
        public final Map<String, JsonObject> devices = new LinkedHashMap<>();
        public final List<JsonObject> history = new ArrayList<>();
        public final List<String> invites = new ArrayList<>();

        User(String msisdn) {
            this.msisdn = msisdn;
        }
    }

    /** A group as the server keeps it. */
    public static final class Group {
        public final String id = UUID.randomUUID().toString();
        public final String creator;
        public final String createdAt;
        public String name;
        public final List<String> participants = new ArrayList<>();
        /** Each member's own state of the group, "muted" or "active" (the default). */
        public final Map<String, String> memberStates = new LinkedHashMap<>();

        Group(String creator, String name, String createdAt) {
            this.creator = creator;
            this.name = name;
            this.createdAt = createdAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** How many devices one user may sign in on. */
    private static final int MAX_DEVICES = 10;
    /** The countries the service is offered in: upper-case ISO codes, as the app lists them. */
    private static final String[] COUNTRIES = {"AR", "BR", "CA", "CL", "CO", "CR", "EC", "ES", "GB", "GT", "IL", "MX", "NI",
            "PA", "PE", "SV", "US", "UY", "VE"};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final SmsGateway smsGateway;
    private final AtomicLong historyVersion = new AtomicLong();
    /** Communication ids are numbers, as the app expects them. */
    private final AtomicLong callIds = new AtomicLong(1000);
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Bearer tokens handed out: token to the number it stands for; {@link #expireTokens()} ends them. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> blobs = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> videoSessions = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    /** Voicemail audio by id, with the number of the user whose mailbox holds it. */
    private final Map<String, byte[]> voicemails = new LinkedHashMap<>();
    private final Map<String, String> voicemailOwners = new LinkedHashMap<>();
    /** How far the server's clock runs ahead of this machine's, in seconds. */
    private long clockSkewSeconds;
    private volatile boolean reachable = true;
    private JsonObject bootstrap = new JsonObject();
    /** The experiments file; none (404) until one is set. */
    private JsonObject experiments;
    private JsonObject appVersionInfo;

    private BackendServer(HttpServer server, SmsGateway smsGateway) {
        this.server = server;
        this.smsGateway = smsGateway;
        server.createContext("/", this::handle);
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static BackendServer start(int port, SmsGateway smsGateway) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, smsGateway);
        http.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port, (phone, text) -> System.out.println("SMS to " + phone + ": " + text));
        System.out.println("Backend stand-in listening on " + backend.getBaseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://host:port/", the address the app is pointed at. */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public synchronized User getUser(String msisdn) {
        return users.get(digits(msisdn));
    }

    /** Opens an active account for a number, with its password, as the operator provisions one. */
    public synchronized User addUser(String msisdn, String password) {
        User user = new User(digits(msisdn));
        user.password = password;
        user.status = "ACTIVE";
        users.put(user.msisdn, user);
        return user;
    }

    public synchronized List<Group> getGroups() {
        return new ArrayList<>(groups.values());
    }

    /** Opens a group as its creator does from another phone, with the members given. */
    public synchronized Group addGroup(String creator, String name, String... members) {
        Group group = new Group(digits(creator), name, formatDate(now()));
        group.participants.add(group.creator);
        for (String member : members) {
            group.participants.add(digits(member));
        }
        groups.put(group.id, group);
        return group;
    }

    /**
     * The requests received, oldest first: each with its "method", "path" and "headers" (the
     * header names as the server saw them, lower case, first value).
     */
    public synchronized List<JsonObject> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The media blob stored under an id, or null. */
    public synchronized byte[] getBlob(String id) {
        return blobs.get(id);
    }

    /** Stores media someone shared, as an upload does; returns its share address. */
    public synchronized String addBlob(byte[] data) {
        String id = UUID.randomUUID().toString();
        blobs.put(id, data);
        return getBaseUrl() + "media/" + id;
    }

    /**
     * Cuts the server off the network, or brings it back: while cut off, each connection is
     * dropped unanswered, as when the phone has no network.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** Sets how far the server's clock runs ahead of this machine's; it tells clients its time. */
    public synchronized void setClockSkew(long seconds) {
        clockSkewSeconds = seconds;
    }

    /** Ends every bearer token handed out, as their expiry does: the next call with one gets 403. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /**
     * Leaves a voicemail from a caller in a user's mailbox: the audio is kept and a voicemail record
     * whose attachment is its download address goes into the user's history. Returns the call id.
     */
    public synchronized String addVoicemail(String from, String to, byte[] audio) {
        String id = String.valueOf(voicemails.size() + 1);
        voicemails.put(id, audio);
        voicemailOwners.put(id, digits(to));
        User user = users.get(digits(to));
        JsonObject record = historyRecord(from, to, "voicemail", 102, "audio/mp4", getBaseUrl() + "voicemail?id=" + id,
                false);
        user.history.add(record);
        return record.getAsJsonObject("call_record").get("call_id").getAsString();
    }

    /** The analytics events received, each with its "path", its JSON "body" and its EVS "headers". */
    public synchronized List<JsonObject> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void setBootstrap(JsonObject strings) {
        bootstrap = strings;
    }

    public synchronized void setExperiments(JsonObject experiments) {
        this.experiments = experiments;
    }

    /**
     * Publishes an app version: the user info that login and refresh hand out carries it from now
     * on; a null version withdraws it.
     */
    public synchronized void setAppVersion(String currentVersion, String upgradeUrl, boolean mandatory) {
        if (currentVersion == null) {
            appVersionInfo = null;
            return;
        }
        appVersionInfo = new JsonObject();
        appVersionInfo.addProperty("current_version", currentVersion);
        appVersionInfo.addProperty("upgrade_url", upgradeUrl);
        appVersionInfo.addProperty("mandatory_upgrade", mandatory);
    }

    /**
     * Records a communication in the history of both ends that are users, as the service does when
     * a call, message or voicemail goes through it. Returns the call id.
     */
    public synchronized String addHistoryRecord(String from, String to, String communicationType, int serviceState,
            String body) {
        String callId = String.valueOf(callIds.incrementAndGet());
        for (User user : new User[] {users.get(digits(from)), users.get(digits(to))}) {
            if (user == null) {
                continue;
            }
            JsonObject wrapper = historyRecord(from, to, communicationType, serviceState, "text/plain", body,
                    user.msisdn.equals(digits(from)));
            wrapper.getAsJsonObject("call_record").addProperty("call_id", callId);
            user.history.add(wrapper);
        }
        return callId;
    }

    private JsonObject historyRecord(String from, String to, String communicationType, int serviceState,
            String contentType, String data, boolean read) {
        JsonObject record = new JsonObject();
        record.addProperty("call_id", String.valueOf(callIds.incrementAndGet()));
        record.addProperty("communication_type", communicationType);
        record.add("source", endpoint(from));
        record.add("destination", endpoint(to));
        record.addProperty("start_time", formatDate(now()));
        record.addProperty("end_time", formatDate(now()));
        record.addProperty("read", read);
        record.addProperty("deleted", false);
        record.addProperty("delivered", true);
        JsonObject status = new JsonObject();
        status.addProperty("service_state", serviceState);
        record.add("call_status", status);
        JsonObject wrapper = new JsonObject();
        wrapper.add("call_record", record);
        JsonArray attachments = new JsonArray();
        if (data != null) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("content_type", contentType);
            attachment.addProperty("data", data);
            attachments.add(attachment);
        }
        wrapper.add("attachments", attachments);
        bumpVersion(record);
        return wrapper;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!reachable) {
            exchange.close();
            return;
        }
        try {
            Reply reply;
            synchronized (this) {
                reply = route(exchange);
            }
            byte[] body = reply.body == null ? new byte[0] : reply.body;
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        JsonObject request = new JsonObject();
        request.addProperty("method", method);
        request.addProperty("path", path);
        JsonObject seen = new JsonObject();
        exchange.getRequestHeaders().forEach((name, values) -> seen.addProperty(name.toLowerCase(), values.get(0)));
        request.add("headers", seen);
        requests.add(request);
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);

        switch (path) {
            case "/static/environments.json":
                return json(200, environments());
            case "/static/bootstrap.json":
                return json(200, bootstrap);
            case "/static/experiments.json":
                return experiments == null ? status(404) : json(200, experiments);
            case "/users/register":
                return register(parse(text));
            case "/users/validate":
                return validate(parse(text));
            case "/users/recovery":
                return recovery(parse(text));
            case "/users/login":
                return login(exchange);
            case "/users/me/authorization":
                return authorization(exchange);
            default:
                break;
        }
        if (path.startsWith("/media/")) {
            // The share address of an uploaded image: public, as a link handed to others is.
            byte[] data = blobs.get(path.substring("/media/".length()));
            return data == null ? status(404) : new Reply(200, data, "image/jpeg");
        }
        if (path.startsWith("/config/boilerplate/")) {
            String page = path.substring("/config/boilerplate/".length());
            return new Reply(200, ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8),
                    "text/html");
        }
        if (path.startsWith("/EVS/events/")) {
            JsonObject event = new JsonObject();
            event.addProperty("path", path);
            event.add("body", parse(text));
            JsonObject headers = new JsonObject();
            for (String name : new String[] {"X-Component-Name", "X-Version-Number", "X-User-MSISDN", "X-External-Transaction-Id"}) {
                headers.addProperty(name, exchange.getRequestHeaders().getFirst(name));
            }
            event.add("headers", headers);
            events.add(event);
            return status(200);
        }
        User user = authenticated(exchange);
        if (user == null) {
            return status(403);
        }
        if ("SUSPENDED".equals(user.status)) {
            return status(410);
        }
        if (path.equals("/users/me/refresh") && upgradeRequired(exchange)) {
            return upgradeError();
        }
        if (path.equals("/StorageManager/BlobStorage")) {
            return blob(method, query, raw);
        }
        if (path.equals("/voicemail")) {
            String id = first(query, "id");
            return !user.msisdn.equals(voicemailOwners.get(id)) ? status(404)
                    : new Reply(200, voicemails.get(id), "audio/mp4");
        }
        if (path.equals("/video")) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", UUID.randomUUID().toString());
            session.addProperty("apiKey", "local");
            session.addProperty("token", randomToken());
            session.add("request", parse(text));
            videoSessions.add(session);
            return json(200, session);
        }
        if (path.startsWith("/sessions/")) {
            return status(200);
        }
        if (!path.startsWith("/users/me")) {
            return status(404);
        }
        return me(user, method, path.substring("/users/me".length()), query, text, exchange);
    }

    private Reply register(JsonObject request) {
        String msisdn = digits(string(request, "phone_number"));
        if (msisdn == null || !msisdn.matches("\\d{6,15}")) {
            return status(400);
        }
        User user = users.get(msisdn);
        if (user != null && "ACTIVE".equals(user.status)) {
            return status(409);
        }
        if (user == null) {
            user = new User(msisdn);
            users.put(msisdn, user);
        }
        user.locale = string(request, "locale");
        sendPin(user, pinLength(request));
        return json(200, new JsonObject());
    }

    private Reply recovery(JsonObject request) {
        User user = users.get(digits(string(request, "phone_number")));
        if (user == null) {
            return status(404);
        }
        sendPin(user, pinLength(request));
        // Only special subscribers are named; a normal user's answer carries no type.
        JsonObject response = new JsonObject();
        if ("lite".equals(user.userType)) {
            response.addProperty("subscriber_type", "lite");
        }
        return json(200, response);
    }

    private Reply validate(JsonObject request) {
        User user = users.get(digits(string(request, "phone_number")));
        String pin = string(request, "pin");
        if (user == null || user.pin == null || pin == null || !user.pin.equals(pin.replaceAll("\\D", ""))) {
            return status(401);
        }
        // The PIN proves the number; a new account becomes active once its password is set.
        user.pin = null;
        return json(200, userInfo(user, null));
    }

    private Reply login(HttpExchange exchange) {
        String[] credentials = basic(exchange);
        User user = credentials == null ? null : users.get(digits(credentials[0]));
        if (user == null || user.password == null || !user.password.equals(credentials[1])) {
            return status(401);
        }
        if ("SUSPENDED".equals(user.status)) {
            return status(410);
        }
        if (upgradeRequired(exchange)) {
            return upgradeError();
        }
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-Id");
        JsonObject device = user.devices.get(deviceId);
        if (device == null && user.devices.size() >= MAX_DEVICES) {
            return status(403);
        }
        if (device != null) {
            device.addProperty("logging_status", 1);
        }
        return json(200, userInfo(user, deviceId));
    }

    /**
     * Whether a mandatory upgrade is published and the app asking (its version is in its
     * User-Agent, "name/1.2.3 (...)") is older.
     */
    private boolean upgradeRequired(HttpExchange exchange) {
        if (appVersionInfo == null || !appVersionInfo.get("mandatory_upgrade").getAsBoolean()) {
            return false;
        }
        String agent = String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent"));
        String[] app = agent.replaceAll("^[^/]*/([0-9.]*).*$", "$1").split("\\.");
        String[] current = appVersionInfo.get("current_version").getAsString().split("\\.");
        for (int i = 0; i < current.length; i++) {
            int have = i < app.length && !app[i].isEmpty() ? Integer.parseInt(app[i]) : 0;
            int need = Integer.parseInt(current[i]);
            if (have != need) {
                return have < need;
            }
        }
        return false;
    }

    /** 426 with the version to upgrade to. */
    private Reply upgradeError() {
        JsonObject error = new JsonObject();
        error.add("app_version_info", appVersionInfo);
        JsonArray general = new JsonArray();
        general.add(error);
        JsonObject body = new JsonObject();
        body.add("general", general);
        return json(426, body);
    }

    private Reply authorization(HttpExchange exchange) {
        String[] credentials = basic(exchange);
        if (credentials != null) {
            for (User user : users.values()) {
                if (user.userId.equals(credentials[0]) && user.apiSecret.equals(credentials[1])) {
                    String token = randomToken();
                    tokens.put(token, user.msisdn);
                    JsonObject response = new JsonObject();
                    response.addProperty("access_token", token);
                    response.addProperty("expires_in", 3600);
                    return json(200, response);
                }
            }
        }
        return status(401);
    }

    private Reply blob(String method, Map<String, List<String>> query, byte[] raw) {
        if ("POST".equals(method)) {
            String id = UUID.randomUUID().toString();
            blobs.put(id, raw);
            Reply reply = status(201);
            reply.location = getBaseUrl() + "StorageManager/BlobStorage?blobId=" + id;
            return reply;
        }
        byte[] data = blobs.get(first(query, "blobId"));
        return data == null ? status(404) : new Reply(200, data, "image/jpeg");
    }

    private Reply me(User user, String method, String path, Map<String, List<String>> query, String text,
            HttpExchange exchange) {
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-Id");
        String[] parts = path.isEmpty() ? new String[0] : path.substring(1).split("/");
        String section = parts.length > 0 ? parts[0] : "";
        switch (section) {
            case "":
                if ("DELETE".equals(method)) {
                    users.remove(user.msisdn);
                    tokens.values().removeAll(Collections.singleton(user.msisdn));
                    return status(200);
                }
                if ("PUT".equals(method)) {
                    return updateProfile(user, parse(text));
                }
                return json(200, userJson(user, false));
            case "refresh":
                return json(200, userInfo(user, deviceId));
            case "logout":
                tokens.values().removeAll(Collections.singleton(user.msisdn));
                if (user.devices.containsKey(deviceId)) {
                    user.devices.get(deviceId).addProperty("logging_status", 0);
                }
                return status(200);
            case "devices":
                return devices(user, method, parts, text, exchange.getRequestHeaders().getFirst("User-Agent"));
            case "activeusers":
                return activeUsers(parse(text));
            case "history":
                return history(user, method, parts, query, text);
            case "contactinfo": {
                User other = parts.length > 1 ? users.get(digits(decode(parts[1]))) : null;
                JsonObject response = new JsonObject();
                response.addProperty("is_eligible", other == null || !"ACTIVE".equals(other.status));
                return json(200, response);
            }
            case "invite": {
                if (parts.length < 2) {
                    return status(404);
                }
                String to = decode(parts[1]);
                user.invites.add(to);
                JsonObject response = new JsonObject();
                response.addProperty("comm_id", addHistoryRecord(user.msisdn, to, "invite-lite", 102, text));
                return json(200, response);
            }
            case "mdcheck": {
                // The device that holds the SIM of the number receives this text by SMS.
                String message = "Your device check code is " + randomToken().substring(0, 8);
                smsGateway.send(user.msisdn, message);
                JsonObject response = new JsonObject();
                response.addProperty("body", message);
                return json(200, response);
            }
            case "groups":
                return groups(user, method, parts, parse(text));
            default:
                return status(404);
        }
    }

    private Reply updateProfile(User user, JsonObject update) {
        String oldPassword = string(update, "old_password");
        if (oldPassword != null && user.password != null && !user.password.equals(oldPassword)) {
            return status(401);
        }
        String password = string(update, "password");
        if (password != null && password.equals(user.password)) {
            return status(409);
        }
        if (password != null) {
            user.password = password;
            user.status = "ACTIVE";
        }
        if (string(update, "pri_ringing") != null) {
            user.priRinging = string(update, "pri_ringing");
        }
        if (string(update, "screen_name") != null) {
            user.screenName = string(update, "screen_name");
        }
        if (update.has("voicemail_status") && !update.get("voicemail_status").isJsonNull()) {
            user.voicemail = update.get("voicemail_status").getAsBoolean();
        }
        return json(200, userJson(user, false));
    }

    private Reply devices(User user, String method, String[] parts, String text, String agent) {
        if (parts.length < 2) {
            JsonArray list = new JsonArray();
            user.devices.values().forEach(list::add);
            return json(200, list);
        }
        String id = decode(parts[1]);
        if ("DELETE".equals(method)) {
            return status(user.devices.remove(id) == null ? 404 : 200);
        }
        JsonObject device = user.devices.computeIfAbsent(id, key -> {
            JsonObject created = new JsonObject();
            created.addProperty("device_id", key);
            created.addProperty("created_at", formatDate(now()));
            created.addProperty("logging_status", 1);
            created.addProperty("muted_status", 1);
            created.addProperty("push_missed", true);
            created.addProperty("push_voicemail", true);
            created.addProperty("push_sms", true);
            // The device's kind, as its User-Agent tells it: "app/1.0 (PM; maker; model; ...".
            created.addProperty("flags", String.valueOf(agent).replaceAll("^[^(]*\\(([^;]*);.*$", "$1"));
            return created;
        });
        for (Map.Entry<String, JsonElement> field : parse(text).entrySet()) {
            device.add(field.getKey(), field.getValue());
        }
        device.addProperty("updated_at", formatDate(now()));
        return status(200);
    }

    private Reply activeUsers(JsonObject request) {
        JsonArray active = new JsonArray();
        if (request.has("Phones") && request.get("Phones").isJsonArray()) {
            for (JsonElement phone : request.getAsJsonArray("Phones")) {
                User other = users.get(digits(phone.getAsString()));
                if (other != null && "ACTIVE".equals(other.status)) {
                    // Named as the app asked for it, which it matches exactly.
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Phone", phone.getAsString());
                    active.add(entry);
                }
            }
        }
        JsonObject response = new JsonObject();
        response.add("ActiveUsers", active);
        return json(200, response);
    }

    private Reply history(User user, String method, String[] parts, Map<String, List<String>> query, String text) {
        if ("GET".equals(method)) {
            BigInteger from = new BigInteger(firstOr(query, "from_version", "0"));
            int pageSize = Integer.parseInt(firstOr(query, "page_size", "25"));
            int page = Integer.parseInt(firstOr(query, "page_number", "1"));
            List<JsonObject> newer = new ArrayList<>();
            for (JsonObject record : user.history) {
                if (version(record).compareTo(from) > 0) {
                    newer.add(record);
                }
            }
            JsonArray pageRecords = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < newer.size() && i < page * pageSize; i++) {
                pageRecords.add(newer.get(i));
            }
            JsonObject response = new JsonObject();
            response.addProperty("total_results", newer.size());
            response.add("call_records", pageRecords);
            return json(200, response);
        }
        List<String> ids = parts.length > 1 ? Collections.singletonList(decode(parts[1]))
                : query.getOrDefault("id", null);
        boolean delete = "DELETE".equals(method);
        String status = delete ? null : string(parse(text), "status");
        for (JsonObject wrapper : user.history) {
            JsonObject record = wrapper.getAsJsonObject("call_record");
            if (ids == null || ids.contains(record.get("call_id").getAsString())) {
                if (delete) {
                    record.addProperty("deleted", true);
                } else {
                    record.addProperty("read", "read".equals(status));
                }
                bumpVersion(record);
            }
        }
        return status(200);
    }

    private Reply groups(User user, String method, String[] parts, JsonObject body) {
        if (parts.length < 2) {
            if ("POST".equals(method)) {
                Group group = new Group(user.msisdn, string(body, "name"), formatDate(now()));
                group.participants.add(user.msisdn);
                addParticipants(group, body);
                groups.put(group.id, group);
                return json(200, groupResponse(group));
            }
            JsonArray memberships = new JsonArray();
            for (Group group : groups.values()) {
                if (group.participants.contains(user.msisdn)) {
                    JsonObject membership = new JsonObject();
                    membership.addProperty("group_id", group.id);
                    membership.addProperty("group_name", group.name);
                    membership.addProperty("created_at", group.createdAt);
                    membership.addProperty("status", group.memberStates.getOrDefault(user.msisdn, "active"));
                    memberships.add(membership);
                }
            }
            return json(200, memberships);
        }
        Group group = groups.get(decode(parts[1]));
        // A member who left (status inactive) may still delete the group from their list.
        if (group == null || !group.participants.contains(user.msisdn) && !"DELETE".equals(method)) {
            return status(404);
        }
        boolean participants = parts.length > 2 && "participants".equals(parts[2]);
        if (participants && "POST".equals(method)) {
            addParticipants(group, body);
            JsonObject response = new JsonObject();
            response.add("participants", participantsJson(group));
            return json(200, response);
        }
        if (participants && "GET".equals(method)) {
            return json(200, participantsJson(group));
        }
        if (participants && "DELETE".equals(method)) {
            group.participants.remove(user.msisdn);
            if (group.participants.isEmpty()) {
                groups.remove(group.id);
            }
            return json(200, groupResponse(group));
        }
        if ("PUT".equals(method) && string(body, "name") != null) {
            group.name = string(body, "name");
        }
        if ("PUT".equals(method) && "inactive".equals(string(body, "status"))) {
            // The user leaves: no longer a member, the group is inactive for them.
            group.participants.remove(user.msisdn);
            JsonObject response = groupResponse(group);
            response.getAsJsonObject("group").addProperty("status", "inactive");
            return json(200, response);
        }
        if ("PUT".equals(method) && ("muted".equals(string(body, "status")) || "active".equals(string(body, "status")))) {
            group.memberStates.put(user.msisdn, string(body, "status"));
        }
        JsonObject response = groupResponse(group);
        response.getAsJsonObject("group").addProperty("status", group.memberStates.getOrDefault(user.msisdn, "active"));
        return json(200, response);
    }

    private void addParticipants(Group group, JsonObject body) {
        if (body.has("participants") && body.get("participants").isJsonArray()) {
            for (JsonElement participant : body.getAsJsonArray("participants")) {
                String msisdn = participant.isJsonObject() ? string(participant.getAsJsonObject(), "msisdn")
                        : participant.getAsString();
                if (msisdn != null && !group.participants.contains(digits(msisdn))) {
                    group.participants.add(digits(msisdn));
                }
            }
        }
    }

    private JsonArray participantsJson(Group group) {
        JsonArray list = new JsonArray();
        for (String msisdn : group.participants) {
            list.add(participant(msisdn));
        }
        return list;
    }

    private JsonObject participant(String msisdn) {
        JsonObject participant = new JsonObject();
        participant.addProperty("msisdn", msisdn);
        User member = users.get(digits(msisdn));
        if (member != null && member.screenName != null) {
            participant.addProperty("screen_name", member.screenName);
        }
        return participant;
    }

    private JsonObject groupResponse(Group group) {
        JsonObject info = new JsonObject();
        info.addProperty("id", group.id);
        info.addProperty("name", group.name);
        info.add("creator", participant(group.creator));
        info.addProperty("created_at", group.createdAt);
        info.addProperty("status", groups.containsKey(group.id) ? "active" : "deleted");
        info.add("participants", participantsJson(group));
        JsonObject response = new JsonObject();
        response.add("group", info);
        return response;
    }

    private JsonArray environments() {
        String base = getBaseUrl();
        JsonObject environment = new JsonObject();
        environment.addProperty("name", "local");
        environment.addProperty("gbe", base);
        environment.addProperty("evs", base);
        environment.addProperty("production", true);
        JsonObject countries = new JsonObject();
        countries.add("release", gson.toJsonTree(COUNTRIES));
        countries.add("debug", new JsonArray());
        environment.add("countries", countries);
        JsonObject media = new JsonObject();
        // Images are uploaded to the storage (stm) address and shared from base/media/<blob id>.
        media.addProperty("type", "image");
        media.addProperty("url", base + "media");
        JsonArray mediaList = new JsonArray();
        mediaList.add(media);
        environment.add("media", mediaList);
        JsonObject stm = new JsonObject();
        JsonArray stmCountries = new JsonArray();
        for (String country : COUNTRIES) {
            stmCountries.add(country.toLowerCase());
        }
        stm.add("countries", stmCountries);
        stm.addProperty("url", base);
        JsonArray stmList = new JsonArray();
        stmList.add(stm);
        environment.add("stm", stmList);
        JsonArray list = new JsonArray();
        list.add(environment);
        return list;
    }

    private JsonObject userInfo(User user, String deviceId) {
        JsonObject info = new JsonObject();
        info.add("user", userJson(user, true));
        info.add("config", config(user));
        if (deviceId != null && user.devices.containsKey(deviceId)) {
            info.add("device", user.devices.get(deviceId));
        }
        if (appVersionInfo != null) {
            info.add("app_version_info", appVersionInfo);
        }
        return info;
    }

    /** The service settings a signed-in app runs with: refresh period, limits, clock, SIP account. */
    private JsonObject config(User user) {
        String host = server.getAddress().getAddress().getHostAddress();
        JsonObject service = new JsonObject();
        service.addProperty("refresh", 300);
        service.addProperty("max_devices", MAX_DEVICES);
        service.addProperty("server_timestamp", now().getTime() / 1000);
        JsonObject cs = new JsonObject();
        cs.add("emergency_numbers", gson.toJsonTree(new String[] {"112", "911"}));
        service.add("cs", cs);
        JsonObject groupSettings = new JsonObject();
        groupSettings.addProperty("allow", true);
        groupSettings.addProperty("max_participants", 50);
        groupSettings.addProperty("domain", host);
        service.add("groups", groupSettings);
        JsonObject gcm = new JsonObject();
        gcm.addProperty("server_id", "backend-stand-in");
        service.add("gcm", gcm);
        // The service's help, terms and privacy pages (served below), which the app shows.
        JsonObject boilerplate = new JsonObject();
        boilerplate.addProperty("help", getBaseUrl() + "config/boilerplate/help/");
        boilerplate.addProperty("termsAndCond", getBaseUrl() + "config/boilerplate/termsandconds/");
        boilerplate.addProperty("dataPrivacy", getBaseUrl() + "config/boilerplate/dataprivacy/");
        service.add("boilerplate", boilerplate);
        JsonObject onNet = new JsonObject();
        onNet.addProperty("allow", true);
        onNet.addProperty("mode", 1);
        service.add("on_net", onNet);
        JsonObject sip = new JsonObject();
        sip.addProperty("username", user.msisdn);
        sip.addProperty("password", user.sipSecret);
        sip.addProperty("domain", host);
        sip.addProperty("proxy", host);
        sip.addProperty("pstn_domain", host);
        sip.addProperty("on_net_domain", host);
        sip.addProperty("lite_domain", host);
        sip.addProperty("srtp_mode", 0);
        sip.addProperty("mos_threshold", "3.2");
        JsonObject config = new JsonObject();
        config.add("service", service);
        config.add("sip", sip);
        return config;
    }

    private JsonObject userJson(User user, boolean withSecret) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.userId);
        if (withSecret) {
            json.addProperty("password", user.apiSecret);
        }
        json.addProperty("msisdn", user.msisdn);
        json.addProperty("status", user.status);
        json.addProperty("user_type", user.userType);
        json.addProperty("locale", user.locale);
        json.addProperty("pri_ringing", user.priRinging);
        json.addProperty("screen_name", user.screenName);
        json.addProperty("voicemail_status", user.voicemail);
        if ("lite".equals(user.userType)) {
            JsonObject bundle = new JsonObject();
            bundle.addProperty("call_minutes_remaining", user.bundleMinutes);
            bundle.addProperty("days_remaining", user.bundleDays);
            json.add("bundle", bundle);
        }
        return json;
    }

    private void sendPin(User user, int length) {
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < length; i++) {
            pin.append(RANDOM.nextInt(10));
        }
        user.pin = pin.toString();
        String shown = length == 6 ? user.pin.substring(0, 3) + "-" + user.pin.substring(3) : user.pin;
        smsGateway.send(user.msisdn, "Your verification code is " + shown);
    }

    private User authenticated(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String msisdn = tokens.get(header.substring("Bearer ".length()));
        return msisdn == null ? null : users.get(msisdn);
    }

    private static String[] basic(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private void bumpVersion(JsonObject record) {
        JsonObject version = new JsonObject();
        version.addProperty("value", historyVersion.incrementAndGet());
        record.add("history_version", version);
    }

    private static BigInteger version(JsonObject wrapper) {
        return wrapper.getAsJsonObject("call_record").getAsJsonObject("history_version").get("value").getAsBigInteger();
    }

    private static JsonObject endpoint(String phoneNumber) {
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("phone_number", phoneNumber);
        return endpoint;
    }

    /** A phone number as the server keys it: its digits only ("+34 600..." and "34600..." are one user). */
    private static String digits(String number) {
        return number == null ? null : number.replaceAll("\\D", "");
    }

    private static int pinLength(JsonObject request) {
        return request.has("pin_length") ? request.get("pin_length").getAsInt() : 6;
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = decode(equals < 0 ? pair : pair.substring(0, equals));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String firstOr(Map<String, List<String>> query, String key, String fallback) {
        String value = first(query, key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static String randomToken() {
        return new BigInteger(130, RANDOM).toString(32);
    }

    /** The server's clock. */
    private Date now() {
        return new Date(System.currentTimeMillis() + clockSkewSeconds * 1000);
    }

    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private Reply json(int code, JsonElement body) {
        return new Reply(code, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply status(int code) {
        return new Reply(code, null);
    }

    private static final class Reply {
        final int code;
        final byte[] body;
        String contentType = "application/json";
        String location;

        Reply(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        Reply(int code, byte[] body, String contentType) {
            this(code, body);
            this.contentType = contentType;
        }
    }
}
