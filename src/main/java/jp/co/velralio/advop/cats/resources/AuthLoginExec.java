/*
 * Declares only its serial version, so an instance holds no auth_login_exec data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_login_exec part of a {@link Notification}.
 */
public class AuthLoginExec implements Serializable {

	private static final long serialVersionUID = 1L;
}
