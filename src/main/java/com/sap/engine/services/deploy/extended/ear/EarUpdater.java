/*
 * Rebuilds an EAR archive from in-memory descriptors: each module's deployment descriptors are
 * written as XML files under a temporary directory, then the application-level XML files are built
 * from the EAR descriptor. Both sets are handed to SimpleEARUpdater as pairs of archive entry name
 * and local file path. The temporary directory comes from setTempDir, from setLoader (the loader's
 * output directory) or from the EAR file name, and it is deleted once the archive has been
 * written. setFile, directly or through the String constructor, must run before update, because
 * update reads earFile. alternativeEAR names the output archive and starts out equal to the input
 * path.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.ZalmefenEjbGenerator;
import com.sap.engine.deploy.ejb.descriptors.xml.XMLPersistentGenerator;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.jar.SimpleEARUpdater;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.DestinationsDescriptorDocument;
import com.sap.engine.services.jmsconnector.descriptor.XMLParser;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;

public class EarUpdater extends JarUtils {

  /**
   * Source archive; update reads its name to derive a default temp directory and passes its
   * absolute path to SimpleEARUpdater.
   */
  protected File earFile = null;

  /**
   * Working directory for generated XML files; null until set or first derived in update, and kept
   * after update so later calls reuse the same path.
   */
  protected String tempDir = null;
  
  /**
   * Path the updated archive is written to; setFile resets it to the input path, so by default the
   * source archive is the target.
   */
  protected String alternativeEAR = null;
  
  /**
   * Optional class loader; setLoader copies its output directory into tempDir and clear() calls
   * its clear().
   */
  protected EARClassLoader loader = null;

  /**
   * Leaves earFile null, so setFile must be called before update.
   */
  public EarUpdater() {
  }

  /**
   * Sets both the source archive and the default output path to earName.
   */
  public EarUpdater(String earName) {
    setFile(earName);
  }

  /**
   * Delegates with the absolute path, so alternativeEAR also becomes absolute.
   */
  public void setFile(File file) {
    setFile(file.getAbsolutePath());
  }

  /**
   * Resets alternativeEAR to the same path, overriding any earlier setAlternativeEAR or update
   * target.
   */
  public void setFile(String earName) {
    earFile = new File(earName);
    alternativeEAR = earName;
  }

  /**
   * Redirects output to newEarName before updating; the new name stays in alternativeEAR for later
   * calls.
   */
  public void update(ExtendedJar []jars, EARDescriptor ear, String newEarName) throws DeploymentException {
    alternativeEAR = newEarName;
    update(jars, ear);
  }
  
  public void setTempDir(String temp) {
    tempDir = temp;
  }

  public String getTempDir() {
    return tempDir;
  }

  /**
   * Returns without touching the archive when there are no modules, even if earDescr carries
   * changes; otherwise writes per-module and EAR-level XML files, then rebuilds the archive
   * through SimpleEARUpdater.
   */
  public void update(ExtendedJar []jars, EARDescriptor earDescr) throws DeploymentException {
    // An empty or null module array means nothing is written, no temp directory is created and
    // alternativeEAR is not produced.
    if (jars == null || jars.length == 0) {
      return;
    }
    File tempFilesDir = null;
    // Default temp directory: the EAR name with a case-insensitive ".ear" suffix removed, dots
    // turned into underscores, plus the current millisecond count, relative to the working
    // directory; "my.app.EAR" becomes "./my_app" followed by the millisecond value.
    if (tempDir == null) {
      String name = (earFile.getName().toLowerCase().endsWith(".ear"))?earFile.getName().substring(0, earFile.getName().length() - 4):earFile.getName();
      name = name.replace('.', '_');
      tempDir = "." + File.separator + name + System.currentTimeMillis(); 
    }
    tempFilesDir = new File(tempDir);
    // mkdirs is needed here because the directory may have been deleted by a previous update's
    // finally block while tempDir still names it.
    if (!tempFilesDir.exists()) {
      tempFilesDir.mkdirs();
    }
    ArchiveDescriptor descr = null;
    String altDDir = null;
    InfoObject[] infoes = null;
    InfoObject info = null;
    // Maps each module's file name to the InfoObject array of XML entries that SimpleEARUpdater
    // writes into that module.
    Hashtable hash = new Hashtable();

    DeploymentDescriptor[] dd = null;
    boolean hasCMP = false;
    InfoObject []tempInfo = null;

    for (int i = 0; i < jars.length; i++) {
      descr = jars[i].getDescriptor();
      // Each module gets its own subdirectory so same-named descriptors do not collide;
      // "orders.jar" goes to tempDir plus "orders_jar".
      altDDir = tempDir + File.separator + jars[i].getFileName().replace('.', '_');
      // Returns two slots (standard descriptor, engine-specific descriptor); both stay null if the
      // descriptor is not one of the four handled kinds.
      infoes = saveAltDD(altDDir, descr);
      hasCMP = false;
      // type 1 is an EJB module
      if (jars[i].getType() == 1){
        // The cast assumes a type-1 module always carries an EJBJarDescriptor; anything else
        // throws ClassCastException.
        dd = ((EJBJarDescriptor)descr).getDDescriptors();
        for (int j = 0; j < dd.length; j++) {
          if (dd[j] instanceof CMPEntityDescriptor) {
            hasCMP = true;
            break;
          }
        }
        // Only modules with at least one CMP entity bean get a persistent.xml, appended as a third
        // entry: a two-entry array becomes [ejb-jar, ejb-j2ee-engine, persistent].
        if (hasCMP) {
          info = generatePersistent((EJBJarDescriptor)descr, altDDir);
          tempInfo = new InfoObject[infoes.length + 1];
          System.arraycopy(infoes, 0, tempInfo, 0, infoes.length);
          tempInfo[infoes.length] = info;
          infoes = tempInfo;
        }
      }
      hash.put(jars[i].getFileName(), infoes);
    }
    // Collects InfoObjects for EAR-level files under META-INF; stays empty when earDescr is null.
    Vector addEarXmls = new Vector();
    try {
      ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
      DestinationsDescriptorDocument destDoc = new DestinationsDescriptorDocument();
      // earDescr must at runtime also be a SimpleEarDescriptor and an AdditionalAppInfo, because
      // of the casts below.
      if (earDescr != null) {
        ReferenceObjectIntf[] refIntfs = ((SimpleEarDescriptor)earDescr).getReferences();
        if (refIntfs != null) {
          // Copies each reference into a ReferenceObject field by field, since
          // appDoc.setReferences takes that concrete type and not the interface.
          ReferenceObject[] refs = new ReferenceObject[refIntfs.length];
          for (int i = 0; i < refIntfs.length; i++) {
            refs[i] = new ReferenceObject();
            refs[i].setReferenceProviderName(refIntfs[i].getReferenceProviderName());
            refs[i].setReferenceTarget(refIntfs[i].getReferenceTarget());
            refs[i].setReferenceTargetType(refIntfs[i].getReferenceTargetType());
            refs[i].setReferenceType(refIntfs[i].getReferenceType());
          }
          appDoc.setReferences(refs);
        }
        appDoc.setClassPath(((SimpleEarDescriptor)earDescr).getClassPath());
        appDoc.setProviderName(((SimpleEarDescriptor)earDescr).getProviderName());
        appDoc.setModules(((SimpleEarDescriptor)earDescr).getAdditionalModules());
        appDoc.setFailOverValue(((AdditionalAppInfo)earDescr).getFailOverValue());
      
        String appPath = tempDir + File.separator + "application-j2ee-engine.xml";
        StandardDOMWriter writer = new StandardDOMWriter();
        Document doc = null;
        // When every setting is empty or at its default (no references, blank class path, blank or
        // default provider name, no additional modules, no fail-over value), no
        // application-j2ee-engine.xml is written, and any stale copy from an earlier run in the
        // same temp directory is deleted.
        if ((appDoc.getReferences() == null || appDoc.getReferences().length == 0) && 
            (appDoc.getClassPath() == null || appDoc.getClassPath().trim().equals("")) &&
            (appDoc.getProviderName() == null || appDoc.getProviderName().trim().equals("") || appDoc.getProviderName().trim().equals(((SimpleEarDescriptor)new EARDescriptor()).getProviderName())) &&
            (appDoc.getModules() == null) && 
            (appDoc.getFailOverValue() == null)) {
          if (new File(appPath).exists()) {
            new File(appPath).delete();
          }
        } else {
          try {
            doc = appDoc.loadDocumentFromFields();
            writer.write(doc, appPath, new ApplicationJ2EEEngineDocument().getDTD(), "UTF-8");
            addEarXmls.add(new InfoObject("META-INF/application-j2ee-engine.xml", appPath));
          } catch (Exception loadexc) {
            throw new DeploymentException("deploy_5093", new String[] {loadexc.toString()}, loadexc); 
          }
        }
        String destPath = tempDir + File.separator + "jms-destinations.xml";
        doc = destDoc.loadDocumentFromDescriptor(earDescr.getJMSConnector());
        // Written only when the document exists and destDoc reports that it needs loading;
        // otherwise a leftover file is removed so it cannot be packed by mistake.
        if (doc != null && destDoc.needsLoad()) {
          writer.write(doc, destPath, "<!DOCTYPE jms-destinations SYSTEM 'jms-destinations.dtd'>", "UTF-8");
          // The archive entry name comes from the EAR descriptor rather than a fixed META-INF
          // path.
          addEarXmls.add(new InfoObject(earDescr.getXmlEntry("jms-destinations.xml"), destPath));
        } else {
          if (new File(destPath).exists()) {
            new File(destPath).delete();
          }
        }
//jms-factories.xml
        String factoriesPath = tempDir + File.separator + "jms-factories.xml";
        // Factories use the same JMS connector data as destinations but a separate static parser;
        // a null document means no factories file.
        doc = XMLParser.loadDocumentFromDescriptor(earDescr.getJMSConnector());

        if (doc != null) {
          writer.write(doc, factoriesPath, "<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>", "UTF-8");
          addEarXmls.add(new InfoObject(earDescr.getXmlEntry("jms-factories.xml"), factoriesPath));
        } else {
          if (new File(factoriesPath).exists()) {
            new File(factoriesPath).delete();
          }
        }

//data-sources.xml
        String dataSources = tempDir + File.separator + "data-sources.xml";
        JDBCDescriptor []tempJDBCArr = earDescr.getJdbcDescr();
        // Data sources are only generated for a non-empty array; they are copied into a Vector
        // because generateAllXML takes one, together with the application ID.
        if (tempJDBCArr != null && tempJDBCArr.length != 0) {
          Vector tempJDBCVector = new Vector();
          for (int i = 0; i < tempJDBCArr.length; i++) {
            tempJDBCVector.add(tempJDBCArr[i]);
          }
          XMLUtils.generateAllXML(((SimpleEarDescriptor)earDescr).getApplicationID(), tempJDBCVector, dataSources);
          addEarXmls.add(new InfoObject(earDescr.getXmlEntry("data-sources.xml"), dataSources));
        } else {
          if (new File(dataSources).exists()) {
            new File(dataSources).delete();
          }
        }
//log-configuration.xml
        String logConfiguration = tempDir + File.separator + "log-configuration.xml";
        LogConfiguration logConfig = earDescr.getlogConfiguration();
        if (logConfig != null) {
          // The parser writes straight into the stream on the target file; the returned document
          // is not used after this point.
          doc = LogXMLParser.writeToXml(new FileOutputStream(new File(logConfiguration)), logConfig);
          addEarXmls.add(new InfoObject(earDescr.getXmlEntry("log-configuration.xml"), logConfiguration));
        } else {
          if (new File(logConfiguration).exists()) {
            new File(logConfiguration).delete();
          }
        }
//data-source-aliases.xml
        String dataSourceAliases = tempDir + File.separator + "data-source-aliases.xml";
        Hashtable aliases = earDescr.getDataSourceAliase();
        // Any non-null table, even an empty one, produces a data-source-aliases.xml.
        if (aliases != null) {
          XMLUtils.generateAliasesXML(((SimpleEarDescriptor)earDescr).getApplicationID(), aliases, dataSourceAliases);
          addEarXmls.add(new InfoObject(earDescr.getXmlEntry("data-source-aliases.xml"), dataSourceAliases));
        } else {
          if (new File(dataSourceAliases).exists()) {
            new File(dataSourceAliases).delete();
          }
        }
      }
    } catch (IOException sss) {
      throw new DeploymentException("deploy_2008", new String[] {"reading", sss.toString()}, sss);
    }
    InfoObject []addXmlsInfos = null;
    // With no EAR-level files, null is passed to SimpleEARUpdater rather than an empty array.
    if (addEarXmls == null || addEarXmls.size() == 0) {
      addXmlsInfos = null;
    } else {
      addXmlsInfos = new InfoObject[addEarXmls.size()];
      addEarXmls.copyInto(addXmlsInfos);
    }
    // Receives the source path, the per-module entries and the EAR-level entries; updateEar then
    // writes the result to alternativeEAR.
    SimpleEARUpdater simpleUpadater = new SimpleEARUpdater(earFile.getAbsolutePath(), hash, addXmlsInfos);
    try {
      simpleUpadater.updateEar(alternativeEAR);
    } catch (DeploymentException de) {
      throw de;
    } finally {
      FileUtils.deleteDirectory(tempFilesDir);
    }
  }

  public String getAlternativeEAR() {
    return alternativeEAR;
  }

  public void setAlternativeEAR(String string) {
    alternativeEAR = string;
  }

  /**
   * Writes the two descriptors of one module into dir and returns their InfoObjects: index 0 is
   * the standard descriptor, index 1 the engine-specific one; entries go under META-INF for EJB,
   * client and connector modules and under WEB-INF for web modules.
   */
  private InfoObject[] saveAltDD(String dir, ArchiveDescriptor ad) throws DeploymentException{
    File file = new File(dir);
    // Creates dir even when the descriptor type matches no branch, in which case both result slots
    // stay null.
    if (!file.exists()){
      file.mkdirs();
    }
    InfoObject[] res = new InfoObject[2];
    if (ad instanceof EJBJarDescriptor){
      EJB20DescriptorDocument doc = new EJB20DescriptorDocument();
      Document document = null;
      try{
        document = doc.loadEJBJarDescriptor((EJBJarDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "ejb-jar.xml", "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ejb-jar.xml", dir + File.separator + "ejb-jar.xml");
      }catch(Exception ex){
        // Every failure is wrapped as deploy_4402 with the name of the file that failed, so
        // callers can tell which descriptor broke.
        throw new DeploymentException("deploy_4402", new String[] {"ejb-jar.xml"}, ex);
      }
      try{    
        ZalmefenEjbGenerator j2eeGenerator = new ZalmefenEjbGenerator();                    
        // The generator takes the absolute path of the target file and writes to it itself,
        // instead of returning a DOM document.
        j2eeGenerator.generateXML((EJBJarDescriptor) ad, (new File (dir, "ejb-j2ee-engine.xml")).getAbsolutePath());
        res[1] = new InfoObject("META-INF/ejb-j2ee-engine.xml", dir + File.separator + "ejb-j2ee-engine.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"ejb-j2ee-engine.xml"}, ex);
      }      
    }else
    if (ad instanceof WebDeploymentDescriptor){
      // Web modules follow the same two-file pattern, writing web.xml and web-j2ee-engine.xml.
      WebDescriptorDocument doc = new WebDescriptorDocument();
      Document document = null;
      try{
        document = doc.loadDocumentFromDescriptor((WebDeploymentDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "web.xml", "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
        res[0] = new InfoObject("WEB-INF/web.xml", dir + File.separator + "web.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"web.xml"}, ex);
      }
      try{
        AdditionalWebDescrDocument doc1 = new AdditionalWebDescrDocument();
        document = doc1.loadDocumentFromDescriptor((WebDeploymentDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "web-j2ee-engine.xml", "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("WEB-INF/web-j2ee-engine.xml", dir + File.separator + "web-j2ee-engine.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"web-j2ee-engine.xml"}, ex);
      }      
    }else
    if (ad instanceof ApplicationClientDescriptor){
      J2EEApplicationDocument doc = new J2EEApplicationDocument();
      Document document = null;
      try{
        // Unlike the other branches, this document is written with its DTD given inline as an
        // internal subset instead of a reference to an external file.
        document = doc.loadDocument((ApplicationClientDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "application-client.xml", 
          "<!DOCTYPE application-client [\n" +
          "<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n" +
          "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
          "<!ELEMENT small-icon (#PCDATA)>\n" +
          "<!ELEMENT large-icon (#PCDATA)>\n" +
          "<!ELEMENT display-name (#PCDATA)>\n" +
          "<!ELEMENT description (#PCDATA)>\n" +
          "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
          "<!ELEMENT env-entry-name (#PCDATA)>\n" +
          "<!ELEMENT env-entry-type (#PCDATA)>\n" +
          "<!ELEMENT env-entry-value (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
          "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
          "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
          "<!ELEMENT home (#PCDATA)>\n" +
          "<!ELEMENT remote (#PCDATA)>\n" +
          "<!ELEMENT ejb-link (#PCDATA)>\n" +
          "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n" +
          "<!ELEMENT res-ref-name (#PCDATA)>\n" +
          "<!ELEMENT res-type (#PCDATA)>\n" +
          "<!ELEMENT res-auth (#PCDATA)>\n" +
          "<!ELEMENT res-sharing-scope (#PCDATA)>\n" +
          "<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n" +
          "<!ELEMENT resource-env-ref-name (#PCDATA)>\n" +
          "<!ELEMENT resource-env-ref-type (#PCDATA)>\n" +
          "<!ELEMENT callback-handler (#PCDATA)>\n" +
          "<!ATTLIST application-client id ID #IMPLIED>\n" +
          "<!ATTLIST callback-handler id ID #IMPLIED>\n" +
          "<!ATTLIST description id ID #IMPLIED>\n" +
          "<!ATTLIST display-name id ID #IMPLIED>\n" +
          "<!ATTLIST ejb-link id ID #IMPLIED>\n" +
          "<!ATTLIST ejb-ref id ID #IMPLIED>\n" +
          "<!ATTLIST ejb-ref-name id ID #IMPLIED>\n" +
          "<!ATTLIST ejb-ref-type id ID #IMPLIED>\n" +
          "<!ATTLIST env-entry id ID #IMPLIED>\n" +
          "<!ATTLIST env-entry-name id ID #IMPLIED>\n" +
          "<!ATTLIST env-entry-type id ID #IMPLIED>\n" +
          "<!ATTLIST env-entry-value id ID #IMPLIED>\n" +
          "<!ATTLIST home id ID #IMPLIED>\n" +
          "<!ATTLIST icon id ID #IMPLIED>\n" +
          "<!ATTLIST large-icon id ID #IMPLIED>\n" +
          "<!ATTLIST remote id ID #IMPLIED>\n" +
          "<!ATTLIST res-auth id ID #IMPLIED>\n" +
          "<!ATTLIST res-ref-name id ID #IMPLIED>\n" +
          "<!ATTLIST res-sharing-scope id ID #IMPLIED>\n" +
          "<!ATTLIST res-type id ID #IMPLIED>\n" +
          "<!ATTLIST resource-env-ref id ID #IMPLIED>\n" +
          "<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n" +
          "<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n" +
          "<!ATTLIST resource-ref id ID #IMPLIED>\n" +
          "<!ATTLIST small-icon id ID #IMPLIED> \n" +
          "]>"
        , "UTF-8");
        res[0] = new InfoObject("META-INF/application-client.xml", dir + File.separator + "application-client.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"application-client.xml"}, ex);
      }                        
      try{
        // The second client file is written as application-client-additional.xml but with an
        // appclient-j2ee-engine doctype.
        J2EEApplicationAdditionalDocument doc1 = new J2EEApplicationAdditionalDocument();
        document = doc1.loadClientAdditionalElements((ApplicationClientDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "application-client-additional.xml", "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/application-client-additional.xml", dir + File.separator + "application-client-additional.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"application-client-additional.xml"}, ex);
      }                              
    }else
    if (ad instanceof JCDescriptor){
      // One document object builds both the ra.xml document and the engine-specific connector
      // document.
      ResorceAdapterDescriptorDocument doc = new ResorceAdapterDescriptorDocument();
      Document document = null;
      try{
        document = doc.loadDocumentFromDescriptor((JCDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "ra.xml", "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ra.xml", dir + File.separator + "ra.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"ra.xml"}, ex);
      }
      try{
        document = doc.loadAdditionalDocumentFromDescriptor((JCDescriptor)ad);
        (new StandardDOMWriter()).write(document, dir + File.separator + "connector-j2ee-engine.xml", "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/connector-j2ee-engine.xml", dir + File.separator + "connector-j2ee-engine.xml");
      }catch(Exception ex){
        throw new DeploymentException("deploy_4402", new String[] {"connector-j2ee-engine.xml"}, ex);
      }
    }
    return res;
  }

  /**
   * Created lazily on first CMP module and reused for all later modules and calls on this updater.
   */
  private XMLPersistentGenerator persistentGenerator = null;

  /**
   * Returns an InfoObject for persistent.xml in the module's directory, or null when the
   * descriptor has no CMP entity bean; update calls it only after finding one, so there the result
   * is non-null.
   */
  private InfoObject generatePersistent(EJBJarDescriptor descr, String altDDdirPath) throws DeploymentException{
    InfoObject res = null;
    if (persistentGenerator == null) {
      persistentGenerator = new com.sap.engine.deploy.ejb.descriptors.xml.XMLPersistentGenerator();
    }
    File altDDdir = new File(altDDdirPath);
    boolean hasEntity = false;
    DeploymentDescriptor[] dd = descr.getDDescriptors();
    for (int i = 0; i < dd.length; i++) {
      if (dd[i] instanceof CMPEntityDescriptor) {
        hasEntity = true;
        break;
      }
    }
    try {
      if (hasEntity) {
        Document doc1 = persistentGenerator.generateDocument(descr);
        (new StandardDOMWriter()).write(doc1, (new File(altDDdir, "persistent.xml")).getAbsolutePath(), " <!DOCTYPE persistent-ejb-map SYSTEM 'persistent.dtd'>", "UTF-8");
        res = new InfoObject("META-INF/persistent.xml", (new File(altDDdir, "persistent.xml")).getAbsolutePath());
      }
    } catch (IOException ioex) {
      // Only IOException is wrapped; other exceptions from generating the document propagate as
      // they are.
      throw new DeploymentException("deploy_4402", new String[] {"persistent.xml"}, ioex);
    }
    return res;
  }

  /**
   * Releases the loader and deletes the temp directory; both steps are skipped when their field is
   * null, and with a loader set this deletes the loader's output directory.
   */
  public void clear() {
  	if (loader != null) {
  	  loader.clear();
  	}
    if (tempDir != null) {
      FileUtils.deleteDirectory(new File(tempDir));
    }
  }

/**
 * Returns the loader passed to setLoader, or null.
 */
public EARClassLoader getLoader()
{
	return loader;
}


/**
 * Setting a loader also makes its output directory the temp directory, so a later update writes
 * its XML files there and deletes that directory when it finishes; passing null leaves tempDir
 * unchanged.
 */
public void setLoader(EARClassLoader loader)
{
	this.loader = loader;
	if (loader != null)
	  tempDir = loader.getOutputDir(); 
}

}
