package com.sap.engine.interfaces.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The Domain Registry keeps a registry of all Assemblies that are
 * deployed in the current domain.
 */
public interface IDomainRegistry extends Remote {
	
	/**
	 * Returns a reference to the running Assembly instances.
	 * 
	 * @return The current running Assemblies
	 */
	public Collection<? extends ISCAAssembly> getRunningAssemblies() throws RemoteException;
}
