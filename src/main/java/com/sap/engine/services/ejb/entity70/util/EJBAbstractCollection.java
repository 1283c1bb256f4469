/*
 * Presents a server-side collection of primary keys as a java.util.Collection of component
 * interfaces. Element operations turn a component object into its primary key through the subclass
 * hooks and forward that key to the collection facade. Reads go the other way, with facade results
 * passed through narrowObject. Iteration is handed to EJBIterator, which pulls batches from a
 * facade iterator, and every RemoteException from the facade is rethrown as an unchecked
 * EJBException so the Collection signatures hold.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;

public abstract class EJBAbstractCollection implements Collection, Serializable {
		
	static final long serialVersionUID = -3872146264836516627L;
	
	/**
	 * Facade that owns the actual key collection; every element, size and array operation here
	 * reaches it.
	 */
	private EJBComponentInterfaceCollectionFacade collectionFacade;
	/**
	 * Component interface type that subclasses check arguments against and narrow results to.
	 */
	private Class ciClass;
	
	public EJBAbstractCollection(EJBComponentInterfaceCollectionFacade collectionFacade, Class ciClass) {
		this.collectionFacade = collectionFacade;
		this.ciClass = ciClass;
	}
	
	protected final Class getCIClass() {
		return this.ciClass;
	}
		
	protected abstract Serializable getPrimaryKey0(Object object);
	
	/**
	 * Subclasses throw ClassCastException here when the argument is not of the component interface
	 * type; it is called only for non-null arguments.
	 */
	protected abstract void assertObject(Object object);
	
	protected abstract Object narrowObject(Object object);

	public boolean add(Object object) {
		try {
			// A null element is forwarded as a null key and skips the type check, since
			// assertObject and getPrimaryKey0 both dereference the object.
			if (object == null) {
				return collectionFacade.add(null);
			} 
			assertObject(object);
			return collectionFacade.add(getPrimaryKey0(object));
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}		
	}
	
	public boolean remove(Object object) {
		try {
			if (object == null) {
				return collectionFacade.remove(null);
			} 
			assertObject(object);
			return collectionFacade.remove(getPrimaryKey0(object));
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public boolean contains(Object object) {
		try {
			if (object == null) {
				return collectionFacade.contains(null);
			} 
			assertObject(object);
			return collectionFacade.contains(getPrimaryKey0(object));
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}

	public boolean containsAll(Collection c) {
		Iterator it = c.iterator();
		while(it.hasNext()) {
			if (!contains(it.next())) {
				return false;
			}
		}
		return true;
	}

	public boolean addAll(Collection c) {
		Iterator it = c.iterator();
		boolean modified = false;
		while(it.hasNext()) {
			// The |= keeps modified true once any single add reports a change, so results false,
			// true, false give true.
			modified |= add(it.next());
		}
		return modified;
	}
	
	public boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
	}

	public boolean removeAll(Collection c) {
		boolean removed = false;
		// Passing the collection itself is handled by one clear call, and the result is true only
		// if it held elements beforehand.
		if (this == c) { 
            removed = (size() > 0);
            clear();
        }
		else { 
           // Otherwise each element is tested against c and removed through the iterator, which
           // forwards to remove on this collection.
           for (Iterator e = iterator(); e.hasNext(); ) {
				if (c.contains(e.next())) {
					e.remove();
					removed = true;
				}
           }
        }
        return removed;
	}
	
	public void clear() {
		try {
			collectionFacade.clear();
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public int size() {
		try {
			return collectionFacade.size();
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public boolean isEmpty() {
		try {
			return collectionFacade.isEmpty();
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public Iterator iterator() {
		try {
			return new EJBIterator(this, collectionFacade.iterator());
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public Object[] toArray() {
		try {
			Object[] array = collectionFacade.toArray();
			Object[] result = new Object[array.length];
			int i;
			for(i = 0; i < array.length; i++) {
				result[i] = narrowObject(array[i]);
			}
			return result;
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
	public Object[] toArray(Object[] obj) {
		try {
			Object[] array = collectionFacade.toArray();
			int elementCount = array.length;
			// Follows the Collection.toArray contract: a too-small array is replaced by a new one
			// of the same component type sized to the element count, and for a larger one, for
			// example length 5 with 3 elements, slot 3 is set to null to mark the end.
			if (obj.length < elementCount) {
				obj = (Object[]) Array.newInstance(obj.getClass().getComponentType(), elementCount);
			}
			int i;
			for(i = 0; i < elementCount; i++) {
				obj[i] = narrowObject(array[i]);
			}
			if (obj.length > elementCount) {
				obj[elementCount] = null;
			}
			return obj;
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}
	
}
