/*
 * Declares only its serial version, so an instance holds no shortcut_details data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The shortcut_details part of a {@link Notification}.
 */
public class ShortcutDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
