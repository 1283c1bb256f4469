/*
 * Models a closed set of three WSDL type strings as an enumeration-like class with one shared
 * constant per string. The constructor, fromValue and fromString accept only those strings and
 * throw IllegalArgumentException for any other, null included. The two factory methods are
 * identical and return the shared constant rather than a new object. Equality and hashing rest on
 * the stored string alone.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;

public class WsdlTypeType implements Serializable {

	private static final long serialVersionUID = -8173079851740041231L;

	
	public static final java.lang.String _binding = "binding";
	public static final java.lang.String _porttype = "porttype";
	public static final java.lang.String _root = "root";
	public static final WsdlTypeType binding = new WsdlTypeType(_binding);
	public static final WsdlTypeType porttype = new WsdlTypeType(_porttype);
	public static final WsdlTypeType root = new WsdlTypeType(_root);
	protected java.lang.String _value;
	
	/**
	 * Checks the value against the three strings in turn; for example, new WsdlTypeType("port")
	 * throws because it matches none of them.
	 */
	public WsdlTypeType(java.lang.String value) {
		if (_binding.equals(value))  {
			_value = value;
		}
		else if (_porttype.equals(value))  {
			_value = value;
		}
		else if (_root.equals(value))  {
			_value = value;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}
	
	public java.lang.String getValue()  {
		return _value;
	}

	public static WsdlTypeType fromValue(java.lang.String value)  {
		if (_binding.equals(value))  {
			return binding;
		}
		else if (_porttype.equals(value))  {
			return porttype;
		}
		else if (_root.equals(value))  {
			return root;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	public static WsdlTypeType fromString(java.lang.String value) {
		if (_binding.equals(value))  {
			return binding;
		}
		else if (_porttype.equals(value))  {
			return porttype;
		}
		else if (_root.equals(value))  {
			return root;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	public java.lang.String toString()  {
		if (_binding.equals(_value))  {
			return _binding;
		}
		else if (_porttype.equals(_value))  {
			return _porttype;
		}
		else if (_root.equals(_value))  {
			return _root;
		}
		else  {
			return String.valueOf(_value);
		}
	}

	/**
	 * Two instances are equal exactly when their strings are equal, so hashCode, which returns the
	 * string's hash, agrees with it.
	 */
	public boolean equals(java.lang.Object obj) {
		if (obj != null && obj instanceof WsdlTypeType && _value.equals(((WsdlTypeType)obj)._value)) {
			return true;
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		return _value.hashCode();
	}
}
