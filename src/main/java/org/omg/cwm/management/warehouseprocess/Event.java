/*
 * Declares a typed JMI association that links WarehouseProcess objects to WarehouseEvent objects,
 * with link test, add and remove, and lookups in each direction.
 */
package org.omg.cwm.management.warehouseprocess;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.management.warehouseprocess.events.WarehouseEvent;

public interface Event extends RefAssociation {

	boolean exists(WarehouseProcess warehouseProcess, WarehouseEvent warehouseEvent) throws JmiException;

	/**
	 * Returns a single process for an event, while the reverse lookup returns a Collection of
	 * events.
	 */
	WarehouseProcess getWarehouseProcess(WarehouseEvent warehouseEvent) throws JmiException;

	Collection getWarehouseEvent(WarehouseProcess warehouseProcess) throws JmiException;

	boolean add(WarehouseProcess warehouseProcess, WarehouseEvent warehouseEvent) throws JmiException;

	boolean remove(WarehouseProcess warehouseProcess, WarehouseEvent warehouseEvent) throws JmiException;
}
