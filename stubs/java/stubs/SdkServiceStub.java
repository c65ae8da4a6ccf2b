/*
 * Stand-in for the device's SDK service: answers the broadcasts that the app sends to it, from
 * what they carry and from its own state. Not the device's code.
 */
package stubs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The SDK service: web app installs, panel, power mode and offline locks, HDD, API version and
 * LCD size.
 */
public class SdkServiceStub extends BroadcastReceiver {

    private static final String TAG = "Stub:SdkService";
    private static final String SDK = "jp.co.velralio.isdk.sdkservice.";
    public static final String GET_API_VERSION = SDK + "common.GET_API_VERSION";
    public static final String REQ_WEB_APPLICATION_INFO = SDK + "server.REQ_WEB_APPLICATION_INFO";
    public static final String REQ_INSTALL_WEB_APPLICATION = SDK + "server.REQ_INSTALL_WEB_APPLICATION";
    public static final String REQ_UNINSTALL_WEB_APPLICATION = SDK + "server.REQ_UNINSTALL_WEB_APPLICATION";
    public static final String LOCK_PANEL_STATE = SDK + "panel.LOCK_PANEL_STATE";
    public static final String UNLOCK_PANEL_STATE = SDK + "panel.UNLOCK_PANEL_STATE";
    public static final String REQ_LCD_SIZE = SDK + "panel.REQ_LCD_SIZE";
    public static final String LOCK_POWER_MODE = SDK + "system.PowerMode.LOCK_POWER_MODE";
    public static final String UNLOCK_POWER_MODE = SDK + "system.PowerMode.UNLOCK_POWER_MODE";
    public static final String LOCK_OFFLINE = SDK + "system.OfflineManager.LOCK_OFFLINE";
    public static final String UNLOCK_OFFLINE = SDK + "system.OfflineManager.UNLOCK_OFFLINE";
    public static final String GET_CTL_HDD_AVAILABILITY = SDK + "system.Hdd.GET_CTL_HDD_AVAILABILITY";
    public static final String POWER_ON_HDD = SDK + "system.Hdd.POWER_ON_HDD";

    public static final String PANEL = "panel";
    public static final String POWER = "power";
    public static final String OFFLINE = "offline";

    private final StubData.Sdk state;

    public SdkServiceStub(StubData.Sdk state) {
        this.state = state;
    }

    /** Registers this service's receiver in the given context, for every action it serves. */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {GET_API_VERSION, REQ_WEB_APPLICATION_INFO,
                REQ_INSTALL_WEB_APPLICATION, REQ_UNINSTALL_WEB_APPLICATION, LOCK_PANEL_STATE,
                UNLOCK_PANEL_STATE, REQ_LCD_SIZE, LOCK_POWER_MODE, UNLOCK_POWER_MODE, LOCK_OFFLINE,
                UNLOCK_OFFLINE, GET_CTL_HDD_AVAILABILITY, POWER_ON_HDD}) {
            filter.addAction(action);
        }
        context.registerReceiver(this, filter);
    }

    /** The installed web apps of a package. */
    public synchronized List<String> webApps(String pkg) {
        return state.webApps.computeIfAbsent(pkg, p -> new ArrayList<String>());
    }

    /** The package that holds a lock, or null. */
    public synchronized String lockHolder(String lock) {
        return state.locks.get(lock);
    }

    public synchronized boolean isHddAvailable() {
        return state.hddAvailable;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkg = intent.getStringExtra("PACKAGE_NAME");
        Log.i(TAG, "received " + action + " from " + pkg);
        if (GET_API_VERSION.equals(action)) {
            getResultExtras(true).putString("VERSION", state.apiVersion);
        } else if (REQ_WEB_APPLICATION_INFO.equals(action)) {
            Intent answer = answer(SDK + "server.SYS_RES_WEB_APPLICATION_INFO", intent);
            answer.putExtra("WEB_APP_NAMES", new ArrayList<String>(webApps(pkg)));
            context.sendBroadcast(answer);
        } else if (REQ_INSTALL_WEB_APPLICATION.equals(action)) {
            int error = install(context, pkg, intent);
            context.sendBroadcast(result(SDK + "server.SYS_RES_INSTALL_WEB_APPLICATION", intent, error));
        } else if (REQ_UNINSTALL_WEB_APPLICATION.equals(action)) {
            int error = uninstall(pkg, intent.getStringExtra("WEB_APP_NAME"));
            context.sendBroadcast(result(SDK + "server.SYS_RES_UNINSTALL_WEB_APPLICATION", intent, error));
        } else if (LOCK_PANEL_STATE.equals(action)) {
            getResultExtras(true).putBoolean("RESULT", lock(PANEL, pkg));
        } else if (LOCK_POWER_MODE.equals(action)) {
            getResultExtras(true).putBoolean("RESULT", lock(POWER, pkg));
        } else if (LOCK_OFFLINE.equals(action)) {
            getResultExtras(true).putBoolean("RESULT", lock(OFFLINE, pkg));
        } else if (UNLOCK_PANEL_STATE.equals(action)) {
            state.locks.remove(PANEL, pkg);
        } else if (UNLOCK_POWER_MODE.equals(action)) {
            state.locks.remove(POWER, pkg);
        } else if (UNLOCK_OFFLINE.equals(action)) {
            state.locks.remove(OFFLINE, pkg);
        } else if (GET_CTL_HDD_AVAILABILITY.equals(action)) {
            Intent answer = new Intent(SDK + "system.Hdd.CTL_HDD_AVAILABILITY");
            answer.putExtra("HDD_AVAILABLE", state.hddAvailable);
            context.sendBroadcast(answer);
        } else if (POWER_ON_HDD.equals(action)) {
            state.hddAvailable = true;
        } else if (REQ_LCD_SIZE.equals(action)) {
            Intent answer = new Intent(SDK + "panel.RES_LCD_SIZE");
            answer.putExtra("LCD_SIZE", state.lcdSize);
            context.sendBroadcast(answer);
        }
        if (isOrderedBroadcast()) {
            Log.i(TAG, "answered " + getResultExtras(true));
        }
    }

    /** A lock is granted when it is free or already held by the same package. */
    private boolean lock(String lock, String pkg) {
        String holder = state.locks.putIfAbsent(lock, pkg);
        return holder == null || holder.equals(pkg);
    }

    /** Error codes: 0 installed, 1 no name or id, 2 already installed, 3 busy, 4 unreadable. */
    private int install(Context context, String pkg, Intent intent) {
        String name = intent.getStringExtra("WEB_APP_NAME");
        if (name == null || !intent.hasExtra("RESOURCE_ID")) {
            return 1;
        }
        if (state.busyInstalls > 0) {
            state.busyInstalls--;
            return 3;
        }
        if (webApps(pkg).contains(name)) {
            return 2;
        }
        if (!isWebApplication(context, intent.getIntExtra("RESOURCE_ID", 0))) {
            return 4;
        }
        webApps(pkg).add(name);
        return 0;
    }

    private int uninstall(String pkg, String name) {
        if (name == null) {
            return 1;
        }
        if (state.busyUninstalls > 0) {
            state.busyUninstalls--;
            return 3;
        }
        return webApps(pkg).remove(name) ? 0 : 2;
    }

    /** Whether the raw resource is a web application archive: a zip that holds WEB-INF/web.xml. */
    private static boolean isWebApplication(Context context, int resourceId) {
        try (InputStream raw = context.getResources().openRawResource(resourceId);
                ZipInputStream zip = new ZipInputStream(raw)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if ("WEB-INF/web.xml".equals(entry.getName())) {
                    return true;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "resource " + resourceId + " unreadable: " + e);
        }
        return false;
    }

    private static Intent answer(String action, Intent request) {
        Intent answer = new Intent(action);
        answer.putExtra("REQUEST_ID", request.getStringExtra("REQUEST_ID"));
        answer.putExtra("PACKAGE_NAME", request.getStringExtra("PACKAGE_NAME"));
        return answer;
    }

    private static Intent result(String action, Intent request, int error) {
        Intent answer = answer(action, request);
        answer.putExtra("WEB_APP_NAME", request.getStringExtra("WEB_APP_NAME"));
        answer.putExtra("RESULT", error == 0);
        answer.putExtra("ERROR_CODE", error);
        Log.i(TAG, action + " " + request.getStringExtra("WEB_APP_NAME") + " error " + error);
        return answer;
    }
}
