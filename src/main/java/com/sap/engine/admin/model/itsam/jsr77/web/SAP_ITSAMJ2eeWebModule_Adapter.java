/*
 * Fills in the web module's naming and management values on top of SAP_ITSAMJ2eeWebModule_Impl.
 * The description mirrors the caption, and the element name is cut out of the full name. The
 * management flags and the server, JVM and servlet lookups return fixed false or null values.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeWebModule_Adapter extends SAP_ITSAMJ2eeWebModule_Impl implements ManagedObject {
  public String getDescription() {
    return getCaption();
  }

  public String getElementName() {
    String name = getName();

    // Skip the fixed-length prefix and keep the part up to the first comma
    if (name != null) {
      // Requires a name of at least 24 characters, otherwise substring throws
      // StringIndexOutOfBoundsException; with the getName of SAP_ITSAMJ2eeWebModule_Impl the name
      // is null and this block is skipped.
      name = name.substring(24);
      if (name.indexOf(',') != -1) {
        name = name.substring(0, name.indexOf(','));
      }
    }
    return name;
  }

  public String getInternalName() {
    return getName();
  }

  // ** STATE manageable parameters **
  public boolean isstateManageable() {
    return false;
  }

  public boolean isstatisticsProvider() {
    return false;
  }

  public boolean iseventProvider() {
    return false;
  }

  public String getServer() {
    return null;
  }

  public String[] getJavaVMs() {
    return null;
  }

  public String[] getServlets() {
    return null;
  }

  public  String getSystemCreationClassName() {
    return "SAP_ITSAMJ2eeApplication";
  }

  public  String getCreationClassName() {
    return "SAP_ITSAMJ2eeWebModule";
  }
}
