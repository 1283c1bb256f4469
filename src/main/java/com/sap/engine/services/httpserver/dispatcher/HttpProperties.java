/*
 * Holds the HTTP dispatcher's settings with built-in defaults and fills them from configuration.
 * setProperties hands each key and value to setProperty, which matches the key against the known
 * names, parses and checks the value, and on bad input logs through HttpDispatcherFrame and then
 * either keeps the previous value or restores a default. Keys it does not recognise are ignored.
 * Two settings reach beyond this object: the cookie prefix is written into static fields of
 * CookieParser, and the trace setting drives log closing and trace severity on the frame. The
 * getters return the current values.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

public class HttpProperties {

  private static final String proxy_mappings_key = "ProxyMappings";
  private static final String ports_key = "Ports";
  private static final String keep_alive_timeout_key = "KeepAliveTimeout";
  private static final String max_request_headers_length_key = "MaxRequestHeadersLength";
  private static final String heterogeneous_load_balancing_key = "HeterogeneousLoadBalancing";
  private static final String http_trace_key = "HttpTrace";
  private static final String HTTP_TRACE_TIME_KEY = "HttpTraceTime";
  private static final String USE_SERVER_HEADER = "UseServerHeader";
  private static final String SERVICE_UNAVAILABLE_RESPONSE = "ServiceUnavailableResponse";
  private static final String READ_BUFFER_SIZE_KEY = "ReadBufferSize";
  private static final String MAX_REQUEST_CONTENT_LENGTH = "MaxRequestContentLength";
  private static final String SOCKET_TCP_NO_DELAY = "SocketTcpNoDelay";
  private static final String LOAD_BALANCING_COOKIE_PREFIX = "LoadBalancingCookiePrefix";
  private static final String HTTP_MONITORING_CACHE_TIMEOUT_MILLIS = "HttpMonitoringCacheTimeoutMillis";
  private static final String SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS = "ServerReadRequestBodyChunkTimeoutMillis";
  private static final String SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE = "ServletsLongDataTransferCallbackSize";
  private static final String SESSION_TABLE_TIMEOUT = "SessionTableTimeout";
  private static final int SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_MIN_VALUE = 1024;
  private static final int SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE = 8192;
  private static final String DELAYED_SERVER_NODE_REGISTRATION = "DelayedServerNodeRegistration";
  private static final String DISABLE_URL_SESSION_TRACKING = "DisableURLSessionTracking";
  
  
  

  /**
   * Used both as the initial keep-alive value and as the fallback when KeepAliveTimeout cannot be
   * parsed; 15000 ms equals the documented default of 15 seconds.
   */
  private static final long defaultKeepaliveTimeout = 15000; //15 sec in milliseconds

  /**
   * The five HttpTrace names pair with the ints 0 to 4 below. setHttpTrace assigns those numbers
   * as literals, so a name and its number must be kept in step by hand.
   */
  private static final String disableHttpTrace = "disable";
  private static final String enableHttpTrace = "enable";
  private static final String enableHeadersHttpTrace = "enableHeaders"; 
  private static final String enableHexHttpTrace = "enableHex"; 
  private static final String enableHexHeadersHttpTrace = "enableHexHeaders"; 
  public static final int DISABLE_HTTP_TRACE_INT = 0;
  public static final int ENABLE_HTTP_TRACE_INT = 1;
  public static final int ENABLE_HEADERS_HTTP_TRACE_INT = 2; 
  public static final int ENABLE_HEX_HTTP_TRACE_INT = 3; 
  public static final int ENABLE_HEX_HEADERS_HTTP_TRACE_INT = 4; 

  /**
   * Replaced as a whole when Ports is set. If parsing throws, the previous map stays in place.
   */
  private ConcurrentHashMapIntObject port = new ConcurrentHashMapIntObject();

  private int max_headers_length = 4096;
  /**
   * 134217728 is 128 * 1024 * 1024. MaxRequestContentLength is given in KB and multiplied by 1024,
   * so 131072 KB gives this same value.
   */
  private long max_content_length = 134217728; //128 MB in bytes
  private long keepaliveTimeout = defaultKeepaliveTimeout; // in milliseconds
  /**
   * Starts true. Each KeepAliveTimeout assignment sets it to whether the stored timeout actually
   * changed.
   */
  private boolean keepaliveTimeoutModified = true;
  private boolean isHeterogeneous = true;
  private String httpTrace = disableHttpTrace;
  private int httpTraceInt = 0;
  private String proxyMappings = ""; //no proxy mappings

  private boolean useServerHeader = true;
  private String serviceUnavailableResponse = null;
  private int readBufferSize = 32768; //32K in bytes
  private boolean tcpNoDelay = true;
  private String loadBalancingCookiePrefix = "saplb_";
  private boolean httpTraceTime = false;
  private long httpMonitoringCacheTimeoutMillis = 1500;
  private long serverReadRequestBodyChunkTimeoutMillis = 600000;
  private static final long MIN_SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS = 100;
  private int servletsLongDataTransferCallbackSize = SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE; //8K in bytes
  /**
   * -1 until SessionTableTimeout is set. The configured value is in seconds and is stored in
   * milliseconds.
   */
  private int sessionTableTimeout = -1;
  private boolean delayedServerNodeRegistration = false;
  private boolean disableURLSessionTracking = false;
  private HttpDispatcherFrame frame = null;
  
  public HttpProperties(HttpDispatcherFrame frame){
    this.frame = frame;
  }

  public ConcurrentHashMapIntObject  getPorts(){
    return port;
  }

  public String getProxyMappings(){
    return proxyMappings;
  }

  public int getMaxHeadersLength() {
    return max_headers_length;
  }

  public long getMaxContentLength() {
    return max_content_length;
  }

  public long getKeepaliveTimeout() {
    return keepaliveTimeout;
  }
  
  public boolean keepaliveTimeoutModified() {
    return keepaliveTimeoutModified;
  }

  public boolean isHeterogeneousLoadBalancing(){
    return isHeterogeneous;
  }

  public String getHttpTrace() {
    return httpTrace;
  }
  
  public int getHttpTraceInt() {
    return httpTraceInt;
  }
  
  public boolean getUseServerHeader() {
    return useServerHeader;
  }
  
  public String getServiceUnavailableResponse() {
    return serviceUnavailableResponse;
  }
 
  public int getReadBufferSize(){
	  return readBufferSize;
  }
  
  public boolean getTcpNoDelay(){
	  return tcpNoDelay;
  }
  
  public String getLoadBalancingCookiePrefix(){
	  return loadBalancingCookiePrefix;
  }
  
  public boolean getHttpTraceTime(){
    return httpTraceTime;
  }
  
  public long getHttpMonitoringCacheTimeoutMillis(){
    return httpMonitoringCacheTimeoutMillis;
  }
  
  public long getServerReadRequestBodyChunkTimeoutMillis(){
    return this.serverReadRequestBodyChunkTimeoutMillis;
  }
  
  public int getServletsLongDataTransferCallbackSize() {
    return this.servletsLongDataTransferCallbackSize;
  }

  public int getSessionTableTimeout() {
    return this.sessionTableTimeout;
  }
  
  public boolean isDelayedServerNodeRegistration() {
    return this.delayedServerNodeRegistration;
  }
  
  /**
   * Every key is cast to String, so a non-String key throws ClassCastException and stops the loop.
   * Values come from getProperty, which yields null for non-String values. Keys arrive in
   * hash-table order, so no setting may depend on another being applied first.
   */
  public void setProperties(Properties sp) {
	  
    Enumeration en = sp.keys();
    while (en.hasMoreElements()) {
      String key = (String) en.nextElement();
      setProperty(key, sp.getProperty(key));
    }
  }

  public void setProperty(String name, String value) {
    // The whole Ports value is parsed at once. On any failure other than OutOfMemoryError or
    // ThreadDeath, the error is logged and the previous port map is kept.
    if (ports_key.equals(name)) {
      try {
        port = getPortsProperties(value);
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        logError("Incompatible value ["+value+"] of the property " + ports_key + ". " +
            "Property " + ports_key + " has following format: " +
            "(Port:<port number>," +
            "SocketQueue:[queue length for incoming connections]," +
            "AcceptingThreadsCount:[number of threads at server socket]" +
            "BindAddress:[IP address]," +
            "Type:<HTTP/SSL>)...(...). Port and Type attributes are mandatory for a valid port configuration. The possible values of Type attribute are HTTP or SSL. Multiple port configurations are allowed." +
            "", e);
      }
    } else if (proxy_mappings_key.equals(name)) {
      try {
        // Stored trimmed and not parsed here. In practice only a null value (NullPointerException
        // from trim) reaches the catch.
        proxyMappings = value.trim();
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        logError("Incompatible value ["+value+"] of the property " + proxy_mappings_key + ". " +
            "Property " + proxy_mappings_key + " has following format: " +
            "<port number to be mapped>=(Host:[host name]," +
            "Port:[port number]," +
            "Scheme:[http/https]," +
            "Override:<true/false>),(...). Host, Port and Scheme attributes are mandatory for valid proxy mapping configuration. The possible values of Scheme attribute are http or https. The possible values of Override attribute are true or false. Multiple port mappings, separated by comma, are allowed." +
            "", e);
      }
    } else if (heterogeneous_load_balancing_key.equals(name)) {
      // Boolean.valueOf gives true only for "true" in any case; any other text, or null, gives
      // false.
      isHeterogeneous = Boolean.valueOf(value);

    } else if (max_request_headers_length_key.equals(name)) {
      try {
        // On a parse failure the field keeps its previous value rather than being reset to 4096.
        max_headers_length = new Integer(value);
      } catch (Exception e) {
        logError("Incompatible value ["+value+"] of the property " + max_request_headers_length_key + ". " +
            "The default value is used." +
            "The value of the property is specified in bytes. The default value is 4096." +
            "", e);
      }
    } else if (MAX_REQUEST_CONTENT_LENGTH.equals(name)) {
      try {
        // The value is in KB, for example "1024" gives 1048576 bytes. Unlike the headers limit, a
        // bad value resets the field to 128 MB.
        max_content_length = new Long(value) *1024;
      } catch (Exception e) {
    	max_content_length = 128*1024*1024;
        logError("Incompatible value ["+value+"] of the property " + MAX_REQUEST_CONTENT_LENGTH + ". " +
            "The default value is used." +
            "The value of the property us specified in KB. Default value is 131072." +
            "", e);
      }
    } else if (keep_alive_timeout_key.equals(name)) {
      long newkeepaliveTimeout  = -1; 
      
      try{
        // Seconds are converted to milliseconds, for example "30" gives 30000. A value of zero or
        // below is stored as -1.
        newkeepaliveTimeout = Long.valueOf(value).longValue()*1000;
        if (newkeepaliveTimeout <= 0){ //user values validation
          newkeepaliveTimeout = -1;
        } 
        // Example: the current value is 15000 and the input is "15", giving 15000, so the flag
        // becomes false. The input "20" would set it true.
        if (keepaliveTimeout == newkeepaliveTimeout){
          keepaliveTimeoutModified = false;
        }else{
          keepaliveTimeoutModified = true;
        }
        keepaliveTimeout = newkeepaliveTimeout;
      } catch (NumberFormatException t) {
        logError("Incompatible value ["+value+"] of the property " + keep_alive_timeout_key + ". " +
            "The default value is used." +
            "The value of the property is specified in seconds. Default value is 15." +
            "", t);
        // An unparsable value falls back to 15000 ms. The flag shows whether that fallback changed
        // the stored value.
        if (keepaliveTimeout == defaultKeepaliveTimeout){
          keepaliveTimeoutModified = false;
        }else{
          keepaliveTimeoutModified = true;
        }
        keepaliveTimeout = defaultKeepaliveTimeout;
      }

    } else if (HTTP_MONITORING_CACHE_TIMEOUT_MILLIS.equals(name)) {
      try {
        this.httpMonitoringCacheTimeoutMillis = Long.parseLong(value);
        // Negative values are clamped to 0. An unparsable value keeps the previous setting.
        if(this.httpMonitoringCacheTimeoutMillis < 0){ //user values validation
          this.httpMonitoringCacheTimeoutMillis = 0;
        }
      } catch (NumberFormatException e) {
        logError("Incompatible value ["+value+"] of the property " + HTTP_MONITORING_CACHE_TIMEOUT_MILLIS + ". " +
            "The default value is used." +
            "The value of the property is specified in milliseconds. Default value is 1500." +
            "", e);
      }
    } else if (SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS.equals(name)) {
      try {
        this.serverReadRequestBodyChunkTimeoutMillis = Long.parseLong(value);
        // Values below 100 ms are raised to the minimum and logged, for example "50" gives 100. An
        // unparsable value keeps the previous setting.
        if (this.serverReadRequestBodyChunkTimeoutMillis < MIN_SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS) {
          HttpDispatcherFrame.logError("Incompatible value ["+value+"] of the property " + SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS + "==(" + this.serverReadRequestBodyChunkTimeoutMillis + "). Using the minimum allowed value of "+ MIN_SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS + ".");
          this.serverReadRequestBodyChunkTimeoutMillis = MIN_SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS;
        }
      } catch (NumberFormatException e) {
        logError("Incompatible value ["+value+"] of the property " + SERVER_READ_REQUEST_BODY_CHUNK_TIMEOUT_MILLIS + ". " +
            "The default value is used." +
            "The value of the property is specified in milliseconds. Default value is 600000." +
            "", e);
      }
    } else if (http_trace_key.equals(name)) {
      try {
        // The value is trimmed before matching, but setHttpTrace compares it case-sensitively. A
        // null value or a failure in the frame calls lands in the catch.
        setHttpTrace(value.trim());
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        logError("Incompatible value ["+value+"] of the property " + http_trace_key + ". " +
            "The possible values of HttpTrace property are "+disableHttpTrace+", "+enableHttpTrace+", "+enableHeadersHttpTrace+", "+enableHexHttpTrace+" and "+enableHexHeadersHttpTrace+"." +
            "", e);
      }
    }else if (HTTP_TRACE_TIME_KEY.equals(name)) {
      // Only "true", in any case and with surrounding spaces allowed, enables the time trace.
      // Anything else disables it, and a null value throws NullPointerException from trim.
      if("true".equalsIgnoreCase(value.trim())){
        httpTraceTime = true;
      }else{
        httpTraceTime = false;
      }     
    } else if (USE_SERVER_HEADER.equals(name)) {
      useServerHeader = Boolean.valueOf(value).booleanValue();
      
    } else if (SERVICE_UNAVAILABLE_RESPONSE.equals(name)) {
      try {
        serviceUnavailableResponse = value;
        // The path is kept only if it names an existing regular file. A missing path or a
        // directory leaves null.
        if(!((new File(serviceUnavailableResponse)).exists() && (new File(serviceUnavailableResponse)).isFile())){
          serviceUnavailableResponse = null;
        }
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        logError("Incompatible value ["+value+"] of the " + SERVICE_UNAVAILABLE_RESPONSE + " property. " +
            "The default error message is used. The message is " +
                "\"SAP WebAS Engine is starting or started but not yet operational!\r\n\r\n" +
                "If this state does not change within a few minutes,\r\n" +
                "please contact your system administrator.\r\n" +
                "Check the recommendations in SAP Notes: 943498, 764417\r\n\r\n" +
                "Message: Dispatcher running but no server connected!\"" +
                "", e);
                // Any failure while checking the path also leaves null.
                serviceUnavailableResponse = null;
      }
      
    } else if (READ_BUFFER_SIZE_KEY.equals(name)) {
      try {
        readBufferSize = Integer.valueOf(value).intValue();
        // Negative sizes are clamped to 0. An unparsable value restores 32768.
        if(readBufferSize < 0){
          readBufferSize = 0;
        }
      } catch (NumberFormatException t) {
        logError("Incompatible value ["+value+"] of the property " + READ_BUFFER_SIZE_KEY + ". " +
            "The default value is used." +
            "The value of the property is specified in bytes. The default value is 32768." +
            "", t);
        readBufferSize = 32768;
      }
      
    } else if (SOCKET_TCP_NO_DELAY.equals(name)) {
      // new Boolean(String) parses the same way as Boolean.valueOf: true only for "true" in any
      // case.
      tcpNoDelay = new Boolean(value).booleanValue();
    } else if(LOAD_BALANCING_COOKIE_PREFIX.equals(name)){
      loadBalancingCookiePrefix = value.trim();
      // Publishing the prefix to CookieParser's static fields affects every user of CookieParser
      // in the process. The byte form is built with getBytes(), which uses the platform default
      // charset.
      CookieParser.app_cookie_prefix = loadBalancingCookiePrefix;
      CookieParser.app_cookie_prefix_ = CookieParser.app_cookie_prefix.getBytes();
    } else if(SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE.equals(name)){
      try {
        // An unparsable value becomes 8192 and then still passes through the range checks below.
        this.servletsLongDataTransferCallbackSize = Integer.parseInt(value);
      } catch(NumberFormatException nfe){
        logError("Incompatible value ["+value+"] of the property " + name + ". "
            + "The default value is used. "
            + "The default value is " + SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE
            + ".", nfe);
        this.servletsLongDataTransferCallbackSize = SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE;
      }
      // Results: 0 or a negative value becomes -1; 1 to 1023 is logged and replaced by 8192, for
      // example 500 gives 8192; 1024 and above is kept, for example 2048.
      if(this.servletsLongDataTransferCallbackSize <= 0){
        //invalid value - avoid callbacks
        this.servletsLongDataTransferCallbackSize =  -1;
      } else {
        if(this.servletsLongDataTransferCallbackSize < SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_MIN_VALUE){
          logError("Incompatible value ["+value+"] of the property " + name + ". "
              + " The default value is used."
              + "The default value is " + SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE
              + ".", null);
          this.servletsLongDataTransferCallbackSize = SERVLETS_LONG_DATA_TRANSFER_CALLBACK_SIZE_DEFAULT_VALUE;
        }
      }
    } else if (SESSION_TABLE_TIMEOUT.equals(name)) {
      try {
        this.sessionTableTimeout = Integer.parseInt(value);
        // Seconds are converted to milliseconds, for example 30 gives 30000. Negative input is
        // scaled too, so -1 becomes -1000, not the -1 default. Values above 2147483 overflow int.
        sessionTableTimeout = sessionTableTimeout*1000;
      } catch(NumberFormatException nfe){
        logError("Incompatible value ["+value+"] of the property " + name + ". "
            + "The default value is used. "
            + "The default value is " + (-1)
            + ".", nfe);
        this.sessionTableTimeout = -1;
      }
    } else if(DISABLE_URL_SESSION_TRACKING.equals(name)){
      // Trimmed, then parsed as true only for "true" in any case.
      disableURLSessionTracking     = Boolean.valueOf(value.trim()).booleanValue();
    } else if(DELAYED_SERVER_NODE_REGISTRATION.equals(name)) {
      this.delayedServerNodeRegistration     = Boolean.valueOf(value.trim()).booleanValue();
    }
  }

  /**
   * Delegates to the static logger on HttpDispatcherFrame.
   */
  private void logError(String errorMsg, Throwable t) {
    HttpDispatcherFrame.logError(errorMsg, t);
  }

  public ConcurrentHashMapIntObject getPortsProperties(String value){
    // The raw string is recorded before parsing, so getPortsString returns the last attempted
    // value even when parsing throws.
    portsString = value;
    return PortProperties.getPortsProperties(value);
  }
  
  /**
   * Maps a trace name to its level and logs the old and new levels. Only the exact "disable"
   * closes the Processor trace location's logs. An unknown name also sets level 0, but it only
   * logs an error and leaves those logs open.
   */
  private void setHttpTrace(String value) {
    String key = value;
    int oldValue = httpTraceInt;
    if (disableHttpTrace.equals(key)) {
      httpTraceInt = 0;
      HttpDispatcherFrame.logDebug("DEBUG: "+http_trace_key+" disabled("+httpTraceInt+"), was ("+oldValue+").");
      // tracing is off, so the logs of the trace location are closed
      frame.closeLogs(Location.getLocation("com.sap.engine.services.httpserver.dispatcher.Processor")); 
    } else if (enableHttpTrace.equals(key)) {
      httpTraceInt = 1;
      HttpDispatcherFrame.logDebug("DEBUG: "+http_trace_key+" enabled("+httpTraceInt+"), was ("+oldValue+").");
    } else if (enableHeadersHttpTrace.equals(key)) {
      httpTraceInt = 2;
      HttpDispatcherFrame.logDebug("DEBUG: "+http_trace_key+" enabled("+httpTraceInt+") - headers only, was ("+oldValue+").");
    } else if (enableHexHttpTrace.equals(key)) {
      httpTraceInt = 3;
      HttpDispatcherFrame.logDebug("DEBUG: "+http_trace_key+" enabled("+httpTraceInt+") - hex formatting, was ("+oldValue+").");
    } else if (enableHexHeadersHttpTrace.equals(key)) {
      httpTraceInt = 4;
      HttpDispatcherFrame.logDebug("DEBUG: "+http_trace_key+" enabled("+httpTraceInt+") - headers only, hex formatting, was ("+oldValue+").");
    } else {
      httpTraceInt = 0;
      HttpDispatcherFrame.logError("ERROR: Unknown value \""+value+"\" for the property \""+http_trace_key+"\". Assuming value \""+disableHttpTrace+"\".");
    }
    
    // Because 0 maps back to "disable", getHttpTrace only ever returns one of the five known
    // names. The frame is told on every call whether tracing is now off.
    httpTrace = (httpTraceInt == 0) ? disableHttpTrace : key;
    boolean httpTraceDisabled = (httpTraceInt == 0);
    frame.setLogConfiguratorHttpTraceSeverity(httpTraceDisabled);
  }
  
  public boolean isURLSessionTrackingDisabled(){
    return disableURLSessionTracking;
  }
  
  /**
   * Null until Ports is first set.
   */
  private String portsString;
  
  public String getPortsString() {
    return portsString;
  }
  
}
