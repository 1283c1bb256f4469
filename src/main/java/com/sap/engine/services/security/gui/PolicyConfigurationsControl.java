/*
 * Lists the server's policy configurations on the left of a split pane and shows the selected one
 * in Authentication, Security Roles and Resources tabs on the right. Selecting an entry fetches
 * its RemotePolicyConfiguration through SecurityControl's remote interface, keeps it as the
 * current selection, then passes the name to all three tabs. Add and Remove register or unregister
 * configurations, then reload the list and reselect an entry. The constructor only builds the
 * tabs; initialize must run later, once the remote interface is set, to build the layout and load
 * the list.
 */
package com.sap.engine.services.security.gui;

import com.sap.engine.services.security.gui.jaas.LoginModuleControl;
import com.sap.engine.services.security.gui.resource.ResourceControl;
import com.sap.engine.services.security.gui.roles.RolePanel;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PolicyConfigurationsControl extends JPanel implements ActionListener, ChangeListener, ListSelectionListener {

  /**
   * Authentication property key that marks a configuration as created through Add; only entries
   * whose value is "yes" can be removed.
   */
  private static final String IS_CUSTOM = "custom";

  private ResourceControl resources = null;
  private LoginModuleControl jaas = null;
  private RolePanel roles = null;
  private SortedComponentsList componentList = null;
  private SecurityControl security = null;
  private JTabbedPane tabs = null;
  /**
   * Set in valueChanged before onComponentChange runs, which reads it to decide whether Remove is
   * enabled.
   */
  private RemotePolicyConfiguration selectedComponent = null;
  private JButton removeComponent = null;

  public PolicyConfigurationsControl(SecurityControl security) {
    this.security = security;
    componentList = new SortedComponentsList(new String[0]);
    resources = new ResourceControl(security);
    jaas = new LoginModuleControl(security);
    roles = new RolePanel(security, this);
  }

  public void onComponentChange(String component) {
    jaas.onComponentChange(component);
    roles.onComponentChange(component);
    resources.onComponentChange(component);
    // The button is null until initialize has built it, so calls made before then skip this step.
    if (removeComponent != null) {
      try {
        // Remove is enabled only when the "custom" authentication property equals "yes"; a failed
        // remote lookup disables it.
        removeComponent.setEnabled("yes".equals(selectedComponent.getAuthentication().getProperty(IS_CUSTOM)));
      } catch (RemoteException e) {
        removeComponent.setEnabled(false);
        ExceptionHandler.error("Unable to determine if policy configuration can be removed!", e);
      }
    }
  }

  /**
   * Refreshes only the visible tab: Authentication and Resources reload for the current list
   * selection, and Security Roles runs its own update; called on every tab switch.
   */
  public void update() {
    if (tabs.getSelectedComponent() == jaas) {
      jaas.onComponentChange((String) componentList.getSelectedValue());
    } else if (tabs.getSelectedComponent() == resources) {
      resources.onComponentChange((String) componentList.getSelectedValue());
    } else if (tabs.getSelectedComponent() == roles) {
      roles.update();
    }
  }

  public void initialize() {
    try {
      setLayout(new BorderLayout());

      tabs = new JTabbedPane();
      tabs.add("Authentication", jaas);
      tabs.add("Security Roles", roles);
      tabs.add("Resources", resources);
      tabs.addChangeListener(this);

      // Calls the remote security interface, so this needs SecurityControl to have received its
      // service first.
      componentList.setListData(security.getSecurityInterface().listPolicyConfigurations());
      componentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      componentList.addListSelectionListener(this);

      JScrollPane scroll = new JScrollPane(componentList);
      scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Components"));

      JPanel componentsPanel = new JPanel(new BorderLayout());
      componentsPanel.add(scroll, BorderLayout.CENTER);

      JPanel buttonsPanel = new JPanel();
      JButton addComponent = new JButton("Add");
      addComponent.addActionListener(this);
      addComponent.setActionCommand("Add");
      buttonsPanel.add(addComponent);
      SecurityControlProtection.registerComponent(addComponent);
      removeComponent = new JButton("Remove");
      removeComponent.addActionListener(this);
      removeComponent.setActionCommand("Remove");
      // Starts disabled and is created before the first selection below, so the selection handler
      // can set its real state.
      removeComponent.setEnabled(false);
      buttonsPanel.add(removeComponent);
      SecurityControlProtection.registerComponent(removeComponent);
      componentsPanel.add(buttonsPanel, BorderLayout.SOUTH);
      // Selecting index 0 fires valueChanged, which loads the first configuration into all tabs;
      // an empty list leaves nothing selected.
      if (componentList.getModel().getSize() > 0) {
        componentList.setSelectedIndex(0);
      }

      JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      splitPane.setLeftComponent(componentsPanel);
      splitPane.setRightComponent(tabs);
      splitPane.setOneTouchExpandable(true);
      splitPane.setDividerLocation(180);

      add(splitPane, BorderLayout.CENTER);

      tabs.setSelectedIndex(0);
    } catch (Throwable e) {
      ExceptionHandler.error("Unable to initialize policy configurations control!", e);
    }
  }

  public RemotePolicyConfiguration getSelectedComponent() {
    return selectedComponent;
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    // Defaults to the current selection, so after a failed action the refresh below keeps the same
    // entry selected.
    String newSelection = getSelectedComponentName();

    if ("Add".equals(command)) {
      try {
        String component = JOptionPane.showInputDialog(this, "Enter name for the new policy configuration: ", "Add Security Policy Configuration", JOptionPane.QUESTION_MESSAGE);
        // Null means the dialog was cancelled; returning here also skips the list refresh.
        if (component == null) {
          return;
        }
        security.getSecurityInterface().registerPolicyConfiguration(component);
        RemotePolicyConfiguration componentSecurity = security.getSecurityInterface().getPolicyConfiguration(component);
        componentSecurity.getAuthentication().setProperty(IS_CUSTOM, "yes");
        newSelection = component;
      } catch (Exception ex) {
        ExceptionHandler.error("Unable to register new policy configuration!", ex);
      }
    } else if ("Remove".equals(command)) {
      String component = (String) componentList.getSelectedValue();
      if (component != null) {
        try {
          RemotePolicyConfiguration componentSecurity = security.getSecurityInterface().getPolicyConfiguration(component);
          // Non-custom configurations are refused by throwing, which the catch below reports as an
          // error.
          if (!"yes".equals(componentSecurity.getAuthentication().getProperty(IS_CUSTOM))) {
            throw new IllegalArgumentException("Policy configuration cannot be removed!");
          }
          security.getSecurityInterface().unregisterPolicyConfiguration(component);
          // Read from the list as it was before the reload below, so it may be the entry just
          // removed; the fallback to index 0 after the reload covers a name that no longer
          // matches.
          newSelection = (String) componentList.getModel().getElementAt(0);
        } catch (Exception ex) {
          ExceptionHandler.error("Unable to unregister policy configuration \"" + component + "\"!", ex);
        }
      }
    }
    // Runs after Add, Remove, or a failure in either; setListData drops the selection, which is
    // why it is restored afterwards.
    try {
      componentList.setListData(security.getSecurityInterface().listPolicyConfigurations());
      componentList.setSelectedValue(newSelection, true);
      if (getSelectedComponentName() == null && componentList.getModel().getSize() > 0) {
        componentList.setSelectedIndex(0);
      }
      componentList.repaint();
    } catch (RemoteException ex) {
      ExceptionHandler.debug("Unable to update list of policy configurations!", ex);
    }
  }

  public void stateChanged(ChangeEvent e) {
    update();
  }

  public void valueChanged(ListSelectionEvent e) {
    try {
      // Skips intermediate events while the selection is still changing, so the remote lookup runs
      // once per final choice.
      if (e.getValueIsAdjusting()) {
        return;
      }
      String component = getSelectedComponentName();
      // Null occurs when the list is reloaded and its selection cleared; no tab is updated then.
      if (component == null) {
        return;
      }
      RemotePolicyConfiguration componentSecurity = security.getSecurityInterface().getPolicyConfiguration(component);
      // A null configuration leaves the previous selection and the tabs unchanged.
      if (componentSecurity != null) {
        selectedComponent = componentSecurity;
        onComponentChange(component);
      }
    } catch (Exception ex) {
      ExceptionHandler.error("No such configuration", ex);
      String failed = getSelectedComponentName();
      try {
        componentList.setListData(security.getSecurityInterface().listPolicyConfigurations());
        // After a failure the list is reloaded and the first entry selected, except when that
        // entry is the one that just failed, so the same error is not raised again.
        if (componentList.getModel().getSize() > 0 && (failed == null || !failed.equals(componentList.getModel().getElementAt(0)))) {
          componentList.setSelectedIndex(0);
        }
        componentList.repaint();
      } catch (RemoteException re) {
        ExceptionHandler.error("Unable to update list of policy configurations!", re);
      }
    }
  }

  public void setFrame(Frame frame) {
    jaas.setFrame(frame);
    roles.setFrame(frame);
    resources.setFrame(frame);
  }

  public String getSelectedComponentName() {
    return (String) componentList.getSelectedValue();
  }

}
