/*
 * Holds a login configuration made of a login module stack, a password change configuration and a
 * security policy domain string. Each is set and read through plain accessors with no checks, so
 * any field may be null. equals and hashCode are value based: they compare or add up the three
 * fields, treat two nulls as equal, and delegate to the nested types' own equals and hashCode.
 * get__ID instead gives an identity-based string.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class LoginConfigType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private LoginModuleStackType _f_LoginModuleStack;
   private PasswordChangeConfigType _f_PasswordChangeConfig;
   private String _f_SecurityPolicyDomain;

   public void setLoginModuleStack(LoginModuleStackType _LoginModuleStack) {
      _f_LoginModuleStack = _LoginModuleStack;
   }

   public LoginModuleStackType getLoginModuleStack() {
      return _f_LoginModuleStack;
   }

   public void setPasswordChangeConfig(
         PasswordChangeConfigType _PasswordChangeConfig) {
      _f_PasswordChangeConfig = _PasswordChangeConfig;
   }

   public PasswordChangeConfigType getPasswordChangeConfig() {
      return _f_PasswordChangeConfig;
   }

   public void setSecurityPolicyDomain(String _SecurityPolicyDomain) {
      _f_SecurityPolicyDomain = _SecurityPolicyDomain;
   }

   public String getSecurityPolicyDomain() {
      return _f_SecurityPolicyDomain;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof LoginConfigType)) {
         return false;
      }

      LoginConfigType _LoginConfigType = (LoginConfigType) object;

      // Each field block follows the same rule: both null is a match, exactly one null fails, and
      // otherwise the field's own equals decides. The first mismatch returns false at once, so
      // later fields are not examined.
      if (_f_LoginModuleStack != null) {
         if (_LoginConfigType._f_LoginModuleStack != null) {
            if (!_f_LoginModuleStack
                  .equals(_LoginConfigType._f_LoginModuleStack)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginConfigType._f_LoginModuleStack != null) {
         return false;
      }

      if (_f_PasswordChangeConfig != null) {
         if (_LoginConfigType._f_PasswordChangeConfig != null) {
            if (!_f_PasswordChangeConfig
                  .equals(_LoginConfigType._f_PasswordChangeConfig)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginConfigType._f_PasswordChangeConfig != null) {
         return false;
      }

      if (_f_SecurityPolicyDomain != null) {
         if (_LoginConfigType._f_SecurityPolicyDomain != null) {
            if (!_f_SecurityPolicyDomain
                  .equals(_LoginConfigType._f_SecurityPolicyDomain)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_LoginConfigType._f_SecurityPolicyDomain != null) {
         return false;
      }

      return true;
   }

   /**
    * Sums the hashes of the non-null fields, so a null field adds 0 and an object with all fields
    * null hashes to 0. int addition wraps on overflow, and equal objects still get equal sums.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_LoginModuleStack != null) {
         _hashCode += _f_LoginModuleStack.hashCode();
      }
      if (_f_PasswordChangeConfig != null) {
         _hashCode += _f_PasswordChangeConfig.hashCode();
      }
      if (_f_SecurityPolicyDomain != null) {
         _hashCode += _f_SecurityPolicyDomain.hashCode();
      }

      return _hashCode;
   }

   /**
    * super.hashCode() here is Object's identity hash, not the value-based hashCode above, so two
    * equal instances usually give different IDs.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
