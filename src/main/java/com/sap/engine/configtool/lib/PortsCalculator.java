/*
 * Derives cluster element IDs, element names and port numbers for one dispatcher or server from a
 * cluster id, a box number and an element type. The constructor computes idPrefix and portPrefix
 * once, and the shown code sets these fields nowhere else. Each getNew...Configuration call asks
 * getFreeIds for candidates up to its maximum count, takes the lowest unallocated ID and fills a
 * Properties object keyed by the public constants. Calls do not change instance state, so one
 * calculator can serve repeated requests. The caller passes in the already allocated IDs.
 */
package com.sap.engine.configtool.lib;

import java.util.ArrayList;
import java.util.Properties;

public final class PortsCalculator {

  private static final String CLUSTER_NAME_PREFIX = "SAP J2EEngine Cluster";
  private static final String DISPATCHER_NAME_PREFIX = "Dispatcher";
  private static final String SERVER_NAME_PREFIX = "Server";

  public static final int MAX_DISPATCHERS_COUNT = 1;
  public static final int MAX_SERVERS_COUNT = 16;

  public static final int DISPATCHER_ELEMENT_ID_PREFIX = 0;
  public static final int SERVER_ELEMENT_ID_PREFIX = 50;

  /**
   * The box number is reduced to this many decimal digits, giving the 100000 modulus used for bn
   * and in idPrefix.
   */
  private static final int BN_DIGITS = 5;
  private static final int TEN_POWER_BN_DIGITS = (int)Math.pow(10, BN_DIGITS);
  private static final int PI = 31415;
  private static final int PORT_BASE = 50000;
  /**
   * Port offsets added to portPrefix: a dispatcher occupies offsets 0 to 10, and servers start at
   * offset 20, so the two ranges do not overlap.
   */
  private static final int DISP_SERVICE_HTTP_PORT_INDEX         = 0;
  private static final int DISP_SERVICE_HTTP_SSL_PORT_INDEX     = 1;
  private static final int DISP_SERVICE_P4_PORT_INDEX           = 4;
  private static final int DISP_SERVICE_P4_HTTP_TUNNELING_INDEX = 5;
  private static final int DISP_SERVICE_P4_SSL_INDEX            = 6;
  private static final int DISP_SERVICE_IIOP_PORT_INDEX         = 7;
  private static final int DISP_SERVICE_IIOP_INITIAL_CONTEXT_PORT_INDEX = 2;
  private static final int DISP_SERVICE_IIOP_SSL_SOCKET_INDEX   = 3;
  private static final int DISP_SERVICE_TELNET_PORT_INDEX       = 8;
  private static final int DISP_SERVICE_LOG_VIEWER_PORT_INDEX   = 9;
  private static final int DISP_SERVICE_JMS_PORT_INDEX          = 10;
  /**
   * Offsets inside each server's five-port block.
   */
  private static final int SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT_INDEX = 0;
  private static final int SERV_DEBUG_PORT_INDEX                = 1;

  /**
   * Property keys under which the returned configurations carry the full numeric ID and the
   * per-type element index.
   */
  public static final String ELEMENT_ID                             =  "give me my ID please";
  public static final String FULL_ELEMENT_ID                        =  "give me my full ID please";
  public static final String DISP_MANAGER_CLUSTER_CLUSTER_NAME      =  "disp.manager.cluster.cluster.name";
  public static final String DISP_MANAGER_CLUSTER_ELEMENT_NAME      =  "disp.manager.cluster.element.name";
  public static final String DISP_MANAGER_CLUSTER_ELEMENT_CLUSTER_ID=  "disp.manager.cluster.element.clusterId";
  public static final String DISP_MANAGER_CLUSTER_ELEMENT_GROUP_ID  =  "disp.manager.cluster.element.groupId";
  public static final String DISP_SERVICE_HTTP_PORT                 =  "disp.service.http.Port";
  public static final String DISP_SERVICE_HTTP_SSL_PORT             =  "disp.service.http.SslPort";
  public static final String DISP_SERVICE_IIOP_PORT                 =  "disp.service.iiop.port";
  public static final String DISP_SERVICE_IIOP_INITIAL_CONTEXT_PORT =  "disp.service.iiop.initialContextPort";
  public static final String DISP_SERVICE_IIOP_SSL_SOCKET           =  "disp.service.iiop.ssl_socket";
  public static final String DISP_SERVICE_LOG_VIEWER_PORT           =  "disp.service.log.viewer.port";
  public static final String DISP_SERVICE_P4_PORT                   =  "disp.service.p4.port";
  public static final String DISP_SERVICE_P4_SSL                    =  "disp.service.p4.ssl";
  public static final String DISP_SERVICE_P4_HTTP_TUNNELING         =  "disp.service.p4.httptunneling";
  public static final String DISP_SERVICE_TELNET_PORT               =  "disp.service.telnet.port";
  public static final String DISP_SERVICE_JMS_PORT                  =  "disp.service.jms.port";
  public static final String SERV_MANAGER_CLUSTER_CLUSTER_NAME      =  "serv.manager.cluster.cluster.name";
  public static final String SERV_MANAGER_CLUSTER_ELEMENT_NAME      =  "serv.manager.cluster.element.name";
  public static final String SERV_MANAGER_CLUSTER_ELEMENT_CLUSTER_ID=  "serv.manager.cluster.element.clusterId";
  public static final String SERV_MANAGER_CLUSTER_ELEMENT_GROUP_ID  =  "serv.manager.cluster.element.groupId";
  public static final String SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT =  "serv.manager.cluster.element.joinPort";
  public static final String SERV_DEBUG_PORT                =  "serv.debug.port";

  private int sid;
  private int bn;

  private int idPrefix;
  private int portPrefix;


  /**
   * Constructor
   * @param  sid     the cluster id
   * @param  bn      the serial number of the device on which the Instance exists
   * @param  elementType  type of the Element, allowed values are: dispatcher, server
   */
  public PortsCalculator(int sid, String bn, String elementType) {
    // Zero passes this check; only negative values are rejected.
    if (sid < 0) throw new NumberFormatException("sid must be positive " + sid);
    this.sid = sid;
    this.bn = getPositiveBoxNumber(bn);
    // Box number digits sit between the sid and two trailing digits for the element index. For
    // example, sid 1 and bn 31457 give (100000 + 31457) * 100 = 13145700.
    idPrefix = (sid * TEN_POWER_BN_DIGITS + this.bn) * 100;
    if (elementType.equals("dispatcher")) {
      idPrefix += DISPATCHER_ELEMENT_ID_PREFIX; // 0
      // Dispatcher ports start at 50000 plus 100 per sid, so sid 1 gives 50100.
      portPrefix = PORT_BASE + sid * 100;
    } else if (elementType.equals("server")) {
      idPrefix += SERVER_ELEMENT_ID_PREFIX;     // 50
      // Server ports start 20 above the dispatcher base, so sid 1 gives 50120.
      portPrefix = PORT_BASE + sid * 100 + 20;
    } else {
      throw new IllegalArgumentException("elementType unknown: " + elementType);
    }
  }// PortsCalculator()


  public String getElementIdPrefix() {
    // Dividing by 100 drops the two index digits, including the server offset of 50. For example,
    // 13145750 yields "ID131457".
    return "ID" + String.valueOf(idPrefix / 100);
  }// getElementIdPrefix()


  /**
   * Creates a set of properties for a new Dispatcher.
   * @param allocatedIds  ids already allocated
   */
  public Properties getNewDispatcherConfiguration(int[] allocatedIds) throws IndexOutOfBoundsException {
    Properties result = null;

    // check if there is free id for a new Dispatcher
    ArrayList freeIds = getFreeIds(allocatedIds, MAX_DISPATCHERS_COUNT);
    // With MAX_DISPATCHERS_COUNT of 1, the only candidate is idPrefix itself, so a single
    // allocated dispatcher ID exhausts the list.
    if (freeIds.size() == 0) {
      throw new IndexOutOfBoundsException("No more free IDs for new Dispatchers");
    }
    // now one of the free IDs must be used.
    int firstFreeId = ((Integer)freeIds.get(0)).intValue(); // take the first free ID in the array
    // The last two digits minus the type offset give the element index; for a dispatcher this is
    // always 0.
    int elementId = (firstFreeId % 100) - DISPATCHER_ELEMENT_ID_PREFIX;

    // create all properties
    result = new Properties();
    result.setProperty(    FULL_ELEMENT_ID                         ,  String.valueOf(firstFreeId));
    result.setProperty(    ELEMENT_ID                              ,  String.valueOf(elementId));
    // For example, sid 1 and bn 31457 give cluster name "SAP J2EEngine Cluster 1" and element name
    // "Dispatcher 0 1_31457".
    result.setProperty(    DISP_MANAGER_CLUSTER_CLUSTER_NAME       ,  CLUSTER_NAME_PREFIX + " " + String.valueOf(sid));
    result.setProperty(    DISP_MANAGER_CLUSTER_ELEMENT_NAME       ,  DISPATCHER_NAME_PREFIX + " " + String.valueOf(elementId) + " " + sid + "_" + bn);
    result.setProperty(    DISP_MANAGER_CLUSTER_ELEMENT_CLUSTER_ID ,  String.valueOf(firstFreeId));
    result.setProperty(    DISP_MANAGER_CLUSTER_ELEMENT_GROUP_ID   ,  String.valueOf(bn));
    // With sid 1 this yields http 50100, SSL 50101, IIOP initial context 50102, IIOP SSL 50103, P4
    // 50104, tunneling 50105, P4 SSL 50106, IIOP 50107, telnet 50108, log viewer 50109 and JMS
    // 50110.
    result.setProperty(    DISP_SERVICE_HTTP_PORT                  ,  String.valueOf(portPrefix + DISP_SERVICE_HTTP_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_HTTP_SSL_PORT              ,  String.valueOf(portPrefix + DISP_SERVICE_HTTP_SSL_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_IIOP_PORT                  ,  String.valueOf(portPrefix + DISP_SERVICE_IIOP_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_IIOP_INITIAL_CONTEXT_PORT  ,  String.valueOf(portPrefix + DISP_SERVICE_IIOP_INITIAL_CONTEXT_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_IIOP_SSL_SOCKET            ,  String.valueOf(portPrefix + DISP_SERVICE_IIOP_SSL_SOCKET_INDEX));
    result.setProperty(    DISP_SERVICE_LOG_VIEWER_PORT            ,  String.valueOf(portPrefix + DISP_SERVICE_LOG_VIEWER_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_P4_PORT                    ,  String.valueOf(portPrefix + DISP_SERVICE_P4_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_P4_SSL                     ,  String.valueOf(portPrefix + DISP_SERVICE_P4_SSL_INDEX));
    result.setProperty(    DISP_SERVICE_P4_HTTP_TUNNELING          ,  String.valueOf(portPrefix + DISP_SERVICE_P4_HTTP_TUNNELING_INDEX));
    result.setProperty(    DISP_SERVICE_TELNET_PORT                ,  String.valueOf(portPrefix + DISP_SERVICE_TELNET_PORT_INDEX));
    result.setProperty(    DISP_SERVICE_JMS_PORT                   ,   String.valueOf(portPrefix + DISP_SERVICE_JMS_PORT_INDEX));

    return result;
  }// getNewDispatcherConfiguration()


  /**
   * Creates a set of properties for a new Server.
   * @param allocatedIds  ids already allocated
   */
  public Properties getNewServerConfiguration(int[] allocatedIds) throws IndexOutOfBoundsException {
    Properties result = null;

    // Candidates run from idPrefix + 50 to idPrefix + 65, giving server indexes 0 to 15.
    ArrayList freeIds = getFreeIds(allocatedIds, MAX_SERVERS_COUNT);
    if (freeIds.size() == 0) {
      throw new IndexOutOfBoundsException("No more free IDs for new Servers");
    }
    // now one of the free IDs must be used
    int firstFreeId = ((Integer)freeIds.get(0)).intValue();
    // For example, if 13145750 is allocated, the first free ID is 13145751 and the index is 1.
    int elementId = (firstFreeId % 100) - SERVER_ELEMENT_ID_PREFIX;
    // Each server gets a block of 5 ports, e.g. for sid 1, server 1 gets 50125.
    int serverPortPrefix = portPrefix + 5 * elementId;
    // create all properties

    result = new Properties();
    result.setProperty(    ELEMENT_ID                              ,  String.valueOf(elementId));
    result.setProperty(    FULL_ELEMENT_ID                         ,  String.valueOf(firstFreeId));
    result.setProperty(    SERV_MANAGER_CLUSTER_CLUSTER_NAME       ,  CLUSTER_NAME_PREFIX + " " + String.valueOf(sid));
    result.setProperty(    SERV_MANAGER_CLUSTER_ELEMENT_NAME       ,  SERVER_NAME_PREFIX + " " + String.valueOf(elementId) + " " + sid + "_" + bn);
    result.setProperty(    SERV_MANAGER_CLUSTER_ELEMENT_CLUSTER_ID ,  String.valueOf(firstFreeId));
    result.setProperty(    SERV_MANAGER_CLUSTER_ELEMENT_GROUP_ID   ,  String.valueOf(bn));
    // The highest index, 15, gives 50120 + 75 = 50195 for join and 50196 for debug at sid 1, still
    // below the next sid's dispatcher base of 50200.
    result.setProperty(    SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT  ,  String.valueOf(serverPortPrefix + SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT_INDEX));
    result.setProperty(    SERV_DEBUG_PORT                         ,  String.valueOf(serverPortPrefix + SERV_DEBUG_PORT_INDEX));

    return result;
  }// getNewServerConfiguration()


  /**
   * Return array with the free Ids.
   * @param allocatedIds  Array with the already allocated ids in this cluster of this box
   * @param maxCount  The maximal possible number of allocated ids
   */
  public ArrayList getFreeIds(int[] allocatedIds, int maxCount) {
    // convert array of integers to ArrayList of Integers
    ArrayList allocatedIdsArrayList = new ArrayList(allocatedIds.length);
    // Boxing lets contains compare by value through Integer.equals; duplicate or out-of-range
    // allocated IDs have no effect.
    for(int i = 0; i < allocatedIds.length; i++) {
      allocatedIdsArrayList.add(new Integer(allocatedIds[i]));
    }

    // The capacity is only an initial size; the list grows when up to 16 server candidates are
    // added.
    ArrayList freeIdsArrayList = new ArrayList(11);

    // Candidates are generated in ascending order, so index 0 of the result is always the lowest
    // free ID.
    for(int i = 0; i < maxCount; i++) {
      Integer possibleId = new Integer(idPrefix + i);
      if (!allocatedIdsArrayList.contains(possibleId)) {
        freeIdsArrayList.add(possibleId);
      }
    }
    return freeIdsArrayList;
  }// getFreeIds()


  public String getFirstDispatcherID() {
    // This is string concatenation, not arithmetic: idPrefix 13145700 gives "1314570000".
    return String.valueOf(idPrefix) + "00";
  }// getFirstDispatcherID()


  private int getPositiveBoxNumber(String bn) {
    int result;
    try {
      // A numeric box name is used as given; any other name falls back to the absolute value of
      // its hash code.
      result = Integer.parseInt(bn);    // if the Box Name is not int go down to the catch block
    } catch(NumberFormatException nfe) {
      result = Math.abs(bn.hashCode());
    }
    // Keeps at most five digits. For example, 1234567 becomes 34567.
    result %= TEN_POWER_BN_DIGITS;
    // For a non-negative value below 10000, adding 31415 gives a five-digit result: "42" becomes
    // 31457, while "12345" stays 12345.
    if (result / (TEN_POWER_BN_DIGITS / 10) == 0) { // if the first digit of BN is zero add 31415 (PI)
      result += PI;
    }
    return result;
  }//getPositiveBoxNumber()


  public static String appendIntToString(String text, int size) {
    // Left-pads with zeros to the requested width, so ("42", 5) gives "00042". When the text is
    // already at least size characters long, the count is zero or negative and the text is
    // returned unchanged.
    int zerosToAppend = size - text.length();
    for (int i = 0; i < zerosToAppend; i++) {
      text = "0" + text;
    }
    return text;
  }// appendIntToString()


}
