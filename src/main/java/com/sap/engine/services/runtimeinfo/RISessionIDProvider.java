/*
 * Supplies a user and session ID; hasData reports whether data is available.
 */
package com.sap.engine.services.runtimeinfo;

public interface RISessionIDProvider {

  public boolean hasData();

  public String getUser();

  public String getSessionID();

}
