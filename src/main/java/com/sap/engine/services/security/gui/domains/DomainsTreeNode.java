package com.sap.engine.services.security.gui.domains;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <code>DomainsTreeNode</code> is used to represent protection domains in
 * tree structure using <code>javax.swing.JTree</code> object. It extends
 * <code>javax.swing.tree.DefaultMutableTreeNode</code> and holds a
 * real name and a show name.<br>
 * The difference between real and show name is that the second one is shown in
 * the tree and it does not contain information about the parent, e.g.<br>
 * &nbsp;&nbsp;real name - domain.example/mail/inbound<br>
 * &nbsp;&nbsp;show name - inbound<br>
 */
public class DomainsTreeNode extends DefaultMutableTreeNode {
  /**
   * name is the full domain path returned by getSelectedDomain; show is only the last segment
   * displayed in the tree. Both are trimmed.
   */
  private String name = null;
  private String show = null;

  /**
  *  Creates a new <code>DomainsTreeNode</code> instance
  */
  DomainsTreeNode(String show, String name) {
    this.name = name.trim();
    this.show = show.trim();
  }

  /**
  *  Returns domain real name
  */
  public String getName() {
    return name;
  }

  /**
  *  Returns the string that will be shown on the JTree
  */
  public String toString() {
    return show;
  }
}
