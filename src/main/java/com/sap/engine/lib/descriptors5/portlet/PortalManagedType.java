/*
 * Limits a value to exactly the strings "true" and "false", with one shared constant for each. The
 * constructor and both factories reject any other input, including null, with
 * IllegalArgumentException.
 */
package com.sap.engine.lib.descriptors5.portlet;

public class PortalManagedType implements java.io.Serializable{

	public static final String _trueTemp = "true";
	public static final String _falseTemp = "false";
	public static final PortalManagedType trueTemp = new PortalManagedType(_trueTemp);
	public static final PortalManagedType falseTemp = new PortalManagedType(_falseTemp);
	protected String _value;

	/**
	 * A direct call such as new PortalManagedType("true") makes a separate object that is equal to
	 * trueTemp but is not the same object.
	 */
	public PortalManagedType(String value) {
		if (_trueTemp.equals(value)) {
			this._value = value;
		} else if (_falseTemp.equals(value)) {
			this._value = value;
		} else {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	public String getValue(){
		return _value;
	}

	/**
	 * Returns the shared constants rather than new objects, so "false" gives falseTemp itself.
	 */
	public static PortalManagedType fromValue(String value) {
		if (_trueTemp.equals(value)) {
			return trueTemp;
		} else if (_falseTemp.equals(value)) {
			return falseTemp;
		} else {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	/**
	 * Same checks and results as fromValue.
	 */
	public static PortalManagedType fromString(String value) {
		if (_trueTemp.equals(value)) {
			return trueTemp;
		} else if (_falseTemp.equals(value)) {
			return falseTemp;
		} else {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	/**
	 * For either accepted literal, returns the matching constant string; any other _value falls
	 * through to String.valueOf.
	 */
	public String toString() {
		if (_trueTemp.equals(_value)) {
			return (_trueTemp);
		} else if (_falseTemp.equals(_value)) {
			return (_falseTemp);
		} else {
			return String.valueOf(_value);
		}
	}

  /**
   * Compares only _value, so distinct instances holding the same literal are equal and hash alike.
   */
  public boolean equals(Object obj) { 
    if ((obj != null) && (obj instanceof PortalManagedType)) {
      if (_value.equals(((PortalManagedType)obj)._value)){
        return true;
      }
    }
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }

}
