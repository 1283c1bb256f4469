/*
 * Pairs an optional WSDL type and style with a text value, and each part is set and read
 * independently. equals and hashCode cover all three parts: a part that is null on both sides
 * counts as equal, and the hash adds up the codes of the non-null parts.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;

public class WsdlType implements Serializable {

	private static final long serialVersionUID = 4546027560217864432L;

	
	private WsdlTypeType _a_Type;
	
	public void setType(WsdlTypeType _type)  {
		_a_Type = _type;
	}
	
	public WsdlTypeType getType()  {
		return _a_Type;
	}
	
	private WsdlStyleType _a_Style;
	
	public void setStyle(WsdlStyleType _style)  {
		_a_Style = _style;
	}
	
	public WsdlStyleType getStyle()  {
		return _a_Style;
	}
	
	private java.lang.String _f__value;
	
	public void set_value(java.lang.String _value)  {
		_f__value = _value;
	}
	
	public java.lang.String get_value()  {
		return _f__value;
	}

	/**
	 * Delegates to the equals methods of WsdlTypeType and WsdlStyleType, which compare the
	 * underlying string, so instances built from equal strings count as the same.
	 */
	public boolean equals(Object object) {
		if (object instanceof WsdlType) {
			WsdlType typed = (WsdlType) object;
			if (_a_Type != null) {
				if (typed._a_Type == null) {
					return false;
				}
				if (!(_a_Type.equals(typed._a_Type))) {
					return false;
				}
			} else {
				if (typed._a_Type != null) {
					return false;
				}
			}
			if (_a_Style != null) {
				if (typed._a_Style == null) {
					return false;
				}
				if (!(_a_Style.equals(typed._a_Style))) {
					return false;
				}
			} else {
				if (typed._a_Style != null) {
					return false;
				}
			}
			if (_f__value != null) {
				if (typed._f__value == null) {
					return false;
				}
				if (!(_f__value.equals(typed._f__value))) {
					return false;
				}
			} else {
				if (typed._f__value != null) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null parts contribute 0, so an instance with nothing set hashes to 0.
	 */
	public int hashCode() {
		int result = 0;
		if (_a_Type != null) {
			result += _a_Type.hashCode();
		}
		if (_a_Style != null) {
			result += _a_Style.hashCode();
		}
		if (_f__value != null) {
			result += _f__value.hashCode();
		}
		return result;
	}
}
