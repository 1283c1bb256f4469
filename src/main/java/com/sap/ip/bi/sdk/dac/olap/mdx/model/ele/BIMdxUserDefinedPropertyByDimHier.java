package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An implementation of {@link IBIMdxUserDefinedPropertyByDimHier}
 */
public final class BIMdxUserDefinedPropertyByDimHier implements IBIMdxExpression, IBIMdxIdentifier,
		IBIMdxUserDefinedProperty, IBIMdxUserDefinedPropertyByDimHier {

	/**Constructor
	 */
	public BIMdxUserDefinedPropertyByDimHier() {
		// Both parts start out null until setParameters or the setters supply them.
		setDimHier(null);
		setIdentifier(null);	
	}
	
	/**
	 * Set parameters
	 * 
	 * @param dimHier
	 *            The dimension/hierarchy
	 * @param identifier
	 *            The identifier
	 */
	public void setParameters(IBIMdxDimHier dimHier, String identifier) {
		setDimHier(dimHier);
		setIdentifier(identifier);
	}

	private IBIMdxDimHier dimHier = null;

	/**
	 * Set the dimension/hierarchy
	 * 
	 * @param value
	 *            The dimension/hierarchy
	 *            
	 * @return Whether the operation was successful
	 */
	public boolean setDimHier(IBIMdxDimHier value) {
		dimHier = value;
		return true;
	}

	/**
	 * Get the dimension/hierarchy
	 * 
	 * @return The dimension/hierarchy
	 */
	public IBIMdxDimHier getDimHier() {
		return dimHier;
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
		// Both the dimension/hierarchy and the identifier must be set first. A null
		// dimension/hierarchy throws here, and a null identifier is appended as the text "null".
		StringBuffer expr = new StringBuffer();
		expr.append(getDimHier().getExpression());
		expr.append('.');
		// The identifier is appended verbatim, with no brackets or quoting added. For example, a
		// hierarchy rendering [H] with identifier [P] gives [H].[P].
		expr.append(getIdentifier());
		return expr;
	}
}
