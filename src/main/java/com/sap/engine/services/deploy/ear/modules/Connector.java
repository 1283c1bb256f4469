package com.sap.engine.services.deploy.ear.modules;

import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.extract.Extractor;
import com.sap.engine.services.deploy.ear.modules.extract.IExtractable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Represents a j2ee connector module.
 */
public class Connector extends J2EEModule implements IExtractable {
  
  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = -3256970814527688922L;
  
  /**
   * Directory the contained .jar files were extracted to.
   */
  private File extractedDir;
  
  /**
   * Whether the module has already been extracted.
   */
  private boolean extracted;

  /**
   * Creates Connector module.
   * 
   * @param parenturiDir Path to a resource, where the connector module is located.
   * @param aUri Relative path and name of the connector module inside the parenturiDir.  
   */
  public Connector(File parenturiDir, String aUri) {
    super(Type.connector, parenturiDir, aUri);
  }
  
  /**
   * Extracts all .jar files of the connector into a unique directory next to it.
   */
  public void extract() throws IOException {
    // Repeated calls reuse the first directory instead of creating a fresh one each time.
    if (extracted) {
      return;
    }
    // The directory name is the module name plus the current time, created next to the .rar file.
    File connectorTmpDir = Extractor.getUniqueDir(getParent(), getName());
    ZipFile connectorFile = new ZipFile(this);
    try {
      Enumeration<? extends ZipEntry> entries = connectorFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entrie = entries.nextElement();
        //parsing all the entries and extracting all the .jar files inside the .rar, to be searched for module jar files
        if (entrie.getName().toLowerCase(Locale.ENGLISH).endsWith(".jar")) {
          Extractor.extractFile(connectorFile, connectorTmpDir, entrie.getName());
        }
      }
    } finally {
      // Closed even if an extraction fails; in that case extracted stays false and a later call
      // extracts into a new directory.
      connectorFile.close();
    }
    this.extractedDir = connectorTmpDir;
    this.extracted = true;
  }

  /**
   * Returns the directory the module was extracted to, or null if not extracted yet.
   */
  public File extracted() {
    return extractedDir;
  }

}
