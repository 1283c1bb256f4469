/*
 * Lets a plug-in register with a persistence component and later deregister from it.
 */
package com.sap.ip.mmr;

import java.util.Collection;

public interface IPlugIn {
	public Collection registerPersistenceComponent(IPersistence persistence);
	public boolean deregisterPersistenceComponent(IPersistence persistence);
}
