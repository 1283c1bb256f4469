/*
 * A bounded LIFO free list of MsgObj instances linked through their next field. Both get methods
 * pop under the pool lock and initialize the object outside it, or create a new one when the pool
 * is empty. release pushes an object back only while curSize is below maxSize.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import java.io.IOException;
import java.io.InputStream;

class MsgObjPool {

	private int maxSize;

	private int curSize;

	private MsgObj top;

	public MsgObjPool(int maxSize) {
		this.maxSize = maxSize;
		curSize = 0;
	}

	public MsgObj get(int channelId, int msgType, int msgId, byte[] body, int offset, int length,
			boolean request, boolean remoteExc, long correlatorID) {
		MsgObj msgObj = null;
		synchronized (this) {
			if (top != null) {
				// The count is decremented together with the pop, so curSize always equals the
				// number of linked objects.
				curSize--;

				msgObj = top;
				top = top.next;
			}

		}// end synch
		if (msgObj == null) {
			return new MsgObj(channelId, msgType, msgId, body, offset, length, request, remoteExc, correlatorID);
		} else {
			msgObj.reuse(channelId, msgType, msgId, body, offset, length, request, remoteExc, correlatorID);
			return msgObj;
		}
	}

	public MsgObj get(InputStream in) throws IOException {
		MsgObj msgObj = null;
		synchronized (this) {
			if (top != null) {
				curSize--;

				msgObj = top;
				top = top.next;
			}
		}// end synch
		if (msgObj == null) {
			return new MsgObj(in);
		} else {
			msgObj.reuse(in);
			return msgObj;
		}
	}

	public synchronized void release(MsgObj msgObj) {
		msgObj.next = null;
		// When the pool is full the object is simply not linked and is left to garbage collection.
		if (curSize < maxSize) {
			// push onto the stack
			msgObj.next = top;
			top = msgObj;
			curSize++;
		}// end if
	}

	/**
	 * Lowering the limit does not shrink the stack; it only blocks pushes until curSize falls
	 * below the new value.
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int size() {
		return curSize;
	}
}
