/*
 * Structure is held in mChildren and mParent rather than in the inherited DefaultMutableTreeNode
 * fields, and the Swing accessors are overridden to read them. Besides its name and type, a node
 * stores a mapping path, properties and an optional monitor node. Listeners registered here
 * receive the value events that the monitor node delivers to stateChanged.
 */
package com.sap.engine.library.monitor.mapping;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IValueChangeListener;
import com.sap.engine.library.monitor.ValueChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node that mirrors one monitor node. It forwards value changes to its own listeners and
 * keeps its children in an ordered list, which it also shows to Swing trees.
 */
public class MappingTreeNode extends DefaultMutableTreeNode
  implements IValueChangeListener
{
  private static final long serialVersionUID = 1L;

  private String mName = null;
  private int mType = 0;
  private IMonitorNode mNode = null;
  /**
   * Kept in insertion order; add, insert and remove keep each child's parent link in step with
   * this list.
   */
  private ArrayList<MappingTreeNode> mChildren = new ArrayList<MappingTreeNode>();
  private MappingTreeNode mParent = null;
  protected String m_path = null;
  protected Properties m_properties = null;

  /**
   * Transient, like the additional mapping object, so listeners are not serialized with the node.
   */
  protected transient Vector<IValueChangeListener> m_changeListeners = new Vector<IValueChangeListener>(0);

  private transient Object m_additionalMappingObject;

  public MappingTreeNode()
  {
  }

  public MappingTreeNode(String aName, int aType)
  {
    this.mName = aName;
    this.mType = aType;
    this.mParent = null;
  }

  public String getName() {
    return this.mName;
  }

  public void setName(String aName) {
    this.mName = aName;
  }

  public int getType() {
    return this.mType;
  }

  public void setType(int aType) {
    this.mType = aType;
  }

  public void setMonitorObject(IMonitorNode aNode) {
    this.mNode = aNode;
  }

  public IMonitorNode getMonitorObject() {
    return this.mNode;
  }

  /**
   * Copies only name and type; children, parent, path, properties and monitor node are not carried
   * over.
   */
  @Override
  public Object clone()
  {
    return new MappingTreeNode(this.mName, this.mType);
  }

  public String getMappingPath() {
    return this.m_path;
  }

  public void setMappingPath(String path) {
    this.m_path = path;
  }

  public Properties getProperties() {
    return this.m_properties;
  }

  public void setProperties(Properties p) {
    this.m_properties = p;
  }

  /**
   * Both property accessors need properties to have been set first.
   */
  public String getProperty(String name) {
    return this.m_properties.getProperty(name);
  }

  public void addProperty(String name, String value) {
    this.m_properties.setProperty(name, value);
  }

  public Object getAdditionalMappingObject() {
    return this.m_additionalMappingObject;
  }

  public void setAdditionalMappingObject(Object obj) {
    this.m_additionalMappingObject = obj;
  }

  /**
   * Makes this node the event's source, then calls listeners from the last registered to the
   * first, so a listener that unregisters itself during the call does not cause others to be
   * skipped.
   */
  public void stateChanged(ValueChangeEvent event) {
    event.changeSource(this);
    for (int i = this.m_changeListeners.size() - 1; i >= 0; i--)
      this.m_changeListeners.elementAt(i).stateChanged(event);
  }

  public void registerEventListener(IValueChangeListener listener) {
    this.m_changeListeners.addElement(listener);
  }

  public void unregisterEventListener(IValueChangeListener listener) {
    this.m_changeListeners.removeElement(listener);
  }

  /**
   * Returns the highest color among this node's monitor node and all descendants, counting a node
   * with no monitor node as 0. Example: own color 1 and children with 2 and 0 give 2.
   */
  public int getColorRecursive() {
    int maxColor = 0;

    if (this.mNode != null) {
      maxColor = this.mNode.getColor();
    }

    MappingTreeNode currentNode = null;
    int currentColor = 0;

    int size = this.mChildren.size();
    for (int i = 0; i < size; i++) {
      currentNode = this.mChildren.get(i);

      currentColor = currentNode.getColorRecursive();

      if (currentColor > maxColor) {
        maxColor = currentColor;
      }
    }
    return maxColor;
  }

  /**
   * Linear scan that returns the first child with exactly this name, or null.
   */
  public MappingTreeNode subNodeWithName(String name)
  {
    MappingTreeNode m_node = null;
    for (int i = 0; i < getChildCount(); i++) {
      m_node = this.mChildren.get(i);
      if (name.equals(m_node.getName())) {
        return m_node;
      }
    }
    return null;
  }

  public int getChildCount()
  {
    return this.mChildren.size(); } 
  public MappingTreeNode getChildAt(int index) { return this.mChildren.get(index); } 
  /**
   * Returns the live list, so changes made through it bypass the parent links.
   */
  public ArrayList<MappingTreeNode> getChildren() {
    return this.mChildren; } 
  /**
   * add and insert take MappingTreeNode, so they overload the inherited MutableTreeNode versions
   * rather than override them. add appends at the end, which keeps document order for trees read
   * from XML.
   */
  public void add(MappingTreeNode aNode) { aNode.setParent(this);
    if (this.mChildren == null) {
      this.mChildren = new ArrayList<MappingTreeNode>();
    }
    this.mChildren.add(aNode);
  }

  public MappingTreeNode getParent()
  {
    return this.mParent; } 
  private void setParent(MappingTreeNode aParent) { this.mParent = aParent; } 
  public void insert(MappingTreeNode aNode, int index) {
    aNode.setParent(this);
    if (this.mChildren == null) {
      this.mChildren = new ArrayList<MappingTreeNode>();
    }

    this.mChildren.add(index, aNode);
  }

  /**
   * Throws for null, or for a node whose parent link is not this node.
   */
  public void remove(MappingTreeNode aChild) {
    if (aChild == null) {
      throw new IllegalArgumentException("argument is null");
    }

    if (!isNodeChild(aChild)) {
      throw new IllegalArgumentException("argument is not a child");
    }

    remove(getIndex(aChild));
  }

  /**
   * Also clears the removed child's parent link.
   */
  public void remove(int childIndex) {
    MappingTreeNode child = getChildAt(childIndex);

    this.mChildren.remove(childIndex);

    child.setParent(null);
  }

  /**
   * Removes from the last index down so that the remaining indices stay valid.
   */
  public void removeAllChildren() {
    for (int i = getChildCount() - 1; i >= 0; i--)
      remove(i);
  }

  public void removeFromParent()
  {
    MappingTreeNode parent = getParent();

    if (parent != null)
      parent.remove(this);
  }

  /**
   * Enumerates a copy, so changing the children during enumeration does not affect it.
   */
  public Enumeration<TreeNode> children() {
    return Collections.enumeration(new ArrayList<TreeNode>(this.mChildren));
  }

  public int getIndex(TreeNode aChild) {
    return this.mChildren.indexOf(aChild);
  }

  /**
   * Returns -1 rather than throwing for a node whose parent link points elsewhere; null still
   * throws.
   */
  public int getIndex(MappingTreeNode aChild)
  {
    if (aChild == null) {
      throw new IllegalArgumentException("argument is null");
    }

    if (!isNodeChild(aChild)) {
      return -1;
    }

    return this.mChildren.indexOf(aChild);
  }

  /**
   * Membership is decided by the parent link, not by searching the list.
   */
  public boolean isNodeChild(MappingTreeNode aNode) {
    boolean retval;
    if (aNode == null)
      retval = false;
    else if (getChildCount() == 0)
      retval = false;
    else {
      retval = aNode.getParent() == this;
    }
    return retval;
  }
}
