/*
 * Declares only its serial version, so an instance holds no all_job_stop data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The all_job_stop part of a {@link Notification}.
 */
public class AllJobStopStatus implements Serializable {

	private static final long serialVersionUID = 1L;
}
