package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between tuple references and tuples.
 * 
 */
public interface IBITupleReferenceReferenceTuple extends RefAssociation
{

    /**
    * Check whether objects are linked.
    * @param tupleReference the first object.
    * @param tuple the second object.
    * @return <code>true</code> if the objects are linked, otherwise <code>false</code>.
    * @exception JmiException in case of error.
    */
    public boolean exists(IBITupleReference tupleReference, IBITuple tuple) throws JmiException;

    /**
    * Returns the collection of IBITupleReference objects that
    * reference the specified IBITuple object.
    * @param tuple the target IBITuple object. 
    * @return a collection of IBITupleReference objects
    * @exception JmiException in case of error.
    */
    public Collection  getTupleReference(IBITuple tuple) throws JmiException;

    /**
    * Returns the IBITuple object related to the
    * specified IBITupleReference object.
    * @param tupleReference the target IBITupleReference object. 
    * @return an IBITuple object
    * @exception JmiException in case of error.
    */
    public IBITuple getTuple(IBITupleReference tupleReference) throws JmiException;

    /**
    * Create a new link between the specified instances.
    * @param tupleReference the first object.
    * @param tuple the second object.
    * @return <code>true</code> if the link was added
    * @exception javax.jmi.reflect.JmiException in case of error.
    * @see #refAddLink
    */
    public boolean add(IBITupleReference tupleReference, IBITuple tuple) throws JmiException;

    /**
    * Removes the link between the specified instances. 
    * @param tupleReference the first instance
    * @param tuple the second instance
    * @return <code>true</code> if the link was deleted, otherwise <code>false</code>.
    * @exception javax.jmi.reflect.JmiException in case of error.
    */
    public boolean remove(IBITupleReference tupleReference, IBITuple tuple) throws JmiException;


}
