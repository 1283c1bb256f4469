/*
 * Tree node for showing files in a JTree. It holds a display name, a full path, a root flag, a
 * parent and an append-only list of child nodes; these private fields hide the superclass's own
 * parent and children.
 */
package com.sap.engine.rmic;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * It is node to create a JTree from file system
 *
 */

public class FileObject extends DefaultMutableTreeNode {
  private boolean isRoot = false;
  private String fullName = null;
  private String name = null;
  private Vector children = null;
  private FileObject parent = null;


  /**
   * Calls FileObject(String) first so the children list exists before the loop. A null children
   * array fails here, while setChildren ignores null.
   */
  public FileObject(boolean isRoot, String fullName, String name, FileObject[] children, FileObject parent) {
    this(name);
    this.isRoot = isRoot;
    this.fullName = fullName;
    this.name = name;
    for (int i = 0; i < children.length; i++) {
      this.children.add(children[i]);
    }
    this.parent = parent;
  }

  public FileObject(boolean isRoot, String fullName, String name) {
    this(name);
    this.isRoot = isRoot;
    this.fullName = fullName;
    this.name = name;
  }


  /**
   * Passes name to the superclass as the node's user object and creates the children list that the
   * other constructors rely on.
   */
  public FileObject(String name) {
    super(name);
    children = new Vector();
  }

  public void setParent(FileObject parent) {
    this.parent = parent;
  }

  public int getChildrenCount() {
    return children.size();
  }


  public String getFullName() {
    return fullName;
  }


  public Object[] getChildren() {
    return children.toArray();
  }

  public void setRoot(boolean root) {
    isRoot = root;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  /**
   * Adds to the existing children instead of replacing them.
   */
  public void setChildren(FileObject[] children) {
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        this.children.add(children[i]);
      }
    }
  }

  /**
   * The index must lie within the list, or Vector throws.
   */
  public FileObject getChild(int index) {
    return (FileObject) children.elementAt(index);
  }

  public void setChild(FileObject child) {
    children.add(child);
  }


  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }


}
