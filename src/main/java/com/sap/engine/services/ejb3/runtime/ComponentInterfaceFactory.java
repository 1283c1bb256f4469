/*
 * Creates and destroys ComponentInterface objects for one interface class and AccessType. It also
 * exposes that class, its MethodsTable, its proxy classes and its owning container.
 */
package com.sap.engine.services.ejb3.runtime;

public interface ComponentInterfaceFactory {
	
	public AccessType getAccess();	
	
	public Class getComponentInterfaceClass();
	
	public MethodsTable getComponentInterfaceClassMethodsTable();
	
	public ComponentInterface newLocalInstance(InstanceIdentity instanceId);
	
	public ComponentInterface newInstance(InstanceIdentity instanceId);
	
	public void destroyInstance(ComponentInterface remoteImpl);
		
	/**
	 * Maps a server-side Throwable to the form a caller of this interface sees.
	 */
	public Throwable convertExceptionToClientView(Throwable throwable);
	
	public EnterpriseBeanContainer getContainer();
	
	public Class getOldStyleInterfaceClass();
        public Class<?>[] getProxyClasses();
        
        public void close();
}
