package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.StartupMonitor;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.frame.core.load.Component;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

/**
 * Class MSConnectionImpl gives a way for cluster elements to achieve communication.
 * The containers can attach or detach itself to or from the message server and
 * then use it to communicate.
 */
public class MSConnectionImpl extends MSRawConnection {

	private static final Location LOCATION = Location.getLocation(MSRawConnection.class.getName(),"kernel.sda", "BC-JAS-COR-CLS");
	
	private String lastStateTransitionMessageString = "";
	private java.lang.StackTraceElement[] lastStateChangerStacktrace = null;
	private String lastStateChangerThreadName = null;
	private java.lang.StringBuilder lastStateTransitionMessage = new java.lang.StringBuilder();
	
	/**
	 * Constructor
	 * 
	 * @param propertyMap
	 * 			connection properties of the message server
	 */
	public MSConnectionImpl(HashMapObjectObject propertyMap) throws ClusterException, IllegalArgumentException {
		super(propertyMap);
	}
	
	/**
	 * Attach cluster element to a cluster, which is
	 * owned by the message server. After this cluster
	 * element will be part of this cluster and can interact
	 * with the cluster elements in it. Additionally cluster element
	 * is also registered as "observer" for the rest of cluster elements and
	 * also it is receiving messages from the whole cluster.
	 * 
	 * Info in parameters must allow the connection to do the
	 * attach to the message server. This info contains node id 
	 * of the cluster element, host name of the message server etc.
	 */
	public synchronized void attachToCluster() throws ClusterException {
		// An attach is refused unless the advanced handshake was agreed with the message server.
		if(isAdvancedAttach != 1) {
			throw new ClusterException("Cannot attach to message server, because the version of the message server is outdated and does not support the current handshake protocol.");
		}
		MSClusterElementImpl element	= new MSClusterElementImpl(this, ownElementName, ownElementClusterId.intValue(), ownElementGroupId.intValue(), ownElementJoinPort.intValue(), ownElementType.byteValue());
		attachToMessageServer(element);
		// The attach state is set only after attachToMessageServer returns normally.
		// getClusterMonitor waits on this state.
		setAttachState(true);
		getMSParameters();
	}
	
	/**
	 * Detach cluster element from the cluster. In this case 
	 * the cluster element will be removed from the message server 
	 * cluster. No icoming messages will be receive after this and 
	 * all outgoin communication will be ignored.
	 */
	public synchronized void detachFromCluster() {
		// mark this disconnect as a regular shutdown
		IsRegularShutdown = true;
		super.close();
	}
	
	public synchronized int registerService(String serviceName) throws ClusterException {
		return clusterListener.registerService(serviceName);
	}

	/**
	 * Register listener to listen when message arrives for specified
	 * by serviceId service.
	 * 
	 * @param serviceId
	 * 			id of the service to listen for new messages.
	 * @param listener
	 * 			listener to be notified when new message arrives
	 * @throws ListenerAlreadyRegisteredException
	 * 			if the listener for this service is already registered
	 */
	public synchronized void registerMessageListener(int serviceId, InternalMessageListener listener) throws ListenerAlreadyRegisteredException {
		// Service ids must fit in one byte, from 0 to 255.
		if (serviceId < 0 || serviceId >= 0X100) {
			throw new IllegalArgumentException("invalid service id " + serviceId);
		}
		socketListener.registerMessageListener((clusterListener.getServiceName(serviceId)), serviceId, listener);
		
		// If the cluster listener fails to register, this is only logged. The socket listener
		// registered just above stays in place.
		try{
			clusterListener.registerMessageListener(serviceId);
		} catch (ClusterException clusterException){
			LOCATION.catching(clusterException);
		}		
	}
	
	/**
	 * Unregister the current listener that is listening to
	 * the specified service;
	 */
	public synchronized void unregisterMessageListener(int serviceId) {
		// The cluster side is unregistered first, and the socket listener is removed even if that
		// step fails.
		try{
			clusterListener.unregisterMessageListener(serviceId);
		} catch (ClusterException clusterException){
			LOCATION.catching(clusterException);
		}
		socketListener.unregisterMessageListener(serviceId);
	}

	/**
	 * Send message without acknowledging that message has been processed.
	 *  
	 * @param serviceId
	 * 			id of the service from which we wait for reply on the message
	 * @param clusterId
	 * 			id of the cluster element that should receive the message
	 * @param messageType
	 * 			type of the message
	 * @param body
	 * 			info that should be send with the message
	 * @param offset
	 * 			start positon of the body
	 * @param length
	 * 			length of the body
	 * @exception IllegalArgumentException
	 * 			body > 8MB
	 * @exception NullPointerException
	 * 			body is null
	 * @exception ClusterException
	 * 			the host of the node has been lost or the node has been shutdown or message server is failed
	 * 
	 */
	public void sendMessage(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException {
		final String method = "sendMessage(int, int, int, byte[], int, int)";
		long startTimeSendMsg = MSPerformanceStatistics.getStartTime();
		checkSendParameters(body, offset, length);
		clusterListener.isServiceRunning(clusterId, serviceId);
		MSMessageObjectImpl message = messagePool.getForSend();
		message.initMessageToClusterId(clusterId, serviceId, messageType, length);
		try {			
			// A message to this node's own cluster id never goes through the message server. It is
			// handed straight to the local listener, and no backup copy is kept.
			if (clusterId==getClusterId()) {
				sendLocalMessageSetSeqno(message, null, body, offset, length);
			} else {
				sendMessage(message, null, body, offset, length, false);
				MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(startTimeSendMsg);
				MSPerformanceStatistics.increaseSentBytes(serviceId, length);
				//keep a backup of the sent message
				Integer mskey = new Integer(message.msKey.getInt());
				MSRawConnection.OneWayMessageBackup sentOneWay = new MSRawConnection.OneWayMessageBackup(serviceId, clusterId, messageType, mskey.intValue(), body, offset, length);				
				// The backup list is shared by all sending threads, so trimming and inserting
				// happen under its lock. It grows to backupMessageNumber + 1 entries before the
				// lowest key is dropped. Each later insert then removes one entry, so the size
				// stays at that bound.
				synchronized (sentOneWayMessageList) {
					//keep a list with the last sent messages
					if(sentOneWayMessageList.size() > backupMessageNumber.intValue()) {
						try{
							//remove the oldest message from the list
							Integer lowestKey = (Integer)sentOneWayMessageList.firstKey();		
							MSRawConnection.OneWayMessageBackup sentFirstMessageFromList = (MSRawConnection.OneWayMessageBackup)(sentOneWayMessageList.get(lowestKey));
							sentOneWayMessageList.remove(lowestKey);
						}catch(Exception e) {
							LoggingHelper.traceThrowable(100, LOCATION, method, e);
						}
					}
					sentOneWayMessageList.put(mskey, sentOneWay);
				}
			}
		} catch(DestinationNotAvailableException dna) {
			LoggingHelper.traceThrowable(400, LOCATION, method, dna);
			messagePool.release(message);
			// A new exception for the same cluster id is thrown rather than the caught one. Either
			// way the pooled message is released before leaving.
			throw new DestinationNotAvailableException(clusterId);
		} catch(ClusterException atsex) {
			LoggingHelper.traceThrowable(400, LOCATION, method, atsex);
			body = null;
			messagePool.release(message);
			throw atsex;
		}
		// The statistic index has to be taken while the message is still held, because the message
		// goes back to the pool on the next line.
		int statIndex = statisticList.get(message);
		messagePool.release(message);
		statisticList.calculate(statIndex);
	}
	
	/**
	 * Sends a request and then gets the answer of this request.
	 * 
	 * @param serviceId
	 * 			service Id identifies to the system which service has sent the message
	 * @param messageType
	 * 			type of the message
	 * @param body
	 * 			info that should be send with the message
	 * @param offset
	 * 			start positon of the body
	 * @param length
	 * 			length of the body
	 * @return created message answer
	 * 
	 * @exception NullPointerException
	 * 						body parameter is null
	 * @exception ClusterException
	 * 						when exception is occur by any reason
	 */
	public MessageAnswer sendRequest(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {	
		long startTimeSendReq = MSPerformanceStatistics.getStartTime();
		checkSendParameters(body, offset, length);
		clusterListener.isServiceRunning(clusterId, serviceId);
		MSMessageObjectImpl message = messagePool.getForSend();
		// take request id from message, for the reply listener 
		message.initRequestToClusterId(clusterId, serviceId, messageType, length);
		MSReplyListener replyListener = replyListenerPool.get(message);		
		
		// The copy is sized offset+length and filled at the same offset, so the listener can keep
		// using the caller's offset and length; bytes before offset stay zero. Example: offset 4,
		// length 10 gives a 14-byte array with data in positions 4 to 13.
		byte[] clonedBody = new byte[offset+length];
		// keep a copy of the body in the reply listener
		System.arraycopy(body, offset, clonedBody, offset, length);
		replyListener.putBodyInfo(serviceId, clusterId, messageType, clonedBody, offset, length, timeout);
		try {
			if (clusterId==getClusterId()) {
				sendLocalMessageSetSeqno(message, replyListener, body, offset, length);
				MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(startTimeSendReq);
			} else {
				sendMessage(message, replyListener, body, offset, length, false);
				body = null;
			} 
			MSPerformanceStatistics.increaseSentBytes(serviceId, length);
		} catch(DestinationNotAvailableException dna) {
			final String method = "sendRequest(serviceId,clusterId,messageType,body,offset,length,timeout)";
			LoggingHelper.traceThrowable(400, LOCATION, method, dna);			
			replyListener.remove();
			replyListenerPool.release(replyListener);
			messagePool.release(message);
			throw new DestinationNotAvailableException(clusterId);
		} catch(ClusterException atsex) {
			final String method = "sendRequest(serviceId,clusterId,messageType,body,offset,length,timeout)";
			LoggingHelper.traceThrowable(400, LOCATION, method, atsex);			
			replyListener.remove();
			replyListenerPool.release(replyListener);
			body = null;
			messagePool.release(message);
			throw atsex;
		}    
		int statIndex = statisticList.get(message);
		messagePool.release(message);
		MessageAnswer response = null;
		try {
			response = replyListener.WaitForReply(timeout);          
		} catch (InterruptedException e) {
			// waiting for the reply was interrupted
			replyListenerPool.release(replyListener);
			statisticList.calculate(statIndex);
			throw new ResponseTimedOutException(clusterId, timeout);
		}
		statisticList.copy(statIndex, replyListener);
		byte errorCode = replyListener.getErrorCode();
		replyListenerPool.release(replyListener);
		statisticList.calculate(statIndex);		
		// An error code of zero means the reply arrived normally. Any other value is mapped to an
		// exception, so a caller never receives a response together with an error.
		if(errorCode != 0) {
			// some error happened during sending the request
			switch(errorCode) {
			// Each known code maps to its own exception type. Any other code is reported as an
			// internal error with the header's text for that code.
			case -126:
				throw new NoListenerOnDestinationException(clusterId, clusterListener.getServiceName(serviceId));
			case -9:
				throw new DestinationNotAvailableException(clusterId);
			case -8:
				throw new DestinationLostException(clusterId);
			default:
				throw new ClusterException("Internal Message Server Error ("+MSMessageHeader.getErrorString(errorCode)+")");
			}			
		}
		return response;
	}
	
	/**
	 * Send response to request and no response for this
	 * response should be expected. This is part of syncronous 
	 * message sending cycle, the other side which has initiate
	 * the request will can be waiting. Response id will calculate
	 * from message object header.
	 * 
	 * @param message
	 * 			the message that contains request id and service it.
	 * @param body
	 * 			info that should be send with the message
	 * @param offset
	 * 			start positon of the body
	 * @param length
	 * 			length of the body
	 * 
	 * @exception NullPointerException
	 * 						body parameter is null
	 * @exception ClusterException 
	 * 						when as internal message sending exception have occured. 
	 */
	public void sendResponse(MessageObject message, byte[] body, int offset, int length) throws ClusterException {
		String method = "sendResponse(MessageObject, byte[], int, int)";
		long startTimeSendMsg = MSPerformanceStatistics.getStartTime();
		checkSendParameters(body, offset, length);
		MSMessageObjectImpl response = messagePool.getForSend();
		response.initReply((MSMessageObjectImpl)message);
		response.initReplyToClusterId((MSMessageObjectImpl)message, length);

		// The remote-exception flag of the request is carried over to the reply.
		if (message.isRemoteException()){
			response.setRemoteException(true);
		}
		try {
			if (response.clusterId.getInt()==getClusterId()) {
				sendLocalMessage(response, body, offset, length);
			} else {
				sendMessage(response, null, body, offset, length, false);
				MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(startTimeSendMsg);
				MSPerformanceStatistics.increaseSentBytes(response.serviceId.getInt(), length);
				
				SentReply sentReply = new SentReply(response, body, offset, length);
				synchronized (sentResponseList) {
					//keep a list with the last sent messages
					if(sentResponseList.size() > backupMessageNumber.intValue()){
						//remove the oldest message from the list
						try{
							SentReply sentFirstReplyFromList = (SentReply)(sentResponseList.remove(0));
							sentFirstReplyFromList.releaseResources();
						}
						catch(ArrayIndexOutOfBoundsException aex){
							LoggingHelper.traceThrowable(100, LOCATION, method, aex);
						}
					}
					sentResponseList.add(sentReply);
				}
			} 
		} catch(ClusterException atsex) {
			LoggingHelper.traceThrowable(400, LOCATION, method, atsex);
			messagePool.release(response);
			body = null;
			throw atsex;
		}   
	}
	
	/**
	 * Send message to a group of cluster elements that have
	 * this cluster from particular type.
	 * 
	 * @param serviceId
	 * 			service Id identifies to the system which service has sent the message
	 * @param groupId
	 * 			identifies to the system the group of cluster elements for which the info is ment
	 * @param nodeType
	 * 			contains the types of clusters elements that should receive info
	 * @param messageType
	 * 			type of the message
	 * @param body
	 * 			info that should be send with the message
	 * @param offset
	 * 			start positon of the body
	 * @param length
	 * 			length of the body
	 */
	public void sendMessage(int serviceId, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) {		
		String method = "sendMessage(int, int, byte, int, byte[], int, int)";
		long startTimeSendMsg = MSPerformanceStatistics.getStartTime();
		checkSendParameters(body, offset, length);
		MSMessageObjectImpl message = messagePool.getForSend();
		message.initMessageToGroup(serviceId, groupId, nodeType, messageType, length);
		try {
			sendMessage(message, null, body, offset, length, false);
			MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(startTimeSendMsg);
			MSPerformanceStatistics.increaseSentBytes(serviceId, length);
			//keep a backup of the sent message
			Integer mskey = new Integer(message.msKey.getInt());
			MSRawConnection.OneWayMessageBackup sentOneWay = new MSRawConnection.OneWayMessageBackup(serviceId, groupId, nodeType, messageType, mskey.intValue(), body, offset, length);
			synchronized (sentOneWayMessageList) {
				//keep a list with the last sent messages
				if(sentOneWayMessageList.size() > backupMessageNumber.intValue()) {
					try{
						//remove the oldest message from the list
						Integer lowestKey = (Integer)sentOneWayMessageList.firstKey();		
						MSRawConnection.OneWayMessageBackup sentFirstMessageFromList = (MSRawConnection.OneWayMessageBackup)(sentOneWayMessageList.get(lowestKey));
						sentOneWayMessageList.remove(lowestKey);
					}catch(Exception e) {
						LoggingHelper.traceThrowable(100, LOCATION, method, e);
					}
				}
				sentOneWayMessageList.put(mskey, sentOneWay);
			}
			// The local copy of a broadcast is only delivered when this node matches the service,
			// group and type. It goes after the remote send, so a failed remote send skips local
			// delivery too.
			if (isCurrentClusterIdPartOfBroadcast(serviceId, groupId, nodeType)) {
				sendLocalMessage(message, body, offset, length);
			}
		} catch (ClusterException atsex) {
			LoggingHelper.traceThrowable(400, LOCATION, method, atsex);
			body = null;
		}
		int statIndex = statisticList.get(message);
		messagePool.release(message);
		statisticList.calculate(statIndex);		
	}
	
	/**
	 * Sends a request and then gets the answer of this request.
	 * 
	 * @param serviceId
	 * 			service Id identifies to the system which service has sent the message
	 * @param groupId
	 * 			identifies to the system the group of cluster elements for which the info is ment
	 * @param nodeType
	 * 			contains the types of clusters elements that should receive info
	 * @param messageType
	 * 			type of the message
	 * @param body
	 * 			info that should be send with the message
	 * @param offset
	 * 			start positon of the body
	 * @param length
	 * 			length of the body
	 * @return created message answer
	 * 
	 * @exception NullPointerException
	 * 						body parameter is null
	 * @exception ClusterException
	 * 						when exception is occur by any reason
	 */
	public MultipleAnswer sendRequest(int serviceId, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException
	{
		long startTimeSendReq = MSPerformanceStatistics.getStartTime();
		checkSendParameters(body, offset, length);	
		MSMessageObjectImpl message = messagePool.getForSend();		
		message.initRequestToGroup(serviceId, groupId, nodeType, messageType, length);
		MSMultipleAnswerImpl mansw = new MSMultipleAnswerImpl(serviceId, clusterListener.getServiceName(serviceId), groupId, nodeType, messageType, timeout);
		MSMultipleReplyListener responseListener = multipleReplyListenerPool.get(mansw);
		
		byte[] clonedBody = new byte[offset + length];
		System.arraycopy(body, offset, clonedBody, offset, length);
		responseListener.putBodyInfo(clonedBody, offset, length);
		MessageAnswer broadcastDestinations = null;
		try {				
			broadcastDestinations = sendMessage(message, responseListener, body, offset, length, false);
			MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(startTimeSendReq);
			MSPerformanceStatistics.increaseSentBytes(serviceId, length);
		} catch (ClusterException atsex) {
			final String method = "sendRequest(serviceId,groupId,nodeType,messageType,body,offset,length,timeout)";
			LoggingHelper.traceThrowable(400, LOCATION, method, atsex);
			responseListener.remove();			
			multipleReplyListenerPool.release(responseListener);	
			messagePool.release(message);
			body = null;
			throw atsex;
		}
		int statIndex = statisticList.get(message);
		// The local node is served after the remote send has succeeded and the statistic index has
		// been taken. It is then recorded in the sent list, so its own reply is counted among the
		// expected answers.
		if (isCurrentClusterIdPartOfBroadcast(serviceId, groupId, nodeType)) {				
			// sending local message
			sendLocalMessage(message, body, offset, length);
			// and we are sure that we have sent our response
			mansw.addClusterIdToSentList(getClusterId());
		} else {	
			//message is not needed more
			body = null; 
		}
		messagePool.release(message);
		if(broadcastDestinations != null){
			mansw.putSentMessageList(broadcastDestinations.getMessage(), broadcastDestinations.getOffset(), broadcastDestinations.getLength());
		}
		// if at this point we do not have map containing the cluster ids of cluster elements that
		// have received the reqeuest, then we will set timeout to be 5 min and will log a message.
		if(broadcastDestinations == null && timeout == 0){
			timeout = 1000 * 60 * 5;
			LOCATION.infoT("sendRequest(serviceId, groupId,..)", "No map of recipients received for this request. " +
					"Maybe the connection to message server has been lost. Set timeout to 5 min.");
		}
		try {
			responseListener.WaitForReply(timeout);
		}catch (PartialResponseException e) {
			multipleReplyListenerPool.release(responseListener);
			throw e;
		}	
		statisticList.copy(statIndex, responseListener);
		multipleReplyListenerPool.release(responseListener);	
		statisticList.calculate(statIndex);
		return mansw;
	}

	/**
	 * Return cluster monitor that will provide information
	 * about the whole cluster.
	 * 
	 * @return cluster monitor for the whole cluster
	 */
	public InternalClusterMonitor getClusterMonitor() {
		// This blocks until the connection is attached, so callers never get the monitor before
		// attachToCluster has finished.
		waitForAttach();
		return clusterListener;
	}
	
	/**
	 * Registers a cluster event listener for the given component.
	 * 
	 * @param listener -
	 *            the cluster listener for this component.
	 * @exception ListenerAlreadyRegisteredException -
	 *                a listener has been already registered.
	 */
	public synchronized void registerClusterListener(ClusterEventListener listener) throws ListenerAlreadyRegisteredException {
		clusterListener.registerClusterListener(listener);
	}
	
	/**
	 * Unregister cluster event listener for this component.
	 */
	public synchronized void unregisterClusterListener() {
		clusterListener.unregisterClusterListener();
	}
	
	/**
	 * Register additional service listener on the event of
	 * starting or stooping of this concrete service on a 
	 * cluster elements.
	 * 
	 * @param listener
	 * 			listener to be used for tracking new started services
	 */
	public synchronized void registerServiceListener(String serviceName, ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
		int serviceId = -1;
		try {
			serviceId = clusterListener.registerService(serviceName);
		} catch (ClusterException clusterException) {
			throw new IllegalArgumentException("Can not register service "+serviceName+"inside the message server");
		}
		clusterListener.registerServiceListener(serviceId, listener);
	}

	/**
	 * Unregister listener used to track started services in the cluster.
	 */
	public synchronized void unregisterServiceListener(String serviceName) {
		try {
			// registerService is used here to look up the id of the service name, the same call
			// that registerServiceListener uses.
			int serviceId = clusterListener.registerService(serviceName);
			clusterListener.unregisterServiceListener(serviceId);
		} catch (ClusterException clusterException) {
			throw new IllegalArgumentException("Can not unregister service "+serviceName+"inside the message server");
		}
	}


	/**
	 * The state of the server node has changed. It switches to the
	 * state given by the parameter. For the cluster this should be important. The
	 * method must as fast as possible.
	 * 
	 * @param state
	 * 		the id of the state
	 */
	public synchronized void stateChanged(byte state)
	{
		// An illegal transition is logged by isValidStateTransition and then ignored completely.
		// The startup monitor, the framework and the cluster are not told about it.
		if(!isValidStateTransition(state)) return;
		StartupMonitor.notifyStateChanged(state);
		JStartupFramework.setState(state);
		// A missing cluster listener still lets the local state change happen; it only skips
		// telling the cluster.
		if(clusterListener == null) {
			return;
		}
		try {
			clusterListener.sendStateChanged(state);
		} catch (ClusterException e) {
			LoggingHelper.traceThrowable(400, LOCATION, "stateChanged(byte)", e);
		}
	}
	
	/*
	 * This method checks when a state is changed and if the transition is not a valid one 
	 * then it makes log message.
	 */
    private boolean isValidStateTransition(byte newState){
    	byte oldState = JStartupFramework.getState();
    	String CSNcomponent = null;
    	String callerDS = null;
    	
    	//we ignore here state changes that do not affect node states
    	if(oldState == newState){
    		return true;
    	}
    	
		// Only a legal transition records the message, stack and thread name of the caller. These
		// are shown later if an illegal attempt follows.
		if(isExpectedStateChange(oldState, newState)){
			lastStateTransitionMessage = new java.lang.StringBuilder();
			lastStateTransitionMessage.append("Last legal node state transition was: "+ ClusterElement.STATES[oldState] +"("+oldState+")"+" --> "+ ClusterElement.STATES[newState] +"("+newState+")"+"\n");
			lastStateChangerStacktrace = Thread.currentThread().getStackTrace();
			lastStateChangerThreadName = Thread.currentThread().getName();
			return true;
		}else{
			 
			//coming from state 19 or 20, start a new transition message
			if(oldState == 19 || oldState == 20){
				lastStateChangerStacktrace = null;
				lastStateChangerThreadName = null;
				lastStateTransitionMessage = new java.lang.StringBuilder();
				lastStateTransitionMessage.append("Last legal node state transition was: ");
				if(oldState == 20){
					lastStateTransitionMessage.append(ClusterElement.STATES[19])
											  .append("(")
											  .append(19)
											  .append(")");
				}
				lastStateTransitionMessage.append(" to ")
										  .append(ClusterElement.STATES[oldState])
										  .append("(")
										  .append(oldState)
										  .append(")");
				lastStateTransitionMessageString = lastStateTransitionMessage.toString();
			}
			
			String currentStateTransitionMessage = "There is an attempt to change the server node state from " + ClusterElement.STATES[oldState] +"("+oldState+")"+" to "+ ClusterElement.STATES[newState] +"("+newState+")"+", which is illegal transition and will be ignored. ";
			// The caller stack is added to the saved text for each illegal attempt, without
			// changing the shared builder, so repeated attempts do not make the saved text longer.
			if(lastStateChangerStacktrace != null && lastStateChangerThreadName != null){
				lastStateTransitionMessageString = lastStateTransitionMessage.toString() + getCallerStack(lastStateChangerStacktrace, lastStateChangerThreadName);
			}
			
    		Component callerComponent = Component.getCallerComponent();
    		if(callerComponent != null) {
	    		CSNcomponent = callerComponent.getCsnComponent();
	    		callerDS = callerComponent.getName();
    		}
    		
    		// The illegal attempt is traced with a new exception, which gives the stack of the
    		// current caller. The saved text gives the stack of the last legal change.
    		SimpleLogger.trace(400, LOCATION, callerDS, CSNcomponent, null, lastStateTransitionMessageString, new Exception(currentStateTransitionMessage), new Object[0]);
			return false;
		}				
    }
    
    private String getCallerStack(StackTraceElement[] stackTtrace, String threadName){
    	java.lang.StringBuilder b = new java.lang.StringBuilder();
    	b.append("This state was changed as part of the following legal operation");
    	b.append(", performed by thread with name [")
    	 .append(threadName)
    	 .append("]")
    	 .append(":\n");

    	if(stackTtrace != null && stackTtrace.length >= 0){
    		// The loop starts at 1 to skip the first stack element, which is the getStackTrace
    		// frame itself.
    		for(int i=1; i< stackTtrace.length; i++){
    			b.append("    |")
    			.append( String.valueOf(stackTtrace[i] ))
    			.append("\n");
    		}
    	}
    	
    	b.append("    --------------------------------------------------------------------------]")
    	 .append("\n");    	
    	
    	return b.toString();
	}
    
	/**
	 * This is the table of allowed transitions. Every state may go to 4, apart from 0 and 5. State
	 * 5 may only go to 6. Any old state not listed here, 6 among them, allows no transition at
	 * all.
	 */
	private boolean isExpectedStateChange(byte oldState, byte newState){
		
		switch(oldState){
		case 0:
			return (newState == 1) ||
				(newState == 19) ||
				(newState == 6);
		case 1: 
			return (newState == 2) ||
				(newState == 4) ||
				(newState == 19);
		case 2: 
			return (newState == 10) ||
				(newState == 18) ||
				(newState == 4) ||
				(newState == 19);
		case 3:
			return (newState == 7) ||
				(newState == 4) ||
				(newState == 19);
		case 4:
			return (newState == 5);
		case 5:
			return (newState == 6);
		case 7: 
			return (newState == 4) ||
				(newState == 19);
		case 10:
			return (newState == 3) ||
				(newState == 4) ||
				(newState == 19);
		case 18:
			return (newState == 10) ||
				(newState == 4) ||
				(newState == 19);
		case 19:
			return (newState == 20) ||
				(newState == 4);
		case 20:
			return (newState == 4);
		default: return false;
		}
	}

	public MSMonitor getMonitor() {
		return monitor;
	}

	private void checkSendParameters(byte[] body, int offset, int length) throws NullPointerException, IndexOutOfBoundsException{
		if(body == null){
			throw new NullPointerException("body is null. Message cannot be sent.");
		}
		if(offset < 0){
			throw new IndexOutOfBoundsException("offset cannot be negative. Message cannot be sent.");
		}
		if(length < 0){
			throw new IndexOutOfBoundsException("length cannot be negative. Message cannot be sent.");
		}
		if(offset + length > body.length){
			throw new IndexOutOfBoundsException("offset + length cannot be greater than the body of the message. Message cannot be sent.");
		}
		// The limit is 8000000 bytes, a little below 8 MiB (8388608). A length of exactly 8000000
		// is still accepted.
		if(length > 8000000){
			throw new IllegalArgumentException("body to big, (" + length + " > 8MB). Message cannot be sent.");
		}
	}
	
	/**
	 * The local copy gets a fresh key from MSMessageHeader. A given listener is registered for
	 * both replies and errors under that key before delivery, so an answer cannot arrive before
	 * the listener is in place.
	 */
	protected void sendLocalMessageSetSeqno(MSMessageObjectImpl message, MSRegistrable listener, byte[] body, int offset, int length) throws ListenerAlreadyRegisteredException{
		MSMessageObjectImpl localMessage = messagePool.getForSend();
		localMessage.initLocalMessage(message, body, offset, length);
		int mskey = MSMessageHeader.getKey();
		localMessage.msKey.setInt(mskey);
		if(listener != null){
			listener.registerAsListener(mskey);
			listener.registerAsErrorListener(mskey);
		}
		socketListener.sendToLocalListener(localMessage); 
	}
	
	public synchronized void applicationsStarted() {
		// Only state 10 moves to 3 when the applications have started. In any other state this
		// call does nothing.
		if(JStartupFramework.getState() == 10){
			stateChanged((byte) 3);
		}
	}
	
	
}
