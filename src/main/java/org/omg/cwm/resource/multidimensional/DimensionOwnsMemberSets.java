/*
 * Declares the typed operations on the link between a Dimension and the MemberSets defined in it:
 * checking whether a pair is linked, reading either end, and adding or removing a pair.
 */
package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a MemberSet and the Dimension in which it is defined.
 */
public interface DimensionOwnsMemberSets extends RefAssociation {

    public boolean exists(MemberSet memberSet, Dimension dimension) throws JmiException;

    public Collection getMemberSet(Dimension dimension) throws JmiException;

    /**
     * Yields one Dimension rather than a collection for the given member set.
     */
    public Dimension getDimension(MemberSet memberSet) throws JmiException;

    public boolean add(MemberSet memberSet, Dimension dimension) throws JmiException;

    public boolean remove(MemberSet memberSet, Dimension dimension) throws JmiException;

}
