package com.sap.engine.configtool.lib;

/**
 * The identifier of an instance: the element ID prefix that PortsCalculator gives the elements of
 * a box in a cluster, "ID" followed by the system id and the five digits of the box number (system
 * id 1 and box number 12345 give ID112345). The instance configuration is named by it, and the
 * profile's j2ee/instance_id holds it.
 */
public final class Calculator {

	private Calculator() {
	}

	public static String getInstanceID(String boxNumber, int systemID) {
		return new PortsCalculator(systemID, boxNumber, "server").getElementIdPrefix();
	}
}
