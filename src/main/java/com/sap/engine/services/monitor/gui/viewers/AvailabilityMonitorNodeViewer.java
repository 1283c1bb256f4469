/*
 * Shows the values of an availability node as caption and value label pairs. The constructor
 * builds the panel and its labels once through init. Each later call to getSpecificPanel refills
 * the value labels from the node and returns that same panel.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AvailabilityMonitorNodeViewer extends PerformanceMonitorNodeViewer {

  JPanel specPanel;

  JLabel valueLabel;

  JLabel value;

  JLabel avalLabel;

  JLabel valueInPercentage;

  JLabel timeOnTrueLabel;

  JLabel timeOnTrueValue;

  JLabel timeOnFalseLabel;

  JLabel timeOnFalseValue;

  /**
   * @param mainFrame
   * @param node
   * @param mPanel
   */
  public AvailabilityMonitorNodeViewer(Frame mainFrame, IAvailabilityMonitorNode node,
    MonitorPanelLogical mPanel) {
    super(mainFrame, node, mPanel);
    init();
  }
 
  /**
   * Must run before updateValues, which writes into these labels; the constructor calls it right
   * after super.
   */
  private void init(){
    specPanel = new JPanel();

    valueLabel = new JLabel("Last reported value:  ");
    value = new JLabel();
    avalLabel = new JLabel("Availability in percent: ");
    valueInPercentage = new JLabel();
    timeOnTrueLabel = new JLabel("Available time in sec:  ");
    timeOnTrueValue = new JLabel();
    timeOnFalseLabel = new JLabel("Non available time in sec:  ");
    timeOnFalseValue = new JLabel();

    valueLabel.setFont(MonitorUtils.LABEL_FONT);
    value.setFont(MonitorUtils.LABEL_FONT);
    timeOnTrueLabel.setFont(MonitorUtils.LABEL_FONT);
    timeOnTrueValue.setFont(MonitorUtils.LABEL_FONT);
    timeOnFalseLabel.setFont(MonitorUtils.LABEL_FONT);
    timeOnFalseValue.setFont(MonitorUtils.LABEL_FONT);

    // Four rows of two columns fit the eight components added below exactly, each caption followed
    // by its value label, so the add order sets the row order.
    specPanel.setLayout(new GridLayout(4, 2));

    specPanel.add(avalLabel);
    specPanel.add(valueInPercentage);
    specPanel.add(valueLabel);
    specPanel.add(value);
    specPanel.add(timeOnTrueLabel);
    specPanel.add(timeOnTrueValue);
    specPanel.add(timeOnFalseLabel);
    specPanel.add(timeOnFalseValue);
  }

  private void updateValues() {
    // Value and percentage are read only once the node has a reported value; otherwise both labels
    // show a placeholder text.
    if (monitorNode.getHasReportedValue()) {
      value.setText(((IAvailabilityMonitorNode) monitorNode).getValue() + " ");
      valueInPercentage.setText(MonitorUtils.formatDouble(((IAvailabilityMonitorNode) monitorNode).getAvailability()) + " "
        + MonitorUtils.UNIT_PERCENTAGE);
    } else {
      value.setText("No value has been reported yet");
      valueInPercentage.setText("No value has been reported yet");
    }

    // The time rows are refreshed whether or not a value was reported. Dividing by 1000 and
    // flooring drops partial seconds and yields a double, so 12500 ms shows as 12.0 sec.
    timeOnTrueValue.setText(Math.floor(((IAvailabilityMonitorNode) monitorNode).getTimeOnTrueInMilliseconds()/1000) + " sec");
    timeOnFalseValue.setText(Math.floor(((IAvailabilityMonitorNode) monitorNode).getTimeOnFalseInMilliseconds()/1000) + " sec");
  }

  /**
   * Refreshes the shown values and returns the panel.
   *
   *
   * @return the panel with the availability values
   */
  public JPanel getSpecificPanel() {
    // Refreshing before returning gives each caller the current node state on the shared panel.
    updateValues();
    return (specPanel);
  }
}
