package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for an adminobject-instance element: the JNDI name of the instance and its config
 * properties; the property list is always non-null.
 */
public  class AdminobjectInstanceType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  XsdStringType jndiName;

	public void setJndiName(XsdStringType newJndiName) {
		this.jndiName = newJndiName;
	}

	public XsdStringType getJndiName() {
		return this.jndiName;
	}


	//elementConfigProperty
	private  ArrayList configProperty ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setConfigProperty(ConfigPropertyType[] newConfigProperty) {
		configProperty.clear();
		if (newConfigProperty != null) {
			for (int i = 0; i < newConfigProperty.length; i++) {
				if (newConfigProperty[i] != null) {
					this.configProperty.add(newConfigProperty[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public ConfigPropertyType[] getConfigProperty() {
		ConfigPropertyType[] res = new ConfigPropertyType[this.configProperty.size()];
		this.configProperty.toArray(res);
		return res;
	}


	public AdminobjectInstanceType() {

		configProperty = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof AdminobjectInstanceType)) {
			return false;
		}
		AdminobjectInstanceType cast = (AdminobjectInstanceType) other;

		if (this.jndiName != null) {
			if (!this.jndiName.equals(cast.jndiName)) {
				return false;
			}
		} else if (cast.jndiName != null) {
			return false;
		}

		if (!this.configProperty.equals(cast.configProperty)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.jndiName != null) {
			result += this.jndiName.hashCode();
		}
		for (int i = 0; i < this.configProperty.size(); i++) {
			result += this.configProperty.get(i).hashCode();
		}
		return result;
	}

	/**
	 * The identity hash, independent of the field values.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
