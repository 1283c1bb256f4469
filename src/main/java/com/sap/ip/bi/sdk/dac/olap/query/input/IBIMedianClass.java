package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMedian: creates its instances, empty or with their attribute values.
 */
public interface IBIMedianClass extends RefClass
{
    IBIMedian createIBIMedian() throws JmiException;

    IBIMedian createIBIMedian(String id, String label, String description) throws JmiException;
}
