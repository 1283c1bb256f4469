package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * This is the editor to change entries of the Monitor Tree of type ILongMonitorNode.
 */
public class LongMonitorNodeEditor extends PerformanceNodeEditor {
    String[] attributes = {"long-attribute"};

    /**
     * Constructor
     */
    public LongMonitorNodeEditor(Frame mainFrame, ILongMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame, monitorNode, mPanel);
        // This runs after field initialisers, so attributes is non-null here.
        createPanels(attributes);
    } // end of Constructor
} // end of LongMonitorNodeEditor
