/*
 * Declares the typed operations of an association between ranking filters and input references on
 * top of the reflective RefAssociation. The operations test, add and remove a link, look up all
 * ranking filters for an input reference, and look up the single input reference of a ranking
 * filter.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIRankingFilterReferenceInputReference extends RefAssociation {

	public boolean exists(IBIRankingFilter RankingFilter, IBIInputReference InputReference) throws JmiException;
	public Collection getRankingFilter(IBIInputReference RankValue) throws JmiException;

	public IBIInputReference getNumericExpression(IBIRankingFilter RankingFilter) throws JmiException;
	public boolean add(IBIRankingFilter RankingFilter, IBIInputReference InputReference) throws JmiException;
	public boolean remove(IBIRankingFilter RankingFilter, IBIInputReference InputReference) throws JmiException;
}
