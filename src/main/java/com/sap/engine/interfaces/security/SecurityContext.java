package com.sap.engine.interfaces.security;

import com.sap.engine.interfaces.security.userstore.UserStoreFactory;

/**
 *  The security service as other services see it: the contexts for authentication,
 *  authorization, cryptography, JACC, modification and user stores, and the policy
 *  configurations (one per application or component) it manages.
 */
public interface SecurityContext {

    JACCContext getJACCContext(String policyConfigurationName);

    AuthenticationContext getAuthenticationContext() throws SecurityException;

    AuthorizationContext getAuthorizationContext() throws SecurityException;

    CryptographyContext getCryptographyContext() throws SecurityException;

    SecurityContext getPolicyConfigurationContext(String policyConfigurationName) throws SecurityException;

    String getPolicyConfigurationName() throws SecurityException;

    void setPolicyConfigurationName(String name) throws SecurityException;

    byte getPolicyConfigurationType() throws SecurityException;

    void setPolicyConfigurationType(byte type) throws SecurityException;

    ModificationContext getModificationContext() throws SecurityException;

    UserStoreFactory getUserStoreContext() throws SecurityException;

    UpdateSecurityContext getUpdateSecurityContext();

    String[] listPolicyConfigurations() throws SecurityException;

    void registerPolicyConfiguration(String policyConfigurationName) throws SecurityException;

    void registerPolicyConfiguration(String policyConfigurationName, byte type) throws SecurityException;

    void unregisterPolicyConfiguration(String policyConfigurationName) throws SecurityException;

    JACCSecurityRoleMappingContext getJACCSecurityRoleMappingContext();

}
