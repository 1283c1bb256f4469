/*
 * Holds a remote connection factory reference for a SAF agent. It names a referenced factory in
 * place of a destination, with the same properties array, local-naming flag, and version and
 * labels fixed at construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentRemoteFactoryReferenceSettings {
   
   private java.lang.String FactoryNameRef = null;
   private SAP_ITSAMJ2eeProperty[] Properties = null;
   /**
    * False unless setIsBindInLocalNaming is called with true; neither constructor sets it.
    */
   private boolean IsBindInLocalNaming = false;
	private java.lang.String Version = null;
	private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSafAgentRemoteFactoryReferenceSettings(){
      super();
   }

   /**
    * FactoryNameRef and Properties are left null. Version, caption, description and element name
    * have no setters, so this constructor is the only way to fill them.
    */
   public SAP_ITSAMJ2eeJMSSafAgentRemoteFactoryReferenceSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
      this.Version = Version;
		this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getFactoryNameRef(){
      return this.FactoryNameRef; 
   }

   public void setFactoryNameRef(java.lang.String FactoryNameRef){
      this.FactoryNameRef = FactoryNameRef; 
   }

   public SAP_ITSAMJ2eeProperty[] getProperties(){
      return this.Properties; 
   }

   public void setProperties(SAP_ITSAMJ2eeProperty[] Properties){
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
