package com.sap.engine.services.classload;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;

import java.rmi.RemoteException;

/**
 * The class load service frame is used to initiate and to manage the class
 * loader management interface. The visible part for monitors and tools is the 
 * ClassLoaderManager interface.
 *
 * Classes load service frame is realy lightweight frame, which has one critical task:
 * 	- initialize a management interface and to publish it if successful 
 *		initialized
 */
public class ClassLoadServiceFrame implements ApplicationServiceFrame, CommunicationServiceFrame {
	private final static String SECURITY_SERVICE_NAME = "security";

	private ApplicationServiceContext serverContext;
	private CommunicationServiceContext dispatcherContext;
	private RemoteLoadContextImpl managementInterface;
	private LoadContext loadContext;
	private ThreadSystem threadSystem;

	public ClassLoadServiceFrame() {
	}

	/**
	 *	Starts the Classes load service frame.
	 */
	public void start(CommunicationServiceContext dispatcherContext) throws ServiceException {
		this.dispatcherContext = dispatcherContext;
		loadContext = dispatcherContext.getCoreContext().getLoadContext();
		threadSystem = dispatcherContext.getCoreContext().getThreadSystem();

		try {
			initManagementInterface();
		} catch (RemoteException e) {
			throw new ServiceException(e);
		}
		dispatcherContext.getServiceState().registerManagementInterface(managementInterface);
		dispatcherContext.getContainerContext().getObjectRegistry().registerInterface(managementInterface);
	}

	/**
	 *	Starts the Classes load service frame.
	 */
	public void start(ApplicationServiceContext serverContext) throws ServiceException {
		this.serverContext = serverContext;
		loadContext = serverContext.getCoreContext().getLoadContext();
		threadSystem = serverContext.getCoreContext().getThreadSystem();

		SecurityContext securityContext = (SecurityContext) serverContext.getContainerContext().getObjectRegistry().getServiceInterface(SECURITY_SERVICE_NAME);
		SecurityRole adminRole = securityContext.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators");
		
		try {
			initManagementInterface(adminRole);
		} catch (RemoteException e) {
			throw new ServiceException(e);
		}
		serverContext.getServiceState().registerManagementInterface(managementInterface);
		serverContext.getContainerContext().getObjectRegistry().registerInterface(managementInterface);
	}

	/**
	 *	Stops the Classes load service frame.
	 */
	public void stop() throws ServiceRuntimeException {
		if (serverContext != null) {
			// stop service
			serverContext.getServiceState().unregisterManagementInterface();
			serverContext.getContainerContext().getObjectRegistry().unregisterInterface();
		} else if (dispatcherContext != null) {
			// stop service
			dispatcherContext.getServiceState().unregisterManagementInterface();
			dispatcherContext.getContainerContext().getObjectRegistry().unregisterInterface();
		}
		// release objects
		serverContext = null;
		dispatcherContext = null;
		loadContext = null;
		threadSystem = null;
		managementInterface = null;
	}

	/**
	 * Initialize the ClassLoaderManager as management interface used for 
	 * remote ClassLoaders tree and structure management, guarded by the
	 * given administrators role. Does nothing if already initialized.
	 */
	public void initManagementInterface(SecurityRole adminRole) throws RemoteException {
		if (managementInterface == null) {
			managementInterface = new RemoteLoadContextImpl(loadContext, threadSystem, adminRole);
		}
	}

	/**
	 * Initialize the ClassLoaderManager as management interface used for 
	 * remote ClassLoaders tree and structure management, without an
	 * administrators role. Does nothing if already initialized.
	 */
	public void initManagementInterface() throws RemoteException {
		if (managementInterface == null) {
			managementInterface = new RemoteLoadContextImpl(loadContext, threadSystem, null);
		}
	}
}
