package com.sap.engine.services.security.gui.domains;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <code>DomainsTreeParentNode</code> is used to represent protection domains
 * elements in tree structure using <code>javax.swing.JTree</code> object. It
 * extends <code>javax.swing.tree.DefaultMutableTreeNode</code>.
 */
public class DomainsTreeParentNode extends DefaultMutableTreeNode {
  /**
   * Intermediate path segment in the domains tree; it carries no full domain name, so selecting it
   * gives getSelectedDomain a null result.
   */
  private String name = null;

  /**
   *  Creates a new <code>DomainsTreeParentNode</code> instance
   *
   * @param  name  protection domain element
   */
  DomainsTreeParentNode(String name) {
    this.name = name.trim();
  }

  /**
   *  Returns protection domain element
   *
   * @return    protection domain element
   */
  public String toString() {
    return name;
  }
}
