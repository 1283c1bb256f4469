/*
 * Holds a web module entry: an id string plus a web URI path and a context root, any of which may
 * be null. equals and hashCode work on all three fields by value, while get__ID gives a string
 * tied to the instance itself rather than to its contents.
 */
package com.sap.engine.lib.descriptors5.application;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class WebType implements java.io.Serializable, IdenticObject{

	private String _a_Id;

	public void setId(String id) {
		this._a_Id = id;
	}

	public String getId() {
		return _a_Id;
	}

	private com.sap.engine.lib.descriptors5.javaee.PathType _f_WebUri;

	public void setWebUri(com.sap.engine.lib.descriptors5.javaee.PathType webUri) {
		this._f_WebUri = webUri;
	}

	public com.sap.engine.lib.descriptors5.javaee.PathType getWebUri() {
		return _f_WebUri;
	}

	private com.sap.engine.lib.descriptors5.javaee.String _f_ContextRoot;

	public void setContextRoot(com.sap.engine.lib.descriptors5.javaee.String contextRoot) {
		this._f_ContextRoot = contextRoot;
	}

	public com.sap.engine.lib.descriptors5.javaee.String getContextRoot() {
		return _f_ContextRoot;
	}

	/**
	 * Two null fields count as equal, and a null field against a non-null one does not; the id is
	 * checked first, then the URI, then the context root, returning false at the first difference.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if ( !(object instanceof WebType) ) {
			return false;
		}
		WebType obj = (WebType) object;
		if (_a_Id != null) {
			if (obj._a_Id == null) return false;
			if ( !_a_Id.equals(obj._a_Id) ) {
				return false;
			}
		} else {
			if (obj._a_Id != null) return false;
		}
		if (_f_WebUri != null) {
			if (obj._f_WebUri == null) return false;
			if ( !_f_WebUri.equals(obj._f_WebUri) ) {
				return false;
			}
		} else {
			if (obj._f_WebUri != null) return false;
		}
		if (_f_ContextRoot != null) {
			if (obj._f_ContextRoot == null) return false;
			if ( !_f_ContextRoot.equals(obj._f_ContextRoot) ) {
				return false;
			}
		} else {
			if (obj._f_ContextRoot != null) return false;
		}
		return true;
	}

	/**
	 * Sums the three field hashes with null counting as 0, so objects that are equal under equals
	 * always get the same value.
	 */
	public int hashCode() {
		int result = 0;
		if (_a_Id != null) {
			result += _a_Id.hashCode();
		}
		if (_f_WebUri != null) {
			result += _f_WebUri.hashCode();
		}
		if (_f_ContextRoot != null) {
			result += _f_ContextRoot.hashCode();
		}
		return result;
	}

	/**
	 * super.hashCode() is Object's hash, not the override above, so two WebType instances that are
	 * equal under equals can still yield different strings here.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
