/*
 * Declares the typed link between a Dimension as referencer and a DimensionedObject as referenced
 * end: a membership test, navigation from either end, and adding or removing links, each able to
 * raise JmiException.
 */
package org.omg.cwm.resource.multidimensional;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface DimensionsReferenceDimensionedObjects extends RefAssociation {
  public boolean exists(Dimension referencer, DimensionedObject referencedEnd) throws JmiException;
  public Collection getDimension(DimensionedObject referencedEnd) throws JmiException;
  /**
   * Navigating from a Dimension yields a List rather than a Collection, so its linked objects have
   * an order.
   */
  public List getDimensionedObject(Dimension referencer) throws JmiException;
  public boolean add(Dimension referencer, DimensionedObject referencedEnd) throws JmiException;
  public boolean remove(Dimension referencer, DimensionedObject referencedEnd) throws JmiException;
}
