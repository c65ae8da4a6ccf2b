/*
 * A mutable holder whose header and body start null. ApiClient.execute requires the header to be
 * set and treats a null body as no body.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

/**
 * The header and the body of a request.
 */
public class Request {

	private RequestHeader header;
	private RequestBody body;

	public RequestHeader getHeader() {
		return header;
	}

	public void setHeader(final RequestHeader header) {
		this.header = header;
	}

	public RequestBody getBody() {
		return body;
	}

	public void setBody(final RequestBody body) {
		this.body = body;
	}
}
