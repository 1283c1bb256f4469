/*
 * Wraps a closed set of three spec version strings as objects. Shared constants are built from the
 * string constants, and the constructor and both factory methods reject any other string with
 * IllegalArgumentException. fromValue and fromString return the shared instances, while the public
 * constructor builds a new object on each call, so equals compares the stored string rather than
 * identity.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public class SpecVersionType  implements java.io.Serializable
{
	public static final String _Enum22 = "2.2";
	public static final String _Enum23 = "2.3";
	public static final String _Enum24 = "2.4";

	
	public static final SpecVersionType Enum22 = new SpecVersionType(_Enum22);
	public static final SpecVersionType Enum23 = new SpecVersionType(_Enum23);
	public static final SpecVersionType Enum24 = new SpecVersionType(_Enum24);

	/**
	 * A null argument fails every equals check and so also throws.
	 */
	public SpecVersionType(String _value)
	{
			
		if(_Enum22.equals(_value))
			this._value = _value;
		else if(_Enum23.equals(_value))
			this._value = _value;
		else if(_Enum24.equals(_value))
			this._value = _value;
		else
			 throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
		
	}
	
	public String getValue()
	{
		return _value;
	}
		
	public static SpecVersionType fromValue(String value)
	{
		
		// Lookups go through the string constants, so "2.4" yields the same Enum24 object on every
		// call.
		if(_Enum22.equals(value))
			return Enum22;
		else if(_Enum23.equals(value))
			return Enum23;
		else if(_Enum24.equals(value))
			return Enum24;
			
		throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
	}
	
	public static SpecVersionType fromString(String value) {
		if(_Enum22.equals(value))
			return Enum22;
		else if(_Enum23.equals(value))
			return Enum23;
		else if(_Enum24.equals(value))
			return Enum24;
		throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
	}
		
	public String toString()
	{
		if(_Enum22.equals(_value))
			return _Enum22;
		else if(_Enum23.equals(_value))
			return _Enum23;
		else if(_Enum24.equals(_value))
			return _Enum24;
			
		// Reached only if _value holds a string outside the three.
		return String.valueOf(_value);
	}
	
	public boolean equals(Object obj)
	{
		// Equality is by stored string, so new SpecVersionType("2.3") equals Enum23.
		if(obj != null &&  obj instanceof SpecVersionType)
		{
			if(this._value.equals(((SpecVersionType)obj)._value))
				return true;
			return false;
		}
		return false;

	}
	
	public int hashCode()
	{
		// Hashes the same string that equals compares, keeping the two consistent.
		return this._value.hashCode();
	}
	
	protected String _value;
}
