/*
 * Gson fills result from the answer's result field, and a field absent from the answer leaves it
 * 0.
 */
package jp.co.velralio.advop.cats.resources;

/**
 * The answer to the transition request (aplioffline2).
 */
public class AppliOffline2Execute extends Resource {

	private static final long serialVersionUID = 1L;

	private int result;

	public int getResult() {
		return result;
	}
}
