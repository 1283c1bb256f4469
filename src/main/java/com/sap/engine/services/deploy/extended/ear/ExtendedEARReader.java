/*
 * Reads an enterprise archive (a zip file) and builds an EARDescriptor from
 * META-INF/application.xml plus optional engine, JMS, JDBC, logging and alias descriptors, then
 * extracts module archives on demand into a private temp directory. A constructor or setJarName
 * sets the archive name, creates the temp directory and parses the descriptor. The typed getters
 * and getAllContainerFiles then select modules from that descriptor and call extractFile, which
 * copies one entry out and records its extracted path against its entry name. Extracted file
 * arrays are cached per module type or container name, so repeated calls do not extract again, and
 * clear deletes the temp directory with everything extracted into it.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.ExtendedEARDescriptorReader;
import com.sap.engine.services.jmsconnector.descriptor.DestinationsDescriptorDocument;
import com.sap.engine.services.jmsconnector.descriptor.JMSConnectorDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.XMLParser;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Holds per-archive state (descriptor, temp directory, caches), so one instance serves one
 * archive; setJarName points it at a new archive but does not reset the cached arrays or tables.
 */
public class ExtendedEARReader {

  //most recent error message
  String errorMsg = "";
  /**
   * Set from the descriptor reader's debug message, and only when that message is non-empty;
   * getErrorMsg(true) returns it.
   */
  String debugMsg = "";

  /**
   * Parsed descriptor, filled by the constructors or lazily by the getters while it is still null.
   */
  protected EARDescriptor descr = null;
  //temp dir; first the jar is extracted there
  protected File tempDir = null;
  /**
   * Path of the archive; every extraction reopens it, so it must stay readable for as long as the
   * reader is used.
   */
  protected String filename = null;
  protected ClassLoader loader = null;

  //maps file name in the app's classpath with the relative name of the same file withing the jar
  private Hashtable fileMappings = new Hashtable();

  //caches the extracted jars per module type and per container name
  protected Hashtable j2eeJars = new Hashtable();
  /**
   * Keyed by container name; only non-null results are stored, so a container with no matching
   * files is searched again on each call.
   */
  protected Hashtable nonJ2EEJars = new Hashtable();

  /**
   * Container descriptions that getAllContainerFiles matches modules against; they must be set
   * through setContainerInfoes before that call.
   */
  protected ContainerInfo[] cinfoes = null;

  //extracted module archives per module type
  protected File[] clientJarFiles = null;
  /**
   * Lazy caches filled by the typed getters; null means either not yet computed or no module of
   * that type, so an empty type is recomputed on each call.
   */
  protected File[] connectorRarFiles = null;
  protected File[] ejbJars = null;
  protected File[] otherJarFiles = null;
  protected File[] serviceJars = null;
  protected File[] warFiles = null;
  /**
   * Copied from the descriptor reader's dtd field after application.xml is parsed and exposed
   * through getDTD.
   */
  private String dtd = null;

  /**
   * Leaves filename and tempDir null, so setJarName must run before any method that reads or
   * extracts.
   */
  public ExtendedEARReader() {

  }

  /**
   * Creates a directory named "reader" followed by the millisecond clock value next to the
   * archive, then parses the descriptor; on IOException that directory is deleted before the
   * exception is rethrown, so a failed construction leaves no directory behind.
   */
  public ExtendedEARReader(String _filename) throws IOException {
    filename = _filename;
    File file = new File(filename);
    tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
    tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch (IOException ioex) {
      this.clear();
      throw ioex;
    }
  }

  /**
   * Same as the single-argument constructor, except that the timestamped directory is created
   * under the given directory instead of next to the archive.
   */
  public ExtendedEARReader(String _filename, File _tempDir) throws IOException {
    filename = _filename;
    tempDir = new File(_tempDir, "reader" + System.currentTimeMillis());
    tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch (IOException ioex) {
      this.clear();
      throw ioex;
    }
  }

  /**
   * Must be called before getAllContainerFiles, which throws DeploymentException while this array
   * is null.
   */
  public void setContainerInfoes(ContainerInfo[] cinfoes) {
    this.cinfoes = cinfoes;
  }

  /**
   * Points the reader at another archive with a fresh temp directory and parses again; the earlier
   * temp directory is left where it is, so clear must run first if it should go.
   */
  public void setJarName(String _filename) throws IOException {
    filename = _filename;
    File file = new File(filename);
    tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
    tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch (IOException ioex) {
      this.clear();
      throw ioex;
    }
  }

  public String getJarName() {
    return filename;
  }

  /**
   * Removes the whole temp directory, so File objects returned by earlier extraction calls then
   * refer to deleted files.
   */
  public void clear() {
    if (tempDir.exists()) {
      FileUtils.deleteDirectory(tempDir);
    }
  }

  /**
   * Parses only once; later calls return the cached descriptor.
   */
  public EARDescriptor getEARDescriptor() throws IOException {
    if (descr == null) descr = getDescriptor();
    return descr;
  }

  /**
   * Parses descriptors in a fixed order: the required application.xml first, then each optional
   * descriptor, which is looked up under META-INF/ and, failing that, at the archive root. Later
   * steps write into this.descr, so application.xml has to come first. DeploymentException,
   * SAXException and WrongStructureException are rethrown as IOException carrying the cause's
   * text, and the finally block closes the last stream and the zip.
   */
  public EARDescriptor getDescriptor() throws IOException {
    InputStream xmlStream = null;
    ZipFile file = null;
    StandardDOMParser parser = new StandardDOMParser();
    parser.setReadDTD(false); // the DTD a DOCTYPE names (java.sun.com's) is not fetched
    try {
      file = new ZipFile(filename);
      // Entry names are matched without case, so META-INF/APPLICATION.XML is found as well.
      ZipEntry entry = findEntry(file, "META-INF/application.xml");
      if (entry == null) {
        throw new IOException("Cannot find application.xml in ear file. File name: " + filename);
      } else {
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/application.xml");
        Document doc = parser.parse(xmlStream);
        ExtendedEARDescriptorReader reader = new ExtendedEARDescriptorReader();
        // Inside this block descr is this local SimpleEarDescriptor; everywhere else in the method
        // descr means the field that is set on the next line.
        SimpleEarDescriptor descr = reader.loadSimpleEarDescriptor(doc);
        this.descr = new EARDescriptor(descr);
        dtd = reader.dtd;
        // A message replaces the stored one only when it is non-empty, so a message from an
        // earlier parse survives a parse that reports none.
        if (reader.getErrorMsg(true) != null && !reader.getErrorMsg(true).equals("")) {
          this.debugMsg = reader.getErrorMsg(true);
        }
        if (reader.getErrorMsg(false) != null && !reader.getErrorMsg(false).equals("")) {
          this.errorMsg = reader.getErrorMsg(false);
        }
      }

      //read any additional info in the /META-INF directory
      entry = findEntry(file, "META-INF/application-j2ee-engine.xml");
      // The engine descriptor is optional; when present it adds references, class path, provider
      // name and extra modules to the descriptor built above, while fail-over and start-up are
      // applied only if given.
      if (entry != null) {
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/application-j2ee-engine.xml");
        Document doc = parser.parse(xmlStream);
        ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
        appDoc.loadFieldsFromDocument(doc);
        descr.setReferences(appDoc.getReferences());
        descr.setClassPath(appDoc.getClassPath());
        descr.setProviderName(appDoc.getProviderName());
        descr.setAdditionalModules(appDoc.getModules());
        // without fail-over-enable or start-up the descriptor keeps its defaults (the document gives null)
        if (appDoc.getFailOverValue() != null) descr.setFailOverValue(appDoc.getFailOverValue());
        if (appDoc.getStartUpMode() != null) descr.setStartUpValue(appDoc.getStartUpMode());
      }

      //read the jms-destinations.xml
      entry = findEntry(file, "META-INF/jms-destinations.xml");
      // The META-INF/ copy wins; the root copy is used only when META-INF has none, and the path
      // actually found is what addXmlEntry records.
      if (entry == null) {
        entry = findEntry(file, "jms-destinations.xml");
      }
      if (entry != null) {
        this.descr.addXmlEntry("jms-destinations.xml", entry.getName());
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/jms-destinations.xml");
        Document doc = parser.parse(xmlStream);
        DestinationsDescriptorDocument destDoc = new DestinationsDescriptorDocument();
        JMSConnectorDescriptor jms = new JMSConnectorDescriptor();
        destDoc.loadDescriptorFromDocument(doc, jms);
        this.descr.setJMSConnector(jms);
      }
      // Runs after the destinations step, so when both files exist the factories are merged into
      // the same JMSConnectorDescriptor; with only this file a new descriptor is created.
      entry = findEntry(file, "META-INF/jms-factories.xml");
      if (entry == null) {
        entry = findEntry(file, "jms-factories.xml");
      }
      if (entry != null) {
        this.descr.addXmlEntry("jms-factories.xml", entry.getName());
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/jms-factories.xml");
        Document doc = parser.parse(xmlStream);
        JMSConnectorDescriptor jms = this.descr.getJMSConnector();
        if (jms == null) {
          jms = new JMSConnectorDescriptor();
        }
        XMLParser.loadDescriptorFromDocument(doc, jms);
        this.descr.setJMSConnector(jms);
      }
      
      //read any jdbc descriptors
      entry = findEntry(file, "META-INF/app-data-source.xml");
      // app-data-source.xml takes precedence and data-sources.xml is read only when it is absent;
      // either way the entry is recorded under the key "data-sources.xml".
      if (entry == null) {
        entry = findEntry(file, "app-data-source.xml");
      }
      // Stays null when the parsed vector is null or empty, so a file with no data sources leads
      // to setJdbcDescr(null).
      JDBCDescriptor jdbcDescr[] = null;
      if (entry != null) {
        this.descr.addXmlEntry("data-sources.xml", entry.getName());
        Vector tempVect = XMLUtils.processXML(new BufferedInputStream(file.getInputStream(entry)));
        if ((tempVect != null) && (tempVect.size() != 0)) {
          jdbcDescr = new JDBCDescriptor[tempVect.size()];
          for (int i = 0; i < tempVect.size(); i++) {
            jdbcDescr[i] = (JDBCDescriptor) tempVect.elementAt(i);
          }
        }
        this.descr.setJdbcDescr(jdbcDescr);
      } else {//fall back to data-sources.xml
        entry = findEntry(file, "META-INF/data-sources.xml");
        if (entry == null) {
          entry = findEntry(file, "data-sources.xml");
        }
        if (entry != null) {
          this.descr.addXmlEntry("data-sources.xml", entry.getName());
          Vector tempVect = XMLUtils.processXML(new BufferedInputStream(file.getInputStream(entry)));
          if ((tempVect != null) && (tempVect.size() != 0)) {
            jdbcDescr = new JDBCDescriptor[tempVect.size()];
            for (int i = 0; i < tempVect.size(); i++) {
              jdbcDescr[i] = (JDBCDescriptor) tempVect.elementAt(i);
            }
          }
          this.descr.setJdbcDescr(jdbcDescr);
        }
      }
//      read log-configuration.xml
      entry = findEntry(file, "META-INF/log-configuration.xml");
      // log-configuration.xml is parsed by LogXMLParser straight from the stream rather than
      // through the shared DOM parser.
      if (entry == null) {
        entry = findEntry(file, "log-configuration.xml");
      }
      if (entry != null) {
        this.descr.addXmlEntry("log-configuration.xml", entry.getName());
        LogConfiguration logConfig = new LogXMLParser().parse(new BufferedInputStream(file.getInputStream(entry)));
        this.descr.setlogConfiguration(logConfig);
      }
      
      //read data-source-aliases.xml
      entry = findEntry(file, "META-INF/data-source-aliases.xml");
      // Aliases are passed to the descriptor exactly as processAliasesXML returns them.
      if (entry == null) {
        entry = findEntry(file, "data-source-aliases.xml");
      }
      if (entry != null) {
        this.descr.addXmlEntry("data-source-aliases.xml", entry.getName());
        this.descr.setDataSourceAliase(XMLUtils.processAliasesXML(new BufferedInputStream(file.getInputStream(entry))));
      }

      // application.xml is required, so by this point xmlStream always holds a stream.
      xmlStream.close();
      // Every module URI must exist as an entry in the archive; the zip is still open for this
      // check and is closed right after it.
      checkDescriptor(this.descr, file);
      file.close();
      //check if context root for web is set
      checkAliases(descr.getModules());
      // By now checkAliases has given each web module without a context root the root "/".
      return descr;
    } catch (DeploymentException deplEx) {
      // Only the cause's message text is kept; the original exception is not attached as the
      // cause.
      throw new IOException("Exception occurred while reading ear descriptor xml. Reason: " + deplEx.getMessage());
    } catch (SAXException parseEx) {
      throw new IOException("Exception occurred while reading ear descriptor xml. Reason: " + parseEx.getMessage());
    } catch (WrongStructureException structEx) {
      throw new IOException("Exception occurred while reading ear descriptor xml. Reason: " + structEx.toString());
    } finally {
      if (xmlStream != null) xmlStream.close();
      if (file != null) file.close();
    }
  }

  /**
   * The typed getters pass fixed module type codes (1, 2, 4, 3, 5 and 0 in order below) and cache
   * only non-null results; null means no module carries that code.
   */
  public File[] getEJBJars() throws IOException {
    if (ejbJars == null) ejbJars = getComponentJarFiles(1);
    return ejbJars;
  }

  public File[] getServiceJars() throws IOException {
    if (serviceJars == null) serviceJars = getComponentJarFiles(2);
    return serviceJars;
  }

  public File[] getWarFiles() throws IOException {
    if (warFiles == null) warFiles = getComponentJarFiles(4);
    return warFiles;
  }

  public File[] getClientJarFiles() throws IOException {
    if (clientJarFiles == null) clientJarFiles = getComponentJarFiles(3);
    return clientJarFiles;
  }

  public File[] getConnectorRarFiles() throws IOException {
    if (connectorRarFiles == null) connectorRarFiles = getComponentJarFiles(5);
    return connectorRarFiles;
  }

  public File[] getOtherJarFiles() throws IOException {
    if (otherJarFiles == null) otherJarFiles = getComponentJarFiles(0);
    return otherJarFiles;
  }

  /**
   * Keyed by the module type string as returned by getType(true); a null result is not cached, so
   * a type with no modules is scanned again on each call.
   */
  public File[] getJ2EEJars(String type) throws IOException {
    Object obj = j2eeJars.get(type);
    if (obj == null) {
      File[] res = getComponentJarFiles(type);
      if (res != null) j2eeJars.put(type, res);
      return res;
    } else return (File[]) j2eeJars.get(type);
  }

  /**
   * Collects the modules whose type string equals the argument, extracts each by URI into the temp
   * directory and returns the files in module order, or null when none match; one failed
   * extraction aborts the whole call.
   */
  public File[] getComponentJarFiles(String type) throws IOException {
    Vector allOtherJars = new Vector();
    File[] allJars = null;
    J2EEModule[] modules = null;
    if (descr == null) {
      descr = getDescriptor();
      if (descr == null) return null;
    }
    modules = descr.getModules();
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (modules[i].getType(true).equals(type)) {
          try {
            allOtherJars.addElement(extractFile(modules[i].getUri()));
          } catch (IOException ioe) {
            throw ioe;
          }
        }
      }
      if (allOtherJars.size() > 0) {
        allJars = new File[allOtherJars.size()];
        allOtherJars.copyInto(allJars);
        return allJars;
      } else return null;
    } else return null;
  }

  /**
   * Same selection as the string overload but compares the numeric type code, e.g. 4 matches the
   * modules whose getType().getCode() is 4.
   */
  public File[] getComponentJarFiles(int type) throws IOException {
    Vector allOtherJars = new Vector();
    File[] allJars = null;
    J2EEModule[] modules = null;
    if (type >= 0 || type <= 5) {
      if (descr == null) {
        descr = getDescriptor();
        if (descr == null) return null;
      }
      modules = descr.getModules();
      if (modules != null) {
        for (int i = 0; i < modules.length; i++) {
          if (modules[i].getType().getCode() == type) {
            try {
              allOtherJars.addElement(extractFile(modules[i].getUri()));
            } catch (IOException ioe) {
              throw ioe;
            }
          }
        }
        if (allOtherJars.size() > 0) {
          allJars = new File[allOtherJars.size()];
          allOtherJars.copyInto(allJars);
          return allJars;
        } else return null;
      } else return null;
    } else {
      throw new IOException("Unknown ear component type " + type + ". The only recognized " +
              "constants for the types are the contstants in J2EEModule.");
    }
  }

  /**
   * For one non-J2EE container, extracts the entries named exactly in fileNames plus every entry
   * whose name ends with one of fileExtensions, compared without case; e.g. ".xml" matches
   * "conf/App.XML". Names that are absent from the archive are skipped without error, and an entry
   * that matches several rules is extracted and listed once per match. The result is cached under
   * containerName only when non-empty, so a later call with other names or extensions still gets
   * the first result.
   */
  public File[] getNonJ2EEJars(String[] fileExtensions, String[] fileNames, String containerName) throws IOException {
//try to get the jars for this container
    Object obj = nonJ2EEJars.get(containerName);
    if (obj == null) {
      Vector res = new Vector();
      JarFile earFile = new JarFile(filename);
      if (fileNames != null) {
        for (int i = 0; i < fileNames.length; i++) {
          if (earFile.getEntry(fileNames[i]) != null) res.add(extractFile(fileNames[i]));
        }
      }
      if (fileExtensions != null) {
        for (int i = 0; i < fileExtensions.length; i++) {
          Enumeration entries = earFile.entries();
          ZipEntry entry = null;
          while (entries.hasMoreElements()) {
            entry = (ZipEntry) entries.nextElement();
            if (entry.getName().toLowerCase().endsWith(fileExtensions[i].toLowerCase())) res.add(extractFile(entry.getName()));
          }
        }
      }
      earFile.close();
      if (res.size() > 0) {
        File[] array = new File[res.size()];
        res.toArray(array);
        nonJ2EEJars.put(containerName, array);
        return array;
      } else return null;
    } else {
      return (File[]) nonJ2EEJars.get(containerName);
    }
  }

  /**
   * Works in two passes: first it checks that every module has a J2EE container whose module name
   * equals the module's type string, throwing DeploymentException for the first module without one
   * before anything is extracted; then it asks each container for its files. The returned table
   * maps container name to files and leaves out containers with no files; containers sharing a
   * name overwrite each other's entry.
   */
  public Hashtable getAllContainerFiles() throws IOException, DeploymentException {
    boolean foundCont = false;
    File[] files = null;
    if (cinfoes != null) {
      Hashtable res = new Hashtable();
      J2EEModule[] modules = descr.getModules();
      if (modules != null) {
//check if for each j2ee module there will be a container
        for (int i = 0; i < modules.length; i++) {
          foundCont = false;
          for (int j = 0; j < cinfoes.length; j++) {
            if (cinfoes[j].isJ2EEContainer()) {
//check if the j2ee module type described by the xml attribute matches
//the simple module type
              if (cinfoes[j].getJ2EEModuleName().equals(modules[i].getType(true))) {
                foundCont = true;
                break;
              }
            }
          }
          if (!foundCont) throw new DeploymentException("No available container for J2EE module "
                  + modules[i].getUri());
        }
        for (int i = 0; i < cinfoes.length; i++) {
          if (cinfoes[i].isJ2EEContainer()) {
            files = getJ2EEJars(cinfoes[i].getJ2EEModuleName());
            if (files != null) res.put(cinfoes[i].getName(), files);
          } else {
            files = getNonJ2EEJars(cinfoes[i].getFileExtensions(), cinfoes[i].getFileNames(), cinfoes[i].getName());
            if (files != null) res.put(cinfoes[i].getName(), files);
          }
        }
        return res;
      } else throw new DeploymentException("No available J2EE modules in ear descriptor!");
    } else throw new DeploymentException("No available containers!");
  }

  /**
   * Changes the module objects themselves, so the descriptor's web modules keep "/" as their
   * context root; a blank root such as "  " is treated like null.
   */
  protected void checkAliases(J2EEModule[] modules) {
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (modules[i].getType() == J2EEModule.Type.web) {
          if ((modules[i].getContextRoot() == null) || (modules[i].getContextRoot().trim().equals(""))) {
            ((Web) modules[i]).setContextRoot("/");
          }
        }
      }
    } else return;
  }
  
  protected void checkAliases_new(J2EEModule[] modules) {
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (modules[i].getType(true).equals("web")) {
          if ((modules[i].getContextRoot() == null) || (modules[i].getContextRoot().trim().equals(""))) {
            ((Web) modules[i]).setContextRoot("/");
          }
        }
      }
    } else return;
  }

  /**
   * Copies one archive entry into the temp directory at the same relative path, creating parent
   * directories and overwriting any existing file, and returns the written file; the archive is
   * reopened for every call.
   */
  public File extractFile(String entryName) throws IOException {
    ZipFile zipf = null;
    zipf = new ZipFile(filename);
    // Backslashes become '/' first because zip entry names use '/', so "lib\a.jar" finds the entry
    // "lib/a.jar".
    entryName = entryName.replace('\\','/');
    ZipEntry tempent = zipf.getEntry(entryName);
    if (tempent == null) {
      throw new IOException("File " + entryName + " not found in ear " + filename + ".");
    }
    String fName = entryName;
    fName = fName.replace('/', File.separatorChar);
    fName = fName.replace('\\', File.separatorChar);
    File f = new File(tempDir.getAbsolutePath() + File.separator + fName);
    // Rejects entries that resolve outside the temp directory, e.g. "../x.jar", and closes the zip
    // before throwing.
    if (!isInsideDir(tempDir, f)) {
      zipf.close();
      throw new IOException("File " + entryName + " in ear " + filename + " points outside the extraction directory.");
    }
    File parentDir = f.getParentFile();
    parentDir.mkdirs();

    InputStream in = new BufferedInputStream(zipf.getInputStream(tempent));
    FileOutputStream fos = new FileOutputStream(f);
    // Recorded before copying and keyed by the absolute extracted path, so getFileMappings can map
    // an extracted file back to its archive entry name.
    fileMappings.put(f.getAbsolutePath(), entryName.replace('\\', '/'));
    int count = 4096;
    byte[] buff = new byte[count];

    try {
      while (count == 4096) {
        count = in.read(buff);
        if (count > 0) fos.write(buff, 0, count);
      }
      in.close();
      zipf.close();
      fos.flush();
      fos.close();
    } catch (EOFException ex) {
      buff = new byte[(int) tempent.getSize()];
      in.read(buff);
      in.close();
      zipf.close();
      fos.flush();
      fos.close();
    }

    return f;
  }

  public void setLoader(ClassLoader loader) {
    this.loader = loader;
  }

  /**
   * Collects every missing module URI before throwing, so one IOException lists them all, each on
   * its own line ending in a comma; a null descriptor returns without checks, while a descriptor
   * without modules is rejected.
   */
  protected void checkDescriptor(EARDescriptor descr, ZipFile file) throws IOException {
    J2EEModule[] modules = null;
    if (descr == null) return;
    modules = descr.getModules();
    if (modules == null) throw new IOException("The ear descriptor don't contain any J2EE modules.");
    String message = "";
    ZipEntry entry = null;
    for (int i = 0; i < modules.length; i++) {
      entry = file.getEntry(modules[i].getUri().replace('\\','/'));
      if (entry == null) message += "\n     " + modules[i].getUri() + ",";
    }
    if (!message.trim().equals("")) throw new IOException("The following archives that are\ndescribed in the " +
            "ear descriptor are not found in the ear: " + message + "\nPlease check the " +
            "ear content.");
  }

  /**
   * Turns the entry names from getAdditionalLibrariesEntries into paths under destinationDir; e.g.
   * entry "lib/util.jar" with destinationDir "/work" becomes "/work/lib/util.jar" on a '/' system.
   * Returns null when there are none.
   */
  public String[] getAdditionalLibraries(String destinationDir) throws IOException {
    String[] entries = getAdditionalLibrariesEntries(destinationDir);
    String[] res = null;
    if (entries != null) {
      res = new String[entries.length];
      for (int i = 0; i < entries.length; i++)
        res[i] = destinationDir + File.separator + entries[i].replace('/', File.separatorChar);
    } else {
      return null;
    }
    return res;
  }

  /**
   * Extracts every archive-like entry that is not a declared module into destinationDir and
   * returns the entry names, or null when there are none; nothing is cached, so each call extracts
   * again.
   */
  public String[] getAdditionalLibrariesEntries(String destinationDir) throws IOException {
    Vector jars = new Vector();
    J2EEModule[] modules = null;
    if (descr == null) descr = getDescriptor();
    modules = descr.getModules();
    String name = null;
    JarEntry entry = null;
    JarFile file = null;
    JarExtractor extractor = new JarExtractor();
    try {
      file = new JarFile(filename);
      Enumeration enumeration = file.entries();
      boolean found = false;
      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        name = entry.getName();
        if (!entry.isDirectory()) {
          // Suffixes are compared with case, so "LIB.JAR" is not picked up.
          if (name.endsWith(".jar") || name.endsWith(".zip") || name.endsWith(".war") || name.endsWith(".rar")) {
//check if entry is in the components
            found = false;
            // URIs are turned to '/' form, so a module declared as "ejb\a.jar" still excludes the
            // entry "ejb/a.jar".
            for (int i = 0; i < modules.length; i++) {
              if (entry.getName().equals(modules[i].getUri().replace('\\','/'))) {
                found = true;
                break;
              }
            }
            if (!found) {
              name = entry.getName();
              // The containment check runs before the name is recorded or extracted, so one entry
              // escaping destinationDir aborts the whole call.
              if (!isInsideDir(new File(destinationDir), new File(destinationDir, name.replace('/', File.separatorChar)))) {
                throw new IOException("File " + name + " in ear " + filename + " points outside the extraction directory.");
              }
              jars.add(name);
              extractor.extractFile(file, entry.getName(), destinationDir);
            }
          }
        }
      }
    } catch (IOException ioe) {
      throw ioe;
    } finally {
      if (file != null) file.close();
    }
    if (jars.size() > 0) {
      String[] res = new String[jars.size()];
      jars.copyInto(res);
      return res;
    } else return null;
  }

  /**
   * true selects the debug message from the last parse, false the error message.
   */
  public String getErrorMsg(boolean debug) {
    if (debug) return debugMsg;
    else return errorMsg;
  }

  /**
   * Compares canonical paths, which resolve ".." segments. Adding the separator to the base stops
   * a sibling such as "/tmp/reader12" from counting as inside "/tmp/reader1".
   */
  private boolean isInsideDir(File baseDir, File f) throws IOException {
    String base = baseDir.getCanonicalPath();
    if (!base.endsWith(File.separator)) base += File.separator;
    return f.getCanonicalPath().startsWith(base);
  }

  /**
   * Scans entries in archive order and returns the first whose name equals entryName ignoring
   * case, or null; every lookup is a full linear scan.
   */
  private ZipEntry findEntry(ZipFile zip, String entryName) {
    ZipEntry temp = null;
    Enumeration enumeration = zip.entries();
    while (enumeration.hasMoreElements()) {
      temp = (ZipEntry) enumeration.nextElement();
      if (temp.getName().equalsIgnoreCase(entryName)) {
        return temp;
      }
    }
    return null;
  }

  public String getDTD() {
    return dtd;
  }

  /**
   * Returns the table itself, not a copy, so callers see later extractions and can change its
   * contents.
   */
  public Hashtable getFileMappings() {
    return fileMappings;
  }
  
  /**
   * Replaces the table; later extractFile calls record their mappings into the one given here.
   */
  public void setFileMappings(Hashtable fileMappings) {
    this.fileMappings = fileMappings;
  }
  
}
