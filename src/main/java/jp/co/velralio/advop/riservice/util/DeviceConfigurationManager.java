/*
 * Gathers device identity and display information for a requester and reports it as one
 * RES_DEVICE_CONF broadcast. deviceConfigurationRequest runs two REST calls in turn, each on a
 * short-lived executor with a 10-second limit. It then adds a display kind from the platform SDK
 * level and a display size obtained through broadcast round trips to an SDK service. Any failure
 * is reported on the same action with EXCEPTION and REQUEST extras instead of the data. The API
 * version and display size are kept in static fields after the first lookup, so later requests
 * skip those blocking waits.
 */
package jp.co.velralio.advop.riservice.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.velralio.advop.riservice.wrapper.client.BasicRestContext;
import jp.co.velralio.advop.riservice.wrapper.common.ErrorResponseBody;
import jp.co.velralio.advop.riservice.wrapper.common.InvalidResponseException;
import jp.co.velralio.advop.riservice.wrapper.common.Request;
import jp.co.velralio.advop.riservice.wrapper.common.RequestHeader;
import jp.co.velralio.advop.riservice.wrapper.common.Response;
import jp.co.velralio.advop.wrapper.rws.system.deviceInfo.DeviceInfo;
import jp.co.velralio.advop.wrapper.rws.system.deviceInfo.GetDeviceConfigurationResponseBody;
import jp.co.velralio.advop.wrapper.rws.system.deviceInfo.SystemParameters;
import jp.co.velralio.advop.wrapper.rws.system.deviceInfo.SystemParametersResponseBody;

public class DeviceConfigurationManager {

    private static final String TAG = "RIS:Ins:DeviceConfigurationManager";
    /**
     * Timeouts are reported with this message id, with DEVICE_CONF_PARAM_ERR_DEVICE_CONFIG_BUSY as
     * the message and with EXCEPTION set to InvalidResponseException, so receivers see a timeout
     * as a busy error from the server.
     */
    private static final String DEVICE_CONF_PARAM_ERR_SYS_BUSY = "error.system_busy";
    private static final String DEVICE_CONF_PARAM_ERR_DEVICE_CONFIG_BUSY = "device_configuration_busy";
    /**
     * Passed as the receiver permission of the API-version ordered broadcast, so the request is
     * delivered only to receivers holding it.
     */
    private static final String APP_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
    public static final String ACTION_REQ_GET_API_VERSION = "jp.co.velralio.isdk.sdkservice.common.GET_API_VERSION";
    public static final String ACTION_RISERVICE_RES_DEVICE_CONF = "jp.co.velralio.advop.riservice.RES_DEVICE_CONF";

    private static String version = null;
    /**
     * Cached display size; once set, getDisplaySize returns it for the rest of the process without
     * querying, even when it was only the WSVGA fallback after a timed-out or missing answer.
     */
    private static String displaySize = null;


    // singleton instance
    private static DeviceConfigurationManager deviceConfManager = new DeviceConfigurationManager();

    private DeviceConfigurationManager(){}

    public static DeviceConfigurationManager getInstance() {
        return deviceConfManager;
    }

    /**
     * Blocks the calling thread for the whole sequence: up to 10 seconds per REST call, plus, on
     * the first call, up to about 300 seconds each for the API-version and LCD-size waits. A
     * failed REST call is reported by the helper that made it, and this method then returns
     * without a second broadcast.
     */
    public void deviceConfigurationRequest(Context context) {


    	Intent intent = new Intent();
    	intent.setAction(ACTION_RISERVICE_RES_DEVICE_CONF);

        // The same intent is handed to both helpers so that an error broadcast carries this
        // action; because a helper returns null after broadcasting an error, the error extras
        // never reach the success broadcast below.
        Response<GetDeviceConfigurationResponseBody> response = reqGetDeviceConfig(intent, context);
        //レスポンスがnullチェック
        if(response == null){
        	Log.d(TAG, "Response<GetDeviceConfigurationResponseBody> null");
            return;
        }

        Log.d(TAG, "Response<SystemParametersResponseBody> start");
        // Only reached after the device configuration call succeeded, so the system parameter
        // request is never sent when the first one fails.
        Response<SystemParametersResponseBody> responseSystemNum = reqSystemParam(intent, context);

        //レスポンスがnullチェック
        if(responseSystemNum == null){
        	Log.d(TAG, "Response<SystemParametersResponseBody> null");
        	return;
        }

        // All seven identity fields come from the first response's device description; only the
        // model number comes from the second response.
        intent.putExtra("SERIAL_NUMBER", response.getBody().getDeviceDescription().getSerialNumber());
        intent.putExtra("DESTINATION", response.getBody().getDeviceDescription().getDestination());
        intent.putExtra("LOCATION", response.getBody().getDeviceDescription().getLocation());
        intent.putExtra("DESCRIPTION", response.getBody().getDeviceDescription().getDescription());
        intent.putExtra("MODEL_NAME", response.getBody().getDeviceDescription().getModelName());
        intent.putExtra("VENDOR_NAME", response.getBody().getDeviceDescription().getVendorName());
        intent.putExtra("DEVICE_UUID", response.getBody().getDeviceDescription().getDeviceUuid());

        intent.putExtra("MODEL_NUMBER", responseSystemNum.getBody().getModelNumber());
        Log.d(TAG,"MODEL_NUMBER:"+responseSystemNum.getBody().getModelNumber());
        intent.putExtra("DISPLAY_KIND", getDisplayKind(context));
        intent.putExtra("DISPLAY_SIZE", getDisplaySize(context));
        context.sendBroadcast(intent, null);

    }


    private static RequestHeader getRequestHeader() {
        return new RequestHeader();
    }

    /**
     * Runs DeviceConfigRequest off the calling thread and waits for it. Each failure becomes an
     * error broadcast on the given intent with REQUEST=DeviceConfigRequest, and the method then
     * returns null; a non-null result means success.
     */
    private Response<GetDeviceConfigurationResponseBody> reqGetDeviceConfig(Intent intent, Context context) {

        Response<GetDeviceConfigurationResponseBody> result = null;

        try {

            // A new pool is created per call and shut down in the finally block, so no executor
            // outlives the request.
            ExecutorService exec = Executors.newCachedThreadPool();
            DeviceConfigRequest reqTask = new DeviceConfigRequest();
            Future<Response<GetDeviceConfigurationResponseBody>> future = exec.submit(reqTask);

            try {

                // Waits at most 10 seconds; a TimeoutException reaches the outer handler only
                // after the finally block has shut the pool down and interrupted the task.
                result = future.get(10, TimeUnit.SECONDS);

            } catch (ExecutionException e) {
                //例外処理
                logOutputErrorResponse(e);
                // Unwraps the task's failure and rethrows it so the outer handlers can tell an
                // InvalidResponseException from any other exception.
                Throwable throwable = e.getCause();
                if (throwable instanceof Exception) {
                    throw (Exception)throwable;
                }
            } finally {
                exec.shutdownNow();
            }

        } catch (TimeoutException e) {
            Log.d(TAG, "DeviceConfigurationManager timeout.");
        	intent.putExtra("EXCEPTION", "InvalidResponseException");
            intent.putExtra("MESSAGE_ID", DEVICE_CONF_PARAM_ERR_SYS_BUSY);
            intent.putExtra("MESSAGE", DEVICE_CONF_PARAM_ERR_DEVICE_CONFIG_BUSY);
            intent.putExtra("REQUEST", "DeviceConfigRequest");
            context.sendBroadcast(intent, null);
        } catch (InvalidResponseException e){

        	logOutputErrorResponse(e);
        	intent.putExtra("EXCEPTION", "InvalidResponseException");

            ErrorResponseBody errorBody = e.getBody();
            // Only the first entry of the error list is forwarded; if there is no body or the list
            // is empty, the broadcast carries only EXCEPTION and REQUEST.
            if (e.hasBody() && !errorBody.getErrors().isEmpty()) {
                ErrorResponseBody.ErrorsArray errsArr = errorBody.getErrors();
                ErrorResponseBody.Errors error = errsArr.get(0);
                String msgId = error.getMessageId();
                String msg = error.getMessage();
                intent.putExtra("MESSAGE_ID", msgId);
                intent.putExtra("MESSAGE", msg);
            }
            intent.putExtra("REQUEST", "DeviceConfigRequest");

            context.sendBroadcast(intent, null);

        } catch (Exception e) {
        	// Any other failure, including a rethrown cause from the task, is reported just as
        	// EXCEPTION=Exception, without a message id or message.
        	logOutputErrorResponse(e);
        	intent.putExtra("EXCEPTION", "Exception");
        	intent.putExtra("REQUEST", "DeviceConfigRequest");
        	context.sendBroadcast(intent, null);
        }

        return result;
   }

    /**
     * Builds a request with a fresh header and an https BasicRestContext and asks DeviceInfo for
     * the device information. It runs on the executor thread, and its exceptions reach the caller
     * wrapped in ExecutionException.
     */
    public static class DeviceConfigRequest implements Callable<Response<GetDeviceConfigurationResponseBody>>{

        @Override
        public Response<GetDeviceConfigurationResponseBody> call() throws Exception  {

        	RequestHeader reqHeader = getRequestHeader();
        	Request request = new Request();
        	request.setHeader(reqHeader);

        	BasicRestContext context = new BasicRestContext();
            context.setScheme("https");

            DeviceInfo deviceinfo = new DeviceInfo(context);
            return deviceinfo.getDeviceInfoRequest(request);

        }

    }

    /**
     * Same pattern as DeviceConfigRequest, but queries SystemParameters; its body supplies
     * MODEL_NUMBER.
     */
    public static class SystemParamRequest implements Callable<Response<SystemParametersResponseBody>>{

        @Override
        public Response<SystemParametersResponseBody> call() throws Exception  {

        	Log.d(TAG, "SystemParamRequest called");
        	RequestHeader reqHeader = getRequestHeader();
        	Request request = new Request();
        	request.setHeader(reqHeader);

        	BasicRestContext context = new BasicRestContext();
            context.setScheme("https");

            SystemParameters systemparam = new SystemParameters(context);
            return systemparam.getSystemParamRequest(request);

        }
    }

    /**
     * Mirrors reqGetDeviceConfig step for step, with REQUEST=SystemParamRequest in every error
     * broadcast so receivers can tell which call failed.
     */
    private Response<SystemParametersResponseBody> reqSystemParam(Intent intent, Context context) {

        Response<SystemParametersResponseBody> result = null;

        try {

            ExecutorService exec = Executors.newCachedThreadPool();
            SystemParamRequest reqTask = new SystemParamRequest();
            Future<Response<SystemParametersResponseBody>> future = exec.submit(reqTask);

            try {

                result = future.get(10, TimeUnit.SECONDS);

            } catch (ExecutionException e) {
                //例外処理
                logOutputErrorResponse(e);
                Throwable throwable = e.getCause();
                if (throwable instanceof Exception) {
                    throw (Exception)throwable;
                }
            } finally {
                exec.shutdownNow();
            }

        } catch (TimeoutException e) {
            Log.d(TAG, "DeviceConfigurationManager timeout.");
        	intent.putExtra("EXCEPTION", "InvalidResponseException");
            intent.putExtra("MESSAGE_ID", DEVICE_CONF_PARAM_ERR_SYS_BUSY);
            intent.putExtra("MESSAGE", DEVICE_CONF_PARAM_ERR_DEVICE_CONFIG_BUSY);
            intent.putExtra("REQUEST", "SystemParamRequest");
            context.sendBroadcast(intent, null);
        } catch (InvalidResponseException e){

        	logOutputErrorResponse(e);
        	intent.putExtra("EXCEPTION", "InvalidResponseException");

            ErrorResponseBody errorBody = e.getBody();
            if (e.hasBody() && !errorBody.getErrors().isEmpty()) {
                ErrorResponseBody.ErrorsArray errsArr = errorBody.getErrors();
                ErrorResponseBody.Errors error = errsArr.get(0);
                String msgId = error.getMessageId();
                String msg = error.getMessage();
                intent.putExtra("MESSAGE_ID", msgId);
                intent.putExtra("MESSAGE", msg);
            }
            intent.putExtra("REQUEST", "SystemParamRequest");

            context.sendBroadcast(intent, null);

        } catch (Exception e) {
        	logOutputErrorResponse(e);
        	intent.putExtra("EXCEPTION", "Exception");
        	intent.putExtra("REQUEST", "SystemParamRequest");
        	context.sendBroadcast(intent, null);
        }
        return result;
   }

    /**
     * For an InvalidResponseException, logs the status code and every message id and message in
     * the error list, one per line; any other exception is logged with its toString only.
     */
    private void logOutputErrorResponse(Exception e) {
        if (e instanceof InvalidResponseException) {

            InvalidResponseException ire = (InvalidResponseException)e;
            Log.e(TAG, ire.toString());
            StringBuffer buf = new StringBuffer();
            buf.append("Request failed.").append("\n");
            buf.append("  ").append("Error code = ").append(ire.getStatusCode()).append("\n");
            if (ire.hasBody()) {
                ErrorResponseBody errorBody = ire.getBody();
                ErrorResponseBody.ErrorsArray errsArr = errorBody.getErrors();
                for (Iterator<ErrorResponseBody.Errors> itr = errsArr.iterator(); itr.hasNext();) {
                    ErrorResponseBody.Errors error = itr.next();
                    buf.append("    ").append(error.getMessageId()).append(" : ").append(error.getMessage()).append("\n");
                }
            }
            Log.e(TAG, buf.toString());
        }
        else {
            Log.e(TAG, e.toString());
        }
    }

    private String getDisplayKind(Context context) {
        String kind;

        Log.d(TAG," Android SDK Version:"+ Build.VERSION.SDK_INT);


        int api_ver = Build.VERSION.SDK_INT;
        // G2.5 panel: Android 6.0 (SDK_INT 23) or later
        if (api_ver >= Build.VERSION_CODES.M) {
            kind = "MLPanelG2.5";
        } else {
            kind = "MLPanelG2";
        }
        return kind;
    }

    /**
     * Returns the cached size when present. Otherwise it asks the SDK service for its API version
     * and, from version 2.50 on, for the LCD size, then maps the answer to a size name and caches
     * it. WSVGA is the result whenever the version is unknown, too low or not numeric, or the LCD
     * answer is missing or unrecognised.
     */
    private String getDisplaySize(Context context) {
        if (displaySize != null) {
            return displaySize;
        }

        String size = "WSVGA";

        String api_ver = getApiVersion(context);
        Log.d(TAG, "apiVer:" + api_ver);

        if(api_ver == null){
            Log.d(TAG, "LCD_SIZE:" + size);
            displaySize = size;
            return size;
        }

        int major_ver = 0;
        int minor_ver = 0;

        try {
            // The version is split on dots and compared as two integers. For example, "2.50" gives
            // major 2 and minor 50 and qualifies, "2.5" gives minor 5 and does not, and "3.0"
            // qualifies through its major number.
            major_ver = Integer.parseInt(api_ver.split("[.]")[0]);
            minor_ver = Integer.parseInt(api_ver.split("[.]")[1]);

            if (major_ver > 2 || (major_ver == 2 && minor_ver >= 50)) {
                LcdSizeResultReceiver resultReceiver = new LcdSizeResultReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("jp.co.velralio.isdk.sdkservice.panel.RES_LCD_SIZE");
                // The receiver is registered on the application context before the request is
                // sent, so an answer that arrives quickly cannot be lost, and it is unregistered
                // once getResult returns.
                context.getApplicationContext().registerReceiver(resultReceiver, intentFilter);
                Intent intent = new Intent();
                intent.setAction("jp.co.velralio.isdk.sdkservice.panel.REQ_LCD_SIZE");
                intent.putExtra("PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
                String lcdSize = resultReceiver.getResult();
                context.getApplicationContext().unregisterReceiver(resultReceiver);
                Log.d(TAG, "LCD_SIZE:" + lcdSize);
                if (lcdSize != null) {
                    if ("LCD_17".equals(lcdSize)) {
                        size = "SXGA_17";
                    } else if ("LCD_10".equals(lcdSize)) {
                        size = "WSVGA";
                    } else if ("LCD_7".equals(lcdSize)) {
                        size = "WSVGA_7";
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Nop
        }

        Log.d(TAG, "LCD_SIZE:" + size);
        displaySize = size;
        return size;
    }

    // APIバージョンを取得する
    private String getApiVersion(Context context) {
        // Only a non-null answer is cached; a null from a timed-out wait leaves version null, so
        // the next call broadcasts again.
        if (version == null) {
            Intent intent = new Intent(ACTION_REQ_GET_API_VERSION);
            ApiVersionResultReceiver resultReceiver = new ApiVersionResultReceiver();
            // Sent as an ordered broadcast with resultReceiver as the final receiver, so the
            // version comes back in the result extras that receivers along the chain fill in,
            // starting from the empty Bundle passed here.
            context.sendOrderedBroadcast(intent, APP_CMD_PERMISSION, resultReceiver, null, 0, null, new Bundle());
            version = resultReceiver.getResult();
        }
        return version;
    }

    /**
     * Lets a thread block until the final receiver of the ordered broadcast is called: onReceive
     * stores the intent under lockObj and wakes any waiter, and getResult polls that field.
     */
    private static class ApiVersionResultReceiver extends BroadcastReceiver {
        private Object lockObj = new Object();
        private Intent intent;
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive intent:" + intent.toString());
            synchronized (lockObj) {
                this.intent = intent;
                lockObj.notifyAll();
            }
        }

        public String getResult() {
            synchronized (lockObj) {
                // Waits in 500 ms slices for up to 600 rounds, about 300 seconds in all. The field
                // is checked before each wait, so an answer that came before getResult was called
                // is returned at once, and an interrupt just starts the next round.
                for (int i = 0; i < 600; i++) {
                    if (intent != null) {
                        // The version is read from the broadcast's result extras under VERSION,
                        // not from the delivered intent.
                        return (String) getResultExtras(true).get("VERSION");
                    }
                    try {
                        lockObj.wait(500L);
                    } catch (InterruptedException e) {
                        // Nop
                    }
                }
                return null;
            }
        }
    }

    /**
     * Same wait pattern as ApiVersionResultReceiver, but for a normal broadcast: the size is taken
     * from the LCD_SIZE extra of the received intent itself.
     */
    private static class LcdSizeResultReceiver extends BroadcastReceiver {
        private Object lockObj = new Object();

        private Intent intent;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive intent:" + intent.toString());
            synchronized (lockObj) {
                this.intent = intent;
                lockObj.notifyAll();
            }
        }

        public String getResult() {
            synchronized (lockObj) {
                for (int i = 0; i < 600; i++) {
                    if (intent != null) {
                        return intent.getStringExtra("LCD_SIZE");
                    }
                    try {
                        lockObj.wait(500L);
                    } catch (InterruptedException e) {
                        // Nop
                    }
                }
                // Null after about 300 seconds without an answer, which getDisplaySize treats as
                // the WSVGA default.
                return null;
            }
        }
    }

}
