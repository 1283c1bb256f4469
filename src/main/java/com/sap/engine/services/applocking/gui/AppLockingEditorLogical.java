/*
 * Serves as the visual administration runtime control for applocking by plugging a panel into the
 * host administrator tool. The host calls setEnvironment, setFrame and show; show casts the
 * management interface to the applocking runtime interface and places an AppLockingEditor in the
 * centre or, if building it throws, a text view with the error and stack trace. The remaining
 * callbacks do nothing or return empty values, so the control contributes no buttons or menu.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * This is the main class of the Applocking visual administrator.
 *
 * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl
 */
public class AppLockingEditorLogical extends JPanel implements VisualRuntimeControl {

  // ////////////////////////// static variables ////////////////////////////

  private static final JButton[] EMPTY_JBUTTON_ARRAY = new JButton[0];

  private static final Util UTIL = new Util();

  protected Frame _frame;
  protected AppLockingRuntimeInterface _appLockingRuntimeInterface;

  private AppLockingEditor _editor;

  // ////////////////////////// public methods ////////////////////////////

  public void freeResources() {

  }

  public JButton[] getRuntimeButtons() {
    // Returns one shared empty array rather than null, so the host receives no runtime buttons.
    return AppLockingEditorLogical.EMPTY_JBUTTON_ARRAY;
  }

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Any other tool name is rejected; a null name throws NullPointerException instead, because
    // equals is called on it.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  public void setFrame(Frame frame) {
    _frame = frame;
  }

  public void setTaskManager(EditorViewManager manager) {

  }

  public void setUserTree(UserNode root) {

  }

  public void show(ManagementInterface serviceRuntimeInterface) {
    // A ClassCastException here happens before the try below, so it is not turned into the error
    // text view.
    _appLockingRuntimeInterface = (AppLockingRuntimeInterface) serviceRuntimeInterface;

    setLayout(new BorderLayout());

    try {
      _editor = new AppLockingEditor(_appLockingRuntimeInterface);
      add(_editor, BorderLayout.CENTER);
    }
    catch (Exception e) {
      // Construction errors are shown inside the panel itself, with message and stack trace,
      // instead of in a dialog.
      String text = "Error: " + e.getMessage() + "\n\nDetails:\n" + AppLockingEditorLogical.UTIL.getStackTrace(e);
      JComponent textView = ComponentFactory.createTextView(text);
      add(textView, BorderLayout.CENTER);
    }
  }

}
