/*
 * Runs an interactive console program that attaches to a cluster through a message server
 * connection and exercises messaging, service registration, state changes and load tests from a
 * numbered menu. main calls testLibrary, which collects connection parameters from the command
 * line or stdin, builds the property map for MSConnectionImpl, starts a daemon monitor thread,
 * attaches, registers test listeners and then loops over menu commands until command 0 detaches.
 * The class passes itself to the connection as its log, thread, pool and class loader manager, and
 * its get and release methods keep a small byte buffer pool. The swPrint flag is shared between
 * the menu methods and the listener callbacks, which run on other threads, so listener output can
 * be silenced while a broadcast's answers print.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.iterators.RootIterator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class MSTestTool implements ThreadManager,
																																						PoolManager,
																																						LoadContext {

	/**
	 * Each connection parameter stays null until a command line flag sets it; testLibrary prompts
	 * on stdin for every one that is still null.
	 */
	private String msHost 			= null;
	private Integer msPort 			= null;
	private Integer clusterId		= null;
	private Integer groupId			= null;
	private Integer joinPort 		= null;
	private String nodeName 		= null;
	private Integer nodeType 		= null;


	private MSConnectionImpl msConnection;

	/**
	 * Load, ping pong, node lost, node timeout and load request test handlers, created in
	 * testLibrary only when the connection has a socket listener; the menu tests use their service
	 * ids as targets.
	 */
	private MSClientLoadTest loadListener = null;
	private MSClientPingPongTest pingPongListener = null;
	private MSClientNodeLostTest nodeLostListener = null;
	private MSClientNodeTimeoutTest nodeTimeoutListener = null;
	private MSClientLoadRequestTest loadRequestListener = null;

	/**
	 * Set only by the six-argument constructor; the no-argument constructor used by main leaves
	 * them at their defaults.
	 */
	private int myNum;
	private int maxNum;
	private int runTime;
	private int bodyLength;
	private String myName;

	public MSRawConnection connection;

	public long msgSend = 0;
	public long msgReceive = 0;

	/**
	 * Read by every MSListenerTest callback; the broadcast methods clear it while they print
	 * per-node answers so that incoming message output doesn't interleave with the list.
	 */
	public boolean swPrint = true;

	/**
	 * Configuration handed to the MSConnectionImpl constructor; filled in testLibrary once all
	 * parameters are known.
	 */
	private HashMapObjectObject propertyMap;
	/**
	 * Maps each outstanding buffer larger than 1024 bytes that get handed out to its requested
	 * length; release removes the entry and dispPoolManager lists what is left.
	 */
	private HashMapObjectInt poolManagerMap;
	/**
	 * Buffers of at most 1024 bytes given back through release, which get hands out again before
	 * allocating a new 1024-byte array.
	 */
	private ArrayObject poolManagerFreeArray;
	
	
	/**
	 * Context objects aren't supported: registration always answers -1 and unregistering does
	 * nothing.
	 */
	public int registerContextObject(String key, ContextObject contextObject) {
		return -1;
	}
	
	public void unregisterContextObject(String key) {
		
	}
	

	/**
	 * Used by main; creates the pool bookkeeping that get and release rely on.
	 */
	public MSTestTool() {
		poolManagerMap = new HashMapObjectInt();
		poolManagerFreeArray = new ArrayObject();
	}
	
	/**
	 * Stores load-test settings and builds the name as J2EE followed by the number, for example
	 * mynum 3 gives J2EE3; it does not create the pool bookkeeping.
	 */
	public MSTestTool(String mshost, int msport, int maxnum, int mynum, int runtime, int length) {
		maxNum = maxnum;
		myNum = mynum;
		msHost = new String(mshost);
		msPort = new Integer(msport);
		myName = new String("J2EE" + myNum);
		bodyLength = length;
	}

	/**
	 * Checks the pattern written by prepareMessage: byte i of the payload, counted from the
	 * message offset, must equal i % 127, so positions 0, 126, 127 and 130 hold 0, 126, 0 and 3;
	 * only the first mismatching position is printed.
	 */
	public static void checkMessage(MessageObject message) {
		int offset = message.getOffset();
		int length = message.getLength();
		byte[] body = message.getBody();

		for (int i = 0; i < length; i++) {
			if (body[i + offset] != (i % 127)) {
				System.out.println("Incosistency at position:" + i);
				break;
			}
		}
	}
	
	/**
	 * Takes a buffer of offset plus length bytes from the connection's pool manager and writes the
	 * i % 127 pattern into positions offset to offset + length - 1, leaving the leading offset
	 * bytes untouched. With offset 100 and length 500 it requests 600 bytes; get answers such
	 * small requests with a 1024-byte buffer, so callers must pass offset and length along.
	 */
	public synchronized byte[] prepareMessage(int offset, int length) {
		byte[] body = ((PoolContext)msConnection.getPoolManager()).get(length + offset);
		for (int i = 0; i < length; i++) {
			body[i + offset] = (byte)(i % 127);
		}
		return body;
	}

	/**
	 * Entry point; all work, including parsing args, happens in testLibrary.
	 */
	public static void main(String[] args) {
		MSTestTool msgServerTest = new MSTestTool();

		msgServerTest.testLibrary(args);
	}
	
	
	/**
	 * Runs the whole session in a fixed order: parameters, connection setup, attach, listener
	 * registration, client statistics, menu loop, then shutdown. Setup failures print the
	 * exception message and return before the menu starts.
	 */
	public void testLibrary(String[] args) {
		System.out.println("============================================================");
		System.out.println("Testprogram for Message Server Communication");
		System.out.println("============================================================");
	
		long startTime;
		BufferedReader br;

		// Read but not used later in this method.
		startTime = SystemTime.currentTimeMicros();

		// open a stream to read from stdin
		br = new BufferedReader(new InputStreamReader(System.in));

		// Flags are matched case-insensitively and each one consumes the following argument as its
		// value, so "-msgport 3900" sets msPort to 3900; a flag without a following value leaves
		// its field null and it is prompted for below.
		for (int i = 0; i < args.length; i++) {
			if (0 == args[i].compareToIgnoreCase("-msghost")) {
				i++;
				if (i < args.length) {
					msHost = new String(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-msgport")) {
				i++;
				if (i < args.length) {
					msPort = new Integer(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-clusterid")) {
				i++;
				if (i < args.length) {
					clusterId = new Integer(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-groupid")) {
				i++;
				if (i < args.length) {
					groupId = new Integer(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-joinport")) {
				i++;
				if (i < args.length) {
					joinPort = new Integer(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-name")) {
				i++;
				if (i < args.length) {
					nodeName = new String(args[i]);
				}
			}
			if (0 == args[i].compareToIgnoreCase("-type")) {
				i++;
				if (i < args.length) {
					nodeType = new Integer(args[i]);
				}
			}
		}
	
	
		// Prompts in a fixed order for every value the command line didn't supply; the integer
		// prompts go through ReadIntegerFromStdin, so the entered text must be a decimal integer.
		if (null == msHost) {
			System.out.print("Message Server Host : ");
			msHost = ReadStringFromStdin();
		}
		if (null == msPort) {
			System.out.print("Message Server Port : ");
			msPort = new Integer(ReadIntegerFromStdin());
		}
		if (null == clusterId) {
			System.out.print("Cluster Id          : ");
			clusterId = new Integer(ReadIntegerFromStdin());
		}
		if (null == groupId) {
			System.out.print("Group Id            : ");
			groupId = new Integer(ReadIntegerFromStdin());
		}
		if (null == joinPort) {
			System.out.print("Join Port           : ");
			joinPort = new Integer(ReadIntegerFromStdin());
		}
		if (null == nodeName) {
			System.out.print("Cluster Node Name   : ");
			nodeName = ReadStringFromStdin();
		}
		if (null == nodeType) {
			System.out.print("Node Type           : ");
			nodeType = new Integer(ReadIntegerFromStdin());
		}
		
		displayEndline();
	
		propertyMap = new HashMapObjectObject();
		propertyMap.put("ms.host", msHost);
		propertyMap.put("ms.port", msPort);
		// Fixed pool size and timeout values for the test connection; the timeouts are plain
		// integers whose unit is defined by MSConnectionImpl.
		propertyMap.put("ms.message.pool.size", new Integer(10000));
		propertyMap.put("ms.keepalive", new Integer(300000));
		propertyMap.put("ms.confirmation.timeout", new Integer(60000));
		propertyMap.put("ms.notification.timeout", new Integer(120000));
		propertyMap.put("ms.reconnect.timeout", new Integer(300000));
		propertyMap.put("ms.backup.message.number", new Integer(10));
		propertyMap.put("ms.eyecatcher.control", new Boolean(false).toString());
	
		propertyMap.put("element.clusterId", clusterId);
		propertyMap.put("element.name", nodeName);
		// The node type is narrowed to a byte, so only its low eight bits reach the connection:
		// 300 becomes 44.
		propertyMap.put("element.type", new Byte((byte)nodeType.intValue()));
		propertyMap.put("element.groupId", groupId);
		propertyMap.put("element.joinPort", joinPort);
	
		// This object is registered under every manager key, so the connection's thread, pool and
		// class loader requests come back to the methods of this class.
		propertyMap.put("manager.log", this);
		propertyMap.put("manager.thread", this);
		propertyMap.put("manager.pool", this);
		propertyMap.put("manager.classloader", this);
		
		// Socket options for the SocketRepository shared with the connection: 64 KB receive and
		// send buffers, Nagle's algorithm off through TCP_NODELAY, and SO_TIMEOUT 0, which blocks
		// reads without a time limit.
		HashMapObjectObject connectionProperties = new HashMapObjectObject();
		connectionProperties.put("SO_KEEPALIVE", new Boolean(false));
		connectionProperties.put("SO_RCVBUF",    new Integer(65536));
		connectionProperties.put("SO_SNDBUF",    new Integer(65536));
		connectionProperties.put("SO_LINGER",    new Integer(-1));
		connectionProperties.put("SO_TIMEOUT",   new Integer(0));
		connectionProperties.put("TCP_NODELAY",  new Boolean(true));
		
		SocketRepository socketRepository = new SocketRepository(connectionProperties);
		propertyMap.put("socket.repository", socketRepository);
		
		try {
			msConnection = new MSConnectionImpl(propertyMap);
			// Test mode and pool checking are switched on before the monitor thread starts and
			// before attachToCluster.
			msConnection.isTestMode = true;
			msConnection.getMessagePool().setPoolChecked(true);
	
			// The monitor thread is a daemon so it cannot keep the JVM running after testLibrary
			// returns.
			ClusterMonitorThread monThread = new ClusterMonitorThread(msConnection);
			Thread threadObj = new Thread(monThread);
			threadObj.setDaemon(true);
			threadObj.start();
					
			// Attaching comes after the monitor thread is running; a ClusterException or
			// IllegalArgumentException from here or from the constructor ends the program.
			msConnection.attachToCluster();
		} catch (ClusterException e) {
			System.out.println(e.getMessage());
			displayEndline();
			return;
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
			displayEndline();
			return;
		}
	
		// Testprogram Variabeln
		MSListenerTest testServices[] = new MSListenerTest[7];
		
		MSListenerTest telnetService = null;
		MSListenerTest jmxService = null;
		MSListenerTest httpService = null;
		MSListenerTest p4Service = null;
		
		// Listeners are registered only when the connection created a socket listener. An already
		// registered listener prints its message and the session continues; any other
		// ClusterException ends the program.
		if (null != msConnection.socketListener) {
			try {
				// Create a listener and register
				msConnection.registerClusterListener(new MSListenerTest("Cluster Listener"));
		
				// Seven generic services named Test Service 1 to Test Service 7; each
				// MSListenerTest registers itself in its constructor.
				for (int i = 0;  i < 7; i++) {
					testServices[i] = new MSListenerTest("Test Service " + (i + 1));
				}
				telnetService = new MSListenerTest("telnet");
				jmxService = new MSListenerTest("jmx listener");
				httpService = new MSListenerTest("http");
				p4Service = new MSListenerTest("p4");
				
				// create load listener
				loadListener = new MSClientLoadTest(msConnection);
				pingPongListener = new MSClientPingPongTest(msConnection);
				nodeLostListener = new MSClientNodeLostTest(msConnection);
				nodeTimeoutListener = new MSClientNodeTimeoutTest(msConnection);
				loadRequestListener = new MSClientLoadRequestTest(msConnection);
				
			} catch (ListenerAlreadyRegisteredException e) {
				System.out.println(e.getMessage());
			} catch (ClusterException e) {
				System.out.println(e.getMessage());
				return;
			}
		}
		
		// Switched on before the menu so that displayStatistics, command 5, reads from
		// getClientStatistic.
		msConnection.getMonitor().activateClientStatistic();
	
		boolean loop = true;
		
		// Numbers without a case are ignored and the menu is shown again; command 0 ends the loop
		// and starts the shutdown sequence.
		while (loop) {
			switch (GetCommand()) {
			case 0: loop = false; break;
	
			case 1: getHardwareId(); break;
			case 2: getParameters(); break;
			case 3: getInfos(); break;
			case 4: getStatistics(); break;
			case 5: displayStatistics(); break;
			
			case 10: sendMessageToClusterId(); break;
			case 11: sendRequestToClusterId(); break;
			case 12: sendMessageToGroup(); break;
			case 13: sendRequestToGroup(); break;
	
			case 20: regMessageListener(); break;
			case 21: unregMessageListener(); break;
			case 22: getClusterIdsRunningAService(); break;
			case 23: modifyOwnState(); break;
			case 24: updateClusterRepository(); break;
	
			case 30: displaySingleNode(); break;
			case 31: DispClientList(); break;
			case 32: DispServiceList(); break;
			case 33: DispHandlerList(); break;
			case 34: dispPoolManager(); break;
			case 35: dispMessagePool(); break;
			case 36: dispReplyListenerPool(); break;
			case 37: dispMultipleReplyListenerPool(); break;
	
			case 40: loadTestOneWay(); break;
			case 41: loadTestRequest(); break;
			case 42: pingPongTest(); break;
			case 43: broadcastWithNodeLost(); break;
			case 44: broadcastWithNodeTimeout(); break;
			case 45: putLogonInformation(); break;
			
			case 50: loadTestOneWayWithClusterId(); break;
			case 51: loadTestRequestWithClusterId(); break;
			case 52: loadTestRequestBroadcast(); break;
			}
		}
	
		// Shutdown order: report state 5 to the message server, unregister the test services and
		// the telnet and jmx listeners, then detach.
		msConnection.stateChanged((byte)5);
		
		for (int i = 0; i < 7; i++) {
			msConnection.unregisterMessageListener(testServices[i].serviceId);
		}
		msConnection.unregisterMessageListener(telnetService.serviceId);
		msConnection.unregisterMessageListener(jmxService.serviceId);
		
	
		msConnection.detachFromCluster();
		
		displayHeader("Shutdown Testprogram");
		System.out.println("  -> End program, bye.");
		
		displayEndline();
	}
	
	/**
	 * Prints the menu and leaves the cursor after the "Enter command" prompt, which GetCommand
	 * reads next; the listener's process method calls it again after printing a message.
	 */
	public void DispHeader()
	{
		System.out.println("------------------------------------------------------------");
		
		System.out.println("0  Exit Program");
		
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.println("1  Get Hardware ID");
		System.out.println("2  Get Parameters");
		System.out.println("3  Get Infos");
		System.out.println("4  Get Statistics");
		System.out.println("5  Display Statistic Elements");
	
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.println("10 Send Message to Cluster Id");
		System.out.println("11 Send Request to Cluster Id");
		System.out.println("12 Send Broadcast Message");
		System.out.println("13 Send Broadcast Request");
	
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.println("20 Register Message Listener for Service");
		System.out.println("21 Unregister Message Listener for Service");
		System.out.println("22 Get Cluster Participants running a Service");
		System.out.println("23 Modify own State in the Message Server");
		System.out.println("24 Update Cluster Repository");
		
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.println("30 Display Cluster Node");
		System.out.println("31 Display registered Cluster Nodes");
		System.out.println("32 Display registered Services");
		System.out.println("33 Display registered Message Handlers");
		System.out.println("34 Display pool manager");
		System.out.println("35 Display message pool");
		System.out.println("36 Display reply listener pool");
		
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.println("40 Load Test (One-Way)");
		System.out.println("41 Load Test (Request)");
		System.out.println("42 Ping Pong Test");
		System.out.println("43 Send Braodcast with node lost");
		System.out.println("44 Send Braodcast with node timeout");
		System.out.println("45 Put Logon Information");
	
		System.out.println("50 Load Test (One-Way) with clusterid");
		System.out.println("51 Load Test (Request) with clusterid");
		System.out.println("52 Load Test (Request) broadcast");
		
		System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
		System.out.print("Enter command : ");
	}
	
	
	/**
	 * Shows the menu, reads one integer command and closes the block with a separator line.
	 */
	public int GetCommand()
	{
		DispHeader();
	
		int command = ReadIntegerFromStdin();
		
		displayEndline();
		return command;
	}
	
	
	public void getHardwareId() {
		displayHeader("Get Hardware Id");

		System.out.println("Hardware ID : " + msConnection.getMonitor().getHardwareId());
		
		displayEndline();
	}
	
	/**
	 * The monitor returns a TreeMap, so parameters print sorted by key, one "| key | value |" row
	 * each; getInfos, getStatistics and displayStatistics use the same loop on other maps.
	 */
	public void getParameters() {
		displayHeader("Get Message Server Parameters");
		
		TreeMap map = msConnection.getMonitor().getParams();
		Set keySet = map.keySet();
		Iterator keyIterator = keySet.iterator();
		String key;
		
		while (keyIterator.hasNext()) {
			key = (String)keyIterator.next();
			System.out.println("| " + key + " | " + map.get(key) + " |");
		}
		
		displayEndline();
	}
	
	public void getInfos() {
		displayHeader("Get Message Server Information");
		
		TreeMap map = msConnection.getMonitor().getInfo();
		Set keySet = map.keySet();
		Iterator keyIterator = keySet.iterator();
		String key;
		
		while (keyIterator.hasNext()) {
			key = (String)keyIterator.next();
			System.out.println("| " + key + " | " + map.get(key) + " |");
		}
		
		displayEndline();
	}
	
	public void getStatistics() {
		displayHeader("Get Message Server Statistic");
		
		TreeMap map = msConnection.getMonitor().getStatistic();
		Set keySet = map.keySet();
		Iterator keyIterator = keySet.iterator();
		String key;
		
		while (keyIterator.hasNext()) {
			key = (String)keyIterator.next();
			System.out.println("| " + key + " | " + map.get(key) + " |");
		}
		
		displayEndline();
	}
	
	public void displayStatistics() {
		displayHeader("Display Statistic Elements");
		
		TreeMap map = msConnection.getMonitor().getClientStatistic();
		Set keySet = map.keySet();
		Iterator keyIterator = keySet.iterator();
		String key;
		
		while (keyIterator.hasNext()) {
			key = (String)keyIterator.next();
			System.out.println("| " + key + " | " + map.get(key) + " |");
		}
		
		displayEndline();
	}
	
	/**
	 * The payload starts at offset 100 of a pattern-filled pool buffer, and the same offset and
	 * length are passed to sendMessage; a ClusterException is printed rather than thrown.
	 */
	public void sendMessageToClusterId() {
		displayHeader("Send Message to Cluster Id");
			System.out.print("Cluster Id : ");
			int clusterId = ReadIntegerFromStdin();
			System.out.print("Service Id : ");
			int serviceId = ReadIntegerFromStdin();
			System.out.print("Length     : ");
			int length = ReadIntegerFromStdin();
			
			byte[] body = prepareMessage(100, length);
			
			try {
				msConnection.sendMessage(serviceId, clusterId, 0, body, 100, length);
			} catch (ClusterException e) {
				System.out.println("EXCEPTION: " + e.getMessage());
			}
			
		displayEndline();
	}
	
	/**
	 * Waits up to the entered timeout for one answer, prints the answer's length and returns its
	 * message buffer to the pool.
	 */
	public void sendRequestToClusterId() {
		displayHeader("Send Request to Cluster Id");
			System.out.print("Cluster Id : ");
			int clusterId = ReadIntegerFromStdin();
			System.out.print("Service Id : ");
			int serviceId = ReadIntegerFromStdin();
			System.out.print("Length     : ");
			int length = ReadIntegerFromStdin();
			System.out.print("Timeout    : ");
			int timeout = ReadIntegerFromStdin();
			
			byte[] body = prepareMessage(100, length);
			
			try {
				MessageAnswer receivedBody = msConnection.sendRequest(serviceId, clusterId, 0, body, 100, length, timeout);
				System.out.println("Received   : " + receivedBody.getLength());
				((PoolContext)msConnection.getPoolManager()).release(receivedBody.getMessage());
			} catch (ClusterException e) {
				System.out.println("EXCEPTION: " + e.getMessage());
			}
			
		displayEndline();
	}
	
	/**
	 * Group overload of sendMessage with a node type narrowed to a byte; no exception is caught
	 * here.
	 */
	public void sendMessageToGroup() {
		displayHeader("Send Broadcast Message");
			System.out.print("Service Id : ");
			int serviceId = ReadIntegerFromStdin();
			System.out.print("Group ID   : ");
			int groupId = ReadIntegerFromStdin();
			System.out.print("Nodetype   : ");
			byte nodeType = (byte)ReadIntegerFromStdin();
			System.out.print("Length     : ");
			int length = ReadIntegerFromStdin();
			
			byte[] body = prepareMessage(100, length);
			
			msConnection.sendMessage(serviceId, groupId, nodeType, 0, body, 100, length);
		displayEndline();
	}
	
	/**
	 * Sends one request to every node of the group and node type with a fixed timeout of 30000,
	 * then asks the MultipleAnswer for each participant's answer.
	 */
	public void sendRequestToGroup() {
		displayHeader("Send Broadcast Request");
			System.out.print("Service Id : ");
			int serviceId = ReadIntegerFromStdin();
			System.out.print("Group ID   : ");
			int groupId = ReadIntegerFromStdin();
			System.out.print("Nodetype   : ");
			byte nodeType = (byte)ReadIntegerFromStdin();
			System.out.print("Length     : ");
			int length = ReadIntegerFromStdin();
			
			byte[] body = prepareMessage(100, length);
			
			MultipleAnswer multipleAnswer = null;
			
			// Listener output stays off until the answer list has printed; swPrint is set back to
			// true at the end whether or not the request failed.
			swPrint = false;
			
			try {
				multipleAnswer = msConnection.sendRequest(serviceId, groupId, nodeType, 0, body, 100, length, 30000L);
				
			} catch (ClusterException e) {
				System.out.println("EXCEPTION: " + e.getMessage());
			}
			
			if (null != multipleAnswer) {
				int[] ids = multipleAnswer.participants();
				
				System.out.println("");
				System.out.println("Send Request To : ");
				
				// A ClusterException for one participant is printed and the loop goes on to the
				// next, so one bad node does not hide the others' answers.
				for (int i = 0; i < ids.length; i++) {
					int clusterId = ids[i];
					
					try {
						MessageAnswer answer = multipleAnswer.getAnswer(clusterId);
						
						System.out.println("-> " + clusterId + " ->Response: " + answer.getLength() + "");
						((PoolContext)msConnection.getPoolManager()).release(answer.getMessage());
						
					} catch (ClusterException e) {
						System.out.println("-> " + clusterId + " ->Exception: " + e.getMessage() + "");
					}
				}
			}
		displayEndline();
		
		swPrint = true;
	}
	
	/**
	 * Sends a single group message, group 0 and node type 3, to the load test service; the
	 * requested count travels only as text in the body, for example "one-way:500", and this method
	 * does no timing.
	 */
	public void loadTestOneWay() {
		displayHeader("Simulate Message Load");
		System.out.print("Message Count : ");
		int count = ReadIntegerFromStdin();
		displayEndline();
		
		String sendString = new String("one-way:" + count);
		
		// Converts the text to bytes and copies them to the start of a pool buffer; only length
		// bytes from offset 0 are sent, whatever the buffer's size.
		byte[] sendBytes = sendString.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);

		// send the Body
		msConnection.sendMessage(loadListener.getServiceId(), 0, (byte)3, 0, sendBody, 0, length);
	}
	
	/**
	 * Sends count one-way messages to one cluster node and prints the average time per message in
	 * microseconds: 1000 messages taking 2000000 microseconds print an average of 2000. Each send
	 * takes a new pool buffer, and a failed send prints its stack trace without stopping the loop.
	 */
	public void loadTestOneWayWithClusterId() {
		displayHeader("Simulate Message Load");
		System.out.print("Message Count : ");
		int count = ReadIntegerFromStdin();
		System.out.println("cluster id: ");
		int clusterId = ReadIntegerFromStdin();
		displayEndline();
		
		long startTime = SystemTime.currentTimeMicros();
		for (int i = 0; i < count; i++) {
			String sendString = new String("one-way:" + count);
			
			byte[] sendBytes = sendString.getBytes();
			int length = sendBytes.length;
			byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
			System.arraycopy(sendBytes, 0, sendBody, 0, length);
			try {
				msConnection.sendMessage(loadListener.getServiceId(), clusterId, 0, sendBody, 0, length);	
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		long endTime = SystemTime.currentTimeMicros();
		System.out.println("Starttime: " + startTime);
		System.out.println("Endtime: " + endTime);
		long delta = SystemTime.calculateTimeStampDeltaInMicros(startTime, endTime);
		long average = delta / count;
		System.out.println("Average: " + average);
	}
	
	/**
	 * Like loadTestOneWayWithClusterId but each message is a request with a 60000 timeout, so the
	 * average includes the wait for each reply; the finally block gives the answer buffer back to
	 * the pool only when an answer arrived.
	 */
	public void loadTestRequestWithClusterId() {
		displayHeader("Simulate Message Load");
		System.out.print("Message Count : ");
		int count = ReadIntegerFromStdin();
		System.out.println("cluster id: ");
		int clusterId = ReadIntegerFromStdin();
		displayEndline();
		long startTime = SystemTime.currentTimeMicros();
		for (int i = 0; i < count; i++) {
			String sendString = new String("request" + count);
			byte[] sendBytes = sendString.getBytes();
			int length = sendBytes.length;
			byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
			System.arraycopy(sendBytes, 0, sendBody, 0, length);
			MessageAnswer answer = null;
			try {
				answer = msConnection.sendRequest(loadRequestListener.getServiceId(), clusterId, 0, sendBody, 0, length, 60000);
			}
			catch (Exception e) {
				e.printStackTrace();	
			} finally {
				if (answer != null) {
					((PoolContext)msConnection.getPoolManager()).release(answer.getMessage());
				}
			}
		}
		long endTime = SystemTime.currentTimeMicros();
		System.out.println("Starttime: " + startTime);
		System.out.println("Endtime: " + endTime);
		long delta = SystemTime.calculateTimeStampDeltaInMicros(startTime, endTime);
		long average = delta / count;
		System.out.println("Average: " + average);
	}
	
	/**
	 * Times count broadcast requests to group 1 and node type 3; after each request every answer
	 * in the MultipleAnswer is returned to the pool before the next request is sent.
	 */
	public void loadTestRequestBroadcast() {
		displayHeader("Simulate Message Load");
		System.out.print("Message Count : ");
		int count = ReadIntegerFromStdin();
		displayEndline();
		long startTime = SystemTime.currentTimeMicros();
		for (int i = 0; i < count; i++) {
			String sendString = new String("request" + count);
			byte[] sendBytes = sendString.getBytes();
			int length = sendBytes.length;
			byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
			System.arraycopy(sendBytes, 0, sendBody, 0, length);
			MultipleAnswer multipleAnswer = null;
			try {
				multipleAnswer = msConnection.sendRequest(loadRequestListener.getServiceId(), 1, (byte)3, 0, sendBody, 0, length, 60000);	
			}
			catch (Exception e) {
				e.printStackTrace();	
			} finally {
				if (multipleAnswer != null) {
					Enumeration enumeration = multipleAnswer.answers();
					while (enumeration.hasMoreElements()) {
						MessageAnswer answers = (MessageAnswer)enumeration.nextElement();
						((PoolContext)msConnection.getPoolManager()).release(answers.getMessage());
					}
				}
			}
		}
		long endTime = SystemTime.currentTimeMicros();
		System.out.println("Starttime: " + startTime);
		System.out.println("Endtime: " + endTime);
		long delta = SystemTime.calculateTimeStampDeltaInMicros(startTime, endTime);
		System.out.println("Delta: " + delta);
		long average = delta / count;
		System.out.println("number of requests: " + count);
		System.out.println("Average: " + average);
	}
	
	/**
	 * Despite asking for a count, sends a single one-way group message to the load test service,
	 * the same call as loadTestOneWay with the body text "request:N".
	 */
	public void loadTestRequest() {
		displayHeader("Simulate Request Load");
		System.out.print("Message Count : ");
		int count = ReadIntegerFromStdin();
		displayEndline();
		
		String sendString = new String("request:" + count);
		
		
		byte[] sendBytes = sendString.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);

		// send the Body
		msConnection.sendMessage(loadListener.getServiceId(), 0, (byte)3, 0, sendBody, 0, length);
	}
	
	/**
	 * Sends one request with the body "ping: 0" and timeout 0 to the ping pong service on the
	 * chosen node; the returned answer is not used.
	 */
	public void pingPongTest() {
		displayHeader("Simulate Ping Pong Test");
		
		System.out.print("Cluster Id : ");
		int clusterId = ReadIntegerFromStdin();
	
		String sendString = new String("ping: 0");
		
		byte[] sendBytes = sendString.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);

		// send the Body
		try {
			msConnection.sendRequest(pingPongListener.getServiceId(), clusterId, 0, sendBody, 0, length, 0);
		} catch (ClusterException e) {
			System.out.println("EXCEPTION: " + e.getMessage());
		}
		displayEndline();
	}
	
	/**
	 * The entered number is cast to a byte and passed on unchecked, so values outside the prompted
	 * 0 to 6 still reach stateChanged.
	 */
	public void modifyOwnState() {
		
		displayHeader("Change the own state");
		System.out.print("New State (0-6): ");
		int _state = ReadIntegerFromStdin();
		
		msConnection.stateChanged((byte)_state);
	
		displayEndline();
		
	}
	
	/**
	 * Looks up one participant by cluster id; a null result prints a message instead of a node.
	 */
	public void displaySingleNode()
	{
		InternalClusterMonitor clMonitor = msConnection.getClusterMonitor();
		
		displayHeader("Single Cluster Node");
	
		System.out.print("cluster Id : ");
		int clusterId = ReadIntegerFromStdin();
		
		ClusterElement item = clMonitor.getParticipant(clusterId);
		
		if (item != null)
		{	
			System.out.println(item.toString());
		}
		else
		{
			System.out.println("  -> can't retrieve cluster node");
		}
		
		displayEndline();
	}
	/**
	 * Prints this node first, then every participant the monitor returns.
	 */
	public void DispClientList()
	{
		InternalClusterMonitor clMonitor = msConnection.getClusterMonitor();
		
		displayHeader("Cluster Node List");
	
		ClusterElement ownItem = clMonitor.getCurrentParticipant();
		System.out.println(ownItem.toString());
		
		ClusterElement[] items = clMonitor.getParticipants();
		
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				System.out.println(items[i].toString());
			}
		}
		else
		{
			System.out.println("  -> can't retrieve client list");
		}
		
		displayEndline();
	}
	
	/**
	 * Each entry prints as name|serviceId, read from the element's name and serviceId fields.
	 */
	public void DispServiceList()
	{
		MSServiceElementImpl[] _items;
	
		_items = msConnection.getServiceElementList();
		
		displayHeader("Service List");
	
		if (_items != null)
		{
			for (int i = 0; i < _items.length; i++)
			{
				System.out.println(_items[i].name.getString() + "|" + _items[i].serviceId.getInt());
			}
		}
		else
		{
			System.out.println("  -> can't retrieve service list");
		}
		
		displayEndline();
	}
	
	/**
	 * The listener list can contain null slots, which are skipped.
	 */
	public void DispHandlerList()
	{
		String [] _items;
	
		_items = msConnection.getListenerList();
		
		displayHeader("Message Handler List");
	
		if (_items != null)
		{
			for (int i = 0; i < _items.length; i++)
			{
				if (_items[i] != null)
				{
					System.out.println(_items[i]);
				}
			}
		}
		else
		{
			System.out.println("  -> can't retrieve client list");
		}
		
		displayEndline();
	}
	
	/**
	 * Creating the MSListenerTest registers the service and its listeners; the object is not kept
	 * in a field, so the shutdown sequence does not unregister it.
	 */
	public void regMessageListener() {
		displayHeader("Register a Message Listener and get Service ID");
		System.out.print("Service        : ");
		String serviceName = ReadStringFromStdin();
	
		try {
			MSListenerTest serviceObject = new MSListenerTest(serviceName);
			System.out.println("Service ID     : " + serviceObject.serviceId);
		} catch (ListenerAlreadyRegisteredException e) {
			System.out.println(e.getMessage());
		} catch (ClusterException e) {
			System.out.println(e.getMessage());
		}
		
		displayEndline();
	}
	
	/**
	 * The service name is looked up before anything is unregistered because
	 * unregisterServiceListener takes the name, not the id.
	 */
	public void unregMessageListener() {
		displayHeader("Unregister a Service");
		
		System.out.print("Service ID     : ");
		int serviceId = ReadIntegerFromStdin();
		
		String serviceName = msConnection.clusterListener.getServiceName(serviceId);
		System.out.println("Service Name   : " + serviceName);
		
		msConnection.unregisterMessageListener(serviceId);
		msConnection.unregisterServiceListener(serviceName);
		
		displayEndline();
	}
	
	/**
	 * Prints the cluster id of each node the cluster listener reports for the service; a null
	 * result prints nothing.
	 */
	public void getClusterIdsRunningAService() {
		displayHeader("Get all Cluster Participants running a Service");
	
		System.out.print("Service        : ");
		String serviceName = ReadStringFromStdin();
	
		ClusterElement[] clusterIds = msConnection.clusterListener.getServiceNodes(serviceName);
		
		int ndx = 0;
		
		if (null != clusterIds) {
			for (int i = 0; i <clusterIds.length; i++) {
				System.out.println("ClusterId(" + ndx + ") : " + clusterIds[i].getClusterId());
				ndx++;
			}
		}
		
		displayEndline();
	}
	
	/**
	 * Sends a broadcast request, group 0 and node type 3, to the node lost test service with the
	 * chosen cluster id as decimal text in the body. A PartialResponseException still supplies the
	 * answers that did arrive, so the list below is printed in that case too.
	 */
	public void broadcastWithNodeLost() {
		displayHeader("Send Broadcast Request with Node Lost");
		
		System.out.print("Cluster Id : ");
		int clusterId = ReadIntegerFromStdin();
		System.out.print("Timeout    : ");
		int timeout = ReadIntegerFromStdin();
	
		String sendString = new String("" + clusterId);
		byte[] sendBytes = sendString.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);
		
		swPrint = false;
		MultipleAnswer multipleAnswer = null;
	
		try {
			multipleAnswer = msConnection.sendRequest(nodeLostListener.getServiceId(), 0, (byte)3, 0, sendBody, 0, length, timeout);
		} catch (ClusterException e) {
			if ((e instanceof PartialResponseException)) {
				PartialResponseException partialException = (PartialResponseException)e;
				multipleAnswer = partialException.getPartialResponse();
			}
			System.out.println("EXCEPTION: " + e.getMessage());
		}
		
		if (null != multipleAnswer) {
			int[] ids = multipleAnswer.participants();
			
			System.out.println("");
			System.out.println("Send Request To : ");
			
			for (int i = 0; i < ids.length; i++) {
				
				try {
					MessageAnswer answer = multipleAnswer.getAnswer(ids[i]);
					
					System.out.println("-> " + ids[i] + " ->Response: " + answer.getLength() + "");
					((PoolContext)msConnection.getPoolManager()).release(answer.getMessage());
					
				} catch (ClusterException e) {
					System.out.println("-> " + ids[i] + " ->Exception: " + e.getMessage() + "");
				}
			}
			
			// Also asks for the answer of cluster id 9999, whether or not it was a participant,
			// and prints either its response length or the exception.
			try {
				MessageAnswer answer = multipleAnswer.getAnswer(9999);
				
				System.out.println("-> " + 9999 + " ->Response: " + answer.getLength() + "");
				((PoolContext)msConnection.getPoolManager()).release(answer.getMessage());
				
			} catch (ClusterException e) {
				System.out.println("-> " + 9999 + " ->Exception: " + e.getMessage() + "");
			}
		}
	
		displayEndline();
		
		swPrint = true;
	}
	
	/**
	 * Same flow as broadcastWithNodeLost but against the node timeout test service, and without
	 * the extra query for id 9999; each participant's id is printed before its result.
	 */
	public void broadcastWithNodeTimeout() {
		displayHeader("Send Broadcast Request with Node Timeout");
		
		System.out.print("Cluster Id : ");
		int clusterId = ReadIntegerFromStdin();
		System.out.print("Timeout    : ");
		int timeout = ReadIntegerFromStdin();
	
		String sendString = new String("" + clusterId);
		byte[] sendBytes = sendString.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);
		
		swPrint = false;
		MultipleAnswer multipleAnswer = null;
	
		try {
			multipleAnswer = msConnection.sendRequest(nodeTimeoutListener.getServiceId(), 0, (byte)3, 0, sendBody, 0, length, timeout);
		} catch (ClusterException e) {
			if ((e instanceof PartialResponseException)) {
				PartialResponseException partialException = (PartialResponseException)e;
				multipleAnswer = partialException.getPartialResponse();
			}
			System.out.println("EXCEPTION: " + e.getMessage());
		}
		if (null != multipleAnswer) {
			int[] ids = multipleAnswer.participants();
			
			System.out.println("");
			
			for (int i = 0; i < ids.length; i++) {
				System.out.println("Send Request to : " + ids[i]);
				
				try {
					MessageAnswer answer = multipleAnswer.getAnswer(ids[i]);
					
					System.out.println("-> " + ids[i] + " ->Response: " + answer.getLength() + "");
					((PoolContext)msConnection.getPoolManager()).release(answer.getMessage());
					
				} catch (ClusterException e) {
					System.out.println("-> " + ids[i] + " ->Exception: " + e.getMessage() + "");
				}
			}
		}
		displayEndline();
		
		swPrint = true;
	}
	
	/**
	 * Passes protocol, port and server count to the connection unchanged; a ClusterException
	 * prints its message.
	 */
	public void putLogonInformation() {
		displayHeader("Put Logon Information");
		
		System.out.print("Protocol     : ");
		int protocol = ReadIntegerFromStdin();
	
		System.out.print("Port         : ");
		int port = ReadIntegerFromStdin();
		
		System.out.print("Server Count : ");
		int serverCount = ReadIntegerFromStdin();
		
		try {
			msConnection.putLogonInfo(protocol, port, serverCount);
		} catch (ClusterException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public void updateClusterRepository() {
		displayHeader("Update Cluster Repository");
	
		msConnection.getMonitor().updateLocalClusterRepository();
		
		displayEndline();
		
		swPrint = true;
	}
	
	/**
	 * Lists only buffers larger than 1024 bytes that are still out, since only those enter
	 * poolManagerMap and release removes them: after get(5000) one 5000-byte object is listed,
	 * after its release none.
	 */
	public void dispPoolManager() {
		displayHeader("Display pool manager objects");
		
		Enumeration enumObjects = poolManagerMap.keys();
		
		while (enumObjects.hasMoreElements()) {
			byte[] buf = (byte[])enumObjects.nextElement();
			int length = poolManagerMap.get(buf);
			System.out.println("Object with " + length + " bytes.");
		}
	
		displayEndline();
	}
	
	/**
	 * Prints each message the pool counts as occupied, followed by the pool's created and occupied
	 * counts.
	 */
	public void dispMessagePool() {
		displayHeader("Display message pool objects");
	
		RootIterator iter = msConnection.getMessagePool().getOccupiedMessages().elementsIterator();
			
		while (!iter.isAtEnd()) {
			MSMessageObjectImpl msg = (MSMessageObjectImpl)iter.next();
			msg.out();
		}
		
		System.out.println("Created Objects  : " + msConnection.getMessagePool().getCreatedCount());
		System.out.println("Occupied Objects : " + msConnection.getMessagePool().getOccupiedCount());
		
		displayEndline();
	}
	
	public void dispReplyListenerPool() {
		displayHeader("Display reply listener pool objects");
	
		System.out.println("Created Objects  : " + msConnection.getReplyListenerPool().getCreatedCount());
		System.out.println("Occupied Objects : " + msConnection.getReplyListenerPool().getOccupiedCount());
		
		displayEndline();
	}
	
	public void dispMultipleReplyListenerPool() {
		displayHeader("Display multiple reply listener pool objects");
	
		System.out.println("Created Objects  : " + msConnection.getMultipleReplyListenerPool().getCreatedCount());
		System.out.println("Occupied Objects : " + msConnection.getMultipleReplyListenerPool().getOccupiedCount());
		
		displayEndline();
	}
	
	public void displayHeader(String header) {
		System.out.println("");
		System.out.println("------------------------------------------------------------");
		System.out.println(header);
		System.out.println("------------------------------------------------------------");
	}
	
	
	public void displayEndline() {
		System.out.println("------------------------------------------------------------");
		System.out.println("");
	}
	
	/**
	 * The returned buffer can be longer than the string's bytes, 1024 bytes for any short string,
	 * so the caller must keep the byte length separately.
	 */
	public byte[] convertStringToPoolBytes(String str) {
		byte[] sendBytes = str.getBytes();
		int length = sendBytes.length;
		byte[] sendBody = ((PoolContext)msConnection.getPoolManager()).get(length);
		System.arraycopy(sendBytes, 0, sendBody, 0, length);
		
		return sendBody;
	}
	

	/**
	 * Trims surrounding spaces kept by ReadStringFromStdin; Integer.valueOf throws
	 * NumberFormatException for text that is not a decimal integer.
	 */
	public int ReadIntegerFromStdin() {

	   return Integer.valueOf(ReadStringFromStdin().trim()).intValue ();
	}
	
	/**
	 * Reads raw bytes from System.in, at most 100 per read, and keeps characters up to the first
	 * one that is not a letter, digit, '-' or space, so "abc.def" yields "abc" and "  12" yields "
	 * 12". Reads repeat while nothing was kept, which skips empty lines; an IOException returns
	 * null.
	 */
	public String ReadStringFromStdin() {
	  int     len;
	  byte[] inp = new byte[100];
	  String str = new String ();
	
		try {
		  do {
		    str = "";
		    len = System.in.read(inp);
			  for (int i = 0; i < len; i++) {
			    if (! (Character.isLetterOrDigit((char)inp[i]) || inp[i] == '-' || inp[i] == ' ')) break;
			    str = str + (char)inp[i];
			  }
		  } while (str.length() == 0);
	  }
	  catch (IOException e) { return null; }
	
	  return str;
	}
	
	
	/**
	 * The property, status and management methods below do nothing and answer null, false or 0.
	 */
	public Properties getCurrentProperties() { return null; }
	
	public String getCurrentProperty(String param0) { return null; }
	
	public String getDebugInfo(int param0) { return null; }
	
	public byte getStatus() { return 0; }
	
	public boolean init(Properties param0) { return false; }
	
	public void loadAdditional() {}
	
	public boolean setProperty(String param0, String param1) throws IllegalArgumentException { return false; }
	
	public void updateProperties(Properties properties) { setProperties(properties); }

	public boolean setProperties(Properties param0) throws IllegalArgumentException { return false; }
	
	public void shutDown(Properties param0) {}
	
	public ManagementInterface getManagementInterface() { return null; }
	
	public ThreadContext getThreadContext() { return null; }
	
	/**
	 * The only startThread overload that runs its work: it starts a daemon thread and ignores the
	 * cancelable flag; the other overloads do nothing.
	 */
	public synchronized void startThread(Runnable work, boolean cancelable) {
		  Thread threadObj = new Thread(work);
	      threadObj.setDaemon(true);
	      threadObj.start();
	}
	
	public synchronized void startThread(Runnable param0) {}
	
	public synchronized void startThread(Runnable param0, boolean param1, int param2) {}
	
	public int getContextObjectId(String str) {
		return -1;
	}
	
	/**
	 * Requests of up to 1024 bytes reuse a buffer from the free list or allocate a new 1024-byte
	 * array, and are not recorded; larger requests get an array of exactly that size, recorded in
	 * poolManagerMap. get(200) and get(1024) both return 1024-byte arrays, get(1025) a 1025-byte
	 * one.
	 */
	public synchronized byte[] get(int length) throws IllegalArgumentException {
		byte[] buf;
		
		if (length <= 1024) {
			if (poolManagerFreeArray.isEmpty()) {
				buf = new byte[1024];
			} else {
				buf = (byte[])poolManagerFreeArray.firstElement();
				poolManagerFreeArray.remove(buf);
			}
		} else {
			buf = new byte[length];
			poolManagerMap.put(buf, length);
		}
		
		return buf;
	}
	
	/**
	 * Any buffer is removed from poolManagerMap; only buffers of at most 1024 bytes are kept for
	 * reuse, larger ones are dropped. A released buffer needs at least 8 bytes, because its first
	 * eight are overwritten with -1 so a reused buffer never starts with the previous contents.
	 */
	public synchronized void release(byte[] buf) {
		poolManagerMap.remove(buf);
		
		if (buf.length <= 1024) {
			for (int i = 0; i < 8; i++) {
				buf[i] = -1;
			}
			poolManagerFreeArray.add(buf);
		}
		
	}
	
	/**
	 * Test listener for one service name: it prints cluster, service and message events while
	 * swPrint is set, and answers request messages with a pattern-filled reply.
	 */
	class MSListenerTest implements ClusterEventListener,
																								InternalMessageListener,
																								ServiceEventListener {
	
		private String serviceName;
		private int serviceId = 0;
	
		/**
		 * Registers in a fixed order: the service listener under the name, then the service, whose
		 * returned id is used to register the message listener.
		 */
		public MSListenerTest(String serviceName) throws ClusterException {
			this.serviceName = serviceName;
			
			// Register a listener and get new Service ID
			msConnection.registerServiceListener(serviceName, this);
			serviceId = msConnection.registerService(serviceName);
			msConnection.registerMessageListener(serviceId, this);
		}
	
		/**
		 * The message must be an MSMessageObjectImpl because header fields are read directly. Only
		 * extended-header messages carry a service id and have their payload checked against the
		 * prepareMessage pattern.
		 */
		public void process(int senderClusterId, MessageObject message) {
			MSMessageObjectImpl msg = (MSMessageObjectImpl)message;
			
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Receive Message");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Cluster ID : " +
											senderClusterId + "/" +
											msg.senderClusterId.getInt());
	
			if (swPrint) System.out.println("Extended   : " + msg.isExtendedHeader);
			if (swPrint) System.out.println("From       : " + msg.fromName.getString());
			if (swPrint) System.out.println("Key        : " + msg.msKey.getInt());
			if (swPrint) System.out.println("Length     : " + msg.getLength());
	
			if (msg.isExtendedHeader) {
				if (swPrint) System.out.println("Service ID : " + msg.serviceId.getInt());
	
				checkMessage(message);
			}
			
			// flag 2: request, 1: one-way message, 3: reply
			if (msg.msFlag.getByte() == 2) {
				if (swPrint) System.out.println("Type       : Request -> Send Reply");
				
				// Extended-header requests get a 100000-byte reply through sendResponse, others a
				// 1000-byte reply through sendRawResonse; a failed reply prints its error and
				// processing goes on.
				try {
					if (msg.isExtendedHeader) {
						byte[] sendBody = prepareMessage(0, 100000);
						
						msConnection.sendResponse(msg, sendBody, 0, 100000);
					} else {
						byte[] sendBody = prepareMessage(0, 1000);
						
						msConnection.sendRawResonse(msg, sendBody, 0, 1000);
					}
				} catch (Exception e) {
					System.out.println("ERROR: exception : " + e.getMessage());
				}
				
			} else if (msg.msFlag.getByte() == 1) {
				if (swPrint) System.out.println("Type       : One Way Message");
			} else if (msg.msFlag.getByte() == 3) {
				if (swPrint) System.out.println("Type       : Reply");
			} else {
				if (swPrint) System.out.println("Type       : Unknown");
			}
			
			((PoolContext)msConnection.getPoolManager()).release(message.getBody());
			
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("");
			// Reprints the menu because the message output has scrolled the pending "Enter
			// command" prompt away.
			if (swPrint) DispHeader();
			
		}
		
		/**
		 * The event callbacks are synchronized on this listener so that output from concurrent
		 * events on one listener does not interleave; each one prints only while swPrint is set.
		 */
		public synchronized void serviceStarted(ClusterElement node) {
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Service [" + serviceName + "] started on [" + node.getClusterId() + "]");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("");
		}
		
		public synchronized void serviceStopped(ClusterElement node) {
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Service [" + serviceName + "] stopped on [" + node.getClusterId() + "]");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("");
		}
		
		public synchronized void elementJoin(ClusterElement node) {
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Cluster Element [" + node.getClusterId() + "] joined");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("");
		}
		
		public synchronized void elementLoss(ClusterElement node) {
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Cluster Element [" + node.getClusterId() + "] loss");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("");
		}
		
		public synchronized void elementStateChanged(ClusterElement node, byte oldState) {
			if (swPrint) System.out.println("");
			if (swPrint) System.out.println("------------------------------------------------------------");
			if (swPrint) System.out.println("Cluster Element [" + node.getClusterId() + "] has a new state");
			if (swPrint) System.out.println("  New State : " + node.getState() + ", Old State : " + oldState);
			if (swPrint) System.out.println("------------------------------------------------------------");
		}
	}

	/**
	 * The Task-based thread methods and the class loader methods below do nothing and answer null
	 * or false.
	 */
	public void startThread(Task task, boolean objectCancelable) {}
	public void startThread(Task task, long timeout) {}
	public void clearUnloadableContainer() {}
	public void clearUnloadableContainer(String containerName) {}
	public Enumeration findResources(String name, String containerName) throws IOException {	return null; }
	public Enumeration findResources(String name) throws IOException {	return null; }
	public ClassLoader getClassLoader(String containerName) {	return null; }
	public ComponentInfo getLoaderWrapper(String containerName) {	return null; }
	public ComponentInfo[] getLoaderWrappers() {	return null; }
	public String[] getReferences(String containerName) {	return null; }
	public String[] getReferencesFrom(String containerName) {return null; }
	public String[] getResourceNames(String containerName) {	return null; }
	public boolean isNewCycle(String from, String to) {	return false; }
	public Enumeration listLoaders() {	return null; }
	public boolean register(ReferencedLoader loader) throws Exception {	return false; }
	public boolean registerReference(String from, String to) {return false; }
	public boolean unregister(ReferencedLoader loader) throws Exception {	return false; }
	public boolean unregisterReference(String from, String to) {return false; }
	public ClassLoader createClassLoader(ClassLoader[] parents, java.net.URL[] urls, String name, String componentName, int componentType) { return null; }
	public boolean unregister(ClassLoader loader) throws Exception {	return false; }
	public String getName(ClassLoader loader) {	return null; }
	public ClassLoader[] getClassLoaderParents(ClassLoader loader) {	return null; }
	public java.net.URL[] getClassLoaderURLs(ClassLoader loader) {	return null; }
	public com.sap.engine.frame.core.load.ClassInfo getLoaderComponentInfo(ClassLoader loader) {	return null; }
	public com.sap.engine.frame.core.load.ClassInfo getLoaderComponentInfo(String loaderName) {	return null; }
	public String getLoaderDetailedInfo(ClassLoader loader) {	return null; }


	/**
	 * Clean threads are not supported; both overloads throw UnsupportedOperationException.
	 */
	@Override
	public void startCleanThread(Runnable task, boolean onceOnly) {
		throw new UnsupportedOperationException();
	}


	@Override
	public void startCleanThread(Task task, boolean onceOnly) {
		throw new UnsupportedOperationException();
	}

}
