/*
 * Reads a resource adapter archive named by rarName, which must be set before any call.
 * getDescriptor() finds ra.xml, and the stream variant parses it into a JCDescriptor. It then
 * merges connector-j2ee-engine.xml from the archive when present, and otherwise adds a warning to
 * the optional warnings vector. getAllJars lists the archive's jar entries as InfoObjects. The
 * isRealApplication flag, true by default, is applied to the descriptor only when the additional
 * file is found.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.jar;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads ra.xml and connector-j2ee-engine.xml from a rar and lists its jars.
 *
 * 
 */
public class ReadRar {

  private String rarName = null;
  private Vector warnings = null;
  private boolean isRealApplication = true;

  public ReadRar() {    
  }
  
  public ReadRar(String fileName) {
    rarName = fileName;
  }

  public void setRarName(String fileName) {
    rarName = fileName;
  }

  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  public Vector getWarnings() {
    return warnings;
  }
  
  /**
   * Parses the given stream as ra.xml, but the archive is opened first, so a bad rarName fails
   * before parsing. The caller's stream is closed here after a successful parse. Parser failures
   * in either document, SAXException or IllegalStateException, are printed and rethrown as
   * IOException.
   */
  public JCDescriptor getDescriptor(BufferedInputStream bis) throws IOException {    
    BufferedInputStream xmlStream = null;
    ZipFile file = null;
    JCDescriptor descriptor = null;
    try {      	
      file = new ZipFile(rarName);
      ZipEntry entry = null;
      Document doc = createStandardDOMParser().parse(bis);
      bis.close();
      //First descrpitor
      ResorceAdapterDescriptorDocument clientDoc = new ResorceAdapterDescriptorDocument();
      clientDoc.setRarName(rarName);
      clientDoc.setWarnings(warnings);
      JCDescriptor clDescriptor = clientDoc.loadDescriptorFromDocument(doc);
      //then additional descriptor

      entry = file.getEntry("META-INF/connector-j2ee-engine.xml");
    
      // ZipFile.getEntry matches names exactly, so only these two spellings are tried. A missing
      // file is not an error, only a warning when a warnings vector is set.
      if (entry == null) {
        entry = file.getEntry("meta-inf/connector-j2ee-engine.xml");
        if (entry == null) {
          if (warnings != null) {
            warnings.add("Warning : " + "connector-j2ee-engine.xml was not found.");
          }
        }
      }

      if (entry != null) {
        clDescriptor.setRealApplication(isRealApplication);
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        doc = createStandardDOMParser().parse(xmlStream);
        clientDoc.loadDescriptorAdditionalFromDocument(clDescriptor, doc);
      }
      descriptor = clDescriptor;
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
      throw new IOException("Incorrect ra.xml or connector-j2ee-engine.xml : " + ex.toString());
    } catch (SAXException ex) {
      ex.printStackTrace();
      throw new IOException("Incorrect ra.xml or connector-j2ee-engine.xml : " + ex.toString());        
    } finally {
      if (xmlStream != null) {
        xmlStream.close();
      }
      if (file != null) {
        file.close();
      }
    }
    return descriptor;
  }  

  public JCDescriptor getDescriptor() throws IOException {
    ZipFile file = null;
    file = new ZipFile(rarName);
    try {
      // Tries three exact spellings. For example, a rar holding Meta-Inf/ra.xml matches none of
      // them and fails with an IOException.
      ZipEntry entry = file.getEntry("META-INF/ra.xml");
      if (entry == null) {
        entry = file.getEntry("meta-inf/ra.xml");
        if (entry == null) {
          entry = file.getEntry("META-INF/RA.XML");
          if (entry == null) {
            throw new IOException("Can't find ra.xml in rar file.");
          }
        }
      }
      // The entry stream belongs to this ZipFile, which the finally closes only after the nested
      // call has finished parsing. The nested call opens the archive a second time to read the
      // additional descriptor.
      return getDescriptor(new BufferedInputStream(file.getInputStream(entry)));
    } finally {
      file.close();
    }
  }  
     
  public Vector getAllJars() throws IOException {
    ZipFile file = null;
    Enumeration allEntries = null;
    ZipEntry entry = null;
    String entryName = null;
    Vector files = new Vector();
    try {
      file = new ZipFile(rarName);
      allEntries = file.entries();
      while (allEntries.hasMoreElements()) {
        entry = (ZipEntry) allEntries.nextElement();
        entryName = entry.getName();
        // The suffix test is case-sensitive and ignores the path: lib/a.jar and a.jar are listed,
        // but A.JAR is not.
        if ((!entry.isDirectory()) && (entryName.endsWith(".jar"))) {
          files.add(new InfoObject(entryName, rarName));
        }
      }
    } finally {
      // A failure while closing is logged rather than thrown, so the collected list is still
      // returned. A failure to open the archive does propagate.
      try {
        if (file != null) {
          file.close();
        }
      } catch (IOException ee) {
        ConnectorServiceFrame.logException(ee);
      }
    }
    return files;
  }

  public void setIsRealApplication(boolean isRealApp) {
    this.isRealApplication = isRealApp;
  }

  /**
   * Builds the parser under this class's loader and always restores the previous context loader.
   * The DTDs the descriptors name (java.sun.com's, connector-j2ee-engine.dtd beside the stream) are not read.
   */
  private static StandardDOMParser createStandardDOMParser() {
    ClassLoader previousLoader = null;
    try {
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader((readRarClass == null ? (readRarClass = classForName("com.sap.engine.services.connector.jca.deploy.descriptor.jar.ReadRar")) : readRarClass).getClassLoader());
      StandardDOMParser parser = new StandardDOMParser();
      parser.setReadDTD(false);
      return parser;
    } finally {
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
  }

  /**
   * Lazily cached Class of ReadRar, whose loader createStandardDOMParser installs. It is
   * unsynchronized, so concurrent first calls may both resolve it.
   */
  static Class readRarClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
