/*
 * Checked exception built either empty or with a message string; serialVersionUID is pinned to 1.
 */
package com.sap.s2x;

public class TextNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public TextNotFoundException() {
        super();
    }

    /**
     * 
     * @param msg String
     */
    public TextNotFoundException(String msg) {
        super(msg);
    }

}
