/*
 * Describes a reference type: when the referenced name is a built-in type code or one of ANY,
 * DATA, INSTANCE or OBJECT, a built-in type child carrying that name is attached, otherwise only
 * the name is stored. The private getTypeKind reads the nametab header of the stored name through
 * DD_GET_NAMETAB_HEADER and maps its TABTYPE, TABFORM and FLAG3 values to a kind name.
 */
package com.sap.mdi.ddtypes;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

/**
 * The class represents the DD of a Reference type.
 */

public class DDReferenceType extends DDType {

   /** Constructor.
    *  @param   factory the DDFactory
    *  @param   dfies JCO.Record
    *  @param   typeName the name of a Reference type
    */
   public DDReferenceType(DDFactory factory, JCO.Record dfies, String typeName) {
      super(factory);

      // All checks ignore case; e.g. "object" or "char" leads to a built-in child, while a name
      // like "ZMY_CLASS" is only stored by name.
      if(DDBuiltInType.isBuiltIn(typeName)     ||
         0 == typeName.compareToIgnoreCase("ANY")    ||
         0 == typeName.compareToIgnoreCase("DATA")   ||
         0 == typeName.compareToIgnoreCase("INSTANCE") ||
         0 == typeName.compareToIgnoreCase("OBJECT")) {
         DDBuiltInType builtInType = new DDBuiltInType(dfies, typeName);
         setChild(builtInType);
         builtInType.setParent(this);
      }
      else {
         setChildName(typeName);
      }
   }

   private String getTypeKind() {
      IRepository repository = null;
      JCO.Client client = null;
      DDType ddtype = null;

      final byte mask00 = 0x01;
      final byte mask01 = 0x02;

      String typeName = this.getChildName();
      JCO.Function function = getFactory().getFunction("DD_GET_NAMETAB_HEADER");
      JCO.ParameterList input = function.getImportParameterList();
      input.setValue(typeName, "TABNAME");
      // The header is requested with status "A" for the name stored by the constructor.
      input.setValue("A", "STATUS");
      try {
         if (getFactory().execute(function)) {
            JCO.ParameterList export = function.getExportParameterList();
            String tabtype = ((JCO.Record) ((JCO.Record) export).getStructure("X030L_WA")).getString("TABTYPE");
            String tabform = ((JCO.Record) ((JCO.Record) export).getStructure("X030L_WA")).getString("TABFORM");
            if (0 == tabtype.compareToIgnoreCase("E")+tabform.compareToIgnoreCase("J")) {
               return "DDDataelement";
            }
            else if( (0 == tabtype.compareToIgnoreCase("L")+tabform.compareToIgnoreCase("J") )) {
               return "Structure";
            }
            else if (0 == tabtype.compareToIgnoreCase("P")+tabform.compareToIgnoreCase("T") || 0 == tabtype.compareToIgnoreCase("C")+tabform.compareToIgnoreCase("T") ) {
               return "DatabaseStructure";
            }
            else if (0 == tabtype.compareToIgnoreCase("J")+tabform.compareToIgnoreCase("J") || 0 == tabtype.compareToIgnoreCase("J")+tabform.compareToIgnoreCase("V") ) {
               // For these headers bit 0x01 or 0x02 of FLAG3 selects "Structure"; e.g. FLAG3 = 2
               // gives "Structure", FLAG3 = 4 gives "FlatStructure".
               int flag3 = ((JCO.Record) ((JCO.Record) export).getStructure("X030L_WA")).getInt("FLAG3");
               if( (flag3 & mask00 ) != 0 | (flag3 & mask01) != 0  )
               {
                 return "Structure";           // Structure or Cluster table
               }
               else
               {
                  return "FlatStructure"; // DDStructure
               }
            }
            // A header matched by none of the tests above counts as "DatabaseStructure"; a failed
            // call returns null, and an exception is printed and yields a single blank.
            return "DatabaseStructure";
         }
         return null;
      } catch (Exception ex) {
         System.out.println("Exception caught: " + ex.getMessage());
      }
      return " ";
   }
}
