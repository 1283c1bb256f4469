package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

/**
 * The class represents non nested non deep structure.
 */

public class DDFlatStructure extends DDStructure {
   /** Constructor.
    *  @param   factory the DDFactory
    *  @param   x030l JCO.Record
    *  @param   tabclass the table class
    *  @param   dfiestab JCO.Table
    */
   public DDFlatStructure(DDFactory factory, JCO.Record x030l, String tabclass, JCO.Table dfiestab) {
      super(factory, x030l, tabclass, dfiestab);
   }

   public boolean isNested() {
      return false;
   }

   public boolean isDeep() {
      return false;
   }
}
