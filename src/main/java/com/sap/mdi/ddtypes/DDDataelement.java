/*
 * Builds the metadata of one data element from a DFIES field record and attaches one child
 * describing its type: a reference type when DATATYPE is REF, a domain when DOMNAME is filled,
 * otherwise a built-in type. Each child gets this element as its parent. Screen texts, their
 * lengths and the report and field texts are read in every case, while output length, flags and
 * conversion exit are read only outside the REF case. Documentation lookups go through the
 * factory's bof member with the "DE" id and this element's name.
 */
package com.sap.mdi.ddtypes;

import com.sap.mdi.Documentation;
import com.sap.mdi.MetaDataAccessException;
import com.sap.mw.jco.JCO;

/**
 * The class represents DD for data element.
 */

public class DDDataelement extends DDUserDefType {
   /**
    * Kept so the documentation methods can reach the factory after construction.
    */
   DDFactory factory;
   private String datatype = " ";
   private String domname = " ";
   private String memoryid = " ";
   private String logflag = " ";
   private int headlen = 0;
   private int[] scrlen = new int[3]; //scrlen[0] small, scrlen[1] medium, scrlen[2] large
   private String reptext = " ";
   private String fieldtext = " ";
   private String[] scrtext = new String[3]; //scrtext[0] short, scrtext[1] medium, scrtext[2] long
   private int outputlen = 0;
   private String lowercase = " ";
   private String sign = " ";
   private String convexit = " ";
   private String valexi = " ";
   private String mac = " ";
   private String f4available = " ";
   private String language = " ";

   /** Constructor.
    *  @param   factory the DDFactory
    *  @param   x030l JCO.Record
    *  @param   dfies JCO.Record
    */
   public DDDataelement(DDFactory factory, JCO.Record x030l, JCO.Record dfies) {
      super(factory, x030l);
      this.factory = factory;

      String tabname = dfies.getString("TABNAME");
      String rollname = dfies.getString("ROLLNAME");
      dfies.getString("LANGU");

      // Both branches give the same text apart from case; e.g. TABNAME "matnr" with ROLLNAME
      // "MATNR" yields the name "matnr", while differing names yield the ROLLNAME.
      if(tabname.equalsIgnoreCase(rollname)) {
         setName(tabname);
      }
      else {
         setName(rollname);
      }

      this.datatype = dfies.getString("DATATYPE");
      // For a REF element the DOMNAME field is passed as the referenced type name and this.domname
      // stays a single blank, so getDomname returns " " and every flag getter returns false.
      if(this.datatype.equalsIgnoreCase("REF")) {
         DDReferenceType referenceType = new DDReferenceType(factory, dfies, dfies.getString("DOMNAME"));
         setChild(referenceType);
         referenceType.setParent(this);
      }
      else {
         this.domname = dfies.getString("DOMNAME");
         // A blank DOMNAME means the element is typed directly, so its built-in type is built from
         // this same record.
         if(!this.domname.equalsIgnoreCase(" ")) {
            DDDomain domain = new DDDomain(factory, this.domname, dfies); //language is provided in dfies record
            setChild(domain);
            domain.setParent(this);
         }
         else {
            DDBuiltInType builtInType = new DDBuiltInType(dfies);
            setChild(builtInType);
            builtInType.setParent(this);
         }
   
         this.domname = dfies.getString("DOMNAME");
         this.outputlen = dfies.getInt("OUTPUTLEN");
         this.memoryid = dfies.getString("MEMORYID");
         this.logflag = dfies.getString("LOGFLAG");
         this.lowercase = dfies.getString("LOWERCASE");
         this.sign = dfies.getString("SIGN");
         this.convexit = dfies.getString("CONVEXIT");
         this.valexi = dfies.getString("VALEXI");
         this.mac = dfies.getString("MAC");
         this.f4available = dfies.getString("F4AVAILABL");
      }

      // These screen texts and lengths are read for REF elements too.
      this.scrlen[0] = dfies.getInt("SCRLEN1");
      this.scrlen[1] = dfies.getInt("SCRLEN2");
      this.scrlen[2] = dfies.getInt("SCRLEN3");
      this.headlen = dfies.getInt("HEADLEN");
      this.scrtext[0] = dfies.getString("SCRTEXT_S");
      this.scrtext[1] = dfies.getString("SCRTEXT_M");
      this.scrtext[2] = dfies.getString("SCRTEXT_L");
      this.reptext = dfies.getString("REPTEXT");
      this.fieldtext = dfies.getString("FIELDTEXT");
   }

   /** Constructor for creating a data element without metadata.
    *  @param   factory the DDFactory
    *  @param   rollname the name of the data element
    *  @param   datatype the built-in data type of the data element
    *  @param   leng the length
    *  @param   decimals the number of decimals
    */
   public DDDataelement(DDFactory factory, String rollname, String datatype, int leng, int decimals) {
      // This path has no dfies record, so all texts and flags keep their blank defaults.
      super(factory);
      this.factory = factory;
      setName(rollname);
      DDBuiltInType builtInType = new DDBuiltInType(datatype, leng, decimals);
      setChild(builtInType);
      builtInType.setParent(this);
   }
   
   public String getDomname() {
      return this.domname;
   }

   public String getMemoryId() {
      return this.memoryid;
   }
   
   public boolean isLogflagSet() {
      // Returns true only when LOGFLAG is "X" in either case; a blank or any other value gives
      // false, and the other flag getters follow the same rule.
      return (0 == this.logflag.compareToIgnoreCase("X")) ? true : false;
   }

   public int getHeadlen() {
      return this.headlen;
   }
   
   /**
    * Returns the internal array itself, so changes made by a caller alter this element's stored
    * lengths.
    */
   public int[] getFieldtextlengths() {
      return this.scrlen;
   }
   
   public String getReptext() {
      return this.reptext;
   }
   
   public String[] getFieldtexts() {
      return this.scrtext;
   }
   
   public int getOutputlen() {
      return this.outputlen;
   }
   
   public boolean isLowercaseSet() {
      return (0 == this.lowercase.compareToIgnoreCase("X")) ? true : false;
   }
   
   public boolean isSignSet() {
      return (0 == this.sign.compareToIgnoreCase("X")) ? true : false;
   }
   
   public String getConvexit() {
      return this.convexit;
   }
   
   public boolean isValexiSet() {
      return (0 == this.valexi.compareToIgnoreCase("X")) ? true : false;
   }

   /**
    * Uses the DATATYPE read from the record; the constructor without metadata leaves it blank, so
    * such elements report false.
    */
   public boolean hasReference() {
      if(0 == this.datatype.compareToIgnoreCase("REF")) {
         return true;
      }
      return false;
   }
   
   public boolean hasSearchhelp() {
      return this.mac.equalsIgnoreCase("X");
   }

   public boolean hasF4() {
      return this.f4available.equalsIgnoreCase("X");
   }
   
   public String getDescription() {
      return this.fieldtext;
   }
   
   /**
    * Passes the language field, which keeps its blank default in both constructors; the overload
    * below takes the language explicitly.
    */
   public Documentation getDocumentation() throws MetaDataAccessException {
      String id = "DE";
      return factory.bof.getDocumentation(id, getName(), this.language);
   }
   
   public Documentation getDocumentation(String language) throws MetaDataAccessException {
      String id = "DE";
      return factory.bof.getDocumentation(id, getName(), language);
   }
}
