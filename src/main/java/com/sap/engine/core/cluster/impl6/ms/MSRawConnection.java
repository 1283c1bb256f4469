/*
 * Keeps a cluster node's client connection to a message server over one socket. It reads required
 * settings from a property map and opens the socket in the constructor. Outgoing messages are
 * framed under a shared write lock, and sendMessage splits large bodies into blocks;
 * receiveRawMessage reads frames, answers pings, drops duplicates and reassembles fragments. Two
 * semaphores gate callers: one passes only after the state turns CONNECTED, the other blocks
 * senders while the node is not attached. When a read fails, reconnect wakes the waiting listeners
 * and starts MSReconnectThread, which reopens the socket, re-attaches and resends stored requests,
 * one-way messages and replies in ascending key order before reopening the attach gate.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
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
import com.sap.tc.logging.Severity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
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
 * One instance owns one socket, its two buffered streams and both gates. Any number of threads may
 * send, because every write goes through write_lock; receiveRawMessage is the reading side and is
 * the path that starts reconnects and ping threads.
 */
class MSRawConnection {
	protected boolean isTestMode = false;
	
	//****************************** CLASS CONSTANTS *******************************/
	private static final Location location = Location.getLocation(MSRawConnection.class.getName());
	private static final Category category = LoggingHelper.SYS_SERVER;

	/**
	 * Values for replyProcessing below, which starts at LISTENER_DIRECT.
	 */
	protected static final int LISTENER_DIRECT           = 0;
	protected static final int LISTENER_QUEUE_DIRECT     = 1;
	protected static final int LISTENER_OWN_THREAD       = 2;

	protected int replyProcessing = LISTENER_DIRECT;
    // timeout in ms for the attach to the message server
    private   int attachTimeout = 2*60*1000;
    
	// opcode of the ping request sent to the message server
	protected static final byte PING_OPCODE = 0x21;

    //*************************** CLASS MEMBERS ********************************************//
    // Connection Properties
    private Socket       socket        = null;
    /**
     * Both streams are replaced on every connect, by open() and by the reconnect thread. Writers
     * must hold write_lock so that the header and body of one message are not interleaved with
     * another sender's bytes.
     */
    private OutputStream outStream     = null;
    private InputStream  inStream      = null;
    private InetAddress  msAddress     = null; 
    
    /**
     * Both listeners are recreated by startListener on each open(). StopListener sets
     * clusterListener to null but keeps the socketListener reference, which reconnect and the
     * reconnect thread still query for pending reply and notification listeners.
     */
    protected MSListener        socketListener = null; 
    protected MSEventListener   clusterListener = null;
    protected MSMonitorImpl     monitor     = null;

    /**
     * Holds the first fragment of each multi-block message that is still being reassembled. The
     * key is msKey plus sender name, and also msFlag when that flag is 3. Only receiveRawMessage
     * fills it; close() clears it.
     */
    private HashMapObjectObject receiveMessageMap = new HashMapObjectObject();
    
    private String     msHost             = null;
    private Integer    msPort             = null;
    /**
     * Optional; defaults to 10000 when the property is absent, unlike every other required key
     * checked in getProperties.
     */
    private Integer    msPoolSize         = null;
    
    /**
     * Sender name written into every outgoing header: "J2EE" followed by the cluster id, so
     * cluster id 5 gives J2EE5. receiveRawMessage strips the same prefix from incoming sender
     * names to find the sender's cluster id for duplicate detection.
     */
    protected String    ownElementClientName = null;
    protected   Integer ownElementClusterId  = null;
    protected   String  ownElementName       = null;
    protected   Byte    ownElementType       = null;
    protected   Integer ownElementGroupId    = null;
    protected   Integer ownElementJoinPort   = null;
    /**
     * Read timeout in ms set on every new socket. A read that times out does not break the
     * connection; receiveRawMessage starts an MSPingRunner instead, which waits three quarters of
     * this value for the answer.
     */
    protected   Integer socketTimeout       = null;
    /**
     * Time in ms that attachToMessageServer waits for the other nodes to confirm the new member
     * before it may reboot this node.
     */
    protected   Integer confirmationTimeout = null;
    /**
     * Time in ms that sendMessage waits for the server's notification per block. It is also the
     * value returned by getDefaultTimeout.
     */
    protected   Integer notificationTimeout = null;
    /**
     * Static, so all instances share it and the most recently constructed connection's property
     * wins. It bounds the reconnect thread's retry loop in ms.
     */
    protected static Integer ReconnectTimeout   = null;
    protected static boolean EyecatcherControl   = false;
    /**
     * Volatile because it is read by the receiving, sending and reconnect threads. When true it
     * suppresses the read-error trace and the node reboots for missed broadcasts, notification
     * timeouts and reconnect timeouts.
     */
    protected static volatile boolean IsRegularShutdown = false;
    protected   Integer backupMessageNumber = null;
    
    /**
     * All three are in seconds. startupTimeInSec and lastBroadcastTime come from the monitor in
     * getMSParameters, with a lastBroadcastTime of -1 treated as a missed broadcast.
     * brokenTimeInSec is stamped when reconnect begins; the reconnect thread compares the three.
     */
    private long startupTimeInSec       = 0;
    private long brokenTimeInSec        = 0;
    private long lastBroadcastTime      = 0;
     
    // Frame Services
    protected LoadContext          loadContext          = null;
    /**
     * Frame services taken unchanged from the property map; getProperties rejects a map that lacks
     * any of them.
     */
    protected PoolManager          poolManager          = null;
    protected ThreadManager        threadManager        = null;
    protected SocketRepository     socketRepository     = null;
    /**
     * Pools created in the constructor with this connection. Every message object, listener and
     * pooled byte array taken here must be handed back to the pool it came from, which the methods
     * below do on each exit path.
     */
    protected MSMessagePool        messagePool          = null;
    protected MSReplyListenerPool  replyListenerPool    = null;
    protected MSNotificationListenerPool      notificationListenerPool = null;
    protected MSMultipleReplyListenerPool     multipleReplyListenerPool = null;
    protected MSStatisticElementList  statisticList     = null;
    
    // Connection Status 1-Connecting 2-Connected 3-Disconnecting 4-Disconnected Initial No Connection
	private final int INITIAL = 0; // socket is 0 but the initialization is NOT done yet
	private final int CONNECTING = 1;
	private final int CONNECTED = 2;
	private final int DISCONNECTING = 3;
	private final int DISCONNECTED = 4;
	/**
	 * Set by reconnect and after each failed reconnect attempt. checkForReconnect still permits a
	 * reconnect in this state, unlike DISCONNECTING or DISCONNECTED.
	 */
	private final int BROKEN = -1;
	/**
	 * True while the node is registered at the message server. Together with attachSemaphore it
	 * decides whether non-preferred senders may proceed.
	 */
	volatile boolean attachState = false;
	/**
	 * Starts with one permit, and attachRelease never raises it above one. A taken permit means
	 * the node is not attached yet, so waiters in waitForReconnect and waitForAttach block until
	 * it is returned.
	 */
	private Semaphore attachSemaphore;

    /**
     * Volatile so that senders and the receive loop see state changes without locking. Changes go
     * through setConnectionState, which also feeds connectionSemaphore.
     */
    private volatile int connectionState = INITIAL; // no MS connection at the beginning
    /**
     * Starts with no permits, and each setConnectionState(CONNECTED) adds one. Waiters acquire and
     * immediately release, so a single permit lets every waiter through in turn. reconnect takes
     * it away so that later waiters block until the next CONNECTED.
     */
    private Semaphore connectionSemaphore;

	
    /**
     * waitType arguments for waitForReconnect: wait on the attach gate, or on the connection gate.
     */
    public final int WAIT_FOR_ATTACH = 0;
    public final int WAIT_FOR_CONNECT = 1;


    /**
     * Copied from the monitor by getMSParameters. In sendMessage, isSendNotification 1 waits for a
     * notification on every block, and 2 does so unless the original msFlag is 3. For any other
     * value only the first block of an msiFlag 13 message waits. isAdvancedReconnect 0 enables the
     * missed-broadcast check in the reconnect thread.
     */
    public int isSendNotification = 0;
    public int isAdvancedAttach = 0;
    public int isAdvancedReconnect = 0;
    
    /**
     * Monitor shared by sendRawMessage and SendNiPong, so that a pong cannot land in the middle of
     * a message being written.
     */
    private Object write_lock = new int[0];
	
    // this vector will be used to store the sent replies to the MS while the MS is down
    // and to resend them after the reconnect
    Vector sentResponseList = new Vector(10);
    
	// A map of all sent one way messages. These have to be resent
	// if a reconnect occurs.
    protected SortedMap sentOneWayMessageList = new TreeMap();
    
    // List of messages that have not been sent because the MS was down. Will be resent
    // after the reconnect
    protected SortedMap failedMessages = Collections.synchronizedSortedMap(new TreeMap());
    
    
	//*************************** CLASS METHODS ********************************************/

    // Constructor
    public MSRawConnection ( HashMapObjectObject propertyMap ) throws ClusterException, IllegalArgumentException {
       // Properties come first because the pools, the monitor and open() all read the fields they
       // set. Any missing property throws IllegalArgumentException before a socket or thread
       // exists.
       getProperties(propertyMap);
           
       // The connection gate starts closed, and the attach gate starts open.
       connectionSemaphore = new Semaphore(0);
       attachSemaphore = new Semaphore(1);

       // Pools and the monitor must exist before open(), because open() calls getMSParameters,
       // which reads through the monitor over the new socket.
       this.messagePool = new MSMessagePool(this);
       this.replyListenerPool = new MSReplyListenerPool(this);
       this.notificationListenerPool = new MSNotificationListenerPool(this);
       this.multipleReplyListenerPool = new MSMultipleReplyListenerPool(this);
       this.statisticList = new MSStatisticElementList(this, 200);
       this.monitor = new MSMonitorImpl(this);
        
		  
       // connect to the Message Server
       open();
 }


    /**
     * Each required key must be present with exactly the cast type. A value of the wrong type
     * fails with ClassCastException rather than the IllegalArgumentException thrown for a missing
     * key.
     */
    private void getProperties( HashMapObjectObject propertyMap ) throws IllegalArgumentException {
    	// Message Server Properties
        msHost = (String) propertyMap.get("ms.host");
        if ( msHost == null ) throw new IllegalArgumentException("Missing property (ms.host)");
    
        msPort = (Integer) propertyMap.get("ms.port");
        if ( msPort == null ) throw new IllegalArgumentException("Missing property (ms.port)");
    
        msPoolSize = (Integer) propertyMap.get("ms.message.pool.size");
        if ( msPoolSize == null ) msPoolSize = new Integer(10000);
    
        //Element Properties (Own)
        ownElementClusterId = (Integer) propertyMap.get("element.clusterId");
        if ( ownElementClusterId == null ) throw new IllegalArgumentException("Missing property (element.clusterId)");

        ownElementName = (String) propertyMap.get("element.name");
        if ( ownElementName == null ) throw new IllegalArgumentException("Missing property (element.name)");
    
        ownElementType = (Byte) propertyMap.get("element.type");
        if ( ownElementType == null ) throw new IllegalArgumentException("Missing property (element.type)");
    
        ownElementGroupId = (Integer) propertyMap.get("element.groupId");
        if ( ownElementGroupId == null ) throw new IllegalArgumentException("Missing property (element.groupId)");
    
        ownElementJoinPort = (Integer) propertyMap.get("element.joinPort");
        if ( ownElementJoinPort == null ) throw new IllegalArgumentException("Missing property (element.joinPort)");
    
        //Frame Properties
        threadManager = (ThreadManager) propertyMap.get("manager.thread");
        if ( threadManager == null ) throw new IllegalArgumentException("Missing property (manager.thread)");
    
        poolManager = (PoolManager) propertyMap.get("manager.pool");
        if ( poolManager == null ) throw new IllegalArgumentException("Missing property (manager.pool)");

        loadContext = (LoadContext) propertyMap.get("manager.classloader");
        if ( loadContext == null ) throw new IllegalArgumentException("Missing property (manager.classloader)");

        socketRepository = (SocketRepository) propertyMap.get("socket.repository");
        if ( socketRepository == null ) throw new IllegalArgumentException("Missing property (socket.repository)");
    
        socketTimeout = (Integer) propertyMap.get("ms.keepalive");
        if ( socketTimeout == null ) throw new IllegalArgumentException("Missing property (ms.keepalive)");
         
        confirmationTimeout = (Integer) propertyMap.get("ms.confirmation.timeout");
        if ( confirmationTimeout == null ) throw new IllegalArgumentException("Missing property (ms.confirmation.timeout)");
               
        notificationTimeout = (Integer) propertyMap.get("ms.notification.timeout");
        if ( notificationTimeout == null ) throw new IllegalArgumentException("Missing property (ms.notification.timeout)");

        // Stored in a static field, so constructing another connection replaces the reconnect
        // timeout for all instances.
        ReconnectTimeout = (Integer) propertyMap.get("ms.reconnect.timeout");
        if ( ReconnectTimeout == null ) throw new IllegalArgumentException("Missing property (ms.reconnect.timeout)");
              
        backupMessageNumber = (Integer) propertyMap.get("ms.backup.message.number");
        if ( backupMessageNumber == null ) throw new IllegalArgumentException("Missing property (ms.backup.message.number)");

        String eyecatcherControl = (String) propertyMap.get("ms.eyecatcher.control");
        if ( eyecatcherControl == null ) throw new IllegalArgumentException("Missing property (ms.eyecatcher.control)");
        
        // Case-insensitive, so "TRUE" enables eyecatcher control; any other string, including
        // "yes", disables it.
        if (eyecatcherControl.equalsIgnoreCase("true")){
        	EyecatcherControl = true;
        }
        else{
        	EyecatcherControl = false;
        }

	    // compose the client name
	    ownElementClientName = new String("J2EE" + ownElementClusterId.intValue());
    }


    //************************** SOCKET METHODS **********************************************/
    // - start the listeners
    // - create the socket connection to the message server and open its streams
    // - read the message server parameters
    public void open () throws ClusterException {
    	// Order matters. close() first resets any previous connection, the listener must be
    	// running before data can arrive, and the state must reach CONNECTED before
    	// getMSParameters, which talks to the server.
    	String method = "open()";

    	// cleanup Socket
        close();

        // start the socket listener and register the cluster listener on it
		startListener(ownElementClusterId.intValue());

		// Host resolution failures and socket failures are handled separately. A bad host only
		// stops the listener, while a socket failure runs the full close(). Both end in
		// ClusterException.
		try {
            msAddress = InetAddress.getByName(msHost); // lookup address

			try {
				// CONNECTING is set before the socket is created. If creation fails, close() then
				// sees a state other than CONNECTED and does not touch the socket streams.
				setConnectionState(CONNECTING);
				socket = socketRepository.createSocket(msAddress ,msPort.intValue());
				socket.setSoTimeout(socketTimeout);

        		outStream = new BufferedOutputStream(socket.getOutputStream());
        		inStream = new BufferedInputStream(socket.getInputStream());
				// This call releases a permit on connectionSemaphore, which lets blocked senders
				// and the receive loop proceed.
				setConnectionState(CONNECTED);

				// get the MS parameters
				getMSParameters();

			} catch (IOException e) {
				LoggingHelper.traceThrowable(Severity.ERROR, location, method, e);
				// The state here is CONNECTING or CONNECTED. close() sends a detach only when
				// attached, stops the listener, and ends in DISCONNECTED before the exception is
				// thrown.
				close();
				throw new ClusterException("kernel_2300", new Object[] { "Can't open port [" + msPort.intValue() + "] on host [" + msAddress.toString() + "] (" + e.getMessage() + ")" } );
			}

		} catch (UnknownHostException e) {
			LoggingHelper.traceThrowable(Severity.ERROR, location, method, e);
			StopListener();
			throw new ClusterException("kernel_2300", new Object[] { "Unknown Message Server Host [" + msHost + "]" } );
		}
    }
    
    /**
     * Returns true only when the connection is not being or already shut down and the node is
     * attached. A read error before the attach completes, or during close(), therefore ends the
     * receive loop instead of reconnecting.
     */
    private boolean checkForReconnect (){
    	if(connectionState != DISCONNECTING && connectionState != DISCONNECTED){
            if (attachState){
                if (location.beInfo())location.infoT("checkForReconnect()", "MSLib: checkForReconnect() returned true");   
    	        return true;
            }
            else{
            	if (location.beInfo())location.infoT("checkForReconnect()", "MSLib: checkForReconnect() returned false");   
                return false;
            }
    	}
    	else{
        	if (location.beInfo())location.infoT("checkForReconnect()", "MSLib: checkForReconnect() returned false");   
        	return false;
    	}
    }
    
    /**
     * Runs on the receiving thread after a read error and blocks it for at least five seconds plus
     * the time every notification listener needs to go away. Only then does it start the daemon
     * MSReconnectThread. The receive loop resumes afterwards and blocks on the connection gate
     * until that thread sets CONNECTED.
     */
    private void reconnect(IOException baseException){
    	
    	final String method = "reconnect(IOException)";
		location.infoT(method, "begin"); 
		
		// Stamped before any waiting, so the reconnect thread can compare the moment of the break
		// with the server's last broadcast time.
		brokenTimeInSec = System.currentTimeMillis()/1000;
		
		
		// detach from the Message Server - not needed, the old MS instance does not know us anymore.

		// When attach was started but not finished before broken, we need to unblock them using attach-Semaphore !
		setAttachState(false);
		// setAttachState(false) first returns a permit that a half-done attach may hold, which
		// unblocks it. The acquire then takes the permit for this reconnect, so non-preferred
		// senders wait until the reconnect thread releases it.
		attachAcquire();
		
		// set connection state to broken so that all threads waiting for connection will abandon.
		setConnectionState(BROKEN);
		
		// Takes the permit left by the last CONNECTED. With the state already BROKEN,
		// waitForReconnect(WAIT_FOR_CONNECT) callers now block instead of writing to the dead
		// socket.
		connectedAcquire();

		// close the socket
        if ( socket != null ) { 
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (IOException e) {
            } // ignore (yes here is OK)
        }
        
    	if (baseException != null){
    		category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2209"), new Object[] {baseException.getMessage()});
    	}
    	else{
    	    category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2210"), new Object[0]);
    	}
    	
    	// wait some time and then reconnect in a separate thread
    	 try {
             // Fixed five-second pause before listeners are woken and the reconnect thread starts.
             // An interrupt only ends the pause early.
             Thread.sleep(5000);
             location.infoT( method, MSUtil.getLocalizedMessage("kernel_2224") );
         } catch (Exception e) {
            //it isn't important
             LoggingHelper.traceThrowable(Severity.INFO, location, "reconnect()", e);
         }
    	
    	// wake up the waiting reply listeners
    	InternalMessageListener[] replyListener = socketListener.getAllReplyListeners();
    	location.infoT( method, MSUtil.getLocalizedMessage("kernel_2225"), new Object[] {Integer.toString(replyListener.length)} );
    	 
    	// Every entry that is not an MSReplyListener is cast to MSMultipleReplyListener. A third
    	// listener type in this list would throw ClassCastException here.
    	for(int i=0; i < replyListener.length; i++){
    		if(replyListener[i] instanceof MSReplyListener){
    			((MSReplyListener)replyListener[i]).wakeup();
    			location.infoT( method, MSUtil.getLocalizedMessage("kernel_2226"), 
    					new Object[] {Integer.toString(((MSReplyListener)replyListener[i]).getListenerKey()), replyListener[i] });
    		}
    		else{
    			((MSMultipleReplyListener)replyListener[i]).wakeup();
    			location.infoT( method, MSUtil.getLocalizedMessage("kernel_2227"), 
    					new Object[] {Integer.toString(((MSMultipleReplyListener)replyListener[i]).getListenerKey()), replyListener[i] });
    		}
        } // End For 

    	location.infoT( method, MSUtil.getLocalizedMessage("kernel_2228") ); 
        
    	MSNotificationListener[] waitingNotificationListeners = socketListener.getAllNotificationListener();
        MSNotificationListener nl = null;
        int key;
        // Each woken notification listener is polled every 500 ms until the socket listener no
        // longer knows its key. A listener that never unregisters keeps this loop, and the
        // reconnect, waiting.
        for(int i=0; i < waitingNotificationListeners.length; i++){
        	nl = waitingNotificationListeners[i];
        	if(nl!=null){
        		key = nl.getListenerKey();
        		nl.wakeup();
        		location.infoT( method, MSUtil.getLocalizedMessage("kernel_2229"), new Object[]{Integer.toString(key)} );
        		
        		// wait till this listener has been removed
        		do{
        			try{
        				Thread.sleep(500);
        			}
        			catch(Exception ex){
        				// It is ok
        			}
        		}while(socketListener.notificationListenerExists(key));
        	}
        }//end for(int i=0...)
        
    	// A daemon thread, so a reconnect in progress does not keep the JVM alive.
    	MSReconnectThread reconnectThread = new MSReconnectThread();
    	Thread threadObj= new Thread(reconnectThread);
    	threadObj.setDaemon(true);
		threadObj.start();
    }
    

    /**
     * Does nothing in INITIAL, so the close() at the start of the first open() is harmless.
     * Otherwise it detaches if still attached, stops the listener and closes the socket. The
     * finally block always leaves the fragment map empty, the attach flag false with its permit
     * returned, and the state DISCONNECTED.
     */
    public void close () {
        final String method = "close()";

    	if(this.connectionState == INITIAL){
    		return;
    	}

    	// Captured before the state is changed, because only a socket from a completed connect is
    	// shut down. An open() that failed in CONNECTING skips the socket calls.
    	boolean wasConnected = (connectionState == CONNECTED);
    	setConnectionState(DISCONNECTING);

		// Runs while the state is DISCONNECTING, which detachFromMessageServer still accepts, so
		// the server is told before the socket goes away.
		detachFromMessageServer();
        
    	StopListener();
        
		try{
			if (wasConnected){
				setConnectionState(DISCONNECTING);
	    		socket.shutdownInput();
		        socket.shutdownOutput();
	    		socket.close();
			}
    	}catch(IOException e){
    			LoggingHelper.traceThrowable(Severity.ERROR, location, method, e);
    	}finally{
    		// Returning the attach permit here wakes any thread blocked in waitForAttach or
    		// waitForReconnect. Those callers then see attachState false.
    		receiveMessageMap.clear();
            setAttachState(false);
            setConnectionState(DISCONNECTED);
    	}

        
    }// close()



	/**
	 * Closes the socket without changing any state or the listeners. The reconnect thread uses it
	 * before each new socket, and an IOException while closing is ignored.
	 */
	public void closeSocket () {

	    if ( socket != null ) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (IOException e) {
            }
        }
	} // closeSocket() 





    public int getClusterId() {
        return ownElementClusterId.intValue();
    }

    public String getName() {
        return ownElementClientName;
    }


    /**
     * Notification timeout in ms, widened to long for callers that take a default message timeout.
     */
    public long getDefaultTimeout() {
		return notificationTimeout.intValue();
    }
    
    /**
     * Re-registers this node after a reconnect, using init value 10 where the first attach uses
     * 15. Unlike attachToMessageServer it neither takes the attach permit nor collects
     * confirmations from other nodes; it only checks the server's error code. Error -25 reboots
     * the node unless a regular shutdown is under way, and any other non-zero code throws.
     */
    public void attachToMessageServerAfterReconnect(MSClusterElementImpl clusterElement) throws ClusterException {
        
    	final String method = "attachToMessageServerAfterReconnect(MSClusterElementImpl) throws ClusterException";
		MessageAnswer msgReceive = null;
        
		// check if there was a registration back to the MS already
        if(attachState){
        	// The reconnect thread calls this before setting attachState true, so this early
        	// return applies only when another path has already attached.
        	category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2230"));
        	return;
        }

        // serialize the own cluster element as message body
		int msgLength = clusterElement.getLength();
        // The serialized element is the whole request body. The pooled array is returned after
        // sending, whether the send succeeds or not.
        byte[] msgBody = poolManager.get(msgLength);
        clusterElement.Serialize(msgBody, 0);
        
		MSMessageObjectImpl msgSend = this.messagePool.getForSend();
		msgSend.init("MSG_SERVER", 2, 10, clusterElement.getType(), msgLength);
				
        MSNotificationListener notificationListener;
        try {
            notificationListener = this.notificationListenerPool.get(msgSend);
        } catch ( ListenerAlreadyRegisteredException ex ) {
        	this.messagePool.release(msgSend);
            throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server (register reply listener error)" } );
        }

        MSMultipleAnswerImpl multipleAnswer = null;

		MSRegistrable[] listener = new MSRegistrable[1];
		listener[0] = notificationListener;
		// An error key of -1 makes sendRawMessage register the listener's error side under the
		// message's own sequence key.
		int[] errorKeys = new int[1];
		errorKeys[0] = -1;

		// send the message
        try {
            sendRawMessage(msgSend, listener, errorKeys, msgBody, 0, msgLength);
			poolManager.release(msgBody);                
        } catch ( IOException e ) {
            this.notificationListenerPool.release(notificationListener);
            this.messagePool.release(msgSend);
            poolManager.release(msgBody);
            releaseMessageAnswer(msgReceive);
            throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server (" + e.getMessage() + ")" });
        }
        this.messagePool.release(msgSend);

        try {
            // WaitForReply signals a timeout with InterruptedException, which becomes
            // ResponseTimedOutException with the attach timeout of 120000 ms.
            msgReceive = notificationListener.WaitForReply(this.attachTimeout);
        } catch ( InterruptedException ex ) {
    		LoggingHelper.traceThrowable(Severity.WARNING, location, method, ex);

            this.notificationListenerPool.release(notificationListener);            
            releaseMessageAnswer(msgReceive);
            
            throw new ResponseTimedOutException(clusterElement.getClusterId(), attachTimeout);
        }
        
		byte errorCode = notificationListener.getErrorCode();
        this.notificationListenerPool.release(notificationListener);

  		// The exception text reports error -10 as a cluster id that is not unique; the message
  		// answer is released before throwing.
  		if (errorCode == -10) {
        	releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] { "cluster Id is not unique" } );
        }

  		// Execution does not stop here. After criticalShutdown returns, the generic non-zero check
  		// below still throws.
  		if (errorCode == -25) {
  			if(!IsRegularShutdown)Framework.criticalShutdown(-333,"Missed broadcast due to network problems. Restart is required (advanced Reconnect)");
        }

        if (errorCode != 0) {
            releaseMessageAnswer(msgReceive);
        	throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server (" + MSMessageHeader.getErrorString(errorCode) + ")"  } );
        }

       
        // An empty and a non-empty answer end the same way: the answer buffer goes back to the
        // pool and nothing is parsed.
        if (msgReceive.getLength() == 0) {
            releaseMessageAnswer(msgReceive);
        	return;
        }

        releaseMessageAnswer(msgReceive);
    }

    
    /**
     * First attach of this node. It takes the attach permit, sends the serialized element, waits
     * for the server's answer, and registers every listed participant through
     * clusterListener.init. It then waits for confirmations from the nodes that init returns, and
     * reboots the node if some never answer. The attach permit is kept on every exit from this
     * method; it is returned only through setAttachState(false) or the reconnect thread's
     * attachRelease.
     */
    public void attachToMessageServer(MSClusterElementImpl clusterElement) throws ClusterException
    {
    	final String method = "attachToMessageServer(MSClusterElementImpl) throws ClusterException";
        boolean locked = false;
    	// Retries every 200 ms when acquire is interrupted, so an interrupted caller does not give
    	// up the attach.
    	do {
			try {
				locked = attachAcquire();
			} catch (Exception e) {
				//Can't acquire the attach lock. locked == false
			}
    		if(!locked){
    			try {
    				Thread.sleep(200);
    			} catch (Exception e) {
    			}
    		}
    	}while (!locked);
    	
    	MessageAnswer msgReceive = null;

    	// check if there was a registration back to the MS already
        if(attachState){
        	location.infoT(method, MSUtil.getLocalizedMessage("kernel_2230"));
        	return;
        }

        // serialize the own cluster element as message body
		int msgLength = clusterElement.getLength();
        // The same body layout as the reconnect attach. The pooled array is released after
        // sending, or in the IOException path.
        byte[] msgBody = poolManager.get(msgLength);
        clusterElement.Serialize(msgBody, 0);
        
		// Create a new message object and send it off with an appropriate listener
		MSMessageObjectImpl msgSend = this.messagePool.getForSend();
		msgSend.init("MSG_SERVER", 2, 15,  clusterElement.getType(), msgLength);
        MSNotificationListener notificationListener;
        try {
            notificationListener = this.notificationListenerPool.get(msgSend);
        } catch ( ListenerAlreadyRegisteredException ex ) {
        	this.messagePool.release(msgSend);
            throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server (register reply listener error)" } );
        }

        // prepare a structure for the confirmation listener
        // get a new multiple answer object, it will know if all messages have been sent to the cluster
        MSMultipleAnswerImpl multipleAnswer = null;
    	MSMultipleReplyListener confirmListener = null;

  		// A confirmation collector with no destinations yet; setSentMessageArray fills them in
  		// once the server's answer names the other participants.
  		multipleAnswer = new MSMultipleAnswerImpl(0, "", 0, (byte) 0, 0, attachTimeout);
        confirmListener = multipleReplyListenerPool.get(multipleAnswer);
        
        int[] errorKeys = new int[1];
		MSRegistrable[] listeners = new MSRegistrable[1];
		listeners[0] = notificationListener;
		// An error key of 0 is not -1, so sendRawMessage registers the notification listener's
		// error side under key 0 rather than under the message sequence.
		errorKeys[0] = 0;

		// register the confirmation listener to the socket listener
        confirmListener.registerAsListener(-1);
        // Both registrations use key -1, so the confirmation listener is found under that fixed
        // key rather than under the request's sequence.
        confirmListener.registerAsErrorListener(-1);

        try {
            // Each failure path below undoes the same resources in the same way: it removes and
            // releases the confirmation listener, releases the notification listener and message,
            // and releases the answer buffer.
            sendRawMessage(msgSend, listeners, errorKeys, msgBody, 0, msgLength);
			poolManager.release(msgBody);                
        } catch ( IOException e ) {
            if (confirmListener != null) {
                confirmListener.remove();
            }
            this.notificationListenerPool.release(notificationListener);
            multipleReplyListenerPool.release(confirmListener);
            this.messagePool.release(msgSend);
            poolManager.release(msgBody);
            releaseMessageAnswer(msgReceive);
    		LoggingHelper.traceThrowable(Severity.ERROR, location, method, e);
            throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server (" + e.getMessage() + ")" });
        }
        this.messagePool.release(msgSend);

        try {
            // A timeout arrives as InterruptedException and is reported as
            // ResponseTimedOutException with the attach timeout.
            msgReceive = notificationListener.WaitForReply(this.attachTimeout);
        } catch ( InterruptedException ex ) {
            if (confirmListener != null) {
                confirmListener.remove();
            }
            multipleReplyListenerPool.release(confirmListener);
            this.notificationListenerPool.release(notificationListener);
            releaseMessageAnswer(msgReceive);
            
            throw new ResponseTimedOutException(clusterElement.getClusterId(), attachTimeout);
        }
        
		byte errorCode = notificationListener.getErrorCode();
        this.notificationListenerPool.release(notificationListener);

  		if (errorCode == -10) {
            if (confirmListener != null) {
                confirmListener.remove();
            }
            multipleReplyListenerPool.release(confirmListener);
        	releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] { "cluster Id is not unique" } );
        }

        if (errorCode != 0) {
            if (confirmListener != null) {
                confirmListener.remove();
            }
            multipleReplyListenerPool.release(confirmListener);
            releaseMessageAnswer(msgReceive);
        	throw new ClusterException("kernel_2300", new Object[] { "Can't attach to message server ("+ MSMessageHeader.getErrorString(errorCode) + ")" } );
        }

		// Fill the map with other participants
        if (msgReceive.getLength() == 0) {
            if (confirmListener != null) {
                confirmListener.remove();
            }
            multipleReplyListenerPool.release(confirmListener);
        	releaseMessageAnswer(msgReceive);
			
			location.infoT(method, MSUtil.getLocalizedMessage("kernel_2231"));
        	return;
        }

        ConcurrentHashMapIntObject clusterElements = new ConcurrentHashMapIntObject();
        // Participant records start 4 bytes into the answer and are 120 bytes each. With offset 0
        // and length 244, records are read at positions 4 and 124; at position 244 the next record
        // would end at 364, past 244, so the loop stops.
        int pos = 4 + msgReceive.getOffset();
        int max = msgReceive.getOffset() + msgReceive.getLength();
        // A trailing piece shorter than 120 bytes is ignored, not parsed.
        while (pos + 120 <= max) {
            MSClusterElementImpl newElement = new MSClusterElementImpl(msgReceive.getMessage(), pos);
            newElement.isUpdated = true;
            clusterElements.put(newElement.getClusterId(), newElement);
        	pos += 120;
        }

        // The returned ids are the nodes from which a confirmation is awaited. An empty set means
        // nobody has to confirm.
        SetInt clusterIds = clusterListener.init(clusterElements);
        
        if (clusterIds.size() != 0) {
	    	multipleAnswer.setSentMessageArray(clusterIds);
    		try {
                confirmListener.WaitForReply(confirmationTimeout.intValue());
           	} catch (ClusterException ex) {
        		LoggingHelper.traceThrowable(Severity.WARNING, location, method, ex);

	            // if not all cluster nodes responded, this is a bad error
	            // the node should reboot because its cluster information is inconsistent
	            if (!multipleAnswer.compareMessageCount()) {
	            	// Only nodes that did not reply are listed, separated by commas. The node is
	            	// then rebooted with code -334, because its view of the cluster may be
	            	// inconsistent.
	            	int[] nodesNotResponding = multipleAnswer.getNodesNotResponding();
	            	StringBuffer nodesNotRespondingString = new StringBuffer();
	            	for (int i = 0; i < nodesNotResponding.length ; i++) {
	            		nodesNotRespondingString.append(nodesNotResponding[i]).append(", ");
	            	}
        				
	    			category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2232"), new Object[] { confirmationTimeout, nodesNotRespondingString } );
	    			shutdownNode(-334, "Error getting confirmation reply during attach to cluster.");
	            }
			}
        } else {
            // No confirmation is expected, so both registrations under key -1 are removed directly
            // before the listener returns to the pool.
            socketListener.unregisterReplyListener(confirmListener.getListenerKey());
            socketListener.unregisterErrorListener(confirmListener.getErrorKey());
        }

        // On the success paths the confirmation listener goes back to the pool without remove(),
        // and the answer buffer is always released.
        multipleReplyListenerPool.release(confirmListener);
    	releaseMessageAnswer(msgReceive);
    }


	/**
	 * Sends a detach message to the MS.
	 *
     */
    public void detachFromMessageServer() {
    	// Sends the detach only when a socket exists (CONNECTED or DISCONNECTING) and the node is
    	// attached. Send errors are logged, not thrown, so close() always continues, and the
    	// message object returns to the pool in the finally block.
    	final String method = "detachFromMessageServer()";
        // detach from the message server
        if ((connectionState == CONNECTED || connectionState == DISCONNECTING) && attachState) {
			MSMessageObjectImpl msgSend = messagePool.getForSend();
			msgSend.init("MSG_SERVER", 1, 4, 1, 0); // message to control center
    		// A preset non-zero key keeps sendRawMessage from assigning a fresh sequence, since it
    		// replaces only a key of 0.
    		msgSend.msKey.setInt(-2);
		    try {
	            sendRawMessage(msgSend, null, null, null, 0, 0);
			} catch (Exception e) {
				category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2212"), new Object[] { e.getMessage() } );
			} finally {
        	    messagePool.release(msgSend);
			}
        }
    }


    /**
     * Requires a live connection, because the monitor is queried here. The five values steer
     * notification waiting in sendMessage and the reboot decision in the reconnect thread.
     */
    public void getMSParameters() {
    	final String method = "getMSParameters()";
        startupTimeInSec = this.monitor.getStartupTime();
        isSendNotification = this.monitor.isSendNotification();
        isAdvancedAttach = this.monitor.isAdvancedAttach();
        lastBroadcastTime = this.monitor.getLastBroadcastTime();
        isAdvancedReconnect = this.monitor.isAdvancedReconnect();

        if (location.beInfo()) {
        	location.infoT(method, "MSLib: startuptime={0}, isSendNotification={1}, isAdvancedAttach={2}, lastBroadcastTime={3}, isAdvancedReconnect={4}",
        		                               new Object[] {Long.toString(startupTimeInSec), Integer.toString(isSendNotification),
        			                                          Integer.toString(isAdvancedAttach), Long.toString(lastBroadcastTime),
        			                                          Integer.toString(isAdvancedReconnect)});
        }

    }

    /**
     * Null before the first open() and after StopListener has cleared the cluster listener.
     */
    public MSServiceElementImpl[] getServiceElementList() {
      if ( clusterListener != null ) {
	      return clusterListener.getServiceElementList();
      } else {
	      return null;
      }
    }

    public String[] getListenerList() {
        if (socketListener != null) {
            return socketListener.getListenerList();
        }
        else {
            return null;
        }
    }

    
    /**
     * Sends a raw message on the stream.
     *
     */
    public void sendRawMessage(MSMessageObjectImpl msgSend, MSRegistrable[] listener, int errorKeys[], byte[] body, int offset, int length)
           throws IOException, ListenerAlreadyRegisteredException  {

    	// The broadcast destinations are not relevant here(?)
    	sendRawMessage(msgSend, null, listener, errorKeys, body, offset, length);
    }

    
    /**
     * Sends a raw message on the stream for one way messages in the broadcast request.
     *
     */
    public void sendRawMessage(MSMessageObjectImpl msgSend, MessageAnswer broadcastDestinations, MSRegistrable[] listener, int errorKey[], byte[] body, int offset, int length)
           throws IOException, ListenerAlreadyRegisteredException  {

        // sync the write operation, multiple writing threads interfere and corrupt the msg stream
    	synchronized (write_lock){	
	        // Everything from key assignment to the final write runs under write_lock. Sequence
	        // numbers are therefore taken in the same order as the messages leave the stream.
	        int sequence = 0;
	        // set request as reference for reply
	        sequence = msgSend.msKey.getInt();

	        // A key of 0 means the message has none yet. The new key is written into the header,
	        // so a retry of the same header reuses it and its listeners stay matched.
	        if (0 == sequence) {
	            sequence = MSMessageHeader.getKey();
	            msgSend.msKey.setInt(sequence);
	        }
	        
	        // Listeners are registered before the bytes are written, so an answer read right after
	        // the write already finds them. Null array entries are skipped.
	        if (null != listener) {
	            for (int i = 0; i < listener.length; i++) {
	        		if (null != listener[i]) {
	    	            listener[i].registerAsListener(sequence);
	        			// A null errorKey array or an entry of -1 registers the error listener
	        			// under the message sequence; any other entry, including 0, is used as
	        			// given.
	        			if ((null != errorKey) && (errorKey[i] != -1)) {
	    	                listener[i].registerAsErrorListener(errorKey[i]);
	        			} else {
	    	                listener[i].registerAsErrorListener(sequence);
	        			}
	        		}
	            }
	        }
	
	        // The header, sender name, cluster id, optional broadcast destinations and the body
	        // slice offset..offset+length all go out in one call under the lock.
	        msgSend.write(outStream, ownElementClientName, ownElementClusterId, broadcastDestinations, body, offset, length);
	    }
    }

    
    /**
     * Keeps trying until the message is written. Before each attempt it waits on the gate chosen
     * by waitType. An IOException is only logged and retried. The method throws only when the wait
     * is refused, for example while the own node is in state 5 or 6 or when the gate wait is
     * interrupted.
     */
    public void sendRawMessageAndWait(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, int waitType) throws ClusterException {
    	
    	boolean loop = true;
    	
    	while (loop){
 	    	try {
    			if (!waitForReconnect(waitType)) {
    				throw new ClusterException("kernel_2300", new Object[] { "Can't send message (Message server is not available)" } );
    			}
    			sendRawMessage(msgSend, null, null, body, offset, length);
    			loop = false; // message has been sent successfully
    		} catch(IOException ioException){
    	    	String method = "sendRawMessageAndWait(...)";
    			LoggingHelper.traceThrowable(Severity.WARNING, location, method, ioException);
    			// do not throw exception but instead loop
    		}
    	}
    }
    

    
    /**
     * Answers the request with the given key by sending an empty message whose errno carries
     * errorCode and whose domain byte is 1. Send failures are logged only; the message object is
     * released in both cases.
     */
    public void sendRawErrorMessage(String destination, int key, byte errorCode) {
    	MSMessageObjectImpl errorMessage = messagePool.getForSend();
		errorMessage.init(destination, 1, 1, 0, 0);
		errorMessage.msKey.setInt(key);
		errorMessage.msErrno.setByte(errorCode);
		errorMessage.msgDomain.setByte((byte) 1);

		try {
			sendRawMessage(errorMessage, null, null, null, 0, 0);
		} catch (Exception e) {
        	final String method = "sendRawErrorMessage(destination, key, errorCode)";
			LoggingHelper.traceThrowable(Severity.WARNING, location, method, e);
		}
		messagePool.release(errorMessage);		
    }
    
    
    /**
     * Sends one request and blocks up to timeout ms for its answer. The pooled notification
     * listener is released on every path. A non-zero error code releases the answer buffer and
     * throws. On success the caller owns the returned answer and must hand it to
     * releaseMessageAnswer.
     */
    public MessageAnswer sendRawRequest(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, long timeout) throws IOException, ClusterException {
    	MessageAnswer msgReceive = null;

		// create a notification listener
    	MSNotificationListener notificationListener = this.notificationListenerPool.get(msgSend);

    	
        MSRegistrable[] listener = new MSRegistrable[1];
        listener[0] = notificationListener;

        try {
			sendRawMessage(msgSend, listener, null, body, offset, length);
        } catch ( IOException ioException ) {
        	String method = "sendRawRequest()";

        	LoggingHelper.traceThrowable(Severity.WARNING, location, method, ioException);
        	this.notificationListenerPool.release(notificationListener);
        	throw new ClusterException(ioException, "kernel_2300", new Object[]{"sendRawRequest() IOException"});
        }
         
    	try {
			// A missing answer shows up as InterruptedException from WaitForReply, which this
			// method reports as the destination not answering within timeout.
			msgReceive = notificationListener.WaitForReply(timeout);
        } catch ( InterruptedException interruptedException ) {
        	this.notificationListenerPool.release(notificationListener);
        	LoggingHelper.traceThrowable(Severity.WARNING, location, "sendRawRequest()", interruptedException);
			throw new ClusterException("kernel_2300", new Object[]{"Client " + msgSend.toName.getString()  + " did not return a response in the specified timeout of " + timeout + " ms. " } );
        }

    	byte errorCode = notificationListener.getErrorCode();
        this.notificationListenerPool.release(notificationListener);

		if (errorCode != 0)  {
			releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[]{ "Internal Message Server Error (" + MSMessageHeader.getErrorString(errorCode) + ")" });
        }

        return msgReceive;
    }

    	
    /**
     * Like sendRawRequest, but the send is retried until it is written, waiting on the gate chosen
     * by waitType first. The header keeps the key assigned on the first attempt, so each retry
     * registers the same listener under the same key. The caller owns and releases the returned
     * answer.
     */
    public MessageAnswer sendRawRequestWithWait(MSMessageObjectImpl msgSend, byte[] body, int offset, int length, long timeout, int waitType) throws ClusterException {
 		byte errorCode;
    	MessageAnswer msgReceive = null;
    	
		// create a notification listener
    	MSNotificationListener notificationListener = this.notificationListenerPool.get(msgSend);

		
        MSRegistrable[] listener = new MSRegistrable[1];
        listener[0] = notificationListener;

    	boolean loop = true;
    	while (loop) {
    	
 	    	try {
    			if (!waitForReconnect(waitType)) {
    				throw new ClusterException("kernel_2300", new Object[] { "Can not send message (message server is not available)" } );
    			}
    			sendRawMessage(msgSend, listener, null, body, offset, length);
    			loop = false; // message has been sent successfully
    		} catch(IOException e){
    			String method = "sendRawRequestWithWait(...)";
    			LoggingHelper.traceThrowable(Severity.INFO, location, method, e);
    			// do not throw exception but instead loop
        	} 
    	}
		try {
			msgReceive = notificationListener.WaitForReply(timeout);
		} catch ( InterruptedException ex ) {
        	LoggingHelper.traceThrowable(Severity.ERROR, location, "sendRawRequestAndWait()", ex);

        	if (location.beInfo()) {
        		location.infoT("sendRawRequestWithWait(..)", MSUtil.getLocalizedMessage("kernel_2233"), new Object[] {Long.toString(timeout)});
            }

        	this.notificationListenerPool.release(notificationListener);
			throw new ClusterException("kernel_2300", new Object[]{"Client " + msgSend.toName.getString()  + " did not return a response in the specified timeout of " + timeout + " ms. " } );
	    }

		errorCode = notificationListener.getErrorCode();
        this.notificationListenerPool.release(notificationListener);

		if (errorCode != 0)  {
			releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[]{ "Internal Message Server Error (" + MSMessageHeader.getErrorString(errorCode) + ")" });
        }

        return msgReceive;
    }
    
    /**
     * Returns immediately with true when the chosen gate is already open. Otherwise it blocks on
     * the semaphore and then hands the permit straight back, so the next waiter can pass as well.
     * It returns false, without blocking, when the own cluster element is in state 5 or 6, and
     * also when the wait is interrupted.
     */
    private boolean waitForReconnect(int waitType) {

    	// Any waitType other than WAIT_FOR_ATTACH, not only WAIT_FOR_CONNECT, selects the
    	// connection gate.
    	if (waitType == WAIT_FOR_ATTACH) {
    		if (!attachState) {
    	        ClusterElement ownClusterElement = clusterListener.getCurrentParticipant();
    			// check if you are currently stopping the node and exit clean
				if ((ownClusterElement.getState() == 5) || (ownClusterElement.getState() == 6)) {
					return false;
				}
	    		if (!attachAcquire()) {// Wait for the reconnect
	    			return false;
	    		}
	    		attachRelease();
    		}
    	} else {
    		if (connectionState != CONNECTED) {
		        ClusterElement ownClusterElement = clusterListener.getCurrentParticipant();
    			// check if you are currently stopping the node and exit clean
				if ((ownClusterElement.getState() == 5) || (ownClusterElement.getState() == 6)) {
					return false;
				}

	    		if (!connectedAcquire()) {// Wait for the reconnect
	    			return false;
	    		}
	    		connectedRelease();
    		}
    	}
    	return true;
		
    }
    
    /**
     * Synchronized on this connection, so replies go out one at a time. When the state is not
     * CONNECTED the reply is dropped silently with no error. A send failure is logged and rethrown
     * after the message object is released.
     */
    public synchronized void sendRawResonse(MSMessageObjectImpl request, byte[] body, int offset, int length) throws Exception{
        if (connectionState != CONNECTED){
            return;
        }
    	MSMessageObjectImpl message = messagePool.getForSend();
    	message.initReply(request);
    	
		try {
			sendRawMessage(message, null, null, body, offset, length);
		} catch (Exception e) {
        	String method = "sendRawResonse(...)";
			LoggingHelper.traceThrowable(Severity.ERROR, location, method, e);
			messagePool.release(message);
			throw e;
		}
		messagePool.release(message);		
    }


    /**
     * Sends a message in blocks of at most 31950 body bytes and returns the broadcast destination
     * list for msiFlag 13 messages, otherwise null. Header fields that change per block are saved
     * first and restored on exit, so the caller's header looks as it did before. Non-preferred
     * calls wait for the attach and, after an error, are dropped or parked for the reconnect
     * thread; preferred calls skip both and are used for resends.
     */
    protected MessageAnswer sendMessage(MSMessageObjectImpl messageHeader, MSRegistrable replyListener, byte[] body, int offset, int length, boolean preferred ) throws ClusterException {
        
    	
        int length_local = length;
        int currentOffset = 0;
        byte currentBlock = 1;
        // Worked split for 70000 bytes with no destination list: block 1 sends offset 0 with
        // length 31950, block 2 offset 31950 with length 31950, block 3 offset 63900 with length
        // 6100. length_local then reaches 0 and the loop ends.
        int maxBodyLength = 31950;

        /*
         * Shadowing the header fields so that they can be restored at the end.
         */
        byte tempMsFlag = messageHeader.msFlag.getByte();
        // Saved header values written back after every failure reset and at the end. The length is
        // saved too, so a restart resends from the first block.
        byte tempCurrentBlock = messageHeader.currentBlock.getByte();
        int  tempCurrentLength = messageHeader.currentLength.getInt();
        int  tempCurrentOffset = messageHeader.currentOffset.getInt();
        byte tempMsSubKey = messageHeader.msSubKey.getByte();
        int tempLength = length;
        byte msiFlag = messageHeader.msiFlag.getByte();
        
        MessageAnswer broadcastDestinations = null;        
        MessageAnswer notificationAnswer = null;
        MSNotificationListener notificationListener = null;
        // Slot 0 carries the per-block notification listener, with error key 0. Slot 1 carries the
        // caller's reply listener, which is registered only on the first block and then cleared,
        // so it is never registered twice.
        int[] differentErrorKeys = new int[2];
        
        
        MSRegistrable[] listener = new MSRegistrable[2];
        listener[1] = replyListener;
        differentErrorKeys[1] = -1;

        int numberOfNotificationErrors = 0;
    	int numberOfIOExceptions = 0;

        while (true) {// Loop through the data to be sent
        	
        	// For msFlag 3 the error counters are cleared on every pass, so such messages never
        	// reach the drop or park handling below and are simply retried.
        	if(messageHeader.msFlag.getByte() == 3)
        	{
        		// reset the error counters
        		numberOfIOExceptions = 0;
        		numberOfNotificationErrors = 0;
        	}
        	
        	// Check whether the message may still be sent
        	// when there were I/O or notification errors.
    		if ((!preferred) && ((numberOfNotificationErrors > 0) || (numberOfIOExceptions > 0)))
    		{
    			// After an error, a non-preferred msFlag 2 message is given up and null is
    			// returned to the caller.
    			if (messageHeader.msFlag.getByte() == 2)
                {
	    			location.infoT("sendMessage(..)", MSUtil.getLocalizedMessage("kernel_2234"),
                			           new Object[] {Integer.toString(messageHeader.msKey.getInt())});
	    			return null;
                }
            					
        		if (messageHeader.msFlag.getByte() == 1)
        		{ 
    				// Back up the whole message and wait until it has been
    				// resent after the reconnect
    				location.infoT("sendMessage(..)", MSUtil.getLocalizedMessage("kernel_2235"),
    	        			           new Object[] {Integer.toString(messageHeader.msKey.getInt())});
    				// A non-preferred msFlag 1 message with key -1 is not parked. It falls through
    				// to the attach wait and is sent again from block 1.
    				int key = messageHeader.msKey.getInt();
    				if(key != -1){
    					byte[] bodyCopy = poolManager.get(tempLength);
    					System.arraycopy(body, offset, bodyCopy, 0, tempLength);
    					OneWayMessageBackup failedMessage = null;
    					int serviceId = messageHeader.serviceId.getInt();
    					int messageType = messageHeader.messageType.getInt();
    					// msiFlag 13 messages are parked with group id and node type, and msiFlag
    					// 12 messages with a cluster id. resendMessage later tells the two apart
    					// by a cluster id of -1.
    					if (messageHeader.msiFlag.getByte() == 13) {
    						int groupId = messageHeader.groupId.getInt();
    						byte nodeType = messageHeader.nodeType.getByte();
    						failedMessage = new OneWayMessageBackup(serviceId, groupId, nodeType, messageType, key, bodyCopy, 0, tempLength);
    					}
    					else if (messageHeader.msiFlag.getByte() == 12){
    						int clusterId = messageHeader.clusterId.getInt();
    						failedMessage = new OneWayMessageBackup(serviceId, clusterId, messageType, key, bodyCopy, 0, tempLength);
    					}

    					/*
    	            	 *  The method will wait here until the message has been sent.
    	            	 *  In order to do this we will put it
    	            	 *  in a map and wait until a reconnect has established
    	            	 *  a connection again and has resent it.
    	            	 **/
    	            	Integer keyObject = Integer.valueOf(key);
    	            	// The map entry is what the reconnect thread resends. The body copy is a
    	            	// pooled array, which that thread returns through releaseResources.
    	            	failedMessages.put(keyObject, failedMessage);
    	            	synchronized(failedMessage){
         	            	// Waits on the backup's monitor until the reconnect thread sets isSent
         	            	// and calls wakeUp. Re-checking the flag in a loop handles wakeups
         	            	// that arrive without it being set, and interrupts are ignored.
         	            	while(!failedMessage.isSent()){
         	            		try{
                        			location.infoT( "sendMessage()", MSUtil.getLocalizedMessage("kernel_2236"), 
        	    			                    new Object[] {failedMessage});
         	            			failedMessage.wait();
        	            		}
         	            		catch(InterruptedException ire){
         	            			// we can ignore this
         	            		}
         	            	}
    	            	}
    	            	
    	            	failedMessages.remove(keyObject);
    	            	location.infoT("sendMessage()", MSUtil.getLocalizedMessage("kernel_2237"),
			                                                 new Object[]{keyObject, Integer.toString(failedMessages.size())});
    					return null;
    				}
    			}
        	}
        	
            // Messages that are not preferred wait until the attach has been completed
            if (preferred == false) {
	    		
            	// Before waiting for the attach, the block position, size limit, destination list
            	// and msFlag are reset, so the message is sent again from its first block once the
            	// gate opens.
            	if (!attachState){
	            	currentOffset = 0;
	                currentBlock = 1;
	                maxBodyLength = 31950;
	                broadcastDestinations = null;
	            	length_local = tempLength;
	               	messageHeader.msFlag.setByte(tempMsFlag); 
	            	
		        	LoggingHelper.traceThrowable(Severity.INFO, location, "sendMessage()", new Exception("This thread is waiting for attach to message server and cannot send a message at the moment. Thread: " + Thread.currentThread()));
	    			if (!waitForReconnect(WAIT_FOR_ATTACH)){
	    				throw new ClusterException("Invalid wait on message server connect");
	    			}
	    		}
       		}

            // The block length is the smaller of the bytes left and the current limit. The header
            // is updated in place for this block, and the sub-key equals the block number.
            int currentLength = Math.min(length_local, maxBodyLength);
            messageHeader.currentBlock.setByte(currentBlock);
            messageHeader.currentLength.setInt(currentLength);
            messageHeader.currentOffset.setInt(currentOffset);
            messageHeader.msSubKey.setByte(currentBlock);
            // Blocks after the first carry msFlag 1 unless the original flag was 3. The reply
            // listener belongs to the first block only.
            if (currentBlock > 1) {
            	if (tempMsFlag != 3) messageHeader.msFlag.setByte((byte) 1);
                listener[1] = null;
                differentErrorKeys[1] = -1;
            }

            
            // Regardless of what isSendNotification is used for
        	// messages with msiFlag == 13 (and currentBlock == 1)
        	// will always have a notification listener registered
            if (msiFlag == 13 && currentBlock == 1) {
            	// The notification listener is taken from the pool for this block and, whatever
            	// branch is chosen, returned by the finally block at the end of the iteration. A
            	// null entry in slot 0 is skipped by sendRawMessage.
            	notificationListener = notificationListenerPool.get(messageHeader);
            } else if (isSendNotification == 1) {
            	notificationListener = notificationListenerPool.get(messageHeader);
            } else if (isSendNotification == 2 && tempMsFlag != 3) {
            	notificationListener = notificationListenerPool.get(messageHeader);
            } else {
            	notificationListener = null;
            }

        	listener[0] = notificationListener;
            differentErrorKeys[0] = 0;

			try {
                // The body slice for this block starts at offset + currentOffset. Block 2 of the
                // 70000-byte example reads caller bytes offset+31950 through offset+63899.
                sendRawMessage(messageHeader, broadcastDestinations, listener, differentErrorKeys, body, offset + currentOffset, currentLength);
                listener[1] = null;
                differentErrorKeys[1] = -1;
                try {
                    // These three conditions match the ones that chose a listener above, so
                    // WaitForReply is never called on a null listener.
                    if (msiFlag == 13 && currentBlock == 1) {
                    	broadcastDestinations = notificationListener.WaitForReply(notificationTimeout.intValue());
                    	// Later blocks also pass this destination list to write, so their body
                    	// room shrinks by its length. With a 40-byte list, blocks from 2 on carry
                    	// at most 31910 bytes.
                    	maxBodyLength -= broadcastDestinations.getLength();
                    } else if (isSendNotification == 1) {
                    	notificationAnswer  =  notificationListener.WaitForReply(notificationTimeout.intValue());
                    } else if (isSendNotification == 2 && tempMsFlag != 3) {
                    	notificationAnswer  =  notificationListener.WaitForReply(notificationTimeout.intValue());
                    }
                } catch ( InterruptedException interruptedException ) {
                	// A missing notification counts as an error. The header and loop variables are
                	// restored, so the next attempt restarts at block 1.
                	numberOfNotificationErrors++;
    			
                	String method = "sendMessage(messageHeader, body, offset, length)";
                	LoggingHelper.traceThrowable(Severity.ERROR, location, method, interruptedException);
    			
                	if (location.beInfo()) {
    					location.infoT(method, MSUtil.getLocalizedMessage("kernel_2238"), new Object[]{ Integer.toString(notificationTimeout.intValue()) });
    	        	}
            	
					messageHeader.msFlag.setByte(tempMsFlag);
					messageHeader.currentBlock.setByte(tempCurrentBlock);
					messageHeader.currentLength.setInt(tempCurrentLength);
					messageHeader.currentOffset.setInt(tempCurrentOffset);
					messageHeader.msSubKey.setByte(tempMsSubKey);

                	messageHeader.msFlag.setByte(tempMsFlag);
                    currentBlock = 1;
                    currentLength  = 31950;
                    currentOffset = tempCurrentOffset;
                    length_local =tempLength;
                    maxBodyLength = 31950;
                    broadcastDestinations = null;
                	listener[1] = null;
                    differentErrorKeys[1] = -1;

        			// If still attached, the node detaches and reboots with code -336, unless a
        			// regular shutdown is under way.
        			if (attachState && !IsRegularShutdown) {
    					category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2239"), new Object[] { Integer.toString(notificationTimeout.intValue()) });
    					detachFromMessageServer();
						shutdownNode(-336, "No notification from message server in " + notificationTimeout.intValue() + " ms. Triggering reboot of node.");
		        	}   
        			// A preferred send stops here and returns null, because broadcastDestinations
        			// was just reset. A non-preferred send loops, where the error count leads to
        			// drop, park or another attempt.
        			if (preferred){
        				break;
        			}
        			continue;
                } finally {
	                if (notificationAnswer != null) {
	                	releaseMessageAnswer(notificationAnswer);
	                }
                }
            } catch ( IOException ioException ) {
            	// After a write failure, the listener registered under the message key is removed
            	// and everything is reset to block 1. A preferred send then retries at once; a
            	// non-preferred one goes through the error handling at the top of the loop.
            	numberOfIOExceptions++;
    			
            	String method = "sendMessage(messageHeader, body, offset, length)";
            	LoggingHelper.traceThrowable(Severity.ERROR, location, method, ioException);
    			
    			socketListener.unregisterNotificationListener(messageHeader.msKey.getInt());
				messageHeader.msFlag.setByte(tempMsFlag);
				messageHeader.currentBlock.setByte(tempCurrentBlock);
				messageHeader.currentLength.setInt(tempCurrentLength);
				messageHeader.currentOffset.setInt(tempCurrentOffset);
				messageHeader.msSubKey.setByte(tempMsSubKey);
                currentBlock = 1;
                currentLength  = 31950;
                currentOffset = tempCurrentOffset;
                length_local =tempLength;
                maxBodyLength = 31950;
                broadcastDestinations = null;
            	listener[1] = null;
                differentErrorKeys[1] = -1;
                continue;
				
	        } finally {
				// Runs on every iteration, including the continue paths, so each pooled
				// notification listener is returned whether or not it was used.
				notificationListenerPool.release(notificationListener);
			}

            // Stops once all bytes are sent. For a zero-length body a single empty block is sent
            // and length_local is 0 right away.
            length_local -= currentLength;
            if ( length_local > 0) {
                currentOffset = currentOffset + currentLength;
                currentBlock ++;
                }
            else { // length_local <= 0 we are done
                break;
            }
            if ( currentLength <= 0) { // Error case
                break;
            }
        }// end while

        // The header is restored, so callers and later resends see the original flag, block,
        // length, offset and sub-key.
        messageHeader.msFlag.setByte(tempMsFlag);
		messageHeader.currentBlock.setByte(tempCurrentBlock);
		messageHeader.currentLength.setInt(tempCurrentLength);
		messageHeader.currentOffset.setInt(tempCurrentOffset);
		messageHeader.msSubKey.setByte(tempMsSubKey);

        return broadcastDestinations;
    }

	
	/**
	 * Sends a message object to the local socket listener.
	 *
	 * @param message
	 * @param body
	 * @param offset
	 * @param length
	 */
	protected void sendLocalMessage(MSMessageObjectImpl message, byte[] body, int offset, int length) {
		// Wraps a copy of the header and body slice in a fresh pooled message and hands it to the
		// socket listener for local delivery without using the socket.
		MSMessageObjectImpl localMessage = messagePool.getForSend();
		localMessage.initLocalMessage(message, body ,offset , length);  
		socketListener.sendToLocalListener(localMessage);
	}
	
	
    /**
     * Only groupId 0 can yield true. The own node must run serviceId, which isServiceRunning
     * signals by not throwing, and its type must share a bit with nodeType. Example: type 0x02
     * with nodeType 0x03 gives true, with nodeType 0x01 gives false.
     */
    public boolean isCurrentClusterIdPartOfBroadcast(int serviceId, int groupId, byte nodeType) {
        if (groupId == 0) {
            try {
				clusterListener.isServiceRunning(getClusterId(), serviceId);
			} catch (ClusterException e) {
				return false;
			}
            byte type = clusterListener.getParticipant(getClusterId()).getType();
            if ((type & nodeType) == 0) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Blocking read loop that returns one complete, non-duplicate message. It answers pings,
     * starts a ping thread on read timeouts, and starts a reconnect on other read errors. It
     * returns null when a read error occurs and no reconnect is permitted, for example after
     * close() or before the attach.
     */
    public MSMessageObjectImpl receiveRawMessage () {
        // our socket input stream
        MSMessageObjectImpl msg = null;
    	boolean disconnect = false;

        while ( true ) {
            try {
            	if (disconnect) {
	            	socket.close();
                }

            	// When not connected, the loop passes through the connection gate and so blocks
            	// here until open() or the reconnect thread sets CONNECTED.
            	if (connectionState != CONNECTED){
                    connectedAcquire();
                    connectedRelease();
                }
                msg = messagePool.getForReceive();

            	// A return of -1 marks a server ping with no body. Any other value is the body
            	// length read by the branches below.
            	int bodyLen = msg.readHeader(inStream);
            	String fromName = msg.fromName.getString();
            	MSClusterElementImpl sender = null;
            	int sequence = 0;
            	byte seqNoOfFragment = 0;
            	// duplicate detection of received messages
            	boolean isDuplicated = false;
            	int clusterIdSender = 0;// Cluster ID of the sender
            	// Only senders named with the J2EE prefix, and only messages whose msFlag is not
            	// 3, take part in duplicate detection. For sender J2EE5 with key 812, participant
            	// 5 is asked whether sequence 812 was already seen.
            	if( fromName.startsWith("J2EE") &&(msg.msFlag.getByte() != 3)) {
            		// A name such as J2EE5 yields cluster id 5. A non-numeric suffix would throw
            		// NumberFormatException, which is not one of the exceptions this loop catches.
            		clusterIdSender = Integer.parseInt(fromName.substring("J2EE".length()));
                    sequence = msg.msKey.getInt();
                    seqNoOfFragment = msg.msSubKey.getByte();
                    sender = (MSClusterElementImpl)clusterListener.getParticipant(clusterIdSender);
            		if(sender != null){
            			isDuplicated = sender.isDuplicatedMessage(sequence);
            		}
            		else{
            			location.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2240"),
            					new Object[]{Integer.toString(clusterIdSender)});
            		}
            	}
                
                // The pong goes out before the next read, and the pooled message is released
                // because no body follows.
                if ( bodyLen == -1 ) { // NI_PING received, send NI_PONG
                	messagePool.release(msg);
                    SendNiPong();
                    // now looping and waiting for a new message to be received
                    
                }
                else{
                	// We will check for the extended header and errorcode in order to know whether
                	// this is a multiblock message. there is a total block count of 1 in case of broadcast
                	// messages that are not too long
                    if (!msg.isExtendedHeader || (msg.getErrorCode() != 0)) {
                        // A message without an extended header, or one carrying an error, is read
                        // as a single body. The sender's sequence is recorded only when the
                        // message is not a duplicate; duplicates are released with their body and
                        // skipped.
                        msg.readBody(inStream, bodyLen);
                    	
                    	if(!isDuplicated){
                    		// put the current sequence number to sender
                    		if(sender!=null){
                    			sender.setSequence(sequence);
                    		}

                    		return msg; // normal one-block message:
                    	}else{
                            location.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2241"),
                            		       new Object[]{"I", Integer.toString(clusterIdSender), Integer.toString(sequence), msg});
                            releaseMessageObject(msg, true);
                            
                            continue;
                    	}

                    }
                    else { // multiple block messages only
                        // totalBlocks is read as an unsigned byte, so values up to 255 count as a
                        // number of blocks. One block or fewer means the whole body follows the
                        // additional header.
                        if (((int)msg.totalBlocks.getByte()&0xff) <= 1) {
                            msg.readAddHeader(inStream);
                            msg.readBody(inStream, msg.currentLength.getInt());
                            
                        	if(!isDuplicated){
                        		// put the current sequence number to sender
                        		if(sender!=null){
                        			sender.setSequence(sequence);
                        		}
	                        	return msg;
                        	}
                        	else{
                                location.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2241"), 
                                		       new Object[]{"II", Integer.toString(clusterIdSender), Integer.toString(sequence), msg});
                                releaseMessageObject(msg, true);
                                
                                continue;
                        	}
                            
                        }
                        else {
                        	// All fragments have the same message id, thus the fragments are
                        	// collected under a key built from the message key and the sender
                        	byte messageType = msg.msFlag.getByte();
                        	// Fragments of one message share msKey and sender. msFlag 3 traffic
                        	// adds the flag to the key: key 812 from J2EE5 gives 812_J2EE5, or
                        	// 812_J2EE5_3 with msFlag 3.
                        	String message_key = "";
                        	if(messageType == 3){
                            	message_key = new StringBuffer().append(msg.msKey.getInt()).append("_")
                                    .append(msg.fromName.getString()).append("_")
                                    .append(msg.msFlag.getByte()).toString();
                           
                        	}
                        	else{
                            	message_key = new StringBuffer().append(msg.msKey.getInt()).append("_")
                                    .append(msg.fromName.getString()).toString();

                        	}

    						MSMessageObjectImpl msgFirst;
                            // The first fragment, sub-key 1, becomes the collector stored in the
                            // map. Its sequence is noted for the sender when it is not a
                            // duplicate.
                            if (msg.msSubKey.getByte() == 1) {
                            	if(sender != null){
                            		if(!isDuplicated){
                            			// put the sequence number to sender
                            			int sequenceNo = msg.msKey.getInt();
                            			sender.putSequenceForFragmentedMessage(sequenceNo);
                            		}
                            	}

                            	receiveMessageMap.put(message_key, msg);
                                msgFirst = msg;
                            }
                            else {
                                // A later fragment with no stored first fragment is logged and the
                                // loop moves on to the next header.
                                msgFirst = (MSMessageObjectImpl)receiveMessageMap.get(message_key);
								if(msgFirst == null){
									location.infoT("receiveRawMessage()", "MSLib: Error reading fragmented message. First fragment is null.");
									continue;
								 }
                            }

                            // In this branch the fragment body is read before the additional
                            // header, the reverse of the single-block branch. The data is appended
                            // into the first fragment's buffer.
                            msg.readFragmentedBody(inStream, msgFirst);
                            msg.readAddHeader(inStream);

    						// if all fragments have been added, return message with complete data in
                            if (msgFirst != null && (msgFirst.receivedLength == msgFirst.totalLength.getInt())) {
                            	if (msg != msgFirst) {
                            		messagePool.release(msg); // dispose fragment if it's not part of message map
                            	}
                            	receiveMessageMap.remove(message_key);

                            	// A completed msFlag 3 message is always returned. Other messages
                            	// are returned unless duplicated, and their sequence is then
                            	// recorded for the sender.
                            	if(!isDuplicated || (msgFirst.msFlag.getByte() == 3)){
                            		// put the current sequence number to sender
                            		if(sender!=null && (msgFirst.msFlag.getByte() != 3)){
                            			sender.setSequence(sequence);
                            		}
                                    return msgFirst;
                            	}
                            	else{
                                    location.infoT("receiveRawMessage()", MSUtil.getLocalizedMessage("kernel_2241"), 
                                    		        new Object[]{"III", Integer.toString(clusterIdSender), Integer.toString(sequence), msg});
                                    releaseMessageObject(msgFirst, true);
                                    
                                    continue;
                            	}

                            }
                            else {
                 	            // An incomplete message waits in the map, and any non-first
                 	            // fragment object goes back to the pool since its data was copied.
                 	            if (msg != msgFirst) {
                                	messagePool.release(msg);
                                }
                            }
                        }
                    }
                }// else
            }
            // to send a ping after the timeout
            catch ( InterruptedIOException ste ) {// socket timeout exception
            // InterruptedIOException is caught before the general IOException, so a read timeout
            // from setSoTimeout starts a ping thread instead of a reconnect. Each timeout starts
            // one new ping thread.
            if(msg != null){
               messagePool.release(msg);
            }
            MSPingRunner msPingRunner = new MSPingRunner();

            threadManager.startThread(msPingRunner, true);

            } catch(IOException ioException ){        
                // Any other read error goes to checkForReconnect. If a reconnect runs, this thread
                // spends its wait inside reconnect() and then continues the loop, blocking at the
                // connection gate.
                String method = "receiveRawMessage()";
                if(!IsRegularShutdown)LoggingHelper.traceThrowable(Severity.ERROR, location, method, ioException);
                if(msg != null){
                   messagePool.release(msg);
                }
                if(checkForReconnect()){
                    // There was an exception in the socket, so one should do a reconnect.
                    // If a reconnect should not be tried the method returns false, null
                    // is returned and the thread stops.
                    reconnect(ioException);
                }
                else{

                    return null;
                }
            }
        }
    }


    private void SendNiPong()
    {
        // send pong on standard out data stream
        String method = "SendNiPong()";
        
        if (location.beInfo()) {
        	location.infoT(method, "Begin");
        }

        // 12-byte frame: a 4-byte length field holding 8, then the 8-byte string NI_PONG from
        // offset 4. Both parts are written and flushed under write_lock.
        byte[] buf = new byte[12];

        MSConnectionUtil.ComInt pongLen = new MSConnectionUtil.ComInt(buf, 0);
        MSConnectionUtil.ComString niPong = new MSConnectionUtil.ComString(8, buf, 4);

        try {
            pongLen.setInt(8);
            niPong.setString("NI_PONG");
            // sync to other communication (i.e. msg  send operations)
            synchronized ( write_lock ) {
                outStream.write(pongLen.getArray());
                outStream.write(niPong.getArray());
                outStream.flush();
            }
        } catch (IOException e) {
        	LoggingHelper.traceThrowable(Severity.INFO, location, method, e);
        }

        if (location.beInfo()) {
        	location.infoT(method, "Success");
        }
    }

    /**
     * Stops any previous listeners first. The cluster listener is registered for MSG_SERVER under
     * key -1; a duplicate registration is ignored. The socket listener then runs on a thread from
     * the thread manager.
     */
    private void startListener(int ownClusterId) {
		this.StopListener();

        this.socketListener = new MSListener(this);

        //Create ClusterListener
        this.clusterListener = new MSEventListener(this, ownClusterId);
 
        try {
	        this.socketListener.registerMessageListener("MSG_SERVER", -1, this.clusterListener);
		} catch (ListenerAlreadyRegisteredException e) {
		}

        getThreadManager().startThread(this.socketListener, true);
    }
    
    
    /**
     * The -1 registration is removed only while a cluster listener exists, which is then set to
     * null. The socket listener is closed but its reference stays set.
     */
    private void StopListener(){
    	if (this.socketListener != null) { // Already started
			if (this.clusterListener != null) {
		        this.socketListener.unregisterMessageListener(-1);
				this.clusterListener = null;
			}
	    	// stop the old listener
	    	this.socketListener.close();
		}
    }

    public PoolManager getPoolManager() {
    	return this.poolManager;
    }
    
    /**
     * Returns the answer's byte array to the pool. A null answer or a null array is skipped, so
     * error paths may pass an answer that was never filled.
     */
    public void releaseMessageAnswer(MessageAnswer answer) {
        if ((answer != null) && (answer.getMessage() != null)) {
            poolManager.release(answer.getMessage());
        }
    }
    
    /**
     * The body goes back to the pool only when releaseBody is true, and the message object always
     * does when a pool exists. Duplicate messages are dropped this way with their bodies.
     */
    public void releaseMessageObject(MSMessageObjectImpl message, boolean releaseBody) {
        if ( (message != null) ) {
    		if ((message.getBody() != null) && releaseBody) {
    			poolManager.release(message.getBody());
    		}
        	if (this.messagePool != null) { 
        		this.messagePool.release(message);
        	}
        } 
    }
//------------------------------- GETTERS ------------------------------------
    public    LoadContext getLoadContext()    { return loadContext;    }
    public    ThreadManager getThreadManager()  { return threadManager; }
    public    int getMsPoolSize()               { return msPoolSize;    }
    public    MSMessagePool getMessagePool()    { return messagePool; }
    public    MSReplyListenerPool getReplyListenerPool() { return replyListenerPool; }
    public    MSNotificationListenerPool getNotificationListenerPool() { return notificationListenerPool; }
    public    MSMultipleReplyListenerPool getMultipleReplyListenerPool() { return multipleReplyListenerPool; }
    public    MSStatisticElementList getStatisticList() { return this.statisticList; }

//----------------------------- SET Connection state and Available --------------
    public void setConnectionState ( int connectionState ) {
    	// Only a change to CONNECTED touches the semaphore, adding one permit. Other states leave
    	// it alone; reconnect removes the permit explicitly.
    	this.connectionState=connectionState;
		if (connectionState == CONNECTED) {
			connectedRelease();
		}
    	
    }
    
    /**
     * Blocks until a permit is free. It returns false only when the wait is interrupted, and
     * callers then treat the gate as not passed.
     */
    private boolean connectedAcquire(){
    	try {
			connectionSemaphore.acquire();
		} catch (InterruptedException e) {
            return false;
		}
		return true;
    }
    
    private void connectedRelease(){
		connectionSemaphore.release();
    }

//--------------------------- SET Attach State and Available-------------------   
    public void setAttachState ( boolean attachState ){
    	// Clearing the flag also returns the attach permit, which wakes blocked waiters. Setting
    	// it true does not touch the semaphore; the reconnect thread calls attachRelease for that.
    	this.attachState=attachState;
    	if (!attachState){
    		attachRelease();
    	}
    }

    private boolean attachAcquire (){
    	try {
			attachSemaphore.acquire();
		} catch (InterruptedException e) {
            return false;
		}
		return true;
    }
    
    private void attachRelease(){
    	// Keeps the permit count at most one, so repeated releases from close(), reconnect and the
    	// reconnect thread cannot let several waiters through at once later.
    	if (attachSemaphore.permits() < 1){ // in order to prevent deadlock from multiple releases
    		attachSemaphore.release();
    	}
    }

	//------------------------------- GET Wait for Connected or Attach ---------------------------------------------------
    public synchronized boolean waitForAttach() {
    	// Loops until the permit is acquired, then passes it on. The flag read afterwards is
    	// returned and can still be false, for example when close() returned the permit while
    	// leaving the node detached.
    	if(attachState) {return attachState;}
    	
        boolean locked = false;
    	if (!attachState) {
        	do {
        		locked = attachAcquire();
        	} while (!locked);

        	attachRelease(); // needed so that attach state is passed to other threads
    	}
        return attachState;
    }
    
    /**
     * Number of message objects the pool has created so far, not the configured pool size.
     */
    public synchronized int getCurrentMSPoolSize() {
    	return messagePool.getCreatedCount();
    }
    

    /**
     * Every node reboot in this class goes through here, except the -333 reboots in the
     * after-reconnect attach and the reconnect thread, which call the framework directly.
     */
    void shutdownNode(int errorCode, String errorMessage) { Framework.criticalShutdown(errorCode , errorMessage); }

    /** 
     * Resends a request to a cluster element.
     *  
     * @throws ClusterException 
     */
    void resendRequest(int serviceId, int clusterId, int mskey, int messageType,
			byte[] body, int offset, int length, long timeout) throws ClusterException {
        // Throws before any message is taken from the pool when the service is not running on the
        // target node. The send is preferred, so it waits neither for the attach nor for a
        // reconnect.
        clusterListener.isServiceRunning(clusterId, serviceId);		                      		
		MSMessageObjectImpl message = messagePool.getForSend();
		message.initRequestToClusterId(clusterId, serviceId, messageType, length);
		message.msKey.setInt(mskey);
        sendMessage(message, null, body, offset, length, true);		
	}
	
	/**
	 * Resends a message to the message server.
	 *
	 * @param message
	 * @param body
	 * @param offset
	 * @param length
         * @throws ClusterException 
     */
	void resendRequest(MSMessageObjectImpl message, byte[] body, int offset, int length) throws ClusterException { 
			try {
				// A failed resend is only traced; the reconnect pass that called it carries on
				// with the next entry.
				sendMessage(message, null, body, offset, length, true);
			} catch (ClusterException ioe) {
				LoggingHelper.traceThrowable(Severity.INFO, location, "resendRequest()", ioe);
				return ;
			}
	}

	/**
	 * Resends a one way request to the message server.
	 *
     * @param failedMessage itself
     * @throws ClusterException 
     */
	void resendMessage(OneWayMessageBackup failedMessage) throws ClusterException { 
		// A cluster id of -1, the default in OneWayMessageBackup, marks a group-addressed message
		// and rebuilds a group header; any other id rebuilds a direct message after checking the
		// service. Both keep the original key, so receivers can recognise a repeat.
		MSMessageObjectImpl message = messagePool.getForSend();
		try {

		int clusterId = failedMessage.getClusterId();
		int serviceId = failedMessage.getServiceId();
		if(clusterId==-1){
			message.initMessageToGroup(serviceId,  failedMessage.getGroupId(),
					failedMessage.getNodeType(), failedMessage.getMessageType(), failedMessage.getLength());
			message.msKey.setInt(failedMessage.getMskey());
		}
		else{
			message.initMessageToClusterId(clusterId, serviceId, failedMessage.getMessageType(), 
                                                      failedMessage.getLength());
			message.msKey.setInt(failedMessage.getMskey());
	    	clusterListener.isServiceRunning(clusterId, serviceId);
	    }
        sendMessage(message, null, failedMessage.getBody(), failedMessage.getOffset(), failedMessage.getLength(), true);
		} catch (ClusterException ioe) {
			LoggingHelper.traceThrowable(Severity.INFO, location, "resendMessage()", ioe);
			return ;
		}
	}

	/**
	 * Resends a request to a group to the message server.
	 *
         * @throws ClusterException 
     */
	void resendRequest(int serviceId, int groupId, byte nodeType, int messageType, 
			                             int mskey, byte[] body, int offset, int length, long timeout) throws ClusterException {
 		// Resends a group request as preferred. When the server returns a destination list, it is
 		// handed to the matching multiple-reply listener, so the set of nodes it waits for
 		// reflects this resend.
 		MSMessageObjectImpl message = messagePool.getForSend();
		message.initRequestToGroup(serviceId, groupId, nodeType, messageType, length);
		message.msKey.setInt(mskey);

			MessageAnswer broadcastDestinations = null;
			try {
				broadcastDestinations = sendMessage(message, null, body, offset, length, true);
			} catch (ClusterException ioe) {
				LoggingHelper.traceThrowable(Severity.INFO, location, "resendRequest", ioe);
				return ;
			}
			if (broadcastDestinations != null) {
				InternalMessageListener listener = this.socketListener.searchReplyListener(message);
		        MSMultipleAnswerImpl multipleAnswer = null;
		        if (null != listener) {
		        	if (listener instanceof MSMultipleReplyListener) {
		        		MSMultipleReplyListener multiplereplylistener = (MSMultipleReplyListener)listener;
		        		multiplereplylistener.putSentMessageList(broadcastDestinations.getMessage(), broadcastDestinations.getOffset(), broadcastDestinations.getLength());
		    			location.infoT("resendRequest()", "MSLib: Broadcast destinations have been set.");
		        	}
		        }
			}
	}


	void resendResponse(MSMessageObjectImpl response, byte[] body,  int offset, int length) throws ClusterException{
		// Replies are resent as preferred, because the reconnect thread calls this before
		// attachState is set true and a non-preferred send would wait on the attach gate.
		try {
			sendMessage(response, null, body, offset, length, true);
		} catch (ClusterException ioe) {
			LoggingHelper.traceThrowable(Severity.INFO, location, "resendResponse()", ioe);
			return ;
		}
		location.infoT("receiveResponse()", "MSLib: Sucessfully re-sent reply (reconnect session): {0}", new Object[]{response});
	}

//***********************************************************************************/

    /**
     * Ping Runner. This thread is started by the receive method after a socket
     * timeout and sends a ping request to the message server.
     * Runnable interface is implemented.
     */
    class MSPingRunner implements Runnable {
        /**
         * One ping round trip per read timeout. A 4-byte body starting with PING_OPCODE is sent as
         * a request to MSG_SERVER. The pooled message and body are released in finally. The only
         * outcome is logging: a pong, a missing pong, or an exception.
         */
        public void run(){
            int msgLength = 4;
            // send four byte message to control center
            byte[] msgBody;
            
            msgBody = getPoolManager().get(msgLength);

            MessageAnswer msgReceive = null;
            
            msgBody[0] = PING_OPCODE;
            msgBody[1] = 0;
            msgBody[2] = 1;
            msgBody[3] = 1;
            MSMessageObjectImpl msgSend = getMessagePool().getForSend();
            msgSend.initRequest("MSG_SERVER", msgLength); // Request for control center
            
            try {
                // Waits three quarters of the socket timeout: 60000 ms gives 45000 ms, so the
                // answer should arrive before the next read timeout.
                msgReceive = sendRawRequest(msgSend, msgBody, 0, msgLength, ((socketTimeout.intValue()*3)/4L));
            } catch (IOException ex) {
                releaseMessageAnswer(msgReceive);
                location.infoT("run()", "MSLib: Exception sending ping message. Please check if message server is working properly.");
                LoggingHelper.traceThrowable(Severity.WARNING, location, "sendPingAndWait()", ex);
                return;
            } catch (ClusterException ce) {
                releaseMessageAnswer(msgReceive);
                location.infoT("run()", "MSLib: Exception during waiting for pong message. Please check if message server is working properly.");
                LoggingHelper.traceThrowable(Severity.WARNING, location, "sendPingAndWait()", ce);
                return;
            } finally {
                getMessagePool().release(msgSend);
                poolManager.release(msgBody);
            }                
            // An answer whose first byte is PING_OPCODE is logged as a pong. Any other non-empty
            // answer is released without the missing-pong message.
            if ((msgReceive != null) && msgReceive.getLength() != 0) {
                int poffset = msgReceive.getOffset();
                int plength = msgReceive.getLength();
                byte[] pmessage = msgReceive.getMessage();
                if (pmessage[0] == PING_OPCODE) {
                     location.infoT("run()", "MSLib: Got pong message from message server");
                }
                releaseMessageAnswer(msgReceive); // Pong message has been received and is no longer needed
                return;
            } else {
                releaseMessageAnswer(msgReceive);
            }
            location.infoT("run()", "MSLib: Got no pong message from message server. Please check if message server is working properly.");
        }
    }// end of inner class MSPingRunner    
    
    /**
     * Reconnect Runner. This thread is started after a broken connection
     * and tries to reestablish the connection with the message server.
     */
    
	class MSReconnectThread implements Runnable {			
		/**
		 * Retries roughly once per second until it succeeds or ReconnectTimeout runs out. Each
		 * attempt opens a new socket and, once the own participant is known, may reboot for a
		 * missed broadcast, re-attaches and re-initialises the cluster listener. It then resends
		 * pending work in key order and finally sets attachState and returns the attach permit. An
		 * OutOfMemoryError ends the process.
		 */
		public void run(){
           try{
        	final String method = "run()";
			category.infoT(location, method, "Entering reconnect phase ...");
            int loops = 1;
			// try to reconnect until the reconnect timeout has passed
		while (true) {
				try {
					// cache the reply listeners here
					// because as soon as the clusterListener.reconnect()
					// is called these replyListeners vanish from the
					// the message server listener

					InternalMessageListener[] replyListener = socketListener.getAllReplyListeners();
                    // The reply listeners and a copy of the sent-reply list are taken at the start
                    // of each attempt, so they are not lost when clusterListener.reconnect()
                    // clears the listener side.
                    Vector sentResponseListFrozen = (Vector)sentResponseList.clone();
					setConnectionState(CONNECTING);
					try {
						msAddress = InetAddress.getByName(msHost); // lookup address
					} catch (UnknownHostException uhe) {
						LoggingHelper.traceThrowable(Severity.ERROR, location, method, uhe);
						throw new ClusterException("kernel_2300", new Object[] { "Unknown Message Server Host [" + msHost + "]" } );
					}
					// The previous socket is closed before a new one is created, so a failed
					// earlier attempt does not leave a socket open.
					closeSocket();
					socket = socketRepository.createSocket(msAddress , msPort.intValue());
					socket.setSoTimeout(socketTimeout);
					outStream = new BufferedOutputStream(socket.getOutputStream());
					inStream = new BufferedInputStream(socket.getInputStream());

					// Setting CONNECTED releases the connection gate, so the receive loop and
					// connect-waiting senders resume while the attach gate stays closed for
					// non-preferred senders.
					setConnectionState(CONNECTED);
					MSClusterElementImpl clusterElement = (MSClusterElementImpl) clusterListener
							.getParticipant(ownElementClusterId.intValue());

					// Without its own participant the attempt ends without attaching, and the loop
					// retries after the one-second pause.
					if(clusterElement != null){
						// The reboot check applies only when advanced reconnect is off (0). With
						// any other value the node re-attaches without comparing broadcast times.
						if(isAdvancedReconnect == 0){
							getMSParameters();
							if (startupTimeInSec != 0) {
								location.infoT(method, "MSLib: reconnect, startuptime: {0}", new Object[] { Long.toString(startupTimeInSec)});
								location.infoT(method, "MSLib: reconnect, brokentime: {0}", new Object[] { Long.toString(brokenTimeInSec)});
								
								
								boolean missedBroadcastCommunication;
								// A lastBroadcastTime of -1 counts as a missed broadcast.
								if(lastBroadcastTime == -1){
								   missedBroadcastCommunication = true;	
								}else{
								// a broadcast has been missed if the connection broke before the latest broadcast
								missedBroadcastCommunication = brokenTimeInSec < lastBroadcastTime;	
								}
								// Reboots only if the monitor's startup time lies more than 5 s
								// before the break and a broadcast was missed. Example: startup
								// 1000, break 2000, last broadcast 2010: 1000 < 1995 and 2000 <
								// 2010, so the node reboots with code -333.
								if (startupTimeInSec < brokenTimeInSec - 5 && missedBroadcastCommunication) {
									category.errorT(location, method, "MSLib: Connection to message server broken. Node will reboot.");
									category.infoT(location, method, "MSLib: Connection to message server broken at {0}. Latest broadcast at {1}", new Object[] {Long.toString(brokenTimeInSec), Long.toString(lastBroadcastTime)});
									attachRelease();
									shutdownNode(-333,"Network problems (connection to message server broken) causes shutdown of node (no advanced reconnect).");
									return;
								}
							}
							// With the same timing but no missed broadcast, the node only logs and
							// continues the reconnect.
							if (startupTimeInSec < brokenTimeInSec - 5) {
								category.infoT(location, method, "MSLib: Network problems occured. Since there was no cluster communication affected, node will stay alive and do a reconnect to the message server.");
							}
						}
						// Must succeed before anything is resent; a ClusterException from here
						// sends the attempt into the retry path.
						attachToMessageServerAfterReconnect(clusterElement);
						clusterListener.reconnect();
						
						location.infoT("run()", "MSLib: Got {0} reply Listeners that want to sent requests again (reconnect session).",new Object[] {Integer.toString(replyListener.length)});
                        // The reply listeners are keyed by their listener key in a TreeMap, so
                        // requests are resent in ascending key order.
                        SortedMap sortedReplyListenerMap = new TreeMap();
                        int key;
                        
                        for (int i = 0; i < replyListener.length; i++) {
                            key = -1;
                            if (replyListener[i] instanceof MSReplyListener) {
                                key = ((MSReplyListener)replyListener[i]).getListenerKey();
                            }
                            else {
                                key = ((MSMultipleReplyListener)replyListener[i]).getListenerKey();
                            } 
                            sortedReplyListenerMap.put(new Integer(key), replyListener[i]);
                        }
                        location.infoT("run()", "MSLib: Number of failed one way messages: {0} (reconnect session).", new Object[] {Integer.toString(failedMessages.size())});
                        
                       
                        
                        // Iterating a synchronized map requires holding its lock; this loop only
                        // logs the waiting keys.
                        synchronized(failedMessages){
                        Set keySet = failedMessages.keySet();
                        Iterator it = keySet.iterator();
                        Integer key1;
                        location.infoT("run()", "MSLib: Keys for failed one way messages (reconnect session):");
                        while(it.hasNext()){
                        	try{
                                key1 = (Integer)it.next();
                                location.infoT("run()", "MSLib: Key:  {0}", new Object[] {key1});
                        	}
                        	catch(Exception e1){
           			             //it isn't important
           			        }
                        }
                        }
                        location.infoT("run()", "MSLib:----------------------------");
              
                        // Reply listeners, parked one-way messages and the one-way message list
                        // are merged into one TreeMap, so everything is resent in ascending key
                        // order. For the same key, a later putAll replaces an earlier entry.
                        SortedMap tempFailedCom = new TreeMap();
                        tempFailedCom.putAll(sortedReplyListenerMap);
                        synchronized(failedMessages){
                            tempFailedCom.putAll(failedMessages);
                        }
                        tempFailedCom.putAll(sentOneWayMessageList);
                        
                        Collection values = tempFailedCom.values();
                        Object[] valuesAsArray = values.toArray();
                       
                        // Each entry is resent by its own type: requests through resendPreferred,
                        // one-way backups through resendMessage. Values of other types are
                        // skipped.
                        for (int i = 0; i < valuesAsArray.length; i++) {
                            Object o = valuesAsArray[i];
                          
                      		

                      		if (o instanceof MSReplyListener) {
                        		location.infoT("run()", "MSLib: Traversing map of messages to be resent. Element {0} is a request", new Object[] {Integer.toString(i)});
                        		((MSReplyListener)o).resendPreferred();
	                    		location.infoT("run()", "MSLib: Resending request. ReplyListener key: {0} :  {1}", 
	                    		new Object[] { Integer.toString(((MSReplyListener)o).getListenerKey()), o});

	                    	} else if (o instanceof MSMultipleReplyListener) {
                        		location.infoT("run()", "MSLib: Traversing map of messages to be resent. Element {0} is a multi request", new Object[] {Integer.toString(i)});
	                    		((MSMultipleReplyListener)o).resendPreferred();
	                    		location.infoT("run()", "MSLib: Resending multi request. MultiplereplyListener key: {0} : {1}",
	                    		new Object[] {Integer.toString(((MSMultipleReplyListener)o).getListenerKey()), o });

	                    	}else if (o instanceof OneWayMessageBackup){
	                    		location.infoT("run()", "MSLib: Traversing map of messages to be resent. Element {0} is a one way message", 
	                    				                 new Object[] {Integer.toString(i)});
	                    		
	                    		OneWayMessageBackup fm = (OneWayMessageBackup)o;
	                    		resendMessage(fm);
	                    		

	                    		location.infoT("run()", "MSLib: resending one way messages: {0}", new Object[]{fm});
	                            // The flag is set before wakeUp, so the sender blocked in
	                            // sendMessage sees isSent true and leaves its wait loop. The
	                            // pooled body copy is then returned.
	                            fm.setIsSent();
	                            fm.wakeUp();
	                            fm.releaseResources();
	                    	}
                        }
                        // All stored one-way messages have had their resend attempt, so the list
                        // is emptied.
                        sentOneWayMessageList.clear(); // we do not need them anymore

                        MSMessageObjectImpl messageHeader;
                        byte[] body;
                        int offset;
                        int length;
                        SentReply sentReply;
                       
                        // Only replies with a header, a body and a slice that fits the body are
                        // resent. Example: offset 10 with length 100 needs a body of at least 110
                        // bytes.
                        for ( Iterator iterator = sentResponseListFrozen.iterator(); iterator.hasNext(); ) {
                            sentReply = (SentReply) iterator.next();
                            messageHeader = sentReply.getMessageHeader();
                            body = sentReply.getBody();
                            offset = sentReply.getOffset();
                            length = sentReply.getLength();
                            
                            if ((messageHeader != null) && (body != null) && (offset != -1) && (length != -1) && (offset + length <= body.length)) {
                                try {
                                    location.infoT("run()", "MSLib: Resending the following reply: {0} (reconnect session)", new Object[] {messageHeader});
                                    resendResponse(messageHeader, body, offset, length);
                                } catch (ClusterException e1) {
                                	LoggingHelper.traceThrowable(Severity.INFO, location, "run", e1);
                                }
                            }    
                            else {
                                location.infoT("run()", "MSLib: Cannot send response again, wrong parameters. Response: {0}", new Object[] {sentReply});
                            }
                        }
                        
                        // Resources of all stored replies, read from the live list rather than the
                        // copy, go back to their pools, and the list is then cleared.
                        for ( Enumeration e1 = sentResponseList.elements(); e1.hasMoreElements();) {
                            SentReply sr = (SentReply) e1.nextElement();
                            sr.releaseResources();
                        }
                        
                        sentResponseList.clear();
                        
                        location.infoT("run()", "MSLib: List of resent replies has been deleted");
                        
                        
						// Setting the flag and returning the permit reopens the attach gate, and
						// non-preferred senders waiting in sendMessage continue.
						setAttachState(true); // we are now ready to send messages again
						attachRelease();
						category.infoT(location, method,
									MSUtil.getLocalizedMessage("kernel_2242")  );
						return; // exit thread
					}// End if clusterElement
					// otherwise the loop should continue in order to reconnect
				} catch (IOException ioException) {
					// A failed attempt marks the state BROKEN. Only every tenth failure is logged,
					// to limit log volume.
					setConnectionState(BROKEN);
					if (loops % 10 == 0) {
						category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2214"), new Object[] {ioException.getMessage()});
					}
				}catch (ClusterException clusterException) {
					setConnectionState(BROKEN);
					if (loops % 10 == 0) {
						category.infoT(location, method, MSUtil.getLocalizedMessage("kernel_2214"), new Object[] {clusterException.getMessage()});
					}
				} finally {
					loops++;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				}//end finally
				// loops is counted up after every attempt. With ReconnectTimeout 60000 the thread
				// gives up once loops reaches 60, after 59 failed attempts, and reboots the node
				// with -335 unless a regular shutdown is under way.
				if (loops*1000 >= ReconnectTimeout.intValue()) {
					if(!IsRegularShutdown){
					category.errorT(location, method, MSUtil.getLocalizedMessage("kernel_2243"), new Object[] { Integer.toString(ReconnectTimeout.intValue()) }); // IF WAITING FAILED KILL CURRENT NODE
					shutdownNode(-335, "Cannot reconnect to message server in the specified time period of " + ReconnectTimeout.intValue() + " ms. Node will reboot.");
					}
					break;
				}
			}// end while
            }
            catch(OutOfMemoryError oome){
                // The stack trace is printed and the process exits with status 666, even when
                // printing fails.
                try{
                    oome.printStackTrace();
                }
                finally{
                    System.exit(666);
                }
            }
		}// end run
	}// end MSReconnectThread
    
    /**
     * Holds one sent reply, header and body, so the reconnect thread can send it again.
     * releaseResources returns both to their pools; calling it twice for the same reply would
     * return them twice.
     */
    class SentReply{
        private MSMessageObjectImpl messageHeader;
        private byte[] body;
        int offset;
        int length;
        
        SentReply(MSMessageObjectImpl messageHeader, byte[] body, int offset, int length){
            this.messageHeader = messageHeader;
            this.body = body;
            this.offset = offset;
            this.length = length;
        }
        
        MSMessageObjectImpl getMessageHeader(){
            return messageHeader;
        }
        
        byte[] getBody(){
            return body;
        }
        
        int getOffset(){
            return offset;
        }
        
        int getLength(){
            return length;
        }
        
        void releaseResources(){
            poolManager.release(body); 
            messagePool.release(messageHeader);
        }
    }

	/**
	 * Contains the information of one way messages.
	 * Instances of this class will be used to store
	 * one way messages that could not be sent so that they can be resent
	 * after the reconnect.
	 *
	 */
    class OneWayMessageBackup{
    	/**
    	 * Snapshot of a one-way message, kept so that sendMessage can wait on it and the reconnect
    	 * thread can resend it and wake that sender.
    	 */
    	private int serviceId;
    	private int groupId;
        /**
         * -1 marks a group-addressed backup. Only the cluster-id constructor sets a real value,
         * and resendMessage selects the header type by this test.
         */
        private int clusterId = -1;
		private byte nodeType;
		private int mskey;
		private int messageType;
        private byte[] body;
        private int offset;
        private int length;
        // indicates whether this message has already been sent
        private boolean isSent;
        
    	/**
    	 * Base constructor shared by both addressing forms. It leaves clusterId at -1, and groupId
    	 * and nodeType at 0.
    	 */
    	OneWayMessageBackup(int serviceId, int messageType, int mskey, byte[] body, int offset, int length ){
    		this.serviceId = serviceId;
    		this.messageType = messageType;
    		this.mskey = mskey;
    		this.body = body;
    		this.offset = offset;
    		this.length = length;
    	}
    	
        OneWayMessageBackup(int serviceId, int groupId, byte nodeType, int messageType, int mskey,
        		byte[] body, int offset, int length){
        	this(serviceId, messageType, mskey, body, offset, length);
        	this.groupId = groupId;
        	this.nodeType = nodeType;
        }
        
        OneWayMessageBackup(int serviceId, int clusterId, int messageType, int mskey,
        		byte[] body, int offset, int length){
        	this(serviceId, messageType, mskey, body, offset, length);
        	this.clusterId = clusterId;
        }
        
        public byte[] getBody(){
        	return body;
        }

        public int getLength(){
        	return length;
        }
        
        public int getOffset(){
        	return offset;
        }
        
        /**
         * Written before wakeUp, which takes the monitor; the waiter re-reads the flag under the
         * same monitor after it wakes.
         */
        public void setIsSent(){
        	isSent = true;
        }
        
        public boolean isSent(){
        	return isSent;
        }
        
        /**
         * Wakes one thread waiting on this backup; only the sender that parked the message waits
         * here.
         */
        public synchronized void wakeUp(){
        	notify();
        }
        
        public int getClusterId(){
        	return clusterId;
        }
        
        public int getGroupId(){
        	return groupId;
        }
        
        public int getMessageType(){
        	return messageType;
        }
        
        public int getMskey(){
        	return mskey;
        }
        
        public byte getNodeType(){
        	return nodeType;
        }
        
        public int getServiceId(){
        	return serviceId;
        }
 
        /**
         * Returns the pooled body copy made in sendMessage. Called once, after the resend.
         */
        public void releaseResources(){
            poolManager.release(body);
        }
        
        /**
         * Lists the service, group, cluster id and key for the reconnect logs; the body is not
         * included.
         */
        public String toString(){
        	StringBuffer sb = new StringBuffer();
        	sb.append("FailedMessage:");
        	sb.append(new StringBuffer().append("serviceId: ").append(serviceId).toString());
        	sb.append(new StringBuffer().append(",groupId: ").append(groupId).toString());
        	sb.append(new StringBuffer().append(",clusterId: ").append(clusterId).toString());
        	sb.append(new StringBuffer().append(",mskey: ").append(mskey).toString());
        	return sb.toString();
        }

}
    
}// end of Message Server Library Client
