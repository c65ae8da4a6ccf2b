/*
 * Keeps two bundled web applications, keyed dsdk and atom, installed on the SDK server at this
 * package's version name. On boot it records the boot status and starts WebAppInstallerService. On
 * panel boot it asks the server which web apps exist and creates a private directory. On the
 * server's reply it schedules installs for missing apps and uninstalls for apps recorded under
 * another version. Each install or uninstall request carries a random request ID mapped to its app
 * name in reqIdMap, and the server's result broadcasts look that name up to record the version,
 * retry after a delay, or follow an uninstall with an install.
 */
package jp.co.velralio.advop.riservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.velralio.advop.riservice.status.RisStatusManager;

/**
 * ブロードキャスト受信する各種インテントを処理する.
 */
public class SystemReceiver extends BroadcastReceiver {

    // 利用するインテント名の定義
    /** 発行インテント：ServerReadyチェック. */
    public static final String ACTION_REQ_WEB_APPLICATION_INFO
            = "jp.co.velralio.isdk.sdkservice.server.REQ_WEB_APPLICATION_INFO";
    /** 通知インテント：ServerReady. */
    public static final String ACTION_RES_WEB_APPLICATION_INFO
            = "jp.co.velralio.isdk.sdkservice.server.SYS_RES_WEB_APPLICATION_INFO";
    /** 通知インテント：パネル起動. */
    public static final String ACTION_NOTIFY_PANEL_BOOTED
            = "jp.co.velralio.isdk.sdkservice.system.SystemManager.NOTIFY_PANEL_BOOTED";
    /** 発行インテント：OnMemoryServerインストール. */
    public static final String ACTION_REQ_INSTALL_WEB_APPLICATION
            = "jp.co.velralio.isdk.sdkservice.server.REQ_INSTALL_WEB_APPLICATION";
    /** 通知インテント：OnMemoryServerインストール結果. */
    public static final String ACTION_RES_INSTALL_WEB_APPLICATION
            = "jp.co.velralio.isdk.sdkservice.server.SYS_RES_INSTALL_WEB_APPLICATION";
    /** 発行インテント：OnMemoryServerアンインストール. */
    public static final String ACTION_REQ_UNINSTALL_WEB_APPLICATION
            = "jp.co.velralio.isdk.sdkservice.server.REQ_UNINSTALL_WEB_APPLICATION";
    /** 通知インテント：OnMemoryServerアンインストール結果. */
    public static final String ACTION_RES_UNINSTALL_WEB_APPLICATION
            = "jp.co.velralio.isdk.sdkservice.server.SYS_RES_UNINSTALL_WEB_APPLICATION";

    private static final String TAG = "RIS:Ins:SystemReceiver";
    
    /**
     * Joined as CHEETAH_EMMC_ROOT + package name + CHEETAH_EMMC_APK to form the directory passed
     * to makeFailDir.
     */
    public static final String CHEETAH_EMMC_ROOT = "/data/data/";
    public static final String CHEETAH_EMMC_APK = "/apkinstaller";
    	
    /** リクエストID. */
    public static final String REQUEST_ID = "REQUEST_ID";
    /**
     * Extra keys shared with the server's request and response intents; both sides must use the
     * same strings.
     */
    private static final String PACKAGE_NAME = "PACKAGE_NAME";
    private static final String WEB_APP_NAME = "WEB_APP_NAME";
    private static final String WEB_APP_NAMES = "WEB_APP_NAMES";
    private static final String RESOURCE_ID = "RESOURCE_ID";
    private static final String RESULT = "RESULT";
    private static final String ERROR_CODE = "ERROR_CODE";
    /** dsdk. */
    private static final String WEB_APP_DSDK = "dsdk";
    /** atom. */
    private static final String WEB_APP_ATOM = "atom";

    /**
     * Maps each web app name to the raw resource sent as RESOURCE_ID; its keys are also the full
     * list of apps checked on every info reply, and installServlet reads it from executor threads.
     */
    private static Map<String, Integer> resourceMap;
    
    static{
        resourceMap = Collections.synchronizedMap(new HashMap<String,Integer>());
        resourceMap.put( WEB_APP_DSDK, R.raw.riservice );
        resourceMap.put( WEB_APP_ATOM, R.raw.riservice_edc );
    }

    /**
     * Request ID to web app name for outstanding install and uninstall requests; entries are added
     * when a request is sent and removed when its result arrives, and they live only in memory.
     */
    private static Map<String, String> reqIdMap;
    
    static{
    	reqIdMap = Collections.synchronizedMap(new HashMap<String,String>());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive intent:" + intent.getAction());
        // Every response branch ignores broadcasts whose PACKAGE_NAME extra differs from this
        // value.
        String packageName = context.getPackageName();
        Log.d(TAG, "onReceive packageName:" + packageName);
        
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            
            RisStatusManager.getInstatnce().setBootRestored(context, RisStatusManager.ST_BOOT_COMP);
            // Start Service
            Intent i = new Intent(context, WebAppInstallerService.class);
            context.startService(i);
            
        } else if (ACTION_NOTIFY_PANEL_BOOTED.equals(intent.getAction())) {
            //RIS起動：オンメモリServiceの有無を問い合わせ
            String reqId = getReqId();
            Intent i = new Intent(ACTION_REQ_WEB_APPLICATION_INFO);
            i.putExtra(REQUEST_ID, reqId);
            i.putExtra(PACKAGE_NAME, context.getPackageName());
            context.sendBroadcast(i);
            
            // Example: package "a.b" gives "/data/data/a.b/apkinstaller".
            String root_path = CHEETAH_EMMC_ROOT + context.getPackageName() + CHEETAH_EMMC_APK;
            Log.d(TAG, "root_path:" + root_path);
            makeFailDir(root_path);
            
        } else if (ACTION_RES_WEB_APPLICATION_INFO.equals(intent.getAction())) {
            //Serviceの存在有無を返信を受信
        	
        	String pkgName = intent.getStringExtra(PACKAGE_NAME);
            // Unchecked cast; the extra is expected to hold an ArrayList of the names of installed
            // web apps.
            ArrayList<String> installedWebApps = (ArrayList<String>) intent
                    .getSerializableExtra(WEB_APP_NAMES);
            Log.d(TAG, "onReceive intent.getStringExtra(PACKAGE_NAME):" + pkgName);
            if (packageName.equals(pkgName)) {

                String version = getVersionName(context);
                Log.i(TAG, "Package version :" + version);

                // Each bundled app takes one of three paths: installed with a matching stored
                // version, so it is left alone; installed with another version, so it is
                // uninstalled and later reinstalled; or absent, so it is installed after 3
                // seconds.
                for (Entry<String, Integer> entry : resourceMap.entrySet()) {
                    String name = entry.getKey();
                    if (installedWebApps.contains(name)) {
                        // The stored version is "" until this package records a successful
                        // install, so an app the server reports but this side never recorded
                        // differs from a non-empty version name and is reinstalled.
                        String installedVersion = getInstalledAppVersion(context, name);
                        if( !version.equals(installedVersion) ) {
                            // バージョンが異なる場合は更新が終了していないということなので、アンインストールから実行
                            Log.i(TAG, "WebApp:" + name + " not updated.");
                            uninstallServlet(context, name);
                            // Moves to the next app; the reinstall starts from the
                            // uninstall-result branch once the server reports success.
                            continue; // アンインストール成功時にインストールが実行される
                        }
                        // 既にインストールされているのでそのまま
                        Log.i(TAG, "WebApp:" + name + " already installed.");
                    } else {
                        // インストールされていない
                        Log.i(TAG, "WebApp:" + name + " not installed.");
                        InstallTask task = new InstallTask(context, name, 3000); //3秒待つ
                        // Each task gets a new executor; shutdown still lets the submitted task
                        // run and then frees the thread.
                        ExecutorService exec = Executors.newSingleThreadExecutor();
                        try {
                            exec.submit(task);
                            exec.shutdown();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
        } else if (ACTION_RES_INSTALL_WEB_APPLICATION.equals(intent.getAction())) {
            //インストール要求の結果を受信
            String pkgName = intent.getStringExtra(PACKAGE_NAME);
            if (packageName.equals(pkgName)) {
                String reqId      = intent.getStringExtra(REQUEST_ID);
                boolean result    = intent.getBooleanExtra(RESULT, false);
                int err   = intent.getIntExtra(ERROR_CODE, -1);
                // The name is null when the request ID is not in the map, for example after the
                // process restarted and the in-memory map was lost.
                String name = reqIdMap.get(reqId);
                reqIdMap.remove(reqId);
                
                // Error codes 0 to 4 carry the meanings given in the log messages; code 0 stores
                // the current version name, so the next info reply treats the app as up to date.
                if (err == 0) {
                    Log.i(TAG, "install success.");
                    //webapp install ver管理
                    setInstalledAppVersion(context, name, getVersionName(context));

                } else if (err == 1) {
                    Log.e(TAG, "install fail. invalid parameter.");
                    
                } else if (err == 2) {
                    Log.e(TAG, "install fail. WebApp("+name+") already installed.");
                    
                } else if (err == 3) {
                    Log.e(TAG, "install fail. server service is busy. try install again.");
                    // A busy server gets a new install request with a new request ID after 10
                    // seconds, and this repeats for as long as code 3 keeps coming back.
                    InstallTask task = new InstallTask(context, name, 10000); //10秒待つ
                    ExecutorService exec = Executors.newSingleThreadExecutor();
                    try {
                        exec.submit(task);
                        exec.shutdown();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (err == 4) {
                    Log.e(TAG, "install fail. the others err.");
                }

    	        // This repeats the enclosing check, so the summary is logged for every install
    	        // result addressed to this package.
    	        if ( packageName.equals( pkgName ) ) {
                    Log.i(TAG, "install:" + ACTION_RES_INSTALL_WEB_APPLICATION
                            + ", reqId:" + reqId
                            + ", package:" + pkgName
                            + ", webApp:" + name
                            + ", result:" + result
                            + ", err:" + err
                    );
    	        }
            }
            
        } else if (ACTION_RES_UNINSTALL_WEB_APPLICATION.equals(intent.getAction())) {
            //アンインストールの結果を受信
            String pkgName = intent.getStringExtra(PACKAGE_NAME);
            if (packageName.equals(pkgName)) {
                String reqId      = intent.getStringExtra(REQUEST_ID);
                boolean result    = intent.getBooleanExtra(RESULT, false);
                int err   = intent.getIntExtra(ERROR_CODE, -1);
                Log.i(TAG, "uninstall:" + ACTION_RES_UNINSTALL_WEB_APPLICATION
                        + ", reqId:" + reqId
                        + ", package:" + pkgName
                        + ", result:" + result
                        + ", errCord:" + err
                );
                String name = reqIdMap.get(reqId);
                reqIdMap.remove(reqId);

                // Success continues the update: the reinstall follows after 20 seconds, and the
                // version is stored only when that install reports code 0.
                if (err == 0) {
                    Log.i(TAG, "uninstall success.");
                    // Uninstall成功後はインストール
                    InstallTask task = new InstallTask(context, name, 20000); //20秒待つ
                    ExecutorService exec = Executors.newSingleThreadExecutor();
                    try {
                        exec.submit(task);
                        exec.shutdown();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (err == 1) {
                    Log.e(TAG, "uninstall fail. invalid parameter.");
                    
                } else if (err == 2) {
                    Log.e(TAG, "uninstall fail. WebApp("+name+") not installed.");
                    
                } else if (err == 3) {
                    Log.e(TAG, "uninstall fail. server service is busy. try uninstall again.");
                    // A busy server gets the uninstall retried after 10 seconds with a new request
                    // ID.
                    UninstallTask task = new UninstallTask(context, name, 10000); //10秒待つ
                    ExecutorService exec = Executors.newSingleThreadExecutor();
                    try {
                        exec.submit(task);
                        exec.shutdown();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                } else if (err == 4) {
                    Log.e(TAG, "install fail. the others err.");
                }
            }
        }
    }
    
    /**
     * Sleeps interval milliseconds on the executor thread and then sends the install request; an
     * interrupt only cuts the wait short, and the request is still sent.
     */
    private class InstallTask implements Runnable {
        Context context;
        String name;
        int interval;

        public InstallTask(Context context, String name, int interval) {
            this.context = context;
            this.name = name;
            this.interval = interval;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(interval);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            installServlet(context, name);
            Log.i(TAG, "InstallTask called. -> " + name);
        }
    }
    
    /**
     * Same delayed pattern as InstallTask, but it sends an uninstall request for the app.
     */
    private class UninstallTask implements Runnable {
        Context context;
        String name;
        int interval;

        public UninstallTask(Context context, String name, int interval) {
            this.context = context;
            this.name = name;
            this.interval = interval;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(interval);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            uninstallServlet(context, name);
            Log.i(TAG, "UninstallTask called. -> " + name);
        }
    }

    private void installServlet(Context context, String appName) {
        String packageName = context.getPackageName();
        int resouceId = resourceMap.get(appName);
        
        Intent i = new Intent(ACTION_REQ_INSTALL_WEB_APPLICATION);
        String reqId = getReqId();
        i.putExtra(REQUEST_ID, reqId);
        i.putExtra(PACKAGE_NAME, packageName);
        i.putExtra(WEB_APP_NAME, appName);
        i.putExtra(RESOURCE_ID, resouceId);
        // Registered before sending, so that a result arriving right away already finds its app
        // name.
        reqIdMap.put(reqId, appName);
        context.sendBroadcast(i);
        
        Log.i(TAG, "sendBroadcast:" + ACTION_REQ_INSTALL_WEB_APPLICATION
                + ", reqId:" + reqId
                + ", package:" + packageName
                + ", webApp:" + appName
                + ", resourceId:" + resouceId
        );
    }
    
    private void uninstallServlet(Context context, String appName) {
        String packageName = context.getPackageName();
        Intent i = new Intent(ACTION_REQ_UNINSTALL_WEB_APPLICATION);
        String reqId = getReqId();
        i.putExtra(REQUEST_ID, reqId);
        i.putExtra(PACKAGE_NAME, packageName);
        i.putExtra(WEB_APP_NAME, appName);
        // Registered before sending for the same reason as in installServlet.
        reqIdMap.put(reqId, appName);
        context.sendBroadcast(i);
        
        Log.i(TAG, "sendBroadcast:" + ACTION_REQ_UNINSTALL_WEB_APPLICATION
                + ", reqId:" + reqId
                + ", package:" + packageName
                + ", webApp:" + appName
        );
    }

    /**
     * リクエストIDを返します(webapp).
     * 
     * セキュリティ乱数の絶対値を使用して作成する(Integer.MIN_VALUEの場合はInteger.MAX_VALUEとする).
     * 
     * @return リクエストID
     */
    private static String getReqId() {
        // Example: nextInt() returning -5 gives "5"; Integer.MIN_VALUE has no positive int
        // absolute value, since Math.abs returns it unchanged, so it is mapped to
        // Integer.MAX_VALUE.
        SecureRandom secRandom = new SecureRandom();
        int numBits = secRandom.nextInt();
        return numBits == Integer.MIN_VALUE ? String.valueOf(Integer.MAX_VALUE) :
               String.valueOf(Math.abs(numBits));
    }

    private void makeFailDir(String root) {
        File dir = new File(root);
        // mkdir also returns false when the directory already exists; the failure is only logged,
        // and the permissions are still applied.
        if (!dir.mkdir()) {
            Log.d(TAG, "failed make dir path = " + dir );
        }
        //一応権限も設定
        if(!dir.setWritable(true,true)) {
            Log.d(TAG, "failed setWritable");
        }
        dir.setReadable(true,true);
        dir.setExecutable(true,true);
    }
    
    /**
     * パッケージバージョン取得\n
     * パッケージマネージャよりバージョンを取得する\n
     * 
     * @return バージョン
     */
    public static String getVersionName(Context context) {
        //指定したパッケージ名に紐づくPackageInfo取得
        PackageManager pm = context.getPackageManager();
        // Remains "" if the package manager is null or the lookup throws.
        String version = "";
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

                version= packageInfo.versionName;

            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    
    private static void setInstalledAppVersion( Context context, String name, String version ) {
    	// The "WebappInfo" preferences map a web app name to the version name of its last
    	// successful install; apply() writes in the background.
    	SharedPreferences pref = context.getSharedPreferences( "WebappInfo" , Context.MODE_PRIVATE );
        Editor e = pref.edit();
    	e.putString( name, version );
    	e.apply();
    	Log.d(TAG, "setInstalledAppVersion(). name = " + name + ", version = " + version );
    }

    private static String getInstalledAppVersion( Context context, String name ) {
    	SharedPreferences pref = context.getSharedPreferences( "WebappInfo" , Context.MODE_PRIVATE );
    	// "" when no successful install has been recorded for this name.
    	String version = pref.getString( name, "" );
    	Log.d(TAG, "getInstalledAppVersion(). name = " + name + ", version = " + version );
    	return version;
    }

}
