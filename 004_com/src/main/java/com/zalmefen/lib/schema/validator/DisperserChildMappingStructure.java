package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.Base;

/**
 * Cil hrany stavu spolu s komponentou, ktera hranu pojmenovava
 */
class DisperserChildMappingStructure{
   /**
    * Pokud je gill nepojmenovany je base = null
    */
   private Base           base;
   /**
    * The state this edge leads to.
    */
   private DisperserState disperserState;

/// LIFECYCLE ---------------------------------------------------------------------------------

   DisperserChildMappingStructure(Base base, DisperserState disperserState){
      this.base           = base;
      this.disperserState = disperserState;
   }//constructor

   /**
    * Used for unnamed or raw gills, leaving base null.
    */
   DisperserChildMappingStructure(DisperserState disperserState){
      this.disperserState = disperserState;
   }//constructor

/// PUBLIC -----------------------------------------------------------------------------------

   Base getBase(){
      return base;
   }//getBase

   DisperserState getDisperserState(){
      return disperserState;
   }//getDisperserState
}//DisperserChildMappingStructure
