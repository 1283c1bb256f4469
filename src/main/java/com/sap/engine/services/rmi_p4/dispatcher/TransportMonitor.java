/*
 * Opens and tracks the server sockets of a remote-call service, and builds the profile string that
 * tells other cluster members where this node listens. The constructor reads the timeouts, request
 * size, an optional forced profile, the listener port and the bind hosts from the properties,
 * opening sockets as it goes. It starts the profile as '@'-terminated addresses followed by
 * ':'-separated layer/port pairs. availableTransports (port to layer name) and transportProfiles
 * are the shared state that later callbacks extend: transportSupplierAdded opens a socket for a
 * supplier listed in allTransports and broadcasts the grown profile, transportSupplierRemoved
 * closes it, and checkAddress prepends a newly seen address when bound to the wildcard host.
 * checkForLockal reads the same state to decide whether a host and port point at this node, while
 * a forced profile replaces both the profile and the port table in the getters.
 */
package com.sap.engine.services.rmi_p4.dispatcher;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.transport.TransportEventListener;
import com.sap.engine.frame.container.CommunicationContainerContext;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;
import com.sap.engine.services.rmi_p4.exception.P4ResourceAccessor;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.tc.logging.LogController;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listener for transport supplier events; the damage and recovery callbacks do nothing. Instances
 * share the static forced-profile flag and address, so a forced profile parsed by one constructor
 * is seen by every instance.
 */
public class TransportMonitor implements TransportEventListener {

  /**
   * Property keys read from the Properties given to the constructor, and the profile delimiters:
   * '@' ends each address, and ':' separates layer names and ports.
   */
  public static final int DEFAULT_PORT = 3011;
  public static final String PORT_PROPERTY = "port";
  public static final String NI_PORT_PROPERTY = "ni";
  public static final String NI_COMMUNICATION_LAYER = "SAPRouter";
  public static final String DEFAULT_PROPERTY_DELIMITERS = ":";
  public static final String DEFAULT_PROFILE_DELIMITER = "@";
  public static final String DEFAULT_COMMUNICATION_LAYER = "None";
  public static final String ALL_TRANSPORTS_PROPERTY = "allTransports";
  public static final String HOST_TO_BIND_PROPERTY = "bindHost";
  public static final String MAX_REQUEST_SIZE = "MaxRequestSize";
  public static final String GENERAL_FOR_ALLHOST = "0.0.0.0";
  public static final String GENERAL_FOR_ALLHOST_V6 = "0:0:0:0:0:0:0:0";
  public static final String LOCALHOST_V6 = "0:0:0:0:0:0:0:1";
  public static final String LOCALHOST_V4 = "127.0.0.1";
  public static final String INITIALIZE_CONNECTION_TIMEOUT = "InitializeConnectionTimeout";
  public static final String SEND_IN_QUEUE_TIMEOUT = "sendInQueueTimeout";
  public static final String FORCE_PROFILE_PROPERTY = "forceProfile";
  /**
   * Both timeouts fall back to 1000 when their property is negative or not an integer; a missing
   * property parses the default text "1000".
   */
  private int sendInQueueTimeout = 1000;
  private int initializationTimeout = 1000;
  /**
   * 16 * 1024 * 1024 = 16777216 bytes, kept when MaxRequestSize is absent or can't be parsed.
   */
  private int defaultReqSize = 16 * 1024 * 1024;
  private int maxRequestSize = defaultReqSize;
  /**
   * host is the local address found by lookup and stays empty when explicit bind hosts are used;
   * defaultHost is the first usable bind host or the local address, with IPv6 in the '#' dotted
   * form; nameHost is the host name of host.
   */
  private String host = "";
  private String defaultHost = "";
  private String nameHost = "";
  /**
   * ni_listener_port always equals listenerPort after the constructor; sslPort and httpPort are
   * volatile, so writes from the supplier callbacks are visible to other threads, and 0 means not
   * open.
   */
  protected int listenerPort;
  protected int ni_listener_port;
  protected volatile int sslPort;
  protected volatile int httpPort;
  private int groupId;
  private CommunicationContainerContext ccc = null;
  private CommunicationSessionContext sessionContext;
  private ClusterContext clusterContext;
  /**
   * suppliers maps each allTransports name with a numeric port to that port as text;
   * availableTransports maps port (Integer) to the layer name opened on it, starting with
   * listenerPort to None.
   */
  private Hashtable suppliers = null;
  private Hashtable availableTransports = new Hashtable();
  private StringBuffer transportProfiles;
  private Properties sp = null;
  private boolean isGenHost = false;
  /**
   * Static, so once any instance parses a valid forceProfile property, the getters return the
   * forced string and forcedTransports, and neither sendProfileAvailable nor checkAddress sends
   * anything.
   */
  private static boolean forceProfile = false;
  private static String forcedIP = null;
  private String forcedProfileString = null;
  private Hashtable forcedTransports = new Hashtable();
  /**
   * Addresses already in the profile, with IPv6 in the '#' dotted form; checkAddress uses it to
   * avoid adding one twice.
   */
  private HashSet ips;
  private P4ServiceFrame frame;


  /**
   * Reads the settings in a fixed order: the port must be parsed before any socket opens, and
   * transportProfiles must hold the address part before the layer/port pairs are appended. Throws
   * ServiceException on a non-numeric port or when a bind-host socket can't be opened.
   */
  public TransportMonitor(P4ServiceFrame frame, Properties sp) throws ServiceException {
    this.ccc = frame.serviceContext.getContainerContext();
    this.suppliers = new Hashtable();
    this.ips = new HashSet();
    this.sessionContext = frame.serviceContext.getClusterContext().getCommunicationSessionContext();
    this.clusterContext = frame.serviceContext.getClusterContext();
    this.groupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
    this.sp = sp;
    this.frame = frame;
    try {
      this.initializationTimeout = Integer.parseInt(sp.getProperty(INITIALIZE_CONNECTION_TIMEOUT, "1000"));
      if (this.initializationTimeout < 0) {
        P4ServiceFrame.logWarning(
                TransportMonitor.class.getName() +
                " constructor : Incorect timeout value: \"" + INITIALIZE_CONNECTION_TIMEOUT + "\"=" + this.initializationTimeout + " in property file. Using default 1000");
        initializationTimeout = 1000;
      }
    } catch (Exception e) {
      P4ServiceFrame.logWarning(
              TransportMonitor.class.getName() +
              " constructor : Incorect timeout value: \"" + INITIALIZE_CONNECTION_TIMEOUT + "\"=" + this.initializationTimeout + " in property file. " +
              "Using default 1000");
      initializationTimeout = 1000;
    }

    try {
      this.sendInQueueTimeout = Integer.parseInt(sp.getProperty(SEND_IN_QUEUE_TIMEOUT, "1000"));
      if (this.sendInQueueTimeout < 0) {
        P4ServiceFrame.logWarning(
                TransportMonitor.class.getName() +
                " constructor : Incorect timeout value: \"" + SEND_IN_QUEUE_TIMEOUT + "\"=" + this.sendInQueueTimeout + " in property file");
        sendInQueueTimeout = 1000;
      }
    } catch (Exception e) {
      P4ServiceFrame.logWarning(
              TransportMonitor.class.getName() +
              " constructor : Incorect timeout value: \"" + SEND_IN_QUEUE_TIMEOUT + "\"=" + this.sendInQueueTimeout + " in property file. " +
              "Using default 1000");
      sendInQueueTimeout = 1000;
    }

    String maxS = sp.getProperty(MAX_REQUEST_SIZE);
    int power = 0;
    if (maxS != null) {
      // The suffix picks the shift: M gives 2^20 and K gives 2^10, in either case. For "512K", the
      // digits 512 become 512 * 1024 = 524288, and "16m" gives 16777216. A value with no suffix,
      // such as "1000", is logged, and the 16 MiB default stays.
      power = maxS.toUpperCase().endsWith("M") ? 20 : maxS.toUpperCase().endsWith("K") ? 10 : 0;
      if (power != 0) {
        try {
          int p = Integer.parseInt(maxS.substring(0, maxS.length() - 1));
          this.maxRequestSize = p * (int) Math.pow(2, power);
        } catch (Exception nfe) {
          P4ServiceFrame.logErr(TransportMonitor.class.getName() + " constructor :  " +
                  "Cannot parse MaxRequestSize property correctly -> maxRequestSize is set : " + maxS);
        }
      } else {
        P4ServiceFrame.logErr(TransportMonitor.class.getName() + " constructor :  " +
                "Cannot parse MaxRequestSize property correctly -> maxRequestSize is set : " + maxS +
                ". Set M for Mb or K for Kb.");
      }
    }



    this.forcedProfileString = (sp.getProperty(FORCE_PROFILE_PROPERTY));
    if (forcedProfileString != null && forcedProfileString.trim().length() != 0) {
      try {
        TransportMonitor.forcedIP = forcedProfileString.substring(0, forcedProfileString.indexOf(DEFAULT_PROFILE_DELIMITER));
        StringTokenizer stk = new StringTokenizer(
                forcedProfileString.substring(forcedProfileString.indexOf(DEFAULT_PROFILE_DELIMITER)),
                DEFAULT_PROPERTY_DELIMITERS);
        stk.nextToken();//skip host
        while (stk.hasMoreTokens()) {
          String commLayer = stk.nextToken();
          Integer integer = new Integer(stk.nextToken()); //port
          forcedTransports.put(integer, commLayer);
        }
        TransportMonitor.forceProfile = true;
      } catch (Exception e) {
        P4ServiceFrame.logErr("Invalid forced profile: " + forcedProfileString + " will not be used");
      }
    }
    // Port 0 is replaced by the default 3011. A non-numeric value stops the service with
    // ServiceException.
    String port = sp.getProperty(PORT_PROPERTY, Integer.toString(DEFAULT_PORT));
    try {
      this.listenerPort = Integer.parseInt(port);
      this.listenerPort = this.listenerPort == 0 ? DEFAULT_PORT : this.listenerPort;
      this.ni_listener_port = this.listenerPort;
    } catch (NumberFormatException nfe) {
      P4ServiceFrame.logErr(TransportMonitor.class.getName() +
              " constructor : Incorect port value: \"" + port + "\" in property file.");
      throw new ServiceException(nfe.getMessage() + "\n" + TransportMonitor.class.getName() +
              " constructor : Incorect port value: \"" + port +
              "\" in property file");
    }

    String bindHost = sp.getProperty(HOST_TO_BIND_PROPERTY);
    if (bindHost != null && (bindHost.indexOf(GENERAL_FOR_ALLHOST) != -1 ||
            bindHost.indexOf(GENERAL_FOR_ALLHOST_V6) != -1 ||
            bindHost.equals("::"))) {
      isGenHost = true;
    }

    if (bindHost != null && bindHost.trim().length() != 0 && !isGenHost) {
      StringTokenizer st;
      if (bindHost.indexOf(';') == -1 && bindHost.indexOf('.') != -1) {
        st = new StringTokenizer(bindHost, DEFAULT_PROPERTY_DELIMITERS);
      } else {
        st = new StringTokenizer(bindHost, ";");
      }
      String tempHost = "";
      String host1 = "";
      while (st.hasMoreTokens()) {
        tempHost = st.nextToken();
        try {
          // isGenHost becomes true inside this loop only after an earlier token resolved to the
          // all-zero IPv6 address; later tokens then open no socket.
          if (!isGenHost) {
            // Each bind host gets its own listener on listenerPort. Any failure in this block,
            // including an unresolvable name, ends the constructor with ServiceException.
            this.sessionContext.openServerSocket(tempHost, listenerPort, "", 512, 1);
          }
          if (tempHost.indexOf(':') != -1) {
            tempHost = InetAddress.getByName(tempHost).getHostAddress();
            // A wildcard written in another IPv6 form, such as "::0", is detected only after
            // resolution; it is left out of the profile and of defaultHost.
            if (tempHost.equals(GENERAL_FOR_ALLHOST_V6)) {
              isGenHost = true;
              continue;
            }

            // IPv6 addresses are written as '#' followed by the address with dots instead of colons
            tempHost = "#" + tempHost.replace(':', '.');
          }
          if (this.defaultHost.length() == 0) {
            this.defaultHost = tempHost;
          }
        } catch (Exception io) {
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(TransportMonitor.class.getName() +
                    " constructor :  " + "can't open  server socket on " + tempHost + " and port " + listenerPort);
          }
          throw new ServiceException(TransportMonitor.class.getName() +
                  " constructor : can't open  server socket on " + tempHost +
                  " and port " + listenerPort + ". Exception: " + io.getMessage());
        }

        host1 += tempHost + DEFAULT_PROFILE_DELIMITER;
      }
      this.transportProfiles = new StringBuffer(host1);
    } else {
      InetAddress multi[] = null;
      try {

        // With a wildcard or no bind host, the profile lists the local addresses instead, found by
        // interface enumeration, or by resolving the local host name when that gives nothing.
        this.host = InetAddress.getLocalHost().getHostAddress();
        this.defaultHost = this.host;
        if (this.defaultHost.indexOf(':') != -1) {
          this.defaultHost = "#" + this.defaultHost.replace(':', '.');
        }
        bindHost = this.host;
        this.nameHost = InetAddress.getByName(this.host).getHostName();
        multi = getAllLocalAddressess();
        if (multi == null || multi.length == 0) {
          multi = InetAddress.getAllByName(this.nameHost);
        }
      } catch (UnknownHostException unknownHost) {
        try {
          this.host = InetAddress.getByName(LOCALHOST_V4).getHostAddress();
          this.defaultHost = this.host;
          if (this.defaultHost.indexOf(':') != -1) {
            this.defaultHost = "#" + this.defaultHost.replace(':', '.');
          }
          bindHost = this.host;
          this.nameHost = InetAddress.getByName(this.host).getHostName();
          multi = InetAddress.getAllByName(this.nameHost);
        } catch (UnknownHostException unHost) {
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logErr(
                    "ID 011061: P4 service: Error in getting local host address : " + unHost);
          }
        }
      }
      String host0 = "";

      // Addresses go into ips as well as the profile, so checkAddress won't add them again; IPv6
      // ones use the '#' dotted form.
      for (int i = 0; i < multi.length; i++) {
        String hostAddress = multi[i].getHostAddress();
        if (hostAddress.indexOf(':') != -1) {
          hostAddress = "#" + hostAddress.replace(':', '.');
        }
        ips.add(hostAddress);
        host0 += hostAddress + DEFAULT_PROFILE_DELIMITER;
      }

      try {
        if (isGenHost) {
          this.sessionContext.openServerSocket(GENERAL_FOR_ALLHOST, listenerPort, "", 512, 1);
        }
      } catch (IOException io) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(TransportMonitor.class.getName() +
                  " constructor :  " + "can't open  server socket on " + GENERAL_FOR_ALLHOST + " and port " + listenerPort);
        }
        throw new ServiceException(TransportMonitor.class.getName() +
                " constructor : can't open  server socket on " + GENERAL_FOR_ALLHOST +
                " and port " + listenerPort + ". Exception: " + io.getMessage());
      }
      this.transportProfiles = new StringBuffer(host0);
    }


    this.availableTransports.put(new Integer(listenerPort), DEFAULT_COMMUNICATION_LAYER);
    this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
    this.transportProfiles.append(DEFAULT_COMMUNICATION_LAYER);
    this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
    this.transportProfiles.append(this.listenerPort);

    this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
    this.transportProfiles.append(NI_COMMUNICATION_LAYER);
    this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
    this.transportProfiles.append(this.ni_listener_port);

    // Holds ConnectionProfile objects for the base and router layers plus each opened supplier;
    // host here is empty when explicit bind hosts were used.
    HashSet tempSet = new HashSet();
    tempSet.add(new ConnectionProfile(DEFAULT_COMMUNICATION_LAYER, host, this.listenerPort));
    tempSet.add(new ConnectionProfile(NI_COMMUNICATION_LAYER, host, ni_listener_port));

    String port1 = null;
    // allTransports lists supplier names split on ':', and each name is also a property key
    // holding its port, for example allTransports=ssl:httptunneling with ssl=50006.
    String transports = sp.getProperty(ALL_TRANSPORTS_PROPERTY);
    if (transports != null) {
      StringTokenizer tokenizer = new StringTokenizer(transports, ":");
      int _port = 0;
      synchronized (this) {
        while (tokenizer.hasMoreTokens()) {
          String nextToken = tokenizer.nextToken();
          port1 = sp.getProperty(nextToken);
          try {
            _port = Integer.parseInt(port1);
          } catch (NumberFormatException nfe) {
            if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
              P4ServiceFrame.logInfo(TransportMonitor.class.getName() + " constructor :  " +
                      "Incorrect port value: \"" + nextToken + "\" in property file.");
            }
            continue;
          }
          // Recorded before the status check, so a supplier whose service isn't ready yet can
          // still be opened later by transportSupplierAdded.
          this.suppliers.put(nextToken, port1);
          synchronized (this) {
            byte state = -1;
            try {
              int i = 0;
              // For a name like "ssl/x", only the part before '/' names the service whose status
              // is checked. A name starting with '/' or without one is looked up whole, and a
              // failed lookup skips the supplier.
              if ((i = nextToken.indexOf("/")) > 0) {
                String ss = nextToken.substring(0, i);
                state = this.ccc.getSystemMonitor().getService(ss).getStatus();
              } else {
                state = this.ccc.getSystemMonitor().getService(nextToken).getStatus();
              }
            } catch (Exception e) {
              continue;
            }
            // A socket is opened now only when the status equals 5; other suppliers wait for
            // transportSupplierAdded.
            if (state == 5) {
              try {
                this.sessionContext.openServerSocket(_port, nextToken);
                // Besides the socket, the named layers record their port for logon info; other
                // suppliers only extend the profile and the port table.
                if (nextToken.equalsIgnoreCase(DEFAULT_COMMUNICATION_LAYER)) {
                  frame.putLogonInfo(3, _port, true);
                } else if (nextToken.equalsIgnoreCase("httptunneling")) {
                  httpPort = _port;
                  frame.putLogonInfo(5, _port, true);
                } else if (nextToken.equalsIgnoreCase("ssl")) {
                  sslPort = _port;
                  frame.putLogonInfo(4, _port, true);
                }
                tempSet.add(new ConnectionProfile(nextToken, host, _port));
                availableTransports.put(new Integer(_port), nextToken);
                // Appends ":name:port" using the port text from the properties, as in
                // ":ssl:50006".
                this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
                this.transportProfiles.append(nextToken);
                this.transportProfiles.append(DEFAULT_PROPERTY_DELIMITERS);
                this.transportProfiles.append(port1);
                if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
                  P4ServiceFrame.logInfo(
                          TransportMonitor.class.getName() + " constructor : Service " + nextToken +
                          " opened server socket on " + port1);
                }
              } catch (Exception e) {
                // A failed socket leaves the supplier out of the profile and the port table, and
                // the constructor continues with the next name.
                if (P4ServiceFrame.location != null && P4ServiceFrame.location.beError()) {
                  P4ServiceFrame.logErr(
                          TransportMonitor.class.getName() + " constructor : Service " + nextToken +
                          " cannot open server socket on " + port1 + ". Exeption : " + e.toString());
                }
              }
            }
          }
        }
      }
    }
  }

  public String getHost() {
    return this.host;
  }

  /**
   * While a profile is forced, returns the table parsed from it (port to layer) instead of the
   * ports actually opened.
   */
  public Hashtable getRefereceToAvailableTransports() {
    if (TransportMonitor.forceProfile)
      return forcedTransports;
    return availableTransports;
  }

  public String getAllProfiles() {
    // Returns the forced text unchanged while forced; otherwise returns the current profile, which
    // later callbacks may still extend.
    if (TransportMonitor.forceProfile)
      return forcedProfileString;
    return transportProfiles.toString();
  }

  /**
   * Acts only on names collected from allTransports with a numeric port, and port 0 is ignored.
   * Being synchronized, it does not interleave with checkForLockal on the shared profile and port
   * table.
   */
  public synchronized void transportSupplierAdded(String supplierName) {
    if (P4ServiceFrame.location != null && P4ServiceFrame.location.beDebug()) {
      P4ServiceFrame.location.debugT(
              TransportMonitor.class.getName() + ".transportSupplierAdded(String supplierName) " +
              "adding supplier: " + supplierName);
    }
    if (suppliers.containsKey(supplierName)) {
      int port = 0;
      try {
        port = Integer.parseInt((String) suppliers.get(supplierName));
      } catch (Exception ex) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  "ID 011016: <Rmi_P4 Service>: Incorrect supplier port value: \"" +
                  supplierName + "\" in property file. Exception :" + ex.getMessage());
        }
        return;
      }
      int bothPort = 0;
      String httpsPort = null;
      if (port != 0) {
        try {
          // The socket must open before anything is recorded; on failure the error is logged, and
          // neither the table nor the profile changes.
          sessionContext.openServerSocket(port, supplierName);
          availableTransports.put(new Integer(port), supplierName);
          if (supplierName.equalsIgnoreCase("httptunneling")) {
            httpPort = port;
            frame.putLogonInfo(5, port, true);
          } else if (supplierName.equalsIgnoreCase("ssl")) {
            sslPort = port;
            frame.putLogonInfo(4, port, true);
          }
          // The profile is extended and broadcast only when the supplier's name is not already
          // somewhere in its text, so a repeated add reopens the socket but sends nothing.
          if (transportProfiles.toString().indexOf(supplierName) == -1) {
            StringBuffer transport = new StringBuffer();
            transport.append(DEFAULT_PROPERTY_DELIMITERS);
            transport.append(supplierName);
            transport.append(DEFAULT_PROPERTY_DELIMITERS);
            transport.append(port);
            transportProfiles.append(transport.toString());

            // ssl also announces an https port. This is the https property if set and numeric,
            // with its own socket when it differs from the ssl port; otherwise, or when that
            // socket fails, it is the ssl port itself. With ssl 50006 and https 50007, the profile
            // gains ":ssl:50006:https:50007".
            if (supplierName.equals("ssl")) {
              try {
                httpsPort = sp.getProperty("https");
                bothPort = Integer.parseInt(httpsPort);
                if (bothPort != port) {
                  sessionContext.openServerSocket(bothPort, "ssl");
                  if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
                    P4ServiceFrame.logInfo(
                            "Service https opened server socket on " + port);
                  }
                }
              } catch (Exception ex) {
                bothPort = port;
              }
              transportProfiles.append(":https:" + bothPort);
            }

            // Sends the whole profile, not just the new pair.
            sendProfileAvailable(transportProfiles.toString());
          }
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(
                    "Service " + supplierName + " opened server socket on " + port);
          }
        } catch (Exception ioex) {
          P4ServiceFrame.logErr("ID 011017: <Rmi_P4 Service>: " +
                  "Can't open: \"" + supplierName + "\" port:" + port + ". " +
                  "Exception: " + ioex.getMessage());
        }
      }
    } else {
      if (P4ServiceFrame.location != null && P4ServiceFrame.location.beDebug()) {
        P4ServiceFrame.location.debugT(
                TransportMonitor.class.getName() + ".transportSupplierAdded(String supplierName) " +
                "just for info : " + supplierName + " -> isn't contained in the p4 supports.");
      }
    }
  }

  /**
   * Not synchronized, unlike transportSupplierAdded. Clears the stored port, withdraws the logon
   * info and closes the sockets; the profile text and availableTransports are left unchanged.
   */
  public void transportSupplierRemoved(String supplierName) {
    if (suppliers.get(supplierName) != null) {
      int port = 0;
      try {
        port = Integer.parseInt((String) suppliers.get(supplierName));
      } catch (NumberFormatException nfe) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  "ID 011016: <Rmi_P4 Service> " +
                  "transportSupplierRemoved : Incorrect supplier port value: \"" +
                  supplierName + "\" in property file. Exception :" + nfe.getMessage());
        }
        return;
      }
      if (supplierName.equalsIgnoreCase("httptunneling")) {
        this.httpPort = 0;
        frame.putLogonInfo(5, port, false);
      } else if (supplierName.equalsIgnoreCase("ssl")) {
        this.sslPort = 0;
        frame.putLogonInfo(4, port, false);
      }
      int bothPort = 0;
      // The https socket is found through a supplier entry named "https". When none exists,
      // parsing null throws NumberFormatException, which is only logged.
      if (supplierName.equals("ssl")) {
        try {
          bothPort = Integer.parseInt((String) suppliers.get("https"));
          sessionContext.closeServerSocket(bothPort);
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(
                    TransportMonitor.class.getName() + ".transportSupplierRemoved(String supplierName)" +
                    " https closed server socket on " + bothPort);
          }
        } catch (NumberFormatException e) {
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(
                    TransportMonitor.class.getName() + ".transportSupplierRemoved(String supplierName)" +
                    " cannot close service port " + bothPort);
          }
        }
      }
      port = 0;
      try {
        port = Integer.parseInt((String) suppliers.get(supplierName));
      } catch (Exception ex) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  TransportMonitor.class.getName() + ".transportSupplierRemoved(String supplierName) " +
                  "Incorrect port value: \"" + supplierName + "\" in property file. Exception : " + ex.getMessage());
        }
        return;
      }
      // Port 0 closes nothing, and a failed close is only logged.
      if (port != 0) {
        try {
          sessionContext.closeServerSocket(port);
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(
                    TransportMonitor.class.getName() + ".transportSupplierRemoved(String supplierName) " +
                    "Service " + supplierName + " closed server socket on " + port);
          }
        } catch (Exception e) {
          if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
            P4ServiceFrame.logInfo(
                    TransportMonitor.class.getName() + ".transportSupplierRemoved(String supplierName) " +
                    "Service " + supplierName + " cannot close server socket on " + port +
                    ". Exception: " + e.toString());
          }
        }
      }
    }

  }

  /**
   * Damage and recovery of a transport layer are ignored.
   */
  public void transportLayerDamaged(String queueDescription) {
  }

  public void transportLayerRecovered(String queueDescription) {
  }

  /**
   * Writes the profile into a buffer of 2 * length bytes and sends it to this node's group;
   * failures are only logged. Nothing is sent while a forced profile is active.
   */
  protected void sendProfileAvailable(String profile) {
    if (!forceProfile) {
      int len = 2 * profile.length();
      byte[] arr = new byte[len];
      Convert.writeUStringToByteArr(arr, 0, profile);
      try {
        clusterContext.getMessageContext().send(groupId, (byte) 2, 6, arr, 0, len);
      } catch (Exception ex) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  TransportMonitor.class.getName() + ".sendProfileAvailable(String profile) " + ex.getMessage());
        }
      }
    }
  }

  public synchronized boolean checkForLockal(String type, String host, int port) {
    String suppType = (String) availableTransports.get(new Integer(port));
    if (suppType != null && suppType.equals(type)) {
      // Fills host lazily when it is empty or the wildcard, as happens after explicit bind hosts;
      // failure to resolve leaves it unchanged.
      if (this.host.equals("") || this.host.equals("0.0.0.0")) {
        try {
          this.host = InetAddress.getLocalHost().getHostAddress();
          this.defaultHost = this.host;
          if (this.defaultHost.indexOf(':') != -1) {
            this.defaultHost = "#" + this.defaultHost.replace(':', '.');
          }
        } catch (UnknownHostException e) {
        }
      }
      // Undoes the profile form of IPv6: "#fe80.0.0.0.0.0.0.1" becomes "fe80:0:0:0:0:0:0:1" before
      // resolution.
      if (host.indexOf('#') == 0) {
        host = host.substring(1).replace('.', ':');
      }
      String allHosts[] = null;
      String bindHostProperty = sp.getProperty(HOST_TO_BIND_PROPERTY);
      // Candidate local addresses come from the bindHost property split on ':' when explicit hosts
      // are bound; otherwise they come from the interfaces and then from name lookups, as in the
      // constructor.
      if (!this.isGenHost && bindHostProperty != null) {
        Vector ipss = new Vector();
        StringTokenizer st = new StringTokenizer(bindHostProperty, DEFAULT_PROPERTY_DELIMITERS);
        while (st.hasMoreTokens()) {
          ipss.addElement(st.nextToken());
        }
        allHosts = (String[]) ipss.toArray(new String[0]);
      } else {
        try {
          String localHost = InetAddress.getLocalHost().getHostAddress();
          String nameLocalHost = InetAddress.getByName(localHost).getHostName();
          InetAddress multis[] = null;
          multis = getAllLocalAddressess();
          if (multis == null || multis.length == 0) {
            multis = InetAddress.getAllByName(nameLocalHost);
          }
          if (multis != null) {
            allHosts = new String[multis.length];
            for (int i = 0; i < multis.length; i++) {
              allHosts[i] = multis[i].getHostAddress();
            }
          }
        } catch (UnknownHostException uhex) {
          if (P4ResourceAccessor.location.beDebug()) {
            P4ResourceAccessor.location.debugT(P4Logger.exceptionTrace(uhex));
          }
          try {
            String localHost = InetAddress.getByName(LOCALHOST_V4).getHostAddress();
            String nameLocalHost = InetAddress.getByName(localHost).getHostName();
            InetAddress multis[] = null;
            multis = InetAddress.getAllByName(nameLocalHost);
            if (multis != null) {
              allHosts = new String[multis.length];
              for (int i = 0; i < multis.length; i++) {
                allHosts[i] = multis[i].getHostAddress();
              }
            }
          } catch (UnknownHostException uhex2) {
            if (P4ResourceAccessor.location.beDebug()) {
              P4ResourceAccessor.location.debugT(P4Logger.exceptionTrace(uhex2));
            }
            return false;
          }
        }
      }
      // An empty or SAPRouter type is compared as None in the final check below.
      if (type.equals("") || type.equals(NI_COMMUNICATION_LAYER)) {
        type = DEFAULT_COMMUNICATION_LAYER;
      }
      try {
        // Resolving turns a host name into address text, so it can be compared with the candidate
        // strings.
        host = InetAddress.getByName(host).getHostAddress();
      } catch (UnknownHostException e) {
        return false;
      }
      if (allHosts != null) {
        // The first equal address decides the result from the port table; if no address matches,
        // the result is false.
        for (int i = 0; i < allHosts.length; i++) {
          if (allHosts[i].equals(host)) {
            suppType = (String) availableTransports.get(new Integer(port));
            return suppType != null ? suppType.equals(type) : false;
          }
        }
        return false;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public int getMaxRequestSize() {
    return maxRequestSize;
  }

  public int getInitializationTimeout() {
    return initializationTimeout;
  }

  public int getSendInQueueTimeout() {
    return sendInQueueTimeout;
  }

  public static boolean isForcedProfile() {
    return TransportMonitor.forceProfile;
  }

  public static String getFocedAddress() {
    return forcedIP;
  }

  public String getDefaultHost() {
    return defaultHost;
  }

  protected void checkAddress(String host) {
    if (isGenHost &&
            !forceProfile &&
            !ips.contains(host) &&
            !host.equals("127.0.0.1") &&
            !host.equals("0:0:0:0:0:0:0:1")) {
      this.ips.add(host);
      // Inserting '@' first and then the host, both at index 0, leaves "host@" at the front.
      this.transportProfiles.insert(0, "@");
      this.transportProfiles.insert(0, host);
      String profile = transportProfiles.toString();
      P4ServiceFrame.logInfo(TransportMonitor.class.getName() + " sending new profile to server : " + profile);
      int len = 2 * profile.length();
      byte[] arr = new byte[len];
      Convert.writeUStringToByteArr(arr, 0, profile);
      try {
        // Sent through sendAndWaitForAnswer rather than send. A failure is only logged, and the
        // address stays in ips and in the profile, so it isn't retried.
        clusterContext.getMessageContext().sendAndWaitForAnswer(groupId, (byte) 2, 6,
                arr, 0, len, 0L);
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  TransportMonitor.class.getName() + " registration of host " + host + " completed");
        }
      } catch (Exception ex) {
        if (P4ServiceFrame.location != null && P4ServiceFrame.location.beInfo()) {
          P4ServiceFrame.logInfo(
                  TransportMonitor.class.getName() + "checkAddress(String host) for host " + host +
                  " finished with error : " + ex.getMessage());
        }
      }
    }
  }

  /**
   * Uses reflection on NetworkInterface, collects all interface addresses except the IPv4 and IPv6
   * loopback (also when scoped, as 0:0:0:0:0:0:0:1%lo), and drops duplicates. The order is
   * unspecified. Returns null on any failure, so callers fall back to a name lookup; they do so too
   * when it returns an empty array (a host with only the loopback up).
   */
  public static InetAddress[] getAllLocalAddressess() {
    try {
      // Because NetworkInterface is loaded by name, any reflection failure lands in the catch
      // below.
      Class networkInterfaceClass = Class.forName("java.net.NetworkInterface");
      Method getInterfacesMethod = networkInterfaceClass.getMethod("getNetworkInterfaces");

      HashSet newip = new HashSet();
      // getNetworkInterfaces is static, so invoke gets a null receiver.
      Enumeration interfaces = (Enumeration) getInterfacesMethod.invoke(null, null);
      while (interfaces.hasMoreElements()) {
        Object networkInterface = interfaces.nextElement();
        Method getAddressesMethod = networkInterface.getClass().getMethod("getInetAddresses", null);
        Enumeration addresses = (Enumeration) getAddressesMethod.invoke(networkInterface, null);
        while (addresses.hasMoreElements()) {
          InetAddress inetAddress = (InetAddress) addresses.nextElement();
          String hostAddress = inetAddress.getHostAddress();
          if (!hostAddress.equals("127.0.0.1") && !hostAddress.replaceFirst("%.*", "").equals("0:0:0:0:0:0:0:1")) {
            newip.add(inetAddress);
          }
        }
      }

      // Duplicates collapse through InetAddress equality in the HashSet.
      return (InetAddress[]) newip.toArray(new InetAddress[0]);

    } catch (Exception e) {
      P4ServiceFrame.logWarning(
              TransportMonitor.class.getName() + "getAllLocalAddresses" +
              e.getMessage());
      return null;
    }
  }
}
