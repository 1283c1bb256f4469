package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.HashMapIntLong;

import java.util.NoSuchElementException;

/**
 * Encapsulates statistics about the MSRawConnection.
 * <br> This includes : number of messages sent, number of bytes sent and received per service, time spent sending messages (us)
 */
public class MSPerformanceStatistics {

	/**
	 * Total number of messages sent
	 */
	private static long numberOfSentMessages = 0;
	
	/**
	 * The processsing time of sent messages.
	 */
	private static long processingTimeOfSentMessages = 0;
	
	/**
	 * Number of bytes sent. Grouped by serviceId. 
	 */
	private static HashMapIntLong serviceToSentBytes = new HashMapIntLong();
	
	/**
	 * Relates receivedbytes with service ids.
	 */
	protected static HashMapIntLong serviceToReceivedBytes = new HashMapIntLong();
	
	/**
	 * Increments the number of sent messages by the MSRawConnection.
	 */
	protected static synchronized void incrementSentMessages() {
		numberOfSentMessages++;
	}
	
	/**
	 * Gets the number of sent messages by the MSRawConnection.
	 * 
	 * @return the number of sent messages
	 */
	protected static synchronized long getNumberOfSentMessages() {
		return numberOfSentMessages;
	}
	
	protected static long getStartTime() {
		return SystemTime.currentTimeMicros();
	}
	
	protected static synchronized void increaseProcessingTimeOfSentMessagesAndIncrementCount(long startTime) {
		long delta = calculateTimeDeltaInMicros(startTime, SystemTime.currentTimeMicros());
		processingTimeOfSentMessages = processingTimeOfSentMessages + delta;
		incrementSentMessages();
	}
	
	protected static synchronized long getProcessingTimeOfSentMessages() {
		return processingTimeOfSentMessages;
	}
	
	protected static synchronized void increaseSentBytes(int serviceId, long bytesSent) {
		long oldState = 0;
		try {
			oldState = serviceToSentBytes.get(serviceId);
		} catch(NoSuchElementException nsee) {
			// entry is not preset. return 0;
			oldState = 0;
		}
		serviceToSentBytes.put(serviceId, (oldState+bytesSent));
	}
	
	protected static synchronized int getBytesSent(int serviceId) {
		int result = 0;
		try {
			result = (int) serviceToSentBytes.get(serviceId);
		} catch(NoSuchElementException nsee) {
			// entry is not preset. return 0;
			result = 0;
		}
		return result;
	}
	
	/**
	 * Calculates the difference between the start and end times
	 * 
	 * @param startTime the begining of the calculation
	 * @param endTime the end of the calculation
	 * @return the difference between endTime and startTime
	 */
	protected static long calculateTimeDeltaInMicros(long startTime, long endTime) {
		return endTime - startTime;		
	}
	
	protected static synchronized void increaseReceivedBytes(MSMessageObjectImpl message) {
		int serviceId = ((MSMessageHeader) message).serviceId.getInt();
		long oldState = 0;
		try {
			oldState = serviceToReceivedBytes.get(serviceId);
		} catch(NoSuchElementException nsee) {
			// entry is not preset. return 0;
			oldState = 0;
		}
		int messageLength = message.getLength();
		serviceToReceivedBytes.put(serviceId, (oldState+messageLength));
	}
	
	protected static synchronized long getReceivedBytes(int serviceId) {
		long result = 0;
		try {
			result = serviceToReceivedBytes.get(serviceId);
		} catch(NoSuchElementException nsee) {
			// entry is not preset. return 0;
			result = 0;
		}
		return result;
	}
}
