/*
 * Pairs the raw RestResponse with the body decoded from it, and exposes only the decoded body.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import jp.co.velralio.advop.riservice.wrapper.client.RestResponse;

/**
 * A successful answer with its decoded body.
 */
public class Response<T> {

	private final RestResponse restResponse;
	private final T body;

	public Response(final RestResponse restResponse, final T body) {
		this.restResponse = restResponse;
		this.body = body;
	}

	public T getBody() {
		return body;
	}
}
