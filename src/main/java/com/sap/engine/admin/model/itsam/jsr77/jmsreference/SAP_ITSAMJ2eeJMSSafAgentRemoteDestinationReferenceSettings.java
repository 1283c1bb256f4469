/*
 * Holds a remote destination reference for a SAF agent: the referenced destination name,
 * properties, a flag for binding in local naming, version and text labels. The version and labels
 * are fixed at construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings {
   
   private java.lang.String DestinationNameRef = null;
   /**
    * Stored as the caller's array without copying; null until setProperties is called.
    */
   private SAP_ITSAMJ2eeProperty[] Properties = null;
	/**
	 * Defaults to false, so the reference is marked for local binding only after
	 * setIsBindInLocalNaming(true); its getter uses the get prefix rather than is.
	 */
	private boolean IsBindInLocalNaming = false;
	private java.lang.String Version = null;
	private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings(){
      super();
   }

   /**
    * Leaves DestinationNameRef and Properties null and the flag false.
    */
   public SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
      this.Version = Version;
		this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getDestinationNameRef(){
      return this.DestinationNameRef; 
   }

   public void setDestinationNameRef(java.lang.String DestinationNameRef){
      this.DestinationNameRef = DestinationNameRef; 
   }

   public SAP_ITSAMJ2eeProperty[] getProperties(){
      return this.Properties; 
   }

   public void setProperties (SAP_ITSAMJ2eeProperty[] Properties ){
      this.Properties = Properties; 
   }
	
	public boolean getIsBindInLocalNaming() {
      return IsBindInLocalNaming;
   }
   public void setIsBindInLocalNaming(boolean IsBindInLocalNaming){
      this.IsBindInLocalNaming = IsBindInLocalNaming; 
   }
	
	public java.lang.String getVersion(){
		return this.Version;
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
