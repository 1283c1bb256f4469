package com.sap.engine.interfaces.cross.io.transport;

/**
 * This class holds several constants that are keys for some parameters in the
 * Properties objects that could come into the Transport Factories.
 */
public class TransportKeyProperties {
  /**
   * These keys are returned only through the getters below. SAPROUTERSTRING is the one key in
   * mixed case, and Properties lookups are case sensitive, so it must be used exactly as returned.
   */
  private static String TCP = "tcp";
  private static String SAPROUTER = "saprouter";
  private static String SSL = "ssl";
  private static String HTTPS = "https";
  private static String SAPROUTERSTRING = "SAPRouterString";
  
  /**
   * Unlike the keys above, the tunneling keys are public constants and are read directly.
   */
  public static final String HTTP_TUNNELING = "httptunneling"; 
  public static final String HTTP_TUNNELING_SSL = "httptunneling_ssl";
  
  /**
   * This method returns the key, under which in a Properties
   * object the TCP parameters are placed. It is a String with
   * content "tcp".
   * @return the String constant of the key for the tcp properties
   */
  public static String getTCPKey(){
    return TCP;
  }
  /**
   * This method returns the key, under which in a Properties
   * object the SAPROUTER parameters are placed. It is a String with
   * content "saprouter".
   * @return the String constant of the key for the SAPRouter properties
   */
  public static String getSAPROUTERKey(){
    return SAPROUTER;
  }
  /**
   * This method returns the key, under which in a Properties
   * object the SSL parameters are placed. It is a String with
   * content "ssl".
   * @return the String constant of the key for the SSL properties
   */
  public static String getSSLKey(){
    return SSL;
  }
  /**
   * This method returns the key, under which in a Properties
   * object the HTTPS parameters are placed. It is a String with
   * content "https".
   * @return the String constant of the key for the HTTPS properties
   */
  public static String getHTTPSKey(){
    return HTTPS;
  }
  
  /**
   * This method returns the key, under which in a Properties
   * object the SAPRouterString parameters are placed. It is a String with
   * content "SAPRouterString".
   * @return the String constant of the key for the SAPRouterString properties
   */
  public static String getSAPROUTERStringKey(){
    return SAPROUTERSTRING;
  }
  
}
