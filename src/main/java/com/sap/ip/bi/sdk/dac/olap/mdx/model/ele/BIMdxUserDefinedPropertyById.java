package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An implementation of {@link IBIMdxUserDefinedPropertyById}
 */
public final class BIMdxUserDefinedPropertyById implements IBIMdxExpression, IBIMdxIdentifier,
		IBIMdxUserDefinedProperty, IBIMdxUserDefinedPropertyById {

	/**
	 * Constructor
	 */
	public BIMdxUserDefinedPropertyById() {
		setIdentifier(identifier);
	}
	
	/**
	 * Set parameters
	 * 
	 * @param identifier
	 *            The identifier
	 */
	public void setParameters(String identifier) {
		// Any string is accepted, including null. Only getExpression depends on it being non-null.
		setIdentifier(identifier);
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
		// The identifier alone is the whole expression, with nothing added. The StringBuffer
		// constructor throws on a null identifier, so one must be set before this is called.
		return new StringBuffer(getIdentifier());
	}
}
