package com.sap.mdi.ddtypes;

/**
 * The class represents DD fixed values of domain.
 */

public class DDFixedValue {
   String valueL = null;
   String valueH = null;
   String ddtext = null;

   /** Constructor.
    *  @param   valL low fixed value of domain
    *  @param   valH high fixed value of domain
    *  @param   ddtext the DD text
    */
   public DDFixedValue(String valL, String valH, String ddtext) {
      // Values are stored as given, nulls included.
      this.valueL = valL;
      this.valueH = valH;
      this.ddtext = ddtext;
   }

   public String getFixedValueLow() {
      return valueL;
   }

   public String getFixedValueHigh() {
      return valueH;
   }

   public String getDescription() {
      return ddtext;
   }
}
