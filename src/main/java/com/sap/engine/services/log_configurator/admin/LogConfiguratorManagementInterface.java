package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;

/**
 * The log configurator service's runtime, as the web administration's log configuration pages use
 * it: the current configuration (log controllers, destinations, formatters), a change applied and
 * stored (the elements added or edited, and those removed), and the SQL trace switched.
 */
public interface LogConfiguratorManagementInterface extends ManagementInterface {

  public LogConfiguration getCurrentConfiguration();

  /** Applies and stores the configuration's elements (added or edited); the new version. */
  public long applyAndStoreConfiguration(LogConfiguration configuration);

  /** Applies and stores the added or edited elements and the removed ones; the new version. */
  public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements);

  public boolean isSQLTrace();

  public void setSQLTrace(boolean enabled);

  /** The log controller's configuration as the default configuration gives it (no destinations changed). */
  public LogControllerDescriptor getDefaultConfigurationPerController(String name);

  /**
   * Archives, on the node, the log files whose names match the patterns (and the default traces
   * when asked) into the zip file of the given name, under the given path in the archive; the
   * warnings met, "" when there are none.
   */
  public String archiveAllLogs(String archiveFileName, String pathInArchive, String[] fileLogsPatterns, boolean archiveDefaultTraces);

  /** Deletes an archive that archiveAllLogs made. */
  public void deleteArchive(String archiveFileName);

  /** The size in bytes of the archive, 0 or less when there is none. */
  public long getFileSize(String archiveFileName);

  /** Up to length bytes of the archive from the offset on (fewer at its end). */
  public byte[] readFromFile(String archiveFileName, long offset, int length);

  /**
   * Applies and stores the added or edited elements and the removed ones, on this node or, when
   * clusterWide, on all nodes of its type; the new version.
   */
  public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements, boolean clusterWide);

  /** Resets the configuration to the installation defaults and applies it; the configuration now in force. */
  public LogConfiguration resetToDefaultConfiguration();

  /** The node's type: 2 for a server node, else a dispatcher. */
  public int getClusterNodeType();

  /** Registers a listener told of configuration changes; its id for unregisterListener. */
  public int registerListener(LogConfiguratorListener listener);

  public void unregisterListener(int listenerID);

  /** The directory the node archives log files into by default. */
  public String getArchiveLogDirectory();

  /**
   * Archives the files of the named log destinations (and the default traces when asked) into the
   * directory; a report of what was archived.
   */
  public String archive(String[] destinationNames, boolean archiveDefaultTraces, String archiveDirectory);

}
