/*
 * Renders a property reference as MDX and appends .VALUE when the value flag is set; setParameters
 * or the two setters fill the state that getExpression reads.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;

/** 
 * This class represents "valueExpressionPrimaryByPropVal".
 */
public final class BIMdxValueExpressionPrimaryByPropVal
		implements IBIMdxExpression, IBIMdxValueExpressionPrimary, IBIMdxValueExpressionPrimaryByPropVal {

	public BIMdxValueExpressionPrimaryByPropVal() {

		super();

		this.setProperty(null);
		this.setValue(false);

	}

	public void setParameters(IBIMdxProperty property, boolean value) {

		this.setProperty(property);
		this.setValue(value);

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

	// value
	private boolean value = false;

	public boolean setValue(boolean value) {
		this.value = value;

		return true;
	}

	public boolean isValue() {
		return this.value;
	}

	/**
	 * Returns the MDX expression string.
	 * 
	 * @return The MDX expression string.
	 */
	public StringBuffer getExpression() {

		// The suffix is appended to the buffer the property returns, so a property rendering [P]
		// yields [P].VALUE when the flag is true and [P] unchanged otherwise; a null property
		// throws a NullPointerException.
		return this.getProperty().getExpression().append(this.isValue() ? ".VALUE" : "");

	}

}
