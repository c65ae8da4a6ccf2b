/*
 * Declares only its serial version, so an instance holds no sdkj_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The sdkj_info part of a {@link Notification}.
 */
public class SdkJInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
