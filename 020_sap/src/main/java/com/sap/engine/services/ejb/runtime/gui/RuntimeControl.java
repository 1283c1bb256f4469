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

/**
 * Admin control for the EJB runtime. The tree on the left picks what the right pane shows: the
 * empty panel, a changes panel for a bean, or the IIOP support panel for an application.
 */
public class RuntimeControl extends RuntimeControlView implements ActionListener {

  private final static Location LOCATION = Location.getLocation(RuntimeControl.class);

  private RuntimeControls runtime;
  private EJBAdminCallbackImplWrapper callback;

  private JPanel iiopSupportPanel = null;
  private JButton deployIiopSupportBtn = null;
  private String currentAppName = null;

  /**
   * super() has already built the tree and split pane through initGui. The IIOP panel is built
   * once here and reused whenever an application node is selected.
   */
  public RuntimeControl() {
    super();
    deployIiopSupportBtn = new JButton("Deploy IIOP Support");
    deployIiopSupportBtn.setToolTipText("Deploy IIOP support for the selected application");
    deployIiopSupportBtn.addActionListener(this);

    iiopSupportPanel = new JPanel(new GridBagLayout());
    iiopSupportPanel.add(deployIiopSupportBtn,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(2, 2, 2, 2), 0, 0));
  }

  //-------------------------------------------------------------

  /**
   * Checks that this control is shown by the supported editor tool.
   *
   * @param editorToolName the name of the tool that shows this control
   * @param environment the environment associated with this component
   * @throws com.sap.engine.interfaces.visual_administration.UnsupportedEditorException
   *          when the specified tool is not supported
   */
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // We are interested only from the specific name of the Tool that will manipulate us.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) { //NOI18N
      throw new UnsupportedEditorException("admin_0"); //NOI18N
    }
  }

  /**
   * Sets the runtime interface of the EJB service and registers the admin callback at it.
   *
   * @param serviceRuntimeInterface the service runtime interface, expected to be a <code>RuntimeControls</code>
   * @throws IllegalArgumentException if the interface is not a <code>RuntimeControls</code>
   */
  public void show(ManagementInterface serviceRuntimeInterface) {
    final String method = "show(ManagementInterface serviceRuntimeInterface)";
    
    if (serviceRuntimeInterface instanceof RuntimeControls) {
      // The runtime and callback are kept in fields because selectBean, actionPerformed and
      // freeResources use them later.
      runtime = (RuntimeControls) serviceRuntimeInterface;

      super.beansTree.setEJBRuntime(runtime);

      try {
        callback = new EJBAdminCallbackImplWrapper(this);
        runtime.registerEJBAdminCallback(callback);
      } catch (RemoteException re) {
        EditorViewManager.category.logThrowableT(500, LOCATION, method, (String) null, re);
        // show declares no checked exceptions, so a failed registration is rethrown unchecked
        // after logging.
        throw new RuntimeException("Cannot initialize EJB Runtime Control. Cannot register callback. " + re);
      }
    } else {
      throw new IllegalArgumentException("Runtime Interface is not from the expected type - EJBRuntime, but " + serviceRuntimeInterface.getClass().getName());
    }
  }

  /**
   * Return the component displayed in this editor.
   *
   * @return the component displayed in this editor
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  /**
   * Sets the frame on which the component is placed. Not used by this control.
   *
   * @param frame the owner frame of the component
   */
  public void setFrame(Frame frame) {
  }

  /**
   * The main menu for this <code>Editor</code>.
   * @return <code>null</code>, this control provides no menu.
   */
  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * The main toolbar buttons for this <code>Editor</code>.
   * @return <code>null</code>, this control provides no toolbar buttons.
   */
  public JButton[] getRuntimeButtons() {
    return null;
  }

  /**
   * Frees the resources used by this Runtime Control by unregistering its callback from the EJB runtime.
   */
  public void freeResources() {
    final String method = "freeResources()";
    
    // Requires an earlier successful show(), since runtime and callback are only assigned there.
    try {
      runtime.unregisterEJBAdminCallback(callback);
    } catch (RemoteException re) {
      EditorViewManager.category.logThrowableT(500, LOCATION, method, (String) null, re);
      throw new RuntimeException("Exception while freeing resources. " + re);
    }
  }

  /**
   * Sets the task manager. Not used by this control.
   */
  public void setTaskManager(EditorViewManager manager) {
  }

  //--------------------------------- Admin GUI

  public void valueChanged(TreeSelectionEvent tse) {
    // The old selection is torn down before the new one is applied. deselectApplication clears
    // currentAppName, and a new application selection sets it again below.
    TreePath oldPath = tse.getOldLeadSelectionPath();

    if (oldPath != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) oldPath.getLastPathComponent();

      if (node instanceof BeanNode) {
        deselectBean();
      } else if (node instanceof ApplicationNode) {
        deselectApplication();
      }

    }

    // Nodes that are neither beans nor applications leave the right pane as it is.
    TreePath path = tse.getNewLeadSelectionPath();

    if (path != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

      if (node instanceof BeanNode) {
        BeanNode beanNode = (BeanNode) node;
        selectBean(beanNode.getAppName(), beanNode.getJarName(), beanNode.getEJBName(), beanNode.getType());
      } else if (node instanceof ApplicationNode) {
        currentAppName = ((ApplicationNode) node).getName();
        setRightPanel(iiopSupportPanel);
      }
    }
  }

  /**
   * Replacing the right component can move the divider, so its location is saved and restored.
   */
  private void setRightPanel(JComponent panel) {
    int i = super.splitPane.getDividerLocation();
    super.splitPane.setRightComponent(panel);
    super.splitPane.setDividerLocation(i);
  }

  /**
   * Pending changes move from the previous changes panel into the new one only within the same
   * application. Switching to another application drops any pending changes, and the loss is only
   * printed to standard output.
   */
  private void selectBean(String appName, String jarName, String beanName, int beanType) {
    Vector changes;
    if (super.runtimeChangesPanel != null) {
      changes = super.runtimeChangesPanel.getChanges();

      if (!appName.equals(super.runtimeChangesPanel.getAppName())) {
        if (!changes.isEmpty()) {
          System.out.println("The updates made on the application " + super.runtimeChangesPanel.getAppName() +
                                " will be lost.");
          changes = new Vector();
        }
      }
    } else {
      changes = new Vector();
    }

    // bean types: 1 - message driven, 2 - entity, 3 - stateless session, 4 - stateful session
    switch (beanType) {
      case 3:
        super.runtimeChangesPanel = new SessionChangesPanel(super.beansTree);
        break;
      case 4:
        super.runtimeChangesPanel = new StatefulChangesPanel(super.beansTree);
        break;
      case 2:
        super.runtimeChangesPanel = new EntityChangesPanel(super.beansTree);
        break;
      case 1:
        super.runtimeChangesPanel = new MDBChangesPanel(super.beansTree);
        break;
    }

    // The new panel starts with the carried-over or empty change list for the selected bean.
    super.runtimeChangesPanel.init(runtime, appName, jarName, beanName, changes);
    setRightPanel(super.runtimeChangesPanel);
  }

  private void deselectBean() {
    setRightPanel(super.emptyPanel);
  }

  private void deselectApplication() {
    setRightPanel(super.emptyPanel);
    currentAppName = null;
  }

  /**
   * Deploy and undeploy notifications only keep the tree in step. They do not touch the right
   * pane.
   */
  public void deployedApplication(ApplicationDescriptor appDescriptor) throws java.rmi.RemoteException {
    super.beansTree.addApplicationNode(appDescriptor);
  }

  public void undeployedApplication(String appName) throws java.rmi.RemoteException {
    super.beansTree.removeApplicationNode(appName);
  }

  public void actionPerformed(ActionEvent event) {
    final String method = "actionPerformed(ActionEvent event)";
    
    Object source = event.getSource();

    // The button sits only on iiopSupportPanel, which is shown only while an application node is
    // selected, so currentAppName names that application.
    if (source == deployIiopSupportBtn) {
      System.out.println("Deploy IIOP for app: " + currentAppName);
      try {
      // A false result is reported as the IIOP service not running. A RemoteException is logged
      // and shown in a dialog, not rethrown.
      if (!runtime.deployIiopSupport(currentAppName)) {
        JOptionPane.showMessageDialog(RuntimeControl.this, "Service IIOP is not started.", "Exception occurred",
                                      JOptionPane.ERROR_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(RuntimeControl.this, "IIOP Support deployed successfully.", "Info",
                                      JOptionPane.INFORMATION_MESSAGE);
      }
     } catch(RemoteException e) {
        EditorViewManager.category.logThrowableT(500, LOCATION, method, (String) null, e);
        JOptionPane.showMessageDialog(RuntimeControl.this,
                                      "Cannot deploy IIOP support. Maybe the application is not started.",
                                      "Exception occurred",
                                      JOptionPane.ERROR_MESSAGE);
     }
    }
  }
}
