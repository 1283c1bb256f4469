/*
 * Remote administration facade whose every remote method first calls checkPermission and then does
 * one of four things. It delegates to the injected cluster, kernel or service administrator, or
 * queries the MBean server for object names and attributes. It can also read cluster membership
 * from the service context's cluster monitor, or build MBeanTreeNode trees through
 * MBeanTreeNodeImpl. The file methods (archiveConfiguration, getFileSize, readFromFile,
 * deleteArchive) also canonicalize the given path and accept it only when one of its ancestors
 * equals the canonical working directory. All fields are set by the constructor and only read
 * afterwards.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.services.adminadapter.AdminAdapterFrame;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.jmx.ObjectNameFactory;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfo;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.rmi.PortableRemoteObject;

/**
 * Remote facade that checks the caller's permissions and delegates to the
 * ClusterAdministrator, ServiceAdministrator, KernelAdministrator and the MBean server.
 */
public class ConvenienceEngineAdministratorImpl extends PortableRemoteObject implements ConvenienceEngineAdministrator {
	/**
	 * Collaborators received from the constructor; getClusterNodeSubTree casts serviceAdmin and
	 * kernelAdmin to their Impl classes, so passing other implementations makes that method throw
	 * ClassCastException.
	 */
	private ServiceAdministrator serviceAdmin;
	private KernelAdministrator kernelAdmin;
	private ClusterAdministrator clusterAdmin;
	private MBeanServer server;
	
	/**
	 * Source of the cluster monitor (node ids and names), core monitor, load context and system
	 * monitor (configuration files).
	 */
	private ApplicationServiceContext serviceContext = null;

	/**
	 * Used to trace I/O failures in the file methods at severity 100.
	 */
	private static final Location location = Location.getLocation(ConvenienceEngineAdministratorImpl.class);

	/**
	 * Only stores the references without null checks or a permission check, so a null collaborator
	 * fails later in whichever method uses it.
	 */
	public ConvenienceEngineAdministratorImpl(ClusterAdministrator clusterAdmin, KernelAdministrator kernelAdmin,
					ServiceAdministrator serviceAdmin, MBeanServer server, ApplicationServiceContext serviceContext) throws RemoteException {
		this.clusterAdmin = clusterAdmin;
		this.kernelAdmin = kernelAdmin;
		this.serviceAdmin = serviceAdmin;
		this.server = server;
		
		this.serviceContext = serviceContext;
	} // end of constructor

	/*-----------------------------------------------
	 * 			Service administrator functions
	 -----------------------------------------------*/
	
	public Properties getServiceProperties(int clusterID, String serviceName) throws java.rmi.RemoteException{
		// Read-only call: permission check, then direct delegation, with any RemoteException from
		// the delegate passed through unchanged.
		checkPermission("read");
		return serviceAdmin.getServiceProperties(clusterID, serviceName);		
	} // end of getServiceProperties(int clusterID, String serviceName)
	
	/*---------------------------------------------------
	 * 			Kernel administrator functions
	 --------------------------------------------------*/
	
	public String[] getAllManagers(int clusterId) throws RemoteException {
		checkPermission("read");
		return kernelAdmin.getAllManagers(clusterId);
	} // end of getAllManagers(int clusterId)
	
	/**
	 * Collects the "Name" attribute of every SAP_J2EEServicePerNode MBean registered for the given
	 * node; the permission check sits outside the try so a SecurityException is not wrapped.
	 */
	public String[] getAllServices(int clusterId) throws RemoteException {
		checkPermission("read");
		try {
      // The cluster id is turned into the pattern's node key as text, e.g. 5 becomes "5"; a node
      // with no matching MBeans yields an empty array.
      Set services = server.queryNames(ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEServicePerNode", String.valueOf(clusterId), "\"\""), null);
      // Sized from the query result before iterating, so each matched name fills exactly one slot
      // in iteration order of the set.
      String[] result = new String[services.size()];
      Iterator elements = services.iterator();
      int count = 0;
      while(elements.hasNext()) {
        ObjectName serviceManagement = (ObjectName)elements.next();
        result[count] = (String) server.getAttribute(serviceManagement, "Name");
        count++;
      }
      return result;
		} catch (Exception e) {
		  throw new RemoteException(e.getMessage());
		}
	} // end of getAllServices(int clusterId)
	
	/*-----------------------------------------------
	 * 			Cluster administrator functions
	 -----------------------------------------------*/
	
	public byte getClusterNodeType(int clusterId) throws RemoteException {
		checkPermission("read");
		// Maps the textual node type to a byte code: "server" gives 2 and every other type gives
		// 1; a null type from the cluster administrator raises NullPointerException.
		return (byte)(clusterAdmin.getType(clusterId).equals("server") ? 2 : 1);
	} // end of getClusterNodeType(int clusterId)
	
	public String getClusterName() throws RemoteException {			
		checkPermission("read");
		// Reads the "Name" key of the cluster info Properties; returns null if that key is absent.
		return clusterAdmin.getClusterInfo().getProperty("Name");
	} // end of getClusterName()
	
	/**
	 * Returns the ids of all other participants followed by this node's own id in the last slot.
	 */
	public int[] getClusterNodeIds() throws RemoteException {
		checkPermission("read");
		int size = 0;
		ClusterElement[] element = serviceContext.getClusterContext().getClusterMonitor().getParticipants();
		if (element!=null) size=element.length;		
		// One extra slot is reserved for the current node, e.g. participants with ids 10 and 20
		// give [10, 20, ownId]; a null participant array gives just [ownId].
		int result[] = new int[size+1];
		for (int i=0;i<size; i++){
			result[i] = element[i].getClusterId();
		}
		ClusterElement currentElement = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant();
		result[size] = currentElement.getClusterId();
		return result;
	} // end of getClusterNodeIds()

  /**
   * Lists node names by reading the "Info" attribute of each SAP_J2EEClusterNode MBean, which must
   * be a Properties object, and taking its "Name" key.
   */
  public String[] getClusterNodeNames() throws RemoteException {
    checkPermission("read");
    try {
      Set clusterNodes = server.queryNames(ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\""), null);
      String[] result = new String[clusterNodes.size()];
      Iterator elements = clusterNodes.iterator();
      int count = 0;
      while(elements.hasNext()) {
        ObjectName serviceManagement = (ObjectName)elements.next();
        result[count] = ((Properties)server.getAttribute(serviceManagement, "Info")).getProperty("Name");
        count++;
      }
      return result;
    } catch (Exception e) {
      throw new RemoteException(e.getMessage());
    }
  } // end of getClusterNodeNames()

  /**
   * Builds the root of the MBean tree for the whole cluster from the MBean server plus both
   * monitors.
   */
  public MBeanTreeNode getTopOfTree() throws RemoteException {
    checkPermission("read");
    final ClusterMonitor clusterMonitor = serviceContext.
                                        getClusterContext().getClusterMonitor();
    final CoreMonitor coreMonitor = serviceContext.getCoreContext().getCoreMonitor();
    // represents the fake name for the root
    Hashtable nameTable = new Hashtable();
    // The root has no MBean of its own, so a name is composed from an empty domain with j2eeType
    // and the cluster name as key properties.
    nameTable.put("j2eeType","SAP_J2EECluster");
    nameTable.put("name",clusterMonitor.getClusterName());
    ObjectName rootObjectName = null;
    try {
      // If the cluster name holds characters JMX forbids in unquoted values, construction fails,
      // the trace is printed and buildTopOfTree receives a null root name.
      rootObjectName = new ObjectName("", nameTable);
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
    }
    return MBeanTreeNodeImpl.buildTopOfTree(server, clusterMonitor, coreMonitor,
                                            rootObjectName);
  } // end of getTopOfTree()

  /**
   * With both arguments null the caller gets the root user object; otherwise rootPath plays no
   * further part and rootMBean decides which node's subtree is read.
   */
  public MBeanTreeNode getClusterNodeSubTree(String rootPath, ObjectName rootMBean) throws RemoteException {
    checkPermission("read");
    if ((rootPath == null) && (rootMBean == null)) {
      return MBeanTreeNodeImpl.buildRootMBeanUserObject(server);
    }
    // The rootMBean's name must be the numeric cluster id, otherwise NumberFormatException is
    // thrown to the caller unwrapped.
    int clusterId = Integer.parseInt(ObjectNameFactory.getName(rootMBean));
    // Both tattlers are connected to the node's representative MBean before its
    // ClusterNodeMBeanSubTree attribute is read.
    ObjectName representativeMBean = AdminAdapterFrame.getRepresentativeMBeanObjectName(clusterId);
    ((ServiceAdministratorImpl)serviceAdmin).getTattler().connectTo(representativeMBean);
    ((KernelAdministratorImpl)kernelAdmin).getTattler().connectTo(representativeMBean);
    try {
      return (MBeanTreeNode)server.getAttribute(representativeMBean, "ClusterNodeMBeanSubTree");
    } catch (Exception exc) {
      // Unlike getAllServices, the original exception is kept as the cause.
      throw new RemoteException("Error while getting cluster node subtree of "+representativeMBean, exc);
    }
  } //end of getClusterNodeSubTree(String,ObjectName)

  /**
   * Gathers extra MBeans that declare an "admin.path" in AdditionalInfo and turns them into tree
   * nodes; declares no RemoteException, so failures are only printed.
   */
  public java.util.Vector getAdditionalMBeans() {
    checkPermission("read");
    java.util.Vector mBeanTreeNodes = new java.util.Vector();
    try {
      ObjectName objectNamesPattern = ObjectNameFactory.getPatternForServerChild("\"\"");
      Set mBeans = server.queryNames(objectNamesPattern, null);
      if(mBeans != null) {
        Iterator iterator = mBeans.iterator();
        while(iterator.hasNext()) {
          ObjectName objectName = (ObjectName)iterator.next();
          MBeanInfo mBeanInfo = server.getMBeanInfo(objectName);
          // MBeans with plain MBeanInfo, or with AdditionalInfo lacking "admin.path", are skipped
          // silently.
          if(mBeanInfo instanceof AdditionalInfo) {
            String mBeanPath = ((AdditionalInfo)mBeanInfo).getProperty("admin.path");
            if(mBeanPath != null) {
              MBeanTreeNode mBeanTreeNode = new MBeanTreeNodeImpl(mBeanPath, null, objectName, null, null, null);
              // Only nodes whose computed type is -1 get their user object built with the core
              // load context and are returned; other types are dropped.
              if(mBeanTreeNode.getType() == -1) {
                ((MBeanTreeNodeImpl)mBeanTreeNode).buildUserObject(server, serviceContext.getCoreContext().getLoadContext());
                mBeanTreeNodes.addElement(mBeanTreeNode);
              }
            }
          }
        }
        // A null query result falls through to return the empty vector.
        return mBeanTreeNodes;
      }
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (IntrospectionException ie) {
      ie.printStackTrace();
    } catch (ReflectionException re) {
      re.printStackTrace();
    }
    return mBeanTreeNodes;
  }

	/**
	 * Id of the node that is serving this call, taken from the current participant.
	 */
	public int getProviderClusterNodeID() {
		checkPermission("read");
		return serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
	} // end of getProviderClusterNodeID()
	
	/**
	 * Searches the other participants first, then the current node; returns null if no node has
	 * that id.
	 */
	public String getClusterNodeName(int clusterId) throws java.rmi.RemoteException{
		checkPermission("read");
		ClusterElement[] element = serviceContext.getClusterContext().getClusterMonitor().getParticipants();
		if (element!=null) {
			int size=element.length;
			for (int i=0;i<size; i++){
				if(element[i].getClusterId() == clusterId) {
					return element[i].getName();
					}
			}
		}
		ClusterElement currentElement = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant();
		if(currentElement.getClusterId() == clusterId) return currentElement.getName();
		return null;
	} // end of getClusterNodeName(int clusterId)
	
	public Properties getManagerProperties(int clusterId, String manager) throws java.rmi.RemoteException{
		checkPermission("read");
		return kernelAdmin.getManagerProperties(clusterId, manager);		
	} // end of getManagerProperties(int clusterId, String manager)
	
	public String getManagerProperty(int clusterId, String manager, String key) throws java.rmi.RemoteException{
		checkPermission("read");
		return kernelAdmin.getManagerProperty(clusterId,manager,key);
	} // end of getManagerProperty(int clusterId, String manager, String key)
	
	public String getServiceProperty(int clusterID, String serviceName, String key) throws java.rmi.RemoteException{
		checkPermission("read");
		return serviceAdmin.getServiceProperty(clusterID, serviceName, key);
	}

	/**
	 * Node restart and shutdown need the "start_stop_clusternode" action, services use
	 * "start_stop_service", setters use "write".
	 */
	public void rebootClusterNode(int clusterId) throws java.rmi.RemoteException{
		checkPermission("start_stop_clusternode");
		clusterAdmin.rebootNode(clusterId);
	} // end of rebootClusterNode(int clusterId)
	
	public boolean setManagerProperties(int clusterId, String manager, Properties properties) throws java.rmi.RemoteException{
		checkPermission("write");
		return kernelAdmin.setManagerProperties(clusterId,manager,properties);
	} // end of setManagerProperties(int clusterId, String manager, Properties properties)
	
	public boolean setManagerProperty(int clusterId, String manager, String key, String value) throws java.rmi.RemoteException{
		checkPermission("write");
		return kernelAdmin.setManagerProperty(clusterId, manager,key,value);
	} // end of setManagerProperty(int clusterId, String manager, String key, String value)
	
	public boolean setServiceProperties(int clusterID, String serviceName, Properties sp) throws java.rmi.RemoteException{
		checkPermission("write");
		return serviceAdmin.setServiceProperties(clusterID, serviceName, sp);
	}  //set all service properties
	
	public boolean setServiceProperty(int clusterID, String serviceName, String key, String value) throws java.rmi.RemoteException{
		checkPermission("write");
		return serviceAdmin.setServiceProperty(clusterID, serviceName, key, value);
	}  //set one service property
	
	public void shutdownClusterNode(int clusterId) throws java.rmi.RemoteException{ 
		checkPermission("start_stop_clusternode");
		clusterAdmin.shutdownNode(clusterId);
	} // end of shutdownClusterNode(int clusterId)
	
	public void startService(int clusterId, String serviceName) throws java.rmi.RemoteException{
		checkPermission("start_stop_service");
		serviceAdmin.startService(clusterId ,serviceName);
	} // end of startService(int clusterId, String serviceName)
	
	public void stopService(int clusterId, String serviceName) throws java.rmi.RemoteException{
		checkPermission("start_stop_service");
		serviceAdmin.stopService(clusterId, serviceName);
	} // end of stopService(int clusterId, String serviceName)

  /**
   * Finds the cluster MBean in the default domain and builds a node from its "admin.path" and
   * "admin.displayName" properties.
   */
  public MBeanTreeNode getSimpleRootMBeanTreeNode() throws RemoteException {
    checkPermission("read");
    ObjectName pattern = null;
    try {
      pattern = new ObjectName(":j2eeType=SAP_J2EECluster,*");
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    // Takes the first match in set order; the method needs at least one match, since an empty
    // result makes result[0] throw ArrayIndexOutOfBoundsException.
    Object[] result = server.queryNames(pattern, null).toArray();
    ObjectName mbeanName = (ObjectName)result[0];
    AdditionalInfo info = null;
    try {
      // A failure here, including an MBeanInfo that is not AdditionalInfo, is only printed,
      // leaving info null, so the next line throws NullPointerException.
      info = (AdditionalInfo) server.getMBeanInfo(mbeanName);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    String path = info.getProperty("admin.path");
    String displayName = info.getProperty("admin.displayName");
    return MBeanTreeNodeImpl.getSimpleRootMBeanTreeNode(server,path,mbeanName,displayName);
  } //end of getSimpleRootMBeanTreeNode()

  /**
   * Names returned here are the keys archiveConfiguration expects in column 0 of its input.
   */
  public String[] getConfigurationFilesList() throws ConfigurationException {
    checkPermission("read");
    return serviceContext.getContainerContext().getSystemMonitor().getConfigurationFilesList();
  }

  /**
   * Zips configuration files into archiveFileName; each row of configurationFileNames holds the
   * system-monitor file name in [0] and the zip entry name in [1].
   */
  public String archiveConfiguration(String archiveFileName, String[][] configurationFileNames) {
    checkPermission("write");
    try {
      // Canonical forms resolve "." and ".." so the ancestor walk compares real locations.
      File currentDir = new File(".").getCanonicalFile();
      File fileToWrite = new File(archiveFileName);
      boolean hasRights = false;
      File parentFile = fileToWrite.getCanonicalFile().getParentFile();
      // Walks up from the target's parent: with working dir /w, "logs/a.zip" checks /w/logs then
      // /w and passes, while "../a.zip" checks / and then null, so it is rejected.
      while ((parentFile != null) && (hasRights == false)) {
        if(parentFile.equals(currentDir)) {
          hasRights = true;
          break;
        }
        parentFile = parentFile.getParentFile();
      }
      if(hasRights == false) throw new SecurityException("You are not allowed to write into files outside of "
          + "the current directory or its sub directories!");
    } catch(IOException ioe) {
      location.traceThrowableT(100, "Error while performing a check for file write permissions!", ioe);
      throw new SecurityException("Unable to check whether " + archiveFileName
          + " is located in the current directory or its sub directories!");
    }
    ZipOutputStream zout = null;
    SystemMonitor sm = serviceContext.getContainerContext().getSystemMonitor();
    try {
      zout = new ZipOutputStream(new FileOutputStream(archiveFileName));
    } catch(FileNotFoundException fnfe) {
      // A file that cannot be opened yields an error string rather than an exception.
      return "Can't create archive: "+fnfe.getMessage();
    }
    // Collects one line per failed file; an empty string means every file was added.
    String result = "";
    // One buffer is reused for all files, copying up to 10000 bytes per read.
    byte [] buffer = new byte[10000];
    for(int i = 0; i < configurationFileNames.length; i++) {
      InputStream in = null;
      try {
        ZipEntry z=new ZipEntry(configurationFileNames[i][1]);
        // The entry is opened before the source is fetched, so a file that fails to read can leave
        // an empty or partial entry; a duplicate entry name makes putNextEntry throw, and that row
        // is reported in the result.
        zout.putNextEntry(z);
        in = sm.getConfigurationFile(configurationFileNames[i][0]);
        int readed;
        while((readed = in.read(buffer)) != -1) {
          zout.write(buffer, 0, readed);
        }
      } catch(Exception exc) {
        // A per-file failure is recorded and the loop goes on with the next row.
        result = result+"Can't add '"+configurationFileNames[i][0]+"': "+exc.getMessage()+"\n";
      } finally {
        if(in != null) {
          try {
            in.close();
          } catch(IOException ioe2) {}
        }
      }
    }
    try {
      // The last entry is closed before the stream; close errors are only traced and do not change
      // the returned text.
      zout.closeEntry();
      zout.close();
    } catch(IOException ioe) {
      location.traceThrowableT(100, "Error while closing the stream for ZIP configuration file", ioe);
    }
    return result;
  }

  /**
   * Returns the byte length of a file under the working directory, after the same ancestor check
   * as archiveConfiguration.
   */
  public long getFileSize(String fileName) {
    checkPermission("read");
    try {
      File currentDir = new File(".").getCanonicalFile();
      File fileToGetSize = new File(fileName);
      boolean hasRights = false;
      File parentFile = fileToGetSize.getCanonicalFile().getParentFile();
      while ((parentFile != null) && (hasRights == false)) {
        if(parentFile.equals(currentDir)) {
          hasRights = true;
          break;
        }
        parentFile = parentFile.getParentFile();
      }
      if(hasRights == false) throw new SecurityException("You are not allowed to retrieve file sizes for files outside of "
          + "the current directory or its sub directories!");
    } catch(IOException ioe) {
      location.traceThrowableT(100, "Error while performing a check for get file size permissions!", ioe);
      throw new SecurityException("Unable to check whether " + fileName
          + " is located in the current directory or its sub directories!");
    }
    // File.length gives 0 for a missing file, so a nonexistent path does not raise an error here.
    return new File(fileName).length();
  }

  /**
   * Returns up to length bytes starting at offset from a file under the working directory, or null
   * on any error.
   */
  public byte[] readFromFile(String fileName, long offset, int length) {
    checkPermission("read");
    try {
      File currentDir = new File(".").getCanonicalFile();
      File fileToRead = new File(fileName);
      boolean hasRights = false;
      File parentFile = fileToRead.getCanonicalFile().getParentFile();
      while ((parentFile != null) && (hasRights == false)) {
        if(parentFile.equals(currentDir)) {
          hasRights = true;
          break;
        }
        parentFile = parentFile.getParentFile();
      }
      if(hasRights == false) throw new SecurityException("You are not allowed to read from files outside of "
          + "the current directory or its sub directories!");
    } catch(IOException ioe) {
      location.traceThrowableT(100, "Error while performing a check for file read permissions!", ioe);
      throw new SecurityException("Unable to check whether " + fileName
          + " is located in the current directory or its sub directories!");
    }
    FileInputStream in = null;
    try {
      in = new FileInputStream(fileName);
      // A single skip and a single read are done, so fewer bytes than requested can be returned
      // even before end of file.
      in.skip(offset);
      byte[] buffer =  new byte[length];
      int readed = in.read(buffer);
      // A short read is trimmed, e.g. length 100 with 40 bytes read gives a 40-byte array; at end
      // of file read returns -1, the array allocation fails and the method returns null.
      if(readed != length) {
        byte[] result = new byte[readed];
        System.arraycopy(buffer, 0, result, 0, readed);
        return result;
      } else {
        return buffer;
      }
    } catch(Exception exc) {
      // Missing files, negative lengths and read errors all end up here as null.
      return null;
    } finally {
      if(in != null) {
        try {
          in.close();
        } catch(IOException ioe) {
          location.traceThrowableT(100, "Error while closing the stream for file "+fileName, ioe);
        }
      }
    }
  }

  /**
   * Deletes a file under the working directory; the boolean result of delete is ignored, so a
   * failed or absent file gives no signal.
   */
  public void deleteArchive(String fileName) {
    checkPermission("write");
    try {
      File currentDir = new File(".").getCanonicalFile();
      File fileToDelete = new File(fileName);
      boolean hasRights = false;
      File parentFile = fileToDelete.getCanonicalFile().getParentFile();
      while ((parentFile != null) && (hasRights == false)) {
        if(parentFile.equals(currentDir)) {
          hasRights = true;
          break;
        }
        parentFile = parentFile.getParentFile();
      }
      if(hasRights == false) throw new SecurityException("You are not allowed to delete files outside of "
          + "the current directory or its sub directories!");
    } catch(IOException ioe) {
      location.traceThrowableT(100, "Error while performing a check for file delete permissions!", ioe);
      throw new SecurityException("Unable to check whether " + fileName
          + " is located in the current directory or its sub directories!");
    }
    new File(fileName).delete();
  }

  /**
   * Passes if the caller is in the global "administrators" role or in the adapter's own role from
   * the "service.adminadapter" policy configuration; actionId does not affect the outcome, only
   * role membership does.
   */
  private void checkPermission(String actionId) throws SecurityException {
    if(AdminAdapterFrame.security.getAuthorizationContext().getSecurityRoleContext().getSecurityRole(
        "administrators").isCallerInRole()) {
      return;
    }
    if(AdminAdapterFrame.security.getPolicyConfigurationContext(
        "service.adminadapter").getAuthorizationContext().getSecurityRoleContext().getSecurityRole(
            AdminAdapterFrame.ADMINADAPTER_SERVICE_SECURITY_ROLE).isCallerInRole()) {
      return;
    }
    throw new SecurityException("User not authorized.");
  }
} // end of class ConvenienceEngineAdministratorImpl
