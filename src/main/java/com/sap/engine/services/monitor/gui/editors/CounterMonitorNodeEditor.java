/*
 * Counter editor that reuses the performance editor with an attributes array of one element.
 * createPanels follows super because the field is initialized only after the superclass
 * constructor returns.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.ICounterMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * Editor for the golden signal - Counter.
 */
public class CounterMonitorNodeEditor extends PerformanceNodeEditor {

    String[] attributes = {""};

    public CounterMonitorNodeEditor(Frame mainFrame, ICounterMonitorNode monitorNode, MonitorPanelLogical mPanel) {
        super(mainFrame, (IPerformanceMonitorNode)monitorNode,mPanel);
        createPanels(attributes);
    }

}
