/*
 * Declares typed link operations between RenderedObject values in the neighbor and
 * referencingNeighbor roles, on top of the generic RefAssociation contract.
 */
package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Proxy interface for the association NeighborsReferenceNeighbors.
 */
public interface NeighborsReferenceNeighbors extends RefAssociation
{
    public boolean exists(
        RenderedObject neighbor,
        RenderedObject referencingNeighbor
    ) throws JmiException;
    /**
     * Each lookup takes an object in one role and returns the collection of objects linked to it
     * in the other role.
     */
    public Collection getNeighbor( RenderedObject referencingNeighbor ) throws JmiException;
    public Collection getReferencingNeighbor( RenderedObject neighbor ) throws JmiException;
    /**
     * The neighbor comes first and the referencingNeighbor second, the same order exists uses.
     */
    public boolean add(
        RenderedObject neighbor,
        RenderedObject referencingNeighbor
    ) throws JmiException;
    public boolean remove(
        RenderedObject neighbor,
        RenderedObject referencingNeighbor
    ) throws JmiException;
}
