package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.locking.LockingRuntimeInterface;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * Plugs the locking-service into the visual administration frontend
 * as control/administration-plugin for its runtime
 */
public class LockingEditorLogical extends JPanel implements VisualRuntimeControl {
  /**
   * A simple array containing no elements
   */
  private static final JButton[] EMPTY_JBUTTON_ARRAY = new JButton[]{};
  /**
   * The utility class
   */
  private static final Util UTIL = new Util();
  /**
   * The frame on which this panel is displayed
   */
  protected Frame _frame;
  /**
   * The LockingRuntimeInterface
   */
  protected LockingRuntimeInterface _lockingRuntimeInterface;
  /**
   * The gui panel containing the main elements
   */
  private LockingContextEditor _editor;


  /**
   * Standard constructor
   */
  public LockingEditorLogical() {
  }

  /**
   * Frees all allocated resources
   */
  public void freeResources() {
  }

  /**
   * @return the runtime-buttons. An empty array for this plugin
   */
  public JButton[] getRuntimeButtons() {
    // A shared empty array is returned, so no new array is built per call.
    return EMPTY_JBUTTON_ARRAY;
  }

  /**
   * @return the runtime-control-Component - this (a panel)
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  /**
   * @return the runtime-menu, null for this plugin
   */
  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * Sets the name of the calling tool-editor and the given environment
   *
   * @param editorToolName the name of the editor
   * @param environment    the environment for the editor
   *
   * @throws UnsupportedEditorException if an unsupported editor-tool should register this plugin
   */
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Only this one editor-tool name is accepted; any other throws. A null name throws
    // NullPointerException.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  /**
   * Sets the frame on which the components of this editor are displayed
   *
   * @param frame the frame on which the components of this editor are displayed
   */
  public void setFrame(Frame frame) {
    _frame = frame;
  }

  /**
   * Sets the tasks-manager
   */
  public void setTaskManager(EditorViewManager manager) {
    // Do nothing
  }

  /**
   * Shows this runtime control-plugin on the screen
   *
   * @param serviceRuntimeInterface the runtime-interface
   */
  public void show(ManagementInterface serviceRuntimeInterface) {
    // This cast runs outside the try block, so a different interface type throws
    // ClassCastException to the caller.
    _lockingRuntimeInterface = (LockingRuntimeInterface) serviceRuntimeInterface;
    // The layout is set before either branch adds its component.
    this.setLayout(new BorderLayout());
    try {
      LockingContext locking = _lockingRuntimeInterface.getLockingContext();
      _editor = new LockingContextEditor(locking);
      this.add(_editor, BorderLayout.CENTER);
    } catch (Exception e) {
      // On any failure, the panel shows the message and the full stack trace in place of the
      // editor.
      String text = "Error: " + e.getMessage() +
          "\n\nDetails:\n" + UTIL.getStackTrace(e);
      JComponent textView = ComponentFactory.createTextView(text);
      this.add(textView, BorderLayout.CENTER);
    }
  }
}
