/*
 * Package-level interface exposing the collection of custom calendar events through JMI.
 */
package org.omg.cwm.management.warehouseprocess.events;

public interface CustomCalendar extends org.omg.cwm.objectmodel.core.MOFPackage   {

  
  public java.util.Collection getCustomCalendarEvent() throws javax.jmi.reflect.JmiException; 
 
     
}
