/*
 * The host that the app runs on under Robolectric: the stand-ins for the device's services,
 * delivery of broadcasts, and services started as Android would. Used by the start and the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app with the SDK, monitor, REST API and CATS stand-ins, all from one {@link StubData}.
 */
public class Device implements AutoCloseable {

    private static final long STEP_MILLIS = 20;

    public final Application app = RuntimeEnvironment.getApplication();
    public final SdkServiceStub sdk;
    public final MonitorServiceStub monitor = new MonitorServiceStub();
    public final RestApiStub rest;
    public final CatsServiceStub cats;
    /** When set, each broadcast sent is printed as it is seen. */
    public boolean echo;
    private int seen;

    public Device() throws IOException, GeneralSecurityException {
        this(StubData.load());
    }

    public Device(StubData data) throws IOException, GeneralSecurityException {
        sdk = new SdkServiceStub(data.sdk);
        sdk.register(app);
        monitor.register(app);
        rest = new RestApiStub(data.rest);
        cats = new CatsServiceStub(data.cats);
    }

    /** Sends a broadcast with string extras to the app. */
    public void send(String action, Map<String, String> extras) {
        Intent intent = new Intent(action);
        extras.forEach(intent::putExtra);
        app.sendBroadcast(intent);
        idle(0);
    }

    /** Every broadcast sent so far, by the app, the stand-ins and this host. */
    public List<Intent> sent() {
        return new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
    }

    /** Runs the main looper and starts the services asked for, for the given time. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                startService(start);
            }
            List<Intent> sent = sent();
            for (; seen < sent.size(); seen++) {
                if (echo) {
                    System.out.println("broadcast: " + describe(sent.get(seen)));
                }
            }
            sleep(STEP_MILLIS);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until a broadcast with the action is sent after the first `after` ones, or null. */
    public Intent await(String action, int after, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle(0);
            List<Intent> sent = sent();
            for (int i = after; i < sent.size(); i++) {
                if (action.equals(sent.get(i).getAction())) {
                    return sent.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void close() {
        rest.stop();
        cats.stop();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each start request builds and creates a new service instance with start ID 1.
            // Android calls onCreate only once for a service that is already running, and gives
            // each later start a rising start ID.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString();
    }

    /** Sleeps for the given time, keeping an interruption for the caller. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
