/*
 * Describes one authentication mechanism of a JCA resource by its credential interface, mechanism
 * type and display texts. No field has a setter, so values come only from the five-argument
 * constructor, and the no-argument one leaves every field null; arrays of these are carried by the
 * resource settings.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings {

   private String CredentialInterface = null;
   private String AuthMechanismType = null;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;

   public SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings() {

   }


   public SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings(String CredentialInterface,
           String AuthMechanismType,
           String Caption,
           String Description,
           String ElementName) {

      this.CredentialInterface = CredentialInterface;
      this.AuthMechanismType = AuthMechanismType;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;

   }


   public String getCredentialInterface() {
      return CredentialInterface;
   }

   public String getAuthMechanismType() {
      return AuthMechanismType;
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
