/*
 * Listener for a data-changed notification that carries no arguments.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.util.EventListener;

public interface LDGeneralListener extends EventListener {
	public void dataChanged();

}
