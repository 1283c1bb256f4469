package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import javax.jmi.reflect.JmiException;

/**
 * An expression with an offset for shifting a selection of members along a
 * specific hierarchy. A lag expression adds the offset value to the ordinal
 * position of the member in the set of peer members. The set of peer members is
 * determined by the hierarchy to which the member belongs.
 * 
 * Generalization:
 * 
 * IBIMemberExpression
 * 
 * 
 */
public interface IBILag extends IBIMemberExpression {

	/**
	 * Definition of the offset for the lag calculation, based on
	 * an input reference.
	 */
	IBIInputReference getOffset() throws JmiException;

	/**
	 * Sets the input reference whose value supplies the lag offset. The offset is added to the
	 * member's ordinal position among its peer members.
	 */
	void setOffset(IBIInputReference value) throws JmiException;
}
