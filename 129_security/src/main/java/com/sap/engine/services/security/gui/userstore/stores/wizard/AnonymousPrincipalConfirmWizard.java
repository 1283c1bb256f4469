/*
 * Wizard step that picks the new user store's anonymous principal from a tree of its users.
 * Selecting a user writes its name into the store's "anonymous-user" property. update then reads
 * that property back, shows it, and checks that the store knows such a user. It caches the outcome
 * returned by isSuccessful and notifies the wizard. The choice is therefore saved in the store as
 * soon as it is clicked.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.userstore.usermanagement.UMHash;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class AnonymousPrincipalConfirmWizard extends JPanel implements WizardStep, TreeSelectionListener, ListSelectionListener {
  private RemoteSecurity security = null;
  boolean isSuccessful = false;
  private String newUserStore = null;
  private JLabel principal = new JLabel();
  private JLabel message = new JLabel();
  private RemoteUserStore userStore = null;
  private UserTreePanel users = null;
  private WizardPanel wizard = null;
  
  public AnonymousPrincipalConfirmWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    this.wizard = wizard;
    this.security = security.getSecurityInterface();
    this.newUserStore = newUserStore;
    
    try {
      userStore = this.security.getRemoteUserStoreFactory().getUserStore(this.newUserStore);
      
      // Only users are shown, with groups hidden. Tree and list selection events are both
      // registered and lead to the same handling.
      users = new UserTreePanel(userStore);
      users.setFrame(security.getFrame());
      users.setUsersVisible(true);
      users.setGroupsVisible(false);
      users.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Users "));
      users.addTreeSelectionListener(this);
      users.addListSelectionListener(this);
      // On RemoteException the users panel may stay null, and it is then left out of the layout.
      users.refresh(UMHash.getRoot(newUserStore));
    } catch(RemoteException re) {
      ExceptionHandler.error("Unable to initialize users panel!", re);
    }
    
    JPanel text = new JPanel();
    text.add(new JLabel("Anonymous User: "));
    text.add(principal);
    
    setLayout(new BorderLayout());
    add(text, BorderLayout.NORTH);
    if (users != null) {
      add(users, BorderLayout.CENTER);
    }
    add(message, BorderLayout.SOUTH);
  }
  
  public String getName() {
    return "Anonymous Principal Confirmation";
  }
  
  public String getTitle() {
    return "Step 5: Confirm Anonymous Principal";
  }
  
  public boolean isNeeded() {
    return true;
  }
  
  /**
   * Returns the flag cached by the last update without contacting the store. It stays false until
   * update has run.
   */
  public boolean isSuccessful() {
    return isSuccessful;
  }
  
  /**
   * The label is reset from the stored property rather than from the clicked name, so after a
   * failed write it shows what the store actually holds. A user counts as valid when getUserInfo
   * returns non-null. An exception there is logged and counts as invalid. wizard.update runs in
   * every case, so the wizard can read the new flag.
   */
  public void update() {
    String userName = null;
    isSuccessful = false;
    
    try {
      userName = getSelectedPrincipal();
      principal.setText(userName);
      
      try {
        isSuccessful = (userStore.getUserContext().getUserInfo(userName) != null);
      } catch(Exception e) {
        ExceptionHandler.debug("Test if username is found failed!", e);
        isSuccessful = false;
      }
    } catch(Exception e) {
      ExceptionHandler.error("Unable to retrieve information of selected user!", e);
    }
    
    if (isSuccessful) {
      message.setText(" The user is eligable to be anonymous principal of the system.");
    } else {
      message.setText(" This name does not denote a valid user in the user store!");
    }
    
    wizard.update();
  }
  
  /**
   * Selections that are not a RemoteUserStoreInfo are ignored. The whole property set is fetched,
   * changed and written back, so other store properties are kept. update still runs if the write
   * fails.
   */
  public void valueChanged(TreeSelectionEvent e) {
    Object selection = users.getSelectedUser();
    
    if (selection instanceof RemoteUserStoreInfo) {
      principal.setText(((RemoteUserStoreInfo) users.getSelectedUser()).getName());
      
      try {
        Properties properties = userStore.getConfiguration().getUserStoreProperties();
        properties.setProperty("anonymous-user", principal.getText().trim());
        userStore.setUserStoreProperties(properties);
      } catch(Exception exception) {
        ExceptionHandler.error("Unable to set up anonymous user!", exception);
      }
      
      this.update();
    }
  }
  
  /**
   * Handles selections made in the panel's list the same way as tree selections.
   */
  public void valueChanged(ListSelectionEvent e) {
    Object selection = users.getSelectedUser();
    
    if (selection instanceof RemoteUserStoreInfo) {
      principal.setText(((RemoteUserStoreInfo) users.getSelectedUser()).getName());
      
      try {
        Properties properties = userStore.getConfiguration().getUserStoreProperties();
        properties.setProperty("anonymous-user", principal.getText().trim());
        userStore.setUserStoreProperties(properties);
      } catch(Exception exception) {
        ExceptionHandler.error("Unable to set up anonymous user!", exception);
      }
      
      this.update();
    }
  }
  
  /**
   * Returns null when the configuration cannot be read remotely or when the property has never
   * been set.
   */
  private String getSelectedPrincipal() {
    try {
      return userStore.getConfiguration().getUserStoreProperties().getProperty("anonymous-user");
    } catch(RemoteException e) {
      ExceptionHandler.debug("Unable to get anonymous user!", e);
    }
    
    return null;
  }
}
