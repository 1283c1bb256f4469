/*
 * Declares the association between a namespace and the model elements it owns, offering a test for
 * a link, a lookup in each direction, and adding or removing one link at a time.
 */
package org.omg.cwm.objectmodel.core;

/**
 * getNamespace returns a single Namespace for an owned element, while getOwnedElement returns a
 * Collection, unlike the two collection lookups in ElementConstraintImpl.
 */
public interface ElementOwnership
extends javax.jmi.reflect.RefAssociation {


  /**
   * Implements the operation <i>exists</i>.
   * 
   */
  public boolean exists(org.omg.cwm.objectmodel.core.ModelElement OwnedElement, org.omg.cwm.objectmodel.core.Namespace Namespace)
    throws javax.jmi.reflect.JmiException;

  /**
   * Implements the operation <i>getOwnedElement</i>.
   * 
   */
  public java.util.Collection getOwnedElement(org.omg.cwm.objectmodel.core.Namespace Namespace)
    throws javax.jmi.reflect.JmiException;

  /**
   * Implements the operation <i>getNamespace</i>.
   * 
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace(org.omg.cwm.objectmodel.core.ModelElement OwnedElement)
    throws javax.jmi.reflect.JmiException;

  /**
   * Implements the operation <i>add</i>.
   * 
   */
  public boolean add(org.omg.cwm.objectmodel.core.ModelElement OwnedElement, org.omg.cwm.objectmodel.core.Namespace Namespace)
    throws javax.jmi.reflect.JmiException;

  /**
   * Implements the operation <i>remove</i>.
   * 
   */
  public boolean remove(org.omg.cwm.objectmodel.core.ModelElement OwnedElement, org.omg.cwm.objectmodel.core.Namespace Namespace)
    throws javax.jmi.reflect.JmiException;
}
