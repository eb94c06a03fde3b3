/*
 * BackendServer: a small working replacement of the app's REST backend, for the tests and the start
 * command. The real backend cannot be had; this one answers every call the app's client makes
 * (remote.service.client.ApiClient with AutomobilistaApi, NotificationApi and AppApi), on the same
 * paths and verbs, from its own state.
 *
 * - State: users, tokens, vehicles, QR codes, deadlines, bookings, notifications, promotions,
 *   documents, roadside assistance cards and requests, companies and their free slots, seeded from
 *   stubs/server/data.json when the server is built and changed by the calls. Every answer is
 *   computed from that state and the request.
 * - The token travels as "Authorization: Bearer <token>"; an unknown token gets 401.
 * - Errors: {"error":{"code":N,"message":"...","errors":[{"reason":"..."}]}} with status N.
 * - Payment: every user starts unpaid and only an in-process call, setPaid(username, true), changes
 *   that (no HTTP route does). While unpaid, GET /users/me answers 403 (SplashActivity's payment
 *   gate) and POST /login answers 402 with the same message (LoginActivity shows it; it reads 403
 *   as a forced password change).
 * - 409 only for registering an e-mail that exists (the app reads 409 as that); other conflicts
 *   answer 422, which the screens show as the server's message.
 * - Version check: GET /version/check?version=x.y.z answers {"checkVersion": x.y.z >= minVersion}.
 * - Cacheable answers carry ts (ms) and aging (s).
 *
 * Start from a test with new BackendServer(port).start() and stop(); or run it by itself:
 *   java -cp gson.jar:zxing-core.jar:<classes> stubs.server.BackendServer [port] [data.json]
 * (port 8089 by default). It depends on Gson and ZXing core only, not on the app's classes.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    static final int AUTH_NONE = 0;
    static final int AUTH_OPTIONAL = 1;
    static final int AUTH_REQUIRED = 2;

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final Pattern TODAY = Pattern.compile("today([+-]\\d+)d(?:T(\\d\\d):(\\d\\d))?");
    static final Pattern PLATE = Pattern.compile("[A-Z0-9]{5,8}");
    static final String PAYMENT_REQUIRED = "Abbonamento non attivo: completa il pagamento per usare l'app";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final List<Route> routes = new ArrayList<>();
    final Map<String, Boolean> paid = new HashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    final Random random = new Random(42);

    final int requestedPort;
    final JsonObject data;
    HttpServer http;
    ExecutorService executor;
    long nextId = 9000;

    public BackendServer(int port) throws IOException {
        this(port, defaultDataFile());
    }

    public BackendServer(int port, Path dataFile) throws IOException {
        this.requestedPort = port;
        this.data = (JsonObject) expandDates(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        addRoutes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = args.length > 1 ? new BackendServer(port, Paths.get(args[1])) : new BackendServer(port);
        server.start();
        System.out.println("Backend replacement listening on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- start, stop, in-process calls

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The payment state of a user: the only way to change it. */
    public synchronized void setPaid(String username, boolean isPaid) {
        paid.put(username, isPaid);
    }

    public synchronized boolean isPaid(String username) {
        return Boolean.TRUE.equals(paid.get(username));
    }

    /** The lowest app version the version check accepts. */
    public synchronized void setMinVersion(String version) {
        data.addProperty("minVersion", version);
    }

    /** Mails the server has sent (password recovery, messages, invitations), oldest first. */
    public synchronized List<JsonObject> outbox() {
        return new ArrayList<>(outbox);
    }

    /** Copies of a user's stored items of one list ("notifications", "promotions", ...), in stored order. */
    public synchronized List<JsonObject> items(String list, String username) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (username.equals(str(element.getAsJsonObject(), "username"))) {
                own.add(element.getAsJsonObject().deepCopy());
            }
        }
        return own;
    }

    static Path defaultDataFile() {
        String configured = System.getProperty("stubs.server.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data.json");
            if (Files.exists(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data.json");
    }

    // ---------------------------------------------------------------- routes (paths and verbs)

    void addRoutes() {
        route("GET", "version/check", AUTH_NONE, this::checkVersion);
        // user and session
        route("POST", "login", AUTH_NONE, this::login);
        route("POST", "users", AUTH_OPTIONAL, this::addUserInfo);
        route("GET", "users/me", AUTH_REQUIRED, this::getAnagrafica);
        route("DELETE", "users/me", AUTH_REQUIRED, this::deleteAccount);
        route("PUT", "users/me/password", AUTH_REQUIRED, this::changePassword);
        route("POST", "logout", AUTH_REQUIRED, this::logout);
        route("POST", "password/recover", AUTH_NONE, this::recoverPassword);
        route("PUT", "users/me/promotions", AUTH_REQUIRED, this::enablePromo);
        route("GET", "config", AUTH_NONE, this::getConfigApp);
        route("GET", "faqs", AUTH_NONE, this::getFaqs);
        route("GET", "comuni", AUTH_NONE, this::getListaComuni);
        route("POST", "messages", AUTH_REQUIRED, this::sendEmail);
        route("POST", "invitations", AUTH_REQUIRED, this::suggestYap);
        // privacy
        route("GET", "privacy", AUTH_OPTIONAL, this::getPrivacyConsents);
        route("PUT", "privacy", AUTH_REQUIRED, this::savePrivacyConsent);
        // QR codes and vehicles
        route("GET", "qrcodes/pin/{pin}", AUTH_OPTIONAL, this::getQrCodeFromPin);
        route("GET", "qrcodes/{qrCode}", AUTH_OPTIONAL, this::getQrCode);
        route("POST", "users/me/qrcode", AUTH_REQUIRED, this::updateUserProfile);
        route("POST", "users/me/vehicles", AUTH_REQUIRED, this::addVehicle);
        route("DELETE", "users/me/vehicles/{key}", AUTH_REQUIRED, this::removeVehicle);
        route("GET", "users/me/vehicles/{key}/transfer", AUTH_REQUIRED, this::getQrCodeForTransfer);
        route("GET", "users/me/vehicles/{key}/assistance", AUTH_REQUIRED, this::getRoadsideAssistanceInfo);
        route("POST", "users/me/vehicles/{key}/assistance", AUTH_REQUIRED, this::sendRoadsideAssistanceRequest);
        route("GET", "users/me/associations", AUTH_REQUIRED, this::getContextAssociations);
        route("PUT", "users/me/associations", AUTH_REQUIRED, this::setServicesAssociations);
        route("GET", "companies/parents", AUTH_REQUIRED, this::getParentCompaniesForContext);
        // companies and bookings
        route("GET", "companies", AUTH_NONE, this::getCompanies);
        route("GET", "users/me/companies", AUTH_REQUIRED, this::getCompany);
        route("GET", "interventi", AUTH_REQUIRED, this::getInterventi);
        route("GET", "slots", AUTH_REQUIRED, this::getFreeSlots);
        route("POST", "bookings", AUTH_REQUIRED, this::saveReservation);
        route("PUT", "bookings", AUTH_REQUIRED, this::updateReservation);
        route("DELETE", "bookings", AUTH_REQUIRED, this::cancelReservation);
        route("GET", "bookings", AUTH_REQUIRED, this::exportBooking);
        // deadlines
        route("GET", "deadlines", AUTH_REQUIRED, this::getDeadlines);
        route("POST", "deadlines", AUTH_REQUIRED, this::addDeadlineUser);
        route("DELETE", "deadlines", AUTH_REQUIRED, this::deleteDeadline);
        // notifications and promotions
        route("GET", "notifications", AUTH_REQUIRED, this::getNotificationsList);
        route("POST", "notifications/bulk", AUTH_REQUIRED, this::updateNotifications);
        route("POST", "notifications/answers", AUTH_REQUIRED, this::sendNotificationAnswer);
        route("GET", "notifications/{id}", AUTH_REQUIRED, this::getNotification);
        route("POST", "notifications/{id}/read", AUTH_REQUIRED, this::readNotification);
        route("DELETE", "notifications/{id}", AUTH_REQUIRED, this::deleteNotification);
        route("GET", "promotions", AUTH_REQUIRED, this::getPromotions);
        route("POST", "promotions/bulk", AUTH_REQUIRED, this::updatePromotions);
        route("GET", "promotions/{id}", AUTH_REQUIRED, this::getPromotion);
        route("POST", "promotions/{id}/read", AUTH_REQUIRED, this::readPromotion);
        route("DELETE", "promotions/{id}", AUTH_REQUIRED, this::deletePromotion);
        // archive and files
        route("GET", "documents", AUTH_REQUIRED, this::getDocumentsList);
        route("GET", "documents/export", AUTH_REQUIRED, this::exportDocuments);
        route("GET", "revisions", AUTH_REQUIRED, this::getRevisions);
        route("GET", "files/{id}", AUTH_NONE, this::downloadFile);
        route("GET", "logos/{id}", AUTH_NONE, this::logo);
    }

    // ---------------------------------------------------------------- HTTP frame

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final int auth;
        final Handler handler;

        Route(String method, String path, int auth, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    static final class Req {
        String method;
        Map<String, String> vars;
        Map<String, String> query = new HashMap<>();
        JsonElement body;
        String token;
        JsonObject user;
        String baseUrl;

        JsonObject bodyObject() {
            if (body == null || body.isJsonNull()) {
                return new JsonObject();
            }
            if (!body.isJsonObject()) {
                throw new ApiError(400, "badRequest", "Richiesta non valida");
            }
            return body.getAsJsonObject();
        }

        String param(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        Integer intParam(String name) {
            String value = param(name);
            try {
                return value == null ? null : Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "badRequest", "Parametro non valido: " + name);
            }
        }

        Long longParam(String name) {
            String value = param(name);
            try {
                return value == null ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "badRequest", "Parametro non valido: " + name);
            }
        }

        Double doubleParam(String name) {
            String value = param(name);
            try {
                return value == null ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "badRequest", "Parametro non valido: " + name);
            }
        }

        String username() {
            return user.get("username").getAsString();
        }
    }

    /** An error answer: status, reason and an Italian message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String reason;

        ApiError(int status, String reason, String message) {
            super(message);
            this.status = status;
            this.reason = reason;
        }
    }

    /** A non-JSON answer (files, images). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    void route(String method, String path, int auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    void serve(HttpExchange exchange) throws IOException {
        int status;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes = null;
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            Object result = dispatch(exchange);
            if (result == null) {
                status = 204;
            } else if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = 200;
                contentType = raw.contentType;
                bytes = raw.bytes;
                headers.putAll(raw.headers);
            } else {
                status = 200;
                bytes = gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            bytes = errorBody(e.status, e.reason, e.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException | UnsupportedOperationException | NumberFormatException e) {
            status = 400;
            bytes = errorBody(400, "badRequest", "Richiesta non valida");
        } catch (Exception e) {
            status = 500;
            bytes = errorBody(500, "internalError", "Errore interno del server");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    Object dispatch(HttpExchange exchange) throws Exception {
        Req req = new Req();
        req.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        List<String> segments = new ArrayList<>();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                req.query.put(name, value);
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            req.body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            String token = authorization.substring("Bearer ".length()).trim();
            req.token = token.isEmpty() ? null : token;
        }

        String[] path = segments.toArray(new String[0]);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(path);
            if (vars == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(req.method)) {
                continue;
            }
            req.vars = vars;
            synchronized (this) {
                if (req.token != null) {
                    JsonElement username = data.getAsJsonObject("tokens").get(req.token);
                    req.user = username == null ? null : findUser(username.getAsString());
                    if (req.user == null) {
                        throw new ApiError(401, "unauthorized", "Sessione scaduta: accedi di nuovo");
                    }
                } else if (route.auth == AUTH_REQUIRED) {
                    throw new ApiError(401, "unauthorized", "Accesso richiesto");
                }
                return route.handler.handle(req);
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "methodNotAllowed", "Metodo non consentito");
        }
        throw new ApiError(404, "notFound", "Risorsa non trovata");
    }

    byte[] errorBody(int status, String reason, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("reason", reason);
        errors.add(first);
        error.add("errors", errors);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- version check

    Object checkVersion(Req req) {
        String version = req.param("version");
        if (version == null) {
            throw new ApiError(400, "badRequest", "Versione mancante");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("checkVersion", compareVersions(version, data.get("minVersion").getAsString()) >= 0);
        return answer;
    }

    static int compareVersions(String version, String other) {
        String[] left = version.split("\\.");
        String[] right = other.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int leftNumber = i < left.length ? leadingNumber(left[i]) : 0;
            int rightNumber = i < right.length ? leadingNumber(right[i]) : 0;
            if (leftNumber != rightNumber) {
                return Integer.compare(leftNumber, rightNumber);
            }
        }
        return 0;
    }

    static int leadingNumber(String part) {
        Matcher matcher = Pattern.compile("^\\d+").matcher(part.trim());
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }

    // ---------------------------------------------------------------- user and session

    Object login(Req req) {
        JsonObject body = req.bodyObject();
        String username = str(body, "username");
        String password = str(body, "password");
        JsonObject user = username == null ? null : findUser(username.trim());
        if (user == null || password == null || !md5(password).equals(str(user, "password"))) {
            throw new ApiError(401, "unauthorized", "Username o password non validi");
        }
        if (!isPaid(str(user, "username"))) {
            throw new ApiError(402, "paymentRequired", PAYMENT_REQUIRED);
        }
        return loginResponse(req, user, newToken(str(user, "username")));
    }

    Object addUserInfo(Req req) {
        JsonObject body = req.bodyObject();
        if (req.user == null) {
            String username = str(body, "username");
            String password = str(body, "password");
            if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
                throw new ApiError(400, "badRequest", "Email e password sono obbligatorie");
            }
            username = username.trim();
            if (findUser(username) != null) {
                throw new ApiError(409, "conflict", "Utente già registrato");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("password", md5(password));
            user.addProperty("network", data.get("defaultNetwork").getAsInt());
            user.addProperty("obbligoCambioPwd", false);
            user.addProperty("promozioniAttive", false);
            user.addProperty("listaConsorziati", false);
            user.add("privacy", new JsonObject());
            user.add("veicoli", new JsonArray());
            user.add("listaParentCompany", new JsonArray());
            user.add("serviziSoccorsoStradale", new JsonArray());
            copyProfile(body, user);
            data.getAsJsonArray("users").add(user);
            return loginResponse(req, user, newToken(username));
        }
        copyProfile(body, req.user);
        return loginResponse(req, req.user, req.token);
    }

    static final String[] PROFILE_FIELDS = {"nome", "cognome", "societa", "telCell", "telFisso", "indirizzo", "cap", "comune",
            "provincia", "regione", "codiceFiscale", "partitaIva", "numeroPatente", "categoriaPatente", "abilitazioneA",
            "dataNascita", "dataRilascioPatente", "dataScadenzaPatente", "idDevice", "idFirebase", "deviceType", "confermePrivacy"};

    static void copyProfile(JsonObject from, JsonObject user) {
        for (String field : PROFILE_FIELDS) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                user.add(field, from.get(field));
            }
        }
    }

    Object getAnagrafica(Req req) {
        if (!isPaid(req.username())) {
            throw new ApiError(403, "paymentRequired", PAYMENT_REQUIRED);
        }
        return userModel(req, req.user);
    }

    Object changePassword(Req req) {
        String password = str(req.bodyObject(), "password");
        if (password == null || password.isEmpty()) {
            throw new ApiError(400, "badRequest", "La nuova password è obbligatoria");
        }
        req.user.addProperty("password", md5(password));
        req.user.addProperty("obbligoCambioPwd", false);
        return loginResponse(req, req.user, req.token);
    }

    Object logout(Req req) {
        data.getAsJsonObject("tokens").remove(req.token);
        return null;
    }

    Object recoverPassword(Req req) {
        String username = str(req.bodyObject(), "username");
        JsonObject user = username == null ? null : findUser(username.trim());
        if (user == null) {
            throw new ApiError(404, "notFound", "Nessun utente registrato con questa email");
        }
        StringBuilder temporary = new StringBuilder();
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            temporary.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        user.addProperty("password", md5(temporary.toString()));
        user.addProperty("obbligoCambioPwd", true);
        mail(str(user, "username"), "Recupero password", "La tua password temporanea è: " + temporary, temporary.toString());
        return null;
    }

    Object deleteAccount(Req req) {
        String username = req.username();
        data.getAsJsonArray("users").remove(req.user);
        JsonObject tokens = data.getAsJsonObject("tokens");
        for (String token : new ArrayList<>(tokens.keySet())) {
            if (tokens.get(token).getAsString().equals(username)) {
                tokens.remove(token);
            }
        }
        for (String list : new String[]{"deadlines", "bookings", "notifications", "promotions"}) {
            removeWhere(data.getAsJsonArray(list), item -> username.equals(str(item, "username")));
        }
        paid.remove(username);
        return null;
    }

    Object enablePromo(Req req) {
        JsonElement enable = req.bodyObject().get("enable");
        if (enable == null || enable.isJsonNull()) {
            throw new ApiError(400, "badRequest", "Valore mancante");
        }
        req.user.addProperty("promozioniAttive", enable.getAsBoolean());
        return userModel(req, req.user);
    }

    Object getConfigApp(Req req) {
        return stamp(data.getAsJsonObject("config").deepCopy(), "config");
    }

    Object getFaqs(Req req) {
        JsonObject answer = new JsonObject();
        answer.add("faqs", data.getAsJsonArray("faqs").deepCopy());
        return stamp(answer, "faqs");
    }

    Object getListaComuni(Req req) {
        JsonArray comuni = new JsonArray();
        for (JsonElement name : data.getAsJsonArray("comuni")) {
            JsonObject comune = new JsonObject();
            comune.add("nomeprovregione", name);
            comuni.add(comune);
        }
        JsonObject answer = new JsonObject();
        answer.add("comuni", comuni);
        return stamp(answer, "comuni");
    }

    Object sendEmail(Req req) {
        String text = str(req.bodyObject(), "body");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, "badRequest", "Il messaggio è vuoto");
        }
        mail("assistenza", "Messaggio da " + req.username(), text, null);
        return null;
    }

    Object suggestYap(Req req) {
        String email = str(req.bodyObject(), "email");
        if (email == null || !email.contains("@")) {
            throw new ApiError(400, "badRequest", "Indirizzo email non valido");
        }
        mail(email.trim(), "Un invito da " + str(req.user, "nome"), req.username() + " ti invita a usare l'app.", null);
        return null;
    }

    // ---------------------------------------------------------------- privacy

    Object getPrivacyConsents(Req req) {
        JsonArray consents = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("privacyTexts")) {
            JsonObject consent = element.getAsJsonObject().deepCopy();
            String type = consent.get("tipoPrivacy").getAsString();
            JsonObject answers = req.user != null ? req.user.getAsJsonObject("privacy") : null;
            consent.addProperty("answer", answers != null && answers.has(type) ? answers.get(type).getAsInt() : 0);
            consents.add(consent);
        }
        JsonObject answer = new JsonObject();
        answer.add("confermePrivacy", consents);
        return answer;
    }

    Object savePrivacyConsent(Req req) {
        JsonArray consents = array(req.bodyObject(), "confermePrivacy");
        if (consents == null) {
            throw new ApiError(400, "badRequest", "Consensi mancanti");
        }
        JsonObject answers = req.user.getAsJsonObject("privacy");
        for (JsonElement element : consents) {
            Integer type = integer(element.getAsJsonObject(), "tipoPrivacy");
            Integer value = integer(element.getAsJsonObject(), "answer");
            if (type == null || value == null || value < 0 || value > 2 || findById(data.getAsJsonObject("config").getAsJsonArray("tipiPrivacy"), "id", type) == null) {
                throw new ApiError(400, "badRequest", "Consenso non valido");
            }
            answers.addProperty(String.valueOf(type), value);
        }
        return userModel(req, req.user);
    }

    // ---------------------------------------------------------------- QR codes and vehicles

    Object getQrCode(Req req) {
        JsonObject qr = findBy(data.getAsJsonArray("qrcodes"), "qrCodeId", req.vars.get("qrCode"));
        if (qr == null) {
            throw new ApiError(404, "notFound", "Codice QR non riconosciuto");
        }
        return qrCodeModel(req, qr);
    }

    Object getQrCodeFromPin(Req req) {
        JsonObject qr = findBy(data.getAsJsonArray("qrcodes"), "pin", req.vars.get("pin"));
        if (qr == null) {
            throw new ApiError(404, "notFound", "PIN non valido");
        }
        return qrCodeModel(req, qr);
    }

    JsonObject qrCodeModel(Req req, JsonObject qr) {
        JsonObject answer = new JsonObject();
        answer.addProperty("qrCodeId", str(qr, "qrCodeId"));
        answer.add("veicolo", vehicleModel(findVehicle(str(qr, "veicoloKey")), req.user != null ? req.username() : null));
        Long companyId = longValue(qr, "aziendaId");
        if (companyId != null) {
            answer.add("azienda", companyModel(req, findCompany(companyId), null));
        }
        return stamp(answer, "qrcode");
    }

    Object updateUserProfile(Req req) {
        JsonObject body = req.bodyObject();
        String vehicleKey = str(body, "veicoloKey");
        JsonObject qr = findBy(data.getAsJsonArray("qrcodes"), "qrCodeId", str(body, "qrCodeId"));
        if (qr == null) {
            throw new ApiError(404, "notFound", "Codice QR non riconosciuto");
        }
        if (vehicleKey == null || !vehicleKey.equals(str(qr, "veicoloKey"))) {
            throw new ApiError(400, "badRequest", "Il veicolo non corrisponde al codice QR");
        }
        for (JsonElement other : data.getAsJsonArray("users")) {
            if (other != req.user) {
                other.getAsJsonObject().getAsJsonArray("veicoli").remove(new JsonPrimitive(vehicleKey));
            }
        }
        JsonArray vehicles = req.user.getAsJsonArray("veicoli");
        if (!vehicles.contains(new JsonPrimitive(vehicleKey))) {
            vehicles.add(vehicleKey);
        }
        plateOnly(req.user).remove(new JsonPrimitive(vehicleKey));
        Long parentCompanyId = longValue(body, "idParentCompany");
        JsonArray contexts = array(body, "contesti");
        if (parentCompanyId != null && parentCompanyId != 0 && contexts != null) {
            if (findCompany(parentCompanyId) == null) {
                throw new ApiError(404, "notFound", "Azienda non trovata");
            }
            for (JsonElement context : contexts) {
                associate(req.user, context.getAsInt(), parentCompanyId);
            }
            followAssociations(req.user);
        }
        if (bool(qr, "trasferimento", false)) {
            data.getAsJsonArray("qrcodes").remove(qr);
        }
        return userModel(req, req.user);
    }

    Object addVehicle(Req req) {
        JsonObject body = req.bodyObject();
        String plate = str(body, "targa");
        plate = plate == null ? "" : plate.trim().toUpperCase(Locale.ROOT);
        if (!PLATE.matcher(plate).matches()) {
            throw new ApiError(400, "badRequest", "Targa non valida");
        }
        Integer category = integer(body, "categoria");
        if (category == null || findById(data.getAsJsonObject("config").getAsJsonArray("listaCategorieVeicoloRicercaTarga"), "id", category) == null) {
            throw new ApiError(400, "badRequest", "Categoria del veicolo non valida");
        }
        JsonObject vehicle = findBy(data.getAsJsonArray("vehicles"), "targa", plate);
        if (vehicle != null) {
            String key = str(vehicle, "veicoloKey");
            if (req.user.getAsJsonArray("veicoli").contains(new JsonPrimitive(key))) {
                throw new ApiError(422, "conflict", "Il veicolo è già nel tuo elenco");
            }
            if (ownerOf(key) != null) {
                throw new ApiError(422, "conflict", "Il veicolo è associato a un altro utente: chiedi il codice QR di trasferimento");
            }
        } else {
            vehicle = new JsonObject();
            vehicle.addProperty("veicoloKey", "VK-" + (nextId++));
            vehicle.addProperty("targa", plate);
            vehicle.addProperty("tipoVeicolo", category);
            data.getAsJsonArray("vehicles").add(vehicle);
        }
        req.user.getAsJsonArray("veicoli").add(str(vehicle, "veicoloKey"));
        plateOnly(req.user).add(str(vehicle, "veicoloKey"));
        return userModel(req, req.user);
    }

    Object removeVehicle(Req req) {
        String key = ownVehicle(req, req.vars.get("key"));
        req.user.getAsJsonArray("veicoli").remove(new JsonPrimitive(key));
        plateOnly(req.user).remove(new JsonPrimitive(key));
        String username = req.username();
        removeWhere(data.getAsJsonArray("deadlines"), d -> username.equals(str(d, "username")) && key.equals(str(d, "veicoloKey")));
        removeWhere(data.getAsJsonArray("bookings"), b -> username.equals(str(b, "username")) && key.equals(str(b, "veicoloKey")));
        return userModel(req, req.user);
    }

    Object getQrCodeForTransfer(Req req) throws WriterException, IOException {
        String key = ownVehicle(req, req.vars.get("key"));
        String pin;
        do {
            pin = String.format("%06d", random.nextInt(1000000));
        } while (findBy(data.getAsJsonArray("qrcodes"), "pin", pin) != null);
        JsonObject qr = new JsonObject();
        qr.addProperty("qrCodeId", "TR-" + (nextId++));
        qr.addProperty("pin", pin);
        qr.addProperty("veicoloKey", key);
        qr.add("aziendaId", JsonNull.INSTANCE);
        qr.addProperty("trasferimento", true);
        data.getAsJsonArray("qrcodes").add(qr);

        BitMatrix matrix = new QRCodeWriter().encode(str(qr, "qrCodeId"), BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", Base64.getEncoder().encodeToString(png(image)));
        answer.addProperty("qrCodePin", pin);
        return answer;
    }

    Object getContextAssociations(Req req) {
        JsonObject answer = new JsonObject();
        String[] keys = {"parentCompanyRevisioneKey", "parentCompanyOfficinaKey", "parentCompanyPneumaticiKey"};
        String[] fields = {"companyRevisioni", "companyOfficina", "companyPneumatici"};
        for (int i = 0; i < keys.length; i++) {
            Long parentId = longValue(req.user, keys[i]);
            JsonObject parent = parentId == null ? null : findCompany(parentId);
            if (parent != null) {
                answer.add(fields[i], companyModel(req, parent, null));
            }
        }
        return stamp(answer, "associations");
    }

    Object setServicesAssociations(Req req) {
        JsonObject body = req.bodyObject();
        String[] fields = {"companyRevisioni", "companyOfficina", "companyPneumatici"};
        for (int i = 0; i < fields.length; i++) {
            if (!body.has(fields[i]) || !body.get(fields[i]).isJsonObject()) {
                continue;
            }
            Long parentId = longValue(body.getAsJsonObject(fields[i]), "idParentCompany");
            if (parentId == null || parentId == 0) {
                req.user.remove(contextKey(i + 1));
            } else {
                if (findCompany(parentId) == null) {
                    throw new ApiError(404, "notFound", "Azienda non trovata");
                }
                associate(req.user, i + 1, parentId);
            }
        }
        followAssociations(req.user);
        return userModel(req, req.user);
    }

    /**
     * The user's network follows the associations: that of the first associated workshop in the
     * order revisione, officina, pneumatici; with none the network stays as it was.
     */
    void followAssociations(JsonObject user) {
        for (int context = 1; context <= 3; context++) {
            Long parentId = longValue(user, contextKey(context));
            if (parentId != null) {
                user.add("network", findCompany(parentId).get("network"));
                break;
            }
        }
    }

    Object getParentCompaniesForContext(Req req) {
        Integer context = req.intParam("contesto");
        JsonArray companies = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            long id = company.get("id").getAsLong();
            if (id == company.get("idParentCompany").getAsLong() && (context == null || parentOffers(id, context))) {
                companies.add(companyModel(req, company, null));
            }
        }
        return companiesAnswer(companies);
    }

    // ---------------------------------------------------------------- companies and bookings

    Object getCompanies(Req req) {
        Integer context = req.intParam("contesto");
        Integer network = req.intParam("network");
        Double lat = req.doubleParam("lat");
        Double lon = req.doubleParam("lon");
        String cap = req.param("cap");
        if ((lat == null || lon == null) && cap == null) {
            throw new ApiError(400, "badRequest", "Indica una posizione o un CAP");
        }
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distances = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (context != null && context != 0 && !offers(company, context)) {
                continue;
            }
            if (network != null && network != company.get("network").getAsInt()) {
                continue;
            }
            double distance;
            if (lat != null && lon != null) {
                distance = distanceMeters(lat, lon, company.get("latSede").getAsDouble(), company.get("lonSede").getAsDouble());
                if (distance > 100000) {
                    continue;
                }
            } else {
                String companyCap = str(company, "cap");
                if (cap.length() < 3 || companyCap == null || !companyCap.startsWith(cap.substring(0, 3))) {
                    continue;
                }
                distance = 0.0;
            }
            distances.put(company, distance);
            found.add(company);
        }
        found.sort(Comparator.comparingDouble(distances::get));
        JsonArray companies = new JsonArray();
        for (JsonObject company : found) {
            companies.add(companyModel(req, company, distances.get(company)));
        }
        return companiesAnswer(companies);
    }

    Object getCompany(Req req) {
        Integer context = req.intParam("contesto");
        if (context == null || context < 1 || context > 3) {
            throw new ApiError(400, "badRequest", "Servizio non valido");
        }
        Long parentId = longValue(req.user, contextKey(context));
        JsonArray companies = new JsonArray();
        if (parentId != null) {
            for (JsonElement element : data.getAsJsonArray("companies")) {
                JsonObject company = element.getAsJsonObject();
                if (company.get("idParentCompany").getAsLong() == parentId && offers(company, context)) {
                    companies.add(companyModel(req, company, null));
                }
            }
        }
        return companiesAnswer(companies);
    }

    Object getInterventi(Req req) {
        Integer context = req.intParam("contesto");
        Long workshopId = req.longParam("workshopId");
        if (context == null) {
            throw new ApiError(400, "badRequest", "Servizio non valido");
        }
        JsonObject company = null;
        if (workshopId != null) {
            company = findCompany(workshopId);
            if (company == null) {
                throw new ApiError(404, "notFound", "Officina non trovata");
            }
        }
        JsonArray interventions = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("interventi")) {
            JsonObject intervention = element.getAsJsonObject();
            long id = intervention.get("id").getAsLong();
            if (intervention.get("contesto").getAsInt() == context
                    && (company == null || company.getAsJsonArray("interventi").contains(new JsonPrimitive(id)))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.add("descrizione", intervention.get("descrizione"));
                interventions.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("interventi", interventions);
        return stamp(answer, "default");
    }

    Object getFreeSlots(Req req) {
        Long workshopId = req.longParam("workshopId");
        Integer context = req.intParam("contesto");
        ownVehicle(req, req.param("veicoloKey"));
        JsonObject company = workshopId == null ? null : findCompany(workshopId);
        if (company == null) {
            throw new ApiError(404, "notFound", "Officina non trovata");
        }
        if (context == null || !offers(company, context)) {
            throw new ApiError(400, "badRequest", "L'officina non offre questo servizio");
        }
        JsonArray interventions = new JsonArray();
        String requested = req.param("interventi");
        if (requested != null) {
            for (String id : requested.split(",")) {
                interventions.add(Long.valueOf(id.trim()));
            }
        }
        Integer page = req.intParam("page");
        int pageNumber = page == null || page < 1 ? 1 : page;
        int pageSize = data.get("pageSize").getAsInt();

        List<Instant> free = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int day = 1; day <= data.get("slotDays").getAsInt(); day++) {
            for (Instant slot : scheduledSlots(company, today.plusDays(day))) {
                if (findBooking(workshopId, slot) == null) {
                    free.add(slot);
                }
            }
        }
        JsonArray slots = new JsonArray();
        int from = (pageNumber - 1) * pageSize;
        for (int i = from; i < Math.min(free.size(), from + pageSize); i++) {
            JsonObject slot = new JsonObject();
            Instant start = free.get(i);
            slot.addProperty("data", ISO.format(start.atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneOffset.UTC)));
            slot.addProperty("ora", ISO.format(start));
            slot.addProperty("interval", company.getAsJsonObject("orario").get("intervallo").getAsInt());
            slot.addProperty("contesto", context);
            slot.addProperty("idOfficina", workshopId);
            slot.add("listaInterventi", interventions.deepCopy());
            slots.add(slot);
        }
        JsonObject answer = new JsonObject();
        answer.add("smartFreeSlots", slots);
        answer.addProperty("nextPage", from + pageSize < free.size() ? pageNumber + 1 : 0);
        return stamp(answer, "default");
    }

    Object saveReservation(Req req) {
        String key = ownVehicle(req, req.param("veicoloKey"));
        JsonObject slot = req.bodyObject();
        Integer context = integer(slot, "contesto");
        JsonObject company = checkSlot(slot, null);
        if (findUserBooking(req.username(), key, context) != null) {
            throw new ApiError(422, "conflict", "Il veicolo ha già una prenotazione per questo servizio");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("username", req.username());
        booking.addProperty("veicoloKey", key);
        booking.addProperty("contesto", context);
        booking.add("idOfficina", company.get("id"));
        booking.addProperty("ora", ISO.format(parseDate(str(slot, "ora"))));
        booking.addProperty("interval", company.getAsJsonObject("orario").get("intervallo").getAsInt());
        booking.add("listaInterventi", slot.has("listaInterventi") && slot.get("listaInterventi").isJsonArray() ? slot.get("listaInterventi") : new JsonArray());
        booking.addProperty("statoPrenotazione", 1);
        data.getAsJsonArray("bookings").add(booking);
        JsonObject answer = new JsonObject();
        answer.add("prenotazioneForExport", bookingModel(req, booking));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return answer;
    }

    Object updateReservation(Req req) {
        String key = ownVehicle(req, req.param("veicoloKey"));
        JsonObject slot = req.bodyObject();
        JsonObject booking = findUserBooking(req.username(), key, integer(slot, "contesto"));
        if (booking == null) {
            throw new ApiError(404, "notFound", "Prenotazione non trovata");
        }
        JsonObject company = checkSlot(slot, booking);
        booking.add("idOfficina", company.get("id"));
        booking.addProperty("ora", ISO.format(parseDate(str(slot, "ora"))));
        booking.addProperty("interval", company.getAsJsonObject("orario").get("intervallo").getAsInt());
        if (slot.has("listaInterventi") && slot.get("listaInterventi").isJsonArray()) {
            booking.add("listaInterventi", slot.get("listaInterventi"));
        }
        JsonObject answer = new JsonObject();
        answer.add("prenotazioneForExportUpdated", bookingModel(req, booking));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    /** The slot must be one of the workshop's scheduled times, in the future and not booked by another booking. */
    JsonObject checkSlot(JsonObject slot, JsonObject ownBooking) {
        Integer context = integer(slot, "contesto");
        Long workshopId = longValue(slot, "idOfficina");
        if (ownBooking != null && workshopId == null) {
            workshopId = ownBooking.get("idOfficina").getAsLong();
        }
        JsonObject company = workshopId == null ? null : findCompany(workshopId);
        if (company == null) {
            throw new ApiError(404, "notFound", "Officina non trovata");
        }
        if (context == null || !offers(company, context)) {
            throw new ApiError(400, "badRequest", "L'officina non offre questo servizio");
        }
        String time = str(slot, "ora");
        if (time == null) {
            throw new ApiError(400, "badRequest", "Orario mancante");
        }
        Instant start = parseDate(time);
        if (!start.isAfter(Instant.now()) || !scheduledSlots(company, start.atZone(ZoneOffset.UTC).toLocalDate()).contains(start)) {
            throw new ApiError(400, "badRequest", "Orario non disponibile presso l'officina");
        }
        JsonObject taken = findBooking(workshopId, start);
        if (taken != null && taken != ownBooking) {
            throw new ApiError(422, "conflict", "L'orario scelto non è più libero");
        }
        return company;
    }

    Object cancelReservation(Req req) {
        String key = ownVehicle(req, req.param("veicoloKey"));
        JsonObject booking = findUserBooking(req.username(), key, req.intParam("contesto"));
        if (booking == null) {
            throw new ApiError(404, "notFound", "Prenotazione non trovata");
        }
        data.getAsJsonArray("bookings").remove(booking);
        return userModel(req, req.user);
    }

    /** The vehicle's booking for the service; without one, an empty booking (no officina). */
    Object exportBooking(Req req) {
        String key = ownVehicle(req, req.param("veicoloKey"));
        JsonObject booking = findUserBooking(req.username(), key, req.intParam("contesto"));
        if (booking == null) {
            JsonObject empty = new JsonObject();
            empty.addProperty("editabile", false);
            empty.addProperty("interval", 0);
            empty.addProperty("statoPrenotazione", 0);
            empty.add("listaInterventi", new JsonArray());
            return empty;
        }
        return bookingModel(req, booking);
    }

    // ---------------------------------------------------------------- deadlines

    Object getDeadlines(Req req) {
        JsonArray byVehicle = new JsonArray();
        for (JsonElement key : req.user.getAsJsonArray("veicoli")) {
            JsonArray deadlines = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("deadlines")) {
                JsonObject deadline = element.getAsJsonObject();
                if (req.username().equals(str(deadline, "username")) && key.getAsString().equals(str(deadline, "veicoloKey"))) {
                    deadlines.add(deadlineModel(deadline));
                }
            }
            JsonObject item = new JsonObject();
            item.add("veicoloKey", key);
            item.add("datiScadenze", deadlines);
            byVehicle.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("scadenze", byVehicle);
        return stamp(answer, "deadlines");
    }

    Object addDeadlineUser(Req req) {
        JsonObject body = req.bodyObject();
        Integer type = checkDeadlineType(body);
        String key = str(body, "veicoloKey");
        if (key != null) {
            ownVehicle(req, key);
        }
        String date = str(body, "dataScadenza");
        if (date == null) {
            throw new ApiError(400, "badRequest", "Data di scadenza mancante");
        }
        JsonObject deadline = findDeadline(req.username(), key, type);
        if (deadline == null) {
            deadline = new JsonObject();
            deadline.addProperty("username", req.username());
            deadline.addProperty("veicoloKey", key);
            deadline.addProperty("tipoScadenza", type);
            data.getAsJsonArray("deadlines").add(deadline);
        }
        deadline.addProperty("dataScadenza", ISO.format(parseDate(date)));
        JsonObject answer = new JsonObject();
        answer.add("scadenzaAppApiModelAdded", deadlineModel(deadline));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Object deleteDeadline(Req req) {
        JsonObject body = req.bodyObject();
        Integer type = checkDeadlineType(body);
        JsonObject deadline = findDeadline(req.username(), str(body, "veicoloKey"), type);
        if (deadline == null) {
            throw new ApiError(404, "notFound", "Scadenza non trovata");
        }
        data.getAsJsonArray("deadlines").remove(deadline);
        JsonObject answer = new JsonObject();
        answer.add("scadenzaAppApiModelDeleted", deadlineModel(deadline));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Integer checkDeadlineType(JsonObject body) {
        Integer type = integer(body, "tipoScadenza");
        if (type == null || findById(data.getAsJsonObject("config").getAsJsonArray("listaTipiScadenze"), "id", type) == null) {
            throw new ApiError(400, "badRequest", "Tipo di scadenza non valido");
        }
        return type;
    }

    JsonObject findDeadline(String username, String vehicleKey, int type) {
        for (JsonElement element : data.getAsJsonArray("deadlines")) {
            JsonObject deadline = element.getAsJsonObject();
            if (username.equals(str(deadline, "username")) && java.util.Objects.equals(vehicleKey, str(deadline, "veicoloKey"))
                    && deadline.get("tipoScadenza").getAsInt() == type) {
                return deadline;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- notifications

    Object getNotificationsList(Req req) {
        return page(req, "notifications", "notifications", "dataInvio", n -> notificationModel(req, n));
    }

    Object getNotification(Req req) {
        return stamp(notificationModel(req, ownNotification(req, req.vars.get("id"))), "default");
    }

    Object readNotification(Req req) {
        JsonObject notification = ownNotification(req, req.vars.get("id"));
        notification.addProperty("letto", true);
        JsonObject model = notificationModel(req, notification);
        JsonObject answer = new JsonObject();
        answer.add("notificationReaded", model);
        answer.add("readedNotificationAppForExport", model);
        answer.add("anagraficaAppApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Object deleteNotification(Req req) {
        JsonObject notification = ownNotification(req, req.vars.get("id"));
        data.getAsJsonArray("notifications").remove(notification);
        JsonObject answer = new JsonObject();
        answer.add("notificationAppForExportDeleted", notificationModel(req, notification));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Object updateNotifications(Req req) {
        bulk(req, "notifications", "notificationId", "letto");
        return userModel(req, req.user);
    }

    Object sendNotificationAnswer(Req req) {
        JsonObject answer = req.bodyObject();
        JsonObject notification = ownNotification(req, str(answer, "notificationId"));
        boolean yes = bool(answer, "answeredSi", false);
        boolean no = bool(answer, "answeredNo", false);
        if (yes || no) {
            notification.addProperty("answered", true);
            notification.addProperty("risposta", yes ? "si" : "no");
        }
        for (String flag : new String[]{"called", "reserved", "viewedDocument"}) {
            if (bool(answer, flag, false)) {
                notification.addProperty(flag, true);
            }
        }
        notification.addProperty("letto", true);
        Long parentCompanyId = longValue(answer, "parentCompanyId");
        Integer context = integer(notification, "contesto");
        if (yes && parentCompanyId != null && parentCompanyId != 0 && context != null && context >= 1 && context <= 3
                && findCompany(parentCompanyId) != null) {
            associate(req.user, context, parentCompanyId);
        }
        return notificationModel(req, notification);
    }

    JsonObject ownNotification(Req req, String id) {
        for (JsonElement element : data.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (req.username().equals(str(notification, "username")) && str(notification, "notificationId").equals(id)) {
                return notification;
            }
        }
        throw new ApiError(404, "notFound", "Notifica non trovata");
    }

    JsonObject notificationModel(Req req, JsonObject notification) {
        JsonObject model = new JsonObject();
        for (String field : new String[]{"notificationId", "mittente", "mittenteId", "oggetto", "testo", "tipoNotifica",
                "contesto", "contestoAzienda", "telefono", "veicoloKey"}) {
            if (notification.has(field) && !notification.get(field).isJsonNull()) {
                model.add(field, notification.get(field));
            }
        }
        model.addProperty("letto", bool(notification, "letto", false));
        model.addProperty("answered", bool(notification, "answered", false));
        model.addProperty("showYesNo", bool(notification, "showYesNo", false));
        model.add("dataInvio", dayTime(parseDate(str(notification, "dataInvio"))));
        if (str(notification, "documento") != null) {
            model.addProperty("urlDocumento", req.baseUrl + "files/" + str(notification, "documento"));
        }
        Long sender = longValue(notification, "mittenteId");
        if (sender != null && findCompany(sender) != null) {
            model.addProperty("urlLogo", req.baseUrl + "logos/" + sender);
        }
        return model;
    }

    // ---------------------------------------------------------------- promotions

    Object getPromotions(Req req) {
        return page(req, "promotions", "promotions", "dataInvio", p -> promotionModel(req, p));
    }

    Object getPromotion(Req req) {
        return stamp(promotionModel(req, ownPromotion(req, req.vars.get("id"))), "default");
    }

    Object readPromotion(Req req) {
        JsonObject promotion = ownPromotion(req, req.vars.get("id"));
        promotion.addProperty("read", true);
        JsonObject answer = new JsonObject();
        answer.add("appPromotionForExportReaded", promotionModel(req, promotion));
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Object deletePromotion(Req req) {
        data.getAsJsonArray("promotions").remove(ownPromotion(req, req.vars.get("id")));
        JsonObject answer = new JsonObject();
        answer.add("anagraficaAppUtenteApiModel", userModel(req, req.user));
        return stamp(answer, "default");
    }

    Object updatePromotions(Req req) {
        bulk(req, "promotions", "id", "read");
        return userModel(req, req.user);
    }

    JsonObject ownPromotion(Req req, String id) {
        for (JsonElement element : data.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (req.username().equals(str(promotion, "username")) && promotion.get("id").getAsString().equals(id)) {
                return promotion;
            }
        }
        throw new ApiError(404, "notFound", "Promozione non trovata");
    }

    JsonObject promotionModel(Req req, JsonObject promotion) {
        JsonObject model = new JsonObject();
        for (String field : new String[]{"id", "mittente", "titolo", "testo"}) {
            if (promotion.has(field) && !promotion.get(field).isJsonNull()) {
                model.add(field, promotion.get(field));
            }
        }
        model.addProperty("read", bool(promotion, "read", false));
        model.add("dataInvio", dayTime(parseDate(str(promotion, "dataInvio"))));
        if (str(promotion, "documento") != null) {
            model.addProperty("pdfAttachmentUrl", req.baseUrl + "files/" + str(promotion, "documento"));
        }
        return model;
    }

    /** op 1 read, 2 unread, 3 delete, on the user's items whose id is in ids. */
    void bulk(Req req, String list, String idField, String readField) {
        JsonObject body = req.bodyObject();
        Integer op = integer(body, "op");
        JsonArray ids = array(body, "ids");
        if (op == null || op < 1 || op > 3 || ids == null) {
            throw new ApiError(400, "badRequest", "Operazione non valida");
        }
        Set<String> wanted = new HashSet<>();
        for (JsonElement id : ids) {
            wanted.add(String.valueOf(id.getAsLong()));
        }
        JsonArray items = data.getAsJsonArray(list);
        for (JsonElement element : new ArrayList<>(items.asList())) {
            JsonObject item = element.getAsJsonObject();
            if (!req.username().equals(str(item, "username")) || !wanted.contains(item.get(idField).getAsString())) {
                continue;
            }
            if (op == 3) {
                items.remove(item);
            } else {
                item.addProperty(readField, op == 1);
            }
        }
    }

    /** One page (1-based) of the user's items, newest first; nextPage 0 on the last one. */
    JsonObject page(Req req, String list, String field, String dateField, Function<JsonObject, JsonObject> toModel) {
        Integer page = req.intParam("page");
        int pageNumber = page == null || page < 1 ? 1 : page;
        int pageSize = data.get("pageSize").getAsInt();
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (req.username().equals(str(element.getAsJsonObject(), "username"))) {
                own.add(element.getAsJsonObject());
            }
        }
        own.sort(Comparator.comparing((JsonObject item) -> parseDate(str(item, dateField))).reversed());
        JsonArray items = new JsonArray();
        int from = (pageNumber - 1) * pageSize;
        for (int i = from; i < Math.min(own.size(), from + pageSize); i++) {
            items.add(toModel.apply(own.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add(field, items);
        answer.addProperty("nextPage", from + pageSize < own.size() ? pageNumber + 1 : 0);
        return stamp(answer, "default");
    }

    // ---------------------------------------------------------------- archive and files

    /** The app lists these under "Preventivi" (ListaArchivioActivity2, DocumentType.PREVENTIVI). */
    Object getDocumentsList(Req req) {
        return documents(req, "preventivi", "documenti");
    }

    /** The app lists these under "Documenti fiscali" (DocumentType.DOCUMENTI_FISCALI). */
    Object exportDocuments(Req req) {
        return documents(req, "documenti_fiscali", "documenti");
    }

    Object getRevisions(Req req) {
        String kind = req.param("certificati");
        String section = kind == null ? "libretto" : Boolean.parseBoolean(kind) ? "certificati" : "referti";
        JsonObject answer = documents(req, section, "revisioni");
        for (JsonElement revision : answer.getAsJsonArray("revisioni")) {
            revision.getAsJsonObject().add("images", new JsonArray());
        }
        return answer;
    }

    JsonObject documents(Req req, String section, String field) {
        String key = ownVehicle(req, req.param("veicoloKey"));
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject();
            if (key.equals(str(document, "veicoloKey")) && section.equals(str(document, "sezione"))) {
                JsonObject item = new JsonObject();
                item.add("primaRiga", document.get("primaRiga"));
                item.add("secondaRiga", document.get("secondaRiga"));
                item.add("officina", document.get("officina"));
                item.addProperty("link", req.baseUrl + "files/" + str(document, "id"));
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(field, items);
        return stamp(answer, "documents");
    }

    Object downloadFile(Req req) {
        JsonObject document = findBy(data.getAsJsonArray("documents"), "id", req.vars.get("id"));
        if (document == null) {
            throw new ApiError(404, "notFound", "Documento non trovato");
        }
        Raw raw = new Raw("application/pdf", pdf(str(document, "primaRiga"), str(document, "secondaRiga"), str(document, "officina")));
        raw.headers.put("Content-Disposition", "attachment; filename=\"" + str(document, "nomeFile") + "\"");
        return raw;
    }

    // ---------------------------------------------------------------- roadside assistance

    Object getRoadsideAssistanceInfo(Req req) {
        return assistanceInfo(ownVehicle(req, req.vars.get("key")));
    }

    /** A new request on the vehicle's assistance card, waiting for the operator as "Richiesta inviata". */
    Object sendRoadsideAssistanceRequest(Req req) {
        String key = ownVehicle(req, req.vars.get("key"));
        JsonObject assistance = findBy(data.getAsJsonArray("assistance"), "veicoloKey", key);
        if (assistance == null) {
            throw new ApiError(404, "notFound", "Per questo veicolo non è attiva una tessera di assistenza");
        }
        JsonObject request = new JsonObject();
        request.addProperty("status", "Richiesta inviata");
        request.addProperty("data", ISO.format(Instant.now()));
        assistance.getAsJsonArray("requests").add(request);
        return assistanceInfo(key);
    }

    /** The card (absent when the vehicle has none) and the latest of its requests. */
    JsonObject assistanceInfo(String key) {
        JsonObject assistance = findBy(data.getAsJsonArray("assistance"), "veicoloKey", key);
        JsonArray requests = assistance == null ? new JsonArray() : assistance.getAsJsonArray("requests");
        JsonObject answer = new JsonObject();
        if (assistance != null) {
            answer.add("card", assistance.get("card"));
        }
        answer.addProperty("requestDone", requests.size() > 0);
        if (requests.size() > 0) {
            JsonObject latest = requests.get(requests.size() - 1).getAsJsonObject();
            JsonObject latestRequest = new JsonObject();
            latestRequest.add("status", latest.get("status"));
            answer.add("latestRequest", latestRequest);
            long millis = parseDate(str(latest, "data")).toEpochMilli();
            answer.addProperty("millis", millis);
            answer.addProperty("timeElapsed", System.currentTimeMillis() - millis);
        }
        return stamp(answer, "default");
    }

    /** A square PNG logo for a company; "logos/100=s250" asks for 250 pixels. */
    Object logo(Req req) throws IOException {
        String id = req.vars.get("id");
        int size = 250;
        int suffix = id.indexOf("=s");
        if (suffix >= 0) {
            try {
                size = Math.max(16, Math.min(1024, Integer.parseInt(id.substring(suffix + 2))));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "badRequest", "Dimensione non valida");
            }
            id = id.substring(0, suffix);
        }
        JsonObject company;
        try {
            company = findCompany(Long.parseLong(id));
        } catch (NumberFormatException e) {
            company = null;
        }
        if (company == null) {
            throw new ApiError(404, "notFound", "Logo non trovato");
        }
        int color = java.awt.Color.HSBtoRGB((company.get("id").getAsLong() % 12) / 12f, 0.6f, 0.8f);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                boolean border = x < size / 10 || y < size / 10 || x >= size - size / 10 || y >= size - size / 10;
                image.setRGB(x, y, border ? 0xFFFFFF : color);
            }
        }
        return new Raw("image/png", png(image));
    }

    // ---------------------------------------------------------------- models

    JsonObject loginResponse(Req req, JsonObject user, String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("anagrafica", userModel(req, user));
        return answer;
    }

    JsonObject userModel(Req req, JsonObject user) {
        String username = str(user, "username");
        JsonObject model = new JsonObject();
        model.addProperty("username", username);
        model.add("password", user.get("password"));
        for (String field : PROFILE_FIELDS) {
            if (user.has(field) && !user.get(field).isJsonNull() && !field.equals("confermePrivacy")) {
                model.add(field, user.get(field));
            }
        }
        model.add("network", user.get("network"));
        model.addProperty("obbligoCambioPwd", bool(user, "obbligoCambioPwd", false));
        model.addProperty("promozioniAttive", bool(user, "promozioniAttive", false));
        model.addProperty("listaConsorziati", bool(user, "listaConsorziati", false));
        JsonObject privacy = user.getAsJsonObject("privacy");
        model.addProperty("confermePrivacy", privacy.has("1") ? privacy.get("1").getAsInt() == 2 : bool(user, "confermePrivacy", false));
        model.addProperty("promozioniAccettate", privacy.has("2") ? privacy.get("2").getAsInt() : 0);
        model.addProperty("promozioniTerziAccettate", privacy.has("3") ? privacy.get("3").getAsInt() : 0);
        JsonArray associated = new JsonArray();
        for (int context = 1; context <= 3; context++) {
            Long key = longValue(user, contextKey(context));
            if (key != null) {
                model.addProperty(contextKey(context), key);
                if (!associated.contains(new JsonPrimitive(key))) {
                    associated.add(key);
                }
            }
        }
        model.add("listaParentCompany", user.getAsJsonArray("listaParentCompany").deepCopy());
        model.add("listaParentCompanyAssociate", associated);
        model.add("serviziSoccorsoStradale", user.getAsJsonArray("serviziSoccorsoStradale").deepCopy());

        JsonArray vehicles = new JsonArray();
        for (JsonElement key : user.getAsJsonArray("veicoli")) {
            vehicles.add(vehicleModel(findVehicle(key.getAsString()), username));
        }
        model.add("veicoli", vehicles);
        JsonArray userDeadlines = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("deadlines")) {
            JsonObject deadline = element.getAsJsonObject();
            if (username.equals(str(deadline, "username")) && str(deadline, "veicoloKey") == null) {
                userDeadlines.add(deadlineModel(deadline));
            }
        }
        model.add("scadenzeAnagrafica", userDeadlines);
        model.addProperty("contNotifiche", countUnread("notifications", "letto", username));
        model.addProperty("contPromo", countUnread("promotions", "read", username));
        model.addProperty("contRev", countBookings(username, null, 1));
        model.addProperty("contOff", countBookings(username, null, 2));
        model.addProperty("contGom", countBookings(username, null, 3));
        return stamp(model, "profile");
    }

    JsonObject vehicleModel(JsonObject vehicle, String username) {
        JsonObject model = vehicle.deepCopy();
        String key = str(vehicle, "veicoloKey");
        model.addProperty("associato", username != null && username.equals(ownerOf(key))
                && !plateOnly(findUser(username)).contains(new JsonPrimitive(key)));
        JsonObject counters = new JsonObject();
        counters.addProperty("contatorePrenotazioniRevisione", username == null ? 0 : countBookings(username, key, 1));
        counters.addProperty("contatorePrenotazioneOfficina", username == null ? 0 : countBookings(username, key, 2));
        counters.addProperty("contatorePrenotazionePneumatici", username == null ? 0 : countBookings(username, key, 3));
        model.add("contatori", counters);
        return model;
    }

    JsonObject companyModel(Req req, JsonObject company, Double distance) {
        JsonObject model = new JsonObject();
        for (String field : new String[]{"id", "idParentCompany", "ragSoc", "subtit", "tel", "email", "latSede", "lonSede"}) {
            model.add(field, company.get(field));
        }
        model.addProperty("urlLogo", req.baseUrl + "logos/" + company.get("id").getAsLong());
        model.addProperty("distance", distance != null ? distance : 0.0);
        JsonArray contexts = new JsonArray();
        for (int context = 1; context <= 3; context++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", context);
            item.addProperty("stato", offers(company, context) ? 1 : 0);
            contexts.add(item);
        }
        model.add("contesti", contexts);
        return model;
    }

    JsonObject deadlineModel(JsonObject deadline) {
        JsonObject model = new JsonObject();
        if (str(deadline, "veicoloKey") != null) {
            model.add("veicoloKey", deadline.get("veicoloKey"));
        }
        model.add("tipoScadenza", deadline.get("tipoScadenza"));
        Instant date = parseDate(str(deadline, "dataScadenza"));
        model.addProperty("dataScadenza", ISO.format(date));
        Instant now = Instant.now();
        int state = date.isBefore(now) ? 3
                : date.isBefore(now.plusSeconds(86400L * data.get("expiringDays").getAsInt())) ? 2 : 1;
        model.addProperty("statoScadenza", state);
        return model;
    }

    JsonObject bookingModel(Req req, JsonObject booking) {
        Instant start = parseDate(str(booking, "ora"));
        JsonObject model = new JsonObject();
        model.addProperty("data", ISO.format(start.atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneOffset.UTC)));
        model.addProperty("ora", ISO.format(start));
        model.add("interval", booking.get("interval"));
        model.add("listaInterventi", booking.get("listaInterventi"));
        model.add("statoPrenotazione", booking.get("statoPrenotazione"));
        model.addProperty("editabile", start.isAfter(Instant.now()));
        model.add("officina", companyModel(req, findCompany(booking.get("idOfficina").getAsLong()), null));
        return stamp(model, "default");
    }

    JsonObject companiesAnswer(JsonArray companies) {
        JsonObject answer = new JsonObject();
        answer.add("companies", companies);
        return stamp(answer, "companies");
    }

    /** The date-time as the app's DayTime model, in UTC. */
    static JsonObject dayTime(Instant instant) {
        ZonedDateTime dateTime = instant.atZone(ZoneOffset.UTC);
        JsonObject model = new JsonObject();
        model.addProperty("year", dateTime.getYear());
        model.addProperty("month", dateTime.getMonthValue());
        model.addProperty("date", dateTime.getDayOfMonth());
        model.addProperty("hours", dateTime.getHour());
        model.addProperty("minutes", dateTime.getMinute());
        model.addProperty("seconds", dateTime.getSecond());
        model.addProperty("week", dateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        model.addProperty("datePart", dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        model.addProperty("timePart", dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        model.addProperty("datePartToDate", ISO.format(dateTime.toLocalDate().atStartOfDay(ZoneOffset.UTC)));
        model.addProperty("timePartToDate", ISO.format(instant));
        model.addProperty("dateDescription", dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        model.addProperty("timeDescription", dateTime.format(DateTimeFormatter.ofPattern("HH:mm")));
        model.addProperty("dateTimeDescription", dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        model.addProperty("timeDateDescription", dateTime.format(DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy")));
        model.addProperty("sortableDateDescription", dateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        model.addProperty("sortableTimeDescription", dateTime.format(DateTimeFormatter.ofPattern("HHmmss")));
        model.addProperty("sortableDateTimeDescription", dateTime.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        model.addProperty("yearMonth", dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM")));
        model.addProperty("yearWeek", dateTime.get(IsoFields.WEEK_BASED_YEAR) + "-W" + String.format("%02d", dateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        model.addProperty("startOfDay", dateTime.toLocalTime().equals(LocalTime.MIDNIGHT));
        model.addProperty("endOfDay", dateTime.toLocalTime().equals(LocalTime.of(23, 59, 59)));
        model.addProperty("convertibleToDate", true);
        return model;
    }

    /** ts (now, ms) and aging (seconds, from data.json) on a cacheable answer. */
    JsonObject stamp(JsonObject answer, String agingKey) {
        JsonObject agings = data.getAsJsonObject("aging");
        answer.addProperty("ts", System.currentTimeMillis());
        answer.addProperty("aging", (agings.has(agingKey) ? agings.get(agingKey) : agings.get("default")).getAsInt());
        return answer;
    }

    // ---------------------------------------------------------------- state helpers

    JsonObject findUser(String username) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (str(element.getAsJsonObject(), "username").equalsIgnoreCase(username)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    String newToken(String username) {
        StringBuilder token = new StringBuilder("tok-");
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        data.getAsJsonObject("tokens").addProperty(token.toString(), username);
        return token.toString();
    }

    JsonObject findVehicle(String key) {
        return findBy(data.getAsJsonArray("vehicles"), "veicoloKey", key);
    }

    /** The user's vehicles added by plate: listed, but not associated through a workshop's QR code. */
    static JsonArray plateOnly(JsonObject user) {
        if (!user.has("veicoliDaTarga")) {
            user.add("veicoliDaTarga", new JsonArray());
        }
        return user.getAsJsonArray("veicoliDaTarga");
    }

    String ownerOf(String vehicleKey) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().getAsJsonArray("veicoli").contains(new JsonPrimitive(vehicleKey))) {
                return str(element.getAsJsonObject(), "username");
            }
        }
        return null;
    }

    /** The key, when the vehicle is one of the user's; 404 otherwise. */
    String ownVehicle(Req req, String key) {
        if (key == null || !req.user.getAsJsonArray("veicoli").contains(new JsonPrimitive(key))) {
            throw new ApiError(404, "notFound", "Veicolo non trovato");
        }
        return key;
    }

    JsonObject findCompany(long id) {
        return findById(data.getAsJsonArray("companies"), "id", id);
    }

    static boolean offers(JsonObject company, int context) {
        return company.getAsJsonArray("contesti").contains(new JsonPrimitive(context));
    }

    boolean parentOffers(long parentId, int context) {
        for (JsonElement element : data.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (company.get("idParentCompany").getAsLong() == parentId && offers(company, context)) {
                return true;
            }
        }
        return false;
    }

    static String contextKey(int context) {
        switch (context) {
            case 1:
                return "parentCompanyRevisioneKey";
            case 2:
                return "parentCompanyOfficinaKey";
            case 3:
                return "parentCompanyPneumaticiKey";
            default:
                throw new ApiError(400, "badRequest", "Servizio non valido");
        }
    }

    void associate(JsonObject user, int context, long parentId) {
        user.addProperty(contextKey(context), parentId);
        JsonArray parents = user.getAsJsonArray("listaParentCompany");
        if (!parents.contains(new JsonPrimitive(parentId))) {
            parents.add(parentId);
        }
    }

    /** The workshop's slot start times on the day, from its opening hours. */
    static List<Instant> scheduledSlots(JsonObject company, LocalDate day) {
        List<Instant> slots = new ArrayList<>();
        JsonObject hours = company.getAsJsonObject("orario");
        if (!hours.getAsJsonArray("giorni").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
            return slots;
        }
        int step = hours.get("intervallo").getAsInt();
        for (JsonElement range : hours.getAsJsonArray("fasce")) {
            LocalTime from = LocalTime.parse(range.getAsJsonArray().get(0).getAsString());
            LocalTime to = LocalTime.parse(range.getAsJsonArray().get(1).getAsString());
            for (LocalTime time = from; !time.plusMinutes(step).isAfter(to) && !time.plusMinutes(step).isBefore(time); time = time.plusMinutes(step)) {
                slots.add(day.atTime(time).toInstant(ZoneOffset.UTC));
            }
        }
        return slots;
    }

    JsonObject findBooking(long workshopId, Instant start) {
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (booking.get("idOfficina").getAsLong() == workshopId && parseDate(str(booking, "ora")).equals(start)) {
                return booking;
            }
        }
        return null;
    }

    JsonObject findUserBooking(String username, String vehicleKey, Integer context) {
        if (context == null) {
            throw new ApiError(400, "badRequest", "Servizio non valido");
        }
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (username.equals(str(booking, "username")) && vehicleKey.equals(str(booking, "veicoloKey"))
                    && booking.get("contesto").getAsInt() == context) {
                return booking;
            }
        }
        return null;
    }

    int countBookings(String username, String vehicleKey, int context) {
        int count = 0;
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (username.equals(str(booking, "username")) && booking.get("contesto").getAsInt() == context
                    && (vehicleKey == null || vehicleKey.equals(str(booking, "veicoloKey")))) {
                count++;
            }
        }
        return count;
    }

    int countUnread(String list, String readField, String username) {
        int count = 0;
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (username.equals(str(item, "username")) && !bool(item, readField, false)) {
                count++;
            }
        }
        return count;
    }

    void mail(String to, String subject, String text, String temporaryPassword) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("text", text);
        if (temporaryPassword != null) {
            mail.addProperty("password", temporaryPassword);
        }
        outbox.add(mail);
    }

    // ---------------------------------------------------------------- JSON, dates, files

    static void removeWhere(JsonArray array, Predicate<JsonObject> condition) {
        for (JsonElement element : new ArrayList<>(array.asList())) {
            if (condition.test(element.getAsJsonObject())) {
                array.remove(element);
            }
        }
    }

    static JsonObject findBy(JsonArray array, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (value.equals(str(item, field))) {
                return item;
            }
        }
        return null;
    }

    static JsonObject findById(JsonArray array, String field, long id) {
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Integer integer(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    static Long longValue(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }

    static boolean bool(JsonObject object, String key, boolean fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonArray() ? null : value.getAsJsonArray();
    }

    /** A full ISO-8601 date-time (any offset) or a plain date (midnight UTC). */
    static Instant parseDate(String text) {
        if (text == null) {
            throw new ApiError(400, "badRequest", "Data mancante");
        }
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text).atStartOfDay(ZoneOffset.UTC).toInstant();
            } catch (DateTimeParseException e2) {
                throw new ApiError(400, "badRequest", "Data non valida: " + text);
            }
        }
    }

    /** Turns every "today+Nd" / "today-NdTHH:mm" string of the seed into that UTC date-time. */
    static JsonElement expandDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(expandDates(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, expandDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = TODAY.matcher(element.getAsString());
            if (matcher.matches()) {
                LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(Integer.parseInt(matcher.group(1)));
                LocalTime time = matcher.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.of(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
                return new JsonPrimitive(ISO.format(day.atTime(time).toInstant(ZoneOffset.UTC)));
            }
        }
        return element;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : lines) {
            String safe = line == null ? "" : line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append(" (").append(safe).append(") Tj T*");
        }
        text.append(" ET");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n");
            if (objects[i] == null) {
                write(out, "<< /Length " + content.length + " >>\nstream\n");
                out.write(content, 0, content.length);
                write(out, "\nendstream");
            } else {
                write(out, objects[i]);
            }
            write(out, "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(out, String.format("%010d 00000 n \n", offset));
        }
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
