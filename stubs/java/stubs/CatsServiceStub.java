/*
 * Stand-in for the device's CATS service: an HTTP server on this machine that answers the offline
 * transition request and the parameter-complete notice from what they carry and from the mode the
 * device is in. Not the device's code.
 */
package stubs;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.cats.CatsClient;

/**
 * The CATS service. A transition answers 0 when accepted, -3 for an unknown mode or a submode
 * that does not fit it, -2 when the device is already in that mode, -4 when the data says that
 * every transition is refused. The parameter-complete notice answers 1 for a known value, else 0.
 * A path that the data names slow is answered only after {@link #SLOW_MILLIS}.
 */
public class CatsServiceStub {

    private static final String TAG = "Stub:CatsService";
    private static final List<String> PARAM_COMPLETE_VALUES = Arrays.asList("0", "1", "2");
    public static final long SLOW_MILLIS = 2000;

    private final StubData.Cats state;
    private final HttpServer server;

    /** Starts the server on a free port of this machine, where CatsClient then connects. */
    public CatsServiceStub(StubData.Cats state) throws IOException {
        this.state = state;
        server = RestApiStub.loopbackServer();
        server.createContext(CatsClient.PATH_APLIOFFLINE2, exchange -> aplioffline2(late(exchange)));
        server.createContext(CatsClient.PATH_APLIOFFLINE_PARAM_COMPLETE, exchange -> paramComplete(late(exchange)));
        server.start();
        System.setProperty(CatsClient.PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String mode() {
        return state.mode;
    }

    /** Waits before the answer when the data names the exchange's path slow. */
    private HttpExchange late(HttpExchange exchange) {
        if (state.slow.contains(exchange.getRequestURI().getPath())) {
            Device.sleep(SLOW_MILLIS);
        }
        return exchange;
    }

    private synchronized void aplioffline2(HttpExchange exchange) throws IOException {
        Map<String, Object> request = RestApiStub.readJson(exchange);
        Object mode = request.get("mode");
        Object subMode = request.get("sub_mode");
        int result;
        if (!("online".equals(mode) && "0".equals(subMode)
                || ("ex_offline".equals(mode) || "go_on".equals(mode)) && "1".equals(subMode))) {
            result = -3;
        } else if (mode.equals(state.mode)) {
            result = -2;
        } else if (state.refuse) {
            result = -4;
        } else {
            state.mode = (String) mode;
            result = 0;
        }
        Log.i(TAG, "aplioffline2 " + request + " -> " + result);
        RestApiStub.send(exchange, 200, Collections.singletonMap("result", result));
    }

    private void paramComplete(HttpExchange exchange) throws IOException {
        Map<String, Object> request = RestApiStub.readJson(exchange);
        int result = PARAM_COMPLETE_VALUES.contains(request.get("result")) ? 1 : 0;
        Log.i(TAG, "aplioffline_param_complete " + request + " -> " + result);
        RestApiStub.send(exchange, 200, Collections.singletonMap("result", result));
    }
}
