package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.model.Module;

import java.io.FileNotFoundException;
import java.util.Collection;

import javax.security.jacc.PolicyContextException;

/**
 * Provides methods for deploying and removing the security (JACC policy
 * configurations) of applications and ejb jars.
 */
public interface SecurityDeployManager {

    /**
     * Deploys the security (creates policy configurations) of an application.
     *
     * @param applicationName   the application name
     * @param ejbServiceModules a Collection containing the ejb modules of the application
     * @param deployRefs        deployment flag
     * @throws FileNotFoundException if a needed file is not found.
     * @throws PolicyContextException if JACC deploy failure occurred.
     */
    public void deploySecurityOfApplication(String applicationName, Collection ejbServiceModules, boolean deployRefs) throws FileNotFoundException,
        PolicyContextException;

    /**
     * Removes the security of a given jar from the JACC policy.
     *
     * @param applicationName the name of the application that contains the module to undeploy.
     * @param jarName         the name of the jar to undeploy.
     * @throws PolicyContextException if JACC undeploy failure occurred.
     */
    public void removeSecurityOfJar(String applicationName, String jarName) throws PolicyContextException;

    /**
     * Used for deployment/redeployment (creation of policy configurations)
     * of a single ejb jar.
     *
     * @param ejbServiceModule  the ejb module to be deployed.
     * @param update            if <code>true</code> then update, otherwise full deploy.
     *
     * @throws PolicyContextException if the policy configuration cannot be created or updated.
     */
    public void deploySecurityOfJar(Module ejbServiceModule, boolean update) throws PolicyContextException;

    /**
     * Returns Policy Context ID for the module contained in the application.
     *
     * @param applicationName the name of the application.
     * @param jarName the name of the jar.
     * @return policy context ID associated with the module.
     */
    public String getPolicyContextID (String applicationName, String jarName);
}
