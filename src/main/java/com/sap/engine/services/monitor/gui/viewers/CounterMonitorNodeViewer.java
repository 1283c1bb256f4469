/*
 * Shows the running sum of a counter node in a single caption and value row, and reports no unit
 * for it.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.ICounterMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CounterMonitorNodeViewer extends PerformanceMonitorNodeViewer {

  /**
   * @param mainFrame
   * @param node
   * @param mPanel
   */
  public CounterMonitorNodeViewer(Frame mainFrame, ICounterMonitorNode node,
    MonitorPanelLogical mPanel) {
    super(mainFrame, node, mPanel);
  }

  /**
   * @return the panel with the counter sum
   */
  public JPanel getSpecificPanel() {
    // Built on every call, so the sum is read fresh from the node each time.
    JPanel specPanel = new JPanel();

    specPanel.setLayout(new GridLayout(1, 2));
    specPanel.add(new JLabel("Sum:  "));
    specPanel.add(new JLabel(((ICounterMonitorNode) monitorNode).getSum() + ""));

    return (specPanel);
  }

  /**
   * @return always an empty unit
   */
  public String getUnit() {
    // Returns an empty string whatever the node holds, so counters carry no unit text.
    return ("");
  }
}
