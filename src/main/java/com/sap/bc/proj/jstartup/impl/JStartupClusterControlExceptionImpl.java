package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;

/**
 * This class represents exceptions which occured during communication with the
 * sapstartsrv.
 */

class JStartupClusterControlExceptionImpl 
    extends JStartupClusterControlException {

    private Exception nested = null;
    
    /**
     * Constructs a <CODE>JStartUpClusterControlExceptionImpl</CODE> with the
     * specified detail message.
     * @param s detailed error message
     */

    JStartupClusterControlExceptionImpl(String s) { super(s); }
    
    /**
     * Constructs a <CODE>JStartUpClusterControlExceptionImpl</CODE> with the
     * specified detail message and a nested exception.
     * @param s detailed error message
     * @param e nested exception
     */

    JStartupClusterControlExceptionImpl(String s, Exception e) { 
        super(s); 
        nested = e;
    }

    public Exception getNestedException() {
        return nested;
    }
    
    public void printStackTrace() {
        super.printStackTrace();

        if (nested!= null) {
            System.err.print("Nested Exception: ");
            nested.printStackTrace();
        }
    }
}
