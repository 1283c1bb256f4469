/*
 * Extends a field with the scalar attributes of the same DFIES record: check table, reference
 * table and field, key flag, search-help and F4 flags, and whether the type is a currency key or a
 * unit. The superclass constructor runs first, and for these fields it marks a newly built data
 * element as a complete subtree.
 */
package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

public class DDScalarField extends DDField
{
   private String checktable = " ";
   private String reftable = " ";
   private String reffield = " ";
   private String keyflag = " ";
   private String mac = " ";
   private String f4available = " ";
   private Boolean hasCurrencyKey = null;
   
   /**
    * Constructor of class DDScalarField.
    */
   public DDScalarField(DDFactory factory, JCO.Record x030l, JCO.Record dfies, int position)
   {
      super(factory, x030l, dfies, position);
      this.checktable = dfies.getString("CHECKTABLE");
      this.reftable = dfies.getString("REFTABLE");
      this.reffield = dfies.getString("REFFIELD");
      this.keyflag = dfies.getString("KEYFLAG");
      this.mac = dfies.getString("MAC");
      this.f4available = dfies.getString("F4AVAILABL");
      
      // Example: DATATYPE "cuky" stores TRUE, "UNIT" stores FALSE, and "CHAR" leaves null.
      String dataType = dfies.getString("DATATYPE");
      if( dataType.equalsIgnoreCase("CUKY"))
      {
         this.hasCurrencyKey = new Boolean( true); 
      }
      else if( dataType.equalsIgnoreCase("UNIT"))
      {
         this.hasCurrencyKey = new Boolean( false); 
      }
   }
   
   public String getChecktable()
   {
      return checktable;
   }

   public String getReftable()
   {
      return reftable;
   }

   public String getReffield()
   {
      return reffield;
   }

   public boolean isKeyfield()
   {
      // The flag getters here return true only for "X" in either case; a blank gives false.
      return (keyflag.equalsIgnoreCase("X"));
   }
   
   public boolean hasSearchhelp()
   {
      return (mac.equalsIgnoreCase("X"));
   }
   
   public boolean hasF4()
   {
      return (f4available.equalsIgnoreCase("X"));
   }

   /**
    * @return TRUE for a currency key, FALSE for a unit, otherwise null
    */
   public Boolean hasCurrencyKey()
   {
      return hasCurrencyKey;
   }
}
