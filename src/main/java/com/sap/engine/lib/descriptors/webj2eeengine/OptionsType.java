/*
 * Wraps an ordered list of options that is filled only through setOption and read through
 * getOption as a new array. equals compares two lists element by element in order. hashCode sums
 * the element hashes, which ignores order. LoginModuleType holds one of these for its options.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class OptionsType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   /**
    * Holds only non-null OptionType entries, since setOption is the only code that writes to it.
    */
   private java.util.ArrayList _f_Option = new java.util.ArrayList();

   public void setOption(OptionType[] _Option) {
      // The old list is dropped before copying, so setOption(null) or an empty array leaves no
      // options. Null slots in the input are skipped.
      _f_Option.clear();
      if (_Option != null) {
         for (int i = 0; i < _Option.length; i++) {
            if (_Option[i] != null) {
               _f_Option.add(_Option[i]);
            }
         }
      }
   }

   public OptionType[] getOption() {
      // Returns a new array on each call, so callers may change it without touching the stored
      // list. The OptionType objects inside are shared.
      OptionType[] _tmpArr = new OptionType[_f_Option.size()];
      _f_Option.toArray(_tmpArr);
      return _tmpArr;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof OptionsType)) {
         return false;
      }

      OptionsType _OptionsType = (OptionsType) object;

      OptionType[] _arrOption = this.getOption();
      OptionType[] _arrOtherOption = _OptionsType
            .getOption();
      if (_arrOption != null) {
         if (_arrOtherOption == null) {
            return false;
         }
         // Lengths must match before the per-index loop runs, so [x] and [x, y] are unequal at
         // once.
         if (_arrOption.length != _arrOtherOption.length) {
            return false;
         }
         for (int i = 0; i < _arrOption.length; i++) {
            if (_arrOption[i] != null) {
               if (_arrOtherOption[i] == null) {
                  return false;
               } else {
                  if (!_arrOption[i].equals(_arrOtherOption[i])) {
                     return false;
                  }
               }
            } else {
               if (_arrOtherOption[i] != null) {
                  return false;
               }
            }
         }
      } else {
         if (_arrOtherOption != null) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int _hashCode = 0;
      OptionType[] _arrOption = this.getOption();
      if (_arrOption != null) {
         for (int i = 0; i < _arrOption.length; i++) {
            if (_arrOption[i] != null) {
               _hashCode += _arrOption[i].hashCode();
            }
         }
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash via super, not the summed hash.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
