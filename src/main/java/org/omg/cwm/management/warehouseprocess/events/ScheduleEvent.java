package org.omg.cwm.management.warehouseprocess.events;

/**
 * A ScheduleEvent is an event that occurs when a designated time occurs.
 */
//# ScheduleEvent depends WarehouseEvent
public interface ScheduleEvent extends WarehouseEvent
{
}
