/*
 * Fixed-size circular FIFO queue of Objects over an array. frontIndex and rearIndex wrap modulo
 * maxSize, and one slot is always left free to tell full from empty, so the queue holds at most
 * maxSize - 1 items.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

public class StaticQueue {

	private int maxSize;
	private int frontIndex;
	private int rearIndex;
	private Object buffer[] = null;
	 
	public StaticQueue(int maxSize) {
		this.maxSize = maxSize;
		buffer = new Object[this.maxSize];
		frontIndex = 0;
		rearIndex = 0;
	}
	
	public boolean isEmpty() {
		if (frontIndex == rearIndex) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Unwraps rear past front before comparing. Example with maxSize 4, front 2 and rear 1: perm
	 * becomes 5, and 5 - 2 == 3, so the queue is full.
	 */
	public boolean isFull() {
		int perm = rearIndex;
		if (perm < frontIndex) {
			perm = maxSize + perm;
		}		
		if (perm - frontIndex == maxSize - 1) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public void add(Object obj) throws IndexOutOfBoundsException {
		if (isFull()) {
			throw new IndexOutOfBoundsException("Queue is full !");
		}
		buffer[rearIndex] = obj;
		rearIndex = (rearIndex + 1) % maxSize;
	}
	
	public Object get() throws IndexOutOfBoundsException {
		if (isEmpty()) {
			throw new IndexOutOfBoundsException("Queue is empty !");
		}
		Object result = buffer[frontIndex];
		// Clearing the slot drops the queue's reference to the removed object.
		buffer[frontIndex] = null;
		frontIndex = (frontIndex + 1) % maxSize;		
		return result;
	}
	
	public void clear() {
		for (int i =0; i < maxSize ; i++) {
			buffer[i] = null;
		}
		frontIndex = 0;
		rearIndex = 0;
	}
}
