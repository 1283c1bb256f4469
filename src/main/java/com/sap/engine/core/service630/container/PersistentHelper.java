package com.sap.engine.core.service630.container;

import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Provides functionality for Service Container Persistence
 */
public class PersistentHelper implements DescriptorContainer {
	// final
	private static final String SECURED_CONFIGURATION = "SECURED";
	/**
	 * Relative to the process working directory; every temp copy of a read entry is created under
	 * this directory.
	 */
	final static String tempDirectoryName = "./temp/service_manager";

	// variables about the context
	private String type = null;
	private String serviceName = null;
	private boolean isApplication = false;
	private int clusterID = -1;

	private ConfigurationHandlerFactory handlerFactory = null;
	private File tempDirectory = null;

	/**
	 * Shared by all methods and replaced on each call; the methods using it are synchronized, so
	 * one call cannot close another's handler.
	 */
	private ConfigurationHandler handler = null;

	private static final Location location = Location.getLocation(PersistentHelper.class);

	/**
	 * Creates helper from type and name.
	 * @param type Service type
	 * @param serviceName Service name
	 */
	public PersistentHelper(String type, String serviceName, AbstractServiceContainer container) throws Exception {

		// initialize variables about the context
		this.type = type;
		this.serviceName = serviceName;
		this.isApplication = container.isApplication();

		// The cluster id becomes the "ID<n>/" segment of every non-global configuration path.
		this.clusterID = container.getClusterManager().getClusterMonitor().getCurrentParticipant().getClusterId();

		this.handlerFactory = container.getConfigurationManager();

		// mkdirs failure is ignored; createNewFile then fails with an IOException when the
		// directory is missing.
		tempDirectory = new File(tempDirectoryName);
		tempDirectory.mkdirs();
	}

	/**
	 * This method opens a Persistent Entry stream with the given name.
	 * If the Persistent Entry does not exist a ServiceException will be thrown.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @param boolean secured - true for secured access and false for non secured.
	 * @return InputStream - the input stream specified by the entry name.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	synchronized InputStream _getPersistentEntryStream(String name, boolean global, boolean secured) throws ServiceException {
		InputStream result = null;

		try {
			// The entry is first copied to a temp file, so the returned stream reads that copy,
			// not the configuration.
			result = new FileInputStreamWrapper(_getPersistentEntryFile(name, global, secured));
		} catch (FileNotFoundException e) {
			throw new ServiceException("ERROR:" + e.toString(), e);
		}

		return result;
	}

	/**
	 * This method opens a Persistent Entry file with the given name.
	 * If the Persistent Entry does not exist a ServiceException will be thrown.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @param boolean secured - true for secured access and false for non secured.
	 * @return File - the file specified by the entry name.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	synchronized File _getPersistentEntryFile(String name, boolean global, boolean secured) throws ServiceException {
		File tmp = null;
		FileOutputStream fos = null;

		try {
			// Spins until a name from the current millisecond is free, so two reads in the same
			// millisecond get distinct files.
			while(!(tmp = new File(tempDirectory, "tmp" + System.currentTimeMillis())).createNewFile()) {}

			// Copies left unread are removed only when the JVM exits.
			tmp.deleteOnExit();

			try {
				fos = new FileOutputStream(tmp);
				handler = handlerFactory.getConfigurationHandler();

				InputStream result = null;
				Configuration cfg = null;
				int nameIndex = -1;

				// A leading slash is dropped, so "/a/b" and "a/b" address the same entry.
				name = (name.charAt(0) == '/') ? name.substring(1) : name;
				nameIndex = name.lastIndexOf('/');

				// A folder part selects the sub-configuration for plain and secured entries alike;
				// the last segment is the file name or the property key.
				if (nameIndex != -1) {
					// Example: "conf/x.xml" opens "<root>/conf" read-only (access 0) and then
					// reads file "x.xml".
					cfg = getConfiguration(handler, getConfigurationPath(name.substring(0, nameIndex), global, true), 0);
					name = name.substring(nameIndex + 1, name.length() );
				} else {
					cfg = getConfiguration(handler, getConfigurationPath(null, global, true), 0);
				}

				if (!secured) {
					result = cfg.getFile(name);
					InputStream is = result;
					byte[] buffer = new byte[1024];
					int read;

					while ((read = is.read(buffer)) != -1) {
						fos.write(buffer, 0, read);
					}

					is.close();
				} else {
					Configuration securedCfg = cfg.getSubConfiguration(SECURED_CONFIGURATION);
					PropertySheet ps = securedCfg.getPropertySheetInterface();
					PropertyEntry entry = ps.getPropertyEntry(name);
					// Uses the platform default charset, matching how the value was built from
					// bytes on write.
					byte[] data = ((String) entry.getValue()).getBytes();
					fos.write(data);
				}
			} finally {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			}
		} catch (NameNotFoundException nnfe) {
			// The temp file is removed before rethrowing so a missing entry leaves no copy behind.
			tmp.delete();
			throw nnfe;
		} catch (IOException e) {
			tmp.delete();
			throw new ServiceException("ERROR:" + e.toString(), e);
		} finally {
			if (handler != null) {
				// Runs on every path, including success, after the data has been copied out, so
				// the returned file outlives the configuration.
				handler.closeAllConfigurations();
			}
		}

		return tmp;
	}

	/**
	 * This method sets/creates a Persistent Entry stream with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param InputStream inputStream - the input stream specified by the entry name.
	 * @param boolean global - true for database access and false for local folder access.
	 * @param boolean secured - true for secured access and false for non-secured.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	synchronized void _setPersistentEntryStream(String name, InputStream inputStream, boolean global, boolean secured) throws ServiceException {
		InputStream stream = inputStream;
		ByteArrayOutputStream baos;
		byte[] buffer;
		int read;
		byte[] data;

		handler = null;
		try {
			// For local kernel entries the data is first written to ./cfg/kernel/<name>, then
			// replayed from memory because the caller's stream is consumed by then.
			if (type.equals("kernel") && !global) {
				baos = new ByteArrayOutputStream();
				buffer = new byte[512];

				while ((read = stream.read(buffer)) != -1) {
					baos.write(buffer, 0, read);
				}

				stream.close();
				baos.flush();
				baos.close();
				data = baos.toByteArray();


				// The name is appended unchanged, so a name with subfolders needs those folders to
				// exist already.
				File dst = new File(new StringBuffer().append(".").append(File.separator).append("cfg").append(File.separator).append("kernel").append(File.separator).append(name).toString());
				FileOutputStream fos = new FileOutputStream(dst);
				fos.write(data);
				fos.flush();
				fos.close();

				stream = new ByteArrayInputStream(data);
			}

			handler = handlerFactory.getConfigurationHandler();

			String path = null;

			// Builds the path without the "cluster_data/" root because the root is opened
			// separately below with write access.
			name = (name.charAt(0) == '/') ? getConfigurationPath(null, global, false) + name : getConfigurationPath(null, global, false) + "/" + name;
			int nameIndex = name.lastIndexOf('/');

			// Always true here, since the composed path contains at least one '/'.
			if (nameIndex != -1) {
				path = name.substring(0, nameIndex);
				name = name.substring(nameIndex + 1, name.length());
			}

			// Opens the root with write access (1) and creates any missing folders along the path
			// before storing.
			Configuration cfg = getConfiguration(handler, "cluster_data", 1);

			if (path != null) {
				StringTokenizer token = new StringTokenizer(path, "/");

				while ( token.hasMoreTokens() ) {
					String next = token.nextToken();

					if ( cfg.existsSubConfiguration(next) ) {
						cfg = cfg.getSubConfiguration(next);
					} else {
						cfg = cfg.createSubConfiguration(next);
					}
				}
			}

			if (secured) {
				Configuration securedCfg = null;

				try {
					securedCfg = cfg.getSubConfiguration(SECURED_CONFIGURATION);
				} catch (NameNotFoundException e) {
					// Created with type 1, the type listNames skips, so secured values never
					// appear in entry listings.
					securedCfg = cfg.createSubConfiguration(SECURED_CONFIGURATION, 1);
				}

				baos = new ByteArrayOutputStream();
				buffer = new byte[512];

				while ((read = stream.read(buffer)) != -1) {
					baos.write(buffer, 0, read);
				}

				stream.close();
				baos.flush();
				baos.close();

				String value = new String(baos.toByteArray());
				PropertySheet ps = securedCfg.getPropertySheetInterface();
				PropertyEntry entry = null;

				try {
					entry = ps.getPropertyEntry(name);

					// An existing plain entry of the same name is turned secure before its value
					// is replaced.
					if (!entry.isSecure()) {
						entry.setSecure(true);
					}
					entry.setDefault(value);
				} catch (NameNotFoundException e) {
					entry = ps.createSecurePropertyEntry(name, value, null);
				}
			} else {
				cfg.updateFileAsStream(name, stream, true);
			}
			
			// Commits only after both the folder creation and the write succeed; any exception
			// rolls both back.
			handler.commit();
		} catch (ConfigurationException ce) {
			// If obtaining the handler itself failed, handler is still null.
			if (handler != null) {
				handler.rollback();
			}
			throw ce;
		} catch (Exception e) {
			if (handler != null) {
				handler.rollback();
			}
			// The cause is not chained, so only its text survives in the message.
			throw new ServiceException("ERROR:" + e.toString());
		} finally {
			if (handler != null) {
				handler.closeAllConfigurations();
			}
		}
	}

	/**
	 * This method sets/creates a Persistent Entry file with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param File file - the file which impersonates the desired output.
	 * @param boolean global - true for database access and false for local folder access.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	synchronized void _setPersistentEntryFile(String name, File file, boolean global, boolean secured) throws ServiceException {
		try {
			// The stream is closed by _setPersistentEntryStream only on the paths that read it to
			// the end.
			_setPersistentEntryStream(name, new FileInputStream(file), global, secured);
		} catch (FileNotFoundException e) {
			throw new ServiceException("ERROR:" + e.toString(), e);
		}
	}

	/**
	 * This method removes a Persistent Entry with the given name.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	public synchronized void removePersistentEntry(String name, boolean global) throws ServiceException {
		try {
			handler = handlerFactory.getConfigurationHandler();

			Configuration cfg = null;
			int nameIndex = -1;

			name = (name.charAt(0) == '/') ? name.substring(1) : name;
			nameIndex = name.lastIndexOf('/');

			if (nameIndex != -1) {
				// Opened with write access (1) because the delete is committed through this
				// handler.
				cfg = getConfiguration(handler, getConfigurationPath(name.substring(0, nameIndex), global, true), 1);
				name = name.substring(nameIndex + 1, name.length());
			} else {
				cfg = getConfiguration(handler, getConfigurationPath(null, global, true), 1);
			}

			cfg.deleteFile(name);

			handler.commit();
		} catch (ConfigurationException e) {
			handler.rollback();
			throw e;
		} finally {
			if (handler != null) {
				handler.closeAllConfigurations();
			}
		}
	}

	/** Composes the selected configuration from the service properties.
	 *
	 * @param String additionalPath - an optional path to be added at the end of the composed path
	 * @param boolean global - true for database access and false for local folder access.
	 * @param boolean includeRoot - true if the path should start with "cluster_data/".
	 * @return String representing the full config path needed for accessing the selected configuration.
	 */
	private String getConfigurationPath(String additionalPath, boolean global, boolean includeRoot) {
		String result = null;

		// Kernel entries are not keyed by service name: global uses "cfg/kernel", local uses
		// "ID<n>/kernel".
		if (!type.equals("kernel")) {
			result = (includeRoot ? "cluster_data/" : "") + (isApplication ? "server/" : "dispatcher/");
			result = global ? result : result + "ID" + clusterID + "/";
			result = result + type + "/" + serviceName;
			result = (additionalPath != null) ? result + "/" + additionalPath : result;
		} else {
			result = (includeRoot ? "cluster_data/" : "") + (isApplication ? "server/" : "dispatcher/");
			result = global ? result : result + "ID" + clusterID + "/";
			result = result + (global ? "cfg/kernel" : "kernel");
			result = (additionalPath != null) ? result + "/" + additionalPath : result;
		}

		return result;
	}

	/**
	 * This method opens a Persistent Entry stream with the given name.
	 * If the Persistent Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @return InputStream - the input stream specified by the entry name.
	 */
	public InputStream getPersistentEntryStream(String name, boolean global) {
		InputStream result = null;

		try {
			try {
				result = _getPersistentEntryStream(name, global, false);
			} catch (NameNotFoundException e) {
				// A missing local entry falls back to the global one; result is always null here,
				// so only the global flag matters.
				if (!global && result == null) {
					result = _getPersistentEntryStream(name, true, false);
				}
			}
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getPersistentEntryStream ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * This method opens a Persistent Entry file with the given name.
	 * If the Persistent Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @return File - the file specified by the entry name.
	 */
	public File getPersistentEntryFile(String name, boolean global) {
		File result = null;

		try {
			try {
				result = _getPersistentEntryFile(name, global, false);
			} catch (NameNotFoundException e) {
				if (!global && result == null) {
					result = _getPersistentEntryFile(name, true, false);
				}
			}
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getPersistentEntryFile ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * This method opens a local Persistent Entry stream with the given name. This method
	 * works only with configs from the local cfg folder. If the Persistent
	 * Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @return InputStream - the input stream specified by the entry name.
	 */
	public InputStream getLocalPersistentEntryStream(String name) {
		InputStream result = null;

		try {
			result = _getPersistentEntryStream(name, false, false);
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getPersistentEntryStream ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * This method opens a local Persistent Entry file with the given name. This method
	 * works only with configs from the local cfg folder. If the Persistent
	 * Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @return File - the file specified by the entry name.
	 */
	public File getLocalPersistentEntryFile(String name) {
		File result = null;

		try {
			result = _getPersistentEntryFile(name, false, false);
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getPersistentEntryFile ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * This method sets/creates a Persistent Entry stream with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param InputStream inputStream - the input stream specified by the entry name.
	 * @param boolean global - true for database access and false for local folder access.
	 */
	public void setPersistentEntryStream(String name, InputStream stream, boolean global) {
		try {
			_setPersistentEntryStream(name, stream, global, false);
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.setPersistentEntryStream ").append(e.toString()).toString()}));
			}
		}
	}

	/**
	 * This method sets/creates a Persistent Entry file with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param File file - the file which impersonates the desired output.
	 * @param boolean global - true for database access and false for local folder access.
	 */
	public void setPersistentEntryFile(String name, File file, boolean global) {
		try {
			_setPersistentEntryFile(name, file, global, false);
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.setPersistentEntryFile ").append(e.toString()).toString()}));
			}
		}
	}

	/**
	 * This method returns a list of all Persistent Entry names.
	 *
	 * @param boolean global - true for database access and false for local folder access.
	 * @return String[] - an array of all stored Persistent Entry names.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	public synchronized String[] listPersistentEntryNames(boolean global) throws ServiceException {
		HashSet names = new HashSet();

		try {
			handler = handlerFactory.getConfigurationHandler();

			String cfgName = getConfigurationPath(null, global, true);

			Configuration cfg = getConfiguration(handler, cfgName, 0);
			listNames(cfg, names, "");
		} catch (NameNotFoundException e) {
			if (location.beInfo()) {
			    location.infoT(ResourceUtils.formatString(62, new Object[] {new StringBuffer("PersistentHelper.listPersistentEntryNames ").append(e.toString()).toString()}));
			}
		} finally {
			if (handler != null) {
				handler.closeAllConfigurations();
			}
		}

		String[] result = new String[names.size()];
		names.toArray(result);
		return result;
	}

	/**
	 * This method adds full names of Persistent Entries to an HashSet.
	 *
	 * @param Configuration cfg - the services root Configuration
	 * @param HshSet names - the HashSet to add the names to
	 * @param String namePrefix - the already formed partial full names.
	 */
	private void listNames(Configuration cfg, HashSet names, String namePrefix) throws ServiceException {
		String[] fileEntryNames = cfg.getAllFileEntryNames();

		// process the file for the current Configuration
		for (int i = 0; i < fileEntryNames.length; i++) {
			names.add(namePrefix + fileEntryNames[i]);
		}

		Map subConfigs = cfg.getAllSubConfigurations();

		if (!subConfigs.isEmpty()) {
			Set keySet = subConfigs.keySet();
			Iterator iter = keySet.iterator();

			while(iter.hasNext()) {
				String nextSubName = (String) iter.next();
				Configuration subConfig = (Configuration) subConfigs.get(nextSubName);

				// sub-configurations of type 1 are skipped
				if (subConfig.getMetaData().getConfigurationType() != 1) {
					listNames(subConfig, names, namePrefix + nextSubName + "/");
				}
			}
		}
	}

	/**
	 * %en This method opens a Secured Persistent Entry stream with the given name.
	 * If the Persistent Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @return InputStream - the input stream specified by the entry name.
	 */
	public InputStream getSecuredPersistentEntryStream(String name, boolean global) {
		InputStream result = null;

		try {
			try {
				result = _getPersistentEntryStream(name, global, true);
			} catch (NameNotFoundException e) {
				if (!global && result == null) {
					result = _getPersistentEntryStream(name, true, true);
				}
			}
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getSecuredPersistentEntryStream ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * %en This method opens a Secured Persistent Entry file with the given name.
	 * If the Persistent Entry does not exist null is returned.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @return File - the file specified by the entry name.
	 */
	public File getSecuredPersistentEntryFile(String name, boolean global) {
		File result = null;
		try {
			try {
				result = _getPersistentEntryFile(name, global, true);
			} catch (NameNotFoundException e) {
				if (!global && result == null) {
					result = _getPersistentEntryFile(name, true, true);
				}
			}
		} catch (NameNotFoundException e) {
			result = null;
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.getSecuredPersistentEntryFile ").append(e.toString()).toString()}));
			}
		}

		return result;
	}

	/**
	 * %en This method sets/creates a Secured Persistent Entry stream with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param InputStream inputStream - the input stream specified by the entry name.
	 * @param boolean global - true for database access and false for local folder access.
	 */
	public void setSecuredPersistentEntryStream(String name, InputStream stream, boolean global) {
		try {
			_setPersistentEntryStream(name, stream, global, true);
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.setSecuredPersistentEntryStream ").append(e.toString()).toString()}));
			}
		}
	}

	/**
	 * %en This method sets/creates a Secured Persistent Entry file with the given name and value.
	 * If the Persistent Entry does not exist it will be created.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param File file - the file which impersonates the desired output.
	 * @param boolean global - true for database access and false for local folder access.
	 */
	public void setSecuredPersistentEntryFile(String name, File file, boolean global) {
		try {
			_setPersistentEntryFile(name, file, global, true);
		} catch (ServiceException e) {
			if (location.beError()) {
			    location.errorT(ResourceUtils.formatString(61, new Object[] {new StringBuffer("PersistentHelper.setSecuredPersistentEntryFile ").append(e.toString()).toString()}));
			}
		}
	}

	/**
	 * %en This method removes a Secured Persistent Entry with the given name.
	 *
	 * @param String name - the name of the Persistent Entry
	 * @param boolean global - true for database access and false for local folder access.
	 * @exception ServiceException - thrown when a ServiceException should occur; Do not propagate the handled exception
	 */
	public synchronized void removeSecuredPersistentEntry(String name, boolean global) throws ServiceException {
		try {
			handler = handlerFactory.getConfigurationHandler();

			// can throw ConfigurationLockedException
			Configuration cfg = getConfiguration(handler, getConfigurationPath(null, global, true), 1);

			// When no secured configuration exists, nothing is deleted and the empty transaction
			// is still committed.
			if (cfg.existsSubConfiguration(SECURED_CONFIGURATION)) {
				Configuration securedCfg = cfg.getSubConfiguration(SECURED_CONFIGURATION);
				PropertySheet ps = securedCfg.getPropertySheetInterface();
				ps.deletePropertyEntry(name);
			}

			handler.commit();
		} catch (ConfigurationException e) {
			handler.rollback();
			throw e;
		} finally {
			if (handler != null) {
				handler.closeAllConfigurations();
			}
		}
	}

	/**
	 * This method returns configuration with the given name and access type.
	 * If the configuration is locked, the method waits 100 ms and tries again,
	 * up to 100 more times, before rethrowing the ConfigurationLockedException.
	 * @param handler - the handler used to open the configuration
	 * @param configurationName - the configuration name
	 * @param access - the access type
	 * @return Configuration - the opened configuration or throws ConfigurationLockedException.
	 * @throws ConfigurationException
	 */
	private Configuration getConfiguration(ConfigurationHandler handler, String configurationName, int access) throws ConfigurationException {
		Configuration result = null;

		int count = 100;
		boolean success = false;

		while (!success) {
			try {
				result = handler.openConfiguration(configurationName, access);
				success = true;
			} catch (ConfigurationLockedException e) {
				location.catching(e);
				
				try {
					// An interrupt is logged and the retry continues; the thread's interrupt flag
					// is not restored.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					location.catching(e1);
				}

				// Post-decrement: the lock exception is rethrown on the 101st consecutive failure.
				if (count-- == 0) {
					if (location.beError()) {
						ByteArrayOutputStream ostr = new ByteArrayOutputStream();
						e.printStackTrace(new PrintStream(ostr));
						location.errorT(ResourceUtils.formatString(44, new Object[] {configurationName, ostr.toString()}));
					}
					location.throwing(e);
					throw e;
				}
			}
		}

		return result;
	}
}
