package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Typed association between an IBIQuery (first end) and an IBIContainer held as its internal
 * memory (second end). Each method is a typed front end to the RefAssociation operations.
 */
public interface IBIQueryReferenceInternalMemory extends RefAssociation {

	/**
	 * Check whether a specific link exists.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param ibiContainer
	 *            IBIContainer object
	 * 
	 * @return true, if link exists; false, otherwise
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	boolean exists(IBIQuery ibiQuery, IBIContainer ibiContainer) throws JmiException;

	/**
	 * Navigates from second end to first end.
	 * 
	 * @param ibiContainer
	 *            IBIContainer object
	 * 
	 * @return Collection of query objects
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	Collection getQuery(IBIContainer ibiContainer) throws JmiException;

	/**
	 * Navigates from first end to second end.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * 
	 * @return internal memory object
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	IBIContainer getInternalMemory(IBIQuery ibiQuery) throws JmiException;

	/**
	 * Adds a link.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param ibiContainer
	 *            IBIContainer object
	 * 
	 * @return value of operation of ref layer.
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	boolean add(IBIQuery ibiQuery, IBIContainer ibiContainer) throws JmiException;

	/**
	 * Removes a link.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param ibiContainer
	 *            IBIContainer object
	 * 
	 * @return value of operation of ref layer.
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	boolean remove(IBIQuery ibiQuery, IBIContainer ibiContainer) throws JmiException;
}
