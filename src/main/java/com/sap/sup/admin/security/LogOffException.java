/*
 * Checked exception that WebAdminUser.logOff throws, wrapping the cause, when the application URL
 * for the logoff redirect cannot be built.
 */
package com.sap.sup.admin.security;

public class LogOffException extends Exception {

    /**
     * Constructor. 
     */
    public LogOffException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
