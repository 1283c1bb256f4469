package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* An implementation of {@link IBIMdxTupleByMemc}
*/
public final class BIMdxTupleByMemc implements IBIMdxExpression, IBIMdxTuple, IBIMdxTupleByMemc {

	/**
	 * Set parameters
	 * 
	 * @param member
	 *            The member
	 */
	public void setParameters(List member) {
		setMember(member);
	}

	private List member = new ArrayList();

	/**
	 * Set the member
	 * 
	 * @param entries
	 *            The member
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean setMember(List entries) {
		// The list is kept by reference. Edits made through addMember or removeMember are visible
		// to whoever supplied it.
		member = entries;
		return true;
	}

	/**
	 * Get the member
	 * 
	 * @return The member
	 */
	public List getMember() {
		return member;
	}

	/**
	 * Add an entry to the member list
	 * 
	 * @param entries
	 *            The entry
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean addMember(IBIMdxMember entries) {
		member.add(entries);
		return true;
	}

	/**
	 * Remove an entry from the member list
	 * 
	 * @param entries
	 *            The entry
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean removeMember(IBIMdxMember entries) {
		member.remove(entries);
		return true;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
	 */
	public StringBuffer getExpression() {
		StringBuffer expr = new StringBuffer();
		boolean atLeastOnce = false;
		expr.append("(");

		List setList = getMember();

		// The output has the same shape as a tuple-list set, but with parentheses. An empty list
		// gives "()", and members A, B give (A, B).
		for (Iterator iterator = setList.iterator(); iterator.hasNext();) {
			expr.append(atLeastOnce ? ", " : "");
			// Every entry must be an IBIMdxMember, because the raw List accepts anything until
			// this cast.
			expr.append(((IBIMdxMember) iterator.next()).getExpression());
			atLeastOnce = true;
		}

		expr.append(")");

		return expr;
	}
}
