/*
 * Wraps a virtual provider adapter for the ITSAMManagedObject contract. The object name is held
 * locally and set by the caller, and the internal name is read from the wrapped adapter. No
 * attributes are added to the inherited MBean metadata.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ITSAMManagedObject;

public class SAP_ITSAMJ2eeJMSVirtualProviderWrapperAdapter extends SAP_ITSAMJ2eeJMSVirtualProviderWrapper implements ITSAMManagedObject {

    private String objectName = null;

    public SAP_ITSAMJ2eeJMSVirtualProviderWrapperAdapter(SAP_ITSAMJ2eeJMSVirtualProvider_Adapter mbean) {
        super(mbean);
    }

    public String getInternalName() {
        return ((SAP_ITSAMJ2eeJMSVirtualProvider_Adapter)getManagedObject()).getInternalName();
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String name) {
        objectName = name;
    }
}
