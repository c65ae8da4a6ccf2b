/*
 * Sends a one-way request to the SDK Service to power the HDD on, tagged with this app's package
 * name; no reply is awaited and nothing is returned to the caller.
 */
package jp.co.velralio.advop.riservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * HDD省/復帰対応.
 *
 */
public class HddPowerManager {

	/** ログタグ */
	private static final String LOG_TAG = "RIS" + ":Ins:" + HddPowerManager.class.getSimpleName();

	/** DTO [RIS→SDK Service] HDD電源ON要求. */
	public static final String ACTION_REQ_POWER_ON = "jp.co.velralio.isdk.sdkservice.system.Hdd.POWER_ON_HDD";
	
	/** 内部制御情報.　本クラスのインスタンス */
	private static HddPowerManager hddPowerManager = new HddPowerManager();

	/**
	 * 内部制御インスタンス取得.
	 */
	public static HddPowerManager getInstatnce() {
		return hddPowerManager;
	}

	/**
	 * HDD電源ON要求を実行する.
	 */
	public void powerOnRequest(final Context c) {
		Log.d(LOG_TAG, "powerOnRequest()");


		// HDD電源ON要求インテントを発行する
		Intent i = new Intent();
		i.setAction(ACTION_REQ_POWER_ON);
		i.putExtra("PACKAGE_NAME", c.getPackageName());
		Log.d(LOG_TAG, "powerOnRequest() PACKAGE_NAME="+ c.getPackageName());
		// A null permission means any registered receiver may get this broadcast.
		c.sendBroadcast(i, null);
	}

}
