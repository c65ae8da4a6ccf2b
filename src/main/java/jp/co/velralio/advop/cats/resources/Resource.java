/*
 * CatsClient decodes its answers into subclasses of this type, such as AppliOffline2Execute.
 * isSticky answers false unless a subclass overrides it.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * Base of the resources that the CATS service sends, decoded from JSON by their field names.
 */
public abstract class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return whether the resource is kept after it has been delivered; not by default
	 */
	public boolean isSticky() {
		return false;
	}
}
