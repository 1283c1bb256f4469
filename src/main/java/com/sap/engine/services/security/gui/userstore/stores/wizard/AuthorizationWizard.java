/*
 * Wizard page that finds policy configurations whose security roles still lack user or group
 * mappings in the new user store, copying roles across when the new store has none. findTemplates
 * does the scan, fills the left-hand list with the components needing work and asks the owning
 * WizardPanel to re-read isSuccessful. Selecting a list entry hands it to the
 * IdentityMapPanelLogical on the right for editing. The ready button forces the step to succeed
 * whatever remains listed.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.roles.IdentityMapPanelLogical;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.remote.RemoteAuthorization;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AuthorizationWizard extends JPanel implements WizardStep, ActionListener, ListSelectionListener {

  private RemoteSecurity security = null;
  /**
   * Set while findTemplates rebuilds the list so the selection events that rebuild fires do not
   * reach the mapping panel.
   */
  boolean noSelection = false;
  /**
   * Nothing in this class sets it back to false once the ready button or an empty scan has set it.
   */
  boolean isSuccessful = false;
  private String newUserStore = null;
  private JButton ready = new JButton("ready");
  private JList list = new JList();
  private JLabel message = new JLabel();
  private IdentityMapPanelLogical login = null;
  private WizardPanel wizard = null;

  public AuthorizationWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.security = security.getSecurityInterface();
    this.newUserStore = newUserStore;
    this.wizard = wizard;
    login = new IdentityMapPanelLogical(security, newUserStore);
    list = new SortedComponentsList();
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(this);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Unconfigured Components"));
    scroll.setPreferredSize(new Dimension(100, 40));
    JPanel left = new JPanel(new BorderLayout());
    left.add(scroll, BorderLayout.CENTER);
    left.add(ready, BorderLayout.SOUTH);
    ready.addActionListener(this);
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPane.setLeftComponent(left);
    splitPane.setRightComponent(login);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerLocation(0.1);
    splitPane.setResizeWeight(0.5);
    setLayout(new BorderLayout());
    add(splitPane, BorderLayout.CENTER);
    add(message, BorderLayout.SOUTH);
  }

  public String getName() {
    return "Authorization";
  }

  public String getTitle() {
    return "Step 3: Change Security Roles' Mappings";
  }

  /**
   * Returning false lets WizardPanel skip this page whenever it reports success after update.
   */
  public boolean isNeeded() {
    return false;
  }

  public boolean isSuccessful() {
    return isSuccessful;
  }

  public void update() {
    findTemplates();
  }

  /**
   * Marks the step done even if components remain listed, then rescans so the message and
   * WizardPanel's Next button follow.
   */
  public void actionPerformed(ActionEvent e) {
    isSuccessful = true;
    update();
  }

  public void valueChanged(ListSelectionEvent e) {
    try {
      // Ignores events from a list rebuild, from an unfinished drag and from a cleared selection.
      if (noSelection || e.getValueIsAdjusting() || (list.getSelectedValue() == null)) {
        return;
      }
      showSelected();
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update authorization step dialog!", exception);
    }
  }

  private void showSelected() {
    login.onComponentChange((String) list.getSelectedValue());
  }

  private void findTemplates() {
    noSelection = true;
    try {
      String[] policies = security.listPolicyConfigurations();
      Vector result = new Vector();
      RemoteAuthorization authorization = null;
      RemoteSecurityRoles remoteRoles = null;
      SecurityRole[] oldRoles = null;
      SecurityRole[] newRoles = null;
      SecurityRole role = null;
      boolean onlyReferences = true;
      for (int i = 0; i < policies.length; i++) {
        try {
          authorization = security.getPolicyConfiguration(policies[i]).getAuthorization();
          oldRoles = authorization.getSecurityRoles().listSecurityRoles();
          remoteRoles = authorization.getSecurityRoles(newUserStore);
          newRoles = remoteRoles.listSecurityRoles();
          
          // A component with no roles in the current store needs nothing and is left out.
          if (oldRoles == null || oldRoles.length == 0) {
            continue;
          } 
          
          // The new store has no roles yet, so each old role is copied: one whose reference array
          // has two entries becomes a reference built from those values, any other is created by
          // name with its description. The component is listed if a copied non-reference role had
          // users or groups, since the copy has none; an old role with two users and no groups is
          // enough.
          if (newRoles == null || newRoles.length == 0) {
            onlyReferences = true;
            for (int r = 0; r < oldRoles.length; r++) {
              if (oldRoles[r].getReference().length == 2) {
                remoteRoles.addSecurityRoleReference(oldRoles[r].getName(), oldRoles[r].getReference()[0],
                  oldRoles[r].getReference()[1]);
              } else {
                role = remoteRoles.addSecurityRole(oldRoles[r].getName());
                role.setDescription(oldRoles[r].getDescription());
                remoteRoles.modifySecurityRole(role);
                if ((onlyReferences) && (oldRoles[r].getUsers().length + oldRoles[r].getGroups().length > 0)) {
                  onlyReferences = false;
                }
              }
            }
            if (!onlyReferences) {
              result.add(policies[i]);
            }
            continue;
          }
            
          // The component is listed at the first non-reference role that has users or groups in
          // the old store but none at the same index in the new store.
          if (newRoles.length > 0) {
            for (int r = 0; r < oldRoles.length; r++) {
              if (oldRoles[r].getReference().length == 2) {
                continue;
              }
              if ((oldRoles[r].getUsers().length + oldRoles[r].getGroups().length > 0)
                && (newRoles[r].getUsers().length + newRoles[r].getGroups().length == 0)) {
                result.add(policies[i]);
                break;
              }
            }
          }
        } catch (Exception ee) {
          ExceptionHandler.debug("Unable to obtain authorization configuration!", ee);
          // A component whose roles cannot be read or copied is listed so the user can inspect it.
          result.add(policies[i]);
        }
      }
      
      // The previous selection is restored after the contents are replaced, scrolling to it if it
      // is still present.
      Object selection = list.getSelectedValue();
      list.setListData(result);
      try {
        list.setSelectedValue(selection, true);
      } catch (Exception e) {
        ExceptionHandler.debug("Unable to change selected value!", e);
      }
      // An empty scan makes the step successful, but a non-empty one never clears a success
      // already set by ready.
      if (!isSuccessful) {
        isSuccessful = (result.size() == 0);
      }
      if (isSuccessful) {
        message.setText(" All authorization components are configured. Click 'Next'!");
      } else {
        // Reached only with at least one listed component, because an empty result sets
        // isSuccessful, so element 0 exists.
        message.setText(" Set security roles from the user store for the component '" + result.elementAt(0) + "'.");
      }
      // WizardPanel reads this page's isSuccessful here to enable or disable Next.
      wizard.update();
    } catch (Exception e) {
      ExceptionHandler.debug("Error in set up of authorization wizard step!", e);
    } finally {
      // Runs even after a failure: selection events are allowed again and the current selection is
      // pushed to the mapping panel.
      noSelection = false;
      showSelected();
    }
  }
}
