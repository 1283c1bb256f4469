/*
 * Carries three optional strings (id, mimeType, encoding) plus an ordered list of Sequence1
 * wrappers, each holding one DOM element, with value-based equals and hashCode. Sequence1 compares
 * its element by the element's toString() text, and ObjectType compares the list position by
 * position through Sequence1.equals. The list setter replaces the whole content and the getter
 * returns a new array on each call.
 */
package com.sap.engine.services.wssec.types.dsig;

public class ObjectType implements java.io.Serializable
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
	private String mimeType;

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public String getMimeType()
	{
		return mimeType;
	}
	private String encoding;

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	public String getEncoding()
	{
		return encoding;
	}
	
	/**
	 * Wraps a single DOM element, which may be null; two wrappers that both hold null are equal.
	 */
	public static class Sequence1 implements java.io.Serializable
	{

		private org.w3c.dom.Element any;

		public void set_any(org.w3c.dom.Element any)
		{
			this.any = any;
		}

		public org.w3c.dom.Element get_any()
		{
			return any;
		}

		/**
		   Compares two Sequence1 instances, returning 
		   true if all attributes contain the same values.
	    */
		public boolean equals(Object object)
		{
			if (object == null)
			{
				return false;
			}
			if (!(object instanceof Sequence1))
			{
				return false;
			}
			Sequence1 typed = (Sequence1) object;
			// Elements are compared by their toString() output rather than by reference, so the
			// result depends on what the DOM implementation prints for a node.
			if (any != null)
			{
				if (typed.any == null)
				{
					return false;
				}
				else if (!any.toString().equals(typed.any.toString()))
				{
					return false;
				}
			}
			else
			{
				if (typed.any != null)
				{
					return false;
				}
			}
			return true;
		}

		/**
		    Returns a hash code value for this 
			Sequence1.
	    */
		public int hashCode()
		{
			int result = 0;
			if (any != null)
			{
				// Hashes the same toString() text that equals compares, so wrappers equal under
				// equals get the same hash; a null element yields 0.
				result += any.toString().hashCode();
			}
			return result;
		}

	}// end of class
	
    /**
     * Never null, and never holds null entries because the setter skips them.
     */
    private java.util.ArrayList sequenceGroup1 = new java.util.ArrayList();

	/**
	 * Clears before copying, so a null or empty array leaves no entries, and {x, null} keeps only
	 * x.
	 */
	public void setSequenceGroup1(Sequence1[] sequenceGroup1)
	{
		this.sequenceGroup1.clear();
		if (sequenceGroup1 != null)
		{
			for (int i = 0; i < sequenceGroup1.length; i++)
			{
				if (sequenceGroup1[i] != null)
				{
					this.sequenceGroup1.add(sequenceGroup1[i]);
				}
			}
		}
	}
	
	/**
	 * Returns a new array sized to the list; writing into it does not change this object, but the
	 * Sequence1 objects inside are shared.
	 */
	public Sequence1[] getSequenceGroup1()
	{
		Sequence1[] result = new Sequence1[sequenceGroup1.size()];
		return (Sequence1[]) sequenceGroup1.toArray(result);
	}

	/**
	   Compares two ObjectType instances, returning 
	   true if all attributes contain the same values.
    */
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (!(object instanceof ObjectType))
		{
			return false;
		}
		ObjectType typed = (ObjectType) object;
		if (this.id != null)
		{
			if (typed.id == null)
			{
				return false;
			}
			else if (!this.id.equals(typed.id))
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
		if (this.mimeType != null)
		{
			if (typed.mimeType == null)
			{
				return false;
			}
			else if (!this.mimeType.equals(typed.mimeType))
			{
				return false;
			}
		}
		else
		{
			if (typed.mimeType != null)
			{
				return false;
			}
		}
		if (this.encoding != null)
		{
			if (typed.encoding == null)
			{
				return false;
			}
			else if (!this.encoding.equals(typed.encoding))
			{
				return false;
			}
		}
		else
		{
			if (typed.encoding != null)
			{
				return false;
			}
		}
		// Order matters here: the same wrappers in a different order compare unequal.
		Sequence1[] sequenceGroup11 = getSequenceGroup1();
		Sequence1[] sequenceGroup12 = typed.getSequenceGroup1();
		if (sequenceGroup11 != null)
		{
			if (sequenceGroup12 == null)
			{
				return false;
			}
			else if (sequenceGroup11.length != sequenceGroup12.length)
			{
				return false;
			}
			for (int i = 0; i < sequenceGroup11.length; i++)
			{
				if (sequenceGroup11[i] != null)
				{
					if (sequenceGroup12[i] == null)
					{
						return false;
					}
					else if (!sequenceGroup11[i].equals(sequenceGroup12[i]))
					{
						return false;
					}
				}
				else
				{
					if (sequenceGroup12[i] != null)
					{
						return false;
					}
				}
			}
		}
		else
		{
			if (sequenceGroup12 != null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	    Returns a hash code value for this 
		ObjectType.
    */
	public int hashCode()
	{
		// Adds each non-null string hash and each wrapper hash; the int sum wraps silently on
		// overflow.
		int result = 0;
		if (this.id != null)
		{
			result += this.id.hashCode();
		}
		if (this.mimeType != null)
		{
			result += this.mimeType.hashCode();
		}
		if (this.encoding != null)
		{
			result += this.encoding.hashCode();
		}
		Sequence1[] sequenceGroup11 = getSequenceGroup1();
		if (sequenceGroup11 != null)
		{
			for (int i = 0; i < sequenceGroup11.length; i++)
			{
				if (sequenceGroup11[i] != null)
				{
					result += sequenceGroup11[i].hashCode();
				}
			}
		}
		return result;
	}

}// end of class
