package com.sap.engine.deploy.components;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Makes the J2EE component archives (EJB jars, web archives, client jars, resource adapters) that
 * a components XML file (j2ee-components-generator, as the components tab saves it and
 * J2EEGeneratorDoc reads it) describes, one after another, with a J2EEComponentsGenerator that logs
 * to the given log file. Each archive gets its kind, its files and directories, its additional
 * classpath and its descriptor: the one handed in by addArchiveDescr for its file name, else the
 * one read from its file-location. The first archive that cannot be made stops the run; the
 * archives made until then are given by getMadeArchives.
 */
public class XMLComponentsGenerator {

  private String xmlFileName = null;
  private String logFileName = null;
  /** archive file name (absolute path) -> ArchiveDescriptor edited by the caller */
  private Hashtable descriptors = new Hashtable();
  private Vector madeArchives = new Vector();

  public XMLComponentsGenerator(String xmlFileName, String logFileName) {
    this.xmlFileName = xmlFileName;
    this.logFileName = logFileName;
  }

  /**
   * The descriptor to make the archive with this file name from, in place of the one its
   * file-location names.
   */
  public void addArchiveDescr(String archiveFileName, ArchiveDescriptor descr) {
    if (archiveFileName != null && descr != null) {
      descriptors.put(new File(archiveFileName).getAbsolutePath(), descr);
    }
  }

  public void makeArchive() throws IOException {
    J2EEGeneratorDoc document = new J2EEGeneratorDoc();
    J2EEArchive[] archives = null;
    try {
      document.readFromXMLFile(xmlFileName);
      archives = document.getJ2EEComponentArchive();
    } catch (J2EEGeneratorException e) {
      throw new IOException(e.getMessage());
    }
    if (archives == null) {
      return;
    }
    J2EEComponentsGenerator generator = new J2EEComponentsGenerator(logFileName);
    try {
      for (int i = 0; i < archives.length; i++) {
        String name = archives[i].getFileName();
        generator.addNewArchive(name, archives[i].getDescriptorIntType());
        InfoObject[] files = archives[i].getFileInfo();
        generator.addAdditionalFiles(name, (files == null) ? new InfoObject[0] : files);
        generator.addAdditionalClassPath(name, toArray(archives[i].getAddClasspath()));
        ArchiveDescriptor descr = (ArchiveDescriptor) descriptors.get(new File(name).getAbsolutePath());
        if (descr != null) {
          generator.setArchiveDescriptor(name, descr);
        } else if (archives[i].getDescriptorLocation() != null) {
          generator.setArchiveDescriptor(name, archives[i].getDescriptorLocation());
        }
        generator.makeArchive(name);
        madeArchives.add(name);
      }
    } catch (J2EEGeneratorException e) {
      throw new IOException(e.getMessage());
    } finally {
      generator.stopLog();
    }
  }

  /**
   * The archives made by makeArchive, in the order of the XML file.
   */
  public String[] getMadeArchives() {
    return (String[]) madeArchives.toArray(new String[madeArchives.size()]);
  }

  private static String[] toArray(String classPath) {
    if (classPath == null) {
      return new String[0];
    }
    StringTokenizer tokens = new StringTokenizer(classPath, File.pathSeparator);
    String[] paths = new String[tokens.countTokens()];
    for (int i = 0; i < paths.length; i++) {
      paths[i] = tokens.nextToken();
    }
    return paths;
  }
}
