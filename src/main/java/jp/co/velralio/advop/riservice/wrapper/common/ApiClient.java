/*
 * Turns a method, a path and a Request into a RestRequest against the RestContext's scheme, host
 * and port. It then sends that request over HttpURLConnection and returns the status together with
 * the whole body as bytes. Subclasses call build first and then execute. The context is the only
 * state, and it is fixed at construction.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.client.BasicRestContext;
import jp.co.velralio.advop.riservice.wrapper.client.RestContext;
import jp.co.velralio.advop.riservice.wrapper.client.RestRequest;
import jp.co.velralio.advop.riservice.wrapper.client.RestResponse;

/**
 * Base of the API clients: builds a request against the context's address and sends it over HTTP
 * or HTTPS, as the context's scheme says.
 */
public class ApiClient {

	private final RestContext context;

	public ApiClient() {
		// Without a context, the address is localhost, with the port taken from BasicRestContext's
		// system property.
		this(new BasicRestContext());
	}

	public ApiClient(final RestContext context) {
		this.context = context;
	}

	protected RestRequest build(final String method, final String path, final Request request) throws IOException {
		// A context port of -1 lets URL use the scheme's default port.
		final URL url = new URL(context.getScheme(), context.getHost(), context.getPort(), path);
		return new RestRequest(method, url, request);
	}

	/**
	 * Sends the request and reads the status and the body; an error status is returned, not thrown.
	 */
	protected RestResponse execute(final RestRequest restRequest) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) restRequest.getUrl().openConnection();
		try {
			connection.setRequestMethod(restRequest.getMethod());
			final Request request = restRequest.getRequest();
			// The Request must have a header set, and an empty header map sends no extra headers.
			for (final Map.Entry<String, String> header : request.getHeader().getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			final RequestBody body = request.getBody();
			// A null body sends no payload and no Content-Type.
			if (body != null) {
				connection.setDoOutput(true);
				// Set after the header loop, so it replaces any Content-Type that the header map
				// gave.
				connection.setRequestProperty("Content-Type", body.getContentType());
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toEntityString().getBytes(StandardCharsets.UTF_8));
				}
			}
			final int status = connection.getResponseCode();
			// Statuses of 400 and above are read from the error stream, which is null when the
			// server sent no body.
			final InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST
					? connection.getInputStream() : connection.getErrorStream();
			final ByteArrayOutputStream content = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream stream = in) {
					stream.transferTo(content);
				}
			}
			// An absent body gives an empty array, never null.
			return new RestResponse(status, content.toByteArray());
		} finally {
			connection.disconnect();
		}
	}
}
