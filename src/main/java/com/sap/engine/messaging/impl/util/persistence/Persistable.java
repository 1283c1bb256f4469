/*
 * Exposes the table name, the declared attributes and their values for an object to be stored.
 */
package com.sap.engine.messaging.impl.util.persistence;

public interface Persistable {

  String getTableName();

  Attribute[] getDeclaredAttributes();

  Object[] getAttributeValues();

}
