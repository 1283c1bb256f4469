/*
 * Holds two byte arrays, modulus and exponent, and gives them content-based equals and hashCode.
 */
package com.sap.engine.services.wssec.types.dsig;

public class RSAKeyValueType implements java.io.Serializable
{

	private byte[] modulus;

	/**
	 * Keeps the caller's array, not a copy, and getModulus returns that same array, so changes
	 * through either reference alter this object's equality and hash.
	 */
	public void setModulus(byte[] modulus)
	{
		this.modulus = modulus;
	}

	public byte[] getModulus()
	{
		return modulus;
	}
	private byte[] exponent;

	public void setExponent(byte[] exponent)
	{
		this.exponent = exponent;
	}

	public byte[] getExponent()
	{
		return exponent;
	}

	/**
	   Compares two RSAKeyValueType instances, returning 
	   true if all attributes contain the same values.
    */
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (!(object instanceof RSAKeyValueType))
		{
			return false;
		}
		RSAKeyValueType typed = (RSAKeyValueType) object;
		// Each array matches only when both are null, or both have the same length and the same
		// byte at every index.
		if (modulus != null)
		{
			if (typed.modulus == null)
			{
				return false;
			}
			else
			{
				if (modulus.length != typed.modulus.length)
				{
					return false;
				}
				for (int i = 0; i < modulus.length; i++)
				{
					if (modulus[i] != typed.modulus[i])
					{
						return false;
					}
				}
			}
		}
		else
		{
			if (typed.modulus != null)
			{
				return false;
			}
		}
		if (exponent != null)
		{
			if (typed.exponent == null)
			{
				return false;
			}
			else
			{
				if (exponent.length != typed.exponent.length)
				{
					return false;
				}
				for (int i = 0; i < exponent.length; i++)
				{
					if (exponent[i] != typed.exponent[i])
					{
						return false;
					}
				}
			}
		}
		else
		{
			if (typed.exponent != null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	    Returns a hash code value for this 
		RSAKeyValueType.
    */
	public int hashCode()
	{
		// Adds up the signed bytes of both arrays; modulus {1, -1} and exponent {3} give 1 - 1 + 3
		// = 3, and moving bytes between the two arrays leaves the hash unchanged.
		int result = 0;
		if (modulus != null)
		{
			for (int i = 0; i < modulus.length; i++)
			{
				result += modulus[i];
			}
		}
		if (exponent != null)
		{
			for (int i = 0; i < exponent.length; i++)
			{
				result += exponent[i];
			}
		}
		return result;
	}

}// end of class
