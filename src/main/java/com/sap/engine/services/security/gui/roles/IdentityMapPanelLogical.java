package com.sap.engine.services.security.gui.roles;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.gui.util.SortedList;
import com.sap.engine.services.security.remote.RemoteAuthorization;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;
import com.sap.engine.services.security.roles.SecurityRoleReference;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that displays the security roles and their mappings.
 */
public class IdentityMapPanelLogical extends JPanel implements ActionListener, ListSelectionListener {

  /* Commands */

  public static final String CHANGE_RUN_AS_CMD = "CHANGE_RUN_AS_CMD";

  public static final String CLEAR_RUN_AS_CMD = "CLEAR_RUN_AS_CMD";

  public static final String ADD_ROLE_CMD = "ADD_ROLE_CMD";

  public static final String REMOVE_ROLE_CMD = "REMOVE_ROLE_CMD";

  /* Constants */

  public static final String SECURITY_ROLE ="Security Role";

  public static final String ROLE_REFERENCE ="Role Reference";

  /* Visual Components */

  private JButton changeRunAsButton = new JButton();

  private JButton clearRunAsButton = new JButton();

  private JButton addRoleButton = new JButton();

  private JButton removeRoleButton = new JButton();

  private JTextField runAsIdentityField = new JTextField();

  private SortedList rolesList = new SortedList();

  /* Members */

  private RemoteSecurityRoles roles = null;

  private String userStoreName        = null;

  private SecurityControl security    = null;

  // panel whose role selection is kept in sync with this one
  private RolePanel securityRolePanel = null;

  // role description panel
  private DescriptionPanel descriptionPanel = new DescriptionPanel();

  // role mapping panels
  private JPanel mappingsPanel = new JPanel();

  // radio buttons for selecting mapping type
  private JRadioButton roleRadioBtn  = new JRadioButton();

  private JRadioButton refRadioBtn   = new JRadioButton();

  // panel for the security role mappings
  private SecurityRoleMappingPanel secRoleMappingPanel = null;

  // panel for the reference role mappings
  private ReferenceRoleMappingPanel refRoleMappingPanel = null;

  // dialog for user and group selection
  private UserGroupSelectionDialog selectionDialog = null;

  /**
   * Creates a new <code>IdentityMapPanelLogical</code> in the specified context.
   * @param  security SecurityControl instance representing the context of this component.
   */
  public IdentityMapPanelLogical(SecurityControl security) {
    // The security control must be set before init, because init calls getUserStoreName, which
    // reads it.
    this.security = security;
    init();
    // The dialog is created only after init. Until then, updateView must not run.
    selectionDialog = new UserGroupSelectionDialog(security.getSecurityInterface(), security.getFrame());
  }

  /**
   * Creates a new <code>IdentityMapPanelLogical</code> in the specified context using its
   * UI component and the specified user store.
   * @param  security SecurityControl instance representing the context of this component.
   * @param userStoreName The name of the user store, which is used by the user and group selection dialog.
   */
  public IdentityMapPanelLogical(SecurityControl security, String userStoreName) {
    this.security = security;
    // The name is set before init, so getUserStoreName in init keeps it instead of looking one up.
    this.userStoreName = userStoreName;
    init();
    try {
      // If the lookup fails, the error is reported and the selection dialog remains null.
      selectionDialog = new UserGroupSelectionDialog(security.getSecurityInterface().getRemoteUserStoreFactory().getUserStore(userStoreName), security.getFrame());
    } catch (RemoteException re) {
      ExceptionHandler.error("Unable to initialize identity map panel for userstore !", re);
    }
  }

  /**
   * Creates a new <code>IdentityMapPanelLogical</code> in the specified context.
   * @param  security SecurityControl instance representing the context of this component.
   * @param securityRolePanel Panel whose role selection is kept in sync with this panel.
   */
  public IdentityMapPanelLogical(SecurityControl security, RolePanel securityRolePanel) {
    // The sync panel is assigned after the delegated constructor has finished building the
    // components.
    this(security);
    this.securityRolePanel = securityRolePanel;
  }

  /**
   * Initializes all visual components of this panel.
   */
  private void init() {
    // set the layout of the panel
    this.setLayout(new BorderLayout());
    // create the button for changing the run_as identity of the role
    changeRunAsButton.setText("Change");
    changeRunAsButton.setActionCommand(CHANGE_RUN_AS_CMD);
    changeRunAsButton.addActionListener(this);
    changeRunAsButton.setEnabled(true);

    // register component
    SecurityControlProtection.registerComponent(changeRunAsButton);

    // create clear button
    clearRunAsButton.setText("Clear");
    clearRunAsButton.setActionCommand(CLEAR_RUN_AS_CMD);
    clearRunAsButton.addActionListener(this);
    clearRunAsButton.setEnabled(true);

    // register component
    SecurityControlProtection.registerComponent(clearRunAsButton);

    // create the button for adding a role
    addRoleButton.setText("Add");
    addRoleButton.setActionCommand(ADD_ROLE_CMD);
    addRoleButton.addActionListener(this);
    addRoleButton.setEnabled(true);
    // register component
    SecurityControlProtection.registerComponent(addRoleButton);
    // create the button for removing a role
    removeRoleButton.setText("Remove");
    removeRoleButton.setActionCommand(REMOVE_ROLE_CMD);
    removeRoleButton.addActionListener(this);
    // Remove stays disabled until valueChanged sees a selected role.
    removeRoleButton.setEnabled(false);
    // register component
    SecurityControlProtection.registerComponent(removeRoleButton);
    // create the panel for add and remove buttons
    JPanel roleButtonsPanel = new JPanel(new FlowLayout());
    roleButtonsPanel.add(addRoleButton);
    roleButtonsPanel.add(removeRoleButton);
    // create the panel that contains all components for security roles list
    JPanel rolesPanel = new JPanel();
    rolesPanel.setLayout(new BorderLayout());
    rolesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        " Security Roles "));
    rolesPanel.add(new JScrollPane(rolesList),BorderLayout.CENTER);
    rolesPanel.add(roleButtonsPanel,BorderLayout.SOUTH);

    // create the main panel
    JPanel identityPanel = new JPanel();
    // set a grid bag layout for getting the longest panel in the middle
    identityPanel.setLayout(new GridBagLayout());
    // create the panel for the radio buttons
    JPanel roleTypePanel = new JPanel(new GridBagLayout());
    roleTypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        " Role Type "));
    // create the radio buttons for selecting the type of the mapping
    roleRadioBtn.setText(SECURITY_ROLE);
    // Each radio button's action command matches the name of its card, so one string both
    // dispatches the action and picks the card.
    roleRadioBtn.setActionCommand(SECURITY_ROLE);
    roleRadioBtn.addActionListener(this);
    // register component
    SecurityControlProtection.registerComponent(roleRadioBtn);
    // create role reference radio button
    refRadioBtn.setText(ROLE_REFERENCE);
    refRadioBtn.setActionCommand(ROLE_REFERENCE);
    refRadioBtn.addActionListener(this);
    // register component
    SecurityControlProtection.registerComponent(refRadioBtn);
    // add the radio buttons to the panel
    roleTypePanel.add(roleRadioBtn, new GridBagConstraints(0,0,1,1,1.0,0.1,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5,5,5,5),
        0,0));
    roleTypePanel.add(refRadioBtn, new GridBagConstraints(1,0,1,1,1.0,0.1,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5,0,5,5),
        0,0));
    // group the radio buttons
    ButtonGroup group = new ButtonGroup();
    group.add(roleRadioBtn);
    group.add(refRadioBtn);
    // create the panel for the role mappings
    mappingsPanel = new JPanel();
    mappingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        " Mappings "));
    mappingsPanel.setLayout(new CardLayout());
    // create and add the security role mappings panel
    secRoleMappingPanel = new SecurityRoleMappingPanel(this);
    // The card names must match the radio buttons' action commands, because the same constants
    // select the card.
    mappingsPanel.add(secRoleMappingPanel, SECURITY_ROLE);
    // create and add the reference role mappings panel
    refRoleMappingPanel = new ReferenceRoleMappingPanel(this);
    mappingsPanel.add(refRoleMappingPanel, ROLE_REFERENCE);

    //--------------------------------------------------------------------------

    // initialize the layout
    roleRadioBtn.setSelected(true);
    ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, SECURITY_ROLE);

    //--------------------------------------------------------------------------

    // create the panel for the run_as indentity
    JPanel runAsPanel = new JPanel();
    runAsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        " Run-As Identity "));
    runAsPanel.setLayout(new GridBagLayout());
    // add the field for the run_as identity
    runAsPanel.add(runAsIdentityField, new GridBagConstraints(0,0,2,1,1.0,0.1,
                                                              GridBagConstraints.CENTER,
                                                              GridBagConstraints.BOTH,
                                                              new Insets(5,5,5,5),
                                                              0,0));
    // add the "change" button
    runAsPanel.add(changeRunAsButton, new GridBagConstraints(2,0,1,1,0.1,0.1,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.BOTH,
                                                             new Insets(5,0,5,5),
                                                             0,0));
    // add the "clear" button
    runAsPanel.add(clearRunAsButton, new GridBagConstraints(3,0,1,1,0.1,0.1,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(5,0,5,5),
                                                            0,0));
    // add the created panels to the main panel
    identityPanel.add(roleTypePanel, new GridBagConstraints(0,0,1,1,1.0,0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(5,5,5,0),
                                                            0,0));
    identityPanel.add(mappingsPanel, new GridBagConstraints(0,1,3,1,1.0,1.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(0,5,5,0),
                                                            0,0));
    // add run as panel
    identityPanel.add(runAsPanel, new GridBagConstraints(0,4,2,1,1.0,0.0,
                                                         GridBagConstraints.SOUTH,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(0,5,0,0),
                                                         0,0));
    // add the description part
    identityPanel.add(descriptionPanel, new GridBagConstraints(0,5,3,1,1.0,0.1,
                                                               GridBagConstraints.CENTER,
                                                               GridBagConstraints.BOTH,
                                                               new Insets(5,5,5,0),
                                                               0,0));

    // refresh the main panel after resizing
    identityPanel.revalidate();
    identityPanel.repaint();

    // create the split pane
    JSplitPane mainSplitPane = new JSplitPane();
    // add the left component
    mainSplitPane.add(rolesPanel,JSplitPane.LEFT);
    // set the divider location
    mainSplitPane.setDividerLocation(200);
    // add the right component
    mainSplitPane.add(identityPanel, JSplitPane.RIGHT);
    // add the split pane to the panel
    this.add(mainSplitPane,BorderLayout.CENTER);

    //--------------------------------------------------------------------------

    // set the selection mode to single
    rolesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // register this panel as a listener of the roles list
    rolesList.addListSelectionListener(this);

    // disable the description component
    descriptionPanel.setEnabled(false);

    // get user store name
    this.userStoreName = getUserStoreName();
  }

  public void setFrame(Frame frame) {
  }

  public void actionPerformed(ActionEvent e) {

    // get the command
    String cmd = e.getActionCommand();

    // switch between the commands
    if (cmd.equals(SECURITY_ROLE)) {
      securityRoleSelectedAction();
    }
    else if (cmd.equals(ROLE_REFERENCE)) {
      referenceRoleSelectedAction();
    }
    else if (cmd.equals(CLEAR_RUN_AS_CMD)) {
      clearRunAsIdentityAction();
    }
    else if (cmd.equals(CHANGE_RUN_AS_CMD)) {
      changeRunAsIdentityAction();
    }
    else if (cmd.equals(ADD_ROLE_CMD)) {
      addRoleAction();
    }
    else if (cmd.equals(REMOVE_ROLE_CMD)) {
      removeRoleAction();
    }
  }

  /**
   * Displays the user and group mapping panel.
   */
  public void securityRoleSelectedAction() {
    // get the selected role
    SecurityRole role = getSelectedRole();
    // if a role is selected, show the security roles panel
    if (role != null) {
      // if the selected "role" is actually a role reference show warning
      if (role instanceof SecurityRoleReference) {
        // get confirmation
        if (ExceptionHandler.confirmation("The selected role reference will be replaced by a new role in order " +
                                          "to perform the mapping.",
                                          "Warning")) {
          // convert the reference to security role
          try {
            // On success, convertReferenceToRole reloads the view, and valueChanged then shows the
            // security role card for the new role.
            role = convertReferenceToRole(role);
          } catch (Exception e) {
            ExceptionHandler.error("Unable to switch the selected role reference to security role!", e);
          }
        }
        else {
          // The user declined the conversion, so switch the radio button back to match the role,
          // which is still a reference.
          refRadioBtn.setSelected(true);
        }
      }
      else {
        // display the security roles mapping panel
        ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, SECURITY_ROLE);
      }
    }
  }

  /**
   * Displays the role reference mapping panel.
   */
  public void referenceRoleSelectedAction() {
    // get the selected role
    SecurityRole role = getSelectedRole();
    // if a role is selected, create the necessary rolereference object
    if (role != null && !(role instanceof SecurityRoleReference)) {
      // get confirmation
      if (ExceptionHandler.confirmation("The selected security role will be replaced by a new role reference.\n"
                                        +"The new configuration will be saved after pressing the \"Save\" button.",
                                        "Warning")) {
        // The reference has to be initialized before its card is shown. If the user declines, the
        // role is left unchanged.
        refRoleMappingPanel.initializeRoleReference();
        // display the role reference panel
        ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, ROLE_REFERENCE);
      }
      else {
        // Put the radio button back to match the role, which is still a plain security role.
        roleRadioBtn.setSelected(true);
      }
    }
  }

  /**
   * Adds a new security role.
   */
  public void addRoleAction() {
    String roleName = null;
    Frame frame = security.getFrame();
    // get the name of the new role
    NewRoleDialog dialog = new NewRoleDialog(frame, "Add Security Role", true);
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
    roleName = dialog.getRoleName();
    SecurityRole role = null;
    if (roleName != null) {
      // Show the dialog again until the name is not blank. Cancelling the dialog makes the name
      // null, which ends the loop.
      while((roleName != null && roleName.trim().equals(""))) {
        ExceptionHandler.error("The name of the security role is not specified. " +
                               "Please enter a name!", null);
        dialog.clear();
        dialog.setVisible(true);
        roleName = dialog.getRoleName();
      }
      if (roleName == null) {
        return;
      }
      // add the new role
      try {
        // add the role
        role = roles.addSecurityRole(roleName);
        // The description is stored trimmed, and only after the role exists on the server.
        role.setDescription(dialog.getDescription().trim());
        roles.modifySecurityRole(role);
      } catch (Exception e) {
        // Clearing the role skips the list refresh and selection below after a failure.
        role = null;
        ExceptionHandler.error("Unable to add security role!", e);
      }
    }
    // if a role is returned selected it in the list
    if (role != null) {
      updateView(false);
      // Select the new entry by name, because the sorted list decides its index.
      rolesList.setSelectedValue(role.getName(), true);
    }
  }

  /**
   * Removes the currently selected security role.
   */
  public void removeRoleAction() {
    // remove the selected role
    try {
      SecurityRole role = getSelectedRole();
      // If nothing is selected, role is null here. The resulting exception is reported, and the
      // view is still refreshed.
      roles.removeSecurityRole(role.getName());
    } catch (Exception e) {
      ExceptionHandler.error("Unable to remove security role!", e);
    }
    // update the view
    updateView(false);
  }

  /**
   * Changes the run-as identity of the role.
   */
  public void changeRunAsIdentityAction() {
    try {
      // user new selection dialog
      selectionDialog.setUsersVisible();
      // show dialog
      selectionDialog.setVisible(true);
      // A cancelled dialog leaves the role and the field untouched.
      if (!selectionDialog.isOK()) {
        return;
      }
      Object info = selectionDialog.getSelectedUser();
      // get the selected role
      SecurityRole role = getSelectedRole();
      // the run_as identity can only be a user
      if (!(info instanceof RemoteUserStoreInfo)) {
        JOptionPane.showMessageDialog(IdentityMapPanelLogical.this,
                                      "The new ran_as identity must correspond to a valid user account!",
                                      "Warning",
                                      JOptionPane.ERROR_MESSAGE);
      }
      // verify that the new "run as" identity is one of the users mapped to the role
      else if (!isUserFromRole(((RemoteUserStoreInfo)info).getName(), role)) {
        JOptionPane.showMessageDialog(IdentityMapPanelLogical.this,
                                      "The new ran_as identity must belong to the role's users or groups!",
                                      "Warning",
                                      JOptionPane.ERROR_MESSAGE);
      }
      else {
        // get the name of the selected user
        String runAsIdentity = ((RemoteUserStoreInfo)info).getName();
        // set the run_as identity
        role.setRunAsIdentity(runAsIdentity);
        // update the role
        roles.modifySecurityRole(role);
        // update the view
        runAsIdentityField.setText(runAsIdentity);
        clearRunAsButton.setEnabled(true);
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to change the run_as identity of the role!", e);
    }
  }

  /**
   * Removes the run-as identity mapping from the role.
   */
  public void clearRunAsIdentityAction() {
    try {
      // get the selected role
      SecurityRole role = getSelectedRole();
      // set an empty run_as identity
      role.setRunAsIdentity("");
      // update the role
      roles.modifySecurityRole(role);
      // update the view
      runAsIdentityField.setText("");
      clearRunAsButton.setEnabled(false);
    } catch (Exception e) {
      ExceptionHandler.error("Unable to change the run_as identity of the role!", e);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    // ignore changes while the selection is still adjusting
    if (e.getValueIsAdjusting()) {
      return;
    }
    // select the same role in the other tab
    if (securityRolePanel != null) {
      securityRolePanel.setSelectedRoleIndex(rolesList.getSelectedIndex());
    }

    // get the selected role
    SecurityRole role = getSelectedRole();
    // check if a role is selected
    if (role != null) {
      // enable the role type radio buttons
      roleRadioBtn.setEnabled(true);
      refRadioBtn.setEnabled(true);

      // initialize the mapping panels
      if (role instanceof SecurityRoleReference) {
        refRadioBtn.setSelected(true);
        refRoleMappingPanel.valueChanged((SecurityRoleReference)role);
        // display the mappings panel
        ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, ROLE_REFERENCE);
      }
      else {
        roleRadioBtn.setSelected(true);
        // update the security role mapping panel
        secRoleMappingPanel.valueChanged(role);
        // display the mappings panel
        ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, SECURITY_ROLE);
      }

      // display the description
      descriptionPanel.setText(role.getDescription());
      // get the run_as identity
      runAsIdentityField.setText(role.getRunAsIdentity(false));
      // The field is read-only. The identity changes only through the Change and Clear buttons.
      runAsIdentityField.setEnabled(false);
      changeRunAsButton.setEnabled(true);
      // Clear is offered only when a run-as identity is set.
      clearRunAsButton.setEnabled(!runAsIdentityField.getText().equals(""));
      removeRoleButton.setEnabled(true);
    }
    else {
      // initialize default view
      //--------------------------- update of the mapping panel --------------------------------------
      roleRadioBtn.setSelected(true);
      roleRadioBtn.setEnabled(false);
      refRadioBtn.setEnabled(false);
      // Passing a null role resets the security role mapping panel to an empty state.
      secRoleMappingPanel.valueChanged((SecurityRole)null);
      // display the secuirity roles mappings panel
      ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, SECURITY_ROLE);
      //----------------------------------------------------------------------------------------------
      // initialize the description panel
      descriptionPanel.setText("");
      runAsIdentityField.setText("");
      runAsIdentityField.setEnabled(false);
      changeRunAsButton.setEnabled(false);
      clearRunAsButton.setEnabled(false);
      removeRoleButton.setEnabled(false);
    }
  }

  /**
   * Reloads the roles list and updates the view of this panel.
   * @param isTabChanged If true, the selected index is taken from the security role panel.
   */
  protected void updateView(boolean isTabChanged) {
    // The synthetic event reports valueIsAdjusting as false, so the valueChanged call at the end
    // of this method runs in full instead of returning early.
    ListSelectionEvent emptyEvent = new ListSelectionEvent(new JLabel(""), 0, 0, false);
    // Nothing can be listed until onComponentChange has loaded the roles.
    if (roles == null) {
      return;
    }
    try {
      int selectedIndex = 0;
      // save current selected index
      if (isTabChanged && securityRolePanel != null) {
        // On a tab switch, take the other panel's selection so both tabs show the same role.
        selectedIndex = securityRolePanel.getSelectedRoleIndex();
      }
      else {
        selectedIndex = rolesList.getSelectedIndex();
      }
      // get the user store name
      String userStoreName = getUserStoreName();
      // Without a user store there is nothing to resolve users or groups against, so the list is
      // left as it is.
      if (userStoreName == null) {
        return;
      }
      // refresh the user store
      selectionDialog.refresh(userStoreName);
      // refresh the roles
      SecurityRole[] allRoles = roles.listSecurityRoles();
      String[] roleNames = new String[allRoles.length];
      for (int i = 0;i < allRoles.length;i++) {
        roleNames[i] = allRoles[i].getName();
      }
      rolesList.setListData(roleNames);
      // select role with keeping current selection
      int size = rolesList.getModel().getSize();
      // Restore the previous index only if it still exists in the reloaded list. If it does not,
      // select the first entry, but only when the list has something visible to select.
      if (selectedIndex >= 0 && size > selectedIndex) {
        rolesList.setSelectedIndex(selectedIndex);
      }
      else if (rolesList.getFirstVisibleIndex() >= 0){
        rolesList.setSelectedIndex(0);
      }
      // Tell the other tab about the final selection so both panels show the same role after a
      // reload.
      if (securityRolePanel != null) {
        securityRolePanel.setSelectedRoleIndex(rolesList.getSelectedIndex());
      }
      // setListData and setSelectedIndex may already have fired events, but this call makes sure
      // the mapping, description and run-as controls are refreshed even when the selected index
      // did not change.
      valueChanged(emptyEvent);
    } catch (Exception e) {
      ExceptionHandler.error("Unable to update identity map panel!", e);
    }
  }

  public void onComponentChange(String policyConfigurationId) {
    // if there is no selected componenet, set not available status
    if (policyConfigurationId == null) {
      // clear the lists
      rolesList.setListData(new Object[0]);

      //--------------------------- update of the mapping panel ------------------------------------
      roleRadioBtn.setSelected(true);
      roleRadioBtn.setEnabled(false);
      refRadioBtn.setEnabled(false);
      secRoleMappingPanel.valueChanged((SecurityRole)null);
      // display the secuirity roles mappings panel
      ((CardLayout)mappingsPanel.getLayout()).show(mappingsPanel, SECURITY_ROLE);
      //--------------------------------------------------------------------------------------------
    }
    // init lists on remote component change
    else {
      try {
        // get authorization
        RemoteAuthorization remote = security.getSecurityInterface().getPolicyConfiguration(policyConfigurationId).getAuthorization();
        refRoleMappingPanel.setPolicyConfigurationsData(policyConfigurationId);
        // get roles
        if (userStoreName != null) {
          // An explicitly chosen user store takes precedence. Otherwise the server's default roles
          // are used.
          roles = remote.getSecurityRoles(userStoreName);
        }
        else {
          roles = remote.getSecurityRoles();
        }
      } catch (Exception e) {
        ExceptionHandler.error("Unable to update identity map panel on selection change!", e);
      }
      // The view is refreshed even if loading failed. In that case it uses whatever roles were
      // loaded before, or returns early if none were loaded.
      updateView(false);
    }
  }

  protected SecurityControl getSecurityControl() {

    return security;
  }

  /**
   * The user store is resolved lazily in this order: the name given at construction, then the
   * store selected in the security control, then the active user store. Once a name is found it is
   * cached in the field.
   */
  protected final String getUserStoreName() {
    // if the user store is not determined
    if (userStoreName == null) {
      // take the user store selected in the security control
      userStoreName = security.getSelectedUserStore();
      // if the user store is still not determined get
      // the name of the active user store
      if (userStoreName == null) {
        try {
          userStoreName = security.getSecurityInterface().getRemoteUserStoreFactory().getActiveUserStore().getConfiguration().getName();
        } catch (RemoteException e) {
          ExceptionHandler.error("Unable to determine active user store!", e);
        }
      }
    }

    return userStoreName;
  }

  private boolean isUserFromRole(String userName, SecurityRole role) {

    String[] mappedUsers = role.getUsers();
    for (int i = 0;i < mappedUsers.length;i++) {
      if (mappedUsers[i].equals(userName)) {
        return true;
      }
    }
    String[] groups = role.getGroups();
    if (groups.length > 0) {
      try {
        RemoteGroupContext ctx = security.getSecurityInterface().getRemoteUserStoreFactory().getUserStore(getUserStoreName()).getGroupContext();
        // The set is shared across all of the role's groups, so each child group is searched only
        // once. This also stops endless recursion when groups contain each other. The role's own
        // groups are not added to the set, so one of them can still be searched a second time if
        // it turns up as a child.
        HashSet checkedGroups = new HashSet();
        for (int i = 0;i < groups.length;i++) {
          if (isUserFromGroup(userName, groups[i], ctx, checkedGroups)) {
            return true;
          }
        }
      } catch (Exception e) {
        // Any failure while reading group membership counts as "not a member", so the run-as
        // change is refused rather than accepted.
        return false;
      }
    }

    return false;
  }

  /**
   * Searches depth-first. It checks the direct users of the group first, then recurses into child
   * groups that are not yet in checkedGroups.
   */
  private boolean isUserFromGroup(String user, String group, RemoteGroupContext ctx, HashSet checkedGroups) throws Exception {

    Iterator users = ctx.getUsersOfGroup(group);
    while(users.hasNext()) {
      if (users.next().equals(user)) {
        return true;
      }
    }
    // search the child groups, skipping the ones already visited
    Iterator groups = ctx.getChildGroups(group);
    String nextGroup = null;
    while(groups.hasNext()) {
      nextGroup = (String)groups.next();
      if (checkedGroups.contains(nextGroup)) {
        continue;
      }
      else {
        // Mark the group before recursing into it, so a cycle that leads back to it is skipped.
        checkedGroups.add(nextGroup);
      }
      if (isUserFromGroup(user, nextGroup, ctx, checkedGroups)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Converts a role reference to a security role with the same name and the same users and groups.
   * @param role Instance of the Role Referece to be converted.
   * @return New instance of the converted role.
   */
  private SecurityRole convertReferenceToRole(SecurityRole role) throws RemoteException {

    // remove the reference
    String roleName = role.getName();
    // The old role object is kept in a local variable, so its users and groups can still be read
    // after it is removed from the server. The new role reuses the same name.
    roles.removeSecurityRole(roleName);
    roles.addSecurityRole(roleName);
    // Read the role back by name so that the copied users and groups are applied to the server's
    // new instance.
    SecurityRole secRole = roles.getSecurityRole(roleName);
    // get the mapped users and groups
    String[] users = role.getUsers();
    for (int i = 0;i < users.length;i++) {
      secRole.addUser(users[i]);
    }
    String[] groups = role.getGroups();
    for (int i = 0;i < groups.length;i++) {
      secRole.addGroup(groups[i]);
    }
    // update the role changes
    roles.modifySecurityRole(secRole);
    // update the view
    updateView(false);
    // Reselect by name rather than by index. Removing and re-adding the entry can move it within
    // the sorted list.
    rolesList.setSelectedValue(role.getName(), true);

    return secRole;
  }

  protected SecurityRole convertRoleToReference(SecurityRole role, String policyConfiguration, String securityRole) throws RemoteException {

    // remove the role
    String roleName = role.getName();
    roles.removeSecurityRole(roleName);
    roles.addSecurityRoleReference(roleName, policyConfiguration, securityRole);
    SecurityRole secRole = roles.getSecurityRole(roleName);
    // update the view
    updateView(false);
    // Reselect by name, because the entry's position may have changed after it was replaced.
    rolesList.setSelectedValue(role.getName(), true);

    return secRole;
  }

  protected SecurityRole getSelectedRole() {
    SecurityRole role = null;

    try {
      // With no selection, the selected value is null. If the roles are not loaded yet, the
      // failure is reported and null is returned.
      role = roles.getSecurityRole((String)rolesList.getSelectedValue());
    } catch (Exception e) {
      ExceptionHandler.error("The selected role cannot be loaded!", e);
    }

    return role;
  }

  /**
   * Returns the dialog for selecting users and groups, defined in the
   * associated user store.
   * @return A dialog for selecting users and groups.
   */
  protected UserGroupSelectionDialog getUserGroupSelectionDialog() {

    return selectionDialog;
  }

  protected void modifySecurityRole(SecurityRole role) throws RemoteException {

    roles.modifySecurityRole(role);
  }
}
