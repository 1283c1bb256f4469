package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.MethodsTable;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

/**
 * Interface factory that creates client-side EJBHome proxies wrapping a home and a
 * remote component interface. The other methods are delegated to the "real" home
 * interface factory.
 */
public class StatelessHomeInterfaceFactory implements ComponentInterfaceFactory {

	//the "real" interface factory that is used to create EJBHome instance
	private ComponentInterfaceFactory delegate;

	//the "real" interface factory that is used to create EJBObject instance
	private ComponentInterfaceFactory remoteDelegate;

	//the access rights for the EJBHome methods
	private boolean[] homeAccess;
	
	//the access rights for the EJBObject methods
	private boolean[] remoteAccess;
	

	protected StatelessHomeInterfaceFactory(ComponentInterfaceFactory delegate, ComponentInterfaceFactory remoteDelegate, boolean[] homeAccess,
		boolean[] remoteAccess) {
  		this.delegate = delegate;
  		this.remoteDelegate = remoteDelegate;
  		this.homeAccess = homeAccess;
  		this.remoteAccess = remoteAccess;
  	}

  	public ComponentInterface newLocalInstance(InstanceIdentity instanceId) {
  		return delegate.newLocalInstance(instanceId);
  	}

  	/**
  	 * The remote object is created eagerly with the same instance id, because the home proxy
  	 * answers create() locally with a wrapper around this single server EJBObject.
  	 */
  	public ComponentInterface newInstance(InstanceIdentity instanceId) {
        Object home = delegate.newInstance(instanceId);
        
        //EJBObject is needed in order to be wrapped
        Object remote = remoteDelegate.newInstance(instanceId);
        Object result = StatelessHomeStubInvocationHandler.createClientEJBHomeProxy((EJBHome) home, homeAccess, (EJBObject) remote, remoteAccess);
    	return (ComponentInterface)result;
  	}

  	public void destroyInstance(ComponentInterface component) {
        // The component must be a proxy built by createClientEJBHomeProxy. Any other proxy fails
        // the cast to StatelessHomeStubInvocationHandler.
        StatelessHomeStubInvocationHandler ih = (StatelessHomeStubInvocationHandler) Proxy.getInvocationHandler((Proxy) component);
        try {
            ((ComponentInterface) ih.getServerEjbObject()).ejb_destroy();
        }
        catch (RemoteException rex) {
            // A failure to destroy the remote object is only traced, so the home is still
            // destroyed below.
            SimpleLogger.traceThrowable(500, EJBRuntime.location, rex, "ASJ.ejb.005035", "destroyInstance", new Object[0]);
        }
        
        try {
            ((ComponentInterface) ih.getServerHome()).ejb_destroy();
        }
        catch (RemoteException rex) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, rex, "ASJ.ejb.005036", "destroyInstance", new Object[0]);
        }
  	}

  	public AccessType getAccess() {
  		return delegate.getAccess();	
  	}

	public Class getComponentInterfaceClass() {
		return delegate.getComponentInterfaceClass();
	}

	public Throwable convertExceptionToClientView(Throwable throwable) {
		return delegate.convertExceptionToClientView(throwable);
	}

	public EnterpriseBeanContainer getContainer() {
		return delegate.getContainer();
	}

	public Class getOldStyleInterfaceClass() {
		return delegate.getOldStyleInterfaceClass();
	}

	public Class<?>[] getProxyClasses() {
		return delegate.getProxyClasses();
	}

	/**
	 * Both delegates are closed because this factory takes instances from each of them.
	 */
	public void close() {
		delegate.close();
		remoteDelegate.close();
	}

	public MethodsTable getComponentInterfaceClassMethodsTable() {
		return delegate.getComponentInterfaceClassMethodsTable();
	}
	
}
