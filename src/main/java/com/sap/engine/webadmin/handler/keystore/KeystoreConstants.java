package com.sap.engine.webadmin.handler.keystore;

/**
 * Constants shared by the keystore request and view handlers.
 */
public interface KeystoreConstants {

  /**
   * Subject name rows of a new entry as {key, value}: the first six are the default subject
   * names, as in the keystore administrator's subject table, and the rest are additional ones.
   */
  public static final Object[][] SUBJECTS = {{"Country Name (2 letter code)", ""},
                                             {"State/Province (full name)", ""},
                                             {"Locality Name (eg. city)", ""},
                                             {"Organization Name", ""},
                                             {"Organization Unit Name", ""},
                                             {"Common Name", ""},
                                             {"", ""}};
}
