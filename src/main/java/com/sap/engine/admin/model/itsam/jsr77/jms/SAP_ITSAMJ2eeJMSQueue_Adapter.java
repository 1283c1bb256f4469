/*
 * Maps management-model properties onto the inherited getters: instance ID, element name and
 * internal name all come from getName, and description comes from getCaption. Shareable is fixed
 * at true, implementation info at 3, and the three flags read by the wrapper adapter at false.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSQueue_Adapter extends SAP_ITSAMJ2eeJMSQueue_Impl implements ManagedObject {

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
