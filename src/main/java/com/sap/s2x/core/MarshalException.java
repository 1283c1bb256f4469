package com.sap.s2x.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * S2X: Exception class for XML Handling Data fault.
 */

public class MarshalException extends Exception{
    private static final long serialVersionUID = 1L;
    /**
     * Bundle is always loaded with English, whatever the default locale.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.MarshalExceptionRes", Locale.ENGLISH);
    /**
     * String encoding exception
     */
	public static final String ERROR_UTF8 = res.getString("ymsg_UTF8");
    	
	/**
	 * Constructor
	 */
	public MarshalException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg error message
	 */
	public MarshalException(String msg) {
		super(msg);
	}
     /**
      * Overloaded constructor for MarshalException.
      * 
      * @param msg error message
      * @param cause throwable cause
      */
    public MarshalException(String msg,Throwable cause){
    	// Message and cause text are joined with no separator when a cause is given, and the cause
    	// is chained.
    	super(cause == null ? msg : msg + cause.getMessage(), cause);
    }
}
