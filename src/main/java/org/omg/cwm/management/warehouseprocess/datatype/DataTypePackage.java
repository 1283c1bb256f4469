/*
 * JMI package proxy for warehouse-process data types; each factory method maps a literal name to
 * its enumeration value.
 */
package org.omg.cwm.management.warehouseprocess.datatype;

public interface DataTypePackage extends javax.jmi.reflect.RefPackage {

    public RecurringType createRecurringType(String name) throws javax.jmi.reflect.JmiException;
    public DayOfWeek createDayOfWeek(String name) throws javax.jmi.reflect.JmiException;
    public WaitRuleType createWaitRuleType(String name) throws javax.jmi.reflect.JmiException;
}
