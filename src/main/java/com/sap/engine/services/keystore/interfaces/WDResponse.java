/*
 * Pairs an operation's returned value with a message describing its failure.
 */
package com.sap.engine.services.keystore.interfaces;

public interface WDResponse
{
  Object getValue();
  String getExceptionMessage();
}
