/*
 * Maps a message destination name to a JNDI name, storing both as nullable strings with unchecked
 * setters. equals matches the names first and the JNDI names second, each in a null-safe way.
 * hashCode adds the two string hashes, so equal objects hash alike. get__ID is separate from this
 * value equality and reflects object identity.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class MessageDestinationType implements java.io.Serializable,
      java.lang.Cloneable, IdenticObject {
   private String _f_MessageDestinationName;
   private String _f_JndiName;

   public void setMessageDestinationName(String _MessageDestinationName) {
     _f_MessageDestinationName = _MessageDestinationName;
   }

   public String getMessageDestinationName() {
     return _f_MessageDestinationName;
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

      if (!(object instanceof MessageDestinationType)) {
         return false;
      }

      MessageDestinationType _MessageDestinationType = (MessageDestinationType) object;

      // Both null is a match, while one null ends the comparison with false.
      if (_f_MessageDestinationName != null) {
         if (_MessageDestinationType._f_MessageDestinationName != null) {
            if (!_f_MessageDestinationName.equals(_MessageDestinationType._f_MessageDestinationName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_MessageDestinationType._f_MessageDestinationName != null) {
         return false;
      }

      if (_f_JndiName != null) {
         if (_MessageDestinationType._f_JndiName != null) {
            if (!_f_JndiName.equals(_MessageDestinationType._f_JndiName)) {
               return false;
            }
         } else {
            return false;
         }
      } else if (_MessageDestinationType._f_JndiName != null) {
         return false;
      }

      return true;
   }

   /**
    * Only non-null strings contribute, so with just the JNDI name set the hash equals that
    * string's own hash.
    */
   public int hashCode() {
      int _hashCode = 0;
      if (_f_MessageDestinationName != null) {
         _hashCode += _f_MessageDestinationName.hashCode();
      }
      if (_f_JndiName != null) {
         _hashCode += _f_JndiName.hashCode();
      }

      return _hashCode;
   }

   /**
    * Uses Object's identity hash through super, so two equal destinations usually give different
    * IDs.
    */
   public String get__ID() {
       return String.valueOf(super.hashCode());
   }
}
