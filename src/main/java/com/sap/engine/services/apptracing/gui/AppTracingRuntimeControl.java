package com.sap.engine.services.apptracing.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.apptracing.gui.jarm.MonitorGUIPanel;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

/**
 * is the control opened by Visual Admin in runtime views mask.
 * It is a container for Options and Monitors
 */
public final class AppTracingRuntimeControl extends JTabbedPane implements VisualRuntimeControl {

  /**
   * contains tree representation of monitors
   */
  private AppTracingPanel appTracingPanel;
 /**
  * JARM monitor tab
  */
 private MonitorGUIPanel jarmPanel;

 /**
  * Trace configuration tab.
  */
 private TabTraceConfiguration tabTraceConfiguration;
 
 /**
  * Activities tab.
  */
 private TabActivities tabActivities;

  /**
   * Constructor
   */
  public AppTracingRuntimeControl() {
    super();
    appTracingPanel = new AppTracingPanel();
    jarmPanel = new MonitorGUIPanel();
    tabTraceConfiguration = new TabTraceConfiguration();
    tabActivities = new TabActivities();
    super.setOpaque(true);
    // Tab order here fixes the tab indices in the pane.
    super.addTab("Application tracing",  appTracingPanel);
    super.addTab("JARM",  jarmPanel);
    super.addTab("Trace Config", tabTraceConfiguration);
    super.addTab("Activities", tabActivities);
  }

  /**
   * connects the server with the gui panels
   * @param managementInterface - is a refernece to server's ManagementInterface <- remote connection
   */
  public void show(ManagementInterface managementInterface) {
    appTracingPanel.show(managementInterface);
    // Every tab receives the same instance; a non-AppTracingManagementInterface argument throws
    // ClassCastException here after the first panel has already handled it.
    jarmPanel.setMonitor((AppTracingManagementInterface) managementInterface);
    tabTraceConfiguration.show((AppTracingManagementInterface) managementInterface);
    tabActivities.show((AppTracingManagementInterface) managementInterface);
  }

  /**
   * returns this control
   * @return this control
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  /**
   * no runtime menu is provided
   * @return null
   */
  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * no runtime buttons are provided
   * @return null
   */
  public JButton[] getRuntimeButtons() {
    // Returns null, not an empty array.
    return null;
  }

  /**
   * not used
   * @param frame not used
   */
  public void setFrame(Frame frame) {
  }

  /**
   * stops the refresh timer of the tree panel, which otherwise keeps the panel reachable
   */
  public void freeResources() {
    appTracingPanel.stopTimer();
  }

  /**
   * not used
   * @param visualAdminManager not used
   */
  public void setTaskManager(EditorViewManager visualAdminManager) {
  }

  /**
   * Ensures listening to adminEvents, for discerns temrinate and resume actions
   * @throws UnsupportedEditorException
   */
  public void setEnvironment(String editType, Object visualAdminController) throws UnsupportedEditorException {
    EditorViewManager visualAdminController_ = (EditorViewManager) visualAdminController;
    // Asks the controller to keep this control cached and registers the tracing panel so admin
    // events can pause and resume its refresh timer.
    visualAdminController_.setControlCached(true);
    visualAdminController_.registerAdminEventListener(appTracingPanel, "apptracing");
  }

}
