/*
 * Declares only its serial version, so an instance holds no apli_change_by_remote data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The apli_change_by_remote part of a {@link Notification}.
 */
public class ApliChangeStatus implements Serializable {

	private static final long serialVersionUID = 1L;
}
