/*
 * Shows a user store hierarchy as a single-selection tree. init(UserNode) copies the hierarchy
 * into SecurityTreeNodes, with users as leaves and groups expanded recursively, and keeps the
 * UserNode for later group lookups. The two findUser methods walk the built tree breadth first,
 * while getUsersFromGroup walks the kept UserNode hierarchy. Without a node, the tree holds only a
 * NoConnection root.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.gui.UserNode;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.deploy.gui.common.additional.UsersTreeRenderer;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UsersPanel extends JPanel implements TreeSelectionListener {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane idScrollPane = new JScrollPane();
  private JTree identityTree = new JTree();
  /**
   * Placeholder root with identity Integer.MIN_VALUE until init supplies a node; findUser(String)
   * returns that same value when nothing matches.
   */
  private SecurityTreeNode root = new SecurityTreeNode(Integer.MIN_VALUE, "NoConnection", 10);
  private Border eatchedBorder = BorderFactory.createEtchedBorder();
  private TitledBorder titledBorder3 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("Users_border", "Users on Server"));
  /**
   * Hierarchy from the last init call; getUsersFromGroup searches it, and clear and init(null)
   * reset it to null.
   */
  private UserNode node;

  public UsersPanel() {
    init();
  }

  private void init() {
    this.setLayout(borderLayout1);
    idScrollPane.setBorder(titledBorder3);
    this.add(idScrollPane, BorderLayout.CENTER);
    idScrollPane.getViewport().add(identityTree, null);
    identityTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    ((DefaultTreeModel)identityTree.getModel()).setRoot(root);
    identityTree.setCellRenderer(new UsersTreeRenderer());
    identityTree.addTreeSelectionListener(this);
  }

  /**
   * Extra listeners go straight to the inner tree, since this panel's own valueChanged does
   * nothing.
   */
  public void addTreeSelectionListener(TreeSelectionListener treeSelListener){
    identityTree.addTreeSelectionListener(treeSelListener);
  }

  public void valueChanged(TreeSelectionEvent e){
  }

  /**
   * Needs a selected node; getSelectedNode returns null otherwise.
   */
  public int getSelectedId(){
    return getSelectedNode().getIdentity();
  }

  /**
   * The given node itself becomes the root, typed 10 like a group, and each call sets a fresh root
   * on the model, replacing the whole previous tree.
   */
  public void init(UserNode node){
    this.node = node;
    if(node == null){
      root = new SecurityTreeNode(Integer.MIN_VALUE, "NoConnection", 10);
      ((DefaultTreeModel)identityTree.getModel()).setRoot(root);
      return;
    }
    root = new SecurityTreeNode(node.getSID(), node.getName(), 10);
  	initTree(node, root);
  	((DefaultTreeModel)identityTree.getModel()).setRoot(root);
  }

  public SecurityTreeNode getSelectedNode() {
		TreePath selPath = identityTree.getSelectionPath();
		if (selPath != null) {
			return (SecurityTreeNode)selPath.getLastPathComponent();
		}
		return null;
	}

  protected void initTree(UserNode node, SecurityTreeNode treeNode){
  	UserNode[] children = null;
    SecurityTreeNode tempNode = null;
    if(root == null)
      return;
    children = node.getChildren();
    if(children != null){
      // Users become leaves (type 9), groups are expanded recursively (type 10)
      for(int i = 0; i < children.length; i++){
        if(children[i].isUser()){
          tempNode = new SecurityTreeNode(children[i].getSID(), children[i].getName(), 9);
          treeNode.add(tempNode);
        }
        else{
          tempNode = new SecurityTreeNode(children[i].getSID(), children[i].getName(), 10);
          treeNode.add(tempNode);
          initTree(children[i], tempNode);
        }
      }
    }
  }

  /**
   * Breadth first over the whole tree including the root, so with duplicate identities the
   * shallowest match wins; returns "Unknown User" when none matches.
   */
  public String findUser(int sid){
    String res = "Unknown User";
    SecurityTreeNode tempNode = null;
    Enumeration enumeration = root.breadthFirstEnumeration();
    while(enumeration.hasMoreElements()){
      tempNode = (SecurityTreeNode)enumeration.nextElement();
      if(tempNode.getIdentity() == sid)
        return tempNode.toString();
    }
    return res;
  }

  /**
   * Matches on each node's toString and returns the first hit's identity, or Integer.MIN_VALUE
   * when nothing matches.
   */
  public int findUser(String name){
    int res = Integer.MIN_VALUE;
    SecurityTreeNode tempNode = null;
    Enumeration enumeration = root.breadthFirstEnumeration();
    while(enumeration.hasMoreElements()){
      tempNode = (SecurityTreeNode)enumeration.nextElement();
      if(tempNode.toString().equals(name))
        return tempNode.getIdentity();
    }
    return res;
  }

  /**
   * Collects every user name anywhere below the named group, walking nested groups breadth first.
   * Example: group G holding user u1 and subgroup H with user u2 gives {u1, u2}; an unknown name
   * gives an empty array.
   */
  public String[] getUsersFromGroup(String name){
    Vector res = new Vector();
    Vector groups = new Vector();
    // The search starts at the node last passed to init; without one there are no users.
    if(node == null)
      return new String[0];
    groups.add(node);
    UserNode group = findNode(name, groups);
    if(group == null)
      return new String[0];
    groups = new Vector();
    groups.add(group);
    while(groups.size() != 0){
      UserNode[] children = ((UserNode)groups.remove(0)).getChildren();
      int size = children.length;
      UserNode temp = null;
      for(int i = 0; i < size; i++){
        temp = children[i];
        if(temp.isUser())
          res.add(temp.getName());
        else
          groups.add(temp);
      }
    }
    String[] users = new String[res.size()];
    if(res.size() != 0)
      res.copyInto(users);
    return users;
  }

  /**
   * Breadth-first search that uses the given Vector as its queue and empties it; queued nodes are
   * tested by name, child groups are tested as they are found, and users are never matched.
   */
  private UserNode findNode(String name, Vector groups){
    if(name == null)
      return null;
    while(groups.size() != 0){
      UserNode temp = (UserNode)groups.remove(0);
      if(name.equals(temp.getName()))
        return temp;
      UserNode[] children = temp.getChildren();
      int size = children.length;
      for(int i = 0; i < size; i++){
        temp = children[i];
        if(!temp.isUser()){
          if(temp.getName().equals(name))
            return temp;
          groups.add(temp);
        }
      }
    }
    return null;
  }

  public void updateLook_Feel(){
		javax.swing.SwingUtilities.updateComponentTreeUI(this);
	}

	/**
	 * Empties the old root before init(null) replaces it with a fresh NoConnection root.
	 */
	public void clear(){
	  this.node = null;
    ((SecurityTreeNode)identityTree.getModel().getRoot()).removeAllChildren();
    init(null);
  }

  public void clearTreeSelection(){
    identityTree.clearSelection();
  }

  /**
   * The selection is cleared first, so a disabled tree never keeps a selection.
   */
  public void setEnabled(boolean flag){
	  clearTreeSelection();
	  identityTree.setEnabled(flag);
	}

  public boolean isSelectionEmty(){
    return identityTree.isSelectionEmpty();
  }

}
