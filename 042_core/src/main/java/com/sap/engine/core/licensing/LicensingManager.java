/*
 * Licensing manager contract that combines the manager lifecycle with licensing context, adding a
 * license check and system type access.
 */
package com.sap.engine.core.licensing;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.licensing.LicensingContext;

public interface LicensingManager extends Manager, LicensingContext {

  boolean checkLicense();

  boolean setSystemType(String type);

  /**
   * The implementation reports any stored type other than "1" to "4" as "0".
   */
  String getSystemType();
}
