/*
 * Holds one name and value pair as two nullable strings, used as an element of OptionsType lists.
 * equals requires both strings to match, with null matching only null. hashCode is the sum of
 * their hashes, and get__ID reports object identity instead.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class OptionType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private String _f_Name;
   private String _f_Value;

   public void setName(String _Name) {
      _f_Name = _Name;
   }

   public String getName() {
      return _f_Name;
   }

   public void setValue(String _Value) {
      _f_Value = _Value;
   }

   public String getValue() {
      return _f_Value;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof OptionType)) {
         return false;
      }

      OptionType _OptionType = (OptionType) object;

      if (_f_Name != null) {
         if (_OptionType._f_Name != null) {
            if (!_f_Name.equals(_OptionType._f_Name)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_OptionType._f_Name != null) {
         return false;
      }

      if (_f_Value != null) {
         if (_OptionType._f_Value != null) {
            if (!_f_Value.equals(_OptionType._f_Value)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_OptionType._f_Value != null) {
         return false;
      }

      return true;
   }

   /**
    * Example: name "a" with value "b" and name "b" with value "a" both hash to 195. They are still
    * not equal, since equals compares name to name and value to value.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_Name != null) {
         _hashCode += _f_Name.hashCode();
      }
      if (_f_Value != null) {
         _hashCode += _f_Value.hashCode();
      }

      return _hashCode;
   }

   /**
    * Identity-based, taken from Object's hashCode via super.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
