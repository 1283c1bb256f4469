package com.sap.engine.services.httpserver.lib;

/**
 * Names of the cookies and URL parameters that the HTTP server's load balancing and session
 * tracking read from a request.
 */
public class CookieParser {
  /**
   * Prefix of the load balancing cookies of the applications ("saplb_<application>"); the HTTP
   * properties set it from the service's "LoadBalancingCookiePrefix" (both the string and its bytes).
   */
  public static String app_cookie_prefix = "saplb_";
  public static byte[] app_cookie_prefix_ = app_cookie_prefix.getBytes();
  /** Prefix of the load balancing cookies of the older releases, still accepted as a fallback. */
  public static byte[] app_cookie_prefix_old_ = "sapj2ee_".getBytes();
  /** Name of the session cookie; its '=' follows, spaces allowed around it. */
  public static byte[] jsessionid_cookie_ = "JSESSIONID".getBytes();
  /** The session id as a path parameter of the URL (URL rewriting). */
  public static byte[] jsessionid_url_sep_ = ";jsessionid=".getBytes();
  /** Name of the cookie that marks a session of the client across its applications. */
  public static String jsession_mark_cookie = "JSESSIONMARKID";
  /** Name of the single sign-on ticket cookie. */
  public static String mysapsso_cookie = "MYSAPSSO2";

  /**
   * A cookie of a web application for a request to the host: its path, domain and max age from
   * the application's cookie configuration.
   */
  public static HttpCookie createCookie(String name, String value, String host, WebCookieConfig config) {
    HttpCookie cookie = new HttpCookie(name, value);
    if (config != null) {
      cookie.setPath(config.getPath());
      cookie.setDomain(config.getDomain(host));
      cookie.setMaxAge(config.getMaxAge());
    }
    return cookie;
  }
}
