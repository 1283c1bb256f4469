package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.List;

/**
 * <em>
 * MdxTupleByMemc
 * ::= { '(' &lt;MdxMember&gt;&lt;SpaceAfter&gt;{WordColon &lt;MdxMember&gt;)[,]} ')'&lt;SpaceAfter&gt; }
 * </em>
 * <br>
 * Example: <em>(Member.[Member], Member.[Member])</em>
 */
public interface IBIMdxTupleByMemc extends IBIMdxExpression, IBIMdxTuple {
	/**
	 * Set member list.
	 * 
	 * @param member
	 *            The member list
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setMember(List member);
	
	/**
	 * Get member list.
	 * 
	 * @return The member list
	 */
	public List getMember();
	
	/**
	 * Add an entry to the member list.
	 * 
	 * @param member
	 *            The entry
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean addMember(IBIMdxMember member);
	
	/**
	 * Remove an entry from the member list.
	 * 
	 * @param member
	 *            The entry
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean removeMember(IBIMdxMember member);
}
