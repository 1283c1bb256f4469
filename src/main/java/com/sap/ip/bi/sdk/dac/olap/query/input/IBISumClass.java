package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISum: creates its instances, empty or with their attribute values.
 */
public interface IBISumClass extends RefClass
{
    IBISum createIBISum() throws JmiException;

    IBISum createIBISum(String id, String label, String description) throws JmiException;
}
