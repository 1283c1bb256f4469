/*
 * Checked exception with just a no-argument constructor and a message constructor, adding no state
 * to Exception.
 */
package com.sap.s2x;

public class DuplicatePhaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicatePhaseException() {
        super();
    }

    /**
     * 
     * @param msg String
     */
    public DuplicatePhaseException(String msg) {
        super(msg);
    }

}
