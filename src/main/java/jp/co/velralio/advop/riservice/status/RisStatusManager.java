/*
 * Keeps a single boot-restore status string in the private SharedPreferences file BootRestored
 * under the key boot_restored, and answers intent-based set and get requests with broadcasts.
 * setStatus copies the boot_restored extra of an incoming intent into storage, then broadcasts
 * RES_SET_STATUS with no extras as an acknowledgement. getStatus reads the stored value and
 * broadcasts it back in RES_GET_STATUS under the same extra name. ST_BOOT_INIT is the value
 * reported until something has been stored.
 */
package jp.co.velralio.advop.riservice.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class RisStatusManager {

	private static final String TAG = "RIS:Ins:StatusManager";
	private static final String ACTION_RES_SET_STATUS = "jp.co.velralio.advop.riservice.Status.RES_SET_STATUS";
	private static final String ACTION_RES_GET_STATUS = "jp.co.velralio.advop.riservice.Status.RES_GET_STATUS";
	public static final String BOOT_RESTORED = "boot_restored";
	private static final String BOOT_RESTORED_PREFERENCE = "BootRestored";
	public static final String ST_BOOT_COMP = "BOOT_COMP";
	public static final String ST_BOOT_INIT = "BOOT_INIT";
	public static final String ST_BOOT_RESTORED = "BOOT_RESTORED";

	private static RisStatusManager statusManager = new RisStatusManager();
	public static RisStatusManager getInstatnce(){
		return statusManager;
	}

	public void setStatus(Context context, Intent intent) throws StatusManagerExcepton {
		Log.i(TAG, "setStatus()");
		String bootRestored = intent.getStringExtra(BOOT_RESTORED);
		Log.i(TAG, "boot_restored:" + bootRestored);
		// If the incoming intent has no boot_restored extra, null is passed on, and putString with
		// null removes the key, so the next getStatus reports BOOT_INIT again.
		setBootRestored(context, bootRestored);
		Intent resIntent = new Intent();
		resIntent.setAction(ACTION_RES_SET_STATUS);
		context.sendBroadcast(resIntent);
	}

	public synchronized void getStatus(Context context) throws StatusManagerExcepton {
		Log.i(TAG, "getStatus()");
		String bootRestored = getBootRestored(context);
		Log.i(TAG, "boot_restored:" + bootRestored);
		Intent intent = new Intent();
		intent.putExtra(BOOT_RESTORED, bootRestored);
		intent.setAction(ACTION_RES_GET_STATUS);
		context.sendBroadcast(intent);
	}

	/**
	 * boot_restoredをセットする
	 * @param context コンテキスト
	 * @param bootRestored 設定文字列
	 */
	public synchronized void setBootRestored(Context context, String bootRestored) {
		SharedPreferences pref = context.getSharedPreferences(
			BOOT_RESTORED_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(BOOT_RESTORED, bootRestored);
		// apply writes to disk asynchronously but updates the in-memory preferences at once, so a
		// getBootRestored right after this call already sees the new value.
		editor.apply();
		Log.d(TAG, "setBootRestored(). BootRestoreStatus = " + bootRestored);
	}

	/**
	 * Get boot_restored
	 * @param context コンテキスト
	 * @return BootRestored
	 */
	public String getBootRestored(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				BOOT_RESTORED_PREFERENCE, Context.MODE_PRIVATE);
		String bootRestored = pref.getString(BOOT_RESTORED, ST_BOOT_INIT);
		Log.d(TAG, "getBootRestored(). bootRestored = " + bootRestored);
		return bootRestored;
	}

}
