/*
 * Holds one property as a name, a value, a type and three display texts, all null until set. The
 * five-argument constructor fills every field but Type, and setType is the only setter, so the
 * other fields stay as constructed.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeJCAProperty {

   private String Type = null;
   private String Name = null;
   private String Value = null;
   private String Caption = null;
   private String Description = null;
   private String ElementName = null;

   public SAP_ITSAMJ2eeJCAProperty() {

   }


   /**
    * Type is not a parameter, so it stays null here until setType is called.
    */
   public SAP_ITSAMJ2eeJCAProperty(String Name, String Value,
                                   String Caption, String Description, String ElementName) {
      this.Name = Name;
      this.Value = Value;
      this.Caption = Caption;
      this.Description = Description;
      this.ElementName = ElementName;
   }


   public String getType() {
      return Type;
   }

   public void setType(String Type) {
      this.Type = Type;
   }

   public String getName() {
      return Name;
   }

   public String getValue() {
      return Value;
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
