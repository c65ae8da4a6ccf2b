/*
 * Declares only its serial version, so an instance holds no plotter_supply_info data.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * The plotter_supply_info part of a {@link Notification}.
 */
public class PlotterSupplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
