/*
 * Declares builders for three kinds of set operation (ranking filters, condition-based filters and
 * sorts), each assembled from type values and input references and each declared to throw
 * BIOlapQueryException.
 */
package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

public interface IBISetFactory {

	/**
	 * Combines a rank type, a literal reference and an input reference into one ranking filter;
	 * the last argument is an IBIJoinType, not a boolean.
	 */
	IBIRankingFilter createRankingFilter(IBIRankType type, IBILiteralReference literalReference, IBIInputReference inputReference, IBIJoinType invertInput) throws BIOlapQueryException;

	/**
	 * The operator compares two input-reference operands; invertInput is a third input reference,
	 * and the join type comes last.
	 */
	IBIConditionBasedFilter createConditionBasedFilter(IBIRelationalOperatorType operator, IBIInputReference leftOperand, IBIInputReference rightOperand, IBIInputReference invertInput, IBIJoinType useTupleSubset) throws BIOlapQueryException;

	/**
	 * Besides input and direction, takes a plain flag named breakHierarchy.
	 */
	IBISort createSort(IBIInputReference input, IBISortDirectionType sortDirection, boolean breakHierarchy) throws BIOlapQueryException;

}
