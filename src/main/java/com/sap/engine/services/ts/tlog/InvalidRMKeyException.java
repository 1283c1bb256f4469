/*
 * Checked exception whose message always carries transaction-log context. Every constructor routes
 * its inputs through one of two static builders, which append either the numeric log id or the
 * lock object, plus a readable form of the log version, to the given or a default message. A flag,
 * off by default, lets a thrower mark that the stack trace should be suppressed; this class only
 * stores and reports it.
 */
package com.sap.engine.services.ts.tlog;

import com.sap.engine.services.ts.tlog.util.TLogLocking;
import com.sap.engine.services.ts.utils.TLogVersion;

public class InvalidRMKeyException extends Exception {
    private static final long serialVersionUID = 3008556103603561445L;
    /**
     * Protected, so subclasses can set it directly as well as through suppressStackTrace.
     */
    protected boolean suppressStackTrace = false;
  
    public InvalidRMKeyException(int tLogId, TLogVersion tLogVersion, String message) {
        super(createMessage(tLogId, tLogVersion, message));
    }
      
    public InvalidRMKeyException(int tLogId, TLogVersion tLogVersion, Throwable e) {
        super(createMessage(tLogId, tLogVersion, (String) null), e);
    }
    
    public InvalidRMKeyException(int tLogId, TLogVersion tLogVersion, String message, Throwable e) {
        super(createMessage(tLogId, tLogVersion, message), e);
    }
    
    public InvalidRMKeyException(TLogLocking tlogLock, TLogVersion tLogVersion, String message) {
        super(createMessage(tlogLock, tLogVersion, message));
    }
    
    public InvalidRMKeyException(TLogLocking tlogLock, TLogVersion tLogVersion, Throwable e) {
        super(createMessage(tlogLock, tLogVersion, (String) null), e);
    }
    
    public InvalidRMKeyException(TLogLocking tlogLock, TLogVersion tLogVersion, String message, Throwable e) {
        super(createMessage(tlogLock, tLogVersion, message), e);
    }
    
    public void suppressStackTrace() {
      suppressStackTrace = true;
    }
    
    public boolean getSuppressStackTrace() {
      return suppressStackTrace;
    }
    
    /**
     * A null message becomes the default text, so id 10 with message "Bad key" yields "Bad key", a
     * newline, ", TLogId: 10", a newline, then ", TLogVersion: " and the version's readable form;
     * a null version throws NullPointerException while the message is built.
     */
    private static String createMessage(int tLogId, TLogVersion tLogVersion, String message) {
        if (message == null) {
            message = "Error occurred";
        }
        return message + "\n" +
               ", TLogId: " + tLogId + "\n" +
               ", TLogVersion: " + tLogVersion.readableToString();
    }

    /**
     * Same layout as the id variant, but the lock is rendered by string concatenation, so a null
     * lock prints as "null".
     */
    private static String createMessage(TLogLocking tlogLock, TLogVersion tLogVersion, String message) {
        if (message == null) {
            message = "Error occurred";
        }
        return message + "\n" +
               ", TLogLocking: " + tlogLock + "\n" +
               ", TLogVersion: " + tLogVersion.readableToString();
    }
    
    // For test only.
    public static void main(String[] args) {
    	// Builds an exception from a 15-byte version array and a cause, flags it, and prints
    	// toString, which gives the class name and the composed message.
    	InvalidRMKeyException invalidRMKeyException = new InvalidRMKeyException(10, new TLogVersion(new byte[15]), "Message Error:", new Throwable("Message Error1"));
    	invalidRMKeyException.suppressStackTrace();
    	
    	System.out.println(invalidRMKeyException.toString());
    	return;
    }
}
