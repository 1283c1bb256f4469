package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.RefClass;

/**
 * Reflection object for the RefClass interface for reflection level M1, for M1 class ScheduleEvent.
 */
public interface ScheduleEventClass extends RefClass
{
}
