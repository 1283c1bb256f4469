/*
 * A wizard-step panel checks that an administrator account works in a named user store. Each call
 * to isSuccessful looks up the store and its group context. It then checks membership of one named
 * role and of every role of a second policy through the overloaded isInRole methods, which search
 * direct users and then groups through the recursive isInGroup. Only after those checks pass does
 * checkPassword test the typed password. All these methods share the message label, so the last
 * check to fail leaves its reason there, and checkPassword relies on the userStore field that
 * isSuccessful has just set.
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Wizard step that checks the new user store has an administrator: the user must be in role
 * "administrators" of policy "SAP-J2EE-Engine" and in every role of "service.naming", and the
 * password must match.
 */
public class AdministratorPasswordCheckWizard extends JPanel implements KeyListener, WizardStep {

//  ======================================================================

  private RemoteSecurity security             = null;
  boolean isSuccessful                        = false;
  private String newUserStore                 = null;
  private JTextField user                     = new JTextField("", 20);
  private JPasswordField password             = new JPasswordField("", 20);
  private JLabel message                      = new JLabel();
  /**
   * Stays null until the first check and is replaced on every check; checkPassword reads it
   * without a null test.
   */
  private RemoteUserStore userStore           = null;
  private WizardPanel wizard                  = null;

//  ======================================================================

  public AdministratorPasswordCheckWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.wizard     = wizard;
    // The remote security interface is fetched once here, and every later policy and store lookup
    // goes through it.
    this.security   = security.getSecurityInterface();
    this.newUserStore = newUserStore;

    JPanel accountPanel = new JPanel();
    // Two rows of two cells, each holding a label and its input field.
    JPanel account = new JPanel(new GridLayout(2, 2));
    account.add(new JLabel("Administrator Account: "));
    account.add(user);
    account.add(new JLabel("             Password: "));
    account.add(password);
    accountPanel.add(account);

    this.message.setText(" Check the password of an administrator!");

    this.setLayout(new BorderLayout());
    this.add(accountPanel, BorderLayout.CENTER);
    this.add(message     , BorderLayout.SOUTH );

    // These registrations are what let keyReleased react to keys in either field.
    user.addKeyListener(this);
    password.addKeyListener(this);
  }

//  ======================================================================

  public String  getName()    {return "Check Password Of An Administrator"; }
  public String  getTitle()   {return "Step 6: Test Administrator Of New User Store"; }
  public boolean isNeeded()   {return true;}
  /**
   * Runs the whole check on each call, so the message label shows the result of the last attempt.
   * A blank user name fails at once, without any remote call.
   */
  public boolean isSuccessful() {
    String userName = user.getText().trim();
    RemoteGroupContext groupContext = null;
    // Because the text is trimmed, " admin " is checked as "admin", and a field of spaces only
    // counts as blank.
    if (userName.length() == 0) {
      return false;
    }
    try {
      // The store is looked up again on each check, and checkPassword depends on this field being
      // set here first.
      userStore = security.getRemoteUserStoreFactory().getUserStore(newUserStore);
      // May be null, in which case the role checks below match only users named directly in a role
      // and skip all groups.
      groupContext = userStore.getGroupContext();
      // The role checks run first, and the password is tested only for a user who holds every
      // required role. Each failed check writes its own reason to the message label.
      if ( isInRole(groupContext, userName, "SAP-J2EE-Engine", "administrators") &&
           isInAllRoles(groupContext, userName, "service.naming") ) {
        return checkPassword(userName);
      }
      return false;
    } catch (Exception e) {
      // Any exception from the lookup or the role checks replaces whatever role-specific reason
      // was already shown.
      this.message.setText(" Authentication did not succeed !");
      ExceptionHandler.error(" Authentication did not succeed !", e);
      return false;
    }
  }
  public void    update()     {}

//  ======================================================================

  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
  /**
   * Enter in either field makes the wizard refresh, which calls isSuccessful again.
   */
  public void keyReleased(KeyEvent event) {
    // The key code is tested on release because AWT key-typed events carry no usable key code for
    // Enter.
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      wizard.update();
    }
  }

//  ======================================================================

  private boolean checkPassword(String userName) {
    boolean result = false;
    try {
      // The password is read fresh from the field, so each attempt tests what is typed now.
      char[] password = this.password.getPassword();
      // 9 selects the password property of the user
      result = userStore.getUserContext().getUserInfo(userName).checkUserProperty(9, password);
    } catch (Exception e) {
      // Here a remote failure is logged at debug level only and shown to the user as an incorrect
      // password.
      ExceptionHandler.debug("Password check failed.", e);
      result = false;
    }
    if (result == false) {
      message.setText(" Incorrect password !");
    } else {
      message.setText(" Authentication is successful !");
    }
    return result;
  }

//  ------------------------------------------------------------------------

  private boolean isInAllRoles(RemoteGroupContext groupContext, String userName, String policyName) throws Exception {
    RemotePolicyConfiguration policy = security.getPolicyConfiguration(policyName);
    // Roles are listed for this store within the policy; if the list is empty, the loop never runs
    // and the user passes.
    SecurityRole[] roles = policy.getAuthorization().getSecurityRoles(newUserStore).listSecurityRoles();
    for (int i = 0; i < roles.length;i++) {
      // The inner call has already written the same "not in role" text, so this message repeats it
      // for the failing role.
      if ( !isInRole(groupContext, userName, policyName, roles[i]) ) {
        message.setText(" User is not an administrator!" +
                        " Not in role <" + roles[i].getName() + ">" +
                        " of policy configuration <" + policyName + ">");
        return false;
      }
    }
    return true;
  }

//  ------------------------------------------------------------------------

  private boolean isInRole(RemoteGroupContext groupContext, String userName, String policyName, String roleName) throws Exception {
    RemotePolicyConfiguration policy = security.getPolicyConfiguration(policyName);
    // The first role whose name matches decides the outcome, and later roles with the same name
    // are never examined.
    SecurityRole[] roles = policy.getAuthorization().getSecurityRoles(newUserStore).listSecurityRoles();
    for (int i = 0; i < roles.length; i++) {
      if (roleName.equals(roles[i].getName())) {
        if ( isInRole(groupContext, userName, policyName, roles[i]) ) return true;
        message.setText(" User is not an administrator!" +
                        " Not in role <" + roleName + ">" +
                        " of policy configuration <" + policyName + ">");
        return false;
      }
    }
    // Reached only when no role of that name exists for this store in the policy, which differs
    // from a user who lacks the role.
    message.setText(" Required role <" + roleName + ">" +
                    " of policy configuration <" + policyName + ">" +
                    " is missing!");
    return false;
  }

//  ------------------------------------------------------------------------

  private boolean isInRole(RemoteGroupContext groupContext, String userName, String policyName, SecurityRole role) throws Exception{
    // Direct membership is an exact, case-sensitive name match, so "Admin" does not match "admin".
    String[] users = role.getUsers();
    for (int i = 0; i < users.length;i++) {
       if (users[i].equals(userName)) return true;
    }
    String[] groups = role.getGroups();
    if (groupContext != null) {
       for (int i = 0;i < groups.length;i++) {
          // Each role group is resolved to its group info and searched, including nested groups;
          // the first match ends the search.
          if (isInGroup(groupContext, userName, groupContext.getGroupInfo(groups[i]))) return true;
       }
    }
    message.setText(" User is not an administrator!" +
                    " Not in role <" + role.getName() + ">" +
                    " of policy configuration <" + policyName + ">");
    return false;
  }

//  ------------------------------------------------------------------------

  private boolean isInGroup(RemoteGroupContext groupContext, String userName, RemoteGroupInfo group) throws Exception {
    // Users listed directly in the group are compared before any child group is visited.
    RemoteIterator users = group.getUsersInGroup();
    while (users.hasNext()){
      if (userName.equals(users.next())) return true;
    }
    RemoteIterator groups = group.getChildGroups();
    while (groups.hasNext()) {
      // Child groups arrive as names and are resolved through the same group context, so a match
      // at any nesting depth counts.
      if ( isInGroup(groupContext, userName, groupContext.getGroupInfo((String)groups.next())) ) return true;
    }
    return false;
  }

} // AdministratorPasswordCheckWizard
