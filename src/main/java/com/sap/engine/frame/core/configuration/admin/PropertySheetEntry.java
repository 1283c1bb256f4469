/*
 * Gives a serializable snapshot of one property for an admin property sheet: name, custom and
 * default values with their DB forms and flags, descriptions, flags for inheritance and security,
 * type, range and visibility. The constructor is private, so instances come only from createCopy
 * over PropertyEntry arrays. For entries whose call is not allowed, createCopy replaces the values
 * with an empty String that keeps only presence, and the four value getters throw instead.
 * Equality and hashing use the name. Ordering puts inherited entries before local ones, then sorts
 * by name.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidProtectionDomainException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.io.Serializable;

public class PropertySheetEntry implements Serializable, Comparable {
 
  /**
   * A fixed UID keeps serialized instances compatible as long as it is unchanged.
   */
  static final long serialVersionUID = 6019321909156505067L;
  
  private int _defaultFlags;
  
  /**
   * In createCopy a value of -1 here marks an entry with no custom value when the real values are
   * withheld.
   */
  private int _customFlags;
  
  
  private String _name;
  
  
  private Object _customValue;
  
  
  private Object _defaultValue;
  
  
  private Object _customDBValue;
  
  
  private Object _defaultDBValue;
  
  
  private String _description;
  
  private String _shortDescription;
  
  
  private boolean _isInherited;
  
  
  private boolean _secure;
  
  
  private byte _type;
  
  
  private String _range;
  
  
  private byte _visibility;
  
  
  /**
   * Set by the constructor in every case; when false, the four value getters throw
   * InvalidProtectionDomainException.
   */
  private boolean m_isCallAllowed = true;
  
  
	private PropertySheetEntry(
	String name, 
	Object customValue, 
	Object customDBValue,
	int customFlags,
	Object defaultValue,
	Object defaultDBValue,
	int defaultFlags,
	String description, 
	String shortDescription, 
	boolean inherited, 
	boolean secure, 
	byte type,
	String range,
	byte  visibility,
	boolean isCallAllowed) {
    
    // Name and default value are both required; a custom value may be null, which
    // existsCustomValue relies on.
    if(name == null) {
      throw new NullPointerException("The name must not be null");
    }
    if(defaultValue == null) {
      throw new NullPointerException("The default-value must not be null");
    }
    _name = name;
		_customValue = customValue;
    _defaultValue = defaultValue;
    _description = description;
    _secure = secure;
    _customDBValue = customDBValue;
    _defaultDBValue = defaultDBValue;
    _customFlags = customFlags;
    _defaultFlags = defaultFlags;
    _shortDescription = shortDescription;
    _isInherited = inherited;
		_type = type;
    _range = range;
    _visibility = visibility;
    m_isCallAllowed = isCallAllowed;
	}
  
  
  /**
   * The same guard appears in each of the four value getters, throwing with key kernel_1701 and
   * the entry name. Name, flags, descriptions and metadata stay readable either way.
   */
  public final Object getCustomValue() throws ConfigurationException {
    if(m_isCallAllowed == false) {
      throw new InvalidProtectionDomainException("kernel_1701", new Object[] {_name});
    }
		return _customValue;
	}


  public final Object getCustomDBValue() throws ConfigurationException {
    if(m_isCallAllowed == false) {
      throw new InvalidProtectionDomainException("kernel_1701", new Object[] {_name});
    }
    return _customDBValue;
  }
  
  
  public final Object getDefaultValue() throws ConfigurationException {
    if(m_isCallAllowed == false) {
      throw new InvalidProtectionDomainException("kernel_1701", new Object[] {_name});
    }
		return _defaultValue;
	}
  
  
  public final Object getDefaultDBValue() throws ConfigurationException {
    if(m_isCallAllowed == false) {
      throw new InvalidProtectionDomainException("kernel_1701", new Object[] {_name});
    }
    return _defaultDBValue;
  }
  
  
  public final String getName() {
    return _name;
  }
  
  
  public final int getCustomFlags() {
    return _customFlags;
  }
  
  
  public final int getDefaultFlags() {
    return _defaultFlags;
  }
	
	
	public final String getDescription() {
		return _description;
	}
  
	
	public final String getShortDescription() {
		return _shortDescription;
	}
	
	
	public final boolean isInherited() {
		return _isInherited;
	}
  
  
  public final boolean isSecure() {
    return _secure;
  }
	
	
	public final byte getType() {
		return _type;
	}
  
  
  public final String getRange() {
    return _range;
  }
  
  
  public final byte getVisibility() {
    return _visibility;
  }
  
  
  public final boolean isCallAllowed() {
    return m_isCallAllowed;
  }
  
  
  /**
   * Still works when calls are not allowed, because createCopy keeps null versus non-null. For
   * example, custom flags 5 give a non-null custom value and true, while flags -1 give null and
   * false.
   */
  public final boolean existsCustomValue() {
    return _customValue != null;
  }
  
	
	public boolean equals(Object o) {
		if ((o instanceof PropertySheetEntry) == false)
			return false;
		return  (((PropertySheetEntry)o).getName()).equals(getName());
	}
	
	
	public int hashCode() {
		return getName().hashCode();
	}
	
	
	/**
	 * Example: an inherited entry named b against a local entry named a returns -1, because
	 * inheritance is checked before the name.
	 */
	public int compareTo(Object o) {
		if ((o instanceof PropertySheetEntry) == false)
			throw new ClassCastException("Can not compare objects of class " + getClass().getName() + " with objects of class " + o.getClass().getName());
		if ((_isInherited == true) && (((PropertySheetEntry)o)._isInherited == false))
			return -1;
		if ((_isInherited == false) && (((PropertySheetEntry)o)._isInherited == true))
			return 1;
		return getName().compareTo(((PropertySheetEntry)o).getName());
	}
	
	
	/**
	 * For entries whose call is not allowed, the printed custom and default values are the empty
	 * markers set by createCopy.
	 */
	public String toString() {
		return "PropertySheetEntry[" + _name + ", " + _customValue + ", " + _defaultValue + ", " + _description + ", " + _shortDescription + ", " + _type + ", " + _range + ", " + _visibility + "]";
	}
	
	
	/**
	 * entry must not be null. The result has the same length and order, and every element is built
	 * by one of the two branches.
	 */
	public static PropertySheetEntry[] createCopy(PropertyEntry[] entry) throws ConfigurationException {
		PropertySheetEntry[] result = new PropertySheetEntry[entry.length];
		for (int i = 0; i < entry.length; i++) {
      if(entry[i].isCallAllowed()) {
        result[i] = new PropertySheetEntry(
          entry[i].getName(),
          entry[i].getCustom(),
          entry[i].getCustomDBValue(),
          entry[i].getCustomFlags(),
          entry[i].getDefault(),
          entry[i].getDefaultDBValue(),
          entry[i].getDefaultFlags(),
          entry[i].getDescription(),
          entry[i].getShortDescription(),
          entry[i].isInherited(),
          entry[i].isSecure(),
          entry[i].getType(),
          entry[i].getRange(),
          entry[i].getVisibility(),
          true);
      } else {
        Object dummy = new String(); //is a placeholder for actual values to preserve information about if there is custom/default value and if those contain non-null values
        Object custObject = null;
        // Custom flags of -1 leave custObject null, so both custom fields stay null and
        // existsCustomValue reports false.
        if(entry[i].getCustomFlags() != -1) {
          custObject = dummy;
        }
        // Flags, descriptions, type, range and visibility are still copied as they are; passing
        // false makes the value getters throw.
        result[i] = new PropertySheetEntry(
          entry[i].getName(),
          custObject, //can be null or "not-null" 
          custObject, //can be null or "not-null" 
          entry[i].getCustomFlags(),
          dummy, //is never null
          dummy, //is never null
          entry[i].getDefaultFlags(),
          entry[i].getDescription(),
          entry[i].getShortDescription(),
          entry[i].isInherited(),
          entry[i].isSecure(),
          entry[i].getType(),
          entry[i].getRange(),
          entry[i].getVisibility(),
          false);
      }
    }
    return result;
	}

}
