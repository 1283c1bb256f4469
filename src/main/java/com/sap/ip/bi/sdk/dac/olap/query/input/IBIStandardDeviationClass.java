package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIStandardDeviation: creates its instances, empty or with their attribute values.
 */
public interface IBIStandardDeviationClass extends RefClass
{
    IBIStandardDeviation createIBIStandardDeviation() throws JmiException;

    IBIStandardDeviation createIBIStandardDeviation(String id, String label, String description) throws JmiException;
}
