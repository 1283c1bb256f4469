/*
 * Callback that receives the new value each time an IntModel value actually changes.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.util.EventListener;

public interface IntListener extends EventListener {
	public void valueChanged(int value);
}
