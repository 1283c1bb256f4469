package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of CalendarDate: creates its instances.
 */
public interface CalendarDateClass extends RefClass {
    /**
     * Creates an instance with every attribute left at its default.
     */
    public CalendarDate createCalendarDate();

    /**
     * Creates an instance with its name, visibility and specific date.
     */
    public CalendarDate createCalendarDate(String name, VisibilityKind visibility, String specificDate)
        throws JmiException;
}
