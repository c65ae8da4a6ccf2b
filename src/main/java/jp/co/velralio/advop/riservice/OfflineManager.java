/*
 * Locks and unlocks offline mode through the SDK Service. Locking sends an ordered broadcast
 * limited to holders of the SDK Service permission. The nested receiver runs after every ordered
 * receiver has handled it, reads the collected RESULT flag and rebroadcasts it to the WebApp.
 * Unlocking is fire-and-forget, and its result is never reported.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * オフラインモード制御管理.
 *
 */
public class OfflineManager {

	/** ログタグ */
	private static final String LOG_TAG = "RIS" + ":Ins:" + OfflineManager.class.getSimpleName();

	/** SDKServiceパーミッション */
	private static final String APP_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
	
	/** DTO [RIS→SDK Service]オフラインモードロック　要求. */
	public static final String ACTION_REQ_LOCK_OFFLINE = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.LOCK_OFFLINE";

	/** DTO [RIS→SDK Service] オフラインモードアンロック　要求. */
	public static final String ACTION_REQ_UNLOCK_OFFLINE = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.UNLOCK_OFFLINE";

	/** DTO [RIS→WebApp] 結果応答 */
	public static final String ACTION_WEBAPP_RES_LOCK_OFFLINE = "jp.co.velralio.advop.riservice.Offline.RES_LOCK_OFFLINE";

	
	/** 内部制御情報.　本クラスのインスタンス */
	private static OfflineManager offlineManager = new OfflineManager();

	/**
	 * Private, so the static instance is the only one.
	 */
	private OfflineManager() {
	}

	/**
	 * 内部制御インスタンス取得.
	 */
	public static OfflineManager getInstatnce() {
		return offlineManager;
	}

	/**
	 * オフラインモードロックを実行する.
	 */
	public void lockOfflineMode(final Context c) {
		Log.d(LOG_TAG, "lockOfflineMode() PACKAGE_NAME="+ c.getPackageName());

		Intent i = new Intent();
		i.setAction(ACTION_REQ_LOCK_OFFLINE);
		i.putExtra("PACKAGE_NAME", c.getPackageName());
		// Starts with code 0, no data and an empty Bundle of extras; receivers along the ordered
		// chain may put RESULT into that Bundle before it reaches OfflineModeResultReceiver.
		c.sendOrderedBroadcast(i, APP_CMD_PERMISSION,new OfflineModeResultReceiver(), null, 0,
				null, new Bundle());
	}


	/**
	 * オフラインモードアンロックを実行する.
	 */
	public Boolean unlockOfflineMode(final Context c) {
		Intent i = new Intent();
		i.setAction(ACTION_REQ_UNLOCK_OFFLINE);
		i.putExtra("PACKAGE_NAME", c.getPackageName());
		Log.d(LOG_TAG, "unlockOfflineMode() PACKAGE_NAME="+ c.getPackageName());
		c.sendBroadcast(i, APP_CMD_PERMISSION);
		
		// Always true, whatever the SDK Service does with the request.
		return true;
	}


	/**
	 * イベントインテントの結果取得用インテントレシーバー.
	 */
	private static class OfflineModeResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d(LOG_TAG, "onReceive intent:" + intent.toString());
			// If no receiver set RESULT, getBoolean yields false, so the WebApp gets false.
			boolean result = getResultExtras(true).getBoolean("RESULT");
			
			// インテントを発行する
			Intent i = new Intent();
			i.setAction(ACTION_WEBAPP_RES_LOCK_OFFLINE);
			i.putExtra("RESULT", result);
			context.sendBroadcast(i, null);
		}
	}

}
