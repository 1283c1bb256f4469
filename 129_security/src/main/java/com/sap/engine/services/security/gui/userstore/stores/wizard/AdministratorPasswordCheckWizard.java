/*
 * Wizard step that checks whether an account in the new user store can administer the engine.
 * isSuccessful trims the entered name and loads the new store. It then requires membership in the
 * "administrators" role of the "SAP-J2EE-Engine" policy configuration and in every role of
 * "service.naming", and only after that checks the typed password. Each check writes its verdict
 * to the message label. Role membership is resolved by the overloaded isInRole methods, either
 * from the role's own user list or through its groups, which isInGroup searches recursively.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AdministratorPasswordCheckWizard extends JPanel implements KeyListener, WizardStep {
  private RemoteSecurity security = null;
  boolean isSuccessful = false;
  private String newUserStore = null;
  private JTextField user = new JTextField("", 20);
  private JPasswordField password = new JPasswordField("", 20);
  private JLabel message = new JLabel();
  private RemoteUserStore userStore = null;
  private WizardPanel wizard = null;
  
  
  public AdministratorPasswordCheckWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    this.wizard = wizard;
    this.security = security.getSecurityInterface();
    this.newUserStore = newUserStore;
    
    JPanel accountPanel = new JPanel();
    JPanel account = new JPanel(new GridLayout(2, 2));
    account.add(new JLabel("Administrator Account: "));
    account.add(user);
    account.add(new JLabel("             Password: "));
    account.add(password);
    accountPanel.add(account);
    
    message.setText(" Check the password of an administrator!");
    
    setLayout(new BorderLayout());
    add(accountPanel, BorderLayout.CENTER);
    add(message, BorderLayout.SOUTH);
    
    user.addKeyListener(this);
    password.addKeyListener(this);
  }
  
  public String getName() {
    return "Check Password Of An Administrator";
  }
  
  public String getTitle() {
    return "Step 6: Test Administrator Of New User Store";
  }
  
  public boolean isNeeded() {
    return true;
  }
  
  /**
   * Each call runs the checks again against the remote store, so the result and the label follow
   * the current field contents. A blank name fails at once without a remote call. Any exception
   * from the lookups is reported as failed authentication and yields false.
   */
  public boolean isSuccessful() {
    String userName = user.getText().trim();
    RemoteGroupContext groupContext = null;
    
    if (userName.length() == 0) {
      return false;
    }
    
    try {
      // The store is looked up by name on every call and kept in userStore, which checkPassword
      // relies on, so the password check can only run after this assignment.
      userStore = security.getRemoteUserStoreFactory().getUserStore(newUserStore);
      groupContext = userStore.getGroupContext();
      if (!isInRole(groupContext, userName, "SAP-J2EE-Engine", "administrators") ||
          !isInAllRoles(groupContext, userName, "service.naming")) {
        return false;
      }
      
      return checkPassword(userName);
    } catch(Exception e) {
      message.setText(" Authentication did not succeed !");
      ExceptionHandler.error(" Authentication did not succeed !", e);
    }
    
    return false;
  }
  
  public void update() {
    
  }
  
  public void keyTyped(KeyEvent e) {
    
  }
  
  public void keyPressed(KeyEvent e) {
    
  }
  
  /**
   * Only pressed and released events carry the Enter key code, because keyTyped events report
   * VK_UNDEFINED. Enter in either field therefore asks the wizard to update from here, and all
   * other keys are ignored.
   */
  public void keyReleased(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      wizard.update();
    }
  }
  
  /**
   * Any exception from the remote check counts as a wrong password, so the label reads "Incorrect
   * password" both for a mismatch and for a failed lookup.
   */
  private boolean checkPassword(String userName) {
    boolean result = false;
    
    try {
      char[] password = this.password.getPassword();
      
      // property 9 is the user's password
      result = userStore.getUserContext().getUserInfo(userName).
          checkUserProperty(9, password);
    } catch(Exception e) {
      ExceptionHandler.debug("Password check failed.", e);
      result = false;
    }
    
    if (!result) {
      message.setText(" Incorrect password !");
    } else {
      message.setText(" Authentication is successful !");
    }
    
    return result;
  }
  
  /**
   * Checks every role the policy configuration defines for the new store, so a policy with no
   * roles passes. The first role that lacks the user stops the loop and its name goes into the
   * message.
   */
  private boolean isInAllRoles(RemoteGroupContext groupContext, String userName, String policyName) throws Exception {
    RemotePolicyConfiguration policy = security.getPolicyConfiguration(policyName);
   
    SecurityRole[] roles = policy.getAuthorization().getSecurityRoles(newUserStore).listSecurityRoles();
    
    for (int i = 0; i < roles.length; i++) {
      if (!isInRole(groupContext, userName, policyName, roles[i])) {
        message.setText(" User is not an administrator! Not in role <" + roles[i].getName() +
            "> of policy configuration <" + policyName +">");
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * Searches the policy's roles for the new store for one with the given name and lets the
   * SecurityRole overload decide membership. Example: if "SAP-J2EE-Engine" lists no role named
   * "administrators", the loop ends without a match and the "is missing" message is shown.
   */
  private boolean isInRole(RemoteGroupContext groupContext, String userName, String policyName, String roleName) throws Exception {
    RemotePolicyConfiguration policy = security.getPolicyConfiguration(policyName);
    
    SecurityRole[] roles = policy.getAuthorization().getSecurityRoles(newUserStore).listSecurityRoles();
    
    for (int i = 0; i < roles.length; i++) {
      if (roleName.equals(roles[i].getName())) {
        if (isInRole(groupContext, userName, policyName, roles[i])) {
          return true;
        }
        
        message.setText(" User is not an administrator! Not in role <" + roleName +
            "> of policy configuration <" + policyName +">");
        return false;
      }
    }
    
    message.setText(" Required role <" + roleName + "> of policy configuration <" + policyName +"> is missing!");
    return false;
  }
  
  /**
   * A direct listing in the role's users is checked first. Otherwise each group of the role is
   * resolved through groupContext and searched. With a null groupContext the groups are skipped,
   * so only directly listed users pass.
   */
  private boolean isInRole(RemoteGroupContext groupContext, String userName, String policyName, SecurityRole role) throws Exception {
    String[] users = role.getUsers();
    
    for (int i = 0; i < users.length; i++) {
      if (users[i].equals(userName)) {
        return true;
      }
    }
    
    String[] groups = role.getGroups();
    
    if (groupContext != null) {
      for (int i = 0; i < groups.length; i++) {
        if (this.isInGroup(groupContext, userName, groupContext.getGroupInfo(groups[i]))) {
          return true;
        }
      }
    }
    
    message.setText(" User is not an administrator! Not in role <" + role.getName() +
        "> of policy configuration <" + policyName +">");
    return false;
  }
  
  /**
   * Depth-first search that checks the group's own users before descending into its child groups,
   * each resolved by name from groupContext. Example: the role names group G, and G's child H
   * lists "admin". G's user list has no match, the recursion into H finds "admin", and true
   * propagates back. The iterators are cast to java.util.Iterator, so any ClassCastException
   * surfaces in isSuccessful's catch.
   */
  private boolean isInGroup(RemoteGroupContext groupContext, String userName, RemoteGroupInfo group) throws Exception {
    RemoteIterator users = group.getUsersInGroup();
    
    while (((Iterator) users).hasNext()) {
      if (userName.equals(((Iterator) users).next())) {
        return true;
      }
    }
    
    RemoteIterator groups = group.getChildGroups();
    
    while (((Iterator) groups).hasNext()) {
      if (this.isInGroup(groupContext, userName, groupContext.getGroupInfo((String) ((Iterator) groups).next()))) {
        return true;
      }
    }
    
    return false;
  }
}
