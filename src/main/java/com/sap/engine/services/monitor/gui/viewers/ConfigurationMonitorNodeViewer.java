/*
 * Shows the properties of a properties node as a two-column table of property names and values.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

import javax.swing.JPanel;

public class ConfigurationMonitorNodeViewer extends NonPerformanceMonitorNodeViewer {

  TableViewer tableViewer;

  /**
   * @param mainFrame
   * @param node
   * @param mPanel
   */
  public ConfigurationMonitorNodeViewer(Frame mainFrame, IPropertiesMonitorNode node,
    MonitorPanelLogical mPanel) {
    super(mainFrame, node, mPanel);
    // Built once from the properties present at construction; getSpecificPanel later refreshes
    // this same viewer in place with the node's latest properties.
    tableViewer = new TableViewer(new String[]{"property", "value"}, node.getProperties());
  }

  /**
   * @return the table with the current properties
   */
  public JPanel getSpecificPanel() {
    tableViewer.update(((IPropertiesMonitorNode) monitorNode).getProperties());
    return (tableViewer);
  }
}
