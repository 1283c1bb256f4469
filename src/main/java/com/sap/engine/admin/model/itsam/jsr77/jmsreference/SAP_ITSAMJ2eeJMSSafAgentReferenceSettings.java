/*
 * Complete settings for one SAF agent reference: its name, a message selector, nested local and
 * remote info objects, extra properties, version and text labels. The same type is returned by
 * getSettings and passed to ApplyChanges and to the management service's create operation for SAF
 * agent references.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentReferenceSettings {
   
   private java.lang.String Name = null;
   private java.lang.String MessageSelector = null;
   /**
    * The nested local and remote info objects are held by reference, so later changes made to them
    * through another reference show up here.
    */
   private SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings LocalInfo = null;
   private SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings RemoteInfo = null;	
   /**
    * Version and the three labels have getters only, so the four-argument constructor is the only
    * way to set them.
    */
   private java.lang.String Version = null; 
   private SAP_ITSAMJ2eeProperty[] Properties = null;
   private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSafAgentReferenceSettings(){
      super();
   }

   /**
    * Sets only version, caption, description and element name; name, selector, local and remote
    * info and properties stay null until their setters run.
    */
   public SAP_ITSAMJ2eeJMSSafAgentReferenceSettings(String Version, String Caption, String Description, String ElementName){
      this.Version = Version;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }

   public java.lang.String getName(){
      return this.Name; 
   }

   public void setName(java.lang.String Name){
      this.Name = Name; 
   }
   
   public java.lang.String getMessageSelector(){
      return this.MessageSelector; 
   }
   
   public void setMessageSelector(java.lang.String MessageSelector){
      this.MessageSelector = MessageSelector; 
   }
   
   public SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings getLocalInfo(){
      return this.LocalInfo; 
   }
   
   public void setLocalInfo(SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings LocalInfo){
      this.LocalInfo = LocalInfo; 
   }
   
   public SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings getRemoteInfo(){
      return this.RemoteInfo; 
   }
   
   public void setRemoteInfo(SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings RemoteInfo){
      this.RemoteInfo = RemoteInfo; 
   }
   
   public java.lang.String getVersion(){    
     return this.Version;        
   }

   public SAP_ITSAMJ2eeProperty[] getProperties(){
      return this.Properties; 
   }

   public void setProperties(SAP_ITSAMJ2eeProperty[] Properties){
     this.Properties = Properties;        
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
