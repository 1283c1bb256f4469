package com.sap.jms.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;

import java.util.Map;

/**
 * The provider's side of deploying JMS resources: it creates, updates and removes the
 * destinations and factories an application declares, writing through the handler of the
 * deployment's transaction, and returns the JNDI names it gave them.
 */
public interface JMSDeployHandlerInterface {

    /** Error code: the store-and-forward agent of the application is not valid. */
    String SAF_AGENT_VALIDATE_ERROR = "SAF_AGENT_VALIDATE_ERROR";

    /** Error code: the resources can only be changed on the node that owns the provider's lock. */
    String CURRENT_NODE_IS_NOT_LOCK_OWNER = "CURRENT_NODE_IS_NOT_LOCK_OWNER";

    /**
     * @return the JNDI names of the created resources, by resource name
     */
    Map<String, String> create(String applicationName, JmsResources resources, ConfigurationHandler handler) throws JMSDeploymentException;

    /**
     * @param oldJndiMappings the JNDI names the application's resources had so far
     * @return the JNDI names of the resources, by resource name
     */
    Map<String, String> update(String applicationName, JmsResources resources, Map<String, String> oldJndiMappings, ConfigurationHandler handler) throws JMSDeploymentException;

    /**
     * @param jndiMappings the JNDI names of the resources to remove, by resource name
     */
    void remove(String applicationName, Map jndiMappings, ConfigurationHandler handler) throws JMSDeploymentException;

    /**
     * Creates the resources of several applications at once.
     *
     * @return the JNDI names of all created resources, by resource name
     */
    Map<String, String> updateSDAResources(Map<String, JmsResources> resourcesPerApplication) throws JMSDeploymentException;

    void startVirtualProvider(String vpName) throws JMSDeploymentException;

    void startSAFAgent(String applicationName, String vpName, String safAgentName) throws JMSDeploymentException;

    /**
     * Looks up a destination or factory of the provider, waiting until it is bound.
     */
    Object lookupWithTimeout(String lookupName) throws JMSDeploymentException;
}
