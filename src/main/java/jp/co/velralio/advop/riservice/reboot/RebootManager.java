package jp.co.velralio.advop.riservice.reboot;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import jp.co.velralio.advop.riservice.zoo.AppliOfflineUtil;

/**
 * <p>
 * システムリブート用メソッドクラス
 * </p>
 *
 */
public class RebootManager {

	private static final String ACTION_RISERVICE_RES_REBOOT = "jp.co.velralio.advop.riservice.RES_REBOOT";
	private static final String TAG = "RIS:Ins:RebootMng";
	private static RebootManager rebootManager = new RebootManager();

	private RebootManager() {
	}

	/**
	 *
	 * @return 本クラスのインスタンス
	 */
	public static RebootManager getInstance() {
		return rebootManager;
	}

	/**
	 * <p>
	 * システム再起動要求を受けてアプリのオフライン処理を実行するメソッド
	 * </p>
	 *
	 * @param context
	 *            コンテキスト
	 *
	 *            <p>
	 *            各処理の結果をブロードキャストで通知します。
	 *            </p>
	 */
	public synchronized void systemRebootRequest(Context context) {
		Log.d(TAG, "systemRebootRequest()");
		Intent intent = new Intent();
		intent.setAction(ACTION_RISERVICE_RES_REBOOT);
		// The transition request is started only when the parameter-complete notice returns 0 or
		// more.
		AsyncDoApliOfflineParamCompleteTask doAppOfflineParamTask = new AsyncDoApliOfflineParamCompleteTask();
		doAppOfflineParamTask.execute();
		// getRet waits up to 100 × 100 ms = 10 seconds for the task to start; once it runs, getRet
		// waits until its CATS call ends.
		int ret = doAppOfflineParamTask.getRet();
		if (ret >= 0) {
			AsyncDoApliOffline2Task doAppOffline2Task = new AsyncDoApliOffline2Task();
			doAppOffline2Task.execute();
			ret = doAppOffline2Task.getRet();
			if (ret < 0) {
				// TYPE names the failed step and is set only on failure. Success carries only
				// RETURN.
				intent.putExtra("TYPE", "apliOffline2");
			}
			intent.putExtra("RETURN", ret);
			context.sendBroadcast(intent, null);
		} else {
			intent.putExtra("TYPE", "apliOfflineParamComplete");
			intent.putExtra("RETURN", ret);
			context.sendBroadcast(intent, null);
		}
	}

	/**
	 * <p>
	 * パネルリブート要求を出すメソッド
	 * </p>
	 *
	 * @param context
	 *            コンテキスト
	 *
	 *            <p>
	 *            パネルリブート要求をブロードキャストで通知します。
	 *            </p>
	 */
	public void panelRebootRequest(Context context) {
		Log.d(TAG, "panelRebootRequest()");
		// The broadcast goes to the monitor service and carries the calling package name.
		Intent intent = new Intent("jp.co.velralio.advop.monitorservice.REBOOT_INFO");
		intent.putExtra("APP_NAME", context.getPackageName());
		intent.putExtra("REBOOT_TYPE", 2);
		context.sendBroadcast(intent);
	}

	/**
	 * アプリのオフライン処理を非同期に実行し、結果を保持するクラス
	 *
	 * <p>
	 * 定義した doInBackground() を非同期実行
	 * </p>
	 */
	public static class AsyncDoApliOffline2Task extends AsyncTask<Void, Void, Void> {
		private Object lockObj = new Object();
		private Integer ret;

		public Integer getRet() {
			int DO_APLI_OFFLINE_TIME_OUT_LOOP_COUNT = 100;
			int DO_APLI_OFFLINE_WAIT_TIME = 100;

			// wait() releases lockObj, so doInBackground can store ret while this method holds the
			// lock. notifyAll ends the current wait early.
			synchronized (lockObj) {
				for (int i = 0; i < DO_APLI_OFFLINE_TIME_OUT_LOOP_COUNT; i++) {
					// Checked before each wait so a result stored before getRet was called returns
					// immediately.
					if (ret != null) {
						return ret;
					}
					try {
						// 10秒タイムアウト
						lockObj.wait(DO_APLI_OFFLINE_WAIT_TIME);
					} catch (InterruptedException ignore) {
						// do nothing
					}
				}
				// No result within the roughly 10-second limit counts as rejected.
				return AppliOfflineUtil.RET_OFFLINE_REQUEST_REJECTED;
			}
		}

		/**
		 *
		 * 非同期スレッドで実行される処理内容
		 * <p>
		 * ・doApliOffline2 を実行し、結果を保持する
		 * </p>
		 *
		 * @return NULL
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// The result is set and announced under the same lock, so getRet cannot miss the
			// notification between its check and its wait.
			synchronized (lockObj) {
				ret = AppliOfflineUtil.doApliOffline2(AppliOfflineUtil.MODE_EX_OFFLINE);
				lockObj.notifyAll();
			}
			return null;
		}
	}

	/**
	 * アプリのオフライン処理を非同期に実行し、結果を保持するクラス
	 *
	 * <p>
	 * 定義した doInBackground() を非同期実行
	 * </p>
	 */
	public static class AsyncDoApliOfflineParamCompleteTask extends AsyncTask<Void, Void, Void> {
		private Object lockObj = new Object();
		private Integer ret;

		public Integer getRet() {
			int DO_APLI_OFFLINE_TIME_OUT_LOOP_COUNT = 100;
			int DO_APLI_OFFLINE_WAIT_TIME = 100;

			synchronized (lockObj) {
				for (int i = 0; i < DO_APLI_OFFLINE_TIME_OUT_LOOP_COUNT; i++) {
					if (ret != null) {
						return ret;
					}
					try {
						// 10秒タイムアウト
						lockObj.wait(DO_APLI_OFFLINE_WAIT_TIME);
					} catch (InterruptedException ignore) {
						// do nothing
					}
				}
				return AppliOfflineUtil.RET_OFFLINE_REQUEST_REJECTED;
			}
		}

		/**
		 *
		 * 非同期スレッドで実行される処理内容
		 * <p>
		 * ・doApliOfflineParamComplete を実行し、結果を保持する
		 * </p>
		 *
		 * @return NULL
		 */
		@Override
		protected Void doInBackground(Void... params) {
			synchronized (lockObj) {
				ret = AppliOfflineUtil.doApliOfflineParamComplete(
						AppliOfflineUtil.GW_SYS_OFFLINE_PARAM_COMPLETE_REBOOT_CTRL_CHEETAH);
				lockObj.notifyAll();
			}
			return null;
		}
	}
}
