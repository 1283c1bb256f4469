/*
 * Declares the typed operations of the UsesCostMatrix association between ClassificationSettings
 * and CostMatrix, on top of the generic JMI RefAssociation link interface.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

//--------------------------------------------------------------------------------
//
// This is the interface class for the association: UsesCostMatrix.
//                                                                                                                
//--------------------------------------------------------------------------------
 
public interface UsesCostMatrix extends RefAssociation {

	public boolean exists(org.omg.cwm.analysis.datamining.ClassificationSettings ClassificationSettings,org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws JmiException;

	/**
	 * Settings are returned as a Collection for a cost matrix, while getCostMatrix returns one
	 * CostMatrix for a settings object.
	 */
	public Collection getSettings(org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws JmiException;

	public org.omg.cwm.analysis.datamining.CostMatrix getCostMatrix(org.omg.cwm.analysis.datamining.ClassificationSettings ClassificationSettings) throws JmiException;

	public boolean add(org.omg.cwm.analysis.datamining.ClassificationSettings ClassificationSettings,org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws JmiException;

	public boolean remove(org.omg.cwm.analysis.datamining.ClassificationSettings ClassificationSettings,org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws JmiException;

}
