/*
 * Declares only its serial version, so an instance holds no integrity_check_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The integrity_check_info part of a {@link Notification}.
 */
public class IntegrityCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
