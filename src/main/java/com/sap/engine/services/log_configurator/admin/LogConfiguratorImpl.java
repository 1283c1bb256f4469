package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.logging.LogConfigurationUpdater;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.archive.Archivator;
import com.sap.sql.trace.SQLTrace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The log configurator service's runtime, the object its frame registers as the service interface
 * and management interface and binds as "log_configurator": the node's log configuration in force
 * (the kernel's and every component's log-configuration.xml merged with their custom changes), put
 * into the logging library; a change is applied there at once and, when stored, kept as the
 * service's custom-log-configuration.xml (the node's own, or the common one of all nodes), which
 * the next start merges over the defaults. It archives the files of the file log destinations.
 */
public class LogConfiguratorImpl implements LogConfigurator, LogConfiguratorManagementInterface {

  private static final Location TRACER = Location.getLocation(LogConfiguratorImpl.class);

  /** The destination whose files are the default traces. */
  private static final String DEFAULT_TRACE = "defaultTrace";

  private final LogConfiguration inForce;
  private final LogConfiguration defaults;
  private final PersistenceAdapterExt store;
  private final Archivator archivator;
  private final int clusterNodeType;
  private final Map<Integer, LogConfiguratorListener> listeners = new HashMap<Integer, LogConfiguratorListener>();
  private int listenerIds;
  private long version;
  private boolean sqlTrace;

  public LogConfiguratorImpl(LogConfiguration inForce, LogConfiguration defaults, PersistenceAdapterExt store,
      Archivator archivator, int clusterNodeType) {
    this.inForce = inForce;
    this.defaults = defaults;
    this.store = store;
    this.archivator = archivator;
    this.clusterNodeType = clusterNodeType;
  }

  public boolean existsLogController(String name) {
    return inForce.containsLogController(name);
  }

  public boolean existsLog(String name) {
    return inForce.containsLogDetination(name);
  }

  public boolean existsFormatter(String name) {
    return inForce.containsLogFormatter(name);
  }

  public LogControllerDescriptor getLogControllerDescriptor(String name) {
    return inForce.getLogController(name);
  }

  public LogDestinationDescriptor getLogDescriptor(String name) {
    return inForce.getLogDestination(name);
  }

  public LogFormatterDescriptor getFormatterDescriptor(String name) {
    return inForce.getLogFormatter(name);
  }

  public LogConfiguration getCurrentConfiguration() {
    return inForce;
  }

  public void applyConfiguration(LogConfiguration configuration) {
    modifyConfiguration(configuration, null, false);
  }

  public void applyConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements) {
    modifyConfiguration(addEditElements, removedElements, false);
  }

  public long applyAndStoreConfiguration(LogConfiguration configuration) {
    return applyAndStoreConfiguration(configuration, null, false);
  }

  public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements) {
    return applyAndStoreConfiguration(addEditElements, removedElements, false);
  }

  public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements, boolean clusterWide) {
    modify(addEditElements, removedElements);
    storeConfiguration(clusterWide);
    return changed();
  }

  public void modifyConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements, boolean store) {
    modify(addEditElements, removedElements);
    if (store) {
      storeConfiguration(false);
    }
    changed();
  }

  /**
   * Takes the removed elements out of the configuration in force and puts the added or edited ones
   * in, then hands it to the logging library (destinations and formatters made anew only when some
   * of them changed).
   */
  private synchronized void modify(LogConfiguration addEditElements, LogConfiguration removedElements) {
    if (removedElements != null) {
      for (String name : removedElements.getLogControllersNames()) {
        inForce.removeLogController(name);
      }
      for (String name : removedElements.getLogDestinationsNames()) {
        inForce.removeLogDestination(name);
      }
      for (String name : removedElements.getLogFormattersNames()) {
        inForce.removeLogFormatter(name);
      }
    }
    boolean complete = false;
    if (addEditElements != null) {
      inForce.addLogConfiguration(addEditElements);
      complete = addEditElements.getLogDestinations().length > 0 || addEditElements.getLogFormatters().length > 0;
    }
    LogConfigurationUpdater.updateLoggingAPI(inForce, complete);
  }

  /** Writes the configuration in force as the service's custom configuration. */
  private void storeConfiguration(boolean clusterWide) {
    ByteArrayOutputStream xml = new ByteArrayOutputStream();
    LogXMLParser.writeToXml(xml, inForce);
    if (clusterWide) {
      store.setCommonPersistentEntryStream(new ByteArrayInputStream(xml.toByteArray()));
    } else {
      store.setPersistentEntryStream(new ByteArrayInputStream(xml.toByteArray()));
    }
  }

  /** A new version of the configuration, told to the listeners (one that fails is dropped). */
  private synchronized long changed() {
    version++;
    for (Integer id : new ArrayList<Integer>(listeners.keySet())) {
      try {
        listeners.get(id).configurationChanged(version);
      } catch (Exception e) {
        TRACER.traceThrowableT(Severity.WARNING, "changed()", "A log configurator listener is dropped", e);
        listeners.remove(id);
      }
    }
    return version;
  }

  public LogControllerDescriptor getDefaultConfigurationPerController(String name) {
    return defaults.getLogController(name);
  }

  /** The stored custom configurations are emptied and the defaults are put in force. */
  public LogConfiguration resetToDefaultConfiguration() {
    LogConfiguration removed = new LogConfiguration();
    removed.addLogConfiguration(inForce);
    LogConfiguration reset = (LogConfiguration) defaults.deepClone();
    modify(reset, removed);
    ByteArrayOutputStream xml = new ByteArrayOutputStream();
    LogXMLParser.writeToXml(xml, new LogConfiguration());
    store.setPersistentEntryStream(new ByteArrayInputStream(xml.toByteArray()));
    store.setCommonPersistentEntryStream(new ByteArrayInputStream(xml.toByteArray()));
    changed();
    return inForce;
  }

  public boolean isSQLTrace() {
    return sqlTrace;
  }

  /** Switches the SQL layer's trace. */
  public void setSQLTrace(boolean enabled) {
    if (enabled) {
      SQLTrace.onJ2ee();
    } else {
      SQLTrace.off();
    }
    sqlTrace = enabled;
  }

  public int getClusterNodeType() {
    return clusterNodeType;
  }

  public synchronized int registerListener(LogConfiguratorListener listener) {
    listeners.put(++listenerIds, listener);
    return listenerIds;
  }

  public synchronized void unregisterListener(int listenerID) {
    listeners.remove(listenerID);
  }

  public String getArchiveLogDirectory() {
    return archivator.getArchiveLogDirectory();
  }

  /** The files of the file log destinations (the names given, or all) that match one of the patterns. */
  private List<File> logFiles(String[] destinationNames, String[] patterns, boolean defaultTraces) {
    List<Pattern> globs = new ArrayList<Pattern>();
    for (int i = 0; patterns != null && i < patterns.length; i++) {
      globs.add(Pattern.compile(patterns[i].replace(".", "\\.").replace("*", ".*").replace("?", ".")));
    }
    List<File> result = new ArrayList<File>();
    for (LogDestinationDescriptor destination : inForce.getLogDestinations()) {
      boolean named = destinationNames == null || java.util.Arrays.asList(destinationNames).contains(destination.getName());
      if (!"FileLog".equals(destination.getType()) || !(named || defaultTraces && DEFAULT_TRACE.equals(destination.getName()))) {
        continue;
      }
      File pattern = new File(destination.getPattern());
      File dir = pattern.getAbsoluteFile().getParentFile();
      String stem = pattern.getName().replaceAll("[.%$].*", "");
      File[] files = dir == null ? null : dir.listFiles();
      for (int i = 0; files != null && i < files.length; i++) {
        String name = files[i].getName();
        boolean matches = globs.isEmpty() ? name.startsWith(stem) : false;
        for (Pattern glob : globs) {
          matches |= glob.matcher(name).matches();
        }
        if (files[i].isFile() && matches && !result.contains(files[i])) {
          result.add(files[i]);
        }
      }
    }
    return result;
  }

  /** Packs the files into the zip file under the path; the warnings met. */
  private static String zip(List<File> files, File archive, String pathInArchive) {
    StringBuilder warnings = new StringBuilder();
    archive.getAbsoluteFile().getParentFile().mkdirs();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
      for (File file : files) {
        try (InputStream in = new FileInputStream(file)) {
          out.putNextEntry(new ZipEntry((pathInArchive == null || pathInArchive.length() == 0 ? "" : pathInArchive + "/") + file.getName()));
          in.transferTo(out);
          out.closeEntry();
        } catch (IOException e) {
          warnings.append("File ").append(file).append(" not archived: ").append(e.getMessage()).append('\n');
        }
      }
    } catch (IOException e) {
      warnings.append("Archive ").append(archive).append(" not written: ").append(e.getMessage()).append('\n');
    }
    return warnings.toString();
  }

  private File archiveFile(String archiveFileName) {
    return new File(getArchiveLogDirectory(), archiveFileName);
  }

  public String archiveAllLogs(String archiveFileName, String pathInArchive, String[] fileLogsPatterns, boolean archiveDefaultTraces) {
    return zip(logFiles(null, fileLogsPatterns == null ? new String[0] : fileLogsPatterns, archiveDefaultTraces), archiveFile(archiveFileName), pathInArchive);
  }

  public void deleteArchive(String archiveFileName) {
    archiveFile(archiveFileName).delete();
  }

  public long getFileSize(String archiveFileName) {
    File archive = archiveFile(archiveFileName);
    return archive.isFile() ? archive.length() : 0;
  }

  public byte[] readFromFile(String archiveFileName, long offset, int length) {
    try (RandomAccessFile file = new RandomAccessFile(archiveFile(archiveFileName), "r")) {
      byte[] data = new byte[(int) Math.max(0, Math.min(length, file.length() - offset))];
      file.seek(offset);
      file.readFully(data);
      return data;
    } catch (IOException e) {
      TRACER.traceThrowableT(Severity.WARNING, "readFromFile(String, long, int)", "Cannot read the archive " + archiveFileName, e);
      return new byte[0];
    }
  }

  public String archive(String[] destinationNames, boolean archiveDefaultTraces, String archiveDirectory) {
    List<File> files = logFiles(destinationNames == null ? new String[0] : destinationNames, null, archiveDefaultTraces);
    File archive = new File(archiveDirectory, "logs_" + System.currentTimeMillis() + ".zip");
    String warnings = zip(files, archive, null);
    return files.size() + " files archived in " + archive.getAbsolutePath() + (warnings.length() == 0 ? "" : "\n" + warnings);
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }
}
