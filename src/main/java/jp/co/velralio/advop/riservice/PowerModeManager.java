/*
 * Locks and unlocks the power-save/resume mode through the SDK Service, always naming power mode 5
 * and this app's package. Locking is an ordered broadcast limited to holders of the SDK Service
 * permission. PowerModeManagerReceiver is its final receiver and turns the collected RESULT flag
 * into a WebApp broadcast. Unlocking sends a plain broadcast and reports no result.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 省/復帰モード制御管理.
 *
 */
public class PowerModeManager {

	/** ログタグ */
	private static final String LOG_TAG = "RIS" + ":Ins:" + PowerModeManager.class.getSimpleName();

	/** SDKServiceパーミッション */
	private static final String APP_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";

	/** DTO [RIS→SDK Service]省/復帰モードロック　要求. */
	public static final String ACTION_REQ_LOCK_POWER_MODE = "jp.co.velralio.isdk.sdkservice.system.PowerMode.LOCK_POWER_MODE";

	/** DTO [RIS→SDK Service] 省/復帰モードアンロック　要求. */
	public static final String ACTION_REQ_UNLOCK_POWER_MODE = "jp.co.velralio.isdk.sdkservice.system.PowerMode.UNLOCK_POWER_MODE";

	/** DTO [RIS→WebApp] 結果応答 */
	public static final String ACTION_WEBAPP_RES_POWER_MODE = "jp.co.velralio.advop.riservice.PowerMode.POWER_MODE";

	/** 内部制御情報.　本クラスのインスタンス */
	private static PowerModeManager powerModeManager = new PowerModeManager();

	/**
	 * 内部制御インスタンス取得.
	 */
	public static PowerModeManager getInstatnce() {
		return powerModeManager;
	}

	/**
	 * 省/復帰モードロックを実行する.
	 */
	public void lockPowerMode(final Context c) {
		Log.d(LOG_TAG, "lockPowerMode()");

		// A fresh receiver is made for each request; it is never registered, only handed to
		// sendOrderedBroadcast, so it serves this one broadcast.
		PowerModeManagerReceiver resultReceiver = new PowerModeManagerReceiver();
		// 省/復帰モードロック要求インテントを発行する
		Intent i = new Intent();
		i.setAction(ACTION_REQ_LOCK_POWER_MODE);
		i.putExtra("PACKAGE_NAME", c.getPackageName());
		// 対象の電源モード
		int mode = 5;
		i.putExtra("POWER_MODE", mode);
		Log.d(LOG_TAG, "lockPowerMode() PACKAGE_NAME="+ c.getPackageName() +
				", POWER_MODE=" + mode);

		// Starts with code 0, no data and an empty extras Bundle that earlier receivers can fill.
		c.sendOrderedBroadcast(i, APP_CMD_PERMISSION, resultReceiver, null, 0,
				null, new Bundle());
	}

	/**
	 * 省/復帰モードアンロックを実行する.
	 */
	public Boolean unlockPowerMode(final Context c) {
		// 省/復帰モードアンロック要求インテントを発行する
		Intent i = new Intent();
		i.setAction(ACTION_REQ_UNLOCK_POWER_MODE);
		i.putExtra("PACKAGE_NAME", c.getPackageName());
		// 対象の電源モード
		int mode = 5;
		i.putExtra("POWER_MODE", mode);
		Log.d(LOG_TAG, "unlockPowerMode() PACKAGE_NAME="+ c.getPackageName() +
				", POWER_MODE=" + mode);

		c.sendBroadcast(i);

		// Returned unconditionally; the caller learns nothing about the outcome.
		return true;
	}

	/**
	 * イベントインテントの結果取得用インテントレシーバー.
	 */
	private static class PowerModeManagerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(LOG_TAG, "onReceive intent:" + intent.toString());
			// getResultExtras(true) gives an empty Bundle instead of null when none exists, so a
			// missing RESULT reads as false.
			boolean result = getResultExtras(true).getBoolean("RESULT");

			// インテントを発行する
			Intent i = new Intent();
			i.setAction(ACTION_WEBAPP_RES_POWER_MODE);
			i.putExtra("RESULT", result);
			context.sendBroadcast(i, null);
		}

	}

}
