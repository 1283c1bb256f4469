/*
 * Displays a properties monitor node as a two-column property/value table. The TableViewer is
 * built once in the constructor, and each getSpecificPanel call refreshes its rows from the node
 * before returning that same panel.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

import javax.swing.JPanel;

public class VersionMonitorNodeViewer extends NonPerformanceMonitorNodeViewer {
    TableViewer tableViewer;

    public VersionMonitorNodeViewer(Frame mainFrame, IPropertiesMonitorNode node,
                                    MonitorPanelLogical mPanel) {
        super(mainFrame, node, mPanel);
        // With only two column names, TableViewer keeps auto-resize on and gives both columns its
        // cell renderer.
        tableViewer = new TableViewer(new String[] {
                                          "property", "value"
                                      }, node.getProperties());
    }

    public JPanel getSpecificPanel() {
        tableViewer.update(((IPropertiesMonitorNode) monitorNode).getProperties());

        return tableViewer;
    }
}
