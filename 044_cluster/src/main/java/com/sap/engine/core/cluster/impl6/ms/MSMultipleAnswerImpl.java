package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.ProcessEnvironment;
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
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Implements the response of a request sent to a group of cluster nodes.
 */
class MSMultipleAnswerImpl implements MultipleAnswer, Serializable {
    private final static Location LOCATION = Location.getLocation(MSMultipleAnswerImpl.class.getName(),
        "kernel.sda", "BC-JAS-COR-CLS");
    private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
    
    private HashMapIntObject receivedMessageMap = new HashMapIntObject();
    private HashMapIntObject receivedAnswersMap = new HashMapIntObject();
    private HashMapIntInt receivedErrorsMap = new HashMapIntInt();
    private SetInt sentMessageArray = new SetInt();
    private String serviceName;
    private int serviceId;
    private int groupId;
    private int messageType;
    private byte nodeType;
    private long timeout;
    private HashMapIntObject remoteExceptionsMap;
    
    /**
     * Constructs a new multi responder, assigned to particular target destination.
     */
    public MSMultipleAnswerImpl(int serviceId, String name, int groupId, byte nodeType, int messageType, long timeout) {
    	this.serviceId = serviceId;
        this.serviceName = name;
        this.groupId = groupId;
        this.nodeType = nodeType;
        this.messageType = messageType;
        this.timeout = timeout;
        remoteExceptionsMap = new HashMapIntObject();
    }
    
    /**
     * Returns an array containing the cluster Ids all nodes that participate in the multi response
     * when <code>wait()</code> (or <code>waitForReply(timeout)</code>) returns.
     */
    public synchronized int[] participants() {
        return sentMessageArray.toArray();
    }
    
    /**
     * Gets the answers of all participating nodes as a single enumeration.
     */
    public synchronized Enumeration answers() {
        return receivedAnswersMap.elements();
    }
    
    /**
     * Gets the answer of a cluster node separately. The correct cluster Id must be passed.
     */
    public synchronized MessageAnswer getAnswer(int clusterId) throws ClusterException {
        boolean notThere = false;
		MessageAnswer answer = (MessageAnswer) receivedAnswersMap.get(clusterId);
        if (answer != null) {
        	return answer;
        }
        
        try {
        	int errorCode = receivedErrorsMap.get(clusterId);
        	switch(errorCode) {
        		case -126: throw new NoListenerOnDestinationException(clusterId, serviceName);
        	
        		default: throw new DestinationLostException(clusterId);
        	}
        } catch (NoSuchElementException noElementException) {
        	notThere = true;
        }
        
        Object o = remoteExceptionsMap.get(clusterId);
        if(o != null) {
        	throw (RemoteClusterException)o;
        }

        // No answer, no error and no remote exception: categorize this error further.
        if(notThere && !sentMessageArray.contains(clusterId)) {
        	throw new NoListenerOnDestinationException(clusterId, serviceName);
        }
        throw new ResponseTimedOutException(clusterId, timeout);
    }
    
    /**
     * Adds a cluster node identifier to the list of sent messages.
     */
    public synchronized void addClusterIdToSentList(int clusterId) {
        sentMessageArray.add(clusterId);
    }
    
    /**
     * Adds a number of nodes to the sent messages list. This will be invoked by the <code>MS</code>
     * multi request listener, when the message server returns a receiver list of the request message.
     */
    public synchronized SetInt putSentMessageList(byte[] body, int offset, int length) {
        int pos = 0;
        SetInt result = new SetInt();
        if (length < 4) {
            // This is actually an error.
            return result;
        }
        pos = offset;
        
        // Do not read behind array size.
        int max = pos + length;
            
        final MSConnectionUtil.ComInt value = new MSConnectionUtil.ComInt(body, pos);
        value.Deserialize();
        pos += value.getMaxLength();
        int cnt = value.getInt();
        for(int ndx=0;ndx < cnt;ndx++) {
            if (pos + value.getMaxLength() > max) {
                // More nodes announced than data available.
                break;
            }
            value.Deserialize(body, pos);
            if (value.getInt() != 0) {
                // Extract cluster node id.
                int clusterId = value.getInt();                
                addClusterIdToSentList(value.getInt());
                // Add cluster node to the returned list.
                result.add(clusterId);
            }
            
            pos += value.getMaxLength();
            if (pos > max) {
                // More nodes announced than data available.
                break;
            }
        }
        return result;
    }
    
    /**
     * Checks whether the number of sent requests equals the number of received answers, i.e.,
     * the <code>participants()</code> count is equal to the number of items in <code>answers()</code>.
     */
    public synchronized boolean compareMessageCount() {
        int sentCount = sentMessageArray.size();
        int receivedCount = receivedMessageMap.size() + receivedErrorsMap.size() + remoteExceptionsMap.size();
        return (sentCount == receivedCount);
    }
    
    /**
     * Returns the total number of received messages.
     */
    public synchronized int getNumberOfReceivedMessages() {
        return receivedMessageMap.size() + receivedErrorsMap.size() + remoteExceptionsMap.size();
    }

    /**
     * return the count of the elements in sentMessageArray.
     */
    public synchronized int getNumberOfReceipients() {
        return sentMessageArray.size();
    }

    /**
     * Returns true if not all answers arrived or errors or remote exceptions were received.
     */
    public synchronized boolean isPartialResponse() {
        if (!compareMessageCount() || 
    		receivedErrorsMap.size() != 0 || 
    		remoteExceptionsMap.size() != 0) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Adds a reply list answer to the multi responder.
     */
    public synchronized void addReceivedMessage(MSRawConnection msConnection, MSMessageObjectImpl message) {
        // Is message an error answer?
        if (message.getErrorCode() != 0) {
            Integer errorClusterId = null;
            
            if(message.isRemoteException()) {
            	Object o = null;
                RemoteClusterException remoteException = null; 
            	try {
            		ByteArrayInputStream bin = new ByteArrayInputStream(message.getBody());
            		ObjectInputStream cnin = new ObjectInputStream(bin);
            		o = cnin.readObject();
            		remoteException = (RemoteClusterException) o;
            	} catch (ThreadDeath td) {
                    throw td;
                } catch (OutOfMemoryError oom) {
                    ProcessEnvironment.handleOOM(oom);
                    remoteException = new RemoteClusterException(oom);
            	}  catch (Throwable e) {
            		remoteException = new RemoteClusterException(e);
            	}
            	
            	try {
            		errorClusterId = message.senderClusterId.getInt();
            	} catch (Exception e) {
                    LoggingHelper.traceThrowable(300, LOCATION, "addReceivedMessage(MSMessageObjectImpl)", e);
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000034", "MSLib: Could not parse clusterid of sender, message: [{0}]", new Object[]{message});
                    return;
            	}
            	
            	remoteExceptionsMap.put(errorClusterId,remoteException);
            } else {
            	// Extract cluster node id from service name of error message, which
            	// is expected to look like "COREXXX".
            	try {
            		errorClusterId = new Integer(message.fromName.getString().substring(4));
            	} catch (Exception e) {
                    LoggingHelper.traceThrowable(300, LOCATION, "addReceivedMessage(MSMessageObjectImpl)", e);
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000035", "MSLib: Could not parse clusterid, message: [{0}]", new Object[]{message});
                    return;
            	}
            	
                receivedErrorsMap.put(errorClusterId, message.getErrorCode());
            }
        
        } else {  
	        // No. Message is sent by a cluster node and contains a valid answer.
            receivedMessageMap.put(
        		message.senderClusterId.getInt(), 
        		message
        	);
            MessageAnswer answer = new MessageAnswer(message.getBody(),message.getOffset(),message.getLength());
            receivedAnswersMap.put(
        		message.senderClusterId.getInt(), 
        		answer
        	);
        }
    }
    
    /**
     * Replaces the set of cluster nodes the request was sent to.
     */
    public synchronized void setSentMessageArray(SetInt ids) {
        this.sentMessageArray = ids;
    }

    public synchronized int[] getNodesNotResponding() {
        SetInt sentMessages = (SetInt) sentMessageArray.clone();
        int[] sentMessagesAsArray = sentMessageArray.toArray();
        for (int i=0; i < sentMessagesAsArray.length; i++) {
            int temp = sentMessagesAsArray[i];
            if ((receivedMessageMap.containsKey(temp) == true) ||
                (receivedErrorsMap.containsKey(temp) == true) ||
                (remoteExceptionsMap.containsKey(temp) == true)) {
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
