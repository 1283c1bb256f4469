/*
 * Swing administration panel that edits the virtual hosts of a remote HTTP runtime. show() must
 * run first: it stores the runtime interface, loads every host into a name-to-properties map and
 * fills the hosts list from it. When the list selection changes, the form's values are first
 * written back to the previously selected host and then the new host's values are loaded into the
 * form. Buttons are dispatched by action command to create, copy, remove, reset or apply a host
 * and to clear caches. Most errors are shown in a confirmation dialog, after which the selection
 * is cleared and the list is rebuilt.
 */
package com.sap.engine.services.httpserver.gui;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.services.httpserver.ZoneManagementInterface;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.exception.BaseException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * The widgets used here (hostsList, the text fields, check boxes, alias editors and buttons) are
 * not declared in this class, so they come from HttpRuntimeView.
 */
public class HttpRuntimeLogical extends HttpRuntimeView {
  /**
   * Parent for every dialog; it stays null until setFrame is called.
   */
  protected Frame frame = null;

  /**
   * Assigned only in show(), so any action that calls the runtime needs show() to have run first.
   */
  protected HttpRuntimeInterface hri = null;

  /**
   * Maps a host name to its remote properties object; filled by setHRIVector and by the create
   * actions, and trimmed by removeHostAction.
   */
  private Hashtable hosts = null;

  /**
   * Names shown in hostsList, in display order; kept in step with the keys of hosts, and
   * updateHostsPanel selects its last entry.
   */
  private Vector hostsListData = null;

  /**
   * Host whose values the form currently shows, and so the host the form is written back to. It is
   * set to null before rebuilding the list, so the selection events that follow do not write the
   * form to any host.
   */
  private String lastSelectedHost = null;

  public HttpRuntimeLogical() {
    hosts = new Hashtable();
    hostsListData = new Vector();
    // Removing is only possible once a host is selected.
    removeHostBtn.setEnabled(false);
  }

  public void valueChanged(ListSelectionEvent lse) {
    // Ignore intermediate events while the selection is still moving and react only to the final
    // one.
    if (lse.getValueIsAdjusting())
      return;
    if (lse.getSource() == hostsList) {
      String selectedHost = (String) hostsList.getSelectedValue();
      // Save the edits for the host being left before the form is overwritten. If saving fails,
      // the method returns early: the new host is not loaded and lastSelectedHost still names the
      // old host.
      if (lastSelectedHost != null) {
        try {
          updateHostAction();
        } catch (Exception io) {
          JOptionPane.showConfirmDialog(frame,"Cannot set the new configuration. Error is: " + io.getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
          return;
        }
      }

      if (selectedHost != null) {
        try {
          // An unknown name gives null here, and updatePropertiesPanel then shows default values.
          updatePropertiesPanel((HostPropertiesRuntimeInterface) hosts.get(selectedHost));
          removeHostBtn.setEnabled(true);
        } catch (RemoteException e) {
          JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error in initializing " + "the properties. " + "Error is: " + e.getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
          // The null must be set before updateHostsPanel, because that call changes the selection
          // and re-enters this method.
          lastSelectedHost = null;
          updateHostsPanel();
          return;
        }
      } else
        removeHostBtn.setEnabled(false);
      // The selection is recorded only after the form was loaded successfully.
      lastSelectedHost = selectedHost;
    }
  }

  /**
   * Editing a document enables the add button and relabels it; updateAddBtn ignores its argument.
   */
  public void insertUpdate(DocumentEvent de) {
    addHostBtn.setEnabled(true);
    updateAddBtn(hostsList.getSelectedValue().toString().trim());
  }

  public void removeUpdate(DocumentEvent de) {
    updateAddBtn(hostsList.getSelectedValue().toString().trim());
  }

  public void changedUpdate(DocumentEvent de) {
  }

  protected void updateAddBtn(String host) {
    //Update the text of the add/set button.
    addHostBtn.setText("Set");
  }

  /**
   * Each command string is checked in turn, so exactly one branch matches a given command;
   * setEnabled runs afterwards unless a cancelled input dialog returned early.
   */
  public void actionPerformed(ActionEvent ae) {
    //Perform the actions associated with the buttons.
    String actionCmd = ae.getActionCommand();
    if (actionCmd.equals("reset cmd")) {
      try {
        // Reset reloads the selected host from the runtime and discards the unsaved edits in the
        // form.
        updatePropertiesPanel((HostPropertiesRuntimeInterface) hosts.get(((String) hostsList.getSelectedValue()).trim()));
      } catch (Exception e) {
        JOptionPane.showConfirmDialog(frame,"Cannot reset the host properties. Error is: " + e, "Confirmation", JOptionPane.DEFAULT_OPTION);
      }
    }
    if (actionCmd.equals("add host cmd")) {
      try {
        // Apply writes the form to lastSelectedHost, not to the current list selection.
        updateHostAction();
      } catch (Exception e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error in initializing " + "the properties. " + "Error is: " + e, "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      }
    }
    if (actionCmd.equals("add new host cmd")) {
      try {
        String hostName = JOptionPane.showInputDialog(this, "Enter a host name:", "Add", JOptionPane.PLAIN_MESSAGE);
        // A null name means the dialog was cancelled; nothing is created.
        if (hostName == null)
          return;
        createHostAction(hostName);
      } catch (RemoteException rex) {
        // Remote failures are rethrown unchecked instead of being shown in a dialog.
        throw new RuntimeException(rex.toString());
      } catch (IllegalHostArgumentsException e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + ((BaseException) e).getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      } catch (ConfigurationException e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + ((BaseException) e).getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      }
    }
    if (actionCmd.equals("add copy new host cmd")) {
      try {
        String hostName = JOptionPane.showInputDialog(this, "Enter a new host name:", "Enter", JOptionPane.PLAIN_MESSAGE);
        if (hostName == null)
          return;
        createCopyHostAction(hostName);
      } catch (RemoteException rex) {
        throw new RuntimeException(rex.toString());
      } catch (IllegalHostArgumentsException e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + ((BaseException) e).getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      } catch (IOException e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + e.getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      } catch (ConfigurationException e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + ((BaseException) e).getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      }

    }
    if (actionCmd.equals("remove host cmd")) {
      // Runs without a dialog-based error path here; removeHostAction shows its own errors.
      removeHostAction();
    }
    if (actionCmd.equals("clear cache cmd")) {
      try {
        // Clears the cache of the whole runtime, whereas the next command clears only the selected
        // host's cache.
        hri.clearCache();
      } catch (RemoteException rex) {
        throw new RuntimeException(rex.toString());
      }
    }
    if (actionCmd.equals("clear host cache cmd")) {
      try {
        clearHostCacheAction();
      } catch (Exception e) {
        JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error in initializing " + "the properties. " + "Error is: " + e, "Confirmation", JOptionPane.DEFAULT_OPTION);
        lastSelectedHost = null;
        updateHostsPanel();
      }
    }
    setEnabled();

  }

  protected void updateHostAction() throws ConfigurationException, IOException,
                                           IllegalHostArgumentsException {
    // hosts is a Hashtable, so a null lastSelectedHost makes get throw NullPointerException, which
    // the callers catch as a general Exception.
    updateHostProperties(lastSelectedHost);
  }

  protected void createHostAction(String host) throws ConfigurationException,
                                                      IllegalHostArgumentsException,
                                                      RemoteException {
    try {
      // Names containing any of / \ : * ? " < > | are rejected. For example, "a/b" shows the
      // dialog and rebuilds the list, and nothing is created. The local throw only routes into
      // that dialog path.
      if ((host.indexOf("/") > -1) || (host.indexOf("\\") > -1) || (host.indexOf(":") > -1) || (host.indexOf("*") > -1) ||
              (host.indexOf("?") > -1) || (host.indexOf("\"") > -1) || (host.indexOf("<") > -1) || (host.indexOf(">") > -1) ||
              (host.indexOf("|") > -1)) throw new Exception("Wrong server name");
    } catch (Exception e) {
      JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + e.getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
      lastSelectedHost = null;
      updateHostsPanel();
      return;
    }
    // The host is created remotely first; an existing map entry with the same name is replaced,
    // and the name is appended only if it is new, so it never shows twice.
    HostPropertiesRuntimeInterface newHost = hri.createHost(host);
    hosts.put(host, newHost);
    if (!hostsListData.contains(host)) {
      hostsListData.add(host);
      // Rebuilding selects the last entry, i.e. the new host, which saves the previous host's form
      // and loads the new one.
      updateHostsPanel();
    }

  }

  protected void createCopyHostAction(String host) throws IOException,
                                                          ConfigurationException,
                                                          IllegalHostArgumentsException {
    try {
      if ((host.indexOf("/") > -1) || (host.indexOf("\\") > -1) || (host.indexOf(":") > -1) || (host.indexOf("*") > -1) ||
              (host.indexOf("?") > -1) || (host.indexOf("\"") > -1) || (host.indexOf("<") > -1) || (host.indexOf(">") > -1) ||
              (host.indexOf("|") > -1)) throw new Exception("Wrong server name");
    } catch (Exception e) {
      JOptionPane.showConfirmDialog(frame,"Cannot add or set the host. Error is: " + e.getMessage(), "Confirmation", JOptionPane.DEFAULT_OPTION);
      lastSelectedHost = null;
      updateHostsPanel();
      return;
    }
    // A copy needs a source host; with no selection the method returns before anything is created
    // remotely.
    if (lastSelectedHost == null)
      return;
    HostPropertiesRuntimeInterface newHost = hri.createHost(host);
    HostPropertiesRuntimeInterface fromHost = (HostPropertiesRuntimeInterface) hosts.get(lastSelectedHost);
    // Settings are copied before the new host is stored, so a failing copy leaves it out of the
    // map and the list.
    copy(fromHost, newHost);
    hosts.put(host, newHost);
    if (!hostsListData.contains(host)) {
      hostsListData.add(host);
      updateHostsPanel();
    }

  }

  /**
   * Copies the root directory, start page, logging, cache and directory-listing flags, plus the
   * HTTP aliases that are not application aliases. The keep-alive setting is not among the copied
   * values.
   */
  private void copy(
          HostPropertiesRuntimeInterface fromhost,
          HostPropertiesRuntimeInterface result) throws ConfigurationException,
          IOException, RemoteException, IllegalHostArgumentsException {
    result.setRootDir(fromhost.getRootDir());
    result.setStartPage(fromhost.getStartPage());
    result.setLogEnabled(fromhost.isLogEnabled());
    result.setUseCache(fromhost.isUseCache());
    result.setList(fromhost.isList());

    String[] keys = fromhost.getAliasNames();
    if (keys != null) {
      for (int i = 0; i < keys.length; i++)
        if (!fromhost.isApplicationAlias(keys[i]))
          result.addHttpAlias(keys[i], fromhost.getAliasValue(keys[i]));
    }
  }

  protected void removeHostAction() {
    // The host named "default" cannot be removed; the method returns without a message.
    String host = ((String) hostsList.getSelectedValue()).trim();
    if (host.equals("default"))
      return;
    try {
      // The host is removed remotely first, and the local map and list change only after that
      // succeeds.
      hri.removeHost(host);
    } catch (Exception t) {
      JOptionPane.showConfirmDialog(frame,"Cannot remove the host. Error is: " + t, "Confirmation", JOptionPane.DEFAULT_OPTION);
      lastSelectedHost = null;
      updateHostsPanel();
      return;
    }
    hosts.remove(host);
    // Cleared before the rebuild so the form is not written to the host just removed.
    lastSelectedHost = null;
    hostsListData.remove(host);
    updateHostsPanel();
  }

  protected void clearHostCacheAction() throws
          IllegalHostArgumentsException, RemoteException {
    // Works on the current list selection, not on lastSelectedHost.
    String host = ((String) hostsList.getSelectedValue()).trim();
    hri.clearCache(host);
  }

  private void setEnabled() {
    if (useCacheCheckBox.isSelected()) {

    } else {

    }
  }

  public JComponent getRuntimeControlComponent() {
    // The panel itself is the runtime component.
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public JButton[] getRuntimeButtons() {
    return runtimeButtons;
  }

  public void freeResources() {
    lastSelectedHost = null;
    hosts.clear();
    hostsListData.clear();
    // With an empty list, updateHostsPanel selects index -1, which clears the selection.
    updateHostsPanel();
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  public void setUserTree(UserNode root) {
  }

  private void initHostsPanel() {
    // The names are appended in Hashtable enumeration order, so the list order is not sorted or
    // otherwise defined.
    Enumeration hostNames = hosts.keys();
    while (hostNames.hasMoreElements()) {
      String hostName = (String) hostNames.nextElement();
      hostsListData.add(hostName);
    }
    updateHostsPanel();
  }

  private void updateHostsPanel() {
    hostsList.setListData(hostsListData);
    // Selecting the last index fires a selection event into valueChanged; size 0 gives -1 and no
    // selection.
    hostsList.setSelectedIndex(hostsListData.size() - 1);
  }

  /**
   * A null host resets the form to defaults: empty text, logging on, every other box off, and no
   * aliases.
   */
  private void updatePropertiesPanel(HostPropertiesRuntimeInterface props) throws RemoteException {
    if (props != null) {
      rootField.setText(props.getRootDir());
      startPageField.setText(props.getStartPage());
      enableLogCheckBox.setSelected(props.isLogEnabled());
      useCacheCheckBox.setSelected(props.isUseCache());
      keepAliveCheckBox.setSelected(props.isKeepAliveEnabled());
      dirListCheckBox.setSelected(props.isList());
      aliasesEditor.initProperties(aliasesToProps(props));
      aliasModel.initAliases(appAliasesToProps(props));
    } else {
      rootField.setText("");
      startPageField.setText("");
      enableLogCheckBox.setSelected(true);
      useCacheCheckBox.setSelected(false);
      keepAliveCheckBox.setSelected(false);
      dirListCheckBox.setSelected(false);
      aliasesEditor.initProperties(null);
      aliasModel.initAliases(null);
    }
    setEnabled();
  }

  /**
   * Writes each form field to the remote host, then syncs the HTTP aliases and the application
   * aliases; it is synchronized so that two writes to a host cannot overlap.
   */
  private synchronized HostPropertiesRuntimeInterface updateHostProperties(
          String host) throws ConfigurationException,
                              IllegalHostArgumentsException, IOException, RemoteException {
    HostPropertiesRuntimeInterface result = (HostPropertiesRuntimeInterface) hosts.get(host);
    result.setRootDir(rootField.getText());
    result.setStartPage(startPageField.getText());
    result.setLogEnabled(enableLogCheckBox.isSelected());
    result.setUseCache(useCacheCheckBox.isSelected());
    result.setKeepAliveEnabled(keepAliveCheckBox.isSelected());
    result.setList(dirListCheckBox.isSelected());
    updateHttpAliases(result);
    updateAppAliases(result);
    return result;
  }

  /**
   * Works in three passes: add the form's new names, remove the names missing from the form, then
   * change values that differ. For example, old {a,b} and form {b,c}: c is added, a is removed,
   * then b and c are compared and changed only if their values differ.
   */
  private void updateHttpAliases(HostPropertiesRuntimeInterface result) throws
          ConfigurationException, IllegalHostArgumentsException, RemoteException {
    //Populate the list and apply the values later on.
    String[] oldAliases = result.getAliasNames();
    // A host without aliases is treated as having an empty list, so every form entry is added.
    if (oldAliases == null)
      oldAliases = new String[0];
    String[] newAliases = getAllKeys(aliasesEditor.getProps());
    for (int i = 0; i < newAliases.length; i++)
      if (!contains(oldAliases, newAliases[i]))
        result.addHttpAlias(newAliases[i], aliasesEditor.getProps().getProperty(newAliases[i]));
    for (int i = 0; i < oldAliases.length; i++)
      if (!contains(newAliases, oldAliases[i]))
        result.removeHttpAlias(oldAliases[i]);
    //At last we change the values
    for (int i = 0; i < newAliases.length; i++) {
      String newAliasValue = aliasesEditor.getProps().getProperty(newAliases[i]);
      if (!newAliasValue.equals(result.getAliasValue(newAliases[i])))
        result.changeHttpAlias(newAliases[i], newAliasValue);
    }
  }

  private void updateAppAliases(HostPropertiesRuntimeInterface result) throws
          ConfigurationException, RemoteException {
    Hashtable appAliases = aliasModel.getAppAliases();
    Enumeration en = appAliases.keys();
    while (en.hasMoreElements()) {
      String alias = (String) en.nextElement();
      // The map's values are Booleans, unboxed here; each one enables or disables its alias.
      boolean isEnabled = (Boolean) appAliases.get(alias);
      if (isEnabled)
        result.enableApplicationAlias(alias);
      else
        result.disableApplicationAlias(alias);
    }

  }

  private String[] getAllKeys(Properties props) {
    // The array is sized from size() and filled from the enumeration, so both must see the same
    // keys; every key must be a String.
    String[] res = new String[props.size()];
    Enumeration en = props.keys();
    for (int i = 0; i < res.length; i++)
      res[i] = (String) en.nextElement();
    return res;
  }

  private boolean contains(String[] array, String toSearch) {
    // A null name counts as found, so it is neither added nor removed by updateHttpAliases.
    if (toSearch == null)
      return true;
    for (int i = 0; i < array.length; i++)
      if (toSearch.equals(array[i]))
        return true;
    return false;
  }

  /**
   * Only plain HTTP aliases go to the editor; application aliases are excluded, and a null host
   * gives null, which clears the editor.
   */
  private Properties aliasesToProps(HostPropertiesRuntimeInterface props) throws
          RemoteException {
    Properties result = null;
    String[] keys = null;
    if (props != null) {
      result = new Properties();
      keys = props.getAliasNames();
      for (int i = 0; keys != null && i < keys.length; i++) {
        if (!props.isApplicationAlias(keys[i]))
          result.put(keys[i], props.getAliasValue(keys[i]));
      }

    }
    return result;
  }

  private Properties appAliasesToProps(HostPropertiesRuntimeInterface props) throws
          RemoteException {
    Properties result = new Properties();
    String[] keys = null;
    if (props == null)
      return null;
    keys = props.getAliasNames();
    for (int i = 0; keys != null && i < keys.length; i++) {
      String key = keys[i];
      // Enabled is checked first: an enabled alias maps to true, a disabled application alias maps
      // to false, and plain HTTP aliases are left out.
      if (props.isApplicationAliasEnabled(key))
        result.put(key, new Boolean(true));
      else if (props.isApplicationAlias(key))
        result.put(key, new Boolean(false));
    }

    return result;
  }

  private void setHRIVector(HostPropertiesRuntimeInterface[] allHosts) throws
          RemoteException {
    for (int i = 0; i < allHosts.length; i++) {
      HostPropertiesRuntimeInterface props = (HostPropertiesRuntimeInterface)
              allHosts[i];
      // Keyed by each host's own name, so a later host with the same name overwrites an earlier
      // one.
      hosts.put(props.getHostName(), props);
    }
  }

  public void setEnvironment(String editorToolName, Object environment) throws
          UnsupportedEditorException {
    // Only this one tool name is accepted; any other throws UnsupportedEditorException.
    if (editorToolName.equals("SAPJ2EEEngineVisualAdministrator"))
      return; //This is our tool, nothing to do.

    throw new UnsupportedEditorException("admin_0");
  }

  /**
   * Entry point: binds the runtime, loads the hosts and the list, and hands the zone interface to
   * zonesConfigurator; any failure becomes a RuntimeException.
   */
  public void show(ManagementInterface ri) {
    try {
      hri = (HttpRuntimeInterface) ri;
      setHRIVector(hri.getAllHostsTemp());
      initHostsPanel();
      ZoneManagementInterface zmi = hri.getZoneManagementInterface();
      this.zonesConfigurator.setZonesManagementInterface(zmi);
    } catch (Exception rex) {
      throw new RuntimeException(rex.toString());

    }

  }

  public void setTaskManager(EditorViewManager man) {
  }

  /**
   * A null table gives null; otherwise every entry is copied into a new Properties without copying
   * the keys or values themselves.
   */
  protected static java.util.Properties hashToProps(Hashtable ht) {
    Properties result = null;
    if (ht != null) {
      result = new Properties();
      Enumeration keys = ht.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        result.put(key, ht.get(key));
      }
      return result;
    }
    return result;
  }

  /**
   * Mirror of hashToProps: a null input gives null; otherwise every entry is copied into a new
   * Hashtable.
   */
  protected static Hashtable propsToHash(java.util.Properties props) {
    Hashtable result = null;
    if (props != null) {
      result = new Hashtable();
      Enumeration keys = props.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        result.put(key, props.get(key));
      }
      return result;
    }
    return result;
  }

}
