package com.sap.ip.bi.sdk.dac.olap.query.assoc;

/**
 * Operations to manipulate the link between the objects
 */
public interface IBIAggregateReferenceInputReference extends javax.jmi.reflect.RefAssociation {

    /**
     * True when a link joins the given aggregate and input reference.
     */
    public boolean exists(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

    /**
     * get the aggregates linked to the given input reference
     */
    public java.util.Collection getAggregate(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

    /**
     * get the input reference linked to the given aggregate
     */
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate) throws javax.jmi.reflect.JmiException;

    /**
     * Adds a link from the aggregate to the input reference.
     */
    public boolean add(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

    /**
     * Removes the link between the given aggregate and input reference.
     */
    public boolean remove(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
}
