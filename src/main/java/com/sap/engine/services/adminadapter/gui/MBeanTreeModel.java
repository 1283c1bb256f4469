package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.util.Collections;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree model over MBeanTreeNode objects. Nodes of type 2 expose the Vector held in their
 * user object as children instead of their successors, so every child query branches on that type.
 */
public class MBeanTreeModel implements TreeModel {
  
  protected MBeanTreeNode rootMBeanTreeNode;      //root of the tree
  protected EventListenerList listenersList;      //listeners
  
  /**
   * Sets the root and creates the listener list only once, so listeners added before a later init
   * call stay registered.
   */
  public void init(MBeanTreeNode rootMBeanTreeNode) {
    this.rootMBeanTreeNode = rootMBeanTreeNode;
    
    if (listenersList == null) {
      listenersList = new EventListenerList();
    } // end of if ()
    
  }
  
  //Returns the root of the tree, or an empty string if there is none
  public Object getRoot() {
    
    // An empty string stands in for a missing root; isLeaf treats it as a leaf, so an unconnected
    // tree shows one empty node.
    if (rootMBeanTreeNode == null) {
      return "";
    } // end of if ()
    
    return rootMBeanTreeNode;
  }
  
  //Returns the number of children for the specified node
  public int getChildCount(Object parent) {
    // A null parent has no children. Any other parent must be an MBeanTreeNode, or the cast throws
    // ClassCastException.
    if (parent == null) { 
      return 0;
    } // end of if ()
    
    //Regular node: return successors size
    if (((MBeanTreeNode) parent).getType() != 2) {
      // For type 2 the count is the size of the user object Vector, matching what getChild and
      // getIndexOfChild index into.
      return ((MBeanTreeNode) parent).getSuccessors().size();
    } // end of if ()
    else {
      //Optimizer node: return manager descriptors size
      return ((Vector) ((MBeanTreeNode) parent).getUserObject()).size();
    } // end of else

  }
  
  //Returns the child of the specified parent at the index childIndex
  public Object getChild(Object parent, int index) {
    
    if (parent == null) {
      return null;
    } // end of if ()
    
    //Optimizer node: return manager descriptor
    if (((MBeanTreeNode) parent).getType() == 2) {
      // The index is not checked; an out-of-range value throws from Vector.get rather than
      // returning null.
      Vector managerDescriptors = (Vector) ((MBeanTreeNode) parent).getUserObject();
      return managerDescriptors.get(index);
    } // end of if ()
    else {
      return ((MBeanTreeNode) parent).getSuccessors().elementAt(index);
    } // end of else
    
  }
  
  //Returns index of the specified child in the specified parent
  public int getIndexOfChild(Object parent, Object child) {
    
    // Matching uses identity (==), not equals, so an equal but distinct child object yields -1.
    if (((MBeanTreeNode) parent).getType() != 2) {
      Vector children = ((MBeanTreeNode) parent).getSuccessors();
      
      for (int i = 0; i < children.size(); i++) {
        if (children.elementAt(i) == child) {
          return i;
        } // end of if ()
      } // end of for ()
      
      return -1;
    } // end of if ()
    
    //Optimizer view
    Vector managerDescriptors = (Vector) ((MBeanTreeNode) parent).getUserObject();
    
    for (int i = 0; i < managerDescriptors.size(); i++) {
      if (managerDescriptors.elementAt(i) == child) {
        return i;
      } // end of if ()
    } // end of for ()
    
    return -1;
  }
  
  //Returns true if the specified node is a leaf node, otherwise returns false
  public boolean isLeaf(Object node) {
    
    // Only MBeanTreeNodeImpl instances reach the type check; other MBeanTreeNode implementations
    // fall through to false unless matched below.
    if (node instanceof MBeanTreeNodeImpl) {
      //Regular node: leaf if it has no successors
      if (((MBeanTreeNode) node).getType() != 2) {
        // A null successor list counts as a leaf here, but getChildCount and getChild would throw
        // on that node.
        return ((MBeanTreeNode) node).getSuccessors() == null ||
        ((MBeanTreeNode) node).getSuccessors().size() == 0;
      } // end of if ()
      else {
        //Optimizer view return ((MBeanTreeNode) node).getUserObject() size
        return ((Vector) ((MBeanTreeNode) node).getUserObject()).size() == 0;
      } // end of else
      
    } // end of if ()
    
    // Manager descriptors are always leaves; they sit under type 2 nodes.
    if (node instanceof ManagerNodeDescriptor) {
      //Manager
      return true;
    } // end of if ()
    
    //No cluster
    if ((node instanceof String) && (node.equals(""))) {
      return true;
    } // end of if ()
    
    return false;
  }
  
  //Adds the specified listener to the list of listeners wich need to be notified of each
  //change in the tree
  public void addTreeModelListener(TreeModelListener listener) {
        // The listener class is loaded once and cached in a static field; listenersList must
        // already exist, so init has to run before listeners are added.
        listenersList.add(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            ), listener);
    
  }
  
  //Removes the specified listener from the list of listeners
  public void removeTreeModelListener(TreeModelListener listener) {
    listenersList.remove(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            ), listener);
    
  }
  
  //Does nothing
  public void valueForPathChanged(TreePath path, Object newValue) {}
  
  //Notifies all the listeners of the changes in the tree,
  //In the specified path(entire tree)
  protected void fireStructureChanged() {
    // Reports a change rooted at getRoot(), which is the empty-string placeholder when no root is
    // set.
    fireTreeStructureChanged(
            new TreePath(getRoot())
    );
    
  }
  
  //Notifies all the listeners of the changes in the tree,
  //In the specified path
  public void fireTreeStructureChanged(TreePath parentPath) {
    
    // The listener array is a snapshot, so a listener that adds or removes listeners during
    // dispatch does not change this loop.
    TreeModelListener[] listenersArray = (TreeModelListener[]) listenersList.getListeners(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            )
    );
    
    // Null indices and children mean the whole subtree under parentPath changed.
    TreeModelEvent e = new TreeModelEvent(this, parentPath, null, null);
    
    for (int i = 0; i < listenersArray.length; i++) {
      listenersArray[i].treeStructureChanged(e);
    } // end of for ()
    
  }
  
  //Notifies all the listeners of siblings addition in the tree
  protected void fireChildAdded(TreePath parentPath, int index, Object child) {
    
    // Wraps one index and child in one-element arrays, e.g. index 3 becomes {3}.
    fireChildrenAdded(parentPath, new int[] {index}, new Object[] {child});
  }
  
  //Notifies all the listeners of siblings change in the tree
  protected void fireChildChanged(TreePath parentPath, int index, Object child) {
    
    fireChildrenChanged(parentPath, new int[] {index}, new Object[] {child});
  }
  
  //Notifies all the listeners of siblings removing in the tree
  protected void fireChildRemoved(TreePath parentPath, int index, Object child) {
    
    fireChildrenRemoved(parentPath, new int[] {index}, new Object[] {child});
  }
  
  //Notifies all the listeners for addition of multiple siblings in the tree
  protected void fireChildrenAdded(TreePath parentPath, int[] indices, Object[] children) {
    
    TreeModelEvent e = new TreeModelEvent(this,
                                            parentPath, indices, children
    );
    
    TreeModelListener[] listenersArray = (TreeModelListener[]) listenersList.getListeners(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            )
    );
    
    for (int i = 0; i < listenersArray.length; i++) {
      listenersArray[i].treeNodesInserted(e);
    } // end of for ()
    
  }
  
  //Notifies all the listeners for change of multiple siblings in the tree
  public void fireChildrenChanged(TreePath parentPath, int[] indices, Object[] children) {
    
    TreeModelEvent e = new TreeModelEvent(this,
                                          parentPath, indices, children);
    
    TreeModelListener[] listenersArray = (TreeModelListener[]) listenersList.getListeners(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            )
    );
    
    for (int i = 0; i < listenersArray.length; i++) {
      listenersArray[i].treeNodesChanged(e);
    } // end of for ()
    
  }
  
  //Notifies all the listeners for removing of multiple siblings in the tree
  protected void fireChildrenRemoved(TreePath parentPath, int[] indices, Object[] children) {
    
    TreeModelEvent e = new TreeModelEvent(this,
                                            parentPath, indices, children);
    
    TreeModelListener[] listenersArray = (TreeModelListener[]) listenersList.getListeners(
            (treeModelListenerClass == null?
              treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener"):
              treeModelListenerClass
            )
    );
    
    for (int i = 0; i < listenersArray.length; i++) {
      listenersArray[i].treeNodesRemoved(e);
    } // end of for ()
    
  }
  
  //-----------Sort methods----------------
  public void sort(MBeanTreeNodeImpl mBeanTreeNode) {
    // A depth of -1 never reaches 0, so the whole subtree is sorted.
    sort(mBeanTreeNode, -1);
  }
  
  //Negative depth sorts the whole subtree
  public void sort(MBeanTreeNodeImpl mBeanTreeNode, long depth) {
    // Successors must be mutually Comparable, or Collections.sort throws ClassCastException.
    if (mBeanTreeNode.getType() != 2) {
      Vector successors = mBeanTreeNode.getSuccessors();
      Collections.sort(successors);
      // Depth 0 sorts only this node's children. A positive depth is reduced per level, e.g. 1
      // sorts two levels. A negative depth is never changed, so it recurses to the leaves.
      if (depth != 0) {
        if (depth > 0) {
          depth --;
        } // end of if ()
        for (int i = 0; i < successors.size(); i++) {
          // Every successor is cast to MBeanTreeNodeImpl, so sorting fails on any other node
          // implementation.
          sort((MBeanTreeNodeImpl) successors.elementAt(i), depth);
        } // end of for ()
      } // end of if ()
      
    }//if
    else {
      //Sort managerDescriptors
      Vector managerNodeDescriptors = (Vector) mBeanTreeNode.getUserObject();
      // Type 2 nodes are not recursed into; only their descriptor Vector is sorted.
      Collections.sort(managerNodeDescriptors);
    } // end of else
    
  }//sort(MBeanTreeNodeImpl mBeanTreeNode, long depth)

  
  static Class treeModelListenerClass;
  
  /**
   * A missing class becomes a NoClassDefFoundError, an Error that ordinary exception handlers do
   * not catch.
   */
  static Class loadClass(String className) {
    try {
      return (Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
  
}
