/*
 * Builds the applocking administration view: a tabbed pane holding panels for open sessions, test
 * runs and time statistics, each given the same runtime interface. All panels are created eagerly
 * in the constructor, so a failure while building any of them propagates out of the constructor.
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

  public AppLockingEditor(AppLockingRuntimeInterface runtimeInterface) {
    _appLockingRuntimeInterface = runtimeInterface;

    // tabs
    _displayTimeStatisticsPanel = new DisplayTimeStatisticsPanel(_appLockingRuntimeInterface);
    _runTestsPanel = new RunTestsPanel(_appLockingRuntimeInterface);
    _displayLifetimeDescriptionsPanel = new DisplayLifetimeDescriptionsPanel(_appLockingRuntimeInterface);

    // tabbed pane
    JTabbedPane tabbedPane = new JTabbedPane();
    // The addTab calls set the tab order, not the construction order above, so "Open sessions"
    // comes first.
    tabbedPane.addTab("Open sessions", _displayLifetimeDescriptionsPanel);
    tabbedPane.addTab("Run Tests", _runTestsPanel);
    tabbedPane.addTab("Time statistics", _displayTimeStatisticsPanel);

    // layout
    setLayout(new BorderLayout());
    add(tabbedPane, BorderLayout.CENTER);
  }

}
