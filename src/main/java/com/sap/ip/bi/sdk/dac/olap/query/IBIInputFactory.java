package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBICount;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import org.omg.cwm.objectmodel.core.Attribute;

/**
 * An Instance of {@link IBIInputFactory} is used to create various kinds of SAP specific expressions.
 *
 *
 */
public interface IBIInputFactory {

	/**
	 * Create a new literal reference.
	 *
	 * @param value Value of the literal reference.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference
	 */
	com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference createLiteralReference(Object value) throws BIOlapQueryException;

	/**
	 * Create a new attribute reference.
	 * @param attribute The attribute to be referenced.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference
	 */
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference createAttributeReference(Attribute attribute) throws BIOlapQueryException;

	/**
	 * Create a new member reference.
	 * @param member The member to be referenced.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference
	 */
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference createMemberReference(IBIMember member) throws BIOlapQueryException;

	/**
	 * Create a new tuple reference.
	 * @param tuple The tuple to be referenced.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference
	 */

	com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference createTupleReference(IBITuple tuple) throws BIOlapQueryException;


	/**
	* Create a new aggregate expression.
	* @param inputSet The InputExpression that is to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate createAggregate(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new average expression.
	* @param inputSet The InputExpression that is to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage createAverage(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new count expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param removeEmpties Defines the way empty cells are counted: True: all non-empty cells are counted. False: all cells are counted.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBICount createCount(IBISetExpression inputSet, boolean removeEmpties) throws BIOlapQueryException;

	/**
	* Create a new maximum expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum createMaximum(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new minimum expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum createMinimum(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new median expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian createMedian(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new rank expression.
	* @param inputSet The InputExpressions that is to be ranked.
	* @param position The position of interest: The tuple for which the rank is calculated.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank createRank(IBISetExpression inputSet, IBITuple position) throws BIOlapQueryException;


	/**
	* Create a new standard deviation expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation createStandardDeviation(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new sum expression.
	* @param inputSet The InputExpressions that are to be aggregated.
	* @param inputExpression an arbitrary input expression (measure or measure expression)
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBISum createSum(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;


	/**
	* Create a new variance expression.
	* @param inputSet The InputExpression that is to be aggregated.
	* @param inputExpression The value expression of each aggregation cell of the InputExpression.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance createVariance(IBISetExpression inputSet, IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new addition expression.
	* @param leftInputReference The Left operand of the addition operation.
	* @param rightInputReference The right operand of the addition operation.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition createAddition(IBIInputReference leftInputReference, IBIInputReference rightInputReference) throws BIOlapQueryException;

	/**
	* Create a new subtraction expression.
	* @param leftInputReference The Left operand of the subtraction operation.
	* @param rightInputReference The right operand of the subtraction operation.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction createSubtraction(IBIInputReference leftInputReference, IBIInputReference rightInputReference) throws BIOlapQueryException;

	/**
	* Create a new multiplication expression.
	* @param leftInputReference The Left operand of the multiplication operation.
	* @param rightInputReference The right operand of the multiplication operation.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication createMultiplication(IBIInputReference leftInputReference, IBIInputReference rightInputReference) throws BIOlapQueryException;

	/**
	* Create a new division expression.
	* @param leftInputReference The Left operand of the division operation.
	* @param rightInputReference The right operand of the division operation.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision createDivision(IBIInputReference leftInputReference, IBIInputReference rightInputReference) throws BIOlapQueryException;

	/**
	* Create a new sign inversion expression.
	* @param inputExpression The expression on which the sign inversion is to be applied.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion createSignInversion(IBIInputReference inputExpression) throws BIOlapQueryException;

	/**
	* Create a new concatenation expression.
	* @param leftInputReference The Left operand of the concatenation operation.
	* @param rightInputReference The right operand of the concatenation operation.
	*/
	com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation createConcatenation(IBIInputReference leftInputReference, IBIInputReference rightInputReference) throws BIOlapQueryException;
}
