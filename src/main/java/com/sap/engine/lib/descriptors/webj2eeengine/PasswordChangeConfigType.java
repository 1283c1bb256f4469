/*
 * Names the login page and error page used for password change, as two nullable strings set
 * without validation. equals checks the login page and then the error page, with null matching
 * only null. hashCode adds their string hashes. LoginConfigType holds an instance and delegates to
 * these methods when comparing or hashing its own fields. get__ID gives an identity string.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class PasswordChangeConfigType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private String _f_LoginPage;
   private String _f_ErrorPage;

   public void setLoginPage(String _LoginPage) {
      _f_LoginPage = _LoginPage;
   }

   public String getLoginPage() {
      return _f_LoginPage;
   }

   public void setErrorPage(String _ErrorPage) {
      _f_ErrorPage = _ErrorPage;
   }

   public String getErrorPage() {
      return _f_ErrorPage;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof PasswordChangeConfigType)) {
         return false;
      }

      PasswordChangeConfigType _PasswordChangeConfigType = (PasswordChangeConfigType) object;

      // One null side is a mismatch, while both null counts as equal.
      if (_f_LoginPage != null) {
         if (_PasswordChangeConfigType._f_LoginPage != null) {
            if (!_f_LoginPage.equals(_PasswordChangeConfigType._f_LoginPage)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_PasswordChangeConfigType._f_LoginPage != null) {
         return false;
      }

      if (_f_ErrorPage != null) {
         if (_PasswordChangeConfigType._f_ErrorPage != null) {
            if (!_f_ErrorPage
                  .equals(_PasswordChangeConfigType._f_ErrorPage)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_PasswordChangeConfigType._f_ErrorPage != null) {
         return false;
      }

      return true;
   }

   /**
    * With both pages unset the hash is 0. Otherwise it is the wrapped int sum of the set pages'
    * hashes.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_LoginPage != null) {
         _hashCode += _f_LoginPage.hashCode();
      }
      if (_f_ErrorPage != null) {
         _hashCode += _f_ErrorPage.hashCode();
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash, which is independent of the page values.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
