/*
 * Holds one portlet application entry: two string attributes, id and version, plus five ordered
 * lists of child elements (portlets, custom portlet modes, custom window states, user attributes
 * and security constraints). Each list is replaced as a whole by an array setter that drops null
 * entries, and is read back as a new array, so callers never hold the internal list. equals
 * compares the attributes and then each list element by element in order, reading both sides
 * through the same getters. hashCode sums the hashes of the same fields, so equal instances hash
 * alike, while get__ID reports an identity-based value instead.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public class PortletAppType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
	/**
	 * Gets/sets the id attribute.
	 */
	private java.lang.String id;
	
	public void setId(java.lang.String id) {
		this.id = id;
	}
	
	public java.lang.String getId() {
		return this.id;
	}
	
	/**
	 * Gets/sets the version attribute.
	 */
	private java.lang.String version;
	
	public void setVersion(java.lang.String version) {
		this.version = version;
	}
	
	public java.lang.String getVersion() {
		return this.version;
	}
	
	/**
	 * Gets/sets the portlet element
	 */
	private ArrayList portletList = new ArrayList();

	/**
	 * Replaces the whole list rather than appending to it. The clear runs first, so passing null
	 * or an empty array leaves no portlets. Null entries are skipped, so {a, null, b} stores two
	 * items, and getPortlet then returns length 2 with a at index 0 and b at index 1. Only the
	 * element references are kept, not the array itself.
	 */
	public void setPortlet(PortletType[] _portletArray) {
		portletList.clear();
		if ((_portletArray == null) || (_portletArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _portletArray.length; i++) {
			if (_portletArray[i] != null) {
				portletList.add(_portletArray[i]);
			}
		}
	}

	/**
	 * Builds a new array sized to the list on each call. Overwriting its slots does not change
	 * this object, but the PortletType objects inside are the same instances the list holds. With
	 * no portlets it returns a zero-length array, never null.
	 */
	public PortletType[] getPortlet() {
		PortletType[] array = new PortletType[portletList.size()];
		portletList.toArray(array);
		return array;
	}

	/**
	 * Gets/sets the custom-portlet-mode
	 */
	private ArrayList customPortletModeList = new ArrayList();

	/**
	 * Same clear-then-copy rule as setPortlet: null or empty input empties the list, and null
	 * entries are dropped.
	 */
	public void setCustomPortletMode(CustomPortletModeType[] _custom_portlet_modeArray) {
		customPortletModeList.clear();
		if ((_custom_portlet_modeArray == null) || (_custom_portlet_modeArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _custom_portlet_modeArray.length; i++) {
			if (_custom_portlet_modeArray[i] != null) {
				customPortletModeList.add(_custom_portlet_modeArray[i]);
			}
		}
	}

	/**
	 * New array per call; empty when nothing was set.
	 */
	public CustomPortletModeType[] getCustomPortletMode() {
		CustomPortletModeType[] array = new CustomPortletModeType[customPortletModeList.size()];
		customPortletModeList.toArray(array);
		return array;
	}

	/**
	 * Gets/sets the custom-window-state
	 */
	private ArrayList customWindowStateList = new ArrayList();

	/**
	 * Clears before copying, so a later call with null removes every earlier custom window state.
	 */
	public void setCustomWindowState(CustomWindowStateType[] _custom_window_stateArray) {
		customWindowStateList.clear();
		if ((_custom_window_stateArray == null) || (_custom_window_stateArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _custom_window_stateArray.length; i++) {
			if (_custom_window_stateArray[i] != null) {
				customWindowStateList.add(_custom_window_stateArray[i]);
			}
		}
	}

	/**
	 * New array per call; its elements are the stored references.
	 */
	public CustomWindowStateType[] getCustomWindowState() {
		CustomWindowStateType[] array = new CustomWindowStateType[customWindowStateList.size()];
		customWindowStateList.toArray(array);
		return array;
	}

	/**
	 * Gets/sets the user-attribute
	 */
	private ArrayList userAttributeList = new ArrayList();

	/**
	 * Null entries are dropped, so the stored count can be smaller than the array length.
	 */
	public void setUserAttribute(UserAttributeType[] _user_attributeArray) {
		userAttributeList.clear();
		if ((_user_attributeArray == null) || (_user_attributeArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _user_attributeArray.length; i++) {
			if (_user_attributeArray[i] != null) {
				userAttributeList.add(_user_attributeArray[i]);
			}
		}
	}

	public UserAttributeType[] getUserAttribute() {
		UserAttributeType[] array = new UserAttributeType[userAttributeList.size()];
		userAttributeList.toArray(array);
		return array;
	}

	/**
	 * Gets/sets the security-constraint elements
	 */
	private ArrayList securityConstraintList = new ArrayList();

	/**
	 * Same replace-and-skip-null rule as the other list setters.
	 */
	public void setSecurityConstraint(SecurityConstraintType[] _security_constraintArray) {
		securityConstraintList.clear();
		if ((_security_constraintArray == null) || (_security_constraintArray.length == 0)) {
			return;
		}
		for (int i = 0; i < _security_constraintArray.length; i++) {
			if (_security_constraintArray[i] != null) {
				securityConstraintList.add(_security_constraintArray[i]);
			}
		}
	}

	public SecurityConstraintType[] getSecurityConstraint() {
		SecurityConstraintType[] array = new SecurityConstraintType[securityConstraintList.size()];
		securityConstraintList.toArray(array);
		return array;
	}

	/**
	 * Two instances are equal when their ids and versions match (null equals only null) and each
	 * of the five lists holds pairwise-equal elements in the same order. The same elements in a
	 * different order make them unequal. Any object that is not a PortletAppType, including null,
	 * is unequal.
	 */
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletAppType)) {
			return false;
		}
		PortletAppType _that = (PortletAppType) _other;
		// Null-safe comparison: a null id on one side matches only a null id on the other.
		if (this.id != null) {
			if (_that.id == null) {
				return false;
			}
			if (!this.id.equals(_that.id)) {
				return false;
			}
		} else {
			if (_that.id != null) {
				return false;
			}
		}
		if (this.version != null) {
			if (_that.version == null) {
				return false;
			}
			if (!this.version.equals(_that.version)) {
				return false;
			}
		} else {
			if (_that.version != null) {
				return false;
			}
		}

		// The getters always return a non-null array whose entries are non-null, since the setters
		// discard nulls. For these arrays the comparison therefore comes down to the length check
		// and an element-wise equals in index order.
		PortletType[] _Array_portlet_0 = getPortlet();
		PortletType[] _Array_portlet_1 = _that.getPortlet();
		if (_Array_portlet_0 != null) {
			if (_Array_portlet_1 == null) {
				return false;
			}
			// Lists of different size are rejected before the loop, which also keeps _j within the
			// bounds of the other array.
			if (_Array_portlet_0.length != _Array_portlet_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_portlet_0.length; _j++) {
				if (_Array_portlet_0[_j] != null) {
					if (_Array_portlet_1[_j] == null) {
						return false;
					}
					if (!_Array_portlet_0[_j].equals(_Array_portlet_1[_j])) {
						return false;
					}
				} else {
					if (_Array_portlet_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_portlet_0 comparison
		} else {
			if (_Array_portlet_1 != null) {
				return false;
			}
		}

		// Same ordered comparison for custom portlet modes. Each later list is checked only if all
		// earlier fields matched, because any mismatch returns at once.
		CustomPortletModeType[] _Array_custom_portlet_mode_0 = getCustomPortletMode();
		CustomPortletModeType[] _Array_custom_portlet_mode_1 = _that.getCustomPortletMode();
		if (_Array_custom_portlet_mode_0 != null) {
			if (_Array_custom_portlet_mode_1 == null) {
				return false;
			}
			if (_Array_custom_portlet_mode_0.length != _Array_custom_portlet_mode_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_custom_portlet_mode_0.length; _j++) {
				if (_Array_custom_portlet_mode_0[_j] != null) {
					if (_Array_custom_portlet_mode_1[_j] == null) {
						return false;
					}
					if (!_Array_custom_portlet_mode_0[_j].equals(_Array_custom_portlet_mode_1[_j])) {
						return false;
					}
				} else {
					if (_Array_custom_portlet_mode_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_custom_portlet_mode_0 comparison
		} else {
			if (_Array_custom_portlet_mode_1 != null) {
				return false;
			}
		}

		CustomWindowStateType[] _Array_custom_window_state_0 = getCustomWindowState();
		CustomWindowStateType[] _Array_custom_window_state_1 = _that.getCustomWindowState();
		if (_Array_custom_window_state_0 != null) {
			if (_Array_custom_window_state_1 == null) {
				return false;
			}
			if (_Array_custom_window_state_0.length != _Array_custom_window_state_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_custom_window_state_0.length; _j++) {
				if (_Array_custom_window_state_0[_j] != null) {
					if (_Array_custom_window_state_1[_j] == null) {
						return false;
					}
					if (!_Array_custom_window_state_0[_j].equals(_Array_custom_window_state_1[_j])) {
						return false;
					}
				} else {
					if (_Array_custom_window_state_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_custom_window_state_0 comparison
		} else {
			if (_Array_custom_window_state_1 != null) {
				return false;
			}
		}

		UserAttributeType[] _Array_user_attribute_0 = getUserAttribute();
		UserAttributeType[] _Array_user_attribute_1 = _that.getUserAttribute();
		if (_Array_user_attribute_0 != null) {
			if (_Array_user_attribute_1 == null) {
				return false;
			}
			if (_Array_user_attribute_0.length != _Array_user_attribute_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_user_attribute_0.length; _j++) {
				if (_Array_user_attribute_0[_j] != null) {
					if (_Array_user_attribute_1[_j] == null) {
						return false;
					}
					if (!_Array_user_attribute_0[_j].equals(_Array_user_attribute_1[_j])) {
						return false;
					}
				} else {
					if (_Array_user_attribute_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_user_attribute_0 comparison
		} else {
			if (_Array_user_attribute_1 != null) {
				return false;
			}
		}

		// Last list checked; its element equality rests on SecurityConstraintType's own equals.
		SecurityConstraintType[] _Array_security_constraint_0 = getSecurityConstraint();
		SecurityConstraintType[] _Array_security_constraint_1 = _that.getSecurityConstraint();
		if (_Array_security_constraint_0 != null) {
			if (_Array_security_constraint_1 == null) {
				return false;
			}
			if (_Array_security_constraint_0.length != _Array_security_constraint_1.length) {
				return false;
			}
			for (int _j = 0;_j < _Array_security_constraint_0.length; _j++) {
				if (_Array_security_constraint_0[_j] != null) {
					if (_Array_security_constraint_1[_j] == null) {
						return false;
					}
					if (!_Array_security_constraint_0[_j].equals(_Array_security_constraint_1[_j])) {
						return false;
					}
				} else {
					if (_Array_security_constraint_1[_j] != null) {
						return false;
					}
				}

			} // end for Array_security_constraint_0 comparison
		} else {
			if (_Array_security_constraint_1 != null) {
				return false;
			}
		}

		// Reached only when every attribute and every list matched.
		return true;
	}

	/**
	 * Adds the hashes of id, version and every list element, skipping nulls; int overflow wraps
	 * silently. Equal objects have equal ids, versions and elements, so they get equal sums.
	 * Addition ignores order, so instances whose lists hold the same elements in a different order
	 * share a hash while being unequal. Example: id "a" (hash 97), version null and no list
	 * entries give 97.
	 */
	public int hashCode() {
		int _result = 0;

		if (id != null) {
			_result += id.hashCode();
		}
		if (version != null) {
			_result += version.hashCode();
		}

		// Each getter call builds a new array, so computing the hash allocates one array per list.
		PortletType[] _Array_portlet_1 = getPortlet();
		if (_Array_portlet_1 != null) {
			for (int _j = 0;_j < _Array_portlet_1.length; _j++) {
				if (_Array_portlet_1[_j] != null) {
					_result += _Array_portlet_1[_j].hashCode();
				}
			}
		}
		CustomPortletModeType[] _Array_custom_portlet_mode_1 = getCustomPortletMode();
		if (_Array_custom_portlet_mode_1 != null) {
			for (int _j = 0;_j < _Array_custom_portlet_mode_1.length; _j++) {
				if (_Array_custom_portlet_mode_1[_j] != null) {
					_result += _Array_custom_portlet_mode_1[_j].hashCode();
				}
			}
		}
		CustomWindowStateType[] _Array_custom_window_state_1 = getCustomWindowState();
		if (_Array_custom_window_state_1 != null) {
			for (int _j = 0;_j < _Array_custom_window_state_1.length; _j++) {
				if (_Array_custom_window_state_1[_j] != null) {
					_result += _Array_custom_window_state_1[_j].hashCode();
				}
			}
		}
		UserAttributeType[] _Array_user_attribute_1 = getUserAttribute();
		if (_Array_user_attribute_1 != null) {
			for (int _j = 0;_j < _Array_user_attribute_1.length; _j++) {
				if (_Array_user_attribute_1[_j] != null) {
					_result += _Array_user_attribute_1[_j].hashCode();
				}
			}
		}
		SecurityConstraintType[] _Array_security_constraint_1 = getSecurityConstraint();
		if (_Array_security_constraint_1 != null) {
			for (int _j = 0;_j < _Array_security_constraint_1.length; _j++) {
				if (_Array_security_constraint_1[_j] != null) {
					_result += _Array_security_constraint_1[_j].hashCode();
				}
			}
		}
		return _result;
	}

	/**
	 * Uses Object's identity hash through super rather than the content-based hashCode above. Two
	 * equal instances therefore usually return different strings, and the value holds only for
	 * this instance. The result is the decimal string of that int, e.g. "12345" for an identity
	 * hash of 12345.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
