/*
 * Records whether one table column, named by class and attribute, is shown, together with its
 * check box label. createProperties writes the identity keys, a version and the active flag.
 * propertyMatches checks that a stored set has the same class, version, class to apply on and
 * attribute. readProperties then restores only the active flag.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.util.Properties;

final class TableSetting {
    
    /**
     * Stored under "Version", so a stored set written with another version does not match.
     */
    private static final int VERSION = 1;
    
    private final String className;
    private final String fieldName;
    private final String labelName;
    /**
     * The only mutable state: changed by setActive and readProperties, and read by the table
     * configuration dialog through isActive.
     */
    private boolean isActive;
    
    TableSetting(String className, String fieldName, String labelName, boolean isActive) {
        this.className  = className;
        this.fieldName  = fieldName;
        this.labelName  = labelName;
        this.isActive   = isActive;
    }
    
    Properties createProperties() {
        Properties properties = new Properties();
        
        properties.setProperty("Class", this.getClass().getName());
        properties.setProperty("Version", Integer.toString(VERSION));
        properties.setProperty("ClassToApplyOn", className);
        properties.setProperty("AttributToApplyOn", fieldName);
        properties.setProperty("active", isActive ? "true" : "false");
        
        return properties;
    }
    
    boolean propertyMatches(Properties prop) {
        if (!prop.getProperty("Class").equals(this.getClass().getName())) {
            return false;
        }
        if (!prop.getProperty("Version").equals(Integer.toString(VERSION))) {
            return false;
        }

        if (!prop.getProperty("ClassToApplyOn").equals(className)) {
            return false;
        }
        if (!prop.getProperty("AttributToApplyOn").equals(fieldName)) {
            return false;
        }
        
        return true;
    }    
    
    void readProperties(Properties prop) {
        // Any stored value other than "true" reads as inactive.
        isActive = prop.getProperty("active").equals("true");
    }
    
    boolean isActive() {
        return isActive;
    }
    
    void setActive(boolean active) {
        isActive = active;
    }
    
    String getLabelName() {
        return labelName;
    }
}
