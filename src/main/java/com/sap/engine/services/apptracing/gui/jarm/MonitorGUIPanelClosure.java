/*
 * Refresh action that refreshes only the table on the panel's selected tab, which it picks by tab
 * index 0 to 4.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Refresh action for the selected tab
 */
class MonitorGUIPanelClosure extends AbstractAction {

	private final MonitorGUIPanel panel;

	MonitorGUIPanelClosure(MonitorGUIPanel panel, String name, Icon icon) {
		super(name, icon);
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		int i = panel.jTabbedPane1.getSelectedIndex();
		switch (i) {
		case 0:
			panel.refreshRequestSummary();
			break;
		case 1:
			panel.refreshRequestOverview();
			break;
		case 2:
			panel.refreshComponentOverview();
			break;
		case 3:
			panel.refreshUserOverview();
			break;
		case 4:
			panel.refreshApplThreadOverview();
			break;
		// Any other index, such as -1 when no tab is selected, refreshes all five views.
		default:
			panel.refreshApplThreadOverview();
			panel.refreshRequestOverview();
			panel.refreshRequestSummary();
			panel.refreshComponentOverview();
			panel.refreshUserOverview();
		}
	}
}
