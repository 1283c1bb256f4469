/*
 * Wraps LogManager so connector code logs with a request ID and a processor ID carried as the
 * leading message parts. Each public method first tests its content or throwable for null, then
 * asks LogManager whether the CONNECTOR context records the given level. Only after both tests
 * pass does it build the parts with one of the two private createMsgParts overloads and hand them
 * to the matching LogManager level method. There are no fields and every method is static, so
 * calls need no setup and can come in any order. The throwable overloads pass the throwable to
 * LogManager as its own argument, outside the parts array.
 */
package com.brabelia.server.datatier.util;

import com.brabelia.common.log.LogManager;
import com.brabelia.server.datatier.ProcessorID;
import com.brabelia.server.serverapi.RequestID;

/**
 * Static helpers that log under the CONNECTOR context with the request ID and processor ID placed
 * before the message. Levels 1 to 6 run from critical to trace. Each call checks
 * isMessageToBeRecorded first, so the parts array is built only when that level is recorded.
 */
public class ConnectorLogManager {

	//FATAL
    public static void logCritical(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		// A null parts array is dropped without logging, before the level check.
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 1)){
	       // createMsgParts returns a newly allocated array, so adding the IDs never changes the
	       // caller's msgParts array.
	       LogManager.logCritical("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    /**
     * A null message skips logging entirely.
     */
    public static void logCritical(RequestID requestID, ProcessorID processorID, String message) {
		// Because && short-circuits, a null message returns before isMessageToBeRecorded is called
		// at all.
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
	       // The String overload puts the message third, for example "timeout" gives {requestID,
	       // processorID, "timeout"}.
	       LogManager.logCritical("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));

		}
    }

    /**
     * Only the throwable is checked here; a null message still logs, and the parts are then just
     * the two IDs.
     */
    public static void logCritical(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		// Only t is tested, so a null throwable drops the record even when a message is present.
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
    	    // The throwable goes to LogManager as a separate argument, and the parts array holds
    	    // only the IDs and the message.
    	    LogManager.logCritical("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    /**
     * A null msgParts still logs here, because only t is tested, and the record then carries just
     * the two IDs.
     */
    public static void logCritical(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            1)){
	       LogManager.logCritical("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

    //ERROR    
    public static void logError(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		// The same null rules apply at every level: array and String overloads need non-null
		// content, throwable overloads need a non-null throwable.
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 2)){
	       // Apart from the level number 2 and the LogManager method called, this has the same
	       // shape as the array overload of logCritical.
	       LogManager.logError("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    /**
     * A null message returns without logging, as in the critical String overload.
     */
    public static void logError(RequestID requestID, ProcessorID processorID, String message) {
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
	       LogManager.logError("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));
		}
    }

    public static void logError(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
    	    LogManager.logError("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    public static void logError(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            2)){
	       // Error records with a throwable get the same prefixed array as critical ones; only the
	       // LogManager method and level differ.
	       LogManager.logError("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

	//WARNING
    public static void logWarning(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 3)){
	       // The level in the check above and the LogManager method called here must stay paired;
	       // at warning level that pair is 3 and logWarning.
	       LogManager.logWarning("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logWarning(RequestID requestID, ProcessorID processorID, String message) {
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
	       LogManager.logWarning("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));

		}
    }

    public static void logWarning(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
    	    LogManager.logWarning("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    public static void logWarning(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            3)){
	       LogManager.logWarning("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

	//INFO
    public static void logInfo(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		// At info level 4, as elsewhere, a null msgParts skips the level lookup through
		// short-circuiting and logs nothing.
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 4)){
	       LogManager.logInfo("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logInfo(RequestID requestID, ProcessorID processorID, String message) {
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
	       LogManager.logInfo("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));

		}
    }

    public static void logInfo(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
    	    LogManager.logInfo("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    public static void logInfo(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            4)){
	       LogManager.logInfo("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

	//DEBUG/DETAIL
    public static void logDetail(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		// Detail sits at level 5, so it is checked against a more verbose threshold than info and
		// a less verbose one than trace.
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 5)){
	       LogManager.logDetail("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logDetail(RequestID requestID, ProcessorID processorID, String message) {
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
	       LogManager.logDetail("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));

		}
    }

    public static void logDetail(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
    	    LogManager.logDetail("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    public static void logDetail(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            5)){
	       LogManager.logDetail("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

	//TRACE
    public static void logTrace(RequestID requestID, ProcessorID processorID, Object[] msgParts) {
		// Trace at level 6 is the most verbose level here, and the array is built only after both
		// tests pass.
		if(msgParts != null &&
			LogManager.isMessageToBeRecorded("CONNECTOR", 6)){
	       LogManager.logTrace("CONNECTOR", createMsgParts(requestID, processorID, msgParts));
		}
    }
    
    public static void logTrace(RequestID requestID, ProcessorID processorID, String message) {
		if(message != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
	       LogManager.logTrace("CONNECTOR", 
		       createMsgParts(requestID, processorID, message));

		}
    }

    public static void logTrace(RequestID requestID, ProcessorID processorID, Throwable t
        , String message) {
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
    	    LogManager.logTrace("CONNECTOR", t, 
	    	    createMsgParts(requestID, processorID, message));
		}
    }
    
    public static void logTrace(RequestID requestID, ProcessorID processorID, Throwable t
        , Object[] msgParts) {
		// As at every level, a null throwable suppresses this record even when msgParts is
		// non-null.
		if(t != null && LogManager.isMessageToBeRecorded("CONNECTOR", 
            6)){
	       LogManager.logTrace("CONNECTOR", t, 
               createMsgParts(requestID, processorID, msgParts));
		}
    }

    //Utility methods
    private static Object[] createMsgParts(RequestID requestID, ProcessorID processorID
        , Object[] msgParts) {
        // Both IDs always come first and are stored even when null. For example, parts {a, b} give
        // {requestID, processorID, a, b}, length 4.
        if(msgParts != null){
            // Two extra slots hold the IDs ahead of the copied parts.
            Object[] msgParts1 = new Object[msgParts.length + 2];
            msgParts1[0]=requestID;
            msgParts1[1]=processorID;
            // System.arraycopy copies element references, so the parts objects are shared with the
            // caller's array, not duplicated. An empty array gives a result of length 2 that holds
            // only the IDs.
            System.arraycopy(msgParts, 0, msgParts1, 2, msgParts.length);
            return msgParts1;
        } 
        // With no parts the record still carries both IDs.
        return new Object[]{requestID, processorID};
    }
    
    /**
     * Gives {requestID, processorID, msg}, or only the two IDs when msg is null.
     */
    private static Object[] createMsgParts(RequestID requestID, ProcessorID processorID
        , String msg) {
        // This overload is reached with a null msg only from the throwable overloads, because the
        // String-only overloads return before calling it.
        if(msg != null){
            return new Object[]{requestID, processorID, msg};
         
        } 
        // For example, logError(r, p, t, (String) null) logs {r, p} together with t.
        return new Object[]{requestID, processorID};
    }
    
}
