/*
 * Shows an EJB runtime administration view in Swing: once bound to a RuntimeControls runtime, it
 * registers a callback wrapper and lets the bean tree use that runtime. Deploy and undeploy
 * notifications add or remove application nodes in the tree. Tree selection decides what fills the
 * right side of the split pane: a change panel picked by the bean's type number, or a button that
 * asks the runtime to deploy IIOP support for the selected application. `show` must run before
 * `freeResources` or a button click, because `runtime` and `callback` are only assigned there.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.services.ejb.runtime.gui.tree.ApplicationNode;
import com.sap.engine.services.ejb.runtime.gui.tree.BeanNode;
import com.sap.tc.logging.Location;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class RuntimeControl extends RuntimeControlView implements ActionListener {

  private static final Location LOCATION = Location.getLocation(RuntimeControl.class);
  
  private RuntimeControls runtime;
  /**
   * Kept so that `freeResources` unregisters the same wrapper instance that `show` registered.
   */
  private EJBAdminCallbackImplWrapper callback;
  
  private JPanel iiopSupportPanel = null;
  private JButton deployIiopSupportBtn = null;
  
  /**
   * Name of the selected application node. It is set in `valueChanged`, reset to null by
   * `deselectApplication`, and read by the IIOP button handler.
   */
  private String currentAppName = null;
 
  /**
   * The superclass constructor has already built the tree and the split pane. The IIOP panel made
   * here stays hidden until an application node is selected.
   */
  public RuntimeControl() {
    
    deployIiopSupportBtn = new JButton("Deploy IIOP Support");
    deployIiopSupportBtn.setToolTipText("Deploy IIOP support for the selected application");
    deployIiopSupportBtn.addActionListener(this);
    
    iiopSupportPanel = new JPanel(new GridBagLayout());
    
    iiopSupportPanel.add(deployIiopSupportBtn, new GridBagConstraints(0,0,1,1,
      0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(2,2,2,2),0,0));
    
  }

  public void setEnvironment(String editorToolName,
                             Object environment) throws UnsupportedEditorException {

    // Only this tool name is accepted and `environment` is ignored. A null name throws
    // NullPointerException from `equals`.
    if(!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")){
      throw new UnsupportedEditorException("admin_0");
    }
  }
  
  
  public void show(ManagementInterface serviceRuntimeInterface) {
    String method = "show(ManagementInterface serviceRuntimeInterface)";
    
    // A null argument fails the `instanceof` test and then throws NullPointerException at
    // `getClass`, not IllegalArgumentException.
    if(serviceRuntimeInterface instanceof RuntimeControls) {
      runtime = (RuntimeControls)serviceRuntimeInterface;
      
      beansTree.setEJBRuntime(runtime);
      
      try{
        // A new wrapper is created on each call. A registration failure is logged and rethrown
        // unchecked, so the view is never left looking initialised.
        callback = new EJBAdminCallbackImplWrapper(this);
        runtime.registerEJBAdminCallback(callback);
      }catch(RemoteException re) {
        EditorViewManager.category.logThrowableT(500, LOCATION, 
            method, (String) null, re);
        
        throw new RuntimeException("Cannot initialize EJB Runtime Control. " + 
                                   "Cannot register callback. " + re);      
      }
    }else {
      throw new IllegalArgumentException("Runtime Interface is not" +
                                         " from the expected type - EJBRuntime, but " +
                                         serviceRuntimeInterface.getClass().getName());
    }    
  }
  
  public JComponent getRuntimeControlComponent() {
    return this;
  }
  
  public JMenu getRuntimeMenu() {
    return null;
  }
  
  public JButton[] getRuntimeButtons() {
    return null;
  }
  
  
  public void setFrame(Frame frame) {
  }
  
  /**
   * Requires a prior successful `show`; otherwise `runtime` is null and this throws
   * NullPointerException.
   */
  public void freeResources() {
    String method = "freeResources()";
    try{
      runtime.unregisterEJBAdminCallback(callback);
    }catch(RemoteException re) {
      EditorViewManager.category.logThrowableT(500, LOCATION, 
          method, (String) null, re);
      
      throw new RuntimeException("Exception while freeing resources. " + 
                                 re);
    }
  }

  public void setTaskManager(EditorViewManager tm) {
  }
  
  /**
   * The old selection is cleared before the new one is applied. In the reverse order,
   * `deselectApplication` would null the `currentAppName` just set for a new application node. A
   * new selection that is neither node type leaves the empty panel showing.
   */
  public void valueChanged(TreeSelectionEvent tse) {
  
    TreePath oldPath = tse.getOldLeadSelectionPath();
    if(oldPath != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)oldPath.getLastPathComponent();
      if(node instanceof BeanNode) {
        deselectBean();
      }else if(node instanceof ApplicationNode) {
        deselectApplication();
      }
    }
    
    TreePath path = tse.getNewLeadSelectionPath();
    if(path != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      if(node instanceof BeanNode) {
        BeanNode beanNode = (BeanNode)node;
        
        selectBean(beanNode.getAppName(),
                   beanNode.getJarName(),
                   beanNode.getEJBName(),
                   beanNode.getType());
                   
      }else if(node instanceof ApplicationNode) {
        currentAppName = ((ApplicationNode)node).getName();
        setRightPanel(iiopSupportPanel);
      }
    }
  }
  
  /**
   * Saves and restores the divider location so that swapping the right component does not move the
   * divider.
   */
  private void setRightPanel(JComponent panel) {
    int i = splitPane.getDividerLocation();
    splitPane.setRightComponent(panel);
    splitPane.setDividerLocation(i);
  }
  
  /**
   * Pending changes carry over only from a panel of the same application. For example, if the
   * panel for app A holds 2 changes, picking another bean in A passes those 2 on, while picking a
   * bean in B prints a warning and starts with an empty Vector.
   */
  private void selectBean(String appName, String jarName, String beanName, int beanType) {
    Vector changes;
    if(runtimeChangesPanel != null) {
      changes = runtimeChangesPanel.getChanges();
      // pending changes belong to another application and are dropped
      if(!appName.equals(runtimeChangesPanel.getAppName()) && !changes.isEmpty()) {
        System.out.println("The updates made on the application " + 
          runtimeChangesPanel.getAppName() + " will be lost.");
        changes = new Vector();
      }
      
    }else {
      changes = new Vector();
    }
    
    // For any type number other than 1 to 4, the previous panel object is re-initialised. If there
    // is none yet, `init` throws NullPointerException.
    switch(beanType) {
      case 1: { // message-driven
        runtimeChangesPanel = new MDBChangesPanel(beansTree);
        break;
      }
      case 2: { // entity
        runtimeChangesPanel = new EntityChangesPanel(beansTree);
        break;
      }
      case 3: { // stateless session
        runtimeChangesPanel = new SessionChangesPanel(beansTree);
        break;
      }
      case 4: { // stateful session
        runtimeChangesPanel = new StatefulChangesPanel(beansTree);
        break;
      }
    }
    
    runtimeChangesPanel.init(runtime, appName, jarName, beanName, changes);
    
    setRightPanel(runtimeChangesPanel);
  }
  
  private void deselectBean() {
    setRightPanel(emptyPanel);
  }
  
  private void deselectApplication() {
    setRightPanel(emptyPanel);
    currentAppName = null;
  }
  
  public void deployedApplication(ApplicationDescriptor appDescriptor) throws RemoteException {
    beansTree.addApplicationNode(appDescriptor);
  }
  
  public void undeployedApplication(String appName) throws RemoteException {
    beansTree.removeApplicationNode(appName);
  }
  
  /**
   * Only the IIOP button is handled. A false result means the IIOP service is not running. A
   * RemoteException is logged and reported in an error dialog instead of being thrown.
   */
  public void actionPerformed(ActionEvent event) {
    String method = "actionPerformed(ActionEvent event)";
    
    Object source = event.getSource();
    if(source == deployIiopSupportBtn) {
      System.out.println("Deploy IIOP for app: " + currentAppName);
      
      try {
        if(runtime.deployIiopSupport(currentAppName) == false){
          JOptionPane.showMessageDialog(this, 
            "Service IIOP is not started.", 
            "Exception occurred", 
            JOptionPane.ERROR_MESSAGE);
          
          return;
        }
        
        JOptionPane.showMessageDialog(this, 
            "IIOP Support deployed successfully.", 
            "Info", 
            JOptionPane.INFORMATION_MESSAGE);
        
      }catch(RemoteException e) {
        EditorViewManager.category.logThrowableT(500, LOCATION, 
            method, (String) null, e);
        JOptionPane.showMessageDialog(this, 
            "Cannot deploy IIOP support. Maybe the application is not started.", 
            "Exception occurred", 
            JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
}
