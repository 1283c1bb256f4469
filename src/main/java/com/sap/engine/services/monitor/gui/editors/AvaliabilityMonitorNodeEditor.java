/*
 * Availability editor that reuses the performance editor and passes it one attribute name.
 * createPanels is called after super because the attributes field is initialized only once the
 * superclass constructor has returned.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * Editor for the golden signal - Availability.
 */
public class AvaliabilityMonitorNodeEditor extends PerformanceNodeEditor {


    String[] attributes = {
                              "availability-attribute"};


    public AvaliabilityMonitorNodeEditor(Frame mainFrame, IAvailabilityMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame, (IPerformanceMonitorNode)monitorNode, mPanel);
        createPanels(attributes);
    }
}
