/*
 * Declares only its serial version, so an instance holds no system_time data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The system_time part of a {@link Notification}.
 */
public class SystemTime implements Serializable {

	private static final long serialVersionUID = 1L;
}
