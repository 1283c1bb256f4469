package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.util.security.SecurityDestinationUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.jca15.BootstrapContextImpl;
import com.sap.engine.services.connector.jca15.EndpointActivationImpl;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.security.core.server.destinations.api.DestinationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterAssociation;

/**
 * Class <code>ResourceAdapterStarter</code> contains public methods
 * used to manage connector modules.<br>
 * In the same time the class is responsible for starting ConnectionFactories.
 */
public class ResourceAdapterStarter
{
  private static final String MCF_CONTEXT_NAME = "mcf";
  private static final String ADMIN_OBJ_CONTEXT_NAME = "adminobjects";
  private static final String RES_REF_SHAREABLE_CTX = "shareable";
  private static final String RES_REF_UNSHAREABLE_CTX = "unshareable";
  private static final String RES_REF_NON_TRANSACTIONAL_CTX = "nonGlobalTx";
  private static final String CONNECTORS_CTX = "deployedAdapters";

  private static final Location location = Location.getLocation(ResourceAdapterStarter.class);

  /**
   * hash map with primary types
   */
  private static final HashMap primaryTypes = new HashMap();

  static
  {
    // Maps a wrapper class name to its primitive so that setters declared with primitive
    // parameters can be found. String maps to itself. The duplicate Integer entry only overwrites
    // the same value.
    primaryTypes.put(Integer.class.getName(), int.class);
    primaryTypes.put(Byte.class.getName(), byte.class);
    primaryTypes.put(Character.class.getName(), char.class);
    primaryTypes.put(Short.class.getName(), short.class);
    primaryTypes.put(Long.class.getName(), long.class);
    primaryTypes.put(Double.class.getName(), double.class);
    primaryTypes.put(Integer.class.getName(), int.class);
    primaryTypes.put(Float.class.getName(), float.class);
    primaryTypes.put(Boolean.class.getName(), boolean.class);
    primaryTypes.put(String.class.getName(), String.class);
  }

  /**
   * This method is used to instantiate ResourceAdapter object and ManagedCOnnectionFactory objects
   * with properties from the descriptor.
   * Also method instantiate the AdminObjects.
   * @param applicationDescriptor: containing all needed data from ra.xml
   * @param loader: ra class loader
   * @param warnings: containing all caughted during deploy warnings
   * @throws DeploymentException: if there are error during deploy an exception is thrown
   */
  public static List<List<MCFWrapper>> initResourceAdapter(ApplicationDescriptor applicationDescriptor,
      ClassLoader loader, Vector warnings, String methodLogPrefix) throws DeploymentException
  {
    // The result list holds one entry per connector descriptor that is not of type 4, in
    // descriptor order; startFactory reads it with a counter that skips type 4 adapters too.
    ArrayList connectorDescriptors = applicationDescriptor.getConnectorDescritptors(); // get all connector descriptors
    List<List<MCFWrapper>> wrappersListPerConnectorDescriptor = new ArrayList<List<MCFWrapper>>(connectorDescriptors.size());
    for(int i=0; i<connectorDescriptors.size(); i++)
    {
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      if(connectorDescriptor.getResourceAdapterType() == 4) {
        continue; // no deploy/start is needed for this adapter type
      }
      // instantiate the ResourceAdapter
      ResourceAdapter resourceAdapter = instantiateRA(connectorDescriptor, loader); // instantiate resource adapter
      // Stored on the descriptor so that the later start and stop calls can reach the instance;
      // null when no adapter class is declared.
      connectorDescriptor.setResourceAdapterInstance(resourceAdapter);
      // instantiate the MCF object/s
      wrappersListPerConnectorDescriptor.add(instantiateMCF(connectorDescriptor, loader, applicationDescriptor.getApplicationName(),
        resourceAdapter, applicationDescriptor.getBindNames(), applicationDescriptor.getRegisteredAliases()));
      // instantiate AdminObjects
      instantiateAdminObjects(connectorDescriptor, loader, applicationDescriptor.getBindNames());
    }
    return wrappersListPerConnectorDescriptor;
  }

  public static void startResourceAdapter(ApplicationDescriptor applicationDescriptor, ThreadSystem threadSystem) throws DeploymentException {
    ArrayList connectorDescriptors = applicationDescriptor.getConnectorDescritptors(); //get all connector descriptors for an application
    ConnectorDescriptor connectorDescriptor;
    for(int i=0; i<connectorDescriptors.size(); i++)
    {
      connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      if(connectorDescriptor.getResourceAdapterType() == 4) {
        continue; // no start is needed for this adapter type
      } 

      BootstrapContextImpl bootstrap = new BootstrapContextImpl(connectorDescriptor.getDeployedMaxThreadCount(),
                                                                connectorDescriptor.getRarFileName());


      //  call start() method of the RA - from a seperate thread.
      notifyResourceAdapter(applicationDescriptor, connectorDescriptor, bootstrap, threadSystem, true);
    }

    // activate all deferred endpoints for the application
    EndpointActivationImpl.postActivateEndpoints(applicationDescriptor);
  }

  /**
   * Method <code>stopResourceAdapter</code> stops the resource adapters
   * and ConnectionFactories while undeploying
   *
   * @param applicationDescriptor contains all needed data of the application
   * @param threadSystem used to call stop() of the resource adapters
   */
  public static void stopResourceAdapter(ApplicationDescriptor applicationDescriptor, ThreadSystem threadSystem)
  {
    String logPrefix = "ResourceAdapterStarter.stopResourceAdapter(), Application: " + applicationDescriptor.getApplicationName();
    // Stop order: adapters first, then stopping and removing factories, closing the bootstrap
    // context, unregistering aliases, and finally unbinding JNDI names. Each failure is logged and
    // the next item is still processed.
    ArrayList resourceAdapters = applicationDescriptor.getStartedResourceAdapters();

    for(int i = 0; i < resourceAdapters.size(); i++)
    {
      // obtain RA
      ConnectorDescriptor connDescr = (ConnectorDescriptor) resourceAdapters.get(i);
      if(connDescr.getResourceAdapterType() == 4) {
        continue; // no stop is needed for this adapter type
      }

      // call stop() method from separate thread
      try
      {
        notifyResourceAdapter(applicationDescriptor, connDescr, null, threadSystem, false);
      }
      catch (DeploymentException bdExc)
      {
        SimpleLogger.traceThrowable(500, location, bdExc, "ASJ.conn.000094", "{0}, Exception: ",
          new Object[]{logPrefix});
      }
    }

    // stop all started ConnectionFactories for this application
    ArrayList factories = applicationDescriptor.getStartedConnectionFactories();
    for(int i = 0; i < factories.size(); i++)
    {
      try
      {
        ResourceObjectFactory.stopConnectionFactory((String)factories.get(i));
      }
      catch (ResourceException exc)
      {
        SimpleLogger.traceThrowable(500, location, exc, "ASJ.conn.000095", "{0}, Exception: ",
          new Object[]{logPrefix});
      }
    }

    // remove added ConnectionFactories for this application
    factories = applicationDescriptor.getAddedConnectionFactories();
    for(int i = 0; i < factories.size(); i++)
    {
      try
      {
        ResourceObjectFactory.removeConnectionFactory((String)factories.get(i));
      }
      catch (ResourceException exc)
      {
        SimpleLogger.traceThrowable(500, location, exc, "ASJ.conn.000096", "{0}, Exception: ",
          new Object[]{logPrefix});
      }
    }

    // close the bootstrapcontext for this application
    if (applicationDescriptor.getBootstrapContext() != null) {
      applicationDescriptor.getBootstrapContext().close();
    }

    // unregister aliases
    ResourceObjectFactory.unregisterAliases((String[]) applicationDescriptor.getRegisteredAliases().
      toArray(new String[0]));

    // unbind all static references for this application from JNDI name space
    ArrayList bindings           = applicationDescriptor.getBindNames();
    if (bindings.size() == 0)
    {
      return; // no bindings
    }

    Context root = null;
    try
    {
      root = getRootContext();
    }
    catch (DeploymentException bdExc)
    {
      SimpleLogger.traceThrowable(500, location, bdExc, "ASJ.conn.000097", "{0}, Exception: ",
        new Object[]{logPrefix});
    }
    for(int i = 0; i < bindings.size(); i++)
    {
      String bindingName = (String) bindings.get(i);
      // When the root context is unavailable, every binding is logged as not unbound instead of
      // aborting.
      if(root == null)
      {
        SimpleLogger.trace(500, location, "ASJ.conn.000098", "{0}, Cannot unbind '{1}' object.",
          new Object[]{logPrefix, bindingName});
      }
      else
      {
        try
        {
          unbind(root, bindingName);
        }
        catch (NamingException exc)
        {
          SimpleLogger.traceThrowable(500, location, exc, "ASJ.conn.000099", "{0}, Exception: ",
            new Object[]{logPrefix});
        }
      }
    }
  }

  /**
   * method which calls either start() or stop() methods of the resourceadapter
   * @param appDescr
   * @param connDescr
   * @param bootstrap
   * @param threadSystem
   * @param start
   * @throws DeploymentException
   */
  private static void notifyResourceAdapter(ApplicationDescriptor appDescr, ConnectorDescriptor connDescr,
      BootstrapContextImpl bootstrap, ThreadSystem threadSystem, boolean start) throws DeploymentException {

    // Adapters without a ResourceAdapter class were never instantiated, so there is nothing to
    // start or stop.
    if (connDescr.getResourceAdapterInstance() == null) {
      return;
    }

    String appName = appDescr.getApplicationName();
    String resAdapterName = connDescr.getResourceAdapterJndiName();

    // The runner counts this down when start() or stop() returns, letting the caller wait with a
    // bound instead of blocking forever on adapter code.
    CountDown countDown = new CountDown(1);
    ApplicationContextRunner appCtxRunner = new ApplicationContextRunner(appDescr, connDescr, bootstrap, countDown, start);
    Exception exc = null;
    try {
      String taskName = (start ? "ResourceAdapter.start()" : "ResourceAdapter.stop()");
      String threadName = (start ? "ResourceAdapter Starter" : "ResourceAdapter Stopper");
      threadSystem.startThread(appCtxRunner, taskName, threadName, false, true);
      long startupTimeout = ConnectorServiceFrame.raStartupTimeout;
      // Waits at most ConnectorServiceFrame.raStartupTimeout; false means the adapter call has not
      // returned yet and is still running in its thread.
      if (!countDown.attempt(startupTimeout)) //ra is blocking
      {
        if (start) //it was starting ra
        {
          exc = new RuntimeException("Timeout is over. Ra is blocking during start.");
          // After a start timeout, stop() is issued on a fresh thread with its own latch that
          // nobody waits on, so the blocked adapter is asked to release resources without delaying
          // deployment further.
          appCtxRunner = new ApplicationContextRunner(appDescr, connDescr, bootstrap, new CountDown(1), false);
          threadSystem.startThread(appCtxRunner, taskName, threadName, false, true);
        }
        else //it was stopping ra
        {
          exc = new RuntimeException("Timeout is over. Ra is blocking during stop.");
        }
      }
      // An exception thrown by the adapter itself takes precedence over the timeout error as the
      // cause. After a start timeout, appCtxRunner refers to the stop runner, so its exception is
      // what is read here.
      if (appCtxRunner.getException() != null) {
        exc = appCtxRunner.getException();
      }
    }
    catch (InterruptedException iExc) {
      exc = iExc;
    }

    // Both paths wrap the cause in a DeploymentException; callers of the stop path catch and log
    // it so that undeployment continues.
    if (exc != null) {
      if (start) {
        throw new DeploymentException(LogUtil.getFailedInComponent(connDescr.getResourceAdapterInstance()) +
          "Cannot start ResourceAdapter \"" + resAdapterName + "\" from application \"" + appName + "\".", exc);
      }
      throw new DeploymentException(LogUtil.getFailedInComponent(connDescr.getResourceAdapterInstance()) +
        "Cannot stop ResourceAdapter \"" + resAdapterName + "\" from application \"" + appName + "\".", exc);
    }
  }

  /**
   * Method used to instantiate ResourceAdapter object.
   *
   * @param descriptor containing all needed data from ConnectorDescriptor
   * @param appLoader classloader for the application
   */
  private static ResourceAdapter instantiateRA(ConnectorDescriptor descriptor, ClassLoader appLoader)
    throws DeploymentException
  {
    String raClassName = descriptor.getResourceAdapterClassName();
    if (raClassName == null)
    {
      return null;
    }

    // save current classloader
    ClassLoader outerClassLoader = Thread.currentThread().getContextClassLoader();
    try
    {
      // set application classloader
      Thread.currentThread().setContextClassLoader(appLoader);
      // create new instance of RA

      Class raClass;
      try
      {
        raClass = appLoader.loadClass(raClassName);
      }
      catch (ClassNotFoundException cnfExc)
      {
        throw new BaseDeploymentException("connector_0026", raClassName, cnfExc);
      }

      Object raObject;
      try
      {
        raObject = raClass.newInstance();
      }
      catch (InstantiationException instExc)
      {
        throw new BaseDeploymentException("connector_0027", raClassName, instExc);
      }
      catch (IllegalAccessException illAssExc)
      {
        throw new BaseDeploymentException("connector_0028", raClassName, illAssExc);
      }
      if(!(raObject instanceof ResourceAdapter))
      {
        throw new BaseDeploymentException("connector_0400",
          new String[] {"ResourceAdapter", "javax.resource.spi.ResourceAdapter",
          raObject.getClass().getName()});
      }

      // set config properties to the RA object
      setConfigProperties(raObject, descriptor.getConfigProperties());

      return (ResourceAdapter) raObject;
    }
    finally
    {
      // set old classloader
      Thread.currentThread().setContextClassLoader(outerClassLoader);
    }
  }

  /**
   * Method used to instantiate all ManagedConnectionFactory objects
   *
   * @param descriptor contains all needed data from ConnectionDescriptor
   * @param classLoader application classloader
   * @param applicationName If the connector is deployed to an application,
   *                        the name of the application is set. Otherwise
   *                        <code>applicationName</code> is null
   * @param resourceAdapter the RA object for the MCF
   * @param bindedObjects the array containing the newly binded names in INDI tree
   * @param registeredAliases the array containing registered aliases for this application
   * @return List of MCFWrappers for this connector
   */
  private static List<MCFWrapper> instantiateMCF(ConnectorDescriptor descriptor, ClassLoader classLoader, String applicationName,
    ResourceAdapter resourceAdapter, ArrayList bindedObjects, ArrayList registeredAliases) throws DeploymentException
  {
    Context root = getRootContext();

    ArrayList connectionDefinitions = descriptor.getConnectionDefinitions();
    int transactionSupport = descriptor.getTransactionSupport();
    List<MCFWrapper> wrappersListPerConnectionDefinition = new ArrayList<MCFWrapper>(connectionDefinitions.size());

    for(int i = 0; i < connectionDefinitions.size(); i++)
    {
      ConnectionDefinitionDescriptor connectionDefinition = (ConnectionDefinitionDescriptor)connectionDefinitions.get(i);

      // get MCF object
      String mcfClassName = connectionDefinition.getManagedConnectionFactoryClassName();
      Object mcfObject;
      try
      {
        mcfObject = classLoader.loadClass(mcfClassName).newInstance();
      }
      catch (InstantiationException instExc)
      {
        throw new BaseDeploymentException("connector_0027", mcfClassName, instExc);
      }
      catch (IllegalAccessException illAssExc)
      {
        throw new BaseDeploymentException("connector_0028", mcfClassName, illAssExc);
      }
      catch (ClassNotFoundException cnfExc)
      {
        throw new BaseDeploymentException("connector_0026", mcfClassName, cnfExc);
      }
      if(!(mcfObject instanceof ManagedConnectionFactory))
      {
        throw new BaseDeploymentException("connector_0400",
          new String[] {"MCF", "javax.resource.spi.ManagedConnectionFactory",
          mcfObject.getClass().getName()});
      }

      // use managed connection pooling
      int maxConnectionsNumber = connectionDefinition.getMaxConnectionsNumber();
      // Negative values mean not configured and fall back to 100 connections and a 60 wait.
      if(maxConnectionsNumber < 0)
      {
        maxConnectionsNumber = 100;
      }

      int maxTimeToWaitConnection = connectionDefinition.getMaxTimeToWaitConnection();
      if(maxTimeToWaitConnection < 0)
      {
        maxTimeToWaitConnection = 60;
      }

      ArrayList aliases = connectionDefinition.getAliases();
      String[] aliasesArray = (String[]) aliases.toArray(new String[aliases.size()]);
      // The wrapper is created and added before properties are set and JNDI binding happens, so
      // the returned list keeps the connection definition order.
      MCFWrapper wrapper = new MCFWrapper((ManagedConnectionFactory)mcfObject, transactionSupport, aliasesArray, 0,
                                          maxConnectionsNumber, maxTimeToWaitConnection, connectionDefinition.getConnectionLifetime(),
                                          connectionDefinition.getRunCleanupThreadInterval());
      wrappersListPerConnectionDefinition.add(wrapper);
      String mcfName = connectionDefinition.getJndiName(); // MCF name

      // set config properties to MCF object
      setConfigProperties(mcfObject, connectionDefinition.getConfigProperties());

      // associate MCF with a ResourceAdapter
      if (mcfObject instanceof ResourceAdapterAssociation) {
        try {
          ((ResourceAdapterAssociation) mcfObject).setResourceAdapter(resourceAdapter);
        } catch (ResourceException resExc) {
          throw new BaseDeploymentException("connector_0029", mcfObject, resExc);
        }
      }

      // jndi binding
      if(descriptor.getResourceAdapterType() != 4) {
        try
        {
          // Each MCF gets four bindings: the raw wrapper under "mcf", plus shareable
          // transactional, unshareable transactional and unshareable non-transactional references
          // under "deployedAdapters/<name>/<scope>/<name>". Every name is recorded in
          // bindedObjects so that stopResourceAdapter can unbind it.
          String jndiName = MCF_CONTEXT_NAME + "/" + mcfName;
          bind(root, jndiName, wrapper);
          bindedObjects.add(jndiName);

          String connFactoryImpl             = connectionDefinition.getConnectionFactoryImplClassName();
          String connFactoryInterface        = connectionDefinition.getForbiddenConnectionFactoryInterfaceName();

          // shareable + transactional
          jndiName = CONNECTORS_CTX + "/" + mcfName + '/' + RES_REF_SHAREABLE_CTX + '/' + mcfName;
          bind(root, jndiName, createReference(applicationName, mcfName, connFactoryImpl, connFactoryInterface, true, true));
          bindedObjects.add(jndiName);

          // unshareable + transactional
          jndiName = CONNECTORS_CTX + "/" + mcfName + '/' + RES_REF_UNSHAREABLE_CTX + '/' + mcfName;
          bind(root, jndiName, createReference(applicationName, mcfName, connFactoryImpl, connFactoryInterface, false, true));
          bindedObjects.add(jndiName);

          // unshareable + non-transactional
          jndiName = CONNECTORS_CTX + "/" + mcfName + '/' + RES_REF_NON_TRANSACTIONAL_CTX + '/' + mcfName;
          bind(root, jndiName, createReference(applicationName, mcfName, connFactoryImpl, connFactoryInterface, false, false));
          bindedObjects.add(jndiName);
        } catch (NamingException nExc) {
          throw new BaseDeploymentException("connector_0007", mcfName, nExc);
        }

        //aliases registration
        try {
          ResourceObjectFactory.registerAliases(mcfName, aliasesArray);
          // Aliases are recorded only after successful registration so that undeployment
          // unregisters just those aliases.
          registeredAliases.addAll(aliases);
        } catch (ResourceException rExc) {
          throw new BaseDeploymentException("connector_0042", mcfName, rExc);
        }
      }
    }

    return wrappersListPerConnectionDefinition;
  }

  /**
   * creates administration objects for connector.
   * @param descriptor
   * @param classLoader
   * @param bindedObjects
   */
  private static void instantiateAdminObjects(ConnectorDescriptor descriptor, ClassLoader classLoader,
    ArrayList bindedObjects) throws DeploymentException
  {
    Context root = getRootContext();
    ArrayList adminObjects = descriptor.getAdminObjects();
    for(int i = 0; i < adminObjects.size(); i++)
    {
      Adminobject adminObject = (Adminobject) adminObjects.get(i);
      ArrayList adminObjectInstances = adminObject.getAdminobjectInstances();
      for(int j = 0; j < adminObjectInstances.size(); j++)
      {
        AdminobjectInstance adminObjectInstance = (AdminobjectInstance) adminObjectInstances.get(j);
        // create the Admin Object instance
        ArrayList runtimeConfProps = adminObjectInstance.getRuntimeConfigProperties();
        String admObjClassName = adminObject.getAdminObjectClass();
        Object admObj;
        try
        {
          admObj = classLoader.loadClass(admObjClassName).newInstance();
        }
        catch (InstantiationException instExc)
        {
          throw new BaseDeploymentException("connector_0027", admObjClassName, instExc);
        }
        catch (IllegalAccessException illAssExc)
        {
          throw new BaseDeploymentException("connector_0028", admObjClassName, illAssExc);
        }
        catch (ClassNotFoundException cnfExc)
        {
          throw new BaseDeploymentException("connector_0026", admObjClassName, cnfExc);
        }

        setConfigProperties(admObj, runtimeConfProps);

        if(descriptor.getResourceAdapterType() != 4) {
          // Admin objects are bound under "adminobjects/<JNDI name>" and recorded for unbinding on
          // stop.
          String jndiName = ADMIN_OBJ_CONTEXT_NAME + "/" + adminObjectInstance.getJNDIName();
          try
          {
            bind(root, jndiName, admObj);
            bindedObjects.add(jndiName);
          } catch (NamingException nExc) {
            throw new BaseDeploymentException("connector_0007", jndiName, nExc);
          }
        }
      }
    }
  }

  /**
   * Creates a <code>Reference</code>-object for configuring ResourceReferences
   * to a ConnectionFactory
   *
   * @param appName the name of the application which deployes this connector
   * @param jndiName the JNDI-name which was used for administrating the
   *                 ConnectionFactory
   * @param connFactoryImpl ConnectionFactoryImplementation class name
   * @param connFactoryInterface ConnectionFactoryInterface class name
   * @param shareable true if the connection instance which will be used by the
   *                  ConnectionFactory is shareable
   * @param transactional all new Connection Instances will participate in
   *                      JTA-Transactions
   * @return the configured Reference
   */
  private static Reference createReference(String appName, String jndiName, String connFactoryImpl,
    String connFactoryInterface, boolean shareable, boolean transactional)
  {
    // Lookups of this reference are resolved by ResourceObjectFactory, which receives the resource
    // name, the application and the sharing and transaction mode from the address entries.
    Reference ref = new Reference(connFactoryImpl, "com.sap.engine.services.connector.ResourceObjectFactory",
      "service:connector");

    ref.add(new StringRefAddr("res-type", connFactoryInterface));
    ref.add(new StringRefAddr("res-auth", "Application"));
    ref.add(new StringRefAddr("res-name", jndiName));
    ref.add(new StringRefAddr("app-name", appName));

    if(shareable)
    {
      ref.add(new StringRefAddr("sharing-scope", "Shareable"));
    }
    else
    {
      ref.add(new StringRefAddr("sharing-scope", "Unshareable"));
    }

    if(transactional)
    {
      ref.add(new StringRefAddr("tx-support", "true"));
    }
    else
    {
      ref.add(new StringRefAddr("tx-support", "false"));
    }

    return ref;
  }

  /**
   * Binds an Object to the JNDI-Tree
   *
   * @param name the name of the binding which is computed out of the connector
   *             name and the additional information as sharing-scope and
   *             transactional-support mode.
   */
  private static synchronized void bind(Context root, String name, Object obj) throws NamingException
  {
    Context context = root;
    Context current = null;
    Object object = null;
    StringTokenizer st = new StringTokenizer(name, "/");

    // The first token is the parent chain's first element; tokens before the last become
    // subcontexts, the last is the leaf bound below. Example: "mcf/Pool1" creates or reuses "mcf"
    // and binds "Pool1" inside it. A name without "/" binds directly in root; an empty name or one
    // made only of "/" throws NoSuchElementException here.
    String s = st.nextToken();

    while(st.hasMoreTokens())
    {
      try
      {
        current = context.createSubcontext(s);
      }
      catch (NameAlreadyBoundException nabExc)
      {
        // An existing subcontext is reused so several connectors can share "mcf", "adminobjects"
        // or "deployedAdapters". A non-context object already bound under that segment makes the
        // whole bind fail with the original exception.
        object = context.lookup(s);
        if(object instanceof Context)
        {
          current = (Context) object;
        }
        else
        {
          throw nabExc;
        }
      }
      context = current;
      s = st.nextToken();
    }

    // The leaf is bound with a leading "/" relative to the innermost context; an existing binding
    // of the same leaf name is not replaced, so bind throws.
    context.bind('/'+s, obj);
  }

  /**
   * Deletes a binding from the JNDI-Tree
   *
   * @param root the Root-Context
   * @param name the name of the binding
   */
  private static synchronized void unbind(Context root, String name) throws NamingException
  {
    // Only the last segment is unbound; the parent path is then handed to destroyContext so that
    // emptied intermediate contexts are pruned.
    int index = name.lastIndexOf('/');
    if(index == -1)
    {
      root.unbind(name);
    }
    else
    {
      ((Context) root.lookup(name.substring(0, index))).unbind(name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }
  }

  /**
   * A Bindig which belonges to the given name is deleted and all Contexts which
   * are defined by the given name and are empty too are deleted too.
   *
   * @param root the Root-Context
   * @param contextName the name of the destroyed Object
   */
  private static synchronized boolean destroyContext(Context root, String contextName)
    throws NamingException
  {
    Context ctx;
    int index;
    String ctxToDestroy = null;

    if(contextName.equals(""))
    {
      return true;
    }

    // Recurses on the path from left to right but destroys on the way back out, so the deepest
    // context goes first and each parent is attempted only after its child was removed.
    index = contextName.indexOf('/');
    if(index == -1)
    {
      ctxToDestroy = contextName;
    }
    else
    {
      ctxToDestroy = contextName.substring(0, index);

      ctx = null;
      try
      {
        ctx = (Context) root.lookup(ctxToDestroy);
      }
      catch(NamingException namExc)
      {
        SimpleLogger.traceThrowable(500, location, namExc, "ASJ.conn.000100", "Exception: ", new Object[0]);
        // A missing intermediate context stops pruning and reports false, so no outer context is
        // destroyed.
        return false;
      }

      // If any inner context could not be destroyed, the parent still holds it and is left alone.
      if(!destroyContext(ctx, contextName.substring(index + 1)))
      {
        return false;
      }
    }

    try
    {
      root.destroySubcontext(ctxToDestroy);
    }
    catch(ContextNotEmptyException cneExc)
    {
      location.traceThrowableT(100, "Exception: ", cneExc);
      return false;
    }

    return true;
  }

  /**
   * Method <code>setSimpleProperties</code> is used to initialize a bean.
   *
   * @param target the instance of the class we want to initialize
   * @param props the values we want to set to the bean.
   * The keys in this map should correspond to the property name in a JavaBeans
   * compliant way (that is, props.get("port") will set the property "port").
   * The values are passed unchanged to the setter of the property.
   *
   * @throws BaseDeploymentException in case of problem during setting the property
   * to the bean
   */
  private static void setSimpleProperties(Object target, Properties props) throws BaseDeploymentException
  {
    try {
      BeanInfo beanInfo = Introspector.getBeanInfo(target.getClass());
      PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
      Map<String, PropertyDescriptor> propertyDescriptorsMap = new HashMap<String, PropertyDescriptor>();

      for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
        propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
      }

      /*
       * Here we assume that the properties are according method name. 
       */
      Iterator<Map.Entry<Object,Object>> entrySetItor = props.entrySet().iterator(); 
      while (entrySetItor.hasNext()) {
        Map.Entry<Object,Object> entry = entrySetItor.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        // Keys must match bean property names. An unknown key raises connector_0045, reporting the
        // setter name it would have, such as "setPort" for "port".
        if (propertyDescriptorsMap.containsKey(key)) {
          PropertyDescriptor propertyDescriptor = propertyDescriptorsMap.get(key);
          Method setter = propertyDescriptor.getWriteMethod();
          try {
            // A read-only property has a null write method, which makes this call throw
            // NullPointerException.
            setter.invoke(target, value);
          } catch (IllegalArgumentException iax) {
              BaseDeploymentException bde = new BaseDeploymentException("connector_0080", new Object[]{
                      propertyDescriptor.getPropertyType(), value.getClass()}, iax);
              if (location.beDebug())
              {
                location.traceThrowableT(100, "Wrong arguments passed", bde);
              }
              throw bde;
          } catch (IllegalAccessException iax) {
            BaseDeploymentException bde = new BaseDeploymentException("connector_0028", propertyDescriptor.getPropertyType(), iax);
            if (location.beDebug())
            {
              location.traceThrowableT(100, "Cannot access instance methods", bde);
            }
            throw bde;
          } catch (InvocationTargetException itx) {
            BaseDeploymentException bde = new BaseDeploymentException("connector_0029", propertyDescriptor.getPropertyType(), itx);
            if (location.beDebug())
            {
              location.traceThrowableT(100, "Exception in method invocation", bde);
            }
            throw bde;
          }
        } else {
            if (key != null && ! "".equals(key)) {
              String capitalizedKey = key.substring(0,1).toUpperCase(Locale.ENGLISH)+key.substring(1);
              String methodName = "set" + capitalizedKey;
              throw new BaseDeploymentException("connector_0045", new Object[]{target.getClass(), methodName});
            } else { // key is null or empty
              throw new BaseDeploymentException("connector_0045", new Object[]{target.getClass(), "null or empty"});
            } // if (key != null && ! "".equals(key))
        }
      }
    } catch (IntrospectionException ix) {
      String beanName = target.getClass().getName();
      if (location.beDebug())
      {
        location.debugT("Problem occurred while introspecting a bean with name [" + beanName + "]: " + ix.getMessage());
        location.traceThrowableT(100, "Problem occurred while introspecting a bean with name [" + beanName + "]", ix);
      }
      throw new BaseDeploymentException("connector_0085", beanName, ix);
    }
  }

  /**
   * initializes a bean with configProperties
   * @param object
   * @param configProperties
   * @throws DeploymentException
   */
  private static void setConfigProperties(Object object, ArrayList configProperties)
    throws DeploymentException {
    Class classType = object.getClass();
    for (int i=0; i<configProperties.size(); i++) {
      ConfigProperty configProperty = (ConfigProperty) configProperties.get(i);
      String property = configProperty.getConfigPropertyName();
      // The DeployUtils.SAP_NZDM property is skipped and never passed to a setter.
      if (!property.equals(DeployUtils.SAP_NZDM)) {
        String value = configProperty.getConfigPropertyValue();
        Class propsClass = configProperty.getConfigPropertyType();
        // The setter name capitalises only the first character with a fixed locale, so property
        // "serverName" maps to "setServerName" regardless of the default locale. An empty property
        // name throws StringIndexOutOfBoundsException.
        String methodName = new StringBuffer("set").append(property.toUpperCase(Locale.ENGLISH).charAt(0)).
          append(property.substring(1)).toString();

        // String properties are passed to the setter as they are
        if (propsClass == String.class) {
          try {
            classType.getMethod(methodName, propsClass).invoke(object, value);
          } catch (IllegalAccessException illAssExc) {
              throw new BaseDeploymentException("connector_0028", classType, illAssExc);
          } catch (InvocationTargetException itExc) {
            throw new BaseDeploymentException("connector_0029", classType, itExc);
          } catch (NoSuchMethodException nsmExc) {
            throw new BaseDeploymentException("connector_0045", new Object[] { classType, methodName }, nsmExc);
          }
        } else {

          // instantiate configuration property
          Object obj = ConfigProperty.instantiateConfProp(property, propsClass, value);

          try {
            // invoke the setter method
            try {
              // Wrapper-typed setters are tried first, for example setPort(Integer).
              classType.getMethod(methodName, propsClass).invoke(object, obj);
            } catch (IllegalAccessException illAssExc) {
              throw new BaseDeploymentException("connector_0028", classType, illAssExc);
            } catch (InvocationTargetException itExc) {
              throw new BaseDeploymentException("connector_0029", classType, itExc);
            }
          } catch (NoSuchMethodException nsmExc) {
            // retry with the primitive type of the property
            try {
              classType.getMethod(methodName, getPrimaryTypeClass(propsClass.getName())).
                invoke(object, obj);
            } catch (IllegalAccessException illAssExc) {
              throw new BaseDeploymentException("connector_0028", classType, illAssExc);
            } catch (InvocationTargetException itExc) {
              throw new BaseDeploymentException("connector_0029", classType, itExc);
            } catch (NoSuchMethodException nsmExc2) {
              throw new BaseDeploymentException("connector_0045", new Object[] { classType, methodName }, nsmExc2);
            }
          }
        }
      }
    }
  }

  /**
   * <p> Method <code>startFactory</code> adds the ConnectionFactories of the RA
   * and starts them.
   *
   * @param applicationDescriptor which provides all needed data of the application
   * @param isStandAlone whether the connector is deployed standalone
   * @param wrappersListPerConnectorDescriptor
   * @throws DeploymentException if there are any problems with starting the Connection Factory
   */
  public static void startFactory(ApplicationDescriptor applicationDescriptor,
    boolean isStandAlone, List<List<MCFWrapper>> wrappersListPerConnectorDescriptor)
    throws DeploymentException
  {

    String applicationName = applicationDescriptor.getApplicationName();
    ArrayList addedConnectionFactories = applicationDescriptor.getAddedConnectionFactories();
    ArrayList startedConnectionFactories = applicationDescriptor.getStartedConnectionFactories();
    // get connector descriptors
    ArrayList connectorDescriptors = applicationDescriptor.getConnectorDescritptors();

    int w = 0; // index into wrappersListPerConnectorDescriptor, counting only non type 4 adapters
    for(int c = 0; c < connectorDescriptors.size(); c++) //for all connectors in application
    {
      ConnectorDescriptor descriptor = (ConnectorDescriptor) connectorDescriptors.get(c);
      if(descriptor.getResourceAdapterType() == 4) {
        continue; // no connection factory is needed for this adapter type
      }

      // get RA name
      String resAdapterName = descriptor.getResourceAdapterJndiName();

      // iterate the ConnectionDefinitions
      ArrayList connectionDefinitions = descriptor.getConnectionDefinitions();

      // The index w matches the position under which initResourceAdapter added the wrappers,
      // and i matches the connection definition order used when they were created.
      List<MCFWrapper> wrappersListPerConnectionDefinition = wrappersListPerConnectorDescriptor.get(w++);

      for(int i = 0; i < connectionDefinitions.size(); i++)
      {
        ConnectionDefinitionDescriptor connectionDefinition = (ConnectionDefinitionDescriptor)connectionDefinitions.get(i);

        // get JNDI name for the MCF
        String jndiName = connectionDefinition.getJndiName();
        try
        {
          String securityDestinationName = connectionDefinition.getOutboundRASecurityDestinationName();
          // Before the factory is added, the destination's authentication mechanism must match one
          // declared by the connector.
          if (securityDestinationName != null) {
            checkIfAuthenMechanismIsSupported(securityDestinationName, descriptor.getAuthenticationMechanisms(),
              applicationName);
          }

          // create the creation info
          ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo();
          // configure ConnectionFactory
          connectionFactoryInfo.setApplicationName(applicationName);
          connectionFactoryInfo.setConnectionFactoryName(jndiName);
          connectionFactoryInfo.setConnectionFactoryInterface(connectionDefinition.getForbiddenConnectionFactoryInterfaceName());
          // Container authentication is enabled when either a security destination or an
          // authentication type is configured.
          connectionFactoryInfo.setSupportContainerAuth(securityDestinationName != null ||
                                                        connectionDefinition.getAuthenticationType() != null);
          connectionFactoryInfo.setAuthenticationMechanismType(connectionDefinition.getSystemAuthenticationMechanism());
          connectionFactoryInfo.setStandAlone(isStandAlone);
          connectionFactoryInfo.setGlobalResource(true);
          connectionFactoryInfo.setRaSecurityDestinationName(securityDestinationName);
          connectionFactoryInfo.setMCFWrapper(wrappersListPerConnectionDefinition.get(i));

          // Recovery properties are attached only when the transaction support level is 2.
          if(descriptor.getTransactionSupport() == 2) {
            // create properties which is used for recovery
            RMProps rmPropertiesForRecovery = new RMProps();
            rmPropertiesForRecovery.setKeyName(jndiName); //by default jndiName for RM recovery is connectionFactory name
            rmPropertiesForRecovery.setRmContainerName("connector");

            Properties nonSecureRMProps = new Properties();
            nonSecureRMProps.setProperty("ApplicationName", applicationName);
            if(isStandAlone) {
              nonSecureRMProps.setProperty("IsStandAlone", "TRUE");
            } else {
              nonSecureRMProps.setProperty("IsStandAlone", "FALSE");
            }
            rmPropertiesForRecovery.setNonSecureProperties(nonSecureRMProps);
            rmPropertiesForRecovery.setSecureProperties(new Properties());

            //set new RM properties for connector
            connectionFactoryInfo.setRmPropertiesForRecovery(rmPropertiesForRecovery);
          }

          // add the created ConnectionFactory
          ResourceObjectFactory.addConnectionFactory(connectionFactoryInfo);
          // store added connection factories in application
          addedConnectionFactories.add(jndiName);

          // start ConnectionFactory
          ResourceObjectFactory.startConnectionFactory(jndiName);
          // store started client connection factories to re-use them later
          startedConnectionFactories.add(jndiName);
        }
        catch (ResourceException resExc)
        {
          throw new BaseDeploymentException("connector_0041",
                new String[]{jndiName, resAdapterName, applicationName}, resExc);
        }
      }
    }
  }

  private static void checkIfAuthenMechanismIsSupported(String securityDestinationName,
    List<AuthenticationMechanismDescriptor> authenticationMechanisms, String appName)
    throws BaseDeploymentException {
    // maps destination authentication mechanisms to connector authentication mechanism types
    Map<String, String> authMechanismsMap = new HashMap<String, String>();
    authMechanismsMap.put("Configured Identity (Username/Password)", "BasicPassword");
    authMechanismsMap.put("Credentials Mapping (Authentication Assertion Ticket)", "SAPAssertionTicket");
    try {
      // A security destination on a connector without declared mechanisms is a deployment error
      // (connector_0083).
      if (authenticationMechanisms != null) {
        String destinationAuthenMechanism = SecurityDestinationUtils.getAuthenticationMechanism(securityDestinationName); // throws DestinationException, RemoteException
        if (location.beDebug())
        {
          location.debugT("Connector with name \"{0}\" is using security destination with authentication mechanism \"{1}\"",
                          new Object[] {appName, destinationAuthenMechanism});
        }

        boolean matchedAuthenMechanism = false;
        for (AuthenticationMechanismDescriptor authenticationMechanismDescriptor : authenticationMechanisms) {
          // Destination mechanisms that are not mapped look up to null and never match, which
          // leads to connector_0082.
          if (authenticationMechanismDescriptor.getAuthenticationMechanismType().equals(authMechanismsMap.get(destinationAuthenMechanism))) {
            matchedAuthenMechanism = true;
            break;
          }
        }

        if (!matchedAuthenMechanism) {
          throw new BaseDeploymentException("connector_0082", new Object[] {destinationAuthenMechanism,
            securityDestinationName});
        }
      } else {
        throw new BaseDeploymentException("connector_0083", securityDestinationName);
      }
    } catch (DestinationException dx) {
        if (location.beDebug())
        {
          String logMessage = "Problem occurred while determinating the authentication mechanism for security destination with name ["
                              + securityDestinationName + "]: " + dx.getMessage();
          location.debugT(logMessage);
          location.traceThrowableT(100, logMessage, dx);
        }
        throw new BaseDeploymentException("connector_0084", securityDestinationName, dx);
    } catch (RemoteException rx) {
        if (location.beDebug())
        {
          String logMessage = "Problem occurred while determinating the authentication mechanism for security destination with name ["
                              + securityDestinationName + "]: " + rx.getMessage();
          location.debugT(logMessage);
          location.traceThrowableT(100, logMessage, rx);
        }
        throw new BaseDeploymentException("connector_0084", securityDestinationName, rx);
    }
  }

  /**
   * Returns class for the implementing type passed, i.e. for java.lang.Integer.class.getName() - int.class.
   */
  private static final Class getPrimaryTypeClass(String className) {
    return (Class) primaryTypes.get(className);
  }

  /**
   * Returns InitialContext of NameService.
   *
   * @return InitialContext
   * @throws DeploymentException if there are some problems to create the InitialContext
   */
  private static final Context getRootContext()
      throws DeploymentException
  {
    try
    {
      Hashtable p = new Hashtable();
      // Every call builds a new InitialContext with the server's JNDI factory and the "domain"
      // flag set.
      p.put("domain", "true");
      p.put( "java.naming.factory.initial","com.sap.engine.services.jndi.InitialContextFactoryImpl");
      return new InitialContext(p);
    }
    catch (NamingException namExc)
    {
      throw new BaseDeploymentException("connector_0006", namExc);
    }
  }
}
