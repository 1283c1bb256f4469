package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxSetByTup
 * ::= { '{' &lt;MdxTupEle&gt; '}'&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>{ MdxTupleEle }</em>
 */
public interface IBIMdxSetByTup extends IBIMdxExpression, IBIMdxSet {
	/**
	 * Set tuple.
	 * 
	 * @param tuple
	 *            The tuple
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setTuple(IBIMdxTuple tuple);

	/**
	 * Get tuple.
	 * 
	 * @return The tuple
	 */
	public IBIMdxTuple getTuple();
}
