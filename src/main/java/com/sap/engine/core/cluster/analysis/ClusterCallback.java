package com.sap.engine.core.cluster.analysis;

import java.util.Properties;

/**
 * Hooks around cluster message traffic: each ...Enter call returns an object that is passed back
 * unchanged to the matching ...Exit (or receiveRequestMessageProcessed) call, so per-message state
 * can live there instead of in the callback.
 */
public interface ClusterCallback {
	/**
	 * These keys name entries an implementation may look up in the Properties passed to init.
	 */
	public static final String SID = "sid";
	public static final String HOST = "host";
	public static final String SERVER_NAME = "server_name";
	public static final String INSTANCE_ID = "instance_id";
	public static final String CLUSTER_ID = "cluster_id";

	/**
	 * Initialize the callback
	 *
	 * @param properties
	 *            properties got from the system configuration
	 */
	public void init(Properties properties);

	/**
	 * Send one-way message
	 * 
	 * @param messageType
	 *            the message type
	 * @param directClusterId
	 *            target direct cluster ID
	 * @param destClusterId
	 *            target destination cluster ID
	 * @param cluster
	 *            the cluster
	 * @param messageBody
	 *            the message body
	 * 
	 * @param offset
	 *            the offset of messageBody
	 * @param length
	 *            the length of messageBody
	 */
	public Object sendOnewayMessageEnter(int messageType,
			String directClusterId, int destClusterId, int cluster,
			byte[] messageBody, int offset, int length);

	/**
	 * end the message
	 */
	public void sendOnewayMessageExit(Object object, Exception exception);

	/**
	 * Send a broadcast one-way message
	 *
	 * @param messageType
	 *            type of the message
	 * @param target
	 *            target cluster ID
	 * @param aPriority
	 *            required priority
	 * @param aCluster
	 *            the cluster that is being used (if any)
	 * @param messageBody
	 *            the message body
	 * 
	 * @param offset
	 *            the offset of messageBody
	 * @param length
	 *            the length of messageBody
	 */
	public Object sendOnewayBroadcastEnter(int messageType, String target,
			int aTag1, byte aPriority, int aCluster, byte[] messageBody,
			int offset, int length);

	/**
	 * end the broadcast message
	 */
	public void sendOnewayBroadcastExit(Object object);

	/**
	 * Send a request message
	 *
	 * @param messageType
	 *            type of the message
	 * @param aCluster
	 *            the cluster that is being used (if any)
	 * @param messageBody
	 *            the message body
	 * 
	 * @param offset
	 *            the offset of messageBody
	 * @param length
	 *            the length of messageBody
	 */
	public Object sendRequestEnter(int messageType, String aTag1, int aTag2,
			int aCluster, byte[] messageBody, int offset, int length,
			long timeout);

	/**
	 * Receives the value returned by sendRequestEnter together with the failure, if any, and the
	 * answer that came back.
	 */
	public void sendRequestExit(Object object, Exception exception,
			AnalysisMessageAnswer answer);

	/**
	 * Send a multiple request message
	 *
	 * @param messageType
	 *            type of the message
	 * @param aCluster
	 *            the cluster that is being used (if any)
	 * @param messageBody
	 *            the message body
	 * 
	 * @param offset
	 *            the offset of messageBody
	 * @param length
	 *            the length of messageBody
	 */
	public Object sendBroadcastRequestEnter(int messageType, String to, int timeout,
			byte tag, int aCluster, byte[] messageBody, int offset, int length, long cluster);
	
	/**
	 * Pairs with sendBroadcastRequestEnter; multAnswer groups the participants with their answers.
	 */
	public void sendBroadcastRequestExit(Object object, Exception exception, 
			AnalysisMultipleAnswer multAnswer);
	
	/**
	 * The returned object is later passed to receiveOnewayMessageExit along with any exception
	 * raised while handling the message.
	 */
	public Object receiveOnewayMessageEnter(int messageType,
			String sourceClusterElementId, int destClusterElementId,
			AnalysisMessageObject messageObject);

	public void receiveOnewayMessageExit(Object object, Exception exception);

	/**
	 * The returned object goes first to receiveRequestMessageProcessed once the answer exists,
	 * then to receiveRequestExit.
	 */
	public Object receiveRequestEnter(int messageType,
			String sourceClusterElementId, int destClusterElementId,
			AnalysisMessageObject message);
	
	public void receiveRequestMessageProcessed(Object object,
			AnalysisMessageAnswer messageAnswer);

	/**
	 * Called when processing of the received request has finished.
	 */
	public void receiveRequestExit(Object object, Exception exception);

	/**
	 * Holds the received message as a slice of body: the payload is body[offset, offset + length),
	 * not the whole array.
	 */
	public static class AnalysisMessageObject {
		int messageType;
		byte[] body;
		int offset;
		int length;

		/**
		 * The three flags are fixed at construction; the defaults here are always overwritten by
		 * the constructor.
		 */
		boolean isRequest = false;
		boolean isLazy = false;
		boolean isRemoteException = false;

		public AnalysisMessageObject(int messageType,
				byte[] body, int offset, int length,
				boolean isRequest, boolean isLazy, boolean isRemoteException) {
			this.messageType = messageType;
			// The array is kept by reference, so later changes to it by the caller are visible
			// through getBody.
			this.body = body;
			this.offset = offset;
			this.length = length;
			this.isRequest = isRequest;
			this.isLazy = isLazy;
			this.isRemoteException = isRemoteException;
		}
		
		public byte[] getBody() {
			return body;
		}

		public int getMessageType() {
			return messageType;
		}

		public int getOffset() {
			return offset;
		}

		public int getLength() {
			return length;
		}

		public boolean isRequest() {
			return isRequest;
		}

		public boolean isLazy() {
			return isLazy;
		}

		public boolean isRemoteException() {
			return isRemoteException;
		}
	}

	/**
	 * Same slice convention as AnalysisMessageObject: only length bytes starting at offset belong
	 * to the answer.
	 */
	public static class AnalysisMessageAnswer {
		byte[] body;
		int offset;
		int length;

		public AnalysisMessageAnswer(byte[] body, int offset, int length) {
			this.body = body;
			this.offset = offset;
			this.length = length;
		}
		
		public byte[] getBody() {
			return body;
		}
		
		public int getOffset() {
			return offset;
		}
		
		public int getLength() {
			return length;
		}
	}

	/**
	 * participants and answers are stored as given, without checking that the two arrays have the
	 * same length.
	 */
	public static class AnalysisMultipleAnswer {
		private int[] participants;
		private AnalysisMessageAnswer[] answers;

		public AnalysisMultipleAnswer(int[] participants, AnalysisMessageAnswer[] answers) {
			this.participants = participants;
			this.answers = answers;
		}

		public int[] getParticipants() {
			return participants;
		}

		public AnalysisMessageAnswer[] getAnswers() {
			return answers;
		}
		
	}

}
