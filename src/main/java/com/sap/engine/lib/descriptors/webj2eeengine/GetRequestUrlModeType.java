/*
 * Represents one of two fixed text values, REQUEST-DISPATCHER or CLIENT, as a serializable object.
 * Each value has a shared instance built once as a constant. fromValue and fromString map a string
 * to those constants, while the public constructor checks the string and builds a new instance.
 * Equality and hash code depend only on the held string, so an instance from the constructor
 * equals the matching constant even though it is a different object.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public class GetRequestUrlModeType implements java.io.Serializable {
   public static final String _REQUESTDISPATCHER = "REQUEST-DISPATCHER";
   public static final String _CLIENT = "CLIENT";
   public static final GetRequestUrlModeType REQUESTDISPATCHER = new GetRequestUrlModeType( _REQUESTDISPATCHER );
   public static final GetRequestUrlModeType CLIENT = new GetRequestUrlModeType( _CLIENT );

   protected String _value;

   /**
    * Matching is exact and case-sensitive. Null or any other string, such as "client", throws
    * IllegalArgumentException, so every instance holds one of the two constants' strings.
    */
   public GetRequestUrlModeType(String value) {
      if (_REQUESTDISPATCHER.equals(value)) {
         _value = value;
      } else if (_CLIENT.equals(value)) {
         _value = value;
      } else {
         throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
      }
   }

   public String getValue() {
      return _value;
   }

   /**
    * Returns the shared constant rather than a new object, and fromString behaves the same way.
    */
   public static GetRequestUrlModeType fromValue(String value) {
      if (_REQUESTDISPATCHER.equals(value)) {
         return REQUESTDISPATCHER;
      } else if ( _CLIENT.equals(value)) {
         return CLIENT;
      }
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
   }

   public static GetRequestUrlModeType fromString(String value) {
      if (_REQUESTDISPATCHER.equals(value)) {
         return REQUESTDISPATCHER;
      } else if ( _CLIENT.equals(value)) {
         return CLIENT;
      }
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
   }

   public String toString() {
      if (_REQUESTDISPATCHER.equals(_value)) {
         return _REQUESTDISPATCHER;
      } else if ( _CLIENT.equals(_value)) {
         return _CLIENT;
      }
      return String.valueOf(_value);
   }

   /**
    * Compare instances with this method, not ==, because the constructor can make a second
    * instance equal to a constant.
    */
   public boolean equals(Object object) {
      if (object == null) {
          return false;
      }

      if (object instanceof GetRequestUrlModeType) {
        if (this._value.equals(((GetRequestUrlModeType)object)._value)) {
            return true;
        }
      }
      return false;
   }

   public int hashCode() {
      return _value.hashCode();
   }
}
