/*
 * Serves the collection facade over a plain collection of primary keys, building component
 * interfaces from keys only when toArray or the iterator facade needs them. When constructed as
 * remote, the object is exported through the RMI facade under the application name, and its P4
 * form is handed to ObjectHardRefStorage. The first facade call afterwards hands the object to
 * ObjectHardRefStorage.remove, and destroy unexports it again.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

public class EJBComponentInterfaceCollectionFacadeImpl implements EJBComponentInterfaceCollectionFacade {

	private Collection collection;
	private ComponentInterfaceFactory cif;
	private ContainerIdentity identity;
	private int type;
	private boolean remote;
	/**
	 * True from a remote construction until the first facade call.
	 */
	private boolean linked = false;
	
	public EJBComponentInterfaceCollectionFacadeImpl(Collection collection, 
		ComponentInterfaceFactory cif, ContainerIdentity identity, int type, boolean remote) throws RemoteException {
		this.collection = collection;
		this.cif = cif;
		this.identity = identity;
		this.type = type;
		this.remote = remote;
		if (remote) {
			try {
				ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade()
						.exportObject(identity.getAppName(), this);
				Object thisP4Object = P4ObjectBroker.init().loadObject(this);
				ObjectHardRefStorage.store(this, thisP4Object);
			} catch (ClassNotFoundException ex) {
				// A ClassNotFoundException from loading the P4 object is turned into an
				// AssertionError, since the constructor declares only RemoteException.
				throw new AssertionError(ex.toString());
			}
			linked = true;
		}
	}

	public EJBComponentInterfaceIteratorFacade iterator() throws RemoteException {
		checkHardLink();
		// The iterator facade gets the same factory, identity, type and remote flag, so it is
		// exported too when this facade is.
		return new EJBComponentInterfaceIteratorFacadeImpl(collection.iterator(), cif, identity, type, remote);
	}

	public void clear() throws RemoteException {
		checkHardLink();
		collection.clear();		
	}

	public int size() throws RemoteException {
		checkHardLink();
		return collection.size();
	}

	public boolean isEmpty() throws RemoteException {
		checkHardLink();
		return collection.isEmpty();
	}

	public boolean remove(Serializable pk) throws RemoteException {
		checkHardLink();
		return collection.remove(pk);
	}

	public boolean add(Serializable pk) throws RemoteException {
		checkHardLink();
		return collection.add(pk);		
	}
	
	public boolean contains(Serializable pk) throws RemoteException {
		checkHardLink();
		return collection.contains(pk);
	}

	public ComponentInterface[] toArray() throws RemoteException {
		checkHardLink();
		// Each key fills one slot in iteration order; a null key yields a null slot, and any
		// factory failure aborts the whole call with a RemoteException carrying only the message.
		ComponentInterface[] result = new ComponentInterface[collection.size()];
		int index = 0;
		ComponentInterface ci;
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			Serializable objectKey = (Serializable)iter.next();
			if (objectKey == null) {
				result[index++] = null;
			} else {
				try {
					// Each component interface is made from a BeanIdentity combining the container
					// identity, the bean type and the key.
					ci = cif.newInstance(new BeanIdentity(identity, type, objectKey), null);
					result[index++] = ci;
				} catch (Exception ex) {
					throw new RemoteException(ex.getMessage());
				}
			}
		}
		return result;
	}

	public void destroy() throws RemoteException {
		checkHardLink();
		if (remote) {
			ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade()
					.unexportObject(identity.getAppName(), this);
		}
	}

	/**
	 * Runs at most once per instance: the first call clears linked, so later calls skip the
	 * removal.
	 */
	private void checkHardLink() {
		if (linked) {
			ObjectHardRefStorage.remove(this);
			linked = false;
		}
	}
	
}
