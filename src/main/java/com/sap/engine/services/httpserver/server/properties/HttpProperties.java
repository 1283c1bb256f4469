/*
 * Holds the HTTP provider's runtime settings with their defaults and updates them from string
 * key/value pairs. setProperties walks a Properties table and hands each pair to setProperty,
 * which matches the key, parses the value and, for many numeric keys, logs and falls back to a
 * default on bad input. Some values are forwarded into ProxyServersProperties,
 * HttpCompressedProperties, MimeMappings, or static fields of CookieParser and Responses. The
 * isInit flag separates startup loading, where escaping errors are only logged, from later
 * changes, where they become IllegalArgumentException. setLog must be called before any error path
 * runs, because those paths log through the log field.
 */
package com.sap.engine.services.httpserver.server.properties;

import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.HttpParseUtil;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.server.Log;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class HttpProperties {

  /**
   * Lower bound for FileBufferSize; a smaller configured value is raised to this and logged.
   */
  public static final int MIN_FILE_BUFFER_SIZE = 2048;
  
  private static final String LOG_CLF_KEY = "LogCLF";
  private static final String FILE_BUFFER_SIZE_KEY = "FileBufferSize";
  private static final String MIN_FILE_LENGTH_FOR_LDT = "MinFileLengthForLongDataTransfer";
  private static final String SERVLETS_LONG_DATA_TRANSFER_LIMIT = "ServletsLongDataTransferLimit";
  private static final String SERVLETS_LONG_DATA_TRANSFER_TIMEOUT = "ServletsLongDataTransferTimeout";
  private static final String MIME_TYPES_KEY = "Mime";
  private static final String INFER_NAMES_KEY= "InferNames";
  private static final String CACHE_TIMEOUT_KEY = "CacheTimeOut";
  private static final String CACHE_SIZE_KEY = "CacheSize";
  private static final String MAX_FILE_LENGTH_FOR_CACHE_KEY = "MaxFileLengthForCache";
  private static final String CACHE_CONTROL_KEY = "CacheControl";
  private static final String SAP_CACHE_CONTROL_KEY = "SapCacheControl";
  private static final String SERVLET_INPUT_STREAM_TIMEOUT_KEY = "ServletInputStreamTimeout";
  private static final String PROTOCOL_HEADER_NAME_KEY = "ProtocolHeaderName";
  private static final String ACCEPT_CLIENT_CERT_WITHOUT_SSL_KEY = "AcceptClientCertWithoutSSL";
  private static final String PROXY_SERVERS_CERTIFICATES_KEY = "ProxyServersCertificates";
  private static final String CLIENT_CERT_HEADER_NAME_KEY = "ClientCertificateHeaderName";
  private static final String CLIENT_CERT_CHAIN_HEADER_PREFIX_KEY = "ClientCertificateChainHeaderPrefix";
  private static final String CLIENT_KEY_SIZE_HEADER_NAME_KEY = "ClientKeySizeHeaderName";
  private static final String CLIENT_CIPHER_SUITE_HEADER_NAME_KEY = "ClientCipherSuiteHeaderName";
  private static final String USE_SERVER_HEADER = "UseServerHeader";
  private static final String INPUT_BUFFER_MINSIZE = "InputBufferMinSize";
  private static final String INPUT_BUFFER_MAXSIZE = "InputBufferMaxSize";
  private static final String ZONE_SEPARATOR = "ZoneSeparator";
  private static final String LOG_RESPONSE_TIME = "LogResponseTime";
  private static final String LOG_HEADER_VALUE = "LogHeaderValue";
  private static final String LOG_REQUESTRESPONSE_HEADERS = "LogRequestResponseHeaders";
  private static final String LOG_IS_STATIC = "LogIsStatic";
  private static final String CLIENT_IP_HEADER_NAME_KEY = "ClientIpHeaderName";
  private static final String LOAD_BALANCING_COOKIE_PREFIX = "LoadBalancingCookiePrefix";
  private static final String GROUP_INFO_LOCATION = "GroupInfoLocation";
  private static final String URL_MAP_LOCATION = "UrlMapLocation";
  private static final String GROUP_INFO_REQUEST = "GroupInfoRequest";
  private static final String URL_MAP_REQUEST = "UrlMapRequest";
  private static final String URL_SESSION_TRACKING_FOR_ALL_COOKIES = "UrlSessionTrackingForAllCookies";
  private static final String DETAILED_ERROR_RESPONSE = "DetailedErrorResponse";
  private static final String TRACE_RESPONSE_TIME_ABOVE = "TraceResponseTimeAbove";
  private static final String DIRECTORY_STRUCTURE_PROTECTION = "DirectoryStructureProtection";
  
  protected static final String GZIP_IMPLEMENTATION = "GZipOutputStreamImplementation";
  protected static final String ALWAYS_COMPRESS_KEY = "AlwaysCompressed";
  protected static final String NEVER_COMPRESS_KEY = "NeverCompressed";
  protected static final String COMPRESSED_OTHERS_KEY = "CompressedOthers";
  protected static final String MINIMUM_GZIP_LENGTH_KEY = "MinimumGZipLength";
  protected static final String MAXIMUM_COMPRESSED_URL_LENGTH_KEY = "MaximumCompressedURLLength";
  
  protected static final String SYSTEM_COOKIES_DATA_PROTECTION = "SystemCookiesDataProtection";
  protected static final String SYSTEM_COOKIES_HTTPS_PROTECTION = "SystemCookiesHTTPSProtection";
  
  protected static final String SECURITY_SESSIONID_HTTPS_PROTECTION = "SecuritySessionIDHTTPSProtection";
  protected static final int MAXIMUM_COMPRESSED_URL_LENGTH_DEFAULT = -1;

  /**
   * Bare Cache-Control words accepted by parseCacheControl, compared ignoring case. Directives
   * written as key=value, such as max-age=600 or s-maxage=30, are handled by a separate branch and
   * are not checked against this list.
   */
  public static final String[] CACHE_CONTROL_RESPONSE_DIRECTIVES = new String []{
    "public",
        "private",
        "no-cache",
        "no-store",
        "no-transform",
        "must-revalidate",
        "proxy-revalidate",
        "max-age","s-maxage"
  };

  /**
   * Changing this after startup makes setProperty report that a restart is needed.
   */
  private boolean directoryStructureProtection = false;

  
  private static final String REVERT_ACCEPT_CLIENT_CERT_WITHOUT_SSL = "RevertAcceptClientCertWithoutSSL";
  /**
   * Stored and returned as given; setProperty sets it separately from AcceptClientCertWithoutSSL
   * and does not combine the two.
   */
  private boolean revertAcceptClientCertWithoutSSL = false;

  public boolean isDirectoryStructureProtection() {
    return directoryStructureProtection;
  }

  public void setDirectoryStructureProtection(boolean directoryStructureProtection) {
    this.directoryStructureProtection = directoryStructureProtection;
  }

  private boolean logInCLF = false;
  /**
   * Fallback values written in the catch blocks of setProperty repeat these initial values, so
   * changing a default here means changing the matching literal there too.
   */
  private int fileBufferSize = 4096;
  private int minLengthForLongData = 204800;
  private int servletsLongDataTransferLimit = 131072;
  private int servletsLongDataTransferTimeout = 10000;
  private MimeMappings mimeTypes = new MimeMappings();
  private String[] infernames = {"index.html", "index.htm", "default.html", "default.htm"};
  /**
   * Held in milliseconds; CacheTimeOut is given in seconds and multiplied by 1000. -1 is both the
   * initial value and the value used when parsing fails.
   */
  private long cacheTimeout = -1;
  /**
   * A configured negative value is replaced by this default; zero is accepted as given.
   */
  private int maxCacheFileSize = 16348;
  private int cacheSize = 1000;
  /**
   * Kept in the unit it was configured in, with no scaling, unlike cacheTimeout.
   */
  private long sapCacheValidationTime = 86400;
  private long cacheValidationTime = 86400;
  /**
   * Field initializers run in declaration order, so this reads cacheValidationTime as 86400 and
   * starts as "max-age=86400". The string, its bytes and cacheValidationTime are updated together
   * only by parseCacheControl.
   */
  private String cacheValidationTimeString = new StringBuffer().append("max-age=").append(this.cacheValidationTime).toString();
  /**
   * Encoded with the platform default charset by String.getBytes().
   */
  private byte[] cacheValidationTimeBytes = cacheValidationTimeString.getBytes();
  private int servletInputTimeout = 10000;
  private boolean useServerHeader = true;
  /**
   * Held in bytes; the InputBufferMinSize and InputBufferMaxSize properties are given in kilobytes
   * and multiplied by 1024.
   */
  private int inputBufferMinSize= 1024 * 1024;
  private int inputBufferMaxSize = 1024 * 1024 * 8;
  /**
   * Can become null when the configured value is blank, so readers of getZoneSeparator must handle
   * null.
   */
  private String zoneSeparator = "~";
  private boolean logResponseTime = false;
  private String logHeaderValue = null;
  private boolean logIsStatic = false;
  
  /**
   * These helper objects are created once and changed in place by setProperty; the getters return
   * the same instances.
   */
  private ProxyServersProperties proxyServersProperties = new ProxyServersProperties();
  
  private HttpCompressedProperties compressedProperties = new HttpCompressedProperties();
  
  private String clientIpHeaderName = null;
  
  /**
   * Null until setLog is called; every error message in this class goes through it.
   */
  private Log log = null;
  
  /**
   * The same value is copied into static fields of CookieParser when the property is set.
   */
  private String loadBalancingCookiePrefix = "saplb_";
  
  /**
   * Changing either location after startup makes setProperty report that a restart is needed.
   */
  private String groupInfoLocation = null;
  private String urlMapLocation = null;
  /**
   * Set from the property value after trimming.
   */
  private String groupInfoRequest = "";
  private String urlMapRequest = "";
  
  private boolean urlSessionTrackingForAllCookies = false;
  
  private boolean detailedErrorResponse = false;

  private boolean logRequestResponseHeaders;
  
  private boolean systemCookiesDataProtection = true;
  
  private boolean systemCookiesHTTPSProtection = false;
  
  private boolean securitySessionIDHTTPSProtection = false;
  
  /**
   * -1 until TraceResponseTimeAbove is set; that key has no fallback, so a non-numeric value
   * throws out of setProperty.
   */
  private int traceResponseTimeAbove = -1;

  /**
   * Must be called before setProperties or setProperty, since their error paths call log.logError
   * without checking for null.
   */
  public void setLog(Log log){
    this.log = log;
  }

  public boolean logInCLF(){
    return logInCLF;
  }

  public int getFileBufferSize(){
    return fileBufferSize;
  }

  public int getMinLengthForLongData(){
    return minLengthForLongData;
  }

  public int getServletsLongDataTransferLimit(){
    return servletsLongDataTransferLimit;
  }

  public int getServletsLongDataTransferTimeout(){
    return servletsLongDataTransferTimeout;
  }

  public long getCacheTimeout(){
    return cacheTimeout;
  }

  public int getCacheSize(){
    return cacheSize;
  }

  public int getMaxCacheFileSize(){
    return maxCacheFileSize;
  }

  public long getSapCacheValidationTime() {
    return sapCacheValidationTime;
  }

  public long getCacheValidationTime() {
    return cacheValidationTime;
  }

  /**
   * Returns the array held in this object, already encoded, so callers can write the header value
   * without re-encoding it.
   */
  public byte[] getCacheValidationTimeBytes(){
    return cacheValidationTimeBytes;
  }

  public String getCacheValidationTimeString() {
    return cacheValidationTimeString;
  }

  public int getServletInputStreamTimeout(){
    return servletInputTimeout;
  }

  public String[] getInfernames() {
    return infernames;
  }

  public boolean getUseServerHeader() {
    return useServerHeader;
  }

  public int getInputBufferMinSize() {
    return inputBufferMinSize;
  }

  public int getInputBufferMaxSize() {
    return inputBufferMaxSize;
  }

  /**
   * Null means the separator was configured blank.
   */
  public String getZoneSeparator() {
    return zoneSeparator;
  }
  
  public boolean logResponseTime(){
    return logResponseTime;
  }
  
  public String getLogHeaderValue() {
    return logHeaderValue;
  }
  
  public boolean logRequestResponseHeaders() {
    return logRequestResponseHeaders;
  }

  public boolean logIsStatic(){
    return logIsStatic;
  }

  public MimeMappings getMimeMappings(){
    return mimeTypes;
  }

  public ProxyServersProperties getProxyServersProperties() {
    return proxyServersProperties;
  }

  public HttpCompressedProperties getHttpCompressedProperties() {
    return compressedProperties;
  }
  
  public String getClientIpHeaderName(){
    return clientIpHeaderName;
  }
  
  public String getLoadBalancingCookiePrefix(){
    return loadBalancingCookiePrefix;
  }
  
  public boolean urlSessionTrackingForAllCookies() {
    return urlSessionTrackingForAllCookies;
  }
  
  public boolean isDetailedErrorResponse() {
    return detailedErrorResponse;
  }
  
  public String getGroupInfoLocation() {
    return groupInfoLocation;
  }
  
  public String getUrlMapLocation() {
    return urlMapLocation;
  }
  
  public String getGroupInfoRequest() {
    return groupInfoRequest;
  }
  
  public String getUrlMapRequest() {
    return urlMapRequest;
  }
  
  public boolean getSystemCookiesDataProtection() {
    return systemCookiesDataProtection;
  }
  
  public boolean getSystemCookiesHTTPSProtection() {
    return systemCookiesHTTPSProtection;
  }
  
  public boolean getSecuritySessionIDHTTPSProtection() {
    return securitySessionIDHTTPSProtection;
  }
  
  public int getTraceResponseTimeAbove() {
    return traceResponseTimeAbove;
  }

  /**
   * Returns true when at least one call to setProperty reported that a restart is needed.
   */
  public boolean setProperties (Properties properties, boolean isInit){
    boolean needRestart = false;
    Enumeration en = properties.keys();
    String key;
    while (en.hasMoreElements()){
      // Each value is cast to String; a non-String value raises ClassCastException, which is
      // handled by the catch below like any other failure.
      key = (String) en.nextElement();
      try {
        if (setProperty (key, (String) properties.get(key), isInit)) {
          needRestart = true;
        }
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        // Any other failure for this key is logged with its cause whether or not this is startup.
        log.logError ("Cannot read and initialize property [" + key + "] of Http Provider service.", e, null);
        // After startup the first failure stops the loop: keys already handled keep their new
        // values, and the remaining keys are not applied. The order in which keys are enumerated
        // is not fixed by Properties.
        if (!isInit){
          throw new IllegalArgumentException(e.getMessage());
        }
      }
    }
    return needRestart;
  }

  
  /**
   * Applies a single key, returning true only for GroupInfoLocation, UrlMapLocation or
   * DirectoryStructureProtection changed after startup. Most keys must match exactly; the keys
   * from Mime through InferNames in this chain match ignoring case. An unknown key is logged and
   * otherwise ignored. A null value makes the trim-based branches throw NullPointerException,
   * which reaches the caller.
   */
  public boolean setProperty (String key, String value, boolean isInit){
    boolean needRestart = false;
    if (LOG_CLF_KEY.equals(key)) {
      // new Boolean(String) gives true only for "true" in any case; any other text, including
      // null, gives false without throwing.
      logInCLF = new Boolean(value).booleanValue();
    }
    else if (FILE_BUFFER_SIZE_KEY.equals(key))  {
      try{
        fileBufferSize = new Integer(value).intValue();
        // Values below the minimum are raised to it, for example "1000" becomes 2048, while
        // unparseable text falls back to 4096 below.
        if (fileBufferSize < MIN_FILE_BUFFER_SIZE){
          fileBufferSize = MIN_FILE_BUFFER_SIZE;
          log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
            " of HTTP Provider service found: smaller than the minimal value [" + MIN_FILE_BUFFER_SIZE + "]." +
            " Will use the minimal value.", null);
        }
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        fileBufferSize = 4096;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + fileBufferSize + "].", e, null);
      }
    }
    else if (CACHE_TIMEOUT_KEY.equals(key)){
      try{
        // Converts seconds to milliseconds, for example "30" becomes 30000.
        cacheTimeout = Long.parseLong(value) * 1000;
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        cacheTimeout = -1;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + cacheTimeout + "].", e, null);
      }
    }  
    else if(ACCEPT_CLIENT_CERT_WITHOUT_SSL_KEY.equals(key)) {
      proxyServersProperties.setAcceptClientCertWithoutSSL(new Boolean(value).booleanValue());
    }
    else if(CLIENT_CERT_HEADER_NAME_KEY.equals(key)) {
      // Header names are trimmed and kept as bytes in the default charset.
      proxyServersProperties.setClientCertificateHeaderName(value.trim().getBytes());
    }
    else if(CLIENT_CERT_CHAIN_HEADER_PREFIX_KEY.equals(key)) {
      proxyServersProperties.setClientCertificateChainHeaderPrefix(value.trim());
    }
    else if(CLIENT_CIPHER_SUITE_HEADER_NAME_KEY.equals(key)) {
      proxyServersProperties.setClientCipherSuiteHeaderName(value.trim().getBytes());
    }
    else if(CLIENT_KEY_SIZE_HEADER_NAME_KEY.equals(key)) {
      proxyServersProperties.setClientKeySizeHeaderName(value.trim().getBytes());
    }
    else if(PROXY_SERVERS_CERTIFICATES_KEY.equals(key)) {
      // The list is parsed by HttpParseUtil.stringToList and replaces the proxy's certificate
      // names.
      proxyServersProperties.setProxyCertificatesNames(HttpParseUtil.stringToList(value));
    }
    else if(SERVLET_INPUT_STREAM_TIMEOUT_KEY.equals(key)) {
      try {
        servletInputTimeout = new Integer(value).intValue();
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        servletInputTimeout = 10000;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + servletInputTimeout + "].", e, null);
      }
    }
    else if(PROTOCOL_HEADER_NAME_KEY.equals(key)) {
      proxyServersProperties.setProtocolHeaderName(value.trim());
    }
    else if(GZIP_IMPLEMENTATION.equals(key)) {
        compressedProperties.setGZipImplementation(value);
    }
    else if (ALWAYS_COMPRESS_KEY.equals(key)) {
      // One value feeds both the extension list and the MIME type list; both setters must run
      // before initGzipSettings so it sees the new lists.
      compressedProperties.setAlwaysCompressedExtensions(HttpParseUtil.commpressedStringToExtensions(value));
      compressedProperties.setAlwaysCompressedMIMETypes(HttpParseUtil.commpressedStringToMIMEType(value));
      compressedProperties.initGzipSettings();
    }
    else if (NEVER_COMPRESS_KEY.equals(key)) {
      compressedProperties.setNeverCompressedExtensions(HttpParseUtil.commpressedStringToExtensions(value));
      compressedProperties.setNeverCompressedMIMETypes(HttpParseUtil.commpressedStringToMIMEType(value));
      compressedProperties.initGzipSettings();
    }
    else if (COMPRESSED_OTHERS_KEY.equals(key)) {
      compressedProperties.setCompressedOthers(new Boolean(value).booleanValue());
    }
    else if (MINIMUM_GZIP_LENGTH_KEY.equals(key)) {
      try {
        compressedProperties.setMinGZipLength(Integer.parseInt(value));
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        // 8192 is the fallback when the value is not a number.
        compressedProperties.setMinGZipLength(8192);
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + compressedProperties.getMinGZipLength() + "].", e, null);
      }
    }
    else if (MAXIMUM_COMPRESSED_URL_LENGTH_KEY.equals(key)) {
      try {
        compressedProperties.setMaximumCompressURLLength(Integer.parseInt(value));
      }
      catch (Exception e) {
        compressedProperties.setMaximumCompressURLLength(MAXIMUM_COMPRESSED_URL_LENGTH_DEFAULT);
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + MAXIMUM_COMPRESSED_URL_LENGTH_DEFAULT + "].", e, null);
      }
    }
    else if (MIME_TYPES_KEY.equalsIgnoreCase(key)) {
      mimeTypes.initMimeMappings(HttpParseUtil.stringToHashtable(value));
    }
    else if (MIN_FILE_LENGTH_FOR_LDT.equalsIgnoreCase(key)) {
      try{
        minLengthForLongData = new Integer(value).intValue();
      }
      catch (Exception e){
        minLengthForLongData = 204800;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + minLengthForLongData + "].", e, null);
      }
    }
    else if (SERVLETS_LONG_DATA_TRANSFER_LIMIT.equalsIgnoreCase(key)) {
      try{
        servletsLongDataTransferLimit = new Integer(value).intValue();
      }
      catch (Exception e){
        servletsLongDataTransferLimit = 128 * 1024;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + servletsLongDataTransferLimit + "].", e, null);
      }
    }
    else if (SERVLETS_LONG_DATA_TRANSFER_TIMEOUT.equalsIgnoreCase(key)) {
      try{
        servletsLongDataTransferTimeout = new Integer(value).intValue();
      }
      catch (Exception e){
        servletsLongDataTransferTimeout = 10000;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + servletsLongDataTransferTimeout + "].", e, null);
      }
    }
    else if (SAP_CACHE_CONTROL_KEY.equalsIgnoreCase(key)){
      try{
        // Only NumberFormatException is handled, which is what Long.parseLong throws for bad or
        // null text.
        sapCacheValidationTime = Long.parseLong(value);
      }
      catch (NumberFormatException e){
        sapCacheValidationTime = 86400;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + sapCacheValidationTime + "].", e, null);
      }
    }
    else if (CACHE_CONTROL_KEY.equalsIgnoreCase(key)){
      // parseCacheControl assigns the cache fields only after the whole value has been parsed, so
      // a failure inside it leaves the previous settings in place.
      parseCacheControl(value, isInit);
    }
    else if (CACHE_SIZE_KEY.equalsIgnoreCase(key)){
      try{
        cacheSize = new Integer(value).intValue();
      }
      catch (Exception e){
        cacheSize = 1000;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + cacheSize + "].", e, null);
      }
    }
    else if (MAX_FILE_LENGTH_FOR_CACHE_KEY.equalsIgnoreCase(key)){
      try{
        maxCacheFileSize = new Integer(value).intValue();
        // Only negative values are rejected here; zero is stored as given.
        if(maxCacheFileSize <= -1){
          maxCacheFileSize = 16348;
          log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
            " of HTTP Provider service found. Will use default one [" + maxCacheFileSize + "].", null);
        }
      }
      catch (Exception e){
        maxCacheFileSize = 16348;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + maxCacheFileSize + "].", e, null);
      }
    }
    else if (INFER_NAMES_KEY.equalsIgnoreCase(key)){
      try{
        infernames = HttpParseUtil.stringToArray(value);
      }
      catch (IllegalArgumentException e){
        String infernamesAll = "";
        for (int i = 0; infernames != null && i < infernames.length; i++){
          infernamesAll += infernames[i] + ", ";
        }
        // Removes the trailing separator left by the loop; when the array is empty or null the
        // string stays empty.
        if (infernamesAll.endsWith(", ")){
          infernamesAll = infernamesAll.substring(0, infernamesAll.length() - 2);
        }
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + infernamesAll + "].", e, null);
      }
    }
    else if (USE_SERVER_HEADER.equals(key)) {
      try{
        useServerHeader = new Boolean(value).booleanValue();
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        useServerHeader = true;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + useServerHeader + "].", e, null);
      }
    }
    else if (INPUT_BUFFER_MINSIZE.equals(key)) {
      try{
        // Kilobytes to bytes: "2048" becomes 2097152. The fallback 1048576 equals the initial 1024
        // * 1024.
        inputBufferMinSize = new Integer(value).intValue() * 1024;
      }
      catch (Exception e){
        inputBufferMinSize = 1048576;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + inputBufferMinSize + "].", e, null);
      }
    }
    else if (INPUT_BUFFER_MAXSIZE.equals(key)) {
      try{
        inputBufferMaxSize = new Integer(value).intValue() * 1024;
      }
      catch (Exception e){
        inputBufferMaxSize = 8388608;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + inputBufferMaxSize + "].", e, null);
      }
    }
    else if (ZONE_SEPARATOR.equals(key)){
      try{
        // A null value is kept as null; a blank value is trimmed to empty and then also stored as
        // null.
        zoneSeparator = value;
        if (zoneSeparator != null){
          zoneSeparator = zoneSeparator.trim();
          if (zoneSeparator.length() == 0){
            zoneSeparator = null;
          }
        }
      }
      catch (Exception e){
        zoneSeparator = "~";
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + zoneSeparator + "].", e, null);
      }
    }
    else if (LOG_RESPONSE_TIME.equals(key)) {
      logResponseTime = new Boolean(value).booleanValue(); 
    }
    else if (LOG_REQUESTRESPONSE_HEADERS.equals(key)) {
      logRequestResponseHeaders = new Boolean(value).booleanValue(); 
    }
    else if (LOG_HEADER_VALUE.equals(key)) {
      // A blank value turns logging of the header value off by storing null.
      logHeaderValue = value.trim();
      if(logHeaderValue.equals("")){
    	  logHeaderValue = null; 
      }
    }
    else if (LOG_IS_STATIC.equals(key)) {
      logIsStatic = new Boolean(value).booleanValue(); 
    }
    else if (CLIENT_IP_HEADER_NAME_KEY.equals(key)) {
      try{
    	clientIpHeaderName = value;
        if (clientIpHeaderName != null){
          clientIpHeaderName = clientIpHeaderName.trim();
          if (clientIpHeaderName.length() == 0){
        	  clientIpHeaderName = null;
          }
        }
      }
      catch (Exception e){
        clientIpHeaderName = null;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + clientIpHeaderName + "].", e, null);
      }
    }
    else if (LOAD_BALANCING_COOKIE_PREFIX.equals(key)) {
      loadBalancingCookiePrefix = value.trim();
      // Writes the prefix into static fields of CookieParser, so the change applies to every user
      // of that class; the byte form must be refreshed together with the string.
      CookieParser.app_cookie_prefix = loadBalancingCookiePrefix;
      CookieParser.app_cookie_prefix_ = CookieParser.app_cookie_prefix.getBytes();
    }
    else if (GROUP_INFO_LOCATION.equals(key)) {
      groupInfoLocation = value.trim();
      // Locations set at startup need no restart; a later change does.
      if(!isInit) {
       needRestart = true;
      }
    }
    else if (URL_MAP_LOCATION.equals(key)) {
      urlMapLocation = value.trim();
      if(!isInit) {
        needRestart = true;
      }
    }
    else if (GROUP_INFO_REQUEST.equals(key)) {
      groupInfoRequest = value.trim();
    }
    else if (URL_MAP_REQUEST.equals(key)) {
      urlMapRequest = value.trim();
    }
    else if (URL_SESSION_TRACKING_FOR_ALL_COOKIES.equals(key)) {
      urlSessionTrackingForAllCookies = new Boolean(value).booleanValue();
    }
    else if (DETAILED_ERROR_RESPONSE.equals(key)) {
      detailedErrorResponse = new Boolean(value).booleanValue();
      // Also writes a static flag in Responses, so the setting applies process-wide and not just
      // to this object.
      Responses.SHOW_EXCEPTIONS_INFO = detailedErrorResponse;
    }
    else if (HttpProperties.SYSTEM_COOKIES_DATA_PROTECTION.equals(key)) {
      try{
        systemCookiesDataProtection = new Boolean(value).booleanValue();
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        systemCookiesDataProtection = false;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + systemCookiesDataProtection + "].", e, null);
      }
    }
    else if (HttpProperties.SYSTEM_COOKIES_HTTPS_PROTECTION.equals(key)) {
      try{
        systemCookiesHTTPSProtection = new Boolean(value).booleanValue();
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        systemCookiesHTTPSProtection = false;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + systemCookiesHTTPSProtection + "].", e, null);
      }
    }
    else if (HttpProperties.SECURITY_SESSIONID_HTTPS_PROTECTION.equals(key)) {
      try{
        // Boolean.valueOf gives true only for "true" ignoring case and is unboxed into the field.
        securitySessionIDHTTPSProtection = Boolean.valueOf(value);
      }
      catch (OutOfMemoryError memory){ throw memory; }
      catch (ThreadDeath death) { throw death; }
      catch (Throwable e){
        securitySessionIDHTTPSProtection = false;
        log.logError("Incorrect value [" + value + "] of property [" + key + "]" +
          " of HTTP Provider service found. Will use default one [" + securitySessionIDHTTPSProtection + "].", e, null);
      }
    }
    else if (HttpProperties.TRACE_RESPONSE_TIME_ABOVE.equals(key)) {
      // No catch here: a non-numeric value throws NumberFormatException, which setProperties logs
      // and, after startup, turns into IllegalArgumentException.
      traceResponseTimeAbove = new Integer(value).intValue();
    }
    else if (REVERT_ACCEPT_CLIENT_CERT_WITHOUT_SSL.equals(key)) {
      revertAcceptClientCertWithoutSSL = Boolean.valueOf(value);
    }
    else if (DIRECTORY_STRUCTURE_PROTECTION.equals(key)) {
      directoryStructureProtection = Boolean.valueOf(value);
      if(!isInit) {
        needRestart = true;
      }
    }
    else{
      // Unknown keys are logged and otherwise ignored, and this path never reports a restart.
      log.logError("Unkown property read: [" + key + "], [" + value + "].", null);
    }
    // False unless a location or directory-protection branch above set it after startup.
    return needRestart;
  }

  /**
   * Builds the Cache-Control header text from a comma-separated list. A bare number or max-age=N
   * sets the age in seconds, and the first max-age=N wins over bare numbers. Other key=value
   * tokens are kept verbatim, and bare words must appear in CACHE_CONTROL_RESPONSE_DIRECTIVES. The
   * result always starts with max-age. Example: "no-cache, max-age=600, s-maxage=30" becomes
   * "max-age=600, no-cache, s-maxage=30".
   */
  private void parseCacheControl(String value, boolean isInit){
    value = value.trim();
    StringTokenizer tokenizer = new StringTokenizer(value, ",");
    boolean hasMaxAge = false;
    boolean maxAgeFromMaxAge = false;
    StringBuffer result = new StringBuffer();
    long tempCacheValidationTime = 86400;
    String token;
    while (tokenizer.hasMoreTokens()){
      token = tokenizer.nextToken();
      token = token.trim();
      try{
    	// Tries the token as a bare number first; any non-numeric token leaves through
    	// NumberFormatException into the directive handling below.
    	Long.parseLong(token);
    	// A bare number after max-age=N is ignored, while one before it is overwritten, so
    	// "max-age=600, 30" and "30, max-age=600" both give 600.
    	if(maxAgeFromMaxAge){
    		continue;
    	}
        tempCacheValidationTime = Long.parseLong(token);
        hasMaxAge = true;
      }
      catch (NumberFormatException e){
        // The equals sign must follow at least one character; a token that starts with "=" falls
        // to the bare-word check and fails it.
        if (token.indexOf("=") > 0){
          String keyToken = token.substring(0, token.indexOf("="));
          String valueToken = token.substring(token.indexOf("=") + 1);
          valueToken = stripQuotes(valueToken);
          // The name is compared ignoring case. A non-numeric value such as max-age=abc throws
          // NumberFormatException from within this catch block, so it leaves the method.
          if (keyToken.equalsIgnoreCase("max-age")){
        	// A second max-age=N is logged; at startup it then overrides the earlier one, while
        	// after startup an exception is thrown instead.
        	if(maxAgeFromMaxAge){
        	  log.logError("Duplicated directive max-age in " + CACHE_CONTROL_KEY + " property - [" + token + "].", null);
              if (!isInit){
                throw new IllegalArgumentException("Duplicated directive max-age in " + CACHE_CONTROL_KEY + " property - [" + token + "].");
              }
        	}
            tempCacheValidationTime = Long.parseLong(valueToken);
            hasMaxAge = true;
            maxAgeFromMaxAge = true;
          }
          else{
            // Key=value tokens other than max-age are copied as written, without checking the key
            // or the value.
            addToBuffer(result, token);
          }
        }
        else{
          // Linear search over the short directive list, ignoring case, for example "No-Cache"
          // matches "no-cache".
          boolean valid = false;
          for (int i = 0; i < CACHE_CONTROL_RESPONSE_DIRECTIVES.length; i++){
            if (CACHE_CONTROL_RESPONSE_DIRECTIVES[i].equalsIgnoreCase(token)){
              valid = true;
              break;
            }
          }
          // At startup an unknown word is logged and dropped from the header; after startup the
          // whole update is rejected.
          if (!valid){
            log.logError("Unkown directive [" + token + "] for [Cache-Control] property.", null);            
            if (!isInit){
              throw new IllegalArgumentException("Unkown directive [" + token + "] for [Cache-Control] property.");
            }
          }
          else{
            addToBuffer(result, token);
          }
        }
      }
    }
    // With no max-age at all, for example from "private", the age is 86400 and the result is
    // "max-age=86400, private".
    if (!hasMaxAge){
      tempCacheValidationTime = 86400;
    }
    // Puts max-age in front, adding ", " only when other directives follow; an empty value gives
    // just "max-age=86400".
    result.insert(0, new StringBuffer().append("max-age=").append(tempCacheValidationTime).append((result.length() != 0) ? ", " : "").toString());
    // The three fields are assigned together at the end so readers see a matching number, string
    // and byte form.
    cacheValidationTime = tempCacheValidationTime;
    cacheValidationTimeString = result.toString();
    cacheValidationTimeBytes = cacheValidationTimeString.getBytes();
  }

  /**
   * Joins directives with ", ", with no separator before the first.
   */
  private void addToBuffer(StringBuffer buffer, String value){
    if (buffer.length() > 0){
      buffer.append(", ");
    }
    buffer.append(value);
  }

  /**
   * Removes at most one quote from each end, trimming first; the two ends are checked separately,
   * so mixed quotes such as '600" also give 600.
   */
  private final String stripQuotes(String value){
    value = value.trim();
    if (value.startsWith("'") || value.startsWith("\"")){
      value = value.substring(1);
    }
    if (value.endsWith("'") || value.endsWith("\"")){
      value = value.substring(0, value.length() - 1);
    }
    return value;
  }

	public boolean isRevertAcceptClientCertWithoutSSL() {
		return revertAcceptClientCertWithoutSSL;
	}
}
