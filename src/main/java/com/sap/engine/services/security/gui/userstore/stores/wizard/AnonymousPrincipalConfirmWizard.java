/*
 * Wizard step that lets the user pick the account in the new user store that will serve as the
 * anonymous principal. A selection in the tree or the list writes the trimmed name into the
 * store's "anonymous-user" property. update() then reads that property back, shows it, and asks
 * the store's user context whether such a user exists. The answer sets isSuccessful and the status
 * message, and update() then calls wizard.update() so the surrounding panel sees the new state.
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

public class AnonymousPrincipalConfirmWizard extends JPanel implements WizardStep,
                                                                       TreeSelectionListener,
                                                                       ListSelectionListener {

//  ======================================================================

  private RemoteSecurity security     = null;
  /**
   * Result of the last update(); it starts false, so the step is unfinished until a user has been
   * checked.
   */
  boolean isSuccessful                = false;
  private String newUserStore         = null;
  private JLabel principal            = new JLabel();
  private JLabel message              = new JLabel();
  /**
   * Store named by newUserStore; it stays null if the lookup through the factory fails, and
   * update() then reports an error and leaves the step unsuccessful.
   */
  private RemoteUserStore userStore   = null;
  /**
   * Shows only the store's users, with groups hidden; both its tree and its list selections are
   * routed to this step.
   */
  private UserTreePanel users         = null;
  private WizardPanel wizard          = null;

//  ======================================================================

  public AnonymousPrincipalConfirmWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.wizard     = wizard;
    this.security   = security.getSecurityInterface();
    this.newUserStore = newUserStore;
    // If the store cannot be reached, users stays null and is left out of the layout below.
    try {
      userStore = this.security.getRemoteUserStoreFactory().getUserStore(this.newUserStore);
      users   = new UserTreePanel(userStore);
      users.setFrame(security.getFrame());
      users.setUsersVisible(true);
      users.setGroupsVisible(false);
      users.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Users "));
      users.addTreeSelectionListener(this);
      users.addListSelectionListener(this);
      // Fills the tree starting from the root node recorded for this store name.
      users.refresh(UMHash.getRoot(newUserStore));
    } catch (RemoteException re) {
      ExceptionHandler.error("Unable to initialize users panel!", re);
    }

    JPanel text = new JPanel();
    text.add(new JLabel("Anonymous User: "));
    text.add(principal);

    this.setLayout(new BorderLayout());
    this.add(text     , BorderLayout.NORTH );
    if (users != null) {
      this.add(users    , BorderLayout.CENTER);
    }
    this.add(message  , BorderLayout.SOUTH);
  }

//  ======================================================================

  public String  getName()    {return "Anonymous Principal Confirmation";}
  public String  getTitle()   {return "Step 5: Confirm Anonymous Principal";}
  public boolean isNeeded()   {return true;}
  public boolean isSuccessful() {return isSuccessful;}
  public void    update() {
    String user = null;
    // Reset first so that any failure below leaves the step marked unsuccessful.
    isSuccessful = false;
    try {
      // The name comes from the stored property, not from the widget, so the label shows what the
      // store actually holds after a selection was written.
      user = getSelectedPrincipal();
      principal.setText(user);
      try {
        // A user counts as eligible only when the store returns user info for the name; a failed
        // lookup is logged at debug level and treated as not found.
        isSuccessful = userStore.getUserContext().getUserInfo(user) != null;
      } catch (Exception e) {
        ExceptionHandler.debug("Test if username is found failed!", e);
        isSuccessful = false;
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to retrieve information of selected user!", e);
    }

    if (isSuccessful) {
      message.setText(" The user is eligible to be anonymous principal of the system.");
    } else {
      message.setText(" This name does not denote a valid user in the user store!");
    }

    // Notifies the wizard panel once isSuccessful has its new value.
    wizard.update();
  }

//  ======================================================================

  public void valueChanged(TreeSelectionEvent e) {
    // Ignores selections that are not user entries, including no selection at all.
    Object selection = users.getSelectedUser();
    if ( selection instanceof RemoteUserStoreInfo ) {
      principal.setText(((RemoteUserStoreInfo)users.getSelectedUser()).getName());
      try {
        // Reads the full property set and writes it back with only anonymous-user changed, so the
        // other store properties are kept; update() runs even if this write fails and then reports
        // whatever value the store still holds.
        Properties properties = userStore.getConfiguration().getUserStoreProperties();
        properties.setProperty("anonymous-user", principal.getText().trim());
        userStore.setUserStoreProperties(properties);
      } catch (Exception exception) {
        ExceptionHandler.error("Unable to set up anonymous user!", exception);
      }
      update();
    }
  }

//  ======================================================================
  
  public void valueChanged(ListSelectionEvent e) {
    // Same handling as the tree listener, for selections made in the panel's list view.
    Object selection = users.getSelectedUser();
    if ( selection instanceof RemoteUserStoreInfo ) {
      principal.setText(((RemoteUserStoreInfo)users.getSelectedUser()).getName());
      try {
        Properties properties = userStore.getConfiguration().getUserStoreProperties();
        properties.setProperty("anonymous-user", principal.getText().trim());
        userStore.setUserStoreProperties(properties);
      } catch (Exception exception) {
        ExceptionHandler.error("Unable to set up anonymous user!", exception);
      }
      update();
    }
  }
  
//  ======================================================================

  private String getSelectedPrincipal(){
    try {
      // Returns null when the store cannot be reached; a null userStore is not caught here and
      // ends in update()'s outer handler instead.
      return userStore.getConfiguration().getUserStoreProperties().getProperty("anonymous-user");
    } catch (RemoteException e) {
      ExceptionHandler.debug("Unable to get anonymous user!", e);
      return null;
    }
  }

} // AnonymousPrincipalConfirmWizard
