package org.omg.cwm.management.warehouseprocess.events;

/**
 * Calendar date: a specific date of a custom calendar.
 */
public interface CalendarDate
    extends org.omg.cwm.objectmodel.core.ModelElement
{
    public java.lang.String getSpecificDate()
        throws javax.jmi.reflect.JmiException;

    public void setSpecificDate(java.lang.String newValue)
        throws javax.jmi.reflect.JmiException;

}
