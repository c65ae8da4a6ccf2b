/*
 * Declares only its serial version, so an instance holds no auth_cer_cond_break_result data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_cer_cond_break_result part of a {@link Notification}.
 */
public class AuthCerCondBreakResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
