/*
 * Holds one property-extension entry as an optional id plus an ordered list of arbitrary SOAP
 * elements, with value-based equality and a matching hash. The setter copies the non-null elements
 * into an internal list, and the getter hands back a fresh array. Both equals and hashCode read
 * the list through that getter and compare elements by their toString form.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class FacesConfigPropertyExtensionType implements java.io.Serializable, IdenticObject {
	private java.lang.String id;
	public void setId(java.lang.String id) { this.id = id; 	}
	public java.lang.String getId() { return id; }

	private ArrayList any = new ArrayList();
	/**
	 * Replaces the whole list rather than appending. A null array leaves it empty, and null slots
	 * are dropped, so [a, null, b] is stored as two elements.
	 */
	public void set_any(SOAPElement[] any) {
		this.any.clear();
		if (any != null) {
			for (int i = 0; i < any.length; i++) {
				if (any[i] != null) {
					this.any.add(any[i]);
				}
			}
		}
	}
	/**
	 * The array is sized exactly to the list, so toArray fills and returns it, and the result is
	 * never null. Changing the returned array leaves the list untouched, but the elements
	 * themselves are shared.
	 */
	public SOAPElement[] get_any() {
		SOAPElement[] out = new SOAPElement[any.size()];
		return (SOAPElement[]) any.toArray(out);
	}

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigPropertyExtensionType)) {
			return false;
		}
		FacesConfigPropertyExtensionType obj = (FacesConfigPropertyExtensionType) object;
		if (this.id != null) {
			if (obj.id == null) {
				return false;
			}
			if (!this.id.equals(obj.id)) {
				return false;
			}
		} else {
			if (obj.id != null) {
				return false;
			}
		}
		SOAPElement[] any1 = this.get_any();
		SOAPElement[] any2 = obj.get_any();
		if (any1 != null) {
			if (any2 == null) {
				return false;
			}
			if (any1.length != any2.length) {
				return false;
			}
			for (int i = 0; i < any1.length; i++) {
				if (any1[i] != null) {
					if (any2[i] == null) {
						return false;
					}
					// Elements count as equal when their string forms match, regardless of
					// identity.
					if (!any1[i].toString().equals(any2[i].toString())) {
						return false;
					}
				} else {
					if (any2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (any2 != null) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		int res = 0;
		if (this.id != null) {
			res += this.id.hashCode();
		}
		SOAPElement[] any1 = this.get_any();
		if (any1 != null) {
			for (int i = 0; i < any1.length; i++) {
				if (any1[i] != null) {
					// Adds the same string-form hashes that equals compares, so equal objects hash
					// alike. The sum ignores element order and wraps silently on int overflow.
					res += any1[i].toString().hashCode();
				}
			}
		}
		return res;
	}

	/**
	 * Decimal form of Object's identity hash, so it follows this instance rather than its content,
	 * and two equal instances can return different values.
	 */
	public java.lang.String get__ID() {
		return "" + super.hashCode();
	}
}
