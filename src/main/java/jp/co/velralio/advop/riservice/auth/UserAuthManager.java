/*
 * Authenticates a user ID and password against a remote REST service and reports the result as a
 * broadcast with action ACTION_RISERVICE_RES_AUTH. authRequest first tries the administrator
 * authentication resource, and only a 404 from it leads to a second try against the user
 * authentication resource. Each try runs its Callable on a fresh thread pool and waits at most 10
 * seconds for the answer. On success the broadcast carries ROLE_TYPE. On failure it carries
 * EXCEPTION and, where an error answer or timeout supplies them, MESSAGE_ID and MESSAGE.
 */
package jp.co.velralio.advop.riservice.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.velralio.advop.riservice.wrapper.client.BasicRestContext;
import jp.co.velralio.advop.riservice.wrapper.common.ErrorResponseBody;
import jp.co.velralio.advop.riservice.wrapper.common.InvalidResponseException;
import jp.co.velralio.advop.riservice.wrapper.common.Request;
import jp.co.velralio.advop.riservice.wrapper.common.RequestHeader;
import jp.co.velralio.advop.riservice.wrapper.common.Response;
import jp.co.velralio.advop.riservice.wrapper.rws.system.Auth;
import jp.co.velralio.advop.riservice.wrapper.rws.system.GetAdminAuthRequestRequestBody;
import jp.co.velralio.advop.riservice.wrapper.rws.system.GetAdminAuthRequestResponseBody;
import jp.co.velralio.advop.riservice.wrapper.rws.system.GetUserAuthRequestRequestBody;
import jp.co.velralio.advop.riservice.wrapper.rws.system.GetUserAuthRequestResponseBody;

/**
 * <p>
 * 本クラスはユーザーID認証契機を受けてから認証結果をブロードキャストで通知するクラスです。
 * </p>
 *
 */
public class UserAuthManager {
	/**
	 * Action of every broadcast sent by authRequest, on success and failure alike, so receivers
	 * filter on this one string.
	 */
	static public final String ACTION_RISERVICE_RES_AUTH = "jp.co.velralio.advop.riservice.RES_AUTH";
	// ログに出力するタグの値
	private static final String TAG = "RIS:Ins:UserAuthReq";
	/**
	 * Eagerly created single instance; the private constructor leaves getInstance as the only way
	 * to reach it, and it keeps no per-call state in fields.
	 */
	private static UserAuthManager userAuthManager = new UserAuthManager();
	/**
	 * Sent as the MESSAGE extra when either authentication step times out, paired with
	 * AUTH_PARAM_ERR_SYS_BUSY as MESSAGE_ID.
	 */
	private static final String AUTH_PARAM_ERR_LOGIN_BUSY = "user_login_busy";
	private static final String AUTH_PARAM_ERR_SYS_BUSY = "error.system_busy";

	private UserAuthManager() {
	}

	/**
	 * 本クラスのインスタンス取得メソッド
	 *
	 * @return UserAuthManager
	 */
	static public UserAuthManager getInstance() {
		return userAuthManager;
	}

	/**
	 * 認証要求メソッド
	 *
	 * @param context
	 *            コンテキスト
	 * @param userId
	 *            ユーザーID
	 * @param password
	 *            パスワード
	 *
	 *            <p>
	 *            本メソッドはユーザー認証契機を受けてから認証結果をブロードキャストで通知します。<br>
	 *            管理系権限の認証が404で失敗した場合は、ユーザー権限の認証を行います。
	 *            </p>
	 */
	public void authRequest(Context context, String userId, String password) {
		// One intent collects extras along whichever path is taken, and each path below ends by
		// broadcasting it once.
		Intent intent = new Intent();
		intent.setAction(ACTION_RISERVICE_RES_AUTH);
		List<String> roleType = new ArrayList<String>();

		try {
			roleType = adminAuthRequet(context, userId, password); // 管理系権限の認証

		} catch (InvalidResponseException e) {
			Log.d(TAG, "AdminAuthRequest failed. StatusCode:" + e.getStatusCode() + ", " + e.getMessage());
			try {
				// The status code picks the route: 404 falls through to user authentication, and
				// any other code is rethrown so it is reported like a failed user authentication.
				if (e.getStatusCode() == 404) {
					// ユーザー権限の認証を行う。
					roleType = userAuthRequet(context, userId, password);
				} else {
					// Rethrowing inside the inner try sends a non-404 admin failure to the inner
					// InvalidResponseException handler, so it gets the same MESSAGE_ID and MESSAGE
					// extras as a user failure.
					throw e;
				}
			} catch (InvalidResponseException ire) {
				logOutputErrorResponse(ire);
				// 認証エラーの内容を通知する。
				intent.putExtra("EXCEPTION", "InvalidResponseException");
				ErrorResponseBody body = ire.getBody();
				// Only the first error entry is broadcast, while logOutputErrorResponse logs all
				// of them. An answer without error entries broadcasts neither MESSAGE_ID nor MESSAGE.
				if (ire.hasBody() && !body.getErrors().isEmpty()) {
					ErrorResponseBody.Errors err = body.getErrors().get(0);
					String msgID = err.getMessageId();
					String msg = err.getMessage();
					intent.putExtra("MESSAGE_ID", msgID);
					intent.putExtra("MESSAGE", msg);
				}
				// 認証失敗Broadcast通知
				context.sendBroadcast(intent, null);
				return;
			} catch (TimeoutException te) {
				Log.d(TAG, "UserAuthManager timeout.");
				// EXCEPTION names InvalidResponseException even though no answer arrived, so
				// receivers handle a timeout on the same path and read the busy codes.
				intent.putExtra("EXCEPTION", "InvalidResponseException");
				intent.putExtra("MESSAGE_ID", AUTH_PARAM_ERR_SYS_BUSY);
				intent.putExtra("MESSAGE", AUTH_PARAM_ERR_LOGIN_BUSY);
				// 認証失敗Broadcast通知
				context.sendBroadcast(intent, null);
				return;
			} catch (Exception ex) {
				logOutputErrorResponse(ex);
				intent.putExtra("EXCEPTION", "Exception");
				context.sendBroadcast(intent, null);
				return;
			}
		} catch (TimeoutException e) {
			Log.d(TAG, "UserAuthManager timeout.");
			intent.putExtra("EXCEPTION", "InvalidResponseException");
			intent.putExtra("MESSAGE_ID", AUTH_PARAM_ERR_SYS_BUSY);
			intent.putExtra("MESSAGE", AUTH_PARAM_ERR_LOGIN_BUSY);
			// 認証失敗Broadcast通知
			context.sendBroadcast(intent, null);
			return;
		} catch (Exception e) {
			logOutputErrorResponse(e);
			intent.putExtra("EXCEPTION", "Exception");
			context.sendBroadcast(intent, null);
			return;
		}

		// Copied into a new ArrayList because putStringArrayListExtra takes an ArrayList while the
		// role getters return a List; an answer without a user role gives an empty ROLE_TYPE
		// rather than a missing one.
		intent.putStringArrayListExtra("ROLE_TYPE", new ArrayList<String>(roleType));
		// 認証成功Broadcast通知
		context.sendBroadcast(intent, null);
	}

	/**
	 * ユーザー権限の認証リソースにリクエストし、権限種別のリストを返却するメソッド
	 *
	 * @param context
	 *            コンテキスト
	 * @param userId
	 *            ユーザーID
	 * @param password
	 *            パスワード
	 * @return ユーザー権限種別の配列リスト
	 * @throws InterruptedException
	 *             例外
	 * @throws TimeoutException
	 *             例外
	 * @throws Exception
	 *             例外
	 */
	private List<String> userAuthRequet(Context context, String userId, String password)
			throws InterruptedException, TimeoutException, Exception {

		Response<GetUserAuthRequestResponseBody> res = null;
		// oneshot 用の ThreadPool を作成
		ExecutorService exec = Executors.newCachedThreadPool();
		// Callable インスタンスの call() が非同期にリクエストする。Future クラスを介して状態を取得
		GetUserAuthRequestRequest req = new GetUserAuthRequestRequest(userId, password);
		// submit starts the HTTP call on the pool thread at once; the calling thread blocks only
		// in the get below.
		Future<Response<GetUserAuthRequestResponseBody>> result = exec.submit(req);

		// get waits at most 10 seconds; on expiry TimeoutException goes straight to authRequest,
		// and the finally block still interrupts the running request.
		try {
			// Future.get() で結果を取得できるまでブロックします。タイムアウトの場合はTimeoutExceptionがスローされます。
			res = result.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			logOutputErrorResponse(e);
			Throwable cause = e.getCause();
			// Unwrapping lets an InvalidResponseException thrown inside call() reach authRequest
			// as itself, so its status code can be checked.
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
		} finally {
			// Runs on success, failure and timeout alike, so each per-request pool is shut down
			// and its thread interrupted.
			exec.shutdownNow();
		}

		// roleType
		GetUserAuthRequestResponseBody body = res.getBody();
		GetUserAuthRequestResponseBody.UserRole userRole = body.getUserRole();
		// A successful answer with no user role yields an empty list rather than null.
		if (userRole == null) {
			return new ArrayList<String>();
		}
		return userRole.getRoleType();
	}

	/**
	 * 管理者権限の認証リソースにリクエストし、権限種別のリストを返却するメソッド
	 *
	 * @param context
	 *            コンテキスト
	 * @param userId
	 *            ユーザーID
	 * @param password
	 *            パスワード
	 * @return ユーザー権限種別の配列リスト
	 * @throws InterruptedException
	 *             例外
	 * @throws TimeoutException
	 *             例外
	 * @throws Exception
	 *             例外
	 */
	private List<String> adminAuthRequet(Context context, String userId, String password)
			throws InterruptedException, TimeoutException, Exception {

		Response<GetAdminAuthRequestResponseBody> res = null;
		// oneshot 用の ThreadPool を作成
		ExecutorService exec = Executors.newCachedThreadPool();
		// Callable インスタンスの call() が非同期にリクエストする。Future クラスを介して状態を取得
		GetAdminAuthRequestRequest req = new GetAdminAuthRequestRequest(userId, password);
		Future<Response<GetAdminAuthRequestResponseBody>> result = exec.submit(req);

		try {
			// Same 10-second limit as the user step, so a 404 followed by the user fallback can
			// take about 20 seconds before any broadcast.
			res = result.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			logOutputErrorResponse(e);
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				// A 404 unwrapped here is the signal authRequest uses to retry as a user.
				throw (Exception) cause;
			}
		} finally {
			exec.shutdownNow();
		}

		// roleType
		GetAdminAuthRequestResponseBody body = res.getBody();
		GetAdminAuthRequestResponseBody.UserRole userRole = body.getUserRole();
		if (userRole == null) {
			// 権限情報が無い場合は空のリストを返す。
			return new ArrayList<String>();
		}
		return userRole.getRoleType();
	}


	/**
	 * リクエストヘッダ取得メソッド
	 *
	 * @return ヘッダクラス
	 */
	private RequestHeader getRequestHeader() {
		// A fresh default header for every request; both Callables call it from their pool threads
		// as inner classes of the singleton.
		return new RequestHeader();
	}

	/**
	 * ユーザー権限の認証リソースにリクエストする非同期oneshotクラス
	 *
	 * <p>
	 * 定義した call() を非同期実行
	 * </p>
	 */
	public class GetUserAuthRequestRequest implements Callable<Response<GetUserAuthRequestResponseBody>> {

		/**
		 * Credentials are captured at construction so call() can use them later on the pool
		 * thread.
		 */
		private String userId;
		private String password;

		/**
		 * @param userId
		 *            ユーザーID
		 * @param password
		 *            パスワード
		 */
		public GetUserAuthRequestRequest(String userId, String password) {
			this.userId = userId;
			this.password = password;
		}

		/**
		 *
		 * ユーザー権限の認証リソースにリクエストを投げるメソッド
		 */
		@Override
		public Response<GetUserAuthRequestResponseBody> call() throws Exception {
			RequestHeader reqHeader = getRequestHeader();
			Request request = new Request();
			request.setHeader(reqHeader);
			GetUserAuthRequestRequestBody reqBody = new GetUserAuthRequestRequestBody();

			reqBody.getCredential().setUserID(userId);
			reqBody.getCredential().setPassword(password);

			request.setBody(reqBody);
			BasicRestContext ctx = new BasicRestContext();
			// Only the scheme is set on the context here; every request goes out over https.
			ctx.setScheme("https");
			Auth auth = new Auth(ctx);
			Log.d(TAG, "getUserAuthRequest.");
			// Any exception thrown here, such as the InvalidResponseException that authRequest
			// checks, reaches the caller wrapped in an ExecutionException by Future.get.
			return auth.getUserAuthRequest(request);
		}
	}

	/**
	 * 管理者権限の認証リソースにリクエストする非同期oneshotクラス
	 *
	 * <p>
	 * 定義した call() を非同期実行
	 * </p>
	 */
	public class GetAdminAuthRequestRequest implements Callable<Response<GetAdminAuthRequestResponseBody>> {

		private String userId;
		private String password;

		/**
		 * @param userId
		 *            ユーザーID
		 * @param password
		 *            パスワード
		 */
		public GetAdminAuthRequestRequest(String userId, String password) {
			this.userId = userId;
			this.password = password;
		}

		/**
		 *
		 * 管理者権限の認証リソースにリクエストを投げるメソッド
		 */
		@Override
		public Response<GetAdminAuthRequestResponseBody> call() throws Exception {
			RequestHeader reqHeader = getRequestHeader();
			Request request = new Request();
			request.setHeader(reqHeader);
			GetAdminAuthRequestRequestBody reqBody = new GetAdminAuthRequestRequestBody();

			reqBody.getCredential().setUserID(userId);
			reqBody.getCredential().setPassword(password);

			request.setBody(reqBody);
			BasicRestContext ctx = new BasicRestContext();
			ctx.setScheme("https");
			Auth auth = new Auth(ctx);
			Log.d(TAG, "GetAdminAuthRequest.");
			// Mirrors the user request; only the body type, log text and Auth method differ.
			return auth.getAdminAuthRequest(request);
		}
	}

	/**
	 * エラーレスポンスをログに出力する。<BR>
	 * InvalidResponseExceptionの場合はレスポンス内容も含めて出力する。
	 *
	 * @param e
	 *            例外
	 */
	private void logOutputErrorResponse(Exception e) {
		// Called with the ExecutionException wrapper in the request methods and again with the
		// unwrapped exception in authRequest, so one failure can appear twice: once as the
		// wrapper's toString, once in full detail.
		if (e instanceof InvalidResponseException) {

			InvalidResponseException ire = (InvalidResponseException) e;
			Log.e(TAG, ire.toString());

			StringBuffer buf = new StringBuffer();

			buf.append("Request failed.").append("\n");
			// For status 404 with two error entries, the text is the header line, an "Error code =
			// 404" line and two indented "messageId : message" lines.
			buf.append("  ").append("Error code = ").append(ire.getStatusCode()).append("\n");

			if (ire.hasBody()) {
				ErrorResponseBody body = ire.getBody();
				ErrorResponseBody.ErrorsArray errors = body.getErrors();
				Iterator<ErrorResponseBody.Errors> itr = errors.iterator();
				while (itr.hasNext()) {
					ErrorResponseBody.Errors error = itr.next();
					buf.append("    ").append(error.getMessageId()).append(" : ").append(error.getMessage())
							.append("\n");
				}
			}
			Log.e(TAG, buf.toString());
		} else {
			// Failures without a response body, including the ExecutionException wrapper, are
			// logged only by toString.
			Log.e(TAG, e.toString());
		}
	}
}
