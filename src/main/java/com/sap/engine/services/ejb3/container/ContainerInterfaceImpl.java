/*
 * Connects the EJB container to the deploy service's container callbacks for deploy, update,
 * start, stop, remove and runtime changes. Most callbacks build an action object and store it in
 * the Actions map under the application name. They then perform it, and later commit or roll it
 * back as the deploy service drives its two-phase protocol. Calls for one application must
 * therefore come in order: a perform-style call stores the action that the later commit or
 * rollback call looks up and removes from the map. A thread-context object tracks which
 * applications the current thread and its child threads are starting or stopping. The static
 * helpers at the end only build debug text about work-folder files and index comparisons.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb3.administraton.Administration;
import com.sap.engine.services.ejb3.administraton.impl.ITSAMUtils;
import com.sap.engine.services.ejb3.container.appdownload.ApplicationDownloader;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.util.LTF;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * EJB container implementation of the deploy service container interface. Deploy, update, start,
 * stop and remove operations are carried out as actions which are registered under the name of
 * the application and later performed, committed or rolled back.
 *
 * @see ContainerInfo
 * @see ContainerModule
 *
 */
public class ContainerInterfaceImpl implements ContainerInterfaceExtension {
	//initial priority
	private static final int EJB_CONTAINER_ORDER_PRIORITY = 80;
	// not supported operation
	private static final LTF nsop = new LTF("This operation is not supported by EJB Container.");

	public static final String BACKUP_DIR = "backup";
    public static final String APPJARS_DIR = "applicationjars";
    public static final String JARS_DIR = "jars";
    public static final String ALTDDS_DIR = "altdds";
	public static final String EJB_CONFIG = "ejb";

    /**
     * Built once in the constructor and returned as is by getContainerInfo; the deploy service
     * reads the container's capabilities from it.
     */
    private final ContainerInfo cInfo;
    private final ContainerModule cModule;
    /**
     * Holds at most one pending action per application name; the deploy, update, start, stop and
     * remove callbacks put actions in and take them out of this map.
     */
    private final Actions actions;
    /**
     * Names of applications that must not start lazily. It is a synchronized list because it is
     * shared with the container info and the startup context, while deploy may append to it.
     */
    private final List<String> notLazyStartingApps = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Configures the container description and wires the shared not-lazy list into it and into the
     * startup context; the instance is ready for callbacks as soon as this returns.
     */
    public ContainerInterfaceImpl(final ContainerModule cModule, final ServiceStartupContext startupContext){
        this.cModule = cModule;
        // The Actions map locks on cModule.lock, so it must be created from the same module that
        // the rest of the container uses.
        actions = new Actions(cModule);

        // The container info is handed the same list object that deploy later appends MDB
        // applications to.
        cInfo = new ContainerInfoExt(notLazyStartingApps);
        cInfo.setName("EJBContainer");
        // Only archives ending in .jar are offered to this container.
        cInfo.setFileExtensions(new String[]{".jar"});
        cInfo.setPriority(EJB_CONTAINER_ORDER_PRIORITY);
        cInfo.setJ2EEContainer(true);
        cInfo.setJ2EEModuleName(J2EEModule.ejb);
        cInfo.setServiceName(ServiceFrameServerImpl.getService().getServiceName());
        cInfo.setModuleName(null);
        // Matches the single-file update callbacks below, all of which reject the call with the
        // not-supported message.
        cInfo.setSupportingSingleFileUpdate(false); // not supported
        // Initial start is required, so makeStartInitially runs for each application. Lazy start
        // is allowed except for the applications named in notLazyStartingApps.
        cInfo.setNeedStartInitially(true);
        cInfo.setModuleDetector(new EJB3ModuleDetector());
        cInfo.setSupportingLazyStart(true);
        cInfo.setSupportingParallelism(true);
        
        // The startup context gets the same list, so names added during deploy are visible to it
        // as well.
        startupContext.setNotLazyStartingApps(notLazyStartingApps);
        if (ContainerModule.location.beDebug()) 
        	ContainerModule.location.debugT("ContainerInterfaceImpl.init(), NotLazyStartingApps: " + notLazyStartingApps);
    }

    /**
     *  Return the container information.
     *
     *  @return ContainerInfo This method returns the container information.
	 *  @see com.sap.engine.services.deploy.container.Container#getContainerInfo()
     */
    public ContainerInfo getContainerInfo() {
        // The same instance is returned on every call; callers that change it change the
        // container's registered description.
        return this.cInfo;
    }

    /**
     * Not supported by this container.
     *
     * @param aArchiveFile <tt>File</tt> The archive to be recognized to belong to some module
     * @return never returns normally
     *
     * @throws DeploymentException always
	 * @see com.sap.engine.services.deploy.container.Container#getApplicationName(File)
     */
    public String getApplicationName(File aArchiveFile) throws DeploymentException {
        // The application name cannot be derived from an archive here; the call always fails with
        // the not-supported message.
        throw new DeploymentException(nsop);
    }

    /**
     * Deploys the given archives of the application. An application deployer action is created, registered
     * under the application name and performed; its results are returned in <tt>ApplicationDeployInfo</tt>.
	 *
     * @param archiveFiles the archives to deploy
     * @param dInfo the deployment information of the application
     * @param props The properties for this application
	 * @return <tt>ApplicationDeployInfo</tt> the files for the classloader, the deployed component names and the files map
     *
     * @throws <tt>DeploymentException</tt>
	 * @see com.sap.engine.services.deploy.container.Container#deploy(File[], ContainerDeploymentInfo, Properties)
     */
    public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
        // The synthetic exception is only used to print the current call stack into the debug
        // trace; it is never thrown.
        if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.deploy(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append(
					", FileMappings: ").append(dInfo.getFileMappings()).append("\n").append(
					", FileNames: ").append(getFileNames(archiveFiles)).append("\n").append(
					", Properties: ").append(props).toString(),
				new Exception("Call stack: "));

		// The deployer does the real work: it is created from the archives, then performed, and
		// its commit or rollback comes later through commitDeploy or rollbackDeploy.
		ApplicationDeployer builder;
		try{
			// A failure while building the deployer is traced and rethrown as a
			// DeploymentException, before anything has been registered.
			builder = new ApplicationDeployer(archiveFiles, dInfo, props, cModule, false);
		}catch(ActionException me){
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "", me);
			throw new DeploymentException(new LTF("Unable to create application deployer"), me);
		}
		
		//register the action under the name of the application
		actions.createAction(dInfo.getApplicationName(), builder);
		
		// The builder was stored under the application name just above, so commitDeploy or
		// rollbackDeploy can find it. A later createAction for the same name would replace it.
		ApplicationDeployInfo adi = new ApplicationDeployInfo();
		try{
			// Warnings from perform are caught and copied into the result, so deploy still
			// succeeds. An ActionException or RuntimeException becomes a DeploymentException and
			// leaves the builder registered for rollbackDeploy.
			actions.perform(builder);
		}catch(WarningException we){
			adi.addWarnings(we.getWarnings());
		}
		
		// The classloader receives absolute path strings of every resource the deployer reported.
		adi.setFilesForClassloader(files2PathNames(builder.getLoaderResources()));
		// A single placeholder name stands for all beans; per-bean names are only reported by
		// makeStartInitially.
		adi.setDeployedComponentNames(new String[]{"All EJBs"});
		adi.setFilesMap(builder.getFilesMap());

		//if application defines MDBs mark this application as not lazy starting
		PersistentApplication deployed = builder.getBuiltPersistentApplication();
		// Applications with message-driven beans are added to the not-lazy list, so they are
		// started eagerly rather than on first use.
		if(deployed.containsMDB()){
			addNameOfNotLazyApp(deployed.getApplicationName());
		}
		if(ContainerModule.location.beDebug())
			ContainerModule.location.logT(Severity.DEBUG,
	    			new StringBuilder("ContainerInterfaceImpl.deploy(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append(
	    				", DeployInfo.FilesForClassLoader: ").append(Arrays.asList(adi.getFilesForClassloader())).append("\n").append(
	    				", DeployInfo.DeployedComponentNames: ").append(Arrays.asList(adi.getDeployedComponentNames())).append("\n").append(
	    				", DeployInfo.FilesMap: ").append(adi.getFilesMap()).toString());

        return adi;
    }

    /**
     * Transform collection of <tt>File</tt>-s to collection of <tt>String</tt>-s defining absolute path names of each
     * <tt>File</tt> contained in passed collection
     */
    final static String[] files2PathNames(File[] files) {
        // The result has the same length and order as the input; for example, a relative file
        // x.jar resolved in /work becomes /work/x.jar. An empty array gives an empty array.
        String[] paths = new String[files.length];
        for (int i = 0; i < paths.length; i++)
            paths[i] = files[i].getAbsolutePath();
        return paths;
    }

    /**
     * Loads the persistent model of the deployed application from the database. Any errors are
     * reported as warnings.
     *
     * @param applicationName The name of the application.
     * @param props Properties for this application.
     * @throws <tt>WarningException</tt>
	 * @see com.sap.engine.services.deploy.container.Container#notifyDeployedComponents(String, Properties)
     */
    public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.notifyDeployedComponents(), ApplicationName: ").append(applicationName).append("\n").append(
					", Properties: ").append(props).toString(),
				new Exception("Call stack: "));

        // Every failure is turned into a warning text in this list. The finally block throws the
        // list as one WarningException, so loading problems never fail the operation outright.
        List<String> warnings = new ArrayList<String>();
        try {
            // Opening the configuration for read access can fail with ConfigurationException,
            // which is reported as a warning like the other errors.
            Configuration appConfig = cModule.getDeployCommunicator().getAppConfigurationForReadAccess(applicationName);
            PersistentApplicationDBLoader dbLoader = new PersistentApplicationDBLoader(applicationName);
            // The loader is registered and then performed and committed at once; if perform fails,
            // allInOne rolls it back before rethrowing.
            actions.createAction(applicationName, dbLoader);
            // allInOne returns the warnings of perform followed by those of commit.
            warnings.addAll(Actions.allInOne(applicationName, dbLoader));
            appConfig.close();
        } catch(ActionException ae) {
            // The return still runs the finally block, so the action is dissociated and this
            // warning is thrown.
            warnings.add(RuntimeUtils.exc2string(ae));
            return;
        } catch(ConfigurationException cExc) {
            warnings.add(RuntimeUtils.exc2string(cExc));
            return;
        }finally{
            // allInOne has already committed or rolled back the loader, so it is only removed
            // here; otherwise a later commit for the name would act on it again.
            actions.dissasocateAction(applicationName);
            // Throws only when the list is non-empty; with no warnings the method returns
            // normally.
            actions.throwWarnings(warnings);
        }
    }

	/**
	 * This method is invoked for first phase of commit of successfully finished deploy.
	 * Nothing is done here apart from tracing.
	 */
    public void prepareDeploy(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
		// No preparation is needed; the deploy action stays registered until commitDeploy or
		// rollbackDeploy.
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.prepareDeploy(), ApplicationName: " + applicationName, new Exception("Call stack: "));
	}

	/**
	 * Commits the deploy action registered for the application.
     */
    public void commitDeploy(String applicationName) throws WarningException {
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitDeploy(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// Removes the deployer stored by deploy() and runs its commit step; warnings from commit
		// are rethrown as a WarningException.
		actions.commitAction(applicationName);
    }

    /**
     * Invoked from deploy service if there is at least one commitDeploy() method failed
     * @see com.sap.engine.services.deploy.container.Container#rollbackDeploy(String)
     */
    public void rollbackDeploy(String applicationName) throws WarningException {
		// Called from the deploy service when at least one commitDeploy() call failed.
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.rollbackDeploy(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// Removes the deployer stored by deploy() and runs its rollback step.
		actions.rollbackAction(applicationName);
    }

    /**
     * Decide if there is a need of update operation for the given archives. Always returns <tt>true</tt>.
     *
     * @param archiveFiles the archives of the application
     * @param dInfo the deployment information of the application
     * @param props the properties of the application
     * @return <tt>boolean</tt> always true
     * @throws DeploymentException
     * @throws WarningException
	 * @see com.sap.engine.services.deploy.container.Container#needUpdate(File[], ContainerDeploymentInfo, Properties)
     */
    public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.needUpdate(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append( 
					", NeedUpdate: true").append("\n").append(
					", FileNames: ").append(getFileNames(archiveFiles)).append("\n").append(
					", Properties: ").append(props).toString(),
				new Exception("Call stack: "));
		// Returning true unconditionally means every update request goes through makeUpdate,
		// whatever the archives contain.
		return true;
    }

    /**
     * Decide if the application has to be stopped before the update operation. Always returns <tt>true</tt>.
     *
     * @param archiveFiles the archives of the application
     * @param dInfo the deployment information of the application
     * @param props the properties of the application
     * @return <tt>boolean</tt> always true
     * @throws DeploymentException
     * @throws WarningException
     * @see com.sap.engine.services.deploy.container.Container#needStopOnUpdate(File[], ContainerDeploymentInfo, Properties)
     */
    public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.needStopOnUpdate(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append(
					", NeedStopOnUpdate: true").append("\n").append(
					", FileNames: ").append(getFileNames(archiveFiles)).append("\n").append(
					", Properties: ").append(props).toString(), 
				new Exception("Call stack: "));
		// With true, the application is always stopped before makeUpdate is called.
		return true;
    }

    /**
     * Make update of the application with the given archives. If no archives are passed the application
     * is fully removed.
     *
     * @param archiveFiles the new archives of the application
     * @param dInfo the deployment information of the application
     * @param props the properties of the application
	 * @see com.sap.engine.services.deploy.container.Container#makeUpdate(File[], ContainerDeploymentInfo, Properties)
     */
    public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
        if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.makeUpdate(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append(
					", FileMappings: ").append(dInfo.getFileMappings()).append("\n").append(
					", FileNames: ").append(getFileNames(archiveFiles)).append("\n")
					.append(printIndexesDetails(dInfo.getApplicationName(), dInfo.getConfiguration())).append("\n")
					.append(", Properties: ").append(props).toString(),
				new Exception("Call stack: "));
			
		ApplicationDeployInfo adi = new ApplicationDeployInfo();
		// A null archive list is treated like an empty one; both mean the application is to be
		// fully removed.
		if(archiveFiles == null) archiveFiles = new File[0];
		// With no archives, a full remover is registered and performed instead of an updater, and
		// the result carries no classloader files.
		if(archiveFiles.length == 0){
			//if length is zero remove the application.
			ApplicationFullRemover remover = new ApplicationFullRemover(dInfo.getApplicationName(), dInfo.getConfigurationHandler(), dInfo.getConfiguration(),
					cModule, false);
			// The remover is stored under the application name so commitUpdate or rollbackUpdate
			// later finishes or undoes the removal.
			actions.createAction(dInfo.getApplicationName(), remover);
			try{
				actions.perform(remover);
			}catch(WarningException we){
				adi.addWarnings(we.getWarnings());
			}
			// An empty component list tells the deploy service that no beans remain after the
			// update.
			adi.setDeployedComponentNames(new String[0]);
			return adi;
		}

		ApplicationUpdater updater;
		try{
			// Building the updater may fail with ActionException; that is wrapped into a
			// DeploymentException before anything is registered.
			updater = new ApplicationUpdater(dInfo, cModule, archiveFiles, props);
		}catch(ActionException me){
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "", me);
			throw new DeploymentException(new LTF("Unable to create application updater"), me);
		}
		actions.createAction(dInfo.getApplicationName(), updater);
		try{
			// As in deploy(), warnings are kept in the result, while hard errors propagate as
			// DeploymentException and leave the updater registered for rollbackUpdate.
			actions.perform(updater);
		}catch(WarningException we){
			adi.addWarnings(we.getWarnings());
		}

		//the deployer of the updater holds the information for the new application
		ApplicationDeployer deployer = updater.getAppliactionDeployer();
		// Loader resources come from the updater's inner deployer, which describes the application
		// as it will be after the update.
		adi.setFilesForClassloader(files2PathNames(deployer.getLoaderResources()));
		
		deployer.getBuildApplication();
		adi.setDeployedComponentNames(new String[]{"All EJBs"});
		// Unlike the loader resources, the files map is taken from the updater itself.
		adi.setFilesMap(updater.getFilesMap());

		if(ContainerModule.location.beDebug())
			ContainerModule.location.logT(Severity.DEBUG,
	    			new StringBuilder("ContainerInterfaceImpl.makeUpdate(), ApplicationName: ").append(dInfo.getApplicationName()).append("\n").append(
	    				", DeployInfo.FilesForClassLoader: ").append(Arrays.asList(adi.getFilesForClassloader())).append("\n").append(
	    				", DeployInfo.DeployedComponentNames: ").append(Arrays.asList(adi.getDeployedComponentNames())).append("\n").append(
	    				", DeployInfo.FilesMap: ").append(adi.getFilesMap()).toString());

        return adi;
    }

    /**
     * Inform container that all containers have sucessfully performed update operation for their
     * modules. The old model of the application is removed and the new one is loaded.
     *
     * @param applicationName
     * @param applicationConfig
     * @param props
     * @throws WarningException
     */
    public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
        if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.notifyUpdatedComponents(), ApplicationName: ").append(applicationName).append("\n").append(
					", Properties: ").append(props).toString(),
				new Exception("Call stack: "));
		// The old in-memory model is removed first and the new one is then loaded from the
		// database. If notifyRemove throws its WarningException, the new model is not loaded.
		notifyRemove(applicationName);
		notifyDeployedComponents(applicationName, props);
    }

	/**
	 * This method is invoked after successfuly finished call to <cod>makeUpdate</cod> of all
	 * containers. Nothing is done here apart from tracing.
	 */
    public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
		// No preparation is needed; the update action registered by makeUpdate stays pending until
		// commitUpdate or rollbackUpdate.
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.prepareUpdate(), ApplicationName: " + applicationName, new Exception("Call stack: "));

	}

    /**
     * This method is invoked after successfuly finished call to <cod>makeUpdate</cod> of all 
	 * containers from all engines in the system.
	 * It only commits the action created by makeUpdate() method.
     */
    public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
        if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitUpdate(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// Commits whichever action makeUpdate registered: the full remover when no archives were
		// passed, otherwise the updater. Null is returned, so no extra deploy info is reported.
		actions.commitAction(applicationName);
        return null;
    }
	
    /**
     * Rollback changes made by makeUpdate operation.
     *
     * @throws WarningException if exception occurred
     */
    public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.rollbackUpdate(), ApplicationName: ").append(applicationName).append("\n").append(
					", Properties: ").append(props).toString(),
				new Exception("Call stack: "));
		// Removes the pending remover or updater and runs its rollback step; configuration and
		// properties are only traced.
		actions.rollbackAction(applicationName);
    }

    /**
     * Restores the application's files from the database into this container's work directory. The
     * downloader is performed and committed at once, without being stored in the action map.
     */
    public void downloadApplicationFiles(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
		if(ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.downloadApplicationFiles(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		String workDirectoryName;
		try {
			// Any failure while resolving the work directory is wrapped into a
			// DeploymentException, and nothing is downloaded.
			workDirectoryName = cModule.getDeployCommunicator().getMyWorkDirectory(applicationName);
		} catch(Exception exc) {
			throw new DeploymentException(new LTF("Cannot get the application root directory on the file system."), exc);
		}
		// With debug enabled, the folder is dumped before and after the download so the two
		// listings can be compared.
		if(ContainerModule.location.beDebug()) {
			String phase = "Before downloadApplicationFiles()";
			printFileSystemContent(workDirectoryName, phase);
		}
		try {
			ApplicationDownloader ad = new ApplicationDownloader(applicationName, applicationConfig, workDirectoryName);
			// allInOne has already committed the download when any warnings are thrown here, so a
			// WarningException does not undo the files.
			actions.throwWarnings(Actions.allInOne(applicationName, ad));
		} catch (ActionException aexc) {
			throw new DeploymentException(new LTF("Cannot download application jars from database."), aexc);
		}
		if(ContainerModule.location.beDebug()) {
			String phase = "After downloadApplicationFiles()";
			printFileSystemContent(workDirectoryName, phase);
		}
    }

	/**
     *
     * @param applicationName
     * @param applicationConfig
     * @throws DeploymentException
     * @throws WarningException
     */
    public void prepareStart(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
				new StringBuilder("ContainerInterfaceImpl.prepareStart(), ApplicationName: ").append(applicationName).append("\n")
					.append(printIndexesDetails(applicationName, applicationConfig)).toString(),
				new Exception("Call stack: "));
		
		// Marks the application as being started by this thread. commitStart or rollbackStart
		// removes the mark again in their finally blocks.
		ApplicationsInParentAndChildContext.registerAppWithinThread(applicationName);
	
		// Check if persistent ejb application model exists in memory for this application.
		// If it wasn't successfully loaded during EJB container startup the start fails.
		PersistentApplication persistentApp = cModule.getEJBContainerImpl().getPersistentApp(applicationName);        
        // The persistent model must already be in memory; a missing model makes the start fail
        // before any action is created.
        if(persistentApp == null) {
            String errMsg = "EJB Container recieved a request to start beans in application [" + applicationName + "]. However this application" +
                " seems to be not deployed in EJB Container. Possible reason for this" +
                " problem is that the appliction model could not has been created during" +
                " EJB Container startup. Please search the log for errors during EJB Container" +
                " startup and contact SAP Support providing the information about this problem.";
           ContainerModule.location.debugT(errMsg);
           throw new DeploymentException(new LTF(errMsg));
        }
		ApplicationModelLoader appModelLoader = null;
		try{
			// The full application model is loaded with allInOne, so the loader is performed and
			// committed immediately and is never stored in the action map.
			appModelLoader = new ApplicationModelLoader(applicationName);
			actions.allInOne(applicationName, appModelLoader);
		}catch(ActionException ejbde){
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "", ejbde);
			throw new DeploymentException(new LTF("Error during start of application " + applicationName), ejbde);
		}

		ApplicationStarter starter;
		try{
			// The starter works on the model that the loader has just produced.
			starter = new ApplicationStarter(appModelLoader.getLoadedApplication());
		}catch(ActionException aa){
			throw new DeploymentException(new LTF("Unable to create ApplicationStarter action"), aa);
		}
		// Stored under the application name so commitStart or rollbackStart can find it. If
		// perform fails, the DeploymentException propagates and the starter stays registered for
		// rollbackStart.
		actions.createAction(applicationName, starter);
		actions.perform(starter);
    }

	/**
     * Commits the start action performed in prepareStart().
     */
    public void commitStart(String applicationName) throws WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitStart(), ApplicationName: " + applicationName, new Exception("Call stack: "));
        
        // The finally block unregisters the application from the thread context even when the
        // commit throws.
        try {
            actions.commitAction(applicationName); // removes the action from the list
        } finally {
            ApplicationsInParentAndChildContext.unregisterAppFromThread(
            		applicationName, "ContainerInterfaceImpl.commitStart()");
        }
    }

    /**
     * If applications can not be started the rollbackstart is calling after successful finished 'prepareStart()'
     * method on all containers participate in startup.
     *
     * @throws WarningException if exception occurred
     *
     * @see com.sap.engine.services.deploy.container.Container#commitStart(String)
     */
    public void rollbackStart(String applicationName) throws WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.rollbackStart(), ApplicationName: " + applicationName, new Exception("Call stack: "));
        
        // Registers the name for the duration of the rollback. Without a thread context it only
        // logs and continues, so the rollback still runs.
        ApplicationsInParentAndChildContext.registerAppWithinThreadOrThrowWarningException(applicationName);
		try {
			// Removes the starter stored by prepareStart and rolls it back; the finally block then
			// clears the thread mark.
			actions.rollbackAction(applicationName);
		} finally {
		    ApplicationsInParentAndChildContext.unregisterAppFromThread(
		    		applicationName, "ContainerInterfaceImpl.rollbackStart()");
		}
    }

	/**
     * This method is invoked if application should be stopped. Only the stop action is registered here;
     * the beans are stopped in commitStop().
     */
    public void prepareStop(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.prepareStop(), ApplicationName: " + applicationName, new Exception("Call stack: "));

        // The stopper is only registered here and nothing is stopped yet; commitStop performs it.
        // An earlier action for the same name is replaced.
        ApplicationStopper as = new ApplicationStopper(applicationName);
		actions.createAction(applicationName, as);
    }

	/**
     * In the commit phase we are stoping the appliction beans.
     *
     * @throws WarningException if exception occurred
     *
     * @see com.sap.engine.services.deploy.container.Container#commitStop(String)
     */
    public void commitStop(String applicationName) throws WarningException {
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitStop(), ApplicationName: " + applicationName, new Exception("Call stack: "));

		// Without a thread context this only logs and returns, so the stop still runs.
		ApplicationsInParentAndChildContext.registerAppWithinThreadOrThrowWarningException(applicationName);
        // Any exception from perform, including a missing action, is logged and turned into a
        // WarningException. The finally block still commits and removes the action, then
        // unregisters the thread mark.
        try {
			//first action to be performed is to stop application
			actions.perform(actions.getAction(applicationName));
		} catch (Exception e) {
			ContainerModule.location.traceThrowableT(Severity.ERROR,
					"Exception occurred during ContainerInterfaceImpl.commitStop()", e);
			throw new WarningException(e.getMessage(), e);
		} finally {
			//after such case the action should be commited for removal from map storage
            try {
                // If this commit throws, its WarningException replaces the one thrown by the catch
                // block, following Java's rules for exceptions thrown in finally.
                actions.commitAction(applicationName);
            } finally {
                ApplicationsInParentAndChildContext.unregisterAppFromThread(
                		applicationName, "ContainerInterfaceImpl.commitStop()");
            }
		}
    }

    /**
     * Rollback changes made by stop operation. This is executed if other containers fails during their stop action.
     *
     * @throws WarningException if exception occurred
     */
    public void rollbackStop(String applicationName) throws WarningException {
        // Nothing needs undoing here, because prepareStop only registered the stopper and did not
        // stop anything.
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.rollbackStop(), ApplicationName: " + applicationName, new Exception("Call stack: "));
    }

    /**
     * Notify container that some run-time changes have been made in an application. The application
     * is removed from administration and the runtimes of its beans are refreshed.
     *
     * @param applicationName The name of the application to be changed.
     * @param appConfig The new configuration of the application
     * @throws WarningException if such are in the process of the perform of the operation
     */
    public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    	// Runtime changes are applied right away rather than through an action: the administration
    	// entry of the old model is dropped and the bean runtimes are rebuilt from the new
    	// configuration.
    	if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.notifyRuntimeChanges(), ApplicationName: " + applicationName, new Exception("Call stack: "));
    	// Remove the application model from administration
    	PersistentApplication appLazyModel = ServiceFrame.getService().
    		getProvidedInterface(EJBContainer.class).getPersistentApp(applicationName);
		// The model comes from the EJB container's in-memory registry, so this removes the same
		// object that administration currently holds for the application.
		ServiceFrame.getService().getProvidedInterface(Administration.class).remove(appLazyModel);
    	
        // Refresh the whole application runtime(s) in order to be in consistent state.
		ITSAMUtils.refreshBeansRuntimes(applicationName, appConfig);
    }

    /**
     * Prepare container to changes made to their internal models. This is the prepare phase of the
     * two-phase update operation (the other one is commitRuntimeChanges)
     *
     * @param applicationName The name of the application to be updated.
     * @throws DeploymentException
     * @throws WarningException
     */
    public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
		// No preparation is needed, because notifyRuntimeChanges has already applied the change.
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.prepareRuntimeChanges(), ApplicationName: " + applicationName, new Exception("Call stack: "));
    }

    /**
     * Inform container that all containers have sucessfully performed notifyRuntimeChanges operation for their
     * modules.
     */
    public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitRuntimeChanges(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// No action is committed; the result only carries one descriptive component name for the
		// deploy service.
		ApplicationDeployInfo adi = new ApplicationDeployInfo(true);
		adi.addDeployedComponentNames(new String[]{"A runtime change has been applied."});
        return adi;
    }

    /**
     * Neither notifyRuntimeChanges nor prepareRuntimeChanges registers an action, so there is
     * nothing to roll back.
     */
    public void rollbackRuntimeChanges(String applicationName) throws WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.rollbackRuntimeChanges(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// no performed action
    }

    /**
     * No client jars are provided, so an empty array is returned.
     */
    public File[] getClientJar(String applicationName) {
        // A new empty array is returned on each call, never null.
        return new File[0];
    }

    /**
     * Add progress listener to container. Not used by this container.
     */
    public void addProgressListener(ProgressListener aProgressListener) {}

    /**
     * Remove progress listener from container. Not used by this container.
     */
    public void removeProgressListener(ProgressListener aProgressListener) {}

    /**
     * All six single-file update callbacks reject the call with the not-supported message. Each
     * uses the exception type its signature declares, so some fail with DeploymentException and
     * others with WarningException.
     */
    public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] updates, ContainerDeploymentInfo containerDeploymentInfo, Properties properties) throws DeploymentException, WarningException {
		throw new DeploymentException(nsop);
    }

    public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] updates, ContainerDeploymentInfo containerDeploymentInfo, Properties properties) throws DeploymentException {
        throw new DeploymentException(nsop);
    }

    /**
     * WarningException is used here because this callback declares only that type.
     */
    public void notifySingleFileUpdate(String applicationName, Configuration applicationConfig, Properties properties) throws WarningException {
        throw new WarningException(nsop);
    }

    public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
		throw new DeploymentException(nsop);
    }

    public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
		throw new WarningException(nsop);
    }

    public void rollbackSingleFileUpdate(String applicationName, Configuration applicationConfig) throws WarningException {
        throw new WarningException(nsop);
    }

    /**
     * Inform container for the current application state. Ignored by this container.
     *
     * @param applicationName
     * @param applicationState
     */
    public void applicationStatusChanged(String applicationName, byte applicationState) {}

    /**
     * Not implemented by this container.
     *
     * @throws IllegalStateException always
     */
    public String[] getResourcesForTempLoader(String arg0) throws DeploymentException {
        // Unlike the other unsupported calls, this one throws an unchecked exception rather than a
        // DeploymentException.
        throw new IllegalStateException("not implemented");
    }

    /***
     * Method inquiring if the new AdditionalAppInfo is acceptable for the container. Always returns false.
     *
     * @return <tt>boolean</tt> answer if this AddAppInfo object is appropriate one for processing
     */
    public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) throws DeploymentException {
        // Returning false tells the deploy service that changes to the additional application info
        // are not accepted by this container.
        return false;
    }

    /***
     * Method stating if such change in AddAppInfo requires the application to be stopped. Always returns true.
     */
    public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
        // Answers that a stop would be needed, although the change itself is rejected by
        // makeAppInfoChange.
        return true;
    }

    /***
     * Not supported by this container.
     *
     * @param appName
     * @param addAppInfo
     * @param configuration
     *
     */
    public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, Configuration configuration) throws WarningException, DeploymentException {
        // Every additional-app-info callback from here down fails with the not-supported message
        // as a WarningException.
        throw new WarningException(nsop);
    }

    public void appInfoChangedCommit(String appName) throws WarningException {
        throw new WarningException(nsop);
    }

    public void appInfoChangedRollback(String appName) throws WarningException {
        throw new WarningException(nsop);
    }

    public void notifyAppInfoChanged(String appName) throws WarningException {
        throw new WarningException(nsop);
    }

	/**
	 * Notify container that application is to be removed from server but the removing should be lazy. An example for such an
	 * case is fact that application is already removed from configuration persistence; now it is time for container to remove
	 * heap data belonging to this application.
	 */
    public void notifyRemove(String applicationName) throws WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.notifyRemove(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		//instance of lazy remover will be created and send to processing
		
		LazyApplicationRemover remover = new LazyApplicationRemover(applicationName);
		// The lazy remover is registered, then performed and committed in one step by allInOne,
		// which rolls it back first if perform fails.
		actions.createAction(applicationName, remover);
		try{
			actions.allInOne(applicationName, remover);
		} catch (ActionException ae) {
            // The warning names the current cluster node so the failing server can be identified,
            // and the cause is attached as text.
            WarningException we = new WarningException(new LTF("Error occurred while removing application " + applicationName 
                + " from ejb container on server node " + ServiceFrameServerImpl.getService().getServiceContext().getClusterContext().
                getClusterMonitor().getCurrentParticipant().getName()));
            we.addWarning(RuntimeUtils.exc2string(ae));
            throw we;
		} finally {
            // Always removed from the map, because allInOne has already committed or rolled back
            // the remover.
            actions.dissasocateAction(applicationName);
		}
    }

	/**
	 * Notify container that application is to be removed from server. A full remover action is registered
	 * and performed for the application.
	 */
    public void remove(String applicationName, ConfigurationHandler operationHandler, Configuration appConfiguration) 
			throws DeploymentException, WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.remove(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// Unlike makeUpdate's remover, this one uses the handler and configuration passed in by
		// the deploy service.
		ApplicationFullRemover remover = new ApplicationFullRemover(applicationName, operationHandler, appConfiguration,
				cModule, false);
		actions.createAction(applicationName, remover);
		// Only performed here; commitRemove later removes the remover from the map and commits it.
		actions.perform(remover);
    }

    /**
     * Not supported; replaced with remove(String, ConfigurationHandler, Configuration).
     */
    public void remove(String appName) throws DeploymentException, WarningException {
        // This overload cannot work without a configuration handler, so it always fails and points
        // to the three-argument remove.
        DeploymentException deploymentExc = new DeploymentException(new LTF("This method is not supported by EJB Container. Instead implemented is "
        	+ "remove(String, ConfigurationHandler, Configuration) from ContainerInterfaceExtension"));
        if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.remove(ApplicationName), ApplicationName: " 
            + appName, deploymentExc);
		throw deploymentExc;
    }

    public void commitRemove(String applicationName) throws WarningException {
		if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "ContainerInterfaceImpl.commitRemove(), ApplicationName: " + applicationName, new Exception("Call stack: "));
		// Removes the full remover stored by remove() and runs its commit step.
		actions.commitAction(applicationName);
	}

    /**
     * Appends to the shared synchronized list, so the name also becomes visible through the
     * container info and the startup context.
     */
    void addNameOfNotLazyApp(String appName){
		notLazyStartingApps.add(appName);
    }

    /**
     * Runs the first start of an application within one call. The model is loaded, then a
     * post-deployer is performed and committed at once. The result gathers loader files, per-bean
     * names and hard references.
     */
    public ApplicationStartInfo makeStartInitially(ContainerStartInfo csInfo) throws DeploymentException {
    	if (ContainerModule.location.beDebug())
			ContainerModule.location.traceThrowableT(Severity.DEBUG, 
    			new StringBuilder("ContainerInterfaceImpl.makeStartInitially(), ApplicationName: ").append(csInfo.getApplicationName()).append("\n").append(
    				", ").append(printIndexesDetails(csInfo.getApplicationName(), csInfo.getConfiguration())).append("\n").append(
    				", Properties: ").append(csInfo.getProperties()).toString(),
    			new Exception("Call stack: "));
    	
    	String applicationName = csInfo.getApplicationName();
		ApplicationModelLoader appModelLoader = null;
		try{
			// Loading uses allInOne, so the loader never enters the action map; a failure becomes
			// a DeploymentException.
			appModelLoader = new ApplicationModelLoader(applicationName);
			actions.allInOne(applicationName, appModelLoader);
		}catch(ActionException ejbde){
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "", ejbde);
			throw new DeploymentException(new LTF("Error during postdeployment of application " + csInfo.getApplicationName()), ejbde);
		}

		ApplicationPostDeployer starter;
		try{
			// Building the post-deployer may fail with ActionException, which is wrapped the same
			// way as a loading failure.
			starter = new ApplicationPostDeployer(appModelLoader.getLoadedApplication(), csInfo, cModule);
		}catch(ActionException ejbde){
			ContainerModule.location.traceThrowableT(Severity.DEBUG, "", ejbde);
			throw new DeploymentException(new LTF("Error during postdeployment of application " + csInfo.getApplicationName()), ejbde);
		}
		// Registered only so that commitAction below can remove it; perform and commit both happen
		// in this call.
		actions.createAction(csInfo.getApplicationName(), starter);
		
		ApplicationStartInfo asi = new ApplicationStartInfo();
		try{
			// Warnings from perform and from commit both go into the result rather than being
			// thrown, so the start succeeds with warnings.
			actions.perform(starter);
		}catch(WarningException we){
			asi.addWarnings(we.getWarnings());
		}
		
		try{
			actions.commitAction(csInfo.getApplicationName());
		}catch(WarningException we){
			asi.addWarnings(we.getWarnings());
		}

		String[] pathNames = files2PathNames(starter.getLoaderResources());
		asi.setFilesForClassloader(pathNames);
		
		Collection<PersistentModule> modules = starter.getPersistentApplication().getModules();

		// Unlike deploy, each bean is named separately here, as application/module/bean.
		asi.setDeployedComponentNames(getDeployedComponentNames(modules));

		//get the hard references
		Map hardRefs = starter.getHardRefs();

		// Each map entry is a name pair reported as a hard resource reference; the key and value
		// are cast to String.
		Iterator iter = hardRefs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			asi.addResourceReference((String) entry.getKey(),(String) entry.getValue(),"hard");
		}
		return asi;
    }

	/**
	 * Walks every module and every bean in iteration order. For example, application shop, module
	 * orders.jar and bean Cart give shop/orders.jar/Cart. No modules or no beans give an empty
	 * array.
	 */
	private String[] getDeployedComponentNames(Collection<PersistentModule> modules){

		ArrayList deployedComponentNames = new ArrayList();
		for(PersistentModule module : modules){
			Collection<PersistentBean> beans = module.getBeans();	
			for(PersistentBean bean : beans){
				PersistentBeanIdentity id = bean.getBeanIdentity();
				deployedComponentNames.add(id.getApplicationName() + "/" + id.getModuleName() + "/" + id.getBeanName());
			}	
		}

		return (String[])deployedComponentNames.toArray(new String[deployedComponentNames.size()]);
	}
	
    private static final String ALL_EJBS_DEPLOYED_COMPONENTS = "All EJBs";

    /**
     * Keeps one pending action per application name and runs its perform, commit and rollback
     * steps. Map access locks on the module's shared lock, but the action's own steps run outside
     * that lock.
     */
    static class Actions {

        /**
         * Maps application name to Action; a second put for the same name silently replaces the
         * first.
         */
        private final HashMap builders = new HashMap();

        private final ContainerModule cModule;
        /**
         * Standard constructor
         */
        public Actions(ContainerModule cModule) {
            this.cModule = cModule;
        }

        /**
         * Commits the action stored under key <code>app</code> and removes it from the storage
         */
        public void commitAction(String app) throws WarningException {
            // The action is removed before commit, so it is gone even if commit fails. A missing
            // action leads to a NullPointerException inside the try, which is reported as a
            // WarningException.
            Action action = dissasocateAction(app);
            try {
                throwWarnings(action.commit());
            } catch (Exception me) {
                ContainerModule.location.traceThrowableT(Severity.DEBUG, me.getMessage(), me);
                throw new WarningException(new LTF(me.getMessage()), me);
            }
        }

        /**
         * Rolls back the action stored under key <code>app</code> and removes it from the storage
         */
        public void rollbackAction(String app) throws WarningException {
            // As with commit, the action leaves the map before its rollback runs, and any
            // exception, including a missing action, becomes a WarningException.
            Action action = dissasocateAction(app);
            try {
                throwWarnings(action.rollback());
            } catch (Exception me) {
                ContainerModule.location.traceThrowableT(Severity.DEBUG, me.getMessage(), me);
                throw new WarningException(new LTF(me.getMessage()), me);
            }
        }

        /**
         * Does not touch the map, so the action stays registered for a later commit or rollback.
         * Runtime and action failures become DeploymentException.
         */
        public void perform(Action action) throws DeploymentException, WarningException {
            try {
                throwWarnings(action.perform());
            } catch (RuntimeException me) {
                ContainerModule.location.traceThrowableT(Severity.DEBUG, me.getMessage(), me);
                throw new DeploymentException(new LTF(me.getMessage()), me);
            } catch (ActionException me) {
                ContainerModule.location.traceThrowableT(Severity.DEBUG, me.getMessage(), me);
                throw new DeploymentException(new LTF(me.getMessage()), me);
            }
        }

        /**
         * Stores an action under key <code>app</code>
         */
        public void createAction(String app, Action action) {
            // Uses the module's lock so that concurrent callbacks for different applications do
            // not corrupt the map.
            synchronized(cModule.lock) {
                builders.put(app, action);
            }
        }

        /**
         * Removes and returns the action that has been previously stored under key <code>app</code>
         */
        public Action dissasocateAction(String app) {
            // Returns null when nothing is stored under the name.
            synchronized(cModule.lock) {
                return (Action) builders.remove(app);
            }
        }

        /**
         * Returns the action that has been previously stored under key <code>app</code>
         */
        public Action getAction(String app) {
            // Reads without removing, so the caller must still commit or dissociate the action.
            synchronized (cModule.lock) {
                return (Action) builders.get(app);
            }
        }

        /**
         * In a single step performs and commits the action and returns the collected warnings.
         * If exception occurs during perform the action is rolled back.
         */
        public static List allInOne(String app, Action action) throws ActionException {
            // Static and independent of the map: it performs, then commits, and returns the
            // warnings of both in that order.
            List wp = new ArrayList();
            try {
                // Only ActionException triggers the rollback; any other exception from perform
                // propagates directly.
                wp.addAll(action.perform());
            } catch (ActionException ae) {
                ContainerModule.location.traceThrowableT(Severity.DEBUG, "", ae);
                try {
                    // A runtime failure during rollback is logged as a warning and swallowed, so
                    // the original ActionException is still rethrown.
                    action.rollback();
                } catch (RuntimeException ae1) {
                    ContainerModule.location.traceThrowableT(Severity.WARNING, "container.action.rollback.error",
                        " An error occurred while rolling back deploy action " + action.getName() +
                        " This may cause unpredictable behavior as some components of the application " +
                        app + " may have not been removed.", ae1);
                }
                throw ae;
            }
            // Commit runs only after a successful perform.
            wp.addAll(action.commit());
            return wp;
        }

        /**
         * An empty list returns quietly; otherwise the warnings are copied into a Vector on a new
         * WarningException.
         */
        private void throwWarnings(List warnings) throws WarningException {
            if (warnings.size() == 0)
                return;
            WarningException we = new WarningException();
            we.setWarnings(new Vector(warnings));
            throw we;
        }
    }

    /**
     * Captures the current call stack as text by printing a fresh exception into a byte buffer; it
     * is used only when the dump-stack location is at debug level.
     */
    private static final String getStackTrace() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new Exception().printStackTrace(new PrintStream(baos));
        return baos.toString();
    }

    /**
     * Thread-context value that records the applications the current thread is starting or
     * stopping. Each child thread receives its own copy of the parent's set when it is created.
     */
    public static class ApplicationsInParentAndChildContext implements ContextObject{
        public static final String NAME = "EjbAppsInStartOrStop";
        /**
         * Uses the synchronizing subclass below; childValue replaces it with a clone of the
         * parent's set.
         */
        HashSet<String> appsWithinParentAndChildThreads = new SynchronizedHashSet<String>();
        
        // location for logging
        public final static Location location = Location.getLocation(ApplicationsInParentAndChildContext.class);
        // location that should be used for printing the stack-trace when debug is needed
        public final static Location locationWithStackTrace = Location.getLocation(ApplicationsInParentAndChildContext.class + "_dumpStack");

        /**
         * Invoked by the thread system when a child thread's context is set up. Example: a parent
         * holding {A} gives the child its own {A}, so adding B in the child leaves the parent at
         * {A}.
         */
        public ApplicationsInParentAndChildContext childValue(ContextObject parentValue, ContextObject childValue) {
            if(location.beDebug()) {
            	String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                String parentHashCode = parentValue!=null?String.valueOf(parentValue.hashCode()):null, 
                    childHashCode = childValue!=null?String.valueOf(childValue.hashCode()):null;
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.childValue(), this: + " + 
                    hashCode() + " parentValue: " + parentHashCode + ", childValue: " + childHashCode + ", stack: " + stack);
            }
            // Without a parent value, the child gets no context object at all.
            if(parentValue == null) return null;
            // An existing child object is reused; only its set is replaced with the parent's copy.
            if(childValue == null)
            	childValue = new ApplicationsInParentAndChildContext();
            if(location.beDebug()) {
                String parentHashCode = parentValue!=null?String.valueOf(parentValue.hashCode()):null, 
                    childHashCode = childValue!=null?String.valueOf(childValue.hashCode()):null;
                String msg = "ApplicationsInParentAndChildContext.childValue(), this " + hashCode() 
                    + ", parentValue: " + parentHashCode + ", childValue: " + childHashCode + ", parent applications : " + 
                        ((ApplicationsInParentAndChildContext)parentValue).appsWithinParentAndChildThreads;
                location.logT(Severity.DEBUG, msg);
            }
            ((ApplicationsInParentAndChildContext)childValue).appsWithinParentAndChildThreads = 
                (HashSet<String>)((ApplicationsInParentAndChildContext)parentValue).
                    appsWithinParentAndChildThreads.clone();
            // The clone is a SynchronizedHashSet as well, because HashSet.clone keeps the runtime
            // class, so the child's set also locks its mutators.
            return (ApplicationsInParentAndChildContext)childValue;
        }

        public ApplicationsInParentAndChildContext getInitialValue() {
            // A fresh context starts with an empty set of applications.
            ApplicationsInParentAndChildContext initialValue = new ApplicationsInParentAndChildContext();
            if(location.beDebug()) {
                String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.childValue(), this: " + hashCode() + ", initialValue: " + 
                    initialValue.hashCode() + ", stack: " + stack);
            }
            return initialValue;
        }

        public void empty() {
            if(location.beDebug()) {
            	String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.empty(), this: " + hashCode() + ", appsWithinParentAndChildThreads: " + 
                		appsWithinParentAndChildThreads + ", stack: " 	+ stack);
            }
            // Drops every recorded application name from this context.
            appsWithinParentAndChildThreads.clear();
        }
        
        /**
         * Looks up this thread's context object under the container's context id. If the thread
         * has none, it only logs and returns without registering. Adding a name that is already
         * present leaves the set unchanged.
         */
        static void registerAppWithinThread(String applicationName) throws DeploymentException {
            ThreadContext threadContext = Environment.getEnvironment().getThreadSystem().getThreadContext();
            if(location.beDebug()) {
                String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.registerAppWithinThread(), application: " +
            		applicationName + ", threadContext: " + threadContext + ", stack: " + stack);
            }
            // A thread without a thread context, or without this container's object in it, counts
            // as a non-application thread.
            if(threadContext == null || threadContext.getContextObject(ContainerModule.getContextID()) == null) {
                nonApplicationThreadDetected(applicationName); 
                return;
            }
            ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext)threadContext.
            	getContextObject(ContainerModule.getContextID());
            if(location.beDebug()) {
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.registerAppWithinThread(), application: " +
            		applicationName + ", this " + context.hashCode() + ", appsWithinParentAndChildThreads: " + context.appsWithinParentAndChildThreads);
            }
            context.appsWithinParentAndChildThreads.add(applicationName);
        }
        
        /**
         * Same lookup and registration as registerAppWithinThread; only the declared exception
         * type differs.
         */
        static void registerAppWithinThreadOrThrowWarningException(String applicationName) throws WarningException {
            ThreadContext threadContext = Environment.getEnvironment().getThreadSystem().getThreadContext();
            if(location.beDebug()) {
                String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                location.logT(Severity.DEBUG, 
                    "ApplicationsInParentAndChildContext.registerAppWithinThreadOrThrowWarningException(), application: " 
                    + applicationName + ", threadContext: " + threadContext + ", stack: " + stack);
            }
            if(threadContext == null || threadContext.getContextObject(ContainerModule.getContextID()) == null) {
                nonApplicationThreadDetected(applicationName);
                return;
            }
            ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext)threadContext.
                getContextObject(ContainerModule.getContextID());
            if(location.beDebug()) {
                location.logT(Severity.DEBUG, 
                    "ApplicationsInParentAndChildContext.registerAppWithinThreadOrThrowWarningException(), application: " +
                    applicationName + ", this " + context.hashCode() + ", appsWithinParentAndChildThreads: " + context.appsWithinParentAndChildThreads);
            }
            context.appsWithinParentAndChildThreads.add(applicationName);
        }
        
        /**
         * Called from finally blocks; any exception inside is caught and logged, so unregistering
         * never makes the caller fail.
         */
        static void unregisterAppFromThread(String applicationName, String logPrefix) {
            ApplicationsInParentAndChildContext context = null;
            try {
                ThreadContext threadContext = Environment.getEnvironment().getThreadSystem().getThreadContext();
                if(location.beDebug()) {
                    String stack = "";
                    if(locationWithStackTrace.beDebug()) {
                        stack = getStackTrace();
                    }
                    location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.unregisterAppFromThread(), application: " +
                        applicationName + ", logPrefix: " + logPrefix + ", threadContext: " + threadContext + ", stack: " + stack);
                }
                if(threadContext == null || threadContext.getContextObject(ContainerModule.getContextID()) == null) {
                    nonApplicationThreadDetected(applicationName);
                    return;
                }
                context = (ApplicationsInParentAndChildContext)threadContext.
                    getContextObject(ContainerModule.getContextID());
                if(location.beDebug()) {
                    location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.unregisterAppFromThread(), application: " +
                        applicationName + ", this: " + context.hashCode() + ", logPrefix: " + logPrefix + ", appsWithinParentAndChildThreads: " +
                        context.appsWithinParentAndChildThreads);
                }
                // Removing a name that was never registered has no effect.
                context.appsWithinParentAndChildThreads.remove(applicationName);
            } catch(Exception exc){
                location.traceThrowableT(Severity.ERROR, 
                    "ApplicationsInParentAndChildContext.unregisterAppFromThread(), application: " + applicationName + ", this: " + 
                    (context!=null?context.hashCode():null) + ", logPrefix: " + logPrefix, exc);
            }
        }
        
        /**
         * @return a set of application names that are being started in the same thread 
         */
        public static Set<String> getAppsWithinParentChildThreads(String applicationName) {
            // Returns null when the thread has no context; the application name is used only in
            // the log message.
            ThreadContext threadContext = Environment.getEnvironment().getThreadSystem().getThreadContext();
            if(location.beDebug()) {
                String stack = "";
                if(locationWithStackTrace.beDebug()) {
                    stack = getStackTrace();
                }
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.getAppsWithinParentChildThreads(), " +
                		"threadContext: " + threadContext + ", stack: " + stack);
            }
            if(threadContext == null || threadContext.getContextObject(ContainerModule.getContextID()) == null) { 
                nonApplicationThreadDetected(applicationName);
                return null;
            }
            ApplicationsInParentAndChildContext context = (ApplicationsInParentAndChildContext)
                threadContext.getContextObject(ContainerModule.getContextID());
            if(location.beDebug()) {
                location.logT(Severity.DEBUG, "ApplicationsInParentAndChildContext.getAppsWithinParentChildThreads(), context: " +
                		context.hashCode() +
            		", appsWithinParentAndChildThreads: " + context.appsWithinParentAndChildThreads);
            }
            // The result is a read-only view, not a copy, so it reflects later changes to this
            // thread's set.
            return Collections.unmodifiableSet(context.appsWithinParentAndChildThreads);                
        }

        /**
         * Only traces the problem at debug level with a new exception for its stack; the exception
         * is never thrown, and callers carry on.
         */
        private static void nonApplicationThreadDetected(String applicationName) {
            IllegalStateException illsExc = new IllegalStateException("It is not allowed to call EJB in non application thread." + 
                " In order to resolve the error, the code should be executed in an application thread.");
            location.traceThrowableT(Severity.DEBUG, "If the EJB is not called in application thread it is possible that 1) " +
            	"Deadlock could occur during startup of the application ' " + applicationName + "' in which the EJB is declared " +
                "2) Some of the business logic could not work. For example RunAs, UserTransaction, TimerService, etc.", illsExc);
        }
        
        /**
         * Only the five overridden methods lock on the set; other reads such as contains or
         * iteration are not synchronized.
         */
        private class SynchronizedHashSet<T> extends HashSet<String>{
            private static final long serialVersionUID = 1L;

            public synchronized boolean add(String obj) {
                return super.add(obj);
            }
            
            public synchronized boolean remove(Object obj) {
                return super.remove(obj);
            }
            
            public synchronized void clear() {
                super.clear();
            }
            
            /**
             * Locking here keeps the copy made by childValue from seeing a half-finished add or
             * remove.
             */
            public synchronized Object clone() {
                return super.clone();
            }
            
            public synchronized String toString() {
                return super.toString();
            }
            
        }
    }

    /**
     * Returns at once unless debug tracing is on. Otherwise it walks the folder recursively and
     * logs every file; any error is logged, never thrown.
     */
    public static final void printFileSystemContent(String workDir, String phase) {
        if(!ContainerModule.location.beDebug()) { return; }
        ContainerModule.location.logT(Severity.DEBUG, "ContainerInterfaceImpl.printFileSystemContent()\n" +
            ", Phase: " + phase + "\n" +
            ", WorkDir: " + workDir);
        try {
            processFolder(new File(workDir));
        } catch (Exception exc) {
            ContainerModule.location.traceThrowableT(Severity.ERROR, "ContainerInterfaceImpl.printFileSystemContent(String), Unexpected error: ", exc);
        }
    }

    private static final void processFolder(File dirToProcess) throws Exception {
        // listFiles returns null when the path is not a readable directory; that case is logged
        // and the folder is skipped.
        File[] list = dirToProcess.listFiles();
        if(list==null) {
            ContainerModule.location.debugT("ContainerInterfaceImpl.processFolder(), Cannot list folder '" + 
                dirToProcess + "'. Probably the folder doesn't exist or it is currently locked.");
            return;
        }
        // Depth-first: a subfolder is fully processed before the next entry at this level.
        for(int i = 0; i < list.length; i++) {
            if(list[i].isDirectory()) {
                processFolder(list[i]);
            } else {
                printFileContent(list[i]);
            }
        }
    }

    /**
     * Jar files are opened and their class entries listed; other files get only their modification
     * date and size.
     */
    private static final void printFileContent(File file) throws Exception {
        JarFile jarFile = null;
        if(!file.exists()) {
            ContainerModule.location.debugT("ContainerInterfaceImpl.printFileContent(), File '" +
                file.getAbsolutePath() + "' doesn't exist.");
            return;
        }
        // The suffix check is case-sensitive, so a file ending in .JAR is logged like any plain
        // file.
        if(file.getAbsolutePath().endsWith(".jar")) {
            jarFile = new JarFile(file.getAbsolutePath());
            try {
                Enumeration<JarEntry> enumm = jarFile.entries();
                StringBuilder listJar = new StringBuilder();
                while(enumm.hasMoreElements()){
                    listJar.append(process(enumm.nextElement()));
                }
                ContainerModule.location.debugT(new StringBuilder("ContainerInterfaceImpl.printFileContent()\n")
                    .append(", File: '").append(file.getAbsolutePath()).append("'").append("\n")
                    .append(", LastModified: ").append(new Date(file.lastModified())).append("\n")
                    .append(", Size: ").append(file.length()).append("\n")
                    .append(", Class Content: \n")
                    .append(listJar).toString());
            } finally {
                // Closing errors are logged so they do not hide an earlier exception from reading
                // the jar.
                try {
                    jarFile.close();
                } catch(Exception exc) {
                    ContainerModule.location.traceThrowableT(Severity.ERROR, "Cannot close jar file ' " +
                        jarFile.getName() + " '", exc);
                }
            }
        } else {
            ContainerModule.location.debugT(new StringBuilder("ContainerInterfaceImpl.printFileContent()\n")
                .append(", File '").append(file.getAbsolutePath()).append("'").append("\n")
                .append(", LastModified: ").append(new Date(file.lastModified())).append("\n")
                .append(", Size: ").append(file.length()).toString());
        }
    }

    /**
     * Only entries ending in .class produce output; any other entry gives an empty string. Sizes
     * may be -1 when the archive does not record them.
     */
    private static final String process(JarEntry entry) {
        StringBuilder sb = new StringBuilder();
        String name = entry.getName();
        if(name.endsWith(".class")) {
            long size = entry.getSize();
            long compressedSize = entry.getCompressedSize();
            sb.append(new StringBuilder("Name: ").append(name).append("\t").append(
                "Size: ").append(size).append("\t").append(
                "CompressedSize: ").append(compressedSize).append("\n").toString());
        }
        return sb.toString();
    }

	/**
	 * Builds debug text with each absolute path on its own line. For two files /a/x.jar and
	 * /a/y.jar it gives a newline, /a/x.jar, a comma and space, a newline, then /a/y.jar. An empty
	 * array gives an empty string.
	 */
	private static final String getFileNames(File[] archives) {
		StringBuffer names = new StringBuffer("");
		for(int i=0; i<archives.length; i++) {
			String path = archives[i].getAbsolutePath();
			names.append("\n" + path);
			if((i+1)<archives.length) {
				names.append(", ");
			}
		}
		return names.toString();
	}

	/**
	 * Any error is logged and null is returned, so the calling trace prints the text null instead
	 * of failing.
	 */
	private static final String printIndexesDetails(String applicationName, Configuration appCfg) {
		try {
			return printIndexesDetailsException(applicationName, appCfg);
		} catch(Exception exc) {
			ContainerModule.location.traceThrowableT(Severity.ERROR, "ContainerInterfaceImpl.printIndexesDetails(), " +
				"Cannot print indexes details. Reason: ", exc);
			return null;
		}
	}

	/**
	 * Builds three indexes for the application work folder: one stored in version.bin, one
	 * computed from the folder's current files and one from the configuration. Each folder index
	 * is then compared with the configuration index. The last field is true when the two
	 * comparisons disagree, for example stored index unchanged but real folder changed.
	 */
	private static final String printIndexesDetailsException(String applicationName, Configuration appCfg) throws Exception {
		DeployFacade deploy = ServiceFrame.getService().
			getProvidedInterface(Facades.class).getDeployFacade();
		File ejbWorkFolder = new File(deploy.getMyWorkDirectory(applicationName));
		// The container's work directory sits inside the application's work folder, whose whole
		// content is indexed.
		File appWorkFolder = ejbWorkFolder.getParentFile();
		Index existingFsIndex = getExistingFSIndexIfAny(appWorkFolder);
		Index realFsIndex = getRealFSIndex(appWorkFolder);
		Index cfgIndex = getDBIndex(appCfg);
		
		FolderCompareResult existingFsToCfgIndexCompareResult = null;
		boolean existingFsToCfgIndexIsChanged = false;
		// A comparison is made only when both indexes exist; otherwise the result stays null and
		// the changed flag stays false.
		if(existingFsIndex != null && cfgIndex != null) {
			boolean traverseDeletedFolders = true;
			existingFsToCfgIndexCompareResult = existingFsIndex.compare(cfgIndex, traverseDeletedFolders);
			existingFsToCfgIndexIsChanged = existingFsToCfgIndexCompareResult.isChanged();
		}
		
		FolderCompareResult realFsToCfgIndexCompareResult = null;
		boolean realFsToCfgIndexIsChanged = false;
		if(realFsIndex != null && cfgIndex != null) {
			boolean traverseDeletedFolders = true;
			realFsToCfgIndexCompareResult = realFsIndex.compare(cfgIndex, traverseDeletedFolders);
			realFsToCfgIndexIsChanged = realFsToCfgIndexCompareResult.isChanged();
		}
		
		return new StringBuilder(", ExistingFSIndex: ").append(existingFsIndex).append("\n")
			.append(", RealFSIndex: ").append(realFsIndex).append("\n")
			.append(", CfgIndex: ").append(cfgIndex).append("\n")
			.append(", ExistingFsToCfgIndexCompareResult(").append(existingFsToCfgIndexIsChanged).append("): ")
				.append(existingFsToCfgIndexCompareResult).append("\n")
			.append(", RealFsToCfgIndexCompareResult(").append(realFsToCfgIndexIsChanged).append("): ")
				.append(realFsToCfgIndexCompareResult).append("\n")
			.append(", WrongExistingFSIndexState: ")
				.append((existingFsToCfgIndexIsChanged != realFsToCfgIndexIsChanged)).toString();
	}

	/**
	 * Returns null when the folder is missing or holds no version.bin; otherwise the file's
	 * serialized object is read and cast to Index.
	 */
	private static final Index getExistingFSIndexIfAny(File appWorkFolder) throws Exception {
		if(appWorkFolder == null || !appWorkFolder.exists() || !appWorkFolder.isDirectory()) {
			return null;
		}
		File versionBin = new File(appWorkFolder, "version.bin");
		if(versionBin.exists()) {
			return (Index)getDeserializedObject(versionBin);
		}
		return null;
	}

	private static final Index getRealFSIndex(File appWorkFolder) throws Exception {
		if(appWorkFolder == null || !appWorkFolder.exists() || !appWorkFolder.isDirectory()) {
			return null;
		}
        // Computes the index from the folder's current contents rather than reading a stored one.
        return HashUtils.getIndex(appWorkFolder);
	}

	private static final Object getDeserializedObject(File file) throws Exception {
		InputStream fis = null;
		try {
			// The file stream is closed in the finally block, and a failure to close is only
			// logged.
			fis = new FileInputStream(file);
            return getObject(fis);
        } finally {
            try {
                fis.close();
            } catch (Exception exc) {
            	ContainerModule.location.traceThrowableT(Severity.ERROR, "Cannot close stream. Reason: ", exc);
            }
        }
		
	}

    private static final Object getObject(InputStream is) throws Exception {
        // Reads exactly one serialized object; the caller owns and closes the underlying stream.
        ObjectInputStream ois = new ObjectInputStream(is);
        return ois.readObject();
    }

    private static final Index getDBIndex(Configuration appCfg) throws Exception {
    	// When the configuration type has the bit with value 4 set, the configuration's own index
    	// is used. Otherwise an index is created from the text of the hierarchy modification
    	// timestamp of the configuration's path.
    	if((appCfg.getConfigurationType()&4)!=0) {
            return appCfg.getIndex();
    	}
    	ConfigurationHandlerFactory cfgHandlerFactory = Environment.getEnvironment().getConfigurationFactory();
    	return HashUtils.createIndex(String.valueOf(
    		cfgHandlerFactory.getHierarchyModificationTS(appCfg.getPath())));
    }
}
