/*
 * Declares only its serial version, so an instance holds no eco_screen_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The eco_screen_info part of a {@link Notification}.
 */
public class EcoInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
