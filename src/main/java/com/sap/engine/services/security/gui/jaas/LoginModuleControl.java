/*
 * Shows and edits the ordered login-module list (authentication stack) of one selected policy
 * configuration, optionally scoped to a named user store. onComponentChange fetches the remote
 * authentication and user store for the chosen id, then viewLoginModules rebuilds the table and
 * the template combo from them. The new, modify and remove actions each read the current entry
 * array from the remote authentication, build a changed copy, write the whole array back with
 * setLoginModules and redisplay. The button actions rely on the authentication and userstore
 * fields that onComponentChange sets. While the stack uses a template, the table and its buttons
 * are disabled.
 */
package com.sap.engine.services.security.gui.jaas;

import com.sap.engine.gui.CListDialog;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.util.ComboBoxCellRenderer;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.awt.Dimension;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;

public class LoginModuleControl extends AbstractTripleTablePanel {

  private SecurityControl security = null;
  private RemoteAuthentication authentication = null;
  private RemoteUserStore userstore = null;
  /**
   * When null, entries are read and written through the unnamed getLoginModules/setLoginModules
   * and the user store comes from the authentication; otherwise the named variants and the
   * factory's user store of that name are used.
   */
  private String userStoreName = null;
  /**
   * Id of the policy configuration currently shown; null means nothing is selected.
   */
  private String selectedId = null;

  public LoginModuleControl(SecurityControl security) {
    this.security = security;
  }

  public LoginModuleControl(SecurityControl security, String userStore) {
    this(security);
    userStoreName = userStore;
  }

  /**
   * The argument is ignored; the edit dialog takes its owner from security.getFrame() and the add
   * dialog has no owner.
   */
  public void setFrame(Frame frame) {
  }

  public void onComponentChange(String policyConfigurationId) {
    try {
      selectedId = policyConfigurationId;
      // On a null selection only the controls are cleared; authentication and userstore keep their
      // previous values.
      if(selectedId != null) {
        authentication = getAuthentication();
        userstore = getUserStore();
        viewLoginModules();
        newButton.setEnabled(true);
      } else {
        templateUsage.removeAllItems();
        table.clearSelection();
        newButton.setEnabled(false);
      }
      repaint();
    } catch(Exception e) {
      ExceptionHandler.error("Unable to update authentication stack for the selected configuration!", e);
    }
  }

  protected void setTemplates() {
    // Returns early when the combo already holds more than two items, so a filled list is kept;
    // with "no" and at most one other entry it is rebuilt.
    if(templateUsage.getItemCount() > 2) {
      return;
    }
    
    // The previous flag value is restored in finally, so a call from changeTemplateUsage, which
    // also raises the flag, leaves it as that caller set it.
    boolean embededBlock=blockTemplates;
    try {
      blockTemplates = true;
      templateUsage.removeAllItems();
      templateUsage.setRenderer(new ComboBoxCellRenderer());

      String[] result = security.getSecurityInterface().listPolicyConfigurations();
      SortedComponentsList.sortList(result);

      // "no" is always the first choice and means no template; modifyTemplate maps it back to
      // null.
      templateUsage.addItem("no");
      for(int i = 0; i < result.length; i++) {
        try {
          // Only configurations whose own authentication has no template are offered. A failed
          // lookup is logged at debug level and that configuration is skipped, so one bad entry
          // does not stop the list.
          if(security.getSecurityInterface().getPolicyConfiguration(result[i]).getAuthentication().getTemplate() == null) {
            templateUsage.addItem(result[i]);
          }
        } catch(Exception ee) {
          ExceptionHandler.debug("Unable to determine if the policy configuration has template!", ee);
        }
      }
    } catch(Exception e) {
      ExceptionHandler.error("Unable to set template for the authentication stack!", e);
    } finally {
      blockTemplates=embededBlock;
    } 
  }

  protected void modifyTemplate(String template) {
    try {
      // The match is case-insensitive, so "No" or "NO" also clear the template.
      if("no".equalsIgnoreCase(template)) {
        template = null;
      }

      // The "" + concatenation turns null into the text "null", which makes both comparisons
      // null-safe. The template is written only when it is not the configuration itself and
      // differs from the current one; either way the view is refreshed.
      if(!("" + template).equals("" + selectedId) && !("" + template).equals("" + authentication.getTemplate())) {
        authentication.setTemplate(template);
      }
      changeTable();
      changeTemplateUsage();
    } catch(Exception e) {
      ExceptionHandler.error("Unable to modify the template of the authentication stack!", e);
    }
  }

  protected void modifyBtnAction() {
    // getSelectedRow returns -1 without a selection, in which case nothing happens.
    int index = table.getSelectedRow();
    String loginModule = null;
    if(index >= 0) {
      loginModule = (String)table.getValueAt(index, 0);
      DefaultLoginModuleEditor editor = new DefaultLoginModuleEditor(security.getFrame(), "Edit Login Module", true, loginModule, userstore);
      editor.setPosition(index);
      editor.setFlag((String)table.getValueAt(index, 1));
      try {
        // The options column holds the Hashtable built by changeTable; a wrong type only gives a
        // warning, and the editor opens without options.
        editor.setOptions((Map)table.getValueAt(index, 2));
      } catch(Exception e) {
        ExceptionHandler.warning("The options are not in the proper format!", e);
      }
      editor.setSize(500, 300);
      editor.setModal(true);
      editor.setLocationRelativeTo(this);
      editor.setVisible(true);
      // The row index is the old position and the editor's position is where the user wants the
      // entry moved.
      if(editor.isOK()) {
        modifyAction(index, editor.getPosition(), editor.getName(), editor.getFlag(), editor.getOptions());
      }
    }
  }

  /**
   * Replaces the entry at oldPosition and moves it to newPosition by shifting the entries in
   * between, then writes the whole array back. Example: [A,B,C,D], old 1, new 3 gives difference
   * -2; entries[1]=C, entries[2]=D, entries[3]=new B, so [A,C,D,B].
   */
  protected void modifyAction(int oldPosition, int newPosition, String name, String flag, Map options) {
    try {
      RemoteAppConfigurationEntry[] entries = (userStoreName == null) ? authentication.getLoginModules() : authentication.getLoginModules(userStoreName);
      LoginModuleConfiguration[] modules = userstore.getConfiguration().getLoginModules();
      // The display name is mapped to a class name through the user store's configured modules;
      // with no module of that name the name itself is used as the class name.
      String className = name;
      for(int i = 0; i < modules.length; i++) {
        if(modules[i].getName().equals(name)) {
          className = modules[i].getLoginModuleClassName();
          break;
        }
      }

      // convertToControlFlag yields null for unknown flag text, and the JAAS AppConfigurationEntry
      // constructor rejects a null flag or null options with IllegalArgumentException, which the
      // catch below reports.
      AppConfigurationEntry entry = new AppConfigurationEntry(className, convertToControlFlag(flag), options);

      // Clamps the requested position into the array bounds.
      if(newPosition >= entries.length) {
        newPosition = entries.length - 1;
      } else if(newPosition < 0) {
        newPosition = 0;
      }

      int difference = oldPosition - newPosition;

      if(difference < 0) {
        for(int i = oldPosition; i < newPosition; i++) {
          entries[i] = entries[i + 1];
        }
        entries[newPosition] = new RemoteAppConfigurationEntry(entry, name);
      } else {
        // Equal positions also take this branch; the loop then does nothing and the entry is
        // replaced in place, which is how TripleTableModel.setValueAt uses this method.
        for(int i = oldPosition; i > newPosition; i--) {
          entries[i] = entries[i - 1];
        }
        entries[newPosition] = new RemoteAppConfigurationEntry(entry, name);
      }

      if(userStoreName == null) {
        authentication.setLoginModules(entries);
      } else {
        authentication.setLoginModules(userStoreName, entries);
      }
      viewLoginModules();
    } catch(Exception e) {
      ExceptionHandler.error("Unable to modify the authentication stack!", e);
    }
  }

  protected void removeBtnAction() {
    try {
      int removeIndex = table.getSelectedRow();
      if(removeIndex >= 0) {
        RemoteAppConfigurationEntry[] oldEntries = (userStoreName == null) ? authentication.getLoginModules() : authentication.getLoginModules(userStoreName);
        // The first copy takes the entries before the removed index, the second moves those after
        // it down by one. Example: length 3, remove 1: new[0]=old[0], then one element, old[2],
        // goes to new[1].
        RemoteAppConfigurationEntry[] newEntries = new RemoteAppConfigurationEntry[oldEntries.length - 1];
        System.arraycopy(oldEntries, 0, newEntries, 0, removeIndex);
        System.arraycopy(oldEntries, removeIndex + 1, newEntries, removeIndex, newEntries.length - removeIndex);
        if(userStoreName == null) {
          authentication.setLoginModules(newEntries);
        } else {
          authentication.setLoginModules(userStoreName, newEntries);
        }
      }
      // Redisplays even when no row was selected.
      viewLoginModules();
    } catch(Exception e) {
      ExceptionHandler.error("Unable to remove login module!", e);
    }
  }

  protected void newBtnAction() {
    try {
      table.clearSelection();
      // The user store is fetched again so the list shows its current module configuration.
      userstore = getUserStore();

      LoginModuleConfiguration[] modules = userstore.getConfiguration().getLoginModules();
      String[] moduleNames = new String[modules.length];

      for(int i = 0; i < modules.length; i++) {
        moduleNames[i] = modules[i].getName();
      }
      Arrays.sort(moduleNames);
      CListDialog availableLoginModules = new CListDialog((Frame)null, "Available Login Modules");
      availableLoginModules.setSize(new Dimension(500, 300));
      availableLoginModules.setTitle(" Available Login Modules ");
      availableLoginModules.initList(moduleNames);
      if(availableLoginModules.showDialog()) {
        Object[] values = availableLoginModules.getSelected();
        // Only the first selected name is used.
        if(values.length > 0) {
          String stringValue = (String)values[0];
          String className = stringValue;
          // An empty Properties is the default when no configured module matches; the new entry is
          // appended at the end of the stack with the SUFFICIENT flag.
          Map options = new Properties();
          for(int i = 0; i < modules.length; i++) {
            if(modules[i].getName().equals(stringValue)) {
              options = modules[i].getOptions();
              className = modules[i].getLoginModuleClassName();
              break;
            }
          }
          AppConfigurationEntry entry = new AppConfigurationEntry(className, AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT, options);
          RemoteAppConfigurationEntry[] oldEntries = (userStoreName == null) ? authentication.getLoginModules() : authentication.getLoginModules(userStoreName);
          RemoteAppConfigurationEntry[] newEntries = new RemoteAppConfigurationEntry[oldEntries.length + 1];
          System.arraycopy(oldEntries, 0, newEntries, 0, oldEntries.length);
          newEntries[oldEntries.length] = new RemoteAppConfigurationEntry(entry, stringValue);
          if(userStoreName == null) {
            authentication.setLoginModules(newEntries);
          } else {
            authentication.setLoginModules(userStoreName, newEntries);
          }
        }
      }
      viewLoginModules();
    } catch(Exception e) {
      ExceptionHandler.error("Unable to add login module to the authentication stack!", e);
    }
  }

  /**
   * Maps flag text case-insensitively to the JAAS control flag; any other text, including null,
   * yields null.
   */
  private AppConfigurationEntry.LoginModuleControlFlag convertToControlFlag(String flag) {
    if("OPTIONAL".equalsIgnoreCase(flag)) {
      return AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
    } else if("REQUIRED".equalsIgnoreCase(flag)) {
      return AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
    } else if("REQUISITE".equalsIgnoreCase(flag)) {
      return AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
    } else if("SUFFICIENT".equalsIgnoreCase(flag)) {
      return AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
    }
    return null;
  }

  /**
   * Inverse of convertToControlFlag; an unrecognised flag gives "unknown", which
   * convertToControlFlag would turn back into null.
   */
  private String convertControlFlag(AppConfigurationEntry.LoginModuleControlFlag flag) {
    if(flag == AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL) {
      return "OPTIONAL";
    } else if(flag == AppConfigurationEntry.LoginModuleControlFlag.REQUIRED) {
      return "REQUIRED";
    } else if(flag == AppConfigurationEntry.LoginModuleControlFlag.REQUISITE) {
      return "REQUISITE";
    } else if(flag == AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT) {
      return "SUFFICIENT";
    }
    return "unknown";
  }

  /**
   * Table first, then the template combo, because changeTemplateUsage sets whether the table is
   * enabled.
   */
  private void viewLoginModules() throws Exception {
    changeTable();
    changeTemplateUsage();
  }
  
  private void changeTable() throws Exception{
    
    // Nothing to show before a configuration has been selected.
    if(authentication == null) {
	return;
    }
    
    if(userstore == null) {
      userstore = getUserStore();
    }
    LoginModuleConfiguration[] modules = userstore.getConfiguration().getLoginModules();
    TripleTableModel model = (TripleTableModel)table.getModel();

    RemoteAppConfigurationEntry[] entries = null;
    if(userStoreName == null) {
      entries = authentication.getLoginModules();
    } else {
      entries = authentication.getLoginModules(userStoreName);
    }

    model.clearAll();
    // Each entry's module name is a class name; it is replaced by the display name of a configured
    // module with that class name and equal options (both null, or equal maps), else the class
    // name is shown. The inner loop does not stop at a match, so the last matching module wins.
    for(int i = 0; i < entries.length; i++) {
      String name = entries[i].getLoginModuleName();
      Map entryOptions = entries[i].getOptions();
      for(int j = 0; j < modules.length; j++) {
        if(modules[j].getLoginModuleClassName().equals(name)) {
          Map options = modules[j].getOptions();
          if(options == null && entryOptions == null) {
            name = modules[j].getName();
          } else if(options != null && entryOptions != null) {
            if(options.equals(entryOptions)) {
              name = modules[j].getName();
            }
          }
        }
      }
      // A fresh Hashtable is filled, so edits to a row's options map do not change the entry's
      // map.
      Hashtable options = new Hashtable();
      options.putAll(entries[i].getOptions());
      model.addRow(name, convertControlFlag(entries[i].getControlFlag()), options);
    }
  }
  
  private void changeTemplateUsage()throws Exception{
    boolean embededBlock=blockTemplates;
    try{
      blockTemplates=true;
      // With a template, setTemplates fills the combo before the template is selected and all
      // editing controls are disabled; without one only the table and New are re-enabled, while
      // Modify and Remove keep their current state.
      String template = authentication.getTemplate();
      if(template != null) {
        setTemplates();
        templateUsage.setSelectedItem(template);
      } else {
        templateUsage.setSelectedItem("no");
      }
      if(template != null) {
        table.setEnabled(false);
        modifyButton.setEnabled(false);
        removeButton.setEnabled(false);
        newButton.setEnabled(false);
      } else {
        table.setEnabled(true);
        newButton.setEnabled(true);
      }
    } finally {
      blockTemplates=embededBlock;
    }
  }

  private final RemoteAuthentication getAuthentication() throws RemoteException {
    // Resolved from selectedId, which onComponentChange has checked for null before calling this.
    return security.getSecurityInterface().getPolicyConfiguration(selectedId).getAuthentication();
  }

  /**
   * Also stores the result in the userstore field. Without a user store name the store comes from
   * the authentication, so that field must already be set.
   */
  private RemoteUserStore getUserStore() throws RemoteException {
    if(userStoreName == null) {
      userstore = authentication.getAuthenticationUserStore();
    } else {
      userstore = security.getSecurityInterface().getRemoteUserStoreFactory().getUserStore(userStoreName);
    }
    return userstore;
  }
}
