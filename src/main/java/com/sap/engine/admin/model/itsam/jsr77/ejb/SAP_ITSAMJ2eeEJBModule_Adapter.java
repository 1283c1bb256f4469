/*
 * Adds display names, fixed class names and fixed false or null attribute values on top of the
 * module implementation. The element name, which caption and description reuse, is cut out of the
 * full name returned by getName.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeEJBModule_Adapter extends SAP_ITSAMJ2eeEJBModule_Impl implements ManagedObject {

  public String getCaption() {
    return getElementName();
  }

  public String getDescription() {
    return getElementName();
  }

  public String getElementName() {
    String name = getName();
    // Skips the first 24 characters and keeps the text up to the first comma, if any, so a tail of
    // myModule,x=y yields myModule; a name shorter than 24 characters makes substring throw.
    if(null != name) {
      // chop off the fixed 24-character prefix
      name = name.substring(24);

      // chop any other name-value pairs
      if(-1 != name.indexOf(',')) {
        return name.substring(0, name.indexOf(','));
      }
      else
        return name;
    }
    else
      return name;
  }

  public String getInternalName() {
    return getName();
  }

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

  public String[] getEJBs() {
    return null;
  }

  public String getSystemCreationClassName() {
    return "SAP_ITSAMJ2eeApplication";
  }

  public String getCreationClassName() {
    return "SAP_ITSAMJ2eeEJBModule";
  }

}
