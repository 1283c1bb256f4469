package com.sap.engine.boot;

import com.sap.engine.system.SystemEnvironment;

import java.util.Properties;

/**
 * Delegates property access to SystemEnvironment.
 */
public class SystemProperties {
    /**
     * get the system properties collected so far
     *
     * @return properties collected so far
     */
    public static Properties getProperties() {
        // Holds no state; each call is forwarded, so results reflect SystemEnvironment at the time
        // of the call.
        return SystemEnvironment.getProperties();
    }

    /**
     * get the property identified by key
     * @param key the property name
     * @return the property value
     */
    public static String getProperty(String key) {
        // Start.ebcdicConvert reads platform.notASCII through this before any other boot step.
        return SystemEnvironment.getProperty(key);
    }

    /**
     * get the property identified by key; return the default value if not present
     * @param key the property name
     * @param def the default value
     * @return the property value
     */
    public static String getProperty(String key, String def) {
        return SystemEnvironment.getProperty(key, def);
    }

    /**
     * set the given properties
     * @param p Properties
     */
    public static void setProperties(Properties p) {
        SystemEnvironment.setProperties(p);
    }

    /**
     * set the property identified by key
     * @param key the property name
     * @param value the property value
     * @return the value returned by SystemEnvironment
     */
    public static String setProperty(String key, String value) {
        return SystemEnvironment.setProperty(key, value);
    }

    /**
     * @param name the property name
     * @return the boolean value of the property as given by SystemEnvironment
     */
    public static boolean getBoolean(String name) {
        return SystemEnvironment.getBoolean(name);
    }

}
