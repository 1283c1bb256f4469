/*
 * Describes a stored value paired with an integer code for its data type.
 */
package com.sap.engine.core.configuration.impl;

public interface DBValue {
  int getDataType();
  Object getValue();
}
