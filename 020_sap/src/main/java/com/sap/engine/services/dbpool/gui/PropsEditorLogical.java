/*
 * Implements the behaviour of a visual administration editor for JDBC DataSources, drivers and
 * server libraries, on top of the widgets laid out by PropsEditorView. show() hands in a
 * DataSourceManager, and refreshAction pulls DataSources, aliases, init statements, drivers and
 * libraries from it into local Hashtables, then builds the resource and library trees from them.
 * Button clicks, tree selections and form edits arrive through the listener methods. Edits only
 * enable the Save button; saveAction later turns the form into a JDBCDescriptor via
 * getJDBCDescriptorFromGui and pushes it to the manager, updating cached tables and tree nodes to
 * match. The aliases panel calls the alias methods back and receives a message string saying
 * whether a restart is needed or the change was cancelled.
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
import com.sap.tc.logging.Severity;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
 * The listener callbacks below receive the widgets' events; actionPerformed and valueChanged
 * dispatch by comparing the event source with each widget reference.
 */
public class PropsEditorLogical extends PropsEditorView implements VisualRuntimeControl {

  /**
   * Returned by the alias methods and shown after saves when a change takes effect only after a
   * restart, as for the default DataSource and for service or library DataSources; addAliasToDS
   * also compares its removeMessage argument with this text.
   */
  protected static final String RESTART_CLUSTER = "You have to restart the cluster in order your changes to take effect.";
  /**
   * Returned when an alias already exists or the user declines the redeploy that a change would
   * need.
   */
  protected static final String ALIASES_MODIFICATION_CANCELLED = "Aliases will not be modified";
  protected static final String SAVE_CHANGES = "Would you like to save changes?";
  protected static final String REDEPLOY_WARNING = "Warning: Your changes will be lost if you redeploy the application ";
  /**
   * Single label for the TextFieldsDialog in newAction, whose first result is taken as the driver
   * name.
   */
  protected static final String[] ADD_DRIVER_LABELS = { "DB driver:" };

  /**
   * Maps an application, service or library name to a Vector of its JDBCDescriptors; filled by
   * refreshAction and kept in step with the server after each save, import or removal.
   */
  protected Hashtable datasources;
  /**
   * Maps a deployer name, stored without any ' Application' suffix, to a Hashtable from DataSource
   * name to the String[] of aliases that deployer defines for it.
   */
  protected Hashtable aliases;
  /**
   * Maps a DataSource name to its StatementEntry[] init statements.
   */
  protected Hashtable dbInitStatements;
  /**
   * Maps a driver name to the String[] of its file paths; the tree shows only the part after the
   * last separator.
   */
  protected Hashtable drivers;
  /**
   * Same shape as drivers, for server libraries; refreshAction drops every key that is also a
   * driver, so a jar set appears in only one tree.
   */
  protected Hashtable libraries;
  /**
   * Lookup tables from name to tree node for applications, DataSources, drivers and libraries,
   * used to build selection paths and to remove nodes without searching the tree.
   */
  protected Hashtable appNodes;
  protected Hashtable dsNodes;
  protected Hashtable drvNodes;
  protected Hashtable libNodes;
  //this is needed for restoring the selected node after Save Changes dialog is canelled
  protected DefaultMutableTreeNode lastSelectedDSNode = null;

  /**
   * Set in show(); every server call of this class goes through it and may throw RemoteException.
   */
  protected DataSourceManager dsManager;

  /**
   * Descriptor captured by copyAction; Paste is enabled only while it is non-null.
   */
  private JDBCDescriptor clipbrdDescr;
  /**
   * Monitoring thread for the DataSource currently shown; replaced or stopped by
   * updateMonitoringPanel.
   */
  private MonitoringThread mt;
  /**
   * Chooser for driver jar files in addDriver; jfc below serves XML import and export.
   */
  private CFileChooser cfc = new CFileChooser(frame);
  private JFileChooser jfc = new JFileChooser();
  
  /**
   * Lets directories through so the user can navigate, plus files ending in .xml in any letter
   * case, e.g. POOL.XML.
   */
  private FileFilter filter = new FileFilter() {
    public boolean accept(File f) {
      if (f.isDirectory()) {
        return true;
      }
      if (f.getName().toLowerCase().endsWith(".xml")) {
        return true;
      }
      return false;
    }

    public String getDescription() {
      return "XML Files (*.xml)";
    }
  };

  /**
   * Cached Class object for this class, filled lazily by the LOCATION initialiser.
   */
  static Class class$com$sap$engine$services$dbpool$gui$PropsEditorLogical;

  public PropsEditorLogical() {
  }//end of constructor

  /**
   * The panel itself is the component the administrator embeds.
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }//end of getRuntimeControlComponent

  public JMenu getRuntimeMenu() {
    return null;
  }//end of getRuntimeMenu

  /**
   * A new array is built on each call from the current button fields, so the view must have
   * created them before this is called.
   */
  public JButton [] getRuntimeButtons() {
    JButton [] btns = new JButton[] { importBtn, exportBtn, newBtn, removeBtn, saveBtn, refreshBtn, startBtn, stopBtn,
            undefDrvBtn, defDrvBtn, copyBtn, pasteBtn };
    return btns;
  }//end of getRuntimeButtons

  /**
   * Passes the frame to the aliases panel and registers this editor with it via
   * setJdbcConnectorGUI, which gives the panel a reference to the alias methods below.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
    aliasesPanel.setFrame(frame);
    aliasesPanel.setJdbcConnectorGUI(this);
  }//end of setFrame

  /**
   * Accepts a single environment id; any other id raises UnsupportedEditorException, and the
   * service argument is ignored.
   */
  public void setEnvironment(String id, Object service) throws UnsupportedEditorException {
    if(!id.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }//end of setEnvironment

  /**
   * Entry point after setFrame: disables buttons, stores the manager (the cast throws
   * ClassCastException for any other ManagementInterface), installs the XML filter and a renderer
   * bound to the manager and fixed tree nodes, then loads everything with refreshAction.
   */
  public void show(ManagementInterface service) {
    disableButtons();
    dsManager = (DataSourceManager)service;
    jfc.setFileFilter(filter);
    ResourceTreeCellRenderer renderer = new ResourceTreeCellRenderer(dsManager, resTreeRoot, dsNode, drvNode);
    resTree.setCellRenderer(renderer);
    refreshAction();
  }//end of show

  /**
   * Gives the user a chance to save pending edits before the trees, tables, form and monitoring
   * thread are cleared.
   */
  public void freeResources() {
    saveChanges();
    clearAll();
  }//end of freeResources

  public void setUserTree(UserNode userTree) {
  }

  public void setTaskManager(EditorViewManager tManager) {
  }//end of setTaskManager

  /**
   * Dispatch is by identity of the event source. The statements panel's import and export share
   * importFromXMLAction and exportToXMLAction with the toolbar, the boolean choosing DataSource
   * mode (true) or init-statement mode (false). Save from the toolbar passes null so the current
   * selection is saved.
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if (src == newBtn) {
      newAction();
    }
    else if (src == startBtn) {
      startAppAction();
    }
    else if (src == stopBtn) {
      stopAppAction();
    }
    else if (src == saveBtn) {
      saveAction(null);
    }
    else if (src == removeBtn) {
      removeAction();
    }
    else if (src == importBtn) {
      importFromXMLAction(true);
    }
    else if (src == exportBtn) {
      exportToXMLAction(true);
    }
    else if (src == refreshBtn) {
      refreshAction();
    }
    else if (src == defDrvBtn) {
      defDrvAction();
    }
    else if (src == undefDrvBtn) {
      undefDrvAction();
    }
    else if (src == copyBtn) {
      copyAction();
    }
    else if (src == pasteBtn) {
      pasteAction();
    }
    else if (src == statementsPanel.importBtn) {
      importFromXMLAction(false);
    }
    else if (src == statementsPanel.exportBtn) {
      exportToXMLAction(false);
    }
    else if (src == statementsPanel.modifyBtn) {
      modifyStmtAction();
    }
    else if (src == statementsPanel.executeBtn) {
      executeStmtAction();
    }
  }//end of actionPerformed

  /**
   * An enabled Save button is the only pending-changes flag: valueChanged, saveChanges and
   * refreshAction all test it. Only a ChangeEvent from the Open SQL button rebuilds the isolation
   * list.
   */
  public void stateChanged(ChangeEvent e) {
    saveBtn.setEnabled(true);
    //if e != null then change is not committed by text fields
    if (e != null) {
      if (e.getSource() == openSQLButton) {
        //updates isolation combobox
        updateIsoCBox();
      }
    }
  }//end of stateChanged

  /**
   * In the resource tree the depth of the node decides what is shown: the root clears the form;
   * the DataSources and Drivers folders enable New; their children are the default DataSource,
   * deployer nodes or drivers; grandchildren are DataSource leaves or driver files. Selecting in
   * one tree clears the other tree's selection so only one is active.
   */
  public void valueChanged(TreeSelectionEvent tse) {
    DefaultMutableTreeNode node;
    if (tse.getSource() == resTree) {
      //ask if to save changes if is being edited, before new selection action goes on
      if (saveBtn.isEnabled()) {
        // This runs before the new selection is handled, while the form still holds the previous
        // node's data, so Yes saves lastSelectedDSNode and not the new selection.
        int result = JOptionPane.showConfirmDialog(frame, SAVE_CHANGES, "Question",
                JOptionPane.YES_NO_CANCEL_OPTION);
        if (result == JOptionPane.YES_OPTION) {
          //saves changes on the last selected node
          saveAction(lastSelectedDSNode);
        }
        else if (result == JOptionPane.CANCEL_OPTION) {
          //select last edited node
          if (lastSelectedDSNode != null) {
            // Rebuilds the path of the node being edited from its own position in the tree.
            final TreePath path = new TreePath(lastSelectedDSNode.getPath());
            // The listener is removed so that restoring the old selection does not re-enter this
            // method and prompt again; the restore runs later on the event thread, after the
            // current selection change finishes, and re-adds the listener.
            resTree.removeTreeSelectionListener(this);
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                resTree.setSelectionPath(path);
                resTree.addTreeSelectionListener(PropsEditorLogical.this);
              }
            });
          }
          return;
        }
      }//end of if (its not saved)
      // From here on the new selection is handled; buttons start disabled and each branch enables
      // only those that apply.
      disableButtons();
      node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
      if (node == null) {
        return;
      }
      // If libTree had a selection, clearing it calls valueChanged for libTree right away; that
      // call disables buttons and returns because nothing is selected there, before any button is
      // enabled below.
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
        if (node.equals(sysDSNode)) {
          lastSelectedDSNode = node;
          loadDSTabPane();
          refreshDSNode(node);
          // refreshDSNode enables every field, so this call has to come after it for the default
          // DataSource to end up masked and locked.
          disableComponentsForDefaultDS();
        } else {
          //standalone application node
          boolean isServOrLibNode = false;
          // Service and library nodes are recognised only by the name suffix; they can be exported
          // but get no New, Start/Stop or Remove.
          String appName = node.getUserObject().toString();
          if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
            isServOrLibNode = true;
          }
          lastSelectedDSNode = node;
          clearTabPane();
          exportBtn.setEnabled(true);
          if (!isServOrLibNode) {
            newBtn.setEnabled(true);
          }
          try {
            // Start/Stop and Remove depend on the server reporting a stand-alone application;
            // exactly one of Start and Stop is enabled, matching the current state.
            if (!isServOrLibNode && dsManager.isStandAloneApplication(appName)) {
              boolean started = dsManager.isApplicationStarted(appName);
              if (started) {
                stopBtn.setEnabled(true);
              } else {
                startBtn.setEnabled(true);
              }
              removeBtn.setEnabled(true);
            }
          } catch (RemoteException rex) {
            ErrorDialog.showErrorDialog(frame, "Error occurred during check status of application '" + appName + "'",
                    rex);
          }
        }
      } else if (node.getParent().equals(drvNode)) {
        loadDriversTabPane();
        // The driver named SYSTEM_DRIVER can be viewed but not removed or undefined.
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
    }//end of if (source == resTree)
    if (tse.getSource() == libTree) {
      disableButtons();
      node = (DefaultMutableTreeNode) libTree.getLastSelectedPathComponent();
      if (node == null) {
        return;
      }
      resTree.setSelectionPath(null);
      // Define is enabled only for top-level library nodes; the root and the file nodes below a
      // library leave it disabled.
      if (node != libTreeRoot && node.getParent().equals(libTreeRoot)) {
        defDrvBtn.setEnabled(true);
      }
    }//end of if (source == libTree)
  }//end of valueChanged

  /**
   * Whenever a combo reports no selection (index -1), the previous item is put back, so each combo
   * keeps a value; the last valid choice is remembered in the *LastSel fields. Changing the JDBC
   * version or the CPDS/XADS choice swaps the matching sub-panel. Every item event ends by marking
   * the form as changed.
   */
  public void itemStateChanged(ItemEvent ie) {
    Object src = ie.getSource();
    if (src == isolation) {
      //if it was deselected do not save this selection
      if (isolation.getSelectedIndex() == -1) {
        isolation.setSelectedItem(isoCBoxLastSel);
      } else {
        //save last selection here
        isoCBoxLastSel = isolation.getSelectedItem();
      }
    }
    if (src == jdbcVerComboBox) {
      //if it was deselected do not save this selection
      if (jdbcVerComboBox.getSelectedIndex() == -1) {
        jdbcVerComboBox.setSelectedItem(verCBoxLastSel);
      } else {
        //save last selection here
        verCBoxLastSel = jdbcVerComboBox.getSelectedItem();
        updateJDBCPanels();
      }
    }
    if (src == cpdsComboBox) {
      //if it was deselected do not save this selection
      if (cpdsComboBox.getSelectedIndex() == -1) {
        cpdsComboBox.setSelectedItem(cpdsCBoxLastSel);
      } else {
        cpdsCBoxLastSel = cpdsComboBox.getSelectedItem();
        //updates panels
        updateCPDSPanel();
      }
    }
    if (src == expCheckBox) {
      expAction();
    }
    stateChanged(null);
  }//end of itemStateChanged

  /**
   * Document and adjustment events from the form fields all just mark the form as changed through
   * stateChanged(null).
   */
  public void changedUpdate(DocumentEvent de) {
    stateChanged(null);
  }//end of changedUpdate

  public void insertUpdate(DocumentEvent de) {
    stateChanged(null);
  }//end of insertUpdate

  public void removeUpdate(DocumentEvent de) {
    stateChanged(null);
  }//end of removeUpdate

  public void adjustmentValueChanged(AdjustmentEvent e) {
    stateChanged(null);
  }//end of adjustmentValueChanged

  /**
   * Adds an alias to the DataSource shown in the form. Returns null when the selection is the
   * folder or a deployer node, ALIASES_MODIFICATION_CANCELLED for a duplicate or a declined
   * redeploy, RESTART_CLUSTER when the change is stored without redeploy (default DataSource,
   * services, libraries), and an empty string after a redeploy. A node must be selected in the
   * resource tree.
   */
  public String addAlias(String alias) throws RemoteException {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    if (node.equals(dsNode)) {
      return null;
    } else if (node.equals(sysDSNode)) {
      // The default DataSource is rewritten in place through createDataSource with a null
      // application name.
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
      if (checkIfAliasIsInArray(alias, sysDSDescr.getAliases())) {
        return ALIASES_MODIFICATION_CANCELLED;
      }
      sysDSDescr.setAliases(addAliasToArray(alias, sysDSDescr.getAliases()));
      dsManager.createDataSource(null, sysDSDescr);
      return RESTART_CLUSTER;
    } else if (node.getParent().equals(dsNode)) {
      return null;
    }
    String appName = appNameField.getText();
    // Vector.clone copies only the list, so the descriptor changed below is the same object held
    // in datasources; that is why a declined redeploy puts oldAliases back by hand.
    Vector dsVtr = (Vector)((Vector) datasources.get(appName)).clone();
    // The target DataSource is found by the name in the form, not by the selected node.
    String dsName = nameField.getText();
    Enumeration enumeration = dsVtr.elements();
    while(enumeration.hasMoreElements()) {
      JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
      if (!descr.getDataSourceName().equals(dsName)) {
        continue;
      }
      if (checkIfAliasIsInArray(alias, descr.getAliases())) {
        return ALIASES_MODIFICATION_CANCELLED;
      }
      String[] oldAliases = descr.getAliases();
      descr.setAliases(addAliasToArray(alias, descr.getAliases()));
      //if it is library or service, just update and show you have to restart
      if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
        dsManager.updateDataSourceApplication(appName, dsVtr, false);
        return RESTART_CLUSTER;
      }
      // Applications are updated with redeploy (true), so the user must confirm first.
      int result = JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" + appName +
              "'.\nWould you like to continue?", "Question", JOptionPane.YES_NO_OPTION);
      if (result != JOptionPane.YES_OPTION) {
        descr.setAliases(oldAliases);
        return ALIASES_MODIFICATION_CANCELLED;
      }
      // The cached vector and the node's user object are replaced only after the server accepts
      // the update.
      dsManager.updateDataSourceApplication(appName, dsVtr, true);
      datasources.put(appName, dsVtr);
      node.setUserObject(descr);
      return "";
    }
    // Reached when no descriptor in the application has the form's DataSource name.
    return "";
  }//end of addAlias

  /**
   * Adds an alias to a named DataSource, which need not be the one shown, and asks for no
   * confirmation. An empty appNameOfDS targets the default DataSource. When removeMessage equals
   * RESTART_CLUSTER even an application is updated without redeploy and RESTART_CLUSTER is
   * returned. An empty string comes back when the DataSource is not found, the alias already
   * exists, or after a redeploy.
   */
  public String addAliasToDS(String alias, String dsName, String appNameOfDS, String removeMessage) throws RemoteException {
    //appNameOfDS == "" is on System DataSource
    if (!"".equals(appNameOfDS)) {
      //first add alias to DataSource
      Vector dsVtr = (Vector)((Vector) datasources.get(appNameOfDS)).clone();
      Enumeration enumeration = dsVtr.elements();
      while(enumeration.hasMoreElements()) {
        JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
        if (!descr.getDataSourceName().equals(dsName)) {
          continue;
        }
        if (checkIfAliasIsInArray(alias, descr.getAliases())) {
          continue;
        }
        descr.setAliases(addAliasToArray(alias, descr.getAliases()));
        if (appNameOfDS.endsWith(" Service") || appNameOfDS.endsWith(" Library") ||
                RESTART_CLUSTER.equals(removeMessage)) {
          dsManager.updateDataSourceApplication(appNameOfDS, dsVtr, false);
          return RESTART_CLUSTER;
        }
        else {
          dsManager.updateDataSourceApplication(appNameOfDS, dsVtr, true);
          datasources.put(appNameOfDS, dsVtr);
          return "";
        }
      }
    } else {
      // The default DataSource cannot be redeployed; createDataSource(null, ...) stores it and a
      // restart is reported.
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
      if (!checkIfAliasIsInArray(alias, sysDSDescr.getAliases())) {
        sysDSDescr.setAliases(addAliasToArray(alias, sysDSDescr.getAliases()));
        dsManager.createDataSource(null, sysDSDescr);
        return RESTART_CLUSTER;
      }
    }
    return "";
  }//end of addAliasToDS

  /**
   * Records an alias that a deployer defines for DataSource newDS, both in the aliases table and
   * on the server. Names ending in ' Application' are stored without the suffix, e.g. 'shop
   * Application' becomes key 'shop'. The inner table or array is created on first use; a duplicate
   * alias returns an empty string without any server call. Services and libraries get
   * RESTART_CLUSTER, applications an empty string.
   */
  public String addAliasToAppLibOrServ(String alias, String newDS, String deployerSelectedOfDS) throws RemoteException {
    String aliasesAppName;
    if (deployerSelectedOfDS.endsWith(" Application")) {
      aliasesAppName = deployerSelectedOfDS.substring(0, deployerSelectedOfDS.indexOf(" Application"));
    } else {
      aliasesAppName = deployerSelectedOfDS;
    }
    Hashtable extAliases = (Hashtable) aliases.get(aliasesAppName);
    if (extAliases == null) {
      //this is first alias
      extAliases = new Hashtable();
      extAliases.put(newDS, new String[] { alias });
      aliases.put(aliasesAppName, extAliases);
    } else {
      //aliases already exist
      String[] theseAliases = (String[]) extAliases.get(newDS);
      String[] newAliases;
      if (theseAliases == null) {
        //these are first aliases
        newAliases = new String[] { alias };
      }
      else {
        if (checkIfAliasIsInArray(alias, theseAliases)) {
          return "";
        }
        newAliases = addAliasToArray(alias, theseAliases);
      }
      extAliases.put(newDS, newAliases);
    }
    dsManager.updateAliasesApplication(aliasesAppName, extAliases);
    return deployerSelectedOfDS.endsWith(" Application") ? "" : RESTART_CLUSTER;
  }//end of addAliasToAppLibOrServ

  /**
   * Returns an empty string for the default DataSource, the convention addAliasToDS expects. For
   * other names it returns the first application in datasources holding that name, or null when
   * none does.
   */
  public String getAppNameForDS(String dsName) {
    if (sysDSNode != null) {
      JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
      if (dsName.equals(sysDSDescr.getDataSourceName())) {
        return "";
      }
    }
    for (Enumeration htEnum = datasources.keys(); htEnum.hasMoreElements(); ) {
      String appName = (String) htEnum.nextElement();
      for (Enumeration vecEnum = ((Vector) datasources.get(appName)).elements(); vecEnum.hasMoreElements(); ) {
        JDBCDescriptor curDescr = (JDBCDescriptor) vecEnum.nextElement();
        if (dsName.equals(curDescr.getDataSourceName())) {
          return appName;
        }
      }
    }
    return null;
  }//end of getAppNameForDS

  /**
   * Removes an alias from the DataSource in the form. deployerSelectedOfDS is the second column of
   * an alias row as built by getAllDSAliases: a name ending ' DataSource' means the DataSource's
   * own alias, while ' Application', ' Service' or ' Library' means a deployer defined it, and
   * removeAliasFromDeployer takes over. askOverwriteInfo true suppresses the redeploy question.
   * Return values follow addAlias.
   */
  public String removeAlias(String alias, String deployerSelectedOfDS, boolean askOverwriteInfo)
          throws RemoteException {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    if (node.equals(dsNode)) {
      return null;
    } else if (node.equals(sysDSNode)) {
      // Removing an own alias of the default DataSource needs an explicit Yes; it is then stored
      // without redeploy.
      if (deployerSelectedOfDS.endsWith(" DataSource")) {
        int result = JOptionPane.showConfirmDialog(frame, "WARNING: You are about to remove/redirect the internal alias '"
                + alias + "' of the Default DataSource.\n" +
                "If this is a default alias, the server will not be able to continue its work and it will not boot " +
                "properly when you restart it.\nWould you like to continue?", "Warning", JOptionPane.YES_NO_OPTION);
        //if Yes
        if (result == JOptionPane.YES_OPTION) {
          JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
          String[] intAliases = sysDSDescr.getAliases();
          String[] newAliases = removeAliasFromArray(alias, intAliases);
          sysDSDescr.setAliases(newAliases);
          dsManager.createDataSource(null, sysDSDescr);
          return RESTART_CLUSTER;
        }
        return ALIASES_MODIFICATION_CANCELLED;
      } else if (deployerSelectedOfDS.endsWith(" Application") || deployerSelectedOfDS.endsWith(" Service") ||
              deployerSelectedOfDS.endsWith(" Library")) {
        return removeAliasFromDeployer(alias, deployerSelectedOfDS, askOverwriteInfo);
      }
    } else if (node.getParent().equals(dsNode)) {
      return null;
    } else {
      String appName = appNameField.getText();
      if (deployerSelectedOfDS.endsWith(" DataSource")) {
        Vector dsVtr = (Vector)((Vector) datasources.get(appName)).clone();
        String dsName = nameField.getText();
        Enumeration enumeration = dsVtr.elements();
        while(enumeration.hasMoreElements()) {
          JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
          if (descr.getDataSourceName().equals(dsName)) {
            String[] intAliases = descr.getAliases();
            String[] newAliases = removeAliasFromArray(alias, intAliases);
            descr.setAliases(newAliases);
            // Services and libraries are updated without redeploy and need a restart.
            if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
              dsManager.updateDataSourceApplication(appName, dsVtr, false);
              return RESTART_CLUSTER;
            }
            // result starts as Yes so that, with askOverwriteInfo set, the update goes ahead
            // without a dialog.
            int result = JOptionPane.YES_OPTION;
            if (!askOverwriteInfo) {
              result = JOptionPane.showConfirmDialog(frame,
                        REDEPLOY_WARNING + "'" + appName + "'.\nWould you like to continue?",
                        "Question", JOptionPane.YES_NO_OPTION);
            }
            if (result != JOptionPane.YES_OPTION) {
              return ALIASES_MODIFICATION_CANCELLED;
            }
            dsManager.updateDataSourceApplication(appName, dsVtr, true);
            datasources.put(appName, dsVtr);
            node.setUserObject(descr);
            return "";
          }
        }
        return "";
      } else if (deployerSelectedOfDS.endsWith(" Application") || deployerSelectedOfDS.endsWith(" Service") ||
              deployerSelectedOfDS.endsWith(" Library")) {
        return removeAliasFromDeployer(alias, deployerSelectedOfDS, askOverwriteInfo);
      }
    }
    return "";
  }//end of removeAlias

  public String getCurrentDSName() {
    return nameField.getText();
  }//end of getCurrentDSName

  /**
   * Removes the alias from the deployer's entry for the DataSource in the form, then sends the
   * whole deployer table to the server. Only applications ask for confirmation, and only when
   * askOverwriteInfo is false. An array that becomes empty drops its DataSource key, e.g. {'a'}
   * minus 'a' removes the entry. The deployer must already have an entry in aliases.
   */
  private String removeAliasFromDeployer(String alias, String deployerSelectedOfDS, boolean askOverwriteInfo)
          throws RemoteException {
    int result = JOptionPane.YES_OPTION;
    String aliasesAppName;
    if (deployerSelectedOfDS.endsWith(" Application")) {
      aliasesAppName = deployerSelectedOfDS.substring(0, deployerSelectedOfDS.indexOf(" Application"));
      if (!askOverwriteInfo) {
        result = JOptionPane.showConfirmDialog(frame,
                  REDEPLOY_WARNING + "'" + aliasesAppName + "'.\nWould you like to continue?",
                  "Question", JOptionPane.YES_NO_OPTION);
      }
    } else {
      aliasesAppName = deployerSelectedOfDS;
    }
    if (result != JOptionPane.YES_OPTION) {
      return ALIASES_MODIFICATION_CANCELLED;
    }
    Hashtable extAliases = (Hashtable) aliases.get(aliasesAppName);
    // At most one DataSource entry is changed; the loop stops at the first name equal to the
    // form's.
    for (Enumeration enumeration = extAliases.keys(); enumeration.hasMoreElements(); ) {
      String dsName = (String) enumeration.nextElement();
      if (dsName.equals(nameField.getText())) {
        String[] theseAliases = (String[]) extAliases.get(dsName);
        String[] newAliases = removeAliasFromArray(alias, theseAliases);
        if (newAliases.length > 0) {
          extAliases.put(dsName, newAliases);
        } else {
          extAliases.remove(dsName);
        }
        break;
      }
    }
    dsManager.updateAliasesApplication(aliasesAppName, extAliases);
    return deployerSelectedOfDS.endsWith(" Application") ? "" : RESTART_CLUSTER;
  }//end of removeAliasFromDeployer

  /**
   * Builds an array one shorter and copies each element not equal to alias into it, e.g. removing
   * 'b' from {a, b, c} gives {a, c}. The sizes only match when the alias occurs exactly once.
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
  }//end of removeAliasFromArray

  /**
   * Appends at the end, e.g. {a, b} plus c gives {a, b, c}; there is no duplicate check, so
   * callers test checkIfAliasIsInArray first.
   */
  private String[] addAliasToArray(String alias, String[] array) {
    String[] newArray = new String[array.length + 1];
    System.arraycopy(array, 0, newArray, 0, array.length);
    newArray[array.length] = alias;
    return newArray;
  }//end of addAliasToArray

  /**
   * Linear, case-sensitive search; elements must be non-null.
   */
  private boolean checkIfAliasIsInArray(String alias, String[] aliasesArray) {
    for (int i = 0; i < aliasesArray.length; i++) {
      if (aliasesArray[i].equals(alias)) {
        return true;
      }
    }
    return false;
  }//end of checkIfAliasIsInArray

  /**
   * With the Drivers folder selected, asks for a driver name and hands it to addDriver. Otherwise
   * prepares an empty, editable DataSource form: the driver selection is cleared, settings go to
   * their defaults and monitoring stops. On a deployer node its name is filled in and locked, so a
   * save appends the new DataSource to that application.
   */
  private void newAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    if (node.equals(drvNode)) {
      TextFieldsDialog tfd = new TextFieldsDialog(frame, "Add driver", ADD_DRIVER_LABELS);
      ((JDialog) tfd).setLocationRelativeTo(frame);
      if (tfd.showDialog()) {
        addDriver(tfd.getResults()[0]);
      }
    }
    else {
      loadDSTabPane();
      enableComponentsForDefaultDS();
      copyBtn.setEnabled(true);
      pasteBtn.setEnabled(clipbrdDescr != null);
      exportBtn.setEnabled(true);
      updateDriversPanel(null);
      updateSettingsPanel(null, false);
      // For a deployer node the node text becomes the application name, and saveAction later takes
      // its deployer-node branch.
      if (node.getParent().equals(dsNode)) {
        disableListeners();
        appNameField.setText(node.toString());
        appNameField.setEditable(false);
        enableListeners();
      }
      updateMonitoringPanel(null);
    }
  }//end of newAction

  /**
   * Builds a descriptor from the form and stores it according to the node being saved: the
   * DataSources folder creates a new application holding one DataSource; the default DataSource is
   * rewritten in place; a deployer node gets the new DataSource appended; a DataSource leaf has
   * its descriptor replaced at the same position. saveTreeNode lets callers save the node that was
   * edited after the selection has already moved.
   */
  private void saveAction(DefaultMutableTreeNode saveTreeNode) {
    //saveBtn stays disabled until the next change
    saveBtn.setEnabled(false);
    DefaultMutableTreeNode node = null;
    if (saveTreeNode == null) {
      node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    } else {
      node = saveTreeNode;
    }
    // The name is read before the form becomes a descriptor; it is used for lookups and messages
    // below.
    String dsName = nameField.getText();
    JDBCDescriptor newDescr = getJDBCDescriptorFromGui();
    if (node.equals(dsNode)) {
      //create datasource
      try {
        // A null result means the server did not deploy the application, and nothing is cached.
        String appName = dsManager.createDataSource(appNameField.getText(), newDescr);
        if (appName == null) {
          JOptionPane.showMessageDialog(frame, "Application '" + appNameField.getText() +
                  "' is not deployed successfully!", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
          Vector dsVtr = new Vector();
          dsVtr.add(newDescr);
          datasources.put(appName, dsVtr);
          //replaces an existing node of the same application
          removeAppNode(appName);
          updateDSTree(appName, false);
          resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)).
                  pathByAddingChild(dsNodes.get(nameField.getText())));
        }
      }
      catch (RemoteException re) {
        // A RemoteException while no driver is chosen is reported as a missing driver instead of
        // the raw error.
        if (newDescr.getDriverName() == null) {
          JOptionPane.showMessageDialog(frame, "Data Source '" + dsName + "' can't be created. "
                  + "Reason: no specified driver.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        else {
          ErrorDialog.showErrorDialog(frame, "Data Source '" + dsName + "' can't be created", re);
        }
      }
      catch (IOException ioe) {
        ErrorDialog.showErrorDialog(frame, "Error generating '" + dsName + ".xml' file", ioe);
      }
    }//end of if (node.equals(dsNode))
    else {
      String appName = appNameField.getText();
      Vector dsVtr = (Vector) datasources.get(appName);
      try {
        if (node.getParent().equals(dsNode)) {
          if (node.equals(sysDSNode)) {
            JDBCDescriptor sysDSDescr = (JDBCDescriptor) sysDSNode.getUserObject();
            String dbConnectInfo = sysDSDescr.getDBConnectInfo();
            // The form shows asterisk placeholders for the default DataSource, so the stored
            // driver class, URL and credentials are copied over what getJDBCDescriptorFromGui
            // read; when the connection is described by a single info string, that string is
            // copied instead.
            if (dbConnectInfo == null) {
              //keep the connection parameters of the system DS, they are not shown in the GUI
              newDescr.setDriverClassName(sysDSDescr.getDriverClassName());
              newDescr.setURL(sysDSDescr.getURL());
              //set the credentials for the same case
              newDescr.setUsername(sysDSDescr.getUsername());
              newDescr.setPassword(sysDSDescr.getPassword());
            } else {
              newDescr.setDBConnectInfo(dbConnectInfo);
            }
            // The descriptor is flagged as the default DataSource before it is stored.
            newDescr.setDefaultDS(true);
            dsManager.createDataSource((String) null, newDescr);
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
              // The descriptor is appended to the cached vector, and the leaf goes to the position
              // getIndex computes from the descriptors' toString values against the new name; the
              // server update redeploys the application without asking.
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
          if (parentName.endsWith(" Service") || parentName.endsWith(" Library")) {
            //service or library DataSources are updated without redeploy, a restart is needed
            for (Enumeration enumeration = dsVtr.elements(); enumeration.hasMoreElements(); ) {
              JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
              if (descr.getDataSourceName().equals(dsName)) {
                // The descriptor is replaced at its old index so the order inside the vector stays
                // the same.
                int indexOfDS = dsVtr.indexOf(descr);
                dsVtr.remove(indexOfDS);
                dsVtr.add(indexOfDS, newDescr);
                node.setUserObject(newDescr);
                dsManager.updateDataSourceApplication(appName, dsVtr, false);
                break;
              }
            }
            JOptionPane.showMessageDialog(frame, RESTART_CLUSTER, "Info", JOptionPane.INFORMATION_MESSAGE);
            return;
          }
          //display message when redeploy
          for (Enumeration enumeration = dsVtr.elements(); enumeration.hasMoreElements(); ) {
            JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
            if (descr.getDataSourceName().equals(dsName)) {
              // Yes replaces the descriptor and redeploys; No discards the edits by reloading the
              // form from the stored descriptor; Cancel or closing the dialog keeps the edits and
              // re-enables Save, which was turned off at the start.
              int result = JOptionPane.showConfirmDialog(frame, REDEPLOY_WARNING + "'" + appName +
                      "'.\nWould you like to continue?", "Question", JOptionPane.YES_NO_CANCEL_OPTION);
              //if Yes
              if (result == JOptionPane.YES_OPTION) {
                int indexOfDS = dsVtr.indexOf(descr);
                dsVtr.remove(indexOfDS);
                dsVtr.add(indexOfDS, newDescr);
                node.setUserObject(newDescr);
                dsManager.updateDataSourceApplication(appName, dsVtr, true);
              } else if (result == JOptionPane.NO_OPTION) {
                refreshDSNode(node);
              } else {
                //save button is enabled
                saveBtn.setEnabled(true);
              }
              return;
            }//end of if (descr.getDataSourceName().equals(name))
          }//end of for (Enumeration enumeration = dsVtr.elements(); enumeration.hasMoreElements(); ) {
        }//end of else ... if (node.equals(dsNode))... else if (node.getParent().equals(dsNode))
      }//end of try/catch
      catch (RemoteException rex) {
        String errorMsg = "Error occurred while updating ";
        // The message names the default DataSource when the form has no application name;
        // otherwise it names the deployer, adding the type for applications, e.g. 'shop' becomes
        // 'shop Application'.
        if (appName == null || appName.length() == 0) {
          errorMsg += "the default DataSource";
        } else if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
          errorMsg += "'" + appName + "'";
        } else {
          errorMsg += "'" + appName.concat(" Application") + "'";
        }
        ErrorDialog.showErrorDialog(frame, errorMsg, rex);
      }
    }
  }//end of saveAction

  /**
   * The selected node's text is the application name; the buttons are swapped only after the
   * server call succeeds, and the tree is repainted after the state change.
   */
  private void startAppAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)resTree.getLastSelectedPathComponent();
    String appName = node.getUserObject().toString();
    try {
      dsManager.startApplication(appName);
      startBtn.setEnabled(false);
      stopBtn.setEnabled(true);
      resTree.repaint();
    }
    catch(RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred while starting application '" + appName + "'", rex);
    }
  }//end of startAppAction

  private void stopAppAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)resTree.getLastSelectedPathComponent();
    String appName = node.getUserObject().toString();
    try {
      dsManager.stopApplication(appName);
      startBtn.setEnabled(true);
      stopBtn.setEnabled(false);
      resTree.repaint();
    }
    catch(RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred while stopping application '" + appName + "'", rex);
    }
  }//end of stopAppAction

  /**
   * The clipboard receives a fresh descriptor built from the form, not the node's stored object,
   * so unsaved edits are copied too.
   */
  private void copyAction() {
    clipbrdDescr = getJDBCDescriptorFromGui();
    pasteBtn.setEnabled(true);
  }

  /**
   * The form is filled in paste mode and Save is enabled explicitly, marking the pasted values as
   * an unsaved change.
   */
  private void pasteAction() {
    updateSettingsPanel(clipbrdDescr, true);
    updateDriversPanel(clipbrdDescr);
    saveBtn.setEnabled(true);
  }

  /**
   * Removes what the selected node stands for after a confirmation: a driver is undeployed and
   * deleted, an application is removed from the server, or a DataSource leaf is dropped from its
   * application, which is then redeployed and selected.
   */
  private void removeAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    if (node.getParent().equals(drvNode)) {
      String selectedDrv = node.getUserObject().toString();
      int result = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the driver:\n" + selectedDrv,
              "Confirmation", JOptionPane.YES_NO_OPTION);
      if (result == JOptionPane.YES_OPTION) {
        removeDriver(node, true);
      }
    } else if (node.getParent().equals(dsNode)) {
      String appName = node.getUserObject().toString();
      int result = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the application:\n" +
              appName, "Confirmation", JOptionPane.YES_NO_OPTION);
      if (result != JOptionPane.YES_OPTION) {
        return;
      }
      try {
        dsManager.removeApplication(appName);
        removeAppNode(appName);
      } catch (RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Application '" + appName + "' can't be removed", rex);
      }
    } else if (node.getParent().getParent().equals(dsNode)) {
      int result = JOptionPane.showConfirmDialog(frame, "Are you sure you want to remove the DataSource:\n" +
              nameField.getText(), "Confirmation", JOptionPane.YES_NO_OPTION);
      if (result != JOptionPane.YES_OPTION) {
        return;
      }
      String appName = appNameField.getText();
      Vector dsVtr = (Vector)datasources.get(appName);
      try {
        JDBCDescriptor descr = (JDBCDescriptor) node.getUserObject();
        // The descriptor object is removed from the cached vector before the server call; dsNodes
        // and the tree change only after the update succeeds.
        dsVtr.remove(descr);
        dsManager.updateDataSourceApplication(appName, dsVtr, true);
        datasources.put(appName, dsVtr);
        dsNodes.remove(descr.getDataSourceName());
        resTreeModel.removeNodeFromParent(node);
        resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)));
      }
      catch(RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Error occurred while updating application '" + appName + "'", rex);
      }
    }
  }//end of removeAction

  /**
   * Turns the selected server library into a driver: the server defines it, its file list moves
   * from libraries to drivers, the name enters the driver combo at the same sorted index as its
   * new tree node, the library node goes and the new driver node is selected. Nothing happens when
   * a driver of that name already exists.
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
      }
      catch (RemoteException rex) {
        ErrorDialog.showErrorDialog(frame, "Cannot define '" + selectedLib + "' driver", rex);
      }
    }
  }//end of defDrvAction

  /**
   * Undefines rather than undeploys: removeDriver with false moves the driver back among the
   * libraries.
   */
  private void undefDrvAction() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    removeDriver(node, false);
  }//end of undefDrvAction

  /**
   * Processes each chosen file in turn. In DataSource mode the file is deployed, then parsed
   * locally to rebuild the application node, and each driver it names that is not yet known is
   * fetched from the server and added. In statement mode the file goes to dbInit, the whole
   * statement table is reloaded, and the list for the form's DataSource is shown along with the
   * server's result text. Exceptions are reported per file and the loop moves on.
   */
  private void importFromXMLAction(boolean importFromAppDSVW) {
    jfc.setMultiSelectionEnabled(true);
    jfc.setDialogTitle("Import from XML...");
    int state = jfc.showOpenDialog(this);

    if (state == JFileChooser.APPROVE_OPTION) {
      File[] files = jfc.getSelectedFiles();
      for (int i = 0; i < files.length; i++) {
        try {
          if (importFromAppDSVW) {
            String appName = dsManager.deploy(new SerializableFile(files[i]));
            // A failed deployment ends the whole import; later files are not processed.
            if (appName == null) {
              JOptionPane.showMessageDialog(frame, "'" + files[i] + "' is not deployed successfully!",
                      "Error", JOptionPane.ERROR_MESSAGE);
              return;
            }
            Vector descrVtr = XMLUtils.processXML(files[i]);
            datasources.put(appName, descrVtr);
            removeAppNode(appName);
            updateDSTree(appName, false);
            resTree.getSelectionModel().setSelectionPath(dsNodePath.pathByAddingChild(appNodes.get(appName)));
            for (Enumeration enumeration = descrVtr.elements(); enumeration.hasMoreElements(); ) {
              JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
              String drvName = descr.getDriverName();
              if (drivers.get(drvName) == null) {// To get drivers if importing from XML
                // The full driver table is fetched from the server for each missing driver, and
                // only that driver's entry is kept.
                drivers.put(drvName, dsManager.getDrivers().get(drvName));
                driverComboBox.insertItemAt(drvName, updateDrvTree(drvName, false));
              }
            }
          } else {// from Init JVM Statements panel, import init statements
            String result = dsManager.dbInit(new SerializableFile(files[i]));
            dbInitStatements = dsManager.getInitStatements();
            statementsPanel.initList((StatementEntry[]) dbInitStatements.get(nameField.getText()));
            JOptionPane.showMessageDialog(frame, result, "DB Initialization", JOptionPane.PLAIN_MESSAGE);
          }
        }
        catch(IllegalArgumentException iaex) {
          ErrorDialog.showErrorDialog(frame, "IllegalArgumentException occurred during deployment of file '" +
                  files[i].getName() + "'", iaex);
        }
        catch(RemoteException rex) {
          ErrorDialog.showErrorDialog(frame, "RemoteException occurred during deployment of file '" +
                  files[i].getName() + "'", rex);
        }
        catch(IOException ioex) {
          ErrorDialog.showErrorDialog(frame, "IOException occurred during deployment of file '" +
                  files[i].getName() + "'", ioex);
        }
      } //end of for
    }
  }//end of importFromXML

  /**
   * Writes one XML file holding the form's DataSource, every cached DataSource of the selected
   * application, or the statements panel's list for the form's DataSource.
   */
  private void exportToXMLAction(boolean exportDatasourceDrawing) {
    jfc.setMultiSelectionEnabled(false);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
    if (exportDatasourceDrawing) {
      if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) {
        //application node is selected
        jfc.setDialogTitle("Export all DataSources from selected application to XML...");
      } else {
        jfc.setDialogTitle("Export selected DataSource to XML...");
      }
    }
    else {
      jfc.setDialogTitle("Export init statements for the selected DataSource to XML...");
    }

    int state = jfc.showSaveDialog(this);

    if (state == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      String fileName = "";
      // A new name without a dot gets '.xml' appended, e.g. 'pools' becomes 'pools.xml', before
      // the existence check, so the overwrite question covers the extended name too.
      if (!file.exists() && file.getName().indexOf('.') == -1) {
        file = new File(file.getAbsolutePath() + ".xml");
      }
      if (file.exists()) {
        if (JOptionPane.showConfirmDialog(frame, "File already exists. Overwrite?", "Confirm",
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          return;
        }
        fileName = file.getAbsolutePath();
      }
      else {
        if (file.getName().indexOf('.') == -1) {
          fileName = file.getAbsolutePath() + ".xml";
        }
        else {
          fileName = file.getAbsolutePath();
        }
      }
      
      try {
        if (exportDatasourceDrawing) {
          // An application node exports the cached descriptors; any other selection exports the
          // current form, including unsaved edits.
          if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) {
            //application node is selected
            String appName = node.getUserObject().toString();
            XMLUtils.generateAllXMLForExport(appName, (Vector) datasources.get(appName), fileName);
          } else {
            XMLUtils.generateXMLForExport(appNameField.getText(), getJDBCDescriptorFromGui(), fileName);
          }
        }
        else {
          XMLUtils.generateStmtXML(nameField.getText(), statementsPanel.getListDataArray(), fileName);
        }
      }
      catch(IOException ioex) {
        ErrorDialog.showErrorDialog(frame, "Error occurred while writing XML", ioex);
      }
    }
  }//end of exportToXML

  /**
   * The lifetime and cleanup-thread fields are editable only while the box is ticked, matching
   * getJDBCDescriptorFromGui, which reads them only in that state.
   */
  private void expAction() {
    if (expCheckBox.isSelected()) {
      connLifeField.setEnabled(true);
      runThreadField.setEnabled(true);
    } else {
      connLifeField.setEnabled(false);
      runThreadField.setEnabled(false);
    }
  }//end of expAction

  /**
   * Stores the panel's list for the form's DataSource; a null or empty list removes the statements
   * on the server and in the cache instead.
   */
  private void modifyStmtAction() {
    //modifyBtn is on the Init JVM Statements panel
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
    }
    catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred while modifying init statements", rex);
    }
  }//end of modifyStmtAction

  /**
   * The current list is stored first so the server executes what is shown; unlike modify, an empty
   * list is stored rather than removed. The server's result message is then displayed.
   */
  private void executeStmtAction() {
    //executeBtn is on the "Init JVM Statements" panel
    String dsName = nameField.getText();
    try {
      StatementEntry[] statements = statementsPanel.getListDataArray();
      dsManager.addInitStatements(dsName, statements);
      dbInitStatements.put(dsName, statements);
      String message = dsManager.executeInitStatements(dsName);
      MessageDialog.showDialog(frame, "Execute", message);
    }
    catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred while executing init statements", rex);
    }
  }//end of executeStmtAction

  /**
   * Reloads everything from the server after offering to save pending edits. The default
   * DataSource node goes first under DataSources, then one node per application key; drivers fill
   * the tree and the driver combo at the same index, and libraries that are also drivers are
   * dropped before the library tree is built. A RemoteException stops the rebuild where it
   * occurred; buttons are disabled at the end either way.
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
      dsNodes = new Hashtable();// Hash for keeping TreeNodes with names to be a key
      // With treeInit true, updateDSTree inserts each node at index 0.
      ArrayObject keys = sortKeys(datasources);
      for (int i = 0; i < keys.size(); i++) {
        updateDSTree((String) keys.get(i), true);
      }
      dbInitStatements = dsManager.getInitStatements();

      drivers = dsManager.getDrivers();
      libraries = dsManager.getServerLibraries();
      drvNodes = new Hashtable();// Hash for keeping TreeNodes with names to be a key
      keys = sortKeys(drivers);
      String curDrvName = null;
      for (int i = 0; i< keys.size(); i++){
        curDrvName = (String)keys.get(i);
        driverComboBox.insertItemAt(curDrvName, updateDrvTree(curDrvName, true));
        // Removing driver names from libraries keeps each jar set in only one of the two trees.
        libraries.remove(curDrvName);
      }
      libNodes = new Hashtable();// Hash for keeping TreeNodes with names to be a key
      keys = sortKeys(libraries);
      for (int i = 0; i < keys.size(); i++) {
        updateLibTree((String) keys.get(i), true);
      }
    }
    catch (RemoteException rex) {
      rex.printStackTrace();
      ErrorDialog.showErrorDialog(frame, "Error occurred during refresh from server", rex);
    }
    disableButtons();
  }//end of refreshAction

  /**
   * Fills every panel from the node's descriptor, restarts monitoring for it and enables export,
   * copy and, with a clipboard, paste. Remove is offered only when the form's application has more
   * than one DataSource, so its last DataSource cannot be removed this way.
   */
  private void refreshDSNode(DefaultMutableTreeNode node) {
    JDBCDescriptor descr = (JDBCDescriptor) node.getUserObject();
    updateDriversPanel(descr);
    updateSettingsPanel(descr, false);
    updateMonitoringPanel(descr);
    exportBtn.setEnabled(true);
    Vector dsVtr = (Vector)datasources.get(appNameField.getText());
    if (dsVtr != null && dsVtr.size() > 1) {
      removeBtn.setEnabled(true);
    }
    copyBtn.setEnabled(true);
    pasteBtn.setEnabled(clipbrdDescr != null);
    enableComponentsForDefaultDS();
  }//end of refreshDSNode

  /**
   * Used for the default DataSource: masks the connection fields with asterisks, locks them, and
   * forbids empty property values and '=' or ',' in them; saveAction restores the real connection
   * values before storing.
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
    propertyEditor.setAllowedEmptyPropertyValye(false);
    propertyEditor.setAllowedEqualsAndCommaInPropertyValue(false);
    openSQLButton.setEnabled(false);
    nativeSQLButton.setEnabled(false);
    vendorSQLButton.setEnabled(false);
    enableListeners();
  }//end of disableComponentsForDefaultDS

  /**
   * Lifts the locks; the masked text is replaced when updateSettingsPanel loads another
   * descriptor.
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
    propertyEditor.setAllowedEmptyPropertyValye(true);
    propertyEditor.setAllowedEqualsAndCommaInPropertyValue(true);
    openSQLButton.setEnabled(true);
    nativeSQLButton.setEnabled(true);
    vendorSQLButton.setEnabled(true);
    enableListeners();
  }//end of enableComponentsForDefaultDS

  /**
   * Every action button except import and refresh is disabled, which also clears the
   * pending-changes flag held by Save.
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
  }//end of disableButtons

  /**
   * The item listener is detached during the programmatic selection so itemStateChanged does not
   * mark the form as changed. A null descriptor clears the selection; a descriptor without a
   * driver name leaves the previous selection in place.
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
  }//end of updateDriversPanel

  // This method adds new child node of 'Drivers' node (Example: driver.jar) and values takes from drivers table
  // treeInit = false - driver registration or definition; = true - on refresh
  // it inserts new TreeNodes into the tree
  private int updateDrvTree(String driverName, boolean treeInit){
    DefaultMutableTreeNode driverNode = new DefaultMutableTreeNode(driverName, true);
    String[] files = (String[]) drivers.get(driverName);
    // A null entry is logged along with the whole list and skipped; other entries become
    // non-expandable leaves.
    for (int i = 0; i < files.length; i++) {
      if (files[i] == null) {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < files.length; j++) {
          String file = files[j];
          buf.append(file).append(", ");
        }
        // The trailing ', ' is cut off, e.g. {'a.jar', null} is logged as 'a.jar, null'.
        String drvResources = buf.toString().substring(0, buf.length()-2);
        LOCATION.errorT("Found driver with empty resources - driverName: " + driverName +
                ", resources: " + drvResources + ". The empty resource will be skipped.");
      } else if (files[i].indexOf(File.separatorChar) != -1) {
        // Only the part after the last separator is shown, e.g. '/drv/x.jar' on a '/' system shows
        // 'x.jar'.
        driverNode.add(new DefaultMutableTreeNode(files[i].substring(files[i].lastIndexOf(File.separatorChar) + 1), false));
      } else {
        driverNode.add(new DefaultMutableTreeNode(files[i], false));
      }
    }
    int index = 0;
    if (!treeInit) {//Driver registration
      Enumeration enumeration = drivers.keys();
      // drivers already holds the new name, which getIndex does not count, so the index is the
      // number of names sorting before it; e.g. existing b and d with new c gives 1. The caller
      // inserts the combo item at the same index.
      index = getIndex(enumeration, driverName);
    }
    // The tree node and the drvNodes entry are added together; removeDriver removes both.
    resTreeModel.insertNodeInto(driverNode, drvNode, index);
    drvNodes.put(driverName, driverNode);

    resTree.expandRow(0);// This expands 'Drivers' node
    return index;
  }//end of updateDrvTree

  // This method adds new child node of the library tree root (Example: driver.jar) and values takes from libraries table
  // treeInit = false - driver registration or undefinition; = true - on refresh
  // it inserts new TreeNodes into the tree
  private void updateLibTree(String libraryName, boolean treeInit){
    // Same construction as updateDrvTree, for a library under the library tree root; no index is
    // returned because libraries have no combo entry.
    DefaultMutableTreeNode libraryNode = new DefaultMutableTreeNode(libraryName, true);
    String[] files = (String[]) libraries.get(libraryName);
    for (int i = 0; i < files.length; i++) {
      if (files[i] == null) {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < files.length; j++) {
          String file = files[j];
          buf.append(file).append(", ");
        }
        String libResources = buf.toString().substring(0, buf.length()-2);
        LOCATION.errorT("Found library with empty resources - libraryName: " + libraryName +
                ", resources: " + libResources + ". The empty resource will be skipped.");
      } else if (files[i].indexOf(File.separatorChar) != -1) {
        libraryNode.add(new DefaultMutableTreeNode(files[i].substring(files[i].lastIndexOf(
                File.separatorChar) + 1), false));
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

    libTree.expandRow(0);// This expands the library tree root
  }//end of updateLibTree

  // This method adds new parent node of 'DataSources' node (Example: application.ear)
  //creates new JDBCDescriptors sub nodes
  private int updateDSTree(String appName, boolean treeInit) {
    // Creates the application node with one non-expandable leaf per cached descriptor, registering
    // each leaf in dsNodes under its DataSource name and the node in appNodes. After a save or
    // import it goes to its sorted position among all application names; on refresh it goes to
    // index 0.
    DefaultMutableTreeNode appDSNode = new DefaultMutableTreeNode(appName, true);
    Vector allDescr = (Vector) datasources.get(appName);
    for (Enumeration enumeration = allDescr.elements(); enumeration.hasMoreElements();) {
      JDBCDescriptor descr = (JDBCDescriptor) enumeration.nextElement();
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(descr, false);
      appDSNode.add(child);
      dsNodes.put(descr.getDataSourceName(), child);
    }
    int index = 0;
    if (!treeInit) {//add new DS node after save or import from XML
      Enumeration enumeration = datasources.keys();
      index = getIndex(enumeration, appName);
    }
    resTreeModel.insertNodeInto(appDSNode, dsNode, index);
    appNodes.put(appName, appDSNode);

    resTree.expandRow(0);// This expands 'DataSources' node
    return index;
  }//end of updateDSTree

  /**
   * Loads the settings form from a descriptor, or resets it for null: empty fields, 0 initial and
   * 25 maximum connections, 60 for the wait time, Open SQL, no explicit control and no statements.
   * In paste mode only the names that fit the selected node are taken over. The whole update runs
   * between disableListeners and enableListeners.
   */
  private void updateSettingsPanel(JDBCDescriptor descr, boolean fromPaste) {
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
      //fromPaste - if the data was pasted
      if (fromPaste) {
        // Pasting onto the DataSources folder takes both names from the source; onto an
        // application node only the DataSource name, since the application is fixed; on other
        // nodes the names in the form stay as they are.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) resTree.getLastSelectedPathComponent();
        if (node.equals(dsNode)) {
          appNameField.setText(getAppNameFromJDBCDescriptor(descr));
        appNameField.setEditable(true);
        nameField.setText(descr.getDataSourceName());
        nameField.setEditable(true);
        } else if (node.getParent().equals(dsNode) && !node.equals(sysDSNode)) { // application node
          nameField.setText(descr.getDataSourceName());
        nameField.setEditable(true);
        }
      } else {
        // A descriptor loaded for viewing has both names locked.
        appNameField.setText(getAppNameFromJDBCDescriptor(descr));
      appNameField.setEditable(false);
      nameField.setText(descr.getDataSourceName());
      nameField.setEditable(false);
      }
      descrField.setText(descr.getDescription() != null ? descr.getDescription() : "");
      urlField.setText(descr.getURL() != null ? descr.getURL() : "");
      driverField.setText(descr.getDriverClassName() != null ? descr.getDriverClassName() : "");
      userField.setText(descr.getUsername() != null ? descr.getUsername() : "");
      passField.setText(descr.getPassword() != null ? descr.getPassword() : "");
      aliasesPanel.setTableContents(getAllDSAliases(descr));
      //the system DataSource needs at least 3 connections, the others at least 1
      try {
        JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptor();
        if (sysDSDescr != null) {
          if (descr.getDataSourceName().equals(sysDSDescr.getDataSourceName())) {
            maxConnField.setMinimumValue(3);
          } else {
            maxConnField.setMinimumValue(1);
          }
        }
      }
      catch (RemoteException rex) {
        // If the server call fails, the error is only traced and the field's minimum stays as it
        // was.
        LOCATION.traceThrowableT(Severity.ERROR, "Unexpected exception", rex);
      }
      maxConnField.setValue(descr.getMaxConnections());
      initConnField.setValue(descr.getInitConnections());
      // A negative stored wait time is shown as 60.
      int maxTimeToWait = (descr.getMaxTimeToWaitConn() >= 0) ? descr.getMaxTimeToWaitConn() : 60;
      ttwConnField.setValue(maxTimeToWait);
      // When the box is ticked expAction runs before the values are set, otherwise after they are
      // reset to 0, so the fields' enabled state always matches the box.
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
      } else {
        if (descr.isNativeSQL()) {
          nativeSQLButton.setSelected(true);
        } else {
          vendorSQLButton.setSelected(true);
        }
      }
      // Maps the stored value to a combo item: -1, 1 and 2 to the three Open SQL entries, 0, 4 and
      // 8 to the other three; any other value leaves the selection unchanged.
      int isoLvl = descr.getIsolationLevel();
      switch (isoLvl) {
        // Open SQL values
        case -1:
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[0]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[0];
          break;
        case 1:
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[1]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[1];
          break;
        case 2:
          isolation.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[2]);
          isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[2];
          break;
          // The rest of values
        case 0:
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[0]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[0];
          break;
        case 4:
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[1]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[1];
          break;
        case 8:
          isolation.setSelectedItem(THE_REST_ISOLATION_VALUES[2]);
          isoCBoxLastSel = THE_REST_ISOLATION_VALUES[2];
          break;
      }
      // Trims or extends the list to match the SQL button chosen above and resets isoCBoxLastSel
      // to the first Open SQL entry.
      updateIsoCBox();

      factoryField.setText(descr.getObjectFactory() != null ? descr.getObjectFactory() : "");
      cpdsNameField.setText(descr.getCPDSClassName() != null ? descr.getCPDSClassName() : "");
      xadsNameField.setText(descr.getXADSClassName() != null ? descr.getXADSClassName() : "");
      // The new-driver flag decides whether the 2.0 or the 1.x property set is edited; likewise
      // the XADS flag picks the XADS or CPDS combo entry.
      if (descr.isNewDriver()) { //new driver
        jdbcVerComboBox.setSelectedIndex(1);
        verCBoxLastSel = JDBC_VER_COMBO[1];
        propertyEditor.initProperties(descr.getProps20());
      } else { //old driver
        jdbcVerComboBox.setSelectedIndex(0);
        verCBoxLastSel = JDBC_VER_COMBO[0];
        propertyEditor.initProperties(descr.getProps1x());
      }
      if (descr.isXADS()) { //XADS
        cpdsComboBox.setSelectedIndex(1);
        cpdsCBoxLastSel = XADS_CPDS_COMBO[1];
      } else { //CPDS
        cpdsComboBox.setSelectedIndex(0);
        cpdsCBoxLastSel = XADS_CPDS_COMBO[0];
      }
      updateJDBCPanels();
      updateCPDSPanel();
      statementsPanel.initList((StatementEntry[]) dbInitStatements.get(descr.getDataSourceName()));
    }
    enableListeners();
  }//end of updateSettingsPanel

  /**
   * Stops the current monitoring thread and, when a descriptor is given, waits until it has
   * finished, polling every 3 ms, before starting a new one for that DataSource and its maximum
   * connection count. With null the old thread is only told to stop, and no new one starts.
   */
  private void updateMonitoringPanel(JDBCDescriptor descr) {
    if (mt != null) {
      mt.kill();
      if (descr != null) {
        while (mt.isDead() == false) {
          try {
            Thread.sleep(3);
          }
          catch (InterruptedException iex) {
            // An interrupt ends the wait only if the thread has finished meanwhile; otherwise
            // polling continues.
            if (mt.isDead() != false) {
              break;
            }
          }
        }
      }
      mt = null;
    }
    if (descr != null) {
      mt = new MonitoringThread(frame, diagramsPanel, doubleDiagram, dsManager, descr.getDataSourceName(),
              descr.getMaxConnections());
      (new Thread(mt)).start();
    }
  }//end of updateMonitoringPanel

  /**
   * Returns the top-level library name whether a library node or one of its file nodes is
   * selected, and an empty string when nothing or the root is selected.
   */
  private String getLibraryName() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) libTree.getLastSelectedPathComponent();
    if (node == null || node == libTreeRoot) {
      return "";
    }
    if (node.getParent().equals(libTreeRoot)) {
      return node.getUserObject().toString();
    } else {
      return ((DefaultMutableTreeNode) node.getParent()).getUserObject().toString();
    }
  }//end of getLibraryName

  /**
   * Registers a new driver from jar files chosen in one or more rounds. Each round's files are
   * checked for existence and collected in a set; after the server deploys them, the driver goes
   * into drivers, the combo and the driver tree at its sorted index, and also into libraries and
   * the library tree. If the name is taken and the user confirms, the old driver is undeployed and
   * the method calls itself again with the name now free.
   */
  private void addDriver(String driver){
    boolean flag = false;
    boolean selected1file = false;
    try {
      if (!isDriverRegistered(driver)) { //driverName is not already registered
        //more than 1 file may be selected
        HashSet fileNamesSet = new HashSet();
        String[] tempNames;
        // Files can be chosen in several rounds; a set removes duplicates. A missing file ends the
        // loop and the driver is not deployed.
        do{
          flag = false;
          tempNames = cfc.showFileDialog("Choose a .jar file...", CFileChooser.LAST_DIR, false);
          // A cancelled chooser ends everything when nothing was chosen yet; otherwise the user
          // decides whether to deploy the files collected so far.
          if (tempNames == null) {
            if (!selected1file){
              return;
            } else {
              if (JOptionPane.showConfirmDialog(frame, "Do you want the files, already selected, to be kept ?",
                "Confirmation", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
              } else {
                break;
              }
            }
          }
          for (int i=0; i<tempNames.length; i++){
            File file = new File(tempNames[i]);
            if (!file.exists()) {
              JOptionPane.showMessageDialog(frame, "file : " + file.getName() + " doesn't exists",
                "Error", JOptionPane.ERROR_MESSAGE);
              flag = true;
              break;
            }
          }
          if (!flag){
            for (int i=0; i < tempNames.length; i++){
              fileNamesSet.add(tempNames[i]);
            }
            selected1file = true;
          }
        } while ((JOptionPane.showConfirmDialog(frame, "Do you want to select other files?", "Confirmation",
          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) && flag == false);
        if (flag) {
          return;
        }
        // HashSet order is unspecified, so the deployed file order need not match the selection
        // order.
        String[] fileNames = (String[]) fileNamesSet.toArray(new String[0]);
        SerializableFile[] files = new SerializableFile[fileNames.length];
        for (int i=0; i<fileNames.length; i++){
          files[i] = new SerializableFile(fileNames[i]);
        }
        dsManager.deployJdbcDriver(driver, files);
        drivers.put(driver, fileNames);
        driverComboBox.insertItemAt(driver, updateDrvTree(driver, false));
        libraries.put(driver, fileNames);
        updateLibTree(driver, false);
      }
      else {
        int result = JOptionPane.showConfirmDialog(frame,
                "Driver with this name already exists. Do you want to overwrite it?", "Confirmation",
                JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
          return;
        }
        // removeDriver with true also deletes the library entry and node, so the repeated call
        // starts from a state without the old driver.
        removeDriver((DefaultMutableTreeNode) drvNodes.get(driver), true);
        addDriver(driver);
      }
    }
    catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred during isDriverRegistered and/or registerDriver", rex);
    }
  }//end of addDriver

  /**
   * Removes the application's node and lookup entries, including each leaf's DataSource name in
   * dsNodes, and selects the DataSources folder; an unknown name changes nothing.
   */
  private void removeAppNode(String appName) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) appNodes.remove(appName);
    if (node != null) {
      for (Enumeration enumeration = node.children(); enumeration.hasMoreElements(); ) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumeration.nextElement();
        JDBCDescriptor descr = (JDBCDescriptor) child.getUserObject();
        dsNodes.remove(descr.getDataSourceName());
      }
      resTreeModel.removeNodeFromParent(node);
      resTree.getSelectionModel().setSelectionPath(dsNodePath);
    }
  }//end of removeAppNode

  /**
   * delete true undeploys the driver and drops its library as well; false undefines it, puts its
   * files back among the libraries (read from drivers before that entry is removed) and selects
   * the new library node. Either way the combo item, tree node and both driver lookups are cleared
   * afterwards, and only if the server call succeeded.
   */
  private void removeDriver(DefaultMutableTreeNode node, boolean delete) {
    String driver = node.getUserObject().toString();
    try {
      if (delete) {
        dsManager.undeployJdbcDriver(driver);
        // The driver's library node and libraries entry are removed as well.
        DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) libNodes.remove(driver);
        if (libNode != null && libNode.getParent() != null) {
          libTreeModel.removeNodeFromParent(libNode);
        }
        libraries.remove(driver);
        resTree.getSelectionModel().setSelectionPath(drvNodePath);
      }
      else {
        dsManager.undefineJdbcDriver(driver);
        libraries.put(driver, drivers.get(driver));
        updateLibTree(driver, false);
        libTree.setSelectionPath(new TreePath(new Object[]{ libTreeRoot, libNodes.get(driver) }));
      }
      driverComboBox.removeItem(driver);
      resTreeModel.removeNodeFromParent(node);
      drivers.remove(driver);
      drvNodes.remove(driver);
    }
    catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occurred while removing '" + driver + "' driver", rex);
    }
  }//end of removeDriver

  //creates JDBCDescriptor and fills it with the content on the screen for the Settings tabpane
  private JDBCDescriptor getJDBCDescriptorFromGui() {
    // Fields are copied as they are; the application name is not part of the descriptor, so
    // callers pass appNameField separately.
    JDBCDescriptor descr = new JDBCDescriptor();
    // Information from buttons, input fields, etc
    descr.setDataSourceName(nameField.getText());
    descr.setDescription(descrField.getText());
    String aliases[] = aliasesPanel.getListDataArray();
    // A null alias list becomes an empty array, so the alias helpers, which loop over the array,
    // never get null.
    descr.setAliases(aliases == null ? new String[0] : aliases);
    descr.setDriverName((String)driverComboBox.getSelectedItem());
    descr.setInitConnections(initConnField.getValue());
    descr.setMaxConnections(maxConnField.getValue());
    descr.setMaxTimeToWaitConn(ttwConnField.getValue());
    // Isolation transaction level
    Object isolationOption = isolation.getSelectedItem();
    if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[0])) {
      descr.setIsolationLevel(-1); // Open SQL values
    } else if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[1])) {
      descr.setIsolationLevel(1);
    } else if (isolationOption.equals(OPEN_SQL_ISOLATION_COMBO[2])) {
      descr.setIsolationLevel(2);
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[0])) {
      descr.setIsolationLevel(0); // The rest sql values
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[1])) {
      descr.setIsolationLevel(4);
    } else if (isolationOption.equals(THE_REST_ISOLATION_VALUES[2])) {
      descr.setIsolationLevel(8);
    }
    // Explicit pool policy control 
    if (expCheckBox.isSelected()) { 
      descr.setConnLifetime(connLifeField.getValue()); 
      descr.setRunCleanupThread(runThreadField.getValue()); 
    } 
    //The access to the underlaying RDBMS
    if (openSQLButton.isSelected()) { 
      descr.setSQLEngine("open_sql"); 
    } else { 
      if (nativeSQLButton.isSelected()) { 
        descr.setSQLEngine("native_sql"); 
      } else { 
      descr.setSQLEngine("vendor_sql"); 
      } 
    } 
    // JDBC version
    int jdbcIndex = jdbcVerComboBox.getSelectedIndex();
    if (jdbcIndex == 0) { //old style driver
      descr.setNewDriver(false);
      descr.setUsername(userField.getText());
      descr.setPassword(new String(passField.getPassword()));
      descr.setURL(urlField.getText());
      descr.setDriverClassName(driverField.getText());
      descr.setProps1x(propertyEditor.getProps());
    }
    if (jdbcIndex == 1) { //new style driver
      descr.setNewDriver(true);
      descr.setObjectFactory(factoryField.getText());
      descr.setProps20(propertyEditor.getProps());
      int cpdsIndex = cpdsComboBox.getSelectedIndex();
      if (cpdsIndex == 0) { //cpds driver
        descr.setCPDSClassName(cpdsNameField.getText());
        descr.setXADS(false);
      }
      if (cpdsIndex == 1) { //xads driver
        descr.setXADSClassName(xadsNameField.getText());
        descr.setXADS(true);
      }
    }
    return descr;
  }//end of getJDBCDescriptorFromGui

  //returns vector with aliases for the current DS, vector elements are String arrays with two elements
  //first element is the alias, second is the name of the deployer (application, service or library)
  private Vector getAllDSAliases(JDBCDescriptor descr) {
    // Own aliases come first, tagged '<name> DataSource'; then come aliases any deployer defines
    // for this name, tagged with the deployer name plus ' Application' unless it is a service or
    // library, e.g. 'shop' becomes 'shop Application'.
    Vector allDSAliases = new Vector();
    String[] intAliases = descr.getAliases();
    for (int i = 0; i < intAliases.length; i++) {
      allDSAliases.add(new String[]{ intAliases[i], descr.getDataSourceName().concat(" DataSource") });
    }
    for (Enumeration enumeration = aliases.keys(); enumeration.hasMoreElements();) {
      String appName = (String) enumeration.nextElement();
      Hashtable ds = (Hashtable)aliases.get(appName);
      for(Enumeration intEnum = ds.keys(); intEnum.hasMoreElements(); ) {
        String dsName = (String)intEnum.nextElement();
        if (dsName.equals(descr.getDataSourceName())) {
          String[] aliasesArray = (String[]) ds.get(dsName);
          String deployer = (appName.endsWith(" Service") || appName.endsWith(" Library")) ? appName :
                  appName.concat(" Application");
          for (int i = 0; i < aliasesArray.length; i++) {
            if (deployer.endsWith(" Application")) {
              try {
                // Aliases of applications whose status cannot be read are left out as well.
                if (!dsManager.isApplicationStarted(appName)) {
                  //this will prevent from adding alias from stopped application
                  continue;
                }
              }
              catch (RemoteException rex) {
                LOCATION.traceThrowableT(Severity.ERROR, "Unexpected exception", rex);
                continue;
              }
            }
            allDSAliases.add(new String[]{ aliasesArray[i], deployer });
          }
        }
      }
    }
    return allDSAliases;
  }//end of getAllDSAliases

  /**
   * Asks only while Save is enabled, i.e. while edits are pending, and saves the last selected
   * DataSource node, not the current selection; this dialog has no Cancel.
   */
  private void saveChanges(){
    if (saveBtn.isEnabled()) {
      int result = JOptionPane.showConfirmDialog(frame, SAVE_CHANGES, "Question", JOptionPane.YES_NO_OPTION);
      if (result == JOptionPane.YES_OPTION) {
        saveAction(lastSelectedDSNode);
      }
    }
  }//end of saveChanges

  /**
   * Empties the caches and trees before a reload or on close. The tables can still be null before
   * the first refresh, hence the checks. The selection listener is detached while the trees
   * reload, so valueChanged does not run against half-cleared trees. The form, driver panel and
   * monitoring are reset last.
   */
  protected void clearAll() {
    if (datasources != null){
      datasources.clear();
    }
    if (drivers != null){
      drivers.clear();
    }
    if (libraries != null){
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
  }//end of clearAll

  /**
   * Linear search by key equality; the result is the same as drivers.containsKey.
   */
  private boolean isDriverRegistered(String driverName) {
    String curName = null;
    for (Enumeration enumeration = drivers.keys(); enumeration.hasMoreElements();) {
      curName = (String) enumeration.nextElement();
      if (driverName.equals(curName)){ // Driver is already in hashtable
        return true;
      }
    }
    return false;
  }//end of isDriverRegistered

  /**
   * Counts names that sort before nodeName, comparing with String.compareTo against each element's
   * toString; equal names, including nodeName itself, are not counted. E.g. 'c' among a, c, d
   * gives 1, its index among siblings kept in sorted order. A null enumeration gives 0.
   */
  private int getIndex(Enumeration enumeration, String nodeName) {
    int pos = 0;
    String curName;
    if (enumeration != null) {
      for (; enumeration.hasMoreElements();) {
        curName = enumeration.nextElement().toString();
        if (nodeName.compareTo(curName) > 0) {
          pos++;
        }
      }
    }//end of if(enumeration != null)
    return pos;
  }//end of getIndex

  // This panels method adds the proper panel to JDBC combobox - when selection changed
  private void updateJDBCPanels(){
    // Index 0 shows the 1.x panel and 1 the 2.0 panel; -1 changes nothing.
    int index = jdbcVerComboBox.getSelectedIndex();
    if (index == 0) { // adding appropriate panels to JDBC combobox
      addJDBCPanel1x();
    } else if (index == 1) {
      addJDBCPanel20();
    }
  }//end of updateJDBCPanels

  // This method adds the proper panel to CPDS/XADS combobox - when selection changed
  private void updateCPDSPanel(){
    // Index 0 shows the CPDS panel and 1 the XADS panel; -1 changes nothing.
    int index = cpdsComboBox.getSelectedIndex();
    if (index == 0) { // adding appropriate panels to CPDS/XADS combobox
      addCPDSPanel();
    } else if (index == 1) {
      addXADSPanel();
    }
  }//end of updateCPDSPanel

  /**
   * Keeps the isolation list at three entries while Open SQL is selected and at six otherwise,
   * with the first other value inserted at position 1 and the other two appended. A selected
   * non-Open-SQL item is replaced by the first Open SQL item before the removal, and
   * isoCBoxLastSel is reset to that item every time.
   */
  private void updateIsoCBox() {
    if (openSQLButton.isSelected()) {
      if (isolationModel.getSize() > 3) { // The rest of options are in isolation list
        Object curIsoSel = isolationModel.getSelectedItem();
        if (curIsoSel.equals(THE_REST_ISOLATION_VALUES[0]) || curIsoSel.equals(THE_REST_ISOLATION_VALUES[1]) ||
                curIsoSel.equals(THE_REST_ISOLATION_VALUES[2])) {
          isolationModel.setSelectedItem(OPEN_SQL_ISOLATION_COMBO[0]);
        }
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[0]);
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[1]);
        isolationModel.removeElement(THE_REST_ISOLATION_VALUES[2]);
      }
    } else {
      if (isolationModel.getSize() < 6) { // Only Open SQL options are in isolation list
        isolationModel.insertElementAt(THE_REST_ISOLATION_VALUES[0], 1);
        isolationModel.addElement(THE_REST_ISOLATION_VALUES[1]);
        isolationModel.addElement(THE_REST_ISOLATION_VALUES[2]);
      }
    }
    isoCBoxLastSel = OPEN_SQL_ISOLATION_COMBO[0];
  }//end of updateIsoCBox

  // This method takes descr and searches in Hashtable for its appName
  private String getAppNameFromJDBCDescriptor(JDBCDescriptor descr) {
    // Compares with JDBCDescriptor.equals against each cached descriptor and returns an empty
    // string when none matches.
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
  }//end of getAppNameFromJDBCDescriptor

  // method which sorts keys to be inserted by its name
  private ArrayObject sortKeys(Hashtable ht){
    // Returns the keys in ascending order using ArrayObject.sort(true); an empty table gives an
    // empty list without sorting.
    Enumeration keysEnum = ht.keys();
    ArrayObject keys = new ArrayObject();
    for(; keysEnum.hasMoreElements(); ) {
      keys.add(keysEnum.nextElement());
    }
    if (keys.size() > 0) {
      keys.sort(true);// true - sorting in ascending order
    }
    return keys;
  }//end of sortKeys

  /**
   * Loads a class by name and turns a ClassNotFoundException into NoClassDefFoundError; used to
   * initialise LOCATION.
   */
  static Class class$(String string) {
    try {
      return Class.forName(string);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }//end of method class$

  /**
   * Logging location for this class; the Class lookup is cached in the static field declared near
   * the top.
   */
  private static final Location LOCATION = Location.getLocation(class$com$sap$engine$services$dbpool$gui$PropsEditorLogical == null
          ? (class$com$sap$engine$services$dbpool$gui$PropsEditorLogical = class$("com.sap.engine.services.dbpool.gui.PropsEditorLogical"))
          : class$com$sap$engine$services$dbpool$gui$PropsEditorLogical);

}//end of class PropsEditorLogical
