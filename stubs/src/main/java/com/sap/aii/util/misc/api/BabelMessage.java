/*
 * Stand-in for the message type of the exchange infrastructure's utility library (an outside
 * library): a message text that the library's exceptions carry. Its callers here only hand it
 * to those exceptions.
 */
package com.sap.aii.util.misc.api;

import java.io.Serializable;

public class BabelMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String text;

	public BabelMessage(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
