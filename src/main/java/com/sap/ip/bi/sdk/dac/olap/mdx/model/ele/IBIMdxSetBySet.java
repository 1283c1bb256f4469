package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An set consisting of MDX set expressions.
 * <br>
 * '{'&lt;MdxSetEle&gt;&lt;SpaceAfter&gt;'}'
 * <br>
 * Example: <em>{ MdxSet, MdxSet }</em>
 */
public interface IBIMdxSetBySet extends IBIMdxExpression, IBIMdxSet {
	/**
	 * Set set.
	 * 
	 * @param set
	 *            The set
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setSet(IBIMdxSet set);

	/**
	 * Get set.
	 * 
	 * @return The set
	 */
	public IBIMdxSet getSet();
}
