package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.lib.util.ConcurrentArrayObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.jmx.ObjectNameFactory;
import com.sap.exception.BaseException;
import com.sap.jms.configuration.ChangedNotification;
import com.sap.jms.configuration.Configurable;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.service.impl.LogServiceImpl;
import com.sap.jms.util.PrintfWriter;
import com.sap.pj.jmx.mbeaninfo.StandardMBeanWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.jms.JMSException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 *  The <code>ConfigurationObject</code> is the base class for all configuration MBeans.
 *  It manages a configuration node and provides some useful methods for synchronization
 *  and accessing configuration entities and file entries.
 */
public class ConfigurationObject implements Configurable {

    /**
     * The factory that creates ConfigurationHandlers
     */
    protected ConfigurationHandlerFactory configurationFactory = null;

    /**
     * The Configuration Handler that is responsible for the persisting the configuration object.
     */
    protected ConfigurationHandler configurationHandler = null;

    /**
     * The configuration that persists the configuration object.
     * Setting this object must be made only for Transient ConfigurationObjects.
     * This configuration has priority over the ConfigurationHandler.
     */
    protected Configuration configuration = null;

    /**
     * The configuration that persits modifications done on the configuration object.
     * Modification must be always done via this configuration.
     */
    protected Configuration transConfiguration = null;

    /**
     * The name of the configuration that stores the configuration object.
     */
    protected String configurationPath = null;

    /**
     * Notification sender and listener service provider.
     */
    protected NotificationBroadcasterSupport notificationBroadcaster = null;

    /**
     * Notifications supported by the MBean.
     */
    protected MBeanNotificationInfo[] notificationInfo = null;

    protected int notificationSequence = 0;
    protected MBeanServer mbeanServer;

    private static LogServiceImpl logger = null;

    /**
     * The cache that stores configuration entries before been persisted.
     */
    private ConcurrentHashMapObjectObject cache = null;

    /**
     * The cache that stores the names of the configuration entries that have been set.
     * before been persisted.
     */
    private ConcurrentArrayObject setNameCache = null;

    /**
     * The Configuration Handler that is responsible for the security domain properties
     * of the configuration object.
     */
    private ConfigurationHandler securityHandler = null;

    /**
     * Synchronization object.
     */
    private Object lock_wait = new Object();

    /**
     * This constructor initializes the <code>ConfigurationHandlerFactory</code>
     * and stores the given <code>Configuration</code>.
     *
     * @param configurationFactory the factory for creating configuration handlers.
     * @param configuration the configuration that persists the object.
     * @throws JMSException if an architecture error occurs.
     */
    public ConfigurationObject(ConfigurationHandlerFactory configurationFactory, Configuration configuration) throws JMSException {
        this.configurationFactory = configurationFactory;
        this.configuration = configuration;
        cache = new ConcurrentHashMapObjectObject();
        setNameCache = new ConcurrentArrayObject();
    }

    /**
     * This constructor initializes the <code>ConfigurationHandlerFactory</code>,
     * saves the configuration name, initializes the notification services and
     * the cache.
     *
     * @param mbs the <code>MBeanServer</code> containing this MBean.
     * @param configurationFactory the factory for creating configuration handlers.
     * @param configurationPath the name of the configuration to be stored.
     * @throws JMSException if some error occurs.
     */
    public ConfigurationObject(MBeanServer mbs, ConfigurationHandlerFactory configurationFactory, String configurationPath) throws JMSException {
        this(mbs, configurationFactory, configurationPath, true);
    }

    /**
     * This constructor initializes the <code>ConfigurationHandlerFactory</code>,
     * saves the configuration name, initializes the notification services and
     * the cache as well as creation of the configuration if necessary.
     *
     * @param mbs the <code>MBeanServer</code> containing this MBean.
     * @param configurationFactory the factory for creating configuration handlers.
     * @param configurationPath the name of the configuration to be stored.
     * @param createNewConfiguration indicates if the configuration entries of this MBean should be created (persisted) now.
     * @throws JMSException    if some error occurs.
     */
    public ConfigurationObject(MBeanServer mbs, ConfigurationHandlerFactory configurationFactory, String configurationPath, boolean createNewConfiguration) throws JMSException {
        try {
            this.configurationFactory = configurationFactory;
            this.configurationPath = configurationPath;
            mbeanServer = mbs;
            notificationBroadcaster = new NotificationBroadcasterSupport();
            notificationInfo = new MBeanNotificationInfo[]{
                ChangedNotification.getMBeanNotificationInfo()};
            if (createNewConfiguration) {
                beginModifications(false);
                commitModifications();
            }
            cache = new ConcurrentHashMapObjectObject();
            setNameCache = new ConcurrentArrayObject();
        } catch (Exception ex) {
            throw new JMSServerException(JMSExceptionEnum.CANNOT_CREATE_CONFIGURATION_OBJECT, new Object[]{ex.getMessage()}, ex);
        }
    }


    /**
     * Checks if the transactional configuration is available.
     *
     * @throws JMSException is thrown if the transactional configuration is not available.
     */
    protected void checkTransConfiguration() throws JMSException {
        if (transConfiguration == null) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"You have to call beginModification() first.", "", "implementation design"});
        }
    }

    /**
     * Checks if the configuration handler is already created.
     *
     * @return true if a configuration is set or a configuration handler could be obtained.
     */
    protected boolean isConfigurationHandlerAvailable() throws SecurityException {
        if (configuration != null) {
            return true;
        }
        if (configurationHandler == null) {
            try {
                configurationHandler = configurationFactory.getConfigurationHandler();
            } catch (Exception ex) {
                logException("configuration.impl.ConfigurationObject.isConfigurationHandlerAvailable", ex);
            }
        }
        return (configurationHandler != null);
    }

    /**
     * This method creates the configuration stated with the given parameter. If
     * configuration is null and we have the configuration path of the object
     * the subpath is automatically added to the given name. If the configuration
     * is missing and we create it, then we create it with the according
     * subconfigurations.
     *
     * @param configurationName the full name of the configuration
     * @param writeAccess specifies if the configuration will be modified.
     * @param createIfMissing specifies if the configuration is created if missing.
     * @return the <code>Configuration</code> for the destination.
     * @throws JMSException if the configuration is not found or created.
     */
    protected Configuration getDestinationConfiguration(String configurationName, boolean writeAccess, boolean createIfMissing) throws JMSException {
        return getDestinationConfiguration(configurationName, writeAccess, createIfMissing, false);
    }

    /**
     * This method creates the configuration stated with the given parameter. If
     * configuration is null and we have the configuration path of the object
     * the subpath is automatically added to the given name. If the configuration
     * is missing and we create it, then we create it with the according
     * subconfigurations.
     *
     * @param configurationName the full name of the configuration
     * @param writeAccess specifies if the configuration will be modified.
     * @param createIfMissing specifies if the configuration is created if missing.
     * @param createNewConfiguration indicates if the configuration entries of this MBean should be created (persisted) now.
     * @return the <code>Configuration</code> for the destination.
     * @throws JMSException if the configuration is not found or created.
     */
    protected Configuration getDestinationConfiguration(String configurationName, boolean writeAccess, boolean createIfMissing, boolean createNewConfiguration) throws JMSException {
        Configuration configObject = null;

        // Correct the configuration name
        if (configuration == null) {
            if ((!configurationName.startsWith(configurationPath)) && (!configurationPath.startsWith(configurationName))) {
                configurationName = configurationPath + "/" + configurationName;
            }
        }

        if (configuration == null) {
            if (isConfigurationHandlerAvailable()) {
                try {
                    configObject = openConfiguration(configurationHandler, configurationName, writeAccess);
                } catch (ConfigurationLockedException ex) {
                    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"", "", ""}, ex);
                } catch (ConfigurationException cEx) {
                    if (!createIfMissing) {
                        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"J2EE engine's Configuration Manager throw Exception.", "", ((BaseException) cEx).getMessage()}, cEx);
                    }
                } catch (Exception cEx) {
                    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"", "", ""}, cEx);
                }
            }
        } else {
            try {
                configObject = configuration.getSubConfiguration(configurationName);
            } catch (Exception ex) {
                configObject = null;
            }
        }

        if ((configObject != null) && (createNewConfiguration)) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"J2EE engine's Configuration Manager throw Exception.", "", "Already created from another node!"});
        }

        if ((configObject == null) && (createIfMissing)) {
            int lastIndex = configurationName.lastIndexOf('/');
            if (lastIndex < 0) {
                // Configure the path
                if (configuration == null) {
                    if (isConfigurationHandlerAvailable()) {
                        try {
                            configObject = createRootConfiguration(configurationHandler, configurationName);
                        } catch (Exception cEx) {
                            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"J2EE engine's Configuration Manager throw Exception.", "", cEx.getMessage()}, cEx);
                        }
                    }
                } else {
                    return configuration;
                }
            } else {
                boolean confExists = false;
                configObject = getDestinationConfiguration(configurationName.substring(0, lastIndex), true, true);
                try {
                    configObject = configObject.getSubConfiguration(configurationName.substring(lastIndex + 1));
                    confExists = true;
                } catch (Exception ex) {
                    confExists = false;
                }
                if (!confExists) {
                    try {
                        configObject = configObject.createSubConfiguration(configurationName.substring(lastIndex + 1));
                    } catch (Exception cEx) {
                        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"J2EE engine's Configuration Manager throw Exception.", "", cEx.getMessage()}, cEx);
                    }
                } else if (createNewConfiguration) {
                    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"J2EE engine's Configuration Manager throw Exception.", "", "Already created from another node!"});
                }
            }
        }

        return configObject;
    }

    /**
     * Initializes the transactional configuration.
     *
     * @param writeAccess specifies if the configurtation will be modified.
     * @throws JMSException if get destination's Configuration throw exception.
     * @see #getDestinationConfiguration(String,boolean,boolean)
     */
    protected void beginModifications(boolean writeAccess) throws JMSException {
        beginModifications(writeAccess, false);
    }

    /**
     * Initializes the transactional configuration.
     *
     * @param writeAccess specifies if the configurtation will be modified.
     * @param createNewConfiguration indicates if the configuration entries of this MBean should be created (persisted) now.
     * @throws JMSException if get destination's Configuration throw exception.
     * @see #getDestinationConfiguration(String,boolean,boolean)
     */
    protected void beginModifications(boolean writeAccess, boolean createNewConfiguration) throws JMSException {
        isConfigurationHandlerAvailable();
        if (configuration == null) {
            try {
                transConfiguration = getDestinationConfiguration(configurationPath, writeAccess, true, createNewConfiguration);
            } catch (JMSException cEx) {
                forgetModifications();
                throw cEx;
            }
        } else {
            transConfiguration = configuration;
        }
    }

    /**
     * Commits modifications done to the configuration.
     */
    protected void commitModifications() throws JMSException {
        if (isConfigurationHandlerAvailable()) {
            if (configuration == null) {
                try {
                    configurationHandler.commit();
                    configurationHandler.closeAllConfigurations();
                    configurationHandler = null;
                    transConfiguration = null;
                } catch (Exception cEx) {
                    rollbackModifications();
                    throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to commit configuration modifications.", "", cEx.getMessage()}, cEx);
                }
            }
        }
    }

    /**
     * Forgets the modifications done to the configuration.
     */
    protected void forgetModifications() throws JMSException {
        if (isConfigurationHandlerAvailable() && configuration == null) {
            try {
                configurationHandler.closeAllConfigurations();
                configurationHandler = null;
                transConfiguration = null;
            } catch (Exception cEx) {
                logException("configuration.impl.ConfigurationObject.forgetModifications()", cEx);
            }
        } else {
            close();
        }
    }

    /**
     * Rollbacks the modifications done to the configuration.
     */
    protected void rollbackModifications() throws JMSException {
        if (isConfigurationHandlerAvailable() && configuration == null) {
            try {
                configurationHandler.rollback();
                configurationHandler.closeAllConfigurations();
                configurationHandler = null;
                transConfiguration = null;
            } catch (Exception cEx) {
                logException("configuration.impl.ConfigurationObject.rollbackModifications()", cEx);
            }
        } else {
            close();
        }
    }


    /**
     * Adds the name of configuration entry to be set into the cache storage and
     * its value.
     *
     * @param name the name of the entry
     * @param value the value of the entry
     */
    protected synchronized void setConfigurationEntity(String name, Object value) throws JMSException {
        cache.put(name, value);
        if (setNameCache.indexOf(name) == -1) {
            setNameCache.add(name);
        }
    }

    /**
     * Sets the configuration entry to the transactional configuration.
     *
     * @param name the name of the configuration entry.
     * @param value the value of the configuration entry.
     * @throws JMSException if the configuration throw an Exception.
     */
    protected void setRealConfigurationEntity(String name, Object value) throws JMSException {
        checkTransConfiguration();

        try {
            transConfiguration.modifyConfigEntry(name, value);
        } catch (Exception ex) {
            try {
                transConfiguration.addConfigEntry(name, value);
            } catch (Exception ex1) {
                rollbackModifications();
                throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to set configuration entry with name:", name, ex.getMessage()}, ex1);
            }
        }
    }

    /**
     * Returns the value of the configuration entry from the transactional
     * configuration.
     *
     * @param name the name of the configuration entry.
     * @return the value of the configuration entry.
     * @throws JMSException if the configuration throw exception.
     */
    protected synchronized Object getConfigurationEntity(String name) throws JMSException {
        Object result = null;

        beginModifications(false);
        checkTransConfiguration();

        try {
            result = getConfigEntry(name);
        } catch (Exception ex) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to get configuration entry with name:", name, ex.getMessage()}, ex);
        } finally {
            forgetModifications();
        }

        return result;
    }

    /**
     * Attempts to increase the value of the configuration entry.
     *
     * @param name the name of the entry.
     * @param increaseCoefficient the increase coefficient.
     * @return the value of the configuration entry before the increase.
     * @throws JMSException if the configuration entry is not of <code>Integer</code> type, is not found or the configuration throw an Exception.
     */
    protected synchronized int getAndIncreaseIntegerEntity(String name, int increaseCoefficient) throws JMSException {
        beginModifications(true);
        checkTransConfiguration();

        Object object = null;
        int result = 0;

        try {
            object = transConfiguration.getConfigEntry(name);
            if (!(object instanceof Integer)) {
                forgetModifications();
                throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"The specified entity is not Integer: ", name, ""});
            }
            result = ((Integer) object).intValue();
            transConfiguration.modifyConfigEntry(name, new Integer(result + increaseCoefficient));
            commitModifications();
        } catch (Exception ex) {
            forgetModifications();
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to get configuration entry with name:", name, ex.getMessage()}, ex);
        }

        return result;
    }

    /**
     * Returns true if the total length of the given strings is 2000 or more.
     *
     * @param name the name of the configuration entry.
     * @return inidcates if the total length of the given strings is 2000 or more.
     */
    protected boolean isGreaterThanEntity(String[] name) {
        int counter = 0;

        for (int i = 0; i < name.length; i++) {
            counter += name[i].length();
        }

        if (counter >= 2000) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the length of the given string is 2000 or more.
     *
     * @param name the name of the configuration entry.
     * @return true if the length of the given string is 2000 or more.
     */
    protected boolean isGreaterThanEntity(String name) {
        if (name.length() >= 2000) {
            return true;
        }
        return false;
    }


    /**
     * Sets the value of the stated configuration file entry.
     *
     * @param name the name of the configuration file entry.
     * @param value the value of the configuration file entry.
     * @throws JMSException if the configuration throw an Exception.
     */
    protected synchronized void setFile(String name, byte[] value) throws JMSException {
        beginModifications(true);
        checkTransConfiguration();

        try {
            transConfiguration.updateFileAsStream(name, new ByteArrayInputStream(value), true);
            commitModifications();
        } catch (Exception ex) {
            forgetModifications();
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to set configuration file entry with name:", name, ex.getMessage()}, ex);
        }
    }

    /**
     * Returns the value of the stated configuration entry.
     *
     * @param name the name of the configuration file entry.
     * @return the value of the configuration entry.
     * @throws JMSException if the configuration throw an Exception.
     */
    protected synchronized Object getFile(String name) throws JMSException {
        int temp = 0;
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        beginModifications(false);
        checkTransConfiguration();

        try {
            is = transConfiguration.getFile(name);
        } catch (Exception ex) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to get configuration file entry with name:", name, ex.getMessage()}, ex);
        } finally {
            forgetModifications();
        }
        try {
            temp = is.read();
            while (temp != -1) {
                baos.write(temp);
                temp = is.read();
            }
            baos.flush();
        } catch (Exception ex) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to read configuration file entry with name:", name, ex.getMessage()}, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    logException("configuration.impl.ConfigurationObject.getFile", ex);
                }
            }
        }

        return baos.toByteArray();
    }


    /**
     * Checks if a sub configuration exists.
     *
     * @param name the name of the configuration file entry.
     * @return inidcates if a sub configuration exists.
     * @throws JMSException if the configuration throw an Exception.
     */
    protected synchronized boolean subConfigurationExists(String name) throws JMSException {
        boolean result = false;
        int max_attempts = 1200;
        beginModifications(false);
        checkTransConfiguration();
        try {
            for (int i = 0; i <= max_attempts; i++) {
                try {
                    result = transConfiguration.existsSubConfiguration(name);
                    return result;
                } catch (InconsistentReadException ire) {
                    if (i == max_attempts) {
                        log("configuration.impl.ConfigurationObject.subConfigurationExists", "Unable to check sub configuration for " + i + " attempts");
                        throw ire;
                    }
                    reopenConfiguration();
                }
            }
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to determine if the sub-configuration exists: ", name});
        } catch (Exception e) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to determine if the sub-configuration exists: ", name, e.getMessage()}, e);
        } finally {
            forgetModifications();
        }
    }


    /**
     * Deletes a sub configuration.
     *
     * @param name the name of the subconfiguration.
     * @throws JMSException if this method throw an Exception (the SAPFrame one).
     */
    protected synchronized void deleteSubconfiguration(String name) throws JMSException {
        beginModifications(true);
        checkTransConfiguration();

        try {
            transConfiguration.deleteConfiguration(name);
            commitModifications();
        } catch (Exception ex) {
            rollbackModifications();
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to delete subconfiguration: ", name, ex.getMessage()}, ex);
        }
    }

    /**
     * Returns the list of the sub configurations.
     *
     * @return list of sub configurations.
     * @throws JMSException if the configuration throw an Execption.
     */
    protected synchronized String[] listSubconfigurations() throws JMSException {
        String[] result = new String[0];
        int max_attempts = 1200;
        beginModifications(false);
        checkTransConfiguration();
        try {
            for (int i = 0; i <= max_attempts; i++) {
                try {
                    result = transConfiguration.getAllSubConfigurationNames();
                    return result;
                } catch (InconsistentReadException ire) {
                    if (i == max_attempts) {
                        log("configuration.impl.ConfigurationObject.listSubconfigurations", "Unable to list sub configurations for " + i + " attempts");
                        throw ire;
                    }
                    reopenConfiguration();
                }
            }
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to list subconfigurations.", ""});
        } catch (Exception ex2) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Unable to list subconfigurations.", "", ex2.getMessage()}, ex2);
        } finally {
            forgetModifications();
        }
    }


    /**
     * Adds a notification listener to the notification services.
     *
     * @param listener the listener to be added.
     * @param filter the filter that defines what notifications will be broadcasted.
     * @param handback the handback that will be send to the listeners.
     */
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
        synchronized (notificationBroadcaster) {
            notificationBroadcaster.addNotificationListener(listener, filter, handback);
        }
    }

    /**
     * Removes the given listener from the notification services.
     *
     * @param listener the listener to be removed.
     */
    public void removeNotificationListener(NotificationListener listener) {
        synchronized (notificationBroadcaster) {
            try {
                notificationBroadcaster.removeNotificationListener(listener);
            } catch (Exception ex) {
                logException("configuration.impl.ConfigurationObject.removeNotificationListener()", ex);
            }
        }
    }

    /**
     * Returns the <code>MBeanNotificationInfo</code> of the notifications that are
     * supported by this MBean.
     */
    public MBeanNotificationInfo[] getNotificationInfo() {
        return notificationInfo;
    }

    /**
     * Synchronizes the configuration and the cache, no configuration entries
     * will be created (persisted).
     */
    public void applyChanges() throws JMSException {
    applyChanges(false);
  }


    /**
     * Synchronizes the configuration and the cache.
     *
     * @param createNewConfiguration indicates if the configuration entries of this MBean should be created (persisted) now.
     * @throws JMSException if anexcpetion occured while creating the configuration.
     */
    public void applyChanges(boolean createNewConfiguration) throws JMSException {
    synchronizeCache(createNewConfiguration);
  }


    /**
     * Closes the configuration, nullifies the configuration references.
     */
    public void close() {
    if (configuration != null) {
      try {
        configuration.close();
        configuration = null;
        transConfiguration = null;
      } catch (Exception ex) {
      }
    }
  }


    /**
     * Returns the path of the configuration that persists this object.
     *
     * @return the path of the managed configuration.
     */
    public String getConfigurationPath() {
    return configurationPath;
  }


    /**
     * Gets the parent's configuration path.
     *
     * @return the path of the managed configuration.
     */
    public String getParentPath() {
    int lastPos = configurationPath.lastIndexOf("/");
    String result = configurationPath.substring(0, lastPos);
    return result;
  }

    /**
     * Synchronizes the cache configuration.
     *
     * @param createNewConfiguration indicates if the configuration entries of this MBean should be created (persisted) now.
     * @throws JMSException if an architecture error occurs.
     */
    private synchronized void synchronizeCache(boolean createNewConfiguration) throws JMSException {
		Object value = null;
		String key = null;

		// Creates the configuration if requested
		beginModifications(true, createNewConfiguration);
		checkTransConfiguration();

		for (int i = 0; i < setNameCache.size(); i++) {
			key = (String) setNameCache.elementAt(i);
			value = cache.get(key);
			setRealConfigurationEntity(key, value);
		}
      
		commitModifications();
		setNameCache.clear();
		cache.clear();
    }


    /**
     * Registers this MBean in the MBeanServer, using the given name.
     *
     * @param mbean the object of the new MBean
     * @return a reference to this MBean in the MBeanServer.
     * @throws JMSException if the management object is not compatible with mbeans.
     */
    protected ObjectName registerMBean(Object mbean) throws JMSException {
        if (!(mbean instanceof ConfigurationObject)) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"The given MBean is not compatible.", "", "implementation design"});
        }

        String instanceName = null;

        instanceName = ((ConfigurationObject) mbean).getConfigurationPath();
        //Parameterize the configuration.
        Properties p = new Properties();
        p.setProperty("jms.path", instanceName);
        StandardMBeanWrapper wrapper = null;
        try {
            wrapper = new StandardMBeanWrapper(mbean, mbean.getClass().getInterfaces()[0], p);
        } catch (Exception ex) {
            logException("configuration.impl", ex);
        }

    ObjectInstance result = null;
    try {
      if (!mbeanServer.isRegistered(ObjectNameFactory.getObjectName("jms", instanceName))) {
        result = mbeanServer.registerMBean(wrapper, ObjectNameFactory.getObjectName("jms", instanceName));
      } else {
        result = mbeanServer.getObjectInstance(ObjectNameFactory.getObjectName("jms", instanceName));
      }
    } catch (Exception ex) {
      logException("configuration.impl", ex);
      return null;

    }

        return result.getObjectName();
    }


    /**
     * Unregisters this MBean from the MBeanServer, using the given reference.
     *
     * @param mbean the MBean reference in the MBeanServer.
     * @throws JMSException if an architecture error occurs.
     */
    protected synchronized void unregisterMBean(ObjectName mbean) throws JMSException {
        try {
            if (mbeanServer.isRegistered(mbean)) {
                mbeanServer.unregisterMBean(mbean);
            }
        } catch (Exception ex) {
            logException("configuration.impl", ex);
        }
    }

    /**
     * Unregisters this MBean from the MBeanServer, using the given name.
     *
     * @param instanceName the MBean name.
     * @throws JMSException if an architecture error occurs.
     */
    protected void unregisterMBean(String instanceName) throws JMSException {
        try {
            if (mbeanServer.isRegistered(ObjectNameFactory.getObjectName("jms", instanceName))) {
                mbeanServer.unregisterMBean(ObjectNameFactory.getObjectName("jms", instanceName));
            }
        } catch (Exception ex) {
            logException("configuration.impl", ex);
        }
    }

    /**
     * Unregisters this MBean from the MBeanServer.
     *
     * @throws JMSException if an architecture error occurs.
     */
    public synchronized void unregister() throws JMSException {
        ObjectName mbean = registerMBean(this);
        if (mbean != null) {
            unregisterMBean(mbean);
            logger = null;
        }
    }

    /**
     * Indicates if the MBean is already registered.
     *
     * @param instanceName the MBean name.
     * @throws JMSException if an architecture error occurs.
     */
    protected boolean isMBeanRegistered(String instanceName) throws JMSException {
        boolean result = false;

        try {
            result = mbeanServer.isRegistered(ObjectNameFactory.getObjectName("jms", instanceName));
        } catch (Exception ex) {
            logException("configuration.impl", ex);
        }

        return result;
    }

    /**
     * Find the MBean reference using its given name.
     *
     * @param instanceName name of the MBen we search for.
     * @throws JMSException is a JMSServerException is thrown.
     */
    protected ObjectName lookupMBean(String instanceName) throws JMSException {
        ObjectName result = null;

        try {
            result = mbeanServer.getObjectInstance(ObjectNameFactory.getObjectName("jms", instanceName)).getObjectName();
        } catch (Exception ex) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"Lookup failed.", "", ex.getMessage()}, ex);
        }

        return result;
    }

    /**
     * Logging method for exceptions.
     */
    protected void logException(java.lang.String componentName, java.lang.Throwable exc) {
        if (logger == null) {
            logger = new LogServiceImpl();
        }

        logger.exception(500, componentName, exc);

    }

    /**
     * Logging method.
     *
     * @see com.sap.jms.server.service.impl.LogServiceImpl
     */
    protected void log(java.lang.String componentName, java.lang.String msgCode) {
        if (logger == null) {
            logger = new LogServiceImpl();
        }

        logger.info(componentName, msgCode);
    }

    // ====================== Security Handling ==============

    /**
     * This method creates the configuration only if such one exists.
     *
     * @param configurationName the full name of the configuration
     * @param writeAccess specifies if the configuration will be modified.
     * @return the <code>Configuration</code> for the destination.
     * @throws JMSException if the configuration is not found or created.
     */
    protected Configuration getSecurityConfiguration(String configurationName, boolean writeAccess) throws JMSException {
        Configuration configObject = null;
        //Correct the configuration name
        if (configuration == null) {
            if ((!configurationName.startsWith(configurationPath)) && (!configurationPath.startsWith(configurationName))) {
                configurationName = configurationPath + "/" + configurationName;
            }
        }

        if (configuration == null) {
            if (isSecurityHandlerAvailable()) {
                try {
                    configObject = openConfiguration(securityHandler, configurationName, writeAccess);
                } catch (Exception cEx) {
                    throw new JMSServerException(JMSExceptionEnum.SECURITY_CONFIGURATION_NOT_FOUND, new Object[]{cEx.getMessage()}, cEx);
                }
            }
        } else {
            try {
                configObject = configuration.getSubConfiguration(configurationName);
            } catch (Exception ex) {
                logException("configuration.impl", ex);
            }
        }
        return configObject;
    }

    /**
     * Checks if the securityHandler is already created.
     *
     * @return true if a configuration is set or a security handler could be obtained.
     */
    private boolean isSecurityHandlerAvailable() throws SecurityException {
        if (configuration != null) {
            return true;
        }
        if (securityHandler == null) {
            try {
                securityHandler = configurationFactory.getConfigurationHandler();
            } catch (Exception ex) {
                logException("configuration.impl", ex);
            }
        }
        return (securityHandler != null);
    }

    /**
     * Commits modifications done to the configuration.
     */
    protected void commitSecurityModifications() throws JMSException {
        if (isSecurityHandlerAvailable()) {
            if (configuration == null) {
                try {
                    securityHandler.commit();
                    securityHandler.closeAllConfigurations();
                    securityHandler = null;
                } catch (Exception cEx) {
                    rollbackSecurityModifications();
                }
            }
        }
    }

    /**
     * Rollbacks the modifications done to the configuration.
     */
    protected void rollbackSecurityModifications() throws JMSException {
        if (isSecurityHandlerAvailable()) {
            if (configuration == null) {
                try {
                    securityHandler.rollback();
                    securityHandler.closeAllConfigurations();
                    securityHandler = null;
                } catch (Exception cEx) {
                    logException("configuration.impl", cEx);
                }
            }
        }
    }

    /**
     * Prepares the configuration that is used to persist the configuration.
     *
     * @param name the configuration name.
     * @throws ConfigurationException is thrown either the configuration could not
     * been opened or it does not exist and shall not be created.
     * @throws ConfigurationLockedException indicates that the configuration
     * is locked by another thread.
     */
    private Configuration openConfiguration(ConfigurationHandler confHandler, String name, boolean for_edit)
            throws ConfigurationException, ConfigurationLockedException {
        Configuration result = null;

        int interval = 100;
        int max_attempts = 1200;

        for (int i = 0; i <= max_attempts; i++) {
            try {
                // access mode: 1 for write access, 0 for read access
                result = confHandler.openConfiguration(name, for_edit ? 1 : 0);
                return result;
            } catch (ConfigurationLockedException cle) {
                if (i == max_attempts) {
                    log("configuration.impl.ConfigurationObject.subConfigurationExists", "Unable to open configuration for " + i + " attempts");
                    throw cle;
                }
                try {
                    synchronized (lock_wait) {
                        lock_wait.wait(interval);
                    }
                } catch (InterruptedException ie) {
                    log("configuration.impl.ConfigurationObject.openConfiguration", "Thread interrupted while waiting for the next attempt to open configuration");
                    Thread.currentThread().interrupt();
                    throw cle;
                }
            }
        }

        return result;
    }

    /**
     * Prepares the root configuration that is used to persist the configuration.
     *
     * @param name the configuration name.
     * @throws  ConfigurationException is thrown either the configuration could not
     * been opened or it does not exist and shall not be created.
     * @throws ConfigurationLockedException indicates that the configuration
     * is locked by another thread.
     */
    private Configuration createRootConfiguration(ConfigurationHandler confHandler, String name)
            throws ConfigurationException, ConfigurationLockedException {
        Configuration result = null;

        int interval = 100;
        int max_attempts = 1200;

        for (int i = 0; i <= max_attempts; i++) {
            try {
                result = confHandler.createRootConfiguration(name);
                return result;
            } catch (ConfigurationLockedException cle) {
                if (i == max_attempts) {
                    log("configuration.impl.ConfigurationObject.createRootConfiguration", "Unable to create root configuration " + i + " attempts");
                    throw cle;
                }
                try {
                    synchronized (lock_wait) {
                        lock_wait.wait(interval);
                    }
                } catch (InterruptedException ie) {
                    log("configuration.impl.ConfigurationObject.createRootConfiguration", "Thread interrupted while waiting for the next attempt to create root configuration");
                    Thread.currentThread().interrupt();
                    throw cle;
                }
            }
        }

        return result;
    }

    /**
     * This method tries to obtain the entry for a configuration via the
     * get method of the transactional ConfigurationHandler.
     *
     * @param name the name of the entry
     * @return the configuration entity
     * @throws Exception do all exceptions <code>Exception</code>.
     */
    private Object getConfigEntry(String name) throws Exception {
        Object result = null;
        int max_attempts = 1200;

        for (int i = 0; i <= max_attempts; i++) {
            try {
                result = transConfiguration.getConfigEntry(name);
                return result;
            } catch (InconsistentReadException ire) {
                if (i == max_attempts) {
                    log("configuration.impl.ConfigurationObject.getConfigEntry", "Unable to get the config entry for " + i + " attempts");
                    throw ire;
                }
                reopenConfiguration();
            }
        }
        return result;
    }

    /**
     * Pereforms the process of reopening the configuration
     *
     * @throws JMSException.
     */
    private void reopenConfiguration() throws JMSException {
        String path = null;
        boolean hasConfiguration = false;
        checkTransConfiguration();
        path = transConfiguration.getPath();
        if (configuration != null) {
            configurationPath = path;
            hasConfiguration = true;
        }
        forgetModifications();
        try {
            transConfiguration = getDestinationConfiguration(path, false, false);
            if (hasConfiguration) {
                configuration = transConfiguration;
            }
        } catch (JMSException cEx) {
            forgetModifications();
            throw cEx;
        }
    }

    /**
     * Converts slashes with the separator. Used when we have subject Names.
     *
     * @param pathName the subject name.
     * @return result the subject name without slashes.
     */
    protected String convertSlashes(String pathName) {
        String result = null;
        if (pathName.indexOf('/') != -1) {
            result = pathName.replace('/', '\u0005');
            return result;
        }
        return pathName;
    }

    /**
     * It's the redefinition of <code>toString()</code> method.
     * @return the string. 
     */
    public String toString() {
        PrintfWriter printf_writer = PrintfWriter.getInstance();
        try {
            PrintfWriter.Arg args = new PrintfWriter.Arg();
            toString(printf_writer, args);
        } catch (Exception e) {
            log("configuration.impl.ConfigurationObject.toString", "Exception was thrown during the execution of method 'toSting'. Details: " + e.getMessage());
            return e.toString();
        }
        return printf_writer.toString();
    }

    /**
     * Writes the description of this object to the given writer.
     * Subclasses override this method to add their own content.
     * @throws JMSException if the description cannot be written.
     */
    protected void toString(PrintfWriter out, PrintfWriter.Arg args) throws JMSException {
    }
}
