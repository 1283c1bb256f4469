/*
 * Holds the web container's service configuration as mutable fields with built-in defaults and
 * exposes each one through a getter. Callers push configuration in through setServiceProperties,
 * which hands every key/value pair to setServiceProperty. That method trims both, matches the name
 * against the constant keys, converts and stores the value, and reports whether the change needs a
 * restart. Malformed numbers are logged, not thrown, and fall back to the field's default. The
 * XSRF request parameter name is also copied into the static MaskUtils.XSRFID byte array, so that
 * setting reaches state outside this instance.
 */
package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.services.httpserver.lib.util.MaskUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Getters return the fields directly with no recomputation, so a value read after
 * setServiceProperty reflects the latest call for that key.
 */
public class WebContainerProperties {

  /**
   * Property keys. setServiceProperty compares them with String.equals after trimming the incoming
   * name, so matching is case-sensitive: " TraceLevel " still matches, but "tracelevel" is
   * ignored.
   */
  private static final String COMPILE_ON_STARTUP = "CompileOnStartUp";
  private static final String INTERNAL_COMPILER = "InternalCompiler";
  private static final String EXTERNAL_COMPILER = "ExternalCompiler";
  private static final String DISABLE_FORCED_COMPILATION = "DisableForcedCompilation";
  private static final String DESTROY_TIME_OUT = "DestroyTimeOut";
  private static final String COMPILER_DEBUGGING_INFO = "CompilerDebuggingInfo";
  private static final String ENABLE_CHUNKED_RESPONSE = "EnableChunkedResponse";
  private static final String ECLIPSE_JSP_DEBUG_SUPPORT = "EclipseJspDebugSupport";
  private static final String DELAY_AUTHENTICATION = "DelayAuthentication";
  private static final String VALIDATE_DESCRIPTORS = "ValidateDescriptors";
  private static final String HEADER_FOR_NO_COMPRESSION = "HeaderForNoCompression";
  private static final String HEADER_FOR_COMPRESSION = "HeaderForCompression";
  private static final String MULTIPART_BODY_PARAMETER_NAME_KEY = "MultipartBodyParameterName";
  private static final String TRACE_LEVEL = "TraceLevel";
  private static final String RESOLVE_HOST_NAME = "ResolveHostName";
  private static final String APPLICATION_STOPPED_FILE = "ApplicationStoppedFile";
  private static final String APPLICATION_STOPPED_ALIASES = "ApplicationStoppedAliases";
  private static final String GET_RESOURCE_PATHS_OLD = "GetResourcePathsOld";

  private static final String DISABLE_DYNAMIC_RESPONSE_CACHING = "DisableDynamicResponseCaching";
  
  private static final String IP_PROTECTION_ENABLED = "SessionIPProtectionEnabled";
  private static final String SESSION_ID_REGENERATION = "SessionIdRegenerationEnabled";
  
  private static final String SESSION_TIMEOUT = "SessionTimeout";
  private static final String MAX_SESSIONS = "MaxSessions";
  /**
   * The dotted JSESSIONID and SAPLB keys are matched as whole literal strings; the dot implies no
   * nesting in this class.
   */
  private static final String JSESSIONID_COOKIE_PATH = "JSESSIONID.CookiePath";
  private static final String JSESSIONID_COOKIE_DOMAIN = "JSESSIONID.CookieDomain";
  private static final String JSESSIONID_COOKIE_MAX_AGE = "JSESSIONID.CookieMax-Age";
  private static final String SAPLB_COOKIE_PATH = "SAPLB.CookiePath";
  private static final String SAPLB_COOKIE_DOMAIN = "SAPLB.CookieDomain";
  private static final String SAPLB_COOKIE_MAX_AGE = "SAPLB.CookieMax-Age";
  
  //Global Session id mark ID grace period
  private static final String JSESSION_MARKID_GRACE = "SecuritySessionIdGracePeriod";
  
  //XSRF protection
  private static final String XSRF_PROTECTION_ENABLED_PROPRTY = "xsrf.protection.enabled";
  /**
   * Changing any of these XSRF keys to a different value makes setServiceProperty report a
   * restart; sending the current value again does not.
   */
  private static final String XSRF_REQUEST_PARAMETER_NAME_PROPRTY = "xsrf.request_parameter.name";
  private static final String XSRF_VERIFICATION_PAGE_LOCATION_PROPRTY = "xsrf.verification_page.location";
  private static final String XSRF_ERROR_PAGE_LOCATION_PROPRTY = "xsrf.error_page.location";
  private static final String XSRF_CAPTCHA_PAGE_LOCATION_PROPRTY = "xsrf.captcha.location";
  private static final String XSRF_ACTION_DETAILS_LOCATION_PROPRTY = "xsrf.action_details.location";

  private static final String ENABLE_INVOKER_SERVLET_GLOBALLY = "EnableInvokerServletGlobally";

  private static final String MAX_PARAMETER_COUNT = "MaxParameterCount";

  /**
   * These defaults stay in effect until setServiceProperty sees the matching key. A malformed
   * numeric value resets its field to the same default written here, not to the previous custom
   * value.
   */
  private boolean internalCompiler = false;
  private String compiler = "javac";
  private long destroyTimeout = 5000;
  private boolean compileOnStartUp = false;	  
  private boolean eclipseJspDebugSupport = true;
  private boolean enable_chunked_response = true;
  private boolean compilerDebuggingInfo = false;
  private boolean disableForcedCompilation = false;
  private boolean delay_authentication = false;
  private boolean validateDescriptors = false;
  private String headerForNoCompression = "No-Compress";
  /**
   * Null until HeaderForCompression is set. An empty string is stored as is, since only
   * MultipartBodyParameterName and ApplicationStoppedFile turn blank values into null.
   */
  private String headerForCompression = null;
  private String multipartBodyParameterName = "com.sap.servlet.multipart.body";
  /**
   * -1 is also the fallback when TraceLevel cannot be parsed, which the error log there describes
   * as tracing switched off.
   */
  private int traceLevel = -1;
  private boolean resolveHostName = false;
  private String appStoppedFile = null;
  /**
   * Null means no aliases. A non-null array always has at least one element, because the
   * ApplicationStoppedAliases branch stores null when no tokens are found.
   */
  private String[] appStoppedAliases = null;
  private boolean getResourcePathsOld = false;
  private boolean disableDynamicResponseCaching = false;
  private boolean ipProtectionEnabled = false;
  private boolean sessionIdRegeneration = false;
  private int sessionTimeout = 30;
  private int maxSessions = -1;
  private String sessionCookiePath = "/";
  private String sessionCookieDomain = "SERVER";
  private int sessionCookieMaxAge = -1;
  private String applicationCookiePath = "/";
  private String applicationCookieDomain = "NONE";
  private int applicationCookieMaxAge = -1;
  //Global Session id mark id grace 
  private int jsession_markid_grace = 3000;
  
  //XSRF protection
  private boolean xsrfProtectionEnabled = true;
  private String xsrfRequestParameterName = "xsrfid";
  private String xsrfVerificationPageLocation = "/@redirectionService@/verif.jsp";
  private String xsrfErrorPageLocation = "/@redirectionService@/err.jsp";
  private String xsrfCaptchaPageLocation = "/@redirectionService@/captcha.jsp";
  private String xsrfActionDetailsLocation = "/@redirectionService@/usr.jsp";

  private boolean enableInvokerServletGlobally = true;
  
  private int maxParameterCount = 1000;

  // Lazily loaded class reference used for the location lookup
  static Class webContainerPropertiesClass;

  /**
   * Resolved once per instance at construction. The first construction loads this class by name
   * through loadClass and caches it in the static field, and later constructions reuse it. It
   * serves only as the location for warnings and errors about bad values.
   */
  private Location currentLocation = Location.getLocation((Class)
      (webContainerPropertiesClass == null ? (webContainerPropertiesClass =
          loadClass("com.sap.engine.services.servlets_jsp.server.WebContainerProperties")) :
          webContainerPropertiesClass));
  
  /**
   * Shared by all instances. Both setter methods cast it to LogController to ask beDebug before
   * emitting debug traces.
   */
  private static Location traceLocation =
			  Log.getLocation(9).getLocation();


  public int getJsessionMarkIDGrace() {
    return jsession_markid_grace;
  }
	  
  public boolean internalCompiler() {
    return internalCompiler;
  }

  public boolean isDisableForcedCompilation() {
    return disableForcedCompilation;
  }

  public String getExternalCompiler() {
    return compiler;
  }

  public long getDestroyTimeout() {
    return destroyTimeout;
  }

  public boolean compileOnStartup() {
    return compileOnStartUp;
  }

  public boolean eclipseSupport() {
    return eclipseJspDebugSupport;
  }
 
  public boolean chunkResponseEnabled() {
    return enable_chunked_response;
  }

  public boolean compileWithDebugInfo() {
    return compilerDebuggingInfo;
  }

  public boolean delayAuthentication() {
    return delay_authentication;
  }

  public boolean validateDescriptors() {
    return validateDescriptors;
  }

  public String headerForNoCompression() {
    return headerForNoCompression;
  }

  public String headerForCompression() {
    return headerForCompression;
  }

  public String getMultipartBodyParameterName() {
    return multipartBodyParameterName;
  }

  public int getTraceLevel() {
    return traceLevel;
  }

  public boolean resolveHostName() {
    return resolveHostName;
  }

  public String appStoppedFile() {
    return appStoppedFile;
  }

  /**
   * Returns the stored array itself, so element changes made by a caller alter this object's
   * aliases.
   */
  public String[] appStoppedAliases() {
    return appStoppedAliases;
  }
  
  public boolean isGetResourcePathsOld() {
    return getResourcePathsOld;
  }
  
  public boolean isIPProtectionEnabled() {
    return ipProtectionEnabled;
  }
  
  public boolean isSessionIdRegenerationEnabled() {
    return sessionIdRegeneration;
  }
  
  public int getSessionTimeout() {
    return sessionTimeout;
  }

  public int getMaxSessions() {
    return maxSessions;
  } 
  
  public String getSessionCookiePath() {
    return sessionCookiePath;
  }
  
  public String getSessionCookieDomain() {
    return sessionCookieDomain;
  }
  
  public int getSessionCookieMaxAge() {
    return sessionCookieMaxAge;
  }

  public String getApplicationCookiePath() {
    return applicationCookiePath;
  }
  
  public String getApplicationCookieDomain() {
    return applicationCookieDomain;
  }

  public int getApplicationCookieMaxAge() {
    return applicationCookieMaxAge;
  }

  public boolean isXsrfProtectionEnabled() {
    return this.xsrfProtectionEnabled;
  }

  public String getXsrfRequestParameterName() {
    return this.xsrfRequestParameterName;
  }

  public String getXsrfVerificationPageLocation() {
    return this.xsrfVerificationPageLocation;
  }

  public String getXsrfErrorPageLocation() {
    return this.xsrfErrorPageLocation;
  }

  public String getXsrfCaptchaPageLocation() {
    return this.xsrfCaptchaPageLocation;
  }

  public String getXsrfActionDetailsLocation() {
    return this.xsrfActionDetailsLocation;
  }

  public boolean isEnableInvokerServletGlobally() {
    return this.enableInvokerServletGlobally;
  }
  
  public int getMaxParameterCount() {
    return this.maxParameterCount;
  }
    
  /**
   * Applies every entry of sp through setServiceProperty and returns true if at least one call
   * asked for a restart. Every key is still processed after needRestart becomes true, because the
   * call sits in the if condition and runs on each iteration. Keys are cast to String, so a
   * non-String key throws ClassCastException. Order follows the Hashtable enumeration, so no
   * setting may rely on another being applied first.
   */
  public boolean setServiceProperties(Properties sp) {
    
    boolean needRestart = false;
	  
    String propName;
    Enumeration propKeys = sp.keys();
    while (propKeys.hasMoreElements()) {
      propName = (String) propKeys.nextElement();
      if (setServiceProperty(propName, sp.getProperty(propName))) {
        needRestart = true;
      }
    }

    // The summary string is built on every call but written only when debug tracing is active.
    final String message = new StringBuilder()
      .append("method WebContainerProperties.setServiceProperties(Properties sp) returns ")
      .append(needRestart)
      .append(" for needRestart.").toString();

    if (((LogController) traceLocation).beDebug())
      traceLocation.debugT(message);

    return needRestart;
  }

  /**
   * Applies one property and returns whether it needs a restart. True comes back from
   * DisableForcedCompilation on every call, from MaxParameterCount only on a valid integer, and
   * from session id regeneration and the XSRF keys only when the value differs. Every other key
   * returns false. Unknown or null names match no branch, so nothing changes.
   */
  public boolean setServiceProperty(String name, String value) {
    boolean needRestart = false;

    // Trimming lets " true " parse as true and " 45 " parse as 45. A null value stays null;
    // boolean keys then read it as false, and integer keys hit the parse failure and fall back to
    // their defaults.
    if (name != null) {
      name = name.trim();
    }

    if (value != null) {
      value = value.trim();
    }
    
    // Read once so that all the debug branches below share a single level check.
    final boolean traceLocationBeDebug = ((LogController) traceLocation).beDebug();

    if (INTERNAL_COMPILER.equals(name)) {
      // Boolean.valueOf yields true only for "true" in any letter case; "yes", "1" and null all
      // store false.
      internalCompiler = Boolean.valueOf(value);
    } else if (JSESSION_MARKID_GRACE.equals(name)) {
      try {
        jsession_markid_grace = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        // For "3s", parseInt throws, the warning is logged and the grace period becomes 3000 even
        // if a custom value was set before.
        Log.getCategory(4).logWarning(currentLocation, "Incorrect value " + value + " for the property " + JSESSION_MARKID_GRACE + ". Will use the default 3000 ms.", "");
        jsession_markid_grace = 3000;
      }
    } else if (EXTERNAL_COMPILER.equals(name)) {
      // Stored as given, so null or an empty string replaces the javac default.
      compiler = value;
    } else if (DESTROY_TIME_OUT.equals(name)) {
      try {
        // The text must parse as an int even though the field is long. "7500" gives 7500, while
        // "7.5" falls back to 5000.
        destroyTimeout = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        Log.getCategory(4).logWarning(currentLocation, "Incorrect value " + value + " for the property " + DESTROY_TIME_OUT + ". Will use the default 5000.", "");
        destroyTimeout = 5000;
      }
    } else if (COMPILE_ON_STARTUP.equals(name)) {
      compileOnStartUp = Boolean.valueOf(value);
    }  else if (DISABLE_FORCED_COMPILATION.equals(name)) {
      // A restart is reported on every call, even when the new value equals the current one.
      needRestart = true;
      disableForcedCompilation = Boolean.valueOf(value);
    } else if (ECLIPSE_JSP_DEBUG_SUPPORT.equals(name)) {
      eclipseJspDebugSupport = Boolean.valueOf(value);
    } else if (ENABLE_CHUNKED_RESPONSE.equals(name)) {
      enable_chunked_response = Boolean.valueOf(value);
    } else if (COMPILER_DEBUGGING_INFO.equals(name)) {
      compilerDebuggingInfo = Boolean.valueOf(value);
    } else if (DELAY_AUTHENTICATION.equals(name)) {
      delay_authentication = Boolean.valueOf(value);
    } else if (VALIDATE_DESCRIPTORS.equals(name)) {
      validateDescriptors = Boolean.valueOf(value);
    } else if (HEADER_FOR_NO_COMPRESSION.equals(name)) {
      headerForNoCompression = value;
    } else if (HEADER_FOR_COMPRESSION.equals(name)) {
      headerForCompression = value;
    } else if (MULTIPART_BODY_PARAMETER_NAME_KEY.equals(name)) {
      // empty String or null String is not a correct name.
      if (value != null) {
        value = value.trim();
        if (value.length() == 0) {
          value = null;
        }
      }
      multipartBodyParameterName = value;
    } else if (TRACE_LEVEL.equals(name)) {
      try {
        traceLevel = Integer.parseInt(value);
      } catch (Exception e) {
        traceLevel = -1;
        Log.getCategory(4).logError(currentLocation, "Incorrect value of TraceLevel property found. Tracing is switched off.", e, ""); 
      }
    } else if (RESOLVE_HOST_NAME.equals(name)) {
      resolveHostName = Boolean.valueOf(value);
    } else if (APPLICATION_STOPPED_FILE.equals(name)) {
      // empty String or null String is not a correct name.
      if (value != null) {
        value = value.trim();
        if (value.length() == 0) {
          value = null;
        }
      }    
      appStoppedFile = value;
    } else if (APPLICATION_STOPPED_ALIASES.equals(name)) {
      // Splits on commas and trims each piece, so " a, b ,c " gives [a, b, c]. StringTokenizer
      // skips empty pieces, so "a,,b" gives [a, b] and "," yields no tokens and stores null. "a,
      // ,b" keeps an empty middle alias, because the blank piece is a token that trims to "".
      if (value != null) {
        value = value.trim();
        if (value.length() != 0) {
          Vector vAliases = new Vector();
          StringTokenizer alias = new StringTokenizer(value, ",");
          while (alias.hasMoreElements()) {
            vAliases.add(((String) alias.nextElement()).trim());
          }
          if (vAliases.size() > 0) {
            // copyInto fills the array in token order, so the aliases keep the order written in
            // the property.
            String[] aliases = new String[vAliases.size()];
            vAliases.copyInto(aliases);
            appStoppedAliases = aliases;
          } else {
            appStoppedAliases = null;
          }
        } else {
          appStoppedAliases = null;
        }
      } else {
        appStoppedAliases = null;
      }
    } else if (GET_RESOURCE_PATHS_OLD.equals(name)) {
      getResourcePathsOld = Boolean.valueOf(value);
    } else if (DISABLE_DYNAMIC_RESPONSE_CACHING.equals(name)) {
      disableDynamicResponseCaching = Boolean.valueOf(value);
    } else if (IP_PROTECTION_ENABLED.equals(name)) {
      ipProtectionEnabled = Boolean.valueOf(value);
    } else if (SESSION_ID_REGENERATION.equals(name)) {
        
      // A restart is requested only when the parsed boolean differs from the current field. With
      // the field false, "TRUE" sets true and returns true, while "no" parses to false, counts as
      // unchanged and returns false.
      if(sessionIdRegeneration != Boolean.valueOf(value).booleanValue()){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(sessionIdRegeneration)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        sessionIdRegeneration = Boolean.valueOf(value);
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
      
    } else if (SESSION_TIMEOUT.equals(name)) {
      // A failure resets the timeout to 30 instead of keeping the previous value. A parsed number
      // is stored without a range check, so 0 or negatives go through as written.
      try {
        sessionTimeout = Integer.parseInt(value);
      } catch (Exception e) {
        sessionTimeout = 30;
        Log.getCategory(4).logError(currentLocation, "Incorrect value of SessionTimeout property found. Property is reset to default i.e. 30.", e, ""); 
      }
    } else if (MAX_SESSIONS.equals(name)) {
      try {
        maxSessions = Integer.parseInt(value);
      } catch (Exception e) {
        maxSessions = -1;
        Log.getCategory(4).logError(currentLocation, "Incorrect value of MaxSessions property found. Property is reset to default i.e. -1.", e, ""); 
      }
    } else if (JSESSIONID_COOKIE_PATH.equals(name)) {
      // Stored as given, including null, replacing the "/" default.
      sessionCookiePath = value;
    } else if (JSESSIONID_COOKIE_DOMAIN.equals(name)) {
      sessionCookieDomain = value;
    } else if (JSESSIONID_COOKIE_MAX_AGE.equals(name)) {
      try {
        // -1 is both the default and the fallback for unparsable input such as "1h".
        sessionCookieMaxAge = Integer.parseInt(value);
      } catch (Exception e) {
        sessionCookieMaxAge = -1;
        Log.getCategory(4).logError(currentLocation, "Incorrect value of JSESSIONID.CookieMax-Age property found. Property is reset to default i.e. -1.", e, ""); 
      }
    } else if (SAPLB_COOKIE_PATH.equals(name)) {
      applicationCookiePath = value;
    } else if (SAPLB_COOKIE_DOMAIN.equals(name)) {
      applicationCookieDomain = value;
    } else if (SAPLB_COOKIE_MAX_AGE.equals(name)) {
      try {
        applicationCookieMaxAge = Integer.parseInt(value);
      } catch (Exception e) {
        applicationCookieMaxAge = -1;
        Log.getCategory(4).logError(currentLocation, "Incorrect value of SAPLB.CookieMax-Age property found. Property is reset to default i.e. -1.", e, ""); 
      }
    } else if (XSRF_PROTECTION_ENABLED_PROPRTY.equals(name)) {
      // Same change test as session id regeneration. Sending "false" while protection is on flips
      // it and requests a restart; null or any text other than "true" reads as false.
      if(xsrfProtectionEnabled != Boolean.valueOf(value).booleanValue()){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfProtectionEnabled)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfProtectionEnabled = Boolean.valueOf(value);
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
    } else if (XSRF_REQUEST_PARAMETER_NAME_PROPRTY.equals(name)) {
      // equalsValue treats two nulls as equal, so sending null twice requests no second restart,
      // while null against the default "xsrfid" does request one.
      if(!equalsValue(xsrfRequestParameterName, value)){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfRequestParameterName)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfRequestParameterName = value;
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
      // Runs whether or not the value changed, so MaskUtils.XSRFID always holds the bytes of the
      // latest non-null name, encoded in the platform default charset. A null value leaves the
      // previous bytes in place.
      if(value!=null){
    	  MaskUtils.XSRFID=value.getBytes();
      }
    } else if (XSRF_VERIFICATION_PAGE_LOCATION_PROPRTY.equals(name)) {
      // Same change detection as the request parameter name: a differing location is stored and a
      // restart is requested.
      if(!equalsValue(xsrfVerificationPageLocation, value)){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfVerificationPageLocation)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfVerificationPageLocation = value;
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
    } else if (XSRF_ERROR_PAGE_LOCATION_PROPRTY.equals(name)) {
      if(!equalsValue(xsrfErrorPageLocation, value)){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfErrorPageLocation)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfErrorPageLocation = value;
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
    } else if (XSRF_CAPTCHA_PAGE_LOCATION_PROPRTY.equals(name)) {
      if(!equalsValue(xsrfCaptchaPageLocation, value)){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfCaptchaPageLocation)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfCaptchaPageLocation = value;
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
    } else if (XSRF_ACTION_DETAILS_LOCATION_PROPRTY.equals(name)) {
      if(!equalsValue(xsrfActionDetailsLocation, value)){
        needRestart = true;
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property changed. Name: [")
            .append(name)
            .append("], old_value: [")
            .append(xsrfActionDetailsLocation)
            .append("], new_value: [")
            .append(value)
            .append("]. needRestart is set to true.").toString());
        }
        xsrfActionDetailsLocation = value;
      } else {
        if(traceLocationBeDebug){
          traceLocation.debugT(new StringBuilder()
            .append("Property not set(new and old values are equal). Name: [")
            .append(name)
            .append("], value: [")
            .append(value)
            .append("].").toString());
        }
      }
    } else if (ENABLE_INVOKER_SERVLET_GLOBALLY.equals(name)) {
      // Never requests a restart. The trace says "Property changed" whatever the old value was,
      // and the parsed boolean is stored directly.
      needRestart = false;
      if(traceLocationBeDebug){
        traceLocation.debugT(new StringBuilder()
          .append("Property changed. Name: [")
          .append(name)
          .append("], old_value: [")
          .append(enableInvokerServletGlobally)
          .append("], new_value: [")
          .append(value)
          .append("]. needRestart is set to false.").toString());
      }
      enableInvokerServletGlobally = Boolean.valueOf(value);
    } else if (MAX_PARAMETER_COUNT.equals(name)) {
      try {
        // A restart is requested only after a successful parse. "500" sets the limit to 500 and
        // returns true, while "abc" resets it to 1000 and returns false.
        this.maxParameterCount = Integer.parseInt(value);
        // we need to restart the app
        needRestart = true;
      } catch (NumberFormatException e) {
        Log.getCategory(4)
           .logError(currentLocation, "Incompatible value " + " of the property " + MAX_PARAMETER_COUNT +
              ". In order the custom setting to take effect please set the property with a correct integer value.", e, "");
        this.maxParameterCount = 1000;
      }
    }
    
    // Stays false for names that matched no branch and for branches that found no change.
    return needRestart;
  }

  public boolean isDisableDynamicResponseCaching() {
    return disableDynamicResponseCaching;
  }

  /**
   * Sets the field directly, bypassing setServiceProperty, so no restart flag is computed and no
   * trace is written.
   */
  public void setDisableDynamicResponseCaching(
      boolean disableDynamicResponseCaching) {
    this.disableDynamicResponseCaching = disableDynamicResponseCaching;
  }

  /**
   * Null-safe equality that is true when both values are null or curValue equals newValue. For
   * curValue "a" and newValue null it returns false, because String.equals(null) is false.
   */
  private boolean equalsValue(String curValue, String newValue){
    if((curValue == null && newValue == null) || (curValue!=null && curValue.equals(newValue))){
      return true;
    }
    return false;
  }

  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
   * message, so it can be called from the currentLocation field initializer, which cannot throw
   * checked exceptions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
