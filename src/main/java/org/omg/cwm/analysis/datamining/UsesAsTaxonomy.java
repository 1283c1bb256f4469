/*
 * Declares a typed JMI association linking CategoricalAttribute and CategoryHierarchy objects,
 * with a link test, a lookup from each end, and add and remove; each operation can throw
 * JmiException.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface UsesAsTaxonomy extends RefAssociation {


  public boolean exists(CategoricalAttribute CategoricalAttribute, CategoryHierarchy Taxonomy)
        throws JmiException;
  public Collection getCategoricalAttribute(CategoryHierarchy Taxonomy)
        throws JmiException;
  /**
   * Unlike getCategoricalAttribute, which returns a Collection, this lookup returns a single
   * CategoryHierarchy.
   */
  public CategoryHierarchy getTaxonomy(CategoricalAttribute CategoricalAttribute)
        throws JmiException;
  public boolean add(CategoricalAttribute CategoricalAttribute, CategoryHierarchy Taxonomy)
        throws JmiException;
  public boolean remove(CategoricalAttribute CategoricalAttribute, CategoryHierarchy Taxonomy)
        throws JmiException;
}
