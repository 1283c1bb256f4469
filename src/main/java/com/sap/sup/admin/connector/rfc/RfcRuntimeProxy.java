/*
 * Process-wide gateway to the server's RFC engine for one listener bundle identified by the fixed
 * program id WEBADMIN. The singleton looks up the engine in JNDI once and keeps it in a static
 * field. Each operation first checks whether a configuration for that program id exists and
 * returns false or null if not, then calls the engine. Each operation also opens a request monitor
 * and closes the component and the request in a finally block, so timing ends even when the engine
 * throws RemoteException.
 */
package com.sap.sup.admin.connector.rfc;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RfcRuntimeProxy {
	
	/**
	 * Every bundle this class creates, queries, starts, stops or removes uses this one id, so at
	 * most one listener is managed.
	 */
	private static final String PROGRAM_ID = "WEBADMIN";
	private static final String LOGON_LANGUAGE = "EN";
	/**
	 * setListener configures the bundle with this many processes.
	 */
	private static final int PROCESSES_NUMBER = 1; 
	/**
	 * Set on every configuration written by setListener.
	 */
	private static final boolean LOCAL_BUNDLE = false; 
	private static RfcRuntimeProxy _instance;
	/**
	 * Assigned in the constructor, which getInstance runs only once, so every instance method
	 * relies on getInstance having succeeded first.
	 */
	private static RFCRuntimeInterface _rfc;

	private RfcRuntimeProxy() throws NamingException {
    	InitialContext ictx = new InitialContext();
		Object obj = ictx.lookup("rfcengine");
		// The interface class is loaded on first use and cached in rfcRuntimeInterfaceClass before
		// narrowing the looked-up object to it.
		_rfc = (RFCRuntimeInterface ) PortableRemoteObject.narrow(obj, rfcRuntimeInterfaceClass == null ? (rfcRuntimeInterfaceClass = RfcRuntimeProxy.loadClass("com.sap.engine.services.rfcengine.RFCRuntimeInterface")) : rfcRuntimeInterfaceClass);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance and do only one JNDI
	 * lookup; if the lookup throws, _instance stays null and the next call tries again.
	 */
	protected static synchronized RfcRuntimeProxy getInstance() throws NamingException {
		if (_instance == null) {
			_instance = new RfcRuntimeProxy();
		}
		return _instance;
	}
	
	/**
	 * Synchronized so two callers cannot both see no configuration and both add a bundle; an
	 * existing configuration is replaced, otherwise a new bundle is added.
	 */
	protected synchronized boolean setListener(String gatewayHost, String gatewayService, String serverHost, String systemNumber, String client, String user, String password) throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.setListener");
		try {
			BundleConfiguration bundle = new BundleConfiguration();
			bundle.setProgramId(PROGRAM_ID);
			bundle.setGatewayHost(gatewayHost);
			bundle.setGatewayServer(gatewayService);
			bundle.setProcessesNumber(PROCESSES_NUMBER);
			bundle.setApplicationServerHost(serverHost);
			bundle.setSystemNumber(systemNumber);
			bundle.setLogonClient(client);
			bundle.setLogonLanguage(LOGON_LANGUAGE);
			bundle.setLogonUser(user);
			bundle.setLogonPassword(password);
			bundle.setLocal(LOCAL_BUNDLE);
			// The engine's boolean result from the change or add call is returned as is.
			if (_rfc.getConfiguration(PROGRAM_ID) != null) {
				return _rfc.changeBundleConfiguration(bundle);
			} 
			return _rfc.addBundle(bundle);
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.setListener");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}

	protected boolean startListener() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.startListener");
		try {
			// Without a configuration there is nothing to start, so false is returned.
			if (_rfc.getConfiguration(PROGRAM_ID) == null) {
				return false;
			}
			// A listener that is already running counts as success and is not restarted.
			if (this.isListenerRuning() == true) {
				return true;
			}
			return _rfc.startBundle(PROGRAM_ID);
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.startListener");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}
	
	protected boolean stopListener() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.stopListener");
		try {
			if (_rfc.getConfiguration(PROGRAM_ID) == null) {
				return false;
			}
			// A listener that is already stopped counts as success, mirroring startListener.
			if (this.isListenerRuning() == false) {
				return true;
			}
			return _rfc.stopBundle(PROGRAM_ID);
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.stopListener");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}
	
	protected boolean removeListener() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.removeListener");
		try {
			// Removing a configuration that does not exist reports false instead of calling the
			// engine.
			if (_rfc.getConfiguration(PROGRAM_ID) == null ) {
				return false;
			}
			return _rfc.removeBundle(PROGRAM_ID);
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.removeListener");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}
	
	protected boolean isListenerRuning() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.isListenerRuning");
		try {
			// The configuration is read twice, once for the null check and again for the value.
			if (_rfc.getConfiguration(PROGRAM_ID) == null) {
				return false;
			}
			return _rfc.getConfiguration(PROGRAM_ID).isRunning();
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.isListenerRuning");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}
	
	protected String getListenerName() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.getListenerName");
		try {
			if (_rfc.getConfiguration(PROGRAM_ID) == null) {
				return null;
			}
			// Returns the program id stored in the engine's configuration, or null when there is
			// none.
			return _rfc.getConfiguration(PROGRAM_ID).getProgramId();
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.getListenerName");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}
	
	protected String getSystemName() throws RemoteException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		jarm.startComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.getSystemName");
		try {
			if (_rfc.getConfiguration(PROGRAM_ID) == null) {
				return null;
			}
			// Returns the application server host from the configuration, or null when there is
			// none.
			return _rfc.getConfiguration(PROGRAM_ID).getApplicationServerHost();
		} finally {
			jarm.endComponent("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy.getSystemName");
			jarm.endRequest("SUP:ADMIN:ABAPConnector.RfcRuntimeProxy");
		}
	}

    /**
     * Cache filled by the constructor on first narrowing, so Class.forName runs at most once per
     * successful load.
     */
    static Class rfcRuntimeInterfaceClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing RFC engine interface
     * fails as an Error rather than a checked exception.
     */
    static Class loadClass(String s) {
        try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
    
}
