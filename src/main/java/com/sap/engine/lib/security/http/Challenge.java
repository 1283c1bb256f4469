package com.sap.engine.lib.security.http;

/**
 * This interface is implemented by the diferrent kind of challenges
 * clasees. 
 */
public interface Challenge 
{
  /**
   * Sets the name of the realm.
   * 
   * @param realm  the name of the realm
   */
  void setRealm(String realm);
  
  /**
   * Gets the name of the realm.
   * 
   * @return      name of the realm
   */
  String getRealm();
  
  /**
   * Creates challenges accordinning to HTTP RFC.
   * According to HTTP RFC in HTTP header the challenge
   * has to be specified in defined order. 
   */
  String toString();
  
}
