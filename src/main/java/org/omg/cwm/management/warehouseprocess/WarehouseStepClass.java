package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory proxy for WarehouseStep; the four-argument form supplies the name, visibility, abstract
 * and active flags.
 */
public interface WarehouseStepClass extends RefClass {

	/**
	 * Creates a WarehouseStep object with unset properties and default value.
	 */
	public WarehouseStep createWarehouseStep();

	/**
	 * Creates a WarehouseStep object with the specified properties.
	 */
	public WarehouseStep createWarehouseStep(String name, VisibilityKind visibility, boolean isAbstract, boolean isActive) throws JmiException;

}
