/*
 * Declares the typed association that links warehouse activities to the transformation activity
 * they run. It can test for a link, query either end, and add or remove a link. Each warehouse
 * activity maps to a single transformation activity, while a transformation activity maps to a
 * collection of warehouse activities. Every method may throw JmiException.
 */
package org.omg.cwm.management.warehouseprocess;

public interface WarehouseActivityRunsTransformationActivity  extends javax.jmi.reflect.RefAssociation 
{
 public boolean exists(org.omg.cwm.management.warehouseprocess.WarehouseActivity warehouseActivity,org.omg.cwm.analysis.transformation.TransformationActivity transformationActivity)
 throws javax.jmi.reflect.JmiException;
 public java.util.Collection getWarehouseActivity(org.omg.cwm.analysis.transformation.TransformationActivity transformationActivity) 
 throws javax.jmi.reflect.JmiException;
 public org.omg.cwm.analysis.transformation.TransformationActivity getTransformationActivity(org.omg.cwm.management.warehouseprocess.WarehouseActivity warehouseActivity)
 throws javax.jmi.reflect.JmiException;
 public boolean add(org.omg.cwm.management.warehouseprocess.WarehouseActivity warehouseActivity, org.omg.cwm.analysis.transformation.TransformationActivity transformationActivity)
 throws javax.jmi.reflect.JmiException;
 public boolean remove(org.omg.cwm.management.warehouseprocess.WarehouseActivity warehouseActivity, org.omg.cwm.analysis.transformation.TransformationActivity transformationActivity)
 throws javax.jmi.reflect.JmiException;
}
