/*
 * Derives the internal name by prefixing the provider name, so "default" becomes
 * "JMSVirtualProvider=default". Description comes from the caption and element name from the name.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSVirtualProvider_Adapter extends SAP_ITSAMJ2eeJMSVirtualProvider_Impl implements ManagedObject {

    public String getDescription() {
        return getCaption();
    }

    public String getElementName() {
        return getName();
    }

  public String getInternalName() {
    return "JMSVirtualProvider="+getName();
  }
}
