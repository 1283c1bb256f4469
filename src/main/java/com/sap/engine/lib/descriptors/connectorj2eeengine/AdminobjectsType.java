package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for the adminobjects element: the administered objects, one or more; the list is
 * always non-null.
 */
public  class AdminobjectsType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementAdminobject
	private  ArrayList adminobject ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setAdminobject(AdminobjectType[] newAdminobject) {
		adminobject.clear();
		if (newAdminobject != null) {
			for (int i = 0; i < newAdminobject.length; i++) {
				if (newAdminobject[i] != null) {
					this.adminobject.add(newAdminobject[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public AdminobjectType[] getAdminobject() {
		AdminobjectType[] res = new AdminobjectType[this.adminobject.size()];
		this.adminobject.toArray(res);
		return res;
	}


	public AdminobjectsType() {

		adminobject = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof AdminobjectsType)) {
			return false;
		}
		AdminobjectsType cast = (AdminobjectsType) other;

		if (!this.adminobject.equals(cast.adminobject)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.adminobject.size(); i++) {
			result += this.adminobject.get(i).hashCode();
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
