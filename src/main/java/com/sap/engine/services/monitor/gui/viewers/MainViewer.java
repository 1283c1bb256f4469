/*
 * Abstract panel that lays out a monitor node's general information and, for nodes whose type is
 * not 0, a title, a subclass-supplied specific panel and a buttons panel. The constructor only
 * stores the node and prepares the layout and reusable labels, so nothing is shown until update is
 * called. Each update replaces the node, discards all children and rebuilds both sections from the
 * new node. The description label is reused across rebuilds, and only its text changes.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.AWTEvent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * MainViewer contains the general panel and depending on the type for the 
 * specific panel.
 */
public abstract class MainViewer extends JPanel {

	/** insets of 3 pixels used for the components of the general panel */
	public static final Insets INSETS = new Insets(3,3,3,3);
	
	//Label for the general panel
	public JLabel generalInfoLabel;
	//Label for the name of the specific panel
	public JLabel actualDataLabel;
	//monitor node for which the current panel is shown
	public IMonitorNode monitorNode;
	//label for the description in the general panel
	MultipleRowLabel row;
	
	/**
	 * @param node
	 */
	public MainViewer(IMonitorNode node) {
		super();
		monitorNode = node;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Prepares only reusable components; the panel stays empty until update adds the sections.
		init();
	}
	
	/**
	 * Called on every rebuild, but only for nodes with a non-zero type; subclasses may return a
	 * cached or a new panel.
	 */
	public abstract JPanel getSpecificPanel();
	public abstract JPanel getButtonsPanel();
	
	private void init() {
		this.setLayout(new GridBagLayout());
		// Created once and moved into each newly built general panel; only its text changes.
		row = new MultipleRowLabel("");
		generalInfoLabel = new JLabel("General Info:");
		actualDataLabel = new JLabel("Monitored Data:");
		generalInfoLabel.setFont(MonitorUtils.TITLE_FONT);
		actualDataLabel.setFont(MonitorUtils.TITLE_FONT);
	}

	/**
	 * The node must be non-null, because the rebuild reads its type, name and dates.
	 */
	public void update(IMonitorNode newNode) {
		monitorNode = newNode;
		// Without removeAll, each update would stack another copy of every section onto the same
		// grid cells.
		this.removeAll();
		createPanels();
		// Lays out the newly added children so the rebuilt content appears.
		this.validate();
	}
	
	private void createPanels() {
		// Grid rows 2 and 3 hold nothing, and GridBagLayout gives empty rows no height, so the
		// specific section follows the general panel directly.
		add(generalInfoLabel, new GridBagConstraints(0,0,2,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,MonitorUtils.INSETS_LARGE_TITLE,0,0));
		add(getGeneralPanel(), new GridBagConstraints(0,1,2,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,MonitorUtils.INSETS_LARGE,0,0));
		//The specific part is added only for nodes with a type other than 0.
		if (monitorNode.getTyp() != 0) {
			add(actualDataLabel, new GridBagConstraints(0,4,2,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,MonitorUtils.INSETS_LARGE_TITLE,0,0));
			// A new general panel is built on each rebuild, while the specific panel is whatever
			// the subclass returns at this moment.
			add(getSpecificPanel(), new GridBagConstraints(0,5,2,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,MonitorUtils.INSETS_LARGE,0,0));
			add(getButtonsPanel(), new GridBagConstraints(0,6,2,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,MonitorUtils.INSETS_LARGE,0,0));
		}
	}
	
	public JPanel getGeneralPanel() {
		JPanel generalPanel = new JPanel(new GridBagLayout());
		// Refreshes the shared description label for the current node before it is placed.
		row.setText(monitorNode.getDescription());
		generalPanel.add(new JLabel("Name: "), new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel(monitorNode.getName()), new GridBagConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel("Description: "), new GridBagConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		// The description spans two grid rows, so the type row starts at row 3.
		generalPanel.add(row, new GridBagConstraints(1,1,1,2,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		// For type 0 no type row is added, and row 3 stays empty.
		if (monitorNode.getTyp() != 0) {
			generalPanel.add(new JLabel("Type:"), new GridBagConstraints(0,3,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
			generalPanel.add(new JLabel(MonitorUtils.getStringType(monitorNode.getTyp(), monitorNode)), new GridBagConstraints(1,3,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		}
		generalPanel.add(new JLabel("Configuration group:"), new GridBagConstraints(0,4,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel(monitorNode.getConfigurationGroup()), new GridBagConstraints(1,4,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel("Creation date: "), new GridBagConstraints(0,5,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		// Both dates are converted with toString, so the node must return non-null values or a
		// NullPointerException is thrown.
		generalPanel.add(new JLabel(monitorNode.getCreationTime().toString()), new GridBagConstraints(1,5,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel("Last change date: "), new GridBagConstraints(0,6,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		generalPanel.add(new JLabel(monitorNode.getLastChangeDate().toString()), new GridBagConstraints(1,6,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,INSETS,0,0));
		return generalPanel;
	}
}
