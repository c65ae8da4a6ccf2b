/*
 * Declares only its serial version, so an instance holds no command data.
 */
package jp.co.velralio.advop.cats.resources.command;

import java.io.Serializable;

/**
 * The command part of a {@link jp.co.velralio.advop.cats.resources.Notification}.
 */
public class Command implements Serializable {

	private static final long serialVersionUID = 1L;
}
