/*
 * Sends JSON requests to a CATS service on localhost and decodes its JSON answers into resource
 * classes. Each public method puts its arguments into a string map and hands it to post, which
 * opens one connection per call, writes the map as UTF-8 JSON, demands status 200 and decodes the
 * body with the shared Gson into the answer type. The port is looked up on every call, so a
 * changed system property takes effect on the next request. The read timeout is the only state an
 * instance has.
 */
package jp.co.velralio.advop.cats;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.cats.resources.AppliOffline2Execute;
import jp.co.velralio.advop.cats.resources.AppliOfflineParamCompleteExecute;

/**
 * Client of the device's CATS service on this machine. Each request is a JSON object posted over
 * HTTP; the answer is a JSON resource. The port comes from the system property
 * {@value #PORT_PROPERTY}, else {@value #DEFAULT_PORT}.
 */
public class CatsClient {

    /**
     * Read through Integer.getInteger, so a missing or non-integer value falls back to
     * DEFAULT_PORT.
     */
    public static final String PORT_PROPERTY = "jp.co.velralio.advop.cats.port";
    public static final int DEFAULT_PORT = 10080;
    public static final String PATH_APLIOFFLINE2 = "/cats/aplioffline2";
    public static final String PATH_APLIOFFLINE_PARAM_COMPLETE = "/cats/aplioffline_param_complete";

    private static final String HOST = "localhost";
    /**
     * One Gson serves every instance and call, and a Gson instance may be shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Passed to setReadTimeout as given, where 0 means waiting without limit.
     */
    private final int readTimeout;

    /**
     * @param readTimeout read timeout of each request, in milliseconds
     */
    public CatsClient(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Requests the transition to the given mode.
     *
     * @throws java.net.ConnectException when no CATS service answers
     * @throws IOException on any other failure
     */
    public AppliOffline2Execute doAplioffline2(String mode, String sc_control, String sub_mode)
            throws IOException {
        // A HashMap, so the JSON key order is not the order of the puts. A null argument leaves
        // its key out, since Gson drops null map values by default.
        Map<String, String> request = new HashMap<String, String>();
        request.put("mode", mode);
        request.put("sc_control", sc_control);
        request.put("sub_mode", sub_mode);
        return post(PATH_APLIOFFLINE2, request, AppliOffline2Execute.class);
    }

    /**
     * Notifies that the parameters of the transition are complete.
     *
     * @throws java.net.ConnectException when no CATS service answers
     * @throws IOException on any other failure
     */
    public AppliOfflineParamCompleteExecute doApliofflineParamComplete(String result)
            throws IOException {
        Map<String, String> request = new HashMap<String, String>();
        request.put("result", result);
        return post(PATH_APLIOFFLINE_PARAM_COMPLETE, request, AppliOfflineParamCompleteExecute.class);
    }

    private <T> T post(String path, Map<String, String> request, Class<T> type) throws IOException {
        URL url = new URL("http", HOST, Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT), path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // setDoOutput must come before getOutputStream, and closing the stream ends the body
            // before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // Sends the request if it has not gone yet and waits for the status, bounded by the
            // read timeout.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("CATS service answered " + status + " to " + path);
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // An empty body decodes to null, and fields missing from the JSON keep their Java
                // defaults.
                return GSON.fromJson(in, type);
            } catch (JsonParseException e) {
                // Gson's syntax and I/O errors are wrapped so that callers only handle
                // IOException.
                throw new IOException(e);
            }
        } finally {
            // Runs on every path, including the status and parse failures.
            connection.disconnect();
        }
    }
}
