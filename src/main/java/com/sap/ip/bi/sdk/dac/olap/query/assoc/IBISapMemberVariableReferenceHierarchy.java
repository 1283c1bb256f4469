package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Hierarchy;

/**
 * IBISapMemberVariableReferenceHierarchy from MOF-model 
 * 
 *  Association between a SapMemberVariable and a Hierarchy.
 */
public interface IBISapMemberVariableReferenceHierarchy extends RefAssociation {

	/**
	* Checks whether a link between instances exists.
	* @param sapMemberVariable
	*           Instance of the first end of the Association.
	* @param hierarchy
	*          Instance of the second end of the Association
	* @return <code>true</code> if the link exists.
	* @exception JmiException
	*/
	boolean exists(IBISapMemberVariable sapMemberVariable, Hierarchy hierarchy) throws JmiException;

	/**
	* Query of the first end instance.
	* 
	* @param hierarchy Instance representing the second end of an Association.
	* @return Instance representing the first end of the associated Association.
	* @exception JmiException
	*/
	IBISapMemberVariable getSapMemberVariable(Hierarchy hierarchy) throws JmiException;

	/**
	* Query of the second end instance
	* 
	* @param sapMemberVariable Instance representing the first end of an Association.
	* @return Instance representing the second end of the associated Association.
	* @exception JmiException
	*/
	Hierarchy getHierarchy(IBISapMemberVariable sapMemberVariable) throws JmiException;

	/**
	* Adds a link between both elements.
	* 
	* 
	* @param firstEnd Instance of the first end represented by the Association.
	* @param secondEnd Instance of the second end represented by the Association.
	* @exception JmiException
	* 
	*/
	boolean add(IBISapMemberVariable firstEnd, Hierarchy secondEnd) throws JmiException;

	/**
	* Removes a link between both elements.
	*  
	* @param firstEnd Instance representing the first end.
	* @param secondEnd Instance representing the second end.
	* @exception JmiException
	* 
	*/
	boolean remove(IBISapMemberVariable firstEnd, Hierarchy secondEnd) throws JmiException;

}
