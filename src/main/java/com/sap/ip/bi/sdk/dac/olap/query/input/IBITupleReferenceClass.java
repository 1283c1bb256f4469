package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITupleReference: creates its instances, empty or with their attribute values.
 */
public interface IBITupleReferenceClass extends RefClass
{
    IBITupleReference createIBITupleReference() throws JmiException;

    IBITupleReference createIBITupleReference(String id, String label, String description) throws JmiException;
}
