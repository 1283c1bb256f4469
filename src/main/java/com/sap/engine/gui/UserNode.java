/*
 * Serializable node for a user-and-role graph. It holds a name, an integer sid, a flag telling
 * users from roles, and parent and child links that are set after construction.
 */
package com.sap.engine.gui;

import java.io.Serializable;

public class UserNode implements Serializable {
  /**
   * A fixed serialVersionUID keeps stored instances readable while the field layout stays
   * compatible.
   */
  static final long serialVersionUID = 5918024156221915247L;
  private String name;
  private int sid;
  private boolean isUser; //true - Node is user, false - Node is rollename  
  private UserNode[] parents;
  private UserNode[] children;

  public UserNode(String name, int sid, boolean isUser) {
    this.name = name;
    this.sid = sid;
    this.isUser = isUser;
  }

  public void setParents(UserNode[] parents) {
    this.parents = parents;
  }

  public void setChildren(UserNode[] children) {
    this.children = children;
  }

  public String getName() {
    return name;
  }

  public UserNode[] getParents() {
    // A null link array is replaced by an empty array that is stored, so callers can always loop
    // over the result. Later calls return that same array.
    if (parents == null) {
      parents = new UserNode[0];
    } //endif  
    return parents;
  }

  public UserNode[] getChildren() {
    if (children == null) {
      children = new UserNode[0];
    } //endif  
    return children;
  }

  public int getSID() {
    return sid;
  }

  public boolean isUser() {
    return isUser;
  }

} //end of UserNode class
