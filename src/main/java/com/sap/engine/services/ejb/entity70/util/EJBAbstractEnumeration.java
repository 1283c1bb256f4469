/*
 * Enumerates component interfaces that a facade delivers in batches, fetching the next batch only
 * once the current one is consumed and narrowing each element through the subclass hook. The end
 * is reached when the facade returns null or an empty list, and after that no further facade calls
 * are made.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.ejb.EJBException;

public abstract class EJBAbstractEnumeration 
		implements Enumeration, Serializable {
		
	static final long serialVersionUID = 8804021561935630442L;
	
	private EJBComponentInterfaceEnumerationFacade enumerationFacade;
	private Class ciClass;
	private ArrayList cached;
	private int index;
	private boolean endReached;
	
	public EJBAbstractEnumeration(EJBComponentInterfaceEnumerationFacade enumerationFacade, Class ciClass) {
		this.enumerationFacade = enumerationFacade;
		this.ciClass = ciClass;
	}
	
	protected final Class getCIClass() {
		return this.ciClass;
	}
	
	protected abstract Object narrowObject(Object object);
	
	public synchronized Object nextElement() {
		checkCache();
		if (endReached) {
			throw new NoSuchElementException();
		}
		return narrowObject(cached.get(index++));
	}
	
	public synchronized boolean hasMoreElements() {
		if (endReached) return false;		
		checkCache();
		return (cached.size() > index);
	}
	
	private void checkCache() {
		try {
			if (!endReached) {
				// A new batch is requested when none is held yet or the index has passed its last
				// entry; with batches of 100, 100 and 50, the fourth request returns empty and
				// sets endReached.
				if (cached == null || index == cached.size()) {
					cached = enumerationFacade.getNext();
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
