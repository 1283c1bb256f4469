package com.sap.engine.interfaces.messaging.api.systemstatus;

/**
 * Get access to the properties of a service.
 *
 *
 */
public interface ServicePropertyAccess {
    /**
     * Get property value.
     *
     * @param name
     *            property name
     * @param defaultValue
     *            default value
     * @return value
     */
    String getProperty(String name, String defaultValue);

    /**
     * Get property value.
     *
     * @param name
     *            property name
     * @param defaultValue
     *            default value
     * @return value
     */
    boolean getPropertyAsBoolean(String name, boolean defaultValue);

    /**
     * Get property value.
     *
     * @param name
     *            property name
     * @param defaultValue
     *            default value
     * @return value
     */
    long getPropertyAsLong(String name, long defaultValue);

    /**
     * Get property value.
     *
     * @param name
     *            property name
     * @param defaultValue
     *            default value
     * @return value
     */
    int getPropertyAsInteger(String name, int defaultValue);
}
