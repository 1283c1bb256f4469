/*
 * Binds a resource environment reference name to a JNDI name, both nullable strings with plain
 * accessors. Equality needs both strings to match pairwise, with two nulls matching. The hash is
 * the sum of the set strings' hashes, so equal objects hash alike. get__ID stands apart and
 * reflects object identity.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ResourceEnvRefType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private String _f_ResourceEnvRefName;
   private String _f_JndiName;

   public void setResourceEnvRefName(String _ResourceEnvRefName) {
      _f_ResourceEnvRefName = _ResourceEnvRefName;
   }

   public String getResourceEnvRefName() {
       return _f_ResourceEnvRefName;
   }

   public void setJndiName(String _JndiName) {
      _f_JndiName = _JndiName;
   }

   public String getJndiName() {
      return _f_JndiName;
   }

   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }

      if (!(object instanceof ResourceEnvRefType)) {
         return false;
      }

      ResourceEnvRefType _ResourceEnvRefType = (ResourceEnvRefType) object;

      // Each block returns false on the first mismatch: either one side is null, or both are set
      // but unequal.
      if (_f_ResourceEnvRefName != null) {
         if (_ResourceEnvRefType._f_ResourceEnvRefName != null) {
            if (!_f_ResourceEnvRefName
                  .equals(_ResourceEnvRefType._f_ResourceEnvRefName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_ResourceEnvRefType._f_ResourceEnvRefName != null) {
         return false;
      }

      if (_f_JndiName != null) {
         if (_ResourceEnvRefType._f_JndiName != null) {
            if (!_f_JndiName.equals(_ResourceEnvRefType._f_JndiName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_ResourceEnvRefType._f_JndiName != null) {
         return false;
      }

      return true;
   }

   /**
    * Example: with only the reference name "a" set, the hash is 97. Setting the JNDI name "b" as
    * well gives 97 + 98 = 195.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_ResourceEnvRefName != null) {
         _hashCode += _f_ResourceEnvRefName.hashCode();
      }
      if (_f_JndiName != null) {
         _hashCode += _f_JndiName.hashCode();
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash via super, so equal references normally get different IDs.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
