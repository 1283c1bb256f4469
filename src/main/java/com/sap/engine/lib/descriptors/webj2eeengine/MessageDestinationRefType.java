/*
 * Pairs a message destination reference name with a JNDI name, both free strings set and read
 * without checks. Two instances are equal when both strings match or are both null. The hash is
 * the sum of the hashes of whichever strings are set. get__ID gives a per-object identity string
 * instead of a value-based one.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class MessageDestinationRefType implements  java.io.Serializable, IdenticObject {
   private String _f_MessageDestinationRefName;
   private String _f_JndiName;

   public void setMessageDestinationRefName(String _MessageDestinationRefName) {
      _f_MessageDestinationRefName = _MessageDestinationRefName;
   }

   public String getMessageDestinationRefName() {
      return _f_MessageDestinationRefName;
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

      // The instanceof test means a subclass instance holding the same two strings also compares
      // equal.
      if (!(object instanceof MessageDestinationRefType)) {
         return false;
      }

      MessageDestinationRefType _MessageDestinationRefType = (MessageDestinationRefType) object;

      if (_f_MessageDestinationRefName != null) {
         if (_MessageDestinationRefType._f_MessageDestinationRefName != null) {
            if (!_f_MessageDestinationRefName.equals(_MessageDestinationRefType._f_MessageDestinationRefName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_MessageDestinationRefType._f_MessageDestinationRefName != null) {
         return false;
      }

      if (_f_JndiName != null) {
         if (_MessageDestinationRefType._f_JndiName != null) {
            if (!_f_JndiName.equals(_MessageDestinationRefType._f_JndiName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_MessageDestinationRefType._f_JndiName != null) {
         return false;
      }

      return true;
   }

   /**
    * Summing makes the hash symmetric in the two fields. A name "a" with JNDI name "b" and a name
    * "b" with JNDI name "a" both hash to 97 + 98 = 195, yet equals tells them apart.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_MessageDestinationRefName != null) {
         _hashCode += _f_MessageDestinationRefName.hashCode();
      }
      if (_f_JndiName != null) {
         _hashCode += _f_JndiName.hashCode();
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash through super, not the value hash above, so equal instances
    * normally give different IDs.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
