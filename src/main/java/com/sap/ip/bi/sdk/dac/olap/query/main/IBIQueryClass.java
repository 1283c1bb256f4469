package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIQuery: creates its instances, empty or with their attribute values.
 */
public interface IBIQueryClass extends RefClass
{
    IBIQuery createIBIQuery() throws JmiException;

    IBIQuery createIBIQuery(String id, String label, String description, boolean optimizing) throws JmiException;
}
