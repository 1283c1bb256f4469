package com.sap.s2x.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This exception will be thrown at marshalling errors
 */
public class MarshalException extends Exception {

	/**
	 * Filled in the static block from the English bundle, so a missing bundle or key makes class
	 * loading fail.
	 */
	public static final String ERROR_UTF8;
    
	private static final long serialVersionUID = 1L;
    
    //Resources
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.MarshalExceptionRes",Locale.ENGLISH);
    static {
    	 ERROR_UTF8 =  res.getString("xmsg_UTF8");
    }

	public MarshalException() {
        super();
    }

    /**
     * 
     * @param msg String
     */
    public MarshalException(String msg) {
        super(msg);
    }

    /**
     * 
     * @param msg String
     * @param cause Throwable
     */
    public MarshalException(String msg, Throwable cause) {
        // The cause's message is appended with no separator when a cause is given, and the cause
        // itself is chained.
        super(cause == null ? msg : msg+cause.getMessage(), cause);
    }

}
