package com.sap.jms.server.service.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.jms.JMSConstants;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerSecurityException;
import com.sap.tc.logging.Severity;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Security service of the provider. Each server instance has a policy configuration of its own
 * in the server's security service, and each of its destinations is a resource of that policy
 * configuration, so that access to it can be granted per action. The instance's security
 * configuration ("@SecurityInfo@" under the instance) records the name of the policy
 * configuration and one entry per destination resource.
 */
public class SecurityServiceImpl implements JMSConstants {

    /** Prefix of the policy configuration name of a server instance; the instance name follows. */
    private static final String POLICY_CONFIGURATION_PREFIX = "jms_provider.";

    /** Entry of the instance's security configuration that names its policy configuration. */
    private static final String ENTRY_POLICY_CONFIGURATION = "policyConfiguration";

    private static SecurityContext getSecurityContext() throws NamingException {
        return (SecurityContext) new InitialContext().lookup("security");
    }

    private static ResourceContext getResourceContext(Configuration securityConfiguration) throws Exception {
        String policyConfiguration = (String) securityConfiguration.getConfigEntry(ENTRY_POLICY_CONFIGURATION);
        return getSecurityContext().getPolicyConfigurationContext(policyConfiguration)
                .getAuthorizationContext().getSecurityResourceContext();
    }

    /**
     * @return the alias of a destination's resource in the instance's policy configuration
     */
    private static String getResourceAlias(String destinationName, boolean isQueue, boolean isTemporary) {
        return (isTemporary ? "temporary " : "") + (isQueue ? "queue " : "topic ") + destinationName;
    }

    /**
     * Registers the policy configuration of a new server instance and records its name in the
     * instance's security configuration.
     */
    public static void createSecurityResourcesForInstance(Configuration securityConfiguration, String instanceName) throws JMSException {
        String policyConfiguration = POLICY_CONFIGURATION_PREFIX + instanceName;
        try {
            getSecurityContext().registerPolicyConfiguration(policyConfiguration);
            securityConfiguration.addConfigEntry(ENTRY_POLICY_CONFIGURATION, policyConfiguration);
        } catch (Exception e) {
            throw new JMSServerSecurityException(JMSExceptionEnum.SECURITY_RESOURCES_EXCEPTION, new Object[] {instanceName}, e);
        }
    }

    /**
     * Creates the resource of a new destination in the instance's policy configuration and
     * records it in the instance's security configuration.
     */
    public static void createRuntimeResourceForDestination(Configuration securityConfiguration, String instanceName,
            String destinationName, boolean isQueue, boolean isTemporary) throws JMSException {
        String alias = getResourceAlias(destinationName, isQueue, isTemporary);
        try {
            getResourceContext(securityConfiguration).createResource(alias);
            securityConfiguration.addConfigEntry(alias, destinationName);
        } catch (Exception e) {
            throw new JMSServerSecurityException(JMSExceptionEnum.SECURITY_RESOURCES_EXCEPTION, new Object[] {instanceName + ": " + alias}, e);
        }
    }

    /**
     * Removes the resource of a deleted destination from the instance's policy configuration and
     * its entry from the instance's security configuration.
     */
    public static void removeRuntimeResourceForDestination(Configuration securityConfiguration, String instanceName,
            String destinationName, boolean isQueue, boolean isTemporary) throws JMSException {
        String alias = getResourceAlias(destinationName, isQueue, isTemporary);
        try {
            getResourceContext(securityConfiguration).destroyResource(alias);
            securityConfiguration.deleteConfigEntry(alias);
        } catch (Exception e) {
            throw new JMSServerSecurityException(JMSExceptionEnum.SECURITY_RESOURCES_EXCEPTION, new Object[] {instanceName + ": " + alias}, e);
        }
    }

    /**
     * Unregisters the policy configuration of a deleted server instance. A failure is traced
     * only, since the instance's configuration is already gone.
     */
    public static void removeInstancePolicyConfig(String instanceName) {
        try {
            getSecurityContext().unregisterPolicyConfiguration(POLICY_CONFIGURATION_PREFIX + instanceName);
        } catch (Exception e) {
            TRACER.traceThrowableT(Severity.WARNING, "Could not remove the policy configuration of JMS server instance " + instanceName, e);
        }
    }
}
