/*
 * Declares only its serial version, so an instance holds no apli_stat data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The apli_stat part of a {@link Notification}.
 */
public class AppStat implements Serializable {

	private static final long serialVersionUID = 1L;
}
