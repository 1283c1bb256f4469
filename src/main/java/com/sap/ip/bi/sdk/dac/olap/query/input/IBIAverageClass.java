package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAverage: creates its instances, empty or with their attribute values.
 */
public interface IBIAverageClass extends RefClass
{
    IBIAverage createIBIAverage() throws JmiException;

    IBIAverage createIBIAverage(String id, String label, String description) throws JmiException;
}
