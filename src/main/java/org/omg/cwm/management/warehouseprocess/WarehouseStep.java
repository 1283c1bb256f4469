/*
 * Declares a warehouse step, a kind of warehouse process, linked to one transformation step and
 * one warehouse activity through get/set pairs that may throw JmiException.
 */
package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.analysis.transformation.TransformationStep;

public interface WarehouseStep extends WarehouseProcess {

	public TransformationStep getTransformationStep() throws JmiException;

	public void setTransformationStep(TransformationStep newTransformationStep) throws JmiException;

	public WarehouseActivity getWarehouseActivity() throws JmiException;

	public void setWarehouseActivity(WarehouseActivity newWarehouseActivity) throws JmiException;

}
