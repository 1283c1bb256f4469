/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** A message given by its message class and id. */
public class XMIMessage extends T100Message {

	private final String messageClass;
	private final String id;

	public XMIMessage(String messageClass, String id) {
		this.messageClass = messageClass;
		this.id = id;
	}
}
