package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITupleSet: creates its instances, empty or with their attribute values.
 */
public interface IBITupleSetClass extends RefClass
{
    IBITupleSet createIBITupleSet() throws JmiException;

    IBITupleSet createIBITupleSet(String id, String label, String description, boolean distinct, boolean hierarchized) throws JmiException;
}
