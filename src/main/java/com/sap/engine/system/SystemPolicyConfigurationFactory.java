/*
 * Forwards JACC policy configuration calls to one factory kept in a static field and shared by all
 * instances. setFactory() must succeed first; until then both methods throw
 * PolicyContextException.
 */
package com.sap.engine.system;

import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContextException;

/**
 * This class represents a system factory used as a bridge
 * for transfering permission information between different
 * class loaders. All calls are delegated to the factory set
 * through setFactory().
 *
 */

public class SystemPolicyConfigurationFactory extends PolicyConfigurationFactory {

  private static PolicyConfigurationFactory factory = null;

  public static void setFactory(Object authentication) {

    // The first PolicyConfigurationFactory wins; null or other objects are ignored, and a factory
    // once set is never replaced.
    if (factory == null && authentication instanceof PolicyConfigurationFactory) {
      factory = (PolicyConfigurationFactory) authentication;
    }

    // Only while still unset are the null field, the rejected argument and, if non-null, its class
    // printed to standard error.
    if (factory == null) {
      System.err.println("[SystemPolicyConfigurationFactory] factory: " + factory);
      System.err.println("[SystemPolicyConfigurationFactory] factory: " + authentication);

      if (authentication != null) {
        System.err.println("[SystemPolicyConfigurationFactory] factory: " + authentication.getClass());
      }
    }
  }


  public PolicyConfiguration getPolicyConfiguration(String contextID, boolean reset)
      throws PolicyContextException {

    if (factory != null) {
      return factory.getPolicyConfiguration(contextID, reset);
    }

    throw new PolicyContextException("Factory is not determined!");
  }

  public boolean inService(String contextID)
      throws PolicyContextException {

    if (factory != null) {
      return factory.inService(contextID);
    }

    throw new PolicyContextException("Factory is not determined!");
  }

}
