/*
 * Implementations supply the three parts that ApiClient.build passes to the URL constructor.
 */
package jp.co.velralio.advop.riservice.wrapper.client;

/**
 * Where the REST API is reached: scheme, host and port.
 */
public interface RestContext {

	String getScheme();

	String getHost();

	/**
	 * @return the port, or -1 for the scheme's default port
	 */
	int getPort();
}
