package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectInt;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.lib.util.concurrent.Semaphore;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TreeMap;

class MSEventListener implements InternalMessageListener, // 
		InternalClusterMonitor
{

	// location for tracing
	private static final Location location = Location.getLocation(MSEventListener.class);
	//trace category
	private static final Category category = LoggingHelper.SYS_SERVER;

	// the message IDs for the MS message types

	// nodes communication
	public final static int MS_J2EE_CLUSTERNODE_CHG = 49; // modify own node
	public final static int MS_J2EE_CLUSTERNODE_ADD = 50; // a node joined
	public final static int MS_J2EE_CLUSTERNODE_SUB = 51; // a node left
	public final static int MS_J2EE_CLUSTERNODE_MOD = 52; // a node changed state
	public final static int MS_J2EE_CLUSTERNODE_LST = 53; // get node list

	// services communication
	public final static int MS_J2EE_SERVICE_REG = 54; // register my service
	public final static int MS_J2EE_SERVICE_UNREG = 55; // unregister my service
	public final static int MS_J2EE_SERVICE_LST = 56; // get list of services
	public final static int MS_J2EE_SERVICE_ADD = 57; // service added
	public final static int MS_J2EE_SERVICE_SUB = 58; // service removed
	public final static int MS_J2EE_SERVICE_MOD = 59; // change a service
	public final static int MS_J2EE_MOD_STATE = 60; // change node state
	public final static int MS_J2EE_SERVICE_GET = 61; // get a system service id
	public final static int MS_J2EE_SERVICE_REG2 = 62; // register my service
	public final static int MS_J2EE_DEBUG_ENABLE = 65; // debugger ready to be attached
	public final static int MS_J2EE_DEBUG_DISABLE = 66; // debugger closed, node must be shutdown

	public final static int MS_MAX_SERVICES = 0x100; // 256

	public final static int MS_HOST_CHARSET = 1;

	//logon
	public final static int MS_SET_LOGON = 43;
	public final static int MS_GEL_LOGON = 44;
	public final static int MS_DEL_LOGON = 45;

	public final static int MS_LOGON_J2EE = 20; // plain http
	public final static int MS_LOGON_J2EES = 21; // secure http
	public final static int MS_LOGON_J2EE_E = 22;
	public final static int MS_LOGON_J2EES_E = 23;
	public final static int MS_LOGON_P4 = 24; // p4

	public final static int MS_LOGON_VERSION = 1; //version of logon data

	public final static int MSXXINFO_HEADER_LN = 4; /* header size in logon msg*/

	public static final int MS_LOGON_MAX_LN = 2048; /* max length of location field */
	public static final int MS_LOGON_LN = MS_LOGON_MAX_LN + 12;
	public static final int MS_LOGON_MAX_NAME_LN = 128; /* max length of local machine name */
	public static final int MS_LOGON_MAX_PROT_LN = 128; /* max length of logon protocol */
	public static final int MS_LOGON_MAX_HOST_LN = 1024; /* max length of host name */
	public static final int MS_LOGON_MAX_MISC_LN = 1024; /* max length of misc info */

	private static ConcurrentHashMapIntObject LOGON_DATA = new ConcurrentHashMapIntObject();

	private ConcurrentHashMapIntObject clusterElementMap;
	private ConcurrentHashMapIntObject serviceElementMap;
	private ConcurrentHashMapIntObject serviceIdIdx;
	private ConcurrentHashMapObjectInt serviceNameIdx;

	private String handlerName;
	private MSRawConnection msConnection;

	private ClusterEventListener clusterListener = null;

	private ConcurrentHashMapIntObject serviceListenerMap;
	private MSClusterElementImpl ownClusterElement = null;
	private int ownClusterId = 0;
	private Semaphore initSemaphore;

	private int defaultWaitType;

	// ------------------------------------------------------------
	public MSEventListener(MSRawConnection connection, int clusterId) {
		// The semaphore starts with no permits, so process() blocks on its first acquire until
		// init() releases. From then on every acquire in process() is paired with a release, so
		// one permit circulates and incoming notifications are handled one at a time.
		msConnection = connection;
		ownClusterId = clusterId;
		initSemaphore = new Semaphore(0);
		defaultWaitType = 0;

		// create event maps here
		clusterElementMap = new ConcurrentHashMapIntObject();
		serviceElementMap = new ConcurrentHashMapIntObject();
		serviceIdIdx = new ConcurrentHashMapIntObject();
		serviceNameIdx = new ConcurrentHashMapObjectInt();
		serviceListenerMap = new ConcurrentHashMapIntObject();
		JStartupFramework.setClusterId(clusterId);
	}

	/**
	 * this method is called from the raw connection to inform the event listener,
	 * that reading the participant list is possible
	 * now (communication was successfully opened)
	 */
	public SetInt init(ConcurrentHashMapIntObject clusterElements) throws ClusterException {
		try {
			SetInt clusterIds = extractClusterIds(clusterElements);
			clusterIds.remove(ownClusterId);
			// The caller's map becomes the live participant map from here on; it is not copied.
			clusterElementMap = clusterElements;

			//check if we find ourself in the map
			setOwnClusterElement();

			getServiceElementsMS(); // get the service list
			return clusterIds;
		}
		finally {
			// Must run on every path; otherwise process() would wait forever on its first acquire.
			initSemaphoreRelease();
		}
	}

	/**
	 * there was a gap in communication so that we don't know the
	 * positions of a node, we have to relogon
	 */
	public synchronized void reconnect() {
		ConcurrentHashMapIntObject locElementMap = new ConcurrentHashMapIntObject();
		defaultWaitType = 1;

		//we will reregister all services
		EnumerationInt enumServiceId = serviceIdIdx.keys();
		while (enumServiceId.hasMoreElements()) {
			int serviceId = enumServiceId.nextElement();
			String serviceName = (String) serviceIdIdx.get(serviceId);
			MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap
					.get(serviceId);
			try {
				modifyService(serviceElement);
			}
			catch (ClusterException clusterException) {
				location.traceThrowableT(400, "reconnect()", clusterException);
				// Stops re-sending the remaining services after the first failure; the node list
				// is still polled afterwards.
				break;
			}
		}
		int loop = 0;
		boolean successfulReconnectToAllNodes = false;
		// the loop counter is only increased after an uninterrupted wait
		while (loop < 10) {
			try {
				getClusterElementsMS(locElementMap);
				// Success is judged by node count only, not by matching ids.
				if (locElementMap.size() ==  clusterElementMap.size()) {
					successfulReconnectToAllNodes = true;
					break;
				}
			}
			catch (ClusterException clusterException) {
				LoggingHelper.traceThrowable(400, location, "reconnect()", clusterException);
			}
			try {
				Thread.sleep(2000L);
				loop++;
			}
			catch (InterruptedException e) {
				LoggingHelper.traceThrowable(400, location, "reconnect()", e);
			}
		} // end while

		//if we were not successful: raise a loss event for all "lost" nodes
		// and substitute map for locElementMap
		if (!(successfulReconnectToAllNodes)) {
			// Every id missing from the fresh list gets an elementLoss event before the map is
			// replaced, so listeners see the loss before the node disappears from queries.
			int[] clusterIdsOfNodes = clusterElementMap.getAllKeys();
			for (int i = 0; i < clusterIdsOfNodes.length; i++ ) {
				if (!(locElementMap.containsKey(clusterIdsOfNodes[i]))) {
					MSClusterElementImpl lostElement = (MSClusterElementImpl) clusterElementMap.get(clusterIdsOfNodes[i]);
					category.infoT(location,
							"Lost clusterelement with id {0} during reconnect.",
							new Object[] { Integer.toString(lostElement.getClusterId()) });
					clusterListener.elementLoss(lostElement);
				}
			} //end for
			//substitute clusterMap
			clusterElementMap = locElementMap;
		} //end if

		//register my cluster element
		setOwnClusterElement();

		//reset logon data
		if (ownClusterElement.getType() == 1) {
			restoreLogonData();
		} //end if ("real" server)

		sendMeChanges();
		defaultWaitType = 0;
	} //end reconnect()

	/**
	 * restores logon data for registration inside message server
	 * 
	 */
	private void restoreLogonData() {
		//reinitialize logon-data with local message server
		category.infoT(location, "MSLib: restoring logon data during reconnect to message server.");

		//get array with according logondata
		Object[] logonDataElements = LOGON_DATA.getAllValues();
		for (int i = 0; i < logonDataElements.length; i++ ) {
			LogonData logonDataElement = (LogonData) logonDataElements[i];
			int protocol = logonDataElement.getProtocol();
			int port = logonDataElement.getPort();
			int serverCount = logonDataElement.getServerCount();
			try {
				putLogonInfo(protocol, port, serverCount);
			}
			catch (ClusterException ce) {
				LoggingHelper.traceThrowable(300, location, "restoreLogonData()", ce);
				category.infoT(location,
						"Problems restoring the logon data inside the message server. Concerning data: (protocol: {0}, port: {1}, serverCount:{2})",
						new Object[] { Integer.toString(protocol), Integer.toString(port), Integer.toString(serverCount) });
			}
		} //end for
		// The name "telnet" makes setPortsForJStartup push the configured telnet port again.
		setPortsForJStartup("telnet"); //enforce port settings
	}

	/**
	 * ClusterEventListener interface
	 * 
	 * @throws ListenerAlreadyRegisteredException
	 */
	public void registerClusterListener(ClusterEventListener listener) throws ListenerAlreadyRegisteredException {
		// only one listener is allowed here
		if (clusterListener != null) {
			throw new ListenerAlreadyRegisteredException(listener);
		}
		clusterListener = listener;
	}

	public void unregisterClusterListener() {
		clusterListener = null;
	}

	/**
	 * ServiceEventListener interface
	 * 
	 * @throws ListenerAlreadyRegisteredException
	 */
	public void registerServiceListener(int serviceId, ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
		synchronized (serviceListenerMap) {
			MSEventQueue eventQueue = (MSEventQueue) serviceListenerMap.get(serviceId);
			if (null != eventQueue) {
				throw new ListenerAlreadyRegisteredException(
						(String) serviceIdIdx.get(serviceId), eventQueue
								.getServiceListener());
			}

			serviceListenerMap
					.put(serviceId, new MSEventQueue(msConnection, listener));
		}
	}

	public void unregisterServiceListener(int serviceId) {
		synchronized (serviceListenerMap) {
			if(serviceListenerMap.containsKey(serviceId)) {
				serviceListenerMap.remove(serviceId);
			}
		}
	}

	/**
	 * Returns normally only if the node is known, the id is within 0..255, the id has a name, and
	 * the node's service bit is set. Each failed check throws its own exception type.
	 */
	public void isServiceRunning(int clusterId, int serviceId) throws ClusterException,
			NoListenerOnDestinationException, DestinationNotAvailableException {
		MSClusterElementImpl clusterElement = getClusterElement(clusterId);
		if (clusterElement == null) {
			throw new DestinationNotAvailableException(clusterId);
		}
		if ((0 > serviceId) || (MS_MAX_SERVICES <= serviceId)) {
			throw new ClusterException("kernel_2300", new Object[] { "Invalid service id "
					+ serviceId });
		}
		String serviceName = (String) serviceIdIdx.get(serviceId);
		if (null == serviceName) {
			throw new ClusterException("kernel_2300", new Object[] { "The service " + serviceId
					+ " is not available" });
		}
		byte mask = clusterElement.testServiceBit(serviceId);
		if (0 == mask) {
			throw new NoListenerOnDestinationException(clusterId, serviceName);
		}
	}

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------

	/**
	 * sends a local node change event
	 */
	private void sendMeChanges() {
		final int msgLength = 4;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		msgBody[0] = MS_J2EE_CLUSTERNODE_CHG;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) 1;
		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initToName("MSG_SERVER", 1, msgLength);
		try {
			msConnection.sendRawMessage(msgSend, null, null, msgBody, 0, msgLength);
		}
		catch (Exception ce) {
		}
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);
	} // end sendMeChanges()

	/**
	 * The local state is changed before sending, so it holds the new value even if the send fails.
	 * A send failure is only logged as fatal, not rethrown.
	 */
	public void sendStateChanged(byte state) throws ClusterException {
		String method = "sendStateChanged(byte)";
		final int msgLength = 5;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		modifyState(state);
		msgBody[0] = MS_J2EE_MOD_STATE;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) 1;
		// Byte 4 carries the new state; the first four bytes are the same header layout as the
		// other messages.
		msgBody[4] = state;
		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initToName("MSG_SERVER", 1, msgLength);
		try {
			msConnection.sendRawMessageAndWait(msgSend, msgBody, 0, msgLength, defaultWaitType);
		}
		catch (ClusterException clusterException) {
			category.fatalT(location, method, MSUtil
					.getLocalizedMessage("kernel_2201"), new Object[] { new Integer(
					state) });
		}
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);
	}

	/**
	 * InternalMessageListener Callback Interface for messages
	 */

	public void process(int clusterId, MessageObject message) {
		String method = "process(MSEventListener)";
		MSMessageObjectImpl msg = (MSMessageObjectImpl) message;
		MSClusterElementImpl clusterElementNew;
		MSClusterElementImpl clusterElementOld;
		MSServiceElementImpl serviceElement;
		int pos = 0;
		byte opcode;

		/* At least 8 bytes are needed:
		 the word holding the opcode and a second word that is read but not used
		*/
		if (msg.getLength() < 8) {
			return;
		}

		// only messages without error are processed
		if (((MSMessageHeader) msg).getErrorCode() != 0) {
			return;
		}
		// Leaving the labeled block still runs the finally, so the semaphore is always released.
		done: {
			try {
				initSemaphoreAcquire();
				pos = msg.getOffset();
				// opcode
				opcode = msg.getBody()[pos];
				// The opcode is the first byte of a 4-byte word, so the payload starts 8 bytes
				// after the offset.
				pos += 4;
				// second word, read but not used
				MSConnectionUtil.ComInt.get(msg.getBody(), pos);
				pos += 4;
				switch (opcode) {
					case MS_J2EE_CLUSTERNODE_ADD:

						if (msg.getLength() < 128) {
							category.warningT(location, "process()",
									"MSLib: Invalid Notification: {0}",
									new Object[] { Integer.toString(opcode) });
							break done;
						}
						clusterElementNew = new MSClusterElementImpl(msg.getBody(), pos);
						clusterElementOld = getClusterElement(clusterElementNew.getClusterId());
						// The map update must come before checkStateChanges. After it, old stays
						// null for a new node, so elementJoin fires; for a known node, the kept
						// sequence is carried over.
						modifyClusterElement(opcode, clusterElementOld, clusterElementNew);
						checkStateChanges(clusterElementOld, clusterElementNew);
						// The confirmation goes out before service events are queued.
						sendAttachConfirmation(clusterElementNew);
						checkServiceChanges(clusterElementOld, clusterElementNew);
						break;

					case MS_J2EE_CLUSTERNODE_SUB:

						if (msg.getLength() < 128) {
							category.warningT(location, "process()",
									"MSLib: Invalid Notification: {0}",
									new Object[] { Integer.toString(opcode) });
							break done;
						}
						clusterElementOld = new MSClusterElementImpl(msg.getBody(), pos);
						// The node is removed from the map first. The service removal events
						// follow, and elementLoss comes last.
						modifyClusterElement(opcode, clusterElementOld, null);
						checkServiceChanges(clusterElementOld, null);
						checkStateChanges(clusterElementOld, null);
						break;

					case MS_J2EE_CLUSTERNODE_MOD:

						if (msg.getLength() < 128) {
							category.warningT(location, "process()",
									"MSLib: Invalid Notification: {0}",
									new Object[] { Integer.toString(opcode) });
							// A plain break here leaves the switch the same way break done would.
							break;
						}
						clusterElementNew = new MSClusterElementImpl(msg.getBody(), pos);
						clusterElementOld = getClusterElement(clusterElementNew.getClusterId());
						// The map is not touched here; checkStateChanges copies the new state onto
						// the stored element.
						checkStateChanges(clusterElementOld, clusterElementNew);
						checkServiceChanges(clusterElementOld, clusterElementNew);
						break;

					case MS_J2EE_SERVICE_ADD:
						serviceElement = new MSServiceElementImpl(msg.getBody(), pos);
						// A service that arrives later with the same id replaces the element, but
						// putServiceToIndex keeps the first name seen for that id.
						serviceElementMap.put(serviceElement.serviceId.getInt(), serviceElement);
						putServiceToIndex(serviceElement);
						break;

					case MS_J2EE_SERVICE_SUB:
						serviceElement = new MSServiceElementImpl(msg.getBody(), pos);
						serviceElementMap.remove(serviceElement.serviceId.getInt());
						removeServiceFromIndex(serviceElement);
						break;

					case MS_J2EE_DEBUG_ENABLE:
						// running -> debug mode
						if (ownClusterElement.getState() == 3) {
							try {
								//inform message server of new status
								sendStateChanged((byte) 7);
								//inform jstartup of new status
								JStartupFramework.setState((byte) 7);
							}
							catch (ClusterException ce) {
								category
										.fatalT(
												location,
												method,
												MSUtil.getLocalizedMessage("kernel_2201"),
												new Object[] { new Integer(7) });
							}
						}
						break;
					case MS_J2EE_DEBUG_DISABLE:
						// Shutdown happens only if this node is in debug mode (state 7); otherwise
						// the command is ignored.
						if (ownClusterElement.getState() == 7) {
							category
									.warningT(
											location,
											"process()",
											"Got command from message server to shut down, since the remote debugging session has ended "
													+ "and the node must be rebooted.");
							//shutdown node
							Framework.shutDown(new Properties());
						}
						break;
				} // switch
			} finally {
			   initSemaphoreRelease(); 
			}

		} //labeled block
	}


	/**
	 * modify the local copy of the remote cluster elements
	 * 
	 * @param opcode
	 * @param elementOld
	 * @param elementNew
	 */
	private void modifyClusterElement(byte opcode, MSClusterElementImpl elementOld, MSClusterElementImpl elementNew) {
		switch (opcode) {
			case MS_J2EE_CLUSTERNODE_ADD:
				// add new node;
				if (elementOld != null) {

					// keep the sequence of the known element
					MSClusterElementImpl.Sequence sequence = elementOld.getSequence();
					elementNew.setSequence(sequence);
				}
				clusterElementMap.put(elementNew.getClusterId(), elementNew);
				break;
			case MS_J2EE_CLUSTERNODE_SUB:
				// remove node
				clusterElementMap.remove(elementOld.getClusterId());
				break;
			case MS_J2EE_CLUSTERNODE_MOD:
				// only set new state
				elementOld.setState(elementNew.getRealState());
				break;
		}
	}

	//----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// InternalClusterMonitor
	//-----------------------------------------------------------------------------

	private MSClusterElementImpl getClusterElement(int clusterId) {
		return (MSClusterElementImpl) clusterElementMap.get(clusterId);
	}

	/**
	 * 
	 * @return all cluster elements except my own
	 */
	public ClusterElement[] getParticipants() {
		Enumeration enumClusterElement = null;
		int size = 0;
		MSClusterElementImpl[] elementsList = null;
		synchronized (clusterElementMap) {
			enumClusterElement = clusterElementMap.elements();
			size = clusterElementMap.size() - 1;
			elementsList = new MSClusterElementImpl[size];
			int index = 0;
			while (enumClusterElement.hasMoreElements()) {
				MSClusterElementImpl element = (MSClusterElementImpl) enumClusterElement
						.nextElement();
				if( (element.getClusterId() != ownClusterElement.getClusterId()) 
						&& (index < size)) {
					elementsList[index++ ] = element;
				}
			} //end while
			return elementsList;
		} //end sync
	}

	public ClusterElement getParticipant(int clusterId) {
		return getClusterElement(clusterId);
	}

	public ClusterElement getCurrentParticipant() {
		return ownClusterElement;
	}

	/**
	 * Skips nodes in debug mode (state 7). It skips this node only when groupId is not 0, so a
	 * groupId of 0 includes ourselves. groupId > 0 filters by group. nodeType is a bit mask
	 * matched against the node type. A negative serviceId disables the service filter.
	 */
	public SetInt getBroadcastDestinations(int serviceId, int groupId, byte nodeType) {
		SetInt destinations = new SetInt();
		Enumeration enumClusterElement = null;
		synchronized (clusterElementMap) {
			enumClusterElement = clusterElementMap.elements();
			while (enumClusterElement.hasMoreElements()) {
				MSClusterElementImpl element = (MSClusterElementImpl) enumClusterElement
						.nextElement();
				if (element.getState() == 7) {
					continue; //do not send anything to a node in debug mode
				}
				if ((element.getClusterId() == ownClusterElement.getClusterId()) && (0 != groupId)) {
					continue; // inhibit talking to myself
				}
				if ((groupId > 0) && (element.getGroupId() != groupId)) {
					continue; // handle only my group
				}
				if ((0 == (element.getType() & nodeType))) {
					continue; // handle only the proper node type
				}
				if ((serviceId >= 0) && (!checkServiceId(serviceId, element))) {
					continue; // handle only listeners if specified
				}
				destinations.add(element.getClusterId());
			}
			return destinations;
		}
	}

	/**
	 * Gets the message listener registered for the given service id.
	 * 
	 * @return the registered listener
	 */
	public InternalMessageListener getMessageListener(int serviceId) throws ClusterException {
		InternalMessageListener listener;
		listener = msConnection.socketListener.searchListener(serviceId);
		if (null != listener) {
			return listener;
		}
		throw new ClusterException("kernel_2300", new Object[] { "Listener not registered for service id "
				+ serviceId });
	}

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	//

	/**
	 * 
	 * @return my cached version of all service elements
	 */
	public MSServiceElementImpl[] getServiceElementList() {
		Enumeration enumServiceElement = null;
		MSServiceElementImpl[] serviceElementList = null;
		synchronized (serviceElementMap) {
			enumServiceElement = serviceElementMap.elements();
			serviceElementList = new MSServiceElementImpl[serviceElementMap.size()];
			int index = 0;
			while (enumServiceElement.hasMoreElements()) {
				serviceElementList[index++ ] = (MSServiceElementImpl) enumServiceElement
						.nextElement();
			}
			return serviceElementList;
		}
	}

	/**
	 * used to register logical engine services - then we need a special service id (from
	 * message server)
	 */
	public int registerService(String serviceName) throws ClusterException {
		String method = "registerService(String)";
		setPortsForJStartup(serviceName);
		try {
			return serviceNameIdx.get(serviceName);
		}
		catch (NoSuchElementException noElementException) {
			// not there - continue
		}
		final int msgLength = 68;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		MessageAnswer msgReceive = null;

		// register service in the message server to obtain a service id from the
		// message server
		msgBody[0] = MS_J2EE_SERVICE_GET;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;
		// Id 0 is sent; the message server fills in the real id, which is read back from the
		// answer.
		MSServiceElementImpl serviceElement = new MSServiceElementImpl(0, serviceName);
		serviceElement.Serialize(msgBody, 4);

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);
		msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,
				msConnection.getDefaultTimeout(), defaultWaitType);
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);

		// An empty answer means no reply and a short one means a truncated reply. Both throw, and
		// the answer is released first.
		if (msgReceive.getLength() == 0) {
			// no answer
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't get service id for service (" + serviceName
							+ ") from message server" });
		}
		else if (msgReceive.getLength() < msgLength) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't get service id for service (" + serviceName
							+ ") from message server (Invalid response: "
							+ msgReceive.getLength() + "<" + msgLength + ")" });
		}
		else {
			// The answer body starts 4 bytes after its offset, past the opcode header echoed back,
			// and has the same 64-byte element layout as the request.
			serviceElement.Deserialize(msgReceive.getMessage(), msgReceive.getOffset() + 4);
			serviceElementMap.put(serviceElement.serviceId.getInt(), serviceElement);
			putServiceToIndex(serviceElement);
			msConnection.releaseMessageAnswer(msgReceive);
			int serviceId = serviceElement.serviceId.getInt();
			location
					.infoT(
							MSUtil
									.getLocalizedMessage("kernel_2222"),
							new Object[] { serviceName, Integer.toString(serviceId) });
			return serviceId;
		}
	}

	/**
	 * used to refresh service data of registered logical engine services
	 * 
	 * @throws ClusterException
	 */
	public int modifyService(MSServiceElementImpl serviceElement) throws ClusterException {
		final int msgLength = 68;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		MessageAnswer msgReceive = null;
		// modify service in the ms to refresh node specific data
		msgBody[0] = MS_J2EE_SERVICE_MOD;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;
		serviceElement.Serialize(msgBody, 4);

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);
		try {
			msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength,
					msConnection.getDefaultTimeout());
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
		}
		catch (IOException ioException) {
			msConnection.releaseMessageAnswer(msgReceive);
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't modify service [" + serviceElement.name.getString() + "]"
							+ " (Network error)" });
		}

		if (msgReceive.getLength() == 0) {
			// no answer
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't modify service [" + serviceElement.name.getString() + "]"
							+ " in the message server" });
		}
		else if (msgReceive.getLength() < msgLength) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't modify service [" + serviceElement.name.getString() + "]"
							+ " (Invalid response)" });
		}
		else {
			serviceElement.Deserialize(msgReceive.getMessage(), msgReceive.getOffset() + 4);
			return serviceElement.serviceId.getInt();
		}
	}

	/**
	 * The local service bit is set only after a full-length answer, so the local mask never shows
	 * a registration the message server did not acknowledge.
	 */
	public void registerMessageListener(int serviceId) throws ClusterException {
		MessageAnswer msgReceive = null;
		MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap
				.get(serviceId);
		if (null == serviceElement) {
			throw new ClusterException("kernel_2300", new Object[] {
					"Service Id (" + serviceId + ") is not available" });
		}
		final int msgLength = 68;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);

		msgBody[0] = MS_J2EE_SERVICE_REG2;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;
		serviceElement.Serialize(msgBody, 4);

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);
		msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,
				msConnection.getDefaultTimeout(), defaultWaitType);
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);
		if (msgReceive.getLength() == 0) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't register service (" + serviceElement.name.getString() + ")" });
		}
		else if (msgReceive.getLength() < msgLength) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't register service (" + serviceElement.name.getString() + ")"
							+ " (Invalid response)" });
		}
		else {
		    // the message server answered - set the service bit locally
			modifyServiceMask(serviceId, true);
			msConnection.releaseMessageAnswer(msgReceive);
		}
	}

	/**
	 * The local bit is cleared only after a full-length answer.
	 */
	public void unregisterMessageListener(int serviceId) throws ClusterException {
		MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap
				.get(serviceId);
		if (null == serviceElement) {
			throw new ClusterException("kernel_2300", new Object[] {
					"Service Id (" + serviceId + ") is not available" });
		}
		final int msgLength = 68;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		MessageAnswer msgReceive = null;

		msgBody[0] = MS_J2EE_SERVICE_UNREG;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;
		serviceElement.Serialize(msgBody, 4);

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);
		msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,
				msConnection.getDefaultTimeout(), defaultWaitType);
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);

		if (msgReceive.getLength() == 0) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't unregister service (" + serviceElement.name.getString() + ")" });
		}
		else if (msgReceive.getLength() < msgLength) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Can't unregister service (" + serviceElement.name.getString() + ")"
							+ " (Invalid response)" });
		}
		else {
		    // the message server answered - clear the service bit locally
			modifyServiceMask(serviceId, false);
			msConnection.releaseMessageAnswer(msgReceive);
			location.infoT(MSUtil.getLocalizedMessage("kernel_2223"), 
				new Object[] {Integer.toString(serviceId)});
		}
	} //end unregisterMessageListener()


	/**
	 * Returns the ids of other nodes whose service bit is set. An unknown name gives an empty set,
	 * not an exception.
	 */
	public SetInt getServiceClusterIds(String serviceName) {
		SetInt serviceClusterIds = new SetInt();
		int serviceId;
		try {
			serviceId = serviceNameIdx.get(serviceName);
		}
		catch (NoSuchElementException noElementException1) {
			return serviceClusterIds; // return because there is no such service
		}
		synchronized (clusterElementMap) {
			Enumeration enumClusterElement = clusterElementMap.elements();
			while (enumClusterElement.hasMoreElements()) {
				MSClusterElementImpl element = (MSClusterElementImpl) enumClusterElement
						.nextElement();
				if (element.getClusterId() == ownClusterElement.getClusterId()) {
					continue; // inhibit talking to myself
				}
				if (!checkServiceId(serviceId, element)) {
					continue;
				}
				serviceClusterIds.add(element.getClusterId());
			}
			return serviceClusterIds;
		}
	}

	public ClusterElement[] getServiceNodes(String serviceName) {
		MSClusterElementImpl[] serviceNodes = null;
		SetInt serviceClusterIds = getServiceClusterIds(serviceName);

		serviceNodes = new MSClusterElementImpl[serviceClusterIds.size()];
		// The set is local to this call; the lock only guards iteration.
		synchronized (serviceClusterIds) {
			EnumerationInt enumServiceNodes = serviceClusterIds.elements();
			int index = 0;
			while (enumServiceNodes.hasMoreElements()) {
				int clusterId = enumServiceNodes.nextElement();
				serviceNodes[index] = getClusterElement(clusterId);
				index++ ;
			}
			return serviceNodes;
		}
	}

	
	/**
	 * gets the service name for a given service id
	 *
	 * @param serviceId the unique service id; this works for both engine- and
	 * application-specific services
	 * @return the name of the service
	 */
	public String getServiceName(int serviceId) {
		if (0 > serviceId || MS_MAX_SERVICES < serviceId) {
			throw new IllegalArgumentException("invalid service id " + serviceId);
		}
		String serviceName = (String) serviceIdIdx.get(serviceId);
		if (null == serviceName) {
			throw new IllegalArgumentException("no service registered with service id " + serviceId);
		}
		return serviceName;
	}

	/**
	 * gets the service id for a given service name
	 *
	 * @param serviceName the name of the service; this works for both engine- and
	 * application-specific services
	 * @return the associated service id
	 */
	public int getServiceId(String serviceName) {
		synchronized (serviceIdIdx) {
			EnumerationInt ei = serviceIdIdx.keys();
			while (ei.hasMoreElements()) {
				int serviceId = ei.nextElement();
				String name = (String) serviceIdIdx.get(serviceId);
				if (serviceName.equals(name)) {
					return serviceId;
				}
			}
		}
		throw new IllegalArgumentException("no service registered with name " + serviceName);
	}

	/**
	 * this method just updates the participant map we hold inside the msEventListener
	 * 
	 */
	public void synchronizeClusterRepository() {
		HashMapIntObject locElementMap = new HashMapIntObject();

		try {
			getClusterElementsMS(locElementMap);
		}
		catch (ClusterException clusterException) {
			// If the list cannot be read, the cached map is left unchanged.
			return;
		}

		Object[] values;
		MSClusterElementImpl oldElement;

		// first set all updates to false
		synchronized (clusterElementMap) {
			values = clusterElementMap.getAllValues();
			for (int i = 0; i < values.length; i++ ) {
				oldElement = (MSClusterElementImpl) values[i];
				// Clears the mark on every known node; nodes seen in the fresh list get it set
				// again below.
				oldElement.isUpdated = false;
			}
		}

		values = locElementMap.getAllValues();
		for (int i = 0; i < values.length; i++ ) {
			MSClusterElementImpl newElement = (MSClusterElementImpl) values[i];
			oldElement = getClusterElement(newElement.getClusterId());
			if (oldElement == null) {
				clusterElementMap.put(newElement.getClusterId(), newElement);
			}
			else {
				// setting isUpdated == true, means, that we have seen this element!
				oldElement.isUpdated = true;
			}

			// check state
			checkStateChanges(oldElement, newElement);
			// check services
			checkServiceChanges(oldElement, newElement);
		}

		// we have not seen some of old items - they are lost
		values = clusterElementMap.getAllValues();
		for (int i = 0; i < values.length; i++ ) {
			oldElement = (MSClusterElementImpl) values[i];
			if ((oldElement != null) && (!oldElement.isUpdated)) {
				// remove from updated map
				checkStateChanges(oldElement, null);
				checkServiceChanges(oldElement, null);
				clusterElementMap.remove(oldElement.getClusterId());
			}
		}
	}

	
	/**
	 * get a TreeMap which contains listener information
	 */
	public void getServiceInfo(TreeMap map) {
		EnumerationInt enumClusterId;
		EnumerationInt enumServices;
		EnumerationInt enumCluster;
		int clusterId;
		String key;
		String name;
		StringBuffer columnNames;
		StringBuffer columnLength;
		StringBuffer value;
		MSClusterElementImpl clusterElement;

		map.clear();

		synchronized (clusterElementMap) {
			enumClusterId = clusterElementMap.keys();
			columnNames = new StringBuffer("Id;Name;");
			columnLength = new StringBuffer("3;20;");
			while (enumClusterId.hasMoreElements()) {
				clusterId = enumClusterId.nextElement();
				columnNames.append("" + clusterId + ";");
				columnLength.append("8;");
			}
			map.put("HEADER_NAME", columnNames.toString());
			map.put("HEADER_LENGTH", columnLength.toString());
		}

		synchronized (serviceIdIdx) {
			enumServices = serviceIdIdx.keys();
			while (enumServices.hasMoreElements()) {
				int id = enumServices.nextElement();
				name = null;
				name = (String) serviceIdIdx.get(id);

				// The id is zero-padded to three digits so that the TreeMap orders rows
				// numerically, e.g. 7 becomes "007" and 42 becomes "042".
				if (id < 10) {
					key = new String("00" + id);
				}
				else if (id < 100) {
					key = new String("0" + id);
				}
				else {
					key = new String("" + id);
				}
				value = new StringBuffer(Integer.toString(id) + ";" + name + ";");

				synchronized (clusterElementMap) {
					enumCluster = clusterElementMap.keys();
					while (enumCluster.hasMoreElements()) {
						clusterId = enumCluster.nextElement();
						clusterElement = getClusterElement(clusterId);
						if ((null != clusterElement) && (0 != clusterElement.testServiceBit(id))) {
							value.append("Listener;");
						}
						else {
							value.append("not reg.;");
						}
					}
				}
				map.put(key, value.toString());
			}
		}
	}

	/**
	 * method used to program logon data inside the message server
	 * 
	 * @param protocol the protocol of the logon (1: http, 2: https, 3: p4)
	 * @param port - the server port
	 * @param serverCount - the total server count; 0 or less deletes the logon data
	 *  @exception ClusterException
	 */
	public void putLogonInfo(int protocol, int port, int serverCount) throws ClusterException {
		String method = "putLogonInfo(protocol, port, serverCount)";
		int prot;
		switch (protocol) {
			case 1:
				JStartupFramework.setHttpPort(port);
				prot = MS_LOGON_J2EE;
				break;
			case 2:
				JStartupFramework.setHttpsPort(port);
				prot = MS_LOGON_J2EES;
				break;
			case 3:
				JStartupFramework.setP4Port(port);
				prot = MS_LOGON_P4;
				break;
			default:
				throw new ClusterException("kernel_2300", new Object[] { "invalid protocol identifier" });
		}
		//Store logon data in case of restoring the data inside the message server
		LOGON_DATA.put(protocol,new LogonData(protocol,port,serverCount)); 

		int msgLength;
		byte[] msgBody;

		if (serverCount > 0) {
			// set logon
			msgLength = MS_LOGON_LN + MSXXINFO_HEADER_LN;
			msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
			msgBody[0] = MS_SET_LOGON;
			msgBody[1] = (byte) 0;
			msgBody[2] = (byte) MS_LOGON_VERSION;
			msgBody[3] = (byte) 1;
			// The misc field carries the server count, e.g. serverCount 3 gives "LB=3".
			String misc = new String("LB=" + serverCount);
			try {
				new LogonInfo(msgBody, MSXXINFO_HEADER_LN, prot, port, misc);
			}
			catch (UnknownHostException e) {
				throw new ClusterException(e, "kernel_2300", new Object[] { "unknown host" });
			}
		}
		else {
			// del logon
			msgLength = 4 + 4;
			msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
			msgBody[0] = MS_DEL_LOGON;
			msgBody[1] = (byte) 0;
			msgBody[2] = (byte) MS_LOGON_VERSION;
			msgBody[3] = (byte) 1;
			MSConnectionUtil.ComShort.put((short) prot, msgBody, 4);
			MSConnectionUtil.ComShort.put((short) -1, msgBody, 6);
		}
		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initToName("MSG_SERVER", 1, msgLength);
		try {
			msConnection.sendRawMessage(msgSend, null, null, msgBody, 0, msgLength);
		}
		catch (IOException e) {
			LoggingHelper.traceThrowable(500, location, method, e);
			throw new ClusterException(e);
		}
		msConnection.getMessagePool().release(msgSend);
		((PoolContext) msConnection.getPoolManager()).release(msgBody);

	}

	/** helper methods */

	/**
	 * checks the service id for flag in service mask
	 * 
	 * @param serviceId
	 * @param clusterElement
	 */
	private boolean checkServiceId(int serviceId, MSClusterElementImpl clusterElement) {
		byte mask = clusterElement.testServiceBit(serviceId);
		if (0 == mask) {
			return false;
		}
		return true;
	}


	/**
	 * gets all cluster elements (participants) from the message server
	 * 
	 * @throws ClusterException if the node list cannot be received
	 */
	private void getClusterElementsMS(HashMapIntObject participantMap) throws ClusterException {
		final int msgLength = 4;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		MessageAnswer msgReceive = null;
		msgBody[0] = MS_J2EE_CLUSTERNODE_LST;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);

		try {
			msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength,
					msConnection.getDefaultTimeout());
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
		}
		catch (IOException ioException) {
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Cannot receive cluster node list (" + ioException.getMessage() + ")" });
		}

		if (msgReceive.getLength() == 0) {
			msConnection.releaseMessageAnswer(msgReceive);
			throw new ClusterException("kernel_2300", new Object[] {
					"Cannot receive cluster node list (invalid response)" });
		}
		else {

			Object[] participantList = participantMap.getAllValues();
			MSClusterElementImpl element;
			for (int i = 0; i < participantList.length; i++ ) {
				element = (MSClusterElementImpl) participantList[i];
				element.isUpdated = false;
			}
			int pos = 4 + msgReceive.getOffset();
			int max = msgReceive.getOffset() + msgReceive.getLength();
			// each serialized cluster element takes 120 bytes
			while ((pos + 120) <= max) {
				MSClusterElementImpl newElement = new MSClusterElementImpl(msgReceive
						.getMessage(), pos);
				MSClusterElementImpl oldElement = (MSClusterElementImpl) participantMap
						.get(newElement.getClusterId());
				if (oldElement == null) {
					// 1. new element
					newElement.isUpdated = true;
					participantMap.put(newElement.getClusterId(), newElement);
				}
				else {
					oldElement.deserialize(msgReceive.getMessage(), pos);
					// setting isUpdated == true, means, that we have seen this element!
					oldElement.isUpdated = true;
				}
				pos += 120;
			}

			// 2. find items that were not in the list
			participantList = participantMap.getAllValues();
			for (int i = 0; i < participantList.length; i++ ) {
				element = (MSClusterElementImpl) participantList[i];
				if (element.isUpdated == false) {
					// remove from updated map
					participantMap.remove(element.getClusterId());
				}
			}

			msConnection.releaseMessageAnswer(msgReceive);
		}
	}

	/**
	 * gets all service elements from the message server
	 */
	private void getServiceElementsMS() {
		final int msgLength = 4;
		byte[] msgBody = ((PoolContext) msConnection.getPoolManager()).get(msgLength);
		MessageAnswer msgReceive = null;

		// delete all service info, we parse in the new list
		serviceElementMap.clear();
		serviceIdIdx.clear();
		serviceNameIdx.clear();

		msgBody[0] = MS_J2EE_SERVICE_LST;
		msgBody[1] = (byte) 0;
		msgBody[2] = (byte) 0;
		msgBody[3] = (byte) MS_HOST_CHARSET;

		MSMessageObjectImpl msgSend = msConnection.getMessagePool()
				.getForSend();
		((MSMessageHeader) msgSend).initRequest("MSG_SERVER", msgLength);
		try {
			msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength,
					msConnection.getDefaultTimeout());
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
		}
		catch (IOException ioException) {
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
			msConnection.releaseMessageAnswer(msgReceive);
			return;
		}
		catch (ClusterException clusterException) {
			msConnection.getMessagePool().release(msgSend);
			((PoolContext) msConnection.getPoolManager()).release(msgBody);
			msConnection.releaseMessageAnswer(msgReceive);
			return;
		}

		if (msgReceive.getLength() == 0) {
			msConnection.releaseMessageAnswer(msgReceive);
			return;
		}
		else {
			MSServiceElementImpl item;
			int pos = msgReceive.getOffset() + 4;
			int max = msgReceive.getOffset() + msgReceive.getLength();
			// each serialized service element takes 64 bytes
			while ((pos + 64) <= max) {
				item = new MSServiceElementImpl(msgReceive.getMessage(), pos);
				serviceElementMap.put(item.serviceId.getInt(), item);
				putServiceToIndex(item);
				pos += 64;
			}
			msConnection.releaseMessageAnswer(msgReceive);
		}
	}

	//-----------------------------------------------------------------------------

	/**
	 * Helper method to set {@link #ownClusterElement}
	 *  
	 */
	private void setOwnClusterElement() {
		// Null if our own id is not in the map. Callers that dereference ownClusterElement depend
		// on it being present.
		ownClusterElement = getClusterElement(ownClusterId);
	}

	/**
	 * sets my new state synchronized in my own clusterelement
	 * 
	 * @param state the new state
	 */
	private void modifyState(byte state) {
		synchronized (ownClusterElement) {
			ownClusterElement.setState(state);
		}
	}

	/**
	 * sets or clears the service bit in my own clusterelement
	 * 
	 * @param serviceId the service id
	 * @param value true to set, false to clear the bit
	 */
	private void modifyServiceMask(int serviceId, boolean value) {
		synchronized (ownClusterElement) {
			if (value) {
				ownClusterElement.setServiceBit(serviceId);
			}
			else {
				ownClusterElement.clearServiceBit(serviceId);
			}
		}
	}

	/**
	 * The first mapping wins in both directions. A later element with a known id or name does not
	 * overwrite the index entry.
	 */
	private void putServiceToIndex(MSServiceElementImpl serviceElement) {
		int serviceId = serviceElement.serviceId.getInt();
		String serviceName = serviceElement.name.getString();

		synchronized (serviceIdIdx) {
			if (false == serviceIdIdx.containsKey(serviceId)) {
				serviceIdIdx.put(serviceId, serviceElement.name.getString());
			}
		}
		synchronized (serviceNameIdx) {
			if (false == serviceNameIdx.containsKey(serviceName)) {
				serviceNameIdx.put(serviceName, serviceId);
			}
		}
	}

	private void removeServiceFromIndex(MSServiceElementImpl serviceElement) {
		int serviceId = serviceElement.serviceId.getInt();
		String serviceName = serviceElement.name.getString();
		synchronized (serviceIdIdx) {
			if (true == serviceIdIdx.containsKey(serviceId)) {
				serviceIdIdx.remove(serviceId);
			}
		}
		synchronized (serviceNameIdx) {
			if (true == serviceNameIdx.containsKey(serviceName)) {
				serviceNameIdx.remove(serviceName);
			}
		}
	}

	/**
	 * @param oldElement
	 * @param newElement
	 */
	private void checkStateChanges(MSClusterElementImpl oldElement, MSClusterElementImpl newElement) {
		String method = "checkStateChanges(MSClusterElementImpl, MSClusterElementImpl)";
		int opCode = 0;
		byte oldState = 0;
		MSClusterElementImpl clusterElement = null;

		if ((oldElement == null) && (newElement != null)) {
			opCode = MS_J2EE_CLUSTERNODE_ADD;
			clusterElement = newElement;
		}
		if ((oldElement != null) && (newElement == null)) {
			opCode = MS_J2EE_CLUSTERNODE_SUB;
			clusterElement = oldElement;
		}
		if ((oldElement != null) && (newElement != null)
				&& (oldElement.getRealState() != newElement.getRealState())) {
			// The event fires only if getState() also differs; a change visible only in the real
			// state is copied silently.
			if (oldElement.getState() != newElement.getState()) {
				opCode = MS_J2EE_CLUSTERNODE_MOD;
			}
			else {
				opCode = 0;
			}
			oldState = oldElement.getState();
			// Copies the new state onto the stored element before the event, so the listener sees
			// the new state and gets the old one as a separate argument.
			modifyClusterElement((byte) MS_J2EE_CLUSTERNODE_MOD, oldElement, newElement);
			clusterElement = oldElement;
		}

		if (opCode != 0) {
			try {
				switch (opCode) {
					case MS_J2EE_CLUSTERNODE_ADD:
						// Node added
						if (null != clusterListener) {
							clusterListener.elementJoin(clusterElement);
						}
						break;
					case MS_J2EE_CLUSTERNODE_SUB:
						// Node removed
						if (null != clusterListener) {
							clusterListener.elementLoss(clusterElement);
						}
						break;
					case MS_J2EE_CLUSTERNODE_MOD:
						// Node state changed
						if (null != clusterListener) {
							clusterListener.elementStateChanged(clusterElement, oldState);
						}
						break;
				}
			}
			catch (Exception e) {
				category.warningT(location, method, MSUtil
						.getLocalizedMessage("kernel_2216"),
						new Object[] { e.getMessage() });
				LoggingHelper.traceThrowable(400, location, method, e);
			}
		}
	}

	/**
	 * compares old and new service mask; excludes checking for my own services
	 * 
	 * @param oldElement
	 * @param newElement
	 */
	private void checkServiceChanges(MSClusterElementImpl oldElement, MSClusterElementImpl newElement) {
		int clusterId = 0;
		int serviceId;
		byte oldServiceMask;
		byte newServiceMask;
		EnumerationInt enumServiceId;
		MSEventQueue serviceQueue;
		int opCode = 0;
		MSClusterElementImpl element = null;

		if (newElement != null) {
			clusterId = newElement.getClusterId();
			synchronized (ownClusterElement) {
				if (clusterId == ownClusterElement.getClusterId()) {
					return; // events of me - ignore
				}
				element = newElement; // take it
			}
		}
		if (oldElement != null) {
			synchronized (ownClusterElement) {
				clusterId = oldElement.getClusterId();
				if (clusterId == ownClusterElement.getClusterId()) {
					return; // events of me - ignore
				}
				element = oldElement; // take it
			}
		}

		// check old elements
		enumServiceId = null;
		synchronized (serviceIdIdx) {
			enumServiceId = serviceIdIdx.keys();
			while (enumServiceId.hasMoreElements()) {
				serviceId = enumServiceId.nextElement();

				synchronized (serviceIdIdx) {
					String serviceName = (String) serviceIdIdx.get(serviceId);
				}

				oldServiceMask = 0;
				if (oldElement != null) {
					oldServiceMask = oldElement.testServiceBit(serviceId);
				}

				newServiceMask = 0;
				if (newElement != null) {
					newServiceMask = newElement.testServiceBit(serviceId);
				}

				opCode = 0;
				// check if the service is added
				if ((newServiceMask != 0) && (newServiceMask != oldServiceMask)) {
					if (oldElement != null) {
						oldElement.setServiceBit(serviceId);
					}
					opCode = MS_J2EE_SERVICE_ADD;
				}
				// check if the service has been removed
				if ((oldServiceMask != 0) && (newServiceMask != oldServiceMask)) {
					if (oldElement != null) {
						oldElement.clearServiceBit(serviceId);
					}
					opCode = MS_J2EE_SERVICE_SUB;
				}
				// service modifications are not handled; an event is queued per service

				if (opCode != 0) {
					// Events are queued only for services that have a registered listener; others
					// are dropped.
					serviceQueue = (MSEventQueue) serviceListenerMap.get(serviceId);
					if (null != serviceQueue)
					    serviceQueue.enque(new MSEventMessage(opCode, element));
				}
			} //end while()
		} //end synchronized
	}

	/**
	 * send an attach confirmation to the new node, confirms the processing of
	 * receiving a MS_J2EE_CLUSTERNODE_ADD
	 * 
	 * @param newElement
	 */
	private void sendAttachConfirmation(MSClusterElementImpl newElement) {
		String method = "sendAttachConfirmation(MSClusterElementImpl)";
		MSMessageObjectImpl msgSend = msConnection.messagePool
				.getForSend();
		((MSMessageHeader) msgSend).init("J2EE" + newElement.getClusterId(),
				1, 1, 0,
				0);
		((MSMessageHeader) msgSend).msKey.setInt(-1);

		try {
			msConnection.sendRawMessage(msgSend, null, null, null, 0, 0);
		}
		catch (Exception ce) {
			category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2211"),
					new Object[]{});
		}
		msConnection.messagePool.release(msgSend);
	}

	private void setPortsForJStartup(String serviceName) {
		if (msConnection.isTestMode) {
			return; // do not set environment values in test mode
		}

		// Telnet: pass the configured port to JStartup
		if (("telnet".equals(serviceName))
				&& (ownClusterElement.getType() == 1)) {
			SystemMonitor sc = (SystemMonitor) Framework
					.getManager("ServiceManager");

			String strTelnetPort = sc.getService("telnet").getProperty("port");
			if (strTelnetPort != null) {
				int telnetPort = Integer.parseInt(strTelnetPort);
				JStartupFramework.setTelnetPort(telnetPort);
			}
		}
	}

	//-----------------------------------------------------------------------------

	private boolean initSemaphoreAcquire() {
		try {
			initSemaphore.acquire();
			return true;
		}
		catch (InterruptedException interruptedException) {
			return false;
		}
	}

	private void initSemaphoreRelease() {
		initSemaphore.release();
	}

	//------------------------------------------------------------------------
	private SetInt extractClusterIds(HashMapIntObject clusterElements) {
		int[] cIds = clusterElements.getAllKeys();
		SetInt clusterIds = new SetInt();
		for (int i = 0; i < cIds.length; i++ ) {
			clusterIds.add(cIds[i]);
		}
		return clusterIds;
	}

	// DEBUG
	void printElements() {
		ClusterElement[] cm = getParticipants();
		for (int i = 0; i < cm.length; i++ ) {
			System.out.print(cm[i].getClusterId() + "|" + cm[i].getState());
		}
		System.out.println("");
	}

	/**
	 *  logon data written into a message buffer
	 */
	public class LogonInfo {
		private MSConnectionUtil.ComShort prot; // protocol ID
		private MSConnectionUtil.ComShort port; // port number
		private MSConnectionUtil.ComByteArray addr; //server address
		private MSConnectionUtil.ComShort nameLen; // length of the name, always 0
		private MSConnectionUtil.ComShort protNameLen; // not used
		private MSConnectionUtil.ComShort hostNameLen; // length of the host name
		private MSConnectionUtil.ComString hostName; // host name
		private MSConnectionUtil.ComShort miscLen; // length of misc info
		private MSConnectionUtil.ComString misc; // misc info
		private MSConnectionUtil.ComShort terminate; // terminator
		private int offset; // private recent offset

		private InetAddress getLocalHost() throws UnknownHostException {
			// The SAPLOCALHOST parameter, when present, overrides the machine's own host lookup.
			String localHost = JStartupFramework.getParam("SAPLOCALHOST");
			if (localHost != null) {
				return InetAddress.getByName(localHost);
			}
			else {
				return InetAddress.getLocalHost();
			}
		}

		/**
		 * instantiates an object of the LogonInfo
		 * 
		 * @param buffer the buffer to write into
		 * @param offset within the buffer
		 * @param prot - the used protocol
		 * @param port - the used port
		 * @param misc - user specified
		 * @throws UnknownHostException as thrown by interior methods
		 */
		public LogonInfo(byte[] buffer, int offset, int prot, int port, String misc)
				throws UnknownHostException {
			this.offset = offset;
			//set prot
			this.prot = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += this.prot.getMaxLength();
			this.prot.setShort((short) prot);
			//set port 
			this.port = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += this.port.getMaxLength();
			this.port.setShort((short) port);
			//set addr (IPv4, 4 bytes)
			addr = new MSConnectionUtil.ComByteArray(4,
					buffer, this.offset);
			this.offset += addr.getMaxLength();
			// Only the 4-byte IPv4 field is reserved, so the address written is expected to be 4
			// bytes.
			addr.setByteArray(getLocalHost().getAddress());
			// name len - not used
			nameLen = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += nameLen.getMaxLength();
			nameLen.setShort((short) 0);
			// prot name len - not used
			protNameLen = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += protNameLen.getMaxLength();

			protNameLen.setShort((short) 0);
			// host name len
			String host = getLocalHost().getHostName();
			hostNameLen = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += hostNameLen.getMaxLength();
			// The length is written as a short, so host and misc must stay within the buffer's
			// MS_LOGON_MAX_* limits.
			hostNameLen.setShort((short) host.length());
			// host name
			hostName = new MSConnectionUtil.ComString(host.length(), buffer, this.offset);
			this.offset += hostName.getMaxLength();
			hostName.setString(host);
			// misc name len
			miscLen = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += miscLen.getMaxLength();
			miscLen.setShort((short) misc.length());
			this.misc = new MSConnectionUtil.ComString(misc.length(), buffer, this.offset);
			this.offset += this.misc.getMaxLength();
			this.misc.setString(misc);
			// terminate
			terminate = new MSConnectionUtil.ComShort(buffer, this.offset);
			this.offset += terminate.getMaxLength();
			terminate.setShort((short) -1);
		}

		public int getOffset() {
			return offset;
		}
	}

	/**
	 * storage class for informations needed for logon program datas
	 *
	 */
	static class LogonData {

		private int protocol;
		private int port;
		private int serverCount;

		/**
		 * constructor
		 * @param protocol
		 * @param port
		 * @param serverCount
		 */
		LogonData(int protocol, int port, int serverCount) {
			this.protocol = protocol;
			this.port = port;
			this.serverCount = serverCount;
		}

		/**
		 * @return Returns the port.
		 */
		public int getPort() {
			return port;
		}

		/**
		 * @return Returns the protocol.
		 */
		public int getProtocol() {
			return protocol;
		}

		/**
		 * @return Returns the serverCount.
		 */
		public int getServerCount() {
			return serverCount;
		}
	}
}
