/*
 * A cost-matrix model element that adds nothing beyond MOFClass.
 */
package org.omg.cwm.analysis.datamining;

public interface CostMatrix
	extends org.omg.cwm.objectmodel.core.MOFClass
{
}
