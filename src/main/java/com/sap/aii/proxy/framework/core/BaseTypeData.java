/*
 * Serializable storage for a type's values, split into attribute slots and element slots, each
 * addressed by an int index. Each slot reports whether it holds a value, is defaulted or is fixed,
 * and can be deleted. It can be read as Object or converted to a primitive, BigDecimal,
 * BigInteger, String, String array or java.sql Date or Time. The attribute methods mirror the
 * element methods one for one. BaseTypeDataFactory builds an implementation from a
 * BaseTypeDescriptor.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;

public interface BaseTypeData extends Serializable
{
	/**
	 * getAttributeCount and getElementCount give the number of slots on each side that the index
	 * arguments refer to.
	 */
	public int		getAttributeCount();
	public boolean	hasAttributeValue(int index);
	public boolean	isAttributeDefaulted(int index);
	public boolean	isAttributeFixed(int index);
	public Object	getAttributeValue(int index);
	public int		getAttributeValueAsInt(int index);
	public long		getAttributeValueAsLong(int index);
	public short	getAttributeValueAsShort(int index);
	public byte		getAttributeValueAsByte(int index);
	public byte[]	getAttributeValueAsByteArray(int index);
	public float	getAttributeValueAsFloat(int index);
	public double	getAttributeValueAsDouble(int index);
	public boolean	getAttributeValueAsBoolean(int index);
	public BigDecimal getAttributeValueAsBigDecimal(int index);
	public BigInteger getAttributeValueAsBigInteger(int index);	
	public String	getAttributeValueAsString(int index);
	public String[]	getAttributeValueAsStringArray(int index);
	/**
	 * Date and Time here are the java.sql types, not java.util.Date.
	 */
	public Date		getAttributeValueAsDate(int index);
	public Time		getAttributeValueAsTime(int index);
	/**
	 * Typed setters cover only the primitives and byte[]. BigDecimal, BigInteger, String,
	 * String[], Date and Time values must go through the Object overload.
	 */
	public void		setAttributeValue(int index, Object newValue);
	public void		setAttributeValue(int index, int newValue);
	public void		setAttributeValue(int index, long newValue);
	public void		setAttributeValue(int index, short newValue);
	public void		setAttributeValue(int index, byte newValue);
	public void		setAttributeValue(int index, byte[] newValue);
	public void		setAttributeValue(int index, float newValue);
	public void		setAttributeValue(int index, double newValue);
	public void		setAttributeValue(int index, boolean newValue);
	public void		deleteAttributeValue(int index);
	/**
	 * The element accessors repeat the attribute accessors, with BigInteger listed before
	 * BigDecimal.
	 */
	public int		getElementCount();
	public boolean	hasElementValue(int index);
	public boolean	isElementDefaulted(int index);
	public boolean	isElementFixed(int index);
	public Object	getElementValue(int index);
	public int		getElementValueAsInt(int index);
	public long		getElementValueAsLong(int index);
	public short	getElementValueAsShort(int index);
	public byte		getElementValueAsByte(int index);
	public byte[]	getElementValueAsByteArray(int index);
	public float	getElementValueAsFloat(int index);
	public double	getElementValueAsDouble(int index);
	public boolean	getElementValueAsBoolean(int index);
	public BigInteger getElementValueAsBigInteger(int index);
	public BigDecimal getElementValueAsBigDecimal(int index);
	public String	getElementValueAsString(int index);
	public String[]	getElementValueAsStringArray(int index);
	public Date		getElementValueAsDate(int index);
	public Time		getElementValueAsTime(int index);
	public void		setElementValue(int index, Object newValue);
	public void		setElementValue(int index, int newValue);
	public void		setElementValue(int index, long newValue);
	public void		setElementValue(int index, short newValue);
	public void		setElementValue(int index, byte newValue);
	public void		setElementValue(int index, byte[] newValue);
	public void		setElementValue(int index, float newValue);
	public void		setElementValue(int index, double newValue);
	public void		setElementValue(int index, boolean newValue);
	public void		deleteElementValue(int index);
}
