package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMinimum: creates its instances, empty or with their attribute values.
 */
public interface IBIMinimumClass extends RefClass
{
    IBIMinimum createIBIMinimum() throws JmiException;

    IBIMinimum createIBIMinimum(String id, String label, String description) throws JmiException;
}
