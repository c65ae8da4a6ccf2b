/*
 * Client for two authentication calls on the REST service, one for users and one for admins. Each
 * method POSTs the caller's Request to its own path through the inherited build and execute, then
 * decodes the reply body as UTF-8 JSON into a map. Only a status of 200 yields a typed response;
 * any other status ends in an InvalidResponseException built from the raw response and the decoded
 * map.
 */
package jp.co.velralio.advop.riservice.wrapper.rws.system;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.client.RestContext;
import jp.co.velralio.advop.riservice.wrapper.client.RestResponse;
import jp.co.velralio.advop.riservice.wrapper.common.ApiClient;
import jp.co.velralio.advop.riservice.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.advop.riservice.wrapper.common.InvalidResponseException;
import jp.co.velralio.advop.riservice.wrapper.common.Request;
import jp.co.velralio.advop.riservice.wrapper.common.Response;
import jp.co.velralio.advop.riservice.wrapper.common.Utils;

public class Auth extends ApiClient {

	private static final String REST_PATH_USER_AUTH_REQUEST = "/rws/system/auth/userAuthRequest";
	private static final String REST_PATH_ADMIN_AUTH_REQUEST = "/rws/system/auth/adminAuthRequest";

	public Auth(){
		super();
	}

	public Auth(RestContext context){
		super(context);
	}

	/**
	 * ユーザー情報取得
	 *
	 * @return ユーザー情報
	 * @throws IOException
	 * @throws InvalidResponseException 
	 */
	public Response<GetUserAuthRequestResponseBody> getUserAuthRequest(final Request request) throws IOException, InvalidResponseException {
		final RestResponse restResponse = super.execute(super.build("POST", REST_PATH_USER_AUTH_REQUEST, request));

		// The body is decoded before the status is checked, so the JSON of an error reply is also
		// available to the exception built below.
		final Map<String, Object> body = GenericJsonDecoder.decodeToMap(restResponse.makeContentString("UTF-8"));

		// Only 200 counts as success; any other code, including other 2xx codes such as 201 or
		// 204, falls through to the throw.
		switch (restResponse.getStatusCode()) {
		case HttpURLConnection.HTTP_OK:
			return new Response<GetUserAuthRequestResponseBody>(restResponse, new GetUserAuthRequestResponseBody(body));
		default:
			break;
		}

		throw Utils.createInvalidResponseException(restResponse, body);
	}

	/**
	 * admin情報取得
	 *
	 * @return admin情報
	 * @throws IOException
	 * @throws InvalidResponseException 
	 */
	public Response<GetAdminAuthRequestResponseBody> getAdminAuthRequest(final Request request) throws IOException, InvalidResponseException {
		final RestResponse restResponse = super.execute(super.build("POST", REST_PATH_ADMIN_AUTH_REQUEST, request));

		// Same order as the user call: decoding happens first so that the admin error body can
		// feed the exception.
		final Map<String, Object> body = GenericJsonDecoder.decodeToMap(restResponse.makeContentString("UTF-8"));

		switch (restResponse.getStatusCode()) {
		case HttpURLConnection.HTTP_OK:
			return new Response<GetAdminAuthRequestResponseBody>(restResponse, new GetAdminAuthRequestResponseBody(body));
		default:
			break;
		}

		throw Utils.createInvalidResponseException(restResponse, body);
	}

}
