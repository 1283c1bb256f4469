/*
 * Wraps a nested value expression in parentheses so it can stand as a primary; the inner
 * expression is stored by setParameters or setValueExpression and rendered on demand.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/** 
 * This class represents "valueExpressionPrimaryByVx".
 */
public final class BIMdxValueExpressionPrimaryByVx
		implements IBIMdxExpression, IBIMdxValueExpressionPrimary, IBIMdxValueExpressionPrimaryByVx {

	public BIMdxValueExpressionPrimaryByVx() {

		super();

		this.setValueExpression(null);

	}

	public void setParameters(IBIMdxValueExpression valueExpression) {

		this.setValueExpression(valueExpression);

	}

	// valueExpression
	private IBIMdxValueExpression valueExpression = null;

	public boolean setValueExpression(IBIMdxValueExpression value) {
		this.valueExpression = value;

		return true;
	}

	public IBIMdxValueExpression getValueExpression() {
		return this.valueExpression;
	}

	/**
	 * Returns the MDX expression string.
	 * 
	 * @return The MDX expression string.
	 */
	public StringBuffer getExpression() {

		// Inserting at index 0 and then appending turns an inner a + b into (a + b); the inner
		// expression must be set first.
		return this.getValueExpression().getExpression().insert(0, "(").append(")");

	}

}
