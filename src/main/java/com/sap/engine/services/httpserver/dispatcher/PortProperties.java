package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;

public class PortProperties {
  
  public static final int TYPE_HTTP = 1;
  public static final int TYPE_SSL  = 2;

  private static final String bind_address_key = "BindAddress";

  private static final String type_key = "Type";
  private static final String type_ssl = "ssl";
  private static final String type_http = "http";

  private static final String socket_queue_key = "SocketQueue";
  private static final String accepting_threads_count_key = "AcceptingThreadsCount";
  private static final String port_key = "Port";
  
  private int port;
  private int socketQueue;
  private int acceptingThreadsCount;
  private int type;
  private String bindAddress;
  private boolean defaultPort;
  
  public PortProperties() {
    bindAddress = null;
    // -1 means no port. getPortsProperties never stores such entries.
    port = -1;
    // 200 and 10 match the fallbacks used when parsing fails or the key is absent.
    socketQueue = 200;
    acceptingThreadsCount = 10;
    type = TYPE_HTTP;
    defaultPort = false;
  }
  
  public PortProperties(String bindAddress, int port, int socketQueue, int acceptingThreadsCount, int type, boolean defaultPort) {
    init(bindAddress, port, socketQueue, acceptingThreadsCount, type, defaultPort);
  }
  
  public void init(String bindAddress, int port, int socketQueue, int acceptingThreadsCount, int type, boolean defaultPort) {
    this.bindAddress = bindAddress;
    this.port = port;
    this.socketQueue = socketQueue;
    this.acceptingThreadsCount = acceptingThreadsCount;
    this.type = type;
    this.defaultPort = defaultPort;
  }
  
  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public int getSocketQueue() {
    return socketQueue;
  }

  public void setSocketQueue(int socketQueue) {
    this.socketQueue = socketQueue;
  }

  public int getAcceptingThreadsCount() {
    return acceptingThreadsCount;
  }

  public void setAcceptingThreadsCount(int acceptingThreadsCount) {
    this.acceptingThreadsCount = acceptingThreadsCount;
  }

  public String getBindAddress() {
    return bindAddress;
  }

  public void setBindAddress(String bindAddress) {
    this.bindAddress = bindAddress;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isDefault() {
    return defaultPort;
  }

  public void setDefault(boolean defaultPort) {
    this.defaultPort = defaultPort;
  }

  /**
   * Compares every field except the default flag. This overloads rather than overrides
   * Object.equals, so collections do not use it, and a null argument throws NullPointerException.
   */
  public boolean equals(PortProperties params) {
    boolean equals = true;

    equals = this.bindAddress==null
      ? params.bindAddress==null
      : this.bindAddress.equals(params.bindAddress);
    
    equals = equals && this.port==params.port;
    equals = equals && this.socketQueue==params.socketQueue;
    equals = equals && this.acceptingThreadsCount==params.acceptingThreadsCount;
    equals = equals && this.type==params.type;
    
    return equals;
  }
  
  // extracts all port definitions
  // from the configuration entry of the dispatcher
  public static ConcurrentHashMapIntObject getPortsProperties(final String value) {
    String str;   
    // the init and the end of the substring containing the properties of a single port 
    int iStart = -1, iEnd = -1;
    int port = -1, socketQueue = -1, acceptThreadsCount = -1;
    String keyValue = null;
    String type = null;
    PortProperties params = null;
    // boolean flags indicating whether the default port of a type is set or not
    boolean defHttp = false, defSSL = false;

    ConcurrentHashMapIntObject portsMap = new ConcurrentHashMapIntObject();
    
    // Parses groups like "(Port:80, Type:ssl)". A "(" with no closing ")" after it ends parsing,
    // and text outside parentheses is ignored.
    while ((iStart = value.indexOf('(', iEnd + 1)) > -1 &&
           (iEnd = value.indexOf(')', iStart + 1)) > -1 ) {// for all substrings
      //extracting the properties of one port
      str = value.substring(iStart + 1, iEnd);
      params = new PortProperties();
      
      //bind address
      if ((keyValue = getValue(str, bind_address_key)) != null) {
        params.setBindAddress(keyValue.trim());
      } else {
        params.setBindAddress(null);
      }
      
      //type (ssl or http)
      if ((keyValue = getValue(str, type_key)) != null) {
        // if the type is equal to 'ssl' then it's a ssl port
        // otherwise it's a http port
        type = keyValue.trim();
        // The comparison is case-sensitive and exact, so "SSL" or any other text yields an HTTP
        // port.
        if (type.equals(type_ssl)) {
          params.setType(TYPE_SSL);
        } else {
          params.setType(TYPE_HTTP);
        }
      } else {
        params.setType(TYPE_HTTP);
      }
      
      // port
      if ((keyValue = getValue(str, port_key)) != null) {
        try { // string to integer conversion
          // Any parse failure falls back to -1, which later drops the entry. ThreadDeath and
          // OutOfMemoryError are rethrown above so that only ordinary failures are logged and
          // swallowed.
          port = (new Integer(keyValue.trim())).intValue();
          params.setPort(port);
        } catch (ThreadDeath e){
          throw e;
        } catch (OutOfMemoryError e){
          throw e;
        } catch (Throwable e) {
          params.setPort(-1);
          HttpDispatcherFrame.logError("Incompatible value ["+value+"] of the property "+
            port_key+".  The default value is used. The default value of the property is "+
            "80 for HTTP and 443 for HTTPS."
            ,e);
        }
      } else { // if the property is missing the default value is used 
        params.setPort(-1);
      }
      
      // max socket queue
      if ((keyValue = getValue(str, socket_queue_key)) != null) {
        try { // string to integer conversion
          socketQueue = (new Integer(keyValue.trim())).intValue();
          params.setSocketQueue(socketQueue);
        } catch (ThreadDeath e){
          throw e;
        } catch (OutOfMemoryError e){
          throw e;
        } catch (Throwable e) { 
          params.setSocketQueue(200);
          HttpDispatcherFrame.logError("Incompatible value ["+value+"] of the property "+
            socket_queue_key+". The default value is used. The default value of the property is "+
            "200.",e);
        }
      } else {
        params.setSocketQueue(200);
      }
      
      // accepting threads count 
      if ((keyValue = getValue(str, accepting_threads_count_key)) != null) {
        try { // string to integer conversion
          acceptThreadsCount = (new Integer(keyValue.trim())).intValue();
          params.setAcceptingThreadsCount(acceptThreadsCount);
        } catch (ThreadDeath e){
          throw e;
        } catch (OutOfMemoryError e){
          throw e;
        } catch (Throwable e) { 
          params.setAcceptingThreadsCount(10);
          HttpDispatcherFrame.logError("Incompatible value ["+value+"] of the property "+
            accepting_threads_count_key+". The default value is used."+
            "The default value of the property is 10.",e);
        }
      } else {
        params.setAcceptingThreadsCount(10);
      }
      
      // Entries with port -1 (missing or non-numeric Port) are dropped. The first kept HTTP entry
      // and the first kept SSL entry become the defaults. A later entry with the same port
      // replaces the earlier one in the map, so a replaced default can leave no default for that
      // type.
      if ( params.getPort()!=-1) {
        if (!defHttp && params.getType() == TYPE_HTTP){
          defHttp = true;
          params.setDefault(true);
        } else if (!defSSL && params.getType() == TYPE_SSL) {
          defSSL = true;
          params.setDefault(true);
        }
        
        portsMap.put(params.getPort(), params);
      }
    }      

    return portsMap;
  }

  // extracts the value of a property with name <code>key</code>
  private static String getValue(String data, String key) {
    int iStart = 0, iEnd = 0; 
    // searches for a entry with name equal <code>key</code>
    while ((iStart = data.indexOf(key + ":", iEnd)) > -1 &&
      // skips matches that are not preceded by a separator (part of another name)
      (iStart != 0 && !Character.isWhitespace(data.charAt(iStart - 1)) && data.charAt(iStart - 1) != ',') ) {
      // After a rejected match, iEnd is advanced by the key length plus one, not moved past the
      // match itself. The next search may start before that match, and a long prefix can make the
      // loop find the same match again.
      iEnd += key.length() + 1;
    }
    if (iStart > -1) { // if the search was succeeded
      iStart += key.length() + 1;
      // The value runs up to the next comma or to the end of the group, so values cannot contain
      // commas. It is returned untrimmed, so callers trim it before use.
      iEnd = data.indexOf(',',iStart);
      if (iEnd == -1) {
        iEnd = data.length();
      }    
      return data.substring(iStart, iEnd);
    } else  {
      return null;
    }
  }
  
  public boolean isSSL() {
    switch (type) {
      case TYPE_HTTP: 
        return false; 
      case TYPE_SSL: 
        return true; 
    }
    // Any type other than the two constants is treated as non-SSL.
    return false;
  }
  
  
  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append("[PortProperties: ")
      .append("port=[").append(port).append("]")
      .append(", socketQueue=[").append(socketQueue).append("]")
      .append(", acceptingThreadsCount=[").append(acceptingThreadsCount).append("]")
      .append(", type=[").append(type).append("], ")
      .append("bindAddress=[").append(bindAddress).append("]")
      .append(", defaultPort=[").append(defaultPort).append("]].");
      return sb.toString();
  }  

}
