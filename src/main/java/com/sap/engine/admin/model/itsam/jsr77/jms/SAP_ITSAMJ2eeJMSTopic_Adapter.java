/*
 * Adapts a JMS topic to the ManagedObject view: identity and description come from the base
 * class's getName and getCaption, while shareability, implementation info and all three capability
 * flags are fixed values.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSTopic_Adapter extends SAP_ITSAMJ2eeJMSTopic_Impl implements ManagedObject {

    public String getInstanceID() {
        return getName();
    }

    public boolean getShareable() {
        return true;
    }

    public short getImplementationInfo() {
        return 3;
    }

    public String getDescription() {
        return getCaption();
    }

    public String getElementName() {
        // Goes through getInstanceID, so it is null whenever getName is.
        return getInstanceID();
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
}
