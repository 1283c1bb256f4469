/*
 * Duration editor that reuses the performance editor with an empty attributes array. The array is
 * passed to createPanels after super, so the field is already initialized.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * Editor for the golden signal - Duration.
 */
public class DurationMonitorNodeEditor extends PerformanceNodeEditor {

    String[] attributes = new String[0];


    public DurationMonitorNodeEditor(Frame mainFrame, IDurationMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame,monitorNode,mPanel);
        createPanels(attributes);
    }

}
