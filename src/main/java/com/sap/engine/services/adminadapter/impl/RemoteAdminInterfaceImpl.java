package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfo;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.rmi.PortableRemoteObject;

/**
 * Remote implementation of AdminAdapter. Provides getter methods returning remote proxys to 
 * administrators which in turn operate on MBeans. 
 *
 */
public class RemoteAdminInterfaceImpl extends PortableRemoteObject implements RemoteAdminInterface, NotificationListener {
  private DefaultMBeanAdministratorImpl      defaultMBeanAdministrator       = null;
  private ClusterAdministratorImpl           clusterAdministrator            = null;
  private KernelAdministratorImpl            kernelAdministrator             = null;
  private ServiceAdministratorImpl           serviceAdministrator            = null;
  private LibraryAdministratorImpl           libraryAdministrator            = null;
  private InterfaceAdministratorImpl         interfaceAdministrator          = null;
  private ConvenienceEngineAdministratorImpl convenienceEngineAdministrator  = null;
  private Vector							 listeners						 = null;
  private MBeanServer						 mBeanServer					 = null;
  private ApplicationServiceContext 		 serviceContext					 = null;
  
  private final ClassLoader adminLoader = RemoteAdminInterfaceImpl.class.getClassLoader();
  
  private static final Location location = Location.getLocation(RemoteAdminInterfaceImpl.class);
  
  
  public RemoteAdminInterfaceImpl(MBeanServer mBeanServer, ApplicationServiceContext serviceContext) 
			  																																  throws RemoteException {
    super();
    this.mBeanServer = mBeanServer;
    this.serviceContext = serviceContext;
    // The listener Vector doubles as the lock for every read and change of the listener list.
    listeners = new Vector();
    defaultMBeanAdministrator       = new DefaultMBeanAdministratorImpl(mBeanServer);
    clusterAdministrator            = new ClusterAdministratorImpl(mBeanServer);
    // Kernel and service administrators get this object so they can call back into it, for example
    // elementDied and elementAdded.
    kernelAdministrator             = new KernelAdministratorImpl(mBeanServer, this);
    serviceAdministrator            = new ServiceAdministratorImpl(mBeanServer, serviceContext, this);
    libraryAdministrator            = new LibraryAdministratorImpl(mBeanServer);
    interfaceAdministrator          = new InterfaceAdministratorImpl(mBeanServer);
    // Built last because it wraps the cluster, kernel and service administrators created above.
    convenienceEngineAdministrator  = new ConvenienceEngineAdministratorImpl(clusterAdministrator, kernelAdministrator, 
				 																	 serviceAdministrator, mBeanServer, 
																					 serviceContext);
  }
    
  /**
   * Returns a reference on a default mbean administrator. Used only for getting generic
   * informations from mbeans.
   * @return a reference on a default mbean administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public DefaultMBeanAdministrator getDefaultMBeanAdministrator() throws RemoteException {
    return defaultMBeanAdministrator;
  }

  
  /**
   * Returns a reference on a cluster administrator. Used to operate on the cluster.
   * @return a reference on a cluster administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public ClusterAdministrator getClusterAdministrator() throws RemoteException {
    return clusterAdministrator;
  }

  
  /**
   * Returns a reference on a kernel administrator. Used to operate on kernel modules of the cluster
   * and on the cluster.
   * @return a reference on a kernel administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.KernelAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public KernelAdministrator getKernelAdministrator() throws RemoteException {
    return kernelAdministrator;
  }

  
  /**
   * Returns a reference on a service administrator. Used to operate on services of the cluster
   * and on the cluster.
   * @return a reference on a service administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public ServiceAdministrator getServiceAdministrator() throws RemoteException {
    return serviceAdministrator;
  }

  
  /**
   * Returns a reference on a library administrator. Used to operate on libraries of the cluster
   * and on the cluster.
   * @return a reference on a library administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public LibraryAdministrator getLibraryAdministrator() throws RemoteException {
    return libraryAdministrator;
  }

  
  /**
   * Returns a reference on an interface administrator. Used to operate on interfaces of the cluster
   * and on the cluster.
   * @return a reference on an interface administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public InterfaceAdministrator getInterfaceAdministrator() throws RemoteException {
    return interfaceAdministrator;
  }

  
  /**
   * Returns the whole tree for a whole cluster.
   * @return the whole tree for a whole cluster.
   * @throws RemoteException if a problem is encountered in remote communication.
   */ 
  public MBeanTreeNode getRootMBeanTreeNode() throws RemoteException {
    ObjectName pattern = null;
    try{
	    // If the pattern cannot be built, queryNames gets null and matches every MBean, and the
	    // first result is then taken as the root.
	    pattern = new ObjectName(":j2eeType=SAP_J2EECluster,*");
	}catch(Exception exc){
		exc.printStackTrace();
	}
	Object[] result = mBeanServer.queryNames(pattern, null).toArray();
	// Assumes at least one cluster MBean exists; an empty result throws
	// ArrayIndexOutOfBoundsException. With several matches, the one taken depends on set order.
	ObjectName mbeanName = (ObjectName)result[0];
	AdditionalInfo info = null;
    try{
      info = (AdditionalInfo)mBeanServer.getMBeanInfo(mbeanName);
    }catch(Exception exc){
      exc.printStackTrace();
    }
    // If getMBeanInfo failed, info is still null here and this throws NullPointerException.
    String path = info.getProperty("admin.path");
    String displayName = info.getProperty("admin.displayName");
    return MBeanTreeNodeImpl.buildTree(mBeanServer, path, mbeanName, displayName, serviceContext.getCoreContext().getLoadContext());
  }

  
  /**
   * Returns a tree for a single cluster node. If no MBean with the given path is found 
   * NULL is returned.
   * @param path the path in the cluster tree. Example "/Cluster/Node 1/Kernel/IServer".
   * @return the tree for a single cluster node or NULL if the tree cannot be returned.
   * @throws RemoteException if a problem is encountered in remote communication.
   */  
  public MBeanTreeNode getMBeanTreeNode(String path) throws RemoteException {
	ObjectName pattern = null;
	try{	
	  pattern = ObjectNameFactory.getPatternForServerChild("\"\"");
	}catch(Exception exc){
	  exc.printStackTrace();
	}
	// Scans every server child MBean and returns the first one whose admin.path equals the
	// requested path exactly, for example "/Cluster/Node 1/Kernel/IServer".
	Object[] mbeans = mBeanServer.queryNames(pattern, null).toArray();
	ObjectName mbean;
	MBeanInfo info;
	for(int i = 0; i < mbeans.length; i++){
	  mbean = (ObjectName)mbeans[i];
	  info = null;
	  try{
		info = mBeanServer.getMBeanInfo(mbean);
	  }catch(Exception exc){
		exc.printStackTrace();
	  }
	  // MBeans without AdditionalInfo, or whose info lookup failed, carry no admin path and are
	  // skipped.
	  if(info instanceof AdditionalInfo){
	  	String mbeanPath = ((AdditionalInfo)info).getProperty("admin.path");
	  	if(mbeanPath != null && mbeanPath.equals(path)){
	  	  String displayName = ((AdditionalInfo)info).getProperty("admin.displayName");
		  return MBeanTreeNodeImpl.buildTree(mBeanServer, path, mbean, displayName, serviceContext.getCoreContext().getLoadContext());
	  	}
	  }
	}
	return null;
  }
  
  
  /**
   * Returns a reference on a convenience engine administrator.
   * @return a reference on a convenience engine administrator.
   * @see com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public ConvenienceEngineAdministrator getConvenienceEngineAdministrator() throws RemoteException {
    return convenienceEngineAdministrator;
  }  


  /**
   * Registers a listener for registration events.
   * @param listener the {@link MBeanRegistrationEventListener} to be registered.
   * @throws RemoteException if a problem is encountered in remote communication.
   */
  public void registerRegistrationEventListener(MBeanRegistrationEventListener listener) throws RemoteException{
	synchronized(listeners){
		// The first listener subscribes this object to MBean server registration events once;
		// later listeners share that subscription. A duplicate is added again, so it must be
		// removed as many times.
		if(listeners.add(listener))
		  if(listeners.size() == 1)
			registerIntermediator(this);
	}
  }        
   
  	
  /**
   * Unregisters a listener for registration events.
   * @param listener the {@link MBeanRegistrationEventListener} to be unregistered.
   * @throws RemoteException if a problem is encountered in remote communication.
   */
public void unregisterRegistrationEventListener(MBeanRegistrationEventListener listener) throws RemoteException{
	synchronized(listeners){
		// Only when the last listener leaves is the subscription dropped, so no delegate
		// notifications are received with nobody to forward them to.
		if(listeners.remove(listener))
		  if(listeners.size() == 0)
			unregisterIntermediator(this);
	}
   }


   //for server internal use only
   private void registerIntermediator(NotificationListener listener){
   	try{
      mBeanServer.addNotificationListener(getMBeanServerDelegateName(), listener, null, null);
    }catch(Exception exc){
      exc.printStackTrace();
    }
   }


   //for server internal use only
   private void unregisterIntermediator(NotificationListener listener){
   	try{
      mBeanServer.removeNotificationListener(getMBeanServerDelegateName(), listener, null, null);
    }catch(Exception exc){
      exc.printStackTrace();
    }
   }


   //for server internal use only
   public void handleNotification(Notification notification, Object handback){
	  //container start notifications are ignored
	  if(notification.getType().equals("container.started"))
	    return;
	  // The cast assumes that all notifications other than "container.started" come from the MBean
	  // server delegate.
	  MBeanServerNotification serverNote = (MBeanServerNotification)notification;
	  ObjectName mbeanName = serverNote.getMBeanName();
	  if(!isInCluster(mbeanName))
		return;
	  if(isRuntimeMBean(mbeanName))
		return;
	  if(isOnlyOfflineDeployable(mbeanName))
		return;
	  // Listener callbacks may deserialize or build objects through the context class loader, so
	  // it is switched to the loader of this class for the duration of the call.
	  ClassLoader loader = Thread.currentThread().getContextClassLoader();
	  Thread.currentThread().setContextClassLoader(adminLoader);
	  try{
	  // Anything other than a registration notification is treated as an unregistration.
	  if(serverNote.getType().equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
		notifyAdded(mbeanName);
	  else
		notifyRemoved(mbeanName);   
	  }finally{
	  // Restores the caller's loader, also when the notify methods throw.
	  Thread.currentThread().setContextClassLoader(loader);
	  }
   }  


  /**
   * Just a simple method for pinging the adminadapter.
   * @throws RemoteException if a problem is encountered in remote communication.
   */ 
   public void ping() throws RemoteException{
   	//does nothing -> ping
   }
   
   
   //used for notifying the listeners when an MBean was registered or deregistered
   private void notifyAdded(ObjectName mbeanName){
   	  // A cluster node representative stands for a whole node. The kernel and service
   	  // administrators are told first, then listeners receive the node's full subtree rather than
   	  // a single tree node.
   	  if(ClusterNodeRepresentative.class.getName().equals(ObjectNameFactory.getJ2eeType(mbeanName))){
   	  	//a cluster node representative was registered for a new node
   	  	kernelAdministrator.newClusterNodeAvailable(mbeanName);
   	  	serviceAdministrator.newClusterNodeAvailable(mbeanName);
   	  	String mbeanClusterId = ObjectNameFactory.getClusterNode(mbeanName);
   	  	// The current node's own representative produces no subtree event, so listeners only hear
   	  	// about other nodes. parseInt throws if the cluster node key is not numeric.
   	  	if(Integer.parseInt(mbeanClusterId) != serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId())
		  elementAdded(mbeanClusterId);
   	  	return;
   	  }
   	  AdditionalInfo info = null;
      try{
        // A failed lookup or a ClassCastException from a non-AdditionalInfo MBean is not caught
        // here; only exceptions from getMBeanInfo return silently.
        info = (AdditionalInfo)mBeanServer.getMBeanInfo(mbeanName);
      }catch(Exception exc){
        return;
      }
      String path = info.getProperty("admin.path");
	  if(path == null)
		return;
      String descriptiveName = info.getProperty("admin.displayName");
	  // Only MBeans whose admin path lies under "/Cluster" reach listeners. Others are skipped
	  // even when they have a path.
	  if(path.startsWith("/Cluster")){
	  	MBeanTreeNodeImpl treeNode = new MBeanTreeNodeImpl(path, null, mbeanName, null, descriptiveName, null);
		treeNode.buildUserObject(mBeanServer, serviceContext.getCoreContext().getLoadContext());
		synchronized(listeners){
			for(int i = 0; i < listeners.size(); i++){
			  try{
				((MBeanRegistrationEventListener)listeners.elementAt(i)).addedMBeanTreeNode(treeNode);
			  }catch(P4RuntimeException exc){
			  	try{
				  // Removing the failed listener shifts the later entries down by one, so the
				  // index steps back to visit the entry that moved into this slot. The monitor on
				  // listeners is reentrant, so this nested call does not block.
				  unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				  i--;
			  	}catch(Exception internalExc){
				  location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
				}	  	
			  }catch(RemoteException exc){
				location.traceThrowableT(100, "Error while notifying MBeanRegistrationEventListener about added MBean " + mbeanName, exc);
			  }catch(Exception exc){
			  	try{
				  unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				  i--;
			  	}catch(Exception internalExc){
				  location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
				}	  	
			 }
			}
		}	
	  }
   }
   
   private void notifyRemoved(ObjectName mbeanName){
   	  // A removal carries only the ObjectName, because the MBean's info can no longer be read
   	  // after unregistration.
   	  MBeanTreeNodeImpl treeNode = new MBeanTreeNodeImpl(null, null, mbeanName, null, null, null);
	  synchronized(listeners){
		for(int i = 0; i < listeners.size(); i++){
		  try{
			((MBeanRegistrationEventListener)listeners.elementAt(i)).removedMBeanTreeNode(treeNode);
		  }catch(P4RuntimeException exc){
		  	try{
				unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				i--;
		  	}catch(Exception internalExc){
				location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
			}	  	
		  }catch(RemoteException exc){
			location.traceThrowableT(100, "Error while notifying MBeanRegistrationEventListener about removed MBean " + mbeanName, exc);
		  }catch(Exception exc){
		  	try{
				unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				i--;
		  	}catch(Exception internalExc){
				location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
		  	}	  	
		  }
		}
	  }	
   }
  
  
   /**
    * An MBean belongs to the cluster when its name carries an SAP_J2EECluster key property,
    * whatever its value.
    */
   private boolean isInCluster(ObjectName mbeanName){
  	  String cluster = mbeanName.getKeyProperty("SAP_J2EECluster");
   	  if(cluster == null)
		return false;
   	  return true;
   }
   
   
   /**
    * Per-node runtime MBeans are filtered out of listener events.
    */
   private boolean isRuntimeMBean(ObjectName mbeanName){
   	 String j2eeType = ObjectNameFactory.getJ2eeType(mbeanName);
   	 if(j2eeType == null)
	   return false;
   	 if(j2eeType.equals("SAP_J2EEServiceRuntimePerNode"))
	   return true;
	 if(j2eeType.equals("SAP_J2EEKernelRuntimePerNode"))
	   return true;
	 return false;
   }
   
   
   /**
    * These cluster, node and per-node types are never forwarded to listeners as single MBean
    * events.
    */
   private boolean isOnlyOfflineDeployable(ObjectName mbeanName){
  	String j2eeType = ObjectNameFactory.getJ2eeType(mbeanName); 
  	if(j2eeType == null)
	  return false;
  	if(j2eeType.equals("SAP_J2EECluster"))
	  return true;
  	if(j2eeType.equals("SAP_J2EEClusterNode"))
	  return true;
	if(j2eeType.equals("SAP_J2EEKernelPerNode"))
	  return true;
	if(j2eeType.equals("SAP_J2EEServicePerNode"))
	  return true;
	if(j2eeType.equals("SAP_J2EEInterfacePerNode"))
	  return true;
	return false;
   }
   
   
   //for user internal use only
    public ObjectName getMBeanServerDelegateName(){
      try{
        // This is the standard JMX name of the MBean server delegate, which emits the registration
        // and unregistration notifications.
        return new ObjectName("JMImplementation:type=MBeanServerDelegate");
      }catch(Exception exc){
		exc.printStackTrace();
		return null;
	  }  
    }
     
    
    /**
     * Reports a vanished node as the removal of its SAP_J2EEClusterNode MBean, for example
     * clusterId 5 gives a name built from "5".
     */
    public void elementDied(int clusterId){
    	try{
		  notifyRemoved(ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(clusterId), "\"\""));
    	}catch(MalformedObjectNameException exc){
		  location.traceThrowableT(100, "Unable to create ObjectName for cluster node " + clusterId, exc);
		}
    }
    
	
	//notifies the listeners about the subtree of a newly available cluster node
    public void elementAdded(String clusterId){
    	// For example, clusterId "7" gives the root path "/Cluster/7".
    	String rootPath = "/Cluster/" + clusterId;
		ObjectName rootMBean = null;
		try{
	  	  // If the name cannot be built, rootMBean stays null and is still passed on to
	  	  // getClusterNodeSubTree.
	  	  rootMBean = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", clusterId, "\"\"");
    	}catch(MalformedObjectNameException exc){
		  location.traceThrowableT(100, "Unable to create ObjectName for cluster node " + clusterId, exc);
		}
		MBeanTreeNode treeNode = null;
		try{
	  	   // On a RemoteException the error is traced and no listener is notified.
	  	   treeNode = convenienceEngineAdministrator.getClusterNodeSubTree(rootPath, rootMBean);
		}catch(RemoteException exc){
		  location.traceThrowableT(100, "Error while getting cluster node subtree for " + rootMBean, exc);
		  return;
		}
	  	synchronized(listeners){
			for(int i = 0; i < listeners.size(); i++){
			  try{
				((MBeanRegistrationEventListener)listeners.elementAt(i)).addedMBeanTreeNode(treeNode);
			  }catch(P4RuntimeException exc){
			  	try{
				  unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				  i--;
			  	}catch(Exception internalExc){
				  location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
				}	  	
			  }catch(RemoteException exc){
				location.traceThrowableT(100, "Error while notifying MBeanRegistrationEventListener about added MBean " + rootMBean, exc);
			  }catch(Exception exc){
			  	try{
				  unregisterRegistrationEventListener(((MBeanRegistrationEventListener)listeners.elementAt(i)));
				  i--;
			  	}catch(Exception internalExc){
				  location.traceThrowableT(100, "Error while trying to unregister MBeanRegistrationEventListener", internalExc);
				}	  	
			  }
			}
		}	
    }
	
}
