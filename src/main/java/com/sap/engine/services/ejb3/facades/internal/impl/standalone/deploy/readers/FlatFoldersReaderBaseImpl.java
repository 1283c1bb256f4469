/*
 * Builds one application per folder two levels under the ejb.startup.reader.root directory, named
 * vendor/app. For each app folder, the jars in the directory chosen by getEJBModulesDir are
 * checked one by one. The first jar detected as an EJB module creates the application model, an
 * annotation result over the whole app folder, and a class loader over its tree. Every detected
 * jar then adds one module. Folders without any EJB jar produce no entry in the result.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers;

import com.sap.engine.services.ejb3.container.ApplicationImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.ApplicationMetadata;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.AppsReaderBaseImpl;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.EJB3ModuleDetectorUtils;
import com.sap.engine.services.ejb3.model.builders.JarModuleResourceProvider;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplicationFactory;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/*
 * Folder structure description:
 * ejb.startup.reader.root/[vendor etc]/{app_name1}/...
 * 
 * The EJB module jars of each application are looked up in the directory returned by getEJBModulesDir.
 */
public abstract class FlatFoldersReaderBaseImpl extends AppsReaderBaseImpl {
	
	//return the directory in which the ejb modules files lies
	protected abstract String getEJBModulesDir(File appDir);
	
	@Override
	public List<ApplicationMetadata> loadModules(Properties props) throws Exception {
		
		List<ApplicationMetadata> result = new ArrayList<ApplicationMetadata>();
		
		String root = props.getProperty("ejb.startup.reader.root");
		// A missing property fails at once. A root that is not a directory or is empty yields an
		// empty list, since listFiles then returns null or nothing.
		if(root == null) {
			throw new IllegalArgumentException("ejb.startup.reader.root property is not specified.");
		}
		File appsRoot = new File(root);
		SimpleLogger.trace(300, location, "Scannig directory " + appsRoot.getAbsolutePath());
		File[] vendors = appsRoot.listFiles();
		if(vendors == null || vendors.length <= 0) {
			/* no vendors */
		} else {
			//Compose ApplicationImpl & PersistentApplication for each registered app - vendor pair
			for (File vendor : vendors) {
				// Plain files at the vendor level return null from listFiles and are skipped like
				// empty folders.
				File[] apps = vendor.listFiles();
				if(apps == null || apps.length <= 0) {
					/* no apps */
				} else {
					for (File app : apps) {
						// For root/vendorA/app1 the name becomes "vendorA/app1", with a forward
						// slash on every platform.
						String appName = vendor.getName() + "/" + app.getName();
						SimpleLogger.trace(200, location, "Processing folder " + appName);
						// These stay null until the first EJB jar is found, so an app folder with
						// no EJB jar costs no full scan and no loader.
						ApplicationImpl appModel = null;
						ReadResult annotationsMetadata = null;
						ClassLoader loader = null;
						
						File ejbModulesFolder = new File(getEJBModulesDir(app));
						File[] ejbModules = ejbModulesFolder.listFiles();
						if(ejbModules == null || ejbModules.length <= 0) {
							/* no modules */
						} else {
							for (File ejbModule : ejbModules) {
								String jarName = ejbModule.getName();
								// Only regular files ending in .jar count; subdirectories of the
								// modules folder are not searched.
								if(ejbModule.isFile() && jarName.endsWith(".jar")) {
									SimpleLogger.trace(200, location, "Processing jar file " + ejbModule.getAbsolutePath());
									ReadResult jarAnnotationsMetadata = buildAnnotationsMetadata(new File[]{ejbModule});
									if(EJB3ModuleDetectorUtils.detectModule(ejbModule, jarAnnotationsMetadata)) {
										if(appModel == null) {
											appModel = new ApplicationImpl(appName);
											SimpleLogger.trace(200, location, "Building ReadResult for app " + appModel);
											// Covers the whole app folder, not just the modules
											// directory, and is reused for every module of this
											// app.
											annotationsMetadata = buildAnnotationsMetadata(new File[]{app});
											SimpleLogger.trace(200, location, "Building ClassLoader resources for app " + appModel);
											List<URL> resources = collectResources(app);
											loader = new URLClassLoader(resources.toArray(new URL[0]),
													this.getClass().getClassLoader());
										}
										SimpleLogger.trace(300, location, "Adding EJB Module " + ejbModule.getAbsolutePath());
										JarModuleResourceProvider provider =
										new JarModuleResourceProvider(appName, ejbModule, annotationsMetadata);
										CompositeModuleBuilder builder =
										new CompositeModuleBuilder();
										List<String> warnings = new ArrayList<String>();
										Module module = builder.buildModule(appName, provider, warnings);
										appModel.addModule(module);
									}
								}
							}
						}
						// Only apps that gained at least one module are returned.
						if(appModel != null) {
							PersistentApplication lazyapp =
								PersistentApplicationFactory.getPersistentApplicationFactory().createPersistentApplication(appModel);
							ApplicationMetadata appMeta = new ApplicationMetadata(appModel, lazyapp, loader);
							result.add(appMeta);
						}
					}
				}
			}
		}
		return result;
	}
}
