/*
 * Reads the log manager's settings once, when it is constructed from a CoreMonitor. For each
 * setting it looks up a no-argument method declared on the class of the manager's management
 * interface and calls it reflectively. If the lookup or call fails, it falls back to the manager
 * properties or to a default. The getters then return these cached values, which nothing
 * refreshes. The kernel LogConfiguration is also given a PersistenceAdapterExt built over the
 * descriptor container.
 */
package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.PersistenceAdapter;
import com.sap.tc.logging.FileLog;

import java.lang.reflect.Method;
import java.util.Properties;
import java.util.StringTokenizer;

public final class LogManagerWrapper {

  private static final String LOG_MANAGER_NAME = "LogManager";

  /**
   * A configured token "." becomes ".." once '.' is appended. That matches this value and
   * collapses the exclusion list to the single empty prefix, which matches every name.
   */
  private static final String ROOT_LOCATION_ELEMENT = "..";

	private FileLog defaultTraceFile;
  private boolean singleTraceFileIsForced;
  private String[] singleTraceFileExcluded;
  private LogConfiguration kernelConfiguration;
  private final PersistenceAdapter kernelAdapter;
  private Object dbFilter;

  // Cached Method references
  private Method getDatabaseFilterMethod;
  private Method getDefaultTraceFileMethod;
  private Method singleTraceFileIsForcedMethod;
  private Method getSingleTraceFileExcludedMethod;
  private Method getLogConfigurationMethod;

  public LogManagerWrapper(CoreMonitor core) {
    // The manager properties serve as defaults, so getProperty falls back to them.
    Properties props = new Properties(core.getManagerProperties(LOG_MANAGER_NAME));
    ManagementInterface mi = core.getManagementInterface(LOG_MANAGER_NAME);
    try {
      // getDeclaredMethod finds only methods declared on the concrete class, not inherited ones.
      // Any failure, including a null management interface, drops into the catch.
      getDatabaseFilterMethod = mi.getClass().getDeclaredMethod("getDatabaseFilter", null);
      dbFilter = getDatabaseFilterMethod.invoke(mi, null);
    } catch (Exception e) {
      getDatabaseFilterMethod = null;
      dbFilter = null;
    }

    try {
      getDefaultTraceFileMethod = mi.getClass().getDeclaredMethod("getDefaultTraceFile", null);
      defaultTraceFile = (FileLog) getDefaultTraceFileMethod.invoke(mi, null);
    } catch (Exception e) {
      defaultTraceFile = null;
      getDefaultTraceFileMethod = null;
    }

    try {
      singleTraceFileIsForcedMethod = mi.getClass().getDeclaredMethod("singleTraceFileIsForced", null);
      singleTraceFileIsForced = ((Boolean)singleTraceFileIsForcedMethod.invoke(mi, null)).booleanValue();
    } catch (Exception e) {
      // Fallback: single-file tracing is forced unless the property is "NO" in any case. A missing
      // property gives true.
      singleTraceFileIsForced = !"NO".equalsIgnoreCase(props.getProperty("ForceSingleTraceFile"));
      singleTraceFileIsForcedMethod = null;
    }

    try {
      getSingleTraceFileExcludedMethod = mi.getClass().getDeclaredMethod("getSingleTraceFileExcluded", null);
      singleTraceFileExcluded = (String[]) getSingleTraceFileExcludedMethod.invoke(mi, null);
    } catch (Exception e) {
      // Tokens are split on space, tab or semicolon. A missing property yields an empty array.
      StringTokenizer stk = new StringTokenizer(props.getProperty("SingleTraceFile_UnrestrictedLocations", ""), " \t;");
      singleTraceFileExcluded = new String[stk.countTokens()];
      getSingleTraceFileExcludedMethod = null;
      // The array is filled from its end, so tokens are stored in reverse order. Each gets a
      // trailing '.', so "com.foo" becomes "com.foo.", which matches "com.foo" and "com.foo.bar"
      // but not "com.foobar".
      for (int i = singleTraceFileExcluded.length; --i >= 0;) {
        String s = stk.nextToken() + '.';
        if (ROOT_LOCATION_ELEMENT.equals(s)) {
          singleTraceFileExcluded = new String[]{""};
          break;
        }
        singleTraceFileExcluded[i] = s;
      }
    }
    try {
      getLogConfigurationMethod = mi.getClass().getDeclaredMethod("getLogConfiguration", null);
      kernelConfiguration = (LogConfiguration) getLogConfigurationMethod.invoke(mi, null);
    } catch (Exception e) {
      // An empty configuration is used when the manager's configuration cannot be obtained.
      kernelConfiguration = new LogConfiguration();
      getLogConfigurationMethod = null;
    }
    // The same adapter instance is applied to the configuration and returned by
    // getPersistenceAdapter.
    kernelAdapter = new PersistenceAdapterExt(core.getDescriptorContainer(), true);
    kernelConfiguration.applyPersistenceAdapter(kernelAdapter);
  }

  public Object getDatabaseFilter() {
    return dbFilter;
  }

  public String[] getDatabaseFiltered() {
    return null;
  }

  public void enableDbFiltering(String[] filter) {
  }

  public void disableDbFiltering(String[] filter) {
  }

	public FileLog getDefaultTraceFile() {
	  return defaultTraceFile;
	}

	public boolean singleTraceFileIsForced() {
    return singleTraceFileIsForced;
  }

	public String[] getSingleTraceFileExcluded() {
    return singleTraceFileExcluded;
  }

  public boolean isSingleTraceFileExcluded(String categoryOrLocation) {
    // Appending '.' aligns the name with the stored prefixes. For example, "com.foo" becomes
    // "com.foo." and matches the prefix "com.foo.". An empty prefix from the root case matches
    // every name.
    categoryOrLocation += '.';
    for (int i = singleTraceFileExcluded.length; --i >= 0;)
      if (categoryOrLocation.startsWith(singleTraceFileExcluded[i])) return true;
    return false;
  }

  public LogConfiguration getLogConfiguration() {
    return kernelConfiguration;
  }

  public PersistenceAdapter getPersistenceAdapter() {
    return kernelAdapter;
  }
}
