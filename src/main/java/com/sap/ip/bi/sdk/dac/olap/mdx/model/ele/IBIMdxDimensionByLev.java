package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimensionByLev
 * ::= { &lt;MdxLevel&gt;&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>[Level] </em>
 */
public interface IBIMdxDimensionByLev extends IBIMdxExpression {
	/**
	 * Set the level. The level determines the dimension.
	 * 
	 * @param level
	 *            The level
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setLevel(IBIMdxLevel level);

	/**
	 * Get the level.
	 * 
	 * @return The level
	 */
	public IBIMdxLevel getLevel();
}
