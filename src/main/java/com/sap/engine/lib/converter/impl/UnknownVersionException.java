/*
 * Thrown by the EJB descriptor converter, written from its caller (the EJB container's module
 * builder), when a module's ejb-jar.xml is of no EJB version the converter knows; its descriptors
 * are then left unconverted.
 */
package com.sap.engine.lib.converter.impl;

public class UnknownVersionException extends Exception {

  public UnknownVersionException(String message) {
    super(message);
  }
}
