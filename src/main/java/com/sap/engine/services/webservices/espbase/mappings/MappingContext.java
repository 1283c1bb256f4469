package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the mapping elements (operation, parameter, implementation link ...): a set of named
 * string properties that the subclasses read and write under their own keys. The descriptor
 * framework sees the same set as the repeated property element (MappingContextSD), an array of
 * PropertyType.
 */
public class MappingContext implements Serializable, Cloneable {

	/**
	 * Kept in the order the properties were first set.
	 */
	private LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();

	/**
	 * Returns null when the property is not set.
	 */
	public String getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Replaces any earlier value under the same name.
	 */
	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	/**
	 * All properties as name/value pairs, for the descriptor framework.
	 */
	public PropertyType[] getProperty() {
		PropertyType[] result = new PropertyType[properties.size()];
		int i = 0;
		for (Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry<String, String> e = it.next();
			result[i] = new PropertyType();
			result[i].setName(e.getKey());
			result[i].set_value(e.getValue());
		}
		return result;
	}

	/**
	 * Replaces all properties; null entries are skipped.
	 */
	public void setProperty(PropertyType[] newProperties) {
		properties.clear();
		if (newProperties != null) {
			for (int i = 0; i < newProperties.length; i++) {
				if (newProperties[i] != null) {
					properties.put(newProperties[i].getName(), newProperties[i].get_value());
				}
			}
		}
	}

	/**
	 * The copy gets its own property set, so setting a property on it leaves this one unchanged.
	 */
	public Object clone() throws CloneNotSupportedException {
		MappingContext result = (MappingContext) super.clone();
		result.properties = new LinkedHashMap<String, String>(this.properties);
		return result;
	}
}
