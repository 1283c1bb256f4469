package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Composite association between a rendered object set and the rendered objects it owns.
 */
public interface RenderedObjectSetOwnsRenderedObjects extends RefAssociation
{

  /**
   * queries whether the tuple in the association already exists
   */
    public boolean exists(RenderedObject rendered__object,RenderedObjectSet owning__renderedObjectSet)
      throws JmiException
;

  /**
   * gets all rendered objects of the given rendered object set
   */
    public Collection getRenderedObject(RenderedObjectSet owning__renderedObjectSet)
      throws JmiException
;

  /**
   * gets the rendered object set of the given rendered object
   */
    public RenderedObjectSet getRenderedObjectSet(RenderedObject rendered__object)
      throws JmiException
;

  /**
   * adds a new tuple to the association, if the tuple was not yet existing
   */
    public boolean add(RenderedObject rendered__object,RenderedObjectSet owning__renderedObjectSet)
      throws JmiException
;

  /**
   * removes a tuple from the association, if the tuple exists 
   		 */
    public boolean remove(RenderedObject rendered__object,RenderedObjectSet owning__renderedObjectSet)
      throws JmiException
;

}
