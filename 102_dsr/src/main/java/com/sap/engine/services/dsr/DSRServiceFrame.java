package com.sap.engine.services.dsr;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionEvent;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionListener;
import com.sap.engine.services.dsr.command.ConsoleDumpCommand;
import com.sap.engine.services.dsr.command.FlushCommand;
import com.sap.engine.services.dsr.command.ListClassesCommand;
import com.sap.engine.services.dsr.command.ListPluginsCommand;
import com.sap.engine.services.dsr.command.TraceCommand;
import com.sap.engine.services.dsr.gui.DSRManagementInterfaceImpl;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Service frame of the DSR service. It listens for container events and
 * activates the tracing handler once both the service and the container
 * are started.
 * <p>
 * The shell commands of the service are registered with the shell interface
 * when it becomes available. The tracing handler can also be configured
 * through {@link #setServiceProperty(String, String)} and
 * {@link #setServiceProperties(Properties)}.
 */
public class DSRServiceFrame implements ApplicationServiceFrame, ContainerEventListener, HandlerExceptionListener, DSRContextProvider {

    /** private fields */
    final private static String S_SHELL = "shell";
    final private static String S_APP_CONTEXT = "appcontext";

    //DsrResource accessor for texts
    final private static DSRResourceAccessor resourceAccessor = DSRResourceAccessor
            .getResourceAccessor();
    //category for logging
    final private static Category category = DSRLoggingManager
            .getCategory(null);
    //location for logging
    final private static Location location = DSRLoggingManager
            .getLocation(null);

    /**
     * State handling for the service
     */
    final private static int STATE_OK = 0;
    final private static int INITIALIZATION_FAILURE = 1;
    final private static int START_FAILURE = 2;

    final private static int CONTEXT_CACHE_SIZE = 20;

    private String ownName;

    /**
     * The handler plugin
     */
    private DSRHandlerJ2EENode handler;
    private TracingPlugin plugin;

    /**
     * control flags for the activation of the service
     */

    private int serviceState = STATE_OK; // possible states are ok|failed
    private boolean containerStartedAndWaiting = false;
    private boolean serviceStarted = false;
    private int dsrContextObjectId = -1;
    private int securityContextObjectId = -1;

    // the current ServiceContext reference
    private ApplicationServiceContext serviceContext;
    private ComponentExecutionContext executionContext;
    // the used ThreadSystem
    private ThreadSystem threadSystem;

    private ShellInterface shellInterface;
    private int shellCommandsHandle = -1;

    /** commands to be handed over to the ShellInterface */
    private Command[] commands;

    private ServiceMonitor myServiceMonitor;
    private PackageSystemPropertiesTree patternTree;

    private ContextObjectProvider[] contextProvider = new ContextObjectProvider[CONTEXT_CACHE_SIZE];
    private Hashtable contextNameIndex = new Hashtable(CONTEXT_CACHE_SIZE);

    private DSRManagementInterfaceImpl managementInterface;

    public DSRServiceFrame() throws Exception {
        // create the handler and initialize when needed
        handler = new DSRHandlerJ2EENode(this);

        // create the management interface
        managementInterface = new DSRManagementInterfaceImpl(this);
        // the shell commands for the DSR service
        commands = new Command[] {
                new ListClassesCommand(), new ListPluginsCommand(),
                new ConsoleDumpCommand(), new TraceCommand(managementInterface),
                new FlushCommand(handler) };
    }

    /**
     * Loads the handler configuration, registers the container event listener
     * and the management interface, and initializes the tracing handler.
     *
     * @param serviceContext
     */
    public void start(ApplicationServiceContext serviceContext)
            throws ServiceException {
        this.serviceContext = serviceContext;
        //get threadSystem from service context
        threadSystem = ((ServiceContext) serviceContext).getCoreContext()
                .getThreadSystem();
        //get service name
        ownName = ((ServiceContext) serviceContext).getServiceState()
                .getServiceName();
        //get service monitor
        myServiceMonitor = ((ServiceContainerContext) serviceContext
                .getContainerContext()).getSystemMonitor().getService(ownName);
        // the properties of the service are loaded
        try {
            // The configuration is read from the persistent container, not the file system; a
            // missing property or unreadable entry fails the start before any listener is
            // registered.
            patternTree = loadHandlerProperties(serviceContext);
        } catch (PerfTraceException pfte) {
            // Recorded so that serviceStarted stops the service if the container still reports it
            // started.
            serviceState = START_FAILURE;
            throw new ServiceException(pfte);
        }
        //add handler exception listener
        Tracer.addHandlerExceptionListener(this);
        //register container event listener for the events handled below
        int mask = 229;
        // These three names select which services and interfaces the container reports to this
        // listener: this service, the shell and the application context.
        Set names = new HashSet(3);
        names.add(ownName);
        names.add(S_SHELL);
        names.add(S_APP_CONTEXT);
        ((ServiceContext) serviceContext).getServiceState()
                .registerContainerEventListener(mask, names, this);
        ((ServiceContext) serviceContext).getServiceState()
                .registerManagementInterface(managementInterface);
        // initialize the handler
        if (plugin == null) {
            // initialization of the plugin when no one else initialized it yet
            plugin = new TracingPlugin();
            // Runs only when plugin is still null, so a second start on the same frame keeps the
            // existing plugin and handler configuration.
            try {
                ((MethodEventHandler) handler).initialize(plugin,
                        getHandlerProperties());
            } catch (DSRException e) {
                // Marks the failure before rethrowing, the same way as a configuration load
                // failure.
                serviceState = START_FAILURE;
                // any exception during initialization terminates DSRServie start
                throw new ServiceException(e);
            }
        }
        // Only a handler that created a client gets it published in the object registry; stop
        // unregisters it unconditionally.
        if (handler != null && handler.getTrexDSRClient() != null) {
            ((ServiceContainerContext) serviceContext.getContainerContext())
                    .getObjectRegistry().registerInterface(
                            handler.getTrexDSRClient());
        }
    }

    /**
     * Unregisters the shell commands, the management interface and the
     * tracing plugin.
     */
    public void stop() throws ServiceRuntimeException {
        // The management interface is marked unavailable first, so it reports unavailable while
        // the rest is torn down.
        managementInterface.setAvailable(false);
        // unregister shell command is it was a registered one
        if (shellInterface != null) {
            // Only runs while the shell is still available; interfaceNotAvailable already clears
            // shellInterface when the shell goes away.
            shellInterface.unregisterCommands(shellCommandsHandle);
        }
        ((ServiceContext) serviceContext).getServiceState()
                .unregisterManagementInterface();
        // unregister the plugin from the Tracer
        Tracer.removePlugin(plugin);
        // remove the passport provider from the registry if it is this handler
        if (handler.getClass().isInstance(DsrRegistry.getDsrPassportProvider())) {
            // Clears the registry only when it still holds a provider of the handler's class, so a
            // provider set by someone else is left in place.
            DsrRegistry.setDsrPassportProvider(null);
        }
        ((ServiceContainerContext) serviceContext.getContainerContext())
                .getObjectRegistry().unregisterInterface();
    }

    /**
     * Returns the properties of the service.
     */
    public Properties getServiceProperties() {
        return ((ServiceContext) serviceContext).getServiceState()
                .getProperties();
    }

    /**
     * Access to the handler plugin from anywhere.
     *
     * @return a handler instance
     */
    public DSRHandlerJ2EENode getDSRTracingHandler() {
        return handler;
    }

    /**
     * Returns the value of a service property.
     *
     * @param propertyName name of the property for which the value is retrieved
     * @return the value of the property
     */
    public String getServiceProperty(String propertyName) {
        return getServiceProperties().getProperty(propertyName);
    }

    /**
     * Returns the context object with the given ID from the cached providers.
     *
     * @param objectID id of the context object
     */
    public ContextObject getContextObject(int objectID) {
        // Expects an ID from registerContextObject or getContextObjectID; IDs at or above
        // CONTEXT_CACHE_SIZE throw, and a slot never filled yields a null provider.
        return contextProvider[objectID].getContextObject();
    }

    /**
     * Returns the ID of a context object, asking the thread system when the
     * name is not cached yet.
     *
     * @param objectName context object name
     * @return the ID of the context object
     */
    public int getContextObjectID(String objectName) {
        // Caches the ID from the thread system, including negative ones, so later lookups of the
        // same name skip the thread system.
        Integer objectID = (Integer) contextNameIndex.get(objectName);
        if (objectID == null) {
            int id = threadSystem.getContextObjectId(objectName);
            contextNameIndex.put(objectName, new Integer(id));
            return id;
        } else {
            return objectID.intValue();
        }
    }

    /**
     * Returns the handler properties loaded at service start.
     *
     * @return a HandlerProperties object
     */
    public PackageSystemPropertiesTree getHandlerProperties() {
        return patternTree;
    }

    /**
     * Returns the reference to the ThreadSystem.
     *
     * @return a reference to threadSystem
     */
    public ThreadSystem getThreadSystem() {
        return threadSystem;
    }

    /**
     * Returns the current {@link ThreadContext}
     *
     * @return the current ThreadContext
     */
    public ThreadContext getThreadContext() {
        return threadSystem.getThreadContext();
    }

    /**
     * Returns the current {@link LoadContext}
     *
     * @return the current LoadContext
     */
    public LoadContext getLoadContext() {
        return ((ServiceContext) serviceContext).getCoreContext()
                .getLoadContext();
    }

    /**
     * Returns the name of the current cluster
     */
    public String getClusterName() {
        return ((ClusterContext) serviceContext.getClusterContext())
                .getClusterMonitor().getClusterName();
    }

    /**
     * Returns the name of the current J2EE Node
     */
    public String getCurrentJ2EENodeName() {
        return ((ClusterContext) serviceContext.getClusterContext())
                .getClusterMonitor().getCurrentParticipant().getName();
    }

    /**
     * Returns the id of the current J2EE Node
     */
    public int getCurrentJ2EENodeId() {
        return ((ClusterContext) serviceContext.getClusterContext())
                .getClusterMonitor().getCurrentParticipant().getClusterId();
    }

    public String getApplicationName() {
        // Requires the application context interface to be available; executionContext is null
        // before interfaceAvailable and after interfaceNotAvailable.
        String appName = executionContext.getApplicationName();
        if (appName == null && handler != null) {
            // fall back to the handler's local application name
            appName = handler.getLocalApplicationName();
        }
        return appName;
    }

    public String getComponentName() {
        return executionContext.getComponentName();
    }

    /**
     * Thread safe method the register the context objects of the tracer
     *
     * @param name context object identifier
     */
    synchronized public int registerContextObject(String name,
            ContextObjectProvider contextObjectProvider) {
        // return the existing ID when the name is already registered
        if (contextNameIndex.containsKey(name)) {
            // Repeated registration of a name returns the first ID and does not replace the cached
            // provider.
            return ((Integer) contextNameIndex.get(name)).intValue();
        }
        int objectID = threadSystem.registerContextObject(name,
                contextObjectProvider.getContextObject());
        if (objectID < 0) {
            // A negative result is returned without caching, so a later call retries the
            // registration.
            return objectID;
        }
        //save the ContextObjectProvider for later use
        contextProvider[objectID] = contextObjectProvider;
        contextNameIndex.put(name, new Integer(objectID));
        return objectID;
    }

    /**
     * Unregisters a context object from the thread system. Its cache slot is
     * replaced by a wrapper that reads the object directly from the current
     * thread context.
     *
     * @param name context object identifier
     */
    public void unregisterContextObject(String name) {
        threadSystem.unregisterContextObject(name);
        // Throws if the name was never cached through registerContextObject or getContextObjectID.
        int id = ((Integer) contextNameIndex.remove(name)).intValue();
        // read the unregistered id from the thread context from now on
        contextProvider[id] = new ThreadContextWrapper(id);
    }

    public void publishInterface(String name, Object implementation) {
        try {
            ((ServiceContainerContext) serviceContext.getContainerContext())
                    .getObjectRegistry().registerInterfaceProvider(name,
                            implementation);
        } catch (Exception e) {
            DSRLoggingManager.log(e);
        }
    }

    public void unpublishInterface(String name) {
        ((ServiceContainerContext) serviceContext.getContainerContext())
                .getObjectRegistry().unregisterInterfaceProvider(name);
    }

    public void containerStarted() {
        // Activation needs both conditions; the monitor status must be 5 and this service must
        // have reported itself started. Otherwise the call is remembered and repeated from
        // serviceStarted.
        if (((ComponentMonitor) myServiceMonitor).getStatus() == 5
                && serviceStarted) {
            // fill the cache
            initializeContextProvider();
            // The cache is filled before the handler becomes the passport provider and is
            // activated, so context lookups from the handler find a provider.
            DsrRegistry.setDsrPassportProvider(handler);
            // activate the handler
            try {
                ((TracingHandler) handler).setProperty("active",
                        "true");
                managementInterface.setAvailable(true);
            } catch (Exception e) {
                // A failed activation stops the service and leaves the management interface
                // unavailable.
                setServiceState(START_FAILURE);
            }
            // The flag is cleared even on failure so serviceStarted does not retry activation.
            containerStartedAndWaiting = false;
        } else {
            containerStartedAndWaiting = true;
        }
    }

    public void beginContainerStop() {
    }

    public void serviceStarted(String serviceName, Object serviceInterface) {
        if (!serviceName.equals(ownName)) {
            return; // not my service
        }
        // Only an error free start lets activation proceed; a failure state stops the service
        // instead.
        if ((serviceState == STATE_OK)) {
            serviceStarted = true;
        } else {
            if ((serviceState == INITIALIZATION_FAILURE)
                    || (serviceState == START_FAILURE)) {
                // a failed initialization or start stops the service
                try {
                    ((ServiceContext) serviceContext).getServiceState()
                            .stopMe();
                } catch (ServiceException e) {
                    DSRLoggingManager.log(e);
                }
            }
        }
        // Completes an activation deferred because the container started before this service did.
        if (containerStartedAndWaiting) {
            containerStarted();
        }
    }

    public void serviceNotStarted(String serviceName) {
    }

    public void beginServiceStop(String serviceName) {
    }

    public void serviceStopped(String serviceName) {
        if (!serviceName.equals(ownName)) {
            return;
        }
        // Undoes the listener registrations made in start.
        Tracer.removeHandlerExceptionListener(this);
        ((ServiceContext) serviceContext).getServiceState()
                .unregisterContainerEventListener();
        serviceStarted = false;
    }

    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        if (interfaceName.equals(S_SHELL)) {
            // register the shell commands
            shellInterface = (ShellInterface) interfaceImpl;
            // The handle is kept so the same command set can be unregistered from stop or when the
            // shell goes away.
            shellCommandsHandle = shellInterface.registerCommands(commands);
        } else if (interfaceName.equals(S_APP_CONTEXT)) {
            // keep the application context interface
            executionContext = (ComponentExecutionContext) interfaceImpl;
        }
    }

    public void interfaceNotAvailable(String interfaceName) {
        if (interfaceName.equals(S_SHELL)) {
            // remove the shell command interface
            shellInterface.unregisterCommands(shellCommandsHandle);
            shellInterface = null;
        } else if (interfaceName.equals(S_APP_CONTEXT)) {
            // release the application context interface
            executionContext = null;
        }
    }

    public void markForShutdown(long time) {
    }

    public boolean setServiceProperty(String key, String value) {
        if (handler == null) {
            return false;
        }
        try {
            ((TracingHandler) handler).setProperty(key, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Properties are applied in iteration order and the first failure returns false, leaving
     * earlier entries already applied.
     */
    public boolean setServiceProperties(Properties serviceProperties) {
        if (handler == null) {
            return false;
        }
        Iterator it = serviceProperties.entrySet().iterator();
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            try {
                ((TracingHandler) handler).setProperty(
                        (String) entry.getKey(), (String) entry.getValue());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public void ApplicationServiceFrame() {
    }

    public void ServiceFrame() {
    }

    public void ContainerEventListener() {
    }

    public void exceptionThrown(HandlerExceptionEvent exceptionEvent) {
        Throwable t = exceptionEvent.getThrowable();
        DSRException ex = null;
        if (t instanceof DSRException) {
            ex = (DSRException) t;
        } else {
            ex = new DSRException(t);
        }
        DSRLoggingManager.log(ex);
        if (ex instanceof DSRInitializationException) {
            // an initialization failure stops the service
            setServiceState(INITIALIZATION_FAILURE);
        }
    }

    /**
     * Sets the service state and stops the service on failure.
     */
    private void setServiceState(int state) {
        // STATE_OK only records the state; either failure state logs message DSR_100 and asks the
        // container to stop this service.
        serviceState = state;
        if ((serviceState == INITIALIZATION_FAILURE)
                || (serviceState == START_FAILURE)) {
            String logMessage = null;
            try {
                logMessage = resourceAccessor.getMessageText(Locale
                        .getDefault(), "DSR_100");
                category.errorT(location, logMessage,
                        new Object[] { ((ServiceContext) serviceContext)
                                .getServiceState().getServiceName() });
                logMessage = LocalizableTextFormatter.formatString(
                        resourceAccessor, "DSR_100", new Object[] { ((ServiceContext) serviceContext)
                                .getServiceState().getServiceName() });
            } catch (Exception e) {
                logMessage = e.toString();
            }
            try {
                ((ServiceContext) serviceContext).getServiceState().stopMe();
            } catch (ServiceException e) {
                DSRLoggingManager.log(e);
            }
        }
    }

    /**
     * Loads the trace configuration from the file named by the
     * 'perftrace.configfile' service property.
     */
    private PackageSystemPropertiesTree loadHandlerProperties()
            throws PerfTraceException {
        Properties traceProperties = new Properties();
        FileInputStream configIn = null;
        //get config file name
        String configFileName = getServiceProperties().getProperty(
                "perftrace.configfile");
        if (configFileName == null) {
            throw new PerfTraceException(20);
        }
        //load config file
        try {
            configIn = new FileInputStream(new File(configFileName));
            traceProperties.load(configIn);
        } catch (IOException e) {
            throw new PerfTraceException(20, e);
        }
        return new PackageSystemPropertiesTree(traceProperties);
    }

    /**
     * Loads the trace configuration from the persistent container of the
     * service. The file is named by the 'perftrace.configfile' service
     * property, of which only the file name without the directory is used.
     */
    private PackageSystemPropertiesTree loadHandlerProperties(ApplicationServiceContext serviceContext)
            throws PerfTraceException {
        Properties traceProperties = new Properties();
        //get config file name
        String configFileName = getServiceProperties().getProperty(
                "perftrace.configfile");
        if (configFileName == null) {
            throw new PerfTraceException(20);
        }
        // Get file name without dir path
        String parentDir = new File(configFileName).getParent();
        if (parentDir != null) {
            // Keeps only the part after the directory and its separator, for example
            // "cfg/trace.properties" becomes "trace.properties".
            configFileName = new File(configFileName).getName();
        }
        // load config file
        InputStream configIn = null;
        try {
            configIn = ((ServiceContext)serviceContext)
                    .getServiceState().getPersistentContainer()
                    .getPersistentEntryStream(configFileName, true);
            traceProperties.load(configIn);
        } catch (Exception e) {
            throw new PerfTraceException(20, e);
        } finally {
            if (configIn != null) {
                try {
                    configIn.close();
                } catch (IOException e) {
                    DSRLoggingManager.log(e);
                }
            }
        }
        return new PackageSystemPropertiesTree(traceProperties);
    }

    /**
     * Private class that stops the service in its own thread once the
     * service has been started.
     */
    private class SelfService implements Runnable {
        /**
         * The only action handled; any other action value makes run do nothing.
         */
        final static byte STOP = 1;
        private final byte action;
        private String msg = null;

        SelfService(final byte _action, final String _message) {
            action = _action;
            msg = _message;
            // The thread is started from the constructor, so creating an instance is enough to
            // schedule the action.
            DSRServiceFrame.this.threadSystem.startThread(this, true, true);
        }

        synchronized public void run() {
            if (msg != null) {
                location.debugT(category, msg);
            }
            switch (action) {
            case STOP: // wait until the service is started, then stop it
                {
                    // Polls once a second until the monitor reports status 5 before the stop
                    // request is made.
                    while (((ComponentMonitor) myServiceMonitor).getStatus() != 5) {
                        try {
                            wait(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                    try {
                        ((ServiceContext) serviceContext).getServiceState()
                                .stopMe();
                    } catch (ServiceException e) {
                        DSRLoggingManager.log(e);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Help method to initialize the cache ThreadContext requests for
     * context objects.
     *
     */
    private void initializeContextProvider() {
        // Every slot is replaced, including providers cached by registerContextObject, so all
        // lookups then go through the current thread context.
        for (int i = 0; i < CONTEXT_CACHE_SIZE; i++) {
            contextProvider[i] = new ThreadContextWrapper(i);
        }
    }

    /**
     * Reads the context object with a fixed ID from the current thread
     * context.
     */
    private class ThreadContextWrapper implements ContextObjectProvider {
        private int myObjectID = -1;

        public ThreadContextWrapper(final int objectID) {
            // IDs are also used as array indexes, so a negative one is rejected here.
            if (objectID < 0) {
                throw new IllegalArgumentException(
                        "Context Object ID can not be negative!");
            }
            myObjectID = objectID;
        }

        public ContextObject getContextObject() {
            ThreadContext threadContext = threadSystem.getThreadContext();
            // Threads without a thread context yield null rather than failing.
            if (threadContext == null) {
                return null;
            }
            return threadContext.getContextObject(myObjectID);
        }
    }
}
