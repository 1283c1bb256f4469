/*
 * Publishes the local Java cluster node to a JMX provider framework and builds further MBeans on
 * request. The connection gets its context in init, which registers startup MBeans for the JVM,
 * the J2EE domain and the cluster node, and links the JVM and cluster node to each other by object
 * name. Lookups then create SAPJ2EEInstance, SAPJ2EEService and SAPHost wrappers from object
 * names, with instance IDs and profiles read through a Scanner over the configuration. It also
 * finds or starts SAPControl connections through the provider interceptor MBean. disconnect
 * unregisters whatever the registered flags mark and makes later calls log a warning instead.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem;

import com.sap.engine.admin.management.jsr77.mbean.J2EEDomainMBean;
import com.sap.engine.admin.management.system.mbean.JVMMBean;
import com.sap.engine.admin.management.system.mbean.SAPJ2EEClusterNodeMBean;
import com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean;
import com.sap.engine.admin.management.system.mbean.SAPJ2EEServiceMBean;
import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.admin.model.system.SAPHost;
import com.sap.engine.admin.model.system.SAPJ2EEInstance;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.basicadmin.model.ManagedObjectWrapper;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.J2EEDomainImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.JVMImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.RemoteSAPJ2EEInstanceImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.SAPHostImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.SAPJ2EEClusterNodeImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.SAPJ2EEInstanceImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.SAPJ2EEServiceImpl;
import com.sap.engine.services.basicadmin.scanner.Scanner;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.provider.ProviderConnection;
import com.sap.jmx.provider.ProviderContext;
import com.sap.jmx.provider.ProviderException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class LocalSystemProviderConnection implements ProviderConnection {
	
	private static final Location LOCATION = Location.getLocation(LocalSystemProviderConnection.class);

	public static final String IS_INSTANCE_KEY = "isInstance";
	public static final String SAPJ2EEInstance = "SAPJ2EEInstance";
	public static final String SAPJ2EEClusterNode = "SAPJ2EEClusterNode";
	public static final String SAPJ2EEService = "SAPJ2EEService";
	public static final String SAPHost = "SAPHost";
	public static final String UNKNOWN = "UNKNOWN";
	
	/**
	 * Key under which a SAPJ2EEInstance object name carries its instance ID; also the prefix of a
	 * cluster node's instanceID, so group id 3 becomes "ID3".
	 */
	public static final String ID_KEY = "ID";
	/**
	 * Key read from SAPJ2EEService object names and written into the cluster node object name to
	 * tie an element to its instance.
	 */
	public static final String INSTANCE_ID_KEY = "instanceID";
	public static final String SAPCONTROL = "SAPControl";
	public static final String HOST_KEY = "host";
	public static final String PORT_KEY = "port";
	
	/**
	 * Provider name passed to the interceptor's createConnection when no SAPControl MBean for a
	 * host and port is found yet.
	 */
	public static final String SAP_CONTROL_PROVIDER = "SAPControlProvider";
	
	/**
	 * System property keys: the VM ones feed the JVM MBean, the OS ones feed each SAPHost MBean.
	 */
	private static final String PROP_VM_NAME = "java.vm.name";
	private static final String PROP_VM_VENDOR = "java.vm.vendor";
	private static final String PROP_VM_VERSION = "java.vm.version";
	private static final String PROP_OS_NAME = "os.name";
	private static final String PROP_OS_ARCH = "os.arch";
	private static final String PROP_OS_VERSION = "os.version";

	
	public static final String REMOTE_SAPJ2EEINSTANCE = "RemoteSAPJ2EEInstance";	

	//is the connection established
	boolean isAlive = false;

	//the provider's properties
	Properties connProps;
	/**
	 * Set only in init; null before it, which toString handles and every registration path relies
	 * on not happening.
	 */
	ProviderContext context;		
	//the name of the cluster for this system domain
	String clusterName;

	/**
	 * Reads instance IDs and system profiles from configuration handlers made by
	 * cfgHandlerFactory.
	 */
	Scanner scanner = null;
	
	ConfigurationHandlerFactory cfgHandlerFactory = null;
	/**
	 * Supplies the J2EE server (cluster) object name that init stores in j2eeServerON.
	 */
	ManagementModelHelper mmHelper;
	/**
	 * Owning provider; source of the cluster ID, address and name, the MBean server, the service
	 * and container contexts and the interceptor name.
	 */
	LocalSystemProvider provider;

	//J2EEServer registered during startup
	ObjectName j2eeServerON;
	/**
	 * Each registered flag lets disconnect unregister only what init actually managed to register;
	 * a flag stays true if its unregister call fails.
	 */
	boolean j2eeServerRegistered = false;
	
	//JVM registered during startup	
	ObjectName jvmON;
	boolean jvmRegistered = false;
	
	//J2EE Domain registered during startup	
	ObjectName domainON;
	boolean domainRegistered = false;
	
	//SAPJ2EEClusterNode registered during startup
	ObjectName clusterNodeON;
	boolean clusterNodeRegistered = false;
		
	/**
	 * Creates a fresh Scanner per connection; nothing is registered until init is called with a
	 * context.
	 */
	public LocalSystemProviderConnection(Properties connProps, String clusterName, ConfigurationHandlerFactory cfgHandlerFactory, ManagementModelHelper mmHelper, LocalSystemProvider localSystemProvider) {
		this.connProps = connProps;
		this.clusterName = clusterName;
		this.cfgHandlerFactory = cfgHandlerFactory;
		this.mmHelper = mmHelper;
		this.provider = localSystemProvider;
		scanner = new Scanner();
	}
	
	/**
	 * @see com.sap.jmx.provider.ProviderConnection#getConnectionProperties()
	 */
	public Properties getConnectionProperties() {
		return connProps;
	}


	/**
	 * @see com.sap.jmx.provider.ProviderConnection#getProviderContext()
	 */
	public ProviderContext getProviderContext() {
		return this.context;
	}
	
	/**
	 * Initialization. Part of the provider connection contract.
	 * 
	 * Receives the appropriate provider context, resets the connection timeout 
	 * and registers the JVM, J2EEDomain and SAPJ2EEClusterNode startup MBeans.
	 * 
	 * @see com.sap.jmx.provider.ProviderConnection#init(com.sap.jmx.provider.ProviderContext)
	 */
	public void init(ProviderContext context) throws JMException {
		this.isAlive = true;
		this.context = context;
						
		//reset connection timeout
		this.context.setConnectionTimeout(0l);

		// Must be set before registerJ2EEDomain, which hands this name to the domain
		// implementation.
		this.j2eeServerON = mmHelper.getSAP_ITSAMJ2eeClusterObjectName(); 
		
		// The numeric cluster ID becomes the "name" and "SAP_J2EEClusterNode" keys of both the JVM
		// and cluster node object names.
		String clusterID = String.valueOf(provider.getClusterID());
		
		// Order matters: the JVM is registered first so jvmON exists for the cluster node, and
		// only after the cluster node is registered can the JVM receive its name back, closing the
		// two-way link.
		JVMImpl jmvImpl = registerJVM(clusterID);
		registerJ2EEDomain();
		registerSAPJ2EEClusterNode(clusterID);
		
		//set reference to SAPJ2EEClusterNode
		jmvImpl.setSAPJ2EEClusterNodeON(this.clusterNodeON);
	}

	/**
	 * Registers a JVM object.
	 * 
	 * @param clusterID
	 * @return the implementation of the registered JVM
	 * @throws JMException
	 */
	private JVMImpl registerJVM(String clusterID) throws JMException {

		// Vendor, version and VM name come from the running VM's system properties; the host name
		// comes from the provider's cluster address.
		Properties systemProperties = System.getProperties();
		String hostname = this.provider.getClusterAddress().getHostName();
		// For cluster ID 5 the caption is "JVM[5]".
		String caption = "JVM[" + clusterID + "]";
		JVMImpl mo = new JVMImpl(hostname, 
				systemProperties.getProperty(PROP_VM_VENDOR), systemProperties.getProperty(PROP_VM_VERSION), systemProperties.getProperty(PROP_VM_NAME), 
				caption);

		ManagedObjectWrapper wrapperMBean = new ManagedObjectWrapper(mo, JVMMBean.class);
		
		// Keys j2eeType=JVM, name and SAP_J2EEClusterNode set to the cluster ID, and J2EEServer
		// set to the cluster name; the context turns them into the ObjectName.
		Hashtable onTable = new Hashtable();
		onTable.put("j2eeType", "JVM");

		onTable.put("name", clusterID);

		onTable.put("J2EEServer", this.provider.getClusterName());
		onTable.put("SAP_J2EEClusterNode", clusterID);
	
		this.jvmON = this.context.createObjectName(onTable);
		// The flag is set only after registration returns, so if it throws, disconnect will not
		// try to unregister the JVM.
		this.context.registerMBeanOnStartup(this.jvmON, wrapperMBean);
		
		this.jvmRegistered = true;
		
		return mo;
	}

	
	/**
	 * Registers a J2EEDomain object
	 * 
	 * @throws JMException
	 */
	private void registerJ2EEDomain() throws JMException {
		// The domain is named after the MBean server's default domain, which is also used as the
		// "name" key.
		String name = this.provider.getMBeanServer().getDefaultDomain();
		J2EEDomainImpl mo = new J2EEDomainImpl(name, this.j2eeServerON, this); 
		ManagedObjectWrapper wrapperMBean = new ManagedObjectWrapper(mo, J2EEDomainMBean.class);
		
		Hashtable onTable = new Hashtable();
		onTable.put("j2eeType", "J2EEDomain");
		
		onTable.put("name", name);
	
		domainON = this.context.createObjectName(onTable);
		this.context.registerMBeanOnStartup(domainON, wrapperMBean);
		
		this.domainRegistered = true;
	}

	
	/**
	 * Registers an SAPJ2EEClusterNode object.
	 * 
	 * @param clusterID
	 * @throws JMException
	 */
	private void registerSAPJ2EEClusterNode(String clusterID) throws JMException {
		// The cluster node is described by this process's current cluster participant.
		ClusterElement clusterElement = this.provider.getClusterContext().getClusterMonitor()
			.getCurrentParticipant();
		
		// Built by plain concatenation with ID_KEY; group id 2 yields "ID2", the same form
		// SAPJ2EEInstance object names carry under ID_KEY.
		String instanceID = 
			LocalSystemProviderConnection.ID_KEY + clusterElement.getGroupId();
		
		// Receives the core and system monitors plus jvmON, so registerJVM must already have run.
		SAPJ2EEClusterNodeImpl mo
			= new SAPJ2EEClusterNodeImpl(
				this.provider.getServiceContext().getCoreContext().getCoreMonitor(), 
				this.provider.getContainerContext().getSystemMonitor(),
				clusterElement,
				this.jvmON,
				this
				); 
		
		ManagedObjectWrapper wrapperMBean = new ManagedObjectWrapper(mo, SAPJ2EEClusterNodeMBean.class);
		
		Hashtable onTable = new Hashtable();
		onTable.put("j2eeType", "SAPJ2EEClusterNode");
		
		onTable.put("name", clusterID);
		onTable.put(LocalSystemProviderConnection.INSTANCE_ID_KEY, instanceID);
		
		onTable.put("SAP_J2EEClusterNode", clusterID);
		onTable.put("J2EEServer", this.provider.getClusterName());
		
		// Stored before registration so init can hand it to the JVM implementation afterwards.
		this.clusterNodeON = this.context.createObjectName(onTable);
		
		this.context.registerMBeanOnStartup(this.clusterNodeON, wrapperMBean);
		
		this.clusterNodeRegistered = true;
	}

	
	/**
	 * Instantiates the MBean for SAPJ2EEInstance, SAPJ2EEService and SAPHost 
	 * object names; returns null for any other j2eeType.
	 * 
	 * @see com.sap.jmx.provider.ProviderConnection#instantiateMBean(javax.management.ObjectName)
	 */
	public Object instantiateMBean(ObjectName name) {

		Object result = null;

		// A name without a j2eeType key yields null here, which matches no branch and produces a
		// null result.
		String j2eeType = name.getKeyProperty("j2eeType");
		

		//for SAPJ2EEInstance
		if (SAPJ2EEInstance.equals(j2eeType)) {
			result = instantiateSAPJ2EEInstance(name);
		}
		//for SAPJ2EEService
		else if (SAPJ2EEService.equals(j2eeType)) {
			result = instantiateSAPJ2EEService(name);
		}
		//for SAPHost
		else if (SAPHost.equals(j2eeType)) {
			result = instantiateSAPHost(name);
		}
		return result;
	}


	/**
	 * For an SAPJ2EEInstance object name, returns the connected object names 
	 * of the wrapped SAPJ2EEInstance implementation; null for other types.
	 * 
	 * @see com.sap.jmx.provider.ProviderConnection#getConnected(javax.management.ObjectName, java.lang.Object)
	 */
	public ObjectName[] getConnected(ObjectName name, Object mBean) throws ProviderException, JMException {
		String j2eeType = name.getKeyProperty("j2eeType");
		
		if (SAPJ2EEInstance.equals(j2eeType)) {
			// Assumes the MBean was created by instantiateSAPJ2EEInstance, i.e. a
			// ManagedObjectWrapper around SAPJ2EEInstanceImpl; any other object fails the cast
			// with ClassCastException.
			SAPJ2EEInstanceImpl mo = (SAPJ2EEInstanceImpl) ((ManagedObjectWrapper) mBean).getImplementation();
			return mo.getConnected();
		}	
		else {
			return null;
		}
	}


	/**
	 * @see com.sap.jmx.provider.ProviderConnection#isAlive()
	 */
	public synchronized boolean isAlive() {
		return isAlive;
	}

	/**
	 * Disconnects connection.
	 * 
	 * Unregisters J2EEServer, JVM, domain and SAPJ2EEClusterNode.
	 * 
	 *@see com.sap.jmx.provider.ProviderConnection#disconnect()
	 */	
	public synchronized void disconnect() {
		// Clearing isAlive first means a second call takes the warning branch; being synchronized,
		// two concurrent calls cannot both run the unregister steps.
		if (this.isAlive) {
			this.isAlive = false;
			
			if (j2eeServerRegistered) {
				try {
					// Each MBean is unregistered in its own try block, so one failure is logged
					// and the remaining ones are still attempted.
					this.context.unregisterMBean(j2eeServerON);
					this.j2eeServerRegistered = false;
				}
				catch (JMException e) {
					LOCATION.traceThrowableT(Severity.ERROR,
						"Error unregistering J2EEServer startup MBean", e);
				}				
				// The name is dropped even when unregistering failed, so no later retry is
				// possible from this object.
				this.j2eeServerON = null;
			}
			
			if (jvmRegistered) {
				try {
					this.context.unregisterMBean(jvmON);
					this.jvmRegistered = false;
				}
				catch (JMException e) {
					LOCATION.traceThrowableT(Severity.ERROR,
						"Error unregistering JVM startup MBean", e);
				}				
				this.jvmON = null;
			}
			
			if (domainRegistered) {
				try {
					this.context.unregisterMBean(this.domainON);
					this.domainRegistered = false;
				}
				catch (JMException e) {
					LOCATION.traceThrowableT(Severity.ERROR,
						"Error unregistering J2EEDomain startup MBean", e);
				}				
				this.domainON = null;
			}
			
			if (clusterNodeRegistered) {
				try {
					this.context.unregisterMBean(this.clusterNodeON);
					this.clusterNodeRegistered = false;
				}
				catch (JMException e) {
					LOCATION.traceThrowableT(Severity.ERROR,
						"Error unregistering SAPJ2EEClusterNode startup MBean", e);
				}				
				this.clusterNodeON = null;
			}
			
		}
		else {
			// Reached on repeat calls and when init was never called, since isAlive starts false.
			Category.SYS_SERVER.logT(Severity.WARNING, LOCATION,
					"Already disconnected.");
		}
	}

	public ManagementModelHelper getMmHelper() {
		return mmHelper;
	}

	/**
	 * Reads the instance ID from the ID_KEY property, null if absent; returns null when the
	 * implementation cannot be wrapped as an MBean.
	 */
	public Object instantiateSAPJ2EEInstance(ObjectName name) {
		String instanceID = name.getKeyProperty(LocalSystemProviderConnection.ID_KEY);
		SAPJ2EEInstanceImpl mo = new SAPJ2EEInstanceImpl(instanceID, this);
		ManagedObjectWrapper wrapperMBean = null;
		try {
			wrapperMBean = new ManagedObjectWrapper(mo, SAPJ2EEInstanceMBean.class);
		} catch (NotCompliantMBeanException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error wrapping SAPJ2EEInstanceMBean", e);
		}
		return wrapperMBean;
	}
	
	
	public Object instantiateSAPJ2EEService(ObjectName name) {
		Object result = null;
		// Service name and instanceID both come from the requested object name; the service must
		// be known to the container's system monitor.
		String serviceName = ObjectNameFactory.getName(name);

		String instanceID = name.getKeyProperty(LocalSystemProviderConnection.INSTANCE_ID_KEY);
		
		ServiceMonitor serviceMonitor = 
			this.provider.getContainerContext().getSystemMonitor().getService(serviceName);
		
		//serviceMonitor is null when no such service is known
		if (serviceMonitor != null) {
			
			// result is reassigned from implementation to wrapper, so callers never receive the
			// unwrapped SAPJ2EEServiceImpl; on wrapping failure they get null.
			result = new SAPJ2EEServiceImpl(instanceID, serviceMonitor, this);
			
			try {
				result = new ManagedObjectWrapper(result, SAPJ2EEServiceMBean.class);
			} catch (NotCompliantMBeanException e) {
				LOCATION.traceThrowableT(Severity.ERROR, "Error wrapping SAPJ2EEService", e);
				result = null;
			}
		}
		return result;
	}
	
	public Object instantiateSAPHost(ObjectName name) {
		Object result = null;
		// Every host name yields the OS name, version and architecture of the local VM, whatever
		// host the name refers to.
		String hostName = ObjectNameFactory.getName(name);
		
		if (hostName != null) {
			result = new SAPHostImpl(hostName, 
					System.getProperty(PROP_OS_NAME), 
					System.getProperty(PROP_OS_VERSION),
					System.getProperty(PROP_OS_ARCH));
			try {
				// Wrapped against the imported SAPHost model type; failure to wrap gives null,
				// same as a missing name.
				result = new ManagedObjectWrapper(result, SAPHost.class);
			} catch (NotCompliantMBeanException e) {
				LOCATION.traceThrowableT(Severity.ERROR, "Error wrapping SAPHost", e);
				result = null;
			}
		}
		return result;
	}

	/**
	 * Instantiates and registers a RemoteSAPJ2EEInstance MBean for the remote 
	 * instance represented through the call parameters.
	 * 
	 * @param name 
	 * @param caption
	 * @param host
	 * @param sapControlPort
	 * @param instanceNumber 
	 * @param rootDirectory 
	 * @return the ObjectName of the registered MBean, or null on error
	 */
	public ObjectName instantiateRemoteSAPJ2EEInstance(String name, String caption, String host, int sapControlPort, String instanceNumber, String rootDirectory) {
		// Declared outside the try so the error log can show the key table; it is null if the
		// implementation constructor throws a JMException before the table is built.
		Hashtable onTable = null;
		
		try {
			RemoteSAPJ2EEInstanceImpl mo 
				= new RemoteSAPJ2EEInstanceImpl(name, caption, host, sapControlPort, instanceNumber, rootDirectory, this);
			
			//register MBean
			onTable = new Hashtable();
			// Object name keys are j2eeType, host, port (as a decimal string) and J2EEServer, so
			// two instances on the same host and port map to the same name.
			onTable.put("j2eeType", REMOTE_SAPJ2EEINSTANCE);
			
			onTable.put("host", host);
			onTable.put("port", String.valueOf(sapControlPort));
			
			onTable.put("J2EEServer", this.provider.getClusterName());
	
			ObjectName on = this.context.createObjectName(onTable);
			
			// Uses registerMBean rather than registerMBeanOnStartup, and the name is not recorded
			// in a field, so disconnect does not unregister it.
			this.context.registerMBean(on, 
					new ManagedObjectWrapper(mo, SAPJ2EEInstance.class));
			
			return on;
		}
		catch (JMException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "unable to createObjectName from " + onTable, e);
		}		
		
		return null;
	}
	
	
	/**
	 * Builds SAPJ2EEInstance object names for all scanned instance IDs.
	 * 
	 * @return the object names, or null if scanning the instances fails
	 */
	public ObjectName[] getSAPJ2EEInstanceNames() {		
		ConfigurationHandler cfgHandler = null;
		try {
			// A ConfigurationException from getting the handler or scanning makes the method
			// return null rather than an empty array.
			cfgHandler = cfgHandlerFactory.getConfigurationHandler();

			ArrayList instanceIDs = scanner.scanAllInstanceIDs(cfgHandler);
			
			int size = instanceIDs.size();
			// One slot per scanned ID; an empty scan gives an empty array.
			ObjectName[] result = new ObjectName[size];
			
			for (int i=0 ; i<size ; i++) {
				String instanceID = (String) instanceIDs.get(i);
				
				Hashtable onTable = new Hashtable();
				onTable.put("j2eeType", SAPJ2EEInstance);
				onTable.put(ID_KEY, instanceID);
				onTable.put("J2EEServer", this.provider.getClusterName());
				
				try {
					// If creating a name fails, that slot stays null and the loop goes on, so
					// callers may see null elements.
					result[i] = this.context.createObjectName(onTable);
				}
				catch (JMException jme) {
					LOCATION.traceThrowableT(Severity.ERROR, "Error creating SAPJ2EEInstance ObjectName", jme);
				}
			}
			
			return result;
		}
		catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error scanning instances", e);
		}
		return null;
	}
	
	/**
	 * Looks the Object Name of the registered SAPControl startup MBean for the instance 
	 * connected to the provider interface MBean. If the SAPControl is not found and there 
	 * is enough information how to create a SAPControl connection, the connection is 
	 * initialized and the lookup done again, else the result is null.
	 * 
	 * @param host the host for the SAPControl
	 * @param port the port for the SAPControl
	 * @return ObjectName of the registered MBean for this instance, or null
	 */
	public ObjectName getSAPControlName(String host, int port) {
		LOCATION.debugT("getSAPControlName(" + host + "," + port + ")");
		MBeanServer mbeanServer = this.provider.getMBeanServer();
		
		LOCATION.debugT("getSAPControlName(" + host + "," + port + ") ... lookupSAPControl ...");
		// First lookup only queries the MBean server; a connection is created only if nothing
		// matches.
		ObjectName result = lookupSAPControl(host, port, mbeanServer);
		
		LOCATION.debugT("getSAPControlName(" + host + "," + port + ") ... lookupSAPControl ... result=" + result);
		if (result == null) {
			// first start attempt
			ObjectName interceptorON = this.provider.getProviderInterceptorName();
			String connectionID = null;
			
			// Creation needs an interceptor (the provider must be connected to an instance), a
			// non-null host and a port from 1 to 65535; for port 0 the method skips creation and
			// just repeats the lookup.
			if (interceptorON != null // we have to be connected with an instance
				&& host != null
				&& 0 < port && port < 65536) {
				
				Properties connProps = new Properties();
				connProps.put(HOST_KEY, host);
				connProps.put(PORT_KEY, String.valueOf(port));
				
				try {
					LOCATION.debugT("getSAPControlName(" + host + "," + port + ") ... create connection");
					// Invokes the interceptor's createConnection(String, Properties) reflectively
					// with the host and port as strings; any exception makes the whole method
					// return null without a second lookup.
					connectionID = (String) mbeanServer.invoke(interceptorON, "createConnection", 
						new Object[] {SAP_CONTROL_PROVIDER, connProps}, 
						new String[] {String.class.getName(), Properties.class.getName()}
						);
					LOCATION.debugT("getSAPControlName(" + host + "," + port + ") ... connectionID=" + connectionID);
				} catch (Exception e) {
					LOCATION.traceThrowableT(Severity.ERROR, "unable to create connection with SAPControlProvider", e);
					return null;
				}
			}
			// The retry also runs when creation was skipped, so the result then is simply the
			// outcome of a second identical query.
			result = lookupSAPControl(host, port, mbeanServer);
		}
		
		return result;
	}

	/**
	 * @param host
	 * @param port
	 * @param mbeanServer
	 * @return ObjectName of the registered MBean for this instance, or null
	 */
	private ObjectName lookupSAPControl(String host, int port, MBeanServer mbeanServer) {
		try {
			// For host "h1" and port 8000 the pattern is
			// "*:j2eeType=SAPControl,host=h1,port=8000,*", matching any domain and extra keys; a
			// host with characters like ',' or '=' makes the pattern malformed and the method
			// return null.
			ObjectName pattern = new ObjectName("*:j2eeType=" + SAPCONTROL
				+ ",host=" + host 
				+ ',' + PORT_KEY + '=' + port + ",*"); 

			Set result = mbeanServer.queryNames(pattern, null);
			if (result.isEmpty()) { 
				return null; 
			} else {
				// With several matches, whichever the set's iterator yields first is returned;
				// that order is not defined.
				return (ObjectName) result.iterator().next(); 
			}
		} catch (MalformedObjectNameException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "unable to lookup SAPControl startup mbean", e);
			return null;
		}
	}

	public LocalSystemProvider getLocalSystemProvider()
	{
		return this.provider;
	}

	public Properties getSystemProfile(String instanceID)
	{
		try {
			// Delegates to the scanner with the handler factory itself; a ConfigurationException
			// becomes a logged error and a null result.
			return this.scanner.getSystemProfile(this.cfgHandlerFactory, instanceID);
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "unable to get SystemProfile for instance " + instanceID, e);
			return null;
		}
	}

	@Override
	public String toString() {
		// The connection ID is available only once init has stored the context.
		if (this.context != null) {
			return "[LocalSystemProviderConnection-" + this.context.getConnectionId() + "]";
		} else {
			return "[LocalSystemProviderConnection]";
		}
	}

	/**
	 * Set by init from the management model helper and cleared by disconnect only inside its
	 * j2eeServerRegistered branch.
	 */
	public ObjectName getJ2EEServerON() {
		return this.j2eeServerON;
	}

}
