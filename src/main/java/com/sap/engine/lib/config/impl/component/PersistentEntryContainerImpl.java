/*
 * Reads, writes, lists and removes named entries of one component's configuration through a shared
 * ConfigurationAccessor. The type byte chooses between a descriptors and a persistent
 * sub-configuration. Read and remove calls resolve the combined path levelPath/cfgOffset/<sub>,
 * check that it exists, then act on the entry. Write and list calls instead hand
 * levelPath/cfgOffset and the sub-configuration name to the accessor as separate arguments. Every
 * failure is rethrown as an API exception whose message arguments are the entry name and the
 * component name followed by the sub-configuration suffix, with texts resolved through the
 * logger's resource accessor.
 */
package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.component.PersistentEntryContainer;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PersistentEntryContainerImpl implements PersistentEntryContainer
{
	private ConfigLibLogger logger = null;

	String levelPath = null;
	String componentName = null;
	ConfigurationAccessor cfgAccessor = null;
	String cfgOffset = null;
	
	/**
	 * Only the value 22 is distinguished and selects descriptors; -1 and every other value select
	 * persistent.
	 */
	byte type = -1;
	
	public PersistentEntryContainerImpl(String levelPath, String cfgOffset, String componentName, ConfigurationAccessor cfgAccessor, byte type, ConfigLibLogger logger) {
		this.levelPath = levelPath;
		this.cfgAccessor = cfgAccessor;
		this.componentName = componentName;
		this.type = type;
		this.logger = logger;
		this.cfgOffset = cfgOffset;
	}
			
	/**
	 * Builds the combined path, checks it exists, then returns the accessor's stream for the
	 * entry; with levelPath L, cfgOffset O and type 22, both calls use L/O/descriptors. Errors map
	 * to CANNOT_FIND_ENTRY for a missing name, CANNOT_RETRIEVE_ENTRY for other configuration
	 * errors and EXCEPTION_IN_GETIING_FILE_ENTRY for anything else.
	 */
	public InputStream getPersistentEntryAsStream(String name) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException,
		com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException
	{
		String cfgName = constructName();
		try {
			cfgAccessor.checkExistance(levelPath + "/" + cfgName);
			return cfgAccessor.getEntryStream(levelPath + "/" + cfgName, name);
		} catch(com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,new Object[]{name, componentName + getTypeAsString()},ne,logger.getResourceAccessor());
		} catch(ConfigurationException ce) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_ENTRY,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
		} catch(Exception e) {
      e.printStackTrace();
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.EXCEPTION_IN_GETIING_FILE_ENTRY,new Object[]{name, componentName + getTypeAsString()},e,logger.getResourceAccessor());
		}
	}

  /**
   * Uses the same path resolution and exception mapping as getPersistentEntryAsStream, but asks
   * the accessor for a File view of the entry.
   */
  public File getPersistentEntryAsFile(String name) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException,
    com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException
  {
    String cfgName = constructName();
    try {
      cfgAccessor.checkExistance(levelPath + "/" + cfgName);
      return cfgAccessor.getEntryFile(levelPath + "/" + cfgName, name);
    } catch(com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,new Object[]{name, componentName + getTypeAsString()},ne,logger.getResourceAccessor());
    } catch(ConfigurationException ce) {
      throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_ENTRY,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
    } catch(Exception e) {
      e.printStackTrace();
      throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.EXCEPTION_IN_GETIING_FILE_ENTRY,new Object[]{name, componentName + getTypeAsString()},e,logger.getResourceAccessor());
    }
  }

	public void setPersistentEntryFromStream(String name, boolean isSecured, InputStream stream) throws NameNotFoundException, ClusterConfigurationException
	{
		constructName();
		// Write calls do not use the combined path: the sub-configuration name is passed to the
		// accessor as its own argument next to levelPath/cfgOffset.
		String typeCfg = type == 22?"descriptors":"persistent";
		try {
			// Only the component configuration levelPath/cfgOffset must exist here; the
			// descriptors or persistent child is not checked first.
			cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);
			cfgAccessor.setEntryStream(levelPath + "/" + cfgOffset, typeCfg, name, stream, isSecured);
			return;
		} catch(ConfigurationException ce) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_ENTRY,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
		} catch(Exception e) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.EXCEPTION_IN_SETIING_FILE_ENTRY,new Object[]{name, componentName + getTypeAsString()},e,logger.getResourceAccessor());
		}
	}

	public void setPersistentEntryFromFile(String name, boolean isSecured, File file) throws NameNotFoundException, ClusterConfigurationException
	{
		constructName();
		String typeCfg = type == 22?"descriptors":"persistent";
		try {
			cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);
			// isSecured is forwarded unchanged to the accessor's setEntryFile, as it is to
			// setEntryStream in the stream variant.
			cfgAccessor.setEntryFile(levelPath + "/" + cfgOffset, typeCfg, name, file, isSecured);
			return;
		} catch(ConfigurationException ce) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_ENTRY,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
		} catch(FileNotFoundException fnf) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_FILE,new Object[]{file != null ? file.getName() : "null"},fnf,logger.getResourceAccessor());
		} catch(Exception e) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.EXCEPTION_IN_SETIING_FILE_ENTRY,new Object[]{name, componentName + getTypeAsString()},e,logger.getResourceAccessor());
		}
	}

	/**
	 * Lists entries from the typeCfg child of levelPath/cfgOffset without an existence check.
	 * Error arguments use the combined O/descriptors or O/persistent name in place of an entry
	 * name.
	 */
	public String[] listPersistentEntryNames() throws ClusterConfigurationException
	{
		String name = constructName();
		String typeCfg = type == 22?"descriptors":"persistent";
		try {
			return cfgAccessor.listConfigurationEntries(levelPath + "/" + cfgOffset, typeCfg);
		} catch(ConfigurationException ce) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_LIST_ENTRIES,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
		}
	}

	/**
	 * Resolves and checks the combined path like the getters, then removes the named entry. Errors
	 * map to CANNOT_FIND_ENTRY, CANNOT_REMOVE_FILE or EXCEPTION_IN_REMOVING_FILE_ENTRY.
	 */
	public void removePersistentEntry(String name) throws NameNotFoundException, ClusterConfigurationException
	{
		String cfgName = constructName();
		try {
			cfgAccessor.checkExistance(levelPath + "/" + cfgName);
			cfgAccessor.removeEntry(levelPath + "/" + cfgName, name);
		} catch(com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,new Object[]{name, componentName + getTypeAsString()},ne,logger.getResourceAccessor());
		} catch(ConfigurationException ce) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.CANNOT_REMOVE_FILE,new Object[]{name, componentName + getTypeAsString()},ce,logger.getResourceAccessor());
		} catch(Exception e) {
			throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.EXCEPTION_IN_REMOVING_FILE_ENTRY,new Object[]{name, componentName + getTypeAsString()},e,logger.getResourceAccessor());
		}
	}

	/**
	 * Supplies the suffix appended to componentName in exception arguments; for example, component
	 * app with type 22 yields app/descriptors.
	 */
	private String getTypeAsString() {
		if(type == 22) {
			return "/descriptors";
		} else {
			return "/persistent";
		}
	}

	/**
	 * Gives the sub-configuration name relative to levelPath; for example, cfgOffset O and type 0
	 * give O/persistent. It uses the same 22 test as getTypeAsString and the write methods.
	 */
	private String constructName() {
		return cfgOffset + "/" + (type == 22?"descriptors":"persistent");
	}
}
