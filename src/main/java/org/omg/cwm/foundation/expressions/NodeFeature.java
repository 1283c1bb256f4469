/*
 * Declares the typed association linking Feature and FeatureNode: each node has one feature, each
 * feature a collection of nodes, with operations to test, add and remove a link.
 */
package org.omg.cwm.foundation.expressions;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Feature;

public interface NodeFeature extends RefAssociation {
  public boolean exists(Feature feature, FeatureNode featureNode) throws JmiException;

  public Feature getFeature(FeatureNode featureNode) throws JmiException;

  public Collection getFeatureNode(Feature feature) throws JmiException;

  public boolean add(Feature feature, FeatureNode featureNode) throws JmiException;

  public boolean remove(Feature feature, FeatureNode featureNode) throws JmiException;

}
