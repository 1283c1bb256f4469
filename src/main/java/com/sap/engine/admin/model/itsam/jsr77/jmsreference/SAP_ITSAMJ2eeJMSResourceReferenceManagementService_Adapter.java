/*
 * Gives the JMS resource reference management service a fixed name and derives its element name
 * and internal key from it. For example, getInternalName returns
 * "ManagementServiceName=JMSResourceReferenceManagementService".
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter extends SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Impl implements ManagedObject {

   public String getName(){

      return "JMSResourceReferenceManagementService";

   }
   
       public java.lang.String getDescription(){
      
      // getCaption is inherited, not overridden, so the description is whatever the parent class
      // returns for the caption.
      return getCaption();
  }

  public java.lang.String getElementName(){
      
      return getName();
  }

   public String getInternalName(){ 
      return "ManagementServiceName=" +  getName(); 
  } 
}
