/*
 * Holds the details of a request error in one of two forms: a numeric code with a main and an
 * additional message, or a Throwable with the code set to 500. isErrorByCode tells the two forms
 * apart, and clone builds its copy through the matching constructor.
 */
package com.sap.engine.services.httpserver.interfaces;

public class ErrorData
	implements Cloneable
{
    private boolean errorByCode = false;
    private int errorCode = -1;
    private String message = null;
    private String additionalMessage = null;

    private Throwable exception = null;

    public ErrorData(
        int errorCode, String message, String additionalMessage
    ){
        errorByCode = true;
        this.errorCode = errorCode;
        this.message = message;
        // A null additional message becomes an empty string, so getMessage appends nothing for it.
        if (additionalMessage == null) additionalMessage = "";
        this.additionalMessage = additionalMessage;
    }

    public Object clone(){
        if (errorByCode) {
            return new ErrorData(errorCode, message, additionalMessage);
        } else {
            return new ErrorData(exception);
        }
    }

    public boolean isErrorByCode(){
        return errorByCode;
    }

    public ErrorData(Throwable exception){
        errorByCode = false;
        this.exception = exception;
        errorCode = 500;
    }
    public int getErrorCode(){ return errorCode; }
    public String getMessage(){ return message + additionalMessage; }
    public String getMainMessage(){ return message; }
    public String getAdditionalMessage(){ return additionalMessage; }
    public Throwable getException(){ return exception; }
}
