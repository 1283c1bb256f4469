/*
 * Declares a node that stores and returns its properties as a two-dimensional String array.
 */
package com.sap.engine.library.monitor;

public interface IPropertiesMonitorNode extends IAttributeMonitorNode {

	public void setProperties(String[][] properties);

	public String[][] getProperties();

}
