/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.sap.engine.services.monitor.gui.viewers;

public class DoubleMonitorNodeViewer {
}
