package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.agent.AgentConfigurationRuntimeInterface;
import com.sap.engine.services.monitor.agent.StandaloneAgent;

/**
 * proxy for the remote Standalone agent management object on the SAP server 
 */
public class StandaloneAgentProxy extends AbstractAgentProxy implements StandaloneAgent {

    /**
     * Create method. Creates the Standalone agent on the server.
     * If the agent already exists, the already existing configuration is returned 
     * @param remoteInterface interface to the server back end 
     * @return the requested new or already existing Standalone agent
     */    
    public static StandaloneAgent create(final AgentConfigurationRuntimeInterface remoteInterface) {
        // Only one standalone agent is addressed; repeated calls return a proxy for the existing
        // one.
        final Integer key = remoteInterface.createStandaloneAgent();
        return new StandaloneAgentProxy(key, remoteInterface); 
    }
    
    /**
     * A proxy holds the key only; state lives on the server.
     */
    protected StandaloneAgentProxy(final Integer key, final AgentConfigurationRuntimeInterface remoteInterface) {
        super(key, remoteInterface);
    }
 }
