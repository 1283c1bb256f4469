/*
 * Declares the class proxy that creates RecurringPointInTimeEvent instances, extending the JMI
 * RefClass reflective interface.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek;
import org.omg.cwm.management.warehouseprocess.datatype.RecurringType;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RecurringPointInTimeEventClass extends RefClass {

  RecurringPointInTimeEvent createRecurringPointInTimeEvent();
  /**
   * Takes name and visibility, then the eight recurring attributes in the same order as their
   * accessors, with month, day of month, hour and minute as boxed Integer parameters.
   */
  RecurringPointInTimeEvent createRecurringPointInTimeEvent(java.lang.String name, VisibilityKind visibility, RecurringType recurringType, int frequencyFactor, java.lang.Integer month, java.lang.Integer dayOfMonth, DayOfWeek dayOfWeek, java.lang.Integer hour, java.lang.Integer minute, int second) throws JmiException;
}
