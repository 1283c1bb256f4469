/*
 * Runs a Web Dynpro container inside the server's service framework. start() builds the container,
 * registers it with the container manager and the local deploy service, and binds a runtime
 * service in JNDI as "webdynpro". If the shell or HTTP interfaces are not there yet, it hands them
 * over later through container events. On containerStarted, the runtime classes listed in the
 * persisted runtime.xml are created and started, and then the container's applications are
 * started. Stop events for other services or interfaces cascade into the container, and
 * stopInternal tears down the container and the runtime objects once, whether it is reached from
 * stop() or run().
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.spi.deploy.IWebDynproObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Extending the listener adapter lets the frame override only the container events it handles.
 * Implementing Runnable lets the same instance run stopInternal from a separate thread.
 */
public class WebDynproFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame,Runnable {
    
    private static final Location logger = Location.getLocation(WebDynproFrame.class.getName());

    final static String  RUNTIME_DESCR_FILE   = "runtime.xml";   
    final static String  WEBDYNPRO_SERVICE    = "service:webdynpro";   
    final static String  BIN_PATH             = "."+File.separatorChar+"bin"+File.separatorChar+"services"+File.separatorChar+"webdynpro";
    final static String  CRC_EXT              = ".crc";
    
    /**
     * Set in start() just before the container is registered. Nothing in this class clears it
     * afterwards.
     */
    public static ApplicationServiceContext globalApplicationContext;        

    ApplicationServiceContext servicecontext;
    
    WebDynproContainer container;
    
    /**
     * Holds the shell command only when the shell interface was absent during start().
     * interfaceAvailable registers it later and then drops the reference.
     */
    WebDynproShell global_shell;
    
    boolean application_init_done   = false;
    /**
     * Becomes true when the HTTP service was already present in start(). serviceStarted then does
     * not hand the HTTP provider to the container a second time.
     */
    boolean http_alias_initialized  = false;
    boolean cluster_listener_registered = false;
    
    /**
     * Stays true only while a start has succeeded and no stop has completed. stopInternal does
     * nothing while it is false.
     */
    boolean running = false;
    
    /**
     * Stays null until init_basic_objects finds child nodes under runtime-classes. It then holds
     * each runtime object that started successfully, in file order, and stopInternal stops them in
     * that same order.
     */
    Vector runtimeregistry = null;
    
    public WebDynproFrame() {                
    }
    
    /**
     * This method is called on startup of the service.
     */    
    public void start(ApplicationServiceContext applicationservicecontext) throws ServiceException {
        boolean start_ok = false;
        // Set before any work is done, and the finally block replaces it with start_ok. An
        // exception anywhere in start() therefore leaves running false, so a later stop skips
        // teardown of a container that never came up.
        running = true;
       try {
        servicecontext = applicationservicecontext;
        container = new WebDynproContainer(this);                        
        container.start(applicationservicecontext);
                 
        //register container in deploy service
        ContainerManagement containerMng = (ContainerManagement)((ServiceContainerContext) applicationservicecontext.getContainerContext()).getObjectRegistry().getProvidedInterface("container");        
        DeployCommunicator communicator = null;
        try{
          globalApplicationContext    = applicationservicecontext;
          communicator = containerMng.registerContainer("webdynpro", container);
        }  catch (Exception exc) {
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, 
                "Failed to start Web Dynpro container: " +
                  "Error occured while registering the container at the container manager of the engine." , 
                exc);             
          // A failed registration ends the whole start. Failures of the deploy callback or the
          // JNDI bind below are only logged, and start continues.
          throw new ServiceException(exc.toString());
        }
        // containerStarted later reads this communicator to start the applications, so it must be
        // set before events are delivered.
        container.setDeployCommunicator(communicator);
                
        //register deploy callback for Web Dynpro container
        //register Web Dynpro service as DeployCallbackListener at local DeployService
        DeployService deploy = (DeployService) ( (ServiceContainerContext) 
            applicationservicecontext.getContainerContext()).getObjectRegistry().getServiceInterface ("deploy");
        WebDynproDeployCallback callback = new WebDynproDeployCallback(container);
        // The callback is registered for the name of the current cluster participant only, so it
        // covers just this node.
        String currentID = ((ClusterContext) applicationservicecontext.getClusterContext()).getClusterMonitor().getCurrentParticipant().getName();
        String[] serverIDs = { currentID };
        try {
          deploy.registerDeployCallback(callback, serverIDs);
        } catch (RemoteException e) {
          e.printStackTrace();
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger,
            "Failed to start Web Dynpro container: Error occured while registering the deployment callback.", e);
        }  
        
        //register Web Dynpro Runtime Service in JNDI
        WebDynproRuntimeServiceImpl runtime = new WebDynproRuntimeServiceImpl(container, applicationservicecontext);
        try {
          new InitialContext().rebind("webdynpro", runtime);
        } catch(NamingException e) {
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, 
            "Failed to start Web Dynpro container: Error occured while registering the Web Dynpro runtime service.", e);
        }
        
        //check if shell interface is available and register Web Dynpro shell or add listener
        WebDynproShell shell = new WebDynproShell(container, runtime);                
        Object shellobj = ((ServiceContainerContext) applicationservicecontext.getContainerContext()).getObjectRegistry().getProvidedInterface("shell");
        // If the shell is available now, the command is registered at once. Otherwise
        // interfaceAvailable("shell") registers it when the shell appears.
        if (shellobj != null) {
            ((ShellInterface) shellobj).registerCommands(new Command[] { shell });
        } else {
            global_shell = shell;
        }
        // Initialize the HTTP_Alias
        Object httpobj = ((ServiceContainerContext) applicationservicecontext.getContainerContext()).getObjectRegistry().getServiceInterface("http");
        // When HTTP is not running yet, serviceStarted("http") supplies the provider later.
        if (httpobj != null){
            HttpProvider http = (HttpProvider) httpobj;
            container.setHttp(http);
            http_alias_initialized = true;
        }
        ((ServiceContext)applicationservicecontext).getServiceState().registerContainerEventListener(this);                
        start_ok = true;
       } finally {
        running = start_ok;
       }       
    }
    
    /**
     * Reads the runtime descriptor from the service's persistent state. A parse or IO error is
     * logged and the method returns early, leaving runtimeregistry null, so no runtime objects are
     * started and none are stopped later.
     */
    private void init_basic_objects() throws ServiceException {
        PersistentContainer pc = ((ServiceContext)servicecontext ).getServiceState().getPersistentContainer();
        File runtimexmlfile = pc.getPersistentEntryFile(RUNTIME_DESCR_FILE, true);        
        Document runtimedocument = null;
        InputStream runtimexmlinput = null;
        try {
            runtimexmlinput = new FileInputStream (runtimexmlfile);
            StandardDOMParser domparser = new StandardDOMParser();
            runtimedocument = domparser.parse (runtimexmlinput);
        } catch (SAXException e) {
            Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger,
                "XML parsing error while reading runtime descriptor of Web Dynpro container.", e);
            return;
        } catch (IOException e) {
            Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, 
                "IO error while reading runtime descriptor of Web Dynpro container.", e);
            return;
        } finally {
            if (runtimexmlinput != null)
              try { runtimexmlinput.close(); } catch (IOException e) { Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close input stream.",e); }
        }            
                    
        // Only the first runtime-classes element is read. The first child of each of its child
        // nodes is taken as a class name.
        NodeList classlist_el = runtimedocument.getElementsByTagName("runtime-classes");
        String classname_i = null;
        Node all = classlist_el.item(0);
        NodeList classlist = all.getChildNodes();
        if (classlist.getLength() > 0) {
            this.runtimeregistry = new Vector();
            // Whitespace text nodes between elements have no child, so they are skipped. For
            // example, with a newline, then <c>a.B</c>, then a newline, the children are text,
            // element and text, and only "a.B" is loaded.
            for (int i=0; i < classlist.getLength(); i++) {
                Node n = classlist.item(i);
                Node nn = n.getFirstChild(); // text - the classname itself.
                if (nn != null) {
                    classname_i = nn.getNodeValue();
                    try {
                        if (classname_i != null) {
                            if (!"".equals(classname_i)) {
                                // Each class needs a public no-argument constructor and must
                                // implement IWebDynproObject. Any Throwable, such as a
                                // ClassCastException or an exception from start(), is logged and
                                // the loop moves on. The failed object is not added to the
                                // registry, so stopInternal never stops it.
                                IWebDynproObject wdo = ((IWebDynproObject) Class.forName(classname_i).newInstance());
                                wdo.start();
                                runtimeregistry.add(wdo);
                                if (logger.beLogged(Severity.INFO))
                                  logger.infoT("init_basic_objects", "Loaded runtime component " + classname_i);
                            }
                        }
                    } catch (Throwable e) {
                        Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, 
                            "Error occured during start of Web Dynpro container: Failed to instantiate runtime object of class ''{0}''.", new Object[]{classname_i}, e);                        
                    } 
                } 
            }
        }         
    }

    public void containerStarted () {
        try {

            // Runtime objects are started before the applications, and all applications known to
            // the communicator are then started in one call. A ServiceException from
            // init_basic_objects skips the application start entirely.
            init_basic_objects(); 
            // the applications refer to this service, so they start once it runs
            container.getDeployCommunicator().startMyApplications(container.getDeployCommunicator().getMyApplications());
        } catch (RemoteException re) {
            Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Cannot start the Web Dynpro applications.", re);
        } catch (ServiceException se) {
            Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, 
                "Error during startup of Web Dynpro container.", se);
        }
    }
    
    
    /*
     * This method is called on stop of the service.
     */
    public void stop() throws ServiceRuntimeException {
        stopInternal();
    }
   
    /**
     * Being synchronized and checking running makes repeated calls harmless. For example, stop()
     * followed by run() tears down only once. A failed unregistration is logged, and the container
     * and runtime objects are still stopped.
     */
    public synchronized void stopInternal() {
        if(running) {
            //unregister container from deploy service.
            ContainerManagement containerMng = (ContainerManagement) ( (ServiceContainerContext) servicecontext.
                getContainerContext()).getObjectRegistry().getProvidedInterface("container");
            try {
              containerMng.unregisterContainer("webdynpro");
            } catch (Exception exc) {
              Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger,
                "Error while unregistering Web Dynpro container." , exc);
            }
            container.stop();            
            if (runtimeregistry != null) {
              for (int i=0; i < runtimeregistry.size(); i++) {
                IWebDynproObject wdo = ((IWebDynproObject) runtimeregistry.elementAt(i));
                wdo.stop();
              }
            }
            running=false;
        }        
    }


    public synchronized void serviceStarted(String serviceName, Object serviceInterface) {
      ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
      try {
          // The context class loader is switched to this class's loader while the event is
          // handled. The finally block restores the caller's loader even if setHttp throws.
          Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      
          if ("deploy".equals(serviceName)) {
            // the container is already registered in start()
          } else if ("http".equals(serviceName)) {
            // This only acts when HTTP was missing during start(), which avoids passing the
            // provider twice.
            if (http_alias_initialized == false) {
                HttpProvider http = (HttpProvider) serviceInterface;
                container.setHttp(http);                
            }
          }
      } finally {
          Thread.currentThread().setContextClassLoader(previousLoader);
      }
    }

    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        if (interfaceName.equals("shell")) {
            ((ShellInterface) interfaceImpl).registerCommands(new Command[] { global_shell });
            // Clearing the field after registration keeps a later "shell" event from registering
            // the same command again.
            global_shell = null;
        }        
    }

    public void interfaceNotAvailable(String interfaceName) {
        // 4 = interface reference
        container.stopDependant(interfaceName, 4);        
    }

    public void beginServiceStop(String serviceName) {
        // components depending on other services are stopped; the Web Dynpro service itself is skipped
        if (!"webdynpro".equals(serviceName) && !"sap.com\\webdynpro".equals(serviceName) && !"sap.com/webdynpro".equals(serviceName) && !"sap.com~webdynpro".equals(serviceName)) {
            // 2 = service reference
            container.stopDependant(serviceName, 2);
        }
    }
    
    public void serviceStopped(String serviceName) {
    }
    
    /**
     * Checks every reference of the given type (2 service, 4 interface, 3 library) of an
     * application. Service references in status 2, 3 or 4 are started on the spot through
     * startServiceExternal, and status 5 passes. For interface and library references, status 4
     * and 5 pass, while 2 or 3 record " STATUS_DEPLOYED". A missing component records "
     * STATUS_MISSING". The whole loop runs before any recorded error is thrown.
     */
    void resolveDependantComponent(PApplication started,int component_ref_type) throws DeploymentException {
      String errstate=null;
      String errmessage=null;
      
      String[] refs = started.getReferences(component_ref_type);      
      SystemMonitor systemmonitor = ((ServiceContainerContext) servicecontext.getContainerContext()).getSystemMonitor();
            
      if (refs != null) {        
        Object o = null;
         
        for(int i=0; i<refs.length; i++){
          byte state=-1;
          // reference types: 2 = service, 4 = interface, 3 = library
          if (component_ref_type==2) {
            o = systemmonitor.getService(refs[i]);
          } else if (component_ref_type==4) {            
            o = systemmonitor.getInterface(refs[i]);
          } else if (component_ref_type==3) {
            o = systemmonitor.getLibrary(refs[i]);
          }
          
          if (o == null) {
            // a missing component is treated as status 1
            state = 1;
          } else {
            state = ((ComponentMonitor)o).getStatus();
          }
          
          boolean need_external_start = false;
          // Each error assignment overwrites the previous one, so only the last failing
          // reference's text reaches the exception. For example, library refs x (missing) then y
          // (status 2) throw " STATUS_DEPLOYED", while x (status 2) then y (status 5) still throw
          // it, because status 5 leaves errmessage as it was.
          switch(state) {
            case 1:
              errmessage = " STATUS_MISSING";
              break;
            case 2:
              if (component_ref_type==2) {
                need_external_start = true;
              } else {
                errmessage = " STATUS_DEPLOYED";
              }
              break;
            case 3:
              if (component_ref_type==2) {
                need_external_start = true;
              } else {
                errmessage = " STATUS_DEPLOYED";
              }
              break;
            case 4:
              if (component_ref_type==2) {
                need_external_start = true;
              }
              break;
            case 5:
              break;
            default:
              errmessage = "STATUS_UNKNOWN - " + state;
          }

          if (errstate != null) {
            errstate = "Implied check " +started.getApplicationName()+" --> "+ refs[i] + " failed.Dependant component's status= " + errstate;
            if(errmessage != null)
              errmessage = errmessage + "\n" + errstate;
            else
              errmessage = errstate;
          }

          if (need_external_start) {
            try{
              // A ServiceException is wrapped with the application and service names. A
              // DeploymentException from startServiceExternal propagates unwrapped and stops the
              // loop at this reference.
              startServiceExternal(refs[i]);
            } catch(ServiceException se) {
              throw new DeploymentException("Implied start failed for dependency :" +started.getApplicationName() + " -> service:" + refs[i], se);
            }
          }
        }
        if (errmessage != null) {
          DeploymentException e = new DeploymentException(errmessage);
          throw e;
        }
      }
    }
    
    /**
     * Starts a service whose monitor reports status 2, 3 or 4, and leaves one in status 5 alone.
     * Any other status raises a DeploymentException; for example, status 1 gives
     * "STATUS_MISSING(1)" in the message.
     */
    void startServiceExternal(String serviceName) throws ServiceException, DeploymentException {
      SystemMonitor systemmonitor = ((ServiceContainerContext) servicecontext.getContainerContext()).getSystemMonitor();      
      ServiceMonitor servicemonitor = null;
      byte status = -10;      
      boolean need_external_start = false;
      servicemonitor = systemmonitor.getService(serviceName);      
      status = ((ComponentMonitor)servicemonitor).getStatus();
      switch (status) {
       case 2:
       case 3:
       case 4:        
        need_external_start = true;
        break;
       case 5:
        break;
       default :
         DeploymentException e = new DeploymentException("Implied start failed for service " + serviceName + " : STATUS_MISSING("+status+")");
         throw e;
      }
      if (need_external_start) {
        servicemonitor.start();        
      }
    }
    
    /**
     * Prints a shutdown line, then reuses stopInternal. The running guard makes this a no-op if
     * stop() already ran.
     */
    public void run() {
        System.out.println("[WD Frame] WEBDYNPRO SHUTDOWN HOOK "); 
        stopInternal();
    }
    
}
