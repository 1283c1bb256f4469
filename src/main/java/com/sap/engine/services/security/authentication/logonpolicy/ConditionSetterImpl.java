package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.security.auth.logonpolicy.ConditionSetter;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * Skeletal implementation for all dynamically set conditions.
 * 
 * 
 */
public abstract class ConditionSetterImpl implements ConditionSetter, LogonPolicyConstants,
    Serializable {

  

  static final Location LOC = Location
      .getLocation("com.sap.engine.services.security.authentication.logonpolicy.ConditionSetterImpl");

  abstract Map<String, String> getConditionProps() throws CfgStorageException;

  /**
   * 
   * Writes a new subcfg under the policy named policyName.
   * 
   * @param cfgHandler
   * @param policyName
   * @throws CfgStorageException
   */
  void writeConditionInCfg(ConfigurationHandler cfgHandler, String policyName)
      throws CfgStorageException {
    // A null name makes createSubCfg generate the next free numeric index under policyName, so
    // each condition becomes an indexed child.
    ConfigurationHandlerHelper.createSubCfg(cfgHandler, policyName, null, getConditionProps(),
        LOC);
  }

  
}
