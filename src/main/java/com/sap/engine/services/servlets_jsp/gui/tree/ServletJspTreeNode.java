/*
 * Swing tree node that wraps its name and an integer node type in a UserObject, which it stores as
 * the node's user object so the tree renderer can read the type.
 */
package com.sap.engine.services.servlets_jsp.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class ServletJspTreeNode extends DefaultMutableTreeNode {
  UserObject userObject;
  protected boolean isRenamable = true;
  protected boolean isRemovable = true;

    private String nodeName = null;

    public ServletJspTreeNode(String nodeName, int nodeType) {
        this.nodeName = nodeName;
        userObject = new UserObject(nodeName, nodeType);
        setUserObject(userObject);
    }

    public ServletJspTreeNode(int nodeType) {
        this("DefaultName", nodeType);
    }


    /**
     * Removes any children and drops the userObject field; the name in nodeName stays, so getName
     * still returns it.
     */
    public void clearNode() {
        if (!isLeaf()) {
            this.removeAllChildren();
        }
        userObject = null;
    }

    public String getName(){
        return nodeName;
    }

}
