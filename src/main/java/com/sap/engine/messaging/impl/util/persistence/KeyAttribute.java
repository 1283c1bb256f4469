/*
 * A subclass of Attribute that adds no fields or behaviour, so only its class tells it apart from
 * a plain Attribute.
 */
package com.sap.engine.messaging.impl.util.persistence;

public class KeyAttribute extends Attribute {

  public KeyAttribute(String name, Class type, int sqlType, int maxLength) {
    super(name, type, sqlType, maxLength);
  }

  public KeyAttribute(String name, Class type, int sqlType) {
    super(name, type, sqlType);
  }

}
