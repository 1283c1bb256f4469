/*
 * Drives the DataSource editor laid out by the view superclass, covering DataSources, their
 * aliases, JDBC drivers and server libraries. Tree selections, button presses and field edits
 * arrive through the listener methods and become calls on the DataSourceManager passed to show.
 * refreshAction loads server state into the shared Hashtables datasources, aliases,
 * dbInitStatements, drivers and libraries, then builds the resource and library trees from them.
 * It records the nodes in appNodes, dsNodes, drvNodes and libNodes so later actions can find and
 * select them. Any edit enables the save button, and that enabled state is the dirty flag checked
 * before a selection change, refresh or freeResources drops the edits. show must run before any
 * action, because it sets dsManager and performs the first refresh.
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.TextFieldsDialog;
import com.sap.engine.gui.UserNode;
import com.sap.engine.gui.status.MessageDialog;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.tc.logging.Location;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Provides logical part of DataSourceProperties Editor
 * Fields: useful data for current configuration handling
 * Methods: logic part for performed actions
 */
public class PropsEditorLogical extends PropsEditorView implements VisualRuntimeControl {

  /**
   * Messages shown to the user. The alias methods below return RESTART_CLUSTER or
   * ALIASES_MODIFICATION_CANCELLED to their caller. An empty string means the change went through
   * with nothing more to report, and null means the selected node carries no aliases.
   */
  protected static final String RESTART_CLUSTER = "You have to restart the cluster in order your changes to take effect.";
  protected static final String ALIASES_MODIFICATION_CANCELLED = "Aliases will not be modified";
  protected static final String SAVE_CHANGES = "Would you like to save changes?";
  protected static final String REDEPLOY_WARNING = "Warning: Your changes will be lost if you redeploy the application ";
  /**
   * One label, so the add-driver dialog has a single field and newAction reads getResults()[0].
   */
  protected static final String[] ADD_DRIVER_LABELS = { "DB driver:" };
  private static final Location LOCATION = Location.getLocation(PropsEditorLogical.class);

  /**
   * datasources maps an application name to a Vector of JDBCDescriptor. aliases maps a deployer
   * name without the " Application" suffix to a Hashtable from DataSource name to String[]
   * aliases. dbInitStatements maps a DataSource name to StatementEntry[]. drivers and libraries
   * map a name to String[] file paths. refreshAction removes every driver name from libraries.
   */
  protected Hashtable datasources, aliases, dbInitStatements, drivers, libraries;

  /**
   * Tree nodes by key: appNodes by application name (children of dsNode), dsNodes by DataSource
   * name alone (leaves under an application), drvNodes by driver name and libNodes by library
   * name.
   */
  protected Hashtable appNodes, dsNodes, drvNodes, libNodes;

  /**
   * The node whose settings the panel last showed. saveChanges and the selection prompt save
   * against it, because by then the tree selection has already moved.
   */
  protected DefaultMutableTreeNode lastSelectedDSNode = null;

  protected DataSourceManager dsManager;

  /**
   * Descriptor captured by copyAction. The paste button is enabled only while this is non-null.
   */
  private JDBCDescriptor clipbrdDescr;

  /**
   * Background monitor for the DataSource on screen. updateMonitoringPanel stops it and may
   * replace it.
   */
  private MonitoringThread mt;

  /**
   * Chooser for driver jar files in addDriver; jfc below serves XML import and export.
   */
  private CFileChooser cfc = new CFileChooser(frame);

  private JFileChooser jfc = new JFileChooser();

  /**
   * Accepts names ending in "xml", so no dot is needed: "confxml" passes. Directories are accepted
   * so the user can move through folders. show installs this filter on jfc.
   */
  private FileFilter filter = new FileFilter() {
    public boolean accept(File file) {
      return file.getName().endsWith("xml") || file.isDirectory();
    }

    public String getDescription() {
      return "All files with extension .xml";
    }
  };

  /**
   * The editor panel itself is the runtime component.
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * Toolbar buttons created by the view. Their enabled state is switched throughout this class.
   */
  public JButton[] getRuntimeButtons() {
    return new JButton[]{importBtn, exportBtn, newBtn, removeBtn, saveBtn,
     refreshBtn, startBtn, stopBtn, undefDrvBtn, defDrvBtn, copyBtn, pasteBtn};
  }

  /**
   * The frame is shared with the aliases panel, which also receives this object as the target for
   * its alias calls.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
    aliasesPanel.setFrame(frame);
    aliasesPanel.setJdbcConnectorGUI(this);
  }

  /**
   * Only one editor tool name is accepted; any other raises UnsupportedEditorException with code
   * "admin_0". The environment argument is not used.
   */
  public void setEnvironment(String editorToolName, Object environment)
   throws UnsupportedEditorException {
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  public void setUserTree(UserNode root) {
  }

  /**
   * Buttons are disabled first and dsManager is cast from the management interface. The renderer
   * is built with the manager and the fixed category nodes. refreshAction must come after the
   * assignment, because every load goes through dsManager.
   */
  public void show(ManagementInterface ri) {
    disableButtons();
    dsManager = (DataSourceManager) ri;
    jfc.setFileFilter(filter);
    ResourceTreeCellRenderer renderer = new ResourceTreeCellRenderer(dsManager, resTreeRoot, dsNode, drvNode);
    resTree.setCellRenderer(renderer);
    refreshAction();
  }

  /**
   * The user can save pending edits first. clearAll then empties the trees and caches and stops
   * the monitoring thread through updateMonitoringPanel(null).
   */
  public void freeResources() {
    saveChanges();
    clearAll();
  }

  public void setTaskManager(EditorViewManager manager) {
  }

  /**
   * Dispatches by source identity. The statements panel's import and export buttons reuse the XML
   * actions with false, which selects init statements instead of DataSources.
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if (src == newBtn) {
      newAction();
    } else if (src == startBtn) {
      startAppAction();
    } else if (src == stopBtn) {
      stopAppAction();
    } else if (src == saveBtn) {
      saveAction(null);
    } else if (src == removeBtn) {
      removeAction();
    } else if (src == importBtn) {
      importFromXMLAction(true);
    } else if (src == exportBtn) {
      exportToXMLAction(true);
    } else if (src == refreshBtn) {
      refreshAction();
    } else if (src == defDrvBtn) {
      defDrvAction();
    } else if (src == undefDrvBtn) {
      undefDrvAction();
    } else if (src == copyBtn) {
      copyAction();
    } else if (src == pasteBtn) {
      pasteAction();
    } else if (src == statementsPanel.importBtn) {
      importFromXMLAction(false);
    } else if (src == statementsPanel.exportBtn) {
      exportToXMLAction(false);
    } else if (src == statementsPanel.modifyBtn) {
      modifyStmtAction();
    } else if (src == statementsPanel.executeBtn) {
      executeStmtAction();
    }
  }

  /**
   * Every edit marks the panel dirty by enabling save. Listener methods pass null, which only
   * enables save. A change event from openSQLButton also rebuilds the isolation list, because it
   * depends on the SQL engine.
   */
  public void stateChanged(ChangeEvent e) {
    saveBtn.setEnabled(true);
    if (e != null && e.getSource() == openSQLButton) {
      updateIsoCBox();
    }
  }

  /**
   * Handles selection in both trees. Nodes are classified by position: the root, dsNode, drvNode,
   * their children (applications or the default DataSource, and drivers) and their grandchildren
   * (DataSource leaves and driver files).
   */
  public void valueChanged(TreeSelectionEvent tse) {
    if (tse.getSource() == resTree) {
      // An enabled save button means unsaved edits for the previously shown node. Yes saves them
      // against lastSelectedDSNode, No drops them, and Cancel puts the old selection back.
      if (saveBtn.isEnabled()) {
        int result = JOptionPane.showConfirmDialog(frame, SAVE_CHANGES, "Question", JOptionPane.YES_NO_CANCEL_OPTION);
        if (result == JOptionPane.YES_OPTION) {
          saveAction(lastSelectedDSNode);
        } else if (result == JOptionPane.CANCEL_OPTION) {
          final TreePath path = new TreePath(lastSelectedDSNode.getPath());

          // The listener is removed so that restoring the selection does not re-enter this method
          // and ask again. invokeLater delays the reselection until the current event has
          // finished, and the listener is re-added only after that.
          resTree.removeTreeSelectionListener(this);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              resTree.setSelectionPath(path);
              resTree.addTreeSelectionListener(PropsEditorLogical.this);
            }
          });
          return;
        }
      }
      disableButtons();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
      if (node == null) {
        return;
      }
      // Clearing the library tree's selection fires this method synchronously for libTree, which
      // disables the buttons and returns on the null node. This therefore has to happen before any
      // button below is enabled.
      libTree.setSelectionPath(null);
      if (node.equals(resTreeRoot)) {
        clearTabPane();
      } else if (node.equals(dsNode)) {
        lastSelectedDSNode = node;
        clearTabPane();
        newBtn.setEnabled(true);
      } else if (node.equals(drvNode)) {
        loadDriversTabPane();
        newBtn.setEnabled(true);
      } else if (node.getParent().equals(dsNode)) {
        // The default DataSource sits directly under dsNode. disableComponentsForDefaultDS runs
        // after refreshDSNode because refreshDSNode re-enables those components.
        if (node.equals(sysDSNode)) {
          lastSelectedDSNode = node;
          loadDSTabPane();
          refreshDSNode(node);
          disableComponentsForDefaultDS();
        } else {
          String appName = node.getUserObject().toString();
          // Containers named with a " Service" or " Library" suffix only allow export. newBtn,
          // start, stop and remove are offered only to stand-alone applications, and start or stop
          // is chosen from the application's current state on the server.
          boolean isServOrLibNode = appName.endsWith(" Service") || appName.endsWith(" Library");

          lastSelectedDSNode = node;
          clearTabPane();
          exportBtn.setEnabled(true);
          if (!isServOrLibNode) {
            newBtn.setEnabled(true);
          }
          try {
            if (!isServOrLibNode && dsManager.isStandAloneApplication(appName)) {
              if (dsManager.isApplicationStarted(appName)) {
                stopBtn.setEnabled(true);
              } else {
                startBtn.setEnabled(true);
              }
              removeBtn.setEnabled(true);
            }
          } catch (RemoteException rex) {
            ErrorDialog.showErrorDialog(frame, "Error occured during check status of application '" + appName + "'", rex);
          }
        }
      } else if (node.getParent().equals(drvNode)) {
        loadDriversTabPane();
        // The driver named "SYSTEM_DRIVER" is never offered for removal or undefining.
        if (!"SYSTEM_DRIVER".equals(node.getUserObject())) {
          removeBtn.setEnabled(true);
          undefDrvBtn.setEnabled(true);
        }
      } else if (node.getParent().getParent().equals(dsNode)) {
        lastSelectedDSNode = node;
        loadDSTabPane();
        refreshDSNode(node);
      } else if (node.getParent().getParent().equals(drvNode)) {
        loadDriversTabPane();
      }
    }
    if (tse.getSource() == libTree) {
      disableButtons();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) libTree.getLastSelectedPathComponent();
      if (node == null) {
        return;
      }
      // Same reasoning as for the other tree: save is already disabled, so the nested call for
      // resTree neither prompts nor enables anything. Only library nodes directly under the root
      // enable defining a driver; file nodes below them do not.
      resTree.setSelectionPath(null);
      if ((node != libTreeRoot) && node.getParent().equals(libTreeRoot)) {
        defDrvBtn.setEnabled(true);
      }
    }
  }

  /**
   * For each combo box, a selected index of -1 restores the last valid choice. Any other index is
   * remembered and the dependent panel is swapped in. Every item change then marks the panel
   * dirty.
   */
  public void itemStateChanged(ItemEvent ie) {
    Object src = ie.getSource();

    if (src == isolation) {
      if (isolation.getSelectedIndex() == -1) {
        isolation.setSelectedItem(isoCBoxLastSel);
      } else {
        isoCBoxLastSel = isolation.getSelectedItem();
      }
    }
    if (src == jdbcVerComboBox) {
      if (jdbcVerComboBox.getSelectedIndex() == -1) {
        jdbcVerComboBox.setSelectedItem(verCBoxLastSel);
      } else {
        verCBoxLastSel = jdbcVerComboBox.getSelectedItem();
        updateJDBCPanels();
      }
    }
    if (src == cpdsComboBox) {
      if (cpdsComboBox.getSelectedIndex() == -1) {
        cpdsComboBox.setSelectedItem(cpdsCBoxLastSel);
      } else {
        cpdsCBoxLastSel = cpdsComboBox.getSelectedItem();
        updateCPDSPanel();
      }
    }
    if (src == expCheckBox) {
      expAction();
    }
    stateChanged(null);
  }

  /**
   * Document and scrollbar changes in any watched field only mark the panel dirty.
   */
  public void changedUpdate(DocumentEvent de) {
    stateChanged(null);
  }

  public void insertUpdate(DocumentEvent de) {
    stateChanged(null);
  }

  public void removeUpdate(DocumentEvent de) {
    stateChanged(null);
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    stateChanged(null);
  }

  /**
   * Adds an alias to the DataSource on screen and returns the message for the caller. For the
   * default DataSource the alias is appended after a duplicate check and the descriptor is
   * re-created with a null application, which needs a restart. dsNode and application nodes have
   * no aliases of their own.
   */
  public String addAlias(String alias) throws RemoteException {
    final DefaultMutableTreeNode lastSeln = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    if (lastSeln.equals(dsNode)) {
      return null;
    }
    if (lastSeln.equals(sysDSNode)) {
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();

      if (checkIfAliasIsInArray(alias, sysDSDescr.getAliases())) {
        return ALIASES_MODIFICATION_CANCELLED;
      }
      sysDSDescr.setAliases(addAliasToArray(alias, sysDSDescr.getAliases()));
      dsManager.createDataSource(null, sysDSDescr);
      return RESTART_CLUSTER;
    } 
    if (lastSeln.getParent().equals(dsNode)) {
      return null; // no aliases for all services/apps
    } 
    String appName = appNameField.getText();
    // Works on a clone of the vector, so the cached datasources table changes only after the
    // server update succeeds and the user confirms. The descriptors inside the clone are shared,
    // so their old aliases are put back when the user declines or the redeploy fails.
    Vector dsVtr = (Vector) ((Vector) datasources.get(appName)).clone();
    String dsName = nameField.getText();

    Enumeration enumeration = dsVtr.elements();

    while (enumeration.hasMoreElements()) {
      JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();

      if (descr.getDataSourceName().equals(dsName)) {
        if (checkIfAliasIsInArray(alias, descr.getAliases())) {
          return ALIASES_MODIFICATION_CANCELLED;
        }
        // The old array is kept so the shared descriptor can be reverted.
        String[] oldAliases = descr.getAliases();
        descr.setAliases(addAliasToArray(alias, descr.getAliases()));
        // Service and library containers are updated at once with false as the last argument, and
        // the caller is told to restart. Applications go through the redeploy warning and are
        // updated with true.
        if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
          dsManager.updateDataSourceApplication(appName, dsVtr, false);
          return RESTART_CLUSTER;
        } 
        int result = JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" 
                                                   + appName + "'.\nWould you like to continue?",
                                                   "Question", JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
          try {
            dsManager.updateDataSourceApplication(appName, dsVtr, true);
          } catch (RemoteException rex) {
            descr.setAliases(oldAliases);
            throw rex;
          }
          datasources.put(appName, dsVtr);
          lastSeln.setUserObject(descr);
          break;
        } 
        descr.setAliases(oldAliases);
        return ALIASES_MODIFICATION_CANCELLED;
      } 
    }
    // An empty string is returned both after a successful application update and when no
    // descriptor in the application has the name shown in nameField.
    return "";
  }

  /**
   * Adds an alias to a named DataSource, possibly not the one on screen. An empty appNameOfDS
   * means the default DataSource, matching what getAppNameForDS returns for it. A descriptor that
   * already holds the alias is skipped and the search goes on. When removeMessage equals
   * RESTART_CLUSTER, an application DataSource is also updated with false and RESTART_CLUSTER is
   * returned.
   */
  public String addAliasToDS(String alias, String dsName, String appNameOfDS, String removeMessage) throws RemoteException {
    if (!"".equals(appNameOfDS)) {
      Vector dsVtr = (Vector) ((Vector) datasources.get(appNameOfDS)).clone();
      Enumeration enumeration = dsVtr.elements();

      while (enumeration.hasMoreElements()) {
        JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();

        if (descr.getDataSourceName().equals(dsName)) {
          if (checkIfAliasIsInArray(alias, descr.getAliases())) {
            continue;
          }
          descr.setAliases(addAliasToArray(alias, descr.getAliases()));
          if (!appNameOfDS.endsWith(" Service") && !appNameOfDS.endsWith(" Library")
           && !RESTART_CLUSTER.equals(removeMessage)) {
            dsManager.updateDataSourceApplication(appNameOfDS, dsVtr, true);
            datasources.put(appNameOfDS, dsVtr);
            break;
          } 
          dsManager.updateDataSourceApplication(appNameOfDS, dsVtr, false);
          return RESTART_CLUSTER;
        } 
      }
    } else {
      // Default DataSource: an alias it already holds yields "". Otherwise the alias is appended
      // and the descriptor is re-created, which needs a restart.
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();

      if (checkIfAliasIsInArray(alias, sysDSDescr.getAliases())) {
        return "";
      } 
      sysDSDescr.setAliases(addAliasToArray(alias, sysDSDescr.getAliases()));
      dsManager.createDataSource(null, sysDSDescr);
      return RESTART_CLUSTER;
    } 
    return "";
  }

  /**
   * Adds an alias that a deployer keeps for a DataSource in its own alias table. The deployer
   * "Shop Application" becomes the key "Shop", while "Mail Service" stays as it is. Services and
   * libraries get RESTART_CLUSTER and applications get "". An alias already listed returns ""
   * without a server call.
   */
  public String addAliasToAppLibOrServ(String alias, String newDS, String deployer) throws RemoteException {
    String aliasesAppName;
    if (deployer.endsWith(" Application")) {
      aliasesAppName = deployer.substring(0, deployer.indexOf(" Application"));
    } else {
      aliasesAppName = deployer;
    }
    Hashtable extAliases = (Hashtable) aliases.get(aliasesAppName);

    // The first alias for a deployer creates a new per-DataSource table, which is also put into
    // the aliases field here.
    if (extAliases == null) {
      extAliases = new Hashtable();
      extAliases.put(newDS, new String[]{alias});
      aliases.put(aliasesAppName, extAliases);
    } else {
      // A DataSource with no entry yet gets a one-element array. Otherwise the alias is appended
      // to a new array and put back under the same key.
      String[] theseAliases = (String[]) extAliases.get(newDS);
      String[] newAliases;

      if (theseAliases == null) {
        newAliases = new String[]{alias};
      } else {
        if (checkIfAliasIsInArray(alias, theseAliases)) {
          return "";
        } 
        newAliases = addAliasToArray(alias, theseAliases);
      }
      extAliases.put(newDS, newAliases);
    }
    dsManager.updateAliasesApplication(aliasesAppName, extAliases);
    if (!deployer.endsWith(" Application")) {
      return RESTART_CLUSTER;
    } 
    return "";
  }

  /**
   * Returns "" for the name of the default DataSource, null when no application holds the name,
   * and otherwise the first application found in Hashtable order that has a descriptor with this
   * name. sysDSNode is null after clearAll or when the server reports no default DataSource.
   */
  public String getAppNameForDS(String dsName) {
    if (sysDSNode != null) {
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();

      if (dsName.equals(sysDSDescr.getDataSourceName())) {
        return "";
      }
    } 
    for (Enumeration htEnum = datasources.keys(); htEnum.hasMoreElements();) {
      String appName = (String) htEnum.nextElement();

      for (Enumeration vecEnum = ((Vector) datasources.get(appName)).elements(); vecEnum.hasMoreElements();) {
        JDBCDescriptor curDescr = (JDBCDescriptor) vecEnum.nextElement();

        if (dsName.equals(curDescr.getDataSourceName())) {
          return appName;
        }
      }
    }
    return null;
  }

  /**
   * The deployer string names where the alias lives. The suffix " DataSource" means the
   * descriptor's own array, while " Application", " Service" and " Library" mean that deployer's
   * alias table, handled by removeAliasFromDeployer. redirect true skips the redeploy question for
   * application DataSources. The warning for the default DataSource is shown either way.
   */
  public String removeAlias(String alias, String deployer, boolean redirect) throws RemoteException {
    final DefaultMutableTreeNode lastSeln = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    if (lastSeln.equals(dsNode)) {
      return null;
    } else if (lastSeln.equals(sysDSNode)) {
      if (deployer.endsWith(" DataSource")) {
        int result = JOptionPane.showConfirmDialog(frame, "WARNING: You are about to remove/redirect the internal alias '" + alias
         + "' of the Default DataSource.\n" + "If this is a default alias, the server will not be able to continue its work "
         + "and it will not boot properly when you restart it.\n" + "Would you like to continue?", "Warning",
         JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
          // The alias is dropped from the default descriptor, which is re-created with a null
          // application name, so the change needs a restart.
          JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
          String[] intAliases = sysDSDescr.getAliases();
          String[] newAliases = removeAliasFromArray(alias, intAliases);

          sysDSDescr.setAliases(newAliases);
          dsManager.createDataSource(null, sysDSDescr);
          return RESTART_CLUSTER;
        } 
        return ALIASES_MODIFICATION_CANCELLED;
      } else if (deployer.endsWith(" Application") || deployer.endsWith(" Service") 
       || deployer.endsWith(" Library")) {
        return removeAliasFromDeployer(alias, deployer, redirect);
      }
    } else if (lastSeln.getParent().equals(dsNode)) {
      return null; // no aliases for all services/apps
    }else {
      // A DataSource leaf: appNameField and nameField identify its cached descriptor.
      String appName = appNameField.getText();
      if (deployer.endsWith(" DataSource")) {
        Vector dsVtr = (Vector) ((Vector) datasources.get(appName)).clone();
        String dsName = nameField.getText();

        Enumeration enumeration = dsVtr.elements();

        while (enumeration.hasMoreElements()) {
          JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();

          if (descr.getDataSourceName().equals(dsName)) {
            String[] intAliases = descr.getAliases();
            String[] newAliases = removeAliasFromArray(alias, intAliases);

            descr.setAliases(newAliases);
            if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
              dsManager.updateDataSourceApplication(appName, dsVtr, false);
              return RESTART_CLUSTER;
            } 
            // With redirect true the || short-circuits, so no dialog is shown and the application
            // is updated directly.
            if (redirect
             || JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" + appName
             + "'.\nWould you like to continue?", "Question", JOptionPane.YES_NO_OPTION)
             == JOptionPane.YES_OPTION) {
              dsManager.updateDataSourceApplication(appName, dsVtr, true);
              datasources.put(appName, dsVtr);
              lastSeln.setUserObject(descr);
            } else {
              return ALIASES_MODIFICATION_CANCELLED;
            }
            break;
          }
        }
      } else if (deployer.endsWith(" Application") || deployer.endsWith(" Service") || deployer.endsWith(" Library")) {
        return removeAliasFromDeployer(alias, deployer, redirect);
      }
    }
    return "";
  }

  /**
   * The DataSource name comes from the settings field, not from the tree node.
   */
  public String getCurrentDSName() {
    return nameField.getText();
  }

  /**
   * Removes an alias from a deployer's alias table for the DataSource named in nameField. Only
   * applications, and only when not redirecting, are asked about redeploying; services and
   * libraries never are. The whole table is sent back with updateAliasesApplication, and services
   * and libraries then need a restart.
   */
  private String removeAliasFromDeployer(String alias, String deployer, boolean redirect) throws RemoteException {
    String aliasesAppName;
    int result = JOptionPane.YES_OPTION;

    if (deployer.endsWith(" Application")) {
      aliasesAppName = deployer.substring(0, deployer.indexOf(" Application"));
      if (!redirect) {
        result = JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" + aliasesAppName
         + "'.\nWould you like to continue?", "Question", JOptionPane.YES_NO_OPTION);
      }
    } else {
      aliasesAppName = deployer;
    }

    if (result == JOptionPane.YES_OPTION) {
      Hashtable extAliases = (Hashtable) aliases.get(aliasesAppName);

      for (Enumeration enumeration = extAliases.keys(); enumeration.hasMoreElements();) {
        String dsName = (String) enumeration.nextElement();

        if (dsName.equals(nameField.getText())) {
          String[] theseAliases = (String[]) extAliases.get(dsName);
          String[] newAliases = removeAliasFromArray(alias, theseAliases);

          // An entry left with no aliases is removed, so the table never keeps an empty array. The
          // loop stops right after the change.
          if (newAliases.length > 0) {
            extAliases.put(dsName, newAliases);
          } else {
            extAliases.remove(dsName);
          }
          break;
        }
      }
      dsManager.updateAliasesApplication(aliasesAppName, extAliases);
      if (!deployer.endsWith(" Application")) {
        return RESTART_CLUSTER; // Services and Libraries
      } 
      return "";
    }
    return ALIASES_MODIFICATION_CANCELLED;
  }

  /**
   * The result is sized for exactly one removal, so alias has to occur once in array. For example,
   * ["a","b","c"] without "b" gives ["a","c"].
   */
  private String[] removeAliasFromArray(String alias, String[] array) {
    String[] newArray = new String[array.length - 1];
    int newCounter = 0;

    for (int i = 0; i < array.length; i++) {
      if (!array[i].equals(alias)) {
        newArray[newCounter++] = array[i];
      }
    }
    return newArray;
  }

  /**
   * Copies the array and appends one element: ["a"] plus "b" gives ["a","b"]. Every caller checks
   * for a duplicate first.
   */
  private String[] addAliasToArray(String alias, String[] array) {
    String[] newArray = new String[array.length + 1];

    System.arraycopy(array, 0, newArray, 0, array.length);
    newArray[array.length] = alias;
    return newArray;
  }

  /**
   * Linear search by equals.
   */
  private boolean checkIfAliasIsInArray(String alias, String[] aliasesArray) {
    for (int i = 0; i < aliasesArray.length; i++) {
      if (aliasesArray[i].equals(alias)) {
        return true;
      }
    }
    return false;
  }

  /**
   * On the driver category, one name is asked for and passed to addDriver. Anywhere else the panel
   * is reset for a blank DataSource and the previous monitor is stopped. Under an application node
   * the application name is fixed to that node, and listeners are off while it is set so the panel
   * is not marked dirty.
   */
  private void newAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    if (node.equals(drvNode)) {
      TextFieldsDialog tfd = new TextFieldsDialog(frame, "Add driver", ADD_DRIVER_LABELS);

      tfd.setLocationRelativeTo(frame);
      if (tfd.showDialog()) {
        addDriver(tfd.getResults()[0]);
      }
    } else {
      loadDSTabPane();
      enableComponentsForDefaultDS();
      copyBtn.setEnabled(true);
      pasteBtn.setEnabled(clipbrdDescr != null ? true : false);
      exportBtn.setEnabled(true);
      updateDriversPanel(null);
      updateSettingsPanel(null, false);
      if (node.getParent().equals(dsNode)) {
        disableListeners();
        appNameField.setText(node.toString());
        appNameField.setEditable(false);
        enableListeners();
      } 
      updateMonitoringPanel(null);
    }
  }

  /**
   * Saves the fields as a new descriptor. Save is disabled first, and only the Cancel answer below
   * turns it back on. A null node means the current selection. The selection prompts pass
   * lastSelectedDSNode instead, because the selection has already moved.
   */
  private void saveAction(DefaultMutableTreeNode node) {
    saveBtn.setEnabled(false);
    if (node == null) {
      node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    }
    String dsName = nameField.getText();
    JDBCDescriptor newDescr = getJDBCDescriptorFromGui();

    // On dsNode a new application is deployed under the typed name. A null result means deployment
    // failed. Any cached Vector for that name is replaced by a one-element Vector, the old
    // application node is rebuilt at its sorted position, and the new leaf is selected through
    // dsNodes.
    if (node.equals(dsNode)) {
      try {
        String appName = dsManager.createDataSource(appNameField.getText(), newDescr);

        if (appName == null) {
          JOptionPane.showMessageDialog(frame, "Application '"
           + appNameField.getText() + "' is not deployed successfully!", "Error", JOptionPane.ERROR_MESSAGE);
          return;
        } 
        Vector dsVtr = new Vector();

        dsVtr.add(newDescr);
        datasources.put(appName, dsVtr);
        removeAppNode(appName);
        updateDSTree(appName, false);
        resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)).
         pathByAddingChild(dsNodes.get(nameField.getText())));
      } catch (RemoteException re) {
        if (newDescr.getDriverName() == null) {
          JOptionPane.showMessageDialog(frame, "Data Source '" + dsName + "' can't be created. Reason: no specified driver.", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
          ErrorDialog.showErrorDialog(frame, "Data Source '" + dsName + "' can't be created", re);
        }
      } catch(IOException ioe) {
         ErrorDialog.showErrorDialog(frame, "Error generating '" + dsName + ".xml' file", ioe);
      }
    } else {
      String appName = appNameField.getText();
      Vector dsVtr = (Vector) datasources.get(appName);

      try {
        if (node.getParent().equals(dsNode)) {
          // The default DataSource shows masked connection fields, so the stored connection data
          // is copied back: either the DBConnectInfo string or the driver class, URL, user and
          // password.
          if (node.equals(sysDSNode)) {
            JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
            String dbConnectInfo = sysDSDescr.getDBConnectInfo();

            if (dbConnectInfo == null) {
              newDescr.setDriverClassName(sysDSDescr.getDriverClassName());
              newDescr.setURL(sysDSDescr.getURL());
              newDescr.setUsername(sysDSDescr.getUsername());
              newDescr.setPassword(sysDSDescr.getPassword());
            } else {
              newDescr.setDBConnectInfo(dbConnectInfo);
            }
            newDescr.setDefaultDS(true);
            dsManager.createDataSource(null, newDescr);
            JOptionPane.showMessageDialog(frame, RESTART_CLUSTER, "Info", JOptionPane.INFORMATION_MESSAGE);
          } else {
            String nodeName = (String) node.getUserObject();
            if (nodeName.endsWith(" Service")) {
              JOptionPane.showMessageDialog(frame, "Adding DataSource to a service feature is not implemented yet", 
                "Info", JOptionPane.INFORMATION_MESSAGE);
            } else if (nodeName.endsWith(" Library")) {
              JOptionPane.showMessageDialog(frame, "Adding DataSource to a library feature is not implemented yet",
               "Info", JOptionPane.INFORMATION_MESSAGE);
            } else {
              // The new descriptor is already in dsVtr when its index is computed. getIndex counts
              // only names strictly smaller, so the new name does not count itself. With "a", "c"
              // and the new "b", the index is 1.
              dsVtr.add(newDescr);

              Enumeration enumeration = dsVtr.elements();
              DefaultMutableTreeNode child = new DefaultMutableTreeNode(newDescr, false);

              resTreeModel.insertNodeInto(child, node, getIndex(enumeration, newDescr.getDataSourceName()));
              resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(node).pathByAddingChild(child));
              dsManager.updateDataSourceApplication(appName, dsVtr, true);
            }
          }
        } else if (node.getParent().getParent().equals(dsNode)) {
          String parentName = (String) ((DefaultMutableTreeNode) node.getParent()).getUserObject();

          // DataSources of services and libraries are replaced in place without confirmation. The
          // restart note is shown even when no descriptor matched.
          if (parentName.endsWith(" Service") || parentName.endsWith(" Library")) {
            for (Enumeration enumeration = dsVtr.elements(); enumeration.hasMoreElements();) {
              JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();

              if (descr.getDataSourceName().equals(dsName)) {
                int indexOfDS = dsVtr.indexOf(descr);

                dsVtr.remove(indexOfDS);
                dsVtr.add(indexOfDS, newDescr);
                node.setUserObject(newDescr);
                dsManager.updateDataSourceApplication(appName, dsVtr, false);
                break;
              }
            }
            JOptionPane.showMessageDialog(frame, RESTART_CLUSTER, "Info", JOptionPane.INFORMATION_MESSAGE);
          } else { // application container
            Enumeration enumeration = dsVtr.elements();

            while (enumeration.hasMoreElements()) {
              JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();

              if (descr.getDataSourceName().equals(dsName)) {
                int result = JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" + appName
                 + "'.\nWould you like to continue?", "Question", JOptionPane.YES_NO_CANCEL_OPTION);

                // Yes replaces the descriptor at the same position and redeploys. No reloads the
                // stored descriptor into the panel, dropping the edits. Cancel re-enables save so
                // the edits stay pending.
                if (result == JOptionPane.YES_OPTION) {
                  int indexOfDS = dsVtr.indexOf(descr);

                  dsVtr.remove(indexOfDS);
                  dsVtr.add(indexOfDS, newDescr);
                  node.setUserObject(newDescr);
                  dsManager.updateDataSourceApplication(appName, dsVtr, true);
                  break;
                } else if (result == JOptionPane.NO_OPTION) {
                  refreshDSNode(node);
                  break;
                } else {
                  saveBtn.setEnabled(true);
                  break;
                }
              }
            }
          }
        }
      } catch (RemoteException rex) {
        String errorMsg = "Error occured while updating ";

        // appName is empty for the system DataSource. The error text then names the
        // default DataSource.
        if (appName == null || appName.length() == 0) {
          errorMsg += "the default DataSource";
        } else if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
          errorMsg += "'" + appName + "'";
        } else {
          // The " Application" suffix is added so the message names applications the way deployer
          // strings do elsewhere.
          appName = appName.concat(" Application");
          errorMsg += "'" + appName + "'";
        }
        ErrorDialog.showErrorDialog(frame, errorMsg, rex);
      }
    }
  }

  /**
   * Starts the application named by the selected node. The buttons are switched only after the
   * server call succeeds, and repaint lets the tree's renderer draw the node again.
   */
  private void startAppAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    String appName = node.getUserObject().toString();

    try {
      dsManager.startApplication(appName);
      startBtn.setEnabled(false);
      stopBtn.setEnabled(true);
      resTree.repaint();
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while starting application '" + appName + "'", rex);
    }
  }

  /**
   * Mirror of startAppAction for stopping.
   */
  private void stopAppAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    String appName = node.getUserObject().toString();

    try {
      dsManager.stopApplication(appName);
      startBtn.setEnabled(true);
      stopBtn.setEnabled(false);
      resTree.repaint();
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while stopping application '" + appName + "'", rex);
    }
  }

  /**
   * Copies the current field values, including unsaved edits, into a new descriptor. It is not the
   * cached object, so later edits to the panel do not change it.
   */
  private void copyAction() {
    clipbrdDescr = getJDBCDescriptorFromGui();
    pasteBtn.setEnabled(true);
  }

  /**
   * Paste fills names only where the target allows it, as updateSettingsPanel decides with
   * fromPaste true. It marks the panel dirty so the pasted values must still be saved.
   */
  private void pasteAction() {
    updateSettingsPanel(clipbrdDescr, true);
    updateDriversPanel(clipbrdDescr);
    saveBtn.setEnabled(true);
  }

  /**
   * Removes what is selected: a driver (undeployed through removeDriver with true), a whole
   * application, or one DataSource leaf. A leaf's descriptor is removed from the cached Vector in
   * place before the server update. The leaf and its dsNodes entry are then dropped and the
   * application node is selected.
   */
  private void removeAction() {
    final DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    if (node.getParent().equals(drvNode)) {
      String selectedDrv = node.getUserObject().toString();
      int option = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the driver:\n" + selectedDrv, "Confirmation", JOptionPane.YES_NO_OPTION);

      if (option == JOptionPane.YES_OPTION) {
        removeDriver(node, true);
      }
    } else if (node.getParent().equals(dsNode)) {
      String appName = node.getUserObject().toString();
      int option = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the application:\n" + appName, "Confirmation", JOptionPane.YES_NO_OPTION);

      if (option != JOptionPane.YES_OPTION) {
        return;
      }
      try {
        dsManager.removeApplication(appName);
        removeAppNode(appName);
      } catch (RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Application '" + appName + "' can't be removed", rex);
      }
    } else if (node.getParent().getParent().equals(dsNode)) {
      int option = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the DataSource:\n"
       + nameField.getText(), "Confirmation", JOptionPane.YES_NO_OPTION);

      if (option != JOptionPane.YES_OPTION) {
        return;
      }
      String appName = appNameField.getText();
      Vector dsVtr = (Vector) datasources.get(appName);

      try {
        JDBCDescriptor descr = (JDBCDescriptor) node.getUserObject();

        dsVtr.remove(descr);
        dsManager.updateDataSourceApplication(appName, dsVtr, true);
        datasources.put(appName, dsVtr);
        dsNodes.remove(descr.getDataSourceName());
        resTreeModel.removeNodeFromParent(node);
        resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)));
      } catch (RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Error occured while updating application '" + appName + "'", rex);
      }
    }
  }

  /**
   * Turns the selected library, or the library of a selected file, into a driver when no driver
   * has that name. Its file list moves from libraries to drivers, and the combo entry goes to the
   * same index as the new tree node. The library node is removed and the driver node is selected.
   */
  private void defDrvAction() {
    String selectedLib = getLibraryName();

    if (drivers.get(selectedLib) == null) {
      try {
        dsManager.defineJdbcDriver(selectedLib);
        drivers.put(selectedLib, libraries.remove(selectedLib));
        driverComboBox.insertItemAt(selectedLib, updateDrvTree(selectedLib, false));
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) libTree.getLastSelectedPathComponent();

        libTreeModel.removeNodeFromParent(node);
        resTree.setSelectionPath(drvNodePath.pathByAddingChild(drvNodes.get(selectedLib)));
      } catch (RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Cannot define '" + selectedLib + "' driver", rex);
      }
    }
  }

  /**
   * Undefining keeps the files: removeDriver with false moves the driver back into the library
   * tree.
   */
  private void undefDrvAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    removeDriver(node, false);
  }

  /**
   * Imports each chosen file, either as a DataSource XML deployed to the server or as database
   * init statements. For DataSources the application name comes back from the server, and null
   * ends the whole loop, skipping any remaining files. The file is then parsed locally to refresh
   * the cache and tree. Drivers it names that are not cached yet are fetched from the server's
   * driver table.
   */
  private void importFromXMLAction(boolean isDataSource) {

    jfc.setMultiSelectionEnabled(true);
    jfc.setDialogTitle("Import from XML...");

    int state = jfc.showOpenDialog(this);

    if (state == JFileChooser.APPROVE_OPTION) {
      File[] files = jfc.getSelectedFiles();

      for (int i = 0; i < files.length; i++) {
        try {
          if (isDataSource) {
            String appName = dsManager.deploy(new SerializableFile(files[i]));
            if (appName == null) {
              JOptionPane.showMessageDialog(frame, "'" + files[i]
               + "' is not deployed successfully!", "Error", JOptionPane.ERROR_MESSAGE);
              return;
            } 
            Vector descrVtr = XMLUtils.processXML(files[i]);

            datasources.put(appName, descrVtr);
            removeAppNode(appName);
            updateDSTree(appName, false);
            resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)));
            for (Enumeration enumeration = descrVtr.elements(); enumeration.hasMoreElements();) {
              JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
              String drvName = descr.getDriverName();

              if (drivers.get(drvName) == null) {
                drivers.put(drvName, dsManager.getDrivers().get(drvName));
                driverComboBox.insertItemAt(drvName, updateDrvTree(drvName, false));
              }
            }
          } else {
            // After running the file, all init statements are reloaded and those for the
            // DataSource on screen are shown.
            String result = dsManager.dbInit(new SerializableFile(files[i]));

            dbInitStatements = dsManager.getInitStatements();
            statementsPanel.initList((StatementEntry[]) dbInitStatements.get(nameField.getText()));
            JOptionPane.showMessageDialog(frame, result, "DB Initialization", JOptionPane.PLAIN_MESSAGE);
          }
        } catch (IllegalArgumentException iaex) {
          ErrorDialog.showErrorDialog(frame, "IllegalArgumentException occured during deployment of file '" + files[i].getName() + "'", iaex);
        } catch (RemoteException rex) {
          ErrorDialog.showErrorDialog(frame, "RemoteException occured during deployment of file '" + files[i].getName() + "'", rex);
        } catch (IOException ioex) {
          ErrorDialog.showErrorDialog(frame, "IOException occured during deployment of file '" + files[i].getName() + "'", ioex);
        }
      }
    }
  }

  /**
   * Exports to one file. An application node (not the default DataSource) writes all of its cached
   * DataSources. Any other node writes a descriptor built from the fields, so unsaved edits are
   * included. The statements variant writes the panel's list under the current DataSource name.
   */
  private void exportToXMLAction(boolean isDataSource) {

    jfc.setMultiSelectionEnabled(false);

    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

    if (isDataSource) {
      if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) {
        jfc.setDialogTitle("Export all DataSources from selected application to XML...");
      } else {
        jfc.setDialogTitle("Export selected DataSource to XML...");
      }
    } else {
      jfc.setDialogTitle("Export init statements for the selected DataSource to XML...");
    }

    int state = jfc.showSaveDialog(this);

    if (state == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();

      if (file.getName().indexOf('.') == -1) {
        file = new File(file.getAbsolutePath() + ".xml");
      }
      String fileName;
      // Existing files are overwritten only after confirmation. Names without a dot get ".xml"
      // appended: "ds" becomes "ds.xml", while "ds.txt" stays as it is.
      if (file.exists()) {
        int option = JOptionPane.showConfirmDialog(frame, "File already exists. Overwrite?", "Confirm", JOptionPane.YES_NO_OPTION);

        if (option == JOptionPane.YES_OPTION) {
          fileName = file.getAbsolutePath();
        } else {
          return;
        }
      } else {
        fileName = file.getAbsolutePath();
      }
      try {
        if (isDataSource) {
          if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) {
            String appName = node.getUserObject().toString();

            XMLUtils.generateAllXMLForExport(appName, (Vector) datasources.get(appName), fileName);
          } else {
            XMLUtils.generateXMLForExport(appNameField.getText(), getJDBCDescriptorFromGui(), fileName);
          }
        } else {
          XMLUtils.generateStmtXML(nameField.getText(), statementsPanel.getListDataArray(), fileName);
        }
      } catch (IOException ioex) {
         ErrorDialog.showErrorDialog(frame, "Error occured while writing XML", ioex);
      }
    }
  }

  /**
   * The lifetime and cleanup fields are editable only while the expiration check box is ticked.
   */
  private void expAction() {
    if (expCheckBox.isSelected()) {
      connLifeField.setEnabled(true);
      runThreadField.setEnabled(true);
    } else {
      connLifeField.setEnabled(false);
      runThreadField.setEnabled(false);
    }
  }

  /**
   * A non-empty list is stored on the server and in the cache. An empty or null list removes the
   * entry in both places.
   */
  private void modifyStmtAction() {
    String dsName = nameField.getText();
    StatementEntry[] statements = statementsPanel.getListDataArray();

    try {
      if (statements != null && statements.length > 0) {
        dsManager.addInitStatements(dsName, statements);
        dbInitStatements.put(dsName, statements);
      } else {
        dsManager.removeInitStatements(dsName);
        dbInitStatements.remove(dsName);
      }
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while modifying init statements", rex);
    }
  }

  /**
   * The list on screen is stored first, so the server executes exactly what is shown. The server's
   * result text is then displayed.
   */
  private void executeStmtAction() {
    String dsName = nameField.getText();

    try {
      StatementEntry[] statements = statementsPanel.getListDataArray();

      dsManager.addInitStatements(dsName, statements);
      dbInitStatements.put(dsName, statements);

      String message = dsManager.executeInitStatements(dsName);
      MessageDialog.showDialog(frame, "Execute", message);
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while executing init statements", rex);
    }
  }

  /**
   * Rebuilds everything from the server after offering to save. Nodes built with treeInit true are
   * inserted at index 0, so they end up in the reverse of the order sortKeys returns. The default
   * DataSource, inserted first, ends up after all applications. A RemoteException leaves whatever
   * was loaded so far, and the buttons are disabled in every case.
   */
  private void refreshAction() {
    saveChanges();
    try {
      clearAll();
      JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptor();

      if (sysDSDescr != null) {
        sysDSNode = new DefaultMutableTreeNode(sysDSDescr, false);
        resTreeModel.insertNodeInto(sysDSNode, dsNode, 0);
        resTree.expandRow(0);
      }
      datasources = dsManager.getDataSources();
      aliases = dsManager.getAliases();
      appNodes = new Hashtable();
      dsNodes = new Hashtable();

      ArrayObject keys = sortKeys(datasources);

      for (int i = 0; i < keys.size(); i++) {
        updateDSTree((String) keys.get(i), true);
      }
      dbInitStatements = dsManager.getInitStatements();

      drivers = dsManager.getDrivers();
      libraries = dsManager.getServerLibraries();
      drvNodes = new Hashtable();

      keys = sortKeys(drivers);

      String curDrvName = null;

      for (int i = 0; i < keys.size(); i++) {
        curDrvName = (String) keys.get(i);
        driverComboBox.insertItemAt(curDrvName, updateDrvTree(curDrvName, true));
        // A library that is also a driver is shown only under the driver node.
        libraries.remove(curDrvName);
      }

      libNodes = new Hashtable();

      keys = sortKeys(libraries);

      for (int i = 0; i < keys.size(); i++) {
        updateLibTree((String) keys.get(i), true);
      }
    } catch (RemoteException rex) {
      rex.printStackTrace();
      ErrorDialog.showErrorDialog(frame, "Error occured during refresh from server", rex);
    }
    disableButtons();
  }

  /**
   * Fills all panels from the node's descriptor and starts monitoring it. The application's Vector
   * is looked up only after updateSettingsPanel has set appNameField. Remove is enabled only when
   * that application holds more than one DataSource, so the last one cannot be removed here.
   */
  private void refreshDSNode(DefaultMutableTreeNode node) {
    JDBCDescriptor descr = (JDBCDescriptor) node.getUserObject();

    updateDriversPanel(descr);
    updateSettingsPanel(descr, false);
    updateMonitoringPanel(descr);
    exportBtn.setEnabled(true);
    Vector dsVtr = (Vector) datasources.get(appNameField.getText());
    if (dsVtr != null && dsVtr.size() > 1) {
      this.removeBtn.setEnabled(true);
    }
    copyBtn.setEnabled(true);
    pasteBtn.setEnabled(clipbrdDescr != null ? true : false);
    enableComponentsForDefaultDS();
  }

  /**
   * Masks the connection fields with asterisks and locks them for the default DataSource.
   * Listeners are off so masking does not mark the panel dirty. saveAction never reads these
   * masked values for that node.
   */
  private void disableComponentsForDefaultDS() {
    disableListeners();
    driverComboBox.setEnabled(false);
    jdbcVerComboBox.setEnabled(false);
    driverField.setText("**********");
    driverField.setEnabled(false);
    urlField.setText("**********");
    urlField.setEnabled(false);
    userField.setText("**********");
    userField.setEnabled(false);
    passField.setText("**********");
    passField.setEnabled(false);
    descrField.setEnabled(false);
    propertyEditor.setEnabled(false);
    openSQLButton.setEnabled(false);
    nativeSQLButton.setEnabled(false);
    vendorSQLButton.setEnabled(false);
    enableListeners();
  }

  /**
   * Unlocks the same components; their text is left for updateSettingsPanel to fill.
   */
  private void enableComponentsForDefaultDS() {
    disableListeners();
    driverComboBox.setEnabled(true);
    jdbcVerComboBox.setEnabled(true);
    driverField.setEnabled(true);
    urlField.setEnabled(true);
    userField.setEnabled(true);
    passField.setEnabled(true);
    descrField.setEnabled(true);
    propertyEditor.setEnabled(true);
    openSQLButton.setEnabled(true);
    nativeSQLButton.setEnabled(true);
    vendorSQLButton.setEnabled(true);
    enableListeners();
  }

  /**
   * Disables every toolbar button except import and refresh, which stay usable in any state.
   */
  private void disableButtons() {
    exportBtn.setEnabled(false);
    newBtn.setEnabled(false);
    removeBtn.setEnabled(false);
    saveBtn.setEnabled(false);
    startBtn.setEnabled(false);
    stopBtn.setEnabled(false);
    copyBtn.setEnabled(false);
    pasteBtn.setEnabled(false);
    defDrvBtn.setEnabled(false);
    undefDrvBtn.setEnabled(false);
  }

  /**
   * The item listener is detached so a programmatic selection neither marks the panel dirty nor
   * runs itemStateChanged. A null descriptor clears the selection, and a descriptor without a
   * driver name leaves it unchanged.
   */
  private void updateDriversPanel(JDBCDescriptor descr) {
    driverComboBox.removeItemListener(this);
    if (descr != null) {
      String driver = descr.getDriverName();

      if (driver != null) {
        driverComboBox.setSelectedItem(driver);
      }
    } else {
      driverComboBox.setSelectedIndex(-1);
    }
    driverComboBox.addItemListener(this);
  }

  /**
   * Builds a driver node with one leaf per file, showing only the text after the last separator:
   * "/opt/x/db.jar" becomes "db.jar". drivers must already contain the name. Outside
   * initialisation the index is the count of strictly smaller driver names. It is returned so the
   * combo box entry lands at the matching position.
   */
  private int updateDrvTree(String driverName, boolean treeInit) {
    DefaultMutableTreeNode driverNode = new DefaultMutableTreeNode(driverName, true);
    String[] files = (String[]) drivers.get(driverName);

    for (int i = 0; i < files.length; i++) {
      if (files[i].indexOf(File.separatorChar) != -1) {
        driverNode.add(new DefaultMutableTreeNode(files[i].substring(files[i].lastIndexOf(File.separatorChar) + 1), false));
      } else {
        driverNode.add(new DefaultMutableTreeNode(files[i], false));
      }
    }

    int index = 0;

    if (!treeInit) {
      Enumeration enumeration = drivers.keys();

      index = getIndex(enumeration, driverName);
    }
    resTreeModel.insertNodeInto(driverNode, drvNode, index);
    drvNodes.put(driverName, driverNode);
    resTree.expandRow(0);
    return index;
  }

  /**
   * Same as updateDrvTree for the library tree. libraries must already contain the name.
   */
  private void updateLibTree(String libraryName, boolean treeInit) {
    DefaultMutableTreeNode libraryNode = new DefaultMutableTreeNode(libraryName, true);
    String[] files = (String[]) libraries.get(libraryName);

    for (int i = 0; i < files.length; i++) {
      if (files[i].indexOf(File.separatorChar) != -1) {
        libraryNode.add(new DefaultMutableTreeNode(files[i].substring(files[i].lastIndexOf(File.separatorChar) + 1), false));
      } else {
        libraryNode.add(new DefaultMutableTreeNode(files[i], false));
      }
    }

    int index = 0;

    if (!treeInit) {
      Enumeration enumeration = libraries.keys();
      index = getIndex(enumeration, libraryName);
    }

    libTreeModel.insertNodeInto(libraryNode, libTreeRoot, index);
    libNodes.put(libraryName, libraryNode);
    libTree.expandRow(0);
  }

  /**
   * Builds an application node with one leaf per cached descriptor and registers each leaf in
   * dsNodes. The index is computed like the driver index and returned.
   */
  private int updateDSTree(String appName, boolean treeInit) {

    DefaultMutableTreeNode appDSNode = new DefaultMutableTreeNode(appName, true);
    Vector allDescr = (Vector) datasources.get(appName);

    for (Enumeration enumeration = allDescr.elements(); enumeration.hasMoreElements();) {
      JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(descr, false);

      appDSNode.add(child);
      dsNodes.put(descr.getDataSourceName(), child);
    }

    int index = 0;

    if (!treeInit) {
      Enumeration appKeys = datasources.keys();
      index = getIndex(appKeys, appName);
    }
    resTreeModel.insertNodeInto(appDSNode, dsNode, index);
    appNodes.put(appName, appDSNode);
    resTree.expandRow(0);
    return index;
  }

  /**
   * Fills the settings panel from the given descriptor, or resets it when the descriptor is null.
   */
  private void updateSettingsPanel(JDBCDescriptor descr, boolean fromPaste) {

    // Listeners stay off for the whole fill so loading values does not mark the panel dirty.
    disableListeners();
    if (descr == null) {
      appNameField.setText("");
      appNameField.setEditable(true);
      nameField.setText("");
      nameField.setEditable(true);
      descrField.setText("");
      urlField.setText("");
      userField.setText("");
      passField.setText("");
      driverField.setText("");
      factoryField.setText("");
      cpdsNameField.setText("");
      xadsNameField.setText("");
      // A blank DataSource starts with 0 initial connections, 25 maximum and a wait time of 60.
      initConnField.setValue(0);
      maxConnField.setValue(25);
      ttwConnField.setValue(60);
      aliasesPanel.setTableContents(null);
      propertyEditor.initProperties(new Properties());
      openSQLButton.setSelected(true);
      updateIsoCBox();
      expCheckBox.setSelected(false);
      connLifeField.setValue(0);
      runThreadField.setValue(0);
      expAction();
      statementsPanel.initList(null);
    } else {
      // When pasting onto a DataSource leaf, neither branch applies, so its application and
      // DataSource names stay as they are and only the other settings are replaced.
      if (fromPaste) { //copy a DS belonging to apps/services to DS
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();

        if (node.equals(dsNode)) { //copy to dsNode
          appNameField.setText(getAppNameFromJDBCDescriptor(descr));
          appNameField.setEditable(true);
          nameField.setText(descr.getDataSourceName());
          nameField.setEditable(true);
        } else if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) { //copy to apps/services  
          nameField.setText(descr.getDataSourceName());
          nameField.setEditable(true);
        }
      } else { // ordinary update of the panel
        appNameField.setText(getAppNameFromJDBCDescriptor(descr));
        appNameField.setEditable(false);
        nameField.setText(descr.getDataSourceName());
        nameField.setEditable(false);
      }
      descrField.setText((descr.getDescription() != null) ? descr.getDescription() : "");
      urlField.setText((descr.getURL() != null) ? descr.getURL() : "");
      driverField.setText((descr.getDriverClassName() != null) ? descr.getDriverClassName() : "");
      userField.setText((descr.getUsername() != null) ? descr.getUsername() : "");
      passField.setText((descr.getPassword() != null) ? descr.getPassword() : "");
      aliasesPanel.setTableContents(getAllDSAliases(descr));
      try {
        // The default DataSource needs at least 3 maximum connections and any other at least 1.
        // Without a default descriptor the minimum is left unchanged.
        JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptor();

        if (sysDSDescr != null) {
          if (descr.getDataSourceName().equals(sysDSDescr.getDataSourceName())) {
            maxConnField.setMinimumValue(3);
          } else {
            maxConnField.setMinimumValue(1);
          }
        }
      } catch (RemoteException rex) {
        LOCATION.traceThrowableT(500, "Unexpected exception", rex);
      }
      maxConnField.setValue(descr.getMaxConnections());
      initConnField.setValue(descr.getInitConnections());
      ttwConnField.setValue(descr.getMaxTimeToWaitConn());

      if (descr.isExpControlEnabled()) {
        expCheckBox.setSelected(true);
        expAction();
        connLifeField.setValue(descr.getConnLifetime());
        runThreadField.setValue(descr.getRunCleanupThread());
      } else {
        expCheckBox.setSelected(false);
        connLifeField.setValue(0);
        runThreadField.setValue(0);
        expAction();
      }
      if (descr.isOpenSQL()) {
        openSQLButton.setSelected(true);
      } else if (descr.isNativeSQL()) {
        nativeSQLButton.setSelected(true);
      } else {
        vendorSQLButton.setSelected(true);
      }
      // updateIsoCBox fits the model to the SQL engine and resets isoCBoxLastSel to the first Open
      // SQL entry, so it runs before the switch below assigns the stored value.
      updateIsoCBox();
      int isoLvl = descr.getIsolationLevel();

      // Maps JDBC isolation codes to list entries, the reverse of getJDBCDescriptorFromGui: -1 is
      // the first open_sql entry, 1 is read uncommitted, 2 read committed, 0 none, 4 repeatable
      // read and 8 serializable. Any other code leaves the combo box unchanged.
      switch (isoLvl) {
        case -1: {
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[0]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[0];
          break;
        }
        case 0: {
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[0]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[0];
          break;
        }
        case 2: {
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[2]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[2];
          break;
        }
        case 1: {
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[1]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[1];
          break;
        }
        case 4: {
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[1]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[1];
          break;
        }
        case 8: {
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[2]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[2];
          break;
        }
        default: {
        }
      }
      factoryField.setText((descr.getObjectFactory() != null) ? descr.getObjectFactory() : "");
      cpdsNameField.setText((descr.getCPDSClassName() != null) ? descr.getCPDSClassName() : "");
      xadsNameField.setText((descr.getXADSClassName() != null) ? descr.getXADSClassName() : "");
      // Index 1 means the newer driver style with its 2.0 properties, and index 0 the 1.x style.
      // The last-selection fields are set here directly because listeners are off.
      if (descr.isNewDriver()) {
        jdbcVerComboBox.setSelectedIndex(1);
        verCBoxLastSel = JDBC_VER_COMBO[1];
        propertyEditor.initProperties(descr.getProps20());
      } else {
        jdbcVerComboBox.setSelectedIndex(0);
        verCBoxLastSel = JDBC_VER_COMBO[0];
        propertyEditor.initProperties(descr.getProps1x());
      }
      if (descr.isXADS()) {
        cpdsComboBox.setSelectedIndex(1);
        cpdsCBoxLastSel = XADS_CPDS_COMBO[1];
      } else {
        cpdsComboBox.setSelectedIndex(0);
        cpdsCBoxLastSel = XADS_CPDS_COMBO[0];
      }
      updateJDBCPanels();
      updateCPDSPanel();
      // Shows the init statements stored under this DataSource name, or an empty list when there
      // are none.
      statementsPanel.initList((StatementEntry[]) dbInitStatements.get(descr.getDataSourceName()));
    }
    enableListeners();
  }

  private void updateMonitoringPanel(JDBCDescriptor descr) {

    // The running monitor is told to stop. When a replacement follows, isDead is polled every 3 ms
    // until it returns non-null, and an interrupt only ends the wait once it has. With a null
    // descriptor the old thread is signalled but not waited for.
    if (mt != null) {
      mt.kill();
      if (descr != null) {
        while (mt.isDead() == null) {
          try {
            Thread.sleep(3);
          } catch (InterruptedException iex) {
            if (mt.isDead() != null) {
              break;
            }
          }
        }
      }
      mt = null;
    }
    if (descr != null) {
      // The new monitor watches the DataSource by name and is given its maximum connections.
      mt = new MonitoringThread(frame, diagramsPanel, doubleDiagram,
       dsManager, descr.getDataSourceName(), descr.getMaxConnections());
      new Thread(mt).start();
    }
  }

  /**
   * Returns "" for no selection or the root, the node's name for a library, and the parent
   * library's name for a file node.
   */
  private String getLibraryName() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) libTree.getLastSelectedPathComponent();
    if (node == null || node == libTreeRoot) {
      return "";
    } 
    if (node.getParent().equals(libTreeRoot)) {
      return node.getUserObject().toString();
    } 
    return ((DefaultMutableTreeNode) node.getParent()).getUserObject().toString();
  }

  /**
   * Deploys a new driver from jar files chosen over one or more rounds. Each round adds its files
   * only if all of them exist. A missing file sets breakme, which ends the loop after the
   * follow-up question whatever the answer, keeping earlier rounds' files. Closing the chooser
   * with nothing selected yet ends everything. With files already chosen, the user decides whether
   * to keep them.
   */
  private void addDriver(String driver) {

    boolean breakme = false;
    boolean selected1file = false;

    try {
      if (!checkDriver(driver)) {
        String[] fileNames = new String[0];
        do {
          breakme = false;
          String[] tempNames = cfc.showFileDialog("Choose a .jar file...", CFileChooser.LAST_DIR, false);

          if (tempNames == null) {
            if (!selected1file) {
              return;
            }
            int option = JOptionPane.showConfirmDialog(frame, "Do you want the files, already selected, to be kept ?", "Confirmation", JOptionPane.YES_NO_OPTION);

            if (option == JOptionPane.YES_OPTION) {
              break;
            } 
            return;
          } 
          for (int i = 0; i < tempNames.length; i++) {
            File file = new File(tempNames[i]);

            if (!file.exists()) {
              JOptionPane.showMessageDialog(frame, "file : " + file.getName() + " doesn't exists", "Error", JOptionPane.ERROR_MESSAGE);
              breakme = true;
              break;
            } 
          }
          if (!breakme) {
            String[] oldData = fileNames;

            fileNames = new String[oldData.length + tempNames.length];
            System.arraycopy(oldData, 0, fileNames, 0, oldData.length);
            System.arraycopy(tempNames, 0, fileNames, oldData.length, tempNames.length);
            selected1file = true;
          } 
        } while (JOptionPane.showConfirmDialog(frame, "Do you want to select other files?", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION &&!breakme);
        if (fileNames.length == 0) {
          return;
        }

        // After deployment the driver is cached both as a driver and as a library, and a node is
        // added to each tree.
        SerializableFile[] files = new SerializableFile[fileNames.length];

        for (int i = 0; i < fileNames.length; i++) {
          files[i] = new SerializableFile(fileNames[i]);
        }
        dsManager.deployJdbcDriver(driver, files);
        drivers.put(driver, fileNames);
        driverComboBox.insertItemAt(driver, updateDrvTree(driver, false));
        libraries.put(driver, fileNames);
        updateLibTree(driver, false);
      } else {
        // Overwriting undeploys the existing driver first. The recursive call then finds the name
        // free and asks for files again.
        int option = JOptionPane.showConfirmDialog(frame, "Driver with this name already exists. Do you want to overwrite it?", "Confirmation", JOptionPane.YES_NO_OPTION);

        if (option != JOptionPane.YES_OPTION) {
          return;
        } 
        removeDriver((DefaultMutableTreeNode) drvNodes.get(driver), true);
        addDriver(driver);
      }
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured during checkDriver and/or registerDriver", rex);
    }
  }

  /**
   * Drops the application node and the dsNodes entries of its DataSources, then selects dsNode.
   * Callers use it before re-inserting an application so no duplicate node remains. An unknown
   * name does nothing.
   */
  private void removeAppNode(String appName) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) appNodes.remove(appName);

    if (node != null) {
      for (Enumeration enumeration = node.children(); enumeration.hasMoreElements();) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumeration.nextElement();
        JDBCDescriptor descr = (JDBCDescriptor) child.getUserObject();

        dsNodes.remove(descr.getDataSourceName());
      }
      resTreeModel.removeNodeFromParent(node);
      resTree.getSelectionModel().setSelectionPath(dsNodePath);
    } 
  }

  /**
   * With delete true the driver is undeployed and its library node and entry are dropped. With
   * false it is undefined and its files go back into libraries as a new, selected library node.
   * That copy reads drivers before drivers.remove runs, so the order matters. Both paths then
   * remove the combo entry, the tree node and the cache entries.
   */
  private void removeDriver(DefaultMutableTreeNode node, boolean delete) {

    String driver = node.getUserObject().toString();

    try {
      if (delete) {
        dsManager.undeployJdbcDriver(driver);
        DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) libNodes.remove(driver);
        if (libNode != null && libNode.getParent() != null) {
          libTreeModel.removeNodeFromParent(libNode);
        }
        libraries.remove(driver);
        resTree.getSelectionModel().setSelectionPath(drvNodePath);
      } else {
        dsManager.undefineJdbcDriver(driver);
        libraries.put(driver, drivers.get(driver));
        updateLibTree(driver, false);
        libTree.setSelectionPath(new TreePath(new Object[]{libTreeRoot, libNodes.get(driver)}));
      }
      driverComboBox.removeItem(driver);
      resTreeModel.removeNodeFromParent(node);
      drivers.remove(driver);
      drvNodes.remove(driver);
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while removing '" + driver + "' driver", rex);
    }
  }

  /**
   * Builds a fresh descriptor from the fields; a null alias list becomes an empty array. Isolation
   * is mapped from the selected entry: the first open_sql entry becomes -1 and the others become
   * JDBC constants. Expiration values are set only when the check box is ticked. JDBC index 0 sets
   * the 1.x connection fields, and index 1 sets the factory, 2.0 properties and either the CPDS or
   * the XA class. An index of -1 sets neither.
   */
  private JDBCDescriptor getJDBCDescriptorFromGui() {
    JDBCDescriptor descr = new JDBCDescriptor();

    descr.setDataSourceName(nameField.getText());
    descr.setDescription(descrField.getText());
    String[] aliases = aliasesPanel.getListDataArray();
    descr.setAliases((aliases == null) ? new String[0] : aliases);
    descr.setDriverName((String) driverComboBox.getSelectedItem());
    descr.setInitConnections(initConnField.getValue());
    descr.setMaxConnections(maxConnField.getValue());
    descr.setMaxTimeToWaitConn(ttwConnField.getValue());
    Object isolationOption = isolation.getSelectedItem();

    if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[0])) {
      descr.setIsolationLevel(-1);
    } else if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[1])) {
      descr.setIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED);
    } else if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[2])) {
      descr.setIsolationLevel(Connection.TRANSACTION_READ_COMMITTED);
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[0])) {
      descr.setIsolationLevel(Connection.TRANSACTION_NONE);
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[1])) {
      descr.setIsolationLevel(Connection.TRANSACTION_REPEATABLE_READ);
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[2])) {
      descr.setIsolationLevel(Connection.TRANSACTION_SERIALIZABLE);
    }

    if (expCheckBox.isSelected()) {
      descr.setConnLifetime(connLifeField.getValue());
      descr.setRunCleanupThread(runThreadField.getValue());
    }
    if (openSQLButton.isSelected()) {
      descr.setSQLEngine("open_sql");
    } else if (nativeSQLButton.isSelected()) {
      descr.setSQLEngine("native_sql");
    } else {
      descr.setSQLEngine("vendor_sql");
    }

    int jdbcIndex = jdbcVerComboBox.getSelectedIndex();

    if (jdbcIndex == 0) {
      descr.setNewDriver(false);
      descr.setUsername(userField.getText());
      descr.setPassword(new String(passField.getPassword()));
      descr.setURL(urlField.getText());
      descr.setDriverClassName(driverField.getText());
      descr.setProps1x(propertyEditor.getProps());
    }
    if (jdbcIndex == 1) {
      descr.setNewDriver(true);
      descr.setObjectFactory(factoryField.getText());
      descr.setProps20(propertyEditor.getProps());
      int cpdsIndex = cpdsComboBox.getSelectedIndex();

      if (cpdsIndex == 0) {
        descr.setCPDSClassName(cpdsNameField.getText());
        descr.setXADS(false);
      }
      if (cpdsIndex == 1) {
        descr.setXADSClassName(xadsNameField.getText());
        descr.setXADS(true);
      }
    }
    return descr;
  }

  //aliases - no concatenation with ' Application' is needed
  private Vector getAllDSAliases(JDBCDescriptor descr) {
    // Builds table rows of {alias, owner}. Rows come from the descriptor's own aliases, owned by
    // "<name> DataSource", and from every deployer table entry for this DataSource name. For
    // example, "Pool" with alias "jdbc/a", plus a started application "Shop" listing "x", gives
    // {"jdbc/a","Pool DataSource"} and {"x","Shop Application"}. Aliases of applications that are
    // not started, or whose state cannot be read, are left out.
    Vector allDSAliases = new Vector();
    String[] intAliases = descr.getAliases();

    for (int i = 0; i < intAliases.length; i++) {
      allDSAliases.add(new String[]{intAliases[i], descr.getDataSourceName().concat(" DataSource")});
    }
    for (Enumeration enumeration = aliases.keys(); enumeration.hasMoreElements();) {
      String appName = (String) enumeration.nextElement();
      Hashtable ds = (Hashtable) aliases.get(appName);

      for (Enumeration intEnum = ds.keys(); intEnum.hasMoreElements();) {
        String dsName = (String) intEnum.nextElement();

        if (dsName.equals(descr.getDataSourceName())) {
          String[] aliasesArray = (String[]) ds.get(dsName);
          String deployer = (!appName.endsWith(" Service") && !appName.endsWith(" Library"))
           ? appName.concat(" Application")
           : appName;

          for (int i = 0; i < aliasesArray.length; i++) {
            if (deployer.endsWith(" Application")) {
              try {
                if (!dsManager.isApplicationStarted(appName)) {
                  continue; // no need of adding aliases of stopped applications to the list
                } 
              } catch (RemoteException rex) {
                LOCATION.traceThrowableT(500, "Unexpected exception", rex);
                continue;
              }
            } 
            allDSAliases.add(new String[]{aliasesArray[i], deployer});
          }
        }
      }
    }
    return allDSAliases;
  }

  /**
   * Asks only Yes or No. Yes saves against lastSelectedDSNode, because the current selection may
   * already differ.
   */
  private void saveChanges() {
    if (saveBtn.isEnabled()) {
      int result = JOptionPane.showConfirmDialog(frame, SAVE_CHANGES, "Question", JOptionPane.YES_NO_OPTION);

      if (result == JOptionPane.YES_OPTION) {
        saveAction(lastSelectedDSNode);
      }
    }
  }

  /**
   * Empties the cached tables that exist and both trees. The selection listener is detached while
   * nodes are removed and the models reloaded, so no selection event runs half-way through.
   * Resetting the panels also stops the monitoring thread.
   */
  protected void clearAll() {
    if (datasources != null) {
      datasources.clear();
    }
    if (drivers != null) {
      drivers.clear();
    }
    if (libraries != null) {
      libraries.clear();
    }
    sysDSNode = null;
    resTree.removeTreeSelectionListener(this);
    dsNode.removeAllChildren();
    drvNode.removeAllChildren();
    libTreeRoot.removeAllChildren();
    resTreeModel.reload();
    libTreeModel.reload();
    resTree.addTreeSelectionListener(this);
    driverComboBox.removeAllItems();
    clearTabPane();
    updateDriversPanel(null);
    updateSettingsPanel(null, false);
    updateMonitoringPanel(null);
  }

  /**
   * Checks the driver names by linear search; equivalent to a key lookup in drivers.
   */
  private boolean checkDriver(String driverName) {
    for (Enumeration enumeration = drivers.keys(); enumeration.hasMoreElements();) {
      String curName = (String) enumeration.nextElement();

      if (driverName.equals(curName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns how many names compare strictly greater-than under String.compareTo, which is
   * case-sensitive. For keys "b", "d", "a" and the name "c" the result is 2, and an equal name,
   * including the node's own, does not count. A null enumeration gives 0.
   */
  private int getIndex(Enumeration enumeration, String nodeName) {
    int pos = 0;

    if (enumeration != null) {
      while (enumeration.hasMoreElements()) {
        String curName = enumeration.nextElement().toString();

        if (nodeName.compareTo(curName) > 0) {
          pos++;
        }
      }
      return pos;
    } 
    return pos;
  }

  /**
   * Swaps in the 1.x or 2.0 panel by index; -1 leaves the current panel.
   */
  private void updateJDBCPanels() {
    int index = jdbcVerComboBox.getSelectedIndex();

    if (index == 0) {
      addJDBCPanel1x();
    } else if (index == 1) {
      addJDBCPanel20();
    }
  }

  /**
   * Swaps in the CPDS or XA panel by index; -1 leaves the current panel.
   */
  private void updateCPDSPanel() {
    int index = cpdsComboBox.getSelectedIndex();

    if (index == 0) {
      addCPDSPanel();
    } else if (index == 1) {
      addXADSPanel();
    }
  }

  /**
   * For open_sql the list holds three entries. The other engines add the three remaining values:
   * "none" at position 1 and the other two at the end, six entries in all. A selection that is
   * about to be removed moves to the first open_sql entry first. isoCBoxLastSel is always reset,
   * so callers that need another value set it afterwards.
   */
  private void updateIsoCBox() {
    if (openSQLButton.isSelected()) {
      if (isolationModel.getSize() > 3) {
        Object curIsoSel = isolationModel.getSelectedItem();

        if (curIsoSel.equals(THE_REST_ISOLATION_VALUES[0]) 
         || curIsoSel.equals(THE_REST_ISOLATION_VALUES[1])
         || curIsoSel.equals(THE_REST_ISOLATION_VALUES[2])) {
          isolationModel.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[0]);
        }
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[0]);
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[1]);
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[2]);
      } 
    } else {
      if (isolationModel.getSize() < 6) {
        isolationModel.insertElementAt(THE_REST_ISOLATION_VALUES[0], 1);
        isolationModel.addElement(THE_REST_ISOLATION_VALUES[1]);
        isolationModel.addElement(THE_REST_ISOLATION_VALUES[2]);
      } 
    }
    isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[0];
  }

  /**
   * Finds the application whose cached Vector holds a descriptor equal to descr, and returns ""
   * when none does.
   */
  private String getAppNameFromJDBCDescriptor(JDBCDescriptor descr) {

    for (Enumeration htEnum = datasources.keys(); htEnum.hasMoreElements();) {
      String appName = (String) htEnum.nextElement();

      for (Enumeration vecEnum = ((Vector) datasources.get(appName)).elements(); vecEnum.hasMoreElements();) {
        JDBCDescriptor curDescr = (JDBCDescriptor) vecEnum.nextElement();

        if (curDescr.equals(descr)) {
          return appName;
        }
      }
    }
    return "";
  }

  /**
   * Collects the keys into an ArrayObject and sorts them; an empty table skips the sort.
   */
  private ArrayObject sortKeys(Hashtable ht) {
    Enumeration keysEnum = ht.keys();
    ArrayObject keys = new ArrayObject();

    while (keysEnum.hasMoreElements()) {
      keys.add(keysEnum.nextElement());
    }
    if (keys.size() > 0) {
      keys.sort(true);
    }
    return keys;
  }

}
