/*
 * Holds one elementary dictionary type as plain values (type code, internal type, lengths,
 * decimals), taken either from explicit arguments or from a DFIES-style JCo record, and offers a
 * static check of a type code against a fixed set of known codes. Every constructor passes a null
 * factory to the superclass, so this type carries no factory of its own.
 */
package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The class represents built in DD types.
 */

public class DDBuiltInType extends DDType {
   private String datatype = " ";
   private String inttype = " ";
   private int leng = 0;
   private int intlen = 0;
   private int decimals = 0;
   
   /**
    * Codes are stored upper case and isBuiltIn upper-cases its argument before the lookup, so
    * "char" and "Char" both match "CHAR".
    */
   private static final HashSet datatypes = new HashSet(Arrays.asList(new String[] {
      "ACCP", "CHAR", "CLNT", "CUKY", "CURR", "DATS", "DEC", "FLTP", "INT1", 
      "INT2", "INT4", "LANG", "LCHR", "LRAW", "NUMC", "PREC", "QUAN", "RAW", 
      "RSTR", "SSTR", "STRG", "TIMS", "VARC", "UNIT"}));

   /** Constructor.
    *  @param datatype the ABAP/DD datatype
    *  @param leng the length of data type
    *  @param decimals the number of decimals of datatype
    */
   public DDBuiltInType(String datatype, int leng, int decimals) {
      // Only type code, length and decimals are set here; the internal type stays a single blank
      // and the internal length stays 0.
      super(null);
      this.datatype = datatype;
      this.leng = leng;
      this.decimals = decimals;
   }

   /** Constructor.
    *  @param   dfies JCO.Record
    */
   public DDBuiltInType(JCO.Record dfies) {
      super(null);
      this.datatype = dfies.getString("DATATYPE");
      this.inttype = dfies.getString("INTTYPE");
      this.leng = dfies.getInt("LENG");
      this.intlen = dfies.getInt("INTLEN");
      this.decimals = dfies.getInt("DECIMALS"); 
   }
   
   /**
    * Takes the type code from the argument instead of the record's DATATYPE, as DDReferenceType
    * does for names such as "ANY" that it maps to a built-in type.
    */
   public DDBuiltInType(JCO.Record dfies, String type) {
      super(null);
      this.datatype = type;
      this.inttype = dfies.getString("INTTYPE");
      this.leng = dfies.getInt("LENG");
      this.intlen = dfies.getInt("INTLEN");
      this.decimals = dfies.getInt("DECIMALS");
   }

   public String getDatatype() {
      return this.datatype;
   }

   public String getInttype() {
      return this.inttype;
   }

   public int getIntlen() {
      return this.intlen;
   }

   public int getDDLeng() {
      return this.leng;
   }

   public int getDecimals() {
      return this.decimals;
   }
   
   public static boolean isBuiltIn(String datatype) {
      return datatypes.contains(datatype.toUpperCase());
   } 

   public String toString() {
      // Renders class name, type code and DD length, e.g. "com.sap.mdi.ddtypes.DDBuiltInType CHAR
      // 10".
      return new StringBuffer().append(this.getClass().getName()).append(" ").append(this.datatype).append(" ").append(this.leng).toString();
   }
}
