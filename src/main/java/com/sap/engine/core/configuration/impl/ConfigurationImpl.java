/*
 * Abstract base for configuration objects. Subclasses supply entry lookup, metadata, data access
 * and validity checks. On top of those, this class adds the shared behaviour: write-access checks
 * driven by bits of the configuration type, copying a file entry into a temporary file and handing
 * back a stream over the copy, byte-array wrappers around the stream add and update methods, a
 * lazily created property sheet, and conversion between value-entry flags and type bits. Validity
 * combines this object's flag with that of its open root, and closing is passed to the handler
 * given to setHandler.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.addons.PropertySheetImpl;
import com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccess;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DeserializationFailedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidPersistentDataStreamException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigEntryWrapper;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class ConfigurationImpl implements ConfigurationExtension {
  /**
   * Configuration whose validity flag also governs this one; after setAsOpenRoot it points to this
   * object itself.
   */
  protected ConfigurationImpl m_openRoot;
  protected ConfigurationHandlerImpl m_handler;
  /**
   * Zero means valid; any other value makes isValid return false here and in every configuration
   * whose open root is this one.
   */
  protected int m_validFlag = 0;
  protected long m_cid;
  protected ConfigurationPath m_path;
  protected Semaphore m_semaphore;

  /**
   * Created on the first call to getPropertySheetExtensionInterface and returned on every later
   * call.
   */
  private PropertySheetExtension m_PropertySheetObj = null;

  /** An object needed by the initialization of m_PropertySheetObj */
  private Object m_initializePSMonitor = new Object();

  private static final Location LOCATION = Location.getLocation(ConfigurationImpl.class.getName(), "kernel.sda", "BC-JAS-COR");


  public abstract long getId();

  public String getPath() {
    return m_path.getPathString();
  }

  public ConfigurationPath getPathWrapper() {
    return m_path;
  }

  protected abstract ValueEntry getValueEntry(String name) throws ConfigurationException, InconsistentReadException;

  protected abstract FileEntry getFileEntry(String name) throws ConfigurationException, InconsistentReadException;

  protected abstract Map getAllValueEntries() throws ConfigurationException, InconsistentReadException;

  public ConfigurationHandlerImpl getConfigurationHandler() {
    return m_handler;
  }

  protected abstract void validityCheck() throws ConfigurationException;

  protected abstract boolean isFinal() throws ConfigurationException;

  protected abstract ConfigurationData getData() throws ConfigurationException;

  protected abstract void releaseData(ConfigurationData data);

  public Configuration getOpenRoot() {
    return m_openRoot;
  }

  public void setAsOpenRoot() {
    m_openRoot = this;
  }

  public void setHandler(ConfigurationHandlerImpl hdl) {
    m_handler = hdl;
  }

  protected void setValidityFlag(int flag) {
    m_validFlag = flag;
  }

  protected int getValidityFlag() {
    return m_validFlag;
  }


  public boolean isValid() {
    // Both flags must be zero, e.g. an own flag of 0 with a root flag of 1 yields false; an open
    // root must have been set, or this throws NullPointerException.
    return m_validFlag == 0 && m_openRoot.m_validFlag == 0;
  }

  public void close() throws ConfigurationException {
    // Requires setHandler to have been called, since the handler performs the actual close.
    m_handler.closeConfiguration(this);
  }

  public String toString() {
    return m_path.toString();
  }

  /**
   * Delegates to the extension getter, so both getters hand out the same lazily created sheet.
   */
  public PropertySheet getPropertySheetInterface() throws ConfigurationException {
    return getPropertySheetExtensionInterface();
  }

  public int getConfigurationType() throws ConfigurationException {
    return getMetaData().getConfigurationType();
  }

  public boolean isConfigEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    // Without type bit 2 every entry is writable. With bits 2 and 0x20 both set, nothing is. With
    // bit 2 alone, the entry's add-on flag bit 1 decides, e.g. type 2 and add-on flags 1 give
    // false. The type is read from metadata on each call.
    if ((getConfigurationType() & 2) != 0) {
      if ((getConfigurationType() & 0x20) != 0) {
        return false;
      } else {
        ValueEntry val = getValueEntry(name);
        // An unknown name is reported as an error rather than treated as writable.
        if (val == null)
          throw new NameNotFoundException("kernel_1601", new Object[]{name, getPath()});

        return (val.getValueFlagsAddOn() & 1) == 0;
      }
    }

    return true;
  }

  public boolean isFileEntryWriteAccessAvailable(String name) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    // Same decision as for config entries, but the file entry's type add-on bit 1 is tested
    // instead of the value flags.
    if ((getConfigurationType() & 2) != 0) {
      if ((getConfigurationType() & 0x20) != 0) {
        return false;
      } else
        return (getFileEntry(name).getTypeAddOn() & 1) == 0;
    } else
      return true;
  }


  /**
   * Copies the entry into a new cm_*.tmp file in a copiedFiles folder under
   * DBAccess.TEMP_FOLDER_NAME, then returns a stream that reads that copy instead of the source.
   */
  public InputStream getFileFromCopy(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
    FileOutputStream fos = null;
    File file = null;
    InputStream is = null;
    try {
      // For entries with type bit 1, the content from getFile passes through encryptStream, so the
      // temporary file holds it encrypted; the stream returned below is wrapped in decryptStream,
      // so callers still read the original bytes.
      if ((getFileEntryType(name) & 1) != 0)
        is = Environment.getInstance().getCryptoUtility().encryptStream(getFile(name));
      else
        is = getFile(name);

      // create the folder:
      String folderName = DBAccess.TEMP_FOLDER_NAME + "copiedFiles";
      File folder = new File(folderName);
      // The boolean result is ignored; if the folder cannot be created, createTempFile throws
      // IOException, which is handled below while fos is still null, so no delete is attempted.
      folder.mkdirs();
      // create the file:
      file = File.createTempFile("cm_", ".tmp", folder);

      fos = new FileOutputStream(file);
      int len = 0;
      byte[] buf = new byte[1024];
      while ((len = is.read(buf)) != -1)
        fos.write(buf, 0, len);
      fos.flush();
      // Closed here so the whole copy is on disk before it is reopened for reading below.
      fos.close();

      InputStream streamToReturn = null;
      if ((getFileEntryType(name) & 1) != 0)
        streamToReturn = Environment.getInstance().getCryptoUtility().decryptStream(new FileInputStreamWrapper(file, true));
      else
        streamToReturn = new FileInputStreamWrapper(file, true);

      return streamToReturn;
    } catch (InvalidPersistentDataStreamException ipdse) {
      // Once the output stream exists, a failed read or write closes it and deletes the partial
      // copy; a close failure is only traced.
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          if (LOCATION.beWarning()){
            SimpleLogger.traceThrowable(400, LOCATION, "FileOutputStream for file [" + file.getAbsolutePath() + "] could not be closed", e);
          }
        }
        file.delete();
      }
      // An InconsistentReadException carried as the cause is rethrown unwrapped, so callers see
      // that type; any other stream failure becomes a ConfigurationException.
      if (ipdse.getCause() instanceof InconsistentReadException) {
        throw (InconsistentReadException) ipdse.getCause();
      }
      throw new ConfigurationException(ipdse);
    } catch (IOException ioe) {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          if (LOCATION.beWarning()){
            SimpleLogger.traceThrowable(400, LOCATION, "FileOutputStream for file [" + file.getAbsolutePath() + "] could not be closed", e);
          }
        }
        file.delete();
      }
      throw new ConfigurationException(ioe);
    } finally {
      // Runs on success too, because the returned stream reads the temporary copy and no longer
      // needs the source stream.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          if (LOCATION.beWarning()){
            SimpleLogger.traceThrowable(400, LOCATION, "Source stream for file entry [" + name + "] could not be closed", e);
          }
        }
      }
    }

  }

  public abstract Configuration getSubConfiguration(String name, boolean open) throws ConfigurationException, InconsistentReadException;

  public byte[] getFileAsBytes(String name) throws ConfigurationException, InconsistentReadException, IOException {
    // getBytes drains the whole stream into memory and closes it.
    return getBytes(getFile(name));
  }

  public void addFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException {
    addFileAsStream(name, new ByteArrayInputStream(content));
  }

  public void addFileAsBytes(String name, byte[] content, int flags) throws ConfigurationException, NoWriteAccessException {
    addFileAsStream(name, new ByteArrayInputStream(content), flags);
  }

  public void updateFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException {
    updateFileAsStream(name, new ByteArrayInputStream(content));
  }

  public void updateFileAsBytes(String name, byte[] content, int flags) throws ConfigurationException, NoWriteAccessException {
    updateFileAsStream(name, new ByteArrayInputStream(content), flags);
  }

  /**
   * Values of a type ConfigEntryWrapper does not support are wrapped. A value that fails to
   * deserialize yields a wrapper holding the error text and the missing class name instead of an
   * exception.
   */
  public Object getConfigEntryWrapper(String name) throws ConfigurationException, InconsistentReadException {
    Object result = null;
    try {
      result = getConfigEntry(name);
      if (!ConfigEntryWrapper.isSupportedDatatype(result)) {
        result = new ConfigEntryWrapper(result);
      }
    } catch (DeserializationFailedException e) {
      if (LOCATION.beWarning()){
        SimpleLogger.traceThrowable(400, LOCATION, "Cannot deserialize config entry [" + name + "]", e);
      }
      result = new ConfigEntryWrapper("Object could not be deserialized!: " + e.getCause().toString(), e.getLackingClassName());
    }
    return result;
  }

  public ConfigurationInfo[] getAllSubConfigurationInfo()throws ConfigurationException, InconsistentReadException {
    ConfigMetaData[] source = getAllSubConfigurationMetaData();
    return ConfigurationInfo.createCopy(source);
  }

  /**
   * The monitor ensures at most one PropertySheetImpl is created per configuration, even when
   * several threads call this at once.
   */
  public PropertySheetExtension getPropertySheetExtensionInterface() throws ConfigurationException {
    // This must be synchronized, because 'm_PropertySheetObj' should be
    // created and initialized only once.
    synchronized (m_initializePSMonitor) {
      if (m_PropertySheetObj == null) {
        m_PropertySheetObj = new PropertySheetImpl(this);
      }
    }
    return m_PropertySheetObj;
  }

  public abstract ConfigMetaData getRealMetaData() throws ConfigurationException, InconsistentReadException;

  public abstract ConfigMetaData[] getAllRealSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException;

  public abstract Configuration getRealSubConfiguration(String name) throws ConfigurationException, InconsistentReadException;

  public abstract Map getAllRealFileEntries() throws ConfigurationException, InconsistentReadException;

  public abstract Map getAllRealValueEntries() throws ConfigurationException, InconsistentReadException;

  public String dumpConfigurationLayout() throws ConfigurationException{
    // Builds three lines, each preceded by the platform line separator, with every name followed
    // by a space. For example, entries a and b with no files and a sub-configuration x give "All
    // ConfigEntryNames: a b ", "All FileEntryNames: " and "All SubConfigurationNames: x ".
    String LINE_WRAP = System.getProperty("line.separator");

    String[] allConfigEntryNames = this.getAllConfigEntryNames();
    String[] allFileEntryNames = this.getAllFileEntryNames();
    String[] allSubCfgNames = this.getAllSubConfigurationNames();

    String allConfigEntriesStr = "All ConfigEntryNames: ";
    for (String configEntry: allConfigEntryNames) {
      allConfigEntriesStr = allConfigEntriesStr + configEntry + " ";
    }

    String allFileEntriesStr = "All FileEntryNames: ";
    for (String fileEntry: allFileEntryNames) {
      allFileEntriesStr = allFileEntriesStr + fileEntry + " ";
    }

    String allSubCfgsStr = "All SubConfigurationNames: ";
    for (String subCfg: allSubCfgNames) {
      allSubCfgsStr = allSubCfgsStr + subCfg + " ";
    }

    return LINE_WRAP + allConfigEntriesStr + LINE_WRAP + allFileEntriesStr + LINE_WRAP + allSubCfgsStr;
  }

  /**
   * Reads one byte at a time through a buffered wrapper, so an empty stream yields an empty array;
   * the given stream is closed even if reading fails.
   */
  public static byte[] getBytes(InputStream in) throws IOException {
    try {
      BufferedInputStream stream = new BufferedInputStream(in);
      ByteArrayOutputStream result = new ByteArrayOutputStream(256);
      int next;
      while ((next = stream.read()) != -1) {
        result.write(next);
      }
      return result.toByteArray();
    } finally {
      in.close();
    }
  }

  /**
   * Bits 2, 4 and 8 keep their position. 0x10 becomes 1, 0x20 becomes 0x10, 0x40 becomes 0x20,
   * 0x80 becomes 0x40 and 1 becomes 0x80. For example, flags 0x11 give 1 + 128 = 129. Each input
   * bit maps to its own output bit, so the additions act as OR, and bits above 0x80 are dropped.
   */
  public static int convertValueEntryFlagsToType(int flags) {
    int result = 0;

    if (flags == 0) {
      return result;
    }

    if ((flags & 4) != 0) {
      result += 4;
    }

    if ((flags & 8) != 0) {
      result += 8;
    }

    if ((flags & 2) != 0) {
      result += 2;
    }

    if ((flags & 0x10) != 0) {
      result++;
    }

    if ((flags & 0x20) != 0) {
      result += 16;
    }

    if ((flags & 0x40) != 0) {
      result += 32;
    }

    if ((flags & 0x80) != 0) {
      result += 64;
    }

    if ((flags & 1) != 0) {
      result += 128;
    }

    return result;
  }

  /**
   * Exact inverse of the flags-to-type mapping over the low eight bits, e.g. type 129 (0x81) gives
   * 16 + 1 = 17 (0x11) back.
   */
  public static int convertTypeToValueEntryFlags(int type) {
    int result = 0;

    if (type == 0) {
      return result;
    }

    if ((type & 4) != 0) {
      result += 4;
    }

    if ((type & 8) != 0) {
      result += 8;
    }

    if ((type & 2) != 0) {
      result += 2;
    }

    if ((type & 1) != 0) {
      result += 16;
    }

    if ((type & 0x10) != 0) {
      result += 32;
    }

    if ((type & 0x20) != 0) {
      result += 64;
    }

    if ((type & 0x40) != 0) {
      result += 128;
    }

    if ((type & 0x80) != 0) {
      result++;
    }

    return result;
  }

  /**
   * The base implementation reports no parent link for any property name.
   */
  public String getParentLink(String propName) throws ConfigurationException {
    return null;
  }

}
