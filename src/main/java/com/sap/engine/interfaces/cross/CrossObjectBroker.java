/*
 * Creates client-side connection endpoints for remote object brokers and registers the transport
 * factories they use. getDestination parses a URL, expands message-server URLs into several access
 * points, and maps the protocol to a broker provider. getProtocolProvider stores a transport
 * keyword in the destination properties, and that keyword names a factory in the shared
 * portManager. The static block decides once whether the JVM is a server broker. On a client the
 * first getDestination call runs init, which fills portManager. narrow uses the registered P4
 * provider when there is one, or builds a broker reflectively.
 */
package com.sap.engine.interfaces.cross;

import com.sap.engine.interfaces.cross.io.ConnectionManager;
import com.sap.engine.interfaces.cross.io.transport.DefaultTransportFactory;
import com.sap.engine.interfaces.cross.io.transport.PortManager;
import com.sap.engine.interfaces.cross.io.transport.TransportFactory;
import com.sap.engine.interfaces.cross.io.transport.TransportKeyProperties;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.ObjectImpl;

public class CrossObjectBroker {

  /**
   * Set by the first init call, so later init calls return early and never register factories
   * twice.
   */
  private static boolean isInit  = false;

  /**
   * Fixed by the static block from the boolean system property "server"; on a server,
   * getDestination never calls init.
   */
  private static boolean isServerBroker = false;

  /**
   * Provider set through registerP4ProtocolProvider; while it is null, narrow and
   * getProtocolProvider create a broker reflectively through P4_BROKER_FACTORY.
   */
  static private ObjectBrokerInterface p4ObjectBroker = null;

  private static final String P4_BROKER_FACTORY = "com.sap.engine.services.rmi_p4.P4BrokerFactory";

  /**
   * Values of this property are TLS Key Words: For example "SSL","saprouter/ssl", "SAPRouter", "TCP", null, user defined.
   */
  public static final String TRANSPORT_LAYER_QUEUE = "TransportLayerQueue";
  
  /**
   * Shared registry of transport factories keyed by transport keyword; the TransportLayerQueue
   * value that getProtocolProvider writes selects one of these keys.
   */
  private static PortManager portManager = new PortManager();
  public static RuntimeProperties runtimeProperties;

  static {
    try {
      // A server reuses the RuntimeProperties instance that already exists, while a client tries
      // to create one and falls back to the existing instance if creation throws
      // IllegalStateException.
      if (Boolean.getBoolean("server")) {
        isServerBroker = true;
        runtimeProperties = RuntimeProperties.getInstance();
      } else {
        try {
          runtimeProperties = RuntimeProperties.initInstance(null);
        } catch (IllegalStateException ise) {
          // already initialized, use the existing instance
          runtimeProperties = RuntimeProperties.getInstance();
        }
      }
      CrossLogger.prepare();
    } catch (Throwable thr) {
      if (CrossLogger.getLocation(0).beDebug()) {
        CrossLogger.getLocation(0).debugT("CrossObjectBroker.static{}", CrossLogger.exceptionTrace(thr));
      }
    }
  }

  /**
   * 
   * @param provider
   *          The implementation provider of ObjectBroker from P4 protocol
   */
  public static void registerP4ProtocolProvider(ObjectBrokerInterface provider) {
    p4ObjectBroker = provider;
  }

  public static void unregisterP4ProtocolProvider() {
    p4ObjectBroker = null;
  }

  /**
   * Returns null for null input and the object itself when it already has the target type.
   * Otherwise it tries the P4 paths below, and PortableRemoteObject is the last resort.
   */
  public static Object narrow(Object object, Class classDefinition) {
    if (object == null) {
      return null;
    }
    if (classDefinition.isAssignableFrom(object.getClass())) {
      return object;
    }
    // CORBA ObjectImpl stubs skip the P4 brokers and go straight to PortableRemoteObject.narrow.
    if (!(object instanceof ObjectImpl)) {
      if (p4ObjectBroker != null) {
        return p4ObjectBroker.narrow(object, classDefinition);
      }
      // On a client with no registered P4 provider a freshly created broker narrows the object;
      // when P4BrokerFactory cannot be loaded, PortableRemoteObject is used instead.
      if (!isServerBroker()) {
        ObjectBrokerInterface broker = getP4Broker(null);
        if (broker != null) {
          return broker.narrow(object, classDefinition);
        }
      }
    }
    return PortableRemoteObject.narrow(object, classDefinition);
  }

  /**
   * The method accepts URLs including a message server, this is why the properties parameter is necessary.<br>
   * Supported URLs are those which are resolvable by the {@link URL} object. Plus some additional URLs
   * allowing connections to servers behind SAP Routers. The particularity of these URLs is that they include
   * addition elements in the URL path. <br>
   * These URLs have the following format: <br>
   * [p4ni|p4sni]://host[:port]/[path]/H/path/S/port<br>
   * P4NI generated URLs will look similar to this:<br>
   * p4ni://host:port/H/host/S/port<br>
   * P4SNI - support the secure protocol over SAPRouter
   * 
   * @param url The URL specifying the Destination to which the Client wants to connect.
   * @param properties Association for values of properties. These properties will "travel" with created Destination
   *  object. And they may be retrieved by the Destination objects user.
   * @return The Destination to which connection can be established when the user want to do a remote call.
   * @throws IOException
   */
  public static Destination getDestination(String url, Properties properties) throws IOException {

    if (properties != null) {
      String transportLayerQueue = properties.getProperty(TRANSPORT_LAYER_QUEUE);
      // Rewrites any case variant, such as "none" or "NONE", to exactly "None", which changes the
      // caller's own Properties object.
      if (transportLayerQueue != null && "None".equalsIgnoreCase(transportLayerQueue)) {
        properties.setProperty(CrossObjectBroker.TRANSPORT_LAYER_QUEUE, "None");
      }
    }
    // Factory registration is lazy on clients; only the first call's properties reach the
    // factories that take Properties.
    if (!isServerBroker()) {
      CrossObjectBroker.init(properties);
    }

    if (url == null) {
      throw new MalformedURLException("String for URL to destination is null. Specify valid URL as String");
    }
      // clone the properties
      Properties props = new Properties();
      if (properties != null) {
        props.putAll(properties);
      }

      String protocol = null;
      String host = null;
      String service = null;
      int port = -1;
      String givenPort="-1";
      
      String ipv6 = url;

      // the port is taken after the last ':'; if the remaining host still
      // contains ':' it is treated as an IPv6 address and put in brackets
      if( ipv6.contains("://") ){
        protocol = ipv6.substring(0, ipv6.indexOf("://"));
        ipv6 = ipv6.substring(ipv6.indexOf("://") +3);
      }
      if (ipv6.contains(":")) {
        givenPort = ipv6.substring(ipv6.lastIndexOf(":") +1);
        ipv6 = ipv6.substring(0, ipv6.lastIndexOf(":"));
      }
      // The bracket test also stops an address written as "[::1]" from being wrapped a second
      // time.
      if (ipv6.contains(":") && !ipv6.startsWith("[") && !ipv6.endsWith("]")){
        //the ip does not contains [], but ':' below indicates it is IPv6 address
        url = "";
        if( protocol != null){
          url = protocol + "://";
        }
        url += "[" + ipv6 + "]:" + givenPort;
        
      }
      

      // The custom handler lets URL parse schemes such as p4, p4ni or ms, which have no built-in
      // handler.
      URL address = new URL(null, url, new CrossURLStreamHandler());

      protocol = address.getProtocol();
      
      // "sapms" is treated as a message-server URL whose service is always P4, so its path is
      // ignored.
      if (protocol.equals("sapms")) {
        protocol = "ms";
        service = "P4";
      }
      if (protocol.equalsIgnoreCase("mshttp")) {
        protocol = "ms";
      }
      
      if (protocol.equalsIgnoreCase("ms") || protocol.equalsIgnoreCase("mshttps")) {
        if (service == null) {
          service = address.getFile();
          if (!service.equals("")) {
            service = service.substring(1);
          }
          if (service.equals("")) {
            throw new MalformedURLException(url + " : no service specified");
          }
        }
        // A "#ref" fragment is meaningful only for direct P4 URLs, where it becomes
        // DestinationServerId below.
        if (address.getRef() != null) {
          throw new MalformedURLException(url + " : server ID cannot be used in message server URLs");
        }
        // All access points that the message server reports for the service go to a single
        // Destination, which later picks among them at random.
        HashSet<AccessPoint> accessPoints = LoadBalancerImpl.staticGetAllAccessPoints(protocol.toLowerCase(Locale.ENGLISH),
            address.getHost(), address.getPort(), service.toUpperCase(Locale.ENGLISH), props);
        if (accessPoints.size() == 0) {
          throw new DestinationException("There are no access points for service: " + service + " registered on the message server");
        }
        // The service name serves as the protocol, so only P4-family service names give a
        // provider; anything else throws here.
        ObjectBrokerInterface provider = getProtocolProvider(service, props);
        return new Destination(accessPoints, provider, props);
      } else {
        if (properties != null) {
          // An explicit TransportLayerQueue overrides the URL scheme. For example, "ssl" turns any
          // direct URL into P4S and "saprouter/ssl" turns it into P4SNI. Unknown values leave the
          // scheme unchanged.
          String transport = properties.getProperty(CrossObjectBroker.TRANSPORT_LAYER_QUEUE);
          if (transport != null && !transport.equals("")) {
            if (transport.equalsIgnoreCase("ssl")) {
              protocol = "P4S";
            } else if (transport.equalsIgnoreCase("SAPRouter")) {
              protocol = "P4NI";
            } else if (transport.equalsIgnoreCase("saprouter/ssl")) {
              protocol = "P4SNI";
            } else if (transport.equalsIgnoreCase("httptunneling")) {
              protocol = "P4HTTP";
            }
          }
        }

          // Router URLs take host and port from the path after the last "/H/" and "/S/". For
          // "/H/srv/S/50004" this gives host "srv" and port 50004. With a trailing "/S/50004/x"
          // the port stops at the next '/'. The whole path is kept as SAPRouterString.
          if( protocol.equalsIgnoreCase("P4NI")
                  || protocol.equalsIgnoreCase("P4SNI")){
            String p = address.getPath();
            props.put("SAPRouterString", p);
            host = p.substring(p.lastIndexOf("/H/") + 3,
                p.lastIndexOf("/S/"));
            int pass = p.indexOf('/', p.lastIndexOf("/S/") + 3);
            if( pass  == -1 ){
              port = Integer.parseInt( p.substring(
                      p.lastIndexOf("/S/") + 3));
            }else{
              port = Integer.parseInt( p.substring(
                      p.lastIndexOf("/S/") + 3,
                      pass));
            }
          } else {
            host = address.getHost();
            port = address.getPort();
            // URL returns -1 when no port is written, and no default port applies to these
            // schemes, so a port is mandatory.
            if (port == -1) {
              throw new MalformedURLException(address + " : no port is specified in the URL and the service does not have a default port");
            }
          }
          
        if (protocol.startsWith("p4") && address.getRef() != null) {
          props.put("DestinationServerId", address.getRef());
        }
        ObjectBrokerInterface provider = getProtocolProvider(protocol, props);
        // The fixed 0 is passed as the access point's last constructor argument.
        AccessPoint ap = new AccessPoint(protocol, host, port, 0);
        return new Destination(ap, provider, props);
      }
  }
  
  /**
   * Returns the broker for P4-family protocols and, as a side effect, writes the matching
   * transport keyword into props under TRANSPORT_LAYER_QUEUE; props must therefore be non-null and
   * writable. IIOP and all other protocols throw.
   */
  public static com.sap.engine.interfaces.cross.ObjectBrokerInterface getProtocolProvider(String protocol, Properties props) throws IOException{
    String keyword = null;
    if (protocol.equalsIgnoreCase("P4")
        || protocol.equalsIgnoreCase("P4S")
        || protocol.equalsIgnoreCase("P4HTTP")
        || protocol.equalsIgnoreCase("P4HTTPS")
        || protocol.equalsIgnoreCase("P4NI")
        || protocol.equalsIgnoreCase("P4SNI")) {

      //the ObjectBorker implementation is provided (registered) by P4 client library 
      ObjectBrokerInterface provider = null;
      if (p4ObjectBroker == null) {
        provider = getP4Broker(props);
      } else {
        provider = p4ObjectBroker;
      }

      // Plain P4 keeps a TransportLayerQueue value already present, uses "SAPRouter" when a
      // SAPRouter property exists, and otherwise uses "None", which selects no special transport.
      if (protocol.equalsIgnoreCase("P4")) {
        if(props.containsKey("TransportLayerQueue")){
          keyword = (String)   props.get("TransportLayerQueue");
        }else if (props.get("SAPRouter") != null) {
          keyword = "SAPRouter";
        } else if (keyword != null && keyword.equalsIgnoreCase(TransportKeyProperties.getSSLKey())) {
          keyword = TransportKeyProperties.getSSLKey();
        } else {
          keyword = "None";
        }
      } else if (protocol.equalsIgnoreCase("P4NI")) {
        keyword = "SAPRouter";
      } else if (protocol.equalsIgnoreCase("P4SNI")) {
        keyword = "saprouter/ssl";
      } else if (protocol.equalsIgnoreCase("P4S")) {
        // P4S starts from the SSL key. A SAPRouter property turns it into "saprouter/" plus that
        // key, and otherwise an HTTP_Host property switches it to the HTTPS key.
        keyword = TransportKeyProperties.getSSLKey();
        if (props.get("SAPRouter") != null) {
          keyword = "saprouter/" + keyword;
        } else if (props.get("HTTP_Host") != null) {
          keyword = TransportKeyProperties.getHTTPSKey();
        }
      } else if (protocol.equalsIgnoreCase("P4HTTP")) {
        keyword = "httptunneling";
      } else if (protocol.equalsIgnoreCase("P4HTTPS")) {
        keyword = "httptunneling_ssl";
      }

      props.put(CrossObjectBroker.TRANSPORT_LAYER_QUEUE, keyword);
      return provider;
      
    } else if (protocol.equals("IIOP")) {
      throw new DestinationException("IIOP is not supported yet");
    } else {
      throw new MalformedURLException("Unsupported protocol: " + protocol);
    }
  }

  public static int getServerId() {
    // Always -1 here, whether or not the JVM is a server broker.
    return -1;
  }

  public static boolean isServerBroker() {
    return isServerBroker;
  }

  /**
   * Synchronized, while init(Properties) is not. Both share the isInit flag, so whichever runs
   * first decides which properties the factories receive.
   */
  public static synchronized void init() {
    if (isInit) {
      return;
    }
    initTransportFactories(null);
    isInit = true;
  }

  public static void init(Properties properties) {
    if (isInit) {
      return;
    }
    initTransportFactories(properties);
    isInit = true;
  }
  

  /**
   * The TCP factory is always registered. SAPRouter, SSL and HTTPS factories are added only if
   * their classes and dependency classes load. Setting the system property sap.security.ssl to
   * "jsse", in any case, selects the JSSE-based SSL factories, which have no dependency check.
   */
  public static void initTransportFactories(Properties properties) {
    portManager.register(TransportKeyProperties.getTCPKey(), new DefaultTransportFactory());
    
    
    List<String> niDependency = new ArrayList<String>(1);
    niDependency.add("com.sap.ni.NiHandle");
    initRemoteFactory(TransportKeyProperties.getSAPROUTERKey(), "com.sap.engine.interfaces.cross.io.transport.NiTransportFactory", niDependency, properties);

    String iaik = System.getProperty("sap.security.ssl");
    if (iaik != null && iaik.equalsIgnoreCase("jsse")) {
      initRemoteFactory(TransportKeyProperties.getSSLKey(), "com.sap.engine.services.cross.JSSESSLTransportFactory", null, properties);
      initRemoteFactory(TransportKeyProperties.getHTTPSKey(), "com.sap.engine.services.cross.JSSESSLHttpTransportFactory", null, properties);
    } else {
      List<String> sslDependency = new ArrayList<String>(2);
      sslDependency.add("iaik.security.ssl.SSLContext");
      sslDependency.add("com.sap.engine.services.ssl.p4.ClientSocketFactory");
      initRemoteFactory(TransportKeyProperties.getSSLKey(), "com.sap.engine.services.cross.CrossSSLTransportFactory", sslDependency, properties);
      initRemoteFactory(TransportKeyProperties.getHTTPSKey(), "com.sap.engine.services.cross.CrossSSLHttpTransportFactory", sslDependency, properties);
    }
  }

  public static boolean registerTransportFactory(String key, TransportFactory factory) {
    return portManager.register(key, factory);
  }

  public static boolean unregisterTransportFactory(String key) {
    return portManager.unregister(key);
  }

  /**
   * Loads each dependency class first, and a missing one means the factory is skipped without a
   * trace above debug level. Only the SSL key's factory gets the Properties constructor, while
   * every other factory needs a public no-argument constructor. All failures are swallowed so the
   * remaining transports still register.
   */
  private static void initRemoteFactory(String key, String factoryName, List<String> dependencyClasses, Properties props){
    if (key == null) {
      if (CrossLogger.getLocation(0).beError()) {
        CrossLogger.getLocation(0).errorT("CrossObjectBroker.initTransportFactories()", "Try to register transport factory without key for provided transport. Illegal operation.");
      }
      return;
    }
    if( dependencyClasses != null && dependencyClasses.size() > 0 ){
      try{
        for( String usedClass : dependencyClasses ){
          Class.forName(usedClass);
        }
      }catch( ClassNotFoundException e ){
        if( CrossLogger.getLocation(0).beDebug() ){
          CrossLogger.getLocation(0).debugT( "CrossObjectBroker.initTransportFactories()",
              "Some needed jars are missing in the classpath. Cannot find a class from classes : " +dependencyClasses +
              " which is used by "+factoryName+" factory. " + e.getMessage()+" is missing." );
        }
        return;
      } catch(NoClassDefFoundError e){
        if( CrossLogger.getLocation(0).beDebug() ){
          CrossLogger.getLocation(0).debugT( "CrossObjectBroker.initTransportFactories()",
              "Some needed jars are missing in the classpath. Cannot find a class from classes : " +dependencyClasses +
              " which is used by "+factoryName+" factory. " + e.getMessage()+" is missing." );
        }
        return;
      }
    }
    try {
      // Exception comes after ClassNotFoundException, so reflective and constructor failures reach
      // the generic handler. LinkageError is caught separately because it is not an Exception.
      Class cl = Class.forName(factoryName);
      TransportFactory factory = null;
      if( key.equals(TransportKeyProperties.getSSLKey())){
        Constructor constr = cl.getConstructor(Properties.class);
        constr.setAccessible(true);
        factory =(TransportFactory) constr.newInstance(props);
      }else{
        factory = (TransportFactory) cl.newInstance();  
      }
      portManager.register(key, factory);
    } catch (ClassNotFoundException e1) {
      // This means no needed jar in class path. And we should not fail to initialize other transports.
      if (CrossLogger.getLocation(0).beDebug()) {
        CrossLogger.getLocation(0).debugT( key + " transport will not be registered, because the class " + factoryName + " could not be found at runtime when this method is invoked. " + e1.getMessage() );
      }
    } catch (Exception e2) {
      // This means something unknown happens, so we print full Exception.
      if (CrossLogger.getLocation(0).beDebug()) {
        CrossLogger.getLocation(0).debugT("CrossObjectBroker.initTransportFactories()", "Could not create an instance of " + factoryName + " because of " + CrossLogger.exceptionTrace(e2));
      }
    } catch (LinkageError e3) {
      if (CrossLogger.getLocation(0).beDebug()) {
        CrossLogger.getLocation(0).debugT("CrossObjectBroker.initTransportFactories()", CrossLogger.exceptionTrace(e3));
      }
    }
  }

  /**
   * Initializes the connection manager in server or client mode. Exceptions and
   * NoClassDefFoundError are only traced at path level and do not reach the caller.
   */
  public static void initConnectionManager() {
    try {
      ConnectionManager.init(isServerBroker());
    } catch (Exception e1) {
      if (CrossLogger.getLocation(0).bePath()) {
        CrossLogger.getLocation(0).pathT("CrossObjectBroker.initConnectionManager()", "Could not create an instance of ConnectionManager " + (isServerBroker() ? "of the server" : "of the client") + " because of " + CrossLogger.exceptionTrace(e1));
      }
    } catch (NoClassDefFoundError error ) {
      if (CrossLogger.getLocation(0).bePath()) {
        CrossLogger.getLocation(0).pathT("CrossObjectBroker.initConnectionManager()", "Error during init() of ConnectionManager is thrown. "+"\r\n"+ CrossLogger.exceptionTrace(error));
      }
    }
  }
  
  public static PortManager getPortManager() {
    return portManager;
  }

  public static RuntimeProperties getRuntimeProperties(){
    return runtimeProperties;
  }
  
  /**
   * Creates a new factory instance by reflection on every call and passes props to it, which can
   * be null from narrow. Any Exception, such as a missing class, gives null, which later makes
   * Destination reject the provider.
   */
  private static ObjectBrokerInterface getP4Broker(Properties props) {
    try {
    BrokerFactory p4Factory = (BrokerFactory) Class.forName(P4_BROKER_FACTORY).newInstance();
    return p4Factory.getBroker(props);
    }catch (Exception e) {
      if (CrossLogger.getLocation(0).beWarning()) {
        if (CrossLogger.getLocation(0).beDebug()) {
          CrossLogger.getLocation(0).debugT("CrossObjectBroker.getP4Broker(Properties)", "Failed to instantiate P4BrokerFactory. P4 protocol will not work. Possible reason - missing client library 'sap.com~tc~je~clientlib~impl.jar' in classpath \r\n" + CrossLogger.exceptionTrace(e));
        } else {
          // the full exception trace is written only in debug mode
          CrossLogger.trace(400, "CrossObjectBroker.getP4Broker(Properties)", "Failed to instantiate P4BrokerFactory. P4 protocol will not work. Possible reason: missing client library 'sap.com~tc~je~clientlib~impl.jar' in classpath", "ASJ.cross.rt1005");
        }
      }
    }
    return null;
  }

}
