/*
 * Stand-in for the device's monitor service: records the reboot requests that it receives.
 * Not the device's code.
 */
package stubs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor service: keeps each REBOOT_INFO as "app:reboot type".
 */
public class MonitorServiceStub extends BroadcastReceiver {

    private static final String TAG = "Stub:MonitorService";
    public static final String REBOOT_INFO = "jp.co.velralio.advop.monitorservice.REBOOT_INFO";

    public final List<String> reboots = new ArrayList<String>();

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(REBOOT_INFO));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reboot = intent.getStringExtra("APP_NAME") + ":" + intent.getIntExtra("REBOOT_TYPE", -1);
        reboots.add(reboot);
        Log.i(TAG, "reboot requested: " + reboot);
    }
}
