/*
 * Builds a single application from the class path. A first pass gathers class-loader URLs and
 * bytecode sources, which are read into one shared annotation result. A second pass looks for EJB
 * jars and adds a module for each to the application model. The model, a persistent model created
 * from it, and the loader are returned as the only element of the list.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers;

import com.sap.engine.services.ejb3.container.ApplicationImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.ApplicationMetadata;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.AppsReaderBaseImpl;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.EJB3ModuleDetectorUtils;
import com.sap.engine.services.ejb3.model.builders.JarModuleResourceProvider;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplicationFactory;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class ClassPathReader extends AppsReaderBaseImpl {

	@Override
	public List<ApplicationMetadata> loadModules(Properties props) throws Exception {
		List<ApplicationMetadata> result = new ArrayList<ApplicationMetadata>();

		// The path comes from the passed properties. "java.class.path" wins, then "CLASSPATH",
		// then the current directory.
		String classPath = props.getProperty("java.class.path");
		if(classPath == null) {
			classPath = props.getProperty("CLASSPATH");
		}
		if(classPath == null) {
			SimpleLogger.trace(500, location, "There are no entries in the neither java.class.path nor CLASSPATH system properties. Work directory will be used.");
			classPath = ".";
		}
		ApplicationImpl appModel = new ApplicationImpl("EJBStandaloneApplication");
		List<File> files = new ArrayList<File>();
		List<URL> resources = new ArrayList<URL>();
		// Entries are split on the platform separator, so "lib/a.jar:classes" on Unix gives
		// "lib/a.jar" and "classes". Entries that do not exist are skipped silently.
		StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
		while(st.hasMoreTokens()) {
			String classPathEntryName = st.nextToken();
			File classPathEntry = new File(classPathEntryName);
			if(classPathEntry.exists()) {
				SimpleLogger.trace(300, location, "Adding to application classpath " + classPathEntry.getAbsolutePath());
				resources.addAll(collectResources(classPathEntry));
				// A directory contributes those immediate children that are subdirectories, .class
				// files or .jar files. A file entry is scanned only if it is itself such a source.
				if(classPathEntry.isDirectory()) {
					File[] children = classPathEntry.listFiles();
					for (File child : children) {
						if(filterBytecodeSource(child)) {
							files.add(child);
						}
					}
				} else if(classPathEntry.isFile()) {
					if(filterBytecodeSource(classPathEntry)) {
						files.add(classPathEntry);
					}
				}
			}
		}
		// One annotation result covers every collected source, and each module provider later
		// receives it.
		ReadResult annotationsMetadata = buildAnnotationsMetadata(files.toArray(new File[0]));
		// Parent is this class's loader, so classes it already sees are found there first.
		ClassLoader loader = new URLClassLoader(resources.toArray(new URL[0]),
				this.getClass().getClassLoader());
		// Second pass over the same entries. It needs the shared annotation result built from the
		// first pass.
		st = new StringTokenizer(classPath, File.pathSeparator);
		while(st.hasMoreTokens()) {
			String classPathEntryName = st.nextToken();
			File classPathEntry = new File(classPathEntryName);
			if(classPathEntry.exists()) {
				SimpleLogger.trace(300, location, "Scanning " + classPathEntry.getAbsolutePath());
				// Only direct children are checked, so a jar in a nested subdirectory does not
				// become a module.
				if(classPathEntry.isDirectory()) {
					File[] children = classPathEntry.listFiles();
					for (File child : children) {
						processPotentialEJBModule(appModel, child, annotationsMetadata);
					}
				} else if(classPathEntry.isFile()) {
					processPotentialEJBModule(appModel, classPathEntry, annotationsMetadata);
				}
			}
		}
		PersistentApplication lazyapp =
			PersistentApplicationFactory.getPersistentApplicationFactory().createPersistentApplication(appModel);
		ApplicationMetadata appMeta = new ApplicationMetadata(appModel, lazyapp, loader);
		result.add(appMeta);
		return result;
	}

	/**
	 * The check is by name only, plus any directory.
	 */
	private boolean filterBytecodeSource(File file) {
		return file.isDirectory() || file.getName().endsWith(".class") || file.getName().endsWith(".jar");
	}

	/**
	 * Only names ending in .jar are considered. The jar is read on its own to decide whether it is
	 * an EJB module, but the module is built with the class-path-wide annotation result. Each
	 * detected jar adds one module to the shared model.
	 */
	private void processPotentialEJBModule(ApplicationImpl appModel, File jarFile, ReadResult annotationsMetadata)
			throws URISyntaxException, ReadingException, IOException,
			ModelException {
		if(jarFile.getName().endsWith(".jar")) {
			ReadResult jarAnnotationsMetadata = buildAnnotationsMetadata(new File[]{jarFile});
			if(EJB3ModuleDetectorUtils.detectModule(jarFile, jarAnnotationsMetadata)) {
				SimpleLogger.trace(300, location, "Adding EJB Module " + jarFile.getAbsolutePath());
				JarModuleResourceProvider provider =
				new JarModuleResourceProvider(appModel.getName(), jarFile, annotationsMetadata);

				CompositeModuleBuilder builder =
				new CompositeModuleBuilder();
				List<String> warnings = new ArrayList<String>();
				Module module = builder.buildModule(appModel.getName(), provider, warnings);
				appModel.addModule(module);
			}
		}
	}

}
