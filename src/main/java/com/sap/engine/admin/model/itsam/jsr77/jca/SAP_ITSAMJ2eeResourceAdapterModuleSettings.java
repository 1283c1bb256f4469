/*
 * Collects the module-level settings of a resource adapter: vendor, EIS type, adapter version, an
 * integer adapter type, the license settings and display texts. Every field can be filled by the
 * eight-argument constructor or changed later through its own setter, so the object is mutable and
 * a caller holding it sees later changes.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterModuleSettings {

   private String VendorName = null;
   private String EISType = null;
   private String ResourceAdapterVersion = null;
   /**
    * Starts at 0 and, as a primitive, never reads null; the code here gives no meaning to its
    * values and checks no range.
    */
   private int ResourceAdapterType = 0;
   /**
    * The nested license settings object is stored by reference; it is null until passed to the
    * constructor or setLicenseSettings, so callers must check it before reading getRequired.
    */
   private SAP_ITSAMJ2eeResourceAdapterLicenseSettings LicenseSettings;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;


   public SAP_ITSAMJ2eeResourceAdapterModuleSettings() {

   }

   /**
    * No argument is validated; nulls and any int are stored as given.
    */
   public SAP_ITSAMJ2eeResourceAdapterModuleSettings(String VendorName,
           String EISType,
           String ResourceAdapterVersion,
           int ResourceAdapterType,
           SAP_ITSAMJ2eeResourceAdapterLicenseSettings LicenseSettings,
           String Caption,
           String Description,
           String ElementName) {

      this.VendorName = VendorName;
      this.EISType = EISType;
      this.ResourceAdapterVersion = ResourceAdapterVersion;
      this.ResourceAdapterType = ResourceAdapterType;
      this.LicenseSettings = LicenseSettings;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }


   public String getVendorName() {
      return VendorName;
   }

   public String getEISType() {
      return EISType;
   }

   public String getResourceAdapterVersion() {
      return ResourceAdapterVersion;
   }

   public int getResourceAdapterType() {
      return ResourceAdapterType;
   }


   public SAP_ITSAMJ2eeResourceAdapterLicenseSettings getLicenseSettings() {
      return LicenseSettings;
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


   public void setCaption(String Caption) {
      this.Caption = Caption;
   }

   public void setDescription(String Description) {
      this.Description = Description;
   }

   public void setEISType(String EISType) {
      this.EISType = EISType;
   }

   public void setElementName(String ElementName) {
      this.ElementName = ElementName;
   }

   public void setLicenseSettings(
           SAP_ITSAMJ2eeResourceAdapterLicenseSettings LicenseSettings) {
      this.LicenseSettings = LicenseSettings;
   }

   public void setResourceAdapterType(int ResourceAdapterType) {
      this.ResourceAdapterType = ResourceAdapterType;
   }

   public void setResourceAdapterVersion(String ResourceAdapterVersion) {
      this.ResourceAdapterVersion = ResourceAdapterVersion;
   }

   public void setVendorName(String VendorName) {
      this.VendorName = VendorName;
   }



}
