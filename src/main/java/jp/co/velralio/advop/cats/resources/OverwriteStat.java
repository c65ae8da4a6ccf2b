/*
 * Declares only its serial version, so an instance holds no overwrite_stat data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The overwrite_stat part of a {@link Notification}.
 */
public class OverwriteStat implements Serializable {

	private static final long serialVersionUID = 1L;
}
