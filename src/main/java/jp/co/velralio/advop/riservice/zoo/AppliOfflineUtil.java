/*
 * Sends two requests through a CatsClient and turns each reply into an int result code.
 * doApliOffline2 maps a mode string to a sub-mode, returns RET_ILLEGAL_MODE for unknown modes
 * before any request is sent, and otherwise returns the reply's result. doApliOfflineParamComplete
 * passes its result string on and returns the reply's result. Each call builds its own client, so
 * no state is shared between calls. A connection failure yields RET_OFFLINE_CONNECT_EXCEPTION,
 * while other I/O failures keep the method's default code.
 */
package jp.co.velralio.advop.riservice.zoo;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.AppliOffline2Execute;
import jp.co.velralio.advop.cats.resources.AppliOfflineParamCompleteExecute;

public class AppliOfflineUtil {

    private static final String TAG = "RIS:Srv:AplOfflineUtil";

    public static final int RET_OFFLINE_REQUEST_REJECTED = -1;
    public static final int RET_OFFLINE_REQUEST_ACCEPTED = 0;
    public static final int RET_OFFLINE_PARAM_COMPLETE_ACCEPTED = 1;
    /**
     * This has the same value, 0, as RET_OFFLINE_REQUEST_ACCEPTED, so a caller must read a 0 by
     * which method returned it.
     */
    public static final int RET_OFFLINE_PARAM_COMPLETE_REJECTED = 0;

    public static final int RET_OFFLINE_TRANSITION_REFUSED = -2;
    public static final int RET_OFFLINE_ILLEGAL_PARAMETER = -3;
    public static final int RET_OFFLINE_CATS_TRANSITION_REFUSED = -4;
    public static final int RET_OFFLINE_REQUEST_REJECTED_SC_CONTROL = -5;
    public static final int RET_OFFLINE_CONNECT_EXCEPTION = -10;
    public static final int RET_ILLEGAL_MODE = -100;

    public static final String MODE_GO_ON = "go_on";
    public static final String MODE_ONLINE = "online";
    public static final String MODE_EX_OFFLINE = "ex_offline";

    private static final String SUBMODE_NORMAL = "0";
    private static final String SUBMODE_REBOOT = "1";
    private static final String SC_CONTROL_FALSE = "false";
    public static final String GW_SYS_OFFLINE_PARAM_COMPLETE_NORMAL = "0";
    public static final String GW_SYS_OFFLINE_PARAM_COMPLETE_REBOOT = "1";
    public static final String GW_SYS_OFFLINE_PARAM_COMPLETE_REBOOT_CTRL_CHEETAH = "2";

    /**
     * Read timeout handed to every CatsClient built here.
     */
    private static final int CATS_CLIENT_READ_TIMEOUT = 30000;

    public static int doApliOffline2 (String mode) {
        // Stays -1 if the reply is null or an IOException other than ConnectException is thrown.
        int ret = RET_OFFLINE_REQUEST_REJECTED;
        CatsClient cli = new CatsClient(CATS_CLIENT_READ_TIMEOUT);
        String sub_mode = "";
        String sc_control = "";
        AppliOffline2Execute offline_ret = null;

        // The SC control flag sent is always "false", whatever the mode.
        sc_control = SC_CONTROL_FALSE;
        // Example: "go_on" and "ex_offline" both give sub-mode "1", "online" gives "0", and
        // "offline" returns -100; a null mode throws NullPointerException here.
        if (mode.equals(MODE_EX_OFFLINE) || mode.equals(MODE_GO_ON)) {
            sub_mode = SUBMODE_REBOOT;
        } else if (mode.equals(MODE_ONLINE)) {
            sub_mode = SUBMODE_NORMAL;
        } else {
            Log.i(TAG,"doOffline illegal_mode: "+mode);
            return RET_ILLEGAL_MODE;
        }

        Log.i(TAG,"doOffline mode:" + mode + " sc_control:" + sc_control + " submode:" + sub_mode);
        try {
            offline_ret = cli.doAplioffline2(mode, sc_control, sub_mode);
            if (offline_ret != null ) {
                ret = offline_ret.getResult();
                Log.i(TAG,"doOffline ret:" + ret);
            }
        } catch (ConnectException e) {
            ret = RET_OFFLINE_CONNECT_EXCEPTION;
        } catch (IOException e) {
            Log.e(TAG, "<IOException>", e);
        }
        return ret;
    }

    public static int doApliOfflineParamComplete (String result) {
        // Stays 0 if the reply is null or a non-connection IOException occurs.
        int ret = RET_OFFLINE_PARAM_COMPLETE_REJECTED;
        CatsClient cli = new CatsClient(CATS_CLIENT_READ_TIMEOUT);
        AppliOfflineParamCompleteExecute offline_ret = null;

        Log.i(TAG,"doOfflineParamComp result:" + result);
        try {
            offline_ret = cli.doApliofflineParamComplete(result);
            if (offline_ret != null) {
                ret = offline_ret.getResult();
                Log.i(TAG,"doOfflineParamComp ret:" + ret);
            }
        } catch (ConnectException e) {
            ret = RET_OFFLINE_CONNECT_EXCEPTION;
        } catch (IOException e) {
            Log.e(TAG, "<IOException>", e);
        }
        return ret;
    }

}
