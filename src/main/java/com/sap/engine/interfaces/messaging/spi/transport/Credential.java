/*
 * Declares a serializable credential that exposes a name, a password, a type and a string form of
 * itself.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.Serializable;

public interface Credential
  extends Serializable
{
  public abstract String getCredentialAsString();
  
  public abstract String getName();
  
  public abstract String getPassword();
  
  public abstract String getType();
}
