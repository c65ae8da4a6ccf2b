/*
 * Stand-in for the device's REST API: an HTTPS server on this machine that checks credentials
 * against the accounts of the stand-in data and serves its device description and system
 * parameters. Not the device's code.
 */
package stubs;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jp.co.velralio.advop.riservice.wrapper.client.BasicRestContext;

/**
 * The REST API: POST /rws/system/auth/adminAuthRequest and userAuthRequest, GET
 * /rws/property/deviceInfo and systemParameters. Its key is the one that the build makes in the
 * folder that the property stubs.keys names.
 */
public class RestApiStub {

    private static final String TAG = "Stub:RestApi";
    private static final Gson GSON = new Gson();
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final StubData.Rest data;
    private final HttpsServer server;

    /** Starts the server on a free port of this machine, where BasicRestContext then points. */
    public RestApiStub(StubData.Rest data) throws IOException, GeneralSecurityException {
        this.data = data;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keys") + "/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/rws/", this::handle);
        server.start();
        System.setProperty(BasicRestContext.PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Log.i(TAG, method + " " + path);
        if (data.unavailable.contains(path)) {
            send(exchange, 503, errors("error.system_busy", "service unavailable: " + path));
        } else if (data.noBody.contains(path)) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        } else if (path.equals("/rws/system/auth/adminAuthRequest") && method.equals("POST")) {
            auth(exchange, true);
        } else if (path.equals("/rws/system/auth/userAuthRequest") && method.equals("POST")) {
            auth(exchange, false);
        } else if (path.equals("/rws/property/deviceInfo") && method.equals("GET")) {
            send(exchange, 200, Collections.singletonMap("deviceDescription", data.deviceDescription));
        } else if (path.equals("/rws/property/systemParameters") && method.equals("GET")) {
            send(exchange, 200, data.systemParameters);
        } else {
            send(exchange, 404, errors("error.not_found", method + " " + path));
        }
    }

    /**
     * A known account with its password passes: an admin account on the admin path, any account
     * on the user path. A user account on the admin path is 404; anything else 401.
     */
    @SuppressWarnings("unchecked")
    private void auth(HttpExchange exchange, boolean adminPath) throws IOException {
        Map<String, Object> credential = (Map<String, Object>) readJson(exchange).get("credential");
        String userId = credential == null ? null : (String) credential.get("userID");
        StubData.Account account = userId == null ? null : data.accounts.get(userId);
        if (adminPath && account != null && !account.admin) {
            send(exchange, 404, errors("error.not_admin", userId + " is not an administrator"));
        } else if (account == null || !account.password.equals(credential.get("password"))) {
            send(exchange, 401, errors("error.invalid_credential", "wrong user ID or password"));
        } else {
            send(exchange, 200, Collections.singletonMap("userRole",
                    Collections.singletonMap("roleType", account.roles)));
        }
    }

    private static Map<String, Object> errors(String messageId, String message) {
        Map<String, String> error = new LinkedHashMap<String, String>();
        error.put("messageId", messageId);
        error.put("message", message);
        return Collections.singletonMap("errors", (Object) List.of(error));
    }

    /** The request's JSON object, or an empty map when it has none. */
    static Map<String, Object> readJson(HttpExchange exchange) throws IOException {
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            Map<String, Object> json = GSON.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            return json == null ? Collections.<String, Object>emptyMap() : json;
        }
    }

    static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An HTTP server on a free port of this machine. */
    static HttpServer loopbackServer() throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }
}
