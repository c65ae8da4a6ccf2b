/*
 * Declares only its serial version, so an instance holds no auth_icc_option_skb data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The auth_icc_option_skb part of a {@link Notification}.
 */
public class AuthIccOptionSkb implements Serializable {

	private static final long serialVersionUID = 1L;
}
