/*
 * Holds one configuration property as a serializable value: its name, custom value, default value,
 * description and secure flag, all fixed at construction. Instances are built one by one or in
 * bulk from PropertyEntry arrays by createCopy. Equality, hashing and ordering all depend on the
 * name alone, so entries with the same name but different values count as the same entry.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.io.Serializable;

public class PropertySheetEntry
	implements Serializable, Comparable
{
	private	String	_name;
	private	Object	_customValue;
	private	Object	_defaultValue;
	private	String	_description;
    private boolean   _secure;
	/**
	 * Name and default value are required and throw NullPointerException when null; custom value
	 * and description may be null, and toString then prints them as "null".
	 */
	public PropertySheetEntry(String name, Object customValue, Object defaultValue, String description, boolean isSecure)
	{
		if(name == null) {
			throw	new NullPointerException("The name must not be null");
		}
		if(defaultValue == null) {
			throw	new NullPointerException("The default-value must not be null");
		}
		_name = name;
		_customValue = customValue;
		_defaultValue = defaultValue;
		_description = description;
        _secure = isSecure;
	}
	public final String getName() {
		return	_name;
	}
	public final Object getCustomValue() {
		return	_customValue;
	}
	public final Object getDefaultValue() {
		return	_defaultValue;
	}
	public final String getDescription() {
		return	_description;
	}
    public final boolean isSecure()
    {
        return  _secure;
    }
	/**
	 * Only the name is compared, matching hashCode and compareTo; for example, entries ("a", 1)
	 * and ("a", 2) are equal, so a HashSet keeps just one of them.
	 */
	public boolean equals(Object o) {
		if(!	(o	instanceof PropertySheetEntry)) {
			return	false;
		}
		return	((PropertySheetEntry)o).getName().equals(getName());
	}
	public int hashCode() {
		return	getName().hashCode();
	}
	/**
	 * A non-entry argument raises ClassCastException; a null argument fails in building that
	 * message, because instanceof is false for null and o.getClass() then throws
	 * NullPointerException.
	 */
	public int compareTo(Object o) {
		if(!	(o	instanceof PropertySheetEntry)) {
			throw	new ClassCastException("Can not compare objects of class " +
										getClass().getName() + " with objects of class " +
										o.getClass().getName());
		}
		return	getName().compareTo(((PropertySheetEntry)o).getName());
	}
	public String toString() {
		StringBuffer	result = new StringBuffer();
		result.append("PropertySheetEntry[").append(getName()).append(", ")
			.append(getCustomValue()).append(", ")
			.append(getDefaultValue()).append(", ")
			.append(getDescription()).append("]");
		return	result.toString();
	}
	/**
	 * Creates a new array of PropertySheetEntry(s) based on the data from the
	 * array given
	 *
	 * @param	entry	The source array of PropertyEntry(s)
	 * @throws	ConfigurationException	when occurs a problem when using the source array.
	 * @return	Copy of the original. NEVER returns null.
	 */
	public static PropertySheetEntry[] createCopy(PropertyEntry[] entry)
		throws ConfigurationException
	{
		// The result has the same length and order as the source, and an empty source gives an
		// empty array. An element whose getDefault or getName returns null stops the copy with
		// NullPointerException from the constructor.
		PropertySheetEntry[] result =
			new	PropertySheetEntry[entry.length];
		for(int i=0; i<entry.length; i++) {
			result[i] =
				new	PropertySheetEntry(entry[i].getName(),
										entry[i].getCustom(),
										entry[i].getDefault(),
										entry[i].getDescription(),
                                        entry[i].isSecure());
		}
		return	result;
	}
}
