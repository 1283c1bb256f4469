/*
 * Editor for a pool monitor node that reuses PerformanceNodeEditor and only supplies the six
 * attribute keys it should show: current usage and the initial, minimum, current, maximum and
 * increment-step sizes.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * This class areates panel to view pool properties
 */
public class PoolMonitorNodeEditor extends PerformanceNodeEditor {

  String[] attributes = {
      "current-usage-attribute", "initial-size-attribute",
      "min-size-attribute", "current-size-attribute", "max-size-attribute",
      "increment-step-attribute" };

  public PoolMonitorNodeEditor(Frame mainFrame, IPoolMonitorNode monitorNode,
      MonitorPanelLogical mPanel) {
    super(mainFrame, (IPerformanceMonitorNode)monitorNode, mPanel);
    // This runs after the superclass constructor, which reads the field initializer already
    // assigned to attributes.
    createPanels(attributes);
  }

}
