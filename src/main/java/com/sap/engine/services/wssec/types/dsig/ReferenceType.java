/*
 * Groups an id, a URI and a type string with a TransformsType, a DigestMethodType and a digest
 * byte array, and defines equality over all six. Strings and nested objects compare through their
 * own equals, with null matching only null, while the digest compares byte by byte.
 */
package com.sap.engine.services.wssec.types.dsig;

public class ReferenceType implements java.io.Serializable
{

	private String id;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
	private String uri;

	/**
	 * The URI is stored as given, with no parsing or checks.
	 */
	public void setURI(String uri)
	{
		this.uri = uri;
	}

	public String getURI()
	{
		return uri;
	}
	private String type;

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
	/**
	 * Held by reference; equals and hashCode delegate to this object's own equals and hashCode.
	 */
	private TransformsType transforms;

	public void setTransforms(TransformsType transforms)
	{
		this.transforms = transforms;
	}

	public TransformsType getTransforms()
	{
		return transforms;
	}
	private DigestMethodType digestMethod;

	public void setDigestMethod(DigestMethodType digestMethod)
	{
		this.digestMethod = digestMethod;
	}

	public DigestMethodType getDigestMethod()
	{
		return digestMethod;
	}
	private byte[] digestValue;

	/**
	 * Stores the array itself, so later writes by the caller change this object's equality and
	 * hash.
	 */
	public void setDigestValue(byte[] digestValue)
	{
		this.digestValue = digestValue;
	}

	public byte[] getDigestValue()
	{
		return digestValue;
	}

	/**
	   Compares two ReferenceType instances, returning 
	   true if all attributes contain the same values.
    */
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (!(object instanceof ReferenceType))
		{
			return false;
		}
		ReferenceType typed = (ReferenceType) object;
		// Fields are checked in declaration order and the first mismatch returns false; both sides
		// null counts as a match.
		if (id != null)
		{
			if (typed.id == null)
			{
				return false;
			}
			else if (!id.equals(typed.id))
			{
				return false;
			}
		}
		else
		{
			if (typed.id != null)
			{
				return false;
			}
		}
		if (uri != null)
		{
			if (typed.uri == null)
			{
				return false;
			}
			else if (!uri.equals(typed.uri))
			{
				return false;
			}
		}
		else
		{
			if (typed.uri != null)
			{
				return false;
			}
		}
		if (type != null)
		{
			if (typed.type == null)
			{
				return false;
			}
			else if (!type.equals(typed.type))
			{
				return false;
			}
		}
		else
		{
			if (typed.type != null)
			{
				return false;
			}
		}
		if (transforms != null)
		{
			if (typed.transforms == null)
			{
				return false;
			}
			else if (!transforms.equals(typed.transforms))
			{
				return false;
			}
		}
		else
		{
			if (typed.transforms != null)
			{
				return false;
			}
		}
		if (digestMethod != null)
		{
			if (typed.digestMethod == null)
			{
				return false;
			}
			else if (!digestMethod.equals(typed.digestMethod))
			{
				return false;
			}
		}
		else
		{
			if (typed.digestMethod != null)
			{
				return false;
			}
		}
		// Digests match only with equal length and equal bytes at each index; a null digest equals
		// only a null digest.
		if (digestValue != null)
		{
			if (typed.digestValue == null)
			{
				return false;
			}
			else
			{
				if (digestValue.length != typed.digestValue.length)
				{
					return false;
				}
				for (int i = 0; i < digestValue.length; i++)
				{
					if (digestValue[i] != typed.digestValue[i])
					{
						return false;
					}
				}
			}
		}
		else
		{
			if (typed.digestValue != null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	    Returns a hash code value for this 
		ReferenceType.
    */
	public int hashCode()
	{
		// Sums the hashes of the non-null fields plus each signed digest byte; for a digest {5,
		// -3} the byte part adds 2.
		int result = 0;
		if (id != null)
		{
			result += id.hashCode();
		}
		if (uri != null)
		{
			result += uri.hashCode();
		}
		if (type != null)
		{
			result += type.hashCode();
		}
		if (transforms != null)
		{
			result += transforms.hashCode();
		}
		if (digestMethod != null)
		{
			result += digestMethod.hashCode();
		}
		if (digestValue != null)
		{
			for (int i = 0; i < digestValue.length; i++)
			{
				result += digestValue[i];
			}
		}
		return result;
	}

}// end of class
