/*
 * Defines the typed JMI association that links composite Dimensions to component Dimensions. It
 * offers a link test, a query per end, and add and remove operations, each of which may throw
 * JmiException.
 */
package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface CompositesReferenceComponents extends RefAssociation {

  boolean exists(Dimension Composite, Dimension Component) throws JmiException;

  Collection getComposite(Dimension Component) throws JmiException;

  Collection getComponent(Dimension Composite) throws JmiException;

  boolean add(Dimension Composite, Dimension Component) throws JmiException;

  boolean remove(Dimension Composite, Dimension Component) throws JmiException;

}
