/*
 * Builds the administration editor for the application locking service as a tabbed pane that fills
 * the panel, with tabs for open sessions, test runs and time statistics.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.services.applocking.AppLockingRuntimeInterface;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class AppLockingEditor extends com.sap.engine.services.locking.gui.BasePanel {
	private AppLockingRuntimeInterface _appLockingRuntimeInterface;
	private DisplayLifetimeDescriptionsPanel _displayLifetimeDescriptionsPanel;
	private DisplayTimeStatisticsPanel _displayTimeStatisticsPanel;
	private RunTestsPanel _runTestsPanel;

	/**
	 * Constructor.
	 * 
	 * @param appLockingRuntimeInterface Runtime of the application locking service.
	 */
	public AppLockingEditor(AppLockingRuntimeInterface appLockingRuntimeInterface) {
		_appLockingRuntimeInterface = appLockingRuntimeInterface;

		// All three panels share the one runtime interface. The tab order follows the addTab calls
		// below, not the order in which the panels are created here.
		_displayTimeStatisticsPanel = new DisplayTimeStatisticsPanel(_appLockingRuntimeInterface);
		_runTestsPanel = new RunTestsPanel(_appLockingRuntimeInterface);
		_displayLifetimeDescriptionsPanel = new DisplayLifetimeDescriptionsPanel(_appLockingRuntimeInterface);
		
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Open sessions", _displayLifetimeDescriptionsPanel);
		tabbedPane.addTab("Run Tests", _runTestsPanel);
		tabbedPane.addTab("Time statistics", _displayTimeStatisticsPanel);
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

}
