package com.sap.engine.configtool.lib;

import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility class for working with Configuration Objects.
 * It is not intended to use it externally.
 *
 */
public final class ConfigurationUtil {

  /**
   * This method creates PropertyEntry in a PropertySheet
   * @param ps The PropertySheet to create the PropertyEntry in.
   * @param name The name of the PropertyEntry.
   * @param defValue The default value of the PropertyEntry.
   * @param description The description for the PropertyEntry.
   * @param isSecure If the property is secure.
   * @return PropertyEntry
   * @see com.sap.engine.frame.core.configuration.addons.PropertySheet
   * @see com.sap.engine.frame.core.configuration.addons.PropertyEntry
   */
  public static PropertyEntry createPropertyEntry(PropertySheet ps, String name, String defValue, String description, boolean isSecure) throws ConfigurationException{
    PropertyEntry pe;
    if (isSecure) {
      pe = ps.createSecurePropertyEntry(name, defValue, description);
    } else {
      pe = ps.createPropertyEntry(name, defValue, description);
    }
    return pe;
  }// createPropertyEntry()


  /**
   * This method retrieves Properties from a Configuration or creates new one.
   * @param cfg The Configuration to retrieve the Properties from.
   * @param bootstrapPrefix The prefix to search for in the bootstrap properties.
   * @param bootstrapProperties The bootstrap Properties in the Configuration.
   * @return Properties
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static Properties getProperties(Configuration cfg, String bootstrapPrefix, Properties bootstrapProperties) {
    // Properties read from the configuration come first; matching bootstrap entries are put
    // afterwards, so on a key clash the bootstrap value wins.
    Properties rtnValue = getProperties(cfg);
    // A missing configuration or property sheet yields an empty set, so this method never returns
    // null.
    if (rtnValue == null) {
      rtnValue = new Properties();
    }

    if (bootstrapProperties != null) {
      Enumeration enumeration = bootstrapProperties.keys();
      while (enumeration.hasMoreElements()) {
        String key = (String)enumeration.nextElement();
        // Keys are compared by prefix only, so a null bootstrapPrefix makes startsWith throw once
        // bootstrapProperties has any key.
        if (key.startsWith(bootstrapPrefix)) {
          rtnValue.put(key, bootstrapProperties.get(key));
        }
      }
    }
    return rtnValue;
  }// getProperties()


  /**
   * This method retrieves Properties from a Configuration.
   * @param cfg The Configuration to retrieve the Properties from.
   * @return Properties
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static Properties getProperties(Configuration cfg) {
    Properties rtnValue = null;
    if (cfg != null) {
      try {
        if (cfg.getPropertySheetInterface() != null) {
          rtnValue = cfg.getPropertySheetInterface().getProperties();
        }
      } catch (ConfigurationException ce) {}
    }
    return rtnValue;
  }// getProperties()


  /**
   * This method creates new PropertyMap from Configuration Object.
   * @param cfg Configuration to build the PropertyMap from.
   * @return PropertyMap
   * @see com.sap.engine.configtool.PropertyMap
   */
  public static PropertyMap getPropertyEntries(Configuration cfg) {
    PropertyMap rtnValue = null;
    if (cfg != null) {
      try {
        if (cfg.getPropertySheetInterface() != null) {
          PropertyEntry[] pEntries = cfg.getPropertySheetInterface().getAllPropertyEntries();

          // The map stays null when the sheet returns no entry array, but an empty array gives an
          // empty map.
          if (pEntries != null) {
            rtnValue = new PropertyMap();
            for (int i = 0; i < pEntries.length; i++) {
              String name = pEntries[i].getName();
              String description = pEntries[i].getDescription();
              // Secure values are never copied out; a set value becomes a fixed mask and an unset
              // one stays null, so callers can still tell set from unset.
              if (pEntries[i].isSecure()) {
                String defValue = (pEntries[i].getDefault() == null ? null : "**********");
                String custValue = (pEntries[i].getCustom() == null ? null : "**********");
                rtnValue.put(name, new Property(name, defValue, custValue, description, true));
              } else {
                String defValue = (String)pEntries[i].getDefault();
                String custValue = (String)pEntries[i].getCustom();
                rtnValue.put(name, new Property(name, defValue, custValue, description, false));
              }
            }
          }
        }
      } catch (ConfigurationException ce) {}
    }
    return rtnValue;
  }// getPropertyEntries()


  /**
   * This method considers if a PropertyEntry is secure.
   * @param cfgHandler ConfigurationHandler to work with.
   * @param cfgName The name of the Configuration Object.
   * @param propertyEntryName The name of the PropertyEntry.
   * @return boolean
   * @see com.sap.engine.frame.core.configuration.ConfigurationHandler
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static boolean isSecureProperty(ConfigurationHandler cfgHandler, String cfgName, String propertyEntryName) throws ConfigurationException {
    boolean isSecure = false;
    // The configuration is opened here and closed in the finally block on every path, including
    // the early returns.
    Configuration cfg = cfgHandler.openConfiguration(cfgName, 0);
    try {
      PropertyEntry pe = cfg.getPropertySheetInterface().getPropertyEntry(propertyEntryName);
      isSecure = pe.isSecure();
    } catch(NameNotFoundException nnfe) {
      return isSecure;
    } catch (ConfigurationException ce) {
      return isSecure;
    } finally {
      cfgHandler.closeConfiguration(cfg);
    }
    return isSecure;
  }// isSecureProperty()


  /**
   * This method returns a Sub Configuration.
   * @param cfg The parent Configuration.
   * @param subConfigName The name of the Sub Configuration to be retrieved.
   * @return Configuration
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static Configuration getSubConfiguration(Configuration cfg, String subConfigName) {
    Configuration rtnValue;
    try {
      // Any configuration failure is turned into a null result, so callers must check for null
      // rather than catch.
      rtnValue = cfg.getSubConfiguration(subConfigName);
    } catch(ConfigurationException ce) {
      rtnValue = null;
    }
    return rtnValue;
  }// getSubConfiguration()


  /**
   * This method returns a Map of SubConfigurations for a Configuartion.
   * @param cfg The parent Configuration.
   * @return Map
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static Map getAllSubConfigurations(Configuration cfg) {
    Map rtnValue;
    try {
      rtnValue = cfg.getAllSubConfigurations();
    } catch(ConfigurationException ce) {
      rtnValue = null;
    }
    return rtnValue;
  }// getAllSubConfigurations()


  /**
   * This method returns a File from a Configuration and saves it on the file system.
   * @param cfg The Configuration to retreive the file from.
   * @param filename The name of the File to be retrieved from the Configuration.
   * @param localPath The path where the local file should be created.
   * @see com.sap.engine.frame.core.configuration.Configuration
   */
  public static void getFile(Configuration cfg, String filename, String localPath) throws ConfigurationException, IOException {
    // The source is opened before the local file is created, so a failing getFile leaves no local
    // file; both streams are closed on every path.
    InputStream in = cfg.getFile(filename);
    try {
      FileOutputStream fileout = new FileOutputStream(localPath + File.separatorChar + filename);
      try {
        byte[] buf = new byte[1024];
        int received = 0;
        while ((received = in.read(buf)) != -1) {
          fileout.write(buf, 0, received);
        }
      } finally {
        fileout.close();
      }
    } finally {
      in.close();
    }
  }// getFile()


  /**
   * This method creates new ZipOutputStream for a given file.
   * @param fileName The name of the local file.
   * @return ZipOutputStream
   */
  public static ZipOutputStream openZipFileForWrite(String fileName) throws IOException {
    // Only '/' is treated as a directory separator; the parent directories are created so that the
    // stream below can open the file.
    int pos = fileName.lastIndexOf('/');
    if (pos != -1) {
      File dir = new File(fileName.substring(0, pos + 1));
      if (!dir.exists() && !dir.mkdirs()) {
        throw new IOException("Can't create archive directory " + dir + "!");
      }
    }
    return new ZipOutputStream(new FileOutputStream(fileName));
  }// openZipFileForWrite()


  /**
   * This method adds one Configuration Object to a zip file.
   * @param cfg The Configuration to add.
   * @param zout Th ZipFile to export to.
   */
  public static void addToZip(Configuration cfg, ZipOutputStream zout) throws IOException, ConfigurationException, InconsistentReadException {
    // The export goes through a fixed file name in the working directory, so two exports running
    // at once would overwrite each other.
    String tmpFileName = "export_tmp_file";
    File tmpFile = new File(tmpFileName);
    cfg.export(tmpFileName);
    // If export wrote nothing, no zip entry is added at all.
    if (tmpFile.exists()) {
      zout.putNextEntry(new ZipEntry(cfg.getPath()));
      FileInputStream in = new FileInputStream(tmpFile);
      try {
        byte[] buffer = new byte[10000];
        // Reading stops when available() reports zero, which for a local file means the whole file
        // has been read.
        while (in.available() != 0) {
          int readed = in.read(buffer);
          if (readed > 0) {
            zout.write(buffer, 0, readed);
          }
        }
        zout.closeEntry();
      } finally {
        in.close();
        tmpFile.delete();
      }
    }
  }// addToZip()


  /**
   * This method adds one File from a Configuration to a zip file.
   * @param cfg The Configuration to add.
   * @param fileName The name of the File to add.
   * @param zout The ZipFile to export to.
   */
  public static void addToZip(Configuration cfg, String fileName, ZipOutputStream zout) throws IOException, ConfigurationException, InconsistentReadException {
    // The entry name is the configuration path plus the file name, so it sits beside the entry
    // that the other overload writes for the configuration itself.
    zout.putNextEntry(new ZipEntry(cfg.getPath() + '/' + fileName));
    InputStream in = cfg.getFile(fileName);
    try {
      byte[] buffer = new byte[10000];
      int readed = 0;
      // The loop runs once more after the last chunk; read then returns -1, which is not written.
      while(readed != -1) {
        readed = in.read(buffer);
        if (readed > 0) {
          zout.write(buffer, 0, readed);
        }
      }
      zout.closeEntry();
    } finally {
      in.close();
    }
  }// addToZip()
}
