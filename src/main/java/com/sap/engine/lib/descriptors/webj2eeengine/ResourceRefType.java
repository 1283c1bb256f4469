/*
 * Holds one resource reference from a web engine descriptor: a reference name, a link, and an
 * optional EmptyType marker whose presence or absence is itself the value. Setters and getters
 * store and return the values with no checks. equals and hashCode cover all three fields with null
 * treated as its own value, so two instances are equal only when each field is null in both or
 * equal in both.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public  class ResourceRefType  implements java.io.Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{
	public void setResRefName(java.lang.String resRefName)
	{
		this.resRefName = resRefName;
	}

	public java.lang.String getResRefName()
	{
		return this.resRefName;
	}
	public void setResLink(java.lang.String resLink)
	{
		this.resLink = resLink;
	}

	public java.lang.String getResLink()
	{
		return this.resLink;
	}
	public void setNonTransactional(com.sap.engine.lib.descriptors.webj2eeengine.EmptyType nonTransactional)
	{
		this.nonTransactional = nonTransactional;
	}

	public com.sap.engine.lib.descriptors.webj2eeengine.EmptyType getNonTransactional()
	{
		return this.nonTransactional;
	}


	/**
	 * Each field is checked the same way: two nulls match, a null on one side only fails, and
	 * otherwise the field's own equals decides.
	 */
	public boolean equals(java.lang.Object object)
	{
		if (object == null) return false;
		if (!(object instanceof ResourceRefType)) return false;
		ResourceRefType typed = (ResourceRefType)object;
				if (this.resRefName != null) {
					if (typed.resRefName == null) return false;
					if (!this.resRefName.equals(typed.resRefName))
						return false;
				}
				else {
					if (typed.resRefName != null) return false;
				}
				if (this.resLink != null) {
					if (typed.resLink == null) return false;
					if (!this.resLink.equals(typed.resLink))
						return false;
				}
				else {
					if (typed.resLink != null) return false;
				}
				if (this.nonTransactional != null) {
					if (typed.nonTransactional == null) return false;
					if (!this.nonTransactional.equals(typed.nonTransactional))
						return false;
				}
				else {
					if (typed.nonTransactional != null) return false;
				}
				return true;
	}

	/**
	 * Sums the hash codes of the non-null fields, so a null field adds zero and equal objects,
	 * having equal fields, get equal sums.
	 */
	public int hashCode()
	{
		int result = 0;
				if (this.resRefName != null)
					result += this.resRefName.hashCode();
				if (this.resLink != null)
					result += this.resLink.hashCode();
				if (this.nonTransactional != null)
					result += this.nonTransactional.hashCode();
			return result;
	}

	/**
	 * Returns Object's identity hash rather than the value-based hashCode above, so two equal
	 * instances usually get different IDs.
	 */
	public String get__ID()
	{
			return String.valueOf(super.hashCode());
	}
	private java.lang.String resRefName;
	private java.lang.String resLink;
	private com.sap.engine.lib.descriptors.webj2eeengine.EmptyType nonTransactional;
};
