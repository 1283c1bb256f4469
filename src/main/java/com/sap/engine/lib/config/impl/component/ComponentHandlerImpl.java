package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.PersistentEntryContainer;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.ConfigurationLevels;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.localization.LocalizableTextFormatter;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Provides way to work with component's configuration.
 * 
 */
public class ComponentHandlerImpl implements ComponentHandler {
	String levelPath = null;

	String instanceIdentifier = null;

	ConfigurationAccessor cfgAccessor = null;

	/**
	 * -1 means unset. Only the constructor assigns it.
	 */
	int levelType = -1;

	private ConfigLibLogger logger = null;

	/**
	 * Constructor
	 * 
	 * @param cfgPath :
	 *          String path to configuration level
	 * @param cfgAcc :
	 *          ConfigurationImplementation. Used to access the configuration.
	 * @param logger :
	 *          ConfigLibLogger to write to log and trace files.
	 */
	public ComponentHandlerImpl(String cfgPath, ConfigurationAccessor cfgAcc,
			ConfigLibLogger logger, int levelType) {
		// levelPath is the prefix of every path built in this class except the global listing and
		// migration paths. It is used as it is, without a trailing slash.
		this.levelPath = cfgPath;
		this.cfgAccessor = cfgAcc;
		this.logger = logger;
		this.levelType = levelType;
	}

	/**
	 * Allows to access service's persistent entries.
	 * 
	 * @param serviceName :
	 *          name of the service.
	 * @return persistent entry container for this component.
	 * @exception NameNotFoundException :
	 *              is thrown if such name cannot be found.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public PersistentEntryContainer getServicePersistentContainer(
			String serviceName) throws NameNotFoundException,
			ClusterConfigurationException {
		// The path is "cfg/services/<serviceName>" relative to levelPath. For example, for
		// levelPath "L" and the name "x", the check runs on "L/cfg/services/x".
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			// The configuration layer's not-found exception is translated into this API's
			// NameNotFoundException, keeping the original as the cause.
			throw new NameNotFoundException(
					ConfigLibLogConstants.CANNOT_FIND_SERVICE_NAME,
					new Object[] { serviceName }, ne, logger.getResourceAccessor());
		} catch (ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
					new Object[] { serviceName }, ce, logger.getResourceAccessor());
		}

		// create and return PersistentEntryContainer
		return new PersistentEntryContainerImpl(this.levelPath, cfgOffset,
				serviceName, this.cfgAccessor,
				(byte) 12, logger);
	}

	/**
	 * Set extra identifier for the instance.
	 * 
	 * @param id
	 */
	public void setInstanceIdentifier(String id) {
		// A null id means "not set". getServiceProperties then leaves the identifier of the
		// returned properties unchanged.
		this.instanceIdentifier = id;
	}

	/**
	 * Allows to access components persistent container.
	 * 
	 * @param componentName :
	 *          component name.
	 * @param type :
	 *          - component type ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface ComponentHandler.COMPONENT_TYPE_LIBRARY - library
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service
	 * @return persistent entry container for requested component.
	 * @exception NameNotFoundException :
	 *              is thrown if such name cannot be found.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public PersistentEntryContainer getDescriptorContainer(String componentName,
			byte type) throws NameNotFoundException,
			ClusterConfigurationException {
		// Validation runs first, so an unknown type fails with IllegalArgumentException before any
		// configuration access.
		checkTypeValidity(type);

		String cfgOffset = constructCfgOffset(type, componentName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			String msgKey = "";
			// The type has already passed checkTypeValidity, so exactly one of these branches
			// matches and msgKey is never left empty.
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_INTERFACE_NAME;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_LIBRARY_NAME;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_SERVICE_NAME;
			}
			throw new NameNotFoundException(msgKey, new Object[] { componentName },
					ne, logger.getResourceAccessor());
		} catch (ConfigurationException ce) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_INTERFACE_CFG;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_LIBRARY_CFG;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG;
			}
			throw new ClusterConfigurationException(msgKey,
					new Object[] { componentName }, ce, logger.getResourceAccessor());
		}

		// create and return PersistentEntryContainer
		return new PersistentEntryContainerImpl(this.levelPath, cfgOffset,
				componentName, this.cfgAccessor,
				(byte) 22, logger);
	}

	/**
	 * Test availability of configuration level for selected component. The
	 * benefit from using this check is the exception that can be handled not
	 * thrown when retrieval of component container is requested.
	 * 
	 * @param componentName :
	 *          name of the component.
	 * @param type :
	 *          - component type ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface ComponentHandler.COMPONENT_TYPE_LIBRARY - library
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service
	 * @return availability of the component configuration level.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public boolean isComponentConfigurationAvailable(String componentName,
			byte type) throws ClusterConfigurationException {
		checkTypeValidity(type);

		// For type 21 the offset is "cfg/ext/<componentName>". For type 31 it is
		// "cfg/interfaces/<componentName>".
		String cfgOffset = constructCfgOffset(type, componentName);

		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);
			// Reaching this line means checkExistance returned normally, so the level exists.
			return true;
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			// A missing configuration is an expected outcome here. It is only traced and becomes
			// false. Any other configuration failure is still thrown.
			this.logger.getLogger().traceThrowable(ne);
			return false;
		} catch (ConfigurationException ce) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_INTERFACE_CFG;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_LIBRARY_CFG;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG;
			}
			throw new ClusterConfigurationException(msgKey,
					new Object[] { componentName }, ce, logger.getResourceAccessor());
		}
	}

	/**
	 * Returns the properties base for component. If no such base exists and
	 * the access is not read only, creates it.
	 * 
	 * @param componentName :
	 *          name of the component.
	 * @param readOnly :
	 *          - requested access mode on properties. If mode is read only -
	 *          changes to properties cannot be made. If mode is not read only -
	 *          changes can be made and when operation is finished, user must call
	 *          to commitConfigurationChanges().
	 * @return properties container.
	 * @exception NameNotFoundException :
	 *              is thrown if such name cannot be found.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public ComponentProperties getServiceProperties(String componentName,
			boolean readOnly) throws NameNotFoundException,
			ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11,
				componentName);

		// The existence check runs before getProperties. A missing service therefore lands in the
		// NameNotFoundException branch below, where it may be created, rather than failing later
		// in a less specific way.
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);

			// get service properties.
			ComponentProperties res = cfgAccessor.getProperties(levelPath + "/"
					+ cfgOffset + "/" + "properties",
					readOnly);
			// The result is cast to ComponentPropertiesImpl, so getProperties must return that
			// class. The instance identifier is passed on only when one was set. Otherwise the
			// properties keep whatever identifier they already have.
			if (instanceIdentifier != null) {
				((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
						.setInstanceIdentifier(instanceIdentifier);
			}
			((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
					.setConfigurationAccessor(cfgAccessor);
			((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
					.enableForceCreateOfNestedProperties();
			return res;
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			// if read only then such properties cannot be created.
			if (!readOnly) {
				// if not readOnly - create the properties.
				try {
					// A missing service properties sheet is created only when write access is
					// requested. It is created under the service type path with the relative name
					// "<componentName>/properties", so the sheet ends up at the same path that
					// getProperties reads just after.
					cfgAccessor.createNewPropertySheet(this.levelPath + "/"
							+ getTypePath((byte) 11),
							componentName + "/"
									+ "properties", false);
					// The sheet is read again after creation so that the caller receives the same
					// kind of object, set up the same way, as on the normal path. Any failure
					// during creation or reading is reported as CANNOT_RETRIEVE_SERVICE_CFG.
					ComponentProperties res = cfgAccessor.getProperties(levelPath + "/"
							+ cfgOffset + "/" + "properties",
							readOnly);
					if (instanceIdentifier != null) {
						((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
								.setInstanceIdentifier(instanceIdentifier);
					}
					((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
							.setConfigurationAccessor(cfgAccessor);
					((com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl) res)
							.enableForceCreateOfNestedProperties();
					return res;
				} catch (Exception e) {
					System.err
							.println("Error retrieving service properties from configuration path: "
									+ levelPath + "/" + cfgOffset + "/"
									+ "properties");
					throw new ClusterConfigurationException(
							ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
							new Object[] { componentName }, e, logger.getResourceAccessor());
				}
			} else {
				// In read-only mode nothing may be created, so a missing service is reported to
				// the caller as not found.
				throw new NameNotFoundException(
						ConfigLibLogConstants.CANNOT_FIND_SERVICE_NAME,
						new Object[] { componentName }, ne, logger.getResourceAccessor());
			}
		} catch (ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
					new Object[] { componentName }, ce, logger.getResourceAccessor());
		}
	}

	/**
	 * Return the names of all services, libraries or interfaces of the
	 * requested type, as listed under the global worker node configuration.
	 * 
	 * @param type
	 *          for retrieved components.
	 * @return list of component names.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public String[] listComponentNames(byte type)
			throws ClusterConfigurationException {
		// The names are listed from the global worker node configuration, not from this handler's
		// levelPath. For example, type 11 lists
		// "cluster_config/globals/clusternode_config/workernode/services".
		String cfgPath = "cluster_config/globals/clusternode_config/workernode/"
				+ getTypeCfgName(type);

		try {
			return cfgAccessor.listSubConfigurationNames(cfgPath);
		} catch (ConfigurationException ce) {
			if (type == 11) {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_LIST_SERVICES_NAMES, ce, logger
								.getResourceAccessor());
			} else if (type == 31) {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_LIST_INTERFACES_NAMES, ce, logger
								.getResourceAccessor());
			} else {
				throw new ClusterConfigurationException(
						ConfigLibLogConstants.CANNOT_LIST_LIBRARIES_NAMES, ce, logger
								.getResourceAccessor());
			}
		}
	}

	/**
	 * Returns the content of provider.xml file.
	 * 
	 * @param componentName
	 *          name of the component.
	 * @param type
	 *          - component type ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface ComponentHandler.COMPONENT_TYPE_LIBRARY - library
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service
	 * @return input stream to content of the provider.xml file.
	 * @exception NameNotFoundException :
	 *              is thrown if such name cannot be found.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public InputStream getDeploymentInfo(String componentName, byte type)
			throws NameNotFoundException, ClusterConfigurationException {
		checkTypeValidity(type);

		String cfgOffset = constructCfgOffset(type, componentName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);

			// return the provider.xml content as stream.
			return this.cfgAccessor.getProviderXML(this.levelPath + "/" + cfgOffset,
					"provider.xml");
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_INTERFACE_NAME;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_LIBRARY_NAME;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_SERVICE_NAME;
			}
			throw new NameNotFoundException(msgKey, new Object[] { componentName },
					ne, logger.getResourceAccessor());
		} catch (ConfigurationException ce) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_INTERFACE_CFG;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_LIBRARY_CFG;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG;
			}
			throw new ClusterConfigurationException(msgKey,
					new Object[] { componentName }, ce, logger.getResourceAccessor());
		} catch (IOException ioe) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_INTERFACE_CFG;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_LIBRARY_CFG;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG;
			}
			throw new ClusterConfigurationException(msgKey,
					new Object[] { componentName }, ioe, logger.getResourceAccessor());
		}
	}

	/**
	 * Returns the display name of the component as it is written in the provider
	 * descriptor.
	 * 
	 * @param componentName :
	 *          name of the component.
	 * @param type :
	 *          - component type ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface ComponentHandler.COMPONENT_TYPE_LIBRARY - library
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service
	 * @return the user availabel name of the component.
	 * @exception NameNotFoundException :
	 *              is thrown if such name cannot be found.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public String getComponentDisplayName(String componentName, byte type)
			throws NameNotFoundException, ClusterConfigurationException {
		checkTypeValidity(type);

		String cfgOffset = constructCfgOffset(type, componentName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);

			// read the display name from the provider descriptor.
			return this.cfgAccessor.getComponentDisplayName(this.levelPath + "/"
					+ cfgOffset + "/" + "provider");
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_INTERFACE_NAME;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_LIBRARY_NAME;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_FIND_SERVICE_NAME;
			}
			throw new NameNotFoundException(msgKey, new Object[] { componentName },
					ne, logger.getResourceAccessor());
		} catch (ConfigurationException ce) {
			String msgKey = "";
			if (type == 31) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_INTERFACE_CFG;
			} else if (type == 21) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_LIBRARY_CFG;
			} else if (type == 11) {
				msgKey = ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG;
			}
			throw new ClusterConfigurationException(msgKey,
					new Object[] { componentName }, ce, logger.getResourceAccessor());
		}
	}

	/**
	 * Sets the version from which migrator needs to be executed on next deploy.
	 * 
	 * @param serviceName :
	 *          name of the service.
	 * @param version :
	 *          the version from which migrator needs to be executed.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public void setServiceMigrationVersion(String serviceName, int version)
			throws ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		// Migration versions are written under the fixed system path, not under levelPath. The
		// read side, getServiceMigrationVersion, uses the same fixed path.
		String path = getMigrarionVersionPath();
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			cfgAccessor.checkExistance(path + "/" + cfgOffset);

			// A ConfigurationException caught below includes the not-found case, so a missing
			// service is reported as a retrieval error and not as NameNotFoundException.
			cfgAccessor.setMigrationVersion(path + "/" + cfgOffset, "persistent", version);
		} catch (ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
					new Object[] { serviceName }, ce, logger.getResourceAccessor());
		} catch (Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
					new Object[] { serviceName }, e, logger.getResourceAccessor());
		}
	}

	/**
	 * Gets the version from which migration for the service is needed.
	 * Returns 0 if the service configuration does not exist.
	 * 
	 * @param serviceName :
	 *          name of the service.
	 * @return the migration version
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public int getServiceMigrationVersion(String serviceName) throws ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		String path = getMigrarionVersionPath();
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			cfgAccessor.checkExistance(path + "/" + cfgOffset);

			// read the migration version.
			return
					cfgAccessor.getMigrationVersion(path + "/"
							+ cfgOffset + "/" + "persistent");
		} catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
			// A service with no configuration reports migration version 0 instead of failing, as
			// the method contract states.
			return 0;
		} catch (ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_RETRIEVE_SERVICE_CFG,
					new Object[] { serviceName }, ce, logger.getResourceAccessor());
		}
	}

	/**
	 * Registers configuration changed listener for the service properties. This
	 * method registers the listener with mode -1.
	 * 
	 * @param listener :
	 *          is the implementation of ConfigurationChangedListener interface.
	 * @param serviceName :
	 *          name of the service for which to register the listener.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String serviceName)
			throws ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);

			// Mode -1 is passed through as it is. The listener watches only the service's
			// "properties" sub-configuration.
			this.cfgAccessor.registerListener(listener, this.levelPath + "/"
					+ cfgOffset + "/" + "properties",
					-1);
		} catch (Exception e) {
			// Every failure, including a missing service, is wrapped in the same listener
			// registration error.
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_SERVICE,
					new Object[] { listener.getClass().getName(), serviceName }, e,
					logger.getResourceAccessor());
		}
	}

	/**
	 * Registers configuration changed listener for the service properties.
	 * 
	 * @param listener :
	 *          is the implementation of ConfigurationChangedListener interface.
	 * @param serviceName :
	 *          name of the service for which to register the listener.
	 * @param mode :
	 *          - this may have one of the following values:
	 *          ConfigurationAccessor.REGISTER_MODE_NO_RECURSIVE - listener is
	 *          triggered only for the path you register. Subtree changes doesn't
	 *          trigger this listener. ConfigurationAccessor.REGISTER_MODE_ONE_LEVEL -
	 *          listener is triggered for events in this path and for the
	 *          direct subtree (only first level of subtree). Other subtree changes
	 *          doesn't trigger the listener.
	 *          ConfigurationAccessor.REGISTER_MODE_RECURSIVE - listener is
	 *          triggered for events in this path and for all subtree.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String serviceName, int mode)
			throws ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);

			this.cfgAccessor.registerListener(listener, this.levelPath + "/"
					+ cfgOffset + "/" + "properties",
					mode);
		} catch (Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_SERVICE,
					new Object[] { listener.getClass().getName(), serviceName }, e,
					logger.getResourceAccessor());
		}
	}

	/**
	 * Unregisters existing listener for the component.
	 * 
	 * @param listener :
	 *          is the implementation of ConfigurationChangedListener interface.
	 * @param serviceName :
	 *          name of the service for which to unregister the listener.
	 * @exception ClusterConfigurationException :
	 *              is thrown if access to configuration level cannot be created or
	 *              other unexpected problem occurs.
	 */
	public void removeConfigurationChangedListener(
			ConfigurationChangedListener listener, String serviceName)
			throws ClusterConfigurationException {
		String cfgOffset = constructCfgOffset((byte) 11, serviceName);
		try {
			// test the existance of such component. If it is not there create
			// NameNotFoundException
			this.cfgAccessor.checkExistance(this.levelPath + "/" + cfgOffset);

			// The existence check runs first, so unregistering for a service that no longer exists
			// fails rather than doing nothing silently.
			this.cfgAccessor.unregisterListener(listener, this.levelPath + "/"
					+ cfgOffset + "/" + "properties");
		} catch (Exception e) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.CANNOT_UNREGISTER_LISTENER_FOR_SERVICE,
					new Object[] { listener.getClass().getName(), serviceName }, e,
					logger.getResourceAccessor());
		}
	}

	/**
	 * Checks to see if component type parameter is valid.
	 * 
	 * @param type
	 * @throws IllegalArgumentException
	 */
	private void checkTypeValidity(byte type) {
		// Only 11 (service), 21 (library) and 31 (interface) are accepted. Every other method maps
		// type codes with this same set.
		if (type != 31 && type != 21
				&& type != 11) {
			throw new IllegalArgumentException(new LocalizableTextFormatter(logger
					.getResourceAccessor(),
					ConfigLibLogConstants.UNKNOWN_COMPONENT_TYPE,
					new Object[] { new Integer(type) }).toString());
		}
	}

	/**
	 * Returns the configuration path under 'cluster_config' for requested
	 * component type.
	 * 
	 * @param type :
	 *          is the component type (ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface, ComponentHandler.COMPONENT_TYPE_LIBRARY - library,
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service).
	 * @return the configuration path.
	 */
	private String getTypePath(byte type) {
		if (type == 31) {
			return "cfg/interfaces";
		} else if (type == 21) {
			return "cfg/ext";
		} else if (type == 11) {
			return "cfg/services";
		} else {
			// This branch is reached only for callers that skip checkTypeValidity.
			throw new IllegalArgumentException(new LocalizableTextFormatter(logger
					.getResourceAccessor(),
					ConfigLibLogConstants.UNKNOWN_COMPONENT_TYPE,
					new Object[] { new Integer(type) }).toString());
		}
	}

	/**
	 * Returns the component type as string.
	 * 
	 * @param type :
	 *          is the component type (ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface, ComponentHandler.COMPONENT_TYPE_LIBRARY - library,
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service).
	 * @return the component type name used for tracing and logging.
	 */
	private String getTypeString(byte type) {
		if (type == 31) {
			return "interface";
		} else if (type == 21) {
			return "library";
		} else if (type == 11) {
			return "service";
		} else {
			throw new IllegalArgumentException(new LocalizableTextFormatter(logger
					.getResourceAccessor(),
					ConfigLibLogConstants.UNKNOWN_COMPONENT_TYPE,
					new Object[] { new Integer(type) }).toString());
		}
	}

	/**
	 * Returns the component type as the configuration name.
	 * 
	 * @param type :
	 *          is the component type (ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface, ComponentHandler.COMPONENT_TYPE_LIBRARY - library,
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service).
	 * @return the configuration name for component type.
	 */
	private String getTypeCfgName(byte type) {
		if (type == 31) {
			return "interfaces";
		} else if (type == 21) {
			return "ext";
		} else if (type == 11) {
			return "services";
		} else {
			throw new IllegalArgumentException(new LocalizableTextFormatter(logger
					.getResourceAccessor(),
					ConfigLibLogConstants.UNKNOWN_COMPONENT_TYPE,
					new Object[] { new Integer(type) }).toString());
		}
	}

	/**
	 * Returns the search phrase for configuration level. This phrase is unique
	 * for specified type.
	 * 
	 * @param type :
	 *          is the component type (ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface, ComponentHandler.COMPONENT_TYPE_LIBRARY - library,
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service).
	 * @return the file search phrase.
	 */
	private String getTypeSearchName(byte type) {
		// The leading and trailing slashes keep the match to a whole path segment. For example,
		// "/ext/" does not match "/extra/".
		if (type == 31) {
			return "/interfaces/";
		} else if (type == 21) {
			return "/ext/";
		} else if (type == 11) {
			return "/services/";
		} else {
			throw new IllegalArgumentException(new LocalizableTextFormatter(logger
					.getResourceAccessor(),
					ConfigLibLogConstants.UNKNOWN_COMPONENT_TYPE,
					new Object[] { new Integer(type) }).toString());
		}
	}

	/**
	 * Constructs the configuration offset for specified component type.
	 * 
	 * @param type :
	 *          is the component type (ComponentHandler.COMPONENT_TYPE_INTERFACE -
	 *          interface, ComponentHandler.COMPONENT_TYPE_LIBRARY - library,
	 *          ComponentHandler.COMPONENT_TYPE_SERVICE - service).
	 * @param componentName
	 * @return the path under the 'cluster_config'.
	 */
	private String constructCfgOffset(byte type, String componentName) {
		// No check is made on componentName. A null name becomes the text "null" in the path, and
		// a name containing "/" reaches deeper levels.
		return getTypePath(type) + "/" + componentName;
	}

	/**
	 * Returns the configuration path where service migration versions are
	 * stored.
	 * @return the path
	 */
	private String getMigrarionVersionPath() {
		return "cluster_config/system/custom_global";
	}

	/**
	 * Search in current configuration level for files with specific name. Return
	 * full path to file entry.
	 * 
	 * @param entryName :
	 *          name of the file to search.
	 * @param type
	 *          of the component deployment - interface, library or service.
	 * @return the full, relative to root of configuration, paths to all found
	 *         entries.
	 * @exception UnsupportedOperationException
	 *              is thrown if invocation is made during transactional operation.
	 * @exception ClusterConfigurationException
	 *              is thrown if error occurs during search.
	 */
	public String[] searchFileEntries(String entryName, byte type)
			throws ClusterConfigurationException {
		// The search runs only outside transactional mode. The method throws an unchecked
		// exception instead of a ClusterConfigurationException.
		if (cfgAccessor.isTransactionalMode()) {
			throw new UnsupportedOperationException(
					"The method searchFileEntries() cannot be used in transactional mode.");
		}

		checkTypeValidity(type);
		try {
			// The base search paths depend on the level type given to the constructor.
			ArrayObject searchPaths = ConfigurationLevels
					.getFileSearchPath(this.levelType);
			// for this level type also search the level's own cfg directory
			if (this.levelType == 40) {
				// When levelType is 40, the level's own "cfg" directory is added to the search
				// paths. This changes the object returned by getFileSearchPath.
				searchPaths.add(this.levelPath + "/" + "cfg");
			}

			// The check on toTracePath avoids building the trace arguments when path tracing is
			// off.
			if (logger.getLogger().toTracePath()) {
				logger
						.getLogger()
						.tracePath(
								ConfigLibLogConstants.FILE_SEARCH_IS_PERFORMED,
								new Object[] { entryName, getTypeString(type),
										ConfigurationLevels.LEVELS.get(this.levelType) });
			}

			// The type-specific fragment, such as "/services/", limits the matches to entries of
			// that component type.
			return cfgAccessor.searchFileEntry(searchPaths, entryName,
					getTypeSearchName(type));
		} catch (ConfigurationException ce) {
			throw new ClusterConfigurationException(
					ConfigLibLogConstants.ERROR_IN_FILE_SEARCH, new Object[] {
							entryName, getTypeString(type) }, ce, this.logger
							.getResourceAccessor());
		}
	}
}
