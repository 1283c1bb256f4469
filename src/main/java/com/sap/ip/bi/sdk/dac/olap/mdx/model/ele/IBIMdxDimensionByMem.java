package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxDimension 
 * ::= { &lt;MdxMember&gt; } 
 * </em>
 * <br>
 * Example: <em>[Dimension].[Member]</em>
 */
public interface IBIMdxDimensionByMem extends IBIMdxExpression {
	/**
	 * Set the member. The member determines the dimension.
	 * 
	 * @param member
	 *            The member
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setMember(IBIMdxMember member);

	/**
	 * Get the member.
	 * 
	 * @return The member
	 */
	public IBIMdxMember getMember();
}
