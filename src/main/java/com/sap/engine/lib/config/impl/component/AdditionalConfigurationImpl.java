/*
 * Wraps an opened Configuration together with the ConfigurationHandler that opened it, so a caller
 * can read the configuration and then end the session with applyChanges (commit) or discardChanges
 * (rollback). Both end calls close all of the handler's configurations and drop the references,
 * after which getConfiguration throws. In transactional mode the two end calls are refused and the
 * finalizer reports nothing. Otherwise the finalizer traces a lock that was never released when
 * neither end call cleared the handler. It uses the creation stack captured in the constructor and
 * the class loader name recorded by getConfiguration.
 */
package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

/**
 * This is the internal representation of AdditionalConfiguration instance.
 */
public class AdditionalConfigurationImpl implements AdditionalConfiguration {
  private ConfigLibLogger logger = null;
  Configuration configuration = null;
  ConfigurationHandler handler = null;
  boolean readOnly = false;
  boolean transactionalMode = false;
  private String ctxClassLoaderName = null;
  private String configurationPath = null;
  private Exception callerThreadStack = null;

  public AdditionalConfigurationImpl(Configuration configuration,
                                     ConfigurationHandler handler,
                                     boolean readOnly,
                                     ConfigLibLogger logger, boolean transactionalMode) {
    this.configuration = configuration;
    // Cached so the path is still available for messages after configuration is set to null.
    this.configurationPath = configuration.getPath();
    this.handler = handler;
    this.readOnly = readOnly;
    this.logger = logger;
    this.transactionalMode = transactionalMode;

    if (!transactionalMode) {
      if (logger.getLogger().toTracePath()) {
        // The exception is created but never thrown, so its stack trace records who built this
        // instance for the finalizer to trace; it exists only when tracing was on at construction.
        this.callerThreadStack = new Exception("The caller never applied/discarded changes made in configuraion "
                + "[" + this.configurationPath + "]. The lock for this configuration is never released. This is " +
                "the creation stack of AdditionalConfiguration instance.");
      }
    }
  }

  public com.sap.engine.frame.core.configuration.Configuration getConfiguration() throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    // Null after a completed applyChanges or discardChanges, so a finished instance cannot hand
    // out its configuration again.
    if (this.configuration == null) {
      throw new com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException(ConfigLibLogConstants.INVALID_ADDITIONAL_CONFIGURATION_INSTANCE, logger.getResourceAccessor());
    }

    // Records the context loader of the most recent caller for the finalizer's leak message, using
    // the text "null" when the thread has none.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    this.ctxClassLoaderName = loader != null ? loader.toString() : "null";

    return this.configuration;
  }

  public void applyChanges() throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    if (transactionalMode) {
      throw new UnsupportedOperationException("The method applyChanges() is not supported in transactional usage of cluster configuration library.");
    }

    // A null handler means the session already ended, so a second applyChanges does nothing.
    if (handler != null) {
      try {
        // A read-only session has nothing to commit, but its configurations are still closed
        // below.
        if (readOnly == false) {
          handler.commit();
        }
      } catch (ConfigurationException ce) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_APPLY_CHANGES, ce, this.logger.getResourceAccessor());
      } finally {
        if (handler != null) {
          try {
            handler.closeAllConfigurations();
          } catch (ConfigurationException ce) {
            throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CLOSE_CFG, ce, this.logger.getResourceAccessor());
          }
        }
      }
      // Reached only when the commit and the close both succeed; after a thrown exception the
      // handler stays set.
      handler = null;
      configuration = null;
    }
  }

  public void discardChanges() throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
      if (transactionalMode) {
      throw new UnsupportedOperationException("The method discardChanges() is not supported in transactional usage of cluster configuration library.");
    }
    if (handler != null) {
      try {
        // Read-only sessions skip the rollback but still close their configurations.
        if (readOnly == false) {
          handler.rollback();
        }
      } catch (ConfigurationException ce) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_DISCARD_CHANGES, ce, this.logger.getResourceAccessor());
      } finally {
        if (handler != null) {
          try {
            handler.closeAllConfigurations();
          } catch (ConfigurationException ce) {
            throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CLOSE_CFG, ce, this.logger.getResourceAccessor());
          }
        }
      }
      // Clearing the handler tells the finalizer that the lock was released.
      handler = null;
      configuration = null;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // A handler that is still set means no applyChanges or discardChanges call completed for this
    // non-transactional instance.
    if (!transactionalMode && handler != null) {
      if (this.logger != null) {
        this.logger.getLogger().traceError(ConfigLibLogConstants.ADD_CONFIG_LOCK_NEVER_RELEASED, new Object[] {this.configurationPath, this.ctxClassLoaderName});
        if (this.logger.getLogger().toTracePath() && this.callerThreadStack != null) {
          this.logger.getLogger().traceCatching(this.callerThreadStack);
        }
      }
      handler = null;
      configuration = null;
    }

    super.finalize();
  }
}
