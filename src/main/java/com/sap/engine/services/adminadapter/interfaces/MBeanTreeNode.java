/*
 * Describes a serializable node in a tree of MBeans: each node has a path, a byte type code, an
 * ObjectName, descriptive and manipulation names, a parent, a root, successors held in a Vector,
 * and an attached user object. Subtrees are grown or pruned through addInSubTree and
 * removeFromSubTree.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.io.Serializable;
import java.util.Vector;

import javax.management.ObjectName;

public interface MBeanTreeNode extends Serializable {

  /**
   * The value -1 lies outside the type codes 0 to 6 declared below.
   */
  public final static byte TYPE_UNSPECIFIED_MBEAN = -1;
  
  public final static byte TYPE_CLUSTER_MBEAN = 0;
  public final static byte TYPE_CLUSTER_NODE_MBEAN = 1;
  public final static byte TYPE_KERNEL_MBEAN = 2;  
  public final static byte TYPE_SERVICE_MBEAN = 3;
  public final static byte TYPE_LIBRARY_MBEAN = 4;
  public final static byte TYPE_INTERFACE_MBEAN = 5;
  public final static byte TYPE_GROUP = 6;  
  
  public final static char DELIMITER ='/';
  
  public abstract String getPath();

  public abstract byte getType();

  public abstract Vector getSuccessors();

  public abstract ObjectName getObjectName();

  public abstract String getDescriptiveName();

  public abstract String getManipulationName();

  public abstract MBeanTreeNode getParent();

  public abstract MBeanTreeNode getRoot();

  public abstract Object getUserObject();

  public abstract void setUserObject(Object o); 

  public abstract MBeanTreeNode addInSubTree(MBeanTreeNode successor);

  public abstract MBeanTreeNode removeFromSubTree(MBeanTreeNode successor);

} //end of MBeanTreeNode
