/*
 * Runtime view bound to a JMS management interface. show casts the given ManagementInterface to
 * JMSManagementInterface and feeds its service MBean, server container, cluster node id and remote
 * security into the inherited panel, building the instance list along the way. Unlike the base
 * class, it returns itself as the runtime control component.
 */
package com.sap.jms.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class JMSRuntimeLogical extends JMSRuntimeView {
	
  private JMSManagementInterface mi;
  
  public JComponent getRuntimeControlComponent() {
    return this;
  }
  
  public JMenu getRuntimeMenu() {
    return null;
  }
  
  public JButton[] getRuntimeButtons() {
    return null;
  }
  
  public void setRuntime(ManagementInterface mi) {
    this.mi = (JMSManagementInterface) mi;
  }
  
  public void setGlobalRuntime(ManagementInterface mi) {
    this.mi = (JMSManagementInterface) mi;
  }
  
  public void freeResources() {
    super.freeResources();
  }
  
  public void setUserTree(UserNode root) {
  }
  
  public void setTaskManager(EditorViewManager taskManager) {
	  
  }
  
  /**
   * Any tool name other than this exact literal fails with an unchecked RuntimeException rather
   * than the declared UnsupportedEditorException, and the environment object is never read.
   */
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new RuntimeException("These properties of the editor are supported only in Web AS Visual Administrator!");
    }
  }
	
  /**
   * setServiceMBean must run before initInstanceList, because the list logic is built from the
   * stored service MBean. The cast fails for any other ManagementInterface type.
   */
  public void show(ManagementInterface serviceRuntimeInterface) {
    mi = (JMSManagementInterface) serviceRuntimeInterface;
	setServiceMBean(mi.getJMSServiceMBean());
	setJMSServerContainer(mi.getJMSServerContainer());
	initInstanceList();
	setClusterNodeId(mi.getClusterNodeId());
	setRemoteSecurity(mi.getJMSRemoteSecurity());
  }
	
}
