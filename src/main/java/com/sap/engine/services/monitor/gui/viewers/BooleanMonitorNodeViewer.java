/*
 * Shows the value of a boolean node and how long it has been true and how long false, as caption
 * and value label pairs.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IBooleanMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BooleanMonitorNodeViewer extends PerformanceMonitorNodeViewer {

  /**
   * @param mainFrame
   * @param node
   * @param mPanel
   */
  public BooleanMonitorNodeViewer(Frame mainFrame, IBooleanMonitorNode node,
    MonitorPanelLogical mPanel) {
    super(mainFrame, node, mPanel);
  }

  /**
   * @return the panel with the boolean node values
   */
  public JPanel getSpecificPanel() {

    // A new panel is built on each call, so it reflects the node at that moment; the times are
    // shown in raw milliseconds as the node returns them, with no conversion.
    JPanel specPanel = new JPanel();

    specPanel.setLayout(new GridLayout(6, 2));
    specPanel.add(new JLabel("Value:  "));
    specPanel.add(new JLabel(((IBooleanMonitorNode) monitorNode).getValue() + ""));
    specPanel.add(new JLabel("Time on true in ms:  "));
    specPanel.add(new JLabel(((IBooleanMonitorNode) monitorNode).getTimeOnTrueInMilliseconds()
      + ""));
    specPanel.add(new JLabel("Time on false in ms:  "));
    specPanel.add(new JLabel(((IBooleanMonitorNode) monitorNode).getTimeOnFalseInMilliseconds()
      + ""));

    return (specPanel);
  }
}
