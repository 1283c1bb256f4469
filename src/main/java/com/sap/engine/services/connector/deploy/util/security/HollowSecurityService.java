/*
 * Implements SecurityContext so that no security operation works: every method, getter, setter,
 * registration call and context lookup alike, ends by throwing a BaseSecurityException built from
 * text ID connector_2600 with the arguments "security" and "security service". No method ever
 * returns a value or null. The class keeps no fields, so calls may come in any order and from any
 * thread with the same outcome.
 */
package com.sap.engine.services.connector.deploy.util.security;

import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.AuthorizationContext;
import com.sap.engine.interfaces.security.CryptographyContext;
import com.sap.engine.interfaces.security.JACCContext;
import com.sap.engine.interfaces.security.JACCSecurityRoleMappingContext;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.services.connector.exceptions.BaseSecurityException;

/** 
 * This class is used only as a hollow implementation of the  
 * {@link com.sap.engine.interfaces.security.SecurityContext SecurityContext}.
 * Every method throws a {@link BaseSecurityException}. 
 * 
 */
public class HollowSecurityService implements SecurityContext {
  
  /**
   * There is no throws clause here, yet BaseSecurityException is thrown, so that class must be
   * unchecked; callers are never forced to catch it and meet it only at run time.
   */
  public JACCContext getJACCContext(String policyConfigurationName) {
    // The same text ID and arguments appear in every method, so the message alone does not show
    // which operation failed; only the stack trace does.
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }
  
  public AuthenticationContext getAuthenticationContext() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public AuthorizationContext getAuthorizationContext() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public CryptographyContext getCryptographyContext() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  /**
   * A caller asking for a per-policy context gets the exception rather than a null context, so
   * code that tests the result for null never reaches that test.
   */
  public SecurityContext getPolicyConfigurationContext(String policyConfigurationName) throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public String getPolicyConfigurationName() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  /**
   * Nothing is stored, so a following getPolicyConfigurationName call throws as well instead of
   * returning this name.
   */
  public void setPolicyConfigurationName(String name) throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public byte getPolicyConfigurationType() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  /**
   * The type is discarded in the same way, and getPolicyConfigurationType still throws.
   */
  public void setPolicyConfigurationType(byte type) throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public ModificationContext getModificationContext() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public UserStoreFactory getUserStoreContext() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }
  
  /**
   * Like getJACCContext, this method declares no exception but still throws the unchecked one.
   */
  public UpdateSecurityContext getUpdateSecurityContext() {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }
  
  public String[] listPolicyConfigurations() throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  /**
   * @see com.sap.engine.interfaces.security.SecurityContext#registerPolicyConfiguration(java.lang.String)
   */
  public void registerPolicyConfiguration(String policyConfigurationName) throws SecurityException {
    // Neither register overload records anything, so listPolicyConfigurations could have nothing
    // to report; it throws too.
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });    
  }  
  
  public void registerPolicyConfiguration(String policyConfigurationName, byte type) throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }  
  
  /**
   * An unknown or never-registered name gets the same exception, not a silent return.
   */
  public void unregisterPolicyConfiguration(String policyConfigurationName) throws SecurityException {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

  public JACCSecurityRoleMappingContext getJACCSecurityRoleMappingContext() {
    throw new BaseSecurityException("connector_2600", new String[] { "security", "security service" });
  }

}
