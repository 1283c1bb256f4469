/*
 * Pairs a manager name with a PropertyMap; both constructors and setProperties keep the given map
 * reference rather than a copy.
 */
package com.sap.engine.configtool;

public final class Manager implements Cloneable {
    private String name;
    private PropertyMap properties;

    public Manager(String name) {
    	this(name, new PropertyMap());
    }

    public Manager(String name, PropertyMap properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public void setProperties(PropertyMap properties) {
        this.properties = properties;
    }

    public Object clone() {
    	// The clone keeps only the name and gets a new empty PropertyMap, so the original's
    	// properties are not carried over.
    	return new Manager(name);
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("-----");
        result.append("manager name: " + name);
        result.append('\n');
        result.append("properties: " + properties);
        result.append("-----");
        result.append('\n');

        return result.toString();
    }
}
