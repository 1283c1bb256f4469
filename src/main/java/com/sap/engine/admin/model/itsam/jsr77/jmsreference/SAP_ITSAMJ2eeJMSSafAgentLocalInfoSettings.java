/*
 * Holds the local side of a SAF agent: references by name to a connection factory and a
 * destination, a properties array, version and text labels. Version, caption, description and
 * element name have no setters, so they are fixed at construction. With the no-argument
 * constructor they stay null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings {
   
	/**
	 * These are names only; nothing in this class checks that a factory or destination with the
	 * name exists.
	 */
	private java.lang.String FactoryNameRef = null;
	private java.lang.String DestinationNameRef = null;
	/**
	 * Kept as the caller's array rather than a copy; null until setProperties is called.
	 */
	private SAP_ITSAMJ2eeProperty[] Properties = null;
	private java.lang.String Version = null;
   private java.lang.String Caption = null;
   private java.lang.String Description = null;
   private java.lang.String ElementName = null;
   
   public SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings(){
      super();
   }

   public SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings(java.lang.String Version, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName){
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
   
   public java.lang.String getDestinationNameRef(){
      return this.DestinationNameRef; 
   }
   
   public void setDestinationNameRef(java.lang.String DestinationNameRef){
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
