/*
 * Declares the class proxy that creates CustomCalendarEvent objects, either with no arguments or
 * with a name and visibility.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CustomCalendarEventClass extends RefClass {

    CustomCalendarEvent createCustomCalendarEvent();
    CustomCalendarEvent createCustomCalendarEvent(String name, VisibilityKind visibility) throws JmiException;
}
