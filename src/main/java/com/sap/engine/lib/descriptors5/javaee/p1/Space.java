/*
 * Fixed two-value type whose only accepted values are "default" and "preserve". The constructor
 * rejects anything else, and fromValue and fromString map a string to one of the two shared
 * constant instances. Equality and hashing go by the stored string, so a freshly built
 * Space("preserve") equals the preserve constant.
 */
package com.sap.engine.lib.descriptors5.javaee.p1;

import java.io.Serializable;

public class Space implements Serializable {

	public final static String _defaultTemp = "default";
	public final static Space defaultTemp = new Space("default");

	public final static String _preserve = "preserve";
	public final static Space preserve = new Space("preserve");

	protected String _value;

	public Space(String v) {
		// A null or any other string falls through to the exception, so _value is always one of
		// the two names.
		if ("default".equals(v))
			this._value = v;
		else if ("preserve".equals(v))
			this._value = v;
		else
			throw new IllegalArgumentException("Invalid Enumeration value [" + v + "] passed.");
	}

	public String getValue() {
		return this._value;
	}

	/**
	 * Returns the shared constants rather than new objects, and fromString behaves the same way.
	 */
	public static Space fromValue(String value) {
		if ("default".equals(value))
			return defaultTemp;
		if ("preserve".equals(value))
			return preserve;
		throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
	}

	public static Space fromString(String value) {
		if ("default".equals(value))
			return defaultTemp;
		if ("preserve".equals(value))
			return preserve;
		throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
	}

	public String toString() {
		if ("default".equals(this._value))
			return "default";
		if ("preserve".equals(this._value))
			return "preserve";
		return String.valueOf(this._value);
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Space && this._value.equals(((Space)obj)._value)) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		return this._value.hashCode();
	}

}
