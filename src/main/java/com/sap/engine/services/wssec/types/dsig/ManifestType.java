/*
 * Holds an optional id string and an ordered list of ReferenceType entries, with value-based
 * equals and hashCode. The list setter replaces the whole content and the getter hands back a
 * fresh array, and both equals and hashCode read the list through that getter.
 */
package com.sap.engine.services.wssec.types.dsig;

public class ManifestType implements java.io.Serializable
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
    /**
     * Never null, and never holds null entries because the setter filters them out.
     */
    private java.util.ArrayList reference = new java.util.ArrayList();

	/**
	 * Replaces rather than appends: the list is cleared first, a null array leaves it empty, and
	 * null elements are dropped, so {a, null, b} stores two entries.
	 */
	public void setReference(ReferenceType[] reference)
	{
		this.reference.clear();
		if (reference != null)
		{
			for (int i = 0; i < reference.length; i++)
			{
				if (reference[i] != null)
				{
					this.reference.add(reference[i]);
				}
			}
		}
	}
	
	public ReferenceType[] getReference()
	{
		ReferenceType[] result = new ReferenceType[reference.size()];
		return (ReferenceType[]) reference.toArray(result);
	}

	/**
	   Compares two ManifestType instances, returning 
	   true if all attributes contain the same values.
    */
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (!(object instanceof ManifestType))
		{
			return false;
		}
		ManifestType typed = (ManifestType) object;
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
		// Lists compare by position, so the same references in a different order make the objects
		// unequal.
		ReferenceType[] reference1 = getReference();
		ReferenceType[] reference2 = typed.getReference();
		if (reference1 != null)
		{
			if (reference2 == null)
			{
				return false;
			}
			else if (reference1.length != reference2.length)
			{
				return false;
			}
			for (int i = 0; i < reference1.length; i++)
			{
				if (reference1[i] != null)
				{
					if (reference2[i] == null)
					{
						return false;
					}
					else if (!reference1[i].equals(reference2[i]))
					{
						return false;
					}
				}
				else
				{
					if (reference2[i] != null)
					{
						return false;
					}
				}
			}
		}
		else
		{
			if (reference2 != null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	    Returns a hash code value for this 
		ManifestType.
    */
	public int hashCode()
	{
		// Sums the id hash and each reference hash, so reordered lists hash alike even though
		// equals tells them apart.
		int result = 0;
		if (id != null)
		{
			result += id.hashCode();
		}
		ReferenceType[] reference1 = getReference();
		if (reference1 != null)
		{
			for (int i = 0; i < reference1.length; i++)
			{
				if (reference1[i] != null)
				{
					result += reference1[i].hashCode();
				}
			}
		}
		return result;
	}

}// end of class
