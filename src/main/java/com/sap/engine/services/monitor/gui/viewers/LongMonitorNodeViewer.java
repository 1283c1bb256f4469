/*
 * Builds a long node's panel showing the current value with its unit, then the maximum and
 * minimum, in a two-column GridBagLayout. Captions sit in column 0 and values in column 1. A new
 * panel is created on each call to getSpecificPanel.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * LongMonitorNodeViewer shows long counter specific panel.
 */
public class LongMonitorNodeViewer extends PerformanceMonitorNodeViewer {

	/**
	 * Creates a LongMonitorNodeViewer
	 * @param mainFrame
	 * @param monitorNode
	 * @param mPanel
	 */
	public LongMonitorNodeViewer(Frame mainFrame, ILongMonitorNode monitorNode, MonitorPanelLogical mPanel) {
		// No components are built here; each getSpecificPanel call creates them anew.
		super(mainFrame, monitorNode, mPanel);
	}

	/**
	 * Returns the panel containing the specific content.
	 * @return the created panel.
	 */
	public JPanel getSpecificPanel() {
		JPanel specPanel = new JPanel();
		JLabel valueLabel = new JLabel("Value:  ");
		JLabel value;
		// Until the node reports a value, a fixed text replaces the value and unit; maximum and
		// minimum are still read.
		if (monitorNode.getHasReportedValue()) {
			value = new JLabel(new StringBuffer().append(((ILongMonitorNode) monitorNode).getValue())
				.append(" ")
				.append(((ILongMonitorNode) monitorNode).getUnit())
				.toString());
		}	
		else {
			ILongMonitorNode monitorNode = ((ILongMonitorNode) this.monitorNode);
			value = new JLabel("No value has been reported yet");
		}
		
		JLabel maxValueLabel = new JLabel("Maximum:  ");
		// Maximum and minimum are shown as returned by the node, without a unit.
		JLabel maxValue = new JLabel(new StringBuffer()
									.append(((ILongMonitorNode) monitorNode).getMaxValue())
									.append("")
									.toString());
		JLabel minValueLabel = new JLabel("Minimum:  ");
		JLabel minValue = new JLabel(new StringBuffer()
									.append(((ILongMonitorNode) monitorNode).getMinValue())
									.append("")
									.toString());
		
		maxValueLabel.setFont(MonitorUtils.LABEL_FONT);
		maxValue.setFont(MonitorUtils.LABEL_FONT);
		minValueLabel.setFont(MonitorUtils.LABEL_FONT);
		minValue.setFont(MonitorUtils.LABEL_FONT);
		
		// Each cell has weightx 0.1, so extra width is spread evenly between the two columns.
		specPanel.setLayout(new GridBagLayout());
		// Caption insets leave 10 pixels on the right and value insets 10 on the left, giving a
		// 20-pixel gap between the columns.
		specPanel.add(valueLabel, new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(1,1,1,10),0,0));
		// The current value is anchored EAST, while the maximum and minimum values below it are
		// anchored WEST.
		specPanel.add(value, new GridBagConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(1,10,1,1),0,0));
		specPanel.add(maxValueLabel, new GridBagConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(1,1,1,10),0,0));
		specPanel.add(maxValue, new GridBagConstraints(1,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(1,10,1,1),0,0));
		specPanel.add(minValueLabel, new GridBagConstraints(0,2,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(1,1,1,10),0,0));
		specPanel.add(minValue, new GridBagConstraints(1,2,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(1,10,1,1),0,0));
		
		return specPanel;
	}
}
