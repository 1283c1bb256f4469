/*
 * Editor for a quality rate monitor node that reuses PerformanceNodeEditor and only supplies its
 * two attribute keys, total tries and total hits, which createPanels turns into the shown panels.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;

/**
 * This class areates panel to view quality rate (cache) properties
 */
public class QualityRateMonitorNodeEditor extends PerformanceNodeEditor{
  
  String[] attributes = {
      "total-tries-attribute", "total-hits-attribute"};
  

  public QualityRateMonitorNodeEditor(Frame mainFrame,
      IQualityRateMonitorNode monitorNode, MonitorPanelLogical mPanel) {
    super(mainFrame, (IPerformanceMonitorNode)monitorNode, mPanel);
    createPanels(attributes);
  }


}
