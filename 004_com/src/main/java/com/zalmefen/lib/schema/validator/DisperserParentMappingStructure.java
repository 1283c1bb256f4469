package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.Base;

/**
 * Hrana vedouci z rodicovskeho stavu, reprezentovana gillem a pripadne komponentou<br>
 */
class DisperserParentMappingStructure{
   /**
    * Pokud je gill nepojmenovany je base = null
    */
   private Base   base;
   /**
    * For a component edge this is derived from the component, so it matches the child map key.
    */
   private String gill;

   DisperserParentMappingStructure(String gill){
      this.gill = gill;
   }//constructor

   DisperserParentMappingStructure(Base base){
      this.base = base;
      // Non-element components all map to the ANY gill.
      this.gill    = DisperserState.createGill(base);
   }//constructor

   Base getBase(){
      return base;
   }//getBase

   String getGill(){
      return gill;
   }//getGill
}//DisperserParentMappingStructure
