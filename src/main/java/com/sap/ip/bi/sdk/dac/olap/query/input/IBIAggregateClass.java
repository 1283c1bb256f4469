package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIAggregate: creates its instances, empty or with their attribute values.
 */
public interface IBIAggregateClass extends RefClass
{
    IBIAggregate createIBIAggregate() throws JmiException;

    IBIAggregate createIBIAggregate(String id, String label, String description) throws JmiException;
}
