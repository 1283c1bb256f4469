/*
 * Collects the replies that several cluster nodes send back for one request and judges whether the
 * set is complete. The ids of the nodes the request reached go into a sent set, either one by one
 * or from a packed list. Each incoming message is filed by cluster id as an answer, an error code
 * or a remote exception. The three filed counts are compared with the sent count to decide
 * completeness. From those maps, getAnswer returns a node's answer or throws the exception that
 * matches that node's state. The methods that touch the maps or the sent set synchronize on this
 * object.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapIntInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class MSMultipleAnswerImpl implements MultipleAnswer, Serializable {
	private static final Location location = Location.getLocation(MSMultipleAnswerImpl.class);
	private static final Category category = LoggingHelper.SYS_SERVER;
	
	/**
	 * Holds the raw message of each successful reply, keyed by sender cluster id; its size counts
	 * toward completeness.
	 */
	private HashMapIntObject receivedMessageMap = new HashMapIntObject();
	private HashMapIntObject receivedAnswersMap = new HashMapIntObject();
	/**
	 * Holds the non-zero error code each failed node returned, keyed by cluster id.
	 */
	private HashMapIntInt receivedErrorsMap = new HashMapIntInt();
	/**
	 * Holds the ids of the nodes the request was delivered to; completeness and the not-responding
	 * list are measured against it.
	 */
	private SetInt sentMessageArray = new SetInt();
	private String serviceName;
	private int serviceId;
	private int groupId;
	private int messageType;
	private byte nodeType;

	private long timeout;

	/**
	 * Holds the exception each node reported remotely, or a wrapper if it could not be read, keyed
	 * by cluster id.
	 */
	private HashMapIntObject remoteExceptionsMap;
	
	public MSMultipleAnswerImpl(int serviceId, String serviceName, int groupId, byte nodeType, int messageType, long timeout) {
		super();
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.groupId = groupId;
		this.nodeType = nodeType;
		this.messageType = messageType;
		this.timeout = timeout;
		remoteExceptionsMap = new HashMapIntObject();
	}

	public synchronized int[] participants() {
		return sentMessageArray.toArray();
	}

	public synchronized Enumeration answers() {
		return receivedAnswersMap.elements();
	}

	/**
	 * The checks run in a fixed order: a stored answer wins, then an error code, then a remote
	 * exception. After those, an id missing from the sent set gives
	 * NoListenerOnDestinationException, and an id that was sent but never answered gives
	 * ResponseTimedOutException.
	 */
	public synchronized MessageAnswer getAnswer(int clusterId) throws ClusterException {
		int notThere = 0;
		MessageAnswer answer = (MessageAnswer)receivedAnswersMap.get(clusterId);
		if(answer != null)
			return answer;

		try {
			// The catch below treats NoSuchElementException as "no error recorded for this id", so
			// the lookup falls through to the remote exception check.
			int errorCode = receivedErrorsMap.get(clusterId);
			switch(errorCode) {
				// Error code -126 is reported as no listener on the destination; every other
				// non-zero code is reported as a lost destination.
				case -126 : {
					throw new NoListenerOnDestinationException(clusterId, serviceName);
				}
				default: {
					throw new DestinationLostException(clusterId);
				}
			}
		} catch (NoSuchElementException noElementException) {
			notThere = 1;
		}

		//may be we have a remote exception
		Object o = remoteExceptionsMap.get(clusterId);
		if(o != null)
			throw (RemoteClusterException) o;

		//Answer was not here
		if(!sentMessageArray.contains(clusterId)) {
			throw new NoListenerOnDestinationException(clusterId, serviceName);
		}
		else
			throw new ResponseTimedOutException(clusterId, this.timeout);
	}

	public synchronized void addClusterIdToSentList(int clusterId) {
		sentMessageArray.add(clusterId);
	}
/* 
  Called from MSMultipleReplyListener.

  Processing only takes place if the length is valid; while reading, the position
  is checked against the given length so that a broken packet does not make the
  loop run past its end. If the length is not valid, the empty result is returned
  without processing the input array.
*/

  public synchronized SetInt putSentMessageList(byte[] body,int offset,int length) {
	int pos = 0;
    SetInt result = new SetInt();
	// Condition that tells us that something is obvisouly wrong with this input message
	if (length < 4) {
		// A body shorter than 4 bytes is treated as broken, so nothing is added and the empty set
		// is returned.
		return result;
	}
	//Obtain count of messages
	pos = offset;
    int max = pos + length;
    MSConnectionUtil.ComInt value = new MSConnectionUtil.ComInt(body, pos);
    value.Deserialize();
    //First integer is count
    pos+=value.getMaxLength();

	// The layout is one count integer followed by that many cluster id integers, each taking
	// getMaxLength bytes.
	int cnt = value.getInt();
	//Then comes array of clusterids
	for(int ndx=0;ndx<cnt;ndx++) {
		// More ids announced than the length holds
		if(pos + value.getMaxLength() > max) {
			break;
		}
		//this is done this way so that objects are reused!
		value.Deserialize(body, pos);
		// A zero id is skipped and not counted as sent, but pos still advances past it.
		if(value.getInt() != 0) {
			int clusterId=value.getInt();
    		addClusterIdToSentList(value.getInt());
			result.add(clusterId);
		}
		pos +=value.getMaxLength();
		// Check for broken packets or corrupted send info
		if(pos > max) {
			break;
		}
	}
    return result;
  }

	public synchronized boolean compareMessageCount() {
		int sentCount = sentMessageArray.size();
		// Only sizes are compared, not which ids answered; each map holds at most one entry per
		// cluster id.
		int receivedCount = receivedMessageMap.size() + receivedErrorsMap.size() + remoteExceptionsMap.size();  
		return sentCount == receivedCount;
	}

	public synchronized int getNumberOfReceivedMessages() {
	    return receivedMessageMap.size() + receivedErrorsMap.size() + remoteExceptionsMap.size();  
	}

	public synchronized int getNumberOfReceipients() {
	   return sentMessageArray.size();
	}

	public synchronized boolean isPartialResponse() {
		// The response counts as complete only when every sent node is accounted for and none of
		// them reported an error or a remote exception.
		if(compareMessageCount() && receivedErrorsMap.size() == 0 && remoteExceptionsMap.size() == 0)
			return false;				
		return true;
	}

	public synchronized void addReceivedMessage(MSMessageObjectImpl message) {	
		int iexp=0;
		// A non-zero error code means the message carries a failure, and the sender id is taken
		// from fromName rather than from senderClusterId.
		if(message.getErrorCode() != 0) {
			Integer errorClusterId = null;
			try {
				// The digits after the first four characters of fromName are parsed as the cluster
				// id. If that fails, the message is only logged and dropped, so it never counts
				// toward completeness.
				errorClusterId = new Integer(message.fromName.getString().substring(4));
			} catch (Exception e) {
				LoggingHelper.traceThrowable(300, location, "addReceivedMessage(MSMessageObjectImpl)", e);
				category.infoT(location, "addReceivedMessage(MSMessageObjectImpl)", "MSLib: Could not parse clusterid" + ", message: {0} ",new Object[]{message});
				return;
			}
			if(message.isRemoteException()) {
				Object o = null;
				try {
					ByteArrayInputStream bin = new ByteArrayInputStream(message.getBody());
					ObjectInputStream oin = new ObjectInputStream(bin);
					// The body is read as a serialized RemoteClusterException; any failure,
					// including a class cast, is wrapped in a new RemoteClusterException so that
					// the node is still counted.
					o = (RemoteClusterException) oin.readObject();
				} catch (Exception e) {
					iexp++;
					o = new RemoteClusterException(e);
				}
				remoteExceptionsMap.put(errorClusterId ,(RemoteClusterException)o);
			}
			else {
				receivedErrorsMap.put(errorClusterId, message.getErrorCode());
			}
		} else {
			// A successful reply is stored twice under the same sender id: as the raw message for
			// counting, and as a MessageAnswer over the body's offset and length for callers.
			receivedMessageMap.put(message.senderClusterId.getInt(), message);
			MessageAnswer answer = new MessageAnswer(message.getBody(), message.getOffset(), message.getLength());
			receivedAnswersMap.put(message.senderClusterId.getInt(), answer);
		}
	
	}

	public synchronized void setSentMessageArray(SetInt ids) {
		// The given set becomes the live sent set itself, so later changes to it by the caller
		// show up here too.
		this.sentMessageArray = ids; 
	}
	
	public synchronized int[] getNodesNotResponding() {
		// The clone is what gets pruned, while the loop walks an array of the original. A node is
		// removed once it has an answer, an error or a remote exception.
		SetInt sentMessages = (SetInt)sentMessageArray.clone();
		int[] sentMessagesAsArray = sentMessageArray.toArray();
		for (int i = 0; i < sentMessagesAsArray.length; i++) {
			int temp = sentMessagesAsArray[i];
			if(this.receivedMessageMap.containsKey(temp) ||
			   this.receivedErrorsMap.containsKey(temp)||
			   this.remoteExceptionsMap.containsKey(temp)) {
				
				sentMessages.remove(temp);
			}
		}
		
		if (!sentMessages.isEmpty()) {
			return sentMessages.toArray();
		} else {
			return new int[0];
		}
	}

	public int getGroupId() {
		return groupId;
	}

	public int getMessageType() {
		return messageType;
	}

	public byte getNodeType() {
		return nodeType;
	}

	public int getServiceId() {
		return serviceId;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public long getTimeout() {
		return timeout;
	}
}
