package org.omg.cwm.management.warehouseprocess.events;

/**
 * An ETL event that occurs only at a specific 
 * or fixed point in time.
 */
public interface PointInTimeEvent
	extends
		ScheduleEvent
{
}
