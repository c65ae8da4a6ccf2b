/*
 * Declares only its serial version, so an instance holds no security_enhance_mode data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The security_enhance_mode part of a {@link Notification}.
 */
public class SecurityEnhanceMode implements Serializable {

	private static final long serialVersionUID = 1L;
}
