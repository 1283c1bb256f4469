/*
 * Creates CostMatrix instances, either bare or with a given name, visibility and specification
 * flag.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface CostMatrixClass
	extends javax.jmi.reflect.RefClass
{
	public CostMatrix createCostMatrix();

	public CostMatrix createCostMatrix(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isSpecification)
	throws JmiException;
}
