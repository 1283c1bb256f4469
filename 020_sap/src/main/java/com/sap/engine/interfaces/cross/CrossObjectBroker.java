/*
 * Turns a URL string into a Destination that holds one or more access points and an
 * ObjectBrokerInterface, and narrows remote objects. Message-server URLs (sapms, ms, mshttp,
 * mshttps) are expanded through a load balancer into every registered access point; any other URL
 * gives a single access point. getProtocolProvider picks the broker and writes TransportLayerQueue
 * into the copied properties, which the Destination then keeps. A P4 broker can be registered
 * statically; without one, a broker is created from the factory class name.
 */
package com.sap.engine.interfaces.cross;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.ObjectImpl;

public class CrossObjectBroker {
  
  /**
   * Set by registerP4ProtocolProvider and cleared by unregisterP4ProtocolProvider; while it is
   * null, getProtocolProvider builds a new broker on every call and narrow falls back to
   * PortableRemoteObject.
   */
  private static ObjectBrokerInterface p4ObjectBroker;
  
  
  private final static String P4_BROKER_FACTORY = "com.sap.engine.services.rmi_p4.P4BrokerFactory";

  private final static String LOAD_BALANCE_IMPL = "com.sap.engine.services.rmi_p4.LoadBalancerImpl";
    
  public static void registerP4ProtocolProvider(ObjectBrokerInterface p4Broker) {
    p4ObjectBroker = p4Broker;
  }

  public static void unregisterP4ProtocolProvider() {
    p4ObjectBroker = null;
  }
  
  /**
   * Checks in order: null gives null; an object already assignable to the class is returned as it
   * is; a non-CORBA object goes to the registered P4 broker; everything else goes to
   * PortableRemoteObject.narrow.
   */
  public static Object narrow(Object object, Class classToNarow) {
    if (object == null) {
      return null;
    } else if (classToNarow.isAssignableFrom(object.getClass())) { //no need to narrow if the object can be treated as an instance of classToNarow
      return object;
    } else if (!(object instanceof ObjectImpl) && p4ObjectBroker != null) { //some RemoteObject from other non-corba protocol
      return p4ObjectBroker.narrow(object, classToNarow);
    } else {
      return PortableRemoteObject.narrow(object, classToNarow);
    }
  }
    
  public static Destination getDestination(String url, Properties properties) throws Exception {
    // Works on a copy, so the DestinationServerId and TransportLayerQueue entries added below
    // never reach the caller's Properties.
    Properties prop = new Properties();
    if (properties != null) {
      prop.putAll(properties);
    }
    String protocol = null;
    String host = null;
    String serviceName = null;
    // Supplying a handler lets java.net.URL accept schemes such as p4 or sapms, which would
    // otherwise be rejected as unknown protocols.
    URL urlObject = new URL(null, url, new CrossURLStreamHandler());

    protocol = urlObject.getProtocol();
    host = urlObject.getHost();
    int intPort = urlObject.getPort();
    // The handler defines no default port, so every URL must carry an explicit port.
    if (intPort == -1) {
      throw new MalformedURLException(urlObject + " : no port is specified in the URL and" +
          "the service does not have a defalut port");
    }
    if (protocol.equals("sapms")) {
      protocol = "ms";
      serviceName = "P4";
    }
    
    if (protocol.equalsIgnoreCase("mshttp")) {
      protocol = "ms";
    }
    if (protocol.equalsIgnoreCase("ms") || protocol.equalsIgnoreCase("mshttps")) {
      if (serviceName == null) { //the service is not passed by the 'sapms' protocol
        //it must be specified in the URL right after the host and port values
        serviceName = urlObject.getFile(); //serviceName should begin with slash
        if (!serviceName.equals("")) { //strips the preceding slash
          serviceName = serviceName.substring(1);
        }
        if (serviceName.equals("")) { //the service name is not specified.
          throw new MalformedURLException(url + " : no service specified");
        }
      }
      // A fragment names a server, which only single-host p4 URLs use; message-server URLs select
      // among access points instead.
      if (urlObject.getRef() != null) {
        throw new MalformedURLException(url + " : server id cannot be used in message server URLs");
      }
      LoadBalancerInterface loadBalancer = getLoadBalancer();
      HashSet set = loadBalancer.getAllAccessPoints(protocol.toLowerCase(),
                                                    urlObject.getHost(),
                                                    urlObject.getPort(),
                                                    serviceName.toUpperCase(),
                                                    prop);
      if (set.size() == 0) {
        throw new DestinationException("there are no access points for service: " +
                                       serviceName + " registered on the message server");
      } else {
        // The broker is chosen by service name, not by URL protocol, so an ms URL for service P4
        // gets the P4 broker.
        ObjectBrokerInterface curProvider = getProtocolProvider(serviceName, prop);
        return new Destination(set, curProvider, prop);
      }
    } else { //non message server URL
      if (protocol.startsWith("p4")) {
        String reference = urlObject.getRef();
        if (reference != null) {
          prop.put("DestinationServerId", reference);
        }
      }
      ObjectBrokerInterface curProvider = getProtocolProvider(protocol, prop);
      return new Destination(new AccessPoint(protocol, host, intPort, 0), curProvider, prop);
    }
  }

  /**
   * Accepts P4, P4S and P4HTTP in any case and sets TransportLayerQueue in prop as a side effect.
   * IIOP, matched only in exact case, raises DestinationException; anything else raises
   * MalformedURLException.
   */
  public static ObjectBrokerInterface getProtocolProvider(String serviceName, Properties prop) throws Exception {
    if (serviceName.equalsIgnoreCase("P4") ||
        serviceName.equalsIgnoreCase("P4S") ||
        serviceName.equalsIgnoreCase("P4HTTP")) {
      ObjectBrokerInterface curProvider = p4ObjectBroker;
      if (curProvider == null) {
        // The broker built here is not stored in p4ObjectBroker.
        BrokerFactory brokerFactory = (BrokerFactory) Class.forName(P4_BROKER_FACTORY).newInstance();
        curProvider = brokerFactory.getBroker(prop);
      }
      String transportQueueName = null;
      if (serviceName.equalsIgnoreCase("P4")) {
        // A caller-supplied queue is kept. Otherwise SAPRouter is used if that property is set,
        // and "None" if not.
        if (prop.containsKey("TransportLayerQueue")) {
          transportQueueName = (String) prop.get("TransportLayerQueue");
        } else if (prop.get("SAPRouter") != null) {
          transportQueueName = "SAPRouter";
        } else {
          transportQueueName = "None";
        }
      } else if (serviceName.equalsIgnoreCase("P4S")) {
        // Gives "ssl" by default, "saprouter/ssl" when SAPRouter is set, and "https" when only
        // HTTP_Host is set; SAPRouter wins if both are set.
        transportQueueName = "ssl";
        if (prop.get("SAPRouter") != null) {
          transportQueueName = "saprouter/" + transportQueueName;
        } else if (prop.get("HTTP_Host") != null) {
          transportQueueName = "https";
        }
      } else if (serviceName.equalsIgnoreCase("P4HTTP")) {
        transportQueueName = "httptunneling";
      }     
      prop.put("TransportLayerQueue", transportQueueName);
      return curProvider;
    } else if (serviceName.equals("IIOP")) {
      throw new DestinationException("IIOP is not supported yet");
    } else {
      throw new MalformedURLException("unsupported protocol: " + serviceName);
    }
  }

  private static LoadBalancerInterface getLoadBalancer() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    //inside the server VM the load balancer is created directly, otherwise it is loaded by name
    if (Boolean.getBoolean("server")) {
      return new LoadBalancerImpl();  
    } else {
      return (LoadBalancerInterface) Class.forName(LOAD_BALANCE_IMPL).newInstance();
    }
  }

}
