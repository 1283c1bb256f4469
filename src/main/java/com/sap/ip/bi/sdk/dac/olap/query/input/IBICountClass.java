package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBICount: creates its instances, empty or with their attribute values.
 */
public interface IBICountClass extends RefClass
{
    IBICount createIBICount() throws JmiException;

    IBICount createIBICount(String identifier, String label, String description, boolean including_empty) throws JmiException;
}
