/*
 * JMI class proxy for CustomCalendar, with factories for an empty instance or one with a name and
 * a visibility.
 */
package org.omg.cwm.management.warehouseprocess.events;

public interface CustomCalendarClass extends javax.jmi.reflect.RefClass   {

  
  public org.omg.cwm.management.warehouseprocess.events.CustomCalendar createCustomCalendar();
  
  public org.omg.cwm.management.warehouseprocess.events.CustomCalendar createCustomCalendar(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) throws javax.jmi.reflect.JmiException; 
 
   
}
