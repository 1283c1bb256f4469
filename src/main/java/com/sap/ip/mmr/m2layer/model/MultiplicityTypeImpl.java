package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.List;

import javax.jmi.model.MultiplicityType;
import javax.jmi.reflect.RefObject;

/**
 *  This data type specifies limits on a "many" relationship. It serves two purposes:  -
 * to give the lower and upper bounds  - to state whether the instances of a relationship
 * are ordered or not and whether they contain duplicates (is_ordered and is_unique are
 * irrelevant when upper is 1 and are then always false).
 *
 */
public class MultiplicityTypeImpl implements
	// JMI
	javax.jmi.model.MultiplicityType,
	// Serializable
	java.io.Serializable
{

	static final long serialVersionUID = -5506613369346324816L;

	
	protected static final Location location = Utilities.getUtilities().getLocation(MultiplicityTypeImpl.class);


	// Attributes
	/**
	 *  The lower bound of the number of instances selected by the multiplicity rule.
	 */
	protected int lower = 1;

	/**
	 *  The upper bound of the number of instances selected by the multiplicity rule.
	 */
	protected int upper = 1;

	/**
	 *  Indicates whether the queries on dynamic collections containing the elements
	 * preserve the order values. Only relevant when "upper" is not 1.
	 */
	protected boolean ordered = false;

	/**
	 *  Indicates whether queries on dynamic collections containing the elements preserve
	 * uniqueness attribute. Only relevant when "upper" is not 1.
	 */
	protected boolean unique = false;

	//constructors

	public MultiplicityTypeImpl()
	{
	}

	public MultiplicityTypeImpl(int lower,
		int upper,
		boolean ordered,
		boolean unique)
	{
		// Upper is set before the flags so that the upper == 1 check in setOrdered and setUnique
		// sees the final bound.
		this.setLower(lower);
		this.setUpper(upper);
		this.setOrdered(ordered);
		this.setUnique(unique);
	}//constructor

	public MultiplicityTypeImpl(MultiplicityType mt)
	{
		this.setLower(mt.getLower());
		this.setUpper(mt.getUpper());
		this.setOrdered(mt.isOrdered());
		this.setUnique(mt.isUnique());
	}// conversion constructor

	public MultiplicityTypeImpl(IRepository repository,
		int lower,
		int upper,
		boolean ordered,
		boolean unique)
	{
		this.setLower(lower);
		this.setUpper(upper);
		this.setOrdered(ordered);
		this.setUnique(unique);
	}//constructor with repository




	public int getLower()
	{
		return this.lower;
	}


	public int getUpper()
	{
		return this.upper;
	}


	public boolean isOrdered()
	{
		return this.ordered;
	}


	public boolean isUnique()
	{
		return this.unique;
	}

	public Object refGetValue(
		RefObject field)
	{
		return null;
	}

	public Object refGetValue(
		String fieldName)
	{

		// Several aliases are accepted for each field; any unknown name returns null.
		if((fieldName.compareTo("lower") == 0) || (fieldName.compareTo("low") == 0))
		{
			return new Integer(this.lower);
		}
		else if((fieldName.compareTo("upper") == 0) || (fieldName.compareTo("high") == 0))
		{
			return new Integer(this.upper);
		}
		else if((fieldName.compareTo("unique") == 0) || (fieldName.compareTo("is_unique") == 0) || (fieldName.compareTo("isUnique") == 0))
		{
			return new Boolean(this.unique);
		}
		else if((fieldName.compareTo("ordered") == 0) || (fieldName.compareTo("is_ordered") == 0) || (fieldName.compareTo("isOrdered") == 0))
		{
			return new Boolean(this.ordered);
		}

		return null;
	}

	public java.util.List refTypeName()
	{
		return null;
	}


	/**
	 * Check the equality of two MultiplicityType
	 */
	public boolean equals(
		Object other)
	{
		//compare two instances of MultiplicityType
		boolean result = false;

		if(other instanceof javax.jmi.model.MultiplicityType)
		{
			MultiplicityType mt = (MultiplicityType)other;
			if(this.getLower() == mt.getLower() &&
				this.getUpper() == mt.getUpper() &&
				this.isOrdered() == mt.isOrdered() &&
				this.isUnique() == mt.isUnique())
			 {
				result = true;
			 }
		}

		return result;
	}


	public int hashCode()
	{
		// consistent with equals: built from the compared values
		return ((this.lower * 31 + this.upper) * 31 + (this.ordered ? 1 : 0)) * 31 + (this.unique ? 1 : 0);
	}


	public java.util.List refFieldNames()
	{
		return null;
	}

	public String toString()
	{
		// The output looks like "[0,-1,true,false]", which is the form getByString reads back.
		return "[" + this.lower + "," + this.upper + "," + (new Boolean(this.ordered)).toString() + "," + (new Boolean(this.unique)).toString() + "]";
	}

	/**
	 * returns an instance of MultiplicityType based on the string
	 * representation given by toString()
	 */
	public static MultiplicityType getByString(String str)
	{
		MultiplicityType mt = null;

		// A null string yields the default [1,1,false,false].
		if(str == null)
		{
			mt = new MultiplicityTypeImpl();
		}
		else
		{
			// The brackets are replaced by blanks and trimmed, so "[0,-1,true,false]" becomes
			// "0,-1,true,false".
			String s = str.replace('[', ' ');
			s = s.replace(']', ' ');
			s = s.trim();

			String parts[] = new String[4];
			int i=0;
			// Splits on commas into at most four parts; more than four fields overflow the array,
			// and trailing empty fields are not stored.
			for(int n=0, m=0;
				n < s.length() && n >= 0;
				n=m)
			{
				m = s.indexOf(',', n);
				if(m >= 0)
				{
					parts[i++] = s.substring(n, m);
					m++;
				}
				else
				{
					parts[i++] = s.substring(n);
				}
			}

			try
			{
				int lower = Integer.parseInt(parts[0]);
				int upper = Integer.parseInt(parts[1]);
				// Any text other than "true" (ignoring case) parses as false.
				boolean ordered = (new Boolean(parts[2])).booleanValue();
				boolean unique = (new Boolean(parts[3])).booleanValue();

				mt = new MultiplicityTypeImpl(lower, upper, ordered, unique);
			}
			catch(NumberFormatException nfe)
			{
				// A bad number is logged and null is returned instead of a default value.
				Repository.category.errorT(location, nfe.toString());
			}
		}

		return mt;
	}//getByString(...)

	/**
	 * @param lower The lower to set.
	 */
	public void setLower(int lower)
	{
		this.lower = lower;
	}

	/**
	 * @param ordered The ordered to set.
	 */
	public void setOrdered(boolean ordered)
	{
		this.ordered = ordered;
		// A true flag is dropped while upper is 1; setting it before upper leaves it false.
		if(this.ordered)
		{
			if(this.getUpper() == 1)
			{//in case of 1 the property cannot be true
				this.ordered = false;
			}
		}
	}

	/**
	 * @param unique The unique to set.
	 */
	public void setUnique(boolean unique)
	{
		this.unique = unique;
		if(this.unique)
		{
			if(this.getUpper() == 1)
			{//in case of 1 the property cannot be true
				this.unique = false;
			}
		}
	}

	/**
	 * @param upper The upper to set.
	 */
	public void setUpper(int upper)
	{
		this.upper = upper;
		// Setting upper to 1 clears both flags, but raising upper later does not bring them back.
		if(this.upper == 1)
		{//in case of 1 the property cannot be true
			this.setOrdered(false);
			this.setUnique(false);
		}
	}

}//MultiplicityType
