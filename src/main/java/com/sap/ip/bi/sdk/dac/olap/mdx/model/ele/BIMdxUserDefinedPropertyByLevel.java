package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An implementation of {@link IBIMdxUserDefinedPropertyByLevel}
 */
public final class BIMdxUserDefinedPropertyByLevel implements IBIMdxExpression, IBIMdxIdentifier,
		IBIMdxUserDefinedProperty, IBIMdxUserDefinedPropertyByLevel {

	/**Constructor
	 */
	public BIMdxUserDefinedPropertyByLevel() {
		// Both fields start as null and must be filled in before the expression is built.
		setLevel(null);
		setIdentifier(null);	
	}
	
	/**
	 * Set parameters.
	 * 
	 * @param level The level
	 * 
	 * @param identifier The identifier
	 */
	public void setParameters(IBIMdxLevel level, String identifier) {
		setLevel(level);
		setIdentifier(identifier);
	}

	
	private IBIMdxLevel level = null;

	/**
	 * Set the level
	 * 
	 * @param value
	 *            The level
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean setLevel(IBIMdxLevel value) {
		level = value;
		return true;
	}

	/**
	 * Get the level
	 * 
	 * @return The level
	 */
	public IBIMdxLevel getLevel() {
		return level;
	}

	private String identifier = null;

	/**
	 * Set the identifier
	 * 
	 * @param value
	 *            The identifier
	 *            
	 * @return Whether the operation was successful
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
		// The level and the identifier must both be set before this call. A null level throws, and
		// a null identifier shows up as the literal text "null".
		StringBuffer expr = new StringBuffer();
		expr.append(getLevel().getExpression());
		expr.append('.');
		// Nothing is escaped here, so the identifier must already carry any brackets it needs. For
		// example, a level [L] with identifier [P] yields [L].[P].
		expr.append(getIdentifier());
		return expr;
	}
}
