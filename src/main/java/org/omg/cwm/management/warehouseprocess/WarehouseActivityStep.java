/*
 * Declares the typed link operations between a WarehouseActivity and its WarehouseStep objects on
 * top of the reflective RefAssociation interface.
 */
package org.omg.cwm.management.warehouseprocess;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a WarehouseActivity and its
 * WarehouseSteps.
 */
public interface WarehouseActivityStep extends RefAssociation
{
	public boolean exists(WarehouseActivity linkEndObject1, WarehouseStep linkEndObject2)  throws JmiException;
	public org.omg.cwm.management.warehouseprocess.WarehouseActivity getWarehouseActivity(WarehouseStep linkEndObject2)  throws JmiException;
	/**
	 * Steps come back as a List, while the activity for a step is a single value.
	 */
	public java.util.List getWarehouseStep(WarehouseActivity linkEndObject1)  throws JmiException;

	public boolean add(WarehouseActivity linkEndObject1, WarehouseStep linkEndObject2)  throws JmiException;
	public boolean remove(WarehouseActivity linkEndObject1, WarehouseStep linkEndObject2)  throws JmiException;
}
