/*
 * Holds shared string constants: one server layer identifier and three metric key names.
 */
package com.sap.engine.services.apptracing.session.ext.sat;

public class JarmSatConstants {
	public static final String LAYER_SERVER = "NW:J2E:SRV";
	public static final String METRIC_OUT_DATA = "outData";
	public static final String METRIC_COMPONENT_DECRIPTION = "componentDescription";
  public static final String METRIC_USER = "user";

}
