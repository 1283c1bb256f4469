/*
 * Sends connector log messages to I18nLogManager under the CONNECTOR context. There are four
 * overloads for each level, from critical, which passes 1, down to trace, which passes 6. Each
 * overload first asks isMessageToBeRecorded whether that level is enabled. It then forwards the
 * message ID, plus the throwable when one is given, with parts built by createMsgParts, which
 * places the request and processor IDs in front of the caller's parts. All methods are static and
 * keep no state.
 */
package com.brabelia.server.datatier.util;

import com.brabelia.common.log.I18nLogManager;
import com.brabelia.server.datatier.ProcessorID;
import com.brabelia.server.serverapi.RequestID;

public class I18nConnectorLogManager {

	//FATAL
    public static void logCritical(RequestID requestID, ProcessorID processorID, String msgID
        , Object[] msgParts) {
		// Skips logging when msgID is null or level 1 is off. A null msgParts still logs, with
		// only the non-null IDs as parts.
		if(msgID != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 1)){
	       I18nLogManager.logCritical("CONNECTOR", msgID
               , createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logCritical(RequestID requestID, ProcessorID processorID
        , String msgID) {
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
	       I18nLogManager.logCritical("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));

		}
    }

    public static void logCritical(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t) {
		// In the throwable overloads the guard is the throwable, not the message ID, so a null t
		// drops the message even when msgID is set.
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
    	    I18nLogManager.logCritical("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logCritical(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
	       I18nLogManager.logCritical("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

    //ERROR    
    public static void logError(RequestID requestID, ProcessorID processorID, String msgID
        , Object[] msgParts) {
		// Unlike the matching logCritical overload, this one checks msgParts instead of msgID, so
		// a null parts array drops the message even when msgID is set.
		if(msgParts != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 2)){
	       I18nLogManager.logError("CONNECTOR", msgID
               , createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logError(RequestID requestID, ProcessorID processorID
        , String msgID) {
		// Without caller parts, the logged parts are just the non-null IDs, or null when both IDs
		// are null.
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
	       I18nLogManager.logError("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));
		}
    }

    public static void logError(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
    	    I18nLogManager.logError("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logError(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
	       I18nLogManager.logError("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

	//WARNING
    public static void logWarning(RequestID requestID, ProcessorID processorID, String msgID
        , Object[] msgParts) {
		// Uses the same msgParts guard as logError, here at level 3.
		if(msgParts != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 3)){
	       I18nLogManager.logWarning("CONNECTOR", msgID
               , createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logWarning(RequestID requestID, ProcessorID processorID, String msgID) {
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
	       I18nLogManager.logWarning("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));

		}
    }

    public static void logWarning(RequestID requestID, ProcessorID processorID, String msgID
        , Throwable t) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
    	    I18nLogManager.logWarning("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logWarning(RequestID requestID, ProcessorID processorID, String msgID
        , Throwable t, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
	       I18nLogManager.logWarning("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

	//INFO
    public static void logInfo(RequestID requestID, ProcessorID processorID, String msgID
        , Object[] msgParts) {
		// Uses the same msgParts guard at level 4, so passing only a message ID needs the
		// three-argument overload below.
		if(msgParts != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 4)){
	       I18nLogManager.logInfo("CONNECTOR", msgID
               , createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logInfo(RequestID requestID, ProcessorID processorID
        , String msgID) {
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
	       I18nLogManager.logInfo("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));

		}
    }

    public static void logInfo(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
    	    I18nLogManager.logInfo("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logInfo(RequestID requestID, ProcessorID processorID
        , String msgID, Throwable t, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
	       I18nLogManager.logInfo("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

	//DEBUG/DETAIL
    public static void logDetail(RequestID requestID, ProcessorID processorID
        , String msgID, Object[] msgParts) {
		// Uses the same msgParts guard at level 5.
		if(msgParts != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 5)){
	       I18nLogManager.logDetail("CONNECTOR", msgID
               , createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logDetail(RequestID requestID, ProcessorID processorID
        , String msgID) {
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
	       I18nLogManager.logDetail("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));
		}
    }

    /**
     * Here the throwable comes before msgID, unlike the critical through info overloads, so
     * callers must use this argument order.
     */
    public static void logDetail(RequestID requestID, ProcessorID processorID, Throwable t
        , String msgID) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
    	    I18nLogManager.logDetail("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logDetail(RequestID requestID, ProcessorID processorID, Throwable t
        , String msgID, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
	       I18nLogManager.logDetail("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

	//TRACE
    public static void logTrace(RequestID requestID, ProcessorID processorID, String msgID
        , Object[] msgParts) {
		if(msgParts != null &&
			I18nLogManager.isMessageToBeRecorded("CONNECTOR", 6)){
	       I18nLogManager.logTrace("CONNECTOR", msgID, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logTrace(RequestID requestID, ProcessorID processorID, String msgID) {
		if(msgID != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
	       I18nLogManager.logTrace("CONNECTOR", msgID, 
		       createMsgParts(requestID, processorID, null));
		}
    }

    /**
     * Keeps the same throwable-first argument order as the logDetail overloads.
     */
    public static void logTrace(RequestID requestID, ProcessorID processorID, Throwable t
        , String msgID) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
    	    I18nLogManager.logTrace("CONNECTOR", msgID, t
	    	    , createMsgParts(requestID, processorID, null));
		}
    }
    
    public static void logTrace(RequestID requestID, ProcessorID processorID, Throwable t
        , String msgID, Object[] msgParts) {
		if(t != null && I18nLogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
	       I18nLogManager.logTrace("CONNECTOR", msgID, t
               , createMsgParts(requestID, processorID, msgParts));
		}
    }

    //Utility methods
    //Prefixes whichever of the two IDs are non-null to the message parts
    private static Object[] createMsgParts(RequestID requestID, ProcessorID processorID
        , Object[] msgParts) {
        // When both IDs are null, the caller's array is returned as it is, which may be null.
        if(requestID != null || processorID != null){
            Object[] msgParts1 = null;
            if(msgParts != null){
                if(requestID != null && processorID != null){
                    // With both IDs present, request R, processor P and parts {a, b} give {R, P,
                    // a, b}.
                    msgParts1 = new Object[msgParts.length + 2];
                    msgParts1[0]=requestID;
                    msgParts1[1]=processorID;
                    System.arraycopy(msgParts, 0, msgParts1, 2, msgParts.length);
                } else {
                    // With exactly one ID present, only that ID is prefixed: request R, no
                    // processor and parts {a} give {R, a}.
                    msgParts1 = new Object[msgParts.length + 1];
                    msgParts1[0]=(requestID != null ? (Object)requestID
                        : (Object)processorID);
                    System.arraycopy(msgParts, 0, msgParts1, 1, msgParts.length);
                }
            } else {
                // With no caller parts, the result holds only the IDs, either {R, P} or the single
                // non-null one.
                if(requestID != null && processorID != null){
                    msgParts1 = new Object[]{requestID, processorID};
                } else {
                    msgParts1 = new Object[]{requestID != null ? (Object)requestID
                        : (Object)processorID};
                }
            }
            return msgParts1;
        } 
        return msgParts;
    }
    
}
