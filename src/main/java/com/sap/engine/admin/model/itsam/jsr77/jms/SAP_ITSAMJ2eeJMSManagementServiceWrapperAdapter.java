/*
 * Wraps a JMS management service adapter for JMX, keeping an object name that stays null until
 * setObjectName is called, and passing the internal name through from the adapter, which builds it
 * from the fixed service name.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ITSAMManagedObject;

public class SAP_ITSAMJ2eeJMSManagementServiceWrapperAdapter extends SAP_ITSAMJ2eeJMSManagementServiceWrapper implements ITSAMManagedObject {

	private String objectName = null;

    public SAP_ITSAMJ2eeJMSManagementServiceWrapperAdapter(SAP_ITSAMJ2eeJMSManagementService_Adapter mbean) {
        super(mbean);
    }

    public String getInternalName() {
        return ((SAP_ITSAMJ2eeJMSManagementService_Adapter) getManagedObject()).getInternalName();
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String name) {
        this.objectName = name;
    }
}
