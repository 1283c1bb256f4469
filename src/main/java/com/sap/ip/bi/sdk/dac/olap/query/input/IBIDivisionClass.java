package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIDivision: creates its instances, empty or with their attribute values.
 */
public interface IBIDivisionClass extends RefClass
{
    IBIDivision createIBIDivision() throws JmiException;

    IBIDivision createIBIDivision(String id, String label, String description) throws JmiException;
}
