package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimensionByHier
 * ::= { &lt;MdxHierarchy&gt;&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>[Hierarchy] </em>
 */
public interface IBIMdxDimensionByHier extends IBIMdxExpression {
	/**
	 * Set the hierarchy. The hierarchy determines the dimension.
	 * 
	 * @param hierarchy
	 *            The hierarchy
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setHierarchy(IBIMdxHierarchy hierarchy);

	/**
	 * Get the hierarchy.
	 * 
	 * @return The hierarchy
	 */
	public IBIMdxHierarchy getHierarchy();
}
