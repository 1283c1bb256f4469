/*
 * Extends XsdStringType with an optional id attribute, stored as given. equals first defers to
 * XsdStringType.equals, then requires a ConfigPropertyTypeType whose id matches, with null
 * matching only null. hashCode adds the id's hash to the superclass hash, mirroring what equals
 * checks.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public  class ConfigPropertyTypeType extends XsdStringType implements java.io.Serializable, Cloneable, IdenticObject {

	//attribute
	private  String id;

	public void setId(String newId) {
		this.id = newId;
	}

	public String getId() {
		return this.id;
	}

	public ConfigPropertyTypeType() {
		super();

	}


	public boolean equals(Object other) {
		if (!super.equals(other)) {
			return false;
		}

		if (other == null) {
			return false;
		}
		if (!(other instanceof ConfigPropertyTypeType)) {
			return false;
		}
		ConfigPropertyTypeType cast = (ConfigPropertyTypeType) other;

		if (this.id != null) {
			if (cast.id == null) {
				return false;
			}
			if (!this.id.equals(cast.id)) {
				return false;
			}
		} else if (cast.id != null) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		int result = super.hashCode();

		if (this.id != null) {
			result += this.id.hashCode();
		}

		return result;
	}

	public String get__ID() {
		return super.get__ID();
	}

}
