/*
 * Declares the typed JMI association between a Rendering (first end) and a RenderedObject (second
 * end), with a link test, collection lookups from either end, and add and remove operations whose
 * boolean results report success.
 */
package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The reference type representing the RenderedObjectsReferenceRenderings in the CWM meta model.
 */
public interface RenderedObjectsReferenceRenderings extends RefAssociation {

    boolean exists(Rendering rendering, RenderedObject renderedObject) throws JmiException;

    Collection getRendering(RenderedObject renderedObject) throws JmiException;

    Collection getRenderedObject(Rendering rendering) throws JmiException;

    boolean add(Rendering rendering, RenderedObject renderedObject) throws JmiException;

    boolean remove(Rendering rendering, RenderedObject renderedObject) throws JmiException;
}
