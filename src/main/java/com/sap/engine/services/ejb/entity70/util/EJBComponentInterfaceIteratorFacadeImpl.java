/*
 * Walks an iterator of primary keys and returns component interfaces to EJBIterator in batches of
 * at most fetchSize. As with the other facade implementations, a remote instance is exported under
 * the application name when built. It is passed once to ObjectHardRefStorage.remove on its first
 * call, and destroy unexports it.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

public class EJBComponentInterfaceIteratorFacadeImpl implements EJBComponentInterfaceIteratorFacade {

	private static final Location LOCATION =
		Location.getLocation(EJBComponentInterfaceIteratorFacadeImpl.class);
	
	public static final int DEFAULT_FETCH_SIZE = 100;	

	private ComponentInterfaceFactory cif;
	private ContainerIdentity identity;
	private int type;
	private int fetchSize = DEFAULT_FETCH_SIZE;
	private Iterator keys;
	private boolean remote;
	private boolean linked = false;
	
	public EJBComponentInterfaceIteratorFacadeImpl(Iterator keys, 
			ComponentInterfaceFactory cif, ContainerIdentity identity, int type, boolean remote) throws RemoteException {
		this.keys = keys;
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
				throw new AssertionError(ex.toString());
			}
			linked = true;
		}
	}

	public ArrayList getNext() throws RemoteException {
		checkHardLink();
		ArrayList result = new ArrayList(fetchSize);
		ComponentInterface ci;
		int index = 0;
		// The index counts keys taken, so a batch ends at fetchSize even when keys remain; the
		// next call resumes from the same iterator.
		while (keys.hasNext() && (index != fetchSize)) {
			Serializable objectKey = (Serializable)keys.next();
			index++;
			// A null key stays as a null entry, which EJBIterator returns as it is, without
			// narrowing.
			if (objectKey == null) {
				result.add(null); 
			} else {
				try {
					ci = cif.newInstance(new BeanIdentity(identity, type, objectKey), null);
					result.add(ci);
				} catch (Exception ex) {
                    // The failure is traced with its stack before being rethrown; the
                    // RemoteException carries the exception's toString, which includes its class
                    // name.
                    SimpleLogger.traceThrowable( 500, LOCATION, ex,
                                                 "ASJ.ejb.000031","getNext", new Object[0]);
					throw new RemoteException(ex.toString());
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
	 * Clears linked on the first call, so ObjectHardRefStorage.remove is reached once per
	 * instance.
	 */
	private void checkHardLink() {
		if (linked) {
			ObjectHardRefStorage.remove(this);
			linked = false;
		}
	}
	
}
