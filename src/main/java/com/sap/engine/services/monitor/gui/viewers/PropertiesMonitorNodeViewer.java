/*
 * Declares a class with no fields or methods.
 */
package com.sap.engine.services.monitor.gui.viewers;

public class PropertiesMonitorNodeViewer 
{
}
