/*
 * Describes one login module entry by a name string, a flag value and a set of options, all held
 * as plain nullable fields with unchecked setters. equals compares the three fields in turn with
 * null-safe checks and relies on FlagType and OptionsType equality for the nested values. hashCode
 * adds up the hashes of whichever fields are set. get__ID returns an identity-based string
 * unrelated to that value equality.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class LoginModuleType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private String _f_LoginModuleName;
   private FlagType _f_Flag;
   private OptionsType _f_Options;

   public void setLoginModuleName(String _LoginModuleName) {
      _f_LoginModuleName = _LoginModuleName;
   }

   public String getLoginModuleName() {
      return _f_LoginModuleName;
   }

   public void setFlag(FlagType _Flag) {
      _f_Flag = _Flag;
   }

   public FlagType getFlag() {
      return _f_Flag;
   }

   public void setOptions(OptionsType _Options) {
      _f_Options = _Options;
   }

   public OptionsType getOptions() {
      return _f_Options;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof LoginModuleType)) {
         return false;
      }

      LoginModuleType _LoginModuleType = (LoginModuleType) object;

      // Two nulls count as a match, one null is a mismatch, and otherwise the field's own equals
      // decides. Later fields are checked only if earlier ones match.
      if (_f_LoginModuleName != null) {
         if (_LoginModuleType._f_LoginModuleName != null) {
            if (!_f_LoginModuleName
                  .equals(_LoginModuleType._f_LoginModuleName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginModuleType._f_LoginModuleName != null) {
         return false;
      }

      if (_f_Flag != null) {
         if (_LoginModuleType._f_Flag != null) {
            if (!_f_Flag.equals(_LoginModuleType._f_Flag)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginModuleType._f_Flag != null) {
         return false;
      }

      if (_f_Options != null) {
         if (_LoginModuleType._f_Options != null) {
            if (!_f_Options.equals(_LoginModuleType._f_Options)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginModuleType._f_Options != null) {
         return false;
      }

      return true;
   }

   /**
    * Null fields add nothing, so an entry with only its name set hashes to that name's String
    * hash. Overflow wraps silently in int arithmetic.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_LoginModuleName != null) {
         _hashCode += _f_LoginModuleName.hashCode();
      }
      if (_f_Flag != null) {
         _hashCode += _f_Flag.hashCode();
      }
      if (_f_Options != null) {
         _hashCode += _f_Options.hashCode();
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash through super, so it differs between equal entries.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
