/*
 * Holds a numeric status code and a reason phrase, with value-based equals and hashCode over both.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public  class ResponseStatusType  implements java.io.Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public int getStatusCode()
	{
		return this.statusCode;
	}
	public void setReasonPhrase(java.lang.String reasonPhrase)
	{
		this.reasonPhrase = reasonPhrase;
	}

	public java.lang.String getReasonPhrase()
	{
		return this.reasonPhrase;
	}


	public boolean equals(java.lang.Object object)
	{
		if (object == null) return false;
		if (!(object instanceof ResponseStatusType)) return false;
		ResponseStatusType typed = (ResponseStatusType)object;
				// The int is compared first with !=; a status code never set compares as 0.
				if (this.statusCode != typed.statusCode) return false;
				if (this.reasonPhrase != null) {
					if (typed.reasonPhrase == null) return false;
					if (!this.reasonPhrase.equals(typed.reasonPhrase))
						return false;
				}
				else {
					if (typed.reasonPhrase != null) return false;
				}
				return true;
	}

	public int hashCode()
	{
		int result = 0;
				// Adds the code directly; for example code 404 with a null phrase hashes to 404,
				// and int overflow in the sum wraps, which hashing tolerates.
				result += this.statusCode;
				if (this.reasonPhrase != null)
					result += this.reasonPhrase.hashCode();
			return result;
	}

	public String get__ID()
	{
			// Identity-based, unlike hashCode, so it tells apart instances that compare equal.
			return String.valueOf(super.hashCode());
	}
	private int statusCode;
	private java.lang.String reasonPhrase;
};
