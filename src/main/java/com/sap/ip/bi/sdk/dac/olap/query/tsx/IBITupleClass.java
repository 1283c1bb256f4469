package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITuple: creates its instances, empty or with their attribute values.
 */
public interface IBITupleClass extends RefClass
{
    IBITuple createIBITuple() throws JmiException;

    IBITuple createIBITuple(String id, String label, String description) throws JmiException;
}
