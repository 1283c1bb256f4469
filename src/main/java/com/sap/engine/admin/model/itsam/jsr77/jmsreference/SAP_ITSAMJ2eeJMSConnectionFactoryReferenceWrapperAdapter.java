/*
 * Lets the connection factory reference wrapper act as an ITSAMManagedObject; the object name is
 * only stored and stays null until setObjectName is called.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ITSAMManagedObject;

public class SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapperAdapter extends SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapper implements ITSAMManagedObject {

	private String objectName = null;
	
	public SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapperAdapter(SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter mbean) {
		super(mbean);
	}
	
	public String getInternalName() {
		// A ClassCastException follows if the inherited getManagedObject result is not this
		// adapter type.
		SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter adapter = (SAP_ITSAMJ2eeJMSConnectionFactoryReference_Adapter) (this.getManagedObject());
		return adapter.getInternalName();
	}
	
	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String name) {
		objectName = name;
	}
	
}
