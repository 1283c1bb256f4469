/*
 * Declares the typed association between a table and the triggers it owns. Each trigger maps to a
 * single table, a table's triggers come back as an ordered List, and add, remove and exists each
 * work on one table–trigger pair.
 */
package org.omg.cwm.resource.relational;

public interface TableOwningTrigger extends javax.jmi.reflect.RefAssociation {

	public boolean exists(org.omg.cwm.resource.relational.Table ofTable, org.omg.cwm.resource.relational.Trigger ofTrigger) throws javax.jmi.reflect.JmiException;

	public org.omg.cwm.resource.relational.Table getTable(org.omg.cwm.resource.relational.Trigger ofTrigger) throws javax.jmi.reflect.JmiException;

	public java.util.List getTrigger(org.omg.cwm.resource.relational.Table ofTable) throws javax.jmi.reflect.JmiException;

	public boolean add(org.omg.cwm.resource.relational.Table ofTable, org.omg.cwm.resource.relational.Trigger ofTrigger) throws javax.jmi.reflect.JmiException;

	public boolean remove(org.omg.cwm.resource.relational.Table ofTable, org.omg.cwm.resource.relational.Trigger ofTrigger) throws javax.jmi.reflect.JmiException;

}
