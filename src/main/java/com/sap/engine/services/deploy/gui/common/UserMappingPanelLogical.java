/*
 * Edits how the application's security roles map to server identities. A tree lists each role with
 * its run-as identities beneath it, and a side list shows what the selected role maps to: either
 * one server role or a set of users and groups. setSecurityInfo fills the tree. Each tree
 * selection first writes the side list back into the previously selected node's role through
 * colectInformation, then shows the right-hand panel for the new node. Two toggle buttons swap
 * between the server role panel and the user panel, with userPanelAdded recording which is shown,
 * and commitChange rebuilds the roles array from the tree.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class UserMappingPanelLogical extends UserMappingPanel {

  /**
   * Node last shown on the right; findRole and initValues also overwrite it while building the
   * tree, so it matches the selection only right after a tree selection event.
   */
  private SecurityTreeNode currentNode = null;
  /**
   * Set by setSecurityInfo, replaced by commitChange with the role objects read back from the
   * tree, and set to null by clear.
   */
  private SecurityRoles[] roles = null;
  private RunAsIdentity[] identities = null;
  /**
   * Cleared when any run-as identity names a role missing from the tree; initValues never sets it
   * back to true.
   */
  private boolean correct = true;
  /**
   * Run-as identities that could not be placed under a role; recreated on each two-argument
   * initValues call and counted by isCorrect.
   */
  private Vector incorrect = null;
  /**
   * Node selected before the current selection event; colectInformation saves the side list into
   * it before the selection moves on.
   */
  private SecurityTreeNode lastNode = null;
  
  private ApplicationInformationProvider appProvider;
  /**
   * True only while this class clears a selection itself, so both valueChanged handlers return at
   * once instead of reacting to that change.
   */
  private boolean changeNow = false;
  /**
   * True while the user panel, not the server role panel, sits in identityPanel; adding, showing
   * and swapping all branch on it.
   */
  private boolean userPanelAdded = false;

  private com.sap.engine.services.security.remote.RemoteGroupContext groupContext = null;
  private com.sap.engine.services.security.remote.RemoteUserContext userContext = null;

   /*************************************
   *       Class constructors
   ************************************* */

  public UserMappingPanelLogical(){
	  super();
    // User management stays off until valueChanged sees a role selected in the tree.
    userManagmentButton.setEnabled(false);
	}

  public UserMappingPanelLogical(Frame frame){
    this.mainFrame = frame;
    userManagmentButton.setEnabled(false);
  }

  /**
   * Keeps the arrays for getRoles and getIdentities and builds the tree; nodes are only added to
   * root, never cleared here, so initAvailableList empties root first.
   */
  public void setSecurityInfo(SecurityRoles[] rolesInput, RunAsIdentity[] identitiesInput){
    roles = rolesInput;
    identities = identitiesInput;
    initValues(roles, identities);
  }

  /**
   * Builds the role nodes, then hangs each run-as identity under the top-level node whose name
   * equals its security role name. Example: an identity naming role Admin goes under the Admin
   * node, while one naming a role absent from the tree goes into incorrect and clears correct.
   */
  public void initValues(SecurityRoles[] rolesInput, RunAsIdentity[] identitiesInput){
    incorrect = new Vector();
    // With identities but no roles, nothing can be placed, so every non-null identity is recorded
    // as incorrect and the tree stays unbuilt.
    if ((rolesInput == null) && (identitiesInput != null) && !(identitiesInput.length == 0)){
      for(int i = 0; i < identitiesInput.length; i++)
        if(identitiesInput[i] != null)
          incorrect.add(identitiesInput[i]);
      correct = false;
      return;
    }
    initValues(rolesInput);
    if((identitiesInput == null) || (identitiesInput.length == 0))
      return;
    int size = identitiesInput.length;
    RunAsIdentity identity = null;
    SecurityTreeNode parent = null;
    for(int i = 0; i < size; i++){
      identity = identitiesInput[i];
      if(identity != null){
        // Only top-level role nodes are searched, and findRole also moves currentNode.
        parent = findRole(identity.getSecurityRoleName());
        if(parent == null){
          incorrect.add(identity);
          correct = false;
        }
        else{
          // Run-as node type depends on the identity's component type
          if(identity.getComponentType() == 1)
            currentNode = new SecurityTreeNode(identity, 13);
          else
            currentNode = new SecurityTreeNode(identity, 14);
          parent.add(currentNode);
        }
      }
    }
    TreeUtils.expandTree(rolesTree, 2);
  }

  /**
   * Adds one top-level node per role, in array order; a null array leaves the tree as it is.
   */
  public void initValues(SecurityRoles[] rolesInput){
    Vector availableValues = new Vector();

    if(rolesInput != null){
      int size = rolesInput.length;
      for(int i = 0; i < size; i++){
        root.add(new SecurityTreeNode(rolesInput[i], 5));
				// Fill the available list
				availableValues.addElement(new ListValues(rolesInput[i], 0));
      }
      // Root is hidden so the roles themselves appear as the top level.
      rolesTree.setRootVisible(false);
    }
    else
      return;
    TreeUtils.expandTree(rolesTree, 1);
  }

  /**
   * Shared by the role tree and the user panel's tree, which takes the else branch. For the role
   * tree, the previous node's side list is saved before the new node is shown, so edits stay with
   * the node they were made for.
   */
  public void valueChanged(TreeSelectionEvent e){
    if(changeNow)
      return;
    // Must run before lastNode is replaced, because it writes into lastNode.
    colectInformation();
    if(e.getSource() == rolesTree){
      if(!rolesTree.isSelectionEmpty()){
        lastNode = getSelectedNode();
        currentNode = lastNode;
        // A node carrying a run-as identity is a run-as child; otherwise it is a role node.
        RunAsIdentity runAs = currentNode.getRunAs();
        if(runAs != null)
          processRunAs(runAs);
        else
          processSecurityRole();
        serverSecRoleButton.setEnabled(true);
        userManagmentButton.setEnabled(true);
      }
      else{
        lastNode = null;
        addButton.setEnabled(false);
				selectedModel.removeAllElements();
				repaint();
        validate();
        serverSecRoleButton.setEnabled(false);
        userManagmentButton.setEnabled(false);
      }
    }
    else{
      // Adding needs both a role selected in the tree and a user or group picked in the user
      // panel.
      if(!isSelectionEmpty() && !rolesTree.isSelectionEmpty())
        addButton.setEnabled(true);
      else
          addButton.setEnabled(false);
    }
    // Resets the divider after every event, since a different panel may just have been placed on
    // the right.
    mainSplitPane.setDividerLocation(200);
  }

  /**
   * Fills the side list for a role node, where a mapped server role takes precedence over users
   * and groups. The server role is listed only while the server role panel is shown; otherwise
   * just the server role button is selected.
   */
  private void processSecurityRole(){
    // Process a security role
    mainSplitPane.add(identityPanel, "right");
    SecurityRoles mainRole = currentNode.getSecurityRole();
    selectedModel.removeAllElements();
    if(mainRole.getServerRoleName() != null){
      if(!userPanelAdded){
        // The list entry gets a new SecurityRoles holding only the server role name, not the
        // node's own role object.
        SecurityRoles role = new SecurityRoles();
        role.setServerRoleName(mainRole.getServerRoleName());
        selectedModel.addElement(new ListValues(role, 22));
      }
      else
        serverSecRoleButton.setSelected(true);
    }
    else if((mainRole.getUserGroup() != null) || (mainRole.getUserNames() != null)){
      // Users and groups are listed only while the user panel is shown; otherwise the user
      // management button is selected instead.
      if(userPanelAdded)
        setMapped(mainRole);
      else
        userManagmentButton.setSelected(true);
    }
  }

  /**
   * Run-as choices are the users and groups mapped to the parent role, with the identity's current
   * user name passed along.
   */
  private void processRunAs(RunAsIdentity runAs){
    SecurityRoles role = ((SecurityTreeNode)currentNode.getParent()).getSecurityRole();
    String[] users = role.getUserNames();
    String[] groups = role.getUserGroup();
    runAsPanel.setUsersAndGroups(runAs.getUserName(), users, groups);
    mainSplitPane.add(runAsPanel, "right");
  }

  /**
   * Writes the side list back into lastNode. For a role, each user entry (3) goes to setUserName
   * and each group entry (4) to setUserGroup; a server role entry (22) sets the server role name
   * and clears users and groups. For a run-as node, the run-as panel's selected item becomes its
   * user name.
   */
  private void colectInformation(){
    if(lastNode == null)
      return;
    RunAsIdentity runAs = lastNode.getRunAs();
    if(runAs == null){
      SecurityRoles role = lastNode.getSecurityRole();
      ListValues temp = null;
      // List entry types: 3 = user, 4 = group, 22 = server role
      for(int i = 0; i < selectedModel.size(); i++){
        temp = (ListValues)selectedModel.get(i);
        if(temp.getType() == 3)
          role.setUserName(temp.getName());
        else if(temp.getType() == 4)
          role.setUserGroup(temp.getName());
        else if(temp.getType() == 22){
          role.setServerRoleName(temp.getSecurityRole().getServerRoleName());
          role.setUserGroups(null);
          role.setUserNames(null);
          // Stops at the server role entry, since a role maps either to a server role or to users
          // and groups.
          return;
        }
      }
    }
    else
      runAs.setUserName(runAsPanel.getSelectedItem());
  }

  /**
   * Rebuilds the side list from the role: user names first as type 3, then groups as type 4; a
   * null array adds nothing of that kind.
   */
  private void setMapped(SecurityRoles role){
    String[] temp = role.getUserNames();
    int size = -1;

    selectedModel.removeAllElements();
    if(temp != null){
      size = temp.length;
      for(int i = 0; i < size; i++)
        selectedModel.addElement(new ListValues(temp[i], 3));
    }
    temp = role.getUserGroup();
    if(temp == null)
      return;
    size = temp.length;
    for(int i = 0; i < size; i++)
      selectedModel.addElement(new ListValues(temp[i], 4));
  }

  /**
   * Appends the non-null strings of first that result does not already hold, compared with equals.
   * Example: first {a, b, a, null} into an empty result gives [a, b].
   */
  private void concat(String[] first, Vector result){
    if(first == null)
      return;
    boolean add = true;
    int size = first.length;
    String temp = null;

    for(int i = 0; i < size; i++){
      temp = first[i];
      add = true;
      if(temp != null){
        for(int j = 0; j < result.size(); j++)
          if(temp.equals((String)result.get(j))){
            add = false;
            break;
          }
        if(add)
          result.add(temp);
      }
    }
  }

	public void actionPerformed(ActionEvent e) {
	  String cmd = e.getActionCommand();
		if (cmd.equals("ADD_CMD"))
			addAction();
		else if (cmd.equals("REMOVE_CMD"))
			removeAction();
	}

  /**
   * Does nothing unless the user panel is shown. It swaps in the server role panel, lists the
   * selected role's server role if it has one, and drops the role's users and groups.
   */
  private void changeToServerRole(){
    if(!userPanelAdded)
      return;
    identityPanel.remove(userPanel);
    // Undo user if any
    if(!isSelectionEmpty()){
      // changeNow keeps the listeners from reacting to this programmatic clearing.
      changeNow = true;
      userPanel.clearSelection();
      changeNow = false;
    }
		selectedModel.removeAllElements();
    identityPanel.add(serverRolesPanel,
			 new GridBagConstraints(2, 0, 1, 1, 0.4, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    userPanelAdded = false;
    SecurityRoles roleMain = getSelectedNode().getSecurityRole();
    SecurityRoles role;
    if(!rolesTree.isSelectionEmpty()){
      role = new SecurityRoles();
      role.setServerRoleName(roleMain.getServerRoleName());
      if(role.getServerRoleName() != null)
        selectedModel.addElement(new ListValues(role, 22));
    }
    else{
      serverSecRoleButton.setEnabled(false);
      userManagmentButton.setEnabled(false);
    }
    // Server role mode keeps no user or group mapping on the selected role.
    if((roleMain.getUserNames() != null) || (roleMain.getUserGroup() != null)){
      roleMain.setUserNames(null);
      roleMain.setUserGroups(null);
    }
  }

  /**
   * Mirror of changeToServerRole: needs a selected role, shows the user panel, lists the role's
   * users and groups, and removes its server role name.
   */
  private void changeToUserManagement(){
    if(userPanelAdded || rolesTree.isSelectionEmpty())
      return;
    userPanelAdded = true;
    identityPanel.remove(serverRolesPanel);
    // Undo role if any
    if(!serverSecRolesList.isSelectionEmpty()){
      changeNow = true;
      serverSecRolesList.clearSelection();
      changeNow = false;
    }
		selectedModel.removeAllElements();
    identityPanel.add(userPanel,
			 new GridBagConstraints(2, 0, 1, 1, 0.4, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    if(!rolesTree.isSelectionEmpty())
			setMapped(getSelectedNode().getSecurityRole());
    if(getSelectedNode().getSecurityRole().getServerRoleName() != null)
      getSelectedNode().getSecurityRole().setServerRoleName(null);
  }

	/**
	* This method adds ListValues to selvalues and
	* his security information to selected node security role.
	*/
	public void addAction() {
	  // userPanelAdded picks the source: a user or group from the user panel, or a server role
	  // from the server role list.
	  if (userPanelAdded)
      addActionUserNode();
    else
      addActionServerRole();
    validate();
    repaint();
	}

  /**
   * Adds the user or group picked in the user panel to the side list and to the selected role,
   * unless an entry of the same type and name is already listed. The entry's identity is 0, and 0
   * is also what setUserSIDsElement or setGroupSIDsElement receives.
   */
  private void addActionUserNode(){
    Object node = userPanel.getSelectedUser();
    if(node == null)
      return;
    int type = -1;
    String name = "";
    try{
      // A RemoteUserStoreInfo becomes a user entry (3) and a RemoteGroupInfo a group entry (4); a
      // RemoteException from getName is shown in a dialog and nothing is added.
      if(node instanceof RemoteUserStoreInfo){
        name = ((RemoteUserStoreInfo)node).getName();
        type = 3;
      }
      else if(node instanceof RemoteGroupInfo){
        name = ((RemoteGroupInfo)node).getName();
        type = 4;
      }
    }
    catch(RemoteException re){
      JOptionPane.showMessageDialog(mainFrame, re.toString(), "ERROR", JOptionPane.OK_OPTION);
      return;
    }

    // Check for similar elements
		ListValues listVal = null;
    // Example: with user u1 (type 3) listed, adding user u1 again returns here, while a group
    // named u1 (type 4) is still added.
    for (int j=0; j < selectedModel.size(); j++){
		  if( (((ListValues)selectedModel.elementAt(j)).getType() == type)
					 && (((ListValues)selectedModel.elementAt(j)).getName().equals(name)) ){
			return;
			}
		}

    if(type == 4)
			listVal = new ListValues(0, name, 4);
    else
      listVal = new ListValues(0, name, 3);
    selectedModel.addElement(listVal);

    if ((listVal == null)||(node == null))
  	  return;
  	SecurityRoles role = getSelectedNode().getSecurityRole();
  	if (listVal.getType() == 3) {
      role.setUserSIDsElement(0);
      role.setUserName(name);
    }
    else if (listVal.getType() == 4) {
      role.setGroupSIDsElement(0);
      role.setUserGroup(name);
    }
    else
      return;
  }

  /**
   * Only one server role can be mapped. When a different one is already listed the user is asked
   * first, and the role model takes the new server role only when the user agrees.
   */
  private void addActionServerRole(){
		ListValues listVal;
    // Relies on a server role being selected in the list; in server role mode the add button is
    // enabled only then.
    SecurityRoles servRole = ((ListValues)serverSecRolesList.getSelectedValue()).getSecurityRole();
    listVal = new ListValues(servRole, 22);
    if(selectedModel.isEmpty())
      selectedModel.addElement(listVal);
    else if(!selectedModel.get(0).equals(servRole)){
      int answer = JOptionPane.showConfirmDialog(mainFrame, "You can have only one server security role mapped to current security role.\n Do you want to replace current server security role with this?",
                                                 "Security Role Mapping Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION){
        selectedModel.remove(0);
        selectedModel.addElement(listVal);
      }
      else{
        serverSecRolesList.clearSelection();
        return;
      }
    }
		if (!rolesTree.isSelectionEmpty()) {
			// Get the selected security role
      SecurityRoles role = getSelectedNode().getSecurityRole();
      // The role now maps only to this server role, so its users and groups are cleared.
      role.setServerRoleName(servRole.getServerRoleName());
      role.setUserGroups(null);
      role.setUserNames(null);
    }
    else{
      serverSecRoleButton.setEnabled(false);
      userManagmentButton.setEnabled(false);
    }
    // The server role selection is cleared after every add, whether or not a role was selected in
    // the tree.
    serverSecRolesList.clearSelection();
  }

	/**
	* This method remove ListValues from selvalues adn
	* his security information from selected node security role.
	*/
	public void removeAction() {
		// Relies on a selected row, since the remove button is enabled only then; the entry leaves
		// the list even if no tree node is selected, but the role changes only when one is.
		int index = selectedList.getSelectedIndex();
		ListValues listVal = (ListValues)selectedModel.elementAt(index);
		selectedModel.removeElementAt(index);
		SecurityTreeNode node = getSelectedNode();
	  if (listVal == null || node == null)
	    return;
	  SecurityRoles role = node.getSecurityRole();
    // Users and groups leave the role by identity and by name; a server role entry just clears the
    // role's server role name.
    if (listVal.getType() == 3) {
      role.removeUserSIDs(listVal.getIdentity());
      role.removeUserNames(listVal.getName());
    }
    else if (listVal.getType() == 4) {
      role.removeGroupSIDs(listVal.getIdentity());
      role.removeGroupNames(listVal.getName());
    }
    else if (listVal.getType() == 22) {
      role.setServerRoleName(null);
    }
    else
      return;
	}

  /**
   * This method fires when selection is made
   * in selected list
   */
  public void valueChanged(ListSelectionEvent e){
    if(changeNow)
      return;
		if (selectedList.isSelectionEmpty())
			removeButton.setEnabled(false);
		else
			removeButton.setEnabled(true);
    // In user mode, add needs a picked user or group and a selected role; in server role mode,
    // only a selected server role.
    if(userManagmentButton.isSelected()){
      if(!isSelectionEmpty() && !rolesTree.isSelectionEmpty())
        addButton.setEnabled(true);
      else
        addButton.setEnabled(false);
    }
    else{
      if(serverSecRolesList.isSelectionEmpty())
        addButton.setEnabled(false);
      else
        addButton.setEnabled(true);
    }
  }

	/**
	* Returns the selected tree node.
	*/
	protected SecurityTreeNode getSelectedNode() {
		TreePath selPath = rolesTree.getSelectionPath();
		if (selPath != null) {
			return (SecurityTreeNode)selPath.getLastPathComponent();
		}
		return null;
	}

	/**
	* Sets UI for this component.
	*/
	public void updateLook_Feel(){
		javax.swing.SwingUtilities.updateComponentTreeUI(this);
	}

   /**
   *  Initializes the UserPanel.
   *  @param     RemoteSecurity remoteSecurity
   *  @return    void
   */
  public void setContext(com.sap.engine.services.security.remote.RemoteSecurity remoteSecurity){
    // A null context disables user management and empties the user panel; a failed remote call
    // shows the error and also disables it.
    if(remoteSecurity == null){
      userManagmentButton.setEnabled(false);
      userPanel.clear();
    }
    else
      try{
        // Both contexts come from the factory's active user store; if either call throws, the user
        // panel is not initialised.
        groupContext = remoteSecurity.getRemoteUserStoreFactory().getActiveUserStore().getGroupContext();
        userContext = remoteSecurity.getRemoteUserStoreFactory().getActiveUserStore().getUserContext();
                userPanel.init(remoteSecurity);
        userPanel.refresh(null);
      }
      catch (java.rmi.RemoteException re){
        JOptionPane.showMessageDialog(this.mainFrame,re.toString(),"ERROR",JOptionPane.OK_OPTION);
        userManagmentButton.setEnabled(false);
      }
    validate();
    repaint();
  }

  public void init(int value){
  }

  /**
   * Rebuilds the tree from new roles but keeps the run-as identities from the last setSecurityInfo
   * call.
   */
  public void initAvailableList(SecurityRoles[] rolesInput){
    root.removeAllChildren();
    model.reload();
    setSecurityInfo(rolesInput, identities);
  }

  public RunAsIdentity[] getIdentities(){
    return identities;
  }

  public SecurityRoles[] getRoles(){
    return roles;
  }

  /**
   * Empties the tree, side list and user panel; incorrect and correct keep their values.
   */
  public void clear(){
    root.removeAllChildren();
    selectedModel.removeAllElements();
    userPanel.clear();
    roles = null;
    identities = null;
  }

  /**
   * Returns 1 when the last two-argument initValues call left any run-as identity without a role,
   * else 0.
   */
  public int isCorrect(){
    int size = incorrect.size();

    if(size > 0){
      String roles = new String("\n");
      for(int i = 0; i < size; i++)
        roles += ("     <" + ((RunAsIdentity)incorrect.get(i)).getSecurityRoleName() + ">");
      return 1;
    }
    else
      return 0;
  }

  /**
   * Takes the top-level nodes in tree order; their role objects are the ones edited through the
   * side list, so those edits carry into the new array.
   */
  public void commitChange(){
    roles = new SecurityRoles[root.getChildCount()];
    java.util.Enumeration enumeration = root.children();
    int i = 0;
    while(enumeration.hasMoreElements()){
      roles[i] = ((SecurityTreeNode)enumeration.nextElement()).getSecurityRole();
      i++;
    }
  }

  public void setFrame(Frame frame){
    mainFrame = frame;
  }

  public void setLoader(ClassLoader loader){
  }

  /**
   * Linear scan of the top-level nodes by name; currentNode is left at the last node visited,
   * which is the match or else the last role.
   */
  private SecurityTreeNode findRole(String name){
  	Enumeration enumeration = root.children();
    while(enumeration.hasMoreElements()){
      currentNode = (SecurityTreeNode)enumeration.nextElement();
      if(currentNode.getName().equals(name))
        return currentNode;
    }
    return null;
  }

  public ErrorReportObject getErrorObject(){
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj){
  }

  public ApplicationInformationProvider getApplicationInformationProvider(){
    return appProvider;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
    this.appProvider = appProvider;
  }

  /**
   * Panels swap only when a toggle button becomes selected while the other mode is shown, so
   * reselecting the current mode does nothing.
   */
  public void stateChanged(ChangeEvent e){
    if(e.getSource() == serverSecRoleButton){
      if(serverSecRoleButton.isSelected() && userPanelAdded)
        changeToServerRole();
    }
    else if((e.getSource() == userManagmentButton) && userManagmentButton.isSelected() && !userPanelAdded)
        changeToUserManagement();
    validate();
    repaint();
  }

  /**
   * Tests the user panel's picked user, not the role tree.
   */
  private boolean isSelectionEmpty(){
    if(userPanel.getSelectedUser() == null)
      return true;
    return false;
  }

}
