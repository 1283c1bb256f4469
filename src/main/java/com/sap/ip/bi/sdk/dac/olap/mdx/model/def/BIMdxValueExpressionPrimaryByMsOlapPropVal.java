/*
 * Builds an MDX expression that reads a named property of a dimension's current member, optionally
 * wrapped in VAL( ). The dimension, property and flag are stored by plain setters or by
 * setParameters, and they are combined only in getExpression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

/** 
 * This class represents "valueExpressionPrimaryByMsOlapPropVal".
 */
public final class BIMdxValueExpressionPrimaryByMsOlapPropVal
		implements IBIMdxExpression, IBIMdxValueExpressionPrimary, IBIMdxValueExpressionPrimaryByMsOlapPropVal {

	/**
	 * Resets every part to its empty default; dimension and property must be set before
	 * getExpression is called.
	 */
	public BIMdxValueExpressionPrimaryByMsOlapPropVal() {

		super();

		this.setDimension(null);
		this.setProperty(null);
		this.setVal(false);

	}

	public void setParameters(IBIMdxDimension dimension, IBIMdxProperty property, boolean val) {

		this.setDimension(dimension);
		this.setProperty(property);
		this.setVal(val);

	}

	// dimension
	private IBIMdxDimension dimension = null;

	public boolean setDimension(IBIMdxDimension value) {
		this.dimension = value;

		return true;
	}

	public IBIMdxDimension getDimension() {
		return this.dimension;
	}

	// property
	private IBIMdxProperty property = null;

	public boolean setProperty(IBIMdxProperty value) {
		this.property = value;

		return true;
	}

	public IBIMdxProperty getProperty() {
		return this.property;
	}

	// val
	private boolean val = false;

	public boolean setVal(boolean val) {

		this.val = val;

		return true;

	}

	public boolean isVal() {

		return this.val;

	}

	/**
	 * Returns the MDX expression string.
	 * 
	 * @return The MDX expression string.
	 */
	public StringBuffer getExpression() {

		StringBuffer expr = new StringBuffer();

		expr.append(this.isVal() ? "VAL(" : "");

		// Dimension and property are read straight from the fields, so if either is left null this
		// throws a NullPointerException.
		expr.append(this.dimension.getExpression());

		expr.append(".CurrentMember.Properties(\"");

		// The property's text is placed between double quotes as it comes, e.g. dimension
		// [Customer], property City and val true give
		// VAL([Customer].CurrentMember.Properties("City")).
		expr.append(this.property.getExpression());

		expr.append("\")");

		expr.append(this.isVal() ? ")" : "");

		return expr;

	}

}
