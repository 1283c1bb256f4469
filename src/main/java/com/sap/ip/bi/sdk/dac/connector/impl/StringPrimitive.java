/*
 * Describes a string primitive type whose minimum length, maximum length and description are fixed
 * at construction, and which always reports itself as case-insensitive, with type code 10 and no
 * operator set.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.torberel.connector.metadata.primitives.IString;

import java.util.Set;

/**
 * String primitive
 */
public class StringPrimitive implements IString {

	private String	        m_description;

	private int	        m_minLength;

	private int	        m_maxLength;

	/**
	 * Takes the maximum length before the minimum, and does not check that the minimum is at most
	 * the maximum.
	 */
	public StringPrimitive(int maxLength, int minLength, String description) {
		m_description = description;
		m_maxLength = maxLength;
		m_minLength = minLength;
	}

	public int getMaxLength() {
		return m_maxLength;
	}

	public int getMinLength() {
		return m_minLength;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torberel.connector.metadata.primitives.IString#isCaseSensitive()
	 */
	public boolean isCaseSensitive() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torberel.connector.metadata.primitives.IString#retrievePrimitiveDescription()
	 */
	public String retrievePrimitiveDescription() {
		return m_description;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torberel.connector.metadata.primitives.IString#retrievePrimitiveTypeCode()
	 */
	public int retrievePrimitiveTypeCode() {
		return 10;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torberel.connector.metadata.primitives.IString#retrieveOperators()
	 */
	public Set retrieveOperators() {
		// Returns null rather than an empty set, so callers must check for null before iterating.
		return null;
	}

}
