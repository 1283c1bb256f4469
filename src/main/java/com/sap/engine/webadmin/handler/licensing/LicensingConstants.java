/*
 * Shared keys for the licensing handlers: session and request attribute names, request parameter
 * names, and the action values that select an event.
 */
package com.sap.engine.webadmin.handler.licensing;

public interface LicensingConstants {
  String SELECTED_LICENSE = "selected.license";
  
  String SYSTEM_DATA = "system.data";
  String LICENSING_ATTRIBUTES = "licensing.attributes";
  String PRODUCT_NAMES = "product.names";
  String RUNTIME = "runtime";

  /**
   * Parameter read by LicensingRequestHandler; only install.subsequent, install.file and
   * license.delete map to an event type, and any other value gives no event.
   */
  String ACTIONS_KEY = "actions";
  String SYSTEM_ID_KEY = "System";
  String HARDWARE_KEY = "Hadrware Key";
  String SW_PRODUCT = "Software Product";
  String FILE_NAME = "file";

  String INSTALL_TEST_LICENSE_KEY = "install.test";  // INSTALL TEST LICENSE
  String INSTALL_SUBSEQUENT = "install.subsequent";  // INSTALL SUBSEQUENT 
  String INSTALL_FROM_FILE = "install.file";  // INSTALL FROM FILE
  String DELETE_LICENSE_KEY = "license.delete";
  String DELETE_ALL_LICENSES = "license.delete.all";

}
