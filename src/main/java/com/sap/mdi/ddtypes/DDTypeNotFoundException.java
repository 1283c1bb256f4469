package com.sap.mdi.ddtypes;

/**
 * Raised when the dictionary of the connected system has no type of the given name.
 */
public class DDTypeNotFoundException extends Exception {
   private final String typeName;

   public DDTypeNotFoundException(String message, String typeName) {
      super(message);
      this.typeName = typeName;
   }

   public String getTypeName() {
      return typeName;
   }
}
