/*
 * Wraps the management-service adapter as a managed object with a settable object name.
 * Internal-name lookups are forwarded to the wrapped adapter.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ITSAMManagedObject;

public class SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter extends SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapper implements ITSAMManagedObject{

    /**
     * Stays null until setObjectName is called; nothing here derives it from the wrapped adapter.
     */
    private String objectName = null;

    /**
    * Constructs a new managed object wrapper for the given MBean.
    */
   public SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter(SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter mbean){
      super(mbean);
   }

  public String getInternalName() { 
      // Casts whatever the superclass's getManagedObject returns to the adapter type, so any other
      // type there throws ClassCastException.
      return ((SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter)getManagedObject()).getInternalName();
  } 
  
  public String getObjectName(){
      return objectName;
  }
  
  public void setObjectName( String name ){
      this.objectName=name;
  }

}
