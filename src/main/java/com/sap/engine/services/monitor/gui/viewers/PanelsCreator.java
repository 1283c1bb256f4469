/*
 * Holds no state or behavior beyond a no-argument constructor.
 */
package com.sap.engine.services.monitor.gui.viewers;

public class PanelsCreator {

	public PanelsCreator() {
		super();
	}

}
