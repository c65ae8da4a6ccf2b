/*
 * Declares only its serial version, so an instance holds no nat_setting data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The nat_setting part of a {@link Notification}.
 */
public class NatSetting implements Serializable {

	private static final long serialVersionUID = 1L;
}
