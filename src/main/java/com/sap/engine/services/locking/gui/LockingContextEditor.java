/*
 * Builds the main administration view. One AdministrativeLocking, taken from the LockingContext,
 * is shared by five panels, and each panel is shown on its own tab.
 */
package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingContext;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * Is the main-panel for the gui. Consists of multiple panels
 * which are displayed in a tabbed pane
 */
public class LockingContextEditor extends BasePanel {
  /**
   * The administrative locking-interface
   */
  private AdministrativeLocking _locking;
  private DisplayLocksPanel _displayLocksPanel;
  private ChangeLocksPanel _changeLocksPanel;
  private RunTestsPanel _runTestsPanel;
  private DisplayFilesPanel _displayFilesPanel;
  private DisplayTimeStatisticsPanel _displayTimeStatisticsPanel;

  /**
   * Standard constructor
   * @param lockingContext the LockingContext
   */
  public LockingContextEditor(LockingContext lockingContext) {
    // Every panel receives this same instance; an exception here leaves the constructor before any
    // tab exists.
    _locking = lockingContext.getAdministrativeLocking();
    // Panels are created before the tabbed pane, and a constructor may already query the server,
    // as DisplayFilesPanel does for its file list.
    _displayLocksPanel = new DisplayLocksPanel(_locking);
    _changeLocksPanel = new ChangeLocksPanel(_locking);
    _runTestsPanel = new RunTestsPanel(_locking);
    _displayFilesPanel = new DisplayFilesPanel(_locking);
    _displayTimeStatisticsPanel = new DisplayTimeStatisticsPanel(_locking);
    
    // Tabs appear in the order of the addTab calls, so Display Locks is the first one shown.
    JTabbedPane tabbedPane = new JTabbedPane();

    tabbedPane.addTab("Display Locks", _displayLocksPanel);
    tabbedPane.addTab("Create / Release Lock", _changeLocksPanel);
    tabbedPane.addTab("Run Tests", _runTestsPanel);
    tabbedPane.addTab("View Files", _displayFilesPanel);
    tabbedPane.addTab("Time statistics", _displayTimeStatisticsPanel);
    
    this.setLayout(new BorderLayout());
    this.add(tabbedPane, BorderLayout.CENTER);
  }
}
