/*
 * Holds an ordered list of portlet-name entries that is replaced as a whole and read back as a new
 * array. equals compares the names pairwise in order, and hashCode sums their hashes, so equal
 * collections share a hash.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public class PortletCollectionType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
	/**
	 * Gets/sets the portlet-name element
	 */
	private ArrayList portletNameList = new ArrayList();

	/**
	 * Clears before copying, so null or an empty array empties the collection. Null entries are
	 * dropped, which shrinks the stored count; e.g. {n, null} keeps just n.
	 */
	public void setPortletName(PortletNameType[] _portlet_nameArray) {
		portletNameList.clear();
		if ((_portlet_nameArray == null) || (_portlet_nameArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _portlet_nameArray.length; i++) {
			if (_portlet_nameArray[i] != null) {
				portletNameList.add(_portlet_nameArray[i]);
			}
		}
	}

	/**
	 * Builds a new array on each call. An empty collection yields a zero-length array, not null.
	 */
	public PortletNameType[] getPortletName() {
		PortletNameType[] array = new PortletNameType[portletNameList.size()];
		portletNameList.toArray(array);
		return array;
	}

	/**
	 * Ordered comparison: the same names in a different sequence are unequal, though hashCode,
	 * being a sum, gives them the same value.
	 */
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletCollectionType)) {
			return false;
		}
		PortletCollectionType _that = (PortletCollectionType) _other;

		PortletNameType[] _Array_portlet_name_0 = getPortletName();
		PortletNameType[] _Array_portlet_name_1 = _that.getPortletName();
		if (_Array_portlet_name_0 != null) {
			if (_Array_portlet_name_1 == null) {
				return false;
			}
			// Length mismatch is decided before indexing, so the loop never reads past the shorter
			// array.
			if (_Array_portlet_name_0.length != _Array_portlet_name_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_portlet_name_0.length; _j++) {
				if (_Array_portlet_name_0[_j] != null) {
					if (_Array_portlet_name_1[_j] == null) {
						return false;
					}
					if (!_Array_portlet_name_0[_j].equals(_Array_portlet_name_1[_j])) {
						return false;
					}
				} else {
					if (_Array_portlet_name_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_portlet_name_0 comparison
		} else {
			if (_Array_portlet_name_1 != null) {
				return false;
			}
		}

		return true;
	}

	public int hashCode() {
		int _result = 0;

		PortletNameType[] _Array_portlet_name_0 = getPortletName();
		if (_Array_portlet_name_0 != null) {
			for (int _j = 0;_j < _Array_portlet_name_0.length; _j++) {
				if (_Array_portlet_name_0[_j] != null) {
					_result += _Array_portlet_name_0[_j].hashCode();
				}
			}
		}
		return _result;
	}

	/**
	 * Taken from Object's identity hash, not the content hash, so it differs between equal
	 * collections.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
