/*
 * Declares only its serial version, so an instance holds no auth_icc_pass_fail data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_icc_pass_fail part of a {@link Notification}.
 */
public class AuthIccPassFail implements Serializable {

	private static final long serialVersionUID = 1L;
}
