/*
 * Frequency editor that reuses the performance editor with one attribute name. createPanels is
 * called after super because the attributes field is set only once the superclass constructor has
 * returned.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * Editor for the golden signal - Frequency.
 */
public class FrequencyMonitorNodeEditor extends PerformanceNodeEditor {

    String[] attributes = {"reported-events-attribute"};

    public FrequencyMonitorNodeEditor(Frame mainFrame, IFrequencyMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame, (IPerformanceMonitorNode)monitorNode,mPanel);
        createPanels(attributes);
    }

}
