/*
 * Static helpers for messaging code: reading the current user from the messaging system's security
 * context, rendering an exception's stack trace as a string, summing the sizes of a message's
 * payload and attachments, de-duplicating message ids, null checks on queue messages, and
 * splitting arrays or collections into fixed-size partitions. Most methods report entry and exit
 * through one shared static Trace built from this file's version string. For a positive partition
 * size, getNumberOfPartitions gives the count, and getPartition called with numbers 0 up to that
 * count minus one returns each slice in turn.
 */
package com.sap.engine.messaging.impl.util;

import com.sap.engine.interfaces.messaging.api.ExtendedPayload;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class Util {
	/**
	 * Version string
	 */
	private static final String VERSION_ID = 
			"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/Util.java#1 $";

	/**
	 * Trace object
	 */
	private static final Trace TRACE =	
				new Trace(VERSION_ID);
	
	/**
	 * Private constructor
	 */
	private Util() {
		return;
	} // Util()
	
	/**
	 * getCurrentUser
	 * @return
	 */
	public static String getCurrentUser() {
		final String SIGNATURE = "getCurrentUser()";
		TRACE.entering(SIGNATURE);		
		String currentUser = "unknown";
		// The security context's answer replaces the "unknown" default in every case, so whatever
		// it returns, null included, is passed on unchanged.
		currentUser = MessagingSystem.getResources().getSecurityContext().getCurrentUser();
		TRACE.exiting(SIGNATURE, currentUser);
		return currentUser;
	} // getCurrentUser()

	/**
	 * getStackTrace
	 * @param ex
	 * @return
	 */
	public static String getStackTrace(Exception ex) {
		final String SIGNATURE = "getStackTrace(Exception)";
		TRACE.entering(SIGNATURE, ex);
		String stackTrace = null;
		
		// A null exception yields null, not an empty string.
		if (ex != null) {
			ByteArrayOutputStream  stackTraceBOS = new ByteArrayOutputStream(1024);				   
			ex.printStackTrace(new PrintStream(stackTraceBOS));
			stackTrace = stackTraceBOS.toString();
			try{
				stackTraceBOS.close();
			} catch(IOException ioex) {		
				TRACE.catching(SIGNATURE, ioex);				
				TRACE.warningT(SIGNATURE, "Failed to close stream. Reason: "+ioex);
			} // try
		} // if
		
		TRACE.exiting(SIGNATURE, stackTrace);
		return stackTrace;
	} // getStackTrace(Exception)

	/**
	 * getPayloadSize
	 * @param tMsg
	 * @return
	 */
    public static int getPayloadSize(TransportableMessage tMsg) {
        final String SIGNATURE = "getPayloadSize(TransportableMessage)";
        TRACE.entering(SIGNATURE, tMsg);

        int messageSize = 0;
        Payload payload = tMsg.getMainPayload();
        byte[] content = null;
        // An ExtendedPayload reports its own size, so its content is never read; other payloads
        // count their content length, and a null payload or null content counts as 0.
        if(payload instanceof ExtendedPayload){
            messageSize = ((ExtendedPayload)payload).getSize();
        }else{
            if(payload != null){
                content = payload.getContent();
            }

            if(content != null){
                messageSize = content.length;
            }
        }

        // Attachments are added the same way as the main payload, and null attachments are
        // skipped; a 100-byte main payload with attachments of 20 and 30 bytes gives 150.
        if (tMsg.countAttachments() > 0) {
            Payload attachment;
            byte[] attContent;
            for (Iterator<Payload> iter = tMsg.getAttachmentIterator(); 
            																iter.hasNext();) {
                attachment = iter.next();

                if (attachment != null) {
                    if (attachment instanceof ExtendedPayload) {
                        messageSize += ((ExtendedPayload) attachment).getSize();
                    } else {
                        attContent = attachment.getContent();
                        if (attContent != null) {
                            messageSize += attContent.length;
                        }
                    }
                }
            }
        }

        TRACE.exiting(SIGNATURE, Integer.valueOf(messageSize));
        return messageSize;
    } // getPayloadSize(TransportableMessage)
		
	/**
	 * 
	 * @param msgId
	 * @return
	 */
	public static String[] checkAndNormaliseIdentifiers(String[] msgId) {
        final String SIGNATURE = "checkAndNormaliseIdentifiers (  )";
        // use sets to remove duplicates
        HashSet<String> msgIds = new HashSet<String>();

        // Null or empty input skips the loop and ends with null, not an empty array.
        if ((msgId != null) && (msgId.length > 0)) {
            String mId;

            for (int i = 0; i < msgId.length; i++) {
                mId = msgId[i];

                // Null or blank ids are skipped with a warning; the rest are trimmed before
                // insertion, so " a" and "a" collapse into one entry, and the result order follows
                // the HashSet, not the input.
                if ((mId == null) || (mId.trim().length() <= 0)) {
                	TRACE.warningT(SIGNATURE, 
                			" Message id is null or empty in index : " + i 
                			+ ". Ignoring!");
                	continue;
                }else{
                    msgIds.add(mId.trim());
                }
            }
        }

        String[] messageIds = null;
        int msgIdsSize = msgIds.size();

        // When no valid id remains, null is returned instead of an empty array.
        if (msgIdsSize > 0) {        	
            messageIds = msgIds.toArray(new String[msgIdsSize]);
        }
        
        return messageIds;
    } // checkAndNormaliseIdentifiers(String[])
	
	/**
     * @param qmsg
     * @throws MessagingException
     */
    public static void ensureQMsgNotNull(QueueMessage qmsg) 
    																throws MessagingException{
        if (qmsg == null) {
            throw new MessagingException("QueueMessage is null");
        }
    }

    /**
     * @param qmsg
     * @return
     */
    public static String getTraceStringForQMsg(QueueMessage qmsg){
        return (qmsg != null ? "QueueMsg:" + qmsg.getMessageKey() : "<null>");
    }
	
	public static <T> T[] getPartition(T[] array, 
										int partitionNum, int partitionSize) {
	    // The slice starts at partitionNum times partitionSize and is cut short at the array end:
	    // length 10, size 4, partition 2 gives start 8 and copies indices 8 to 9. A start at or
	    // past the end returns null.
	    int startIndex = partitionSize * partitionNum;
		T[] result     = null;
		
	    if (array != null && startIndex < array.length) {
	        result = Arrays.copyOfRange(array, startIndex, 
	        				Math.min(array.length, startIndex + partitionSize));
		}
		
	    return result;
	} // getPartition()
	
	public static <T> Collection<T> getPartition(Collection<T> coll, 
										int partitionNum, int partitionSize) {
		int startIndex = partitionSize * partitionNum;
		Collection<T> result = null;
			
		// The collection is walked in iteration order; i counts the elements visited, elements
		// from startIndex on are added, and the loop stops once endIndex is reached, so size 4,
		// partition 1 takes elements 4 to 7.
		if (coll != null && startIndex < coll.size()) {
			result           = new ArrayList<T>(partitionSize);
			int i            = 0;
			int endIndex     = startIndex + partitionSize;
			
			for (T element : coll) {
				if (i++ >= startIndex)
					result.add(element);
				
				if (i >= endIndex)
					break;
			} // for 
		}
		
		return result;
	} // getPartition()


	
	public static <T> int getNumberOfPartitions(T[] array, int partitionSize) {
		// A null array counts as zero partitions.
		if (array == null) {
			return 0;
		}
		return getNumberOfPartitions(array.length, partitionSize);
	} // getNumberOfPartitions()
			
	public static <T> int getNumberOfPartitions(Collection<T> collection, 
																int partitionSize) {
		if (collection == null) {
			return 0;
		}
		return getNumberOfPartitions(collection.size(), partitionSize);
	} // getNumberOfPartitions()
		
	/**
	 * The count is the size divided by the partition size, rounded up: 10 and 4 give 2 with
	 * remainder 2, so 3. Size 0 gives 0; a size smaller than one partition, or a partition size of
	 * 0 or less, gives 1.
	 */
	public static int getNumberOfPartitions(int arraySize, int partitionSize) {
		if (arraySize == 0) {
			return 0;
		}
		if (arraySize < partitionSize || partitionSize <= 0) {
			return 1;
		}
			
		int chunks = arraySize / partitionSize;
		
		if (arraySize % partitionSize != 0) {
			chunks++;
		}
		
		return chunks;
	} // getNumberOfPartitions()
	
} // Util
