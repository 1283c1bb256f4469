/*
 * Edits a security role that refers to a role in some policy configuration. The parent
 * IdentityMapPanelLogical supplies the selected role, the remote security interface and the user
 * store name. valueChanged(SecurityRoleReference) shows an existing reference, and
 * initializeRoleReference prepares a new one. Modify and Save switch an edit mode in which the
 * target role list is enabled; Save passes the combo's configuration and the chosen target name to
 * the parent for conversion. Choosing a target fetches that role remotely and shows its users and
 * groups read-only.
 */
package com.sap.engine.services.security.gui.roles;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.gui.util.ComboBoxCellRenderer;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.gui.util.SortedList;
import com.sap.engine.services.security.remote.RemoteAuthorization;
import com.sap.engine.services.security.roles.SecurityRoleReference;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReferenceRoleMappingPanel extends JPanel implements ActionListener, ListSelectionListener, ItemListener {

  public final static String MODIFY_REFERENCE_CMD = "MODIFY_REFERENCE_CMD";
  public final static String SAVE_REFERENCE_CMD = "SAVE_REFERENCE_CMD";

  protected JButton modifyButton = new JButton();
  protected JButton saveButton = new JButton();

  private JComboBox policyConfigsCombo = new JComboBox();
  private SortedList secRolesList = new SortedList();

  private SortedList usersList = new SortedList();
  private SortedList groupsList = new SortedList();

  private IdentityMapPanelLogical parent = null;
  /**
   * Set by setPolicyConfigurationsData. getPolicyConfigRoles checks this field, not its own
   * argument, to decide whether to hide the selected role from the target list.
   */
  private String selectedPolicyConfiguration = null;

  public ReferenceRoleMappingPanel(IdentityMapPanelLogical mapPanel) {
    parent = mapPanel;
    init();
  }

  private void init() {
    modifyButton.setText("Modify");
    modifyButton.setActionCommand(MODIFY_REFERENCE_CMD);
    modifyButton.addActionListener(this);
    modifyButton.setEnabled(true);
    SecurityControlProtection.registerComponent(modifyButton);

    saveButton.setText("Save");
    saveButton.setActionCommand(SAVE_REFERENCE_CMD);
    saveButton.addActionListener(this);
    // Save starts disabled and Modify enabled, so the panel opens read-only until Modify is
    // pressed.
    saveButton.setEnabled(false);
    SecurityControlProtection.registerComponent(saveButton);

    usersList.setEnabled(false);
    groupsList.setEnabled(false);

    secRolesList.addListSelectionListener(this);

    JScrollPane usersPane = new JScrollPane(usersList);
    usersPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Users "));
    JScrollPane groupsPane = new JScrollPane(groupsList);
    groupsPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Groups "));

    JPanel rightPanel = new JPanel(new GridLayout(2, 1));
    rightPanel.add(usersPane);
    rightPanel.add(groupsPane);

    JScrollPane secRolesPane = new JScrollPane(secRolesList);
    secRolesPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Security Roles "));

    JPanel comboPanel = new JPanel(new BorderLayout());
    comboPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Policy Configurations "));
    comboPanel.add(policyConfigsCombo, BorderLayout.CENTER);

    JPanel leftPanel = new JPanel(new BorderLayout());
    leftPanel.add(comboPanel, BorderLayout.NORTH);
    leftPanel.add(secRolesPane, BorderLayout.CENTER);

    JPanel centerPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    centerPanel.add(leftPanel);
    centerPanel.add(rightPanel);

    JPanel buttonsPanel = new JPanel(new FlowLayout());
    buttonsPanel.add(modifyButton);
    buttonsPanel.add(saveButton);

    this.setLayout(new BorderLayout());
    this.add(centerPanel, BorderLayout.CENTER);
    this.add(buttonsPanel, BorderLayout.SOUTH);

    policyConfigsCombo.setEditable(false);
    // The combo stays disabled in every state this class sets, so the user cannot change a
    // reference's configuration here.
    policyConfigsCombo.setEnabled(false);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(MODIFY_REFERENCE_CMD)) {
      modifyAction();
    } else if (cmd.equals(SAVE_REFERENCE_CMD)) {
      saveAction();
    }
  }

  /**
   * Only the target role list is enabled; the configuration combo stays disabled, so a new target
   * must come from the configuration already shown.
   */
  public void modifyAction() {
    secRolesList.setEnabled(true);
    modifyButton.setEnabled(false);
    saveButton.setEnabled(true);
  }

  public void saveAction() {
    SecurityRole role = parent.getSelectedRole();

    if (role != null) {
      try {

        // With no target chosen, a false answer from the confirmation reloads the parent view with
        // updateView(false) and drops the edit. Otherwise the panel stays in edit mode so a target
        // can still be picked. Both paths return without saving.
        if (secRolesList.getSelectedValue() == null) {
          if (ExceptionHandler.confirmation("Select target security role or press \"Cancel\" to revert the changes!", "Warning") == false) {
            parent.updateView(false);
          }

          return;
        }

        String targetRoleName = (String) secRolesList.getSelectedValue();
        // The parent does the conversion from the combo's configuration id and the target name.
        // The list is then locked again, with the target kept selected and scrolled into view.
        role = parent.convertRoleToReference(role, (String) policyConfigsCombo.getSelectedItem(), targetRoleName);
        secRolesList.setEnabled(false);
        secRolesList.setSelectedValue(targetRoleName, true);
        modifyButton.setEnabled(true);
        saveButton.setEnabled(false);
      } catch (RemoteException e) {
        ExceptionHandler.error("Unable to save the specified role reference!", e);
      }
    }
  }

  /**
   * Runs on every selection change in the target list and makes a remote lookup each time. The
   * role is read from the combo's configuration, scoped to the parent's user store when one is
   * set. Its users and groups fill the two lists, and an unknown name clears them.
   */
  public void valueChanged(ListSelectionEvent e) {
    String selectedRoleName = (String) secRolesList.getSelectedValue();
    SecurityRole role = null;

    try {
      RemoteAuthorization remote = parent.getSecurityControl().getSecurityInterface().getPolicyConfiguration((String) policyConfigsCombo.getSelectedItem()).getAuthorization();
      String userStoreName = parent.getUserStoreName();

      if (userStoreName != null) {
        role = remote.getSecurityRoles(userStoreName).getSecurityRole(selectedRoleName);
      } else {
        role = remote.getSecurityRoles().getSecurityRole(selectedRoleName);
      }

      if (role == null) {
        usersList.setListData(new Object[0]);
        groupsList.setListData(new Object[0]);
      } else {
        usersList.setListData(role.getUsers());
        groupsList.setListData(role.getGroups());
      }
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to retrieve the selected security role's mappings!", ex);
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // A combo change also fires DESELECTED for the old item, so only SELECTED rebuilds the target
    // list for the newly chosen configuration.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      secRolesList.setListData(getPolicyConfigRoles((String) e.getItem()));
    }
  }

  /**
   * Shows an existing reference: element 0 of getReference() is used as the configuration id and
   * element 1 as the target role name. The target list is filled before the selection is set,
   * because setSelectedValue only matches items already in the list.
   */
  public void valueChanged(SecurityRoleReference role) {
    if (role != null) {
      usersList.setListData(role.getUsers());
      groupsList.setListData(role.getGroups());
      policyConfigsCombo.setSelectedItem(role.getReference()[0]);
      secRolesList.setListData(getPolicyConfigRoles(role.getReference()[0]));
      secRolesList.setSelectedValue(role.getReference()[1], true);
      secRolesList.setEnabled(false);
      policyConfigsCombo.setEnabled(false);
      modifyButton.setEnabled(true);
      saveButton.setEnabled(false);
    } else {
      usersList.setListData(new Object[0]);
      groupsList.setListData(new Object[0]);
      secRolesList.setListData(new Object[0]);
      secRolesList.setEnabled(false);
      policyConfigsCombo.setSelectedItem("SAP-J2EE-Engine");
      policyConfigsCombo.setEnabled(false);
      modifyButton.setEnabled(false);
      saveButton.setEnabled(false);
    }
  }

  /**
   * Stores the configuration used for self-exclusion, then rebuilds the combo. The names from the
   * remote interface go through SortedComponentsList.sortList before they are added. A failure is
   * reported and may leave the combo empty.
   */
  protected void setPolicyConfigurationsData(String selectedPolicyConfig) {
    this.selectedPolicyConfiguration = selectedPolicyConfig;
    try {
      policyConfigsCombo.removeAllItems();
      policyConfigsCombo.setRenderer(new ComboBoxCellRenderer());

      String[] result = parent.getSecurityControl().getSecurityInterface().listPolicyConfigurations();
      SortedComponentsList.sortList(result);

      for (int i = 0; i < result.length; i++) {
        policyConfigsCombo.addItem(result[i]);
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to set the available policy configurations!", e);
    }
  }

  /**
   * Returns target role names for a configuration id, which must be non-null; an empty id returns
   * at once with no remote call. References are skipped, so only plain roles can be targets. When
   * the stored configuration is SAP-J2EE-Engine, the parent's selected role is skipped too.
   * Example: roles A, reference B and C, with C selected, give [A]. On failure the names gathered
   * so far are returned.
   */
  private Object[] getPolicyConfigRoles(String policyConfigurationId) {
    if (policyConfigurationId.equals("")) {
      return new SecurityRole[0];
    }

    SecurityRole[] roles = new SecurityRole[0];
    Vector result = new Vector();

    try {
      RemoteAuthorization remote = parent.getSecurityControl().getSecurityInterface().getPolicyConfiguration(
          policyConfigurationId).getAuthorization();
      String userStoreName = parent.getUserStoreName();

      if (userStoreName != null) {
        roles = remote.getSecurityRoles(userStoreName).listSecurityRoles();
      } else {
        roles = remote.getSecurityRoles().listSecurityRoles();
      }

      for (int i = 0; i < roles.length; i++) {
        if ((roles[i] instanceof SecurityRoleReference) == false) {
          if ("SAP-J2EE-Engine".equals(selectedPolicyConfiguration)
              && (roles[i].getName().equals(parent.getSelectedRole().getName()))) {
            continue;
          }
          result.addElement(roles[i].getName());
        }
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to retrieve the selected policy configuration's security roles!", e);
    }

    return result.toArray();
  }

  /**
   * Prepares a new reference. The default configuration's roles are loaded and the panel starts in
   * edit mode, with Save enabled and Modify disabled, so the user picks a target and saves without
   * pressing Modify.
   */
  protected void initializeRoleReference() {
    usersList.setListData(new Object[0]);
    groupsList.setListData(new Object[0]);

    policyConfigsCombo.setSelectedItem("SAP-J2EE-Engine");
    policyConfigsCombo.setEnabled(false);
    secRolesList.setListData(getPolicyConfigRoles("SAP-J2EE-Engine"));
    secRolesList.setEnabled(true);
    modifyButton.setEnabled(false);
    saveButton.setEnabled(true);
  }
}
