/*
 * Shows a duration node's current and average duration, each rounded and followed by the node's
 * unit, plus its total count and total time, as a four-row grid of caption and value labels. The
 * constructor builds the panel and labels once. Each call to getSpecificPanel refreshes the value
 * labels from the node and then returns that same panel instance. Every read casts monitorNode to
 * IDurationMonitorNode, so the node must be a duration node when the panel is requested.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DurationMonitorNodeViewer shows duration specific panel.
 */
public class DurationMonitorNodeViewer extends PerformanceMonitorNodeViewer {

	//panel
	private JPanel panel;
	//labels with actual values
	private JLabel labelForCurrentAverageTime;
	private JLabel labelForCurrentDuration;
	private JLabel labelForAverageTimeSinceStartup;
	private JLabel labelForAverageDurationValue;
	private JLabel labelForTotalNumber;
	private JLabel labelForTotalNumberValue;
	private JLabel labelForTotalTime;
	private JLabel labelForTotalTimeValue;
	
	/**
	 * @param mainFrame
	 * @param node
	 * @param mPanel
	 */
	public DurationMonitorNodeViewer(Frame mainFrame, IDurationMonitorNode node, MonitorPanelLogical mPanel) {
		super(mainFrame, node, mPanel);
		// Labels are created here, after the superclass is set up; later calls to getSpecificPanel
		// only change their text.
		init();
	}

	private void init() {
		panel = new JPanel();
		// Four rows by two columns fill left to right in add order, so the add sequence below
		// decides which value sits beside which caption.
		panel.setLayout(new GridLayout(4,2));
		labelForCurrentAverageTime = new JLabel("current average time: ");
		labelForCurrentDuration = new JLabel();
		labelForAverageTimeSinceStartup = new JLabel("average time since startup:  ");
		labelForAverageDurationValue = new JLabel();
		labelForTotalNumber = new JLabel("total number: ");
		labelForTotalNumberValue = new JLabel(); 
		labelForTotalTime = new JLabel("total time: ");
		labelForTotalTimeValue = new JLabel();
		
		//set label's font
		labelForAverageTimeSinceStartup.setFont(MonitorUtils.LABEL_FONT);
		labelForAverageDurationValue.setFont(MonitorUtils.LABEL_FONT);
		labelForTotalNumber.setFont(MonitorUtils.LABEL_FONT);
		labelForTotalNumberValue.setFont(MonitorUtils.LABEL_FONT);
		labelForTotalTime.setFont(MonitorUtils.LABEL_FONT);
		labelForTotalTimeValue.setFont(MonitorUtils.LABEL_FONT);
		
		//add components to panel
		panel.add(labelForCurrentAverageTime);
		panel.add(labelForCurrentDuration);
		panel.add(labelForAverageTimeSinceStartup);
		panel.add(labelForAverageDurationValue);
		panel.add(labelForTotalNumber);
		panel.add(labelForTotalNumberValue);
		panel.add(labelForTotalTime);
		panel.add(labelForTotalTimeValue);
	}
	
	//updating labels with actual values
	private void updateValues(){
		// Example: if round returns 12 and getUnit returns "ms", the label reads "12 ms".
		labelForCurrentDuration.setText(new StringBuffer()
										.append(MonitorUtils.round(((IDurationMonitorNode) monitorNode).getCurrentDuration()))
										.append(" ")
										.append(((IDurationMonitorNode) monitorNode).getUnit())
										.toString());
		labelForAverageDurationValue.setText(new StringBuffer()
										.append(MonitorUtils.round(((IDurationMonitorNode) monitorNode).getAverageDuration()))
										.append(" ")
										.append(((IDurationMonitorNode) monitorNode).getUnit())
										.toString());
		// Total number and total time are shown as they come, without rounding or a unit.
		labelForTotalNumberValue.setText(new StringBuffer()
										.append(((IDurationMonitorNode) monitorNode).getTotalNumber())
										.append("")
										.toString());
		labelForTotalTimeValue.setText(new StringBuffer()
										.append(((IDurationMonitorNode) monitorNode).getTotalTime())
										.append("")
										.toString());

	}
	
	/**
	 * Updates the values and returns the specific panel.
	 */
	public JPanel getSpecificPanel() {
		// The refresh runs before the return, so the shared panel shows the node's values as of
		// this call.
		updateValues();
		return panel;
	}
	
}
