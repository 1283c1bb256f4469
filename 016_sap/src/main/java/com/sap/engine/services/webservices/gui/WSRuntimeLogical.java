/*
 * Concrete runtime view for the visual administrator: it keeps the management interface and task
 * manager it is given, builds the tabbed pages on show, and reloads data through a RefreshTask on
 * a background thread, which is also what the refresh button triggers via actionPerformed.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.webservices.gui.tasks.RefreshTask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

public class WSRuntimeLogical extends WSRuntimeView {

	public JComponent getRuntimeControlComponent() {
		return this;
	}

	public JMenu getRuntimeMenu() {
		return null;
	}
	
  private WSManagementInterface mi;
  private EditorViewManager manager;

	/**
	 * This and setGlobalRuntime write the same field, so the last call wins; the argument must be
	 * a WSManagementInterface or the cast fails.
	 */
	public void setRuntime(ManagementInterface mi) {
		this.mi = (WSManagementInterface) mi;
	}

  public void setGlobalRuntime(ManagementInterface mi) {
    this.mi = (WSManagementInterface) mi;
  }

  public void freeResources(){
    super.freeResources();
  }
	
	public void setUserTree(UserNode root) {
	}
	
	public void setTaskManager(EditorViewManager manager) {
		this.manager = manager;
	}
	
	public EditorViewManager getTaskManager() {
		return manager;
	}

  /**
   * Only the tool name "SAPJ2EEEngineVisualAdministrator" is accepted; the environment object
   * itself is not used.
   */
  public void setEnvironment(String editorToolName, Object environment)
      throws UnsupportedEditorException {
    if(!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")){
      throw new UnsupportedEditorException("These properties of the editor are supported only " +
                                 "in Web AS Visual Administrator!");
    }
  }

	/**
	 * The pages are built by init before the first refresh loads data into them.
	 */
	public void show(ManagementInterface mi) {
    this.mi = (WSManagementInterface)mi;
    init();
		refresh();
  }

	/**
	 * The task is registered with the manager before its thread starts, so setTaskManager must
	 * have been called first; each call starts a new thread.
	 */
	public void refresh(){
    RefreshTask refreshTask = new RefreshTask(mi, this);
    Thread thread = new Thread(refreshTask);
    manager.addTask(refreshTask);
    thread.start();
  }

  public WSManagementInterface getManagementInterface(){
    return mi;
  }

  public void actionPerformed(ActionEvent e) {
    refresh();
  }

}
