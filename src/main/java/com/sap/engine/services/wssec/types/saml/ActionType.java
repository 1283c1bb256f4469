/*
 * Holds a SAML action as a namespace string plus its text content, with value-based equality over
 * both fields. equals treats two null fields as matching, and hashCode adds the hash of each
 * non-null field, so equal objects share a hash.
 */
package com.sap.engine.services.wssec.types.saml;

public class ActionType implements java.io.Serializable {

	private String namespace;
	private String simpleContent;

	public void setNamespace(String pNamespace)	{
		this.namespace = pNamespace;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public void setSimpleContent(String pSimpleContent)	{
		this.simpleContent = pSimpleContent;
	}

	public String getSimpleContent() {
		return this.simpleContent;
	}

	/**
	 * Compares namespace, then simpleContent. A field matches when both sides are null, or both
	 * are non-null and equal by String.equals. Subclass instances pass the instanceof check.
	 */
	public boolean equals(Object o)	{
		if (o == null) {
			return false;
		}
        if (!(o instanceof ActionType)) {
            return false;
        }
        
        ActionType rhs = (ActionType) o;
        
        if (this.namespace != null) {
        	if (rhs.namespace == null) {
        		return false;
        	}
        	if (!this.namespace.equals(rhs.namespace)) {
        		return false;
        	}
        }
        else if (rhs.namespace != null) {
        	return false;
        }
         
        if (this.simpleContent != null) {
        	if (rhs.simpleContent == null) {
        		return false;
        	}
        	if (!this.simpleContent.equals(rhs.simpleContent)) {
        		return false;
        	}
        }
        else if (rhs.simpleContent != null) {
        	return false;
        }
				
		return true;
	}

	/**
	 * Adds the hash of each non-null field. For example, an action with both fields null hashes to
	 * 0.
	 */
	public int hashCode() {

		int _result = 0;

		if (this.namespace != null) {
			_result += this.namespace.hashCode();
		}

		if (this.simpleContent != null) {
			_result += this.simpleContent.hashCode();
		}

		return _result;
	}
}
