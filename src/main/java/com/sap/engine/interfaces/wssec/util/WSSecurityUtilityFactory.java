package com.sap.engine.interfaces.wssec.util;

import com.sap.engine.interfaces.wssec.login.PersistLoginUtility;

/**
 * The utilities of the web service security service, bound in the naming as
 * "tc~sec~wssec~service".
 */
public interface WSSecurityUtilityFactory {

  PersistLoginUtility getPersistLoginUtility();
}
