/*
 * Visual-administrator panel that shows the classes-and-plugins tab and receives the management
 * interface from its host. The host checks the tool through setEnvironment, then hands over the
 * interface through show, after which the tab refreshes and reads it through
 * getManagementInterface.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

public final class DSRRuntimeControl extends JPanel implements VisualRuntimeControl {

  private static final long serialVersionUID = 1L;

  /**
   * Shared empty array, so getRuntimeButtons adds no buttons without allocating each time.
   */
  private static final JButton[] BUTTONS_ARRAY_0 = new JButton[0];

  private final TabClassesAndPlugins tabClassesAndPlugins;

  private DSRManagementInterface managementInterface = null;

  /**
   * Does nothing when triggered; only its resource-defined key bindings are installed on the
   * panel.
   */
  private final Action actionTabLeft = new AbstractDSRAction("TAB_LEFT", null) {

    public void actionPerformed(ActionEvent e) {
    }

  };

  public DSRRuntimeControl() {
    super(new BorderLayout());

    // The tab gets this panel so it can later fetch the management interface from it.
    tabClassesAndPlugins = new TabClassesAndPlugins(this);
    super.add(tabClassesAndPlugins, BorderLayout.CENTER);

    AbstractDSRAction.installKeyBindings(actionTabLeft, this);
  }

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public JButton[] getRuntimeButtons() {
    return BUTTONS_ARRAY_0;
  }

  public void setFrame(Frame frame) {
  }

  public void freeResources() {
  }

  public void setUserTree(UserNode root) {
  }

  public void setTaskManager(EditorViewManager manager) {
  }

  /**
   * Any tool name other than the one checked is rejected with UnsupportedEditorException.
   */
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  /**
   * The interface must be a DSRManagementInterface or the cast throws ClassCastException; the tab
   * refreshes after it is stored.
   */
  public void show(ManagementInterface serviceRuntimeInterface) {
    managementInterface = (DSRManagementInterface) serviceRuntimeInterface;
    tabClassesAndPlugins.refresh();
  }

  /**
   * Null until show has been called.
   */
  DSRManagementInterface getManagementInterface() {
    return managementInterface;
  }

  TabClassesAndPlugins getTabClassesAndPlugins() {
    return tabClassesAndPlugins;
  }

  /**
   * Shows the panel in a standalone frame with no management interface set.
   */
  public static void main(String[] args) throws Exception {
    GUIUtils.showInAFrame(new DSRRuntimeControl());
  }

}
