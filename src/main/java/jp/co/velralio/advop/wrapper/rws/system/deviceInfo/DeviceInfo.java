package jp.co.velralio.advop.wrapper.rws.system.deviceInfo;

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
public class DeviceInfo extends ApiClient {

    /**
     * Constructor to initialize the context and client information.
     * Use setters to set other parameters.
     */
    public DeviceInfo() {
    }

    /**
     * Constructor to configure RestContext.
     * @param context REST client configuration
     */
    public DeviceInfo(RestContext context) {
        super(context);
    }

    /**
     * Path of information request API that can get the device information
     */
    private static final String REST_PATH_DEVICE_INFO_REQUEST =
            "/rws/property/deviceInfo";

    /**
     * Executes the getDeviceInfo() method, which can get the device information, and returns
     * the response.
     * @param request request parameters
     * @return response
     * @throws IOException if an error occurs in network communication
     * @throws InvalidResponseException if an error occurs in response analysis such as JSON
     */
    public Response<GetDeviceConfigurationResponseBody> getDeviceInfoRequest(
            Request request) throws IOException, InvalidResponseException {
        // The body is decoded before the status is checked, so a failed reply can pass its decoded
        // entity into the exception.
        RestResponse response = execute(
                build("GET",REST_PATH_DEVICE_INFO_REQUEST, request));
        Map<String, Object> entity = GenericJsonDecoder.decodeToMap(
                response.makeContentString("UTF-8"));
        // Only status 200 is accepted. Every other code, including other 2xx codes, throws.
        switch (response.getStatusCode()) {
            case HttpURLConnection.HTTP_OK:
                return new Response<GetDeviceConfigurationResponseBody>(
                        response, new GetDeviceConfigurationResponseBody(entity));
            default:
                throw Utils.createInvalidResponseException(response, entity);
        }
    }
}
