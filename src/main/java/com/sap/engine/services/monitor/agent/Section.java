/*
 * Pairs a section name with a single Properties object created in the constructor; getProperties
 * returns that same object, so changes made through it change the section.
 */
package com.sap.engine.services.monitor.agent;

public class Section {
    private String name;

    private Properties properties;
    
    public Section(String name) {
        this.name = name;
        properties = new Properties();
    }
    
    public Section(String name, String[] keys) {
        this.name = name;
        properties = new Properties(keys);
    }
    
    public String getName() {
        return name;
    }
    
    public Properties getProperties() {
        return properties;
    }

}
