package com.sap.engine.services.security.gui.domains;

import com.sap.engine.services.security.domains.PRecord;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Class visualizes the permissions for a protection domain as a tree.
 */
public class PermissionsTreePanel extends JPanel {
  // the tree containing all permissions for this protection domain
  protected JTree tree = new JTree();
  // the root of the tree
  protected PermissionsTreeRootNode root = null; 
  // the name of the protection domain whose permissions are in tree
  private String domainName = null;
  // the manager of the protection domains
  private RemoteProtectionDomains domainManager = null;
  // used to distinguish between showing granted or available permissions
  private boolean showAvaible = false;

  /**
   * Sets this tree panel for the specified tree and prepares it for 
   * showing the permissions. 
   * @param title tree panel's title
   */
  public PermissionsTreePanel(String title) throws Exception  {
    JScrollPane scroll = new JScrollPane();

    if (title != null){
      // Mode is chosen by exact title text; the available panel gets no border because its
      // container draws one.
      if (!(showAvaible = title.equals(" Available Permissions "))) {
        this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),title));
      }

      showAvaible = title.equals(" Available Permissions ");
    }
    
    this.setLayout(new BorderLayout());
    this.add(scroll,BorderLayout.CENTER);
    scroll.getViewport().add(tree,null);

    // Sets a placeholder root so the tree never shows the default JTree sample model.
    empty();
    
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setCellRenderer(new PermissionsCellRenderer());
  }
  
  /**
   * Add a listener to react on tree selection.
   * @param treeListener the listener to be added
   */
  public void addTreeSelectionListener(TreeSelectionListener treeListener) {
    tree.addTreeSelectionListener(treeListener);
  }
  
  /**
   * Initialise the specified protection domains permission tree.
   * @param domain the name of the protection domain
   * @param domainManager the protection domain's manager (local or remote)
   * @see #refreshTree
   */
  public void init(String domain,RemoteProtectionDomains domainManager) throws Exception {
    this.domainManager = domainManager;
    domainName = domain;
    
    refreshTree();
  }
  
  /**
   * Gets the permission selected by the user in the tree, as the names of the
   * nodes on the path below the root.
   * @return the selected permission, or null if nothing below the root is selected
   */
  public String[] getSelectedPermission() {
    TreePath selespath = tree.getSelectionPath();

    if (selespath == null) {
      return null;
    }

    // get the selected path
    Object[] selresult = selespath.getPath();

    // A length of one means only the root is selected.
    if (selresult.length == 1) {
      // only the root is selected
      return null;
    }

    String[] permission = null;

    if (showAvaible) {
      // Available paths have up to four levels under the root (class, branch, target, action),
      // granted paths three (class, name, action); unfilled entries stay null.
      permission = new String[4];
    } else {
      permission = new String[3];
    }

    // Entry i is the node i+1 levels below the root, e.g. path root/A/VARIANTS/t gives {A,
    // VARIANTS, t, null}.
    for(int i = 0 ; i < permission.length && i < selresult.length -1 ; i ++) {
      permission[i] = selresult[i+1].toString();
    }

    return permission;
  }
  
  /**
   * Finds the first node with the given name, and returns it if one is found.
   * @param node parent node in the search for the given child
   * @param searchName the name of the node to be found
   * @return the found node, or null it such a one could not be found
   */
  private TreeNode findChild(TreeNode node, String searchName) {
    if (searchName == null) {
      return null;
    }

    int count = node.getChildCount();

    for(int i = 0 ; i < count ; i ++) {
      // Matching ignores case and returns the first hit only.
      if (searchName.equalsIgnoreCase(node.getChildAt(i).toString())) {
        return node.getChildAt(i);
      }
    }

    return null;
  }
  
  /**
   * Expands and selects the tree path matching the given permission.
   * @param selectPath tree path to select
   */
  public void expandTree(String[] selectPath) {
    TreeNode node = null;
    // With no match the path stays at the root, so the root is selected.
    TreePath path = new TreePath(root);

    if (selectPath != null) {
      node = findChild(root, selectPath[0]);

      if (node != null) {
        path = path.pathByAddingChild(node);
        // Index 1 is the branch or name under the class node, index 2 the target or action below
        // it, and index 3 the action of an available path.
        node = findChild(node, selectPath[1]);

        if (node != null) {
          path = path.pathByAddingChild(node);
          node = findChild(node, selectPath[2]);

          if (node != null) {
            path = path.pathByAddingChild(node);

            if (selectPath.length > 3) {
              node = findChild(node, selectPath[3]);

              if (node != null) {
                path = path.pathByAddingChild(node);
              }
            }
          }
        }
      }
    }
    
    tree.expandPath(path);
    tree.setSelectionPath(path);
  }
  
  /**
   * Empties all information in the tree and sets the root node to
   * show a prompt for selecting a domain.
   */
  public void empty() {
    // Replaces root so expandTree and getSelectedPermission see the placeholder.
    root = new PermissionsTreeRootNode("select a domain");
    ((DefaultTreeModel) tree.getModel()).setRoot(root);
  }
  
  /**
   * Rebuilds the tree with the available permissions or with the permissions
   * granted to the selected domain.
   */
  public void refreshTree() throws Exception {
    if(showAvaible) {
      root = new PermissionsTreeRootNode("available");

      //get all known Permissions
      Vector allKnownPermissions = domainManager.getAllKnownPermissions();

      // Each record is three arrays: class name at [0][0], targets [1], actions [2].
      for(int i = 0 ; i < allKnownPermissions.size() ; i ++) {

       // get the next Permission
        String[][] record = (String[][])allKnownPermissions.get(i);

        // get the triplet of the permission
        String className = record[0][0];
        String[] names = record[1];
        String[] actions = record[2];

        // collect the permissions in the tree
        PermissionsTreeCollectionNode permissionNode = new PermissionsTreeCollectionNode(className);
        PermissionsTreeCollectionNode namesNode = new PermissionsTreeCollectionNode("TARGETS");
        PermissionsTreeCollectionNode actionNode = new PermissionsTreeCollectionNode("ACTIONS");
        PermissionsTreeCollectionNode combNode = new PermissionsTreeCollectionNode("VARIANTS");

        permissionNode.add(namesNode);
        permissionNode.add(actionNode);
        permissionNode.add(combNode);

        for(int j = 0 ; j < names.length ; j ++) {
          PermissionsTreeNode nameNode = new PermissionsTreeNode(names[j]);
          namesNode.add(nameNode);
        }

        for(int k = 0 ; k < actions.length ; k ++) {
          PermissionsTreeActionNode actions_ = new PermissionsTreeActionNode(actions[k]);
          actionNode.add(actions_);
        }


        // Fresh nodes are needed because a Swing tree node can have only one parent.
        for(int j = 0 ; j < names.length ; j ++) {
          PermissionsTreeNode nameNode = new PermissionsTreeNode(names[j]);
          PermissionsTreeActionNode[] actionsNode = new PermissionsTreeActionNode[actions.length];
          for(int k = 0 ; k < actions.length ; k ++) {
            actionsNode[k] = new PermissionsTreeActionNode(actions[k]);
            nameNode.add( actionsNode[k]);
          }
          combNode.add(nameNode);
        }
        root.add(permissionNode);
      }
    } else {
      // A null domainName here fails in the node constructor's trim.
      root = new PermissionsTreeRootNode(domainName);

      Vector grantedPermissions = null;

      try {
        grantedPermissions =  domainManager.getPermissions(domainName);
      } catch (Exception e) {
        ExceptionHandler.error("Did not get permissions for domain " + domainName,e);
        // On failure the new empty root node is shown.
        ((DefaultTreeModel) tree.getModel()).setRoot(root);
        return;
      }

      Hashtable all_permissions = new Hashtable();

      for(int i = 0 ; i < grantedPermissions.size() ;i++ ) {
        PRecord record = (PRecord)grantedPermissions.get(i);
        String alias = record.getClassName();
        String name = record.getName();
        Hashtable permission = null;
        permission = (Hashtable)all_permissions.get(alias);

        if (permission == null) {
          permission = new Hashtable();
          // The class entry is created before the name check, so a class with only null names
          // still appears as an empty branch.
          all_permissions.put(alias,permission);
        }

        if (name == null) {
          continue;
        }
        
        Vector all_actions = (Vector)permission.get(name);

        if (all_actions == null) {
          all_actions = new Vector();
          permission.put(name,all_actions);
        }

        if (record.getActions() == null) {
          continue;
        }
        
        all_actions.add(record.getActions());
      }

      // Hashtable order is unspecified, so branch order can change between refreshes.
      Enumeration keys = all_permissions.keys();

      while(keys.hasMoreElements()) {
        String alias = (String)keys.nextElement();
        PermissionsTreeCollectionNode permissionNode = new PermissionsTreeCollectionNode(alias);
        root.add(permissionNode);

        Hashtable names = (Hashtable)all_permissions.get(alias);
        Enumeration nameKeys = names.keys();

        while(nameKeys.hasMoreElements()) {
          String name = (String)nameKeys.nextElement();

          Vector actions = (Vector)names.get(name);

          PermissionsTreeNode nameNode = new PermissionsTreeNode(name);
          permissionNode.add(nameNode);

          for(int i = 0 ; i < actions.size() ; i ++) {
            PermissionsTreeActionNode actionNode = new PermissionsTreeActionNode((String)actions.get(i));
            nameNode.add(actionNode);
          }
        }
      }
    }
    
    ((DefaultTreeModel) tree.getModel()).setRoot(root);
  }
}
