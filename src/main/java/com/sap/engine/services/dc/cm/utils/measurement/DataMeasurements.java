package com.sap.engine.services.dc.cm.utils.measurement;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The measurements of the phases of one deployment or undeployment, by
 * phase name: "PrePhase", "Online", "Offline" and "PostOnline". A phase
 * not measured yet has a null value.
 */
public class DataMeasurements implements Serializable {

	private static final long serialVersionUID = 2916650434557394201L;

	private final Map<String, DMeasurement> measurements = new LinkedHashMap<String, DMeasurement>();

	public DataMeasurements() {
		measurements.put("PrePhase", null);
		measurements.put("Online", null);
		measurements.put("Offline", null);
		measurements.put("PostOnline", null);
	}

	public Map<String, DMeasurement> getMeasurements() {
		return measurements;
	}

	public void setPrePhaseMeasurement(DMeasurement measurement) {
		measurements.put("PrePhase", measurement);
	}

	public void setOnlineMeasurement(DMeasurement measurement) {
		measurements.put("Online", measurement);
	}

	public void setOfflineMeasurement(DMeasurement measurement) {
		measurements.put("Offline", measurement);
	}

	public void setPostOnlineMeasurement(DMeasurement measurement) {
		measurements.put("PostOnline", measurement);
	}
}
