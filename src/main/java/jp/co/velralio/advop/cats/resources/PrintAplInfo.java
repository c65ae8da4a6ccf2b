/*
 * Declares only its serial version, so an instance holds no printing_apliinfo data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The printing_apliinfo part of a {@link Notification}.
 */
public class PrintAplInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
