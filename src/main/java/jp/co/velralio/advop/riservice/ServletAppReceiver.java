/*
 * Entry point for requests from other apps to this service. It compares the incoming action
 * against a fixed set of action strings and hands each request to a singleton manager, which in
 * turn talks to the SDK Service. Authentication and device-configuration requests run on a
 * separate thread through a one-off executor; the rest run directly inside onReceive. Any
 * Throwable from a handler is caught and printed, so a failed request never propagates out of the
 * receiver, and actions that match no branch are ignored.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.velralio.advop.riservice.auth.UserAuthManager;
import jp.co.velralio.advop.riservice.reboot.RebootManager;
import jp.co.velralio.advop.riservice.status.RisStatusManager;
import jp.co.velralio.advop.riservice.util.DeviceConfigurationManager;

/**
 * Its actions use this service's own namespace; the HDD, power-mode and offline managers translate
 * them into SDK Service action names.
 */
public class ServletAppReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = ServletAppReceiver.class.getSimpleName();

	/** ActionKey [アプリ→RIS]操作ロック解除要求. */
	private static final String ACTION_REQ_RESET_LOCK_OPERATION = "jp.co.velralio.advop.riservice.RESET_LOCK_OPERATION";
	/** ActionKey [アプリ→RIS]パネルステータスロック要求. */
	private static final String ACTION_RISERVICE_REQ_LOCK_PANEL_STATE = "jp.co.velralio.advop.riservice.PanelState.LOCK_PANEL_STATE";

	/** ActionKey [アプリ→RIS]パネルステータス、アンロック要求. */
	private static final String ACTION_RISERVICE_REQ_UNLOCK_PANEL_STATE = "jp.co.velralio.advop.riservice.PanelState.UNLOCK_PANEL_STATE";

	/** ActionKey [アプリ→RIS]再起動要求. */
	private static final String ACTION_RISERVICE_REQ_REBOOT = "jp.co.velralio.advop.riservice.REQ_REBOOT";

	/** ActionKey [アプリ→RIS]認証結果要求. */
	private static final String ACTION_RISERVICE_REQ_AUTH = "jp.co.velralio.advop.riservice.REQ_AUTH";
	/** 認証Intentパラメーターのユーザー */
	private static final String ACTION_RISERVICE_REQ_AUTH_PARAM_UID = "USER_ID";
	/** 認証Intentパラメーターのパスワード */
	private static final String ACTION_RISERVICE_REQ_AUTH_PARAM_PWD = "PASSWORD";

	/** ActionKey [アプリ→RIS]デバイス情報要求. */
	private static final String ACTION_RISERVICE_REQ_DEVICE_CONF = "jp.co.velralio.advop.riservice.REQ_DEVICE_CONF";

	/** [アプリ→RIS]HDDステータス要求. */
	public static final String REQ_CTL_HDD_AVAILABILITY = "jp.co.velralio.advop.riservice.HddManager.REQ_CTL_HDD_AVAILABILITY";


	/** [アプリ→RIS]HDD電源ON要求. */
	public static final String ACTION_REQ_POWER_ON = "jp.co.velralio.advop.riservice.HddPrePowerMode.POWER_ON_HDD";


	/** System Manage 電源ステータス変更要求. */
	public static final String ACTION_REQ_LOCK_POWER_MODE = "jp.co.velralio.advop.riservice.PowerMode.LOCK_POWER_MODE";

	/** System Manage 電源ステータス変更要求. */
	public static final String ACTION_REQ_UNLOCK_POWER_MODE = "jp.co.velralio.advop.riservice.PowerMode.UNLOCK_POWER_MODE";


	/** System Manage オフラインステータス変更要求. */
	public static final String ACTION_REQ_LOCK_OFFLINE = "jp.co.velralio.advop.riservice.Offline.LOCK_OFFLINE";

	/** System Manage オフラインステータス変更要求. */
	public static final String ACTION_REQ_UNLOCK_OFFLINE = "jp.co.velralio.advop.riservice.Offline.UNLOCK_OFFLINE";


	/** [アプリ→RIS] RISの状態取得. */
	private static final String ACTION_REQ_GET_RIS_STATUS = "jp.co.velralio.advop.riservice.Status.REQ_GET_STATUS";

	/** [アプリ→RIS] RISの状態設定. */
	private static final String ACTION_REQ_SET_RIS_STATUS = "jp.co.velralio.advop.riservice.Status.REQ_SET_STATUS";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(LOG_TAG, "onReceive intent:" + intent.toString());

		try {
			// インテントに応じた内部クラスを呼び出し、制御を実行する
			if (ACTION_RISERVICE_REQ_LOCK_PANEL_STATE.equals(intent.getAction())) {
				// A missing KEY is passed on as null.
				String key = intent.getStringExtra("KEY");
				ServletPanelStateManager.getInstatnce().lockPanelState(context, key);
			} else if (ACTION_RISERVICE_REQ_UNLOCK_PANEL_STATE.equals(intent.getAction())) {
				String key = intent.getStringExtra("KEY");
				ServletPanelStateManager.getInstatnce().unlockPanelState(context, key);
			} else if (ACTION_RISERVICE_REQ_REBOOT.equals(intent.getAction())) {
				String type = intent.getStringExtra("TYPE");
				// A missing TYPE makes type null, so equals throws and the outer catch prints the
				// error; values other than system or panel do nothing.
				if (type.equals("system")) {
					RebootManager.getInstance().systemRebootRequest(context);
				} else if (type.equals("panel")) {
					RebootManager.getInstance().panelRebootRequest(context);
				}
			} else if (ACTION_RISERVICE_REQ_AUTH.equals(intent.getAction())) {
				String uid = intent.getStringExtra(ACTION_RISERVICE_REQ_AUTH_PARAM_UID);
				String password = intent.getStringExtra(ACTION_RISERVICE_REQ_AUTH_PARAM_PWD);

				// Handed to a background thread so that the authentication call does not run
				// inside onReceive.
				UserAuthTask task = new UserAuthTask(context, uid, password);
				ExecutorService exec = Executors.newSingleThreadExecutor();
				try {
					exec.submit(task);
					// shutdown accepts no further tasks but lets the submitted one finish, after
					// which the executor's thread ends; an exception thrown inside the task stays
					// in the discarded Future and reaches neither catch.
					exec.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ACTION_RISERVICE_REQ_DEVICE_CONF.equals(intent.getAction())) {
				// Uses the same executor pattern as authentication, with one executor per request.
				DeviceConfigTask task = new DeviceConfigTask(context);
				ExecutorService exec = Executors.newSingleThreadExecutor();
				try {
					exec.submit(task);
					exec.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			// HDDステータス要求.
			} else if (REQ_CTL_HDD_AVAILABILITY.equals(intent.getAction())) {
				// Registers its own reply receiver before sending, so the WebApp answer comes
				// later as a broadcast.
				HddManager.getInstatnce().requestAvailable(context);
			// HDD電源ON要求
			} else if (ACTION_REQ_POWER_ON.equals(intent.getAction())) {
				HddPowerManager.getInstatnce().powerOnRequest(context);
			// 電源ステータス変更要求
			} else if (ACTION_REQ_LOCK_POWER_MODE.equals(intent.getAction())) {
				// Lock and unlock send the SDK Service requests; only the lock result comes back,
				// as a separate WebApp broadcast.
				PowerModeManager.getInstatnce().lockPowerMode(context);
			// 電源ステータス変更要求
			} else if (ACTION_REQ_UNLOCK_POWER_MODE.equals(intent.getAction())) {
				PowerModeManager.getInstatnce().unlockPowerMode(context);
			// オフラインステータス変更要求
			} else if (ACTION_REQ_LOCK_OFFLINE.equals(intent.getAction())) {
				OfflineManager.getInstatnce().lockOfflineMode(context);
			// オフラインステータス変更要求
			} else if (ACTION_REQ_UNLOCK_OFFLINE.equals(intent.getAction())) {
				// The returned Boolean is always true and is discarded here.
				OfflineManager.getInstatnce().unlockOfflineMode(context);
			// RISステータス取得要求
			} else if (ACTION_REQ_GET_RIS_STATUS.equals(intent.getAction())) {
				RisStatusManager.getInstatnce().getStatus(context);
			// RISステータス設定要求
			} else if (ACTION_REQ_SET_RIS_STATUS.equals(intent.getAction())) {
				RisStatusManager.getInstatnce().setStatus(context, intent);
			}
			else if (ACTION_REQ_RESET_LOCK_OPERATION.equals(intent.getAction())) {
				// Releases the panel, power-mode and offline locks in that order; if one call
				// throws, the later ones are skipped and the outer catch prints the error.
				ServletPanelStateManager.getInstatnce().unlockPanelState(context);
				PowerModeManager.getInstatnce().unlockPowerMode(context);
				OfflineManager.getInstatnce().unlockOfflineMode(context);
			}
		} catch (Throwable e) {
			// Only prints the trace; the sender gets no failure reply from this receiver.
			e.printStackTrace();
		}
	}

	/**
	 * 認証処理実行タスク.
	 */
	private static class UserAuthTask implements Runnable {

		/** 内部格納用コンテキスト. */
		Context context;

		/** 内部格納用.ユーザーID.*/
		String uid;

		/** 内部格納用.パスワード.*/
		String password;

		/**
		 * コンストラクタ
		 * 
		 * @param c
		 *            コンテキスト
		 * @param uid
		 *            ユーザーID
		 * @param password
		 *            パスワード
		 */
		public UserAuthTask(Context c, String uid, String password) {
			// Holds the onReceive context for use on the worker thread after onReceive returns.
			this.context = c;
			this.uid = uid;
			this.password = password;
		}

		@Override
		public void run() {
			Log.d(LOG_TAG, "UserAuthTask called.");
			// Runs on the executor thread and passes uid and password as received, possibly null.
			UserAuthManager.getInstance().authRequest(context, uid, password);
		}
	}


	/**
	 * Runnable that carries only the context into the worker thread for the device configuration
	 * request.
	 */
	private static class DeviceConfigTask implements Runnable {

		Context context;

		public DeviceConfigTask(Context context) {
			this.context = context;

		}

		@Override
		public void run() {
			Log.d(LOG_TAG, "DeviceConfigTask called.");
			DeviceConfigurationManager.getInstance().deviceConfigurationRequest(context);
		}
	}
}
