/*
 * Declares a point-in-time event tied to one CustomCalendar, which is read and replaced through
 * JMI accessors.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

public interface CustomCalendarEvent extends PointInTimeEvent {

    CustomCalendar getCustomCalendar() throws JmiException;


    void setCustomCalendar(CustomCalendar customCalendar) throws JmiException;

}
