/*
 * Holds the resource-adapter part of a connector deployment descriptor: an id, the adapter class,
 * optional outbound and inbound adapter sections, and three repeating groups (config properties,
 * admin objects and security permissions). The single-valued parts are plain references that are
 * set and read directly. Each repeating group lives in a private list: its array setter replaces
 * the list as a whole, and its getter copies the list out into a fresh typed array. equals and
 * hashCode read the groups through those getters and take every part into account. get__ID
 * identifies the particular instance rather than its content.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceadapterType implements Serializable, Cloneable, IdenticObject {

	/**
	 * Optional identifier. In equals, null matches only another null.
	 */
	private String id;
	private FullyQualifiedClassType resourceadapterClass;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setResourceadapterClass(FullyQualifiedClassType resourceadapterClass) {
		this.resourceadapterClass = resourceadapterClass;
	}

	public FullyQualifiedClassType getResourceadapterClass() {
		return resourceadapterClass;
	}

	/**
	 * Backing list for the config properties. Only setConfigProperty writes to it, so it keeps the
	 * caller's order and holds no null entries.
	 */
	private ArrayList configProperty = new ArrayList();
	private OutboundResourceadapterType outboundResourceadapter;
	private InboundResourceadapterType inboundResourceadapter;

	/**
	 * Replaces the whole group instead of appending: the list is cleared first, a null array
	 * leaves it empty, and null elements are dropped, so [a, null, b] stores two entries, a then
	 * b.
	 */
	public void setConfigProperty(ConfigPropertyType[] configProperty) {
		this.configProperty.clear();
		if (configProperty != null) {
			for (int i = 0; i < configProperty.length; i++) {
				if (configProperty[i] != null)
					this.configProperty.add(configProperty[i]);
			}
		}
	} //setConfigProperty()

	/**
	 * The array is sized to the list, so toArray fills it in place. Each call returns a new array,
	 * and changing its slots does not alter the stored list.
	 */
	public ConfigPropertyType[] getConfigProperty() {

		ConfigPropertyType[] result = new ConfigPropertyType[configProperty.size()];
		configProperty.toArray(result);
		return result;
	} //getConfigProperty()

	public void setOutboundResourceadapter(OutboundResourceadapterType outboundResourceadapter) {
		this.outboundResourceadapter = outboundResourceadapter;
	}

	public OutboundResourceadapterType getOutboundResourceadapter() {
		return outboundResourceadapter;
	}

	public void setInboundResourceadapter(InboundResourceadapterType inboundResourceadapter) {
		this.inboundResourceadapter = inboundResourceadapter;
	}

	public InboundResourceadapterType getInboundResourceadapter() {
		return inboundResourceadapter;
	}

	/**
	 * Backing list for admin objects, handled like configProperty: only setAdminobject fills it,
	 * order is kept and null elements are skipped.
	 */
	private ArrayList adminobject = new ArrayList();

	public void setAdminobject(AdminobjectType[] adminobject) {
		this.adminobject.clear();
		if (adminobject != null) {
			for (int i = 0; i < adminobject.length; i++) {
				if (adminobject[i] != null)
					this.adminobject.add(adminobject[i]);
			}
		}
	} //setAdminobject()

	public AdminobjectType[] getAdminobject() {

		AdminobjectType[] result = new AdminobjectType[adminobject.size()];
		adminobject.toArray(result);
		return result;
	} //getAdminobject()

	/**
	 * Backing list for security permissions, likewise free of nulls and kept in the order passed
	 * to setSecurityPermission.
	 */
	private ArrayList securityPermission = new ArrayList();

	public void setSecurityPermission(SecurityPermissionType[] securityPermission) {
		this.securityPermission.clear();
		if (securityPermission != null) {
			for (int i = 0; i < securityPermission.length; i++) {
				if (securityPermission[i] != null)
					this.securityPermission.add(securityPermission[i]);
			}
		}
	} //setSecurityPermission()

	public SecurityPermissionType[] getSecurityPermission() {

		SecurityPermissionType[] result = new SecurityPermissionType[securityPermission.size()];
		securityPermission.toArray(result);
		return result;
	} //getSecurityPermission()

	/**
	 * Compares field by field and returns false at the first difference. Each single reference
	 * must be null on both sides or equal. Each repeating group must have the same length and
	 * equal elements at the same index, so [a, b] and [b, a] are unequal.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (!(object instanceof ResourceadapterType))
			return false;
		ResourceadapterType typed = (ResourceadapterType) object;
		if (id != null) {
			if (typed.id == null)
				return false;
			if (!id.equals(typed.id))
				return false;
		} else {
			if (typed.id != null)
				return false;
		}
		if (resourceadapterClass != null) {
			if (typed.resourceadapterClass == null)
				return false;
			if (!resourceadapterClass.equals(typed.resourceadapterClass))
				return false;
		} else {
			if (typed.resourceadapterClass != null)
				return false;
		}
		// Both sides are read through getConfigProperty, which returns an array (possibly empty)
		// that the setter has already cleared of nulls.
		com.sap.engine.lib.descriptors.connector.ConfigPropertyType[] configProperty1 = getConfigProperty();
		com.sap.engine.lib.descriptors.connector.ConfigPropertyType[] configProperty2 = typed.getConfigProperty();
		if (configProperty1 != null) {
			if (configProperty2 == null)
				return false;
			if (configProperty1.length != configProperty2.length)
				return false;
			for (int i = 0; i < configProperty1.length; i++) {
				if (configProperty1[i] != null) {
					if (configProperty2[i] == null)
						return false;
					if (!configProperty1[i].equals(configProperty2[i]))
						return false;
				} else {
					if (configProperty2[i] != null)
						return false;
				}
			}
		} else {
			if (configProperty2 != null)
				return false;
		}
		if (outboundResourceadapter != null) {
			if (typed.outboundResourceadapter == null)
				return false;
			if (!outboundResourceadapter.equals(typed.outboundResourceadapter))
				return false;
		} else {
			if (typed.outboundResourceadapter != null)
				return false;
		}
		if (inboundResourceadapter != null) {
			if (typed.inboundResourceadapter == null)
				return false;
			if (!inboundResourceadapter.equals(typed.inboundResourceadapter))
				return false;
		} else {
			if (typed.inboundResourceadapter != null)
				return false;
		}
		com.sap.engine.lib.descriptors.connector.AdminobjectType[] adminobject1 = getAdminobject();
		com.sap.engine.lib.descriptors.connector.AdminobjectType[] adminobject2 = typed.getAdminobject();
		if (adminobject1 != null) {
			if (adminobject2 == null)
				return false;
			if (adminobject1.length != adminobject2.length)
				return false;
			for (int i = 0; i < adminobject1.length; i++) {
				if (adminobject1[i] != null) {
					if (adminobject2[i] == null)
						return false;
					if (!adminobject1[i].equals(adminobject2[i]))
						return false;
				} else {
					if (adminobject2[i] != null)
						return false;
				}
			}
		} else {
			if (adminobject2 != null)
				return false;
		}
		com.sap.engine.lib.descriptors.connector.SecurityPermissionType[] securityPermission1 = getSecurityPermission();
		com.sap.engine.lib.descriptors.connector.SecurityPermissionType[] securityPermission2 = typed.getSecurityPermission();
		if (securityPermission1 != null) {
			if (securityPermission2 == null)
				return false;
			if (securityPermission1.length != securityPermission2.length)
				return false;
			for (int i = 0; i < securityPermission1.length; i++) {
				if (securityPermission1[i] != null) {
					if (securityPermission2[i] == null)
						return false;
					if (!securityPermission1[i].equals(securityPermission2[i]))
						return false;
				} else {
					if (securityPermission2[i] != null)
						return false;
				}
			}
		} else {
			if (securityPermission2 != null)
				return false;
		}
		return true;
	}//equals(Object)

	/**
	 * Adds up the hash of every non-null part, including each group element, so equal instances
	 * give equal sums. Addition ignores order, so [a, b] and [b, a] hash alike even though equals
	 * rejects them. For example, an id of "a" with every other part unset gives 97. The sum wraps
	 * on int overflow.
	 */
	public int hashCode() {
		int result = 0;
		if (id != null) {
			result += id.hashCode();
		}
		if (resourceadapterClass != null) {
			result += resourceadapterClass.hashCode();
		}
		com.sap.engine.lib.descriptors.connector.ConfigPropertyType[] configProperty1 = getConfigProperty();
		if (configProperty1 != null) {
			for (int i = 0; i < configProperty1.length; i++) {
				if (configProperty1[i] != null)
					result += configProperty1[i].hashCode();
			}
		}
		if (outboundResourceadapter != null) {
			result += outboundResourceadapter.hashCode();
		}
		if (inboundResourceadapter != null) {
			result += inboundResourceadapter.hashCode();
		}
		com.sap.engine.lib.descriptors.connector.AdminobjectType[] adminobject1 = getAdminobject();
		if (adminobject1 != null) {
			for (int i = 0; i < adminobject1.length; i++) {
				if (adminobject1[i] != null)
					result += adminobject1[i].hashCode();
			}
		}
		com.sap.engine.lib.descriptors.connector.SecurityPermissionType[] securityPermission1 = getSecurityPermission();
		if (securityPermission1 != null) {
			for (int i = 0; i < securityPermission1.length; i++) {
				if (securityPermission1[i] != null)
					result += securityPermission1[i].hashCode();
			}
		}

		return result;
	}//hashCode()

	/**
	 * Returns Object's identity hash for this instance as decimal text. It depends on which object
	 * it is, not on its fields, so two instances that are equal under equals usually report
	 * different values.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}//get__ID()

}//ResourceadapterType
