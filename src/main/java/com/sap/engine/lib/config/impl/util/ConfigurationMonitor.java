/*
 * Opens configurations through a ConfigurationHandler and can retry while the data is locked. When
 * waiting is requested, each ConfigurationLockedException causes a sleep of timeout milliseconds
 * followed by another attempt. After itterations+1 locked attempts the error is traced and the
 * original exception is rethrown. In transactional mode every open goes through
 * openConfiguration(name, 1, true), and the caller's access value is ignored.
 */
package com.sap.engine.lib.config.impl.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.util.StringTokenizer;

/**
 * Configuration access utility that attempts to open locked configuration data a number of times for a period of time before it gives up.
 */
public class ConfigurationMonitor {

  /**
   * Sleep time in milliseconds between attempts.
   */
  private int timeout = 0;
  /**
   * Retry budget; with 2, the open is tried three times, with a sleep after each failure, before
   * giving up.
   */
  private int itterations = 0;
  private ConfigLibLogger logger = null;
  /**
   * Fixed at construction; it selects the openConfiguration(name, 1, true) form over the
   * access-based forms.
   */
  private boolean transactionalMode = false;

  public ConfigurationMonitor(int timeout, int itterations, ConfigLibLogger logger, boolean transactionalMode) {
    this.timeout = timeout;
    this.itterations = itterations;
    this.logger = logger;
    this.transactionalMode = transactionalMode;
  }

  public Configuration getConfiguration(ConfigurationHandler handler, String configurationName, int access, boolean waitForIt)
    throws ConfigurationException {

    Object o = null;

    int itter = itterations;
    // Without waiting, a ConfigurationLockedException goes straight to the caller.
    if (!waitForIt) {
      if (transactionalMode) {
        o = handler.openConfiguration(configurationName, 1, true);
      } else {
        // Outside transactional mode the handler must also be a ConfigurationHandlerExtension, or
        // the cast fails with ClassCastException.
        o = ((ConfigurationHandlerExtension)handler).openPossibleDerivedConfigurationExtension(configurationName, access);
      }
    } else {
      boolean success = false;
      while (!success) {
        try {
          if (transactionalMode) {
            o = handler.openConfiguration(configurationName, 1, true);
          } else {
            o = ((ConfigurationHandlerExtension)handler).openPossibleDerivedConfigurationExtension(configurationName, access);
          }
          success = true;
        } catch (ConfigurationLockedException e) {
          try {
            // The sleep happens before the budget is checked, so the last failed attempt is also
            // followed by a sleep. An interrupt only ends the sleep early, and retrying continues.
            Thread.sleep(timeout);
          } catch (InterruptedException e1) {
            logger.getLogger().traceThrowable(e1);
          }
          // Post-decrement: with itterations 2, the checks see 2, 1, then 0, so the third lock
          // failure throws.
          if (itter-- == 0) {
            if (logger.getLogger().toTraceError()) {
              // The reported wait is timeout * itterations; it is computed from the fields, not
              // measured.
              logger.getLogger().traceError(ConfigLibLogConstants.FAILED_TO_OPEN_CFG, new Object[]{configurationName, new Integer(timeout * itterations),
                Thread.currentThread().getContextClassLoader()});
            }
            logger.getLogger().traceThrowable(e);
            // The original lock exception is rethrown so callers can still catch
            // ConfigurationLockedException.
            throw (e);
          }
        }
      }
    }

    return (Configuration)o;
  }

  /**
   * Same retry loop as getConfiguration, but it always opens with openConfiguration(name, 1,
   * true), whatever the transactional mode.
   */
  public Configuration getConfigurationFromTheSameHandler(ConfigurationHandler handler, String configurationName, boolean waitForIt)
      throws ConfigurationException {

    Configuration result = null;

    int itter = itterations;
    if (!waitForIt) {
      result = handler.openConfiguration(configurationName, 1, true);
    } else {
      boolean success = false;
      while (!success) {
        try {
          result = handler.openConfiguration(configurationName, 1, true);
          success = true;
        } catch (ConfigurationLockedException e) {
          try {
            Thread.sleep(timeout);
          } catch (InterruptedException e1) {
            logger.getLogger().traceThrowable(e1);
          }
          if (itter-- == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.FAILED_TO_OPEN_CFG, new Object[]{configurationName, new Integer(timeout * itterations),
                Thread.currentThread().getContextClassLoader()});
            }
            logger.getLogger().traceThrowable(e);
            throw (e);
          }
        }
      }
    }

    return result;
  }

  /**
   * Opens only the first "/"-separated segment as a root configuration, with the retry loop. Each
   * later segment is then reached through getSubConfiguration, without retrying. For "a/b/c" it
   * opens "a", then goes to "b", then to "c". A name made only of slashes, or empty, yields no
   * tokens, and null is returned.
   */
  public Configuration getRootConfiguration(ConfigurationHandler handler, String configurationName, int access, boolean waitForIt)
     throws ConfigurationException {

    Configuration result = null;
    int itter = itterations;

    StringTokenizer parts = new StringTokenizer(configurationName, "/");
    boolean cfgOpened = false;
    while (parts.hasMoreTokens()) {
      // The parameter is overwritten with the current segment, so the failure trace names the root
      // segment only.
      configurationName = parts.nextToken();

      if (!cfgOpened) {
        if (!waitForIt) {
          if (transactionalMode) {
            result = handler.openConfiguration(configurationName, 1, true);
            cfgOpened = true;
          } else {
            // Uses openConfiguration(name, access) here, not the derived-configuration extension
            // that getConfiguration uses.
            result = handler.openConfiguration(configurationName, access);
            cfgOpened = true;
          }
        } else {
          boolean success = false;
          while (!success) {
            try {
              if (transactionalMode) {
                result = handler.openConfiguration(configurationName, 1, true);
                cfgOpened = true;
              } else {
                result = handler.openConfiguration(configurationName, access);
              }
              success = true;
              cfgOpened = true;
            } catch (ConfigurationLockedException e) {
              try {
                Thread.sleep(timeout);
              } catch (InterruptedException e1) {
                logger.getLogger().traceThrowable(e1);
              }
              if (itter-- == 0) {
                if (logger.getLogger().toTraceError()) {
                  logger.getLogger().traceError(ConfigLibLogConstants.FAILED_TO_OPEN_CFG, new Object[] {configurationName,
                      new Integer(timeout * itterations), Thread.currentThread().getContextClassLoader()});
                }
                logger.getLogger().traceThrowable(e);
                throw (e);
              }
            }
          }
        }
      } else {
        // Lock errors on subconfigurations are not retried and propagate at once.
        result = result.getSubConfiguration(configurationName);
      }
    }

    return result;
  }

}
