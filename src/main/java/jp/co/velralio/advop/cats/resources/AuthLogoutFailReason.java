/*
 * Declares only its serial version, so an instance holds no auth_logout_fail data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_logout_fail part of a {@link Notification}.
 */
public class AuthLogoutFailReason implements Serializable {

	private static final long serialVersionUID = 1L;
}
