package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for an adminobject element of the additional descriptor: the interface of the
 * administered object as named in ra.xml and its instances; the instance list is always non-null.
 */
public  class AdminobjectType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  FullyQualifiedClassType adminobjectInterface;

	public void setAdminobjectInterface(FullyQualifiedClassType newAdminobjectInterface) {
		this.adminobjectInterface = newAdminobjectInterface;
	}

	public FullyQualifiedClassType getAdminobjectInterface() {
		return this.adminobjectInterface;
	}


	//elementAdminobjectInstance
	private  ArrayList adminobjectInstance ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setAdminobjectInstance(AdminobjectInstanceType[] newAdminobjectInstance) {
		adminobjectInstance.clear();
		if (newAdminobjectInstance != null) {
			for (int i = 0; i < newAdminobjectInstance.length; i++) {
				if (newAdminobjectInstance[i] != null) {
					this.adminobjectInstance.add(newAdminobjectInstance[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public AdminobjectInstanceType[] getAdminobjectInstance() {
		AdminobjectInstanceType[] res = new AdminobjectInstanceType[this.adminobjectInstance.size()];
		this.adminobjectInstance.toArray(res);
		return res;
	}


	public AdminobjectType() {

		adminobjectInstance = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof AdminobjectType)) {
			return false;
		}
		AdminobjectType cast = (AdminobjectType) other;

		if (this.adminobjectInterface != null) {
			if (!this.adminobjectInterface.equals(cast.adminobjectInterface)) {
				return false;
			}
		} else if (cast.adminobjectInterface != null) {
			return false;
		}

		if (!this.adminobjectInstance.equals(cast.adminobjectInstance)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.adminobjectInterface != null) {
			result += this.adminobjectInterface.hashCode();
		}
		for (int i = 0; i < this.adminobjectInstance.size(); i++) {
			result += this.adminobjectInstance.get(i).hashCode();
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
