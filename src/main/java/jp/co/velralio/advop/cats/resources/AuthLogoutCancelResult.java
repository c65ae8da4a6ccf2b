/*
 * Declares only its serial version, so an instance holds no auth_logout_cancel_result data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_logout_cancel_result part of a {@link Notification}.
 */
public class AuthLogoutCancelResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
