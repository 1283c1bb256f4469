/*
 * Gives remote callers deploy operations and queries by forwarding most calls to the
 * DeployServiceImpl passed in at construction. Along the way it adapts a single server name into a
 * one-element array, or into null when none is given, and packs results into string tables.
 * Cluster node names come from the admin adapter service, and the file transfer object from the
 * "file" service, both looked up in the ObjectRegistry on each call. Short overloads feed down to
 * the fullest form, e.g. listApplications() calls listApplications(null), which calls
 * listApplications(null, null). The service and the registry must be set before any forwarding or
 * lookup call runs.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.server.utils.ComponentHashUtil;
import com.sap.engine.services.file.FileTransfer;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import javax.rmi.PortableRemoteObject;

public class DeployRuntimeControlImpl
extends PortableRemoteObject
implements DeployRuntimeControlInterface, Serializable {
  static final long serialVersionUID = -3188329315399290981L;
  /**
   * Width of each row built by getContainersInfo: container name, module kind, module name,
   * priority, service name, file extensions and file names.
   */
  private static final int CONTAINER_PROPERTIES_COUNT = 7;

  /**
   * Static, so one value is shared by every instance; getSelected hands it back as is and it stays
   * null unless other code assigns it.
   */
  public static String[] selected = null;

  String[] serverNames = null;
  String[] clusterNames = null;
  String[] serviceNames = null;
  String[] clusterTypes = null;

  DeployServiceImpl deployService = null;
  ObjectRegistry ctx = null;

  /**
    *
    * @param ds
    * @param ctx
    * @throws RemoteException
    */
  public DeployRuntimeControlImpl(DeployServiceImpl ds, ObjectRegistry ctx)
  throws RemoteException {
    // Only stores the collaborators; nothing is looked up here, so a bad registry or service shows
    // up on the first call that uses it.
    deployService = ds;
    this.ctx = ctx;
  }

  /**
    *
    * @throws RemoteException
    * @return String[]
    */
  public String[] getClusterNames()
  throws RemoteException {
    String result [] = new String[0];

    try {
      // Names of nodes whose type equals either code are collected in node id order; any failure
      // is rethrown as a RemoteException holding only the toString text, so the original stack
      // trace is not kept.
      result = getClElementsByType(new byte[] {2, 1});
    } catch (Exception e) {
      throw new RemoteException("Error: " + e.toString());
    }

    return result;
  }

  /**
    *
    * @throws RemoteException
    * @return String[]
    */
  public String[] getServerNames()
  throws RemoteException {
    String result[] = new String[0];
    try {
      // Only one of the codes used by getClusterNames is matched, so this result is always a
      // subset of that one, in the same order.
      result = getClElementsByType(new byte[] {2});
    } catch (Exception e) {
      throw new RemoteException("Error: " + e.toString());
    }
    return result;
  }

  /**
    *
    * @return String
    */
  public String getServerName() {
    // Answered locally from the service's stored element name, with no cluster lookup.
    return deployService.clusterElementName;
  }

 /**
    * List all running containers from specified server
    *
    * @param server
    * @throws  RemoteException
    * @return String[]
    */
  public String[] getContainers(String server)
  throws RemoteException {
    // A null server is passed on as a null array rather than a one-element array holding null.
    if (server == null) {
      return deployService.listContainers(null);
    } else {
      return deployService.listContainers(new String[] {server});
    }
  }

  /**
  * List all running containers which support single file update
  *
  * @param server
  * @return String[]
  * @throws RemoteException
  */
  public String[] getContainersSupportingSingleFileUpdate(String server)
    throws RemoteException {
    // Asks the same server for each container's ContainerInfo and keeps only those reporting
    // single-file update support; a null list is returned as null, an empty one as an empty array.
    String[] allContainers=getContainers(server);
    if(allContainers!=null){
      ArrayList containersSupportingSingleFileUpdate=new ArrayList();
      for(int i=0; i<allContainers.length; i++){
        if(deployService.getContainerInfo(allContainers[i], server).isSupportingSingleFileUpdate()){
          containersSupportingSingleFileUpdate.add(allContainers[i]);
        }
      }
      // Copies into an exactly sized array, keeping the order getContainers gave.
      allContainers=new String[containersSupportingSingleFileUpdate.size()];
      containersSupportingSingleFileUpdate.toArray(allContainers);      
      return allContainers;
    } else {
      return allContainers;
    }
  }

  /**
    * List all running applications on specified server
    *
    * @param container
    * @param server
    * @return String[]
    * @throws RemoteException
    */
  public String[] listApplications(String container, String server)
  throws RemoteException {
    // Same adaptation as getContainers: null stays null, a name becomes a one-element array.
    return deployService.listApplications(container, server == null ? null : new String[] {server});
  }

  /**
    *
    * @param container
    * @param application
    * @param serverNames
    * @return String[]
    * @throws RemoteException
    */
  public String[] listElements(String container, String application, String serverNames)
  throws RemoteException {
    return deployService.listElements(container, application,
      serverNames == null ? null : new String[] {serverNames});
  }

  /**
    *
    * @return String[]
    * @throws RemoteException
    */
  public String[] getSelected()
  throws RemoteException {
    return selected;
  }

  /**
    *
    * @return String[]
    * @throws RemoteException
    */
  public String[] getSupport()
  throws RemoteException {
    return deployService.getSupports();
  }

  /**
    *
    * @param earName
    * @param serverNames
    * @param remoteSupport
    * @param j2ee_version
    * @param isOneInstPerPK
    * @param isUpdate
    * @return String[]
    * @throws RemoteException
    */
  public String[] deploy(String earName, String[] serverNames, String[] remoteSupport,
  byte j2ee_version, boolean isOneInstPerPK, boolean isUpdate)
  throws RemoteException {
    Properties props = new Properties();

	// The specification and root_lookup values are fixed; only container_type varies, "A" when
	// isOneInstPerPK is true and "B" otherwise.
	props.put("specification", "J2EE_1_3");
	props.put("root_lookup", "false");
	if (isOneInstPerPK) {
		props.put("container_type", "A");
	} else {
		props.put("container_type", "B");
	}

    // The same properties drive both paths; only the deploy path also passes remoteSupport on.
    if (isUpdate) {
      return deployService.update(earName,props);
    } else {
      return deployService.deploy(earName, remoteSupport ,props);
    }
  }

  /**
    *
    * @param applicationName
    * @param containerNames
    * @param serverNames
    * @throws RemoteException
    */
  public void remove(String applicationName, String[] containerNames, String[] serverNames)
  throws RemoteException {
    deployService.remove(applicationName);
  }

  /**
    *
    * @param application
    * @return SerializableFile
    * @throws RemoteException
    */
  public SerializableFile getClientJar(String containerName, String application, String[] serverNames)
  throws RemoteException {
    return deployService.getClientJar(application);
  }

  /**
    *
    * @return FileTransfer
    * @throws RemoteException
    */
  public FileTransfer getFileTransferer()
  throws RemoteException {
    FileTransfer transfer = null;
    // Looks the "file" service up on each call and casts it, so a registry entry of another type
    // fails with ClassCastException here.
    transfer = (FileTransfer) ctx.getServiceInterface("file");
    return transfer;
  }

  /**
    *
    * @param appName
    * @throws RemoteException
    */
  public void stopApplication(String appName)
  throws RemoteException {
    deployService.stopApplication(appName);
  }

  /**
    *
    * @param appName
    * @throws RemoteException
    */
  public void startApplication(String appName)
  throws RemoteException {
    deployService.startApplication(appName);
  }

  /**
    * @param appName
    * @param serverNames
    * @throws RemoteException
    */
  public void stopApplication(String appName, String[] serverNames)
  throws RemoteException {
    deployService.stopApplication(appName, serverNames);
  }

  /**
    *
    * @param appName
    * @param serverNames
    * @throws RemoteException
    */
  public void startApplication(String appName, String[] serverNames)
  throws RemoteException {
    deployService.startApplication(appName, serverNames);
  }

  /**
    *
    * @param applicationName
    * @return String
    * @throws RemoteException
    */
  public String getApplicationStatus(String applicationName)
  throws RemoteException {
    return deployService.getApplicationStatus(applicationName);
  }

  /**
    * @param application
    * @param serverName
    * @throws RemoteException
    * @return String
    */
  public String getApplicationStatus(String application, String serverName)
  throws RemoteException {
    return deployService.getApplicationStatus(application, serverName);
  }

	/**
	 * Does nothing.
	 */
	public void deployLibrary(String libName, String[] files) throws RemoteException {
	}

	/**
	 * Does nothing.
	 */
	public void updateLibrary(String libName, String[] files) throws RemoteException {
	}

	public void removeLibrary(String libName) throws RemoteException {
		deployService.removeLibrary(libName);
	}

	public void makeReferences(String fromApplication, String[] toLibraries) throws RemoteException {
		deployService.makeReferences(fromApplication, toLibraries);
	}

	public void removeReferences(String fromApplication, String[] toLibraries) throws RemoteException {
		deployService.removeReferences(fromApplication, toLibraries);
	}

	/**
	 * @return	Returns the libraries registered in the server.
	 */
	public Hashtable getServerLibraries() throws RemoteException {
		return deployService.getServerLibraries();
	}

	public String[] getServerReferences() throws RemoteException {
		return deployService.getServerReferences();
	}
	
	/**
	 * Registers a management listener
	 *
	 * @param	managementListener 
	 */
	public void registerManagementListener(ManagementListener managementListener) {
	  // Unlike the methods around it, this one declares no RemoteException and simply hands the
	  // listener to the service's setter.
	  deployService.setManagementListener(managementListener);
	}
	
  /**
   * Registers the specified callback object to the deploy service.
   *
   * @throws RemoteException
   */
	public void registerDeployCallback(DeployCallback deployCallback, String[] serverNames) throws RemoteException {
		deployService.registerDeployCallback(deployCallback, serverNames);
	}

  /**
   * Unregisters the specified callback object from the deploy service.
   *
   * @throws RemoteException
   */
	public void unregisterDeployCallback(DeployCallback deployCallback, String[] serverNames) throws RemoteException {
		deployService.unregisterDeployCallback(deployCallback, serverNames);
	}

	/**
	 *
	 * returns the AdditionalAppInfo object for the application with the given name
	 *
	 */
	public AdditionalAppInfo getAdditionalAppInfo(String app) throws RemoteException {
		return deployService.getAdditionalAppInfo(app);
	}

	/**
	 *
	 * @param addAppInfo
	 *
	 */
	public void setAdditionalAppInfo(String app, AdditionalAppInfo addAppInfo) throws RemoteException {
		deployService.setAdditionalAppInfo(app, addAppInfo);
	}

  /**
    *
    * @param type
    * @throws Exception
    * @return String[]
    */
  private String[] getClElementsByType(byte[] type)
  throws Exception {
    // The admin adapter is fetched fresh on every call and cast to RemoteAdminInterface.
    RemoteAdminInterface admin = (RemoteAdminInterface) ctx.getServiceInterface("adminadapter");

    ConvenienceEngineAdministrator convenienceAdministrator = admin.getConvenienceEngineAdministrator();

    int[] clNodesIDs = convenienceAdministrator.getClusterNodeIds();

    String[] result = new String[0];
    String[] temp = null;

    // Each node's type is compared with every code, and a match grows the result by copying it
    // into an array one longer. Example: node ids 10, 11, 12 whose types equal the first, second
    // and first code give three names in id order. A code listed twice in type adds the same name
    // twice.
    for (int i = 0; i < clNodesIDs.length; i++) {
      for (int i1 = 0; i1 < type.length; i1++) {
        if (convenienceAdministrator.getClusterNodeType(clNodesIDs[i]) == type[i1]) {
          temp = new String[result.length + 1];
          System.arraycopy(result, 0, temp, 0, result.length);
          temp[result.length] = convenienceAdministrator.getClusterNodeName(clNodesIDs[i]);
          result = temp;
        }
      }
    }

    return result;
  }

  /**
   * @see  com.sap.engine.services.deploy.DeployRuntimeControlInterface#listApplications()
   */
  public String[] listApplications() throws RemoteException {
    return listApplications(null);
  }

  /**
   * @see  com.sap.engine.services.deploy.DeployRuntimeControlInterface#listApplications(String)
   */
  public String[] listApplications(String container) throws RemoteException {
    return listApplications(container, null);
  }

  /**
   * @see  com.sap.engine.services.deploy.DeployRuntimeControlInterface#listElements(String, String)
   */
  public String[] listElements(String containerName, String applicationName) throws RemoteException {
    return listElements(containerName, applicationName, null);
  }

  /**
   * @see  com.sap.engine.services.deploy.DeployRuntimeControlInterface#isApplicationStarted(String)
   */
  public boolean isApplicationStarted(String applicationName) throws RemoteException {
    // Exact, case-sensitive comparison, so any other status text, or null, gives false.
    return "STARTED".equals(getApplicationStatus(applicationName));
  }

  /**
   * @see  com.sap.engine.services.deploy.DeployRuntimeControlInterface#getServerReferences(String)
   */
  public String[] getServerReferences(String applicationName) throws RemoteException {
    // Only the keys of the reference properties are returned, in Hashtable enumeration order
    // rather than sorted; a null result becomes an empty array.
    Properties refs = deployService.getApplicationReferences(applicationName);
    if (refs == null) {
     return new String[0];
    }
    String[] result = new String[refs.size()];
    Enumeration refsEnum = refs.keys();
    int refCount = 0;

    while (refsEnum.hasMoreElements()) {
      result[refCount] = (String)refsEnum.nextElement();
      refCount++;
    }
    return result;
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[], java.lang.String, java.util.Properties)
  */
  public void singleFileUpdate(FileUpdateInfo[] daFiles, String appName, Properties deployProperties)
    throws RemoteException {
    deployService.singleFileUpdate(daFiles, appName, deployProperties);
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[], java.lang.String, java.lang.String, java.util.Properties)
  */
  public void singleFileUpdate(FileUpdateInfo[] daFiles, String providerName, String appName, Properties deployProperties)
    throws RemoteException {
    deployService.singleFileUpdate(daFiles, providerName, appName, deployProperties);
  }

  public long getAppArchiveSize(String subName, String appName) throws RemoteException {
    // The key is subName and appName joined by a slash, e.g. "prov" and "app" give "prov/app"; the
    // three methods below build it the same way.
    return deployService.getAppArchiveSize(subName + "/" + appName);
  }

  public long getDeploymentDuration(String subName, String appName) throws RemoteException {
    return deployService.getDeploymentDuration(subName + "/" + appName);
  }

  public int getNumberOfRedeploys(String subName, String appName) throws RemoteException {
    return deployService.getNumberOfRedeploys(subName + "/" + appName);
  }

  public String getTimeOfLastRedeployment(String subName, String appName) throws RemoteException {
    return deployService.getTimeOfLastRedeployment(subName + "/" + appName);
  }

  public ApplicationInformation getApplicationInformation(String applicationName) throws RemoteException {
    return deployService.getApplicationInformation(applicationName);
  }

  public String[] getModuleEntries(String appName, String containerName, String moduleName) throws RemoteException {
    return deployService.getModuleEntries(appName, containerName, moduleName);
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#listApplicationsAs2Parts()
   */
  public String[][] listApplicationsAs2Parts() throws RemoteException {
    // Each listed name becomes a two-element provider/component pair; a null list gives null.
    String[] apps = listApplications();
    String[][] res = null;
    if (apps != null) {
      res = new String[apps.length][];
      for (int i = 0; i < apps.length; i++) {
        res[i] = getProviderAndComponent(apps[i]);
      }
      return res;
    } else {
      return res;
    }
  }

  /**
   * Splits an application name into provider and component name;
   * names without a provider get "sap.com".
   */
  private String[] getProviderAndComponent(String appName) {
    // Splits at the first slash: "prov/app" gives ["prov", "app"], "prov/a/b" gives ["prov",
    // "a/b"], and "prov/" gives ["prov", null], because a trailing slash leaves the second slot
    // unset. A name with no slash gets the fixed default provider.
    if (appName == null) {
      return null; 
    }
    String[] res = new String[2];    
    if (appName.indexOf("/") != -1) {
      res[0] = appName.substring(0, appName.indexOf("/"));
      if (appName.indexOf("/") != appName.length() - 1) {
        res[1] = appName.substring(appName.indexOf("/") + 1); 
      }
    } else {
      res[0] = "sap.com";
      res[1] = appName;
    }
    return res;
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#getApplicationsInfo();
   */
  public String[][] getApplicationsInfo() throws RemoteException {
    // Builds one eight-column row per application: name, archive size, deployment duration,
    // redeploy count, last redeploy time, status, startup mode text and stack trace. Numbers
    // become text by string concatenation, and the lookups use the full application name.
    String[] applications = listApplications();
    int numberOfApps = applications.length;
    String[][] appsInfo = new String[numberOfApps][8];
    for (int i = 0; i < numberOfApps; i++) {
      String appName = applications[i];
      appsInfo[i][0] = appName;
      // deployment information
      appsInfo[i][1] = deployService.getAppArchiveSize(appName) + "";
      appsInfo[i][2] = deployService.getDeploymentDuration(appName) + "";
      appsInfo[i][3] = deployService.getNumberOfRedeploys(appName) + "";
      appsInfo[i][4] = deployService.getTimeOfLastRedeployment(appName);
      appsInfo[i][5] = deployService.getApplicationStatus(appName);
      // start up infomation
      appsInfo[i][6] = AdditionalAppInfo.getStartUpString(((AdditionalAppInfo) deployService.getApplicationInfo(appName)).getStartUp());
      // stack trace information
      if (deployService.getExceptionInfo(appName) != null) {
        // When an application has no exception info, the last column holds an empty string rather
        // than null.
        appsInfo[i][7] = deployService.getExceptionInfo(appName).getStackTrace();
      } else {
        appsInfo[i][7] = "";
      }
    }
    return appsInfo;
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#getContainersInfo();
   */
  public String[][] getContainersInfo() throws RemoteException {
    Enumeration containers = deployService.getContainers();
    // Rows are ordered by container name, ignoring case. A later container whose name differs only
    // in case compares equal, so TreeSet.add drops it; a null row always compares as -1.
    TreeSet containerInfoes = new TreeSet(new Comparator() {
      public int compare(Object arr1, Object arr2) {
        if (arr1 == null || arr2 == null) {
          return -1;
        } else {
          return ((String[])arr1)[0].compareToIgnoreCase(((String[])arr2)[0]);
        }
      }
    });

    while (containers.hasMoreElements()) {
      // Columns 1 and 2 are filled by moduleType, and the rest directly from ContainerInfo.
      ContainerInfo containerInfo = ((ContainerInterface) containers.nextElement()).getContainerInfo();
      String[] appInfo = new String[CONTAINER_PROPERTIES_COUNT];
      appInfo[0] = containerInfo.getName();
      moduleType(appInfo, containerInfo);
      appInfo[3] = Integer.toString(containerInfo.getPriority());
      appInfo[4] = containerInfo.getServiceName();
      appInfo[5] = StringArray2CSV(containerInfo.getFileExtensions());
      appInfo[6] = StringArray2CSV(containerInfo.getFileNames());
      containerInfoes.add(appInfo);
    }
    // Copies the rows column by column in sorted order into a fixed-width result.
    String[][] result = new String[containerInfoes.size()][CONTAINER_PROPERTIES_COUNT];
    Iterator iterator = containerInfoes.iterator();
    for (int i = 0; iterator.hasNext(); i++) {
      String[] strings = (String[]) iterator.next();
      for (int k = 0; k < CONTAINER_PROPERTIES_COUNT; k++) {
        result[i][k] = strings[k];
      }
    }
    return result;
  }

  private void moduleType(String[] description, ContainerInfo info) {
    // A non-blank J2EE module name marks the row as J2EE and uses that name; otherwise the row
    // says "Non J2EE" and uses the general module name, which may itself be null.
    if (info.getJ2EEModuleName() != null && info.getJ2EEModuleName().trim().length() > 0) {
      description[1] = "J2EE";
      description[2] = info.getJ2EEModuleName();
    } else {
      description[1] = "Non J2EE";
      description[2] = info.getModuleName();
    }
  }

  /**
   * Joins with ", " and no trailing separator, e.g. ["jar", "war"] gives "jar, war"; both a null
   * and an empty array give "".
   */
  private String StringArray2CSV(String[] stringArray) {
    if (stringArray == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < stringArray.length; i++) {
      buffer.append(stringArray[i]);
      if (i < stringArray.length - 1) {
        buffer.append(", ");
      }
    }
    return buffer.toString();
  }

  /**
   * @see com.sap.engine.services.deploy.DeployRuntimeControlInterface#getComponentHash()
   */
  public Properties[] getComponentHash() throws RemoteException {
    // The hash computation is left entirely to ComponentHashUtil, working on this service.
    return ComponentHashUtil.getComponentHash(deployService);
  }
}
