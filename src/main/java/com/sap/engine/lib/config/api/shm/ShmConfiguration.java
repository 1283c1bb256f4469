/*
 * Declares how named shm properties are read, changed and reset to defaults, and how each
 * property's type code, local flag and descriptions are obtained. Values come in a resolved view
 * and an unresolved view, and resolveShmPropertyValue applies the resolution step to any given
 * value.
 */
package com.sap.engine.lib.config.api.shm;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

import java.util.Properties;

public interface ShmConfiguration {
    /**
     * Type codes to compare with the byte from getType; as interface fields they are implicitly
     * public, static and final.
     */
    public byte SHM_PROPERTY_TYPE_MONITORING = 10;
    public byte SHM_PROPERTY_TYPE_FUNCTIONAL = 20;
    
    public Properties getShmProperties() throws ClusterConfigurationException;
    public String getShmProperty(String name) throws ClusterConfigurationException;
    public Properties getUnresolvedShmProperties() throws ClusterConfigurationException;
    public String getUnresolvedShmProperty(String name) throws ClusterConfigurationException;
    public byte getType(String name) throws NameNotFoundException, ClusterConfigurationException;
    public boolean isLocal(String name) throws NameNotFoundException, ClusterConfigurationException;
    public String getDescription(String name) throws NameNotFoundException, ClusterConfigurationException;
    public String getShortDescription(String name) throws NameNotFoundException, ClusterConfigurationException;
    public void setShmProperty(String name, String value) throws NameNotFoundException, ClusterConfigurationException;
    public void restoreDefaultValue(String name) throws ClusterConfigurationException;
    public String resolveShmPropertyValue(String value) throws ClusterConfigurationException;
    /**
     * Unlike the other methods here, this one declares no checked exception.
     */
    public int getShmPropertiesFlags();
    public long getShmPropsLastChangeTime() throws ClusterConfigurationException;
}
