/*
 * Post-deployment of one application: the constructor lines up file-system, custom and upload
 * actions around the application's work directory, and perform runs them through CompositeAction.
 * If no "backup" folder exists, one is scheduled to be made and the files already in
 * "applicationjars" become loader resources at once. If it does exist, "applicationjars" is
 * scheduled to be remade and every backup file is copied back into it, with FSCopy given the
 * shared jars list. The custom deployment actions receive this object, and through addJar and
 * addRef they fill the jars and hardRefs state that getLoaderResources and getHardRefs later read.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationPostDeployer extends CompositeAction implements ApplicationInitialStarter {

	private final ContainerModule cModule;
	private final String appName;
	private final String workDirectoryName;
	private final ContainerStartInfo csi;
	/**
	 * Loader resources, filled either directly from "applicationjars" in the constructor or by the
	 * FSCopy actions when backup files are copied back.
	 */
	private final ArrayList<File> jars = new ArrayList<File>(); 
	/**
	 * Resource name to resource type; calling addRef again with the same name replaces the earlier
	 * type.
	 */
	private final Map<String,String> hardRefs = new HashMap<String,String>(); 
	
	
	public ApplicationPostDeployer(Application app, ContainerStartInfo csi, ContainerModule cModule) throws ActionException {
		super("Post-deployment of application " + csi.getApplicationName());
		this.csi = csi;
		this.cModule = cModule;
		this.appName = csi.getApplicationName();
		// Every folder path used below is built from the work directory, so failing to resolve it
		// aborts construction with an ActionException.
		try {
			workDirectoryName = cModule.getDeployCommunicator().getMyWorkDirectory(csi.getApplicationName());
		} catch (IOException ioe) {
			throw new ActionException("Cannot get working directory for application " + appName, ioe);
		}
		if(location.beDebug()) {
			// The new Exception is only traced to record the call stack, and only when debug
			// tracing is on.
			location.traceThrowableT(100, "ApplicationPostDeployer.init(), ApplicationName: " 
					+ appName + "\n" + ", WorkFolder: " + workDirectoryName + "\n" 
					+ ", Properties: " + csi.getProperties(), new Exception("Call stack: "));
			String phase = "Before makeStartInitially()";
			ContainerInterfaceImpl.printFileSystemContent(workDirectoryName, phase);
		}
		
		//recreate files from backup folder if they are still there;
		File backupDir = new File(new File(workDirectoryName), "backup");
		// The existence of "backup" is checked once, here at construction time, so it decides
		// which branch's actions are queued.
		if(!backupDir.exists()) {
			addAction(new FSMakeFolder(workDirectoryName, "backup"));
			File applicationJarsDir = new File(new File(workDirectoryName), "applicationjars");
			File[] appFiles = applicationJarsDir.listFiles();
			for(int i = 0; i < appFiles.length; i++) {
				addJar(appFiles[i]);
			}			
		} else {
			addAction(new FSMakeFolder(workDirectoryName, "applicationjars"));
			File[] backupFiles = backupDir.listFiles();
			for(int i = 0; i < backupFiles.length; i++) {
				addAction(new FSCopy(backupFiles[i], workDirectoryName, "applicationjars", jars));
			}
		}
		addAction(new FSMakeFolder(workDirectoryName, "jars"));
		
		//post-deployment actions for concrete EJB containers
		DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
		String applicationName = csi.getApplicationName();
		ApplicationCustomActionRunner customActions = new ApplicationCustomActionRunner("Post-deployment Actions Runner for application" + applicationName, 
				deploy.getBeanDeployerFactory().getDeloymentActions(applicationName, app, this), this);
		addAction(customActions);
		
		addAction(new FSDelFolderIfEmpty(workDirectoryName, "backup"));
		addAction(new FSDelFolderIfEmpty(workDirectoryName, "jars"));
		
		// Uploads the three work subfolders to the application's configuration from csi.
		addAction(new FileUploader(appName, csi.getConfiguration(), workDirectoryName, new String[] {"applicationjars", "jars", "backup"}));
		
	}
	
	public List perform() throws ActionException {
		// The sub-actions run first, so the debug file dump below shows the state after them, for
		// comparison with the "Before" dump in the constructor.
		List warnings = super.perform();
		if(location.beDebug()) {
			location.traceThrowableT(100, "ApplicationPostDeployer.perform(), ApplicationName: " + appName
					+ "\n" + ", WorkFolder: " + workDirectoryName, new Exception("Call stack: "));
			String phase = "After makeStartInitially()";
			ContainerInterfaceImpl.printFileSystemContent(workDirectoryName, phase);
		}
		return warnings;
	}

	public PersistentApplication getPersistentApplication() {
		return cModule.getEJBContainerImpl().getPersistentApp(csi.getApplicationName());
	}
	
	public File[] getLoaderResources() {
		// Returns a new array copied from the list, so callers cannot change jars through it.
		return jars.toArray(new File[jars.size()]);
	}
	
	public void addJar(File f) {
		jars.add(f);
	}
	
	public ClassLoader getLoader() {
		return csi.getLoader();
	}


	public String getWorkDirName() {
		return workDirectoryName;
	}

	public void addRef(String resName, String resType) {
		hardRefs.put(resName, resType);
	}

	final Map<String,String> getHardRefs() {
		// A read-only view: callers cannot modify it, but later addRef calls still show through
		// it.
		return Collections.unmodifiableMap(hardRefs);
	}

	public ContainerStartInfo getCsi() {
		return csi;
	}

}
