package com.sap.engine.services.security.gui.domains;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Panel that contains two permissions tree panels, buttons for their control and
 * all necessary event listeners for the grant, deny, add and remove buttons. 
 */
public class PermissionControl extends JPanel implements ActionListener, TreeSelectionListener {
  
  /**
   * Stays null until setRemoteProtectionDomainManager is called; every button action and
   * permissionsPanel.init dereference it, so a click before that ends in the generic error dialog.
   */
  RemoteProtectionDomains service = null;  // reference to the protection domains manager
  PermissionsTreePanel permissionsPanel = null; // subpanel that holds the granted permissions tree
  PermissionsTreePanel availablePermissionsPanel = null; // subpanel that holds available permissions tree
  JButton grantButton = null; // grant action button
  JButton denyButton = null; // deny action button
  JButton addButton = null; // add action button
  JButton removeButton = null; // remove action button
  /**
   * Stays null until a domain is selected, and is passed unchanged to grantPermission and
   * clearPermission.
   */
  String protectionDomain = null; // the name of the selected protection domain
  
  /**
   * The construction and initialisation of a new Panel to control the 
   * permissions of a protection domain.
   */
  public PermissionControl() {
    // A failing init is reported and not rethrown, so the panel can exist with some buttons or
    // subpanels still null.
    try {
      init();
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to visualize protection domain panel!", ex);
    }
  }
  
  /**
   * Points this control to the protection domain remote interface.
   * @param serv the protection domains manager.
   */
  public void setRemoteProtectionDomainManager(RemoteProtectionDomains serv) {
    try {
      // Assigned before the tree init so the field is set even if loading the available
      // permissions fails.
      service = serv;
      
      // initialize the available permissions tree
      availablePermissionsPanel.init(null, service);
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to visualize available permissions!", ex);
    }
  }
  
  /**
   * Control the permissions of this protection domain.
   * @param domain the name of the domain to be controled.
   */
  public void setSelectedProtectionDomain(String domain) {
    // Stored before the tree update, so a later grant or clear targets this domain even if its
    // permissions could not be loaded.
    protectionDomain = domain;
    
    try {
      if (domain == null) {
        // A null domain clears the granted tree instead of asking the service for the permissions
        // of no domain.
        permissionsPanel.empty();
      } else {
        permissionsPanel.init(domain, service);
      }
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to update the selected protection domain!", ex);
    }
  }
  
  /** 
   * Listener for the grant, deny, add and remove buttons.
   */
  public void actionPerformed (ActionEvent ae) {
    try {
      String[] selection = null;
         
      // The command strings compared here must match those set on the buttons in init.
      if (ae.getActionCommand().equals("GRANT_CMD")) {
        // grant selected permission from available permissions panel
        
        // get the selected permission
        selection = availablePermissionsPanel.getSelectedPermission();
        
        // A null selection means nothing or only the root is selected in the available tree.
        if (selection != null) {
          // grant current selected permission
          service.grantPermission(protectionDomain, selection[0],selection[2],selection[3]);
          permissionsPanel.refreshTree();
          permissionsPanel.expandTree(new String[] {selection[0], selection[2], selection[3]});
        }        
      } else if (ae.getActionCommand().equals("DENY_CMD")) {
        // clear selected permission from assigned permissions panel

        selection = permissionsPanel.getSelectedPermission();
          
        if(selection != null) {
          // In the granted tree the path is class, name, action, so indexes 0 to 2 map directly.
          service.clearPermission(protectionDomain , selection[0], selection[1], selection[2]);
          permissionsPanel.refreshTree();
          permissionsPanel.expandTree(selection);
        }
          
        // The tree is refreshed and expanded again even after the guarded block, so with no
        // selection the tree is still reloaded.
        permissionsPanel.refreshTree();
        if( selection != null) {
          permissionsPanel.expandTree(selection);
        }
      }else if(ae.getActionCommand().equals("ADD_CMD")) {
        selection = availablePermissionsPanel.getSelectedPermission();
          
        // The selected class name, if any, is passed to the dialog as a preselection; the dialog
        // result is read once it returns.
        AddNewPermissionDialog addDialog = new AddNewPermissionDialog(
            ProtectionDomainControl.frame,service.getAllKnownPermissions()
           ,(selection == null ? null : selection[0]));
          
        String[] result = addDialog.getResult();

        // A null result means the dialog was cancelled, so nothing is added.
        if (result == null) {
          return;
        }
          
        // Each addition carries exactly one target and one action, wrapped as one-element arrays.
        service.addKnownPermission(result[0],new String[] {result[1]},new String[] {result[2]});
        availablePermissionsPanel.refreshTree();
      } else if(ae.getActionCommand().equals("REMOVE_CMD")) {

        selection = availablePermissionsPanel.getSelectedPermission();

        if(selection != null) {
          String[] targets = null;
          String[] actions = null;

          // Null target or action arrays are passed when the selection stops above that level, so
          // the service gets only as much as was selected.
          if(selection[2] != null)
            targets = new String[] { selection[2] };
          if(selection[3] != null)
            actions = new String[] { selection[3] };

          service.removeKnownPermission(selection[0],targets,actions);
          availablePermissionsPanel.refreshTree();
          availablePermissionsPanel.expandTree(selection);
        }
      }
    } catch(RemoteException re) {
      // Remote failures get their own message; anything else, such as a null service, falls to the
      // generic handler.
      ExceptionHandler.error("Grant/deny action failed!", re);
    } catch(Exception e) {
      ExceptionHandler.error("Unable to refresh protection domains panel!", e);
    }
  }

  /**
   * When selected permissions change, enables the appropriate buttons
   * (grant/deny/remove).
   * @param e source of changes notification
   */
  public void valueChanged(TreeSelectionEvent e) {
    Object event_source = null;
    String[] selection = null;

    if( e == null) {
      return;
    }

    event_source = e.getSource();

    // One listener serves both trees, so the event source decides which buttons to update.
    if( event_source.equals(availablePermissionsPanel.tree)) {
      selection = availablePermissionsPanel.getSelectedPermission();

      // Remove is enabled for a bare class node (index 1 null), or for a node two levels under any
      // branch except VARIANTS, e.g. class/TARGETS/x.
      boolean isEnabled = (selection != null && selection[0] != null && (
                           ((selection[1] != null && !selection[1].equals("VARIANTS"))
                           && selection[2] != null) || selection[1] == null))?true:false;

      removeButton.setEnabled( isEnabled );
      // Grant needs at least class/VARIANTS/target; class/VARIANTS alone leaves it disabled.
      grantButton.setEnabled( 
          (selection != null && selection[0] != null && selection[1] != null) &&
          (selection[1].equals("VARIANTS")&& selection[2] != null) );
    } else if( event_source.equals(permissionsPanel.tree)) {
      selection = permissionsPanel.getSelectedPermission();
      // Clear needs at least a class and a name selected in the granted tree.
      denyButton.setEnabled( selection != null && selection[1] != null );
    }
  }

  /**
   * The buttons must exist before the tree panels register this as a selection listener, since
   * valueChanged writes to them.
   */
  private void init() throws Exception  {
    this.setBorder( BorderFactory.createEtchedBorder());
    this.setLayout(new GridBagLayout());

    // action buttons
    grantButton = new JButton();
    this.grantButton.setText("Grant");
    // Grant and Clear start disabled until valueChanged sees a suitable selection.
    this.grantButton.setEnabled(false);
    this.grantButton.addActionListener(this);
    this.grantButton.setActionCommand("GRANT_CMD");

    denyButton = new JButton();
    this.denyButton.setText("Clear");
    this.denyButton.setEnabled(false);
    this.denyButton.addActionListener(this);
    this.denyButton.setActionCommand("DENY_CMD");

    addButton = new JButton();
    this.addButton.setText("New");
    this.addButton.addActionListener(this);
    this.addButton.setActionCommand("ADD_CMD");

    removeButton = new JButton();
    this.removeButton.setText("Remove");
    this.removeButton.addActionListener(this);
    this.removeButton.setActionCommand("REMOVE_CMD");

    JPanel permissionPanel = new JPanel(new BorderLayout());
    // The title string decides the mode of PermissionsTreePanel, so it must match the exact text
    // checked there.
    permissionsPanel = new PermissionsTreePanel(" Granted Permissions ");
    permissionsPanel.addTreeSelectionListener(this);
    permissionPanel.add(permissionsPanel,BorderLayout.CENTER);

    // panel with available permissions and new/remove buttons
    JPanel allPanel = new JPanel(new BorderLayout());
    // This title switches the panel to available-permissions mode and four-element selections.
    availablePermissionsPanel = new PermissionsTreePanel(" Available Permissions ");
    availablePermissionsPanel.addTreeSelectionListener(this);
    allPanel.add(availablePermissionsPanel,BorderLayout.CENTER);

    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    btnPanel.add(addButton);
    btnPanel.add(removeButton);
    allPanel.add(btnPanel,BorderLayout.SOUTH);

    allPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"  Available permissions "));
    // register the buttons
    SecurityControlProtection.registerComponent(grantButton);
    SecurityControlProtection.registerComponent(denyButton);
    SecurityControlProtection.registerComponent(addButton);
    SecurityControlProtection.registerComponent(removeButton);

    /**
     * The layout constraints for the java.awt.GridBagConstraints constructor:
     * GridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, 
     * double weightx, double weighty, int anchor, int fill, Insets insets, 
     * int ipadx, int ipady)
     * 
     * Creates a GridBagConstraints object initialized with the specified arguments
     * @param gridwidth Specifies the number of cells in a row for the component's 
     * display area.
     * @param gridheight Specifies the number of cells in a column for the 
     * component's display area.
     * @param weightx Specifies how to distribute extra horizontal space.
     * @param weighty Specifies how to distribute extra vertical space.
     * @param anchor This field is used when the component is smaller than its 
     * display area. It determines where, within the display area, to place the 
     * component.
     * @param fill Used when the component's display area is larger than the 
     * component's requested size to determine whether to resize the component, 
     * and if so, how.
     * @param insets This field specifies the external padding of the component, 
     * the minimum amount of space between the component and the edges of its display area.
     * @param ipadx This field specifies the internal padding: how much to add to
     * the minimum size of the component.
     * @param ipady This field specifies the internal padding that is, how much to 
     * add to the minimum size of the component.
     */
    this.add(permissionPanel, new GridBagConstraints(0, 0, 1, 2, 1.4, 1, 
              GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // Both buttons share column 1 with weighty .5, SOUTH and NORTH anchors, so they sit together
    // at the middle between the two rows.
    this.add(grantButton, new GridBagConstraints(1, 0, 1, 1, 0, .5
          ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    this.add(denyButton, new GridBagConstraints(1, 1, 1, 1, 0, .5
          ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // Horizontal weights 1.4 and .4 give the granted tree most of the extra width.
    this.add(allPanel, new GridBagConstraints(2, 0, 1, 2, .4, 1
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }//end of init
}
