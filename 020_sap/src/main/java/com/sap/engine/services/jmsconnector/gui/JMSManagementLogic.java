/*
 * Drives a Swing administration view for JMS connector resources: it fills the inherited tree from
 * a JmsManager, reacts to tree selections by choosing the right-hand panel and enabling buttons,
 * and turns button clicks into JmsManager calls. show() must run first, because it stores the
 * manager and calls refresh(); most actions that change server state end with refresh() too, which
 * rebuilds the tree and re-runs selection handling. Selection handling switches on the numeric
 * type of a DefTreeNode. Editor panels are created lazily and cached on their nodes, with this
 * object as change listener so stateChanged can toggle Save. Two clipboard fields let a factory or
 * destination be copied from one panel into another.
 */
package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;
import com.sap.engine.services.jmsconnector.deploy.XMLParser;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class JMSManagementLogic extends JMSManagementView implements VisualRuntimeControl {
  /**
   * Remote management interface supplied by show(); every server call in this class goes through
   * it.
   */
  private JmsManager jmsManager;
  /**
   * Descriptor captured by copyInClipboard from a DestinationPanel; when non-null, selecting a
   * destination-related node enables Paste.
   */
  private DestinationDescriptor destClipboard;
  /**
   * Same as destClipboard but for factory panels; filled from a FactoryTabbedPane.
   */
  private ConnectionFactoryDescriptor facClipboard;
  /**
   * JMS library names, replaced on each refresh(); handed to new factory panels and to resetFields
   * so they can offer the current libraries.
   */
  private ArrayList jmsLibs;

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public JButton[] getRuntimeButtons() {
    return runtimeButtons;
  }

  /**
   * The stored frame is the parent of every dialog this class opens.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * Accepts exactly one editor tool name and rejects all others by throwing; the environment
   * object is ignored.
   */
  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    if (! editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) throw new UnsupportedEditorException("admin_0");
  }

  /**
   * Entry point from the host: the cast requires the interface to actually be a JmsManager, and
   * refresh() then loads the tree.
   */
  public void show(ManagementInterface ri) {
    jmsManager = (JmsManager) ri;
    refresh();
  }

  public void freeResources() {
  }


  public void setTaskManager(EditorViewManager manager) {
  }

  /**
   * Handles selection in both the main tree and the library panel's tree, keeping at most one of
   * them selected: each branch clears the other tree with this listener removed, so that clearing
   * does not re-enter the other branch and wipe the selection just made.
   */
  public void valueChanged(TreeSelectionEvent e) {
    if (e.getSource() == tree) {
      libraryPanel.libTree.removeTreeSelectionListener(this);
      libraryPanel.libTree.setSelectionPath(null);

      libraryPanel.libTree.addTreeSelectionListener(this);
      // The old lead path is the node being left; if its editor has unsaved changes (Save enabled)
      // and it is an existing factory or destination (type 5 or 6), the user is asked whether to
      // save before switching.
      final TreePath path = e.getOldLeadSelectionPath();
      if (saveBtn.isEnabled() && path != null) {
        DefTreeNode lastNode = (DefTreeNode) path.getLastPathComponent();
        if (lastNode.getType() == 5 || lastNode.getType() == 6) {
          int result = JOptionPane.showConfirmDialog(frame, "Do you want to save changes?", "Question", JOptionPane.YES_NO_CANCEL_OPTION);
          if (result == JOptionPane.YES_OPTION) {
            // Type 5 and 6 nodes hang directly under an application node whose object is the
            // ApplicationInfo to update.
            ApplicationInfo appInfo = (ApplicationInfo) ((DefTreeNode) lastNode.getParent()).getObject();
            Object descr = ((ResourcePanel) lastNode.getPanel()).loadDescriptor();
            try {
              jmsManager.updateComponent(appInfo, descr);
            } catch (Exception ex) {
              ErrorDialog.showErrorDialog(frame, ex.getMessage(), ex);
            }
            // refresh() itself calls valueChanged with a synthetic event, so buttons are rebuilt
            // before the switch below runs for the new selection.
            refresh();
          } else if (result == JOptionPane.NO_OPTION) {
            ResourcePanel panel = (ResourcePanel) lastNode.getPanel();
            // Choosing No discards edits by reloading the panel fields from its descriptor, so the
            // cached panel is clean if the node is selected again.
            panel.resetFields(jmsLibs);
          } else {
            // cancelled: restore the previous selection once this event has been processed
            tree.removeTreeSelectionListener(this);
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                tree.setSelectionPath(path);
                tree.addTreeSelectionListener(JMSManagementLogic.this);
              }
            });
            return;
          }
        }
      }
      // From here buttons and the right panel follow the node that is now selected; a null
      // selection (also seen after refresh) falls back to the empty panel.
      DefTreeNode node = (DefTreeNode) tree.getLastSelectedPathComponent();
      if (node == null) {
        disableAllButtons();
        setRightPanel(emptyPanel);
        return;
      }
      // Types 1 to 3 are the fixed group nodes, 4 an application, 5 and 6 single factory and
      // destination entries, 7 and 8 library entries, 0 the root, as read from the handlers below.
      switch (node.getType()) {
        case 1:
          factoriesSelected(node);
          break;
        case 2:
          destinationsSelected(node);
          break;
        case 3:
          librariesSelected();
          break;
        case 4:
          applicationSelected(node);
          break;
        case 5:
          factorySelected(node);
          break;
        case 6:
          destinationSelected(node);
          break;
        case 7:
          librarySelected();
          break;
        case 8:
          jarSelected();
          break;
        case 0:
          rootSelected();
          break;
      }
    } else if (e.getSource() == libraryPanel.libTree) {
      // Selecting inside the library panel cancels any main-tree selection, leaving Define as the
      // only possible action and only when a type 7 entry is chosen.
      disableAllButtons();
      tree.removeTreeSelectionListener(this);
      tree.setSelectionPath(null);

      tree.addTreeSelectionListener(this);
      DefTreeNode node = (DefTreeNode) libraryPanel.libTree.getLastSelectedPathComponent();
      defineBtn.setEnabled(node != null && node.getType() == 7);
    }
  }

  /**
   * Shows the library panel; Define is offered only if the library tree currently holds a type 7
   * entry.
   */
  private void jarSelected() {
    disableAllButtons();
    DefTreeNode node = (DefTreeNode) libraryPanel.libTree.getLastSelectedPathComponent();
    if (node != null && node.getType() == 7) {
      defineBtn.setEnabled(true);
    }
    setRightPanel(libraryPanel);
  }

  /**
   * A library node in the main tree can be removed or undefined; Define again depends on the
   * library panel's own selection.
   */
  private void librarySelected() {
    disableAllButtons();
    removeBtn.setEnabled(true);
    undefineBtn.setEnabled(true);
    DefTreeNode node = (DefTreeNode) libraryPanel.libTree.getLastSelectedPathComponent();
    if (node != null && node.getType() == 7) {
      defineBtn.setEnabled(true);
    }
    setRightPanel(libraryPanel);
  }

  /**
   * Builds the editor for an existing destination once, from the parent application's name and the
   * node's descriptor, and caches it on the node so edits survive switching away and back.
   */
  private void destinationSelected(DefTreeNode node) {
    disableAllButtons();
    copyBtn.setEnabled(true);
    exportBtn.setEnabled(true);
    removeBtn.setEnabled(true);
    if (destClipboard != null) pasteBtn.setEnabled(true);

    DestinationPanel nodePanel = (DestinationPanel) node.getPanel();
    if (nodePanel == null) {
      nodePanel = new DestinationPanel(((ApplicationInfo) ((DefTreeNode) node.getParent()).getObject()).applicationName,
        (DestinationDescriptor) node.getObject());
      // Registering this as change listener is what lets stateChanged enable Save when the user
      // edits the panel.
      nodePanel.setChangeListener(this);
      node.setPanel(nodePanel);
    }
    setRightPanel(nodePanel);
  }

  /**
   * Mirrors destinationSelected for factories; the tabbed pane also receives the current library
   * list.
   */
  private void factorySelected(DefTreeNode node) {
    disableAllButtons();
    copyBtn.setEnabled(true);
    exportBtn.setEnabled(true);
    removeBtn.setEnabled(true);
    if (facClipboard != null) pasteBtn.setEnabled(true);

    FactoryTabbedPane nodePanel = (FactoryTabbedPane) node.getPanel();
    if (nodePanel == null) {
      nodePanel = new FactoryTabbedPane(((ApplicationInfo) ((DefTreeNode) node.getParent()).getObject()).applicationName,
        (ConnectionFactoryDescriptor) node.getObject(), jmsLibs);
      nodePanel.setChangeListener(this);
      node.setPanel(nodePanel);
    }
    setRightPanel(nodePanel);
  }

  /**
   * Only stand-alone applications can be exported, started, stopped or removed; status 1 enables
   * Stop and status 0 enables Start, any other value enables neither.
   */
  private void applicationSelected(DefTreeNode node) {
    disableAllButtons();
    ApplicationInfo app = (ApplicationInfo) node.getObject();
    if (app.isStandAlone) {
      exportBtn.setEnabled(true);
      if (app.status == 1) stopBtn.setEnabled(true);
      if (app.status == 0) startBtn.setEnabled(true);
      removeBtn.setEnabled(true);
    }
    // A panel is present here only when newApp attached a new-component editor to this application
    // node; it is then shown with Save and Copy enabled.
    JComponent nodePanel = node.getPanel();
    newBtn.setEnabled(true);
    if (nodePanel == null) {
      setRightPanel(emptyPanel);
    } else {
      setRightPanel(nodePanel);
      saveBtn.setEnabled(true);
      copyBtn.setEnabled(true);
      // A parent of type 2 means this application sits under the destinations group, so the
      // destination clipboard decides Paste; otherwise the factory clipboard does.
      if (((DefTreeNode) node.getParent()).getType() == 2) {
        if (destClipboard != null) pasteBtn.setEnabled(true);
      } else {
        if (facClipboard != null) pasteBtn.setEnabled(true);
      }
    }
  }

  private void librariesSelected() {
    disableAllButtons();
    newBtn.setEnabled(true);
    setRightPanel(libraryPanel);
    DefTreeNode node = (DefTreeNode) libraryPanel.libTree.getLastSelectedPathComponent();
    if (node != null && node.getType() == 7) {
      defineBtn.setEnabled(true);
    }
  }

  /**
   * Like factoriesSelected: a cached panel means newApp is in progress for this group, otherwise
   * the empty panel is shown and only New is offered.
   */
  private void destinationsSelected(DefTreeNode node) {
    disableAllButtons();
    JComponent nodePanel = node.getPanel();
    newBtn.setEnabled(true);
    if (nodePanel == null) {
      setRightPanel(emptyPanel);
    } else {
      setRightPanel(nodePanel);
      saveBtn.setEnabled(true);
      copyBtn.setEnabled(true);
      if (destClipboard != null) pasteBtn.setEnabled(true);
    }
  }

  private void factoriesSelected(DefTreeNode node) {
    disableAllButtons();
    JComponent nodePanel = node.getPanel();
    newBtn.setEnabled(true);
    if (nodePanel == null) {
      setRightPanel(emptyPanel);
    } else {
      setRightPanel(nodePanel);
      saveBtn.setEnabled(true);
      copyBtn.setEnabled(true);
      if (facClipboard != null) pasteBtn.setEnabled(true);
    }
  }

  private void rootSelected() {
    disableAllButtons();
    setRightPanel(emptyPanel);
  }

  /**
   * Reads and restores the divider location around the swap so changing the right component does
   * not move the split the user set.
   */
  private void setRightPanel(JComponent panel) {
    int i = splitPane.getDividerLocation();
    splitPane.setRightComponent(panel);
    splitPane.setDividerLocation(i);
  }

  /**
   * Dispatches by identity of the event source against the inherited buttons; each action returns
   * at once, and a source matching no button is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == importBtn) {
      importXML();
      return;
    }
    if (source == exportBtn) {
      exportXML();
      return;
    }
    if (source == refreshBtn) {
      // Buttons are disabled before reloading so none stay enabled for a selection that refresh()
      // may replace.
      disableAllButtons();
      refresh();
      return;
    }
    if (source == newBtn) {
      newApp();
      return;
    }
    if (source == removeBtn) {
      removeApp();
      return;
    }
    if (source == startBtn) {
      startApp();
      return;
    }
    if (source == stopBtn) {
      stopApp();
      return;
    }
    if (source == copyBtn) {
      copyInClipboard();
      return;
    }
    if (source == pasteBtn) {
      pasteFromClipboard();
      return;
    }
    if (source == saveBtn) {
      saveComponent();
      return;
    }
    if (source == defineBtn) {
      defineLibrary();
      return;
    }
    if (source == undefineBtn) {
      undefineLibrary();
      return;
    }
  }

  /**
   * Uses the main tree's selected node text as the library name; afterwards the libraries group is
   * reselected so the user stays in that part of the tree.
   */
  private void undefineLibrary() {
    try {
      jmsManager.undefineJmsLibrary(tree.getLastSelectedPathComponent().toString());
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
    tree.setSelectionPath(treeModel.libPath);
  }

  /**
   * Unlike undefineLibrary, the name comes from the library panel's tree, where Define is enabled
   * only for type 7 entries.
   */
  private void defineLibrary() {
    try {
      jmsManager.defineJmsLibrary(libraryPanel.libTree.getLastSelectedPathComponent().toString());
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
    tree.setSelectionPath(treeModel.libPath);
  }

  /**
   * Scans every application's factory descriptors for the given name and collects the names of
   * applications other than currentApp that use it. An application using the name twice is listed
   * twice. For example, with factory "F" in applications A and B and currentApp A, the result is
   * {"B"}. A null name, no applications or no match all yield null rather than an empty array.
   */
  private String[] getConflictingAppsForFactory(String factoryName, String currentApp) throws RemoteException, JMSConnectorException {
    if (factoryName == null) {
      return null;
    }

    ArrayList conflicts = new ArrayList(3);
    ArrayList apps = jmsManager.getAllApplications();
    if (apps == null || apps.size() <= 0) {
      return null;
    }

    for (Iterator it = apps.iterator(); it.hasNext();) {
      ApplicationInfo info = (ApplicationInfo)it.next();
      ArrayList factDescs = info.factoryDescriptors;
      if (factDescs != null && factDescs.size() > 0) {
        for (Iterator factIt = factDescs.iterator(); factIt.hasNext();) {
          ConnectionFactoryDescriptor desc = (ConnectionFactoryDescriptor)factIt.next();
          if (factoryName.equals(desc.getFactoryName())) {
            if (!info.applicationName.equals(currentApp)) {
              conflicts.add(info.applicationName);
            }
          }
        }
      }
    }

    return (conflicts.size() == 0)? null: (String[])conflicts.toArray(new String[conflicts.size()]);
  }

  /**
   * Returns true after showing an error that names the conflicting applications, with wording
   * chosen by whether one or several were found; callers then skip deployment.
   */
  private boolean existConflictingFactories(String factoryName, String applicationName) throws RemoteException, JMSConnectorException {
    String[] conflicts = getConflictingAppsForFactory(factoryName, applicationName);
    if (conflicts != null && conflicts.length > 0) {
      String definedInApps = buildAppNamesList(conflicts);
      if (conflicts.length == 1) {
        ErrorDialog.showErrorDialog(frame,
            new StringBuffer().append("Factory Name ").append(factoryName).append(" is already occupied by the following application ").append(definedInApps).append(". Please select different Factory Name.").toString(),
            new StringBuffer().append("Factory names must be unique in the cluster.\n The specified Factory Name ").append(factoryName).append(" is already reserved in JNDI by application ").append(definedInApps).append(".\n You need to specify different Factory Name to resolve the conflict.").toString());
      } else {
        ErrorDialog.showErrorDialog(frame,
            new StringBuffer().append("Factory Name ").append(factoryName).append(" is already occupied by the following applications: ").append(definedInApps).append(". Please select different Factory Name.").toString(),
            new StringBuffer().append("Factory names must be unique in the cluster.\n The specified Factory Name ").append(factoryName).append(" is already reserved in JNDI by the following applications: ").append(definedInApps).append(".\n You need to specify different Factory Name to resolve the conflict.").toString());
      }
      return true;
    }

    return false;
  }

  /**
   * Same scan as getConflictingAppsForFactory, applied to destination descriptors and destination
   * names.
   */
  private String[] getConflictingAppsOfForDestination(String destName, String currentApp) throws RemoteException, JMSConnectorException {
    if (destName == null) {
      return null;
    }

    ArrayList conflicts = new ArrayList(3);
    ArrayList apps = jmsManager.getAllApplications();
    if (apps == null || apps.size() <= 0) {
      return null;
    }

    for (Iterator it = apps.iterator(); it.hasNext();) {
      ApplicationInfo info = (ApplicationInfo)it.next();
      ArrayList destDescs = info.destinationsDescriptors;
      if (destDescs != null && destDescs.size() > 0) {
        for (Iterator destIt = destDescs.iterator(); destIt.hasNext();) {
          DestinationDescriptor desc = (DestinationDescriptor)destIt.next();
          if (destName.equals(desc.getDestinationName())) {
            if (!info.applicationName.equals(currentApp)) {
              conflicts.add(info.applicationName);
            }
          }
        }
      }
    }

    return (conflicts.size() == 0)? null: (String[])conflicts.toArray(new String[conflicts.size()]);
  }

  /**
   * Destination counterpart of existConflictingFactories; true means the error has already been
   * shown.
   */
  private boolean existConflictingDestinations(String destName, String applicationName) throws RemoteException, JMSConnectorException {
    String[] conflicts = getConflictingAppsOfForDestination(destName, applicationName);
    if (conflicts != null && conflicts.length > 0) {
      String definedInApps = buildAppNamesList(conflicts);
      if (conflicts.length == 1) {
        ErrorDialog.showErrorDialog(frame,
            new StringBuffer().append("Destination Name ").append(destName).append(" is already occupied by the following application ").append(definedInApps).append(". Please select different Destination Name.").toString(),
            new StringBuffer().append("Destination names must be unique in the cluster.\n The specified Destination Name ").append(destName).append(" is already reserved in JNDI by application ").append(definedInApps).append(".\n You need to specify different Destination Name to resolve the conflict.").toString());
      } else {
        ErrorDialog.showErrorDialog(frame,
            new StringBuffer().append("Destination Name ").append(destName).append(" is already occupied by the following applications: ").append(definedInApps).append(". Please select different Destination Name.").toString(),
            new StringBuffer().append("Destination names must be unique in the cluster.\n The specified Destination Name ").append(destName).append(" is already reserved in JNDI by the following applications: ").append(definedInApps).append(".\n You need to specify different Destination Name to resolve the conflict.").toString());
      }
      return true;
    }

    return false;
  }

  /**
   * Joins names with commas and cuts the trailing one: {"a","b"} builds "a,b," and returns "a,b".
   * Null or empty input gives null.
   */
  private static String buildAppNamesList(String[] appNames) {
    if (appNames != null && appNames.length > 0) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < appNames.length; i++) {
        buf.append(appNames[i]);
        buf.append(",");
      }

      return buf.toString().substring(0, buf.length() - 1);
    }

    return null;
  }

  /**
   * Saves the editor of the selected node. The group and application cases (1, 2, 4) create new
   * components, while 5 and 6 update existing ones. Buttons are reset and the tree refreshed
   * afterwards whether or not the save succeeded.
   */
  private void saveComponent() {
    DefTreeNode node = (DefTreeNode) tree.getLastSelectedPathComponent();
    ResourcePanel panel = (ResourcePanel) node.getPanel();
    Object descr = panel.loadDescriptor();
    ApplicationInfo appInfo;
    String appName = panel.getAppliactionName();
    // The application name typed in the panel is required for every case, since deployment and
    // conflict checks are keyed by it.
    if (appName == null || "".equals(appName)) {
      ErrorDialog.showErrorDialog(frame, "Application name cannot be empty. Specify Application Name and then save.", "");
      return;
    }
    DestinationDescriptor destDesc;

    switch (node.getType()) {
      // A new component for an existing application: addComponent is used, and clearing the cached
      // panel makes the node show the empty panel again after refresh.
      case 4:
        appInfo = (ApplicationInfo) node.getObject();
        try {
          jmsManager.addComponent(appInfo, descr);
          node.setPanel(null);
        } catch (Exception e) {
          ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
        }
        break;
      case 1:
        try {
          ConnectionFactoryDescriptor factDesc = (ConnectionFactoryDescriptor)descr;
          // Breaking out of the switch leaves the panel attached to the node, so the user's input
          // is kept for another try with a different name.
          if (existConflictingFactories(factDesc.getFactoryName(), panel.getAppliactionName())) {
            break;
          }

          jmsManager.deployComponent(panel.getAppliactionName(), panel.loadDescriptor());
          node.setPanel(null);
        } catch (Exception e) {
          // WarningException failures are not reported with an error dialog.
          if (!(e instanceof WarningException)) {
            ErrorDialog.showErrorDialog(frame,
                new StringBuffer().append("Saving of factory failed due to: ").append(e.getMessage()).toString(),
                e);
          }
        }
        break;
      case 2:
        destDesc = (DestinationDescriptor)panel.loadDescriptor();
        try {
          if (existConflictingDestinations(destDesc.getDestinationName(), panel.getAppliactionName())) {
            break;
          }

          jmsManager.deployComponent(panel.getAppliactionName(), panel.loadDescriptor());
          node.setPanel(null);

        } catch (Exception e) {
          if (!(e instanceof WarningException)) {
            ErrorDialog.showErrorDialog(frame,
                new StringBuffer().append("Saving of destination failed due to: ").append(e.getMessage()).toString(),
                e);
          }
        }
        break;
      case 5:
        // Existing entries are updated through the ApplicationInfo held by their parent
        // application node.
        appInfo = (ApplicationInfo) ((DefTreeNode) node.getParent()).getObject();
        try {
          ConnectionFactoryDescriptor factDesc = (ConnectionFactoryDescriptor)descr;
          jmsManager.updateComponent(appInfo, factDesc);
        } catch (Exception e) {
          ErrorDialog.showErrorDialog(frame,
              new StringBuffer().append("Saving of factory failed due to: ").append(e.getMessage()).toString(),
              e);
        }
        break;
      case 6:
        appInfo = (ApplicationInfo) ((DefTreeNode) node.getParent()).getObject();
        destDesc = (DestinationDescriptor) panel.loadDescriptor();
        try {
          jmsManager.updateComponent(appInfo, destDesc);
        } catch (Exception e) {
          ErrorDialog.showErrorDialog(frame,
              new StringBuffer().append("Saving of destination failed due to: ").append(e.getMessage()).toString(),
              e);
        }
        break;
    }
    disableAllButtons();
    refresh();
  }

  /**
   * Copies the clipboard descriptor into the selected node's panel fields; any panel that is not a
   * FactoryTabbedPane is treated as a DestinationPanel.
   */
  private void pasteFromClipboard() {
    JComponent comp = ((DefTreeNode)tree.getLastSelectedPathComponent()).getPanel();
    if (comp instanceof FactoryTabbedPane) {
      ((FactoryTabbedPane) comp).saveFields(facClipboard, jmsLibs);
    } else {
      ((DestinationPanel)comp).saveFields(destClipboard);
    }
  }

  /**
   * Snapshots the current panel's field values as a descriptor, so later edits to the panel do not
   * change the clipboard.
   */
  private void copyInClipboard() {
    JComponent comp = ((DefTreeNode)tree.getLastSelectedPathComponent()).getPanel();
    if (comp instanceof FactoryTabbedPane) {
      facClipboard = (ConnectionFactoryDescriptor) ((FactoryTabbedPane) comp).loadDescriptor();
    } else {
      destClipboard = (DestinationDescriptor) ((DestinationPanel)comp).loadDescriptor();
    }
    pasteBtn.setEnabled(true);
  }

  /**
   * Yes stops the application across the cluster, No only on this server, and Cancel leaves
   * without calling the server or refreshing.
   */
  private void stopApp() {
    try {
      ApplicationInfo appInfo = (ApplicationInfo) ((DefTreeNode) tree.getLastSelectedPathComponent()).getObject();
      int result = JOptionPane.showConfirmDialog(frame,
          "Do you want to stop this application on all servers in cluster?\n(If you choose yes, the application will stop in entire cluster,\nif you choose no it will stop only on this server)",
          "Question",
          JOptionPane.YES_NO_CANCEL_OPTION);
      if (result == JOptionPane.YES_OPTION) {
        jmsManager.stopApplication(appInfo.applicationName, true);
      } else if (result == JOptionPane.NO_OPTION) {
        jmsManager.stopApplication(appInfo.applicationName, false);
      } else {
        return;
      }
    } catch (RemoteException e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
  }

  /**
   * Same three-way choice as stopApp, for starting the application.
   */
  private void startApp() {
    try {
      ApplicationInfo appInfo = (ApplicationInfo) ((DefTreeNode) tree.getLastSelectedPathComponent()).getObject();
      int result = JOptionPane.showConfirmDialog(frame,
          "Do you want to start this application on all servers in cluster?\n(If you choose yes, the application will start in entire cluster,\nif you choose no it will start only on this server)",
          "Question",
          JOptionPane.YES_NO_CANCEL_OPTION);
      if (result == JOptionPane.YES_OPTION) {
        jmsManager.startApplication(appInfo.applicationName, true);
      } else if (result == JOptionPane.NO_OPTION) {
        jmsManager.startApplication(appInfo.applicationName, false);
      } else {
        return;
      }
    } catch (RemoteException e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
  }

  /**
   * Picks the editor for New from the selected node: a group node gets a blank editor, an
   * application under a group gets one prefilled with that application's name, and any other node
   * starts deploying a library.
   */
  private void newApp() {
    DefTreeNode node = (DefTreeNode) tree.getLastSelectedPathComponent();

    JComponent panel = null;
    if (node == treeModel.factories) {
      panel = new FactoryTabbedPane(jmsLibs);
      if (facClipboard != null) {
        pasteBtn.setEnabled(true);
      }
    } else if (node.getParent() == treeModel.factories) {
      panel = new FactoryTabbedPane(((ApplicationInfo)node.getObject()).applicationName, jmsLibs);
      if (facClipboard != null) {
        pasteBtn.setEnabled(true);
      }
    } else if (node == treeModel.destinations) {
      panel = new DestinationPanel();
      if (destClipboard != null) {
        pasteBtn.setEnabled(true);
      }
    } else if (node.getParent() == treeModel.destinations) {
      panel = new DestinationPanel(((ApplicationInfo)node.getObject()).applicationName);
      if (destClipboard != null) {
        pasteBtn.setEnabled(true);
      }
    } else {
      deployNewLibrary();
      return;
    }
    // Caching the editor on the node is what lets factoriesSelected, destinationsSelected and
    // applicationSelected show it again and lets saveComponent find it.
    node.setPanel(panel);
    setRightPanel(panel);
    saveBtn.setEnabled(true);
    copyBtn.setEnabled(true);
  }

  /**
   * Asks for a library name, then repeatedly opens the file chooser until the user cancels,
   * gathering distinct existing files. After confirmation it deploys the files and defines the
   * library under that name in one step.
   */
  private void deployNewLibrary() {
    fileChooser.setFileFilter(jarZipFilter);
    String libName = JOptionPane.showInputDialog(frame, "Enter Library Name");
    if (libName == null) return;
    libName = libName.trim();
    if (libName.length() == 0) return;
    HashSet set = new HashSet();
    fileChooser.setDialogTitle("Choose library file 1");
    // Each approved file is checked: a missing file is rejected, and a file already in the set is
    // reported because HashSet.add returns false. The title counts the next file, so after two
    // accepted files it reads "Choose library file 3".
    while (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      if (!file.exists()) {
        JOptionPane.showMessageDialog(frame, new StringBuffer().append("File ").append(file.getName()).append(" not exists.").toString(), "Error", JOptionPane.ERROR_MESSAGE);
      } else if (!set.add(file)) {
        JOptionPane.showMessageDialog(frame, new StringBuffer().append("File ").append(file.getName()).append(" is already chosen.").toString(), "Error", JOptionPane.ERROR_MESSAGE);
      }
      fileChooser.setDialogTitle(new StringBuffer().append("Choose library file ").append(set.size() + 1).toString());
    }
    // Resetting the title stops the chooser from keeping the library prompt when it is reused for
    // XML import or export.
    fileChooser.setDialogTitle(null);
    if (JOptionPane.showConfirmDialog(frame, new StringBuffer().append("Do you want to deploy library ").append(libName).append(" which contains ").append(set.size()).append(" files?").toString(), "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }

    SerializableFile[] allFiles = new SerializableFile[set.size()];
    int count = 0;
    for (Iterator iterator = set.iterator(); iterator.hasNext();) {
      // The set is copied into an array in iteration order, so the order of files sent to the
      // server need not match the order chosen.
      allFiles[count++] = new SerializableFile((File) iterator.next());
    }
    try {
      jmsManager.deployJmsLibrary(libName, allFiles);
      jmsManager.defineJmsLibrary(libName);
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
  }

  /**
   * Removal depends on node type: 4 undeploys a whole application, 7 undeploys a library, and
   * anything else removes one component from its parent application. Each path asks for
   * confirmation first.
   */
  private void removeApp() {
    DefTreeNode node = (DefTreeNode) tree.getLastSelectedPathComponent();
    Object object = node.getObject();
    if (node.getType() == 4) {
      String appName = ((ApplicationInfo) object).applicationName;
      if (JOptionPane.showConfirmDialog(frame, new StringBuffer().append("Are you sure that you want to remove the application ").append(appName).append(" from the cluster?").toString(), "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        return;
      }
      try {
        jmsManager.undeployJmsResource(appName);
      } catch (RemoteException e) {
        ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
      }
    } else {
      if (node.getType() == 7) {
        if (JOptionPane.showConfirmDialog(frame, new StringBuffer().append("Are you sure that you want to undeploy library ").append(object).append(" from server?").toString(), "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          return;
        }
        try {
          // Library nodes carry the library name as a String object, which is what the undeploy
          // call receives.
          jmsManager.undeployJmsLibrary((String) object);
        } catch (Exception e) {
          ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
        }
        refresh();
        tree.setSelectionPath(treeModel.libPath);
        return;
      }
      ApplicationInfo appInfo = (ApplicationInfo) ((DefTreeNode) node.getParent()).getObject();
      String appName = appInfo.applicationName;
      if (JOptionPane.showConfirmDialog(frame, new StringBuffer().append("Are you sure that you want to remove the component ").append(object).append(" from the application ").append(appName).append("?").toString(), "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        return;
      }
      try {
        // The descriptor comes from the node's cached panel, which factorySelected or
        // destinationSelected created when the node was selected.
        jmsManager.removeComponent(appInfo, ((ResourcePanel) node.getPanel()).getDescriptor());
      } catch (Exception e) {
        ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
      }
    }
    refresh();
  }

  /**
   * Reloads applications and libraries. Each JMS library's entry is moved out of the server
   * library table into a separate table, so the library panel receives only server libraries that
   * are not JMS libraries. Every JMS library name must be a key of the server table, because
   * Hashtable.put rejects the null that remove would return. The synthetic event carries no old
   * path, so valueChanged skips the save prompt and only rebuilds buttons and the right panel.
   */
  private void refresh() {
    try {
      ArrayList allApplications = jmsManager.getAllApplications();
      Hashtable serverLibs = jmsManager.getServerLibraries();
      jmsLibs = jmsManager.getAllJmsLibraries();
      Hashtable jmsLibsHash = new Hashtable();
      for (int i = 0; i < jmsLibs.size(); i++) {
        jmsLibsHash.put(jmsLibs.get(i), serverLibs.remove(jmsLibs.get(i)));
      }
      treeModel.refreshApplications(allApplications, jmsLibs);
      treeModel.refreshLibraies(jmsLibsHash, jmsLibs);
      libraryPanel.refreshLibraies(serverLibs);
      tree.repaint();
      valueChanged(new TreeSelectionEvent(tree, null, false, null, null));
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
  }

  /**
   * Deploys the chosen XML file as a JMS resource; a WarningException is not reported, and the
   * tree is refreshed in every case except cancelling the chooser.
   */
  private void importXML() {
    fileChooser.setFileFilter(xmlFilter);
    if (fileChooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = fileChooser.getSelectedFile();
    try {
      jmsManager.deployJmsResource(new SerializableFile(file));
    } catch (Exception e) {
      if (!(e instanceof WarningException)) {
        ErrorDialog.showErrorDialog(frame, new StringBuffer().append("Import failed due to: ").append(e.getMessage()).toString(), e);
      }  
    }
    refresh();
  }

  /**
   * Writes the selected application, or one factory or destination, to an XML file; nothing on the
   * server changes, so no refresh follows.
   */
  private void exportXML() {
    fileChooser.setFileFilter(xmlFilter);
    if (fileChooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = fileChooser.getSelectedFile();
    DefTreeNode node = (DefTreeNode) tree.getLastSelectedPathComponent();
    String fileName;
    // An existing file keeps its exact path once overwriting is confirmed. A new name without a
    // dot gets ".xml", so "out" becomes "out.xml" while "out.txt" is kept.
    if (file.exists()) {
      if (JOptionPane.showConfirmDialog(frame, "The file exists. Overwrite?", "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        return;
      }
      fileName = file.getAbsolutePath();
    } else {
      fileName = (file.getName().indexOf('.') != -1) ? file.getAbsolutePath() : new StringBuffer().append(file.getAbsolutePath()).append(".xml").toString();
    }
    ArrayList descr;
    ApplicationInfo app;
    try {
      // For an application node the group it sits under decides factory or destination XML; for a
      // single entry the grandparent decides, and the entry is wrapped in a one-element list.
      if (node.getType() == 4) {
        app = (ApplicationInfo) node.getObject();
        if (node.getParent() == treeModel.factories) {
          XMLParser.generatePublicFactoryXML(app.applicationName, app.factoryDescriptors, fileName);
        } else {
          XMLParser.generatePublicDestinationXML(app.applicationName, app.destinationsDescriptors, fileName);
        }
      } else {
        app = (ApplicationInfo) ((DefTreeNode)node.getParent()).getObject();
        descr = new ArrayList();
        descr.add(node.getObject());
        if (node.getParent().getParent() == treeModel.factories) {
          XMLParser.generatePublicFactoryXML(app.applicationName, descr, fileName);
        } else {
          XMLParser.generatePublicDestinationXML(app.applicationName, descr, fileName);
        }
      }
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
  }

  /**
   * Builds the view without a server: three ApplicationInfo objects are added straight to the tree
   * model, and the buttons are placed in their own frame. show() is never called, so jmsManager
   * stays unset and only this sample data appears.
   */
  public static void main(String[] args) {
    System.out.println("StandAlone");
    JMSManagementLogic panel = new JMSManagementLogic();
    ApplicationInfo applicationInfo = new ApplicationInfo();
    applicationInfo.destinationsDescriptors = new ArrayList();
    applicationInfo.isStandAlone = true;
    applicationInfo.applicationName = "kaval";
    applicationInfo.status = 1;
    applicationInfo.destinationsDescriptors.add(new DestinationDescriptor("Chuk", "Facotry", "user", "pass", "descr"));
    panel.treeModel.addApplication(applicationInfo);
    applicationInfo = new ApplicationInfo();
    applicationInfo.factoryDescriptors = new ArrayList();
    applicationInfo.isStandAlone = true;
    applicationInfo.applicationName = "demoapp";
    ConnectionFactoryDescriptor descr = new ConnectionFactoryDescriptor();
    descr.setFactoryName("MyFavouriteFactory");
    applicationInfo.factoryDescriptors.add(descr);
    descr = new ConnectionFactoryDescriptor();
    descr.setFactoryName("zMyFavouriteFactory");
    applicationInfo.factoryDescriptors.add(descr);
    descr = new ConnectionFactoryDescriptor();
    descr.setFactoryName("aMyFavouriteFactory");
    applicationInfo.factoryDescriptors.add(descr);
    panel.treeModel.addApplication(applicationInfo);
    applicationInfo = new ApplicationInfo();
    applicationInfo.factoryDescriptors = new ArrayList();
    applicationInfo.destinationsDescriptors = new ArrayList();
    applicationInfo.isStandAlone = false;
    applicationInfo.applicationName = "mdb";
    applicationInfo.status = 1;
    descr = new ConnectionFactoryDescriptor();
    descr.setFactoryName("Case2QueueFactory");
    applicationInfo.factoryDescriptors.add(descr);
    applicationInfo.destinationsDescriptors.add(new DestinationDescriptor("jaz", "Facotry", "user", "pass", "descr"));
    applicationInfo.destinationsDescriptors.add(new DestinationDescriptor("zjaz", "Facotry", "user", "pass", "descr"));
    applicationInfo.destinationsDescriptors.add(new DestinationDescriptor("ajaz", "Facotry", "user", "pass", "descr"));
    panel.treeModel.addApplication(applicationInfo);
    JFrame toolframe = new JFrame();
    JButton[] buts = panel.getRuntimeButtons();
    Container con = toolframe.getContentPane();
    con.setLayout(new FlowLayout());
    for (int i = 0; i < buts.length; i++) {
      con.add(buts[i]);
    }
    toolframe.setLocation(100, 10);
    toolframe.pack();
    toolframe.show();
    JFrame frame = new JFrame();
    // Closing the main window ends the JVM through System.exit.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.out.println("Close");
        System.exit(666);
      }
    });
    frame.setLocation(100, 100);
    frame.setSize(630, 450);
    frame.getContentPane().add(panel);
    panel.setFrame(frame);
    frame.show();
  }

  /**
   * Fired by the panels registered in factorySelected and destinationSelected; Save tracks whether
   * the panel reports changes, so undoing edits disables it again.
   */
  public void stateChanged(ChangeEvent e) {
    saveBtn.setEnabled(((ResourcePanel) e.getSource()).isChanged());
  }

}
