/*
 * Describes one service by name, a core flag, a startup mode and its PropertyMap. The public
 * constructors always start with a new empty PropertyMap, and clone likewise copies the name, core
 * flag and startup mode but not the properties.
 */
package com.sap.engine.configtool;

public final class Service implements Cloneable {
    private String name;
    private boolean isCore;
    private String startupMode;
    private PropertyMap properties;

    public Service(String name) {
    	// A service made from just a name is not core and has a null startup mode.
    	this(name, false, null, new PropertyMap());
    }

    public Service(String name, boolean isCore, String startupMode) {
        this(name, isCore, startupMode, new PropertyMap());
    }

    private Service(String name, boolean isCore, String startupMode, PropertyMap properties) {
        this.name = name;
        this.isCore = isCore;
        this.startupMode = startupMode;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCore() {
        return isCore;
    }

    public void setCore(boolean isCore) {
        this.isCore = isCore;
    }

    public String getStartupMode() {
        return startupMode;
    }

    public void setStartupMode(String startupMode) {
        // Any string, including null, is stored; it is not checked against the startup-mode values
        // in Constants.
        this.startupMode = startupMode;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public void setProperties(PropertyMap properties) {
        // Stores the given map reference, so later changes made through either reference are seen
        // by both.
        this.properties = properties;
    }

    public Object clone() {
    	return new Service(name, isCore, startupMode);
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("-----");
        result.append("service name: " + name);
        result.append('\n');
        result.append("isCore: " + isCore);
        result.append('\n');
        result.append("startupMode: " + startupMode);
        result.append('\n');
        result.append("properties: " + properties);
        result.append("-----");
        result.append('\n');

        return result.toString();
    }
}
