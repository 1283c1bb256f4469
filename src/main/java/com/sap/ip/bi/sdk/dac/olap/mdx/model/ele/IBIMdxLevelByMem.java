package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * <em>
 * MdxLevelByMember
 * ::= { &lt;MdxMember&gt;} 
 * </em>
 * <br>
 * Example: <em>[Dimension].[Member]</em>
 */
public interface IBIMdxLevelByMem extends IBIMdxExpression, IBIMdxLevel {
	/**
	 * Set the member. The member determines the level.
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
