/*
 * Implements the Web Dynpro runtime service by delegating to a WebDynproContainer and to the
 * engine's deploy communicator, system monitor, configuration handler factory and thread system.
 * Lookups of deployed objects go through container.getDeployableObject. When that returns null,
 * the resulting NullPointerException is reported as a WebDynproRuntimeException. Engine status and
 * startup-mode codes are mapped onto the service's own codes: 1 started, 2 stopped, 0 undefined.
 * The class loader getters check getState first and call start when the result is not 1. start
 * runs an ApplicationStarter on a system thread, waits on that starter's monitor, and then
 * rethrows any failure the starter recorded.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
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

/**
 * This is single entry point for runtime service access.
 */
public class WebDynproRuntimeServiceImpl  implements IWebDynproRuntimeService{

    /**
     * Relative URL under which web resources are served; getAbsoluteWebResourceURL prefixes it
     * with the local host name.
     */
    final  static String RESOURCE_ALIAS = "/webdynpro/resources";
    /**
     * Source of deployable objects, listeners, messaging and the deploy communicator; almost every
     * method delegates to it.
     */
    private  WebDynproContainer container;
    private String publicPath;
    private String privatePath;
    private String webPath;
    private File   rootDir;
    /**
     * Built once in the constructor from the core context's configuration handler factory and
     * returned as the same instance on every call.
     */
    private final IConfigurationFactory configurationFactory;

    /**
     * Application service context for this container.
     */
    private ApplicationServiceContext serviceContext;

    /**
     * Derives the three resource paths from the service's working directory. For example, a
     * working directory "work" on a '/' separator system gives "work/public", "work/private" and
     * "work/web".
     */
    WebDynproRuntimeServiceImpl(WebDynproContainer container,ApplicationServiceContext serviceContext){
        this.container = container;
        // The application context is cast to ServiceContext to reach the service state and core
        // context, so callers must pass an object that implements both.
        String dir = ((ServiceContext)serviceContext).getServiceState().getWorkingDirectoryName();
        rootDir = new File(dir);
        publicPath = rootDir.getPath()+File.separatorChar+"public";
        privatePath = rootDir.getPath()+File.separatorChar+"private";
        webPath = rootDir.getPath()+File.separatorChar+"web";

        configurationFactory = new WebDynproConfigurationFactory(((ServiceContext)serviceContext).getCoreContext().getConfigurationHandlerFactory());
        this.serviceContext = serviceContext;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPublicClassLoader(java.lang.String)
     */
    public ClassLoader getPublicClassLoader(String parName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException{
        // Any NullPointerException inside the try, including one from getState or start, is
        // reported as "no such application".
        try {
             // If DO is not started => start or ensure started
            if ( getState(parName) != 1) {
                // Starting first makes sure the returned loader belongs to a running object; start
                // blocks until the starter thread finishes.
                start(parName);
            }
            // If getDeployableObject returns null, this call throws NullPointerException, which
            // the catch below turns into WebDynproRuntimeException.
            return container.getDeployableObject(parName).getPublicClassLoader();
        }catch (NullPointerException npe){
            throw new WebDynproRuntimeException("[WD container][getPublicClassLoader("+parName+")] Error - no such application ",npe);
        }

    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPrivateClassLoader(java.lang.String)
     */
    public ClassLoader getPrivateClassLoader(String parName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException{
        try {
             // If DO is not started => start or ensure started
            if ( getState(parName) != 1) {
                start(parName);
            }
            // Same lookup as getPublicClassLoader, but returns the private class loader.
            return container.getDeployableObject(parName).getPrivateClassLoader();
        }catch (NullPointerException npe){
            throw new WebDynproRuntimeException("[WD container][getPrivateClassLoader("+parName+")] Error - no such application ",npe);
        }

    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDeployedObjects()
     */
    public String[] getDeployedObjects() {
        return container.getAllDeployableObjects();
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPublicResourcePath()
     */
    public String getPublicResourcePath() throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
         return publicPath;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPrivateResourcePath()
     */
    public String getPrivateResourcePath() throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        return privatePath;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getWebResourcePath()
     */
    public String getWebResourcePath() throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
         return webPath;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getWebResourceURL()
     */
    public String getWebResourceURL() throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
         return RESOURCE_ALIAS;
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getAbsoluteWebResourceURL()
     */
    public String getAbsoluteWebResourceURL() throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
            return "http://"+InetAddress.getLocalHost().getHostName()+RESOURCE_ALIAS;
        }catch (Exception e){
            e.printStackTrace();
            throw new WebDynproRuntimeException("getLocalHost ",e);
        }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#addMessageListener(com.sap.tc.webdynpro.spi.IMessageListener)
     */
    public void addMessageListener(IMessageListener messageListener) {
        container.addMessageListener(messageListener);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#removeMessageListener(com.sap.tc.webdynpro.spi.IMessageListener)
     */
    public void removeMessageListener(IMessageListener listener) {
        container.removeMessageListener(listener);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#send(int, byte, int, byte[], int, int)
     */
    public void send(final int groupFlag, final byte nodeTypeFlag, final int messageType, final byte[] message, final int offset, final int length) {
        container.send(groupFlag, nodeTypeFlag, messageType, message, offset, length);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#addDOStateListener(com.sap.tc.webdynpro.spi.IDOStateListener)
     */
    public void addDOStateListener(IDOStateListener statelistener) {
        container.addDOStateListener(statelistener);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#removeDOStateListener(com.sap.tc.webdynpro.spi.IDOStateListener)
     */
    public void removeDOStateListener(IDOStateListener listener) {
        container.removeDOStateListener(listener);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDescriptor(java.lang.String)
     */
    public Document getDescriptor(String parName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException{
        try {
            // A null deployable object surfaces here as NullPointerException and is rethrown as
            // "no such application".
            return container.getDeployableObject(parName).getDescriptor();
        }catch (NullPointerException npe){
            throw new WebDynproRuntimeException("[WD container][getDescriptor("+parName+")] Error - no such application ",npe);
        }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getState(java.lang.String)
     */
    public byte getState(final String appName){

     // A name without a colon is treated as a deployed application. A name with a colon is read as
     // type:name, split at the first colon, so "library:a:b" gives type "library" and name "a:b".
     int colindex = appName.indexOf(":");
     if(colindex<0){  //application is deployed web dynpro application

         // The deploy communicator's status byte is mapped below: 1 and 3 become started (1), 0,
         // 2, 4 and 6 become stopped (2), and any other value becomes undefined (0).
         byte status = container.getDeployCommunicator().getStatus(appName);


         switch(status){
           case 1 :
           case 3 :
          // started
          return 1;

           case 0 :
           case 2 :
           case 4 :
           case 6 :
                // stopped
                return 2;

           default:
          // undefined
          return 0;

         }
    }


     //else the deployable object  can be service interface or library

     String componentType = appName.substring(0,colindex);
     // The component name may itself contain colons, because only the first colon separates it
     // from the type.
     String componentName = appName.substring(colindex+1);


     //get the system monitor
     final SystemMonitor systemmonitor = ((ServiceContainerContext)serviceContext.getContainerContext()).getSystemMonitor();

     //get the required component ( interface or library ) monitor
     ComponentMonitor componentmonitor  = null;
     // -10 is only an initial value; both variables are overwritten before mappedStatus is
     // returned.
     byte originalStatus = -10;
     byte mappedStatus = -10;

     // Only services map component status 4 to stopped; libraries and interfaces map it to
     // started.
     boolean isService = false;

     // Only "library", "service" and "interface" select a monitor; any other type leaves
     // componentmonitor null, so the method returns 0.
     if("library".equals(componentType)){
         componentmonitor = systemmonitor.getLibrary(componentName);
     }
     if("service".equals(componentType)){
         componentmonitor = systemmonitor.getService(componentName);
         isService =true;
     }
     if("interface".equals(componentType)){
         componentmonitor = systemmonitor.getInterface(componentName);
     }

     if(componentmonitor==null){   //if the required monitor is not found

     //return UNDEFINED STATE by default
         return 0;
     }

     originalStatus = componentmonitor.getStatus();

     // map the component status to stopped (2), started (1) or undefined (0)
     switch (originalStatus){

         // Status 2 and 3 become stopped (2) and 5 becomes started (1). Status 4 depends on the
         // type: for "service:x" it gives 2, for "library:x" it gives 1. Other values give 0.
         case 2 :
         case 3 :
            mappedStatus = 2;
            break;

         case 4 :
             mappedStatus = isService ? (byte) 2 : (byte) 1 ;
             break;

         case 5 :
            mappedStatus = 1;
            break;

         default:
            mappedStatus = 0;
            break;

     }

    return mappedStatus ;
 }


    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#isEnabled(java.lang.String)
     */
    public boolean isEnabled(String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {

        DeployCommunicator dcomm = container.getDeployCommunicator();
        try{
            // Startup modes 2 and 3 count as enabled and 1 as disabled; enable and disable below
            // write 2 and 1, so they round-trip through this method.
            int mode  =  dcomm.getStartUpMode(appName);

            boolean enabled = false;

            switch(mode){
                case 3 :
                case 2 : // enabled
                    enabled = true;
                    break;
                case 1 :  // disabled
                    enabled = false;
                    break;
                default:
                    // Any other startup mode is not guessed; it is reported as an error naming the
                    // mode and the application.
                    throw new WebDynproRuntimeException("Cannot map startup mode "+mode+" for "+appName);
            }

            return enabled;
        }catch (RemoteException e){
            // The communicator's RemoteException is wrapped, so callers only handle
            // WebDynproRuntimeException.
            throw new WebDynproRuntimeException("cannot get startup mode ",e);
        }


    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#enable(java.lang.String)
     */
    public void enable(String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        DeployCommunicator dcomm = container.getDeployCommunicator();
        try{
            // Mode 2 is one that isEnabled reports as enabled.
            dcomm.setStartUpMode(appName,2);
        }catch (RemoteException e){
            throw new WebDynproRuntimeException("cannot set startup mode ",e);
        }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#disable(java.lang.String)
     */
    public void disable(String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        DeployCommunicator dcomm = container.getDeployCommunicator();
        try{
            // Mode 1 is the one that isEnabled reports as disabled.
            dcomm.setStartUpMode(appName,1);
        }catch (RemoteException e){
            throw new WebDynproRuntimeException("cannot set startup mode ",e);
        }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#start(java.lang.String)
     */
    public void start(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {

        // The starter object serves both as the Runnable and as the monitor the caller waits on,
        // and it records any exception thrown on the system thread.
        final ApplicationStarter as = new ApplicationStarter(appName);
        startInSystemThreadAndWait(as,as);
        // The deployment exception is checked before the runtime exception; the starter records at
        // most one of them per run.
        if (as.getDeploymentException()!=null) {
                throw new WebDynproRuntimeException("Failed to start application ''" + appName 
                        + "''. Check if all defined references are deployed on the engine.", as.getDeploymentException());
        }
        // runtimeEx is private to the inner class but can be read here because both belong to the
        // same outer class.
        if (as.runtimeEx!=null) {
                throw new WebDynproRuntimeException("Failed to start application ''" + appName + "''.", as.runtimeEx);
        }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#stop(java.lang.String)
     */
    public void stop(String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
            // Any exception from the communicator, checked or runtime, is wrapped with the
            // application name.
            container.getDeployCommunicator().stopApplication(appName);
         }catch(Exception e){
               throw new WebDynproRuntimeException(" cannot stop "+appName,e);
         }
    }

    /**
     * Removing Web Dynpro applications is not implemented; this method does nothing.
     */
    public void remove(String appName) throws WebDynproRuntimeException{
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getReferences(java.lang.String)
     */
    public String[] getReferences(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException{
        try{
          // The int argument selects the reference kind; these getters use 0 public, 1 private, 2
          // service, 3 library, 4 interface and 5 JCO client references.
          return container.getDeployableObject(appName).getReferences(0);
        }catch(NullPointerException np){ throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);}
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getServiceReferences(java.lang.String)
     */
    public String[] getServiceReferences(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
         return container.getDeployableObject(appName).getReferences(2);
        }catch(NullPointerException np){throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);}

    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getJCOClients(java.lang.String)
     */
    public String[] getJCOClients(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {

        try{
           return container.getDeployableObject(appName).getReferences(5);
        }catch(NullPointerException np){
            throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);
        }

    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getReferencedBy(java.lang.String)
     */
    public String[] getReferencedBy(String applicationName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {

         // Collects the names of every deployable object whose public or private references
         // include applicationName; an empty array is returned when none do.
         Vector result = new Vector(7);

         String currentApplicationName;
         PApplication currentApplication;

         String[] allapplications = container.getAllDeployableObjects();

         for (int i=0; i< allapplications.length;i++){

              currentApplicationName = allapplications[i];

              // Each name from getAllDeployableObjects is looked up again to get the PApplication
              // that can be checked for dependencies.
              currentApplication =  container.getDeployableObject(currentApplicationName);

              //check dependency on public part
              boolean depends_on_public = currentApplication.checkDependencyOnRef(applicationName,0);

              //check dependency on private part
              boolean depends_on_private = currentApplication.checkDependencyOnRef(applicationName,1);

              // An application is listed once even if it depends on the target through both its
              // public and its private part.
              if(depends_on_public || depends_on_private){
                   result.add(currentApplicationName);
              }
         }


         // The typed array argument makes toArray return String[] so the cast succeeds.
         return (String[])result.toArray(new String[0]);
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getDeploymentDescriptor(java.lang.String)
     */
    public Document getDeploymentDescriptor(String parName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException{
          try {
            // Returns the same document as getDescriptor, with the same "no such application"
            // handling.
            return container.getDeployableObject(parName).getDescriptor();
            }catch (NullPointerException npe){
                throw new WebDynproRuntimeException("[WD container][getDescriptor("+parName+")] Error - no such application ",npe);
            }
    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getPrivateReferences(java.lang.String)
     */
    public String[] getPrivateReferences(String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
          return container.getDeployableObject(appName).getReferences(1);
        }catch(NullPointerException np){
            throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);
        }
    }



    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getLibraryReferences(java.lang.String)
     */
    public String[] getLibraryReferences(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
         return container.getDeployableObject(appName).getReferences(3);
        }catch(NullPointerException np){throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);}

    }

    /**
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getInterfaceReferences(java.lang.String)
     */
    public String[] getInterfaceReferences(final String appName) throws com.sap.tc.webdynpro.spi.WebDynproRuntimeException {
        try{
         return container.getDeployableObject(appName).getReferences(4);
        }catch(NullPointerException np){throw new WebDynproRuntimeException("Application "+appName+" not  found ",np);}

    }

    /*
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#getConfigurationFactory
     */
    public IConfigurationFactory getConfigurationFactory() {
        return configurationFactory;
    }

    public ApplicationServiceContext getGlobalApplicationContext() {
        return WebDynproFrame.globalApplicationContext;
    }

    /**
     * Starts the runnable on an engine system thread and returns without waiting; both runtime and
     * checked failures from the thread system are wrapped.
     */
    public void startInSystemThread(Runnable runnable) throws WebDynproRuntimeException {
        try {
            ((ServiceContext)serviceContext).getCoreContext().getThreadSystem().startThread(runnable,true); 
        }
        catch (RuntimeException e) {
            throw new WebDynproRuntimeException("Failed to start runnable ''"+runnable.toString()+"''.",e);                
        }
        catch (Exception e) {
            throw new WebDynproRuntimeException("Failed to start runnable ''"+runnable.toString()+"''.",e);
        }
        
    }

    /**
     * Starts the runnable on a system thread and blocks until something calls notify or notifyAll
     * on monitor. The runnable must do that when it ends, as ApplicationStarter does.
     */
    public void startInSystemThreadAndWait(Runnable runnable, Object monitor) throws WebDynproRuntimeException {
        try {
            // The monitor is locked before the thread starts and is released only by wait. The
            // runnable's notifyAll, which needs the same lock, therefore cannot run before this
            // thread is waiting.
            synchronized(monitor) {
                ((ServiceContext)serviceContext).getCoreContext().getThreadSystem().startThread(runnable,true);
                // An InterruptedException from wait is caught below and wrapped like a start
                // failure.
                monitor.wait();
            }
        }
        catch (RuntimeException e) {
            throw new WebDynproRuntimeException("Failed to start runnable ''"+runnable.toString()+"''.",e);                
        }
        catch (Exception e) {
            throw new WebDynproRuntimeException("Failed to start runnable ''"+runnable.toString()+"''.",e);
        }
    }

    /*
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#createServerlLocking(java.lang.String, java.lang.String)
     */
    public IServerLocking createServerlLocking(String namespace, String description) throws WebDynproRuntimeException {
    	// A new locking object is created for each call; see WebDynproServerLocking for how the
    	// namespace is prefixed.
    	return new WebDynproServerLocking(serviceContext, namespace, description);
    }
    
    /*
     * @see com.sap.tc.webdynpro.spi.IWebDynproRuntimeService#isWebDynproApplication(java.lang.String)
     */
    public boolean isWebDynproApplication(String deployableObjectName) {
        return(container.isWebDynproApplication(deployableObjectName));
    }
    
    /**
     * Runnable that starts one application through the container and records the outcome for the
     * thread waiting in start.
     */
    class ApplicationStarter implements Runnable {

        private final String applicationName;
        /**
         * Set when startExternal throws DeploymentException; read by start after the wait returns.
         */
        private DeploymentException deplEx;
        /**
         * Set when startExternal throws a runtime exception; that exception is also rethrown on
         * the system thread.
         */
        private RuntimeException runtimeEx;
    
        public ApplicationStarter(String applicationName) {
            this.applicationName = applicationName;
        }
    
        public void run() {
            try {
                // startExternal runs on the system thread, not on the caller's thread.
                container.startExternal(applicationName);
            }
            catch (DeploymentException e) {
                this.deplEx = e;
            }
            catch (RuntimeException e) {
                this.runtimeEx = e;
                // Rethrown after being recorded, so the system thread also sees the failure; the
                // finally block still wakes the waiter first.
                throw e;
            }
            finally {
                // notifyAll must hold this object's lock; it is the monitor passed to
                // startInSystemThreadAndWait, so this releases the caller in every outcome.
                synchronized (this) {
                    notifyAll();
                }            
            }
        }
        
        public String toString(){
            return "ApplicationStarter("+applicationName+")";
        }
    
        public DeploymentException getDeploymentException() {
            return deplEx;
        } 

    }

}
