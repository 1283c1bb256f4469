/*
 * Serializable holder for the connection factory, destination, SAF agent and virtual provider
 * property descriptors read from configuration. Each list starts empty, getters hand back the
 * stored list itself, and setters replace it by reference, so changes made through either side are
 * seen by the other.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LightXMLDescriptor implements Serializable {
    /**
     * Keeping this value fixed lets earlier serialized instances still deserialize; changing it
     * makes them fail with InvalidClassException.
     */
    static final long serialVersionUID = 6640799569719124743L;

    public LightXMLDescriptor() {
    }

    /**
     * Starts empty so a new descriptor returns an empty list rather than null.
     */
    private ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = new ArrayList<ExtendedConnectionFactoryDescriptor>();

    public ArrayList<ExtendedConnectionFactoryDescriptor> getConnectionFactories() {
        // Adding to the returned list changes this descriptor's contents.
        return connectionFactories;
    }

    public void setConnectionFactories(ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories) {
        // Passing null here makes the getter return null afterwards.
        this.connectionFactories = connectionFactories;
    }

    private ArrayList<ExtendedDestinationDescriptor> destinations = new ArrayList<ExtendedDestinationDescriptor>();

    public ArrayList<ExtendedDestinationDescriptor> getDestinations() {
        return destinations;
    }

    public void setDestinations(ArrayList<ExtendedDestinationDescriptor> destinations) {
        this.destinations = destinations;
    }

    /**
     * Declared as List, unlike the two ArrayList fields, so the setter accepts any List
     * implementation.
     */
    private List<SafAgentDescriptor> safAgents = new ArrayList<SafAgentDescriptor>();

    /**
     * Returns configured SAF agents
     * @return list with saf agents.
     */
    public List<SafAgentDescriptor> getSafAgents() {
        return safAgents;
    }
    
    /**
     * Sets saf agents
     * @param safAgents list with saf agents
     */
    public void setSafAgents(List<SafAgentDescriptor> safAgents) {
        this.safAgents = safAgents;
    }
    
    private List<VirtualProviderPropertiesDescriptor> virtualProviderPropertiesList = new ArrayList<VirtualProviderPropertiesDescriptor>();

    /**
     * Returns configured virtual provider properties
     * @return list with virtual provider properties
     */
    public List<VirtualProviderPropertiesDescriptor> getVirtualProviderProperties() {
        return virtualProviderPropertiesList;
    }
    
    /**
     * Sets virtual provider properties
     * @param vpProperties list with virtual provider properties
     */
    public void setVirtualProviderProperties(List<VirtualProviderPropertiesDescriptor> vpProperties) {
        this.virtualProviderPropertiesList = vpProperties;
    }
}
