/*
 * Composite deployment action that copies an application's jar files and alternative deployment
 * descriptors into the service work directory. It then stores the EJB model, builds the model's
 * persistent form, and uploads the copied folders to the application configuration. The
 * constructor queues these steps in order and hands them to the inherited perform. Afterwards
 * perform builds a second composite, with one ModuleSecurityDeployer per built module plus an
 * empty custom action runner. commit and rollback cover both composites, and rollback handles the
 * second one first. The getters expose the copied jars, the built models and the mapping from
 * deployment file names to copied paths.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.op.util.FileInfo;
import com.sap.engine.services.deploy.container.op.util.FileType;
import com.sap.engine.services.deploy.container.op.util.J2EEModuleType;
import com.sap.engine.services.deploy.container.op.util.ModuleInfo;
import com.sap.engine.services.deploy.container.op.util.ModuleProvider;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

class ApplicationDeployer extends CompositeAction {

	protected final ContainerModule cModule;
	protected final String appName;
	/**
	 * Passed to every FSCopy step and later read as the copied jar Files by AltDDCopy,
	 * getLoaderResources and the mapping in perform, so it only has content after the copy steps
	 * ran.
	 */
	protected final ArrayList jars = new ArrayList();
	/**
	 * Destination files written by AltDDCopy, recorded so that its rollback can delete them.
	 */
	private	ArrayList altdds = new ArrayList();
	private final ApplicationModelStorer appStorer;
	private final PersistentApplicationBuilder persistentAppBuilder;
	private static final String EJB_CONTAINER_KEY = "EJBContainer";
	private CompositeAction actionsAfterModelCreation;
	// if deployed application has been deployed before
	private boolean isUpdate;
	
	// maps the deployed file names to the paths of the copied files
	private Map<String, String> filesMapping = new HashMap<String, String>();
	// file mappings provided by the deployment info
	private Map deploymentInfoMap;
	// contains deployed files
	private File[] files;
	
	/**
	 * Copies files to persistence work directory, remembering 
	 * the association between provided files and copied files.
	 * @param dInfo deployment information about application
	 * @param cModule ejb container facade
	 */
	ApplicationDeployer(File[] files, ContainerDeploymentInfo dInfo, Properties p, ContainerModule cModule, boolean _isUpdate) throws ActionException{
		super("deploy application "+ dInfo.getApplicationName());
		
		appName = dInfo.getApplicationName();
		this.cModule = cModule;
		isUpdate = _isUpdate;
		deploymentInfoMap =  dInfo.getFileMappings();
		this.files = files;
		
		String workDirectoryName;
		try{
			workDirectoryName = cModule.getDeployCommunicator().getMyWorkDirectory(appName);
		}catch(IOException ioe){
			throw new ActionException(ioe);
		}

		addAction(new FSMakeFolder(workDirectoryName, "applicationjars"));
		// Queue order: create applicationjars, copy each file, create altdds, copy alt-DDs, store
		// the model, build the persistent app, drop altdds if it is empty, then upload both
		// folders. AltDDCopy reads the jars copied just before it.
		for (int i=0; i<files.length; i++){
			addAction(new FSCopy(files[i], workDirectoryName, "applicationjars", jars));
		}
		
		addAction(new FSMakeFolder(workDirectoryName, "altdds"));
		addAction(new AltDDCopy(dInfo.getModuleProvider()));
		
		Map ejbContainerCache = dInfo.getCache(EJB_CONTAINER_KEY);
		Configuration appConfig = dInfo.getConfiguration();
		
		// without a stored custom model the application is deployed as new
		try {
			Configuration ejb_config = appConfig.getSubConfiguration("ejb");
			ejb_config.getFile("application_custom_model");
		}catch(NameNotFoundException nnf){
			isUpdate = false;
		}catch(Exception e){
			throw new ActionException(e);
		}
		
		// The storer receives isUpdate after the possible reset above, so a missing custom model
		// always means a fresh deployment here.
		appStorer = new ApplicationModelStorer(appName, ejbContainerCache, files, appConfig, isUpdate);
		addAction(appStorer);
		
		persistentAppBuilder = new PersistentApplicationBuilder(appConfig, appStorer.getBuiltApplication(), cModule);
		addAction(persistentAppBuilder);
		
		addAction(new FSDelFolderIfEmpty(workDirectoryName, "altdds"));
		addAction(new FileUploader(appName, appConfig, workDirectoryName, new String[]{"applicationjars", "altdds"}));
	}
	
	public List perform() throws ActionException{
		List warnings = super.perform();
		
		// Created only after the queued steps, because it iterates the modules of the application
		// the storer built.
		actionsAfterModelCreation = new CompositeAction("Application deploy actions after model creation.");
		Collection modules = appStorer.getBuiltApplication().getModules();
		for(Iterator modulesIterator = modules.iterator(); modulesIterator.hasNext();){
			Module module = (Module)modulesIterator.next();
			actionsAfterModelCreation.addAction(new ModuleSecurityDeployer(module));
		}
		
		// Pairs files[i] with jars.get(i), so it relies on jars holding one copied File per input
		// file, in the same order. The key is whatever deploymentInfoMap maps the original
		// absolute path to.
		for (int i=0; i<files.length; i++){
			filesMapping.put((String)deploymentInfoMap.get(files[i].getAbsolutePath()), ((File)jars.get(i)).getAbsolutePath());
		}

		//custom action.
		Action customActions = new ApplicationCustomActionRunner("Custom Deploy Actions Runner", Collections.EMPTY_LIST, this);
		
		actionsAfterModelCreation.addAction(customActions);
		warnings.addAll(actionsAfterModelCreation.perform());
		return warnings;
	}

	public List commit(){
		List warnings = super.commit();
		// actionsAfterModelCreation is set only in perform, so calling commit before perform
		// throws NullPointerException.
		warnings.addAll(actionsAfterModelCreation.commit());
		return warnings;
	}
	
	public List rollback(){
		// The later composite is rolled back first. It is null when perform failed before creating
		// it or never ran, and then only the queued steps are rolled back.
		List warnings = actionsAfterModelCreation != null ? actionsAfterModelCreation.rollback() : new ArrayList();
		warnings.addAll(super.rollback());
		return warnings;
	}

	/**
	 * Example: module "beans.jar" gives "beans.jar.xml".
	 */
	public static String formAltddName(String module){
		return module+".xml";
	}
	
	/**
	 * Returns a new array on each call; it is empty before the copy steps ran.
	 */
	public File[] getLoaderResources(){
		return (File[])jars.toArray(new File[jars.size()]);
	}
	public ApplicationImpl getBuildApplication(){
		return appStorer.getBuiltApplication();
	}

	PersistentApplication getBuiltPersistentApplication(){
		return persistentAppBuilder.getBuiltApplication();
	}

	public Map<String, String> getFilesMap(){
		return filesMapping;
	}
	
	/**
	 * copies alt-dd's if there are any and fills {@code altdds}.
	 */
	private class AltDDCopy implements Action{
		
		private final ModuleProvider moduleProvider;
		
		public AltDDCopy(ModuleProvider moduleProvider){
			this.moduleProvider = moduleProvider;
		}
		
		public String getName(){
			return "Copy Alternative Deployment Descriptors";
		}
		
		public List perform() throws ActionException{

			File destDir;
			try{
				// The destination is resolved again from the deploy communicator, giving the same
				// "altdds" folder the constructor queued for creation.
				destDir = new File(cModule.getDeployCommunicator().getMyWorkDirectory(appName));
				destDir = new File(destDir, "altdds");
			}catch(IOException ioe){
				throw new ActionException(ioe);
			}

			if (moduleProvider != null) {
				// get the EJB modules in the application				
				ModuleInfo[] modules = moduleProvider.getModuleInfo(J2EEModuleType.EJB);
				// Each copied jar is matched to a module by comparing its file name with the
				// module URI. The first match wins, and the inner loop stops even when that module
				// has no alt-DD.
				if (modules != null && modules.length > 0) {		// we have EJB modules
					for (int i=0; i<jars.size(); i++) {
						String jarEntry = ((File)jars.get(i)).getName();
						for (int k=0; k<modules.length; k++) {						
							ModuleInfo currentModule = modules[k];
							// as we pass through the list of all modules we try to recognize 
							// the current module using the module URI
							if (jarEntry.equals(currentModule.getModuleUri())) { 
								// current module recognized
																
								// get the alternative deployment descriptors in the module								
								FileInfo[] altDDInfo = currentModule.getFileInfo(FileType.ALT_DD);
								if (altDDInfo != null && altDDInfo.length > 0) {
									// we have alt-dds
									
									// only the first alternative DD is used
									File altDD = new File(altDDInfo[0].getFilePath());
									// Example: jar "beans.jar" is copied to "<work
									// dir>/altdds/beans.jar.xml".
									File destFile = new File(destDir, formAltddName(jarEntry));
									
                                    try{
                                        FileUtils.copyFile(altDD, destFile);
                                    }catch(IOException ioe){
                                        // A copy failure aborts the step. Files already copied
                                        // stay recorded in altdds, so rollback can remove them.
                                        throw new ActionException(ioe);
                                    }
									altdds.add(destFile);
								}
								break;
							}
						}
					}
				}
			}
			return Collections.EMPTY_LIST;
		}
		
		public List commit(){
			return Collections.EMPTY_LIST;
		}

		/**
		 * Deletes every recorded copy and adds a warning for each one that could not be deleted;
		 * it never throws.
		 */
		public List rollback(){
			ArrayList warnings = new ArrayList(altdds.size());
			for(int i=0; i<altdds.size(); i++){
				File altdd = (File)altdds.get(i);
				if(!altdd.delete()){
					warnings.add("Unable to delete file "+altdd.getAbsolutePath() + ". Probably file didn't exist");
				}
			}
			return warnings;
		}
	}
}
