/*
 * Declares a typed JMI association between CustomCalendar and CustomCalendarEvent, shaped like
 * Event: exists, add and remove take both ends, and lookups run in either direction.
 */
package org.omg.cwm.management.warehouseprocess;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.management.warehouseprocess.events.CustomCalendar;
import org.omg.cwm.management.warehouseprocess.events.CustomCalendarEvent;

public interface EventUsesCustomCalendar extends RefAssociation {

	boolean exists(CustomCalendar customCalendar, CustomCalendarEvent customCalendarEvent) throws JmiException;

	/**
	 * One event maps to a single calendar here, while getCustomCalendarEvent returns a Collection
	 * of events for one calendar.
	 */
	CustomCalendar getCustomCalendar(CustomCalendarEvent customCalendarEvent) throws JmiException;

	Collection getCustomCalendarEvent(CustomCalendar customCalendar) throws JmiException;

	boolean add(CustomCalendar customCalendar, CustomCalendarEvent customCalendarEvent) throws JmiException;

	boolean remove(CustomCalendar customCalendar, CustomCalendarEvent customCalendarEvent) throws JmiException;
}
