/*
 * Holds a per-request slot that carries an IncomingReply and an int link to another item, with two
 * negative link constants; fail wakes one thread waiting on the item's monitor.
 */
package com.sap.engine.services.iiop.internal.util;

import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.services.iiop.internal.giop.IncomingReply;

import org.omg.CORBA.portable.ApplicationException;

public class IDFactoryItem implements CrossCall {
	protected static final int USED_ITEM = -2;
	protected static final int LAST_ITEM = -1;
	protected IncomingReply msg = null;
	private int nextAvail;

	protected IDFactoryItem(int next) {
		this.nextAvail = next;
	}

	protected void setNext(int next) {
		this.nextAvail = next;
	}

	protected int getNext() {
		return nextAvail;
	}

	public void setMessage(IncomingReply msg) {
		this.msg = msg;
	}

	public IncomingReply getMessage() throws ApplicationException {
		return msg;
	}

	/**
	 * The monitor must be held to call notify, hence the synchronized block; only one waiting
	 * thread is woken.
	 */
	public void fail() {
		synchronized (this) {
			notify();
		}
	}

} // class IDFactoryItem
