/*
 * Declares typed operations on a JMI association between ranking filters and literal references: a
 * link test, a lookup from either end, and adding or removing a link.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIRankingFilterReferenceLiteralReference extends RefAssociation {

	boolean exists(IBIRankingFilter rankingFilter,
			IBILiteralReference literalReference) throws JmiException;

	/**
	 * Looks up from the literal reference end and returns all linked ranking filters as a
	 * collection.
	 */
	Collection getRankingFilter(IBILiteralReference literalReference)
			throws JmiException;

	/**
	 * Looks up from the ranking filter end and yields one literal reference rather than a
	 * collection.
	 */
	IBILiteralReference getValue(IBIRankingFilter rankingFilter)
			throws JmiException;

	boolean add(IBIRankingFilter rankingFilter,
			IBILiteralReference literalReference) throws JmiException;

	boolean remove(IBIRankingFilter rankingFilter,
			IBILiteralReference literalReference) throws JmiException;

}
