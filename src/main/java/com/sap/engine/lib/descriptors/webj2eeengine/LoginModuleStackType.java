/*
 * Keeps an ordered list of login modules behind an array-based setter and getter. The setter
 * replaces the whole list, and the getter copies it out into a new array, so callers never hold
 * the internal list. equals walks both copies position by position, while hashCode sums the
 * element hashes. As a result equality depends on order but the hash does not.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class LoginModuleStackType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   /**
    * This raw list only ever holds non-null LoginModuleType entries, because setLoginModule is the
    * only code that adds to it.
    */
   private java.util.ArrayList _f_LoginModule = new java.util.ArrayList();

   public void setLoginModule(LoginModuleType[] _LoginModule) {
      // Clearing first means a null or empty array leaves the stack empty. Null elements are
      // skipped, so an input of [A, null, B] is stored as [A, B].
      _f_LoginModule.clear();
      if (_LoginModule != null) {
         for (int i = 0; i < _LoginModule.length; i++) {
            if (_LoginModule[i] != null) {
               _f_LoginModule.add(_LoginModule[i]);
            }
         }
      }
   }

   public LoginModuleType[] getLoginModule() {
      // Each call builds a fresh array sized to the list. Changing that array does not change the
      // stack, though its elements are the same objects.
      LoginModuleType[] _tmpArr = new LoginModuleType[_f_LoginModule.size()];
      _f_LoginModule.toArray(_tmpArr);
      return _tmpArr;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof LoginModuleStackType)) {
         return false;
      }

      LoginModuleStackType _LoginModuleStackType = (LoginModuleStackType) object;

      LoginModuleType[] _arrLoginModule = this.getLoginModule();
      LoginModuleType[] _arrOtherLoginModule = _LoginModuleStackType
            .getLoginModule();
      if (_arrLoginModule != null) {
         if (_arrOtherLoginModule == null) {
            return false;
         }
         if (_arrLoginModule.length != _arrOtherLoginModule.length) {
            return false;
         }
         for (int i = 0; i < _arrLoginModule.length; i++) {
            if (_arrLoginModule[i] != null) {
               if (_arrOtherLoginModule[i] == null) {
                  return false;
               } else {
                  if (!_arrLoginModule[i].equals(_arrOtherLoginModule[i])) {
                     return false;
                  }
               }
            } else {
               if (_arrOtherLoginModule[i] != null) {
                  return false;
               }
            }
         }
      } else {
         if (_arrOtherLoginModule != null) {
            return false;
         }
      }

      return true;
   }

   /**
    * Example: stacks [A, B] and [B, A] are not equal but get the same hash, the sum of A's and B's
    * hashes. An empty stack hashes to 0.
    */
   public int hashCode() {
      int _hashCode = 0;
      LoginModuleType[] _arrLoginModule = this.getLoginModule();
      if (_arrLoginModule != null) {
         for (int i = 0; i < _arrLoginModule.length; i++) {
            if (_arrLoginModule[i] != null) {
               _hashCode += _arrLoginModule[i].hashCode();
            }
         }
      }

      return _hashCode;
   }

   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
