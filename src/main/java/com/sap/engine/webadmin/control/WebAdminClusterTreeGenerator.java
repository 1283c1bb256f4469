/*
 * Builds one session's view of the cluster tree and keeps it in step with remote notifications.
 * init connects a callback to the broker, looks up the admin adapter through JNDI and fetches its
 * administrators. It then wraps the root tree node, attaches manager nodes, registers the callback
 * for MBean and service events, and publishes the tree, the administrators and itself as session
 * attributes. The notification methods addedMBeanTreeNode, removedMBeanTreeNode and serviceStopped
 * edit the shared mainRoot. Binding to the session creates a per-session temp folder, and
 * unbinding undoes the registrations, deletes that folder, empties the session and nulls the
 * references.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.impl.ManagementInterfaceProxyFactoryImpl;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ManagementInterfaceProxyFactory;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.jmx.remote.JmxConnectionFactory;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

/**
 * The <code>WebAdminClusterTreeGenerator</code> is responsible
 * for generation of the cluster's tree and synchronization with it.
 * @see com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener
 * @see com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode
 */
public class WebAdminClusterTreeGenerator implements HttpSessionBindingListener, HttpSessionActivationListener {

  /**
   * The callback is connected to this broker in init and disconnected from it on failure or
   * unbind; reset leaves it set, so getBroker keeps returning it.
   */
  protected P4ObjectBroker broker = null;

  protected Context ctx = null;

  protected RemoteAdminInterface admin;

  protected ClusterAdministrator cluster;

  protected ServiceAdministrator service;

  /**
   * Created in init with this generator and the session, then connected to the broker and
   * registered as both MBean registration and service event listener; the same instance is passed
   * to every unregister and disconnect call.
   */
  protected WebAdminCallbackImpl callback;

  protected KernelAdministrator kernel;

  protected DefaultMBeanAdministrator mbean;

  protected LibraryAdministrator library;

  protected InterfaceAdministrator interfaces;

  protected ConvenienceEngineAdministrator convenienceEngineAdministrator;

  /**
   * Static, so one value is shared by every generator loaded with this class; each successful init
   * replaces it with a factory over a new local JMX connection.
   */
  public static ManagementInterfaceProxyFactory managementInterfaceProxyFactory = null;

  /**
   * Parent for per-session folders; it must be set through setTempDir before init, because init
   * binds this object to the session, which runs valueBound and resolves the user folder against
   * this value.
   */
  protected File tempDir = null;

  /**
   * Created by valueBound and deleted recursively by valueUnbound.
   */
  protected File userTempDir = null;

  /**
   * Root wrapper whose children are server nodes and whose grandchildren are groups such as
   * Services or Kernel; read by scanTree and edited by the notification methods.
   */
  protected MBeanTreeNode mainRoot;

  /**
   * Kept so addAllManagers and the notification methods can log the exceptions they swallow.
   */
  private ServletContext context = null;

   /**
   * Initializes the generator for one user.
   * From the AdminAdapter gets the needed administrators.
   * Gets the main root of the cluster tree.
   * Adds all the Managers in it.
   * Saves in session all of the administrators and tree.
   *
   * @see com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator
   * @see com.sap.engine.services.adminadapter.interfaces.KernelAdministrator
   * @see com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator
   * @see com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator
   * @see com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator
   * @see com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator
   */
  public void init (HttpSession session, ServletContext context) throws Exception {
    this.context = context;
    // These first steps run outside the try, so a failure here leaves without the disconnect
    // cleanup; once the callback is connected, every later failure in the try disconnects it.
    broker = P4ObjectBroker.init();
    callback = new WebAdminCallbackImpl(this, session);
    broker.connect(callback);
    try {
    Properties environment = new Properties();
    // The "domain" entry is passed to the initial context before the "adminadapter" lookup, and
    // the result is cast directly to RemoteAdminInterface.
    environment.put("domain", "true");
    ctx = new InitialContext(environment);
    Object objectRef = ctx.lookup("adminadapter");
    admin = (RemoteAdminInterface) objectRef;

    cluster = admin.getClusterAdministrator();
    kernel = admin.getKernelAdministrator();
    mbean = admin.getDefaultMBeanAdministrator();
    service = admin.getServiceAdministrator();
    library = admin.getLibraryAdministrator();
    interfaces = admin.getInterfaceAdministrator();
    convenienceEngineAdministrator = admin.getConvenienceEngineAdministrator();

    // The adapter's simple root node is wrapped and marked as level 0; addAllManagers and scanTree
    // treat this wrapper as the tree root.
    mainRoot = new MBeanTreeNodeWrapper(convenienceEngineAdministrator.getSimpleRootMBeanTreeNode());
    ((MBeanTreeNodeWrapper)mainRoot).setLevel(0);

    // Proxy factory over the local JMX connector, stored in the static field and later in the
    // session.
    MBeanServerConnection conn = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.local:");
    managementInterfaceProxyFactory = new ManagementInterfaceProxyFactoryImpl(conn);
    } catch (Exception e) {
      // On any failure in the lookup, administrator or JMX steps the callback is disconnected,
      // with errors from that ignored, and the original exception is rethrown so the caller sees
      // why init failed.
      try {
        broker.disconnect(callback);
      } catch (Exception de) {
        //error in disconnect
      }
      throw e;
    }

    // Listener registrations are best effort: a failure is printed and init still builds and
    // publishes the tree, which then gets no updates from that source.
    try {
      admin.registerRegistrationEventListener(callback);
    } catch (Exception e) {
      e.printStackTrace(); //!!!ADD LOG HERE
    }
    
    try {
      service.registerServiceEventListener(callback);
    } catch (Exception e) {
      e.printStackTrace(); //!!!ADD LOG HERE
    }

    // Managers are attached before the session attributes are set, so pages reading CLUSTER_INFO
    // see the complete tree.
    addAllManagers(mainRoot);
    session.setAttribute("com.sap.engine.webadmin.CLUSTER_INFO", mainRoot);
    session.setAttribute("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR", cluster);
    session.setAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR", service);
    session.setAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR", kernel);
    session.setAttribute("com.sap.engine.webadmin.MBEAN_ADMINISTRATOR", mbean);
    session.setAttribute("com.sap.engine.webadmin.REMOTE_ADMIN", admin);
    // Storing this generator fires valueBound, because the class is a session binding listener,
    // and that creates the user's temp folder.
    session.setAttribute("com.sap.engine.webadmin.TREE_GENERATOR", this);
    session.setAttribute("com.sap.engine.webadmin.INTERFACE_ADMINISTRATOR", interfaces);
    session.setAttribute("com.sap.engine.webadmin.LIBRARY_ADMINISTRATOR", library);
    session.setAttribute("ManagementInterfaceProxyFactory", managementInterfaceProxyFactory);
  }

	/**
	* Adds all the Managers in the cluster tree's nodes. Description of the manager
	* formed from the instanceID & the name of the manager.
	*/
  private void addAllManagers (MBeanTreeNode root) throws Exception {
    // Walks exactly two levels below root, server nodes and then their group nodes; any exception,
    // including a bad cast or an unparsable server name, is logged and ends the rest of the walk.
    try {
      Vector v = root.getSuccessors();
      for (int i = 0; i < v.size(); i++) {
        MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)v.elementAt(i);
        Vector vElement = mBeanTreeNode.getSuccessors();
        for (int j = 0; j < vElement.size(); j++) {
          MBeanTreeNode mk = (MBeanTreeNode)vElement.elementAt(j);
          // Only groups of type 2 get manager children, and their earlier successors are replaced,
          // so repeated calls rebuild the list instead of duplicating it.
          if (mk.getType() == 2) {
            // The server node's manipulation name must parse as an integer cluster id, the same id
            // that scanTree compares as text with serverID + "".
            String[] sa = kernel.getAllManagers(Integer.parseInt(mBeanTreeNode.getManipulationName()));
            Vector managersNodes = new Vector(sa.length);
            for (int k = 0; k < sa.length; k++) {
              String s = sa[k];
              // Path is the server id, a slash and the manager name; for server "3" and manager
              // "X" it is "3/X".
              String path = new StringBuffer().append(mBeanTreeNode.getManipulationName()).append('/').append(s).toString();
              // The root argument comes from the node inside the wrapper passed as root, so root
              // must be an MBeanTreeNodeWrapper; the manager name is passed twice.
              MBeanTreeNode mTN = new com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl(
                path,
                ((com.sap.engine.webadmin.control.MBeanTreeNodeWrapper)root).getNode().getRoot(),
                null,
                s,
                s,
                null);
              MBeanTreeNodeWrapper MBeanTreeNode = new MBeanTreeNodeWrapper(mTN);
              // 111 is the type value that scanTree pairs with the "Kernel" group, so managers are
              // found there by name.
              MBeanTreeNode.setType((byte)111);
              managersNodes.add(MBeanTreeNode);
            }
            ((MBeanTreeNodeWrapper)mk).setSuccessors(managersNodes);
          }
        }
      }
    } catch (Exception e) {
      context.log(getClass().getName(), e);
    }
  }

  /**
	* @see com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener addedMBeanTreeNode notification.
 	*/
  public void addedMBeanTreeNode (MBeanTreeNode node) {
    // The node is merged into the tree first, then managers are re-attached across the whole tree
    // so new servers get theirs.
    mainRoot.addInSubTree(node);
    try {
      addAllManagers(mainRoot);
    }
    catch (Exception e) {
      context.log(getClass().getName(), e);
    }
  }

  /**
	* @see com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener removedMBeanTreeNode notification.
 	*/
  public void removedMBeanTreeNode (MBeanTreeNode node) {
    // Removing rebuilds the wrapper children too, so the manager nodes are added again as after an
    // added node.
    mainRoot.removeFromSubTree(node);
    try {
      addAllManagers(mainRoot);
    }
    catch (Exception e) {
      context.log(getClass().getName(), e);
    }
  }

	/**
	* @see com.sap.engine.services.adminadapter.interfaces.ServiceEventListener serviceStopped notification.
	*/
  public void serviceStopped(int clusterId, String name) {
    // scanTree returns null for a service that is not in the tree, and then nothing is done.
    MBeanTreeNodeWrapper node = (MBeanTreeNodeWrapper)scanTree((byte)3, name, clusterId);
    if (node != null) {
      // Only the node's info is cleared; the node stays in the tree and scanTree still finds it.
      node.setInfo(null);
    }
  }

  /**
   * Return the wanted node from the tree.
	 */
  public MBeanTreeNode scanTree(byte type, String name, int serverID) { //complex and not regular scanning

    // Searches three levels: the server whose manipulation name equals the id as text, groups
    // whose descriptive name fits the type, then the first child whose manipulation or descriptive
    // name equals name. For example, scanTree(4, "lib", 2) looks under server "2", group
    // "Libraries", for a child called "lib".
    Vector v = mainRoot.getSuccessors();
    MBeanTreeNode oNode = null;
    for (int i = 0; i < v.size(); i++) {
      oNode = (MBeanTreeNode)v.get(i);
      if(oNode.getManipulationName().equals(serverID + "")) {
        Vector vElement = oNode.getSuccessors();
        for (int j = 0; j < vElement.size(); j++) {
          MBeanTreeNode elemNode = (MBeanTreeNode)vElement.get(j);
          if  ((elemNode.getDescriptiveName().equals("Services") && type == 3)
            || (elemNode.getDescriptiveName().equals("Kernel") && type == 111)
            || (elemNode.getDescriptiveName().equals("Interfaces") && type == 5)
            || (elemNode.getDescriptiveName().equals("Libraries") && type == 4)) {
            Vector subNodeVector = elemNode.getSuccessors();
            for (int k = 0; k < subNodeVector.size(); k++) {
              MBeanTreeNode subNode = (MBeanTreeNode)subNodeVector.get(k);
              // Either name of the child is accepted, so callers may pass either one; name must
              // not be null because equals is called on it.
              if (name.equals(subNode.getManipulationName()) || name.equals(subNode.getDescriptiveName())) {
                return subNode;
              }
            }
          }
        }
      }
    }
    // Reached when no server, group or child matches, including any type value other than 3, 4, 5
    // or 111.
    return null;
  }

	/**
   * Creates the temporal directory for the user. To be passed in all the
	 * console application - for storing files.
	 */
  public void valueBound(HttpSessionBindingEvent event) {
    // Dots in the session id become underscores, so id "a1.b2" gives folder "a1_b2" under tempDir;
    // the result of mkdir is not checked.
    userTempDir = new File(tempDir, event.getSession().getId().replace('.', '_'));
    userTempDir.mkdir();
    // Publishes the folder under com.sap.engine.tempDir for other pages of the session.
    event.getSession().setAttribute("com.sap.engine.tempDir", userTempDir);
  }

  /**
	 * Removes all the listeners from the whole stuff. Disconnects the callback from the broker.
	 * Deletes the temporal directory of the user.
	 */
  public void valueUnbound(HttpSessionBindingEvent event) {
    HttpSession session = event.getSession();

    // If valueBound never ran, userTempDir is null and delete throws NullPointerException, which
    // this catch swallows.
    try {
      delete(userTempDir);
    } catch (RuntimeException re) {
    }
    // Each teardown step has its own try, so one failing remote call does not stop the steps after
    // it.
    try {
      admin.unregisterRegistrationEventListener(callback);
    } catch (RemoteException re) {
    }

    try {
      service.unregisterServiceEventListener(callback);
    } catch (RemoteException re) {
    }

    try {
      broker.disconnect(callback);
    } catch (Exception e) {
      //error in disconnect
    }
    session.removeAttribute("com.sap.engine.webadmin.REMOTE_ADMIN");
    session.removeAttribute("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR");
    session.removeAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");
    session.removeAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
    session.removeAttribute("com.sap.engine.webadmin.LOG_VIEWER");
    session.removeAttribute("com.sap.engine.webadmin.REMOTE_ADMIN");
    session.removeAttribute("com.sap.engine.webadmin.LIBRARY_ADMINISTRATOR");
    session.removeAttribute("com.sap.engine.webadmin.INTERFACE_ADMINISTRATOR");
  
    // Afterwards every remaining attribute is removed and the references are nulled, so this
    // generator cannot serve again without a new init.
    clearSession(session);
    reset();
  }
  
  public File getTempDir() {
    return tempDir;
  }

  public void setTempDir(File tempDir) {
    this.tempDir = tempDir;
  }

  public void delete(File folder) {
    // list returns null when folder is not a directory or cannot be read, so plain files and
    // missing paths are left alone.
    if (folder.list() == null) {
      return;
    }

    File[] subFiles = folder.listFiles();

    // Files are deleted directly and subdirectories recursively; delete results are ignored, so
    // anything that fails to delete stays behind.
    for (int i = 0; i < subFiles.length; i++) {
      if (subFiles[i].isFile()) {
        subFiles[i].delete();
      } else {
        delete(subFiles[i]);
      }
    }

    // The folder itself is removed last, once its contents are gone.
    folder.delete();

  }

	/**
	* Sets all the global(for whole class) variables - null. Used before the generator
	* is forgotten.
	*/
  public void reset() {
    // After this, getAdmin, getService and getListener return null, while getBroker still returns
    // the broker.
    ctx = null;
    admin = null;
    cluster = null;
    kernel = null;
    service = null;
    callback = null;
    mbean = null;

    mainRoot = null;
  }

 public RemoteAdminInterface getAdmin(){
   return admin;
 }
 
 public P4ObjectBroker getBroker() {
   return broker;
 }
 
 /**
	 * @see com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator
 	*/
 public ServiceAdministrator getService() {
   return service;
 }
 
 public WebAdminCallbackImpl getListener() {
   return callback;
 }
 
 public void sessionWillPassivate(HttpSessionEvent hse) {
   HttpSession s = hse.getSession();
   // Removing the generator attribute fires valueUnbound, which tears down listeners and clears
   // the session before passivation; sessionDidActivate does nothing, so an activated session has
   // no generator until init runs again.
   s.removeAttribute("com.sap.engine.webadmin.TREE_GENERATOR");  
 }
 
 public void sessionDidActivate(HttpSessionEvent hse) {
 
 }
 
 
 /**
  * Removes every attribute, which also fires valueUnbound on any binding listeners that are still
  * stored.
  */
 public void clearSession(HttpSession session) {
   Enumeration e = session.getAttributeNames();
   while(e.hasMoreElements()) {
     String s = (String)e.nextElement();
     session.removeAttribute(s);
   }
 }
}
