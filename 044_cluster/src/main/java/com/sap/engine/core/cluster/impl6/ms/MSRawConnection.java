/*
 * Keeps one TCP connection from a cluster node to the message server. The constructor fills in
 * defaults from startup parameters, reads and checks the property map, builds the pools and opens
 * the socket. attachToMessageServer must then register the node before ordinary sendMessage calls
 * proceed. Outgoing messages are split into blocks and written under one write lock. Incoming
 * messages are read, duplicates are filtered and fragments are reassembled. When a read fails, a
 * daemon reconnect thread opens a new socket and resends pending requests, one-way messages and
 * replies; connectionState, attachState and two semaphores coordinate the reader, the senders, the
 * ping thread and that reconnect thread.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.ProcessEnvironment;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.lib.util.concurrent.Semaphore;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the socket, the streams, the pools and the state flags that the attach, send, receive,
 * ping and reconnect paths all share. The class is abstract, so a concrete subclass is what
 * callers actually construct.
 */
abstract class MSRawConnection implements MSConnection {

  protected boolean isTestMode = false;

  /*===========================================================================
  Static definitions
  ===================================================================================*/
  
  private static final Location LOCATION = Location.getLocation(MSRawConnection.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  /**
   * Category for the SimpleLogger entries written to the system log, such as lost connection,
   * failed reconnect and node reboot.
   */
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
  
  /**
   * Possible values of replyProcessing; this class only sets the field to its default.
   */
  protected static final int LISTENER_DIRECT             = 0;
  protected static final int LISTENER_QUEUE_DIRECT       = 1;
  protected static final int LISTENER_OWN_THREAD         = 2;  

  /**
   * Written as the first byte of the body of each keep-alive ping, and compared with the first
   * byte of the answer to decide whether a pong came back.
   */
  protected static final byte PING_OPCODE =  33;

  /*===========================================================================
  Local Instance Members
  ===========================================================================*/
  // 0  = Synchronous listener (called directly within a Thread of the Socket Listener)
  // 1  = Queued listener which is notified directly by all Event Listeners via one Queue-Thread
  // 2  = Listener which execute in their own Queue Thread
  protected int replyProcessing = LISTENER_DIRECT;

  /**
   * Replaced by open() and by each reconnect attempt; closing it makes a read that is blocked in
   * receiveRawMessage fail, and that failure drives the reconnect.
   */
  private Socket socket             = null;
  /**
   * Every write to this stream happens inside synchronized(write_lock), so frames from different
   * threads never interleave on the wire.
   */
  private OutputStream outStream    = null;
  /**
   * Read only by receiveRawMessage, which blocks on the connection semaphore while the state is
   * not CONNECTED.
   */
  private InputStream inStream      = null;
  private InetAddress msAddress     = null;
  protected MSListener socketListener   = null;
  protected MSEventListener clusterListener = null;
  protected MSMonitorImpl monitor = null;

  /**
   * 2*60*1000 = 120000 ms. This bounds the wait for the answer to an attach or reconnection
   * opcode, and it is also the timeout of the multiple answer that collects attach confirmations.
   */
  private int attachTimeout         = 2*60*1000;
  /**
   * Holds the first fragment of each multi-block message until all blocks have arrived. It is
   * keyed by "msKey_fromName", with "_msFlag" appended for broadcasts. close() clears it and
   * init() replaces it.
   */
  private HashMapObjectObject receiveMessageMap;    
   
  private String msHost     = null; //MSGHOST
  /**
   * Required; open() and each reconnect attempt connect to msHost on this port.
   */
  private Integer msPort    = null; //MSGPORT
  /**
   * Optional; getProperties uses 10000 when the key is absent, and getMsPoolSize returns it.
   */
  private Integer msPoolSize = null; //MSGPOOLSIZE
  /**
   * Built in getProperties as "J2EE" plus the cluster id, for example "J2EE7" for id 7. Each
   * outgoing frame carries it, and receiveRawMessage parses a sender's id back out of the same
   * form.
   */
  protected String ownElementClientName = null;
  protected Integer ownElementClusterId = null;
  protected String ownElementName  = null;   
  protected Byte ownElementType  = null; //OWNTYPE      
  protected Integer ownElementGroupId  = null; //OWNGROUPID
  protected Integer ownElementJoinPort  = null; //OWNJOINPORT
   
  /**
   * Keep-alive period in milliseconds. It is static, so the instance constructed last sets it for
   * all of them. A value above 0 starts the ping thread after attach; the ping interval and the
   * ping's answer wait are derived from it.
   */
  protected static Integer socketTimeout  = null; //KEEPALIVE     
  /**
   * Time the attach waits for confirmations from the other participants before it reboots the
   * node.
   */
  protected Integer confirmationTimeout  = null; //CONFIRMATIONTIMEOUT    
  /**
   * Time sendMessage waits for the server's notification after each block that expects one; it is
   * also returned by getDefaultTimeout.
   */
  protected Integer notificationTimeout  = null; //NOTIFICATIONTIMEOUT     
  /**
   * Overall window, in milliseconds, for the attach retry loop and for the reconnect thread.
   * reconnect() also uses it, clamped, as its budget for draining notification listeners.
   */
  protected static Integer ReconnectTimeout = null;   
  /**
   * A configured 0 is replaced in getProperties by 6 times the keep-alive plus 60000 ms.
   */
  protected static Integer ReconnectSyncTimeout = null;       
  /**
   * True only when the property reads "true", ignoring case.
   */
  protected static boolean EyecatcherControl = false;         
  /**
   * When true, the code skips the emergency halt on error -25, the reboot after a notification
   * timeout and the reboot when the reconnect window runs out.
   */
  protected static volatile boolean IsRegularShutdown = false;
  /**
   * Counts consecutive pings that got no pong. A pong, a recent read, an unattached state or a
   * finished reconnect resets it to 0.
   */
  protected static volatile int NumberOfFailedHeartbeats = 0; // number of failed ni ping messages

  /**
   * When true, the ping thread closes the socket itself after the second consecutive ping without
   * a pong, so the reader fails and starts a reconnect.
   */
  protected static boolean ActiveConnectionClose = false;
  
  /**
   * Chooses between the two-phase reconnect (opcodes 17 and 18, with the event listener's
   * reconnection phase) and the single reconnect opcode 10.
   */
  protected static boolean CoordinatedReconnection = false;
  /**
   * Phase timeouts in milliseconds, or -1 when not configured; this class only reads and logs
   * them.
   */
  protected static Integer CoordinatedReconnectionP1Timeout  = null;
  protected static Integer CoordinatedReconnectionP2Timeout  = null; 
  /**
   * Selects MSListenerAsync as the socket listener, and makes the attach skip waiting for the
   * other participants' confirmations.
   */
  protected static boolean AsyncStart = false;

  /*===========================================================================
   Extended Parameter List from MS
  ===========================================================================*/  
  protected Integer backupMessageNumber = null; // Number of backup messages
       
  /**
   * Both values are in seconds. The reconnect thread compares them, together with
   * lastBroadcastTime, to decide whether the outage may have lost broadcast traffic.
   */
  private long startupTimeInSec = 0L;
  private long brokenTimeInSec = 0L;
  /**
   * Read from the monitor; a value of -1 is treated as a broadcast that was missed.
   */
  private long lastBroadcastTime = 0L;
  
  protected LoadContext loadContext = null;
  protected ThreadManager threadManager = null;
  protected ThreadManager appThreadManager = null;
  protected SocketRepository socketRepository = null;
  /**
   * The pools are created in init() and handed out through the getters. Message objects taken with
   * getForSend are returned with release once the write is done.
   */
  protected MSMessagePool messagePool = null;
  protected MSReplyListenerPool replyListenerPool = null;
  protected MSNotificationListenerPool notificationListenerPool = null;
  protected MSMultipleReplyListenerPool multipleReplyListenerPool = null;
  protected MSStatisticElementList statisticList = null;
 
  /*===========================================================================
   Variables for the status handling concerning connection status
  ===========================================================================*/
                                                //connectionState     
  private final int INITIAL      =  0;
  private final int CONNECTING   =  1;
  private final int CONNECTED    =  2;
  private final int DISCONNECTING=  3;
  private final int DISCONNECTED =  4;
  /**
   * Only setConnectionState(CONNECTED) adds a permit to connectionSemaphore; BROKEN is set when a
   * read fails and after each failed reconnect attempt.
   */
  private final int BROKEN       = -1;
  /**
   * Becomes true once the node is attached. The reconnect thread sets it after a successful
   * reconnect, and setAttachState(false) also frees the attach permit.
   */
  volatile boolean     attachState          = false;
  /**
   * Starts with one permit, and attachRelease never lets it rise above one. While reconnect() or
   * an attach holds the permit, waitForReconnect and waitForAttach block in acquire; they release
   * the permit right after getting it, so each waiter passes it on to the next.
   */
  private Semaphore attachSemaphore;  
  /**
   * Volatile because the reader, the senders, the ping thread and the reconnect thread all read it
   * without a lock.
   */
  private volatile int           connectionState      = INITIAL;
 
  /**
   * Starts with 0 permits, so a reader started before the socket exists blocks. Each CONNECTED
   * adds one; waiters acquire and release at once to pass it on. reconnect() takes a permit so
   * that later waiters block until the reconnect thread sets CONNECTED again.
   */
  private Semaphore connectionSemaphore; 
     
  // integer constants for waitFor
  // wait for attach including a socket broken
  public final int WAIT_FOR_ATTACH = 0;
  // wait for connect (socket open)
  public final int WAIT_FOR_CONNECT = 1;

  
  /**
   * Filled from the monitor by getMSParameters. In sendMessage, isSendNotification 1 makes every
   * block wait for a notification, 2 makes every non-broadcast (msFlag != 3) block wait, and any
   * other value means only the first block of a group broadcast waits. An isAdvancedReconnect of 0
   * turns on the missed-broadcast check during reconnect.
   */
  public int isSendNotification = 0;
  public int isAdvancedAttach = 0;
  public int isAdvancedReconnect = 0;
   
  /** lock for serializing writes */  
  private Object write_lock = new int[0];  
  /*===========================================================================
  // Store sent messages in order to be able to resend them in case of a connection outage.
  ===========================================================================*/
    
  Vector sentResponseList = new Vector(10);
      
  /**
   * After a successful reconnect its entries are merged into the key-ordered resend list, and then
   * it is cleared.
   */
  protected SortedMap sentOneWayMessageList = new TreeMap();
  /**
   * Maps an Integer msKey to the OneWayMessageBackup of a one-way message whose send failed. The
   * sender blocks until the reconnect thread resends the backup. Iteration must hold the map's own
   * lock, as the reconnect thread does.
   */
  protected SortedMap failedMessages = Collections.synchronizedSortedMap(new TreeMap());


  /**
   * Started at the end of a successful attach when the keep-alive is above 0; close() stops its
   * runner and interrupts it.
   */
  protected Thread pingThread;
  
  protected MSPingRunner msPingRunner;

  /**
   * Set to true when the server's keep-alive probe arrives; the ping runner then skips one ping
   * and clears the flag.
   */
  protected volatile boolean readAction;

/*===========================================================================
Constructor and initialization
===========================================================================*/
  
  public MSRawConnection(HashMapObjectObject propertyMap) throws ClusterException, IllegalArgumentException {
    // read coordinated reconnection type
    if (!propertyMap.containsKey("ms.coordinated.reconnection")) {
	// Only when the caller did not supply the key does the startup parameter decide. Missing,
	// empty or "0" gives "false"; any other text, for example "1", gives "true".
	String recoType = JStartupFramework.getParam("ms/j2ee_reconnect_type");
	if (recoType == null || recoType.equalsIgnoreCase("") || recoType.equalsIgnoreCase("0")) {
	    propertyMap.put("ms.coordinated.reconnection", "false");
	}	    else {		
	    propertyMap.put("ms.coordinated.reconnection", "true");
	}
    }

    // The parameter is given in seconds and stored in milliseconds, so "30" becomes 30000. Missing
    // or empty stores -1; text that does not parse is traced and also leaves -1.
    if (!propertyMap.containsKey("ms.coordinated.reconnection.p1.timeout")) {
	String tempString = JStartupFramework.getParam("ms/j2ee_reconnect_timeout_p1");
	int tempInt = -1;
	if (tempString == null || tempString.equalsIgnoreCase("")) {
	    propertyMap.put("ms.coordinated.reconnection.p1.timeout", new Integer(tempInt));
	} else { // we have a timeout specified
	    try {
		tempInt = Integer.parseInt(tempString)*1000;
	    } catch (NumberFormatException e) {
		LoggingHelper.traceThrowable(300, LOCATION, "<init>", e);
	    }
	    propertyMap.put("ms.coordinated.reconnection.p1.timeout", new Integer(tempInt));
	}
    }

    // Same conversion as phase one: seconds to milliseconds, with -1 when the parameter is absent
    // or not numeric.
    if (!propertyMap.containsKey("ms.coordinated.reconnection.p2.timeout")) {
	String tempString = JStartupFramework.getParam("ms/j2ee_reconnect_timeout_p2");
	int tempInt = -1;
	if (tempString == null || tempString.equalsIgnoreCase("")) {
	    propertyMap.put("ms.coordinated.reconnection.p2.timeout", new Integer(tempInt));
	} else { // we have a timeout specified
	    try {
		tempInt = Integer.parseInt(tempString)*1000;
	    } catch (NumberFormatException e) {
		LoggingHelper.traceThrowable(300, LOCATION, "<init>", e);
	    }
	    propertyMap.put("ms.coordinated.reconnection.p2.timeout", new Integer(tempInt));
	}
    }


    // Only "true", ignoring case, enables asynchronous start; any other text, such as "yes",
    // stores "false".
    if (!propertyMap.containsKey("ms.async.start")) {
	String tempString = JStartupFramework.getParam("j2ee/ms/async_start");
	if (tempString == null || tempString.equalsIgnoreCase("") || !tempString.equalsIgnoreCase("true")) {
	    propertyMap.put("ms.async.start", "false");
	} else {
	    propertyMap.put("ms.async.start", "true");
	}
    }
    
    // Must run before init(), because init() calls open(), which needs msHost, msPort, the cluster
    // id and the socket repository set here.
    getProperties(propertyMap);
    init();   
  }
  
/**
 * Builds fresh pools, semaphores and the monitor, then opens the socket. attachToMessageServer
 * calls it again between attempts; open() first closes any current session, so each attempt starts
 * on a new socket.
 */
private void init() throws ClusterException, IllegalArgumentException{
  receiveMessageMap = new  HashMapObjectObject();
  // Zero permits, so receivers wait until open() reaches CONNECTED.
  connectionSemaphore = new Semaphore(0);
  // One permit, so the first attachAcquire passes without blocking.
  attachSemaphore = new Semaphore(1);
  messagePool = new MSMessagePool(this);
  replyListenerPool = new MSReplyListenerPool(this);
  notificationListenerPool = new MSNotificationListenerPool(this);  
  multipleReplyListenerPool = new MSMultipleReplyListenerPool(this);
  statisticList =  new MSStatisticElementList(this,200);
  monitor = new MSMonitorImpl(this);    
  open();
}

/**
 * Each value is cast to its expected type, so a value of the wrong type throws ClassCastException.
 * Each required key that is missing throws IllegalArgumentException naming that key.
 */
private void getProperties(HashMapObjectObject propertyMap)  throws IllegalArgumentException {
  msHost = (String)propertyMap.get("ms.host");
  if (msHost == null) {
    throw new IllegalArgumentException("Missing property (ms.host)");
  }
  
  msPort = (Integer)propertyMap.get("ms.port");
  if (msPort == null) {
    throw new IllegalArgumentException("Missing property (ms.port)");
  }

  // The only numeric key with a default; every other numeric key below is required.
  msPoolSize = (Integer)propertyMap.get("ms.message.pool.size");
  if (msPoolSize == null) {
    msPoolSize = new Integer(10000);
  }
  
  ownElementClusterId = (Integer)propertyMap.get("element.clusterId");
  if (ownElementClusterId == null) {
    throw new IllegalArgumentException("Missing property (element.clusterId)");
  }
  
  ownElementName = (String)propertyMap.get("element.name");
  if (ownElementName == null) {
    throw new IllegalArgumentException("Missing property (element.name)");
  }      
  
  ownElementType = (Byte)propertyMap.get("element.type");
  if (ownElementType == null) {
    throw new IllegalArgumentException("Missing property (element.type)");
  }   
  
  ownElementGroupId = (Integer)propertyMap.get("element.groupId");
  if (ownElementGroupId == null) {
    throw new IllegalArgumentException("Missing property (element.groupId)");
  } 
  
  ownElementJoinPort = (Integer)propertyMap.get("element.joinPort");
  if (ownElementJoinPort == null) {
    throw new IllegalArgumentException("Missing property (element.joinPort)");
  } 
  
  threadManager = (ThreadManager)propertyMap.get("manager.thread");
  if (threadManager == null) {
    throw new IllegalArgumentException("Missing property (manager.thread)");
  }
   
  appThreadManager = (ThreadManager)propertyMap.get("app.manager.thread");
  if (appThreadManager == null) {
    throw new IllegalArgumentException("Missing property (app.manager.thread)");
  }  
  
  loadContext = (LoadContext)propertyMap.get("manager.classloader");
  if (loadContext == null) {
    throw new IllegalArgumentException("Missing property (manager.classloader)");
  }   
  
  socketRepository = (SocketRepository)propertyMap.get("socket.repository");
  if (socketRepository == null) {
    throw new IllegalArgumentException("Missing property (socket.repository)");
  }      

  // Stored in a static field, so this assignment also changes the keep-alive seen by other
  // instances and by every MSPingRunner.
  socketTimeout = (Integer)propertyMap.get("ms.keepalive");
  if (socketTimeout == null) {
    throw new IllegalArgumentException("Missing property (ms.keepalive)");
  }     
  
  confirmationTimeout = (Integer)propertyMap.get("ms.confirmation.timeout");
  if (confirmationTimeout == null) {
    throw new IllegalArgumentException("Missing property (ms.confirmation.timeout)");
  }   
  
  notificationTimeout = (Integer)propertyMap.get("ms.notification.timeout");
  if (notificationTimeout == null) {
    throw new IllegalArgumentException("Missing property (ms.notification.timeout)");
  }   

  ReconnectTimeout = (Integer)propertyMap.get("ms.reconnect.timeout");
  if (ReconnectTimeout == null) {
    throw new IllegalArgumentException("Missing property (ms.reconnect.timeout)");
  }
  
  backupMessageNumber = (Integer)propertyMap.get("ms.backup.message.number");
  if (backupMessageNumber == null) {
    throw new IllegalArgumentException("Missing property (ms.backup.message.number)");
  }    
  String eyecatcherControl = (String)propertyMap.get("ms.eyecatcher.control");
  if (eyecatcherControl == null) {
    throw new IllegalArgumentException("Missing property (ms.eyecatcher.control)");
  }  
  // Any value other than "true", ignoring case, for example "yes", disables the control.
  if (eyecatcherControl.equalsIgnoreCase("true")) EyecatcherControl = true;
  else EyecatcherControl = false;

  ReconnectSyncTimeout = (Integer)propertyMap.get("ms.reconnect.sync.timeout");
  if (ReconnectSyncTimeout == null) {
     throw new IllegalArgumentException("Missing property (ms.reconnect.sync.timeout)");
  }  
  // 0 means: derive the timeout from the keepalive
  if (ReconnectSyncTimeout.intValue() == 0) {
     // Example: a keep-alive of 20000 ms gives 6*20000+60000 = 180000 ms.
     Integer temp = new Integer(6*socketTimeout.intValue() + 60000);
     ReconnectSyncTimeout = temp;
  }
  if (LOCATION.beInfo()) {
     LOCATION.infoT("getProperties()", "MSLib: ReconnectSyncTimeout = {0}", new Object[]{ReconnectSyncTimeout});
  }

  // Required, and read the same way as the eyecatcher flag: only "true", ignoring case, enables
  // it.
  String activeConnectionClose = (String) propertyMap.get("ms.reconnect.activeclose");
  if (activeConnectionClose == null) {
    throw new IllegalArgumentException("Missing property (ms.reconnect.activeclose)");
  }  

  if (activeConnectionClose.equalsIgnoreCase("true")) {
    ActiveConnectionClose = true;
  } else {
    ActiveConnectionClose = false;
  }

  if (LOCATION.beInfo()) {
    LOCATION.infoT("getProperties()", "MSLib: ActiveConnectionClose = {0}", new Object[]{String.valueOf(ActiveConnectionClose)});
  }

  // Unlike the constructor's mapping, here only a missing value or "false" disables it; any other
  // text, including "0" passed in by the caller, enables it.
  String coordinatedReconnection = (String) propertyMap.get("ms.coordinated.reconnection");
  if (coordinatedReconnection == null || coordinatedReconnection.equalsIgnoreCase("false")) {
      CoordinatedReconnection = false;
      if (LOCATION.beInfo()) {
	  LOCATION.infoT("getProperties()", "MSLib: Coordinated Reconnection is disabled");
      }
  } else {
      CoordinatedReconnection = true;
      if (LOCATION.beInfo()) {
	  LOCATION.infoT("getProperties()", "MSLib: Coordinated Reconnection is enabled");
      }
  }


  // -1 is used when the key is absent, which only happens if the caller removed it after the
  // constructor set it.
  CoordinatedReconnectionP1Timeout = (Integer)propertyMap.get("ms.coordinated.reconnection.p1.timeout");
  if (CoordinatedReconnectionP1Timeout == null) {
      CoordinatedReconnectionP1Timeout = new Integer(-1);
  }
  if (LOCATION.beInfo()) {
	  LOCATION.infoT("getProperties()", "MSLib: CoordinatedReconnectionP1Timeout = {0}", new Object[]{CoordinatedReconnectionP1Timeout});
  }

  CoordinatedReconnectionP2Timeout = (Integer)propertyMap.get("ms.coordinated.reconnection.p2.timeout");
  if (CoordinatedReconnectionP2Timeout == null) {
      CoordinatedReconnectionP2Timeout = new Integer(-1);
  }
  if (LOCATION.beInfo()) {
      LOCATION.infoT("getProperties()", "MSLib: CoordinatedReconnectionP2Timeout = {0}", new Object[]{CoordinatedReconnectionP2Timeout});
  }


  // A missing value or "false" disables asynchronous start; any other text enables it.
  String asyncStart = (String)propertyMap.get("ms.async.start");
  if (asyncStart == null || asyncStart.equalsIgnoreCase("false")) {
      AsyncStart = false;
      if (LOCATION.beInfo()) {
	  LOCATION.infoT("getProperties()", "MSLib: Asynchronous start is disabled");
      }
  } else {
      AsyncStart = true;
      if (LOCATION.beInfo()) {
	  LOCATION.infoT("getProperties()", "MSLib: Asynchronous start is enabled");
      }
  }

  // Example: cluster id 4711 gives the client name "J2EE4711".
  ownElementClientName = new String("J2EE" + ownElementClusterId.intValue());
}

/**
 * Opens the connection. It starts the listener and socket.
 */

  public void open() throws ClusterException{
    // Any failure ends in a ClusterException. After an I/O error the session is closed again;
    // after an unknown host only the listener is stopped.
    final String method = "open()";
    // Tears down a current session first. On a fresh object the state is INITIAL and close()
    // returns at once.
    close();
    // The socket listener and the event listener are created before the socket exists; reads wait
    // on the connection semaphore until CONNECTED.
    startListener(ownElementClusterId.intValue());
    try {      
       // Resolution failures reach the outer catch, which stops the listener and rethrows without
       // touching the socket.
       msAddress = InetAddress.getByName(msHost);
      try {   
       setConnectionState(CONNECTING);
 
       socket = socketRepository.createSocket(msAddress, msPort.intValue());
       outStream = new BufferedOutputStream(socket.getOutputStream());
       inStream = new BufferedInputStream(socket.getInputStream());
       // Setting CONNECTED adds the connection permit that lets a blocked reader start.
       setConnectionState(CONNECTED);
       // Reads the server's startup time, feature flags and last broadcast time now, because send
       // and reconnect logic depend on them.
       getMSParameters();
      } catch (IOException e) {
        LoggingHelper.traceThrowable(400, LOCATION, method,e);
        // The state is still CONNECTED at this point, so close() shuts down the socket fields
        // before the exception is raised.
        close();
        throw new ClusterException("Cannot open port ["+msPort.intValue()+"] on host ["+msAddress.toString()+"] ("+e.getMessage()+")", e);
      }  
    } catch (UnknownHostException e){
        LoggingHelper.traceThrowable(400, LOCATION, method,e);
        StopListener();
        throw new ClusterException("Unknown Message Server Host ["+msHost+"]", e);
    }      
  }

  /**
   * Returns true only while the connection is neither closing nor closed and the node is attached.
   * A read error during close() or before attach therefore ends the reader instead of starting a
   * reconnect.
   */
  private boolean checkForReconnect() { 
    if ( !(  (connectionState==DISCONNECTING) ||( connectionState==DISCONNECTED) )
         && attachState){
      if (LOCATION.beInfo()) {
        LOCATION.infoT("checkForReconnect()", "MSLib: checkForReconnect() returned "+true);
      }
      return true;
    }
    if (LOCATION.beInfo()) {
        LOCATION.infoT("checkForReconnect()", "MSLib: checkForReconnect() returned "+false);
    } 
    return false;
  }

  /**
   *  This method checks if sender will try to reconnect. If Coordinated 
   *  reconnection is enabled also checks if reconnection phase is not yet started. 
   *  If it is not, it sets reconnection phase to 1
   */
  private boolean checkForReconnectCoord() { 
      // Like checkForReconnect, but also requires reconnection phase 0 and moves it to 1. Only the
      // first failing read starts a coordinated reconnect; any later one sees phase 1 and returns
      // false.
      if (!((connectionState==DISCONNECTING) ||(connectionState==DISCONNECTED)) 
	  && attachState
	  && (clusterListener.getReconnectionPhase() == 0)) {
	  if (LOCATION.beInfo()) {
	      LOCATION.infoT("checkForReconnectCoord()", "MSLib: checkForReconnectCoord() returned "+true);
	  }
	  clusterListener.setReconnectionPhase(1);

	  return true;
      } else {
	  if (LOCATION.beInfo()) {
	      LOCATION.infoT("checkForReconnectCoord()", "MSLib: checkForReconnectCoord() returned "+false);
	  }
	  return false;
      }
  }

  /**
   * Runs on the reading thread after a read error. It blocks attach waiters, marks the connection
   * broken, wakes and drains pending listeners, and hands the actual reconnect to a daemon thread.
   * The caller's receive loop then blocks on the connection semaphore until that thread sets
   * CONNECTED.
   */
  private void reconnect(IOException baseException) { 
    final String method = "reconnect(IOException)";
    if (LOCATION.beInfo()) {
      LOCATION.infoT(method, "begin");
    }
    
    // Seconds since the epoch; the reconnect thread compares this value with the server's startup
    // and last broadcast times.
    brokenTimeInSec = (System.currentTimeMillis())/1000;

    // setAttachState(false) frees the attach permit if it is taken, and attachAcquire then takes
    // it. Later attach waiters block until the reconnect thread calls attachRelease.
    setAttachState(false);
    attachAcquire();
    // BROKEN first, then the connection permit is taken, so senders in waitForReconnect and the
    // reader block until the next CONNECTED.
    setConnectionState(BROKEN);
    connectedAcquire();
    // Closes the old socket. Errors are ignored because the socket is being discarded anyway.
    if (socket != null) {
      try {
        socket.shutdownInput();
        socket.shutdownOutput();
        socket.close();
      } catch (IOException ex) {}
    }
    // An exception with a message is logged at severity 300 when that level is writable; a missing
    // exception is always logged at 500.
    if (baseException != null) {
      if (SimpleLogger.isWritable(300, CATEGORY)) {
        SimpleLogger.log(300,
                         CATEGORY,
                         LOCATION,
                         "ASJ.krn_clu.000042",
                         "MSLib: Lost connection to message server [{0}]",
                         new Object[] {baseException.getMessage() });
      }
    } else {
      SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000043", "MSLib: Lost connection to message server");
    }
    try {
      // Fixed 5-second pause before the waiting threads are woken.
      Thread.sleep(5000);
      if (LOCATION.beInfo()) {
        LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2224"));
      }
    } catch (Exception e) {
        LoggingHelper.traceThrowable(300, LOCATION, "reconnect()", e);
    }

    // wake up all threads waiting for a reply
    InternalMessageListener[] replyListener = socketListener.getAllReplyListeners();
    if (LOCATION.beInfo()) {
      LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2225"), new Object[] {Integer.toString(replyListener.length)});
    }
    // Wakes every thread blocked on a reply so it can return or wait for a resend. Entries that
    // are not MSReplyListener are cast to MSMultipleReplyListener.
    for (int i=0; i<replyListener.length; i++) {
      if (replyListener[i] instanceof MSReplyListener) {
        ((MSReplyListener)replyListener[i]).wakeup();
        if (LOCATION.beInfo()) {
          LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2226"), new Object[] {Integer.toString(((MSReplyListener)replyListener[i]).getListenerKey()) , replyListener[i]});
        }
      } else {
        ((MSMultipleReplyListener)replyListener[i]).wakeup();
        if (LOCATION.beInfo()) {
          LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2227"), new Object[] {Integer.toString(((MSMultipleReplyListener)replyListener[i]).getListenerKey()) , replyListener[i]});
        }
      }
    }

    //Wait for reconnect
    if (LOCATION.beInfo()) {
      LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2228"));
    }

    // Each notification listener is woken, and then the method waits until that listener's key is
    // no longer registered, which means its sender has given up or backed up the message.
    MSNotificationListener[] waitingNotificationListeners = socketListener.getAllNotificationListener();
    MSNotificationListener nl = null;
    for (int i = 0; i < waitingNotificationListeners.length; i++) {
        nl = waitingNotificationListeners[i];
        if (nl != null) {
          int key = nl.getListenerKey();
          nl.wakeup();
          if (LOCATION.beInfo()) {
            LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2229"), new Object[] {Integer.toString(key)});
          }
          // A budget outside 60000..180000 ms becomes 180000. For example, 30000 becomes 180000,
          // while 120000 stays 120000.
          long timeout = ReconnectTimeout.intValue();
          if ((timeout < 60000) || (timeout > 180000)) {
            timeout = 180000;
          }
          // Polls every 500 ms and subtracts the measured sleep each time. With 120000 ms that is
          // about 240 polls; once the budget drops below 0 the node halts with code 333.
          do {
            long time1 = System.currentTimeMillis();
            try {
              Thread.sleep(500);
            } catch (Exception ex) {
            }
            long time2 = System.currentTimeMillis();
            long timeDiff = (time2 - time1);
            timeout -= timeDiff;
            if (timeout < 0) {
              Framework.emergencyHalt(333, new Exception("Missed broadcast due to network problems. Restart is required (advanced Reconnect)."+
                                                         "Reconnect error."), 
                                            "Missed broadcast due to network problems. Restart is required (advanced Reconnect). " +
                                            "Reconnect error.");
            }
          } while (socketListener.notificationListenerExists(key));
        }
    }

    // A daemon thread does the reconnect, so this method returns at once and the reader's loop
    // continues.
    MSReconnectThread reconnectThread = new MSReconnectThread();
    Thread threadObj = new Thread(reconnectThread);
    threadObj.setDaemon(true);
    threadObj.start();

  }

/**
 * Closes the connection. It stops the listener and closes the socket.
 */

  public void close() {    
    // Sends a detach while still attached, stops the listener, shuts the socket if it was
    // connected, and then always ends DISCONNECTED with attach cleared and the ping runner
    // stopped.
    final String method = "close()";
    // INITIAL means nothing was opened yet, so there is nothing to release.
    if (connectionState == INITIAL) return;
    // Recorded before the state changes, because only a connected socket is shut down below.
    boolean wasConnected = (connectionState == CONNECTED);
    // DISCONNECTING keeps detachFromMessageServer willing to send, and it makes checkForReconnect
    // return false, so the reader's coming I/O error does not start a reconnect.
    setConnectionState(DISCONNECTING);
    
    detachFromMessageServer();
    
    // The listener is stopped before the socket closes; a read still blocked there then fails.
    StopListener();        
    try {
      if (wasConnected){
        setConnectionState(DISCONNECTING);
        socket.shutdownInput();
        socket.shutdownOutput();
        socket.close();
      }      
    } catch (java.io.IOException e){
        LoggingHelper.traceThrowable(300, LOCATION, method,e);
    } finally {
      // The finally block runs even when shutting the socket fails. Clearing attach here also
      // frees the attach permit for any waiter.
      receiveMessageMap.clear();
      setAttachState(false);
      setConnectionState(DISCONNECTED);
      // Stopping the runner alone would leave it asleep for up to a keep-alive period; the
      // interrupt ends its sleep at once.
      if (msPingRunner!=null){
        msPingRunner.stopExecution();
      }      
      if (pingThread!=null){
        pingThread.interrupt();
      }      
    }
  }

  /**
   * Used by the ping runner after missed pongs and by the reconnect thread before it opens a new
   * socket. Closing makes a blocked read in receiveRawMessage throw, which starts the reconnect
   * path.
   */
  public void closeSocket() {
      if ( socket != null) {
	  try {	  
	      socket.shutdownInput();
	      socket.shutdownOutput();
	      socket.close();
	  } catch (IOException ex) {}
      }
  }
  
/**
 * Gets the cluster id of this cluster element
 * @return the cluster id
 */

  public int getClusterId(){
    return ownElementClusterId.intValue();    
  }


/**
 * Gets the name of this cluster element. This is the MS client name: J2EE followed by the cluster id.
 * @return the client name.
 */
  
  public String getName(){
    return ownElementClientName;    
  }

  
/**
 * The default time for receiving a notification from the MS.
 * @return the notification timeout in milliseconds
 */
  public long getDefaultTimeout(){
    // Narrows the Integer millisecond value to long.
    return notificationTimeout.intValue();    
  }

  /**
   * Sends a reconnection opcode (reconnect, phase one or phase two) for the given cluster element
   * to the message server and waits for its answer.
   */
  public void sendReconnectionOpcodeToMessageServer(byte opcode, MSClusterElementImpl clusterElement) throws ClusterException {
    // Only 10 (plain reconnect), 17 (phase one) and 18 (phase two) are accepted. It waits up to
    // attachTimeout for the answer and maps its error code: -10 throws, -20 shuts the node down,
    // -25 halts unless a regular shutdown is running, and any other non-zero code throws.
    final String method = "sendReconnectionOpcodeToMessageServer(opcode, clusterElement) throws ClusterException";
    MessageAnswer msgReceive = null;
    if (opcode != 10 && opcode != 17 && opcode != 18) {
      throw new ClusterException("Given opcode is not allowed: " + opcode);
    }
    // The element's own serialized form becomes the message body.
    int msgLength = clusterElement.getLength();
    byte[] msgBody = new byte[msgLength];
    clusterElement.Serialize(msgBody, 0);
    MSMessageObjectImpl msgSend = messagePool.getForSend();
    msgSend.init("MSG_SERVER", 2, opcode, clusterElement.getType(), msgLength);
    MSNotificationListener notificationListener;
    try {
      // The listener is keyed on this message; if that key is already registered, the message goes
      // back to the pool and the call fails.
      notificationListener = notificationListenerPool.get(msgSend);
    } catch (ListenerAlreadyRegisteredException ex) {
      messagePool.release(msgSend);
      throw new ClusterException("Cannot reconnect to Message Server (register reply listener error)", ex);
    }
    MSRegistrable[] listener = new MSRegistrable[1];
    listener[0] = notificationListener;
    int[] errorKeys = new int[1];
    // -1 tells sendRawMessage to register the error listener under the sequence key as well.
    errorKeys[0] = -1;
    try {
      sendRawMessage(msgSend, listener, errorKeys, msgBody, 0, msgLength);
    } catch (IOException ex) {
      notificationListenerPool.release(notificationListener);
      messagePool.release(msgSend);
      throw new ClusterException("Cannot reconnect to message server (" + ex.getMessage() + ")");
    }
    // The header can go back to the pool once written; only the listener is needed to get the
    // answer.
    messagePool.release(msgSend);
    try {
      // An InterruptedException from the listener counts as a timeout and is reported as
      // ResponseTimedOutException.
      msgReceive = notificationListener.WaitForReply(attachTimeout);
    } catch (InterruptedException ex) {
      LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      notificationListenerPool.release(notificationListener);
      throw new ResponseTimedOutException(clusterElement.getClusterId(), attachTimeout);
    }
    byte errorCode = notificationListener.getErrorCode();
    // The listener is released before the error code is acted on, so every path below leaves the
    // pool balanced.
    notificationListenerPool.release(notificationListener);
    if (errorCode == -10) {
      throw new ClusterException("Cluster Id is not unique");
    }
    if (errorCode == -20) {
      Framework.criticalShutdown(339, "Client is not authorized to access message server. Reconnection failed.");
    }
    if (errorCode == -25 && !IsRegularShutdown) {
      if (opcode == 10) {
        Framework.emergencyHalt(333, new Exception("Missed broadcast due to network problems. Restart is required (advanced Reconnect)"),
                                "Missed broadcast due to network problems. Restart is required (advanced Reconnect)");
      }
      if (opcode == 17) {
        Framework.emergencyHalt(333, new Exception("Client is not allowed to reconnect to the message server. Restart is required (phase one)"),
                                "Received request from Message Server to stop in reconnection phase one (reconnection cannot be completed and restart is required)");
      }
      if (opcode == 18) {
        Framework.emergencyHalt(333, new Exception("Client is not allowed to reconnect to the message server. Restart is required (phase two)"),
                                "Received request from Message Server to stop in reconnection phase two (reconnection cannot be completed and restart is required)");
      }
    }
    if (errorCode != 0) {
      throw new ClusterException("Cannot reconnect to message server (" + MSMessageHeader.getErrorString(errorCode) + ")");
    }
  }

  /**
   * Returns the event listener's coordinated reconnection phase, where 0 means none is running.
   */
  int getReconnectionState() {
    return clusterListener.getReconnectionPhase();
  }

  /**
   * Attaches to the message server. While a coordinated reconnection is running on the message server,
   * the attach is retried every 10 seconds until the reconnect timeout has elapsed.
   */
  public void attachToMessageServer(MSClusterElementImpl clusterElement) throws ClusterException {
    // Retries only while the server reports that a coordinated reconnection is running
    // (MSRecoException); any other ClusterException propagates at once.
    boolean isAttached = false;
    // Example: with a reconnect timeout of 300000 ms, the loop makes about 30 attempts, 10 seconds
    // apart, before it gives up.
    long maxAttachTime = System.currentTimeMillis() + ReconnectTimeout.intValue();
    while (System.currentTimeMillis() < maxAttachTime) {
      try {
        attachToMessageServerInternal(clusterElement);
        isAttached = true;
        break;
      } catch (MSRecoException ex) {
        SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000105",
                         "MSLib: Cannot attach to Message Server because of the following error: [{0}]. Trying again in [10] seconds",
                         new Object[] {ex.getMessage()});
        // After the 10-second pause, init() replaces the pools and semaphores and reopens the
        // socket before the next attempt.
        try {
          Thread.sleep(10000);
        } catch (Exception e) {
          LoggingHelper.traceThrowable(100, LOCATION, "attachToMessageServer()", e);
        }
        // reinitialize the connection before the next attempt
        init();
      }
    }
    // Reached only when the deadline passed without a successful attach.
    if (!isAttached) {
      SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.000106",
                       "MSLib: Cannot attach to Message Server within time period of [{0}] ms. Giving up",
                       new Object[] {ReconnectTimeout});
      throw new ClusterException("Could not attach within time period of [" + ReconnectTimeout.intValue() + " ms]");
    }
  }

  /**
   * Sends attach opcode 15, waits for the server's answer, and builds the cluster view from the
   * elements it lists. It then waits for the other participants to confirm unless asynchronous
   * start is on or there are none, and finally starts the ping thread.
   */
  private void attachToMessageServerInternal(MSClusterElementImpl clusterElement) throws ClusterException {
    final String method = "attachToMessageServer(MSClusterElementImpl) throws ClusterException";
    // Spins until the attach permit is taken, pausing 200 ms after each interrupted try. This
    // method never gives the permit back itself; it is freed through setAttachState(false) or the
    // reconnect thread.
    boolean locked = false;
    do {
      try {
        locked = attachAcquire();
      } catch (Exception ex) {}
      if (!locked) {
        try {
          Thread.sleep(200);
        } catch (Exception ex) {}
      }
    } while (!locked);
    MessageAnswer msgReceive = null;
    // Already attached, so nothing is sent.
    if (attachState) {
      if (LOCATION.beInfo()) {
        LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2230"));
      }
      return;
    }
    int msgLength = clusterElement.getLength();
    byte[] msgBody = new byte[msgLength];
    clusterElement.Serialize(msgBody, 0);
    MSMessageObjectImpl msgSend = messagePool.getForSend();
    msgSend.init("MSG_SERVER", 2, 15, clusterElement.getType(), msgLength);
    MSNotificationListener notificationListener;
    try {
      notificationListener = notificationListenerPool.get(msgSend);
    } catch (ListenerAlreadyRegisteredException ex) {
      messagePool.release(msgSend);
      throw new ClusterException("Cannot attach to message server (register reply listener error)", ex);
    }
    // Collects confirmation replies from the other participants; setSentMessageArray later tells
    // it which cluster ids to expect.
    MSMultipleAnswerImpl multipleAnswer = new MSMultipleAnswerImpl(0, "", 0, (byte) 0, 0, attachTimeout);
    MSMultipleReplyListener confirmListener = multipleReplyListenerPool.get(multipleAnswer);
    int[] errorKeys = new int[1];
    MSRegistrable[] listeners = new MSRegistrable[1];
    listeners[0] = notificationListener;
    // An error key of 0, not -1, registers the notification listener's error side under key 0
    // instead of under the sequence.
    errorKeys[0] = 0;
    // The confirmation listener is registered under the fixed key -1 for both replies and errors,
    // because those replies do not carry this message's sequence.
    confirmListener.registerAsListener(-1);
    confirmListener.registerAsErrorListener(-1);
    try {
      sendRawMessage(msgSend, listeners, errorKeys, msgBody, 0, msgLength);
    } catch (IOException ex) {
      // Every failure path below removes the confirmation listener and returns both listeners and
      // the header to their pools before throwing.
      if (confirmListener != null) {
        confirmListener.remove();
      }
      notificationListenerPool.release(notificationListener);
      multipleReplyListenerPool.release(confirmListener);
      messagePool.release(msgSend);
      LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      throw new ClusterException("Cannot attach to message server", ex);
    }
    messagePool.release(msgSend);
    try {
      msgReceive = notificationListener.WaitForReply(attachTimeout);
    } catch (InterruptedException ex) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      notificationListenerPool.release(notificationListener);
      throw new ResponseTimedOutException(clusterElement.getClusterId(), attachTimeout);
    }
    byte errorCode = notificationListener.getErrorCode();
    notificationListenerPool.release(notificationListener);
    if (errorCode == -10) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      throw new ClusterException("cluster Id is not unique");
    }
    if (errorCode == -20) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      throw new ClusterException("Access denied. Client not authorized to connect to message server");
    }
    // -104 becomes the retryable MSRecoException that attachToMessageServer waits on.
    if (errorCode == -104) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      throw new MSRecoException("Coordinated reconnection process is running. Cluster join currently not possible");
    }
    if (errorCode != 0) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      throw new ClusterException("Cannot attach to message server (" + MSMessageHeader.getErrorString(errorCode) + ")");
    }
    // An empty answer means there are no other elements. The method returns here, so no ping
    // thread is started on this path.
    if (msgReceive.getLength() == 0) {
      if (confirmListener != null) {
        confirmListener.remove();
      }
      multipleReplyListenerPool.release(confirmListener);
      if (LOCATION.beInfo()) {
        LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2231"));
      }
      return;
    }
    // the answer contains the current cluster elements, 136 bytes each
    ConcurrentHashMapIntObject clusterElements = new ConcurrentHashMapIntObject();
    // Skips a 4-byte prefix and then reads fixed 136-byte records. For example, a length of 276
    // gives records at offsets 4 and 140. Trailing bytes shorter than a record are ignored.
    int pos = 4 + msgReceive.getOffset();
    int max = msgReceive.getOffset() + msgReceive.getLength();
    for (; pos + 136 <= max; pos += 136) {
      MSClusterElementImpl newElement = new MSClusterElementImpl(this, msgReceive.getMessage(), pos);
      newElement.isUpdated = true;
      clusterElements.put(newElement.getClusterId(), newElement);
    }
    // The event listener takes the new view and returns the ids whose confirmation is needed.
    SetInt clusterIds = clusterListener.init(clusterElements);
    // In asynchronous start, or when no confirmation is expected, both keys of the confirmation
    // listener are unregistered without waiting.
    if (!isAsyncStart() && clusterIds.size() != 0) {
      multipleAnswer.setSentMessageArray(clusterIds);
      try {
        confirmListener.WaitForReply(confirmationTimeout.intValue());
      } catch (ClusterException ex) {
        LoggingHelper.traceThrowable(400, LOCATION, method, ex);
        // A timeout is fatal only when the count of answers does not match. The missing ids are
        // logged as "a, b, " and the node shuts down with code 334.
        if (!multipleAnswer.compareMessageCount()) {
          int[] nodesNotResponding = multipleAnswer.getNodesNotResponding();
          StringBuffer nodesNotRespondingString = new StringBuffer();
          for (int i = 0; i < nodesNotResponding.length; i++) {
            nodesNotRespondingString.append(nodesNotResponding[i]);
            nodesNotRespondingString.append(", ");
          }
          SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.000045",
                           "MSLib: Error getting confirmation message from other cluster participants (not responding). The following cluster participants did not respond in [{0}] ms: [{1}]. Node will reboot",
                           new Object[] {confirmationTimeout, nodesNotRespondingString});
          shutdownNode(334, "Error getting confirmation reply during attach to cluster.");
        }
      }
    } else {
      socketListener.unregisterReplyListener(confirmListener.getListenerKey());
      socketListener.unregisterErrorListener(confirmListener.getErrorKey());
    }
    multipleReplyListenerPool.release(confirmListener);
    // The ping thread is started only when the keep-alive is positive.
    if (socketTimeout.intValue() > 0) {
      msPingRunner = new MSPingRunner();
      pingThread = new Thread(msPingRunner);
      pingThread.start();
    }
  }

  /**
   * Only an attached node whose socket is connected or closing sends the detach. Errors are logged
   * and otherwise ignored, so close() always continues.
   */
  public void detachFromMessageServer() {
    final String method = "detachFromMessageServer()";
    if ((connectionState == CONNECTED || connectionState == DISCONNECTING) && attachState) {
      MSMessageObjectImpl msgSend = messagePool.getForSend();
      msgSend.init("MSG_SERVER", 1, 4, 1, 0);
      // A non-zero preset key stops sendRawMessage from drawing a sequence for this message.
      msgSend.msKey.setInt(-2);
      try {
        sendRawMessage(msgSend, null, null, null, 0, 0);
      } catch (Exception e) {
        SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.000046",
                         "MSLib: Cannot detach from message server [{0}]", new Object[] {e.getMessage()});
      }
      messagePool.release(msgSend);
    }
  }

  /**
   * Called after each socket open and, during reconnect, when isAdvancedReconnect is 0; the values
   * drive the notification mode and the missed-broadcast check.
   */
  public void getMSParameters() {
    final String method = "getMSParameters()";
    startupTimeInSec = monitor.getStartupTime();
    isSendNotification = monitor.isSendNotification();
    isAdvancedAttach = monitor.isAdvancedAttach();
    lastBroadcastTime = monitor.getLastBroadcastTime();
    isAdvancedReconnect = monitor.isAdvancedReconnect();
    if (LOCATION.beInfo()) {
      LOCATION.infoT(method, "MSLib: startuptime={0}, isSendNotification={1}, isAdvancedAttach={2}, lastBroadcastTime={3}, isAdvancedReconnect={4}",
                     new Object[] {Long.toString(startupTimeInSec), Integer.toString(isSendNotification),
                                   Integer.toString(isAdvancedAttach), Long.toString(lastBroadcastTime),
                                   Integer.toString(isAdvancedReconnect)});
    }
  }

  /**
   * @return MSServiceElementImpl
   */
  public MSServiceElementImpl[] getServiceElementList(){
    // Returns null when no event listener exists, as after StopListener.
    if (clusterListener != null) {
      MSServiceElementImpl[] result = clusterListener.getServiceElementList();
      return result;
    }
    return null;
  }

  /**
   * @return the listener list of the socket listener, or null if there is none
   */
  public String[] getListenerList(){
    // Returns null before the first listener has been created.
    if (socketListener != null) {
      String[] result = socketListener.getListenerList();
      return result;
    }
    return null;
  }

  /*
    Writes to the message server are serialized via write_lock.
  */

  public void sendRawMessage(MSMessageObjectImpl msgSend, MSRegistrable[] listener, int[] errorKeys, byte[] body, int offset, int length) throws IOException, ListenerAlreadyRegisteredException  {    
    // Delegates with no broadcast destinations.
    sendRawMessage(msgSend, null, listener, errorKeys, body, offset, length);
  }
 
  public void sendRawMessage(MSMessageObjectImpl msgSend, MessageAnswer broadcastDestinations, MSRegistrable[] listener, int[] errorKey, byte[] body, int offset, int length) throws IOException, ListenerAlreadyRegisteredException  {     
    // Assigning the sequence, registering listeners and writing all happen under write_lock. A
    // reply can therefore never arrive before its listener is registered, and frames from
    // different threads never interleave.
    synchronized (write_lock) {
	int sequence;
	// Key 0 means unassigned, so a new sequence is drawn. Preset keys, as used by resends and by
	// the detach's -2, are kept so that answers match the original request.
	if ((sequence = msgSend.msKey.getInt()) == 0) {
	    sequence = MSMessageObjectImpl.getKey();
	    msgSend.msKey.setInt(sequence);
	}

	// Each non-null listener is registered under the sequence. Its error key comes from
	// errorKey[i] unless the array is null or holds -1, in which case the sequence is used too;
	// for example, attach passes 0.
	if (null != listener) {     
	    for (int i = 0; i < listener.length; i++) {
		if (null != listener[i]) {
		    listener[i].registerAsListener(sequence);

		    if ((null != errorKey) && (errorKey[i] != -1)) {
			listener[i].registerAsErrorListener(errorKey[i]);
		    } else { // no error key has been specified - use sequence key in errorKey too
			listener[i].registerAsErrorListener(sequence);
		    }

		}
	    }
	}

	msgSend.write(outStream, ownElementClientName, ownElementClusterId, broadcastDestinations, body, offset, length);
    }
  }

  /**
   * Retries forever on I/O errors. Before each try it waits for attach or connect according to
   * waitType, and it gives up with ClusterException only when that wait fails.
   */
  public void sendRawMessageAndWait(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, int waitType) throws ClusterException {     
    boolean  waiting = true;
    while (waiting){
      try { 
        if (waitForReconnect(waitType)==false){
          throw new ClusterException("Cannot send message (Message server is not available)");
        }
        sendRawMessage(msgSend, null, null, body, offset, length);
        waiting = false;
      } catch (IOException ex){
        final String method = "sendRawMessageAndWait(...)";
        LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      }
    }
  }  
  
/**
 * Sends some raw error message to the MS.
 * @param destination the destination cluster name (such as J2EE0)
 * @param key the id of the message to which this error message is the response
 * @param errorCode the errorcode
 */

  public void sendRawErrorMessage(String destination, int key, byte errorCode){
     // Sends a header-only message to the destination that carries the given error code in domain
     // 1. Send failures are only traced, and the message always goes back to the pool.
     MSMessageObjectImpl errorMessage = messagePool.getForSend();
     errorMessage.init(destination, 1, 1, 0, 0);
     errorMessage.msErrno.setByte(errorCode);
     errorMessage.msgDomain.setByte((byte) 1);
     try {
       sendRawMessage(errorMessage, null, null, null, 0, 0); 
     } catch (Exception e){
       final String method = "sendRawErrorMessage(destination, key, errorCode)";
       LoggingHelper.traceThrowable(400, LOCATION, method, e);
     }
     messagePool.release(errorMessage);
  }   

  
/**
 * Sends some raw request message to the MS.
 * @param msgSend the message to send
 * @param body byte array with the body message (which might be null if e.g. ping/pong)
 * @param offset the start position of the body
 * @param length the length of the body
 * @param timeout the maximum time to wait in milliseconds till the response must be received
 * @return the answer
 */

  public MessageAnswer sendRawRequest(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, long timeout) throws java.io.IOException, ClusterException { 
    // The listener from the pool is registered under the message's sequence when it is sent, and
    // it is released on every path. An interrupted wait is reported as a timeout, and a non-zero
    // error code in the answer throws.
    MessageAnswer msgReceive = null;
    //this listener is cached until the messages is produced in a reply
    MSNotificationListener notificationListener = notificationListenerPool.get(msgSend);
    MSRegistrable[] listener = new MSRegistrable[1];
    listener[0] = notificationListener;
    try {
      sendRawMessage(msgSend, listener, null, body, offset, length);
    } catch (IOException ex){
      final String method = "sendRawRequest()";
      LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      notificationListenerPool.release(notificationListener);
      // The IOException is wrapped in ClusterException, so callers such as the ping runner see
      // connection errors and timeouts as the same exception type.
      throw new ClusterException("IOException in sendRawRequest()", ex);
    } 
    try {    
      msgReceive = notificationListener.WaitForReply(timeout);
    } catch (InterruptedException ex) { 
      notificationListenerPool.release(notificationListener);
      final String method = "sendRawRequest()";
      LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      throw new ClusterException("Client "+msgSend.toName.getString()+" did not return a response in the specified timeout of "+timeout+" ms.");
    }

    byte errorCode = notificationListener.getErrorCode();
    notificationListenerPool.release(notificationListener);
    if (errorCode != 0){
      throw new ClusterException("Internal Message Server Error ("+MSMessageHeader.getErrorString(errorCode)+")");
    }  


    return msgReceive;
  }
/**
 * Sends some raw request message to the MS, waiting for the connection if necessary.
 * @param msgSend the message to send
 * @param body byte array with the body message (which might be null if e.g. ping/pong)
 * @param offset the start position of the body
 * @param length the length of the body
 * @param timeout the maximum time to wait in milliseconds till the response must be received
 * @return the answer
 */

  public MessageAnswer sendRawRequestWithWait(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, long timeout, int waitType) throws ClusterException {
    // Unlike sendRawRequest, I/O failures are retried after waiting for the connection or the
    // attach; each retry registers the same listener again under the message's sequence.
    MessageAnswer msgReceive = null;
    MSNotificationListener notificationListener = notificationListenerPool.get(msgSend);
    MSRegistrable[] listener = new MSRegistrable[1];
    listener[0] = notificationListener;
    boolean  waiting = true;
    while (waiting){
      try { 
        if (waitForReconnect(waitType)==false){
          throw new ClusterException("Cannot send message (message server is not available)");
        }
        sendRawMessage(msgSend, listener, null, body, offset, length);
        waiting = false;
      } catch (IOException ex){
        final String method = "sendRawRequestWithWait(...)";
        LoggingHelper.traceThrowable(300, LOCATION, method, ex);
      }
    }
    try {    
      msgReceive = notificationListener.WaitForReply(timeout);
    } catch (InterruptedException ex) {
      final String method = "sendRawRequestAndWait()";
      LoggingHelper.traceThrowable(400, LOCATION, method, ex);
      if (LOCATION.beInfo()) {
        LOCATION.infoT("sendRawRequestWithWait(..)", MSUtil.getLocalizedMessage("kernel_2233"),new Object[] {Long.toString(timeout)});
      }    
  
      notificationListenerPool.release(notificationListener);
      throw new ClusterException("Client "+msgSend.toName.getString()+" did not return a response in the specified timeout of "+timeout+" ms.");
    }
    byte errorCode = notificationListener.getErrorCode();
    notificationListenerPool.release(notificationListener);
    if (errorCode != 0){
      throw new ClusterException("Internal Message Server Error ("+MSMessageHeader.getErrorString(errorCode)+")");
    }  

    return msgReceive;
  }

  /**
   * Returns false without waiting when the node's own participant is in state 5 or 6, or when the
   * wait is interrupted. Otherwise it takes and at once returns the attach permit
   * (WAIT_FOR_ATTACH) or the connection permit, which blocks until the reconnect thread frees it.
   */
  private boolean waitForReconnect(int waitType){
    ClusterElement ownClusterElement = null;

    if (waitType==WAIT_FOR_ATTACH){
      // No wait at all when already attached, or for the connect type when already CONNECTED.
      if (!attachState){
	ownClusterElement = clusterListener.getCurrentParticipant();
        if (ownClusterElement.getState() == 5 || ownClusterElement.getState() == 6) {
          return false;
        }
	
        if (!attachAcquire()) return false; 
        attachRelease();
      }
    } else {
      if (connectionState!=CONNECTED) {

	ownClusterElement = clusterListener.getCurrentParticipant();
        if (ownClusterElement.getState() == 5 || ownClusterElement.getState() == 6) {
          return false;
        }

	if (!connectedAcquire()) {
	  return false;
	}
        connectedRelease();
      }
    }
    return true;
  }

	/**
	 * Responses are dropped silently while not connected. The method is synchronized on the
	 * connection, and the reply header is returned to the pool on both paths.
	 */
	public synchronized void sendRawResonse(MSMessageObjectImpl request, byte[] body, int offset, int length) throws Exception { 
		if (connectionState != CONNECTED) {
			return;
		}
		MSMessageObjectImpl message = messagePool.getForSend();
		message.initReply(request);
		try {
			sendRawMessage(message, null, null, body, offset, length);
		} catch (Exception ex) {
			final String method = "sendRawResonse(...)";
			LoggingHelper.traceThrowable(400, LOCATION, method, ex);
			messagePool.release(message);
			throw ex;
		}
		messagePool.release(message);
	}

  /**
   * Splits the body into blocks of at most 31950 bytes under one sequence key and waits for
   * notifications as the mode requires. preferred calls, which are resends, retry until done.
   * Other calls give up, back up one-way messages until the reconnect resends them, or wait for
   * attach. The saved header fields are restored before returning.
   */
  protected MessageAnswer sendMessage(MSMessageObjectImpl messageHeader, MSRegistrable replyListener, byte[] body, int offset, int length, boolean preferred) throws ClusterException{
    // The body must be cut in blocks when too long
    MSNotificationListener notificationListener = null;
    MessageAnswer broadcastDestinations = null;
    MessageAnswer notificationAnswer = null;
    
    // A multi message must have the same mskey (sequence) for all messages
    int length_local = length;
    int currentLength;
    int currentOffset = 0;  
    byte currentBlock = 1;  
    // Example: 70000 bytes go out as blocks of 31950, 31950 and 6100 bytes, at offsets 0, 31950
    // and 63900, numbered 1, 2 and 3.
    int maxBodyLength = 31950;
    // These saved values let every failure path and the normal exit restore the caller's header.
    byte tempMsFlag = messageHeader.msFlag.getByte();
    byte tempCurrentBlock = messageHeader.currentBlock.getByte();
    int tempCurrentLength = messageHeader.currentLength.getInt();
    int tempCurrentOffset = messageHeader.currentOffset.getInt();
    byte tempMsSubKey = messageHeader.msSubKey.getByte();
    int tempLength = length;

    byte msiFlag = messageHeader.msiFlag.getByte(); 

    // Slot 0 holds this block's notification listener and slot 1 the caller's reply listener,
    // which only the first block registers.
    MSRegistrable[] listeners = new MSRegistrable[2];
    listeners[1] = replyListener;
    int[] differentErrorKeys = new int[2];
    differentErrorKeys[1] = -1;
    
    int numberOfNotificationErrors = 0;
    int numberOfIOExceptions = 0;

    while (true) {
      // Broadcasts (msFlag 3) clear the error counters, so the give-up and backup checks below
      // never apply to them.
      if (messageHeader.msFlag.getByte() == 3) {
        numberOfIOExceptions = 0;
        numberOfNotificationErrors = 0;
      }
      // A non-preferred msFlag 2 message is dropped after its first failure, returning null.
      if ((!preferred) && ((numberOfNotificationErrors > 0) || (numberOfIOExceptions > 0))  && (messageHeader.msFlag.getByte() == 2)){
        if (LOCATION.beInfo()) {
          LOCATION.infoT("sendMessage(..)",  MSUtil.getLocalizedMessage("kernel_2234"),
			 new Object[] {Integer.toString(messageHeader.msKey.getInt())});
        }
        return null;
      }
      // A non-preferred msFlag 1 one-way message is backed up after a failure, and the caller
      // blocks until the reconnect thread has resent it. A key of -1 skips the backup and goes on
      // with the retry loop.
      if ((!preferred)&&((numberOfNotificationErrors > 0)||(numberOfIOExceptions > 0)) && (messageHeader.msFlag.getByte() == 1)) {
	  if (LOCATION.beInfo()) {
              LOCATION.infoT("sendMessage(..)",  MSUtil.getLocalizedMessage("kernel_2235"),
	        new Object[] {Integer.toString(messageHeader.msKey.getInt())});
	  }
          int key = messageHeader.msKey.getInt();
          if (key!=-1){
              // keep a copy of the one way message and wait until it has been resent after the reconnect
              byte[] bodyCopy = new byte[tempLength];
              System.arraycopy(body, offset, bodyCopy, 0, tempLength);
              OneWayMessageBackup failedMessage  = null;
              int serviceId = messageHeader.serviceId.getInt();
              int messageType = messageHeader.messageType.getInt();
		// msiFlag 13 is backed up as a group message and 12 as a message to a cluster id.
		if (messageHeader.msiFlag.getByte() == 13) {
		    int groupId = messageHeader.groupId.getInt();
		    byte nodeType = messageHeader.nodeType.getByte();
		    failedMessage = new OneWayMessageBackup(serviceId, groupId, nodeType, messageType, key, bodyCopy, 0, tempLength);
		} else  if (messageHeader.msiFlag.getByte() == 12) {		    
                    int clusterId = messageHeader.clusterId.getInt();
                    failedMessage = new OneWayMessageBackup(serviceId, clusterId, messageType, key, bodyCopy, 0, tempLength);
              } 
              Integer keyObject = new Integer(key);
              // Registered under its msKey, so that the reconnect thread orders it among pending
              // requests by key.
              failedMessages.put(keyObject, failedMessage);
              synchronized(failedMessage) {
        	// The loop re-checks isSent, which the reconnect thread sets before it calls wakeUp,
        	// so a wake-up that comes early or spuriously only makes it wait again.
        	while (!failedMessage.isSent()) {
                    try {
                      if (LOCATION.beInfo()) {
                          LOCATION.infoT("sendMessage()",  MSUtil.getLocalizedMessage("kernel_2236"), new Object[] {failedMessage});
                      }
                      failedMessage.wait();
                    } catch (InterruptedException ire) {}
                }
              }
              failedMessages.remove(keyObject);	      if (LOCATION.beInfo()) {	          LOCATION.infoT("sendMessage()",  MSUtil.getLocalizedMessage("kernel_2237"),			 new Object[] {keyObject, Integer.toString(failedMessages.size())});		  		  LOCATION.infoT("sendMessage()","MSLib: Size of this list: {0}", new Object[] {Integer.toString(failedMessages.size())});	      }
              return null;
          } 
      }      
      // While not attached, a non-preferred call resets to block 1 and waits for the attach.
      // Preferred calls come from the reconnect thread before it sets attachState, so they are
      // sent anyway.
      if ( (!attachState) ) {
        if (!preferred) {
          currentOffset = 0;
          currentBlock = 1;
          maxBodyLength = 31950;
          broadcastDestinations = null;
          length_local = tempLength;
          messageHeader.msFlag.setByte(tempMsFlag);          

          LoggingHelper.traceThrowable(300, LOCATION, "sendMessage()", 
  	            new Exception("This thread is waiting for attach to message server and cannot send a message at the moment. Thread: "+Thread.currentThread()));

	  if (!waitForReconnect(WAIT_FOR_ATTACH)) {
	      // can happen if node is shutting down 
              throw new ClusterException("Invalid wait on message server connect");
          }
        }
      }

      // For example, with 6100 bytes left and a limit of 31950, this block carries 6100.
      currentLength = Math.min(length_local, maxBodyLength);
      messageHeader.currentBlock.setByte(currentBlock);
      messageHeader.currentLength.setInt(currentLength);
      messageHeader.currentOffset.setInt(currentOffset);
      // The block number doubles as the sub key; the receiver treats sub key 1 as the start of a
      // new fragmented message.
      messageHeader.msSubKey.setByte(currentBlock);
      
      // Only the first block of a multi message carries the reply listener
      if (currentBlock > 1) { 
        // Blocks after the first are sent as msFlag 1 unless the message is a broadcast.
        if (tempMsFlag != 3) messageHeader.msFlag.setByte((byte) 1);
        listeners[1] = null;
        differentErrorKeys[1] = -1;
      }
  
      // Select the notification listener for this block
      if ((msiFlag == 13) && (currentBlock == 1))
	  notificationListener = notificationListenerPool.get(messageHeader);

      else if (isSendNotification == 1) notificationListener = notificationListenerPool.get(messageHeader);
      
      else if ((isSendNotification == 2) && (tempMsFlag != 3)) {
        notificationListener = notificationListenerPool.get(messageHeader);
      } else notificationListener = null;
    
  
      // A null listener means no notification is expected for this block, and nothing is
      // registered in slot 0.
      listeners[0] = notificationListener;
      differentErrorKeys[0] = 0;
      try {
        // The block is taken from the caller's offset plus the bytes already sent.
        sendRawMessage(messageHeader, broadcastDestinations, listeners, differentErrorKeys, body, offset+currentOffset, currentLength);
        // Once written, the reply listener is not registered again for later blocks.
        listeners[1] = null;
        differentErrorKeys[1] = -1;
        try {
          // The first block of a group broadcast returns the destination list. Its length reduces
          // every later block; for example, 400 bytes of destinations leave 31550.
          if ((msiFlag == 13) && (currentBlock == 1)) { // the first block of a group broadcast returns the broadcast destinations
            broadcastDestinations = notificationListener.WaitForReply(notificationTimeout.intValue());         
            maxBodyLength = maxBodyLength - broadcastDestinations.getLength();
          } else if (isSendNotification == 1) notificationAnswer = notificationListener.WaitForReply(notificationTimeout.intValue());
          else if ((isSendNotification == 2) && (tempMsFlag != 3)) notificationAnswer = notificationListener.WaitForReply(notificationTimeout.intValue());
        }  catch (InterruptedException ex) {
          // A missing notification restores the header and restarts from block 1. If the node is
          // attached and no regular shutdown is running, it detaches and reboots with code 336.
          // Preferred calls then stop; others loop back to the give-up and backup checks.
          numberOfNotificationErrors++;
          final String method = "sendMessage(messageHeader, body, offset, length)";
          LoggingHelper.traceThrowable(400, LOCATION, method, ex);        
          if (LOCATION.beInfo()) {
          LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2238"),
                              new Object[] {Integer.toString(notificationTimeout.intValue())});
          }
          messageHeader.msFlag.setByte(tempMsFlag);
          messageHeader.currentBlock.setByte(tempCurrentBlock);
          messageHeader.currentLength.setInt(tempCurrentLength);
          messageHeader.currentOffset.setInt(tempCurrentOffset);
          messageHeader.msSubKey.setByte(tempMsSubKey);          
          messageHeader.msFlag.setByte(tempMsFlag); 
          // reset
          currentBlock = 1;
          currentLength = 31950;
          currentOffset = tempCurrentOffset;
          length_local = tempLength;
          maxBodyLength = 31950;
          broadcastDestinations = null;
          listeners[1] = null;
          differentErrorKeys[1] = -1;

          if ( (attachState) && (!IsRegularShutdown) ){
            SimpleLogger.log(300,
                             CATEGORY,
                             LOCATION,
                             "ASJ.krn_clu.000047",
                             "MSLib: No notification from message server in [{0}] ms. Triggering reboot of node",
                             new Object[] {Integer.toString(notificationTimeout.intValue())});            
            detachFromMessageServer();
            shutdownNode(336, "No notification from message server in "+notificationTimeout.intValue()+" ms. Triggering reboot of node.");    
          }
          if (preferred) {
            break;
          } else {
            continue;  //assume reconnect
          }
        } catch (DestinationNotAvailableException dnae) {
                // Rethrown with the cluster id from the header as the unreachable destination.
                int clusterid = messageHeader.clusterId.getInt();
                throw new DestinationNotAvailableException(clusterid);
        }
        // More bytes left moves the offset on and sends the next block; otherwise the loop ends.
        length_local = length_local - currentLength;
        if (length_local > 0) {
          currentOffset = currentOffset + currentLength;
          currentBlock = (byte)(currentBlock + 1); //overflow!
          if (currentLength > 0) {
            continue;
          }
        }
        break;
      } catch (IOException ex){
        // On a write error the notification listener is unregistered by msKey and everything is
        // reset to block 1. The next pass then gives up, backs up or retries, according to
        // preferred and msFlag.
        numberOfIOExceptions++;        
        final String method = "sendMessage(messageHeader, body, offset, length)";
        LoggingHelper.traceThrowable(400, LOCATION, method, ex);
        socketListener.unregisterNotificationListener(messageHeader.msKey.getInt());
        messageHeader.msFlag.setByte(tempMsFlag);
        messageHeader.currentBlock.setByte(tempCurrentBlock);
        messageHeader.currentLength.setInt(tempCurrentLength);
        messageHeader.currentOffset.setInt(tempCurrentOffset);
        messageHeader.msSubKey.setByte(tempMsSubKey);
        // reset
        currentBlock = 1;
        currentLength = 31950;
        currentOffset = tempCurrentOffset;
        length_local = tempLength;
        maxBodyLength = 31950;
        broadcastDestinations = null;
        listeners[1] = null;
        differentErrorKeys[1] = -1;
      } finally {
        // Runs after every pass, so each block's notification listener is returned before the next
        // one is taken.
        notificationListenerPool.release(notificationListener);
      }
    }

    // Restoring the fields leaves the header as the caller passed it, ready to be released or
    // resent.
    messageHeader.msFlag.setByte(tempMsFlag);
    messageHeader.currentBlock.setByte(tempCurrentBlock);
    messageHeader.currentLength.setInt(tempCurrentLength);
    messageHeader.currentOffset.setInt(tempCurrentOffset);
    messageHeader.msSubKey.setByte(tempMsSubKey);

    // Non-null only for a group broadcast whose first block returned destinations; resendRequest
    // passes them on to the reply listener.
    return broadcastDestinations;
  }

  /**
   * Copies the message into a pooled object and hands it straight to the local listeners, without
   * going through the socket.
   */
  protected void sendLocalMessage(MSMessageObjectImpl message, byte[] body, int offset, int length){
    MSMessageObjectImpl localMessage = messagePool.getForSend();
    localMessage.initLocalMessage(message, body, offset, length);
    socketListener.sendToLocalListener(localMessage);
  }

  /**
   * True only for group 0, a service running on this node (isServiceRunning throws otherwise) and
   * a node type sharing a bit with nodeType. For example, type 0x02 and nodeType 0x03 give 0x02,
   * so the result is true.
   */
  public boolean isCurrentClusterIdPartOfBroadcast(int serviceId, int groupId, byte nodeType) {
      if (groupId != 0) return false;       
      
      try {
	  clusterListener.isServiceRunning(getClusterId(), serviceId);
      } catch (ClusterException ex) {
	  return false;
      }
      byte type = clusterListener.getParticipant(getClusterId()).getType();
      if ((type & nodeType) == 0) return false;      
      return true;
  }

  /**
   * Loops until a complete, non-duplicate message is read and returns it. It returns null only
   * when a read error occurs while no reconnect is allowed. A reconnect runs inside the loop, and
   * reading resumes on the new stream.
   */
  public MSMessageObjectImpl receiveRawMessage() {
    MSMessageObjectImpl msg = null;

		boolean disconnect = false;
		while (true) {
			try {
				if (disconnect) {
					socket.close();
				}
				// Taking and at once returning the connection permit blocks here until the
				// reconnect thread sets CONNECTED, without holding the permit.
				if (connectionState != CONNECTED) {
					connectedAcquire(); 
					connectedRelease(); 
				}
				msg = messagePool.getForReceive();
				// A returned body length of -1 means the server's keep-alive probe.
				int bodyLen = msg.readHeader(inStream);

				// Check if the message is a duplicate (for messages coming
				// directly from the clients).
				String senderName = msg.fromName.getString();
				MSClusterElementImpl sender = null;
				int sequence = 0;
				boolean isDuplicated = false;
				int clusterIdSender = 0;

				// Only frames from "J2EE<id>" senders that are not broadcasts are checked for
				// duplicates. For example, "J2EE12" parses to 12, and the sender's element
				// compares the sequence with those already seen.
				if (senderName.startsWith("J2EE")
						&& msg.msFlag.getByte() != 3) {
					clusterIdSender = Integer.parseInt(senderName
							.substring("J2EE".length()));
					sequence = msg.msKey.getInt();
					msg.msSubKey.getByte();
					sender = (MSClusterElementImpl) clusterListener.getParticipant(clusterIdSender);
					if (sender != null) {
						isDuplicated = sender.isDuplicatedMessage(sequence);
					} else {
						if (LOCATION.beInfo()){
	                        LOCATION.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2240"), new Object[]{Integer.toString(clusterIdSender)});
	                    }					
					}
				} else {
					sender = null;
				}

				// This is not a request message that should be passed to the
				// ReceiveThread, but an internal one, that is used for keeping
				// the connection alive.
				if (bodyLen == -1) {
					messagePool.release(msg);
					setReadAction(true);
					SendNiPong();

				} else if (!msg.isExtendedHeader || msg.getErrorCode() != 0) {
					// A plain or error message is read in one piece. A duplicate is dropped only
					// after its body has been read, so the stream stays aligned on the next frame.
					msg.readBody(inStream, bodyLen);
					
					// Update the sequence number in the appropriate cluster
					// element if is not marked as a duplicate message
					if (isDuplicated) {
						if (LOCATION.beInfo()) {
							LOCATION.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2241"), new Object[] { "I", Integer.toString(clusterIdSender), Integer.toString(sequence), msg });
						}
					} else {
						if (sender != null) {
							sender.setSequence(sequence);
						}
						return msg;
					}
				} else if ((msg.totalBlocks.getByte() & 0xff) <= 1) {
					// A single-block extended message reads the additional header before a body of
					// currentLength bytes; totalBlocks is masked so that it compares as unsigned.
					msg.readAddHeader(inStream);
					msg.readBody(inStream, msg.currentLength.getInt());
					
					// Update the sequence number in the appropriate cluster
					// element if is not marked as a duplicate message
					if (isDuplicated) {
						if (LOCATION.beInfo()) {
							LOCATION.infoT("receiveRawMessage()",  MSUtil.getLocalizedMessage("kernel_2241"), new Object[] {"II", Integer.toString(clusterIdSender), Integer.toString(sequence), msg });
						}
					} else {
						if (sender != null) {
							sender.setSequence(sequence);
						}
						return msg;
					}
				} else {
					// Example keys: msKey 77 from J2EE3 gives "77_J2EE3", and as a broadcast
					// "77_J2EE3_3".
					byte messageType = msg.msFlag.getByte();
					String message_key = "";
					
					if (messageType == 3) {
						// Broadcast fragments also carry the msFlag in the key
						message_key = msg.msKey.getInt() + "_"+ msg.fromName.getString() + "_" + msg.msFlag.getByte();						
					} else {
						message_key = msg.msKey.getInt() + "_"+ msg.fromName.getString();
					}
					
					MSMessageObjectImpl msgFirst;
					// Sub key 1 starts a new entry. For a non-duplicate message the sequence is
					// noted for the sender, but it is set only when the last fragment completes.
					if (msg.msSubKey.getByte() == 1) {
						// First message fragment
						if (sender != null && !isDuplicated) {							
							int sequenceNo = msg.msKey.getInt();
							sender.putSequenceForFragmentedMessage(sequenceNo);
						}
						// New multi message
						msgFirst = msg;
						receiveMessageMap.put(message_key, msg);
					} else {
						msgFirst = (MSMessageObjectImpl) receiveMessageMap.get(message_key);
						// A fragment without its first block is read to the end and dropped, and
						// the loop reads the next frame.
						if (msgFirst == null) {
							LOCATION
									.infoT(
											"receiveRawMessage()",
											"MSLib: Error reading fragmented message. First fragment is null.");
							// Skip the rest of the fragment
							msg.readGarbage(inStream);
							continue;
						}
					}

					// Read the current body
					msg.readFragmentedBody(inStream, msgFirst);
					
					// For fragments, the additional header follows the body, unlike the
					// single-block case above.
					msg.readAddHeader(inStream);
					
					// The message is complete when the received byte count reaches the total
					// length. The later fragment objects go back to the pool, the entry is
					// removed, and the first fragment is returned unless it is a duplicate.
					if ((msgFirst != null)
							&& (msgFirst.receivedLength == msgFirst.totalLength
									.getInt())) {
						if (msg != msgFirst) {
							messagePool.release(msg);
						}
						receiveMessageMap.remove(message_key);
						
						if (isDuplicated
								&& msgFirst.msFlag.getByte() != 3) {
							if (LOCATION.beInfo()) {
								LOCATION.infoT("receiveRawMessage()",  MSUtil.getLocalizedMessage("kernel_2241"),
									new Object[] { "III",  Integer.toString(clusterIdSender), Integer.toString(sequence), msg });
							}
						} else {
							if (sender != null
									&& msgFirst.msFlag.getByte() != 3) {
								sender.setSequence(sequence);
							}
							return msgFirst;
						}
					} else {
						// Incomplete: only the first fragment object stays in the map, and each
						// later fragment's object is returned to the pool.
						if (msg != msgFirst) {
							messagePool.release(msg);
						}
					}
				}
			} catch (IOException ex) {
				final String method = "receiveRawMessage()";
				if (!MSConnectionImpl.IsRegularShutdown) {
					LoggingHelper.traceThrowable(400, LOCATION, method, ex);
	      }
	      // The half-read message is returned to the pool before the reconnect decision.
	      if (msg !=null) {
  	        messagePool.release(msg);
  	      }
  	      
  	      // If reconnect is allowed, reconnect(ex) starts the reconnect thread and the loop
  	      // continues, blocking on the connection semaphore. Otherwise, during close or before
  	      // attach, null ends the reader.
  	      if (CoordinatedReconnection) {
  		  if (checkForReconnectCoord()) {
  		      reconnect(ex);
  		      continue;
  		  }		  
  	      } else {
		  if (checkForReconnect()) {
		      reconnect(ex);
		      continue;
		  }
	      }	      
	      return null;
			}
		}
	}
  
  /**
   * Writes a raw 12-byte frame: a 4-byte length of 8, followed by an 8-byte field holding
   * "NI_PONG". It bypasses the message header and uses the same write_lock as sendRawMessage.
   * Errors are only traced.
   */
  private void SendNiPong(){
    final String method = "SendNiPong()";
    if (LOCATION.beInfo()) {
        LOCATION.infoT(method, "Begin");
    }    

    byte[] buf = new byte[12];
    MSConnectionUtil.ComInt pongLen = new MSConnectionUtil.ComInt(buf, 0);
    MSConnectionUtil.ComString niPong = new MSConnectionUtil.ComString(8, buf, 4);

    try {
        pongLen.setInt(8);
        niPong.setString("NI_PONG");
            
        synchronized (write_lock) {
 	    outStream.write(pongLen.getArray());
 	    outStream.write(niPong.getArray());
	    outStream.flush();	
 	}	
    } catch (IOException ex) {        
	LoggingHelper.traceThrowable(300, LOCATION, method, ex);
    }
    if (LOCATION.beInfo()) {
        LOCATION.infoT(method, "Success");
    }
  }
       	      
  /**
   * Replaces the socket listener and the event listener. The new event listener receives
   * MSG_SERVER messages under key -1, so state held by the previous event listener is dropped.
   */
  private void startListener(int ownClusterId){
    StopListener();
    
    if(isAsyncStart()) {
	socketListener = new MSListenerAsync(this);
    } else {
	socketListener = new MSListener(this);
    }
    clusterListener = new MSEventListener(this, ownClusterId);

    try {
      socketListener.registerMessageListener("MSG_SERVER", -1, clusterListener);          
    } catch (ListenerAlreadyRegisteredException ex){};
    
    //Starts the listener  
    getThreadManager().startThread(socketListener, "", "MS Socket Listener", true);    
  }
  
  
  /**
   * Unregisters the MSG_SERVER listener and drops the event listener only when one exists; the
   * socket listener is closed in both cases.
   */
  private void StopListener(){
    if (socketListener != null) { 
      if (clusterListener != null) {
        socketListener.unregisterMessageListener(-1); 
        clusterListener = null;
      }      
      socketListener.close();   
    }    
  }  
  
  /**
   * Returns the message to the pool when both pool and message exist; null input is ignored.
   */
  public void releaseMessageObject(MSMessageObjectImpl message, boolean releaseBody) {
	  if ( messagePool!=null && message!=null  ) {
		  messagePool.release(message);
	  }  
  } 
   
  public LoadContext getLoadContext() {
    return loadContext;
  }
  
  public ThreadManager getThreadManager() {
    return threadManager;
  }
  
  public ThreadManager getApplicationThreadManager() {
    return appThreadManager;
  }  

  public int getMsPoolSize() {
    return msPoolSize.intValue();
  }   
  
  public MSMessagePool getMessagePool(){
    return messagePool;
  }  
   
  public MSReplyListenerPool getReplyListenerPool(){
    return replyListenerPool;
  }
   
  public MSNotificationListenerPool getNotificationListenerPool(){
    return notificationListenerPool;
  } 
   
  public MSMultipleReplyListenerPool getMultipleReplyListenerPool(){
    return multipleReplyListenerPool;
  } 
  
  public MSStatisticElementList getStatisticList(){
    return statisticList;
  }

  /**
   * Only CONNECTED adds a permit, so each connect wakes one waiter, which passes the permit on.
   * Other states change only the field.
   */
  public void setConnectionState(int connectionState){
    this.connectionState = connectionState;
    if (connectionState == CONNECTED){
      connectedRelease();
    }
  } 

  /**
   * An interrupt makes it return false instead of throwing, and waitForReconnect turns that into a
   * failed wait.
   */
  private boolean connectedAcquire(){
    try {
      connectionSemaphore.acquire();
      return true;
    } catch (InterruptedException ex){ 
      return false;
    }
  }

  private void connectedRelease(){
    connectionSemaphore.release();
  }

  /**
   * false also frees the attach permit; true leaves the semaphore alone, and the reconnect thread
   * calls attachRelease itself.
   */
  public void setAttachState(boolean attachState){
    this.attachState = attachState;
    if (!attachState) attachRelease();    
  } 
  private boolean attachAcquire(){
    try {
      attachSemaphore.acquire();
      return true;
    } catch (InterruptedException ex){ 
      return false;
    }
  }
  
  /**
   * Keeps the permit count at 0 or 1, so repeated releases from several paths cannot let more than
   * one waiter through at a time.
   */
  private void attachRelease(){
    // release only if no permit is available
    if (attachSemaphore.permits() < 1L) {
      attachSemaphore.release();
    }
  }

  /**
   * Synchronized, so only one caller at a time waits for the attach permit, retrying after
   * interrupts. It returns the attachState current after the release, which is false if the node
   * has been detached since.
   */
  public synchronized boolean waitForAttach(){
    if (attachState) return attachState;
    if (!attachState){
      boolean locked = false;
      do {
        locked = attachAcquire();
      } while (locked == false);
      attachRelease();
    }    
    return attachState;
  }
  
  /**
   * The number of message instances that have been created for the message pool
   * @return The number of created message instances
   */
  public synchronized int getCurrentMSPoolSize(){
    // Reports how many message objects the pool has created so far, not how many are free.
    return messagePool.getCreatedCount();
  }
  
  /**
   * Every fatal path in this class passes its reason and error code through here.
   */
  void shutdownNode(int errorCode, String errorMessage) {
    Framework.criticalShutdown(errorCode, errorMessage);
  }    
   
  /**
   * isServiceRunning throws if the target service is not running, so nothing is sent. The original
   * mskey is kept so that the waiting reply listener matches the answer, and preferred makes the
   * send go out before attachState is restored.
   */
  void resendRequest(int serviceId, int clusterId, int mskey, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
    clusterListener.isServiceRunning(clusterId, serviceId);
    MSMessageObjectImpl message =  messagePool.getForSend();
    message.initRequestToClusterId(clusterId,  serviceId, messageType, length);
    message.msKey.setInt(mskey);
    sendMessage(message, null, body, offset, length, true);
  }  

  /**
   * Sends the stored header again as preferred; failures are only traced.
   */
  void resendRequest(MSMessageObjectImpl message, byte[] body, int offset, int length) throws ClusterException{
      try {
	  sendMessage(message, null, body, offset, length, true); //if unsuccessful (timeout or IOException) try it again
      } catch (ClusterException ioe){
          final String method = "resendRequest()";
	      LoggingHelper.traceThrowable(300, LOCATION, method, ioe);
      }
  }   
  
  /**
   * A clusterId of -1 means the backup was made for a group message. Otherwise it is sent to that
   * cluster id after checking that the service runs there. Failures are traced, and the caller
   * marks the backup as sent anyway.
   */
  void resendMessage(OneWayMessageBackup failedMessage) throws ClusterException {
      MSMessageObjectImpl message =  null;      
      message =  messagePool.getForSend();      
      try {
          int clusterId = failedMessage.getClusterId();
          int serviceId = failedMessage.getServiceId();
          if (clusterId == -1) {
              message.initMessageToGroup(serviceId, failedMessage.getGroupId(), failedMessage.getNodeType(), failedMessage.getMessageType(), failedMessage.getLength());
              message.msKey.setInt(failedMessage.getMskey());
          } else { //by cluster ID
              message.initMessageToClusterId(clusterId,  serviceId, failedMessage.getMessageType(), failedMessage.getLength());
              message.msKey.setInt(failedMessage.getMskey());
              clusterListener.isServiceRunning(clusterId, serviceId);
          }
          sendMessage(message, null, failedMessage.getBody(), failedMessage.getOffset(), failedMessage.getLength(), true); //if unsuccessful (timeout or IOException) try it again
      } catch (ClusterException ioe){
          final String method = "resendMessage()";
	      LoggingHelper.traceThrowable(300, LOCATION, method, ioe);
      }
  }
  
  /**
   * Resends a group request under its original key. If the server returns destinations, they are
   * passed to the matching multiple reply listener so it knows which answers to expect.
   */
  void resendRequest(int serviceId, int groupId, byte nodeType, int messageType, int mskey, byte[] body, int offset, int length, long timeout) throws ClusterException {
    MSMessageObjectImpl message =  messagePool.getForSend();
    message.initRequestToGroup(serviceId, groupId, nodeType, messageType, length);
    message.msKey.setInt(mskey);
    MessageAnswer broadcastDestinations = null;
    try {
      broadcastDestinations = sendMessage(message, null, body, offset, length, true); //if unsuccessful (timeout or IOException) try it again
    } catch (ClusterException ioe){
    	final String method = "resendRequest";
    	LoggingHelper.traceThrowable(300, LOCATION, method, ioe); 
        return;
    }
    if (broadcastDestinations != null) {
      InternalMessageListener listener = socketListener.searchReplyListener(message);
      MSMultipleAnswerImpl multipleAnswer = null;
      if (null != listener && (listener instanceof MSMultipleReplyListener)) {
        MSMultipleReplyListener multiplereplylistener = (MSMultipleReplyListener) listener;
        multiplereplylistener.putSentMessageList(broadcastDestinations.getMessage(), broadcastDestinations.getOffset(), broadcastDestinations.getLength());
        if (LOCATION.beInfo()){
          LOCATION.infoT("resendRequest()", "MSLib: Broadcast destinations have been set.");
        } 
      }
    }
  }   
	
  /**
   * Resends as preferred and logs success only when sendMessage returned without an exception.
   */
  void resendResponse(MSMessageObjectImpl response, byte[] body, int offset, int length) throws ClusterException {
      try {
        sendMessage(response, null, body, offset, length, true); //if unsuccessful (timeout or IOException) try it again
      } catch (ClusterException ioe){
	  final String method = "resendResponse()";
	  LoggingHelper.traceThrowable(300, LOCATION, method, ioe);
	  return;
      }
      if (LOCATION.beInfo()){
        LOCATION.infoT("resendResponse(...)", "MSLib: Sucessfully re-sent reply (reconnect session): {0}", new Object[] {response});
      }
    }  
    /**
	 * @param hasRead whether a read operation has taken place
	 */
	void setReadAction(boolean hasRead) {
	   // The flag is volatile; the reader sets it and the ping runner reads and clears it.
	   readAction = hasRead;
	}

	/**
	 * @return whether a read operation has taken place
	 */
	boolean hasRead() {
	   return readAction;
	}
   
  /**
   * The sender queue shares the current event listener and socket listener, so it must be created
   * after startListener.
   */
  protected MSSenderQueue createMSSenderQueue(int senderId) {
    return new MSSenderQueue(this, clusterListener, socketListener, senderId);
  }
  
  /**
   * AsyncStart is static, so every instance answers the same.
   */
  protected boolean isAsyncStart() {
      return AsyncStart;
  }
  
/**
 * Signals error -104 so that attachToMessageServer can tell a retryable attach refusal from any
 * other ClusterException.
 */
private class MSRecoException extends ClusterException {
    MSRecoException(String errorMsg) {
	super(errorMsg);
    }
}  
  
 /** Class used for storing sent reply messages in case of connection break */
  class SentReply {
    /**
     * Entries of sentResponseList. After a reconnect the thread resends them, skipping any with a
     * null header or body, an offset or length of -1, or a range past the end of the body.
     */
    private MSMessageObjectImpl messageHeader;
    private byte[] body;
    int offset;
    int length;

    SentReply(MSMessageObjectImpl messageHeader_, byte[] body_, int offset_, int length_) { 
      this.messageHeader = messageHeader_;
      this.body = body_;
      this.offset = offset_;
      this.length = length_;
    }
    MSMessageObjectImpl getMessageHeader(){
    	        return this.messageHeader;
    	}
    byte[] getBody(){
        return this.body;
    }
    int getOffset(){
       return this.offset;
    }
    int getLength(){
      return this.length;
    }
    /**
     * Returns the stored header to the message pool once the response has been resent or skipped.
     */
    void releaseResources() {
	messagePool.release(messageHeader);
    }
  }  
  
  
  
  /**
   * Holds a copy of a failed one-way message until the reconnect thread resends it. clusterId
   * stays -1 when the message was addressed to a group.
   */
  class OneWayMessageBackup {
      private int serviceId;
      private int groupId;
      private int clusterId = -1;
      private byte nodeType;
      private int mskey;
      private int messageType;
      private byte[] body;
      private int offset;
      private int length;
      /**
       * Set by the reconnect thread before wakeUp; the blocked sender reads it inside synchronized
       * on this object.
       */
      private boolean isSent;

      OneWayMessageBackup(int serviceId,  int messageType, int mskey, byte[] body, int offset, int length) {
          this.serviceId = serviceId;
          this.messageType = messageType;
          this.mskey = mskey;
          this.body = body;
          this.offset = offset;
          this.length = length;          
      }
      
      OneWayMessageBackup(int serviceId,  int groupId, byte nodeType, int messageType, int mskey, byte[] body, int offset, int length) {
          this(serviceId,  messageType,  mskey, body, offset, length);
          this.groupId = groupId;
          this.nodeType = nodeType; 
      }
      
      OneWayMessageBackup(int serviceId, int clusterId, int messageType, int mskey, byte[] body, int offset, int length) {
          this(serviceId,  messageType,  mskey, body, offset, length);
          this.clusterId = clusterId;
      }      

      public byte[] getBody(){
          return this.body;
      }
      
      public int getLength(){
        return this.length;
      }

      public int getOffset(){
        return this.offset;
      }
      public void setIsSent(){
        isSent = true;
      } 
      public boolean isSent(){
        return isSent;
      }
      /**
       * notify wakes the one sender waiting on this backup. The flag is set first, so the waiter's
       * loop ends.
       */
      public synchronized void wakeUp(){
        this.notify();
      }  
      public int getClusterId() {
          return clusterId;
      }  
    public int getGroupId() {
        return groupId;
    }  
    public int getMessageType() {
        return messageType;
    }  
    public int getMskey() {
        return mskey;
    }  
    public byte getNodeType() {
        return nodeType;
    }  
    public int getServiceId() {
        return serviceId;
    }  
    /**
     * Shows only the addressing fields and the key, never the body.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("FailedMessage:");
        sb.append("serviceId: "+serviceId);
        sb.append(",groupId: "+groupId);
        sb.append(",clusterId: "+clusterId);
        sb.append(",mskey: "+mskey);
        return sb.toString();
    }
  }

  /**
   * Sends a keep-alive ping roughly once per keep-alive period while attached and counts missing
   * pongs. With ActiveConnectionClose, the second miss in a row closes the socket to force a
   * reconnect.
   */
  class MSPingRunner implements Runnable {
	  
	  /**
	   * Cleared by stopExecution or by an interrupt during the sleep.
	   */
	  volatile boolean shouldRun = true;
      
      public void run() {
    	  Thread.currentThread().setName("SAP J2EE Engine|MS Ping Thread");
        long pingTime = 0;
        
        while (shouldRun) {                   
            // The last ping's duration is subtracted, so pings start about once per period. For
            // example, a keep-alive of 20000 ms and a 3000 ms ping give a 17000 ms sleep; a ping
            // that took longer gives no sleep.
            long sleepTime = socketTimeout - pingTime;
            try {
              if (sleepTime > 0)  {
        		Thread.sleep(sleepTime);
        	  }
            } catch(InterruptedException e) {
              shouldRun = false;
            }
        
            if (shouldRun) {
              pingTime = niPingAndWait();
            }
        }
      }
      
      
      public void stopExecution() {
    	  shouldRun = false;
      }
      
      public long niPingAndWait(){
        long startTime = System.currentTimeMillis();

	// Messages should not be interleaved - therefore use monitor
	synchronized (MSPingRunner.class) {
          final String method = "MSPingRunner.niPingAndWait()";
          if (LOCATION.beInfo()) {
	          LOCATION.infoT(method, "begin");
          }	
          
          
          // Recent traffic proves the link is alive, so no ping is sent; the counter and the flag
          // are reset.
          if (hasRead()) {
              if (LOCATION.beInfo()) {
                  LOCATION.infoT("niPingAndWait()", "MSLib: Will not send NI_PING, because a read operation has taken place.");
              }    
              NumberOfFailedHeartbeats = 0;
              setReadAction(false);
              long duration=System.currentTimeMillis()-startTime;
              return duration;
          }
          
          // Before attach, no ping is sent and the counter stays at 0.
          if (!attachState) {
            if (LOCATION.beInfo()) {
              LOCATION.infoT("niPingAndWait()", "MSLib: Will not send NI_PING, because the node is not attached to the message server yet.");
            }    
            NumberOfFailedHeartbeats = 0;
            setReadAction(false);
            long duration=System.currentTimeMillis()-startTime;
            return duration;
          } 

          int msgLength = 4;
          byte[] msgBody = new byte[msgLength];
          MessageAnswer msgReceive = null;
      
          // A 4-byte body whose first byte is PING_OPCODE; the answer is recognized by that same
          // first byte.
          msgBody[0] = PING_OPCODE;
          msgBody[1] = 0;
          msgBody[2] = 1;
          msgBody[3] = 1;
          MSMessageObjectImpl msgSend = getMessagePool().getForSend();
              msgSend.initRequest("MSG_SERVER", msgLength);
        // Waits three quarters of the keep-alive, for example 15000 ms for 20000. If the integer
        // result is 0, as for a keep-alive of 1 ms, it waits 2 ms.
        int waitTime = socketTimeout*3/4;
        if (waitTime == 0) waitTime = 2;
           
        try {
          // A missing reply surfaces as ClusterException from sendRawRequest and returns here
          // without changing NumberOfFailedHeartbeats.
          msgReceive = sendRawRequest(msgSend, msgBody, 0, msgLength, waitTime);
        } catch (IOException ioException){
          if (LOCATION.beInfo()) {
            LOCATION.infoT("niPingAndWait()", "MSLib: Exception sending ping message. Please check if message server is working properly.");
          }    
          if (LOCATION.beWarning()) {
            LoggingHelper.traceThrowable(400, LOCATION, "sendPingAndWait()", ioException); 
          }  
          long duration=System.currentTimeMillis()-startTime;
              return duration;
          } catch (ClusterException ce) {
              if (LOCATION.beInfo()) {
                  LOCATION.infoT("niPingAndWait()", "MSLib: Exception during waiting for pong message. Please check if message server is working properly.");
              }    
              if (LOCATION.beWarning()) {
                  LoggingHelper.traceThrowable(400, LOCATION, "sendPingAndWait()", ce); 
              }
              long duration=System.currentTimeMillis()-startTime;
              return duration;
        } finally {
          getMessagePool().release(msgSend);
        }
        
        // Only a null or empty answer counts as a missed pong. The socket is closed when the count
        // equals 2 exactly, not again at 3 or later.
        if (msgReceive == null || msgReceive.getLength() == 0) {
              NumberOfFailedHeartbeats++;

              if (LOCATION.beInfo()) {
                  LOCATION.infoT("niPingAndWait()", "MSLib: Got no pong message from message server. Please check if message server is working properly. " +
                                 "Time to wait (ms): {0}", new Object[] {Integer.toString(waitTime)});
              }    
              
              if (ActiveConnectionClose) {
                if (NumberOfFailedHeartbeats == 2) { // we want to send two ping messages before trying to reconnect, not just one.
                  LOCATION.infoT("niPingAndWait()", "MSLib: No NI_PONG received from message server after sending two NI_PING messages." +
                                 " Trying to reconnect ...");
                  closeSocket();
                }
              }

	      long duration=System.currentTimeMillis()-startTime;
      	      return duration;
        }
        
	msgReceive.getOffset();
        msgReceive.getLength();
        byte[] answer = msgReceive.getMessage();
        // A matching first byte resets the counter and the read flag; any other answer leaves both
        // unchanged.
        if (answer[0] == PING_OPCODE) {
          NumberOfFailedHeartbeats = 0;
              setReadAction(false);

              if (LOCATION.beInfo()) {
                  LOCATION.infoT("niPingAndWait()", "MSLib: Got pong message from message server. Time to wait (ms): {0}", new Object[] {Integer.toString(waitTime)});
              }	    
          }
	}

        long duration=System.currentTimeMillis()-startTime;
	return duration;
      }
  }
  
  /**
   * Tries once per second until the reconnect window ends: it opens a new socket, sends the
   * reconnect opcode or opcodes, resends pending requests and one-way messages in key order,
   * resends stored replies, and then restores attach. When the window runs out outside a regular
   * shutdown, the node reboots.
   */
  class MSReconnectThread implements Runnable {
    
    public void run() {
      try {
        final String method = "run()";
	SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000048", "MSLib: Entering reconnect phase ..." );
        // Counts attempts so that failures are logged only on every tenth one.
        int loops = 1;
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime + ReconnectTimeout.intValue();
    	
        do {
          try {
              // Snapshots taken at the start of each attempt, so that replies added while
              // resending are not sent twice in this round.
              InternalMessageListener[] replyListener = socketListener.getAllReplyListeners();
              Vector sentResponseListFrozen = (Vector) sentResponseList.clone();
                
                setConnectionState(CONNECTING);
                try {
		    msAddress = InetAddress.getByName(msHost);
                } catch (UnknownHostException e) {
		  LoggingHelper.traceThrowable(400, LOCATION, method,e);
		  throw new ClusterException("Unknown Message Server Host ["+msHost+"]", e);
                }
                
                // The old socket is closed before the new one replaces it.
                closeSocket();
                socket = socketRepository.createSocket(msAddress, msPort.intValue());
                outStream = new BufferedOutputStream(socket.getOutputStream());
                inStream = new BufferedInputStream(socket.getInputStream());
                // CONNECTED hands out the connection permit, so the reader resumes on the new
                // input stream.
                setConnectionState(CONNECTED);
                     
                // Without this node's own element nothing is sent; the attempt ends, and the loop
                // tries again after the one-second pause.
                MSClusterElementImpl clusterElement = (MSClusterElementImpl)clusterListener.getParticipant(ownElementClusterId);
                if (clusterElement != null)  {
                    
		    // Example: startup 1000 s, broken 2000 s, last broadcast 2100 s. Then 1000 < 1995 and
		    // 2000 < 2100, so broadcasts may be lost and the node reboots with code 333. With a
		    // last broadcast at 1900 s it stays up.
		    if (isAdvancedReconnect == 0) {		      
			getMSParameters();			    
			if (startupTimeInSec != 0) {     
			    if (LOCATION.beInfo()) {
				LOCATION.infoT(method, "MSLib: reconnect, startuptime: {0}", new Object[] {Long.toString(startupTimeInSec)});
				LOCATION.infoT(method, "MSLib: reconnect, brokentime: {0}", new Object[] {Long.toString(brokenTimeInSec)});
			    }				  
			    boolean missedBroadcastCommunication;
			    if (lastBroadcastTime == -1) {
				missedBroadcastCommunication = true;
			    } else {
				missedBroadcastCommunication = brokenTimeInSec < lastBroadcastTime;
			    }
			    if ( (startupTimeInSec < (brokenTimeInSec-5)) && missedBroadcastCommunication) {
				SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000049", "MSLib: Connection to message server broken. Node will reboot" );
				SimpleLogger.log(300,CATEGORY,LOCATION,"ASJ.krn_clu.000050",
						 "MSLib: Connection to message server broken at [{0}]. Latest broadcast at [{1}]",
						 new Object[] {Long.toString(brokenTimeInSec), Long.toString(lastBroadcastTime)});

				// The attach permit is freed before the shutdown, so that threads waiting for
				// attach are not left blocked.
				attachRelease(); 
				shutdownNode(333, "Network problems (connection to message server broken) causes shutdown of node (no advanced reconnect).");
				return;	
			    }
			} 
			if (startupTimeInSec < (brokenTimeInSec-5)) {
			    if (SimpleLogger.isWritable(300, CATEGORY)) {
				SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000051", "MSLib: Network problems occurred. Since there was no cluster communication affected, " +
						 "node will stay alive and do a reconnect to the message server" );
			    }
			}
                    }
                    
                    // Coordinated mode sends phase one (17) and lets the event listener run its
                    // coordinated reconnect; otherwise it sends the single reconnect opcode 10.
                    if (CoordinatedReconnection) {
			sendReconnectionOpcodeToMessageServer((byte) 17, clusterElement);
			clusterListener.reconnectCoord();
                    } else {
			sendReconnectionOpcodeToMessageServer((byte) 10, clusterElement);
			clusterListener.reconnect();
		    }
		    
                   	if (LOCATION.beInfo()) {
		              LOCATION.infoT("run()",  "MSLib: Got {0} reply Listeners that want to sent requests again (reconnect session).",
		                new Object[] {Integer.toString(replyListener.length)});
		        }       
                    // Reply listeners are keyed by their sequence, so requests are resent in the
                    // order they were first sent.
                    SortedMap sortedReplyListenerMap = new TreeMap();      
                    for (int i = 0; i < replyListener.length; i++) {
                       int key = -1;
                       if ( replyListener[i] instanceof MSReplyListener) {
                         key = ((MSReplyListener) replyListener[i]).getListenerKey();
                       }  else {
                         key = ((MSMultipleReplyListener) replyListener[i]).getListenerKey();
                       }
                       sortedReplyListenerMap.put(new Integer(key), replyListener[i]);                             
                    } 
                                      
                    if (LOCATION.beInfo()) {
                      LOCATION.infoT("run()",  "MSLib: Number of failed one way messages: {0} (reconnect session).", new Object[] {Integer.toString(failedMessages.size())});
                    }    
                    synchronized (failedMessages) {
                    Set keySet = failedMessages.keySet();
                    Iterator it = keySet.iterator();
                    if (LOCATION.beInfo()) {
                      LOCATION.infoT("run()",  "MSLib: Keys for failed one way messages (reconnect session):");
                    }
                    while (it.hasNext()) {
                      try {
                        Integer key = (Integer) it.next();
                        if (LOCATION.beInfo()) {
                          LOCATION.infoT("run()",  "MSLib: Key:  {0}", new Object[] {key});
                        }
                      } catch (Exception ex) {}

                    }
                    }
                    if (LOCATION.beInfo()) {
                      LOCATION.infoT("run()",  "MSLib:----------------------------");
                    } 
                    
                    // resend requests and one way messages ordered by their keys
                    SortedMap tempFailedCom = new TreeMap();
                    tempFailedCom.putAll(sortedReplyListenerMap);                      
                    synchronized (failedMessages) {
                      tempFailedCom.putAll(failedMessages);
                    }
                    tempFailedCom.putAll(sentOneWayMessageList);
                    Collection values = tempFailedCom.values();
                    
                    Object[] valuesAsArray = values.toArray();

                    for (int i = 0; i < valuesAsArray.length; i++) {
                        Object o = valuesAsArray[i];
                        // Requests and multi-requests resend themselves. One-way backups are
                        // resent here, then marked as sent and woken, which releases the sender
                        // blocked in sendMessage.
                        if (o instanceof MSReplyListener) {
                            if (LOCATION.beInfo()) {
                                LOCATION.infoT("run()",  "MSLib: Traversing map of messages to be resent. Element {0} is a request", 
                                               new Object[] {Integer.toString(i)}); 
                            }
                            ((MSReplyListener) o).resendPreferred();
			    if (LOCATION.beInfo()) {
				LOCATION.infoT("run()", "MSLib: Resending request. ReplyListener key: {0} :  {1}",
					       new Object[] {Integer.toString(((MSReplyListener)o).getListenerKey()),o});
                            }                           
                        } else if (o instanceof MSMultipleReplyListener) {
                            if (LOCATION.beInfo()) {
                                LOCATION.infoT("run()",  "MSLib: Traversing map of messages to be resent. Element {0} is a multi request", 
                                               new Object[] {Integer.toString(i)}); 
                            }
                            ((MSMultipleReplyListener) o).resendPreferred(); 
			    if (LOCATION.beInfo()) {
				LOCATION.infoT("run()", "MSLib: Resending multi request. MultiplereplyListener key: {0} : {1}",  
					       new Object[] {Integer.toString(((MSMultipleReplyListener)o).getListenerKey()), o});
                            }
                        } else if (o instanceof OneWayMessageBackup ) {
                            if (LOCATION.beInfo()) {
                                LOCATION.infoT("run()",  "MSLib: Traversing map of messages to be resent. Element {0} is a one way message",  
                                               new Object[] {Integer.toString(i)});
                            }
			    OneWayMessageBackup fm = (OneWayMessageBackup) o;
                            resendMessage(fm);
			    if (LOCATION.beInfo()) {
				LOCATION.infoT("run()",  "MSLib: resending one way messages: {0}",  new Object[] {fm});
			    }
                            fm.setIsSent();
			    fm.wakeUp();

                        }
                    }

                    sentOneWayMessageList.clear();
                                      
                    // Example of a skipped entry: offset 10 plus length 20 is past the end of a
                    // 25-byte body, so that reply is not resent.
                    Iterator iterator = sentResponseListFrozen.iterator();
                    while (iterator.hasNext()) {
                        SentReply sentReply = (SentReply) iterator.next();        
                        MSMessageObjectImpl messageHeader = sentReply.getMessageHeader();
                        byte[] body = sentReply.getBody();
                        int offset = sentReply.getOffset();
                        int length = sentReply.getLength();
                        if ((messageHeader == null) || (body == null) || (offset == -1) || (length == -1) || ((offset + length) > body.length)) {
                            if (LOCATION.beInfo()) {
                                LOCATION.infoT("run()",  "MSLib: Cannot send response again, wrong parameters. Response: {0}",  new Object[] {sentReply});
                            }
                            continue;
                        }
                        try {
                            if (LOCATION.beInfo()) {
                                LOCATION.infoT("run()",  "MSLib: Resending the following reply: {0} (reconnect session)", new Object[] {messageHeader});
                            }
                            resendResponse(messageHeader, body, offset, length);     
                        } catch (ClusterException e){
                          final String method2 = "run";
                          LoggingHelper.traceThrowable(300, LOCATION, method2, e);        
                        }
                    }
                    // Every entry of the live list is released, including ones added after the
                    // snapshot, and then the list is cleared.
                    Enumeration e = sentResponseList.elements();
                    while (e.hasMoreElements()){
                        SentReply sr = (SentReply) e.nextElement();
                        sr.releaseResources();
                    }
                    sentResponseList.clear();       
                    LOCATION.infoT("run()", "MSLib: List of resent replies has been deleted");

                    // Coordinated mode finishes with phase two (18), waits for the end of the
                    // reconnection and sets the phase back to 0, so the next read error can start
                    // a new one.
                    if (CoordinatedReconnection) {
			sendReconnectionOpcodeToMessageServer((byte) 18, clusterElement);
			clusterListener.waitForEndOfReconnection();
			// reconnection finished
			clusterListener.setReconnectionPhase(0);
		    }


                    // Reads the server's hardware ID through the monitor and logs it.
                    String result = monitor.cacheHardwareIdFromMS();
                    LOCATION.infoT("run()", "Hardware ID of message Server: {0}", new Object[]{result});
		    
                    
                    synchronized (MSPingRunner.class) {
                    	NumberOfFailedHeartbeats = 0;
                    }

                    // Sets attach back to true and then frees the permit, which unblocks the
                    // senders and waiters held since reconnect() took it.
                    setAttachState(true);
                    attachRelease();
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000052", "MSLib: Reconnect successfully executed" );
                    return;
                }
              } catch (IOException ioException) {
                // A failed attempt marks the connection BROKEN. Failures are logged on attempts
                // 10, 20 and so on.
                setConnectionState(BROKEN); 
       		if ((loops % 10) == 0) {
                  if (SimpleLogger.isWritable(300, CATEGORY)) {
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000053", "MSLib: Reconnect to message server failed [{0}]", new Object[] {ioException.getMessage()});
                  }
		}
              } catch (ClusterException clusterException) {
                setConnectionState(BROKEN); 
		if ((loops % 10) == 0) {
                  if (SimpleLogger.isWritable(300, CATEGORY)) {
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000054", "MSLib: Reconnect to message server failed [{0}]", new Object[] {clusterException.getMessage()});
                  }
		}
              } finally {
                // The time is taken before the one-second sleep, so the last attempt can start up
                // to a second after endTime.
                loops++;
                currentTime = System.currentTimeMillis();
                try { 
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
              }  
        } while (currentTime <= endTime);
        // Outside a regular shutdown, running out of the window reboots the node with code 335.
        if (!IsRegularShutdown) {
          SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000055", "MSLib: Cannot reconnect to message server in the specified time period of {0} ms. Node will reboot",
                           new Object[] {Integer.toString(ReconnectTimeout.intValue())});
          shutdownNode(335, "Cannot reconnect to message server in the specified time period of "+ReconnectTimeout.intValue()+" ms. Node will reboot.");
        }
      } catch (OutOfMemoryError o) {
      	// Hands an out-of-memory error on this thread to the process environment instead of
      	// letting the thread die silently.
      	ProcessEnvironment.handleOOM(o);
      }
      return;
    }
  }   
}
