package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * A RefAssociation instance contains links between
 * StandardDeviation, the <i>first</i> end of the association, and
 * InputReference, the <i>second</i> end of the association.
 * <p>    
 * Associations can be created between StandardDeviation and
 * InputReference using the operation
 * <tt>add(StandardDeviation,InputReference)</tt>.
 * <p>
 * Associations can be destroyed using the operation
 * <tt>remove(StandardDeviation,InputReference)</tt>.
 */
public interface IBIStandardDeviationReferenceInputReference
    extends RefAssociation {

    /**
     * Return <tt>true</tt> if the link between StandardDeviation
     * and InputReference exists.
     */
    boolean exists(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference)
        throws JmiException;

    /**
     * Return the StandardDeviation on the other end of the
     * link for <tt>InputReference</tt>.
     */
    Collection getStandardDeviation(IBIInputReference InputReference)
        throws JmiException;
    
    /**
     * Return the InputReference on the other end of the
     * link for <tt>StandardDeviation</tt>.
     */
    IBIInputReference getInputReference(IBIStandardDeviation StandardDeviation)
        throws JmiException;

    /**
     * Associate StandardDeviation with InputReference.
     * Return <tt>false</tt> if <tt>(StandardDeviation, InputReference)</tt>
     * already exists before calling this method.
     */
    boolean add(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference)
        throws JmiException;

    /**
     * Remove the association for StandardDeviation and InputReference.
     * Return <tt>false</tt> if <tt>(StandardDeviation, InputReference)</tt>
     * does not exist before calling this method.
     */
    boolean remove(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference)
        throws JmiException;
    

}
