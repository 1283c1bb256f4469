/*
 * Represents one of two fixed values, CALLER-IDENTITY or RUNAS-IDENTITY, as a serializable object
 * with a shared constant for each. A string becomes an object either through the checking
 * constructor, which makes a new instance, or through fromValue and fromString, which both return
 * the matching constant. equals and hashCode rely only on the held string.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public class ProgrammaticSecurityAgainstType implements java.io.Serializable {
   public static final String _CALLERIDENTITY = "CALLER-IDENTITY";
   public static final String _RUNASIDENTITY = "RUNAS-IDENTITY";
   public static final ProgrammaticSecurityAgainstType CALLERIDENTITY = new ProgrammaticSecurityAgainstType( _CALLERIDENTITY );
   public static final ProgrammaticSecurityAgainstType RUNASIDENTITY = new ProgrammaticSecurityAgainstType( _RUNASIDENTITY );

   protected String _value;

   /**
    * Accepts only the two exact, case-sensitive strings. Null or anything else, such as
    * "runas-identity", throws IllegalArgumentException.
    */
   public ProgrammaticSecurityAgainstType(String value) {
      if (_CALLERIDENTITY.equals(value)) {
         _value = value;
      } else if (_RUNASIDENTITY.equals(value)) {
         _value = value;
      } else {
         throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
      }
   }

   public String getValue() {
      return _value;
   }

   /**
    * Returns a shared constant, so repeated lookups of "CALLER-IDENTITY" give the same object. An
    * unknown or null string throws.
    */
   public static ProgrammaticSecurityAgainstType fromValue(String value) {
      if (_CALLERIDENTITY.equals(value)) {
         return CALLERIDENTITY;
      } else if ( _RUNASIDENTITY.equals(value)) {
         return RUNASIDENTITY;
      }
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
   }

   public static ProgrammaticSecurityAgainstType fromString(String value) {
      if (_CALLERIDENTITY.equals(value)) {
         return CALLERIDENTITY;
      } else if ( _RUNASIDENTITY.equals(value)) {
         return RUNASIDENTITY;
      }
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
   }

   public String toString() {
      if (_CALLERIDENTITY.equals(_value)) {
         return _CALLERIDENTITY;
      } else if ( _RUNASIDENTITY.equals(_value)) {
         return _RUNASIDENTITY;
      }
      return String.valueOf(_value);
   }

   /**
    * Value-based: a constructor-made instance equals the matching constant, so use this method
    * rather than ==. hashCode agrees because it is the string's hash.
    */
   public boolean equals(Object object) {
      if (object == null) {
          return false;
      }

      if (object instanceof ProgrammaticSecurityAgainstType) {
        if (this._value.equals(((ProgrammaticSecurityAgainstType)object)._value)) {
            return true;
        }
      }
      return false;
   }

   public int hashCode() {
      return _value.hashCode();
   }
}
