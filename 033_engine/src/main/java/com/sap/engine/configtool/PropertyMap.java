/*
 * A TreeMap sorted by key whose typed put methods wrap string values in Property objects keyed by
 * name, skipping null values and null properties.
 */
package com.sap.engine.configtool;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class PropertyMap extends TreeMap {
	public PropertyMap() {
	}

    public PropertyMap(Properties properties) {
        // Properties.keys() yields only entries stored directly in this table, not those in its
        // defaults.
        Enumeration keys = properties.keys();

    	while (keys.hasMoreElements()) {
    		String propertyKey = (String) keys.nextElement();
    		String propertyValue = properties.getProperty(propertyKey);

    		put(propertyKey, propertyValue);
    	}
    }

    public void put(Property property) {
    	if (property != null) {
    		put(property.getName(), property);
    	}
    }

    public void put(String propertyKey, String propertyValue) {
    	if (propertyValue != null) {
    		put(new Property(propertyKey, propertyValue));
    	}
    }

    public void putAll(Map propertyMap) {
        if (propertyMap != null) {
            // Copies values as given, without wrapping them in Property.
            super.putAll(propertyMap);
        }
    }

}
