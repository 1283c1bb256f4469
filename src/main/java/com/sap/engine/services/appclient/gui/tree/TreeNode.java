/*
 * Tree node whose user object is an AppclientObject holding name and type. Its own userObject
 * field hides the inherited one, so clearNode nulls only this field, not getUserObject's value.
 */
package com.sap.engine.services.appclient.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNode extends DefaultMutableTreeNode {
  AppclientObject userObject;
  protected boolean isRenamable = true;
  protected boolean isRemovable = true;
  public TreeNode(String name, int type) {
    super();
    userObject = new AppclientObject(name, type);
    setUserObject(userObject);
  }
  
  /**Constructs a node named "DefaultName" of the given type*/
  public TreeNode(int type) {
    this("DefaultName", type);
  }

  
  /**Removes all children*/
  public void clearNode(){
    if (!isLeaf()){
      removeAllChildren();
    }
    userObject = null;
  }  
}
