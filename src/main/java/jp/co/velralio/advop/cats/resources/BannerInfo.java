/*
 * Declares only its serial version, so an instance holds no banner_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The banner_info part of a {@link Notification}.
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
