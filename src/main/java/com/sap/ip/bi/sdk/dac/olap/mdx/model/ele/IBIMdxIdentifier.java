package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * An MDX element given by an identifier
 */
public interface IBIMdxIdentifier extends IBIMdxExpression {
	/**
	 * Set the ID
	 * 
	 * @param identifier
	 *            The ID
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setIdentifier(String identifier);

	/**
	 * Get the identifier.
	 * 
	 * @return The identifier
	 */
	public String getIdentifier();
}
