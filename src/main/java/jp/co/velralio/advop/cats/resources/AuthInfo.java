/*
 * Declares only its serial version, so an instance holds no auth_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_info part of a {@link Notification}.
 */
public class AuthInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
