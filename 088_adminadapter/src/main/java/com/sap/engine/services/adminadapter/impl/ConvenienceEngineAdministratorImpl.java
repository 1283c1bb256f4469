/*
 * Provides a remote, simplified administration facade for a cluster. It reads and writes service
 * and manager properties, lists nodes and services, starts and stops services and nodes, builds
 * MBean tree nodes, and archives or reads files. Property and lifecycle calls go to the cluster,
 * kernel and service administrators passed to the constructor. Node and service listings and the
 * tree methods instead query the shared MBeanServer by name pattern and invoke MBean operations
 * reflectively. Each public method first runs an authorization check at the permission level it
 * needs, but only when the server system property is true; the file methods also check the target
 * path on every call.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.ApplicationServiceContext;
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
import com.sap.engine.services.adminadapter.server.AuthorizationChecker.PermissionLevel;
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
import java.util.Vector;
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
 * Interface from EngineAdministrator API, which is easy to use. 
 *
 */

public class ConvenienceEngineAdministratorImpl extends PortableRemoteObject implements ConvenienceEngineAdministrator {

  /**
   * Serves service property reads and writes and service start/stop; getClusterNodeSubTree casts
   * it to ServiceAdministratorImpl, so it must be that class when that method is used.
   */
  private ServiceAdministrator serviceAdmin;
  /**
   * Serves manager lists and manager property changes; like serviceAdmin, it is cast to its Impl
   * class in getClusterNodeSubTree.
   */
  private KernelAdministrator kernelAdmin;
  /**
   * Supplies the cluster name and the node type and name, and carries out node reboot and
   * shutdown.
   */
  private ClusterAdministrator clusterAdmin;
  /**
   * MBean registry that the listing and tree-building methods query by pattern and invoke
   * reflectively.
   */
  private MBeanServer server;
  /**
   * Gives access to the cluster monitor, core monitor, load context and the system monitor that
   * supplies configuration files.
   */
  private ApplicationServiceContext serviceContext = null;
  /**
   * Evaluated once per instance; only the exact, case-sensitive value true enables the
   * authorization checks, so an absent property or TRUE leaves them off.
   */
  private final boolean IN_SERVER = System.getProperties().getProperty("server")!=null && System.getProperties().getProperty("server").equals("true");
  
  /**
   * Trace location used when closing a file or zip stream fails.
   */
  private static final Location location = Location.getLocation(ConvenienceEngineAdministratorImpl.class);
  
  /**
   * Stores the collaborators as given without null checks; the PortableRemoteObject superclass
   * constructor exports the object for remote calls, which is where RemoteException can arise.
   */
  public ConvenienceEngineAdministratorImpl(ClusterAdministrator clusterAdmin, KernelAdministrator kernelAdmin, ServiceAdministrator serviceAdmin, MBeanServer server, ApplicationServiceContext serviceContext)  throws RemoteException  {
      this.clusterAdmin = clusterAdmin;
      this.kernelAdmin = kernelAdmin;
      this.serviceAdmin = serviceAdmin;
      this.server = server;
      this.serviceContext = serviceContext;
  }

    public Properties getServiceProperties (int clusterID,String serviceName) throws RemoteException{
        // Read-level check, then a direct pass-through; the same pattern repeats for the simple
        // getters and setters below.
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read"); 
        return serviceAdmin.getServiceProperties(clusterID, serviceName);
    }

    public String[] getAllManagers (int clusterId) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return kernelAdmin.getAllManagers(clusterId);
    }

    public String[] getAllServices (int clusterId) throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        try {
            // Matches the per-node service MBeans of the given node, whose id is passed as text;
            // each match's getName operation supplies one service name, in the Set's iteration
            // order.
            Set services = server.queryNames(ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEServicePerNode",String.valueOf(clusterId),"\"\""), null);
            // Sized from the query result, so a node with no matches yields an empty array rather
            // than null.
            String[] result = new String[services.size()];

            Iterator elements = services.iterator();
            int count = 0;
            while (elements.hasNext()) {
                ObjectName serviceManagement = (ObjectName) elements.next();
                result[count] = (String) server.invoke(serviceManagement, "getName", new Object[]{}, new String[]{});
                count++;
            }
            return result;
        } catch (Exception e) {
            // Any failure, such as a failed invoke or a non-String result, is rethrown as
            // RemoteException carrying only the message text.
            throw new RemoteException(e.getMessage());
        }
    }

    public byte getClusterNodeType(int clusterId) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read"); 
        // Maps the node type text to a code: a node reporting server gives 2, any other value
        // gives 1.
        return clusterAdmin.getType(clusterId).equals("server") ? (byte) 2 : (byte) 1;
    }

    public String getClusterName () throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return clusterAdmin.getClusterInfo().getProperty("Name");
    }

    public int[] getClusterNodeIds ()throws RemoteException  {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read"); 
        try {
            // Every cluster node MBean's getInfo returns Properties whose ID entry is parsed; a
            // node reporting ID 3 contributes 3, while a non-numeric ID becomes a RemoteException.
            Set clusterNodes = server.queryNames(ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode","\"\""), null);
            int[] result = new int[clusterNodes.size()];
            Iterator elements = clusterNodes.iterator();
            int count = 0;
            while (elements.hasNext()) {
                ObjectName serviceManagement = (ObjectName) elements.next();
                result[count] = Integer.parseInt( ((Properties)server.invoke(serviceManagement, "getInfo", new Object[]{}, new String[]{})).getProperty("ID"));
                count++;
            }
            return result;
        }catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public String[] getClusterNodeNames () throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read"); 
        try {
            Set clusterNodes = server.queryNames(ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode","\"\""), null);
            String[] result = new String[clusterNodes.size()];
            Iterator elements = clusterNodes.iterator();
            int count = 0;
            while (elements.hasNext()) {
                ObjectName serviceManagement = (ObjectName) elements.next();
                // Same query as getClusterNodeIds, but reads the Name entry; a node without one
                // contributes null.
                result[count] = ((Properties)server.invoke(serviceManagement, "getInfo", new Object[]{}, new String[]{})).getProperty("Name");
                count++;
            }
            return result;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public MBeanTreeNode getTopOfTree() throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read"); 
        ClusterMonitor clusterMonitor = serviceContext.getClusterContext().getClusterMonitor();
        CoreMonitor coreMonitor = serviceContext.getCoreContext().getCoreMonitor();
        // The root name has an empty domain and two keys: j2eeType=SAP_J2EECluster and name set to
        // the cluster monitor's cluster name.
        Hashtable nameTable = new Hashtable();
        nameTable.put("j2eeType", "SAP_J2EECluster");
        nameTable.put("name", clusterMonitor.getClusterName());
        ObjectName rootObjectName = null;
        try {
            rootObjectName = new ObjectName("", nameTable);
        } catch (MalformedObjectNameException mone) {
            // On a malformed name the trace is printed and rootObjectName stays null, which
            // buildTopOfTree then receives.
            mone.printStackTrace();
        }
        return MBeanTreeNodeImpl.buildTopOfTree(server, clusterMonitor, coreMonitor, rootObjectName);
    }


    public MBeanTreeNode getClusterNodeSubTree(String rootPath, ObjectName rootMBean) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        // With neither a path nor an MBean, the caller gets the root user object instead of a node
        // subtree.
        if (rootPath == null && rootMBean == null) {
            return MBeanTreeNodeImpl.buildRootMBeanUserObject(server);
        }
        // The name key of rootMBean must be a decimal cluster id, for example name=5 selects node
        // 5; anything else throws NumberFormatException unwrapped.
        int clusterId = Integer.parseInt(ObjectNameFactory.getName(rootMBean));
        // The two tattler calls that follow connect the service and kernel administrators'
        // tattlers to this representative MBean before its subtree operation is invoked.
        ObjectName representativeMBean = AdminAdapterFrame.getRepresentativeMBeanObjectName(clusterId);
        
        ((ServiceAdministratorImpl) serviceAdmin).getTattler().connectTo(representativeMBean);
        ((KernelAdministratorImpl) kernelAdmin).getTattler().connectTo(representativeMBean);
            try {
                // The operation takes no arguments; any failure is wrapped with the original
                // exception kept as cause.
                return (MBeanTreeNode) server.invoke(representativeMBean, "getClusterNodeMBeanSubTree",
                    new Object[] {
                    },
                    new String[] {
                    });
            }
            catch (Exception exc) {
                throw new RemoteException("Error while getting cluster node subtree of " + representativeMBean, exc);
            }
    }

    /**
     * Declares no RemoteException; checked JMX failures are printed, and the nodes collected so
     * far are returned.
     */
    public Vector getAdditionalMBeans() {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        Vector mBeanTreeNodes = new Vector();
        try {
            ObjectName objectNamesPattern = ObjectNameFactory.getPatternForServerChild("\"\"");
            Set mBeans = server.queryNames(objectNamesPattern, null);
            if (mBeans != null) {
                Iterator iterator = mBeans.iterator();
                while (iterator.hasNext()) {
                    ObjectName objectName = (ObjectName) iterator.next();
                    MBeanInfo mBeanInfo = server.getMBeanInfo(objectName);
                    // Only MBeans whose info is an AdditionalInfo carrying admin.path qualify; all
                    // others are skipped without notice.
                    if (mBeanInfo instanceof AdditionalInfo) {
                        String mBeanPath = ((AdditionalInfo) mBeanInfo).getProperty("admin.path");
                        if (mBeanPath != null) {
                            MBeanTreeNode mBeanTreeNode = new MBeanTreeNodeImpl(mBeanPath, null, objectName, null, null, null);
                            // Keeps only nodes whose type, as computed by MBeanTreeNodeImpl, is
                            // -1, and builds their user object with the core load context before
                            // adding them.
                            if (mBeanTreeNode.getType() == -1) {
                                ((MBeanTreeNodeImpl) mBeanTreeNode).buildUserObject(server, serviceContext.getCoreContext().getLoadContext());
                                mBeanTreeNodes.addElement(mBeanTreeNode);
                            }
                        }
                    }
                }
            }
        } catch (MalformedObjectNameException mone) {
            // The catches sit outside the loop, so the first failing MBean ends the scan, and the
            // nodes gathered before it are still returned.
            mone.printStackTrace();
        }catch (InstanceNotFoundException infe) {
          infe.printStackTrace();
        }catch (IntrospectionException ie) {
          ie.printStackTrace();
        }catch (ReflectionException re) {
          re.printStackTrace();
        }
        return mBeanTreeNodes;

    }

    public int getProviderClusterNodeID() {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        // Cluster id of the current participant, that is, the node serving this call.
        return serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    }

    public String getClusterNodeName (int clusterId) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return clusterAdmin.getNodeInfo(clusterId).getProperty("Name");
    }



    public Properties getManagerProperties (int clusterId, String manager) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return kernelAdmin.getManagerProperties(clusterId, manager);
    }

    public String getManagerProperty (int clusterId, String manager, String key) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return kernelAdmin.getManagerProperty(clusterId, manager, key);
    }

    public String getServiceProperty (int clusterID, String serviceName,  String key) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        return serviceAdmin.getServiceProperty(clusterID, serviceName, key);
    }

    public void rebootClusterNode (int clusterId) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.START_STOP_CLUSTER_NODE,"start_stop_clusternode");
        clusterAdmin.rebootNode(clusterId);
    }


    public boolean setManagerProperties (int clusterId, String manager, Properties properties) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
        // The boolean outcome comes from the kernel administrator unchanged.
        return kernelAdmin.setManagerProperties(clusterId, manager, properties);
    }

    public boolean setManagerProperty (int clusterId, String manager, String key, String value) throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
        return kernelAdmin.setManagerProperty(clusterId, manager, key, value);
    }

    public boolean setServiceProperties (int clusterID, String serviceName, Properties sp) throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
        return serviceAdmin.setServiceProperties(clusterID, serviceName, sp);
    }

    public boolean setServiceProperty (int clusterID, String serviceName,  String key, String value) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
        return serviceAdmin.setServiceProperty(clusterID, serviceName, key, value);
    }


    public void shutdownClusterNode(int clusterId) throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.START_STOP_CLUSTER_NODE,"start_stop_clusternode");
        clusterAdmin.shutdownNode(clusterId);
    }

    public void startService (int clusterId, String serviceName)  throws RemoteException{
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.START_STOP_SERVICE,"start_stop_service");
        serviceAdmin.startService(clusterId, serviceName);
    }

    public void stopService (int clusterId, String serviceName) throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.START_STOP_SERVICE,"start_stop_service");
        serviceAdmin.stopService(clusterId, serviceName);
    }

    public MBeanTreeNode getSimpleRootMBeanTreeNode()  throws RemoteException {
        if (IN_SERVER)
            AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
        ObjectName pattern = null;
        try {
            // Matches MBeans in the default domain with j2eeType SAP_J2EECluster; the first
            // element of the result is taken, so the query must match at least one MBean.
            pattern = new ObjectName(":j2eeType=SAP_J2EECluster,*");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        Object[] result = server.queryNames(pattern, null).toArray();
        ObjectName mbeanName = (ObjectName) result[0];
        AdditionalInfo info =null;
        try {
           // The MBean's info must be an AdditionalInfo, because its admin.path and
           // admin.displayName properties feed the simple root node.
           info = (AdditionalInfo) server.getMBeanInfo(mbeanName);
        }
        catch(Exception exc) {
           exc.printStackTrace();
        }
        String path = info.getProperty("admin.path");
        String displayName = info.getProperty("admin.displayName");
        return MBeanTreeNodeImpl.getSimpleRootMBeanTreeNode(server, path, mbeanName, displayName);
    }

//=============================================================
//Configuration manager methods
//=============================================================

  public String[] getConfigurationFilesList() throws ConfigurationException {
    if (IN_SERVER)
        AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
    // The names returned here are the keys that archiveConfiguration expects in column 0 of its
    // rows.
    return (serviceContext.getContainerContext().getSystemMonitor().getConfigurationFilesList());
  }
  
  public String archiveConfiguration(String archiveFileName, String[][] configurationFileNames) {
    if (IN_SERVER)
        AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
    // This path check runs whatever IN_SERVER is set to, here with the write action.
    AdminAdapterFrame.getAuthorizationChecker().checkDirectory(archiveFileName,"write");
    ZipOutputStream zout = null;
    SystemMonitor sm = (serviceContext.getContainerContext().getSystemMonitor());
    try{
      // Opening creates or truncates the archive; if it cannot be opened, the message is returned
      // and nothing is written.
      zout = new ZipOutputStream(new FileOutputStream(archiveFileName));
    } catch(FileNotFoundException e){
      return "Can't create archive: "+e.getMessage();
    }
    // Collects one line per file that could not be added; an empty string means every file was
    // archived.
    String result = "";
    byte buffer[] = new byte[10000];
    // Each row pairs a configuration file name in column 0, read through the system monitor, with
    // the entry name used inside the zip in column 1.
    for (int i=0; i<configurationFileNames.length; i++){
      try{
        ZipEntry z = new ZipEntry(configurationFileNames[i][1]);
        // The entry is started before its source is opened, so a source that fails leaves an empty
        // entry under that name; putNextEntry also closes the previous entry.
        zout.putNextEntry(z);
        InputStream in= sm.getConfigurationFile(configurationFileNames[i][0]);
        try{
          int readed;
          // Copies in chunks of up to 10000 bytes until read returns -1 at end of stream.
          while((readed = in.read(buffer)) != -1){
            zout.write(buffer,0,readed);
          }
        }finally{
          in.close();
        }
      }catch(Exception e){
        // Failures are per row: with rows a then b where b fails, a stays archived and the result
        // is Can't add 'b': plus the error message and a newline.
        result += "Can't add '"+configurationFileNames[i][0]+"': "+e.getMessage()+"\n";
      }
    }
    try{
      // Closing writes the zip's directory; a failure here is only traced and is not reported in
      // the returned text.
      zout.closeEntry();
      zout.close();
    }catch(IOException e){
       location.traceThrowableT(100, "Error while closing the stream for ZIP configuration file", e);
    }
    return result;  
  }
  
  public long getFileSize(String fileName) {
      if (IN_SERVER)
          AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
      AdminAdapterFrame.getAuthorizationChecker().checkDirectory(fileName,"read");
      // File.length reports 0 for a missing file, so a missing path looks the same as an empty
      // file.
      return new File(fileName).length();
  }

  public byte[] readFromFile(String fileName,long offset,int length) {
    if (IN_SERVER)
        AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.READ,"read");
    AdminAdapterFrame.getAuthorizationChecker().checkDirectory(fileName,"read");
    FileInputStream in = null;
    try {
      in = new FileInputStream(fileName);
      // Positions the read at offset; callers can fetch a large file in pieces, using getFileSize
      // to plan the offsets.
      in.skip(offset);
      byte buffer[] = new byte[length];
      // One read of up to length bytes; a full read returns the buffer itself, and length 0
      // returns an empty array.
      int readed = in.read(buffer);
      if (readed == length)
        return buffer;
      // A short read is trimmed: a 100-byte file read at offset 90 with length 20 yields 10 bytes.
      byte result[] = new byte[readed];
      System.arraycopy(buffer,0,result,0,readed);
      return result;
    } catch (Exception e){
        // Any failure returns null, including an offset at or past the end: read then returns -1,
        // and creating a byte array of size -1 throws.
        return null;
    } finally {
      // Closes the stream on every path, including after an early return; a close failure is only
      // traced.
      if(in != null) {
        try {
          in.close();
        } catch (IOException e) {
          location.traceThrowableT(100, "Error while closing the stream for file " + fileName, e);
        }
      }
    }
  }

  
  public void deleteArchive(String fileName){
    if (IN_SERVER)
        AdminAdapterFrame.getAuthorizationChecker().checkAuthorization(PermissionLevel.WRITE,"write");
    // Checked with the delete action regardless of IN_SERVER.
    AdminAdapterFrame.getAuthorizationChecker().checkDirectory(fileName,"delete");
    // File.delete returns false rather than throwing, and that result is not passed back to the
    // caller.
    new File(fileName).delete();
  }
  
}
