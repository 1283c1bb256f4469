package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Generated interface for the association <code>IBIMedianReferenceInputReference</code>. It declares the following
 * methods:
 * <UL>
 * <LI>exists(IBIMedian median, IBIInputReference inputReference)
 * <LI>getMedian(IBIInputReference inputReference)
 * <LI>getInputReference(IBIMedian median)
 * <LI>add(IBIMedian median, IBIInputReference inputReference)
 * <LI>remove(IBIMedian median, IBIInputReference inputReference)
 * </UL>
 */

public interface IBIMedianReferenceInputReference extends RefAssociation {

    /**
     * Determines whether the link between the instances Median and InputReference exists.
     * 
     * @param median
     *            Instance at the first end of the association
     * @param inputReference
     *            Instance at the second end of the association
     * @return boolean Returns true if such a link exists
     * @exception JmiException
     *                See also: RefAssociation.refLinkExists()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public boolean exists(IBIMedian median, IBIInputReference inputReference) throws JmiException;

    /**
     * Returns the Median instances linked to the given InputReference instance.
     * 
     * @param inputReference
     *            Concrete instance of the InputReference
     * @return Collection Collection of the linked objects
     * @exception JmiException
     *                See also: RefAssociation.refQuery()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public Collection getMedian(IBIInputReference inputReference) throws JmiException;

    /**
     * Returns the InputReference linked to the given Median instance.
     * 
     * @param median
     *            Concrete instance of the Median
     * @return IBIInputReference The linked object, or null if no link exists
     * @exception JmiException
     *                See also: RefAssociation.refQuery()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public IBIInputReference getInputReference(IBIMedian median) throws JmiException;

    /**
     * Adds a link between the instances Median and InputReference.
     * 
     * @param median
     *            Instance at the first end of the association
     * @param inputReference
     *            Instance at the second end of the association
     * @return boolean
     * @exception JmiException
     *                See also: RefAssociation.refAddLink()
     * @see javax.jmi.reflect.RefAssociation
     */

    public boolean add(IBIMedian median, IBIInputReference inputReference) throws JmiException;

    /**
     * Removes the link between the instances Median and InputReference.
     * 
     * @param median
     *            Instance at the first end of the association
     * @param inputReference
     *            Instance at the second end of the association
     * @return boolean
     * @exception JmiException
     *                See also: RefAssociation.refRemoveLink()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean remove(IBIMedian median, IBIInputReference inputReference) throws JmiException;

}
