/*
 * Builds a frequency node's panel as a three-row grid of frequency, maximum and minimum. Each call
 * to getSpecificPanel creates a new panel and new labels and reads the node at that moment.
 * Nothing is cached between calls; the label fields are overwritten each time.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * FrequencyMonitorNodeViewer shows frequency specific panel.
 */
public class FrequencyMonitorNodeViewer extends PerformanceMonitorNodeViewer {

	//labels for specific panel
	JLabel maxFrequencyLabel;
	JLabel maxFrequencyValue;
	JLabel minFrequencyLabel;
	JLabel minFrequencyValue;
	
	/**
	 * @param mainFrame
	 * @param node
	 * @param mPanel
	 */
	public FrequencyMonitorNodeViewer(Frame mainFrame, IFrequencyMonitorNode node, MonitorPanelLogical mPanel) {
		// No components are built here; getSpecificPanel builds them fresh on every call.
		super(mainFrame, node, mPanel);	
	}

	/**
	 * Returns the panel containing the frequency specific content.
	 */
	public JPanel getSpecificPanel() {
		JPanel specPanel = new JPanel();
		JLabel frequencyLabel = new JLabel("Frequency:  ");
		JLabel frequencyValue;
		// The current frequency is shown, formatted and suffixed with " 1/s", only once the node
		// has reported a value; otherwise a fixed text is shown.
		if (monitorNode.getHasReportedValue()) {
			frequencyValue = new JLabel(new StringBuffer()
				.append(MonitorUtils.formatDouble(((IFrequencyMonitorNode) monitorNode).getFrequency()))
				.append(" 1/s")
				.toString());
		}
		else {
			IFrequencyMonitorNode monitorNode = ((IFrequencyMonitorNode) this.monitorNode);
			frequencyValue = new JLabel("No value has been reported yet");
		}
		maxFrequencyLabel = new JLabel("Maximal frequency:  ");
		// Maximum and minimum are read and formatted whether or not a value has been reported.
		maxFrequencyValue = new JLabel(MonitorUtils.formatDouble(((IFrequencyMonitorNode) monitorNode).getMaxFreqency()));
		minFrequencyLabel = new JLabel("Minimal frequency:  ");
		minFrequencyValue = new JLabel(MonitorUtils.formatDouble(((IFrequencyMonitorNode) monitorNode).getMinFrequency()));
		
		maxFrequencyLabel.setFont(MonitorUtils.LABEL_FONT);
		maxFrequencyValue.setFont(MonitorUtils.LABEL_FONT);
		minFrequencyLabel.setFont(MonitorUtils.LABEL_FONT);
		minFrequencyValue.setFont(MonitorUtils.LABEL_FONT);
		
		// The grid fills left to right, so each caption is added immediately before its value.
		specPanel.setLayout(new GridLayout(3,2));
		
		specPanel.add(frequencyLabel);
		specPanel.add(frequencyValue);
		specPanel.add(maxFrequencyLabel);
		specPanel.add(maxFrequencyValue);
		specPanel.add(minFrequencyLabel);
		specPanel.add(minFrequencyValue);	
		
		return specPanel;
	}
}
