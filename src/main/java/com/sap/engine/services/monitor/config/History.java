/*
 * Holds one averaging mode, fixed at construction since there is no setter.
 * PerformanceMonitorConfigurationGroup.equals compares it.
 */
package com.sap.engine.services.monitor.config;

import java.io.Serializable;

public class History implements Serializable {

	private int averagingMode;
	
	public History (int averagingMode) {
		
		this.averagingMode = averagingMode;
	
	}

	public int getAveragingMode() {
		return averagingMode;
	}

}
