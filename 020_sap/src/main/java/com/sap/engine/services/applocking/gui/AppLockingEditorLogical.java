/*
 * Plugs the application locking editor into the visual administrator through VisualRuntimeControl.
 * Only show builds content: it treats the given management interface as the locking runtime and
 * places an AppLockingEditor in the centre, or a text view of the error if building the editor
 * fails. The other callbacks are empty or return fixed values: no menu, no buttons, and the panel
 * itself as the control component.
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

public class AppLockingEditorLogical extends JPanel implements VisualRuntimeControl {
  /**
   * A shared empty array, so getRuntimeButtons allocates nothing per call.
   */
  private static final JButton[] EMPTY_JBUTTON_ARRAY = new JButton[0];
  private static final Util UTIL = new Util(); 
  protected AppLockingRuntimeInterface _appLockingRuntimeInterface;
  protected Frame _frame;
  private AppLockingEditor _editor;

  public void freeResources() {
 }

  public JButton[] getRuntimeButtons() {
 	return EMPTY_JBUTTON_ARRAY;
 }


  public JComponent getRuntimeControlComponent() {
	return this;
 }


  public JMenu getRuntimeMenu() {
 	return null;
 }


  /**
   * Any tool name other than the one checked throws UnsupportedEditorException, and obj is
   * ignored; a null tool throws NullPointerException from equals.
   */
  public void setEnvironment(String tool, Object obj) throws UnsupportedEditorException {
 	// check whether the environment is SAPJ2EEEngineVisualAdministrator
 	if (!tool.equals("SAPJ2EEEngineVisualAdministrator")) {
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


  public void show(ManagementInterface managementInterface) {
	// set the visualised panel
 		_appLockingRuntimeInterface = (AppLockingRuntimeInterface) managementInterface;
 
 		this.setLayout(new BorderLayout());
 
 		// Any exception while building the editor, including one from a tab panel's constructor,
 		// is shown as its message plus stack trace instead of reaching the caller.
 		try {
 			_editor = new AppLockingEditor(_appLockingRuntimeInterface);
 			this.add(_editor, BorderLayout.CENTER);
 		} catch (Exception e) {
 			String errorText = "Error: " + e.getMessage() + "\n\nDetails:\n" + UTIL.getStackTrace(e);
 			JComponent component = ComponentFactory.createTextView(errorText);
 			this.add(component, BorderLayout.CENTER);
 		}
 }
	
}
