/*
 * Models one node of the connector's definition tree. Each node wraps a display object, a fixed
 * type code, an optional editing panel, a parent link and an ordered list of children. Adding a
 * child sets that child's parent. Sorted insertion relies on compareTo, which orders nodes by the
 * case-insensitive text of their objects.
 */
package com.sap.engine.services.jmsconnector.gui;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;

public class DefTreeNode implements Comparable {

  /**
   * Type codes run from 0 to 8 in declaration order, each one more than the previous.
   */
  public static final int ROOT = 0;
  public static final int FACTORIES = ROOT + 1;
  public static final int DESTINATIONS = FACTORIES + 1;
  public static final int LIBRARIES = DESTINATIONS + 1;
  public static final int APPLICATION = LIBRARIES + 1;
  public static final int FACTORY = APPLICATION + 1;
  public static final int DESTINATION = FACTORY + 1;
  public static final int LIBRARY = DESTINATION + 1;
  public static final int JAR = LIBRARY + 1;

  private int type;

  private ArrayList childs;

  private Object object;
  
  private boolean isLeaf;

  private JComponent panel;

  private DefTreeNode parent;

  protected DefTreeNode(Object object, boolean isLeaf, int type) {
    this.object = object;
    this.isLeaf = isLeaf;
    this.type = type;
    this.childs = new ArrayList();    
  }

  public Object getChild(int index) {
    return childs.get(index);
  }

  public int getChildCount() {
    return childs.size();
  }

  public int getIndexOfChild(Object child) {
    return childs.indexOf(child);
  }

  public boolean isLeaf() {
    return isLeaf;
  }

  public String toString() {
    return object.toString();
  }

  public void addChild(DefTreeNode child) {
    child.setParent(this);
    childs.add(child);
  }

  /**
   * Keeps the list ordered only if it was already sorted, and a node equal to an existing one goes
   * in at the matched position. Example: with children alpha and gamma, inserting beta makes
   * binarySearch return -2, so the index becomes 1.
   */
  public int addChildSorted(DefTreeNode child) {
    child.setParent(this);
    int index = Collections.binarySearch(childs, child);
    if (index < 0) index = -index - 1;
    childs.add(index, child);
    return index;
  }

  public DefTreeNode getParent() {
    return parent;
  }

  private void setParent(DefTreeNode defTreeNode) {
    parent = defTreeNode;
  }

  public int getType() {
    return type;
  }

  public Object getObject() {
    return object;
  }

  public JComponent getPanel() {
    return panel;
  }

  public void setPanel(JComponent panel) {
    this.panel = panel;
  }

  public int compareTo(Object o) {
    return object.toString().compareToIgnoreCase(((DefTreeNode)o).object.toString());
  }

  /**
   * Returns the child's former position, or -1 if it was not a child. The removed node keeps its
   * parent link.
   */
  public int removeChild(DefTreeNode node) {
    int res = childs.indexOf(node);
    childs.remove(node);
    return res;
  }

  public ArrayList getChilds() {
    return childs;
  }

  public void setObject(Object object) {
    this.object = object;
  }
  
}
