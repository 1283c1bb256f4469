/*
 * Iterates an EJBAbstractCollection by pulling batches from an iterator facade, narrowing non-null
 * entries through the owning collection and remembering the last element returned. remove forwards
 * that element to the collection's remove, which passes its primary key to the collection facade.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.ejb.EJBException;

public class EJBIterator implements Iterator, Serializable {
				
	static final long serialVersionUID = -2747194762423454572L;
	
	private EJBComponentInterfaceIteratorFacade iteratorFacade;
	private EJBAbstractCollection collection;
	private ArrayList cached;
	private Object last;
	private int index;
	private boolean removeAllowed;
	private boolean endReached;
	
	public EJBIterator(EJBAbstractCollection c, EJBComponentInterfaceIteratorFacade iteratorFacade) {
		this.iteratorFacade = iteratorFacade;
		this.collection = c;
		cached = null;
		last = null;
		removeAllowed = false;
		endReached = false;
	}
	
	public synchronized Object next() {		
		checkCache();
		if (endReached) {
			throw new NoSuchElementException();
		}
		// The flag allows one remove per next call; remove clears it, so a second remove without a
		// next throws IllegalStateException.
		removeAllowed = true;
		Object ci = cached.get(index++);
		if (ci != null) {
			return (last = collection.narrowObject(ci));
		} else {
			// Null entries skip narrowing, and last is set to null, so a following remove forwards
			// a null key.
			last = null;
			return null;
		}
	}
	
	public synchronized boolean hasNext() {
		if (endReached) return false;		
		checkCache();
		return (cached.size() > index);
	}
	
	public void remove() {
		if (removeAllowed) {
			collection.remove(last);
			removeAllowed = false;
		} else {
			throw new IllegalStateException();
		}
	}

	private void checkCache() {
		try {
			if (!endReached) {
				// A fresh batch is fetched only when the current one is used up; a null or empty
				// batch ends iteration for good.
				if (cached == null || index == cached.size()) {
					cached = iteratorFacade.getNext();
					index = 0;
					if (cached == null || cached.size() == 0) {
						endReached = true;
					}
				}
			}
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
}
