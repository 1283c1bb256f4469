/*
 * Interface with one getter, getType, returning a string value.
 */
package com.sap.engine.services.jmx;

public interface JmxServiceConnectorServerMBean {
	public String getType();
}
