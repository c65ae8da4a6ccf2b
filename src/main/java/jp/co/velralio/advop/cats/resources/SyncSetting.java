/*
 * Declares only its serial version, so an instance holds no sync_setting data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The sync_setting part of a {@link Notification}.
 */
public class SyncSetting implements Serializable {

	private static final long serialVersionUID = 1L;
}
