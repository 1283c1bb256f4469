package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxCubeName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

/** 
 * This interface declares "valueExpressionPrimaryByCubnTupVal".
 */
public interface IBIMdxValueExpressionPrimaryByCubnTupVal
		extends IBIMdxExpression, IBIMdxValueExpressionPrimary {

	// cubeName
	/**
	 * Set cubeName
	 * 
	 * @param value
	 *            cubeName
	 */
	public boolean setCubeName(IBIMdxCubeName value);

	/**
	 * Get cubeName
	 * 
	 * @return cubeName
	 */
	public IBIMdxCubeName getCubeName();

	// tuple
	/**
	 * Set tuple
	 * 
	 * @param value
	 *            tuple
	 */
	public boolean setTuple(IBIMdxTuple value);

	/**
	 * Get tuple
	 * 
	 * @return tuple
	 */
	public IBIMdxTuple getTuple();

	// value
	/**
	 * Set VALUE calculated property (true means VALUE, false means none)
	 * 
	 * @param value
	 *            true means VALUE, false means none.
	 */
	public boolean setValue(boolean value);

	/**
	 * Return VALUE calculated property or not.
	 * 
	 * @return true means VALUE, false means none.
	 */
	public boolean isValue();

}
