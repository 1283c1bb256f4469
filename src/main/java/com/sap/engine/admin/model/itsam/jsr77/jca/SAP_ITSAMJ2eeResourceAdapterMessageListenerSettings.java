/*
 * Describes a message listener of a resource adapter: listener type, activation spec class,
 * activation properties, a name and display texts. The constructor takes neither Name nor
 * Properties, so those two stay null until setName and setProperties are called; every other field
 * is set either by the constructor or by its own setter.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings {

   private String Name = null;
   private String Type = null;
   private String ActivationSpecClass = null;
   /**
    * Holds SAP_ITSAMJ2eeSetting elements rather than JCA properties; the array reference is kept
    * as given.
    */
   private SAP_ITSAMJ2eeSetting[] Properties;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;


   public SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings() {

   }

   public SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings(
           String Type,
           String ActivationSpecClass,
           String Caption,
           String Description,
           String ElementName) {

      this.Type = Type;
      this.ActivationSpecClass = ActivationSpecClass;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }




   public String getName() {
      return Name;
   }

   public void setName(String Name) {
      this.Name = Name;
   }


   public String getType() {
      return Type;
   }


   public String getActivationSpecClass() {
      return ActivationSpecClass;
   }

   public SAP_ITSAMJ2eeSetting[] getProperties() {
      return Properties;
   }
   
   /**
    * Replaces the whole array reference; nothing is merged with an earlier value.
    */
   public void setProperties(SAP_ITSAMJ2eeSetting[] Properties) {
	      this.Properties = Properties;
   }


   public String getCaption() {
      return Caption;
   }

   public String getDescription() {
      return Description;
   }

   public String getElementName() {
      return ElementName;
   }



   public void setActivationSpecClass(String ActivationSpecClass) {
      this.ActivationSpecClass = ActivationSpecClass;
   }

   public void setCaption(String Caption) {
      this.Caption = Caption;
   }

   public void setDescription(String Description) {
      this.Description = Description;
   }

   public void setElementName(String ElementName) {
      this.ElementName = ElementName;
   }

   public void setType(String Type) {
      this.Type = Type;
   }


}
