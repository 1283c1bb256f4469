package com.sap.engine.services.connector.jca.deploy;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class DeployAdmin {
	private char sepChar = File.separatorChar;

	/**
	 * Copies every driver jar of the descriptor into drivers/relativePath under the work
	 * directory, stores each copy as a stream in the matching subconfiguration, and deletes stored
	 * entries that are no longer deployed. A copy or configuration failure throws and can leave
	 * earlier copies in place.
	 */
	public String[] updateDriverJars(String appName, JCDescriptor descr, Configuration myContainerConfig, String workAppDir,
			String relativePath, Vector warnings) throws com.sap.engine.services.deploy.container.DeploymentException {
		String logPrefix = "DeployAdmin.updateDriverJars(), Application: " + appName;

		DriverInfo[] drivers = descr.getDrivers();

		Vector allJars = new Vector(); // Here will be collected the names of the
										// copied driver jars

		// Use relativePath to create the dir. structure in the DeploymentWorkDir
		String driversWorkDirName = makeDriversDir(workAppDir) + sepChar + relativePath.replace('/', sepChar);

		// Copy each driver jar of the current RA into the work directory.
		// These copies are added to the drivers/relativePath subconfiguration
		// afterwards.
		for (int i = 0; drivers != null && i < drivers.length; i++) {
			HashSet jars = drivers[i].getJars();

			if (jars == null) {
				continue; // Skip to next driver
			}

			Iterator jarsEnumeration = jars.iterator();

			while (jarsEnumeration.hasNext()) {
				String jar = (String) jarsEnumeration.next();

				// 1. Create File objects with and without relative name for the
				// driver jars
				File jarSourceFile = new File(jar);

				String realDriverJarName = makeDriverJarName(driversWorkDirName, relativePath, drivers[i].getDriverName(),
						jarSourceFile.getName(), false);

				// Both separator styles are normalized, because the generated name may contain
				// either one. This keeps the prefix cut at line 119 correct.
				realDriverJarName = realDriverJarName.replace('\\', sepChar).replace('/', sepChar);

				File jarOutputFile = new File(driversWorkDirName + sepChar + realDriverJarName);

				// Make the needed dirs for the copied driver jar
				mkDirs(jarOutputFile, true);

				// The path is recorded before the copy. If the copy fails, the exception ends the
				// method, so the list is never returned half-filled.
				allJars.add(jarOutputFile.getPath());

				try {
					// 2. Copy the driver jar file from its location
					FileUtils.copyFile(jarSourceFile, jarOutputFile);
				} catch (IOException ioExc) {
					throw new BaseDeploymentException("connector_0013", jar, ioExc);
				} // end of try-catch

			} // end of while(jarsEnumeration.hasNext())

		} // end for all drivers

		// Now work with the config in memory:
		// Get the existing subconfig for the connector, or create it if driver
		// jars are deployed
		Configuration driversConfig = null;

		// With no driver jars, the existing subconfiguration is looked up only so that its old
		// entries can be removed below.
		if (allJars.size() == 0) { // The application doesn't deploy driver jars
			// Get the drivers/relativePath subconfiguration and prepare for
			// deletion of all driver archive entries
			try {
				driversConfig = getConfiguration(myContainerConfig, "drivers/" + relativePath);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
						"drivers/" + relativePath, myContainerConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(100)) {
					ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				// The old entries stay in place when the lookup fails. Deployment goes on with no
				// driver jars.
				return new String[0];
			}
		} else {
			try {
				// A jar's entry can only be written if its subconfiguration exists. A failure here
				// is thrown, while a failure on the read-only path above is logged and returns an
				// empty array.
				driversConfig = createConfiguration(myContainerConfig, "drivers/" + relativePath, 0);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[] {
						"drivers/" + relativePath, myContainerConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				throw bdExc;
			}

		}

		// Get a list of the names of all existing entries (streams) for driver
		// jars
		HashSet customDriverJarFiles = new HashSet();
		getAllFileEntryNames("", driversConfig, customDriverJarFiles);

		// For each deployed driver jar: if an entry with the same name already
		// exists, update it, otherwise add a new entry
		Iterator deployDriverJarFileNames = allJars.iterator();
		int prefixIndex = driversWorkDirName.length();

		while (deployDriverJarFileNames.hasNext()) {
			String deployDriverJarFileName = (String) deployDriverJarFileNames.next();

			// Entries are keyed by the path below driversWorkDirName, with '/' separators. For
			// example, a work dir of "w/drivers/ra1" and a file "w/drivers/ra1/d/x.jar" give
			// "d/x.jar"; the +1 drops the separator after the prefix.
			String replacedDeployDriverJarFileName = deployDriverJarFileName.substring(prefixIndex + 1).replace(sepChar, '/');

			// Removing the match here leaves in customDriverJarFiles only the stored entries that
			// no deployed jar still uses, and the loop below deletes those.
			boolean update = customDriverJarFiles.remove(replacedDeployDriverJarFileName);
			int index = replacedDeployDriverJarFileName.lastIndexOf("/");

			Configuration fileConfig = null;

			if (index != -1) {
				try {
					// Remove a file entry stored under the full name if one exists
					if (driversConfig.existsFile(replacedDeployDriverJarFileName)) {
						driversConfig.deleteFile(replacedDeployDriverJarFileName);
					}
				} catch (ConfigurationException confExc) {
					throw new BaseDeploymentException("connector_0058", new String[] { replacedDeployDriverJarFileName,
							driversConfig.getPath() }, confExc);
				}

				// Create the subconfiguration that holds the jar entry
				try {
					// The part before the last '/' becomes nested subconfigurations. For "d/x.jar"
					// that is "d", and the stream is stored as "x.jar".
					fileConfig = createConfiguration(driversConfig, replacedDeployDriverJarFileName.substring(0, index), 0);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[] {
							replacedDeployDriverJarFileName.substring(0, index), driversConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}
			} else {
				fileConfig = driversConfig;
			}

			// When the last index is -1, index + 1 is 0, so the whole name is used and the entry
			// goes straight into driversConfig.
			addFileAsStreamToConfig(replacedDeployDriverJarFileName.substring(index + 1), fileConfig, new File(
					deployDriverJarFileName), update);
		}

		// For the remaining custom driver jars delete the entries and remove
		// the subconfigurations that become empty
		Iterator customJarFileNames = customDriverJarFiles.iterator();

		while (customJarFileNames.hasNext()) {
			Configuration fileConfig = null;
			String fileName = null;

			String customJarFileName = (String) customJarFileNames.next();
			int index = customJarFileName.lastIndexOf("/");

			if (index != -1) {
				try {
					// Remove a file entry stored under the full name if one exists
					if (driversConfig.existsFile(customJarFileName)) {
						driversConfig.deleteFile(customJarFileName);
					}
				} catch (ConfigurationException confExc) {
					throw new BaseDeploymentException("connector_0058", new String[] { customJarFileName,
							driversConfig.getPath() }, confExc);
				}

				fileName = customJarFileName.substring(index + 1);
				customJarFileName = customJarFileName.substring(0, index);

				// Get the subconfiguration that holds the entry
				try {
					fileConfig = getConfigurationIfExists(driversConfig, customJarFileName);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
							customJarFileName, driversConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				// Skip entries that no longer exist
				try {
					// The entry may already have been removed, or its holder may be missing.
					// Either way there is nothing to delete or clean up.
					if (fileConfig == null || !fileConfig.existsFile(fileName)) {
						continue;
					}
				} catch (ConfigurationException confExc) {
					// fileConfig is not null here, because the short-circuit only calls existsFile
					// when it is set.
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0003", new String[] { fileName,
							fileConfig.getPath() }, confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}
			} else {
				fileConfig = driversConfig;
				fileName = customJarFileName;
			}

			try {
				fileConfig.deleteFile(fileName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_0058", new String[] { fileName,
						fileConfig.getPath() }, confExc);
				if (ConnectorResourceAccessor.location.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
				}
				throw bdExc;
			}

			// Now delete the empty subconfigs if any
			while (index != -1) {
				String[] fileEntryNames = null;
				String[] subConfigNames = null;

				try {
					fileEntryNames = fileConfig.getAllFileEntryNames();
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0004", fileConfig.getPath(), confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				try {
					subConfigNames = fileConfig.getAllSubConfigurationNames();
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
					if (ConnectorResourceAccessor.location.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
					}
					throw bdExc;
				}

				if (fileEntryNames.length == 0 && subConfigNames.length == 0) {
					// The subconfiguration is now empty - delete it
					try {
						fileConfig.deleteConfiguration();
					} catch (ConfigurationException confExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException("connector_0054", fileConfig.getPath(),
								confExc);
						// This is logged without the beLogged check that the other handlers use.
						ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
						throw bdExc;
					}
				}

				// customJarFileName now holds only the directory part. Cutting it again gives the
				// parent, and at -1 the loop stops.
				index = customJarFileName.lastIndexOf("/");

				if (index != -1) {
					customJarFileName = customJarFileName.substring(0, index);

					// Move up to the parent subconfiguration
					try {
						fileConfig = getConfiguration(driversConfig, customJarFileName);
					} catch (ConfigurationException confExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException("connector_0001", new String[] {
								customJarFileName, driversConfig.getPath() }, confExc);
						if (ConnectorResourceAccessor.location.beLogged(500)) {
							ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: "
									+ bdExc.getStackTraceString());
						}
						throw bdExc;
					}
				}
			}

		} // end while for custom driver file names

		// The paths of the copied files in the work directory, in the order they were copied.
		return (String[]) allJars.toArray(new String[allJars.size()]);
	}

	// Returns an array with the currently valid custom (or default) RA
	// descriptor and the merged deployment descriptor
	public JCDescriptor[] mergeDescriptors(String appName, Configuration rootConfig, JCDescriptor defaultDescr,
			JCDescriptor customDescr, JCDescriptor deployDescr) throws DeploymentException {
		// Both working descriptors are clones, so the caller's deployDescr is never changed.
		// deployDescr is written as the plain deployment descriptor, and clonedDeployDescr gets
		// the custom merges.
		JCDescriptor clonedDeployDescr = (JCDescriptor) deployDescr.clone();
		deployDescr = (JCDescriptor) deployDescr.clone();

		JCDescriptor[] result = new JCDescriptor[2];

		// The custom descriptor takes precedence. Without one, the default is returned as the
		// valid descriptor.
		result[0] = (customDescr != null) ? customDescr : defaultDescr;
		result[1] = clonedDeployDescr;

		mergeDescriptorsConfigProps(appName, defaultDescr, customDescr, clonedDeployDescr);
		mergeDescriptorsPoolingProps(appName, defaultDescr, customDescr, clonedDeployDescr);
		mergeDescriptorsLoaderRefs(appName, customDescr, clonedDeployDescr);
		mergeDescriptorsAliases(appName, customDescr, clonedDeployDescr);

		// With a prefix the descriptors are stored under that prefix with
		// their own jndi-names and user stores
		String prefix = null;
		
		if (customDescr != null) {
			prefix = customDescr.getPrefix();
		} else {
			prefix = defaultDescr.getPrefix();
		}

		// The prefix comes from the chosen descriptor and must not be null. An empty prefix means
		// no prefixed names.
		if (!prefix.equals("")) {
			// Take the JNDI and display names from the custom or default descriptor
			if (customDescr != null) {
				clonedDeployDescr.setConnectorJNDIName(customDescr.getConnectorJNDIName());
				clonedDeployDescr.setDisplayName(customDescr.getDisplayName());
				deployDescr.setConnectorJNDIName(customDescr.getConnectorJNDIName());
				deployDescr.setDisplayName(customDescr.getDisplayName());
			} else {
				clonedDeployDescr.setConnectorJNDIName(defaultDescr.getConnectorJNDIName());
				clonedDeployDescr.setDisplayName(defaultDescr.getDisplayName());
				deployDescr.setConnectorJNDIName(defaultDescr.getConnectorJNDIName());
				deployDescr.setDisplayName(defaultDescr.getDisplayName());
			}

			// An internal user store is renamed from the connector name, so each prefixed
			// deployment gets its own store.
			if (clonedDeployDescr.isInternalUserStore() && clonedDeployDescr.getUserStore() != null) {
				clonedDeployDescr.setUserStore(fixName(makeConnectorName(clonedDeployDescr)));
			}

			if (deployDescr.isInternalUserStore() && deployDescr.getUserStore() != null) {
				deployDescr.setUserStore(fixName(makeConnectorName(deployDescr)));
			}

			// These fields are marked as non-default so that the values copied in above are kept.
			clonedDeployDescr.setToDefault("jndi-name", false);
			clonedDeployDescr.setToDefault("display-name", false);
			clonedDeployDescr.setPrefix(prefix);

			deployDescr.setToDefault("jndi-name", false);
			deployDescr.setToDefault("display-name", false);
			deployDescr.setPrefix(prefix);

			// The file names become, for example, "p_ra.xml". With no prefix, the names stay
			// plain.
			prefix += "_"; // separates the prefix from the file name to be saved
		} 

		// The unmerged deployment descriptor is always written. The merged copy is written again
		// only when a custom descriptor exists.
		writeDescriptorIntoSheet(appName, rootConfig, deployDescr, prefix + "ra.xml",
				prefix + "connector-j2ee-engine.xml", true, true);
		
		if (customDescr != null) {
			writeDescriptorIntoSheet(appName, rootConfig, clonedDeployDescr,
					prefix + "ra.xml",
					prefix + "connector-j2ee-engine.xml", true, false);
		}

		return result;

	} // end of mergeDescriptors method

} // end class DeployAdmin
