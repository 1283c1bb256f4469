/*
 * Names a SAML attribute by its name and namespace strings and gives value-based equality over
 * that pair. Both fields are plain mutable properties with no checks, so either may be null.
 */
package com.sap.engine.services.wssec.types.saml;

public class AttributeDesignatorType implements java.io.Serializable {

	private String attributeName;
	private String attributeNamespace;

	public void setAttributeName(String pAttributeName) {
		this.attributeName = pAttributeName;
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeNamespace(String pAttributeNamespace)	{
		this.attributeNamespace = pAttributeNamespace;
	}

	public String getAttributeNamespace() {
		return this.attributeNamespace;
	}

	/**
	 * Each field matches only if both sides are null, or both are equal by String.equals.
	 * attributeName is checked first, and a mismatch there returns false without looking at the
	 * namespace.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
        if (!(o instanceof AttributeDesignatorType)) {
            return false;
        }
        
        AttributeDesignatorType rhs = (AttributeDesignatorType) o;
        
        if (this.attributeName != null) {
        	if (rhs.attributeName == null) {
        		return false;
        	}
        	if (!this.attributeName.equals(rhs.attributeName)) {
        		return false;
        	}
        }
        else if (rhs.attributeName != null) {
        	return false;
        }
         
        if (this.attributeNamespace != null) {
        	if (rhs.attributeNamespace == null) {
        		return false;
        	}
        	if (!this.attributeNamespace.equals(rhs.attributeNamespace)) {
        		return false;
        	}
        }
        else if (rhs.attributeNamespace != null) {
        	return false;
        }
         
		return true;
	}

	/**
	 * Sums the hashes of the non-null fields, so swapping name and namespace gives the same hash.
	 * For example, ("a", null) hashes to "a".hashCode(), and (null, null) hashes to 0.
	 */
	public int hashCode() {
		int _result = 0;
		if (this.attributeName != null) {
			_result += this.attributeName.hashCode();
		}

		if (this.attributeNamespace != null) {
			_result += this.attributeNamespace.hashCode();
		}

		return _result;
	}
}
