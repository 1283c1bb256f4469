package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTException;

/**
 * A static correlator contains static data. In case of measurement correlator
 * it contains the measurement start time.
 * 
 */

public class MeasurementCorrelatorProvider extends StaticCorrelatorProvider {

	public static final int TYPE_MEASUREMENT_CORRELATOR = 0xB0;

	public MeasurementCorrelatorProvider() throws CPTException {
			super(TYPE_MEASUREMENT_CORRELATOR);
			// The payload is a version tag plus the construction time in milliseconds, so each
			// provider instance carries a different start stamp.
			String measurementStart = "Ver. 1; " + String.valueOf(System.currentTimeMillis());
			// The payload bytes use the platform default charset.
			createCorrelator(0xFF, measurementStart.getBytes());
	}
}
