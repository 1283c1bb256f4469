package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMaximum: creates its instances, empty or with their attribute values.
 */
public interface IBIMaximumClass extends RefClass
{
    IBIMaximum createIBIMaximum() throws JmiException;

    IBIMaximum createIBIMaximum(String id, String label, String description) throws JmiException;
}
