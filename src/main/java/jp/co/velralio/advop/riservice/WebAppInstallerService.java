/*
 * Started service that asks the SDK for its API version with an ordered broadcast when it is
 * created, and keeps the answer in a static field readable through getVersion. SystemReceiver
 * starts it at boot. onStartCommand returns START_STICKY so the system recreates it after it is
 * killed, and binding returns a binder whose getService hands callers this instance.
 */
package jp.co.velralio.advop.riservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Web Application Installer Service.
 */
public class WebAppInstallerService extends Service {
    private static final String LOG_TAG = "WebAppInstallerService";

	public static final String ACTION_REQ_GET_API_VERSION =
			"jp.co.velralio.isdk.sdkservice.common.GET_API_VERSION";
    /** コマンド実行権限. */
    private static final String APP_CMD_PERMISSION =
            "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
	// binder of this service.
    private final IBinder binder = new HelloServletBinder();
    
    /** SDK API version. */
	private static String version = "";

    /**
     * Service 初期処理.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
        // The version arrives asynchronously, so getVersion may still return "" right after
        // onCreate.
        getApiVersion(getApplicationContext());
    }

    /**
     * サービス開始処理.
     * 
     * @param intent インテント
     * @param flags フラグ
     * @param startid 開始ID
     * @return サービスの動作スタイル
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        Log.i(LOG_TAG, "onStartCommand");
        // 引き続き動作させ、Service停止時は再生成する
        return START_STICKY;
    }

    /**
     * このServiceをバインドします.
     * 
     * @param intent インテントオブジェクト
     * @return プロセス間通信用インターフェース
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        return binder;
    }


    /**
     * 当該コンポーネントの破棄処理が行われます.
     * 
     */
    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    // To Activity Service
    // -----------------------------------------------------------------

    /**
     * バインド用Binder.
     * 以後Service側のメソッドをActivity側から呼び出す場合に使用する
     */
    public class HelloServletBinder extends Binder {
        
        /**
         * サービス取得.
         * 
         * @return サービス
         */
        WebAppInstallerService getService() {
            return WebAppInstallerService.this;
        }
    }

    /**
     * バージョン取得.
     * 
     * @return version
     */
    public static String getVersion() {
        return version;
    }

    private void getApiVersion(Context context) {
        Intent intent = new Intent(ACTION_REQ_GET_API_VERSION);
        ApiVersionResultReceiver resultReceiver = new ApiVersionResultReceiver();
        // Only receivers holding APP_CMD_PERMISSION get the request; the empty Bundle collects
        // their result extras for ApiVersionResultReceiver.
        context.sendOrderedBroadcast(intent,
                APP_CMD_PERMISSION, resultReceiver, null, 0, null, new Bundle());
        return;
    }

    /**
     * APIバージョン取得結果Receiver.
     */
    private static class ApiVersionResultReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read after all ordered receivers have run; this overwrites the static field that
            // every caller of getVersion shares.
            version = (String) getResultExtras(true).get("VERSION");
        }
    }
}
