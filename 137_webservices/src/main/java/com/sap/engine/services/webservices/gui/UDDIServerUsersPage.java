/*
 * Shows UDDI user accounts in a tree grouped by level (codes 1, 2 and 3 under Tier 1, Tier N and
 * Admin) and offers a form to create, edit or delete one. Tree selection changes and button clicks
 * all go through updateFieldsStatus, which switches the form between viewing and editing and
 * either fills it from the selected UserAccount or clears it. Save and Delete each build a task
 * that receives this panel, register it with the runtime view's task manager and start it on a new
 * thread. The language combo, languages, reversedLanguages and sortedLangValues must stay in step,
 * because combo indexes are read as positions in sortedLangValues. updateUsersTree replaces the
 * whole tree; the constructor calls it with an empty array.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.interfaces.webservices.uddi.UserAccount;
import com.sap.engine.services.webservices.gui.helper.UDDIUsersRenderer;
import com.sap.engine.services.webservices.gui.tasks.RemoveUserTask;
import com.sap.engine.services.webservices.gui.tasks.UpdateUDDIUserTask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

/** This panel is a part of the UDDI server page. It is used for adding, removing and modifying user accounts.
 * @see UDDIServerPage
 */
public class UDDIServerUsersPage extends JPanel implements ActionListener, TreeSelectionListener {

  private JLabel lUsername, lPassword, lConfirmPassword;
  private JPasswordField fPassword, fConfirmPassword;
  private JTextField fUsername;
  private JButton bRemoveUser, bNewUser, bEditUser, bSave, bCancel;
  private JTextField fFullName;
  private JTextArea taAddress;
  private JTextField fEmail, fPhone;
  /**
   * cLevel index 0, 1 and 2 stand for account levels 1, 2 and 3; updateFieldsStatus and the Save
   * branch both depend on this fixed order.
   */
  private JComboBox cLevel, cLanguage;
  private JTree tUDDIUsers;
  /**
   * Parent page; Save and Delete reach the management interface and the task manager only through
   * its WSRuntimeView.
   */
  private UDDIServerPage uddiServerPage;
  // properties mapping lang codes to lang names, e.g. "en" = "English" etc.
  private Properties languages = new Properties();
  // properties mapping lang names to lang codes, e.g. "English" = "en" etc.
  private Properties reversedLanguages = new Properties();
  // all language names sorted in a Vector
  private Vector sortedLangValues = new Vector();


  /** Constructs the page with the specified parent.
   * @param uddiServerPage The parent that references the GUI plugin and
   * this panel.
   */
  public UDDIServerUsersPage(UDDIServerPage uddiServerPage) {
    this.uddiServerPage = uddiServerPage;
    setLayout(new GridBagLayout());

    JPanel uddiUsersPanel = new JPanel(new GridBagLayout());
    uddiUsersPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "UDDI Users"));

    JScrollPane usersPane = new JScrollPane();
    tUDDIUsers = new JTree();
    tUDDIUsers.setCellRenderer(new UDDIUsersRenderer());
    // With single selection, getSelectedUser can read the one selection path and know which
    // account is meant.
    tUDDIUsers.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tUDDIUsers.addTreeSelectionListener(this);
    usersPane.getViewport().add(tUDDIUsers);

    uddiUsersPanel.add(new JLabel("Active users:"), new GridBagConstraints(0,0, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0,0));
    uddiUsersPanel.add(usersPane, new GridBagConstraints(0,1, 1,8, 0.0,0.1,
      GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0,0));
    bNewUser = new JButton("New User");
    bNewUser.addActionListener(this);
    uddiUsersPanel.add(bNewUser, new GridBagConstraints(1,1, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0,0));
    bEditUser = new JButton("Edit User");
    bEditUser.addActionListener(this);
    uddiUsersPanel.add(bEditUser, new GridBagConstraints(2,1, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0,0));
    bRemoveUser = new JButton("Delete User");
    bRemoveUser.addActionListener(this);
    uddiUsersPanel.add(bRemoveUser, new GridBagConstraints(3,1, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0,0));

    JPanel userInfoPanel = new JPanel(new GridBagLayout());
    uddiUsersPanel.add(userInfoPanel, new GridBagConstraints(1,2, 3,1, 0.1,0.1,
      GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0,0));
    JPanel userPassPanel = new JPanel(new GridBagLayout());
    userInfoPanel.add(userPassPanel, new GridBagConstraints(0,0, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0));
    lUsername = new JLabel("Username:");
    userPassPanel.add(lUsername, new GridBagConstraints(0,0, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fUsername = new JTextField();
    userPassPanel.add(fUsername, new GridBagConstraints(0,1, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));
    lPassword = new JLabel("Password:");
    userPassPanel.add(lPassword, new GridBagConstraints(1,0, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fPassword = new JPasswordField();
    userPassPanel.add(fPassword, new GridBagConstraints(1,1, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));
    lConfirmPassword = new JLabel("Confirm password:");
    userPassPanel.add(lConfirmPassword, new GridBagConstraints(2,0, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fConfirmPassword = new JPasswordField();
    userPassPanel.add(fConfirmPassword, new GridBagConstraints(2,1, 1,1, 0.1,0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));

    userInfoPanel.add(new JLabel("Full Name:"), new GridBagConstraints(0,1, 1,1, 0.1,0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fFullName = new JTextField();
    userInfoPanel.add(fFullName, new GridBagConstraints(0,2, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));   
    JPanel mailPhonePanel = new JPanel(new GridBagLayout());
    userInfoPanel.add(mailPhonePanel, new GridBagConstraints(0,3, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0));   
    mailPhonePanel.add(new JLabel("E-mail:"), new GridBagConstraints(0,0, 1,1, 0.1,0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fEmail = new JTextField();
    mailPhonePanel.add(fEmail, new GridBagConstraints(0,1, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));     
    mailPhonePanel.add(new JLabel("Phone:"), new GridBagConstraints(1,0, 1,1, 0.1,0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    fPhone = new JTextField();
    mailPhonePanel.add(fPhone, new GridBagConstraints(1,1, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0,0));
    userInfoPanel.add(new JLabel("Address:"), new GridBagConstraints(0,4, 1,1, 0.1,0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0)); 
    JScrollPane addressPane = new JScrollPane();
    taAddress = new JTextArea();
    addressPane.getViewport().add(taAddress);
    userInfoPanel.add(addressPane, new GridBagConstraints(0,5, 1,1, 0.1,0.1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,5,5,5), 0,0));
    JPanel levelLanguagePanel = new JPanel(new GridBagLayout());
    userInfoPanel.add(levelLanguagePanel, new GridBagConstraints(0,6, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0));       
    levelLanguagePanel.add(new JLabel("Level:"), new GridBagConstraints(0,0, 1,1, 0.0,0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    // Entry order must match the level codes: index i is level i + 1.
    cLevel = new JComboBox(new String[]{"Tier 1", "Tier N", "Admin"});
    levelLanguagePanel.add(cLevel, new GridBagConstraints(0,1, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0,0));    
    levelLanguagePanel.add(new JLabel("Language:"), new GridBagConstraints(1,0, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,0));
    
    // Building the language combo box
    String fullName =  "/com/sap/engine/services/webservices/gui/helper/languages.txt";
    // If the resource is missing, all three language collections stay empty, the combo has no
    // entries, and every language lookup yields index -1, which leaves the combo with no
    // selection.
    InputStream in = this.getClass().getResourceAsStream(fullName);
    
    if (in != null) {
      // If load throws part way, the keys read so far are still used below.
      languages = new Properties();
      try {
        languages.load(in);
        in.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
      Enumeration langCodes = languages.keys();
      while (langCodes.hasMoreElements()) {
        String code = langCodes.nextElement().toString();
        String value = languages.getProperty(code);
        // If two codes share a name, reversedLanguages keeps only the last code seen for it, and
        // the name appears twice in sortedLangValues.
        reversedLanguages.setProperty(value, code);
        sortedLangValues.addElement(value);
      }
      // Sorting is done before the combo is built from this vector, so combo index n is element n
      // of sortedLangValues.
      Collections.sort(sortedLangValues);
    }
    else {
      System.err.println("Cannot find resource: " + fullName);
    }    
    cLanguage = new JComboBox(sortedLangValues);
    levelLanguagePanel.add(cLanguage, new GridBagConstraints(1,1, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0,0));
    JPanel saveCancelPanel = new JPanel(new GridBagLayout());
    userInfoPanel.add(saveCancelPanel, new GridBagConstraints(0,7, 1,1, 0.1,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0,0));       
    bSave = new JButton("Save");
    bSave.addActionListener(this);
    // Save and Cancel appear only in edit mode; updateFieldsStatus toggles them.
    bSave.setVisible(false);
    saveCancelPanel.add(bSave, new GridBagConstraints(0,0, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));
    bCancel = new JButton("Cancel");
    bCancel.addActionListener(this);
    bCancel.setVisible(false);
    saveCancelPanel.add(bCancel, new GridBagConstraints(1,0, 1,1, 0.0,0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));

    // Start with nothing selected and no editing, so the form is blank and only New User is
    // enabled.
    updateFieldsStatus(false, false, false);
    // An empty array still gives the root and the three empty level groups.
    updateUsersTree(new UserAccount[0]);

    add(uddiUsersPanel, new GridBagConstraints(0,0, 1,1, 0.1,0.1,
      GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0,0));
  }
  

  // internal helper method - it returns the selected user UserAccount
  private UserAccount getSelectedUser() {
    // Precondition: a user node is selected, as isUserSelected checks. A null selection path or a
    // group node, whose user object is a String, cannot be read as an account here.
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)tUDDIUsers.getSelectionPath().getLastPathComponent();
    return (UserAccount)treeNode.getUserObject();
  }


  // internal helper method - it disables/enables the necessary fields in the window
  private void updateFieldsStatus(boolean userIsSelected, boolean editMode, boolean newUser) {
    // Flags, for example: New User with an account selected passes (true, true, true), so the
    // fields become editable, the username and password fields appear and the form is cleared.
    // Edit User passes (true, true, false), so the form is filled from the selected account.
    bNewUser.setEnabled(!editMode);
    bEditUser.setEnabled(userIsSelected && !editMode);
    bRemoveUser.setEnabled(userIsSelected && !editMode);
    fFullName.setEditable(editMode);
    fEmail.setEditable(editMode);
    fPhone.setEditable(editMode);
    taAddress.setEditable(editMode);
    cLevel.setEnabled(editMode);
    cLanguage.setEnabled(editMode);
    bSave.setVisible(editMode);
    bCancel.setVisible(editMode);
    // Disabling the tree while editing keeps the selection fixed, so Save's getSelectedUser still
    // returns the account being edited.
    tUDDIUsers.setEnabled(!editMode);
    lUsername.setVisible(newUser);
    fUsername.setVisible(newUser);
    lPassword.setVisible(newUser);
    fPassword.setVisible(newUser);
    lConfirmPassword.setVisible(newUser);
    fConfirmPassword.setVisible(newUser);
    // In new-user mode the form is cleared even when an account is selected.
    if (userIsSelected && !newUser) {
      UserAccount user = getSelectedUser();
      fFullName.setText(user.getFullName());
      fEmail.setText(user.getEmail());
      fPhone.setText(user.getPhone());
      taAddress.setText(user.getAddress());
      // Maps level 1..3 to combo index 0..2; any other level leaves the previous combo selection
      // unchanged.
      switch (user.getLevel()) {
        case 1: {cLevel.setSelectedIndex(0); break;}
        case 2: {cLevel.setSelectedIndex(1); break;}
        case 3: {cLevel.setSelectedIndex(2);}
      }
      // The stored code is lowercased before the lookup, so "EN" finds the "en" entry. An unknown
      // code gives a null name, indexOf gives -1 and the combo ends up with no selection.
      String langValue = languages.getProperty(user.getLanguage().toLowerCase());
      int index = sortedLangValues.indexOf(langValue);
      cLanguage.setSelectedIndex(index);
    }
    else {
      // The password fields are cleared too, so a cancelled or finished entry does not leave a
      // password showing.
      fUsername.setText("");
      fPassword.setText("");
      fConfirmPassword.setText("");
      fFullName.setText("");
      fEmail.setText("");
      fPhone.setText("");
      taAddress.setText("");
      cLevel.setSelectedIndex(0);
      // A cleared form defaults the language to the name stored for code "en", if the resource has
      // one.
      String langValue = languages.getProperty("en");
      int index = sortedLangValues.indexOf(langValue);
      cLanguage.setSelectedIndex(index);
    }
  }


  /** Updates the UDDI-users tree with the specified UserAccount[].
   * @param users The users from which to build up the tree.
   */
  public void updateUsersTree(UserAccount[] users) {
    // constructing the tree structure
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    // The root and the three group nodes are always created, so a selection path of length 3
    // always ends at an account.
    root.setUserObject("UDDI User Groups");
    DefaultMutableTreeNode levelTier1 = new DefaultMutableTreeNode();
    levelTier1.setUserObject("Level Tier 1");
    root.add(levelTier1);
    DefaultMutableTreeNode levelTierN = new DefaultMutableTreeNode();
    levelTierN.setUserObject("Level Tier N");
    root.add(levelTierN);
    DefaultMutableTreeNode levelAdmin = new DefaultMutableTreeNode();
    levelAdmin.setUserObject("Level Admin");
    root.add(levelAdmin);
    for (int i = 0; i < users.length; i++) {
      DefaultMutableTreeNode userNode = new DefaultMutableTreeNode();
      userNode.setUserObject(users[i]);
      // Accounts whose level is not 1, 2 or 3 get no node; they are neither shown nor seen by
      // getAllUsers in the duplicate check.
      switch (users[i].getLevel()) {
        case 1: {
          levelTier1.add(userNode); break;
        }
        case 2: {
          levelTierN.add(userNode); break;
        }
        case 3: {
          levelAdmin.add(userNode); break;
        }
      }
    }
    // updating the users tree
    tUDDIUsers.setModel(new DefaultTreeModel(root));
    // setModel replaces the model, and selecting row 0 (the root) means no account is selected
    // after each refresh. The resulting selection event goes through valueChanged and leaves the
    // form out of edit mode.
    tUDDIUsers.setSelectionRow(0);
  }


  // internal helper method - it checks if there is a selected user in the tree
  // this includes checking if there are any users at all.
  private boolean isUserSelected() {
    if (tUDDIUsers.getSelectionPath() == null) {
      return false;
    }
    // Path count 3 means root, group and account. Selecting "Level Admin" gives a count of 2, so
    // the result is false.
    return tUDDIUsers.getSelectionPath().getPathCount() == 3;
  }


  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    // New and Edit share one call and differ only in the newUser flag, which comes from the button
    // that was clicked.
    if (source.equals(bNewUser) || source.equals(bEditUser)) {
      updateFieldsStatus(isUserSelected(), true, source.equals(bNewUser));
    }
    else if (source.equals(bRemoveUser)) {
      // Delete is enabled only when isUserSelected is true, so getSelectedUser has an account to
      // return here.
      String username = getSelectedUser().getUsername();
      int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to remove the " +
        "user called " + username + "?", "Removing user",
        JOptionPane.YES_NO_OPTION);
      if (answer == JOptionPane.YES_OPTION) {
        WSRuntimeView runtimeView = uddiServerPage.getWSRuntimeView();
        WSManagementInterface mi = runtimeView.getManagementInterface();
        RemoveUserTask taskItem = new RemoveUserTask(mi, username, this);
        Thread task = new Thread(taskItem);
        // The task is registered with the task manager before its thread starts, and it receives
        // this panel.
        runtimeView.getTaskManager().addTask(taskItem);
        task.start();
      }
    }
    else if (source.equals(bSave)) {
      UserAccount user;
      char[] password = null;
      // The username field is visible only in new-user mode, so its visibility tells whether Save
      // creates an account or updates the selected one.
      if (fUsername.isVisible()) {
        // The username is trimmed and lowercased before checks, so " Alice" becomes "alice" and is
        // compared exactly with the usernames in the tree.
        String username = fUsername.getText().trim().toLowerCase();
        if (username.length() == 0) {
          JOptionPane.showMessageDialog(this, "Username cannot be empty", "Invalid Username", JOptionPane.ERROR_MESSAGE);
          return;
        }
        // Duplicates are looked for only among the accounts currently in the tree, so the check is
        // only as current as the last updateUsersTree call.
        UserAccount[] users = getAllUsers();
        for (int i = 0; i < users.length; i++) {
          if (username.equals(users[i].getUsername())) {
            JOptionPane.showMessageDialog(this, "There is such a user registered", "User exists", JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
        password = fPassword.getPassword();
        char[] confirmedPass = fConfirmPassword.getPassword();
        // The passwords are compared character by character on the arrays, without building
        // Strings: the lengths must match first, then each position.
        boolean validPass = password.length == confirmedPass.length;
        if (validPass) {
          for (int i = 0; i < password.length; i++) {
            if (password[i] != confirmedPass[i]) {
              validPass = false;
              break;
            }
          }
        }
        // The confirmation copy is zeroed whether or not it matched. The password array itself is
        // kept and handed to the task.
        for (int i = 0; i < confirmedPass.length; i++) {
          confirmedPass[i] = (char)0;
        }
        if (!validPass) {
          JOptionPane.showMessageDialog(this, "Passwords do not match", "Different passwords", JOptionPane.ERROR_MESSAGE);
          return;
        }
        // A new account gets only its username here; the shared code below fills the other fields
        // for both modes.
        user = new UserAccount();
        user.setUsername(username);
      }
      else {
        // In edit mode the selected UserAccount, the same object held by its tree node, is changed
        // in place, and password stays null for the task.
        user = getSelectedUser();
      }
      user.setFullName(fFullName.getText().trim());
      user.setEmail(fEmail.getText().trim());
      user.setPhone(fPhone.getText().trim());
      user.setAddress(taAddress.getText().trim());
      // The selected index refers to the sorted names, which reversedLanguages turns back into the
      // stored code, for example "English" becomes "en".
      // With no language selected, the account keeps the language it already has.
      int langIndex = cLanguage.getSelectedIndex();
      if (langIndex >= 0) {
        String selectedLanguage = sortedLangValues.elementAt(langIndex).toString();
        user.setLanguage(reversedLanguages.getProperty(selectedLanguage));
      }
      // Reverses the level mapping: combo index 0, 1 or 2 becomes level 1, 2 or 3.
      switch (cLevel.getSelectedIndex()) {
        case 0: {user.setLevel(1); break;}
        case 1: {user.setLevel(2); break;}
        case 2: {user.setLevel(3);}
      }
      WSRuntimeView runtimeView = uddiServerPage.getWSRuntimeView();
      WSManagementInterface mi = runtimeView.getManagementInterface();
      // The task receives null as the password when an existing account is edited, and the entered
      // array when one is created.
      UpdateUDDIUserTask taskItem = new UpdateUDDIUserTask(mi, user, password, this);
      Thread task = new Thread(taskItem);
      runtimeView.getTaskManager().addTask(taskItem);
      task.start();
    }
    else if (source.equals(bCancel)) {
      // Cancel discards the edits by refilling the form from the selection, or clearing it, and
      // leaving edit mode.
      updateFieldsStatus(isUserSelected(), false, false);
    }
  }


  // internal method - a recursive method, it fills a vector
  // with the UserAccounts in the DefaultTreeModel
  private void appendUsersToVector(Vector users, Object node, TreeModel model) {
    // Depth-first walk through the TreeModel: the root and group nodes hold Strings and are
    // skipped, and only nodes holding a UserAccount are collected.
    if (node instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode treeNode = ((DefaultMutableTreeNode)node);
      if (treeNode.getUserObject() instanceof UserAccount) {
        users.addElement(treeNode.getUserObject());
      }
    }
    // Children are visited in model order, so accounts come out Tier 1 first, then Tier N, then
    // Admin.
    int count = model.getChildCount(node);
    for (int i = 0; i < count; i++) {
      appendUsersToVector(users, model.getChild(node, i), model);
    }
  }


  // internal helper method - it returns all the users bound to
  // the tree in the window in form of a UserAccount[] array.
  private UserAccount[] getAllUsers() {
    // Gathers the accounts from the tree model, not from the server, so the result matches the
    // most recent updateUsersTree call.
    TreeModel model = tUDDIUsers.getModel();
    Object root = model.getRoot();
    Vector users = new Vector();
    appendUsersToVector(users, root, model);
    UserAccount[] userAccounts = new UserAccount[users.size()];
    users.copyInto(userAccounts);
    return userAccounts;
  }


  public void valueChanged(TreeSelectionEvent event) {
    // Any selection change leaves edit mode. The tree is disabled while editing, so in practice
    // this runs on user clicks outside editing and on tree refreshes.
    updateFieldsStatus(isUserSelected(), false, false);
  }


  public UDDIServerPage getUDDIServerPage() {
    return uddiServerPage;
  }

}
