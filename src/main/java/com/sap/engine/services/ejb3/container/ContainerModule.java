package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb3.migration.MigrationManager;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the service layer to EJB compoent module. It has start
 * and stop methods and provides module specific services. These services
 * manage deployable module instances and provide container interface
 * implementation. The implementation is for interface for deploy and its goal
 * is to get commands and change services state.
 * 
 */

public final class ContainerModule implements ServiceModule {
	
	/**  Location for current service ejb-container . */
    static final Location location = Location.getLocation(ContainerModule.class.getPackage().getName());
  
	/**  Deployment Communicator . */
	private DeployCommunicator deployCommunicator;
	
	/** Container Management. */
	private ContainerManagement cm;

	/** EJBContainer instance. */
	private EJBContainerImpl ejbContainerIntf;

	/** Instance of container interface. */
	private final ContainerInterfaceImpl cIntf;
	
	/** This object is used for synchronizing on methods of added/started Applications*/
	final Object lock = new Object();
	
	private ApplicationsModelsManagement modelsManager;
     
    private ServiceStartupContext startupContext;
    
    static int contextID;
 
	/**
	 * Container module constructor.
	 * 
	 * @throws ServiceModuleException in case of error.
	 */
	public ContainerModule(ServiceStartupContext startupContext) throws ServiceModuleException {
	    this.startupContext = startupContext;
		this.cIntf = new ContainerInterfaceImpl(this, startupContext);
		this.ejbContainerIntf = new EJBContainerImpl(lock);
	}

	public void addNameOfNotLazyApp(String appName) {
		this.cIntf.addNameOfNotLazyApp(appName);
	}
	
	final EJBContainerImpl getEJBContainerImpl() {
		return this.ejbContainerIntf;
	}

	final DeployCommunicator getDeployCommunicator() {
		return this.deployCommunicator;
	}
	
    public static int getContextID() {
        return contextID;
    }
	public Map getProvidedInterfaces() {
		HashMap hm = new HashMap(1);
		hm.put(ApplicationsModelsManagement.class, this.modelsManager);
		hm.put(ApplicationsModelsProvider.class, this.modelsManager);
        hm.put(EJBContainer.class, this.ejbContainerIntf);
        return Collections.unmodifiableMap(hm);
	}

	public String getName() {
		return "EJB Container Service Module";
	}

    public void start(StartupContext startupContext) throws ServiceModuleException {
        ContainerInterfaceImpl.ApplicationsInParentAndChildContext worker = new ContainerInterfaceImpl.ApplicationsInParentAndChildContext();
        // The thread-context worker must be registered before anything uses getContextID(); the
        // returned id is kept in a static field, so the last started module's id is the one every
        // caller sees.
        contextID = this.startupContext.getServiceContext().getCoreContext().getThreadSystem().registerContextObject("EjbAppsInStartOrStop", worker);
        // Get the container management.
        this.cm = (ContainerManagement) new HardComponentReference(
                "container").getReference();

        // register the container
        this.deployCommunicator = cm.registerContainer(cIntf.getContainerInfo()
        		.getName(), cIntf);
        
        // The models manager only exists after start(), so getProvidedInterfaces() called earlier
        // maps both model interfaces to null.
        this.modelsManager = new ApplicationsModelsManagementImpl(this.deployCommunicator);
        ((ServiceStartupContext)startupContext).setDeployComunicator(this.deployCommunicator);

        // Warnings gathered from perform, rollback and commit are collected here but never
        // returned or logged.
        List warnings = new ArrayList();
        StartStopCustomActionRunner start = null;
        try {
            // The action list is empty, so perform and commit do nothing by default; the structure
            // only matters once class names are supplied.
            start = new StartStopCustomActionRunner(
                    "Run start actions for EJB container",
                    Collections.EMPTY_LIST
                    );
            warnings.addAll(start.perform());
        } catch (ActionException ae) {
            final String errMsg = "Unable to execute all start actions for EJB Container";
            SimpleLogger.traceThrowable(500, location, ae, "ASJ.ejb.002005", "{0}", new Object[]{ errMsg });
            // start is null only if the runner's constructor threw while instantiating an action
            // class, in which case there is nothing to roll back.
            if(start != null) {
                warnings.addAll(start.rollback());
            }
            throw new ServiceModuleException(errMsg, ae);
        }
        // Commit runs only after perform succeeded; a failed perform leaves the method through the
        // throw above.
        warnings.addAll(start.commit());

        // ensure the compatibility level of ejb is initialized
        new MigrationManager().assertCompatibilityLevel(this.deployCommunicator);
    }

	/**
	 * listFiles() returns null when the backup folder is missing or unreadable, and an empty list
	 * is returned in that case.
	 */
	static List findJarFiles(String workDirName) throws IOException {
		File workDir = new File(workDirName);
		File backupDir = new File(workDir, "backup");
		File[] files = backupDir.listFiles();
		return files == null ? Collections.EMPTY_LIST : Arrays.asList(files);
	}

	/**
	 * Same null case as findJarFiles when the altdds folder does not exist.
	 */
	static Collection findAltDDs(String workDirName) throws IOException {
	    File workDir = new File(workDirName);
	    File altddsDir = new File(workDir, "altdds");
	    File[] files = altddsDir.listFiles();
	    return files == null ? Collections.EMPTY_LIST : Arrays.asList(files);
	}

	/**
	 * The container is unregistered and the context object removed before stop actions run; a
	 * failing stop action is only traced, so stop never fails on it.
	 */
	public void stop() throws ServiceModuleException {
		cm.unregisterContainer(cIntf.getContainerInfo().getName());
		startupContext.getServiceContext().getCoreContext().getThreadSystem().unregisterContextObject("EjbAppsInStartOrStop");

        try {
            StartStopCustomActionRunner stop = new StartStopCustomActionRunner(
                    "Run stop actions for EJB container",
                    Collections.EMPTY_LIST
                    );
            stop.perform(); //we do not support rollback on service stop
        } catch (ActionException ae) {
            SimpleLogger.traceThrowable(500, location, ae, "ASJ.ejb.002006", "Unable to execute all stop actions for EJB Container", new Object[]{});
        }
	}
	
	/**
	 * Builds a composite action from fully qualified class names; each class needs a public
	 * no-argument constructor and must implement Action, and any failure names the offending
	 * class.
	 */
	class StartStopCustomActionRunner extends CompositeAction {
        public StartStopCustomActionRunner(String name, List actionClassNames) throws ActionException {
            super(name);
            
            String className = null;
            for (Iterator i = actionClassNames.iterator(); i.hasNext();) {
                try {
                    className = (String)i.next();
                    addAction((Action)Class.forName(className).newInstance());
                } catch (Exception e) {
                    throw new ActionException("Unable to create custom action for container. Action class is: " + className, e);
                }
            }
        }
    }
}
