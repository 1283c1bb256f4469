package com.sap.engine.services.javamail.library;

/**
 * The answer of the POP3 STAT command: how many messages the mailbox holds and their size in
 * octets.
 */
public class POP3Status {

	private int count = 0;
	private int size = 0;

	public POP3Status(int count, int size) {
		this.count = count;
		this.size = size;
	}

	public int getCount() {
		return this.count;
	}

}
