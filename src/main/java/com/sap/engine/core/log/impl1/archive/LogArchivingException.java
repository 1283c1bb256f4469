/*
 * Checked exception, with an optional message, that ArchivingManager catches and logs when
 * creating or executing an archiving task fails.
 */
package com.sap.engine.core.log.impl1.archive;

public class LogArchivingException extends Exception {
    private static final long serialVersionUID = -8008744129455099470L;

    public LogArchivingException() {
        super();
    }

    public LogArchivingException(String msg) {
        super(msg);
    }
}
