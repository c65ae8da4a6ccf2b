/*
 * Bundles the method, URL and Request that ApiClient.build makes and ApiClient.execute reads. The
 * fields are final, but the Request's header and body can still change.
 */
package jp.co.velralio.advop.riservice.wrapper.client;

import java.net.URL;

import jp.co.velralio.advop.riservice.wrapper.common.Request;

/**
 * A request ready to be sent: method, address, and the header and body to send.
 */
public class RestRequest {

	private final String method;
	private final URL url;
	private final Request request;

	public RestRequest(final String method, final URL url, final Request request) {
		this.method = method;
		this.url = url;
		this.request = request;
	}

	public String getMethod() {
		return method;
	}

	public URL getUrl() {
		return url;
	}

	public Request getRequest() {
		return request;
	}
}
