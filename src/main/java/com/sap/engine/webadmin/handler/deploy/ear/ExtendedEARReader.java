/*
 * Reads an EAR archive and makes its parts available. getDescriptor parses the required
 * META-INF/application.xml, adds the optional engine, JMS, data source, logging and alias
 * descriptors, checks that every listed module archive is present, and defaults empty web context
 * roots. The extraction methods then copy module archives or other matching entries into a
 * temporary directory. They group the results by module type or by container and cache them in the
 * reader's fields. A reader needs a file name, from a constructor or setJarName, before anything
 * else is called, and needs setContainerInfoes before getAllContainerFiles or getEntryContainer;
 * clear deletes everything extracted.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.ExtendedEARDescriptorReader;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.DestinationsDescriptorDocument;
import com.sap.engine.services.jmsconnector.descriptor.JMSConnectorDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.XMLParser;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;
import com.sap.exception.BaseException;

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
 * One reader serves one EAR path at a time; descriptor, caches and the extraction directory are
 * all per instance.
 */
public class ExtendedEARReader {
  /**
   * Both are copied from the descriptor reader's messages in getDescriptor and stay empty strings
   * when it reports nothing; getErrorMsg chooses between them.
   */
  String errorMsg = "";
  String debugMsg = "";
  
  /**
   * Cached descriptor; callers that find it null load it through getDescriptor first.
   */
  EARDescriptor descr = null;
  /**
   * Extraction target, named "reader" plus the current milliseconds, for example "reader1000";
   * every file extractFile writes lands below it and clear deletes it.
   */
  protected File tempDir = null;
  protected String filename = null;
  protected ClassLoader loader = null;
  
  /**
   * Maps the absolute path of each extracted file to its archive entry name with forward slashes.
   */
  private Hashtable fileMappings = new Hashtable();
  
  /**
   * Module type name to extracted files; only non-null results are stored, so a type with no
   * modules is searched again on each call.
   */
  protected Hashtable j2eeJars = new Hashtable();
  /**
   * Container name to the files extracted for it; an empty result is not stored either.
   */
  protected Hashtable nonJ2EEJars = new Hashtable();
  /**
   * Container descriptions from setContainerInfoes; while null, getAllContainerFiles throws and
   * getEntryContainer returns null.
   */
  protected ContainerInfo[] cinfoes = null;
  
  /**
   * Per-type caches filled lazily by the getters below; null means not yet computed or nothing
   * found.
   */
  protected File[] clientJarFiles = null;
  protected File[] connectorRarFiles = null;
  protected File[] ejbJars = null;
  protected File[] otherJarFiles = null;
  protected File[] serviceJars = null;
  protected File[] warFiles = null;
  
  /**
   * Copied from the descriptor reader during getDescriptor; null until a descriptor has been read.
   */
  private String dtd = null;
  
  /**
   * Leaves filename and tempDir null, so setJarName must run before clear, extraction or
   * descriptor loading.
   */
  public ExtendedEARReader() {}
  
  /**
   * Creates the temp directory next to the EAR and parses the descriptor at once; on an
   * IOException the directory is deleted again before rethrowing, so a failed construction leaves
   * none behind.
   */
  public ExtendedEARReader(String _filename) throws IOException {
    this.filename = _filename;
    File file = new File(filename);
    // For a bare file name getParentFile is null, and File(null, child) resolves the directory
    // against the current working directory.
    this.tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
    this.tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch(IOException ioex) {
      clear();
      throw ioex;
    }
  }
  
  public ExtendedEARReader(String _filename, File _tempDir) throws IOException {
    this.filename = _filename;
    // Same as the one-argument constructor, except the temp directory goes under the given
    // directory instead of beside the EAR.
    this.tempDir = new File(_tempDir, "reader" + System.currentTimeMillis());
    this.tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch(IOException ioex) {
      clear();
      throw ioex;
    }
  }
  
  /**
   * Must be called before getAllContainerFiles and getEntryContainer, which read the array
   * directly.
   */
  public void setContainerInfoes(ContainerInfo[] cinfoes) {
    this.cinfoes = cinfoes;    
  }
  
  /**
   * Points the reader at another EAR: a new temp directory is created and the descriptor reparsed,
   * deleting the new directory if parsing fails.
   */
  public void setJarName(String _filename) throws IOException {
    this.filename = _filename;
    File file = new File(filename);
    this.tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
    this.tempDir.mkdirs();
    try {
      descr = getDescriptor();
    } catch(IOException ioex) {
      clear();
      throw ioex;
    }
  }
  
  public String getJarName() {
    return filename;
  }
  
  /**
   * Deletes the temp directory with all extracted files; the existence check skips an already
   * removed directory.
   */
  public void clear() {
    if(tempDir.exists()) FileUtils.deleteDirectory(tempDir);
  }
  
  /**
   * Parses only on the first call and returns the cached descriptor afterwards.
   */
  public EARDescriptor getEARDescriptor() throws IOException {
    if(descr == null) descr = getDescriptor();
    return descr;
  }
  
  /**
   * Optional descriptors are looked up first at the archive root, then under META-INF, by
   * case-insensitive name. Only one of app-data-source.xml and data-sources.xml is read, the
   * former winning. Deployment, SAX and structure errors are rethrown as IOException carrying the
   * original message.
   */
  public EARDescriptor getDescriptor() throws IOException {
    InputStream xmlStream = null;
    ZipFile file = null;
    Document doc;
    StandardDOMParser parser = new StandardDOMParser();
    parser.setReadDTD(false); // the DTD a DOCTYPE names (java.sun.com's) is not fetched
    try {
      file = new ZipFile(filename);
      // findEntry ignores case, so an entry named "meta-inf/Application.xml" is accepted too.
      ZipEntry entry = findEntry(file, "META-INF/application.xml");    
      if(entry == null) {
        throw new IOException("Cannot find application.xml in " +
                                  "ear file. File name: " + filename);
      } 
      xmlStream = new BufferedInputStream(file.getInputStream(entry));
      // The system id is set before each parse so parser messages name the document being read.
      parser.setSystemId("META-INF/application.xml");
      doc = parser.parse(xmlStream);
      ExtendedEARDescriptorReader reader = new ExtendedEARDescriptorReader();
      SimpleEarDescriptor descr = reader.loadSimpleEarDescriptor(doc);
      // Because the field is assigned here, a failure in a later step still leaves this.descr
      // holding the partly filled descriptor.
      this.descr = new EARDescriptor(descr);
      dtd = reader.dtd;
      // Messages are copied only when non-empty, so an empty report keeps whatever value the field
      // already had.
      if(reader.getErrorMsg(true) != null && !reader.getErrorMsg(true).equals("")) {
        debugMsg = reader.getErrorMsg(true);
      }
      if(reader.getErrorMsg(false) != null && !reader.getErrorMsg(false).equals("")) {
        errorMsg = reader.getErrorMsg(false);
      }
      
      // The engine descriptor is optional; when present its references, class path, provider name
      // and additional modules are copied onto the descriptor.
      entry = findEntry(file, "META-INF/application-j2ee-engine.xml");    
      if(entry != null) {
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/application-j2ee-engine.xml");
        doc = parser.parse(xmlStream);
        ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
        appDoc.loadFieldsFromDocument(doc);
        ((SimpleEarDescriptor)this.descr).setReferences((ReferenceObjectIntf[]) appDoc.getReferences());
        ((SimpleEarDescriptor)this.descr).setClassPath(appDoc.getClassPath());
        ((SimpleEarDescriptor)this.descr).setProviderName(appDoc.getProviderName());
        ((SimpleEarDescriptor)this.descr).setAdditionalModules(appDoc.getModules());
        // without fail-over-enable the descriptor keeps its default, disable (the document gives null)
        if (appDoc.getFailOverValue() != null) ((AdditionalAppInfo)this.descr).setFailOverValue(appDoc.getFailOverValue());
      }
      
      //lookup jms-destinations.xml.
      entry = findEntry(file, "jms-destinations.xml");    
      // The system id below names META-INF even when the file was found at the root.
      if(entry == null) {
        entry = findEntry(file, "META-INF/jms-destinations.xml");
      }
      if(entry != null) {
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/jms-destinations.xml");
        doc = parser.parse(xmlStream);
        DestinationsDescriptorDocument destDoc = new DestinationsDescriptorDocument();
        // Destinations are loaded into a fresh connector descriptor, which replaces any one
        // already set.
        JMSConnectorDescriptor jms = new JMSConnectorDescriptor();
        destDoc.loadDescriptorFromDocument(doc, jms);
        this.descr.setJMSConnector(jms);
      }
      //jms-factories.xml
      entry = findEntry(file, "jms-factories.xml");
      if(entry == null) {
        entry = findEntry(file, "META-INF/jms-factories.xml");
      }
      if(entry != null) {
        xmlStream = new BufferedInputStream(file.getInputStream(entry));
        parser.setSystemId("META-INF/jms-factories.xml");
        doc = parser.parse(xmlStream);
        // Factories are added to the connector built from the destinations step when there was
        // one, so both files end up in one descriptor.
        JMSConnectorDescriptor jms = this.descr.getJMSConnector();
        if(jms == null) {
          jms = new JMSConnectorDescriptor();
        }
        XMLParser.loadDescriptorFromDocument(doc, jms);
        this.descr.setJMSConnector(jms);
      }
      
      //search app-data-source.xml
      entry = findEntry(file, "app-data-source.xml");
      if (entry == null)
        entry = findEntry(file, "META-INF/app-data-source.xml");
      if (entry != null) {
        JDBCDescriptor[] jdbcArr = null;
        // This stream is not kept in xmlStream; closing the ZipFile at the end also closes streams
        // it handed out.
        Vector jdbcVector = XMLUtils.processXML(new BufferedInputStream(file.getInputStream(entry)));
        // A null or empty result leaves jdbcArr null, so the descriptor is given null instead of
        // an empty array.
        if((jdbcVector != null) && (jdbcVector.size() != 0)) {
          jdbcArr = new JDBCDescriptor[jdbcVector.size()];
          for (int i=0; i<jdbcVector.size(); i++) {
            jdbcArr[i] = (JDBCDescriptor) jdbcVector.elementAt(i);
          }
        }
        this.descr.setJdbcDescr(jdbcArr);
      } else {
        //search data-sources.xml
        entry = findEntry(file, "data-sources.xml");
        if(entry == null) {
          entry = findEntry(file, "META-INF/data-sources.xml");
        }
        if (entry != null) {
          JDBCDescriptor[] jdbcArr = null;
          Vector jdbcVector = XMLUtils.processXML(new BufferedInputStream(file.getInputStream(entry)));
          if((jdbcVector != null) && (jdbcVector.size() != 0)) {
            jdbcArr = new JDBCDescriptor[jdbcVector.size()];
            for (int i=0; i<jdbcVector.size(); i++) {
              jdbcArr[i] = (JDBCDescriptor) jdbcVector.elementAt(i);
            }
          }
          this.descr.setJdbcDescr(jdbcArr);
        }
      }
      //log-configuration.xml      
      entry = findEntry(file, "log-configuration.xml");
      if(entry == null) {
        entry = findEntry(file, "META-INF/log-configuration.xml");
      }
      if(entry != null) {
        LogConfiguration logConfig = (new LogXMLParser()).parse(new BufferedInputStream(file.getInputStream(entry)));
        this.descr.setlogConfiguration(logConfig);
      }
      
      entry = findEntry(file, "data-source-aliases.xml");
      if (entry == null) {
        entry = findEntry(file, "META-INF/data-source-aliases.xml");
      }
      if (entry != null) {
        this.descr.setDataSourceAliase(XMLUtils.processAliasesXML(new BufferedInputStream(file.getInputStream(entry))));
      }
      
      // Closes the last stream assigned to xmlStream; the finally block closes it again, which a
      // closed stream tolerates.
      xmlStream.close();
      
      // checkDescriptor needs the archive still open to look up module entries, so it runs before
      // file.close.
      checkDescriptor(this.descr, file);      
      file.close();
      // Web modules without a context root get "/" only after all descriptors and the module check
      // are done.
      checkAliases(((SimpleEarDescriptor)this.descr).getModules());
      return this.descr;
      
    } catch(DeploymentException ex) {
      throw new IOException("Exception occurred while reading " +
          "ear descriptor xml " + ((BaseException)ex).getMessage());
    } catch(SAXException ex) {
      throw new IOException("Exception occurred while reading " +
          "ear descriptor xml " + ex.getMessage());
    } catch(WrongStructureException ex) {
      throw new IOException("Exception occurred while reading " +
          "ear descriptor xml " + ex.getMessage());
    } finally {
      if(xmlStream != null) xmlStream.close();
      if(file != null) file.close();
    }
  }
  
  /**
   * Lazily extracts the modules whose type code equals the number passed; a null result is not
   * kept, so the search repeats on the next call. The five getters below work the same way.
   */
  public File[] getEJBJars() throws IOException {    
    if(ejbJars == null) {     
      ejbJars = getComponentJarFiles(1);
    }
    return ejbJars;
  }
  
  public File[] getServiceJars() throws IOException {    
    if(serviceJars == null) {     
      serviceJars = getComponentJarFiles(2);
    }
    return serviceJars;
  }
  
  public File[] getWarFiles() throws IOException {
    if(warFiles == null) {
      warFiles = getComponentJarFiles(4);
    }
    return warFiles;
  }
  
  public File[] getClientJarFiles() throws IOException {
    if(clientJarFiles == null) {
      clientJarFiles = getComponentJarFiles(3);
    }
    return clientJarFiles;
  }
  
  public File[] getConnectorRarFiles() throws IOException {
    if(connectorRarFiles == null) {
      connectorRarFiles = getComponentJarFiles(5);
    }
    return connectorRarFiles;
  }
  
  public File[] getOtherJarFiles() throws IOException {
    if(otherJarFiles == null) {
      otherJarFiles = getComponentJarFiles(0);
    }
    return otherJarFiles;
  }
  
  /**
   * Caches the extracted files per type string; a null result is returned without being cached.
   */
  public File[] getJ2EEJars(String type) throws IOException {
    if(j2eeJars.get(type) == null) {
      File[] res = getComponentJarFiles(type);
      if(res != null) j2eeJars.put(type, res);
      return res;
    } else {
      return (File[])j2eeJars.get(type);
    }
  }
  
  /**
   * Extracts every module whose getType(true) string equals type into the temp directory, in
   * descriptor order, and returns null when there are no modules or no match; an IOException from
   * extraction is passed on.
   */
  public File[] getComponentJarFiles(String type) throws IOException {
    Vector allOtherJars = new Vector();
    File[] allJars = null;
    J2EEModule[] modules = null;
    // Loads the descriptor on demand; a still-null descriptor yields null instead of an exception.
    if(descr == null) {
      descr = getDescriptor();
      if(descr == null) {
        return null;
      }
    }
    modules = ((SimpleEarDescriptor)descr).getModules();
    if(modules != null) {
      for(int i=0; i<modules.length; i++) {
        if(modules[i].getType(true).equals(type)) {
          try {
            allOtherJars.addElement(extractFile(modules[i].getUri()));
          } catch(IOException ioe) {
            throw ioe;
          } catch(Exception e) {          
          }
        }
      }
      if(allOtherJars.size() > 0) {
        allJars = new File[allOtherJars.size()];
        allOtherJars.copyInto(allJars);
        return allJars;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
  
  /**
   * Same as the String version, but compares the numeric code of the module's type enum.
   */
  public File[] getComponentJarFiles(int type) throws IOException {
    Vector allOtherJars = new Vector();
    File[] allJars = null;
    J2EEModule[] modules = null;
    if(type < 0 && type > 5) {
      throw new IOException("Unknown ear component type " + type + 
        ". The only recognized constants for the types are the contstants " + 
        "in J2EEModule.");
    }
    if(descr == null) {
      descr = getDescriptor();
      if(descr == null) {
        return null;
      }
    }
    modules = ((SimpleEarDescriptor)descr).getModules();
    if(modules != null) {
      for(int i=0; i<modules.length; i++) {
        if(modules[i].getType().getCode() == type) {
          try {
            allOtherJars.addElement(extractFile(modules[i].getUri()));
          } catch(IOException ioe) {
            throw ioe;
          } catch(Exception e) {          
          }
        }
      }
      if(allOtherJars.size() > 0) {
        allJars = new File[allOtherJars.size()];
        allOtherJars.copyInto(allJars);
        return allJars;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
  
  /**
   * Exact file names are extracted first, then every entry whose name ends with one of the
   * extensions, ignoring case. An entry matching a name and an extension, or two extensions, is
   * extracted and listed twice. The result is cached per container only when it holds files.
   */
  public File[] getNonJ2EEJars(String[] fileExtensions, 
               String[] fileNames, String containerName) throws IOException {
    if(nonJ2EEJars.get(containerName) == null) {
      Vector res = new Vector();
      JarFile earFile = new JarFile(filename);      
      if(fileNames != null) {
        for(int i=0; i<fileNames.length; i++) {
          // JarFile.getEntry matches case exactly, unlike findEntry used by getDescriptor.
          if(earFile.getEntry(fileNames[i]) != null) {
            res.add(extractFile(fileNames[i]));
          }
        }
      }
      if(fileExtensions != null) {
        for(int i=0; i<fileExtensions.length; i++) {
          Enumeration entries = earFile.entries();
          ZipEntry entry = null;
          while(entries.hasMoreElements()) {
            entry = (ZipEntry)entries.nextElement();            
            if(entry.getName().toLowerCase().endsWith(fileExtensions[i].toLowerCase())) {
              res.add(extractFile(entry.getName()));
            }
          }
        }  
      }
      earFile.close();
      if(res.size() > 0) {
        File[] array = new File[res.size()];
        res.toArray(array);            
        nonJ2EEJars.put(containerName, array);
        return array;
      } else {
        return null;
      }
    } else {
      return (File[])nonJ2EEJars.get(containerName);
    }    
  }
  
  /**
   * Each module is first checked to have a J2EE container whose module name equals the module's
   * type string; otherwise a DeploymentException names the module URI. Then files are gathered per
   * container name: J2EE containers get their module archives, others their matching entries.
   * Containers with no files are left out of the table. descr must already be loaded, as the
   * constructors and setJarName do.
   */
  public Hashtable getAllContainerFiles() 
                    throws IOException, DeploymentException {
    if(cinfoes != null) {
      Hashtable res = new Hashtable();
      File[] files = null;
      J2EEModule[] modules = ((SimpleEarDescriptor)descr).getModules();
      if(modules != null) {
        boolean foundCont = false;
        for(int i=0; i<modules.length; i++) {
          foundCont = false;
          for(int j=0; j<cinfoes.length; j++) {
            if(cinfoes[j].isJ2EEContainer() && 
               cinfoes[j].getJ2EEModuleName().equals(modules[i].getType(true))) {
              foundCont = true;
              break;
            }
          }
          if(!foundCont) {
            throw new DeploymentException("No available container " +
              "for J2EE module " + modules[i].getUri());
          }
        }
        for(int i=0; i<cinfoes.length; i++) {
          if(cinfoes[i].isJ2EEContainer()) {
            files = getJ2EEJars(cinfoes[i].getJ2EEModuleName());
            if(files != null) res.put(cinfoes[i].getName(), files);
          } else {
            files = getNonJ2EEJars(cinfoes[i].getFileExtensions(), cinfoes[i].getFileNames(), cinfoes[i].getName());
            if(files != null) res.put(cinfoes[i].getName(), files);
            }
        }
        return res; 
      }
    // Reached when the descriptor lists no modules at all.
    throw new DeploymentException("No available J2EE modules " +
      "in ear descriptor!"); 
    }
    throw new DeploymentException("No available containers!");
  }
  
  /**
   * Does what checkAliases does, but recognises web modules by the type string "web" rather than
   * the enum constant.
   */
  protected void checkAliases_new(J2EEModule[] modules) {
    if(modules != null) {
      for(int i=0; i<modules.length; i++) {
        if(modules[i].getType(true).equals("web")) {
          if(modules[i].getContextRoot() == null || 
            modules[i].getContextRoot().trim().equals("")) {
            ((Web) modules[i]).setContextRoot("/");
          }
        }
      }
    }
  }
  
  /**
   * A web module whose context root is null or only blanks, for example "  ", gets "/"; other
   * modules are left alone.
   */
  protected void checkAliases(J2EEModule[] modules) {
    if(modules != null) {
      for(int i=0; i<modules.length; i++) {
        if(modules[i].getType() == J2EEModule.Type.web) {
          if(modules[i].getContextRoot() == null || 
            modules[i].getContextRoot().trim().equals("")) {
            ((Web) modules[i]).setContextRoot("/");
          }
        }
      }
    }
  }
  
  /**
   * Opens the EAR anew on each call, so one extraction does not depend on another. The entry must
   * exist under its exact name after backslashes become slashes, otherwise an IOException names
   * it. Extracting the same entry again writes over the same file.
   */
  public File extractFile(String entryName) throws IOException {
    ZipFile zipf = null;
    zipf = new ZipFile(filename);
    entryName = entryName.replace('\\', '/');
    ZipEntry tempent = zipf.getEntry(entryName);
    if (tempent == null) {
      throw new IOException("File " + entryName + " not found in ear " + filename + ".");
    }
    String fName = entryName;
    fName = fName.replace('/', File.separatorChar);              
    fName = fName.replace('\\', File.separatorChar);    
    // The entry path is rebuilt with platform separators under tempDir, so "lib/a.jar" becomes
    // tempDir/lib/a.jar.
    File f = new File(tempDir.getAbsolutePath() + File.separator + fName);
    // Checked before any directory or file is created, so an entry such as "../x.jar" writes
    // nothing outside tempDir.
    if (!isInsideDir(tempDir, f)) {
      zipf.close();
      throw new IOException("File " + entryName + " in ear " + filename + " points outside the extraction directory.");
    }
    File parentDir = f.getParentFile();
    parentDir.mkdirs();
    InputStream in = new BufferedInputStream(zipf.getInputStream(tempent));
    FileOutputStream fos = new FileOutputStream(f);
    // The mapping keeps the archive-side name so callers can tell where an extracted file came
    // from.
    fileMappings.put(f.getAbsolutePath(), entryName.replace('\\', '/'));
    int count = 4096;
    byte[] buff = new byte[count];
    try {
      while (count == 4096) {
        count = in.read(buff);
        if (count > 0) {
          fos.write(buff, 0, count);
        }
      }
      in.close();
      zipf.close();
      fos.flush();
      fos.close();
      return f;
    } catch(EOFException ex) {
      buff = new byte[(int)tempent.getSize()];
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
   * A null descriptor passes silently, but a descriptor without modules fails. All module URIs
   * missing from the archive are collected so one exception lists them together; with "a.war" and
   * "b.jar" missing, each appears on its own indented line followed by a comma.
   */
  protected void checkDescriptor(EARDescriptor descr, ZipFile file) throws IOException {
    J2EEModule[] modules = null;
    if (descr == null) {
      return;
    }
    modules = ((SimpleEarDescriptor) descr).getModules();
    if (modules == null) {
      throw new IOException("The ear descriptor don't contain any J2EE modules.");
    }
    String message = "";
    ZipEntry entry = null;
    for (int i = 0; i < modules.length; i++) {
      // Backslashes in the URI are turned into slashes before the exact-case lookup, since archive
      // entry names use slashes.
      entry = file.getEntry(modules[i].getUri().replace('\\', '/'));
      if (entry == null) {
        message = message + "\n     " + modules[i].getUri() + ",";
      }
    }
    if (!message.trim().equals("")) {
      throw new IOException("The following archives that are\ndescribed in the ear descriptor are not found in the ear: " +
          message + 
          "\nPlease check the ear content.");
    }
    
  }
  
  /**
   * Prefixes each entry name returned by getAdditionalLibrariesEntries with destinationDir; with
   * "/d" and "lib/x.jar" on Unix the result is "/d/lib/x.jar". Returns null when there are no
   * extra libraries.
   */
  public String[] getAdditionalLibraries(String destinationDir) throws IOException {
    String[] entries = getAdditionalLibrariesEntries(destinationDir);
    String[] res = null;
    if (entries != null) {
      res = new String[entries.length];
      for (int i=0; i<entries.length; i++) {
        res[i] = destinationDir + File.separator + entries[i].replace('/', File.separatorChar);
      }
      return res;
    } else {
      return res;
    }
  }
  
  /**
   * Extracts into destinationDir every .jar, .zip, .war or .rar entry that is not a module URI and
   * returns their archive names, or null when none. The suffix test is case-sensitive, so "X.JAR"
   * is not taken.
   */
  public String[] getAdditionalLibrariesEntries(String destinationDir) throws IOException {
    Vector jars = new Vector();
    J2EEModule[] modules = null;
    if(descr == null) {
      descr = getDescriptor();    
    }
    modules = ((SimpleEarDescriptor)descr).getModules();
    String name = null;
    JarEntry entry = null;
    JarFile file = null;
    JarExtractor extractor = new JarExtractor();
    try {
      file = new JarFile(filename);
      Enumeration enumeration = file.entries();
      boolean found = false;
      while(enumeration.hasMoreElements()) {
        entry = (JarEntry)enumeration.nextElement();
        name = entry.getName();
        if(entry.isDirectory()) continue; 
        if(!name.endsWith(".jar") && !name.endsWith(".zip")
             && !name.endsWith(".war") && !name.endsWith(".rar")) continue;
        found = false;
        for(int i=0; i<modules.length; i++) {          
          if(entry.getName().equals(modules[i].getUri().replace('\\', '/'))) {
            found = true;
            break;            
          }
        }
        if(!found) {
          name = entry.getName();
          // Each entry is checked before extraction, and the first one resolving outside
          // destinationDir aborts with an IOException.
          if(!isInsideDir(new File(destinationDir), new File(destinationDir, name.replace('/', File.separatorChar)))) {
            throw new IOException("File " + name + " in ear " + filename + " points outside the extraction directory.");
          }
          jars.add(name);
          extractor.extractFile(file, entry.getName(), destinationDir);
        }
      }
    } catch(IOException ioe) {
      throw ioe;
    } catch(Exception e) {
    } finally {
      if(file != null) file.close();
    }
    if(jars.size() > 0) {
      String[] res = new String[jars.size()];
      jars.copyInto(res);
      return res;
    }
    return null;
  }
  
  /**
   * true gives the debug message, false the error message; either is an empty string when the
   * descriptor reader reported nothing.
   */
  public String getErrorMsg(boolean debug) {
    if(debug) return debugMsg;
    return errorMsg;
  }

  /**
   * Canonical paths resolve ".." and symbolic links before the prefix test. The appended separator
   * keeps "/tmp/reader1" from matching "/tmp/reader10/x", and the base directory itself does not
   * count as inside.
   */
  private static boolean isInsideDir(File baseDir, File target) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return target.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Scans entries in archive order and returns the first whose name matches ignoring case, or
   * null.
   */
  private ZipEntry findEntry(ZipFile zip, String entryName) {
        ZipEntry temp = null;
        Enumeration enumeration = zip.entries();
        while(enumeration.hasMoreElements()) {
            temp = (ZipEntry) enumeration.nextElement();
            if(temp.getName().equalsIgnoreCase(entryName)) return temp;
        }
        return null;
    }
  
  /**
   * Module URIs are mapped first, each to the first container whose module name equals the
   * module's type string. Every other file entry is then mapped to the first non-J2EE container
   * whose file names or extensions match it. An IOException while reading the archive is printed
   * and the map built so far is returned.
   */
  public Hashtable getEntryContainer() {
    Hashtable res = new Hashtable();
    J2EEModule[] modules = ((SimpleEarDescriptor)descr).getModules();
    if(cinfoes == null) return null;
    if(modules != null) {
      for(int i=0; i<modules.length; i++) {
        for(int j=0; j<cinfoes.length; j++) {
          if(modules[i].getType(true).equals(cinfoes[j].getJ2EEModuleName())) {
            res.put(modules[i].getUri(), cinfoes[j]);
            break;
          }
        }
      }
    }
    ZipFile ear = null;    
    try {
      ear = new ZipFile(filename);
      Enumeration entries = ear.entries();
      ZipEntry entry = null;
      while(entries.hasMoreElements()) {
        entry = (ZipEntry)entries.nextElement();
        if(entry.isDirectory()) continue;
        // Entries already mapped as modules keep their container; keys are the URIs exactly as the
        // descriptor writes them.
        if(res.get(entry.getName()) != null) continue;                  
        for(int i=0; i<cinfoes.length; i++) {
          if(cinfoes[i].isJ2EEContainer()) continue;
          boolean found = false;
          String[] fnames = cinfoes[i].getFileNames();
          if(fnames != null) {
            for(int j=0; j<fnames.length; j++) {
              if(entry.getName().equalsIgnoreCase(fnames[j])) {
                found = true;              
                res.put(entry.getName(), cinfoes[i]);
                break;
              }
            }
          }
          // Within one container a file name match is tried before the extensions, and the first
          // container that matches in either way wins.
          if(found) break;
          String[] fext = cinfoes[i].getFileExtensions();
          if(fext != null) {
            for(int j=0; j<fext.length; j++) {
              if(entry.getName().toLowerCase().endsWith(fext[j].toLowerCase())) {
                found = true;              
                res.put(entry.getName(), cinfoes[i]);
                break;
              }
            }
          }         
          if(found) break;
        }
      }
    } catch(IOException ioex) {
      ioex.printStackTrace();
    } finally {
      if(ear != null) try {
        ear.close();
      } catch(IOException ioex) {
        ioex.printStackTrace();
      }
    }
    return res;
  }
  
  public String getDTD() {
    return dtd;
  }
  
  /**
   * Returns the table itself, so entries added by later extractFile calls show up in it.
   */
  public Hashtable getFileMappings() {
    return fileMappings;
  }
  
  /**
   * Later extractions record their mappings into the table given here.
   */
  public void setFileMappings(Hashtable fileMappings) {
    this.fileMappings = fileMappings;
  }
}
