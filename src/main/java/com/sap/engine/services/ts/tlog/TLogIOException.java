/*
 * Checked exception for transaction-log I/O failures, built from a plain message or from log
 * context plus a message and an optional cause. Each constructor hands any cause to Exception and
 * builds the message with one of three static helpers. The plain helper only replaces a null
 * message with a default; the other two append the lock or the numeric log id and the readable log
 * version on separate lines.
 */
package com.sap.engine.services.ts.tlog;

import com.sap.engine.services.ts.tlog.util.TLogLocking;
import com.sap.engine.services.ts.utils.TLogVersion;

public class TLogIOException extends Exception {
    private static final long serialVersionUID = 5710416640449628397L;

    public TLogIOException(String text) {
        super(createMessage(text));
	}

    public TLogIOException(String message, Throwable e) {
        super(createMessage(message), e);
    }

    public TLogIOException(TLogLocking tlogLock, TLogVersion tLogVersion, String text) {
        super(createMessage(tlogLock, tLogVersion, text));
    }

    public TLogIOException(TLogLocking tlogLock, TLogVersion tLogVersion, Throwable e) {
        // Passing null selects the default text; the cause's own message is not copied into this
        // one.
        super(createMessage(tlogLock, tLogVersion, null), e);
    }

    public TLogIOException(TLogLocking tlogLock, TLogVersion tLogVersion, String message, Throwable e) {
        super(createMessage(tlogLock, tLogVersion, message), e);
    }

    public TLogIOException(int tLogId, TLogVersion tLogVersion, String text) {
        super(createMessage(tLogId, tLogVersion, text));
    }

    public TLogIOException(int tLogId, TLogVersion tLogVersion, Throwable e) {
        super(createMessage(tLogId, tLogVersion, null), e);
    }

    public TLogIOException(int tLogId, TLogVersion tLogVersion, String message, Throwable e) {
        super(createMessage(tLogId, tLogVersion, message), e);
    }

    /**
     * Returns the message unchanged unless it is null, so the message-only constructors add no log
     * context.
     */
    private static String createMessage(String message) {
        if (message == null) {
            message = "Error occurred";
        }
        return message;
    }
    
    private static String createMessage(TLogLocking tlogLock, TLogVersion tLogVersion, String message) {
        if (message == null) {
            message = "Error occurred";
        }
        return message + "\n" +
               ", TLogLocking: " + tlogLock +"\n" +
               ", TLogVersion: " + tLogVersion.readableToString();
    }

    /**
     * Id 3 with a null message yields the default text, then ", TLogId: 3" and the version line; a
     * null version throws NullPointerException before the superclass constructor runs.
     */
    private static String createMessage(int tLogId, TLogVersion tLogVersion, String message) {
        if (message == null) {
            message = "Error occurred";
        }
        return message + "\n" +
               ", TLogId: " + tLogId +"\n" +
               ", TLogVersion: " + tLogVersion.readableToString();
    }
}
