/*
 * Counts panel-state lock requests by key, so that only the first holder sends an ordered lock
 * broadcast to the SDK and only the last release sends the unlock broadcast. One shared instance
 * holds the key set. lockPanelState adds keys, the two unlockPanelState overloads remove one key
 * or all of them, and the nested result receiver empties the set when the SDK refuses the lock.
 * Every lock request ends with a RES_LOCK_PANEL_STATE broadcast carrying the outcome, whether or
 * not the SDK was asked, so callers must listen for that action rather than rely on a return
 * value.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * パネル状態ロック管理クラス.
 * 
 * キーごとにロック要求を保持し、SDKへパネル状態のロック・ロック解除を通知する。
 */
public class ServletPanelStateManager {

	// 利用するインテント名の定義
	/** 発行インテント：パネル状態ロック. */
    public static final String ACTION_REQ_LOCK_PANEL_STATE = "jp.co.velralio.isdk.sdkservice.panel.LOCK_PANEL_STATE";
    /** 発行インテント：パネル状態ロック解除. */
    public static final String ACTION_REQ_UNLOCK_PANEL_STATE = "jp.co.velralio.isdk.sdkservice.panel.UNLOCK_PANEL_STATE";
    /** 通知インテント： パネル状態ロック可否. */
    public static final String ACTION_WEBAPP_RES_LOCK_PANEL_STATE = "jp.co.velralio.advop.riservice.PanelState.RES_LOCK_PANEL_STATE";

    private static final String LOG_TAG = "ServletPanelStateManager";
    
    /** コマンド実行権限. */
    private static final String APP_CMD_PERMISSION =
            "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";

    /**
     * Created eagerly; the nested receiver reaches stateHold through this static field, so it must
     * stay the instance that getInstatnce returns.
     */
    private static ServletPanelStateManager panelStateManager = new ServletPanelStateManager();
    /**
     * Keys form the set of current lock holders and values are always empty strings; an empty map
     * means no lock is requested or held.
     */
    private final Map<String, String> stateHold = new HashMap<String, String>();
    
    private ServletPanelStateManager() {
    }
    
    /**
     * パネル状態マネージャインスタンス取得.
     * @return パネル状態マネージャインスタンス
     */
    public static ServletPanelStateManager getInstatnce() {
        return panelStateManager;
    }
    
    /**
     * パネル状態ロック指示.
     * 
     * 既にパネルロック済みの場合はロックせず、キーのみ登録してロック結果を通知する。
     * 同じkeyは二重に登録しない。
     * @param context IntentBroadcast実施時に使用するコンテキスト
     * @param key ロック要求のキー
     */
    public void lockPanelState(Context context, String key) {

        Log.d(LOG_TAG, "entory key :" + key);

        // An empty set means this is the first holder, and the key is registered before the SDK
        // answers; a second request arriving before that answer finds a non-empty set and gets an
        // immediate true result.
        if (stateHold.isEmpty()) {
            stateHold.put(key, "");
            PanelStateLockResultReceiver resultReceiver = new PanelStateLockResultReceiver();
            Intent intent = new Intent();
            intent.setAction(ACTION_REQ_LOCK_PANEL_STATE);
            
            //インテント送信端末設定
            intent.putExtra("PACKAGE_NAME", context.getPackageName());
            // ロックする状態を指定
            intent.putExtra("PANEL_STATE", 2);
            Log.d(LOG_TAG, "lockPanelState() PACKAGE_NAME=" + context.getPackageName()
                    + ", PANEL_STATE=2");
            // Only receivers holding APP_CMD_PERMISSION get this; the empty Bundle gives them
            // result extras to fill, which PanelStateLockResultReceiver reads after all of them
            // have run.
            context.sendOrderedBroadcast(intent,
                    APP_CMD_PERMISSION,
                    resultReceiver,
                    null,
                    0,
                    null,
                    new Bundle());
        } else {
            // A repeated key is not counted twice, so one unlock removes it however often it was
            // locked; for example lock A, lock A, lock B gives {A, B}, and unlock A leaves {B}
            // with no unlock broadcast.
            if (stateHold.containsKey(key) == false) {
                stateHold.put(key, "");
            }
            Log.d(LOG_TAG, "already panel is lockd.");
            // Success is reported without asking the SDK, because a non-empty set is taken to mean
            // the lock is already in place.
            Intent i = new Intent();
            i.setAction(ACTION_WEBAPP_RES_LOCK_PANEL_STATE);
            i.putExtra("RESULT", true);
            context.sendBroadcast(i, null);
        }
    }
    
    /**
     * パネル状態ロック解除指示.
     * 
     * 指定されけkeyをStateHoldから削除し、その時点でHolder数が0のときのみSDKに対してパネルのロック解除を指示する
     * @param context	IntentBroadcast実施時に使用するコンテキスト
     * @param key		ロック時に指定したキー
     * @return 処理結果（常にtrue）
     */
    public Boolean unlockPanelState(Context context, String key) {

        Log.d(LOG_TAG, "remove key :" + key);
        
        // An unknown key changes nothing and sends nothing, yet the method still returns true.
        if (stateHold.containsKey(key)) {
            stateHold.remove(key);
            Log.d(LOG_TAG, "key removed.");
            // Only removing the last holder releases the panel; in the example above, a later
            // unlock B empties the set and sends the unlock.
            if (stateHold.size() == 0) {
                Intent intent = new Intent();
                intent.setAction(ACTION_REQ_UNLOCK_PANEL_STATE);
                
                //インテント送信端末設定
                intent.putExtra("PACKAGE_NAME", context.getPackageName());
                // ロックを解除する状態を指定
                intent.putExtra("PANEL_STATE", 2);
                Log.d(LOG_TAG, "unlockPanelState() PACKAGE_NAME=" + context.getPackageName()
                        + ", PANEL_STATE=2");
                context.sendBroadcast(intent, null);
            }
        }
        return true;
    }
    
    /**
     * パネル状態ロック解除指示.
     * 
     * StateHoldに登録されたキーを全て削除し、キーが登録されていた場合はSDKに対してパネルのロック解除を指示する。
     * 
     * @param context	IntentBroadcast実施時に使用するコンテキスト
     * @return 処理結果（常にtrue）
     */
    public Boolean unlockPanelState(Context context) {

        Log.d(LOG_TAG, "remove all keys");
        
        // An already empty set sends nothing, so repeated calls broadcast the unlock at most once.
        if (stateHold.size() > 0) {
            stateHold.clear();
            Intent intent = new Intent();
            intent.setAction(ACTION_REQ_UNLOCK_PANEL_STATE);
            
            //インテント送信端末設定
            intent.putExtra("PACKAGE_NAME", context.getPackageName());
            // ロックを解除する状態を指定
            intent.putExtra("PANEL_STATE", 2);
            Log.d(LOG_TAG, "unlockPanelState() PACKAGE_NAME=" + context.getPackageName()
                    + ", PANEL_STATE=2");
            context.sendBroadcast(intent, null);
        }
        return true;
    }

    /**
     * パネル状態ロック要求結果Receiver.
     */
    private static class PanelStateLockResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           
            Log.d(LOG_TAG, "onReceive intent:" + intent.toString());
            
            // RESULT comes from the result extras filled by the SDK's ordered receivers; if none
            // of them set it, getBoolean yields false and the lock counts as refused.
            boolean result = getResultExtras(true).getBoolean("RESULT");
            // On refusal every key is dropped, including keys added by lock calls that arrived
            // while waiting, so the next lockPanelState starts a fresh SDK request.
            if (!result) {
                // ロックされていないのでキーを保持しない
                panelStateManager.stateHold.clear();
            }
            Intent i = new Intent();
            i.setAction(ServletPanelStateManager.ACTION_WEBAPP_RES_LOCK_PANEL_STATE);
            i.putExtra("RESULT", result);
            context.sendBroadcast(i, null);
        }
        
    }
    
}
