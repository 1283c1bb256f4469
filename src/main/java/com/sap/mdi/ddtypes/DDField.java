/*
 * Reads one field of a dictionary structure from a DFIES record and resolves its type by the
 * COMPTYPE code: structures and table types keep only a type name, references get a
 * DDReferenceType child, data elements are taken from the factory's per-language saved types or
 * newly built and saved, and any other code yields a built-in type child. When the DFIES_TAB table
 * of DDIF_FIELDINFO_GET has no COMPTYPE column, every field is treated as a data element.
 * getTypeKind maps the same codes to kind names.
 */
package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

/**
 * The class represents DD of Field.
 */

public class DDField extends DDObject {
   private String tabname = " ";
   private String fieldname = " ";
   private int position = 0;
   private int offset = 0;
   private String fieldtext = " ";
   private String lfieldname = " ";
   private String comptype = " ";      // S = Structure, L = Table type, R = Reference, E = Data element
   private boolean belongsToAppend = false;
   private String referenceTable = "";
   private String referenceField = "";
   
   /** Constructor.
    *  @param   factory the DDFactory
    *  @param   x030l JCO.Record
    *  @param   dfies JCO.Record
    *  @param   position the field's position
    */
   protected DDField(DDFactory factory, JCO.Record x030l, JCO.Record dfies, int position) {
      super(factory);

      this.fieldname = dfies.getString("FIELDNAME");
      setName(this.fieldname);

      // The position comes from the caller, while the byte offset is read from the record.
      this.position = position;

      this.offset = dfies.getInt("OFFSET");
         
      this.fieldtext = dfies.getString("FIELDTEXT");

      // LFIELDNAME is read only when DFIES_TAB has that column; otherwise it stays a single blank.
      if(getFactory().tablesParameterFieldExists("DDIF_FIELDINFO_GET", "DFIES_TAB", "LFIELDNAME")) {
         this.lfieldname = dfies.getString("LFIELDNAME");
      }
      if(getFactory().tablesParameterFieldExists("DDIF_FIELDINFO_GET", "DFIES_TAB", "COMPTYPE")) {
         this.comptype = dfies.getString("COMPTYPE");
      }
      else {
         this.comptype = "E";
      }

      // For S and L only the type name is stored; no child object is built here.
      if(0 == this.comptype.compareToIgnoreCase("S")) {
         setChildName(dfies.getString("ROLLNAME"));
      }
      else if(0 == this.comptype.compareToIgnoreCase("L")) {
         setChildName(dfies.getString("ROLLNAME"));
      }
      else if(0 == this.comptype.compareToIgnoreCase("R")) {
         DDReferenceType referenceType = new DDReferenceType(factory, dfies, dfies.getString("ROLLNAME"));
         setChildName(dfies.getString("ROLLNAME"));
         setChild(referenceType);
         referenceType.setParent(this);
      }
      else if(0 == this.comptype.compareToIgnoreCase("E")) {
         // Reference table and field are kept only for E and for codes outside S, L, R and E; for
         // S, L and R they stay empty strings.
         String name = dfies.getString("ROLLNAME");
         this.referenceTable = dfies.getString("REFTABLE");
         this.referenceField = dfies.getString("REFFIELD");
         setChildName(name);
         
         // Saved data elements are kept per language
         String langu = dfies.getString("LANGU");
         // A missing language falls back to the logon language, then to an empty string, so langu
         // is never null below.
         if( langu == null )
         {
           langu = factory.getObjectFactory().getUserLogonLanguage();   
         }
         if( langu == null )
         {
           langu = "";   
         }
         // Only two-character codes go through factory.getISOLA; other lengths, including empty,
         // are used unchanged.
         if( langu.length() == 2 )
         {
           langu = factory.getISOLA(langu);
         }
         // A cached element for this name and language is reused; on a miss the element is built
         // from this record and saved under langu before it becomes the child.
         DDObject ddObject = factory.getSavedUserDefType(name, langu);
         if(null == ddObject) {
            DDDataelement dataelement = new DDDataelement(factory, x030l, dfies);
            dataelement.save(langu);

            setChild(dataelement);
                        
            // If this is part of a scalar type then save the whole subtree
            if( this instanceof DDScalarField )
            {
              dataelement.markAsCompleteSubtree();
            }
         }
         else {
            setChild((DDDataelement)ddObject);
         }
      }
      else {
         // Field may reference another field by REFTABLE/REFFIELD
         this.referenceTable = dfies.getString("REFTABLE");
         this.referenceField = dfies.getString("REFFIELD");
         
         DDBuiltInType builtInType = new DDBuiltInType(dfies);
         setChild(builtInType);
         builtInType.setParent(this);

      }
   }

   public String getFieldname() {
      return this.fieldname;
   }

   public int getPosition() {
      return this.position;
   }

   public int getOffset() {
      return this.offset;
   }

   public String getTypeName() {
      return getChildName();
   }

   public String getTypeKind() {
      // Example: COMPTYPE "r" returns "ReferenceType", and a code outside S, L, R and E returns
      // "BuiltInType".
      if(0 == this.comptype.compareToIgnoreCase("S")) {
         return "Structure";
      }
      else if(0 == this.comptype.compareToIgnoreCase("L")) {
         return "Tabletype";
      }
      else if(0 == this.comptype.compareToIgnoreCase("R")) {
         return "ReferenceType";
      }
      else if(0 == this.comptype.compareToIgnoreCase("E")) {
         return "DDataelement";
      }
      else {
         return "BuiltInType";
      }
   }

   public String getReferenceTable() {
      return this.referenceTable;
   }

   public String getReferenceField() {
      return this.referenceField;
   }
   
   /**
    * @return Returns the fieldtext.
    */
   public String getFieldtext() {
      return this.fieldtext;
   }

   public boolean hasReference() {
      if(0 == this.comptype.compareToIgnoreCase("R")) {
         return true;
      }
      return false;
   }

   /**
    * Only this setter turns the flag on; it starts false and nothing in this class resets it.
    */
   protected void setBelongsToAppend()
   {
      this.belongsToAppend = true;
   }
   
   public boolean belongsToAppend()
   {
      return this.belongsToAppend;
   }
}
