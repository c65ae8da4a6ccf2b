/*
 * Declares only its serial version, so an instance holds no auth_cer_state_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_cer_state_info part of a {@link Notification}.
 */
public class AuthCerStateInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
