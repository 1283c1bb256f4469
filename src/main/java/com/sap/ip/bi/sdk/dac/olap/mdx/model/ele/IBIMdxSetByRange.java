package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * A set given by the range between a first and a last member <br/>
 * {(&lt;MdxTuple&gt;&lt;SpaceAfter&gt;{WordColon &lt;MdxTuple&gt;)[,]} }
 */
public interface IBIMdxSetByRange extends IBIMdxExpression, IBIMdxSet {
	/**
	 * Set the first member.
	 * 
	 * @param member0
	 *            The first member
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setMember0(IBIMdxMember member0);

	/**
	 * Get the first member.
	 * 
	 * @return The first member
	 */
	public IBIMdxMember getMember0();
	
	/**
	 * Set the last member.
	 * 
	 * @param member1
	 *            The last member
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setMember1(IBIMdxMember member1);

	/**
	 * Get the last member.
	 * 
	 * @return The last member
	 */
	public IBIMdxMember getMember1();
}
