/*
 * Shows the usage figures of a cache node as five caption and value rows. Each call to
 * getSpecificPanel reads the node anew and builds a fresh panel, so no labels are kept between
 * calls.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.ICacheMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CacheMonitorNodeViewer extends PerformanceMonitorNodeViewer {

  /**
   * @param mainFrame
   * @param node
   * @param mPanel
   */
  public CacheMonitorNodeViewer(Frame mainFrame, ICacheMonitorNode node,
    MonitorPanelLogical mPanel) {
    super(mainFrame, node, mPanel);
  }

  /**
   * @return the panel with the cache usage values
   */
  public JPanel getSpecificPanel() {

    JPanel specPanel = new JPanel();

    // The usage counts and the maximal size become text by plain concatenation, while the two
    // percentages go through MonitorUtils.formatDouble.
    JLabel currentUsageLabel = new JLabel("Current usage:  ");
    JLabel currentUsageValue = new JLabel(((ICacheMonitorNode) monitorNode).getCurrentUsage()
      + "");
    JLabel currentUsagePercentLabel = new JLabel("CurrentUsage (%):  ");
    JLabel currentUsagePercent = new JLabel(
      MonitorUtils.formatDouble(((ICacheMonitorNode) monitorNode).getCurrentUsageInPercent())
      + MonitorUtils.UNIT_PERCENTAGE);
    JLabel maxUsageLabel = new JLabel("Maximal usage:  ");
    JLabel maxUsageValue = new JLabel(((ICacheMonitorNode) monitorNode).getMaxUsage() + "");
    JLabel maxUsagePercentLabel = new JLabel("Maximal usage (%):  ");
    JLabel maxUsagePercentValue = new JLabel(MonitorUtils.formatDouble(((ICacheMonitorNode) monitorNode).getMaxUsageInPercent()));
    JLabel maxSizeLabel = new JLabel("Maximal size:  ");
    JLabel maxSizeValue = new JLabel(((ICacheMonitorNode) monitorNode).getMaxSize() + "");

    // Five rows of two columns fit the ten components exactly; the add order pairs each caption
    // with its value and sets the row order.
    specPanel.setLayout(new GridLayout(5, 2));

    specPanel.add(currentUsageLabel);
    specPanel.add(currentUsageValue);
    specPanel.add(currentUsagePercentLabel);
    specPanel.add(currentUsagePercent);
    specPanel.add(maxUsageLabel);
    specPanel.add(maxUsageValue);
    specPanel.add(maxUsagePercentLabel);
    specPanel.add(maxUsagePercentValue);
    specPanel.add(maxSizeLabel);
    specPanel.add(maxSizeValue);

    return (specPanel);
  }
}
