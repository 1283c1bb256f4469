package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for the loader-references element: the names of the class loaders the resource
 * adapter refers to; the list is always non-null.
 */
public  class LoaderReferencesType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementLoaderName
	private  ArrayList loaderName ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setLoaderName(LoaderName[] newLoaderName) {
		loaderName.clear();
		if (newLoaderName != null) {
			for (int i = 0; i < newLoaderName.length; i++) {
				if (newLoaderName[i] != null) {
					this.loaderName.add(newLoaderName[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public LoaderName[] getLoaderName() {
		LoaderName[] res = new LoaderName[this.loaderName.size()];
		this.loaderName.toArray(res);
		return res;
	}


	public LoaderReferencesType() {

		loaderName = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof LoaderReferencesType)) {
			return false;
		}
		LoaderReferencesType cast = (LoaderReferencesType) other;

		if (!this.loaderName.equals(cast.loaderName)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.loaderName.size(); i++) {
			result += this.loaderName.get(i).hashCode();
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
