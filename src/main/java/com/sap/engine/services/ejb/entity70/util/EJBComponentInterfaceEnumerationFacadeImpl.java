/*
 * Turns an enumeration of primary keys into batches of component interfaces for
 * EJBAbstractEnumeration, with at most fetchSize keys per getNext call. A remote instance is
 * exported through the RMI facade when built. It is passed once to ObjectHardRefStorage.remove on
 * the first getNext or destroy, and destroy unexports it.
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
import java.util.ArrayList;
import java.util.Enumeration;

public class EJBComponentInterfaceEnumerationFacadeImpl implements EJBComponentInterfaceEnumerationFacade {

	public static final int DEFAULT_FETCH_SIZE = 100;
	
	private ComponentInterfaceFactory cif;
	private ContainerIdentity identity;
	private int type;
	/**
	 * Starts at 100 and is not changed here; with 250 keys, calls return 100, 100 and 50 entries
	 * and then an empty list that ends the client enumeration.
	 */
	private int fetchSize = DEFAULT_FETCH_SIZE;
	private Enumeration keys;
	private boolean remote;
	private boolean linked = false;
	
	public EJBComponentInterfaceEnumerationFacadeImpl(Enumeration keys, 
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
				// A ClassNotFoundException from loading the P4 object becomes an AssertionError,
				// since only RemoteException is declared.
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
		// index counts the keys taken, so one batch holds at most fetchSize keys.
		while (keys.hasMoreElements() && (index != fetchSize)) {
			Serializable objectKey = (Serializable)keys.nextElement();
			index++;
			// Null keys stay in the batch as null entries, so element positions match the key
			// enumeration.
			if (objectKey == null) {
				result.add(null); 
			} else {
				try {
					ci = cif.newInstance(new BeanIdentity(identity, type, objectKey), null);
					result.add(ci);
				} catch (Exception ex) {
					// A factory failure discards the partial batch and is reported with the
					// message only; keys already taken from the enumeration are not given back.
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

	private void checkHardLink() {
		if (linked) {
			ObjectHardRefStorage.remove(this);
			linked = false;
		}
	}
	
}
