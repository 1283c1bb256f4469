/*
 * Keeps an in-memory set of J2EE archive descriptors (EJB jars, web wars, application client jars
 * and connector rars) and builds those archives on disk. Each descriptor is keyed by the archive
 * name or path it will be written to. Callers register an archive with addNewArchive or
 * loadExistingArchive, fill it with component descriptors, additional files and class paths, then
 * call makeArchive. makeArchive checks for duplicate entries, hands writing to the type-specific
 * Make* builder and inspects the produced zip for missing classes. Three hashtables keyed by the
 * same archive name, plus globalPath, form the shared state, and every operation reports through
 * toLog. getConvertedEJBDescriptor and getConvertedWebDescriptor turn XML descriptors into
 * objects, choosing a direct parser or a converter by the document's DOCTYPE system id.
 */
package com.sap.engine.deploy.components;

import com.sap.engine.deploy.ejb.descriptors.jar.MakeEjbJar;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser;
import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.MakeClientJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.MakeJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.MakeRar;
import com.sap.engine.services.deploy.converter.EJBConverter;
import com.sap.engine.services.deploy.converter.WebConverter;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.jar.MakeWar;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.ejb.MessageDrivenBean;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * All per-archive state lives in the three tables below under one key string; only globalPath, the
 * dependences helper and the log are shared across archives.
 */
public class J2EEComponentsGenerator {

  /**
   * Archive name or path to ArchiveDescriptor; the key is also the output file path used by
   * makeArchive, so every call for one archive must use the same string.
   */
  protected Hashtable archiveDescriptors = new Hashtable();
  /**
   * Archive name to a Vector of InfoObject (entry name plus source file path) packed beside the
   * descriptors; hasDuplicateEntry edits these vectors in place during makeArchive.
   */
  protected Hashtable additionalFiles = new Hashtable();
  /**
   * Archive name to the DynamicClassLoader built by addAdditionalClassPath; EJB conversion and the
   * EJB builder read it, and the lookup gives null for archives that never got a class path.
   */
  protected Hashtable classpath = new Hashtable();
  /**
   * Set before the first write so toLog does not open the default log file; stopLog clears it
   * again.
   */
  protected boolean logStarted = false;
  /**
   * Created on the first bean class duplicate check and reused by later ones.
   */
  private DependenceJarUtils dependences = null;

  /**
   * Log target written by toLog when hasLogFile is true; set by setLog or startLog and closed by
   * stopLog.
   */
  private RandomAccessFile out = null;
  private String logFileName = null;

  /**
   * Written at the start and the end of each log session.
   */
  static final String logSeparator = "***********************************************************";
  /**
   * Prefix for the first line of each log message; continuation lines are indented by the width of
   * this stamp plus its separator.
   */
  private static final SimpleDateFormat logfileDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

  /**
   * When false, toLog prints to System.out instead of writing to out.
   */
  private boolean hasLogFile = true;


  /**
   * Opens no log; the first toLog call starts the default log file.
   */
  public J2EEComponentsGenerator() {
  }

  /**
   * Logs to a file the caller has already opened; stopLog will close it.
   */
  public J2EEComponentsGenerator(RandomAccessFile out) {
    setLog(out);
  }

  /**
   * Starts logging to the given path after deleting any file already there; a null path marks
   * logging as started without opening a file.
   */
  public J2EEComponentsGenerator(String log) {
    startLog(log);
  }

  /**
   * Creates an empty descriptor for the type code (1 EJB jar, 3 application client, 4 web, 5
   * connector), gives it the archive name as display name and stores it under that name. Any
   * descriptor already kept under the name is replaced. Any other code stores nothing and logs
   * nothing.
   */
  public void addNewArchive(String archiveName, int archiveType) {
    switch(archiveType) {
      case 1:
      {
        EJBJarDescriptor jar = new EJBJarDescriptor();
        jar.setDisplayName(archiveName);
        archiveDescriptors.put(archiveName, jar);
        toLog("Descriptor of " + archiveName + " updated");
        break;
      } //end of case
      case 4:
      {
        WebDeploymentDescriptor descr = new WebDeploymentDescriptor();
        descr.setDisplayName(archiveName);
        archiveDescriptors.put(archiveName, descr);
        toLog("Descriptor of " + archiveName + " updated.");
        break;
      }//end of case
      case 5:
      {
        JCDescriptor clientJar = new JCDescriptor();
        clientJar.setDisplayName(archiveName);
        archiveDescriptors.put(archiveName, clientJar);
        toLog("Descriptor of " + archiveName + " updated.");
        break;
      }//end of case
      case 3:
      {
        ApplicationClientDescriptor clientJar = new ApplicationClientDescriptor();
        clientJar.setDisplayName(archiveName);
        archiveDescriptors.put(archiveName, clientJar);
        toLog("Descriptor of " + archiveName + " updated.");
        break;
      }//end of case
    }//end of switch

  }

  /**
   * Registers a jar from disk under its own path, using JarHelper to detect the component type
   * with the same codes as addNewArchive. For EJB and web archives the descriptors read from the
   * file replace the empty ones. Connector and client archives are registered with empty
   * descriptors only, and an unrecognized type registers nothing.
   */
  public void loadExistingArchive(String filePath) throws J2EEGeneratorException {
    ArchiveDescriptor arch = null;
    JarHelper jHelper = new JarHelper(filePath);
    int type = -1;
    try {
      // A detection failure is logged and becomes ID91005; the cause is not chained.
      type = jHelper.getJarComponentType(filePath);
    } catch (Exception exc) {
      toLog("ERROR : The jar file is not correct " + exc.getMessage());
      throw new J2EEGeneratorException("ID91005 Jar file is not recognized as a J2EE Component " + filePath);
    }
    switch (type) {
      case 1 :
      {
        // addNewArchive has just put a fresh descriptor under filePath, so the lookup that follows
        // finds it.
        addNewArchive(filePath, 1);
        arch = (ArchiveDescriptor)archiveDescriptors.get(filePath);
        try {
          ((EJBJarDescriptor)arch).setDescriptors(jHelper.loadDescriptorsFromArchive(filePath));
          // Errors collected by the helper are only logged; they do not stop loading.
          if (!jHelper.getErrors().isEmpty()) {
            Vector err = jHelper.getErrors();
            for (int i = 0; i < err.size(); i++) {
              toLog((String)err.get(i));
            }
          }
        } catch (Exception exc) {
          toLog("ERROR : Could not load EJB archive because of error " + exc.getMessage());
          // Any loading failure, including a failed cast, is reported as ID91006 with the cause's
          // message only.
          throw new J2EEGeneratorException("ID91006 Could not load EJB archive " + filePath + " because of " + exc.getMessage());
        }
        break;
      }
      case 4 :
      {
        addNewArchive(filePath, 4);
        arch = (ArchiveDescriptor)archiveDescriptors.get(filePath);
        try {
          ((WebDeploymentDescriptor)arch).setDescriptors(jHelper.loadDescriptorsFromArchive(filePath));
        } catch (Exception exc) {
          toLog("ERROR : Could not load web archive because of error " + exc.getMessage());
          throw new J2EEGeneratorException("ID91006 Could not load web archive " + filePath + " because of " + exc.getMessage());
        }
        break;
      }
      case 5 :
      {
        addNewArchive(filePath, 5);
        arch = (ArchiveDescriptor)archiveDescriptors.get(filePath);
        break;
      }
      case 3:
      {
        addNewArchive(filePath, 3);
        arch = (ArchiveDescriptor)archiveDescriptors.get(filePath);
        break;
      }
    }
  }

  /**
   * Appends descr to the named archive's descriptor array through the archive's addElement; an
   * unknown name does nothing and logs nothing.
   */
  public void addComponent(String archiveName, Descriptor descr) {
    Descriptor[] descriptors = null;
    ArchiveDescriptor archive = null;
    if ((archiveDescriptors != null) && (archiveDescriptors.size() > 0)) {
      archive = (ArchiveDescriptor)archiveDescriptors.get(archiveName);
      if (archive != null) {
        descriptors = archive.getDescriptors();
        archive.setDescriptors(archive.addElement(descriptors, descr));
        toLog("A new component " + descr.getName() + " is added to archive " + archiveName);
      }
    }
  }

  /**
   * A null name or a name not in the table is ignored silently; additionalFiles and classpath keep
   * their entries for that name.
   */
  public void removeArchive(String archName) {
    if ((archName != null)&&(archiveDescriptors.remove(archName) != null)) {
      toLog("Archive  with name " + archName + " is removed from table of archives>");
    }
  }

  /**
   * Removes the component whose name matches compName, found by containsElement; an index of -1
   * means no match and nothing changes.
   */
  public void removeComponentFromArchive(String archiveName, String compName) {
    ArchiveDescriptor archive = (ArchiveDescriptor)archiveDescriptors.get(archiveName);
    Descriptor[] descrs = null;
    if(archive != null) {
      if(archiveDescriptors.contains(archive)) {
        toLog("Starting remove of components in archive " + archiveName + "...");
        descrs = archive.getDescriptors();
        int index = archive.containsElement(descrs, compName);
        if(index > -1) {
          archive.setDescriptors(archive.removeElement(descrs, descrs[index]));
        }
      }
    }
  }

  /**
   * Moves the component named compName from one archive to another. If the target already holds a
   * component with that name, it is replaced at that index; otherwise the component is appended.
   * In both cases it is removed from the source. Nothing changes when either archive, or the
   * component in the source, is missing.
   */
  public void moveArchiveDescriptor(String archiveFrom, String archiveTo, String compName) {
    toLog("Moving descriptor " + compName + " from archive " + archiveFrom + " to " + archiveTo + "starts ...");
    ArchiveDescriptor archOne = (ArchiveDescriptor)archiveDescriptors.get(archiveFrom);
    ArchiveDescriptor archTwo = (ArchiveDescriptor)archiveDescriptors.get(archiveTo);
    Descriptor value = null;
    Descriptor[] descrsOne = null;
    Descriptor[] descrsTwo = null;
    if(archOne != null) {
      descrsOne = archOne.getDescriptors();
      if(archOne.containsElement(descrsOne, compName) > -1) {
        // containsElement runs a second time here only to get the index already tested above.
        value = descrsOne[archOne.containsElement(descrsOne, compName)];
        if(archTwo != null) {
          descrsTwo = archTwo.getDescriptors();
          int index = archTwo.containsElement(descrsTwo, compName);
          if(index > -1) {
            archTwo.replaceElement(descrsTwo, index, value);
            archOne.setDescriptors(archOne.removeElement(descrsOne, value));
          } else {
            archTwo.setDescriptors(archTwo.addElement(descrsTwo, value));
            archOne.setDescriptors(archOne.removeElement(descrsOne, value));
          }
        }
      }
    }
  }

  /**
   * Finds compName among the components of an EJB or web archive. For other archive types
   * descriptors is left null before the containsElement call.
   */
  public Descriptor getDescriptor(String archiveName, String compName) {
    Descriptor[] descriptors = null;
    ArchiveDescriptor archive = (ArchiveDescriptor)archiveDescriptors.get(archiveName);
    if(archive != null) {
        if(archive instanceof EJBJarDescriptor) {
          descriptors = ((EJBJarDescriptor)archive).getDescriptors();
        } else if(archive instanceof WebDeploymentDescriptor) {
          descriptors = ((WebDeploymentDescriptor)archive).getDescriptors();
        } else if(archive instanceof ApplicationClientDescriptor) {
        }
      int index = archive.containsElement(descriptors, compName);
      if(index > -1) {
        return descriptors[index];
      }
    }
    // Reached both for an unknown archive and for a missing component; the caller gets null.
    toLog("ERROR : Descriptor with name " + compName + " is not found in " + archiveName + ".");
    return (Descriptor)null;
  }

  /**
   * Adds descr when the archive has no component named compName, otherwise puts it at the existing
   * index; an unknown archive is ignored.
   */
  public  void setDescriptor(String archiveName, String compName, Descriptor descr) {
    ArchiveDescriptor arch = (ArchiveDescriptor)archiveDescriptors.get(archiveName);
    Descriptor[] descrs = null;
    Descriptor[] newValues = null;
    if (arch != null) {
      descrs = arch.getDescriptors();
      int ind = arch.containsElement(descrs, compName);
      if (ind == -1) {
        arch.addElement(descrs, descr);
        toLog("The descriptor with name " + compName + " is added to archive " + archiveName);
        // The array stored is the one returned by this second addElement call.
        newValues = arch.addElement(descrs, descr);
        arch.setDescriptors(newValues);
      } else {
        arch.replaceElement(descrs, ind, descr);
        toLog("The descriptor with name " + compName + " is replaced in the archive " + archiveName);
      }
    }
  }

  /**
   * Reparses dtdFile, an ejb-jar.xml or web.xml path, into a whole descriptor and copies only the
   * component named compName into this archive at the old component's index. Nothing happens when
   * the archive or the component is missing. Archive types other than EJB and web keep their old
   * component. Any failure is logged and rethrown as ID91007.
   */
  public void replaceDescriptor(String jarName, String compName, String dtdFile) throws J2EEGeneratorException {
    ArchiveDescriptor archive = getArchive(jarName);
    if(archive != null) {
      Descriptor[] descrs = archive.getDescriptors();
      int index = archive.containsElement(descrs, compName);
      if(index > -1) {
        try {
          if(archive instanceof EJBJarDescriptor) {
            // The EJB conversion uses the class loader registered for this jar by
            // addAdditionalClassPath, which is null if none was registered.
            EJBJarDescriptor jar = getConvertedEJBDescriptor((ClassLoader)classpath.get(jarName), dtdFile);
            descrs[index] = jar.getDescriptor(compName);            
          } else if(archive instanceof WebDeploymentDescriptor) {
            WebDeploymentDescriptor jar = getConvertedWebDescriptor(dtdFile);
            descrs[index] = jar.getDescriptor(compName);
          }
          archive.setDescriptors(archive.replaceElement(descrs, index, descrs[index]));
          toLog("Descriptor with name " + compName + " is found and replaced with descriptor from xml file " + dtdFile);
        } catch(Exception exc) {
          toLog("ERROR : The replacement did not succeed because of error : " + exc.getMessage());
          throw new J2EEGeneratorException("ID91007 The replacement of descriptor did not succeed because of error : " + exc.getMessage());
        }
      }
    }
  }

  /**
   * Class path string from the latest addAdditionalClassPath call, for whichever archive it was
   * made; makeArchive passes it to the EJB builder and to the bean class duplicate check.
   */
  protected String globalPath = null;

  /**
   * Writes the registered archive to the file path archName and returns true when the EJB checks
   * logged warnings. It backs up any existing file, rejects duplicate additional entries, builds
   * with the type's Make* class and inspects the result. If anything throws, the backup is
   * restored. An unregistered name throws ID91017 without touching disk.
   */
  public boolean makeArchive(String archName) throws IOException {
    ArchiveDescriptor archive = getArchive(archName);
    toLog("Make archive operation starting ...");
    boolean withWarnings = false;
    if (archive != null) {
      File tempFile1 = new File(archName);
      // Parent directories are created so the builder and the backup copy can write to a fresh
      // path.
      if (tempFile1.getParentFile() != null) {
        tempFile1.getParentFile().mkdirs();
      }
      // Backs up an existing output file under archName followed by the current millisecond time.
      // If the build fails, restore puts the old file back. A successful build
      // deletes the backup at the end.
      File tempFile = new File(archName + System.currentTimeMillis());
      // With no existing output there is nothing to back up, so tempFile becomes null and the
      // later restore does nothing.
      if(!tempFile1.exists()) {
        tempFile = null;
      } else {
        if (tempFile.getParentFile() != null) {
          tempFile.getParentFile().mkdirs();
        }
        FileUtils.copyFile(tempFile1, tempFile);
      }
      // Set only as the last statement of the try, so any exception leaves it false and the
      // finally block restores the previous output.
      boolean archiveMade = false;
      try {
      String errorEntry = null;
      if(archive instanceof EJBJarDescriptor) {
        // Besides looking for conflicts, hasDuplicateEntry removes any additional
        // META-INF/ejb-jar.xml entry and exact repeats from the stored vector before the builder
        // sees it.
        errorEntry = hasDuplicateEntry((Vector)additionalFiles.get(archName), 1);
        if (errorEntry != null) {
          toLog("ERROR : Archive will not be made.\n" +
                     " You tried to put duplicate entry in the archive: " +
                     archName + ".\n Remove duplicate entry: " + 
                     errorEntry + " in additional files and directories, and try again.");
          throw new IOException("ID91008: Archive will not be made. You tried to put duplicate entry in \n" + 
                     " the archive: " +
                     archName + ". Remove duplicate entry: " +
                     errorEntry + "\n in additional files and directories, and try again.");
        }
        // Second check runs hasDuplBeanClassEntries over the bean classes, the InfoObjects
        // DependenceJarUtils returns for them using globalPath, and the additional files; a
        // reported name aborts with ID91009.
        errorEntry = hasDuplBeanClassEntries(
                       (Vector)additionalFiles.get(archName), 
                       ((DeploymentDescriptor[])archive.getDescriptors()),
                       globalPath);
        if (errorEntry != null) {
          toLog("ERROR : Archive will not be made.\n" +
                     " You tried to put duplicate entry of bean classes in the archive: " +
                     errorEntry + ".\n Remove duplicate entry in additional files and directories, and try again.");
          throw new IOException("ID91009: Archive will not be made. You tried to put duplicate entry of bean classes in \n" + 
                     " the archive: " + errorEntry + ". Remove duplicate entry " + 
                     "\n in additional files and directories, and try again.");          
        }        
        // An EJB jar needs at least one bean descriptor; a null or empty array fails before
        // anything is written, and the finally block restores the backup.
        if (archive.getDescriptors() == null || archive.getDescriptors().length == 0) {
          toLog("ERROR : There are no Beans in JAR File: " + archName + ".");
          throw new IOException("ID91010: There are no Beans in JAR File.");
        } else {
          // The class loader comes from addAdditionalClassPath, which stores only
          // DynamicClassLoader instances; null is passed when none was registered.
          MakeEjbJar makeEJB = new MakeEjbJar((EJBJarDescriptor)archive, (DynamicClassLoader)classpath.get(archName));
          makeEJB.setDescriptors((DeploymentDescriptor[])archive.getDescriptors());
          makeEJB.setAdditionalPaths(globalPath);
          makeEJB.setAdditionalFiles((Vector)additionalFiles.get(archName));
          makeEJB.makeJar(archName);  //generate final JarFile
          boolean isEmpty = true;
          String comparableValue = "";
          // Reopens the written jar to check what the builder actually put in it.
          ZipFile zipFileChecker = new ZipFile(archName);
          Enumeration enZip = zipFileChecker.entries();
          // A jar with no entries at all is rolled back at once and treated as an error rather
          // than a warning.
          if (!enZip.hasMoreElements()) {
            toLog("ERROR : There are no Beans in JAR File.");
            zipFileChecker.close();
            File delFile = new File(archName);
            // restore deletes the backup after a successful copy, so the second restore in the
            // finally block finds no backup and does nothing.
            restore(delFile, tempFile);
            throw new IOException("ID91010: There are no Beans in JAR File.");
          }
          // The jar counts as holding no beans when every entry is one of these three metadata
          // files, compared case-insensitively; the first other entry ends the scan. For example,
          // a jar with only META-INF/MANIFEST.MF and META-INF/ejb-jar.xml gives a warning, not an
          // error.
          while (enZip.hasMoreElements()) {
            comparableValue = ((ZipEntry) enZip.nextElement()).getName();
            if ((!comparableValue.toLowerCase().equals("meta-inf/ejb-jar.xml")) &&
                (!comparableValue.toLowerCase().equals("meta-inf/storage.xml")) &&
                (!comparableValue.toLowerCase().equals("meta-inf/manifest.mf"))) {
              isEmpty = false;
              break;
            }
          }
          if (isEmpty) {
            toLog("WARNING : There are no Beans in JAR File.");
            withWarnings = true;
          }
          // Each bean's class file is looked up by turning its dotted name into a zip path, e.g.
          // pkg.CartBean becomes pkg/CartBean.class; a missing file only adds a warning.
          DeploymentDescriptor[] ddArray = (DeploymentDescriptor[])archive.getDescriptors();
          String entryFileName = "";
          for(int ii = 0; ii < ddArray.length; ii++) {
            entryFileName = ddArray[ii].getClassName().replace('.', '/') + ".class";
            if (zipFileChecker.getEntry(entryFileName) == null) {
              toLog("WARNING : There is no BeanClass with name " + entryFileName + " in JAR.");
              withWarnings = true;
            }
            // Descriptors that are MessageDrivenBean instances skip the interface checks below.
            if((! (ddArray[ii] instanceof MessageDrivenBean))) {
              String pairIntrf = null;
              if((ddArray[ii].getRemoteHomeInterface() != null) && (ddArray[ii].getRemoteInterface() != null)) {
                entryFileName = ddArray[ii].getRemoteHomeInterface().replace('.', '/') + ".class";
                pairIntrf = ddArray[ii].getRemoteInterface().replace('.', '/') + ".class";
                // An interface is reported missing only when its partner interface is in the jar.
                // If the home is missing and the remote is present, a warning is logged; if both
                // are absent, nothing is logged.
                if ((zipFileChecker.getEntry(entryFileName) == null)&&(zipFileChecker.getEntry(pairIntrf) != null)) {
                  toLog("WARNING : There is no RemoteHomeInterface class  with name " + entryFileName + " in JAR.");
                  withWarnings = true;
                }
                entryFileName = ddArray[ii].getRemoteInterface().replace('.', '/') + ".class";
                pairIntrf = ddArray[ii].getRemoteHomeInterface().replace('.', '/') + ".class";
                if ((zipFileChecker.getEntry(entryFileName) == null)&&(zipFileChecker.getEntry(pairIntrf) != null)) {
                  toLog("WARNING : There is no RemoteInterface class with name " + entryFileName + " in JAR.");
                  withWarnings = true;
                }
              }
              // The same pairing rule applies to the local home and local interfaces, and only
              // when the descriptor names both.
              if((ddArray[ii].getLocalHomeInterface() != null) && (ddArray[ii].getLocalInterface() != null)) {
                entryFileName = ddArray[ii].getLocalHomeInterface().replace('.', '/') + ".class";
                pairIntrf = ddArray[ii].getLocalInterface().replace('.', '/') + ".class";
                if ((zipFileChecker.getEntry(entryFileName) == null)&&(zipFileChecker.getEntry(pairIntrf) != null)) {
                  toLog("WARNING : There is no LocalHomeInterface class  with name " + entryFileName + " in JAR.");
                  withWarnings = true;
                }
                entryFileName = ddArray[ii].getLocalInterface().replace('.', '/') + ".class";
                pairIntrf = ddArray[ii].getLocalHomeInterface().replace('.', '/') + ".class";
                if ((zipFileChecker.getEntry(entryFileName) == null)&&(zipFileChecker.getEntry(pairIntrf) != null)) {
                  toLog("WARNING : There is no LocalInterface class  with name " + entryFileName + " in JAR.");                  
                  withWarnings = true;
                }
              }
            }
            // Primary key classes are checked only when isUserDefinedClass accepts them. For
            // example, java.lang.Long is skipped, while pkg.OrderKey must be present as
            // pkg/OrderKey.class.
            if(ddArray[ii] instanceof EntityDescriptor) {
              entryFileName = ((EntityDescriptor)ddArray[ii]).getPrimaryKeyClass();
              if(isUserDefinedClass(entryFileName)) {
                entryFileName = entryFileName.replace('.', '/') + ".class";
                if (zipFileChecker.getEntry(entryFileName) == null) {
                  toLog("WARNING : PrimaryKey Class is Missing in JAR: " + entryFileName);
                  withWarnings = true;
                }
              }
            }
          }
          zipFileChecker.close();
          zipFileChecker = null;
          toLog("EJB jar is made.");
        }
      }
      else if(archive instanceof WebDeploymentDescriptor) {
        // Type 4 makes hasDuplicateEntry drop any additional WEB-INF/web.xml entry from the stored
        // list.
        errorEntry = hasDuplicateEntry((Vector)additionalFiles.get(archName), 4);
        if (errorEntry != null) {
          toLog("ERROR : Archive will not be made.\n" +
                     " You tried to put duplicate entry in the archive: " +
                     archName + ".\n Remove duplicate entry: " + 
                     errorEntry + " in additional files and directories, and try again.");
          throw new IOException("ID91008: Archive will not be made. You tried to put duplicate entry in \n" +
                     " the archive: " +
                     archName + ". Remove duplicate entry: " +
                     errorEntry + "\n in additional files and directories, and try again.");
        }
        MakeWar makeWar = new MakeWar((WebDeploymentDescriptor)archive);
        makeWar.switchSimple(true);
        // Without additional files the war is built from an empty list rather than from null.
        if (((Vector)additionalFiles.get(archName)) != null) {
          makeWar.setInfoObjects((Vector)additionalFiles.get(archName));

          makeWar.makeJar(archName, (Vector)additionalFiles.get(archName));
        } else {
          //empty vector of additional files
          makeWar.makeJar(archName, new Vector());
        }
        // Detects a war holding nothing but web.xml, service.properties at either location, or the
        // manifest. Unlike the EJB checks, this warning does not set withWarnings, so it does not
        // change the return value.
        boolean isEmpty = true;
        ZipFile zip = new ZipFile(archName);
        Enumeration enZip = zip.entries();
        ZipEntry entry = null;
        while (enZip.hasMoreElements()) {
          entry = (ZipEntry) enZip.nextElement();
          if (
              (!entry.getName().equalsIgnoreCase("web-inf/web.xml")) &&
              (!entry.getName().equalsIgnoreCase("meta-inf/service.properties")) &&
              (!entry.getName().equalsIgnoreCase("service.properties")) &&
              (!entry.getName().equalsIgnoreCase("meta-inf/manifest.mf"))
             ) {
            isEmpty = false;
            break;
          }
        }
        if (isEmpty) {
          toLog("WARNING :  War file " + archName + " contains only web.xml and no additional files.");
        }
        zip.close();
        toLog("Web war is made.");
      } else if(archive instanceof ApplicationClientDescriptor) {
        // Type 3 strips any additional META-INF/application-client.xml entry before the duplicate
        // check.
        errorEntry = hasDuplicateEntry((Vector)additionalFiles.get(archName), 3);
        if (errorEntry != null) {
          toLog("ERROR : Archive will not be made.\n" +
                     " You tried to put duplicate entry in the archive: " +
                     archName + ".\n" +
                     " Remove duplicate entry in additional files and directories, and try again.");
          throw new IOException("ID91008: Archive will not be made. You tried to put duplicate entry in \n" +
                     " the archive: " +
                     archName + ". Remove duplicate entry " +
                     "\n in additional files and directories, and try again.");
        }
        MakeClientJar makeClient =  new MakeClientJar((ApplicationClientDescriptor)archive);
        makeClient.setInfoObjects((Vector)additionalFiles.get(archName));
        // A client jar needs additional files: with no list stored for the archive it fails with
        // ID91016 and the backup is restored.
        if((Vector)additionalFiles.get(archName) == null) {
          toLog("ERROR: Can not make Client Jar with name " + archName + ".\n There are no additional files in the jar.");
          throw new IOException("ID91016: Can not make Client Jar with name " + archName + ".\n There are no additional files in the jar.");
        }
        makeClient.makeJar(archName, (Vector)additionalFiles.get(archName));
        toLog("Client Jar is made.");
      } else if(archive instanceof JCDescriptor) {
        // Type 5 strips any additional META-INF/ra.xml entry before the duplicate check.
        errorEntry = hasDuplicateEntry((Vector)additionalFiles.get(archName), 5);
        if (errorEntry != null) {
          toLog("ERROR : Archive will not be made.\n" +
                     " You tried to put duplicate entry: " + errorEntry + " in the archive: " +
                     archName + ".\n" +
                     " Remove duplicate entry in additional files and directories, and try again.");
          throw new IOException("ID91008: Archive will not be made. You tried to put duplicate entry in \n" +
                     " the archive: " +
                     archName + ". Remove duplicate entry: " + errorEntry +
                     "\n in additional files and directories, and try again.");
        }
        // Connector additional files are split by entry name: .class entries go into a separate
        // inner jar and everything else goes straight into the rar; null elements are skipped.
        Vector addFiles = (Vector)additionalFiles.get(archName);
        Vector classFiles = new Vector();
        Vector restFiles = new Vector();
        if (addFiles != null) {
          for (int j = 0; j < addFiles.size(); j++) {
            if (addFiles.get(j) != null) {
              if (((InfoObject) addFiles.get(j)).getEntryName().endsWith(".class")) {
                classFiles.add(addFiles.get(j));
              } else {
                restFiles.add(addFiles.get(j));
              }
            }
          }
        }
        MakeJar makeJarOfClasses = new MakeJar();
        // The inner jar is named after archName with the part from its last '.' replaced, e.g.
        // build/conn.rar gives build/conn.jar; an archName without any '.' makes substring throw
        // StringIndexOutOfBoundsException.
        String jarName = archName.substring(0, archName.lastIndexOf('.')) + ".jar";
        makeJarOfClasses.setInfoObjects(classFiles);
        makeJarOfClasses.makeJar(jarName, classFiles);
        // When the inner jar was written, it goes into the rar under its bare file name, taken
        // after the last platform separator, e.g. conn.jar.
        if (new File(jarName).isFile()) {
          restFiles.add(new InfoObject(jarName.substring(jarName.lastIndexOf(File.separatorChar) + 1), jarName));
        }
        MakeRar makeConnector =  new MakeRar((JCDescriptor)archive);
        makeConnector.setInfoObjects(restFiles);
        // A connector with no additional files stored for it fails with ID91016 before the rar is
        // written.
        if((Vector)additionalFiles.get(archName) == null) {
          toLog("ERROR: Can not make Connector Rar with name " + archName + ".\n There are no additional files in the jar.");
          throw new IOException("ID91016: Can not make Connector Rar with name " + archName + ".\n There are no additional files in the jar.");
        }
        makeConnector.makeJar(archName, restFiles);
        toLog("Connector Rar is made.");
      }
      archiveMade = true;
      } finally {
        // Puts the backup back over a partial or rejected output; when there was no previous file,
        // tempFile is null and the output stays as the failed step left it.
        if (!archiveMade) {
          restore(tempFile1, tempFile);
        }
      }
      // Reached only after a successful build; removing the backup leaves just the new archive.
      if (tempFile != null) {
        if (tempFile.exists()) {
          tempFile.delete();
        }
      }
    } else {
      // An unregistered archive name fails here before any file is created or copied.
      toLog("ERROR : There is no jar with name " + archName + " in Components Generator.");
      throw new IOException("ID91017 : There is no jar with name " + archName + " in Components Generator.");
    }
    return withWarnings;
  }

  /**
   * Looks in one archive's additional files for an entry name that would occur twice in the zip
   * from different sources, and returns that name or null. It edits infoes in place, removing
   * entries that equal the archive type's own descriptor path (either slash direction, any case)
   * and exact repeats with the same entry name and file path. Example: (x/A.class,/p1),
   * (x/A.class,/p1), (x/A.class,/p2) loses its second element, then x/A.class is returned. Lists
   * with fewer than two elements return null untouched.
   */
  private String hasDuplicateEntry(Vector infoes, int type) {
    String entry = null;
    String filePath = null;
    String descriptorEntry1 = "";
    String descriptorEntry2 = "";

    if ((infoes == null) || (infoes.size() < 2)) {
      return null;
    }

    // Type codes match addNewArchive; any other code, such as the 0 passed by
    // hasDuplBeanClassEntries, selects none of these paths.
    switch(type) {
      case 1:
        descriptorEntry1 = "META-INF\\ejb-jar.xml";
        descriptorEntry2 = "META-INF/ejb-jar.xml";
        break;
      case 3:
        descriptorEntry1 = "META-INF\\application-client.xml";
        descriptorEntry2 = "META-INF/application-client.xml";              
        break;
      case 4:
        descriptorEntry1 = "WEB-INF\\web.xml";
        descriptorEntry2 = "WEB-INF/web.xml";
        break;                   
      case 5:
        descriptorEntry1 = "META-INF\\ra.xml";
        descriptorEntry2 = "META-INF/ra.xml";                    
        break; 
    }
      
    int size = infoes.size() - 1;
    for (int i = 0; i < infoes.size(); i++) {
      entry = ((InfoObject)infoes.elementAt(i)).getEntryName();
      filePath = ((InfoObject)infoes.elementAt(i)).getFilePath();
      if (entry.equalsIgnoreCase(descriptorEntry1) ||
          entry.equalsIgnoreCase(descriptorEntry2)) {
        // Removing shifts later elements left, so i is decremented to examine the element that
        // moved into slot i.
        infoes.remove(infoes.elementAt(i));
        i--;
      } else {
        for (int j = i + 1; j < infoes.size(); j++) {
          // Entry names are compared case-sensitively here, unlike the descriptor path test above.
          if (entry.equals(((InfoObject)infoes.elementAt(j)).getEntryName()) &&
              filePath.equals(((InfoObject)infoes.elementAt(j)).getFilePath())) {
            infoes.remove(infoes.elementAt(j));
            // As in the outer loop, the decrement revisits the element shifted into slot j.
            j--;
            continue;
          } else {
            // The same name from a different file path is a real conflict and ends the scan at
            // once.
            if (entry.equals(((InfoObject)infoes.elementAt(j)).getEntryName())) {
              return entry;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Replaces the whole additional file list of a registered archive with these InfoObjects; files
   * that do not exist are logged but still kept. An unknown archive or a null array leaves the
   * table unchanged.
   */
  public void addAdditionalFiles(String archName, InfoObject[] infoes) {
    ArchiveDescriptor archive = getArchive(archName);
    Vector infoValues = new Vector();
    if((archive != null)&&(infoes != null)) {
      for(int i = 0; i < infoes.length; i++) {
        if (!(new File(infoes[i].getFilePath())).exists()) {
          toLog("ERROR : Additional file not found: " + infoes[i].getFilePath());
        }
        infoValues.addElement(infoes[i]);
      }
      additionalFiles.put(archName, infoValues);
      toLog("Additional files added.");
    }
  }

  /**
   * Pairs filePaths[i] with entries[i] and appends each pair through the single-file overload;
   * null arrays or arrays of different lengths add nothing. A missing file is logged here and
   * again by that overload.
   */
  public void addAdditionalFiles(String archName, String[] filePaths, String[] entries) {
    if((filePaths != null)&&(entries != null)&&(filePaths.length == entries.length)) {
      for(int i = 0; i < entries.length; i++) {
        if (!(new File(filePaths[i])).exists()) {
          toLog("ERROR : Additional file not found: " + filePaths[i]);
        }
        addAdditionalFiles(archName, filePaths[i], entries[i]);

      }
    }
  }

  /**
   * Appends one file to the archive's list, creating the list if needed; unlike the InfoObject
   * array overload, it does not require the archive to be registered.
   */
  public void addAdditionalFiles(String archName, String filePath, String entry) {
    if (!(new File(filePath)).exists()) {
      toLog("ERROR : Additional file not found: " + filePath);
    }
    InfoObject info = new InfoObject(entry, filePath);
    Vector infoes = (Vector)additionalFiles.get(archName);
    if(infoes == null) {
      infoes = new Vector();
    }
    infoes.addElement(info);
    additionalFiles.put(archName, infoes);
  }

  /**
   * Joins paths with the platform path separator, e.g. {"a.jar", "lib"} gives "a.jar:lib" on Unix,
   * then extends the jar's class loader or creates one whose parent is this class's loader. The
   * joined string also becomes globalPath for every archive; null or empty paths give an empty
   * string.
   */
  public void addAdditionalClassPath(String jarName, String[] paths) {
    String path = null;
    DynamicClassLoader loader = (DynamicClassLoader)classpath.get(jarName);
    if(paths != null && paths.length > 0) {
      path = paths[0];
      for(int i = 1; i < paths.length; i++) {
        path += File.pathSeparator + paths[i];
      }
    } else {
      path = "";
    }
    globalPath = path;
    if(loader == null) {
      loader = new DynamicClassLoader(path, this.getClass().getClassLoader());
    } else {
      loader.addClasspath(path);
    }
    classpath.put(jarName, loader);
  }

  /**
   * Stores or replaces the descriptor without checking its type or touching the other tables.
   */
  public void setArchiveDescriptor(String archName, ArchiveDescriptor archive) {
      archiveDescriptors.put(archName, archive);
  }

  /**
   * Reloads a registered archive's descriptor from an XML file. EJB and web descriptors are
   * replaced by freshly converted objects, while other types load the file into the existing
   * object. The file must exist even when no archive is registered under the name, in which case
   * nothing is stored.
   */
  public void setArchiveDescriptor(String archiveName, String location) throws J2EEGeneratorException {
    ArchiveDescriptor arch = null;
    arch = (ArchiveDescriptor)archiveDescriptors.get(archiveName);
    if(!(new File(location)).exists()) {
      throw new J2EEGeneratorException("ID91003 XML file of the archive descriptor does not exist: " + location);
    }
    if(arch != null) {
      if(arch instanceof EJBJarDescriptor) {
        try {
          // This lookup is null when no class path was added for the archive.
          ClassLoader loader = (ClassLoader)classpath.get(archiveName);
          arch = getConvertedEJBDescriptor(loader, location);
        } catch(Exception exc) {
          // Only the message of the conversion failure is kept in the new exception.
          throw new J2EEGeneratorException(exc.getMessage());
        }
      } else if(arch instanceof WebDeploymentDescriptor) {
        arch = getConvertedWebDescriptor(location);
      } else {
        arch.loadFromFile(location);
      }
    }
    if (arch != null) {
      setArchiveDescriptor(archiveName, arch);
    }
  }

  /**
   * Plain table lookup that returns null when the name was never registered or has been removed.
   */
  public ArchiveDescriptor getArchive(String archivePath) {
    ArchiveDescriptor arch = (ArchiveDescriptor)archiveDescriptors.get(archivePath);
    if(arch != null) {
      return arch;
    }
    return null;
  }

  /**
   * Returns the live table itself, so changes made through it affect later builds.
   */
  public Hashtable getAdditionalTable() {
    return additionalFiles;
  }

  /**
   * Renders the exception's stack trace into a string through an in-memory stream.
   */
  public String loadStackTrace(Exception ex) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stream = new PrintStream(out);
    ex.printStackTrace(stream);
    String toReturn = out.toString();
    stream.close();
    try {
      out.close();
    }
    catch (IOException ioe) {
      toLog("Cannot close ByteArrayOutputStream for Exception message:\n" + toReturn);
    }
    return toReturn;
  }

  /**
   * Writes a message line by line, first starting the default log file if no log is active. The
   * text is split on CR and LF; the first piece gets the timestamp prefix and the others are
   * indented by the same width, so "ERROR : a\n b" becomes one stamped line and one indented line.
   * StringTokenizer drops empty pieces, so blank lines vanish. Failures are printed to the console
   * and never thrown.
   */
  public void toLog(String str) {
    try {
      if (!logStarted) {
        startLog();
      }
      String dateString = logfileDateFormat.format(new Date()) + " -  ";
      StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());
      for (int i = 0; i < dateString.length(); i++) emptyStringBuffer.append (' ');
      String emptyString = emptyStringBuffer.toString();
      StringTokenizer st = new StringTokenizer(str, "\n\r");
      String s = "";
      if (st.hasMoreTokens ()) {
        // hasLogFile is read on every message, so switching it moves later output between the file
        // and the console.
        if (hasLogFile) {
          s = dateString + st.nextToken() + "\n";
          // getBytes() without an argument encodes with the platform default charset.
          out.write(s.getBytes());
        } else {
          s = dateString + st.nextToken();
          System.out.println(s);
        }
      }
      while (st.hasMoreTokens ()) {
        if (hasLogFile) {
          s = emptyString + st.nextToken() + "\n";
          out.write(s.getBytes());
        } else {
          s = emptyString + st.nextToken();
          System.out.println(s);
        }
      }

    }
    catch(Exception e) {
      System.out.println("ERROR :\n    Could not start logging. Exception occurred:");
      e.printStackTrace();
      System.out.println("\n");
    }
  }

  /**
   * Uses a caller-opened file as the log; marking logging as started keeps toLog from replacing it
   * with the default file.
   */
  public void setLog(RandomAccessFile out) {
    this.out = out;
    this.logStarted = true;
  }

  /**
   * Deletes any file at log and reopens it, so each session starts from an empty log. logStarted
   * is set before the separator is written, otherwise toLog would call startLog() again. A null
   * path only marks logging as started and keeps the current out.
   */
  public void startLog(String log) {
    logFileName = log;
    if(log == null) {
      logStarted = true;
      toLog(logSeparator);
    } else {
      try {
        File f = new File(log);
        f.delete();
        out = new RandomAccessFile(log, "rw");
        // After the delete the length is normally 0; if the delete failed, seeking to the end
        // appends to the old content instead of overwriting it.
        out.seek(out.length());
        logStarted = true;
        toLog(logSeparator + "\n");
      }
      catch(Exception e) {
        System.out.println("ERROR : \n   Could not start logging. Exception occurred:");
        e.printStackTrace();
        System.out.println("\n");
      }
    }
  }

  public String getLogFileName() {
    return this.logFileName;
  }

  /**
   * The default file name is relative, so the log is created in the process's working directory.
   */
  public void startLog() {
    System.out.println("Starting log to:   j2ee_generator_log.txt");
    startLog("j2ee_generator_log.txt");
  }

  /**
   * Writes the closing separator, then closes out, including a file passed in through setLog.
   * Because logStarted is reset, the next toLog call opens the default log again, deleting its
   * previous content.
   */
  public void stopLog() {
    try {
      toLog(logSeparator + "\n\r ");
      logStarted = false;

      if(out != null) {
        out.close();
      }
    }
    catch(Exception e) {
      System.out.println("ERROR :\n Generic exception while closing log: " +
                         e.getMessage());
    }
  }

  /**
   * Filled on first use by isUserDefinedClass; only the names of these classes are compared.
   */
  static Class integerClass;
  static Class byteClass;
  static Class characterClass;
  static Class shortClass;
  static Class longClass;
  static Class doubleClass;
  static Class floatClass;
  static Class stringClass;
  static Class booleanClass;
  static Class objectClass;

  /**
   * Returns false for null and for the names of the primitive types, their wrapper classes, String
   * and Object, all compared case-insensitively; any other name counts as user-defined. Example:
   * "int" and "java.lang.integer" give false, while "String" gives true because String and Object
   * are matched only by their fully qualified names.
   */
  public boolean isUserDefinedClass(String clName) {
    if (clName == null) return false;

    if (clName != null && (
        clName.equalsIgnoreCase((integerClass == null ?
                                 (integerClass = classForName("java.lang.Integer")) :
                                 integerClass).getName())
        || clName.equalsIgnoreCase("int")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((byteClass == null ?
                                 (byteClass = classForName("java.lang.Byte")) :
                                 byteClass).getName())
        || clName.equalsIgnoreCase("byte")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((characterClass == null ?
                                 (characterClass = classForName("java.lang.Character")) :
                                 characterClass).getName())
        || clName.equalsIgnoreCase("char")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((shortClass == null ?
                                 (shortClass = classForName("java.lang.Short")) :
                                 shortClass).getName())
        || clName.equalsIgnoreCase("short")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((longClass == null ?
                                 (longClass = classForName("java.lang.Long")) :
                                 longClass).getName())
        || clName.equalsIgnoreCase("long")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((doubleClass == null ?
                                 (doubleClass = classForName("java.lang.Double")) :
                                 doubleClass).getName())
        || clName.equalsIgnoreCase("double")))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((floatClass == null ?
                                 (floatClass = classForName("java.lang.Float")) :
                                 floatClass).getName())
        || clName.equalsIgnoreCase("float")))
      return false;

    if (clName != null && clName.equalsIgnoreCase(
         (stringClass == null ?
          (stringClass = classForName("java.lang.String")) :
          stringClass).getName()))
      return false;

    if (clName != null && (
        clName.equalsIgnoreCase((booleanClass == null ?
                                 (booleanClass = classForName("java.lang.Boolean")) :
                                 booleanClass).getName())
        ||clName.equalsIgnoreCase("boolean")))
      return false;

    if (clName != null && clName.equalsIgnoreCase(
        (objectClass == null ?
         (objectClass = classForName("java.lang.Object")) :
         objectClass).getName()))
      return false;

    return true;
  }

  /**
   * Copies the backup tmpFile back to fileToRestore and then deletes the backup; null arguments or
   * a missing backup do nothing. A copy failure is only logged, so the caller carries on.
   */
  private void restore(File fileToRestore, File tmpFile) {
    if ((fileToRestore != null) && (tmpFile != null)) {
      if (tmpFile.exists()) {
        if (fileToRestore.exists()) {
          // The target is deleted before copying, so a failed copy leaves neither the new output
          // nor the old file at that path.
          fileToRestore.delete();
        }
        try {
          FileUtils.copyFile(tmpFile, fileToRestore);
          tmpFile.delete();
        } catch (IOException e) {
          toLog("Error occurs in work with: " + tmpFile + " and " + fileToRestore + " files.\n " +
                          "Possible reasons can be \"File " + tmpFile + " not copied.\" or " +
                          "\"File " + tmpFile + " cannot be deleted.\".");
        }
      }
    } else {
      return;
    }
  }

  /**
   * Takes effect from the next toLog call.
   */
  public void setHasLogFile(boolean type) {
    hasLogFile = type;
  }

  public boolean getHasLogFile() {
    return hasLogFile;
  }

  /**
   * Clears the three per-archive tables; globalPath, the dependences helper and the log state are
   * kept.
   */
  public void doStuffy() {
    archiveDescriptors.clear();
    classpath.clear();
    additionalFiles.clear();
  }

  /**
   * Checks whether the classes the beans need clash with other entries. It collects zip paths for
   * each bean class, its remote and local interfaces and any user-defined primary key, then asks
   * DependenceJarUtils for InfoObjects of those classes using classPath. Each additional file
   * whose entry name, with backslashes turned into slashes, is not yet in that list is added.
   * hasDuplicateEntry then reports a name that occurs twice with different file paths.
   */
  private String hasDuplBeanClassEntries(Vector additionalFiles, DeploymentDescriptor[] descriptors, String classPath) {
    if (dependences == null) {
      dependences = new DependenceJarUtils();
    }
    // Null inputs skip the check, though the helper has already been created above.
    if (additionalFiles == null) return null;
    if (descriptors == null) return null;

    Vector classes = new Vector();
    String className = null;
    for(int i=0; i < descriptors.length; i++) {
      classes.addElement(descriptors[i].getClassName().replace('.', '/') + ".class");
      if (descriptors[i].getRemoteHomeInterface() != null) {
        classes.addElement(descriptors[i].getRemoteHomeInterface().replace('.', '/') + ".class");
      }
      if (descriptors[i].getRemoteInterface() != null) {
        classes.addElement(descriptors[i].getRemoteInterface().replace('.', '/') + ".class");
      }
      if (descriptors[i].getLocalHomeInterface() != null) {
        classes.addElement(descriptors[i].getLocalHomeInterface().replace('.', '/') + ".class");
      }
      if (descriptors[i].getLocalInterface() != null) {
        classes.addElement(descriptors[i].getLocalInterface().replace('.', '/') + ".class");
      }
      if(descriptors[i] instanceof EntityDescriptor) {
        className = ((EntityDescriptor)descriptors[i]).getPrimaryKeyClass();
        // Empty primary key names and the ones isUserDefinedClass rejects, e.g. java.lang.String,
        // add no entry.
        if ((className != null)&&(!className.equals("")) && isUserDefinedClass(className)) {
          classes.addElement(className.replace('.', '/') + ".class");
        }
      }
    }
    dependences.setAdditionalPaths(classPath);
    Vector allDependences = dependences.getInfoClasses(classes);
    String entryInAdditionalFiles = null;
    String entryInDependances = null;
    boolean nothingToDo = false;
    int i = 0;
    while (i < additionalFiles.size()) {
      // Normalizing both sides lets META-INF\x\A.class match META-INF/x/A.class; when an entry is
      // added, it is the original InfoObject with its name unchanged.
      entryInAdditionalFiles = ((InfoObject)additionalFiles.elementAt(i)).getEntryName().replace('\\', '/');
      nothingToDo = false;
      for (int j = 0; j < allDependences.size(); j++) {
        entryInDependances = ((InfoObject)allDependences.elementAt(j)).getEntryName().replace('\\', '/');
        if(entryInAdditionalFiles.equals(entryInDependances)) {
          nothingToDo = true;
        }
      }
      if (!nothingToDo) {allDependences.add(additionalFiles.elementAt(i)); }
      i++;
    }
    // Type 0 selects none of the cases in hasDuplicateEntry's switch.
    return hasDuplicateEntry(allDependences, 0);
  }

  /**
   * Converts without compliance mode, so a failed schema mapping step does not fail the
   * conversion.
   */
  public EJBJarDescriptor getConvertedEJBDescriptor(ClassLoader loader, String xmlFile) throws J2EEGeneratorException {
    return getConvertedEJBDescriptor(loader, xmlFile, false);
  }

  /**
   * Parses xmlFile into a DOM and turns it into an EJBJarDescriptor, with the DOCTYPE system id
   * picking the route. Most ids go to EJBJarParser. No DOCTYPE, a DOCTYPE without a system id, or
   * an id naming the 1.1 DTD goes to EJBConverter instead. With complince true, a failed
   * relational schema mapping fails the whole conversion. Every failure surfaces as
   * J2EEGeneratorException with the cause's toString.
   */
  public EJBJarDescriptor getConvertedEJBDescriptor(ClassLoader loader, String xmlFile, boolean complince) throws J2EEGeneratorException {
    Document document = null;
    EJBJarDescriptor result = new EJBJarDescriptor();
    BufferedInputStream buffer = null;
    try {
      // An unreadable file fails before parsing, so the finally block below never sees a null
      // stream.
      buffer = new BufferedInputStream(new FileInputStream(xmlFile));
    } catch(IOException io) {
      throw new J2EEGeneratorException("Can not parse ejb-jar.xml. Reason : " + io.toString());
    }
    try {
      StandardDOMParser domParser = new StandardDOMParser();
      domParser.setSystemId(xmlFile);
      document = domParser.parse(buffer);
      // The stream is closed here after a successful parse, and in the finally block on failure.
      buffer.close();
    } catch(IOException ioe) {
      throw new J2EEGeneratorException("Can not parse ejb-jar.xml. Reason : " + ioe.toString());
    } catch(Exception ex) {
      throw new J2EEGeneratorException("Can not parse ejb-jar.xml. Reason : " + ex.toString());
    } finally {
      try {
        buffer.close();
      } catch(IOException ce) {
      }
    }
    // getDoctype gives null when the file has no DOCTYPE, which leaves dtd at the built-in text.
    DocumentType dt = document.getDoctype();
    // The built-in DTD text acts as a marker: dtd keeps exactly this value only when there is no
    // DOCTYPE or no system id, and the test below then sends the document to EJBConverter.
    String dtd = "<!DOCTYPE ejb-jar [\n" + 
      "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
      "<!ELEMENT description (#PCDATA)>\n" +
      "<!ELEMENT display-name (#PCDATA)>\n" +
      "<!ELEMENT small-icon (#PCDATA)>\n" +
      "<!ELEMENT large-icon (#PCDATA)>\n" +
      "<!ELEMENT enterprise-beans (session|entity)+ > \n" +
      "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
      " ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
      " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
      "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
      " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
      " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
      "<!ELEMENT ejb-name (#PCDATA)>\n" +
      "<!ELEMENT home (#PCDATA)>\n" +
      "<!ELEMENT remote (#PCDATA)>\n" +
      "<!ELEMENT ejb-class (#PCDATA)>\n" +
      "<!ELEMENT session-type (#PCDATA)>\n" +
      "<!ELEMENT session-timeout (#PCDATA)>\n" +
      "<!ELEMENT transaction-type (#PCDATA)>\n" +
      "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
      "<!ELEMENT env-entry-name (#PCDATA)>\n" +
      "<!ELEMENT env-entry-type (#PCDATA)>\n" +
      "<!ELEMENT env-entry-value (#PCDATA)>\n" +
      "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
      "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
      "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
      "<!ELEMENT ejb-link (#PCDATA)>\n" +
      "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
      "<!ELEMENT role-name (#PCDATA)>\n" +
      "<!ELEMENT role-link (#PCDATA)>\n" +
      "<!ELEMENT group-id (#PCDATA)>\n" +
      "<!ELEMENT user-id (#PCDATA)>\n" +
      "<!ELEMENT user-name (#PCDATA)>\n" +
      "<!ELEMENT group-name (#PCDATA)>\n" +
      "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
      "<!ELEMENT res-ref-name (#PCDATA)>\n" +
      "<!ELEMENT res-type (#PCDATA)>\n" +
      "<!ELEMENT res-auth (#PCDATA)>\n" +
      "<!ELEMENT res-link (#PCDATA)>\n" +
      "<!ELEMENT password (#PCDATA)>\n" +
      "<!ELEMENT persistence-type (#PCDATA)>\n" +
      "<!ELEMENT prim-key-class (#PCDATA)>\n" +
      "<!ELEMENT reentrant (#PCDATA)>\n" +
      "<!ELEMENT cmp-field (description?, field-name)>\n" +
      "<!ELEMENT field-name (#PCDATA)>\n" +
      "<!ELEMENT primkey-field (#PCDATA)>\n" +
      "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
      "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
      "<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
      "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
      "<!ELEMENT method-intf (#PCDATA)>\n" +
      "<!ELEMENT method-name (#PCDATA)>\n" +
      "<!ELEMENT method-params (method-param*)>\n" +
      "<!ELEMENT method-param (#PCDATA) >\n" +
      "<!ELEMENT pid (#PCDATA)>\n" +
      "<!ELEMENT bean-count (#PCDATA)>\n" +
      "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
      "<!ELEMENT trans-attribute (#PCDATA)>\n" +
      "]>";

    // A DOCTYPE with a system id replaces the marker with that id, which the route test then
    // examines.
    if(dt != null) {
      dtd = dt.getSystemId();
      if(dtd == null) {
        dtd = "<!DOCTYPE ejb-jar [\n" +
          "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
          "<!ELEMENT description (#PCDATA)>\n" +
          "<!ELEMENT display-name (#PCDATA)>\n" +
          "<!ELEMENT small-icon (#PCDATA)>\n" +
          "<!ELEMENT large-icon (#PCDATA)>\n" +
          "<!ELEMENT enterprise-beans (session|entity)+ > \n" +
          "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
          " ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
          " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
          "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
          " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
          " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
          "<!ELEMENT ejb-name (#PCDATA)>\n" +
          "<!ELEMENT home (#PCDATA)>\n" +
          "<!ELEMENT remote (#PCDATA)>\n" +
          "<!ELEMENT ejb-class (#PCDATA)>\n" +
          "<!ELEMENT session-type (#PCDATA)>\n" +
          "<!ELEMENT session-timeout (#PCDATA)>\n" +
          "<!ELEMENT transaction-type (#PCDATA)>\n" +
          "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
          "<!ELEMENT env-entry-name (#PCDATA)>\n" +
          "<!ELEMENT env-entry-type (#PCDATA)>\n" +
          "<!ELEMENT env-entry-value (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
          "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
          "<!ELEMENT ejb-link (#PCDATA)>\n" +
          "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
          "<!ELEMENT role-name (#PCDATA)>\n" +
          "<!ELEMENT role-link (#PCDATA)>\n" +
          "<!ELEMENT group-id (#PCDATA)>\n" +
          "<!ELEMENT user-id (#PCDATA)>\n" +
          "<!ELEMENT user-name (#PCDATA)>\n" +
          "<!ELEMENT group-name (#PCDATA)>\n" +
          "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
          "<!ELEMENT res-ref-name (#PCDATA)>\n" +
          "<!ELEMENT res-type (#PCDATA)>\n" +
          "<!ELEMENT res-auth (#PCDATA)>\n" +
          "<!ELEMENT res-link (#PCDATA)>\n" +
          "<!ELEMENT password (#PCDATA)>\n" +
          "<!ELEMENT persistence-type (#PCDATA)>\n" +
          "<!ELEMENT prim-key-class (#PCDATA)>\n" +
          "<!ELEMENT reentrant (#PCDATA)>\n" +
          "<!ELEMENT cmp-field (description?, field-name)>\n" +
          "<!ELEMENT field-name (#PCDATA)>\n" +
          "<!ELEMENT primkey-field (#PCDATA)>\n" +
          "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
          "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
          "<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
          "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
          "<!ELEMENT method-intf (#PCDATA)>\n" +
          "<!ELEMENT method-name (#PCDATA)>\n" +
          "<!ELEMENT method-params (method-param*)>\n" +
          "<!ELEMENT method-param (#PCDATA) >\n" +
          "<!ELEMENT pid (#PCDATA)>\n" +
          "<!ELEMENT bean-count (#PCDATA)>\n" +
          "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
          "<!ELEMENT trans-attribute (#PCDATA)>\n" +
          "]>";
      }
    }
    // EJBParser is used unless the id equals the built-in DTD text or contains the 1.1 DTD URL
    // anywhere. In those cases EJBConverter reads the document.
    if(!dtd.equals("<!DOCTYPE ejb-jar [\n" +
        "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
        "<!ELEMENT description (#PCDATA)>\n" +
        "<!ELEMENT display-name (#PCDATA)>\n" +
        "<!ELEMENT small-icon (#PCDATA)>\n" +
        "<!ELEMENT large-icon (#PCDATA)>\n" +
        "<!ELEMENT enterprise-beans (session|entity)+ > \n" +
        "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
        " ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
        " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
        "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
        " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
        " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
        "<!ELEMENT ejb-name (#PCDATA)>\n" +
        "<!ELEMENT home (#PCDATA)>\n" +
        "<!ELEMENT remote (#PCDATA)>\n" +
        "<!ELEMENT ejb-class (#PCDATA)>\n" +
        "<!ELEMENT session-type (#PCDATA)>\n" +
        "<!ELEMENT session-timeout (#PCDATA)>\n" +
        "<!ELEMENT transaction-type (#PCDATA)>\n" +
        "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
        "<!ELEMENT env-entry-name (#PCDATA)>\n" +
        "<!ELEMENT env-entry-type (#PCDATA)>\n" +
        "<!ELEMENT env-entry-value (#PCDATA)>\n" +
        "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
        "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
        "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
        "<!ELEMENT ejb-link (#PCDATA)>\n" +
        "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
        "<!ELEMENT role-name (#PCDATA)>\n" +
        "<!ELEMENT role-link (#PCDATA)>\n" +
        "<!ELEMENT group-id (#PCDATA)>\n" +
        "<!ELEMENT user-id (#PCDATA)>\n" +
        "<!ELEMENT user-name (#PCDATA)>\n" +
        "<!ELEMENT group-name (#PCDATA)>\n" +
        "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
        "<!ELEMENT res-ref-name (#PCDATA)>\n" +
        "<!ELEMENT res-type (#PCDATA)>\n" +
        "<!ELEMENT res-auth (#PCDATA)>\n" +
        "<!ELEMENT res-link (#PCDATA)>\n" +
        "<!ELEMENT password (#PCDATA)>\n" +
        "<!ELEMENT persistence-type (#PCDATA)>\n" +
        "<!ELEMENT prim-key-class (#PCDATA)>\n" +
        "<!ELEMENT reentrant (#PCDATA)>\n" +
        "<!ELEMENT cmp-field (description?, field-name)>\n" +
        "<!ELEMENT field-name (#PCDATA)>\n" +
        "<!ELEMENT primkey-field (#PCDATA)>\n" +
        "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
        "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
        "<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
        "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
        "<!ELEMENT method-intf (#PCDATA)>\n" +
        "<!ELEMENT method-name (#PCDATA)>\n" +
        "<!ELEMENT method-params (method-param*)>\n" +
        "<!ELEMENT method-param (#PCDATA) >\n" +
        "<!ELEMENT pid (#PCDATA)>\n" +
        "<!ELEMENT bean-count (#PCDATA)>\n" +
        "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
        "<!ELEMENT trans-attribute (#PCDATA)>\n" +
        "]>")
        && dtd.indexOf("http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd") < 0) {
      // Parser route, for system ids other than the marker and the 1.1 DTD.
      try {
        EJBJarParser parser = new EJBJarParser();
        // setCompliance is called only to switch compliance off; with complince true the parser
        // keeps its own setting.
        if (!complince) {
          parser.setCompliance(complince);
        }
        // The fresh Vector passed here is not read again afterwards.
        result = parser.parseXml(document , new Vector(), loader,  null);
        RMappingTool rTool = new RMappingTool(result.getAbstractSchema());
        try {
          // Schema mapping errors are rethrown only in compliance mode; otherwise the parsed
          // descriptor is returned without the mapping.
          rTool.createSchemaMapping();
        } catch (Exception rTex) {
          if (complince) {
            throw rTex;
          }
        }
      } catch (Exception e) {
        throw new J2EEGeneratorException("Can not parse ejb-jar.xml. Reason : " + e.toString());
      }
    } else {
      // Converter route, which gets the same class loader as the parser route.
      EJBConverter converter = new EJBConverter();
      converter.setLoader(loader);
      try {
        result = (EJBJarDescriptor)converter.parseDocument(document);
        converter.applyChanges(result);
      } catch (Exception e) {
        throw new J2EEGeneratorException("Can not parse ejb-jar.xml. Reason : " + e.toString());
      }
    }
    return result;
  }

  /**
   * Does the same for web.xml. A DOCTYPE system id that is neither the marker nor contains the 2.2
   * DTD sends the DOM to loadFromDocument on a new WebDeploymentDescriptor. No DOCTYPE, no system
   * id or the 2.2 id goes through WebConverter. No class loader is involved, and failures become
   * J2EEGeneratorException with the web.xml message.
   */
  public WebDeploymentDescriptor getConvertedWebDescriptor(String xmlFile) throws J2EEGeneratorException {
    Document document = null;
    WebDeploymentDescriptor result = new WebDeploymentDescriptor();
    BufferedInputStream buffer = null;
    try {
      // An unreadable file fails before parsing, so the finally block below never sees a null
      // stream.
      buffer = new BufferedInputStream(new FileInputStream(xmlFile));
    } catch(IOException io) {
      throw new J2EEGeneratorException("Can not parse web.xml. Reason : " + io.toString());
    }
    try {
      StandardDOMParser domParser = new StandardDOMParser();
      domParser.setSystemId(xmlFile);
      document = domParser.parse(buffer);
      // The stream is closed here and again in the finally block.
      buffer.close();
    } catch(IOException ioe) {
      throw new J2EEGeneratorException("Can not parse web.xml. Reason : " + ioe.toString());
    } catch(Exception ex) {
      throw new J2EEGeneratorException("Can not parse web.xml. Reason : " + ex.toString());
    } finally {
      try {
        buffer.close();
      } catch(IOException ce) {
      }
    }
    // getDoctype gives null without a DOCTYPE, which keeps the marker text and so the converter
    // route.
    DocumentType dt = document.getDoctype();
    // The built-in web-app DTD text is the marker the route test compares against.
    String dtd = "<!DOCTYPE web-app [\n" +
      "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n" +
      " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n" +
      " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n" +
      " resource-ref*, security-constraint*, login-config?,\n" +
      " security-role*, env-entry*, ejb-ref*, response-status*)>\n" +
      "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
      " <!ELEMENT small-icon (#PCDATA)>\n" +
      "<!ELEMENT large-icon (#PCDATA)>\n" +
      "<!ELEMENT display-name (#PCDATA)>\n" +
      "<!ELEMENT description (#PCDATA)>\n" +
      "<!ELEMENT distributable EMPTY>\n" +
      "<!ELEMENT context-param (param-name, param-value, description?)>\n" +
      "<!ELEMENT param-name (#PCDATA)>\n" +
      "<!ELEMENT param-value (#PCDATA)>\n" +
      "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n" +
      "<!ELEMENT filter-name (#PCDATA)>\n" +
      "<!ELEMENT filter-class (#PCDATA)>\n" +
      "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n" +
      "<!ELEMENT listener (listener-class)>\n" +
      "<!ELEMENT listener-class (#PCDATA)>\n" +
      "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n" +
      "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
      "<!ELEMENT servlet-name (#PCDATA)>\n" +
      "<!ELEMENT servlet-class (#PCDATA)>\n" +
      "<!ELEMENT jsp-file (#PCDATA)>\n" +
      "<!ELEMENT init-param (param-name, param-value, description?)>\n" +
      "<!ELEMENT load-on-startup (#PCDATA)>\n" +
      "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n" +
      "<!ELEMENT url-pattern (#PCDATA)>\n" +
      "<!ELEMENT session-config (session-timeout?)>\n" +
      "<!ELEMENT session-timeout (#PCDATA)>\n" +
      "<!ELEMENT mime-mapping (extension, mime-type)>\n" +
      "<!ELEMENT extension (#PCDATA)>\n" +
      "<!ELEMENT mime-type (#PCDATA)>\n" +
      "<!ELEMENT welcome-file-list (welcome-file+)>\n" +
      "<!ELEMENT welcome-file (#PCDATA)>\n" +
      "<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
      "<!ELEMENT taglib-uri (#PCDATA)>\n" +
      "<!ELEMENT taglib-location (#PCDATA)>\n" +
      "<!ELEMENT error-page ((error-code | exception-type), location)>\n" +
      "<!ELEMENT error-code (#PCDATA)>\n" +
      "<!ELEMENT exception-type (#PCDATA)>\n" +
      "<!ELEMENT location (#PCDATA)>\n" +
      "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
      "<!ELEMENT res-ref-name (#PCDATA)>\n" +
      "<!ELEMENT res-type (#PCDATA)>\n" +
      "<!ELEMENT res-auth (#PCDATA)>\n" +
      "<!ELEMENT res-link (#PCDATA)>\n" +
      "<!ELEMENT user-name (#PCDATA)>\n" +
      "<!ELEMENT security-constraint (web-resource-collection+,\n" +
      " auth-constraint?, user-data-constraint?)>\n" +
      "<!ELEMENT web-resource-collection (web-resource-name, description?,\n" +
      " url-pattern*, http-method*)>\n" +
      "<!ELEMENT web-resource-name (#PCDATA)>\n" +
      "<!ELEMENT http-method (#PCDATA)>\n" +
      "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
      "<!ELEMENT transport-guarantee (#PCDATA)>\n" +
      "<!ELEMENT auth-constraint (description?, role-name*)>\n" +
      "<!ELEMENT role-name (#PCDATA)>\n" +
      "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n" +
      "<!ELEMENT realm-name (#PCDATA)>\n" +
      "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
      "<!ELEMENT form-login-page (#PCDATA)>\n" +
      "<!ELEMENT form-error-page (#PCDATA)>\n" +
      "<!ELEMENT auth-method (#PCDATA)>\n" +
      "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
      "<!ELEMENT group-id (#PCDATA)>\n" +
      "<!ELEMENT user-id (#PCDATA)>\n" +
      "<!ELEMENT group-name (#PCDATA)>\n" +
      "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
      "<!ELEMENT role-link (#PCDATA)>\n" +
      "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n" +
      " env-entry-type)>\n" +
      "<!ELEMENT env-entry-name (#PCDATA)>\n" +
      "<!ELEMENT env-entry-value (#PCDATA)>\n" +
      "<!ELEMENT env-entry-type (#PCDATA)>\n" +
      "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n" +
      "   remote,ejb-link?)>\n" +
      "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
      "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
      "<!ELEMENT home (#PCDATA)>\n" +
      "<!ELEMENT remote (#PCDATA)>\n" +
      "<!ELEMENT ejb-link (#PCDATA)>\n" +
      " <!ELEMENT response-status (code, description)>\n" +
      " <!ELEMENT code (#PCDATA)>\n" +
      "]>";
    // A DOCTYPE with a system id replaces the marker with that id.
    if(dt != null) {
      dtd = dt.getSystemId();
      if(dtd == null) {
        dtd = "<!DOCTYPE web-app [\n" +
          "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n" +
          " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n" +
          " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n" +
          " resource-ref*, security-constraint*, login-config?,\n" +
          " security-role*, env-entry*, ejb-ref*, response-status*)>\n" +
          "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
          " <!ELEMENT small-icon (#PCDATA)>\n" +
          "<!ELEMENT large-icon (#PCDATA)>\n" +
          "<!ELEMENT display-name (#PCDATA)>\n" +
          "<!ELEMENT description (#PCDATA)>\n" +
          "<!ELEMENT distributable EMPTY>\n" +
          "<!ELEMENT context-param (param-name, param-value, description?)>\n" +
          "<!ELEMENT param-name (#PCDATA)>\n" +
          "<!ELEMENT param-value (#PCDATA)>\n" +
          "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n" +
          "<!ELEMENT filter-name (#PCDATA)>\n" +
          "<!ELEMENT filter-class (#PCDATA)>\n" +
          "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n" +
          "<!ELEMENT listener (listener-class)>\n" +
          "<!ELEMENT listener-class (#PCDATA)>\n" +
          "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n" +
          "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
          "<!ELEMENT servlet-name (#PCDATA)>\n" +
          "<!ELEMENT servlet-class (#PCDATA)>\n" +
          "<!ELEMENT jsp-file (#PCDATA)>\n" +
          "<!ELEMENT init-param (param-name, param-value, description?)>\n" +
          "<!ELEMENT load-on-startup (#PCDATA)>\n" +
          "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n" +
          "<!ELEMENT url-pattern (#PCDATA)>\n" +
          "<!ELEMENT session-config (session-timeout?)>\n" +
          "<!ELEMENT session-timeout (#PCDATA)>\n" +
          "<!ELEMENT mime-mapping (extension, mime-type)>\n" +
          "<!ELEMENT extension (#PCDATA)>\n" +
          "<!ELEMENT mime-type (#PCDATA)>\n" +
          "<!ELEMENT welcome-file-list (welcome-file+)>\n" +
          "<!ELEMENT welcome-file (#PCDATA)>\n" +
          "<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
          "<!ELEMENT taglib-uri (#PCDATA)>\n" +
          "<!ELEMENT taglib-location (#PCDATA)>\n" +
          "<!ELEMENT error-page ((error-code | exception-type), location)>\n" +
          "<!ELEMENT error-code (#PCDATA)>\n" +
          "<!ELEMENT exception-type (#PCDATA)>\n" +
          "<!ELEMENT location (#PCDATA)>\n" +
          "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
          "<!ELEMENT res-ref-name (#PCDATA)>\n" +
          "<!ELEMENT res-type (#PCDATA)>\n" +
          "<!ELEMENT res-auth (#PCDATA)>\n" +
          "<!ELEMENT res-link (#PCDATA)>\n" +
          "<!ELEMENT user-name (#PCDATA)>\n" +
          "<!ELEMENT security-constraint (web-resource-collection+,\n" +
          " auth-constraint?, user-data-constraint?)>\n" +
          "<!ELEMENT web-resource-collection (web-resource-name, description?,\n" +
          " url-pattern*, http-method*)>\n" +
          "<!ELEMENT web-resource-name (#PCDATA)>\n" +
          "<!ELEMENT http-method (#PCDATA)>\n" +
          "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
          "<!ELEMENT transport-guarantee (#PCDATA)>\n" +
          "<!ELEMENT auth-constraint (description?, role-name*)>\n" +
          "<!ELEMENT role-name (#PCDATA)>\n" +
          "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n" +
          "<!ELEMENT realm-name (#PCDATA)>\n" +
          "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
          "<!ELEMENT form-login-page (#PCDATA)>\n" +
          "<!ELEMENT form-error-page (#PCDATA)>\n" +
          "<!ELEMENT auth-method (#PCDATA)>\n" +
          "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
          "<!ELEMENT group-id (#PCDATA)>\n" +
          "<!ELEMENT user-id (#PCDATA)>\n" +
          "<!ELEMENT group-name (#PCDATA)>\n" +
          "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
          "<!ELEMENT role-link (#PCDATA)>\n" +
          "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n" +
          " env-entry-type)>\n" +
          "<!ELEMENT env-entry-name (#PCDATA)>\n" +
          "<!ELEMENT env-entry-value (#PCDATA)>\n" +
          "<!ELEMENT env-entry-type (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n" +
          "   remote,ejb-link?)>\n" +
          "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
          "<!ELEMENT home (#PCDATA)>\n" +
          "<!ELEMENT remote (#PCDATA)>\n" +
          "<!ELEMENT ejb-link (#PCDATA)>\n" +
          " <!ELEMENT response-status (code, description)>\n" +
          " <!ELEMENT code (#PCDATA)>\n" +
          "]>";
      }
    }
    // The descriptor loads the document directly, unless the id equals the built-in text or
    // contains the 2.2 DTD URL anywhere. In those cases WebConverter reads it.
    if(!dtd.equals("<!DOCTYPE web-app [\n" +
        "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n" +
        " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n" +
        " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n" +
        " resource-ref*, security-constraint*, login-config?,\n" +
        " security-role*, env-entry*, ejb-ref*, response-status*)>\n" +
        "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
        " <!ELEMENT small-icon (#PCDATA)>\n" +
        "<!ELEMENT large-icon (#PCDATA)>\n" +
        "<!ELEMENT display-name (#PCDATA)>\n" +
        "<!ELEMENT description (#PCDATA)>\n" +
        "<!ELEMENT distributable EMPTY>\n" +
        "<!ELEMENT context-param (param-name, param-value, description?)>\n" +
        "<!ELEMENT param-name (#PCDATA)>\n" +
        "<!ELEMENT param-value (#PCDATA)>\n" +
        "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n" +
        "<!ELEMENT filter-name (#PCDATA)>\n" +
        "<!ELEMENT filter-class (#PCDATA)>\n" +
        "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n" +
        "<!ELEMENT listener (listener-class)>\n" +
        "<!ELEMENT listener-class (#PCDATA)>\n" +
        "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n" +
        "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
        "<!ELEMENT servlet-name (#PCDATA)>\n" +
        "<!ELEMENT servlet-class (#PCDATA)>\n" +
        "<!ELEMENT jsp-file (#PCDATA)>\n" +
        "<!ELEMENT init-param (param-name, param-value, description?)>\n" +
        "<!ELEMENT load-on-startup (#PCDATA)>\n" +
        "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n" +
        "<!ELEMENT url-pattern (#PCDATA)>\n" +
        "<!ELEMENT session-config (session-timeout?)>\n" +
        "<!ELEMENT session-timeout (#PCDATA)>\n" +
        "<!ELEMENT mime-mapping (extension, mime-type)>\n" +
        "<!ELEMENT extension (#PCDATA)>\n" +
        "<!ELEMENT mime-type (#PCDATA)>\n" +
        "<!ELEMENT welcome-file-list (welcome-file+)>\n" +
        "<!ELEMENT welcome-file (#PCDATA)>\n" +
        "<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
        "<!ELEMENT taglib-uri (#PCDATA)>\n" +
        "<!ELEMENT taglib-location (#PCDATA)>\n" +
        "<!ELEMENT error-page ((error-code | exception-type), location)>\n" +
        "<!ELEMENT error-code (#PCDATA)>\n" +
        "<!ELEMENT exception-type (#PCDATA)>\n" +
        "<!ELEMENT location (#PCDATA)>\n" +
        "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
        "<!ELEMENT res-ref-name (#PCDATA)>\n" +
        "<!ELEMENT res-type (#PCDATA)>\n" +
        "<!ELEMENT res-auth (#PCDATA)>\n" +
        "<!ELEMENT res-link (#PCDATA)>\n" +
        "<!ELEMENT user-name (#PCDATA)>\n" +
        "<!ELEMENT security-constraint (web-resource-collection+,\n" +
        " auth-constraint?, user-data-constraint?)>\n" +
        "<!ELEMENT web-resource-collection (web-resource-name, description?,\n" +
        " url-pattern*, http-method*)>\n" +
        "<!ELEMENT web-resource-name (#PCDATA)>\n" +
        "<!ELEMENT http-method (#PCDATA)>\n" +
        "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
        "<!ELEMENT transport-guarantee (#PCDATA)>\n" +
        "<!ELEMENT auth-constraint (description?, role-name*)>\n" +
        "<!ELEMENT role-name (#PCDATA)>\n" +
        "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n" +
        "<!ELEMENT realm-name (#PCDATA)>\n" +
        "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
        "<!ELEMENT form-login-page (#PCDATA)>\n" +
        "<!ELEMENT form-error-page (#PCDATA)>\n" +
        "<!ELEMENT auth-method (#PCDATA)>\n" +
        "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
        "<!ELEMENT group-id (#PCDATA)>\n" +
        "<!ELEMENT user-id (#PCDATA)>\n" +
        "<!ELEMENT group-name (#PCDATA)>\n" +
        "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
        "<!ELEMENT role-link (#PCDATA)>\n" +
        "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n" +
        " env-entry-type)>\n" +
        "<!ELEMENT env-entry-name (#PCDATA)>\n" +
        "<!ELEMENT env-entry-value (#PCDATA)>\n" +
        "<!ELEMENT env-entry-type (#PCDATA)>\n" +
        "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n" +
        "   remote,ejb-link?)>\n" +
        "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
        "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
        "<!ELEMENT home (#PCDATA)>\n" +
        "<!ELEMENT remote (#PCDATA)>\n" +
        "<!ELEMENT ejb-link (#PCDATA)>\n" +
        " <!ELEMENT response-status (code, description)>\n" +
        " <!ELEMENT code (#PCDATA)>\n" +
        "]>")
        && dtd.indexOf("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd") < 0) {
      try {
        // Fills the descriptor created at the top of the method.
        result.loadFromDocument(document);
      } catch (Exception e) {
        throw new J2EEGeneratorException("Can not parse web.xml. Reason : " + e.toString());
      }
    } else {
      WebConverter converter = new WebConverter();
      try {
        // The converter's result replaces the empty descriptor created at the top.
        result = (WebDeploymentDescriptor)converter.parseDocument(document);
        converter.applyChanges(result);
      } catch (Exception e) {
        throw new J2EEGeneratorException("Can not parse web.xml. Reason : " + e.toString());
      }
    }
    return result;
  }

  /**
   * Validates an EJB jar descriptor through EJB20DescriptorDocument and returns its errors as a
   * new array, or null when it reports none.
   */
  public String[] checkDescriptor(ClassLoader loader, EJBJarDescriptor ejbJarDescr, String xmlFile) {
    EJB20DescriptorDocument doc = new EJB20DescriptorDocument(false);
    doc.loadEJBJarDescriptor(ejbJarDescr);
    Vector errors = doc.getErrors();
    if((errors == null)||(errors.size() == 0)) {
      return null;
    }
    String[] temp = new String[errors.size()];
    errors.copyInto(temp);
    return temp;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lazy
   * lookups in isUserDefinedClass need no try block for these core class names.
   */
  static Class classForName(String clName) {
    try {
      return Class.forName(clName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
