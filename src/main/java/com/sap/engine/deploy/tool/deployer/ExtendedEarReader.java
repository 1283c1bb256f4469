/*
 * Reads an enterprise archive and builds one descriptor that covers every module inside it.
 * getFullEarDescriptor gets the EAR descriptor from the inherited reader. It then walks the EJB,
 * web, client, connector and other jar lists in that order. Each archive goes to
 * loadDescriptorFromFile with a type code and any alternate deployment descriptor path that
 * getJ2EEModulAltDDEntry finds. The parsed descriptors, file-name lookups and the
 * component-to-archive map built by loadBeanTable are stored on the EAR descriptor as three
 * tables.
 */
package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.deploy.ejb.descriptors.jar.ReadEjbJar;
import com.sap.engine.lib.jar.JarHandler;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.ReadRar;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedEARReader;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.jar.WebWar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ExtendedEarReader extends ExtendedEARReader {

  /**
   * Display name of the EAR, set by getFullEarDescriptor and combined with the provider name to
   * name the EJB reader.
   */
  private String applicationName;
  /**
   * Each type-1 load replaces this vector, so after a full read it holds only the last EJB jar's
   * errors.
   */
  private Vector errors = new Vector();
  /**
   * Set only when the single-argument constructor fails to open the file, and returned by
   * getErrorMessage.
   */
  private String errorMessages;

  public ExtendedEarReader(String filename) throws IOException {
    try {
      setJarName(filename);
    } catch (IOException wse) {
      // The IOException from setJarName is recorded here rather than rethrown, so callers must
      // check getErrorMessage after construction. The reason suffix is added only when the
      // exception has a message.
      errorMessages = "Error while initializing Extended Ear Reader using file: "+filename + (wse.getMessage() == null ? "" : ". Reason: " + wse.getMessage());      
    }
  }

  public ExtendedEarReader(String filename, File tempdir) throws IOException {
    super(filename, tempdir);
  }

  public EARDescriptor getFullEarDescriptor()throws WrongStructureException, IOException {
    // earTable maps absolute archive path to parsed descriptor. descrTable maps the archive's
    // simple file name to that path. compTable maps component names to the simple archive name.
    Hashtable earTable=new Hashtable();
    Hashtable descrTable=new Hashtable();
    Hashtable compTable=new Hashtable();
    // Marks that this call created the loader, so only a loader made here is cleared and reset in
    // the finally block.
    boolean needClear=false;
    EARDescriptor descr = getEARDescriptor();
    // Must be set before the EJB loop, because type 1 in loadDescriptorFromFile builds the
    // reader's name from it.
    applicationName = descr.getDisplayName();
    String entry=null;

    try {
      // EJB parsing uses the inherited loader; when none is set, one is created for this EAR just
      // for the duration of the walk.
      if (loader == null) {
        loader = new SimpleEARClassLoader(null, filename);
        needClear = true;
      }

      File[] ejb = getEJBJars();
      if (ejb!=null) {
        for(int i=0;i<ejb.length;i++) {
          // The archive's simple file name is matched against module URIs in the EAR descriptor to
          // find an alt_dd path, or null when there is none.
          entry = getJ2EEModulAltDDEntry(descr.getModules(),new File(ejb[i].getAbsolutePath()).getName());
          ArchiveDescriptor ejbJar = loadDescriptorFromFile(ejb[i].getAbsolutePath(),entry,1);
          if (ejbJar!=null) {
            earTable.put(ejb[i].getAbsolutePath(),ejbJar);
            descrTable.put(ejb[i].getName(),ejb[i].getAbsolutePath());
            loadBeanTable(ejbJar, ejb[i].getName(), compTable);
          }
        }
      }


      File[] web = getWarFiles();
      if (web!=null) {
        for(int i=0;i<web.length;i++) {
          entry = getJ2EEModulAltDDEntry(descr.getModules(),new File(web[i].getAbsolutePath()).getName());
          ArchiveDescriptor war = loadDescriptorFromFile(web[i].getAbsolutePath(),entry,4);
          if (war!=null) {
            earTable.put(web[i].getAbsolutePath(),war);
            descrTable.put(web[i].getName(),web[i].getAbsolutePath());
            loadBeanTable(war, web[i].getName(), compTable);
          }
        }
      }

      File[] client = getClientJarFiles();
      if (client!=null) {
        for(int i=0;i<client.length;i++) {
          entry = getJ2EEModulAltDDEntry(descr.getModules(),new File(client[i].getAbsolutePath()).getName());
          ArchiveDescriptor clientJar = loadDescriptorFromFile(client[i].getAbsolutePath(),entry,3);
          if (clientJar!=null) {
            earTable.put(client[i].getAbsolutePath(),clientJar);
            descrTable.put(client[i].getName(),client[i].getAbsolutePath());
            loadBeanTable(clientJar, client[i].getName(), compTable);
          }
        }
      }

      File[] connector = getConnectorRarFiles();
      if (connector!=null) {
        for(int i=0;i<connector.length;i++) {
          entry = getJ2EEModulAltDDEntry(descr.getModules(),new File(connector[i].getAbsolutePath()).getName());
          ArchiveDescriptor connectorRar = loadDescriptorFromFile(connector[i].getAbsolutePath(),entry,5);
          if (connectorRar!=null) {
            earTable.put(connector[i].getAbsolutePath(),connectorRar);
            descrTable.put(connector[i].getName(),connector[i].getAbsolutePath());
            loadBeanTable(connectorRar, connector[i].getName(), compTable);
          }
        }
      }

      File[] other = getOtherJarFiles();
      if (other!=null) {
        for(int i=0;i<other.length;i++) {
          entry = getJ2EEModulAltDDEntry(descr.getModules(),new File(other[i].getAbsolutePath()).getName());
          // Other jars are parsed with code 3, the application client reader, and are not added to
          // the component table.
          ArchiveDescriptor otherJar = loadDescriptorFromFile(other[i].getAbsolutePath(),entry,3);
          if (otherJar!=null) {
            earTable.put(other[i].getAbsolutePath(),otherJar);
            descrTable.put(other[i].getName(),other[i].getAbsolutePath());
          }
        }
      }
      // An exception from any archive skips these setters, but the loader cleanup below still
      // runs.
      descr.setArchiveTable(earTable);
      descr.setDescrTable(descrTable);
      descr.setCompTable(compTable);
    } finally{
      if (needClear) {
        if (loader instanceof SimpleEARClassLoader) {
          ((SimpleEARClassLoader)loader).clear();
        }
        loader = null;
      }
    }
    return descr;
  }

  /**
   * Returns the alt_dd of the first non-null module whose URI equals modulUri exactly. It returns
   * null if the modules are missing, the URI is blank or nothing matches.
   */
  private String getJ2EEModulAltDDEntry(J2EEModule[] moduls,String modulUri) {
    String entry = null;
    if (moduls == null || modulUri == null || modulUri.trim().equals("")) {
      return entry;
    }
    for(int i=0;i<moduls.length;i++) {
      if (moduls[i] != null) {
        if (modulUri.equals(moduls[i].getUri())) {
          entry = moduls[i].getAlt_dd();
          break;
        }
      }
    }
    return entry;
  }

  /**
   * Picks a reader by type code: 5 connector, 4 web, 1 EJB jar, 3 application client; any other
   * code returns null. A null or blank xmlEntry reads the descriptor packaged in the module;
   * otherwise the descriptor comes from that entry of the EAR via getZipEntry.
   */
  public ArchiveDescriptor loadDescriptorFromFile(String name, String xmlEntry, int type) throws WrongStructureException, IOException {
    switch(type) {
      case 5:
        ReadRar rarReader = new ReadRar(name);
        JCDescriptor connectorDescriptor = rarReader.getDescriptor();
        if (xmlEntry == null || xmlEntry.trim().equals("")) {
          connectorDescriptor = rarReader.getDescriptor();
        } else {
          connectorDescriptor = rarReader.getDescriptor(getZipEntry(xmlEntry));
        }
        return connectorDescriptor;
      case 4:
        WebWar war=new WebWar(name);
        com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor webDescr = war.getWebDescriptor();
        if (xmlEntry == null || xmlEntry.trim().equals("")) {
          webDescr = war.getWebDescriptor();
        } else {
          webDescr = war.getWebDescriptor(getZipEntry(xmlEntry),xmlEntry);
        }
        return webDescr;
      case 1:
        // Falls back to a fixed provider name when the inherited descriptor has none. With
        // provider p and application App, the EJB reader is named p/App.
        String providerName = (this.descr.getProviderName() == null? "sap.com":this.descr.getProviderName());
        providerName = providerName + "/";
        ReadEjbJar readEjb = new ReadEjbJar(name,providerName+applicationName,true);
        readEjb.setLoader(loader);
        EJBJarDescriptor descr = null;
        if (xmlEntry == null || xmlEntry.trim().equals("")) {
          descr = readEjb.getEjbJarDescriptor();
        } else {
          descr = readEjb.getEjbJarDescriptor(getZipEntry(xmlEntry));
        }
        errors = readEjb.getErrors();
        return descr;
      case 3:
        ClientJar cJar = new ClientJar(name);
        com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor clientDescr = cJar.getClientJarDescriptor();
        if (xmlEntry == null || xmlEntry.trim().equals("")) {
          clientDescr = cJar.getClientJarDescriptor();
        } else {
          clientDescr = cJar.getClientJarDescriptor(getZipEntry(xmlEntry));
        }
        return clientDescr;
      default:
        return null;
    }

  }

  /**
   * Opens the EAR file itself, not the module, and looks up the path ignoring case, so alt_dd
   * paths are relative to the EAR root. A missing entry raises an IOException naming the path.
   */
  private BufferedInputStream getZipEntry(String xmlEntry) throws IOException {
    ZipFile jar = new ZipFile(filename);
    ZipEntry entry = JarHandler.findEntryIgnoreCase(jar, xmlEntry);
    if (entry == null) {
      entry = JarHandler.findEntryIgnoreCase(jar, xmlEntry);
    }
    if (entry == null) {
      throw new IOException("Can't find the alt_dd xml entry "+xmlEntry+" in the ear file.");
    }
    return new BufferedInputStream(jar.getInputStream(entry));
  }

  /**
   * An EJB jar adds one entry per bean name. Web, client and connector descriptors add one entry
   * keyed by display name, or by the archive name when there is none. Keys are shared across
   * archives, so a later archive with the same name overwrites the earlier mapping. A null
   * descriptor or archive name does nothing.
   */
  public void loadBeanTable(ArchiveDescriptor archDescr,String archName,Hashtable beanTable) {
    DeploymentDescriptor[] deplDescr = null;
    String beanName = null;
    if (archDescr == null || archName == null) {
      return;
    }
    if (archDescr instanceof EJBJarDescriptor) {
      deplDescr = (DeploymentDescriptor[])archDescr.getDescriptors();
      if (deplDescr == null) {
        return;
      }
      for (int i=0;i<deplDescr.length;i++) {
        beanName  = deplDescr[i].getEjbName().toString();
        if (beanName!=null) {
          beanTable.put(beanName,archName);
        }
      }
    } else if (archDescr instanceof WebDeploymentDescriptor) {
      if (archDescr.getDisplayName()!=null) {
        beanTable.put(archDescr.getDisplayName(),archName);
      } else {
        beanTable.put(archName,archName);
      }
    } else if (archDescr instanceof ApplicationClientDescriptor) {
      if (archDescr.getDisplayName()!=null) {
        beanTable.put(archDescr.getDisplayName(),archName);
      } else {
        beanTable.put(archName,archName);
      }
    } else if (archDescr instanceof JCDescriptor) {
      if (archDescr.getDisplayName()!=null) {
        beanTable.put(archDescr.getDisplayName(),archName);
      } else {
        beanTable.put(archName,archName);
      }
    }
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public Vector getErrors() {
    return errors;
  }

  public String getErrorMessage() {
    return errorMessages;
  }

  /*
   * Determines whether the current application is J2EE.
   *
   * @ return true if it is J2EE, otherwise - false.
   */
  public boolean isJ2EE() {
    // Reads the inherited descriptor, so a null or empty module array gives false.
    J2EEModule[] modules = descr.getModules();
    return (modules == null || modules.length == 0 ? false : true);
  }
}
