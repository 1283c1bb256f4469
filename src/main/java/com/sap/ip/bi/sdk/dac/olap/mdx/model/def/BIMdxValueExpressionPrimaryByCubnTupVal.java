/*
 * Holds an optional cube name, a tuple and a VALUE flag, and renders them as one MDX value
 * expression of the form cube.tuple with an optional .VALUE suffix. The parts are stored by plain
 * setters or all at once by setParameters, and they are combined only when getExpression is
 * called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

/** 
 * This class represents "valueExpressionPrimaryByCubnTupVal".
 */
public final class BIMdxValueExpressionPrimaryByCubnTupVal
		implements IBIMdxExpression, IBIMdxValueExpressionPrimary, IBIMdxValueExpressionPrimaryByCubnTupVal {

	public BIMdxValueExpressionPrimaryByCubnTupVal() {

		super();

		this.setCubeName(null);
		this.setTuple(null);
		this.setValue(false);

	}

	/**
	 * Sets all three parts in one call; each setter only stores its argument and always returns
	 * true.
	 */
	public void setParameters(IBIMdxCubeName cubeName, IBIMdxTuple tuple, boolean value) {

		this.setCubeName(cubeName);
		this.setTuple(tuple);
		this.setValue(value);

	}

	// cubeName
	private IBIMdxCubeName cubeName = null;

	public boolean setCubeName(IBIMdxCubeName value) {
		this.cubeName = value;

		return true;
	}

	public IBIMdxCubeName getCubeName() {
		return this.cubeName;
	}

	// tuple
	private IBIMdxTuple tuple = null;

	public boolean setTuple(IBIMdxTuple value) {
		this.tuple = value;

		return true;
	}

	public IBIMdxTuple getTuple() {
		return this.tuple;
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

		// The tuple must be set before this runs, or the call throws a NullPointerException; the
		// cube name is optional.
		StringBuffer expr = this.getTuple().getExpression();

		if (this.getCubeName() != null) {

			// Inserting the dot first and then the cube name at index 0 puts the name ahead of the
			// dot, e.g. cube Sales and tuple ([A]) give Sales.([A]).
			expr.insert(0, ".").insert(0, this.getCubeName().getExpression());

		}

		if (this.isValue()) {

			expr.append(".VALUE");
		}

		return expr;

	}

}
