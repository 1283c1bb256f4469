package org.omg.cwm.objectmodel.relationships;

/**
   The different ways in which the association can represent
   aggregation.
*/
public abstract interface AggregationKind extends javax.jmi.reflect.RefEnum {

}
