/*
 * Runs a JDK HttpServer on a free loopback port. The constructor registers every Api class's
 * contexts and only then starts, so all paths exist before the first request. Each context reads
 * its request into a Call, records it in calls, runs the Api and answers in one of three formats:
 * bolt (NXCrypto-ciphered JSON in an errorCode/errorText/errorDetail envelope with "result"), push
 * (plain JSON) or store (form in, JSON out). A test calls point(), seeds accounts, service and
 * facebookUsers, drives the SDK, waits with await, checks traffic with callsTo and finally closes
 * the server.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.callalin.core.log.model.NXToyLogRequest;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the SDK's servers (bolt account API, push, store, log and pages) on 127.0.0.1, for
 * tests and the example hosts. It keeps accounts in memory and speaks each server's wire format:
 * bolt bodies ciphered with the project's own NXCrypto, push JSON, store forms.
 */
public class StandInServer implements AutoCloseable {
    /** Answers one call; a returned object becomes the answer's "result". */
    public interface Api {
        /**
         * Throwing ApiError answers with that error; in bolt contexts any RuntimeException is
         * answered as INVALID_ARGS.
         */
        Object answer(Call call) throws ApiError;
    }

    /** What a call brought: its path, headers, query and body, and for bolt the caller's npsn and token. */
    public static class Call {
        public String method;
        public String path;
        /**
         * Header names are lowercased and only each name's first value is kept.
         */
        public Map<String, String> headers = new LinkedHashMap<>();
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, Object> body = new LinkedHashMap<>();
        /**
         * Taken from the npsn header, or 0 when it is absent.
         */
        public long npsn;
        /**
         * Set only by bolt, from the ciphered npparams header.
         */
        public String npToken;
        public Map<String, Object> npParams = new LinkedHashMap<>();
    }

    /** An error answer: sent with an HTTP error status and the server's three error fields. */
    public static class ApiError extends Exception {
        /**
         * The HTTP status the error is sent with.
         */
        final int status;
        /**
         * Goes into the error body's code field, while the message fills both its text and detail
         * fields.
         */
        final int code;

        public ApiError(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * Parsed into Map<String, Object>, Gson reads every JSON number as a Double, which is why
     * handlers cast to Number and call intValue or longValue.
     */
    private static final Gson gson = new Gson();
    public final Accounts accounts = new Accounts();
    /** The service's settings that enterToy brings (service, endBanner, basePlate, maintenance, ...). */
    public final Map<String, Object> service = new ConcurrentHashMap<>();
    /** Facebook's users by access token: "id", "name", ... and "friends", a list of such users. */
    public final Map<String, Map<String, Object>> facebookUsers = new ConcurrentHashMap<>();
    /** Every call in arrival order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final String base;
    private final HttpServer http;

    public StandInServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // createContext refuses a path that is already registered, so two Api classes sharing a
        // path would fail this constructor.
        BoltApi.register(this);
        PlateApi.register(this);
        PolicyApi.register(this);
        PushApi.register(this);
        StoreApi.register(this);
        PageApi.register(this);
        BannerApi.register(this);
        SnsApi.register(this);
        // Log posts are accepted and recorded with an empty answer.
        push("/log", call -> null);
        // With no executor set, handlers run on the server's own thread, one request at a time.
        http.start();
    }

    /** Points the SDK's server environment and every request's local host at this server. */
    public StandInServer point() {
        // All of these are static, so every later SDK request goes to this server until another
        // server points them elsewhere.
        NXToyServerURL.setServerEnvironments(NXToyServerURL.ServerEnvironment.Local);
        NXToyBoltRequest.LOCAL_URL_WITHOUT_PATH = base;
        NXToyPushRequest.LOCAL_URL_WITHOUT_PATH = base;
        NXToyStoreRequest.LOCAL_URL_WITHOUT_PATH = base;
        NXToyLogRequest.LOCAL_URL_WITHOUT_PATH = base;
        return this;
    }

    /** A bolt call: body and answer ciphered as cryptoType with the npsn header's key. */
    public void bolt(String path, NXToyCryptoType cryptoType, boolean needsToken, Api api) {
        http.createContext(path, exchange -> {
            Call call = read(exchange);
            // The npsn header is the key for the npparams header, the body and the answer alike;
            // it is 0 when the header is absent.
            long key = call.npsn;
            NXCrypto crypto = new NXCrypto();
            try {
                String npParams = call.headers.get("npparams");
                if (npParams != null) {
                    // npparams arrives as hex text of ciphered JSON, deciphered with the same type
                    // and key as the body.
                    call.npParams = json(new String(crypto.decrypt(hex(npParams), cryptoType, call.npsn)));
                    call.npToken = (String) call.npParams.get("npToken");
                }
                byte[] raw = body(exchange);
                // An empty body leaves call.body as an empty map, so handlers can still call get
                // on it.
                if (raw.length > 0) {
                    call.body = json(new String(crypto.decrypt(raw, cryptoType, key)));
                }
                // Recorded only after deciphering, so a call that throws while deciphering never
                // appears in calls.
                calls.add(call);
                Map<String, Object> answer = new LinkedHashMap<>();
                // An expired token is answered with HTTP 200 and TOYSERVER_TOKEN_EXPIRED inside
                // the ciphered envelope, and the Api is not run.
                if (needsToken && accounts.isExpired(call.npsn, call.npToken)) {
                    answer.put("errorCode", NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode());
                    answer.put("errorText", "token expired");
                    answer.put("errorDetail", "token expired");
                } else {
                    if (needsToken) {
                        // Runs before the Api, so the Api sees only calls that got past this
                        // check.
                        accounts.checkToken(call.npsn, call.npToken);
                    }
                    answer.put("errorCode", 0);
                    answer.put("errorText", "");
                    answer.put("errorDetail", "");
                    answer.put("result", api.answer(call));
                }
                // Only a success or token-expired answer is ciphered; the errors below go out as
                // plain JSON.
                send(exchange, 200, crypto.encrypt(gson.toJson(answer).getBytes(), cryptoType, key));
            } catch (ApiError e) {
                sendError(exchange, e, "errorCode", "errorText", "errorDetail");
            } catch (RuntimeException e) {
                // A bad cast, a missing field or a parse failure in a handler becomes a 400
                // INVALID_ARGS carrying the exception's text.
                sendError(exchange, new ApiError(400, NXToyErrorCode.INVALID_ARGS.getCode(), String.valueOf(e)), "errorCode", "errorText", "errorDetail");
            }
        });
    }

    /** A push call: plain JSON in and out; errors carry errorCode, error and errorDescription. */
    public void push(String path, Api api) {
        http.createContext(path, exchange -> {
            Call call = read(exchange);
            byte[] raw = body(exchange);
            if (raw.length > 0) {
                call.body = json(new String(raw, "UTF-8"));
            }
            answerPlain(exchange, call, api, "errorCode", "error", "errorDescription");
        });
    }

    /** A store call: a form body in, JSON out; errors carry error_code, error and error_description. */
    public void store(String path, Api api) {
        http.createContext(path, exchange -> {
            Call call = read(exchange);
            // Form fields are added as strings, so handlers parse numbers themselves.
            call.body.putAll(form(new String(body(exchange), "UTF-8")));
            answerPlain(exchange, call, api, "error_code", "error", "error_description");
        });
    }

    /** A plain file, such as an image that a page or a banner shows: its bytes as they are. */
    public void file(String path, String contentType, byte[] bytes) {
        http.createContext(path, exchange -> {
            // The same bytes are served on every request; the header is set first because
            // sendResponseHeaders commits the headers.
            calls.add(read(exchange));
            exchange.getResponseHeaders().set("Content-Type", contentType);
            send(exchange, 200, bytes);
        });
    }

    private void answerPlain(HttpExchange exchange, Call call, Api api, String codeKey, String textKey, String detailKey) throws IOException {
        calls.add(call);
        try {
            Object answer = api.answer(call);
            // A null answer is sent as status 200 with no body.
            send(exchange, 200, answer == null ? new byte[0] : gson.toJson(answer).getBytes("UTF-8"));
        } catch (ApiError e) {
            sendError(exchange, e, codeKey, textKey, detailKey);
        }
    }

    /** The calls made to a path so far. */
    public List<Call> callsTo(String path) {
        // A snapshot: calls that arrive after it is made are not included.
        List<Call> list = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                list.add(call);
            }
        }
        return list;
    }

    private Call read(HttpExchange exchange) {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        call.query.putAll(form(exchange.getRequestURI().getRawQuery()));
        String npsn = call.headers.get("npsn");
        call.npsn = npsn == null ? 0 : Long.parseLong(npsn);
        return call;
    }

    private void sendError(HttpExchange exchange, ApiError e, String codeKey, String textKey, String detailKey) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put(codeKey, e.code);
        error.put(textKey, e.getMessage());
        error.put(detailKey, e.getMessage());
        send(exchange, e.status, gson.toJson(error).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        // A length of -1 tells HttpExchange there is no body, whereas 0 would start a chunked
        // body.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        // Closing ends the exchange; without it the client would wait for the response to finish.
        exchange.close();
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read gives -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, Object> json(String text) {
        Map<String, Object> map = gson.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        // Gson gives null for empty text, and that is replaced by an empty map so handlers can
        // always call get.
        return map == null ? new LinkedHashMap<>() : map;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                // Pairs split at the first '=' only, and both sides are URL-decoded: "a=1&b" gives
                // a="1" and b="".
                map.put(URLDecoder.decode(kv[0]), kv.length > 1 ? URLDecoder.decode(kv[1]) : "");
            }
        }
        return map;
    }

    private static byte[] hex(String text) {
        // Two hex digits make one byte, so "1f80" gives 31 and -128; a trailing odd character is
        // dropped.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Gives the app the manifest meta-data a host puts there, as "name", value pairs. */
    public static void metaData(Context context, String... pairs) {
        Bundle metaData = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            metaData.putString(pairs[i], pairs[i + 1]);
        }
        // Replaces all of the package's meta-data with just these pairs.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
    }

    /** Drops the SDK's singletons that hold a context, so that a test starts with a new app. */
    public static void resetSingletons() {
        try {
            for (String name : new String[]{"kr.co.callalin.npaccount.NPAccount", "kr.co.callalin.npaccount.NXToyLocaleManager",
                    "kr.co.callalin.npaccount.auth.NXPProviderManager", "kr.co.callalin.npaccount.NPAccountForUnity"}) {
                // Clears each class's static "instance" field through reflection; a missing class
                // or field fails the test with an AssertionError.
                java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void await(BooleanSupplier condition) {
        // The loop idles the main looper and sleeps 5 ms so the server thread can answer; after
        // 20000 ms it fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the tasks posted while the condition was becoming true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        http.stop(0);
    }
}
