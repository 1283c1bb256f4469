/*
 * Exposes a Web Dynpro container to the runtime: per-application class loaders, descriptors and
 * reference lists, resource paths and URLs, lifecycle control, status mapping, listeners and
 * cluster messages. Most application queries look the deployable object up through the container
 * and turn a NullPointerException from a missing object into a WebDynproRuntimeException. Status,
 * startup mode, start and stop go through the container's deploy communicator, while library,
 * service and interface status comes from the service context's system monitor. Starting runs in a
 * system thread; start blocks on the ApplicationStarter monitor until that thread has finished,
 * then rethrows any failure the starter recorded.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.spi.IConfigurationFactory;
import com.sap.tc.webdynpro.spi.IDOStateListener;
import com.sap.tc.webdynpro.spi.IMessageListener;
import com.sap.tc.webdynpro.spi.IServerLocking;
import com.sap.tc.webdynpro.spi.IWebDynproRuntimeService;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.File;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Vector;

import org.w3c.dom.Document;

/*
 * Web Dynpro runtime service.
 * @see IWebDynproRuntimeService
 *
 */
public class WebDynproRuntimeServiceImpl implements IWebDynproRuntimeService {

    /**
     * Only getReferencedBy writes to this location, when an application cannot be looked up while
     * scanning for dependants.
     */
    private static final Location logger = Location.getLocation(WebDynproRuntimeServiceImpl.class.getName());

  static {
        // log the source version of this class at load time
        Location.getLocation("ID.com.sap.engine.services.webdynpro").infoT( "$Id: //tc/WebDynproRuntime/702_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/WebDynproRuntimeServiceImpl.java#2 $");


  }

    /**
     * Shared by getWebResourceURL, which returns it as is, and getAbsoluteWebResourceURL, which
     * puts it after the local host name.
     */
    static final String RESOURCE_ALIAS = "/webdynpro/resources";

    /**
     * Every per-application lookup, listener registration, message send and deploy communicator
     * call in this class goes through this container.
     */
    private WebDynproContainer container;

    /**
     * The three resource paths are computed once in the constructor and returned by their getters
     * unchanged.
     */
    private String publicPath;
    private String privatePath;
    private String webPath;

    private File rootDir;

    /**
     * Built in the constructor from the core context's configuration handler factory and handed to
     * the container there, so both share one instance.
     */
    private final IConfigurationFactory configurationFactory;

    /**
     * Kept for the system monitor in getState, the thread system in the start methods and the
     * server locking objects.
     */
    private ApplicationServiceContext serviceContext;

    /**
     * The container and service context must be usable here, since the working directory, the
     * configuration handler factory and the container setter are all used before the constructor
     * returns.
     */
    WebDynproRuntimeServiceImpl(
        WebDynproContainer container,
        ApplicationServiceContext serviceContext) {
        this.container = container;
        // For a working directory "work" on a system with '/' as separator, the paths become
        // "work/public", "work/private" and "work/web".
        String dir = serviceContext.getServiceState().getWorkingDirectoryName();
        rootDir = new File(dir);
      publicPath = rootDir.getPath() + File.separatorChar + "public";
      privatePath = rootDir.getPath() + File.separatorChar + "private";
      webPath = rootDir.getPath() + File.separatorChar + "web";

        configurationFactory = new WebDynproConfigurationFactory( serviceContext.getCoreContext().getConfigurationHandlerFactory() );
        this.serviceContext = serviceContext;

        // The cast cannot fail because the field was assigned a WebDynproConfigurationFactory two
        // lines above.
        container.setConfigurationFactory( (WebDynproConfigurationFactory) configurationFactory );
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPublicClassLoader
    *
    *
    * @return  ClassLoader for the application
    * @param   parName java.lang.String deployable object identifier
    */
    public ClassLoader getPublicClassLoader(String parName) throws WebDynproRuntimeException {
     // A null loader triggers start, which blocks until the application has started, and the
     // object is then looked up again, so the first call may be slow and may throw start's failure
     // instead.
     try {
      ClassLoader cl = container.getDeployableObject(parName).getPublicClassLoader();
      if (cl == null) {
       start (parName);
       cl= container.getDeployableObject(parName).getPublicClassLoader();
      }
      return cl;
     }
     catch (NullPointerException npe) {
        // A missing deployable object makes the chained call throw NullPointerException, which is
        // reported as an unknown application.
        throw new WebDynproRuntimeException ("[WD container][getPublicClassLoader("+ parName + ")] Error - no such application ", npe);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPrivateClassLoader
    *
    * @return  ClassLoader for the application
    * @param   parName java.lang.String deployable object identifier
    */
    public ClassLoader getPrivateClassLoader(String parName) throws WebDynproRuntimeException {
     // Same lazy start as getPublicClassLoader, but for the private loader.
     try {
      ClassLoader cl= container.getDeployableObject(parName).getPrivateClassLoader();
      if (cl == null) {
       start (parName);
       cl= container.getDeployableObject(parName).getPrivateClassLoader();
      }
      return cl;
     }
     catch (NullPointerException npe) {
      throw new WebDynproRuntimeException ("[WD container][getPrivateClassLoader("+ parName + ")] Error - no such application ", npe);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDeployedObjects
    *
    * @return  list of the names of all deployed objects in the container
    */
    public String[] getDeployedObjects() {
        // getReferencedBy also scans this list to find dependants.
        return container.getAllDeployableObjects();
    }

    /**
     * These getters only return values fixed at construction and never throw despite their
     * declared exception.
     */
    public String getPublicResourcePath() throws WebDynproRuntimeException {
        return publicPath;
    }

    public String getPrivateResourcePath() throws WebDynproRuntimeException {
        return privatePath;
    }

    public String getWebResourcePath() throws WebDynproRuntimeException {
        return webPath;
    }

    public String getWebResourceURL() throws WebDynproRuntimeException {
        return RESOURCE_ALIAS;
    }

    public String getAbsoluteWebResourceURL() throws WebDynproRuntimeException {
        String baseUrl="";
        try {
            // The local host name alone is used as the host part of the URL.
            baseUrl = "http://" + InetAddress.getLocalHost().getHostName() + RESOURCE_ALIAS;
        } catch (Exception e) {
            // Any failure resolving the local host is printed and then wrapped, so callers only
            // see WebDynproRuntimeException.
            e.printStackTrace();
            throw new WebDynproRuntimeException("getLocalHost ", e);
        }
        return baseUrl;

    }


    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#addMessageListener(IMessageListener)
     */
    public void addMessageListener(IMessageListener messageListener) {
        // Listener registration and removal are plain delegations; the container holds the
        // listener lists.
        container.addMessageListener(messageListener);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#removeMessageListener(IMessageListener)
     */
    public void removeMessageListener(IMessageListener listener) {
        container.removeMessageListener(listener);
        }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#send(int, byte, int, byte[], int, int)
     */
    public void send(
        int groupFlag,
        byte nodeTypeFlag,
        int messageType,
        byte[] message,
        int offset,
        int length) {

        // All arguments go to the container unchanged; this class does not check the offset or
        // length against the array.
        container.send(groupFlag, nodeTypeFlag, messageType, message, offset, length);
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#addDOStateListener
    *
    * @param statelistener IDOStateListener
    */
    public void addDOStateListener(IDOStateListener statelistener){
        // State listeners are held by the container, like the message listeners.
        container.addDOStateListener(statelistener);
    }

    public void removeDOStateListener(IDOStateListener listener) {
        container.removeDOStateListener(listener);
    }



    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDescriptor
    *
    * @return  org.w3c.dom.Document occurrence of  web-dynpro.xml descriptor
    * @param   parName java.lang.String deployable object identifier
    */
    public Document getDescriptor(String parName) throws WebDynproRuntimeException {
     // Same NullPointerException mapping as the class loader getters; getDeploymentDescriptor does
     // the same lookup.
     try {
            return container.
                getDeployableObject(parName).
                getDescriptor();
     }
     catch (NullPointerException npe) {
        throw new WebDynproRuntimeException ("[WD container][getDescriptor("+ parName + ")] Error - no such application ", npe);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getState
    *
    * @param appName java.lang.String deployable object identifier
    * @return state of a deployable object
    */
    public byte getState(String appName) {

        // application component: map the deploy status
        int colindex = appName.indexOf(":");
        // A name without a colon is treated as a deployed application and its deploy status is
        // mapped.
        if (colindex < 0)	{
        // Deploy status 1 or 3 maps to 1, status 0, 2, 4 or 6 maps to 2, and any other value maps
        // to 0.
        byte status = container.getDeployCommunicator().getStatus(appName);
        switch (status) {
            case 3:
            case 1: return 1;
            case 0:
            case 4:
            case 2:
            case 6: return 2;
            default: return 0;
        }
        }
        // library, service or interface given as "type:name": map the component status
        byte mappedStatus = -10;
        // The -10 starting values are always overwritten, since every branch of the switch below
        // assigns mappedStatus.
        byte originalStatus = -10;

        // Splitting at the first colon turns "service:foo" into type "service" and name "foo"; a
        // name such as "library:a:b" keeps "a:b" as the component name.
        String componentType=appName.substring(0,colindex);
        String componentName=appName.substring(colindex+1);
        boolean isService=false;

        SystemMonitor systemmonitor = serviceContext.getContainerContext().getSystemMonitor();
            Object o=null;
            // Only "library", "service" and "interface" are looked up; any other type leaves o
            // null, so the method returns 0.
            if ("library".equals(componentType)) {
                o = systemmonitor.getLibrary(componentName);
            }
            else if ("service".equals(componentType)) {
                o = systemmonitor.getService(componentName);
                isService=true;
            }
            else if ("interface".equals(componentType)) {
                o =systemmonitor.getInterface(componentName);
            }

            // A type that was not recognised, or a component the monitor does not know, yields 0.
            if (o == null) {
            return 0;
            }
            ComponentMonitor mon = (ComponentMonitor) o;

            originalStatus=mon.getStatus();
        // Component status 2 or 3 maps to 2, status 5 maps to 1 and any unlisted status maps to 0.
        switch (originalStatus) {
            case 2:
            case 3 :  {
                  mappedStatus = 2;
              break;
        }
            case 5 : {
                  mappedStatus = 1;
              break;
        }
            // Status 4 is the one case where the component type matters: services map to 2,
            // libraries and interfaces to 1.
            case 4: {
            if (isService)
                  mappedStatus = 2;
            else
                  mappedStatus = 1;
              break;
        }
            default:
                  mappedStatus = 0;

         }
        return mappedStatus;
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#isEnabled
    *
    * @param appName java.lang.String deployable object identifier
    * @return enabled/disabled status of a deployable object
    */
    public boolean isEnabled(String appName) throws WebDynproRuntimeException {
        DeployCommunicator dcomm = container.getDeployCommunicator();
        try {
            // Mode 1 reads as disabled and modes 2 and 3 as enabled, so the modes written by
            // enable and disable read back as true and false.
            int mode = dcomm.getStartUpMode(appName);
            boolean enabled = false;

            switch (mode) {
                case 1:
                    enabled = false;
                    break;
                case 2:
                case 3:
                    enabled = true;
                    break;
                default:
                    // Any other mode is an error rather than false, so callers must handle the
                    // exception.
                    throw new WebDynproRuntimeException ("Cannot map startup mode " + mode + " for " + appName);

            }

            return enabled;
        } catch (RemoteException e) {
            throw new WebDynproRuntimeException(
                "cannot get startup mode ",
                e);
        }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#enable
    *
    * @param appName java.lang.String deployable object identifier
    */
    public void enable(String appName) throws WebDynproRuntimeException {
        DeployCommunicator dcomm = container.getDeployCommunicator();
        try {
            // Writes startup mode 2, which isEnabled maps to true.
            dcomm.setStartUpMode(
                appName,
                2);
        } catch (RemoteException e) {
            throw new WebDynproRuntimeException(
                "cannot set startup mode ",
                e);
        }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#disable
    *
    * @param appName java.lang.String deployable object identifier
    */
    public void disable(String appName) throws WebDynproRuntimeException {
        DeployCommunicator dcomm = container.getDeployCommunicator();
        try {
            // Writes startup mode 1, which isEnabled maps to false.
            dcomm.setStartUpMode(
                appName,
                1);
        } catch (RemoteException e) {
            throw new WebDynproRuntimeException(
                "cannot set startup mode ",
                e);
        }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#start

    * @param appName java.lang.String deployable object identifier
    */
    public void start(String appName) throws WebDynproRuntimeException {
        // Start the application in a system thread and wait until the starting has finished,
        // so that a failure can be reported here.
        final ApplicationStarter as = new ApplicationStarter(appName);
        // The starter is passed both as the runnable and as the monitor, so the wait ends when its
        // run method notifies itself.
        startInSystemThreadAndWait( as, as );

        // Null means startExternal returned normally or failed with an unchecked exception, which
        // is reported below.
        DeploymentException cause = as.getDeploymentException();
        // A DeploymentException is checked first and gets a hint about unresolved references;
        // otherwise a recorded unchecked exception is reported without it.
        if( cause != null ) {
          throw new WebDynproRuntimeException ("Failed to start application ''" + appName + "''. Check if all defined references are deployed on the engine.", cause);
        }
        if( as.runtimeEx != null ) {
          throw new WebDynproRuntimeException ("Failed to start application ''" + appName + "''.", as.runtimeEx);
        }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#stop

    * @param appName java.lang.String deployable object identifier
    */
    public void stop(String appName) throws WebDynproRuntimeException {
        try {
            // Any exception from the communicator, checked or unchecked, is wrapped with the
            // application name.
            container.getDeployCommunicator().stopApplication(appName);
        } catch (Exception e) {
            throw new WebDynproRuntimeException(" cannot stop " + appName, e);
        }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#remove

    * @param appName java.lang.String deployable object identifier
    */
    public void remove(String appName) throws WebDynproRuntimeException {
        // not supported, does nothing
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getReferences
    *
    * @return  list of the the references for the application
    * @param   appName java.lang.String deployable object identifier
    */
    public String[] getReferences(String appName) throws WebDynproRuntimeException {
     // The reference getters differ only in the kind code passed to getReferences: 0 here, 2 for
     // services, 5 for JCO clients, 1 private, 3 library and 4 interface.
     try {
            return container
                .getDeployableObject(appName)
                .getReferences(0);
     }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getServiceReferences
    *
    * @return  list of the the references for the application
    * @param   appName java.lang.String deployable object identifier
    */
    public String[] getServiceReferences(String appName) throws WebDynproRuntimeException {
     try {
            return container
                .getDeployableObject(appName)
                .getReferences(2);
     }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getJCOClients
    *
    * @return  list of the the references for the application
    * @param   appName java.lang.String deployable object identifier
    */
    public String[] getJCOClients(String appName) throws WebDynproRuntimeException {
     try {
            return container
                .getDeployableObject(appName)
                .getReferences(5);
      }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
      }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getReferencedBy
    *
    * @return  list of the applications names that depend on the application
    * @param   applicationName java.lang.String - application deployable object identifier
    */
    public String[] getReferencedBy(String applicationName) throws WebDynproRuntimeException {

        // Collects the names of all deployed objects whose references of kinds 0 or 1 include the
        // given name; the Vector grows past its starting capacity as needed.
        Vector result = new Vector (7);
        String[] allapplications = container.getAllDeployableObjects();

        for (int i=0;i<allapplications.length;i++) {
            String currentApplicationName = allapplications[i];
            PApplication currentApplication = null;
            try {
                currentApplication = container.getDeployableObject(currentApplicationName);
            } catch (WebDynproRuntimeException e) {
                // An object that cannot be looked up is logged with its name and skipped, so one
                // broken application does not stop the scan.
                Category.SYS_USER_INTERFACE.logThrowableT(400, logger,
                                                         "Web Dynpro container is unable to introspect application ''{0}''. The application might not be deployed successfully.",
                                                         new Object[] {currentApplicationName}, e);
                continue;
            }

            // Kinds 0 and 1 are the codes getReferences and getPrivateReferences pass, so both
            // public and private dependants are found.
            boolean depends_on_public = currentApplication.checkDependencyOnRef(applicationName,0);
            boolean depends_on_private = currentApplication.checkDependencyOnRef(applicationName,1);

            if (depends_on_public || depends_on_private)
                result.add(currentApplicationName);
        }
        // Returns an empty array when no application depends on the name; an object matching
        // through both kinds is still added once.
        return (String[])result.toArray(new String[result.size()]);


    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDeploymentDescriptor
    *
    * @param parName java.lang.String deployable object identifier
    * @return  org.w3c.dom.Document occurrence of  web-dynpro.xml descriptor
    */
    public Document getDeploymentDescriptor(String parName) throws WebDynproRuntimeException {
     try {
            // Same lookup and error mapping as getDescriptor.
            return container.getDeployableObject(parName).getDescriptor();
     }
     catch (NullPointerException npe) {
        throw new WebDynproRuntimeException ("[WD container][getDescriptor("+ parName + ")] Error - no such application ", npe);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPrivateReferences
    *
    * @return  list of the the private references
    * @param   appName java.lang.String deployable object identifier
    */

    public String [] getPrivateReferences(String appName) throws WebDynproRuntimeException {
     try {
      // Kind 1, the same code getReferencedBy checks for private dependencies.
      return container.getDeployableObject(appName).getReferences(1);
     }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getLibraryReferences
    *
    * @return  list of the the static library references
    * @param   appName java.lang.String deployable object identifier
    */

    public String [] getLibraryReferences(String appName) throws WebDynproRuntimeException {
     try {
      // Kind 3 selects the library references.
      return container.getDeployableObject(appName).getReferences(3);
     }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
     }
    }

    /**
    * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getInterfaceReferences
    *
    * @return  list of the the interface references
    * @param   appName java.lang.String deployable object identifier
    */

    public String [] getInterfaceReferences(String appName) throws WebDynproRuntimeException {
     try {
      // Kind 4 selects the interface references.
      return container.getDeployableObject(appName).getReferences(4);
     }
      catch (NullPointerException np) {
       throw new WebDynproRuntimeException ("Application "+ appName + " not  found ", np);
     }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getConfigurationFactory
     */
    public IConfigurationFactory getConfigurationFactory() {
        // The same instance given to the container in the constructor.
        return configurationFactory;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getGlobalApplicationContext
     */
    public ApplicationServiceContext getGlobalApplicationContext() {
        // Returns the static context held by WebDynproFrame, not the serviceContext passed to this
        // object's constructor.
        return WebDynproFrame.globalApplicationContext;
    }

  /* (non-Javadoc)
   * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#startInSystemThread(java.lang.Runnable)
   */
  public void startInSystemThread(Runnable runnable) throws WebDynproRuntimeException {
    try {
        // Returns as soon as the thread is started; failures inside the runnable are not seen
        // here, unlike startInSystemThreadAndWait.
        serviceContext.getCoreContext().getThreadSystem().startThread(runnable, true);
    } catch (RuntimeException e) {
      throw new WebDynproRuntimeException("Failed to start runnable ''" + runnable.toString() + "''.", e);
    } catch (Exception e) {
      throw new WebDynproRuntimeException("Failed to start runnable ''" + runnable.toString() + "''.", e);
    }
  }

  /* (non-Javadoc)
   * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#startInSystemThreadAndWait(java.lang.Runnable)
   */
  public void startInSystemThreadAndWait(Runnable runnable, Object monitor) throws WebDynproRuntimeException {
    try {
      // The monitor is locked before the thread starts, and the runnable must lock it to notify,
      // so the notify cannot happen until wait has released the lock and no wake-up is lost.
      synchronized( monitor ) {
        serviceContext.getCoreContext().getThreadSystem().startThread(runnable, true);
        // The caller blocks here until the runnable notifies the monitor; a runnable that never
        // notifies keeps the caller waiting.
        monitor.wait();
      }
    } catch (RuntimeException e) {
      throw new WebDynproRuntimeException("Failed to start runnable ''" + runnable.toString() + "''.", e);
    } catch (Exception e) {
      throw new WebDynproRuntimeException("Failed to start runnable ''" + runnable.toString() + "''.", e);
    }
  }

  public IServerLocking createServerlLocking( String namespace, String description ) throws WebDynproRuntimeException {
    // Creates a separate locking object on each call for the given namespace and description.
    return new WebDynproServerLocking( serviceContext, namespace, description );
  }

  public boolean isWebDynproApplication( String deployableObjectName ) {
    // Decided entirely by the container.
    return container.isWebDynproApplication( deployableObjectName );
  }

  /**
   * Starts one application and records its failure for start, which reads the fields after being
   * woken; the instance also serves as the monitor start waits on.
   */
  class ApplicationStarter implements Runnable {
    private final String applicationName;
    private DeploymentException deplEx;
    private RuntimeException runtimeEx;
    public ApplicationStarter( String applicationName ) {
      this.applicationName = applicationName;
    }
    public void run() {
      try {
        // A DeploymentException is only recorded, so the thread ends normally and start reports it
        // to its caller.
        container.startExternal( applicationName );
      } catch( DeploymentException deplEx ) {
        this.deplEx = deplEx;
      } catch( RuntimeException runtimeEx ) {
        this.runtimeEx = runtimeEx;
        // The unchecked exception is recorded for start and also rethrown in this thread.
        throw runtimeEx;
      } finally {
        // Notifies in finally so the waiting caller wakes on success, on DeploymentException and
        // on any unchecked exception; both are recorded for the caller to rethrow.
        synchronized( this ) {
          // Locking this before notifyAll means the notify happens only once the waiting caller
          // has released the monitor in wait.
          this.notifyAll();
        }
      }
    }

    public String toString() {
      // Used in startInSystemThreadAndWait's error messages to name the application whose start
      // failed.
      return "ApplicationStarter("+ applicationName  +")";
    }

    /**
     * Null unless startExternal threw a DeploymentException.
     */
    public DeploymentException getDeploymentException() {
      return deplEx;
    }
  }
}
