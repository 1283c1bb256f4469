/*
 * Declares typed link operations between two RenderedObject values, one in the composite role and
 * one in the component role, on top of the generic RefAssociation contract.
 */
package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Proxy interface for the association CompositesReferenceComponents.
 */
public interface CompositesReferenceComponents extends RefAssociation
{
    public boolean exists(
        RenderedObject composite,
        RenderedObject component
    ) throws JmiException;
    /**
     * CompositesReferenceComponentsImpl answers this by querying the association's second end with
     * the component.
     */
    public Collection getComposite( RenderedObject component ) throws JmiException;
    /**
     * Queries the first end with the composite.
     */
    public Collection getComponent( RenderedObject composite ) throws JmiException;
    public boolean add(
        RenderedObject composite,
        RenderedObject component
    ) throws JmiException;
    public boolean remove(
        RenderedObject composite,
        RenderedObject component
    ) throws JmiException;
}
