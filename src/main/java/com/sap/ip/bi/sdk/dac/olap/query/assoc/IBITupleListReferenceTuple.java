/*
 * Declares typed operations on an association that links tuple lists to tuples: test, add or
 * remove one link, and look up either side from the other.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

public interface IBITupleListReferenceTuple extends javax.jmi.reflect.RefAssociation {
    public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList TupleList, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple Tuple) throws javax.jmi.reflect.JmiException;
    public java.util.Collection getTupleList(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple Tuple) throws javax.jmi.reflect.JmiException;
    /**
     * The tuple side comes back as a List, while getTupleList returns a Collection.
     */
    public java.util.List getTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList TupleList) throws javax.jmi.reflect.JmiException;
    public boolean add(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList refFirstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple refSecondEnd) throws javax.jmi.reflect.JmiException;
    public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList refFirstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple refSecondEnd) throws javax.jmi.reflect.JmiException;
}
