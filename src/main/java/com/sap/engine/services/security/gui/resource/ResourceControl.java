/*
 * A Swing panel for editing which security roles are granted or denied for an action on a resource
 * instance within one policy configuration. onComponentChange loads the configuration's resources
 * and roles. Selecting a resource fills the action combo with its actions and the instance tree
 * with its hierarchy. Once a role and an action are chosen, the three buttons call grant, deny or
 * clear on the resource's access control handle. The selected resource, instance, action and role
 * are kept in fields that every handler reads. After each change, repaintAccess shows the roles
 * set directly on the instance, plus roles inherited through the "ALL" action and through parent
 * instances.
 */
package com.sap.engine.services.security.gui.resource;

import com.sap.engine.services.security.gui.ComponentChangeListener;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.gui.util.SortedList;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;
import com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle;
import com.sap.engine.services.security.remote.resource.RemoteResourceHandle;
import com.sap.engine.services.security.remote.resource.RemoteSecurityResources;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ResourceControl extends JPanel implements ActionListener, ListSelectionListener,
                                                       TreeSelectionListener, ComponentChangeListener
{
    private SecurityControl control = null;

    private RemoteSecurityResources resources = null;
    private RemoteSecurityRoles securityRoles = null;
    /**
     * Starts empty; initTree fills the combo for each resource that is loaded.
     */
    String[] comboItems = new String[0];

    JSplitPane splitPane = new JSplitPane();
    JPanel panel = new JPanel(new BorderLayout());
    JScrollPane scrollPane = new JScrollPane();
    JPanel permissionsPanel = new JPanel(new GridBagLayout());
    JPanel accessUsersPanel = new JPanel(new GridBagLayout());
    JPanel accessPanel = new JPanel(new GridBagLayout());
    JScrollPane accessScrollPane = null;
    JScrollPane denyScrollPane = null;
    JPanel groupPanel = new JPanel(new BorderLayout());

    JComboBox permissionsComboBox = new JComboBox(comboItems);
    JLabel opLabel = new JLabel("Action :");
    JButton addBtn = new JButton("<<");
    JButton clearBtn = new JButton("Clear");
    JButton removeBtn = new JButton(">>");
    SortedList accessList = new SortedList();
    SortedList deniedList = new SortedList();
    SortedList rolesList = new SortedList();


    /**
     * Current action; starts as "ALL" and is replaced by the first sorted action when a resource
     * loads. These four selection fields are shared by the button handler, the selection handlers
     * and repaintAccess.
     */
    private String selectedAction = "ALL";
    private String selectedResource = null;
    /**
     * String of the selected tree node; selecting the root gives "ALL".
     */
    private String selectedInstance = null;
    private String selectedRole = null;
    SortedList resourceList = new SortedList();
    JTree instanceTree = new JTree();

    public ResourceControl(SecurityControl control)
    {
        this.control = control;

        try
        {

            accessPanel.setPreferredSize(new Dimension(120,10));
            accessScrollPane = new JScrollPane(accessList);
            denyScrollPane = new JScrollPane(deniedList);
            accessScrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder()
                                                        , " Granted "));
            denyScrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder()
                                                      , " Denied "));

            accessPanel.add(accessScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.4, 1
                                                                     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
            accessPanel.add(denyScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.4, 1
                                                                   , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
            permissionsPanel.add(opLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
                                                                 , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            permissionsPanel.add(permissionsComboBox, new GridBagConstraints(1, 0, 2, 1, 1, 0
                                                                             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            permissionsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), " Actions "));

            accessUsersPanel.add(accessPanel, new GridBagConstraints(0, 0, 1, 2, 0.4, 1
                                                                     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            accessUsersPanel.add(addBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.5
                                                                , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            accessUsersPanel.add(clearBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.5
                                                                  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

            accessUsersPanel.add(removeBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.5
                                                                   , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

            accessUsersPanel.add(new JScrollPane(rolesList), new GridBagConstraints(2, 0, 1, 2, 0.4, 1
                                                                     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

            groupPanel.add(permissionsPanel, BorderLayout.NORTH);
            groupPanel.add(accessUsersPanel, BorderLayout.CENTER);

            scrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), " Resources "));
			panel.add(scrollPane, BorderLayout.WEST);
            scrollPane.getViewport().add(resourceList);
			resourceList.addListSelectionListener(this);
            resourceList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

            JScrollPane instanceScrollPane=new JScrollPane();
            instanceScrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), " Instances "));
            instanceScrollPane.getViewport().add(instanceTree);
            panel.add(instanceScrollPane,BorderLayout.CENTER);
            instanceTree.setCellRenderer(new ResourceTreeRenderer());
			instanceTree.getSelectionModel().addTreeSelectionListener(this);
            instanceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Placeholder root until a resource is chosen; initTree later swaps roots through
            // setRoot, so this model object stays attached to the tree.
            instanceTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("ALL")));

			splitPane.setLeftComponent(panel);
            splitPane.setRightComponent(groupPanel);

            splitPane.setOneTouchExpandable(true);
            splitPane.setDividerLocation(0.1);
            splitPane.setResizeWeight(0.5);

			setLayout(new BorderLayout());
            add(splitPane, BorderLayout.CENTER);

			permissionsComboBox.addActionListener(this);

			// The buttons stay disabled until a role and an action are selected (see comboAction
			// and the role branch of the list handler).
			addBtn.setEnabled(false);
			clearBtn.setEnabled(false);
			removeBtn.setEnabled(false);

			addBtn.addActionListener(this);
			clearBtn.addActionListener(this);
			removeBtn.addActionListener(this);

            SecurityControlProtection.registerComponent(addBtn);
            SecurityControlProtection.registerComponent(clearBtn);
            SecurityControlProtection.registerComponent(removeBtn);

			// The granted and denied lists only display roles; changes go through the buttons.
			accessList.setEnabled(false);
			deniedList.setEnabled(false);
            // The role list shares the list handler with resourceList, and valueChanged tells the
            // two apart by event source.
            rolesList.addListSelectionListener(this);
        }
        catch (Exception ex)
        {
            // A failure here stops the layout at that step; the error is reported and the
            // constructor still returns normally.
            ExceptionHandler.error("Unable to visualize resource panel!", ex);
        }
    }

    public void setFrame(Frame frame){}

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // Each button applies selectedRole, for selectedAction on selectedInstance, through
            // the access control handle of selectedResource.
            if (e.getSource() == addBtn)
            {
                /*
                 * Add -
                 */
                resources.getResourceAccessControlHandle(selectedResource)
                        .grantSecurityRole(selectedRole, selectedAction, selectedInstance);
            }
            else if (e.getSource() == removeBtn)
            {
                /*
                 * Deny -
                 */
               resources.getResourceAccessControlHandle(selectedResource)
                        .denySecurityRole(selectedRole, selectedAction, selectedInstance);
            }
            else if (e.getSource() == clearBtn)
            {
                /*
                 * Clear
                 */
               resources.getResourceAccessControlHandle(selectedResource)
                        .clearSecurityRole(selectedRole, selectedAction, selectedInstance);
            }
            else
            {
                // Any other source is the action combo, the only other component this listener is
                // attached to.
                comboAction();
            }
        }
        catch (Exception r)
        {
            ExceptionHandler.error("Unable to grant or deny security role to resource!", r);
        }
        finally
        {
            // Runs in finally, so the granted and denied lists are refreshed even when the remote
            // call failed.
            repaintAccess();
        }
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        try
        {
            TreePath selectedPath = instanceTree.getSelectionPath();

            if (selectedPath != null)
            {
                // The node's string is the instance name that the remote handle calls take.
                selectedInstance = selectedPath.getLastPathComponent().toString();
                repaintAccess();
            }
        }
        catch (Exception exc)
        {
            ExceptionHandler.debug("Unable to update resource on selection!", exc);
        }
    }

    /**
     * Fills the subtree depth first by passing each node's string to getChildren. The "ALL" root
     * asks for the top-level instances, and each child then asks for its own. The recursion ends
     * on a branch when getChildren returns an empty array.
     */
    private void buildTree(RemoteResourceHandle handle, DefaultMutableTreeNode root)
            throws Exception
    {
        String[] children = handle.getChildren(root.toString());

        for (int i = 0; i < children.length; i++)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(children[i]);
            root.add(node);
            buildTree(handle, node);
        }
    }
    
    private void initTree(String resourceAlias) throws Exception
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("ALL");
        
        if (resourceAlias != null)
        {
            RemoteResourceHandle resourceHandle = resources.getResourceHandle(resourceAlias);
            String[] actions = resourceHandle.getActions();
    
            permissionsComboBox.removeAllItems();
            // The array is sorted in place, so the loop below adds the actions in sorted order,
            // with any "ALL" first.
            sortComboItems(actions);
            // The listener is detached so that each addItem does not run comboAction; it is
            // reattached after the fill and comboAction is called once.
            permissionsComboBox.removeActionListener(this);

            for (int i = 0; i < actions.length; i++)
            {
                permissionsComboBox.addItem(actions[i]);
            }

            permissionsComboBox.addActionListener(this);
            // actions[0] is "ALL" when present, otherwise the alphabetically first action;
            // comboAction then reads the combo's selected item into selectedAction.
            selectedAction = actions[0];
            comboAction();
    
            // The tree is built into a fresh root, which is installed on the model below.
            buildTree(resourceHandle, root);
            instanceTree.setEnabled(true);
            permissionsComboBox.setEnabled(true);
        }
        else
        {
            // With no resource, the tree shows only a bare "ALL" root and is disabled.
            permissionsComboBox.removeAllItems();
            instanceTree.setEnabled(false);
            permissionsComboBox.setEnabled(true);            
        }
        ((DefaultTreeModel) instanceTree.getModel()).setRoot(root);
        ((DefaultTreeModel) instanceTree.getModel()).reload();   
        if (resourceAlias != null)
        {
            // Row 0 is selected after the new root is set and the model is reloaded, so it
            // points at the new tree.
            instanceTree.setSelectionInterval(0, 0);
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Skips intermediate events while the selection is still changing, so each final selection
        // is handled once.
        if (e == null || e.getValueIsAdjusting())
        {
            return;
        }
        if (e.getSource() == resourceList)
        {
            try
            {
                String resourceAlias = (String) resourceList.getSelectedValue();
                initTree(resourceAlias);
                // Assigned only after initTree. The tree selection fired inside initTree ran
                // repaintAccess against the previous resource, so repaintAccess runs again here
                // with the new one.
                selectedResource = resourceAlias;
                repaintAccess();
            }
            catch (Exception exc)
            {
                ExceptionHandler.error("Unable to update resource panel on selection!", exc);
            }
        }
        else
        {
            // Any source other than resourceList is rolesList; clearing its selection gives null.
            selectedRole = (String) rolesList.getSelectedValue();
            // selectedRole is part of this check, so deselecting a role disables the buttons.
            boolean isEnabled = (selectedRole != null && selectedResource != null && selectedInstance != null && selectedAction != null);
            addBtn.setEnabled(isEnabled);
            clearBtn.setEnabled(isEnabled);
            removeBtn.setEnabled(isEnabled);
        }
    }

    public void onComponentChange(String policyConfigurationId)
    {
        // A null id throws before the try, so it reaches the caller. A missing configuration
        // throws inside the try and is only reported by the handler below.
        if (policyConfigurationId == null)
        {
            throw new RuntimeException("Policy configuration with an NULL alias do not exists!");
        }
        try
        {
            RemotePolicyConfiguration policyContext = control.getSecurityInterface().getPolicyConfiguration(policyConfigurationId);
            if (policyContext == null)
            {
                throw new RuntimeException("Policy configuration with an alias ["+policyConfigurationId+"] not found!");
            }
            this.resources = policyContext.getAuthorization().getResources();
            this.securityRoles = policyContext.getAuthorization().getSecurityRoles();

            String[] resourceNames = this.resources.getResourceAliases();
            if (resourceNames != null && resourceNames.length > 0)
            {
                // Preset to the first alias, which is the resource that updateView loads into the
                // tree.
                selectedResource = resourceNames[0];
            }
            else
            {
                selectedResource = null;
            }
            updateView();
        }
        catch (Throwable re)
        {
            ExceptionHandler.error("Unable to update resource panel on selection!", re);
        }
    }

	private void updateView()
	{
		// Both access lists are emptied first, so roles from the previous configuration are not
		// left on screen if loading fails.
		accessList.setListData(new String[0], null);
		deniedList.setListData(new String[0], null);
		try
		{
			String[] resourceNames = new String[0];
            com.sap.engine.interfaces.security.SecurityRole[] array = new com.sap.engine.interfaces.security.SecurityRole[0];
            String[] roles = new String[0];

            resourceNames = this.resources.getResourceAliases();

			// Roles are read only when the configuration has resources; otherwise the role list is
			// set to an empty array.
			if (resourceNames.length > 0)
			{
                initTree(resourceNames[0]);
				rolesList.setEnabled(true);

                array = securityRoles.listSecurityRoles();
                // A null result from listSecurityRoles is treated as no roles.
                if (array == null)
                {
                    array = new com.sap.engine.interfaces.security.SecurityRole[0];
                }
                roles = new String[array.length];

                for (int i = 0; i < roles.length; i++)
                {
                    roles[i] = array[i].getName();
                }
            }
			else
			{
                initTree(null);
            }
            // The listener is detached so that replacing the list data does not fire the resource
            // selection handler and reload the tree a second time.
            resourceList.removeListSelectionListener(this);
            resourceList.setListData(resourceNames);
            resourceList.addListSelectionListener(this);
            rolesList.setListData(roles);
            rolesList.repaint();
		}
		catch (Exception ex)
		{
			ExceptionHandler.error("Unable to update resource panel view!", ex);
			// On failure the role list is disabled, so no new role selection can enable the
			// buttons.
			rolesList.setEnabled(false);
		}
	}

	/**
	 * Sorts the actions and moves the "ALL" action to the front.
	 */
	private void sortComboItems(String[] items)
	{
		if (items == null)
		{
			return;
		}

		// Natural String order puts uppercase before lowercase, so ["write","ALL","read"] becomes
		// ["ALL","read","write"].
		java.util.Arrays.sort(items);
		String swap = null;

		for (int i = 0; i < items.length; i++)
		{
			// The match ignores case, and only the first match is moved. For example,
			// ["Add","all","read"] stays the same after sorting, then "all" at index 1 swaps with
			// "Add", giving ["all","Add","read"].
			if ("ALL".equalsIgnoreCase(items[i]))
			{
				swap = items[0];
				items[0] = items[i];
				items[i] = swap;
				return;
			}
		}
	}

	private void comboAction() throws Exception
	{
		// Null when the combo is empty.
		selectedAction = (String) permissionsComboBox.getSelectedItem();
		// Checks only the role and the action, while the role-list handler also requires a
		// resource and an instance.
		boolean isEnabled = (selectedRole != null && selectedAction != null);
		addBtn.setEnabled(isEnabled);
		clearBtn.setEnabled(isEnabled);
		removeBtn.setEnabled(isEnabled);
	}

    private void repaintAccess()
    {
        try
        {
            ArrayList directGranted = new ArrayList(10);
            ArrayList directDenied = new ArrayList(10);
            ArrayList granted = new ArrayList(10);
            ArrayList denied = new ArrayList(10);
            String[] roles = null;

            // With no resource, the tree is reset and the access lists are left as they are.
            if (this.selectedResource == null)
            {
                this.initTree(null);
                return;
            }
            // Direct roles are those recorded for exactly the selected action and instance; roles
            // found in any other way are shown as inherited.
            if (selectedAction != null && selectedInstance != null)
            {
                RemoteResourceAccessControlHandle handle = resources.getResourceAccessControlHandle(selectedResource);

                roles = handle.listGrantedSecurityRoles(selectedAction, selectedInstance);
                for (int i = 0; i < roles.length; i++)
                {
                    directGranted.add(roles[i]);
                }
                roles = handle.listDeniedSecurityRoles(selectedAction, selectedInstance);
                for (int i = 0; i < roles.length; i++)
                {
                    directDenied.add(roles[i]);
                }
                listInheritedGrantedRoles(selectedInstance, directGranted, directDenied, granted, denied);
            }
            // Each SortedList is given the direct roles and the inherited roles as separate lists.
            this.accessList.setListData(directGranted, granted);
            this.accessList.repaint();
            this.deniedList.setListData(directDenied, denied);
            this.deniedList.repaint();
        }
        catch(Exception e)
        {
            ExceptionHandler.error("Unable to repaint access list of resource!", e);
        }
    }

    private void listInheritedGrantedRoles(String instance, ArrayList directGranted, ArrayList directDenied, ArrayList granted, ArrayList denied)throws Exception
    {
        String[] roles = null;
        RemoteResourceAccessControlHandle handle = resources.getResourceAccessControlHandle(selectedResource);

        // On the first call instance equals selectedInstance, so the direct roles come back here
        // again and existsIn filters them out.
        roles = handle.listGrantedSecurityRoles(this.selectedAction, instance);
        addInherited(roles, granted, directGranted, directDenied, granted, denied);
        roles = handle.listGrantedSecurityRoles("ALL", instance);
        addInherited(roles, granted, directGranted, directDenied, granted, denied);
        roles = handle.listDeniedSecurityRoles(this.selectedAction, instance);
        addInherited(roles, denied, directGranted, directDenied, granted, denied);
        roles = handle.listDeniedSecurityRoles("ALL", instance);
        addInherited(roles, denied, directGranted, directDenied, granted, denied);
        // "ALL" is the tree root, so the walk stops there. It also stops when getParent fails,
        // returns null, or returns the instance itself.
        if (!"ALL".equalsIgnoreCase(instance))
        {
            String parent = null;
            try
            {
                parent = resources.getResourceHandle(selectedResource).getParent(instance);
            }
            catch (Exception e)
            {
                // A failed parent lookup is treated as having no parent.
                ExceptionHandler.debug("No parent of resource instance!", e);
                parent = null;
            }
            if (parent != null && !instance.equalsIgnoreCase(parent))
            {
                listInheritedGrantedRoles(parent, directGranted, directDenied, granted, denied);
            }
        }
    }

    /**
     * names must not be null. list is granted or denied, which is also among the lists checked, so
     * a name repeated within names is added only once.
     */
    private final void addInherited(String[] names, ArrayList list, ArrayList a, ArrayList b, ArrayList c, ArrayList d) throws Exception
    {
        for (int i = 0; i < names.length; i++)
        {
            if (!existsIn(names[i], a, b, c, d))
            {
                list.add(names[i]);
            }
        }
    }

    private final boolean existsIn(String name, ArrayList a, ArrayList b, ArrayList c, ArrayList d) throws Exception
    {
        // A linear indexOf that uses equals, so the match is case-sensitive, unlike the "ALL"
        // checks.
        return (a.indexOf(name) >= 0) || (b.indexOf(name) >= 0)
            || (c.indexOf(name) >= 0) || (d.indexOf(name) >= 0);
    }
}
