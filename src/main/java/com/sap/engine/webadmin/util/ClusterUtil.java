package com.sap.engine.webadmin.util;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.jmx.ObjectNameFactory;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

/**  
 * Some utilities, needed to be used in cluster contexts.
 */
public class ClusterUtil {

  /**
   * Gets the type of the cluster element belonging to given cluster id.
   * @param clusterId Cluster id.
   * @param request Interface over the current HttpRequest, asking for some information.
   * @return Type of the cluster element with the id given, or an empty string if no ClusterAdministrator is in the session.
   * @exception RemoteException if an error occurs in asking the ClusterAdministrator 
   */
  public static String getClusterElementType(String clusterId, HttpServletRequest request) throws RemoteException {
    // The empty string stands for "no administrator in the session"; callers cannot tell it apart
    // from an element type that is itself empty.
    String type = "";
    // getSession(true) creates a session if none exists, so this never returns null for the
    // session, only for the attribute.
    ClusterAdministrator clusterAdministrator = (ClusterAdministrator) request.getSession(true).getAttribute("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR");
    if (clusterAdministrator != null) {
      // clusterId must be a decimal int; anything else throws NumberFormatException, which is not
      // declared and escapes to the caller.
      type = clusterAdministrator.getType(Integer.parseInt(clusterId));
    }
    return type;
  }

  /**
   * Lazily cached Class objects, filled on first use by the ternaries below; only their names are
   * passed on as MBean operation signatures.
   */
  static Class stringClass, referencedLoaderClass;
  
  /**
   * Used for making one class loader to reference registered class loader
   * @param classLoader1Name - name of the referencing class loader
   * @param classLoaders2Names - array containing the names of the to be 
   * referenced class loaders
   * @exception Exception - if the class load context cannot be invoked
   */    
  public static void registerReference (String classLoader1Name, String[] classLoaders2Names) throws Exception {
    // One MBean call per referenced loader, so a failure part way leaves the earlier references
    // registered. A null array throws NullPointerException here, unlike unregisterReference.
    for (int i=0; i<classLoaders2Names.length; i++) {
      String[] paras = new String[] {
        ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName(), 
        ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName()        
      };
      // The signature array must match the server operation's parameter types exactly, here two
      // Strings, or the invoke fails.
      invokeLoadContext("registerReference", paras, new Object[] {classLoader1Name, classLoaders2Names[i]});
    }
  }
  
  /**
   * Used for unregistering referenced class loaders
   * @param classLoader1Name - name of the referencing class loader
   * @param classLoaders2Names - name of the to be referenced class loaders
   * @exception Exception - if the class load context cannot be invoked
   */      
  public static void unregisterReference (String classLoader1Name, String[] classLoaders2Names) throws Exception {
    // Null names are ignored silently so cleanup paths can call this without checking first.
    if ((classLoader1Name == null) || (classLoaders2Names == null)) {
      return;
    }
    for (int i=0; i<classLoaders2Names.length; i++) {
      String[] paras = new String[] {
        ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName(), 
        ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName()        
      };
      invokeLoadContext("unregisterReference", paras, new Object[] {classLoader1Name, classLoaders2Names[i]});            
    }
  }
  
  /**
   * Registers the loader object itself with the class load runtime; the signature names
   * ReferencedLoader, not the concrete class.
   */
  public static void registerLoader (ReferencedLoader newLoader) throws Exception {
    String[] paras = new String[] {
      ((referencedLoaderClass == null) ? (referencedLoaderClass = classForName("com.sap.engine.frame.core.load.ReferencedLoader")) : referencedLoaderClass).getName()      
    };
    invokeLoadContext("register", paras, new Object[] {newLoader});      
  }
  
  public static void unregisterLoader (ReferencedLoader oldLoader) throws Exception {
    String[] paras = new String[] {
      ((referencedLoaderClass == null) ? (referencedLoaderClass = classForName("com.sap.engine.frame.core.load.ReferencedLoader")) : referencedLoaderClass).getName()      
    };    
    invokeLoadContext("unregister", paras, new Object[] {oldLoader});
  }
  
  /**
   * Looks the loader up by name first because the runtime's unregister operation takes the loader
   * object, not its name.
   */
  public static void unregisterLoader (String oldLoader) throws Exception {
    String[] paras = new String[] {
      ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName()
    };
    ClassLoader objToUnregister = (ClassLoader) invokeLoadContext("getClassLoader", paras, new Object[] {oldLoader});
    //clear the EAR class loader before it is unregistered
    if (objToUnregister instanceof EARClassLoader) {
      EARClassLoader loader = (EARClassLoader)objToUnregister;
      loader.clear();
    } //# end of if
    // An unknown name yields null and nothing is unregistered, without any error.
    if (objToUnregister != null) {    
      paras = new String[] {
        ((referencedLoaderClass == null) ? (referencedLoaderClass = classForName("com.sap.engine.frame.core.load.ReferencedLoader")) : referencedLoaderClass).getName()              
      };
      invokeLoadContext("unregister", paras, new Object[] {objToUnregister});
    } //# end of if
  }
  
  /**
   * Returns whatever the MBean gives back; a non-String[] result fails with ClassCastException.
   */
  public static String[] getReferences (String classLoaderName) throws Exception {
    String[] paras = new String[] {
      ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).getName()
    };    
    return (String[])invokeLoadContext("getReferences", paras, new Object[] {classLoaderName});   
  }
    
  /**
   * Each call builds a fresh InitialContext and MBean lookup; nothing is cached between calls.
   */
  private static Object invokeLoadContext (String operationName, String[] paramTypes, Object[] parameters) throws Exception {
    ObjectName classLoadRutimeName = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode", "classload", "\"\"", "\"\"");
    Properties props = new Properties();
    // The "domain" property is set on the naming context before the "jmx" lookup, so the lookup is
    // made in that mode.
    props.setProperty("domain", "true");      
    InitialContext ctx = new InitialContext(props); 
    MBeanServer mBeanServer;
    try {
      mBeanServer = (MBeanServer)ctx.lookup("jmx");
    } finally {
      ctx.close();
    }
    // The JMX invoke order is target, operation, arguments, then signature type names.
    return mBeanServer.invoke(classLoadRutimeName, operationName, parameters, paramTypes);    
  }
  
  /*
   * Wrapper around Class.forName that reports a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error so the inline lazy-init expressions need no try
      // block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

/*--------------------------------End ClusterUtil-------------------------------*/
