/*
 * Checked exception adding no fields; callers must catch or declare it, and it carries at most a
 * message.
 */
package com.sap.s2x;

public class DuplicateResnameException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateResnameException() {
        super();
    }

    /**
     * 
     * @param msg String
     */
    public DuplicateResnameException(String msg) {
        super(msg);
    }

}
