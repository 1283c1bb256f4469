/*
 * Holds one shared, public string constant with the value HttpHosts.
 */
package com.sap.engine.services.httpserver.lib.util;

public class HttpConstants {

  public static final String HTTP_HOSTS = "HttpHosts";

}
