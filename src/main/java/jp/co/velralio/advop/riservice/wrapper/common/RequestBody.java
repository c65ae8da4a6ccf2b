/*
 * ApiClient.execute sends getContentType as the Content-Type and sends toEntityString encoded as
 * UTF-8.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

/**
 * A request body: its content type and its text.
 */
public interface RequestBody {

	String getContentType();

	String toEntityString();
}
