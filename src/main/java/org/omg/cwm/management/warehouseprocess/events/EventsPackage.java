package org.omg.cwm.management.warehouseprocess.events;

/**
 * Package proxy of the Events package of the warehouse process: the class proxies of its events
 * and custom calendars.
 */
public interface EventsPackage
    extends javax.jmi.reflect.RefPackage
{
    public WarehouseEventClass getWarehouseEvent()
        throws javax.jmi.reflect.JmiException;

    public ScheduleEventClass getScheduleEvent()
        throws javax.jmi.reflect.JmiException;

    public PointInTimeEventClass getPointInTimeEvent()
        throws javax.jmi.reflect.JmiException;

    public CustomCalendarEventClass getCustomCalendarEvent()
        throws javax.jmi.reflect.JmiException;

    public CustomCalendarClass getCustomCalendar()
        throws javax.jmi.reflect.JmiException;

    public CalendarDateClass getCalendarDate()
        throws javax.jmi.reflect.JmiException;

    public IntervalEventClass getIntervalEvent()
        throws javax.jmi.reflect.JmiException;

    public ExternalEventClass getExternalEvent()
        throws javax.jmi.reflect.JmiException;

    public InternalEventClass getInternalEvent()
        throws javax.jmi.reflect.JmiException;

    public CascadeEventClass getCascadeEvent()
        throws javax.jmi.reflect.JmiException;

    public RetryEventClass getRetryEvent()
        throws javax.jmi.reflect.JmiException;

    public RecurringPointInTimeEventClass getRecurringPointInTimeEvent()
        throws javax.jmi.reflect.JmiException;

}
