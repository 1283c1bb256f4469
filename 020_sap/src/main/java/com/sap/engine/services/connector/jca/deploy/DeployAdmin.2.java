package com.sap.engine.services.connector.jca.deploy;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class DeployAdmin {

	/**
	 * Stores the ra.xml and add xml text of one connector as secure entries under
	 * SECURE-META-INF/<rar name>. The update flag decides whether an existing ra.xml entry is
	 * expected or rejected. The defaultValue flag decides whether existing entries get their
	 * default or their value replaced.
	 */
	public void writeDescriptorIntoSheet(String appName,
			Configuration rootConfig, JCDescriptor descriptor,
			String raXmlName, String addXmlName, boolean update,
			boolean defaultValue) throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.writeDescriptorIntoSheet(), Application: ")
				.append(appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);

		Configuration config = null;
		PropertySheet sheet = null;
		try {
			// Any failure to open or create the sub-configuration aborts the call. The error code
			// tells an update (connector_0001) apart from a first deploy (connector_0000).
			config = createConfiguration(
					rootConfig,
					new StringBuffer().append("SECURE-META-INF/").append(
							descriptor.getRarName()).toString(),
					1);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = null;
			if (update) {
				bdExc = new BaseDeploymentException("connector_0001",
						new String[] {
								new StringBuffer()
										.append("SECURE-META-INF/")
										.append(descriptor.getRarName())
										.toString(), rootConfig.getPath() },
						confExc);
			} else {
				bdExc = new BaseDeploymentException("connector_0000",
						new String[] {
								new StringBuffer()
										.append("SECURE-META-INF/")
										.append(descriptor.getRarName())
										.toString(), rootConfig.getPath() },
						confExc);
			}
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			sheet = config.getPropertySheetInterface();
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0073", config.getPath(), confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		PropertyEntry raXmlPropEntry = null;
		PropertyEntry addXmlPropEntry = null;
		try {
			// On a first deploy the ra.xml entry must not exist yet. Finding it is reported as
			// connector_0071, so a second deploy of the same rar name never overwrites it
			// silently.
			raXmlPropEntry = sheet.getPropertyEntry(raXmlName);
			if (!update) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0071", new String[] { raXmlName,
								config.getPath() });
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
				throw bdExc;
			}
		} catch (ConfigurationException confExc) {
			// Only an update needs the entry. On a first deploy the lookup failure is expected, so
			// it is swallowed and raXmlPropEntry stays null, which leads to the create branch
			// below.
			if (update) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0003", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		}
		try {
			// The add xml entry is optional even on update. A failed lookup is only traced at
			// level 100, and a null entry is created further down.
			addXmlPropEntry = sheet.getPropertyEntry(addXmlName);
		} catch (Exception exc) {
			if (ConnectorResourceAccessor.location.beLogged(100)) {
				ConnectorResourceAccessor.location.logT(100,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(Log.getStackTrace(exc))
								.toString());
			}
		}
		String raXmlToString = null;
		String addXmlToString = null;
		// Both descriptors are serialized before anything is written. A serialization failure
		// therefore leaves the sheet untouched.
		try {
			raXmlToString = descriptor.saveRaXmlToString();
		} catch (Exception ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0005", new String[] { raXmlName,
							config.getPath() }, ioExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			addXmlToString = descriptor.saveAddXmlToString();
		} catch (Exception ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0005", new String[] { addXmlName,
							config.getPath() }, ioExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		// A new ra.xml entry is created with the text as its value. An existing one gets either
		// its default or its value replaced, depending on defaultValue.
		if (raXmlPropEntry == null) {
			try {
				sheet.createSecurePropertyEntry(raXmlName, raXmlToString,
						raXmlName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0056", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		} else {
			try {
				if (defaultValue) {
					raXmlPropEntry.setDefault(raXmlToString);
				} else {
					raXmlPropEntry.setValue(raXmlToString);
				}
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0005", new String[] { raXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		}
		if (addXmlPropEntry != null) {
			try {
				if (defaultValue) {
					addXmlPropEntry.setDefault(addXmlToString);
				} else {
					addXmlPropEntry.setValue(addXmlToString);
				}
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0005", new String[] { addXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
		} else {
			// A freshly created add xml entry starts with the deployed text.
			try {
				addXmlPropEntry = sheet.createSecurePropertyEntry(addXmlName,
						addXmlToString, addXmlName);
			} catch (ConfigurationException confExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException(
						"connector_0056", new String[] { addXmlName,
								config.getPath() }, confExc);
				if (ConnectorResourceAccessor.location
						.beLogged(500)) {
					ConnectorResourceAccessor.location.logT(500,
							new StringBuffer().append(logPrefix).append(
									", Error: ").append(
									bdExc.getStackTraceString())
									.toString());
				}
				throw bdExc;
			}
			// When writing values rather than defaults, the new entry's value keeps the deployed
			// add xml. Its default is reset to the add xml of an empty JCDescriptor, so a later
			// reset to default drops the deployed customizations.
			if (!defaultValue) {
				try {
					addXmlPropEntry.setValue(addXmlToString);
					// the default of a new entry is the add xml of an empty descriptor
					try {
						addXmlToString = new JCDescriptor().saveAddXmlToString();
					} catch (Exception ioExc) {
						BaseDeploymentException bdExc = new BaseDeploymentException(
								"connector_0005", new String[] { addXmlName,
										config.getPath() }, ioExc);
						if (ConnectorResourceAccessor.location
								.beLogged(500)) {
							ConnectorResourceAccessor.location.logT(
									500,
									new StringBuffer().append(logPrefix)
											.append(", Error: ").append(
													bdExc
															.getStackTraceString())
											.toString());
						}
						throw bdExc;
					}
					// addXmlToString now holds the empty descriptor's text, not the deployed one.
					addXmlPropEntry.setDefault(addXmlToString);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException(
							"connector_0005", new String[] { addXmlName,
									config.getPath() }, confExc);
					if (ConnectorResourceAccessor.location
							.beLogged(500)) {
						ConnectorResourceAccessor.location.logT(
								500,
								new StringBuffer().append(logPrefix).append(
										", Error: ").append(
										bdExc.getStackTraceString())
										.toString());
					}
					throw bdExc;
				}
			}
		}
	}

	/**
	 * Fills connectors with one JCDescriptor per ra.xml stored under SECURE-META-INF, and allJars
	 * with the files under workAppDir. Returns true when the stored properties mark the
	 * application as not stand-alone.
	 */
	public boolean extractFiles(Configuration appConfig, String appName,
			String workAppDir, Vector connectors, Vector allJars,
			Properties props, Vector warnings) throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.extractFiles(Configuration appConfig), Application: ")
				.append(appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		boolean realApp = getAllConnectors(appConfig, appName, connectors, props,
				warnings);
		getAllFiles(new File(workAppDir), allJars);
		ConnectorResourceAccessor.location.logT(100,
				new StringBuffer().append(logPrefix).append(
						" was finished successfully.").toString());
		return realApp;
	}

	private boolean getAllConnectors(Configuration appConfig, String appName,
			Vector connectors, Properties props, Vector warnings)
			throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.getAllConnectors(), Application: ").append(appName)
				.toString();
		loadProperties(appName, appConfig, props);
		// The comparison is case-insensitive, so "FALSE" also counts as a real application. The
		// isStandAlone property is expected in the loaded properties.
		boolean realApp = props.getProperty("isStandAlone").equalsIgnoreCase(
				"false");
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		Map map = new Hashtable();
		try {
			// Collects every secure entry below SECURE-META-INF into map, keyed by its full path,
			// with the entry content as an InputStream.
			getValuesForAllPropertyEntries(appName, "/SECURE-META-INF",
					appConfig.getSubConfiguration("SECURE-META-INF"), map, false);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0075", appConfig.getPath(), confExc);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		Iterator fileNamesIter = map.keySet().iterator();
		while (fileNamesIter.hasNext()) {
			String fileName = (String) fileNamesIter.next();
			if (ConnectorResourceAccessor.location.beDebug()) {
				ConnectorResourceAccessor.location.logT(100,
						new StringBuffer().append(logPrefix).append(
								" FileEntryName: ").append(fileName)
								.toString());
			}
			InputStream is = (InputStream) map.get(fileName);
			String name = fileName.substring(fileName.lastIndexOf("/") + 1);
			// Only entries whose last path segment ends in ra.xml are treated as connector
			// descriptors. Names starting with "~" or "@" are skipped, and every other key, such
			// as the add xml files, is only looked up as a companion.
			if ((name.endsWith("ra.xml")) && (!name.startsWith("~"))
					&& (!name.startsWith("@"))) {
				// 17 is the length of the leading "/SECURE-META-INF/"
				String relativePath = fileName.substring(17, fileName.length()
						- (name.length() + 1));
				// The trailing 6 characters "ra.xml" are replaced. For example,
				// ".../my/foo-ra.xml" pairs with ".../my/foo-connector-j2ee-engine.xml". addXmlIs
				// is null when no such entry exists.
				String addXmlName = new StringBuffer().append(
						fileName.substring(0, fileName.length() - 6)).append(
						"connector-j2ee-engine.xml").toString();
				InputStream addXmlIs = (InputStream) map.get(addXmlName);
				String prefix = "";
				// The prefix is the name without the separator character and "ra.xml". For
				// example, "foo-ra.xml" (10 characters) gives substring(0, 3) = "foo". A plain
				// "ra.xml" keeps the empty prefix.
				if (name.length() > 6) {
					prefix = name.substring(0, name.length() - 6 - 1);
				}
				JCDescriptor descr = getConnectorDescriptor(appName, realApp,
						relativePath, prefix, is, addXmlIs, warnings);
				if (ConnectorResourceAccessor.location.beDebug()) {
					ConnectorResourceAccessor.location.logT(
							100,
							new StringBuffer().append(logPrefix).append(
									", FileEntryName: ").append(fileName)
									.append(", RaXmlName: ").append(fileName)
									.append(", AddXmlName: ").append(
											addXmlName).append(" Prefix: ")
									.append(prefix).append(" JNDI: ").append(
											descr.getConnectorJNDIName())
									.toString());
				}
				connectors.add(descr);
			}
		}
		ConnectorResourceAccessor.location.logT(100, new StringBuffer()
				.append(logPrefix).append(" was finished successfully.")
				.toString());
		return realApp;
	}

	/**
	 * Reads the application's properties file from the "properties" sub-configuration into props.
	 * Existing keys in props with the same name are overwritten by Properties.load.
	 */
	public void loadProperties(String appName, Configuration myContainerConfig,
			Properties props) throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.loadProperties(), Application: ").append(appName)
				.toString();
		Configuration propertiesConfig = null;
		try {
			propertiesConfig = myContainerConfig.getSubConfiguration("properties");
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0001", new String[] { "properties",
							myContainerConfig.getPath() }, confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
		try {
			// The file name must match the one used by extractProperties. Both calls use
			// makePropertyFileName(appName, null, false).
			props.load(propertiesConfig.getFile(makePropertyFileName(appName,
					null, false)));
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0012", new String[] {
							makePropertyFileName(appName, null, false),
							propertiesConfig.getPath() }, confExc);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		} catch (IOException ioe) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0012", new String[] {
							makePropertyFileName(appName, null, false),
							propertiesConfig.getPath() }, ioe);
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				ConnectorResourceAccessor.location.logT(500,
						new StringBuffer().append(logPrefix).append(
								", Error: ").append(
								bdExc.getStackTraceString()).toString());
			}
			throw bdExc;
		}
	}

	/**
	 * Stores props under the "properties" sub-configuration of rootConfig, creating it if needed.
	 * loadProperties can read it back later.
	 */
	public void extractProperties(Configuration rootConfig, String appName,
			String workAppDir, Properties props, boolean update)
			throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.extractProperties(), Application: ").append(
				appName).toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		Configuration propertiesConfig = null;
		try {
			propertiesConfig = createConfiguration(rootConfig, "properties",
					0);
		} catch (ConfigurationException conex) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0000", new String[] { "properties",
							rootConfig.getPath() }, conex);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		saveProperties(appName, propertiesConfig, makePropertyFileName(appName,
				null, false), props, update);
	}

	/**
	 * Serializes props to an in-memory stream and hands it to the configuration as a file entry.
	 * Passing null to store writes no comment line, only the timestamp header.
	 */
	private void saveProperties(String appName, Configuration propertiesConfig,
			String configEntryName, Properties props, boolean update)
			throws DeploymentException {
		String logPrefix = new StringBuffer().append(
				"DeployAdmin.saveProperties(), Application: ").append(appName)
				.toString();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			props.store(baos, null);
		} catch (IOException ioExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException(
					"connector_0011", new String[] { configEntryName,
							propertiesConfig.getPath() }, ioExc);
			ConnectorResourceAccessor.location.logT(500,
					new StringBuffer().append(logPrefix).append(", Error: ")
							.append(bdExc.getStackTraceString()).toString());
			throw bdExc;
		}
		bais = new ByteArrayInputStream(baos.toByteArray());
		addFileAsStreamToConfig(configEntryName, propertiesConfig, bais, update);
	}

}
