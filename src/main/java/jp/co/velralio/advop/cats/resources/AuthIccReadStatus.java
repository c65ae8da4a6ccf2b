/*
 * Declares only its serial version, so an instance holds no auth_icc_read_status data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_icc_read_status part of a {@link Notification}.
 */
public class AuthIccReadStatus implements Serializable {

	private static final long serialVersionUID = 1L;
}
