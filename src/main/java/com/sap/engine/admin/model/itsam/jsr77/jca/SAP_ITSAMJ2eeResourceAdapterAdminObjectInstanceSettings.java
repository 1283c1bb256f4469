/*
 * Describes one admin object instance by JNDI name, a property array and display texts. Without
 * setters the values come only from the five-argument constructor, and the no-argument one leaves
 * every field null; the property array is stored as the reference passed in, so later changes to
 * it show through getProperties.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings {

   private String JNDIName = null ;
   private SAP_ITSAMJ2eeJCAProperty[] Properties;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;


   public SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings() {

   }


   public SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings(String JNDIName,
           SAP_ITSAMJ2eeJCAProperty[] Properties,
           String Caption,
           String Description,
           String ElementName) {

      this.JNDIName = JNDIName;
      this.Properties = Properties;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }


   public String getJNDIName() {
      return JNDIName;
   }

   public SAP_ITSAMJ2eeJCAProperty[] getProperties() {
      return Properties;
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



}
