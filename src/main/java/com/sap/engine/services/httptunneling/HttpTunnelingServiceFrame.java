/*
 * Starts and stops the tunneling service and keeps the static settings and port registry used by
 * the socket classes. start reads the service properties through changeProperties, sets up logging
 * and registers this object as the transport supplier "httptunneling", and stop removes that
 * registration. Other classes read the prop_ fields directly: server sockets read the reader
 * count, and sockets read the id length and the input timeout. openPorts is a class-wide set of
 * virtual port numbers shared by server sockets (openPort) and client sockets (getFreePort), and
 * every method that touches it is synchronized on the class. stop uses the context stored by
 * start, so it needs a prior successful start.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.transport.TransportContext;
import com.sap.engine.frame.cluster.transport.TransportFactory;
import com.sap.engine.frame.cluster.transport.TransportSupplier;
import com.sap.engine.frame.state.ServiceState;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;

public class HttpTunnelingServiceFrame implements CommunicationServiceFrame, TransportSupplier {
  
  /**
   * Stays null until start runs, and until then log discards every message.
   */
  public static Location location = null;

  private ServiceState serviceState = null;
  private TransportContext tc = null;

  
  /** 
   * property - length of the socket id
   */
  static int prop_IdLength        = 8;
  
  /** 
   * property - count of the threads reading from sockets
   */
  static int prop_ReadersCount    = 1;
  
  /** 
   * property - read buffer maximal length
   */
  static int prop_MaxBuffer       = 10240 * 1024;
  
  /** 
   * property - input stream timeout
   */
  static int prop_Timeout         = 0;
  
  /** 
   * property - maximum header line length
   */
  static int prop_MaxHLLength     = 255;
  
  /** 
   * property - maximum header lines count
   */
  static int prop_MaxHLines       = 30;  
  
  /** 
   * property - maximum ms which reader threads waits for new write operation
   */
  static long prop_WaitTimeout     = 10000;
  
  /** 
   * create port: ports in use
   */
  private static HashSet openPorts = new HashSet();
  
  /** 
   * create port: minimum port number
   */
  private static int minPort = 2000;
  
  /** 
   * create port: maximum port number
   */
  private static int maxPort = 30000;
  
  /** 
   * create port: traverse ports
   */
  private static int startPort = 17;
  
  /** 
   * create port: current port
   */
  private static int currentPort = 0;
  
  public void start(CommunicationServiceContext sdc) throws ServiceException {
    serviceState = sdc.getServiceState();
    // The properties are applied before location is set, so nothing from this step is logged.
    changeProperties(serviceState.getProperties());
    location = Location.getLocation(getClass().getName());
    try {
      tc = sdc.getClusterContext().getTransportContext();
      // Once registered, the transport layer can get sockets from this service through
      // getTransportFactory.
      tc.registerTransportSupplier("httptunneling", this);
      log(300, "Http Tunneling Service started.");
    } catch (Exception e) {
      log(500, "Http Tunneling Service just starting and : " + e.getMessage());
      throw new ServiceException(e);
    }    
  }

  public void stop() {
    // tc is only set by start, so stop must follow a start that got this far.
    tc.unregisterTransportSupplier("httptunneling");
    log(300, "Http Tunneling Service stopped.");
  }
  
  /**
   * @param properties Properties
   * @throws IllegalArgumentException
   */
  public static boolean changeProperties(Properties properties) throws IllegalArgumentException {
    // Every value is parsed into a local variable before any field is assigned, so one bad number
    // throws and leaves all current settings as they were; a key that is absent keeps its current
    // value.
    try {
      int tmp_prop_IdLength       = properties.getProperty("SocketsIDLength") == null ? prop_IdLength : Integer.parseInt(properties.getProperty("SocketsIDLength"));
      int tmp_prop_ReadersCount   = properties.getProperty("ServerReaderThreads") == null ? prop_ReadersCount : Integer.parseInt(properties.getProperty("ServerReaderThreads"));
      int tmp_prop_MaxBuffer      = properties.getProperty("MaxInputBufferSize") == null ? prop_MaxBuffer : Integer.parseInt(properties.getProperty("MaxInputBufferSize"));
      int tmp_prop_Timeout        = properties.getProperty("InputStreamAddTimeout") == null ? prop_Timeout : Integer.parseInt(properties.getProperty("InputStreamAddTimeout"));
      int tmp_prop_MaxHLLength    = properties.getProperty("MaximumHeaderLineLength") == null ? prop_MaxHLLength : Integer.parseInt(properties.getProperty("MaximumHeaderLineLength"));
      int tmp_prop_MaxHLines      = properties.getProperty("MaximumHeaderLines") == null ? prop_MaxHLines : Integer.parseInt(properties.getProperty("MaximumHeaderLines"));
      int tmp_prop_MaxPort        = properties.getProperty("MaxPort") == null ? maxPort : Integer.parseInt(properties.getProperty("MaxPort"));  
      int tmp_prop_MinPort        = properties.getProperty("MinPort") == null ? minPort : Integer.parseInt(properties.getProperty("MinPort"));
      // The value is parsed as an int and then widened, so a number outside the int range throws
      // NumberFormatException.
      long tmp_prop_WaitTimeout   = properties.getProperty("WaitTimeout") == null ? prop_WaitTimeout : Integer.parseInt(properties.getProperty("WaitTimeout"));
      prop_IdLength = tmp_prop_IdLength;
      prop_ReadersCount = tmp_prop_ReadersCount;
      prop_MaxBuffer = tmp_prop_MaxBuffer;
      prop_Timeout = tmp_prop_Timeout;
      prop_MaxHLLength = tmp_prop_MaxHLLength;
      prop_MaxHLines = tmp_prop_MaxHLines;
      maxPort = tmp_prop_MaxPort;
      minPort = tmp_prop_MinPort;
      prop_WaitTimeout = tmp_prop_WaitTimeout;
    } catch (NumberFormatException nfe) {
      throw new IllegalArgumentException(nfe.getMessage());
    }
    return true;
  }

  public TransportFactory getTransportFactory(TransportFactory underlineFactory) {
    // Wraps the underlying factory, so the tunnel's own connections are made with it.
    return new HttpTunnelingTransportFactory(underlineFactory);
  }

  
  public Object getServiceInterface(){
    return null;
  }  
  
  /**
   * logs string
   * @param severity - severity
   * @param message - logging message
   */
  static void log(int severity, String message){
    if (location != null){
      location.logT(severity, message);
    }
  } 
  
  /**
   * returns next free port number
   */
  static synchronized int getFreePort() throws IOException {
    if (openPorts.size() > (maxPort - startPort)) {
      throw new IOException("No free ports left");
    }
    Integer newPort = null;
    int tries = 0;
    do {
      // The loop tries at most maxPort - minPort times before giving up.
      if (tries++ >= (maxPort - minPort)) {
        throw new IOException("No free ports left");
      }
      // The cursor steps by startPort, wrapping inside the range. With the defaults it goes 0 → 17
      // → port 2017, then 34 → 2034; since 17 and 28000 share no factor, every offset in the range
      // is visited.
      currentPort += startPort;
      currentPort %= (maxPort - minPort);
      newPort = new Integer(currentPort + minPort);
    } while (openPorts.contains(newPort));
    // The chosen number is recorded before it is returned, so two callers can never get the same
    // number.
    openPorts.add(newPort);
    return newPort.intValue();
  }
  
  /**
   * registers port as used
   */
  static synchronized void openPort(int port) throws IOException {
    Integer newPort = new Integer(port);
    // A second server socket on a port that is already registered is rejected here.
    if (openPorts.contains(newPort)) {
      throw new IOException("Port already in use");
    }
    openPorts.add(newPort);
  }  
  
  /**
   * closes port
   * @param port int
   * */
  static synchronized void closePort(int port) {
    // Removing a port that is not in the set does nothing, so releasing the same port twice is
    // harmless.
    openPorts.remove(new Integer(port));
  }
  
}
