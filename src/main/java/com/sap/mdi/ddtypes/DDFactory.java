package com.sap.mdi.ddtypes;

import com.sap.mdi.ObjectFactory;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

import java.util.HashMap;

/**
 * Builds the DD objects of the connected system from the dictionary function modules and keeps
 * the user-defined types already read, per language.
 */
public class DDFactory {
   /**
    * The object factory this DD factory belongs to; the DD objects reach documentation through it.
    */
   ObjectFactory bof;
   private final JCO.Client client;
   private final IRepository repository;
   /** user-defined types read so far, keyed by name and language */
   private final HashMap userDefTypes = new HashMap();
   /** answers of tablesParameterFieldExists, keyed by function, table and field */
   private final HashMap fieldExists = new HashMap();
   /** SAP language keys, keyed by their ISO code */
   private final HashMap isoLanguages = new HashMap();

   public DDFactory(JCO.Client client, IRepository repository, ObjectFactory bof) {
      this.client = client;
      this.repository = repository;
      this.bof = bof;
   }

   public JCO.Client getClient() {
      return client;
   }

   public ObjectFactory getObjectFactory() {
      return bof;
   }

   /**
    * Returns a new function object of the named function module, or null when the system does
    * not have it.
    */
   public JCO.Function getFunction(String name) {
      try {
         JCO.FunctionTemplate template = repository.getFunctionTemplate(name);
         return (template == null) ? null : template.getFunction();
      } catch (JCO.Exception ex) {
         return null;
      }
   }

   /**
    * Runs the function; false when it raised an ABAP exception.
    */
   public boolean execute(JCO.Function function) {
      return execute(function, null);
   }

   /**
    * Runs the function; false when it raised an ABAP exception. The exceptions named are expected
    * answers and are not reported.
    */
   public boolean execute(JCO.Function function, String[] exceptions) {
      if (function == null) {
         return false;
      }
      try {
         client.execute(function);
         return true;
      } catch (JCO.AbapException ex) {
         if (exceptions != null) {
            for (int i = 0; i < exceptions.length; i++) {
               if (exceptions[i].equalsIgnoreCase(ex.getKey())) {
                  return false;
               }
            }
         }
         System.out.println("Exception caught: " + function.getName() + ": " + ex.getKey() + " " + ex.getMessage());
         return false;
      }
   }

   /**
    * Tells whether the table parameter of the function has the field; older systems lack some
    * fields of their dictionary structures.
    */
   public boolean tablesParameterFieldExists(String functionName, String tableName, String fieldName) {
      String key = functionName + "/" + tableName + "/" + fieldName;
      Boolean exists = (Boolean) fieldExists.get(key);
      if (exists == null) {
         JCO.Function function = getFunction(functionName);
         boolean found = false;
         if (function != null && function.getTableParameterList() != null) {
            try {
               found = function.getTableParameterList().getTable(tableName).hasField(fieldName);
            } catch (JCO.Exception ex) {
               found = false;
            }
         }
         exists = Boolean.valueOf(found);
         fieldExists.put(key, exists);
      }
      return exists.booleanValue();
   }

   /**
    * Converts a two-character ISO language code to the one-character language key of the system
    * (conversion exit ISOLA); the code is returned unchanged when the system cannot convert it.
    */
   public String getISOLA(String isoLanguage) {
      if (isoLanguage == null) {
         return null;
      }
      String key = (String) isoLanguages.get(isoLanguage.toUpperCase());
      if (key != null) {
         return key;
      }
      JCO.Function function = getFunction("CONVERSION_EXIT_ISOLA_INPUT");
      if (function == null) {
         return isoLanguage;
      }
      function.getImportParameterList().setValue(isoLanguage.toUpperCase(), "INPUT");
      if (!execute(function, new String[] {"UNKNOWN_LANGUAGE"})) {
         return isoLanguage;
      }
      key = function.getExportParameterList().getString("OUTPUT");
      isoLanguages.put(isoLanguage.toUpperCase(), key);
      return key;
   }

   /**
    * Returns the length in bytes of one character in the connected system: 2 for a Unicode
    * system (partner code page 41xx), otherwise 1; -1 when the partner code page is not known.
    */
   public int getUcLengthOfConnectedSystem() {
      String codepage = client.getAttributes().getPartnerCodepage();
      if (codepage == null) {
         return -1;
      }
      return (codepage.indexOf("41") == 0) ? 2 : 1;
   }

   DDObject getSavedUserDefType(String name, String langu) {
      return (DDObject) userDefTypes.get(name + "/" + langu);
   }

   void saveUserDefType(String name, DDUserDefType type) {
      saveUserDefType(name, type, getLogonLanguageKey());
   }

   void saveUserDefType(String name, DDUserDefType type, String langu) {
      userDefTypes.put(name + "/" + langu, type);
   }

   /**
    * Returns the DD object of the named type, read with DDIF_FIELDINFO_GET in the logon
    * language, or null when the system does not know the type. Types already read are reused.
    */
   public DDObject getDDObject(String typeName) {
      String langu = getLogonLanguageKey();
      DDObject saved = getSavedUserDefType(typeName, langu);
      if (saved != null) {
         return saved;
      }
      JCO.Function function = readFieldInfo(typeName, langu);
      if (function == null) {
         return null;
      }
      JCO.ParameterList export = function.getExportParameterList();
      JCO.Record x030l = export.getStructure("X030L_WA");
      String objtype = export.getString("DDOBJTYPE").trim();
      DDUserDefType type = null;
      if (objtype.equalsIgnoreCase("DTEL")) {
         type = new DDDataelement(this, x030l, export.getStructure("DFIES_WA"));
      }
      else if (objtype.equalsIgnoreCase("TTYP")) {
         JCO.Record dfies = export.getStructure("DFIES_WA");
         // the x030l of the line type is wanted; the table type's own serves when that cannot be read
         JCO.Record linetypeX030l = x030l;
         String linetype = dfies.getString("ROLLNAME");
         if (linetype != null && linetype.trim().length() > 0) {
            JCO.Function lineFunction = readFieldInfo(linetype, langu);
            if (lineFunction != null) {
               linetypeX030l = lineFunction.getExportParameterList().getStructure("X030L_WA");
            }
         }
         type = new DDTabletype(this, dfies, linetypeX030l);
      }
      else {
         // tables, structures, views and appends: a structure with nested or deep fields (bits
         // 0x01 or 0x02 of FLAG3) or a flat one
         JCO.Table dfiestab = function.getTableParameterList().getTable("DFIES_TAB");
         int flag3 = x030l.getInt("FLAG3");
         if ((flag3 & 0x03) != 0) {
            type = new DDStructure(this, x030l, objtype, dfiestab);
         }
         else {
            type = new DDFlatStructure(this, x030l, objtype, dfiestab);
         }
      }
      type.save(langu);
      return type;
   }

   /**
    * Returns the DD object of the named type with all the objects below it read.
    */
   public DDObject getDDObjectWithSubtree(String typeName) {
      DDObject object = getDDObject(typeName);
      completeSubtree(object);
      return object;
   }

   /**
    * Returns the field of the named structure with all the objects below it read, or null when
    * the structure or the field does not exist.
    */
   public DDObject getDDObjectWithSubtree(String structureName, String fieldName) {
      DDObject object = getDDObject(structureName);
      if (!(object instanceof DDStructure)) {
         return null;
      }
      DDField field = ((DDStructure) object).getField(fieldName);
      completeSubtree(field);
      return field;
   }

   /**
    * Reads the objects below the object (its child and the child's siblings, such as the fields
    * of a structure); an object is marked before its children are read, so types that refer to
    * themselves end the walk.
    */
   private void completeSubtree(DDObject object) {
      if (object == null || object.isCompleteSubtree()) {
         return;
      }
      object.markAsCompleteSubtree();
      for (DDObject child = object.getChild(); child != null; child = child.getNext()) {
         completeSubtree(child);
      }
   }

   /**
    * Runs DDIF_FIELDINFO_GET for the type with all its kinds; null when the type is not found.
    */
   private JCO.Function readFieldInfo(String typeName, String langu) {
      JCO.Function function = getFunction("DDIF_FIELDINFO_GET");
      if (function == null) {
         return null;
      }
      JCO.ParameterList input = function.getImportParameterList();
      input.setValue(typeName, "TABNAME");
      input.setValue("X", "ALL_TYPES");
      if (langu != null) {
         input.setValue(langu, "LANGU");
      }
      if (!execute(function, new String[] {"NOT_FOUND"})) {
         return null;
      }
      return function;
   }

   /**
    * The logon language as the system's one-character key.
    */
   private String getLogonLanguageKey() {
      String langu = (bof == null) ? client.getLanguage() : bof.getUserLogonLanguage();
      if (langu != null && langu.length() == 2) {
         langu = getISOLA(langu);
      }
      return (langu == null) ? "" : langu;
   }
}
