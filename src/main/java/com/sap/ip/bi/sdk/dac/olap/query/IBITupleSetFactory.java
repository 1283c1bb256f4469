/*
 * Extends the set factory with tuple-set builders, so one factory object yields filters and sorts
 * as well as tuples, tuple lists, tuple drills and composite expressions.
 */
package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.List;

public interface IBITupleSetFactory extends IBISetFactory{

	IBICompositeTupleSetExpression createCompositeTupleSetExpression(IBIJoinType useTupleSubset) throws BIOlapQueryException;

	/**
	 * The list is a raw List, so the compiler does not check what its elements are.
	 */
	IBITupleList createTupleList(List tupleList, IBIJoinType useTupleSubset) throws BIOlapQueryException;

	/**
	 * Drills one tuple along a member passed as the hierarchy, in the given direction.
	 */
	IBITupleDrill createTupleDrill(IBITuple tuple, IBIMember hierarchy, IBIDrillDirectionType drillDirection, boolean onlyChildren) throws BIOlapQueryException;

	/**
	 * Builds a tuple from a raw List of members; element types go unchecked at compile time.
	 */
	IBITuple createTuple(List memberList) throws BIOlapQueryException;

}
