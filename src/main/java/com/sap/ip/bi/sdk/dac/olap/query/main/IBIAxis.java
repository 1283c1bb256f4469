package com.sap.ip.bi.sdk.dac.olap.query.main;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * An axis of a query (or its slicer): its dimensions and the tuple set placed on it.
 */
public interface IBIAxis extends IBIIdentifiable
{
    boolean isSupressingEmptyTuples() throws JmiException;

    void setSupressingEmptyTuples(boolean newValue) throws JmiException;

    IBIQuery getSlicerOwner() throws JmiException;

    IBIQuery getAxisOwner() throws JmiException;

    List getAxisDimension() throws JmiException;

    IBITupleSet getTupleSet() throws JmiException;

    void setTupleSet(IBITupleSet newValue) throws JmiException;
}
