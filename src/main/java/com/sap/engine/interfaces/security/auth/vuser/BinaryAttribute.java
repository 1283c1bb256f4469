package com.sap.engine.interfaces.security.auth.vuser;

/**
 * A binary attribute of a virtual user: namespace, name and its value.
 */
public interface BinaryAttribute {

  String getNamespace();

  String getName();

  byte[] getValue();
}
