/*
 * Declares builders for variable values: single member or numeric values with a range sign and
 * relational operator, low/high ranges of members or numeric data values, and hierarchy values
 * from a CWM OLAP Hierarchy.
 */
package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import org.omg.cwm.analysis.olap.Hierarchy;

public interface IBIVarFactory {
	
	/**
	 * The single-value form returns the same range type as the two-bound form below, taking an
	 * operator instead of a high bound.
	 */
	IBISapMemberValueRange createSapMemberValue(IBISapRangeSignType SapRangeSign, IBIRelationalOperatorType SapRelationalOperator, IBIMember member) throws BIOlapQueryException;
	
	IBISapMemberValueRange createSapMemberValueRange(IBISapRangeSignType SapRangeSign, IBIMember memberLow, IBIMember memberHigh) throws BIOlapQueryException;
	
	/**
	 * Takes the CWM OLAP Hierarchy type, not an SDK member.
	 */
	IBISapHierarchyValue createSapHierarchyValue(Hierarchy hierarchy) throws BIOlapQueryException;
	
	/**
	 * Numeric counterpart of the single member value, holding an IBIAnyDataValue instead of a
	 * member.
	 */
	IBISapNumericValueRange createSapNumericValue(IBISapRangeSignType SapRangeSign, IBIRelationalOperatorType SapRelationalOperator, IBIAnyDataValue anyDataValue) throws BIOlapQueryException;
	
	IBISapNumericValueRange createSapNumericValueRange(IBISapRangeSignType SapRangeSign, IBIAnyDataValue anyDataValueLow, IBIAnyDataValue anyDataValueHigh) throws BIOlapQueryException;

}
