/*
 * Declares only its serial version, so an instance holds no auth_login_cancel_result data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_login_cancel_result part of a {@link Notification}.
 */
public class AuthLoginCancelResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
