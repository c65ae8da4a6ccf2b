package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 操作抑止解除インテントレシーバー.
 */
public class ReleaseStoppedStateReceiver extends BroadcastReceiver {

	/* 補足：本アプリでは、操作抑止中にも操作抑止解除のIFを用意しない。*/

	/* (非 Javadoc) 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
