/*
 * Describes one domain: its built-in type is built from the DFIES record and attached as child,
 * then the DD_DOMA_GET function, called with state "A" and the record's language, supplies the
 * domain's name, data type, length and its fixed values in table order. If the factory has no such
 * function the domain keeps only the child and name; if the call fails no domain data is read.
 */
package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class represents domain.
 */

public class DDDomain extends DDObject {
   String name = null;
   String type = null;
   int length = 0;
   DDFixedValue fixedValue = null;
   ArrayList<DDFixedValue> enumeration = new ArrayList<DDFixedValue>();

   /** Constructor.
    *  @param   factory the DDFactory
    *  @param   domname domain name
    *  @param   dfies JCO.Record
    */
   public DDDomain(DDFactory factory, String domname, JCO.Record dfies) {
      super(factory);

      DDBuiltInType builtInType = new DDBuiltInType(dfies);
      setChild(builtInType);
      builtInType.setParent(this);

      setName(domname);

      JCO.Function function = factory.getFunction("DD_DOMA_GET");
      // Without the function, getDomname returns null and the fixed-value iterator is empty.
      if(null == function) {
         return;
      }
      JCO.ParameterList input = function.getImportParameterList();
      input.setValue(domname, "DOMAIN_NAME");
      JCO.Structure dcdomaget = input.getStructure("GET_STATE");
      dcdomaget.setValue("A", "DOMA");
      input.setValue(dcdomaget, "GET_STATE");
      input.setValue(dfies.getString("LANGU"), "LANGU");

      if(factory.execute(function)) {
         JCO.ParameterList export = function.getExportParameterList();
         JCO.Record dd01v = export.getStructure("DD01V_WA_A");
         JCO.ParameterList tableExport = function.getTableParameterList();
         JCO.Table dd07v = tableExport.getTable("DD07V_TAB_A");

         // name comes from the function result, not from the domname argument given to setName.
         name    = dd01v.getString("DOMNAME");
         type    = dd01v.getString("DATATYPE");
         length  = dd01v.getInt("LENG");

         // Each row is added to enumeration; fixedValue ends up holding the last row's value.
         for(int i=0;i<dd07v.getNumRows();i++) {
            dd07v.setRow(i);
            fixedValue = new DDFixedValue(dd07v.getString("DOMVALUE_L"),dd07v.getString("DOMVALUE_H"),dd07v.getString("DDTEXT"));
            enumeration.add(fixedValue);
         }
      }
   }

   public String getDomname() {
      return this.name;
   }

   public Iterator fixedValuesIterator() {
      return this.enumeration.iterator();
   }
}
