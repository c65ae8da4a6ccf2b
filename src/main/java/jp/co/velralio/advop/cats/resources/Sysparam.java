/*
 * Declares only its serial version, so an instance holds no sysparam data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The sysparam part of a {@link Notification}.
 */
public class Sysparam implements Serializable {

	private static final long serialVersionUID = 1L;
}
