package com.sap.engine.interfaces.webservices.uddi;

import java.util.Properties;

/**
 * The UDDI registry that runs in the server, as its administration sees it: its database, its
 * settings and the accounts of its users.
 */
public interface UDDIServer {

  /** Empties the registry's database. */
  void resetDB() throws Exception;

  /** Loads the canonical data (standard taxonomies and models) into the registry. */
  void preloadCanonicalData() throws Exception;

  boolean isCanonicalDataPreloaded() throws Exception;

  Properties getUDDIServerProperties() throws Exception;

  void setUDDIProperty(String key, String value) throws Exception;

  UserAccount[] getAllUsers() throws Exception;

  void updateUserAccount(UserAccount user) throws Exception;
}
