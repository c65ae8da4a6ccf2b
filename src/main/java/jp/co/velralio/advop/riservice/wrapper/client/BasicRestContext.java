/*
 * Points at localhost with a scheme that can be set and a port read from a system property on
 * every call.
 */
package jp.co.velralio.advop.riservice.wrapper.client;

/**
 * The device's own REST API on this machine. The port comes from the system property
 * {@value #PORT_PROPERTY}; without it the scheme's default port is used.
 */
public class BasicRestContext implements RestContext {

	public static final String PORT_PROPERTY = "jp.co.velralio.advop.riservice.rest.port";

	private static final String HOST = "localhost";

	/**
	 * Defaults to http until setScheme changes it, and ApiClient.build uses whatever value is
	 * current when it runs.
	 */
	private String scheme = "http";

	public BasicRestContext() {
	}

	public void setScheme(final String scheme) {
		this.scheme = scheme;
	}

	@Override
	public String getScheme() {
		return scheme;
	}

	@Override
	public String getHost() {
		return HOST;
	}

	@Override
	public int getPort() {
		// An unset or non-integer property gives -1, so an https scheme then reaches port 443.
		return Integer.getInteger(PORT_PROPERTY, -1);
	}
}
