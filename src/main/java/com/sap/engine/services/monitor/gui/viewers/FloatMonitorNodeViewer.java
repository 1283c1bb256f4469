/*
 * Empty placeholder class with no members or behaviour.
 */
package com.sap.engine.services.monitor.gui.viewers;

public class FloatMonitorNodeViewer  {
}
