package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAxis: creates its instances, empty or with their attribute values.
 */
public interface IBIAxisClass extends RefClass
{
    IBIAxis createIBIAxis() throws JmiException;

    IBIAxis createIBIAxis(String id, String label, String description, boolean supressingEmptyTuples) throws JmiException;
}
