/*
 * Holds the display labels of the two provider kinds offered for selection.
 */
package com.sap.engine.services.jmsconnector.gui;

public interface Constants {
	static final String[] PROVIDER_TYPES = {"JNDI Based","Object Factory"};
}
