/*
 * Holds a local provider descriptor: virtual provider name, a JMS type code, caption, description
 * and element name. The five-argument constructor fixes all of them, and the class has only
 * getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings {
   
   private java.lang.String VirtualProviderName = null;	
	/**
	 * Stays 0 when the no-argument constructor is used; the class attaches no meaning to
	 * particular values.
	 */
	private int JMSType = 0;	
   private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   /**
    * Leaves every field at its default, null or 0, and since there are no setters such an instance
    * stays empty.
    */
   public SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings(){
      super();
   }

   public SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings(java.lang.String VirtualProviderName, int JMSType, java.lang.String Caption, 
                                                      java.lang.String Description, java.lang.String ElementName){
   	this.VirtualProviderName = VirtualProviderName;
      this.JMSType = JMSType;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getVirtualProviderName(){
		return this.VirtualProviderName;
	}

	public int getJMSType(){
		return this.JMSType;
	}

	public java.lang.String getCaption(){
		return this.Caption;
	}
	
	public java.lang.String getDescription(){
		return this.Description;
	}
	
	public java.lang.String getElementName(){
		return this.ElementName;
	}

}
