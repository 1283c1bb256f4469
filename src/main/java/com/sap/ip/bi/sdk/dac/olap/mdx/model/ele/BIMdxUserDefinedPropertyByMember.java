package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An implementation of {@link IBIMdxUserDefinedPropertyByMember}
 */
public final class BIMdxUserDefinedPropertyByMember implements IBIMdxExpression, IBIMdxIdentifier,
		IBIMdxUserDefinedProperty, IBIMdxUserDefinedPropertyByMember {

	/**Constructor
	 */
	public BIMdxUserDefinedPropertyByMember() {
		// Both fields start null and stay that way until setParameters or the individual setters
		// are called.
		setMember(null);
		setIdentifier(null);
	}

	/**
	 * Set parameters
	 * 
	 * @param member
	 *            The member
	 * @param identifier
	 *            The identifier
	 */
	public void setParameters(IBIMdxMember member, String identifier) {
		setMember(member);
		setIdentifier(identifier);
	}

	private IBIMdxMember member = null;

	/**
	 * Set the member
	 * 
	 * @param value
	 *            The member
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean setMember(IBIMdxMember value) {
		member = value;
		return true;
	}

	/**
	 * Get the member
	 * 
	 * @return The member
	 */	
	public IBIMdxMember getMember() {
		return member;
	}

	private String identifier = null;

	/**
	 * Set the ID
	 * 
	 * @param value
	 *            The ID
	 *            
	 * @return Whether the operation was successful.
	 */
	public boolean setIdentifier(String value) {
		identifier = value;
		return true;
	}

	/**
	 * Get the identifier
	 * 
	 * @return The identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
	 */
	public StringBuffer getExpression() {
		// The member must be set first, since its expression is read directly. A null identifier
		// would be appended as "null".
		StringBuffer expr = new StringBuffer();
		expr.append(getMember().getExpression());
		expr.append('.');
		// The identifier is joined to the member with a single dot and no quoting. For example,
		// member [D].[M] with identifier [P] gives [D].[M].[P].
		expr.append(getIdentifier());
		return expr;
	}
}
