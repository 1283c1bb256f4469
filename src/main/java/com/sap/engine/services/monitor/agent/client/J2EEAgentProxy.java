package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.agent.AgentConfigurationRuntimeInterface;
import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.J2EEAgent;

/**
 * proxy for the remote J2EE agent management object on the SAP server 
 */
public class J2EEAgentProxy extends AbstractAgentProxy implements J2EEAgent {

    /**
     * Create method. Creates the J2EE agent for <code>systemName, instanceNumber</code> on the server.
     * If the agent already exists, the already existing configuration is returned 
     * @param systemName name of the SAP system, for which the agent is wanted 
     * @param instanceNumber number of the SAP system instance, for which the agent is wanted
     * @param remoteInterface interface to the server back end 
     * @return the requested new or already existing J2EE agent
     */
    public static J2EEAgent create(final String systemName, final String instanceNumber, final AgentConfigurationRuntimeInterface remoteInterface) {
        // Every call asks the server; an existing agent for the same system and instance yields
        // its key, not a new agent.
        final Integer key = remoteInterface.createJ2EEAgent(systemName, instanceNumber);
        return new J2EEAgentProxy (key, remoteInterface); 
    }
    
    /**
     * Creates the J2EE agent proxy for a remote agent that was already created
     * @param key the key of the remote agent used by the server to identify the agent 
     * @param remoteInterface interface to the server back end
     */
    protected J2EEAgentProxy(final Integer key, final AgentConfigurationRuntimeInterface remoteInterface) {
        // Holds only the server key; every getter and setter below is a remote call through the
        // runtime interface.
        super(key, remoteInterface);
    }
    
    public boolean isProfileFileValid() {
        return getRuntime().isProfileFileValid(getKey());
    }

    public String getProfileName() {
        return getRuntime().getProfileName(getKey());
    }

    public void setProfileName(final String profileName) {
        getRuntime().setProfileName(getKey(), profileName);
    }

    public String getDefaultProfileDirectory() {
        return getRuntime().getDefaultProfileDirectory(getKey());
    }

    public String getDefaultProfileFileName() {
        return getRuntime().getDefaultProfileFileName(getKey());
    }

    public String getLongSID() {
        return getRuntime().getLongSID(getKey());
    }

    public void setLongSID(final String longSID) {
        getRuntime().setLongSID(getKey(), longSID);
    }

    public void enableCcmsCustomizing(final boolean enable) {
        // The flag is boxed because the remote interface takes a Boolean.
        getRuntime().enableCcmsCustomizing(getKey(), new Boolean(enable));
    }

    public boolean isCcmsCustomizingEnabled() {
        return getRuntime().isCcmsCustomizingEnabled(getKey());
    }

    public int registerCcmsCustomizing() {
        return getRuntime().registerCcmsCustomizing(getKey());
    }

    public int unregisterCcmsCustomizing() {
        return getRuntime().unregisterCcmsCustomizing(getKey());
    }

    public boolean isDoubleStack() {
        return getRuntime().isDoubleStack(getKey());
    }

    public AgentInformation getInformation() throws Exception {
        return new AgentInformation(getRuntime().getInformation(getKey()));
    }
}
