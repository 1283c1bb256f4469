package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * A hierarchy determined by a member
 *
 */
public interface IBIMdxHierarchyByMem extends IBIMdxExpression {
	/**
	 * Set the member. The member determines the hierarchy.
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
