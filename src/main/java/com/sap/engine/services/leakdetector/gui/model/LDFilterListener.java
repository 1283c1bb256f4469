/*
 * Listener that LDFilter notifies after a setter changes its state, with how set to one of the two
 * flags below.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.util.EventListener;

public interface LDFilterListener extends EventListener {
	public static final int SETTINGS_CHANGED = 0x00000001;	// filter pattern changed
	public static final int ENABLING_CHANGED = 0x00000002;	// enabling state changed

	public void filterChanged(LDFilter filter, int how);
}
