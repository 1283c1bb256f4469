/*
 * Builds an integer node's panel as a three-by-three grid. The first row shows the current value
 * with its unit. The next two rows show the maximum and minimum extremum, each with the time it
 * was recorded. A new panel is built on every call. The extremum objects must also be TimeStamp
 * instances, because their time is read through that cast.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.TimeStamp;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * IntegerMonitorNodeViewer shows integer specific panel.
 */
public class IntegerMonitorNodeViewer extends PerformanceMonitorNodeViewer {

	/**
	 * Pattern with a two-digit year and a 12-hour clock with an AM/PM marker; it is shared by all
	 * instances.
	 */
	static final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yy ' ' hh:mm a");
	
	/**
	 * @param mainFrame
	 * @param monitorNode
	 * @param mPanel
	 */
	public IntegerMonitorNodeViewer	(Frame mainFrame, IIntegerMonitorNode monitorNode, MonitorPanelLogical mPanel) {     
		// Nothing is built here; getSpecificPanel builds fresh components on each call.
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
		// Until the node reports a value, the current-value cell shows a fixed text instead of the
		// value and unit.
		if (monitorNode.getHasReportedValue()) {
			value = new JLabel(new StringBuffer()
				.append(((IIntegerMonitorNode) monitorNode).getValue())
				.append(" ")
				.append(((IIntegerMonitorNode) monitorNode).getUnit())
				.toString());	
		}
		else {
			IIntegerMonitorNode monitorNode = ((IIntegerMonitorNode) this.monitorNode);
			value = new JLabel("No value has been reported yet");
		}
		// Fills the third column of the first row so that the maximum and minimum rows start in
		// column one.
		JLabel emptyLabel = new JLabel("");
		
		JLabel maxValueLabel = new JLabel("Maximum:  ");
		// The extremum is shown without a unit.
		JLabel maxValue = new JLabel(new StringBuffer()
									.append(((IIntegerMonitorNode) monitorNode).getMaxValue().getExtremum())
									.append("")
									.toString());
		// Stays blank unless the maximum carries a non-zero timestamp.
		JLabel timeMaxValue = new JLabel();	
		
		JLabel minValueLabel = new JLabel("Minimum:  ");
		JLabel minValue = new JLabel(new StringBuffer()
									.append(((IIntegerMonitorNode) monitorNode).getMinValue().getExtremum())
									.append("")
									.toString());
		JLabel timeMinValue = new JLabel();
		
		maxValueLabel.setFont(MonitorUtils.LABEL_FONT);
		maxValue.setFont(MonitorUtils.LABEL_FONT);
		timeMaxValue.setFont(MonitorUtils.LABEL_FONT);
		minValueLabel.setFont(MonitorUtils.LABEL_FONT);
		minValue.setFont(MonitorUtils.LABEL_FONT);
		timeMinValue.setFont(MonitorUtils.LABEL_FONT);
		
		// Nine cells filled row by row; each row holds a caption, a value and a time cell.
		specPanel.setLayout(new GridLayout(3,3));
		specPanel.add(valueLabel);
		specPanel.add(value);
		specPanel.add(emptyLabel);
		specPanel.add(maxValueLabel);
		specPanel.add(maxValue);
		// The maximum extremum object is cast to TimeStamp to read its recording time.
		long maxValueLong = ((TimeStamp)((IIntegerMonitorNode) monitorNode).getMaxValue()).getTimeStamp();
		if (maxValueLong!=0) { //max value has as timestamp 0 if no value has been reported yet
			timeMaxValue.setText(formatter.format(new Date(maxValueLong)));
		}
		// Added even when empty, to keep the three-column grid aligned.
		specPanel.add(timeMaxValue);
		specPanel.add(minValueLabel);
		specPanel.add(minValue);
		long minValueLong = ((TimeStamp)((IIntegerMonitorNode) monitorNode).getMinValue()).getTimeStamp();
		if (minValueLong!=0) { //min value has as timestamp 0 if no value has been reported yet
			timeMinValue.setText(formatter.format(new Date(minValueLong)));
		}
		// Added even when blank, so the grid keeps all nine cells.
		specPanel.add(timeMinValue);
		
		return specPanel;
	}
}
