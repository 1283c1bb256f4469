/*
 * A serializable abstract list whose elements can be restricted to one Java class. That class is
 * read from the element properties given at construction. Subclasses supply size, remove by index
 * and element access, and can pass incoming elements through checkType to reject the wrong class.
 * The primitive helpers box a value into its wrapper class and call the ordinary List methods.
 * They unbox results by casting, so a list used with, say, the Int helpers must hold only Integer
 * elements.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.util.AbstractList;

abstract public class BaseList extends AbstractList implements Serializable
{
	private static final long serialVersionUID = 2009092002L;	

	/**
	 * May be null; then itemClass is null as well, and no element type is enforced.
	 */
	protected final XsdlElementProperties properties;
	protected final Class itemClass;
	
	public BaseList(XsdlElementProperties properties)
	{
		this.properties = properties;
		// A null properties object leaves itemClass null, which turns checkType into a
		// pass-through and makes getItemType return null.
		this.itemClass = properties==null? null : properties.getJavaClass(); 
	}
 
	public XsdlElementProperties getElementProperties()
	{
		return properties;
	}

	public String getItemType() 
	{
		return (itemClass==null? null : itemClass.getName());
	}
	
	/**
	 * Returns its argument unchanged, so a subclass can wrap an incoming element inline. Null
	 * always passes, and so does an instance of itemClass or any subclass of it. For example, with
	 * itemClass Number an Integer passes, while a String throws a RuntimeException naming the
	 * expected class.
	 */
	protected Object checkType(Object o)
	{
		if ( (o != null) && (itemClass != null) &&
			 !(o.getClass().equals(itemClass)) &&
			 !(itemClass.isAssignableFrom(o.getClass())) ) 
			throw new RuntimeException(new StringBuffer().append("List element not of type ").append(itemClass.toString()).toString());
		return o;
	}

	/**
	 * Delegates to AbstractList, which walks the list comparing with equals and returns -1 when
	 * nothing matches.
	 */
	public int indexOf(Object o) 
	{
		return super.indexOf(o);
	}

	public int lastIndexOf(Object o) 
	{
		return super.lastIndexOf(o);
	}

	/**
	 * Redeclared abstract so every subclass must support removal by position. The removeAs...At
	 * helpers depend on it.
	 */
	public abstract Object remove(int index);
		
	public abstract int size();
	
	 // 
	 // Wrapper methods for primitive values
	 //
	 
	public void addAsBoolean(int index, boolean v)
	{
		// Insertion goes through add(int, Object); AbstractList throws
		// UnsupportedOperationException there unless the subclass overrides it.
		add(index, new Boolean(v));
	}
	
	public boolean addAsBoolean(boolean v)
	{
		return add(new Boolean(v));
	}
	
	public boolean containsAsBoolean(boolean v)
	{
		return contains(new Boolean(v));
	}
	
	public boolean getAsBoolean(int index)
	{
		// Throws ClassCastException if the element is not a Boolean, and NullPointerException if
		// it is null.
		return ((Boolean)get(index)).booleanValue();
	}
	
	public int indexOfAsBoolean(boolean v)
	{
		return indexOf(new Boolean(v));
	}
	
	public int lastIndexOfAsBoolean(boolean v)
	{
		return lastIndexOf(new Boolean(v));
	}
	
	/**
	 * Kept apart from removeAsBoolean because one removes by position and the other by value. For
	 * int the two would otherwise clash with remove(int). With list [5, 7], removeAsIntAt(0)
	 * returns 5 and leaves [7]; removeAsInt(7) then returns true and leaves [].
	 */
	public boolean removeAsBooleanAt(int index)
	{
		return ((Boolean)remove(index)).booleanValue();
	}
	
	public boolean removeAsBoolean(boolean v)
	{
		// Uses Collection.remove(Object): only the first equal element is removed, and false means
		// no element matched.
		return remove(new Boolean(v));
	}
	
	public boolean setAsBoolean(int index, boolean v)
	{
		// Returns the value previously stored at the index, unboxed from what set hands back.
		return ((Boolean)set(index, new Boolean(v))).booleanValue();
	}
	
	public boolean[] toArrayAsBoolean()
	{
		// Passing an empty array lets toArray allocate one of the exact size. A null element makes
		// the unboxing loop throw NullPointerException.
		Boolean[] a = (Boolean[])toArray(new Boolean[0]);
		boolean[] va = new boolean[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].booleanValue();
		return va;
	}
	
	public void addAsByte(int index, byte v)
	{
		add(index, new Byte(v));
	}
	
	public boolean addAsByte(byte v)
	{
		return add(new Byte(v));
	}
	
	public boolean containsAsByte(byte v)
	{
		return contains(new Byte(v));
	}
	
	public byte getAsByte(int index)
	{
		// Same cast-and-unbox pattern as getAsBoolean; a non-Byte element throws
		// ClassCastException.
		return ((Byte)get(index)).byteValue();
	}
	
	public int indexOfAsByte(byte v)
	{
		return indexOf(new Byte(v));
	}
	
	public int lastIndexOfAsByte(byte v)
	{
		return lastIndexOf(new Byte(v));
	}
	
	public byte removeAsByteAt(int index)
	{
		return ((Byte)remove(index)).byteValue();
	}
	
	public boolean removeAsByte(byte v)
	{
		return remove(new Byte(v));
	}
	
	public byte setAsByte(int index, byte v)
	{
		return ((Byte)set(index, new Byte(v))).byteValue();
	}
	
	public byte[] toArrayAsByte()
	{
		Byte[] a = (Byte[])toArray(new Byte[0]);
		byte[] va = new byte[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].byteValue();
		return va;
	}
	
	public void addAsInt(int index, int v)
	{
		add(index, new Integer(v));
	}
	
	public boolean addAsInt(int v)
	{
		return add(new Integer(v));
	}
	
	public boolean containsAsInt(int v)
	{
		return contains(new Integer(v));
	}
	
	public int getAsInt(int index)
	{
		return ((Integer)get(index)).intValue();
	}
	
	public int indexOfAsInt(int v)
	{
		return indexOf(new Integer(v));
	}
	
	public int lastIndexOfAsInt(int v)
	{
		return lastIndexOf(new Integer(v));
	}
	
	public int removeAsIntAt(int index)
	{
		return ((Integer)remove(index)).intValue();
	}
	
	public boolean removeAsInt(int v)
	{
		return remove(new Integer(v));
	}
	
	public int setAsInt(int index, int v)
	{
		return ((Integer)set(index, new Integer(v))).intValue();
	}
	
	/**
	 * For a list holding Integer 3 and Integer 9 this returns the int array {3, 9}, in list order.
	 */
	public int[] toArrayAsInt()
	{
		Integer[] a = (Integer[])toArray(new Integer[0]);
		int[] va = new int[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].intValue();
		return va;
	}
	
	public void addAsLong(int index, long v)
	{
		add(index, new Long(v));
	}
	
	public boolean addAsLong(long v)
	{
		return add(new Long(v));
	}
	
	public boolean containsAsLong(long v)
	{
		return contains(new Long(v));
	}
	
	/**
	 * Unlike Java's widening of primitives, an Integer stored here is not read as a long: the cast
	 * to Long throws ClassCastException.
	 */
	public long getAsLong(int index)
	{
		return ((Long)get(index)).longValue();
	}
	
	public int indexOfAsLong(long v)
	{
		return indexOf(new Long(v));
	}
	
	public int lastIndexOfAsLong(long v)
	{
		return lastIndexOf(new Long(v));
	}
	
	public long removeAsLongAt(int index)
	{
		return ((Long)remove(index)).longValue();
	}
	
	public boolean removeAsLong(long v)
	{
		return remove(new Long(v));
	}
	
	public long setAsLong(int index, long v)
	{
		return ((Long)set(index, new Long(v))).longValue();
	}
	
	public long[] toArrayAsLong()
	{
		Long[] a = (Long[])toArray(new Long[0]);
		long[] va = new long[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].longValue();
		return va;
	}
	
	public void addAsShort(int index, short v)
	{
		add(index, new Short(v));
	}
	
	public boolean addAsShort(short v)
	{
		return add(new Short(v));
	}
	
	public boolean containsAsShort(short v)
	{
		return contains(new Short(v));
	}
	
	public short getAsShort(int index)
	{
		return ((Short)get(index)).shortValue();
	}
	
	public int indexOfAsShort(short v)
	{
		return indexOf(new Short(v));
	}
	
	public int lastIndexOfAsShort(short v)
	{
		return lastIndexOf(new Short(v));
	}
	
	public short removeAsShortAt(int index)
	{
		return ((Short)remove(index)).shortValue();
	}
	
	public boolean removeAsShort(short v)
	{
		return remove(new Short(v));
	}
	
	public short setAsShort(int index, short v)
	{
		return ((Short)set(index, new Short(v))).shortValue();
	}
	
	public short[] toArrayAsShort()
	{
		Short[] a = (Short[])toArray(new Short[0]);
		short[] va = new short[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].shortValue();
		return va;
	}
	
	public void addAsDouble(int index, double v)
	{
		add(index, new Double(v));
	}
	
	public boolean addAsDouble(double v)
	{
		return add(new Double(v));
	}
	
	public boolean containsAsDouble(double v)
	{
		// Double.equals compares bit patterns, so NaN finds a stored NaN, while 0.0 does not match
		// a stored -0.0.
		return contains(new Double(v));
	}
	
	public double getAsDouble(int index)
	{
		return ((Double)get(index)).doubleValue();
	}
	
	public int indexOfAsDouble(double v)
	{
		return indexOf(new Double(v));
	}
	
	public int lastIndexOfAsDouble(double v)
	{
		return lastIndexOf(new Double(v));
	}
	
	public double removeAsDoubleAt(int index)
	{
		return ((Double)remove(index)).doubleValue();
	}
	
	public boolean removeAsDouble(double v)
	{
		return remove(new Double(v));
	}
	
	public double setAsDouble(int index, double v)
	{
		return ((Double)set(index, new Double(v))).doubleValue();
	}
	
	public double[] toArrayAsDouble()
	{
		Double[] a = (Double[])toArray(new Double[0]);
		double[] va = new double[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].doubleValue();
		return va;
	}
	
	public void addAsFloat(int index, float v)
	{
		add(index, new Float(v));
	}
	
	public boolean addAsFloat(float v)
	{
		return add(new Float(v));
	}
	
	public boolean containsAsFloat(float v)
	{
		// Float.equals follows the same bit-pattern rule as Double, so NaN matches NaN and 0.0f
		// does not match -0.0f.
		return contains(new Float(v));
	}
	
	public float getAsFloat(int index)
	{
		return ((Float)get(index)).floatValue();
	}
	
	public int indexOfAsFloat(float v)
	{
		return indexOf(new Float(v));
	}
	
	public int lastIndexOfAsFloat(float v)
	{
		return lastIndexOf(new Float(v));
	}
	
	public float removeAsFloatAt(int index)
	{
		return ((Float)remove(index)).floatValue();
	}
	
	public boolean removeAsFloat(float v)
	{
		return remove(new Float(v));
	}
	
	public float setAsFloat(int index, float v)
	{
		return ((Float)set(index, new Float(v))).floatValue();
	}
	
	public float[] toArrayAsFloat()
	{
		Float[] a = (Float[])toArray(new Float[0]);
		float[] va = new float[a.length];
		for (int i=0; i < a.length; i++) va[i] = a[i].floatValue();
		return va;
	}
}
