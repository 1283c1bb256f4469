/*
 * Holds the outcome of an operation call. The result constructor marks it OK and the
 * message-and-reason constructor marks it ERROR. getType tells callers which fields were set; the
 * others stay null.
 */
package com.sap.engine.webadmin.handler.jmx;

public class InvocationResult {
    
    public static final int OK = 0;
    public static final int ERROR = 1;
    
    /**
     * Either OK or ERROR, fixed by the constructor that ran; there is no setter.
     */
    private int type;
    private Object result;
    private String message;
    private String reason;

    public InvocationResult(Object result) {
        type = OK;
        this.result = result;
    }
    
    public InvocationResult(String message, String reason) {
        type = ERROR;
        this.message = message;
        this.reason = reason;        
    }

    /**
     * @return Returns the message.
     */
    public String getMessage() {
        return message;
    }
    /**
     * @return Returns the reason.
     */
    public String getReason() {
        return reason;
    }
    /**
     * @return Returns the result.
     */
    public Object getResult() {
        return result;
    }
    /**
     * @return Returns the type.
     */
    public int getType() {
        return type;
    }
    
    
}
