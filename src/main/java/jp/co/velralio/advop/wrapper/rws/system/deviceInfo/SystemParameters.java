package jp.co.velralio.advop.wrapper.rws.system.deviceInfo;

import android.util.Log;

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

/**
 * Specifies the API method Class
 *
 */
public class SystemParameters extends ApiClient {

    /**
     * Constructor to initialize the context and client information.
     *  Use setters to set other parameters.
     */
    public SystemParameters() {
    }

    /**
     * Constructor to configure RestContext.
     * @param context REST client configuration
     */
    public SystemParameters(RestContext context) {
        super(context);
    }

    /**
     * Path of information request API that can get the SystemParameters information
     */
    private static final String REST_PATH_SYSTEM_PARAM_REQUEST =
            "/rws/property/systemParameters";

    /**
     * Executes the getSystemParamRequest() method, which can get SystemParameters information, and
     * returns the response.
     * @param request request parameters
     * @return response
     * @throws IOException if an error occurs in network communication
     * @throws InvalidResponseException if an error occurs in response analysis such as JSON
     */
    public Response<SystemParametersResponseBody> getSystemParamRequest(
            Request request) throws IOException, InvalidResponseException {
        // The body is decoded before the status check, so a failed reply can pass its entity into
        // the exception.
        RestResponse response = execute(
                build("GET",REST_PATH_SYSTEM_PARAM_REQUEST, request));
        Map<String, Object> entity = GenericJsonDecoder.decodeToMap(
                response.makeContentString("UTF-8"));
        // Logs every status code, including failures, before the switch decides whether to throw.
        Log.d("getSystemParamRequest", String.valueOf(response.getStatusCode()));
        switch (response.getStatusCode()) {
            // Only 200 is accepted, and any other status throws.
            case HttpURLConnection.HTTP_OK:
                return new Response<SystemParametersResponseBody>(
                        response, new SystemParametersResponseBody(entity));
            default:
                throw Utils.createInvalidResponseException(response, entity);
        }
    }
}
