package com.sap.engine.interfaces.wssec.login;

/**
 * What a persisted login leaves to resume it with: the user and the hash that protects it.
 */
public interface LoginDataCollector {

  String getUser();

  byte[] getHash();
}
