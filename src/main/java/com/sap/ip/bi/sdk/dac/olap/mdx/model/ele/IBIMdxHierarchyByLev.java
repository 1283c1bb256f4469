package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxHierarchy
 * ::= { &lt;MdxLevel&gt;&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>[Hierarchy] </em>
 */
public interface IBIMdxHierarchyByLev extends IBIMdxExpression {
	/**
	 * Set the level. The level determines the hierarchy.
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
