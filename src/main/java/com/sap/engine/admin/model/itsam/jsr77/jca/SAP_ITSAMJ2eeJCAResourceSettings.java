/*
 * Groups the settings of a JCA resource: transaction support, whether reauthentication is
 * supported, its authentication mechanisms and display texts. Fields are filled by the
 * six-argument constructor or one by one through the setters, so an object made with the
 * no-argument constructor has null strings, a null mechanism array and false for reauthentication
 * until set.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeJCAResourceSettings {

   private String TransactionSupport = null;
   private boolean ReauthenticationSupport;
   /**
    * Kept as the array reference passed in, not a copy, so later changes to that array show
    * through getAuthenticationMechanisms; it may be null.
    */
   private SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] AuthenticationMechanisms;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;

   public SAP_ITSAMJ2eeJCAResourceSettings() {

   }


   public SAP_ITSAMJ2eeJCAResourceSettings(String TransactionSupport,
                                           boolean ReauthenticationSupport,
                                           SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] AuthenticationMechanisms,
                                           String Caption,
                                           String Description,
                                           String ElementName) {
      // No argument is checked, so nulls are stored as given.
      this.TransactionSupport = TransactionSupport;
      this.ReauthenticationSupport = ReauthenticationSupport;
      this.AuthenticationMechanisms = AuthenticationMechanisms;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }


   public String getTransactionSupport() {
      return TransactionSupport;
   }

   /**
    * A primitive, so it reads false rather than null when never set.
    */
   public boolean getReauthenticationSupport() {
      return ReauthenticationSupport;
   }

   public SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] getAuthenticationMechanisms() {
      return AuthenticationMechanisms;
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

   public void setAuthenticationMechanisms(
           SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] AuthenticationMechanisms) {
      this.AuthenticationMechanisms = AuthenticationMechanisms;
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

   public void setReauthenticationSupport(boolean ReauthenticationSupport) {
      this.ReauthenticationSupport = ReauthenticationSupport;
   }

   public void setTransactionSupport(String TransactionSupport) {
      this.TransactionSupport = TransactionSupport;
   }


}
