package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * This is the editor to change entries of the Monitor Tree of type IIntegerMonitorNode.
 */
public class IntegerMonitorNodeEditor extends PerformanceNodeEditor {

    String[] attributes = {"integer-attribute"};

    /**
     * Constructor
     */
    public IntegerMonitorNodeEditor(Frame mainFrame, IIntegerMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame, monitorNode, mPanel);
        // This runs after super(...) and after field initialisers, so attributes is already set
        // here.
        createPanels(attributes);
    } // end of Constructor
} // end of IntegerMonitorNodeEditor
