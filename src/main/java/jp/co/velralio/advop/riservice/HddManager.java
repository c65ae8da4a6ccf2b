/*
 * Asks the SDK Service whether the HDD is available and relays the answer to the WebApp side.
 * requestAvailable registers a one-shot receiver for the reply action before it broadcasts the
 * request, so the reply cannot arrive before anyone is listening. The nested receiver then
 * unregisters itself, reads the HDD_AVAILABLE flag and rebroadcasts it as RESULT under the WebApp
 * action.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * HDDステータス制御管理.
 *
 */
public class HddManager {

	/** ログタグ */
	private static final String LOG_TAG = "RIS" + ":Ins:" + HddManager.class.getSimpleName();

	/** DTO [RIS→SDK Service]HDDステータス要求. */
	public static final String REQ_CTL_HDD_AVAILABILITY = "jp.co.velralio.isdk.sdkservice.system.Hdd.GET_CTL_HDD_AVAILABILITY";

	/** DTO [SDK Service→RISレシーバー]結果取得. */
	public static final String GET_CTL_HDD_AVAILABILITY = "jp.co.velralio.isdk.sdkservice.system.Hdd.CTL_HDD_AVAILABILITY";

	/** DTO [RIS→WebApp] 結果応答 */
	public static final String ACTION_WEBAPP_HDD_AVAILABLE_STATE = "jp.co.velralio.advop.riservice.ReceiveHddAvailable.HDD_AVAILABLE_STATE";

	/** 内部制御情報.　本クラスのインスタンス */
	private static HddManager hddManager = new HddManager();

	/**
	 * 内部制御インスタンス取得.
	 */
	public static HddManager getInstatnce() {
		return hddManager;
	}

	/**
	 * HDDステータス要求を実行する.
	 */
	public void requestAvailable(final Context c) {
		Log.d(LOG_TAG, "requestAvailable()");

		// HDDステータス要求の結果取得用インテントレシーバーを登録する
		HddManagerReceiver resultReceiver = new HddManagerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GET_CTL_HDD_AVAILABILITY);
		// Registering on the application context ties the registration to the process rather than
		// to the lifetime of c.
		c.getApplicationContext().registerReceiver(resultReceiver, filter);

		// HDDステータス依頼インテントを発行する
		Intent i = new Intent();
		i.setAction(REQ_CTL_HDD_AVAILABILITY);
		c.sendBroadcast(i);
	}

	/**
	 * HDDステータス結果取得用インテントレシーバー.
	 */
	private static class HddManagerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(LOG_TAG, "onReceive intent:" + intent.toString());
			// Unregistering first makes each receiver handle only one reply; every
			// requestAvailable call adds a new one.
			context.unregisterReceiver(this);

			// A reply without HDD_AVAILABLE is reported as false.
			boolean result =  intent.getBooleanExtra("HDD_AVAILABLE",false);

			Log.d(LOG_TAG, "result:" + result);

			// インテントを発行する
			Intent i = new Intent();
			i.setAction(ACTION_WEBAPP_HDD_AVAILABLE_STATE);
			i.putExtra("RESULT", result);
			context.sendBroadcast(i, null);
		}
	}

}
