package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * An ETL event that occurs only at a specific 
 * or fixed point in time.
 */
public interface PointInTimeEventClass
	extends
		RefClass
{
	/**
	 * Creates a PointInTimeEvent.
	 */
	public PointInTimeEvent createPointInTimeEvent();

	/**
	 * Creates a PointInTimeEvent with the given name and visibility.
	 */
	public PointInTimeEvent createPointInTimeEvent(String name, VisibilityKind visibility) throws JmiException;

}
