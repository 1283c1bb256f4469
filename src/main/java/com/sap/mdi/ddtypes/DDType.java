package com.sap.mdi.ddtypes;

/**
 * The superclass of the DD types: built-in types, reference types and user-defined types.
 */
public abstract class DDType extends DDObject {

   protected DDType(DDFactory factory) {
      super(factory);
   }
}
