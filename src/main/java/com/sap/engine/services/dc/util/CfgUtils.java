package com.sap.engine.services.dc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.ObjectSerializer;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.session_id.SessionIDFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

/**
 * Helpers over the configuration manager for the Deploy Controller's data:
 * opening and creating configurations by path, reading entries with a
 * default, and keeping a serialized object in a configuration.
 */
public final class CfgUtils {

	/**
	 * The file in which a configuration keeps a serialized object.
	 */
	private static final String SERIALIZED_OBJECT = "serialized_object";

	private CfgUtils() {
	}

	/**
	 * Creates the configurations the Deploy Controller keeps its data in (the
	 * offline deployment and undeployment data, the session ids, the
	 * repository) where they are missing, and commits them.
	 */
	public static void createCfgTree(ConfigurationHandler cfgHandler) throws ConfigurationException {
		CfgBuilder[] builders = { DeploymentDataStorageFactory.getInstance().getCfgBuilder(),
				UndeploymentDataStorageFactory.getInstance().getCfgBuilder(),
				SessionIDFactory.getInstance().getCfgBuilder(),
				RepositoryComponentsFactory.getInstance().getCfgBuilder() };
		try {
			for (int i = 0; i < builders.length; i++) {
				TreeNode root = builders[i].getTree();
				createTree(openCfg(cfgHandler, root.getName(), 0), root);
			}
			cfgHandler.commit();
		} catch (ConfigurationException ce) {
			cfgHandler.rollback();
			throw ce;
		} finally {
			cfgHandler.closeAllConfigurations();
		}
	}

	private static void createTree(Configuration cfg, TreeNode node) throws ConfigurationException {
		for (Iterator<TreeNode> iter = node.getLeaves().iterator(); iter.hasNext();) {
			TreeNode leaf = iter.next();
			createTree(createSubCfg(leaf.getName(), cfg), leaf);
		}
	}

	/**
	 * The subconfiguration of that name, created when it does not exist.
	 */
	public static Configuration createSubCfg(String name, Configuration parent) throws ConfigurationException {
		if (parent.existsSubConfiguration(name)) {
			return parent.getSubConfiguration(name);
		}
		return parent.createSubConfiguration(name);
	}

	public static Configuration openCfgRead(ConfigurationHandler cfgHandler, String path)
			throws ConfigurationException {
		return cfgHandler.openConfiguration(path, ConfigurationHandler.READ_ACCESS);
	}

	public static Configuration openCfgWrite(ConfigurationHandler cfgHandler, String path)
			throws ConfigurationException {
		return cfgHandler.openConfiguration(path, ConfigurationHandler.WRITE_ACCESS);
	}

	/**
	 * The configuration at the path, opened for writing; the missing ones on
	 * the path are created, the last of them of the given type.
	 */
	public static Configuration openSubCfg(ConfigurationHandler cfgHandler, String path, int type)
			throws ConfigurationException {
		return openCfg(cfgHandler, path, type);
	}

	/**
	 * The configuration at the path, emptied: one that exists is deleted and
	 * created anew; the missing ones on the path are created.
	 */
	public static Configuration recreateSubCfg(ConfigurationHandler cfgHandler, String path)
			throws ConfigurationException {
		int slash = path.lastIndexOf('/');
		if (slash < 0) {
			if (Arrays.asList(cfgHandler.getAllRootNames()).contains(path)) {
				cfgHandler.openConfiguration(path, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
			}
			return cfgHandler.createRootConfiguration(path);
		}
		Configuration parent = openCfg(cfgHandler, path.substring(0, slash), 0);
		String name = path.substring(slash + 1);
		if (parent.existsSubConfiguration(name)) {
			parent.deleteConfiguration(name);
		}
		return parent.createSubConfiguration(name);
	}

	/**
	 * Deletes the entries, files and subconfigurations of the configuration.
	 */
	public static Configuration deleteAllCfgData(Configuration cfg) throws ConfigurationException {
		cfg.deleteAllConfigEntries();
		cfg.deleteAllFiles();
		cfg.deleteAllSubConfigurations();
		return cfg;
	}

	/**
	 * The string entry of that name, or the default when there is none.
	 */
	public static String getCfgEntry(Configuration cfg, String name, String defaultValue)
			throws ConfigurationException {
		if (!cfg.existsConfigEntry(name)) {
			return defaultValue;
		}
		return (String) cfg.getConfigEntry(name);
	}

	/**
	 * Keeps the object, serialized, in the configuration, in place of one
	 * kept before.
	 */
	public static void createSerializedObject(Object object, Configuration cfg)
			throws ConfigurationException, IOException {
		byte[] bytes = ObjectSerializer.getByteArray(object);
		cfg.updateFileAsStream(SERIALIZED_OBJECT, new ByteArrayInputStream(bytes), true);
	}

	/**
	 * The object kept in the configuration.
	 */
	public static Object getDeserializedObject(Configuration cfg)
			throws ConfigurationException, IOException, ClassNotFoundException {
		InputStream in = cfg.getFile(SERIALIZED_OBJECT);
		try {
			byte[] buffer = new byte[8192];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			return ObjectSerializer.getObject(bytes.toByteArray());
		} finally {
			in.close();
		}
	}

	private static Configuration openCfg(ConfigurationHandler cfgHandler, String path, int type)
			throws ConfigurationException {
		try {
			return cfgHandler.openConfiguration(path, ConfigurationHandler.WRITE_ACCESS);
		} catch (NameNotFoundException nnfe) {
			int slash = path.lastIndexOf('/');
			if (slash < 0) {
				try {
					return cfgHandler.createRootConfiguration(path);
				} catch (NameAlreadyExistsException made) {
					// another server node of the cluster made it first
					return cfgHandler.openConfiguration(path, ConfigurationHandler.WRITE_ACCESS);
				}
			}
			Configuration parent = openCfg(cfgHandler, path.substring(0, slash), 0);
			String name = path.substring(slash + 1);
			return type == 0 ? parent.createSubConfiguration(name) : parent.createSubConfiguration(name, type);
		}
	}
}
