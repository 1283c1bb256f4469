/*
 * Holds one environment entry of a bean descriptor: a name, a type name, a value and a
 * description. Every value passes through checkValue, which keeps String, Character, Boolean and
 * the numeric wrappers and turns anything else into null. clone rebuilds the value from its text
 * according to the type name. equals and hashCode both use all four fields, so equal entries hash
 * alike.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

/**
 * This class models the envEntry element of the enterprice	 bean deployment descritor as
 * defined in XSD.
 */


public class EnvironmentEntry implements	Serializable {
	
	static final long serialVersionUID =	-8738623693437114943L;
	
	private String	entryName;
	private	String	entryType;
	private	Object	entryValue;
	private	String	entryDescription;
	
	
	public EnvironmentEntry() {
	}
	
	public EnvironmentEntry(String name, String type) {
		this.entryName = name;
		this.entryType	= type;
	}

	/**
	 *	The entryValue MUST be non-null and its type	MUST be the one specified by the envEntry type.
	 */
	public EnvironmentEntry(String name, String type, Object value) {
		this.entryName	= name;
		this.entryType	= type;
		// A null value or one of an unsupported class is stored as null, not rejected, and nothing
		// ties the value's class to entryType.
		this.entryValue = checkValue(value);
	}
	
	/**
	 *	The entryValue MUST be non-null and its type	MUST be the one specified by the envEntry type.
	 */
	public EnvironmentEntry(String name, String type, Object value, String description) {
		this.entryName	= name;
		this.entryType	= type;
		this.entryValue = checkValue(value);
		this.entryDescription	= description;
	}
	
	public String getEntryName() {
		return entryName;
	}
	
	public void	setEntryName(String	name) {
		entryName = name;
	}
	
	public String getEntryType() {
		return entryType;
	}
	
	public void	setEntryType(String	type) {
		entryType	= type;
	}
	
	private	void setEntryTypeInClone(String	type) {
		entryType	= type;
	}
	
	public Object getEntryValue() {
		return entryValue;
	}
	
	/**
	 *	Values of unsupported types are stored as null.
	 */
	public void	setEntryValue(Object value)	{

		if (value != null) {
			entryValue = checkValue(value);
		} else {
			entryValue = value;
		}
	}
	
	public String getEntryDescription()	{
		return entryDescription;
	}
	
	public void	setEntryDescription(String label) {
		entryDescription	= label;
	}
	
	/**
	 * instanceof is false for null, so a null argument falls through to the last branch; a
	 * java.util.Date, for example, also gives null.
	 */
	private	Object checkValue(Object value) {
		
		if (value instanceof String) {
			return value;
		}
		else if (value instanceof Integer) {
			return value;
		}
		else if (value instanceof Boolean) {
			return value;
		}
		else if (value instanceof Byte) {
			return value;
		}
		else if (value instanceof Character) {
			return value;
		}
		else if (value instanceof Short) {
			return value;
		}
		else if (value instanceof Long) {
			return value;
		}
		else if (value instanceof Float) {
			return value;
		}
		else if (value instanceof Double) {
			return value;
		}
		else {
			return null;		
		}
	}
	
	public Object clone()	 {

		EnvironmentEntry envEntry = new EnvironmentEntry();

		envEntry.setEntryName(entryName == null ? null : new String(entryName));
		envEntry.setEntryTypeInClone(entryType	== null	? null : new String(entryType));

		// A value with no type name cannot be rebuilt, so the copy's value stays null.
		if (entryValue != null && entryType != null) {
			// Text starting with ${ is copied as a String whatever the type, so it never reaches
			// the parsing branches below.
			if (entryValue.toString().startsWith("${"))	{
				envEntry.setEntryValue(entryValue.toString());
			}
			else if (entryType.equals("java.lang.Double")) {
				envEntry.setEntryValue(new Double(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Byte")) {
				envEntry.setEntryValue(new Byte(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Short")) {
				envEntry.setEntryValue(new Short(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Integer")) {
				envEntry.setEntryValue(new Integer(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Long")) {
				envEntry.setEntryValue(new Long(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Boolean")) {
				envEntry.setEntryValue(new Boolean(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Float")) {
				envEntry.setEntryValue(new Float(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.String")) {
				envEntry.setEntryValue(new String(entryValue.toString()));
			}
			else if (entryType.equals("java.lang.Character")) {
				// Only the first character is kept, so the String "xy" typed java.lang.Character
				// gives 'x'.
				envEntry.setEntryValue(new Character(entryValue.toString().charAt(0)));
			}
		} else {
			envEntry.setEntryValue(null);
		}
		
		envEntry.setEntryDescription(entryDescription == null ? null : new String(entryDescription));
		
		return	 envEntry ;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return	false;
		} else if (!(obj instanceof	EnvironmentEntry)) {
			return	false;
		}

		EnvironmentEntry envEntry = (EnvironmentEntry)obj;
				
		if (!EqualUtils.equalObjects(this.entryName, envEntry.getEntryName())) return false;
		if (!EqualUtils.equalObjects(this.entryType, envEntry.getEntryType())) return false;
		if (!EqualUtils.equalObjects(this.entryValue, envEntry.getEntryValue())) return false;
		if (!EqualUtils.equalObjects(this.entryDescription, envEntry.getEntryDescription())) return false;

		return true;
	}

	public int hashCode()	 {
		int result = 0;
		result = (entryName != null?entryName.hashCode():0);
		// Multiplying by 29 before each addition means that, with only entryName set, the result
		// is its hash times 29 cubed, 24389.
		result = 29 * result + (entryType != null?entryType.hashCode():0);
		result = 29 * result + (entryValue != null?entryValue.hashCode():0);
		result = 29 * result + (entryDescription != null?entryDescription.hashCode():0);
		return result;
	}
}
