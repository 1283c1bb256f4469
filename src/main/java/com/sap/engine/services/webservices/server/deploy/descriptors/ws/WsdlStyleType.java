/*
 * Models a closed set of four style strings as an enumeration-like class with one shared constant
 * per string. The constructor accepts only those strings. fromValue and fromString are identical
 * lookups that return the shared constant for a matching string and throw IllegalArgumentException
 * otherwise, including for null. Equality and hashing use only the stored string, so an instance
 * made with the public constructor equals the matching constant.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;

public class WsdlStyleType implements Serializable {

	private static final long serialVersionUID = -1558905430942867028L;

	
	public static final java.lang.String _document = "document";
	public static final java.lang.String _rpc = "rpc";
	public static final java.lang.String _rpc_enc = "rpc_enc";
	public static final java.lang.String _defaultTemp = "default";
	public static final WsdlStyleType document = new WsdlStyleType(_document);
	public static final WsdlStyleType rpc = new WsdlStyleType(_rpc);
	public static final WsdlStyleType rpc_enc = new WsdlStyleType(_rpc_enc);
	public static final WsdlStyleType defaultTemp = new WsdlStyleType(_defaultTemp);
	protected java.lang.String _value;
	
	/**
	 * Any other string, null included, is rejected with IllegalArgumentException, so _value starts
	 * as one of the four accepted strings.
	 */
	public WsdlStyleType(java.lang.String value) {
		if (_document.equals(value))  {
			_value = value;
		}
		else if (_rpc.equals(value))  {
			_value = value;
		}
		else if (_rpc_enc.equals(value))  {
			_value = value;
		}
		else if (_defaultTemp.equals(value))  {
			_value = value;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}
	
	public java.lang.String getValue()  {
		return _value;
	}

	public static WsdlStyleType fromValue(java.lang.String value)  {
		if (_document.equals(value))  {
			return document;
		}
		else if (_rpc.equals(value))  {
			return rpc;
		}
		else if (_rpc_enc.equals(value))  {
			return rpc_enc;
		}
		else if (_defaultTemp.equals(value))  {
			return defaultTemp;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	public static WsdlStyleType fromString(java.lang.String value) {
		if (_document.equals(value))  {
			return document;
		}
		else if (_rpc.equals(value))  {
			return rpc;
		}
		else if (_rpc_enc.equals(value))  {
			return rpc_enc;
		}
		else if (_defaultTemp.equals(value))  {
			return defaultTemp;
		}
		else  {
			throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
		}
	}

	/**
	 * Returns the matching constant string. The last branch is reached only if _value holds
	 * something else, and String.valueOf then turns null into "null".
	 */
	public java.lang.String toString()  {
		if (_document.equals(_value))  {
			return _document;
		}
		else if (_rpc.equals(_value))  {
			return _rpc;
		}
		else if (_rpc_enc.equals(_value))  {
			return _rpc_enc;
		}
		else if (_defaultTemp.equals(_value))  {
			return _defaultTemp;
		}
		else  {
			return String.valueOf(_value);
		}
	}

	/**
	 * Matches by string, not by identity, so new WsdlStyleType("rpc") equals WsdlStyleType.rpc.
	 */
	public boolean equals(java.lang.Object obj) {
		if (obj != null && obj instanceof WsdlStyleType && _value.equals(((WsdlStyleType)obj)._value)) {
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
