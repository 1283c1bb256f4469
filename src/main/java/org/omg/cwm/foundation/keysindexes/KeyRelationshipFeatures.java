package org.omg.cwm.foundation.keysindexes;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * Association between KeyRelationship and its features.
 */
public interface KeyRelationshipFeatures extends RefAssociation {

  /**
   * true if instance relDetails contains instance component
   */
  public boolean exists(StructuralFeature component, KeyRelationship relDetails)
    throws JmiException;

  /**
   * return list of components from instance
   */
  public List getFeature(org.omg.cwm.foundation.keysindexes.KeyRelationship relDetails)
    throws JmiException;

  /**
   * return collection of key relationships containing <code>component</code>
   */
  public Collection getKeyRelationship(org.omg.cwm.objectmodel.core.StructuralFeature component)
    throws JmiException;

  /**
   * add component to collection getFeature(relDetails) true if success
   */
  public boolean add(StructuralFeature component, KeyRelationship relDetails)
    throws JmiException;

  /**
   * delete component from collection getFeature(relDetails) true if success
   */
  public boolean remove(StructuralFeature component, KeyRelationship relDetails)
    throws JmiException;
}
