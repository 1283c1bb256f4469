/*
 * Checked exception holding only an optional message; unlike MarshalException, it takes no cause
 * at construction.
 */
package com.sap.s2x;

public class DuplicateIDException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateIDException() {
        super();
    }

    /**
     * 
     * @param msg String
     */
    public DuplicateIDException(String msg) {
        super(msg);
    }

}
