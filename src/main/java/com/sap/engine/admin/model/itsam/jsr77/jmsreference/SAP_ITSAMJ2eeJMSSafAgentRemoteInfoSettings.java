/*
 * Remote side of a SAF agent's settings: a nested remote destination reference settings object, a
 * properties array, and version and text labels fixed by the constructor.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings {
   
   /**
    * Holds a SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings object rather than a
    * string, so the destination name is reached through that object's own getDestinationNameRef.
    */
   private SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings DestinationNameRef = null;
   /**
    * Kept as the caller's array without copying, so later changes to its elements are visible
    * here.
    */
   private SAP_ITSAMJ2eeProperty[] Properties = null;
   private java.lang.String Version = null;
   private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
    
   public SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings(){
      super();
   }

   /**
    * Leaves the nested destination settings and properties null, as the no-argument constructor
    * also does for every field.
    */
   public SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
      this.Version = Version;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings getDestinationNameRef(){
      return this.DestinationNameRef; 
   }

   public void setDestinationNameRef(SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings DestinationNameRef){
      this.DestinationNameRef = DestinationNameRef; 
   }

   public SAP_ITSAMJ2eeProperty[] getProperties(){
      return this.Properties; 
   }
   
   public void setProperties(SAP_ITSAMJ2eeProperty[] Properties){
        this.Properties = Properties;        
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
