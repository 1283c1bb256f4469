package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a RenderedObjectSet and the Rendering instances it owns.
 */
public interface RenderedObjectSetOwnsRenderings extends RefAssociation{

    /**
     * Tells whether the given pair of instances is linked.
     *
     * @return boolean
     * @param rendering instance to test
     * @param renderedObjectSet 
     */
    boolean exists(Rendering rendering, RenderedObjectSet renderedObjectSet) throws JmiException;

    /**
     * The Rendering instances owned by the given RenderedObjectSet.
     *
     * @param renderedObjectSet 
     * @return java.util.Collection of Rendering
     */
    java.util.Collection getRendering(RenderedObjectSet renderedObjectSet) throws JmiException;

    /**
     * The set that owns a particular Rendering.
     *
     * @param rendering 
     * @return RenderedObjectSet
     */
    RenderedObjectSet getRenderedObjectSet(Rendering rendering) throws JmiException;

    /**
     * Links the given pair of instances
     *
     * @param rendering instance to add
     * @param renderedObjectSet 
     * @return boolean
     */
    boolean add(Rendering rendering, RenderedObjectSet renderedObjectSet) throws JmiException;

    /**
     * Removes the link between the given pair of instances
     *
     * @param rendering instance to be removed
     * @param renderedObjectSet 
     * @return boolean
     */
    boolean remove(Rendering rendering, RenderedObjectSet renderedObjectSet) throws JmiException;
}
