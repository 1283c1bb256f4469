/*
 * Rebuilds an EAR archive from in-memory module and application descriptors: each module's
 * descriptors are written as XML files under a temporary directory, and the application-level XML
 * files are written next to them. The archive entry names and temp file paths are then passed to
 * SimpleEARUpdater, which writes the result to alternativeEAR. The shared fields set the order of
 * calls: earFile must be set through a constructor or setFile before update, and tempDir is either
 * supplied, taken from the loader, or generated on the first update. The temporary directory is
 * deleted when update finishes or fails on a checked write error.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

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
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.ejb.deploy.admintool.XMLPersistentGenerator;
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

/**
 *     Update existsed ear with updated module jars. 
 */

public class EarUpdater extends JarUtils{
  
  /**
   * Source archive; update dereferences it without a null check, so it must be set by the String
   * constructor or setFile first.
   */
  protected File earFile = null;  
  
  /**
   * Working directory for generated XML; if null when update runs, a name is generated and stored,
   * so later updates reuse the same path, which is recreated by mkdirs.
   */
  protected String tempDir = null;
  
  /**
   * Path SimpleEARUpdater writes to; setFile makes it equal to the source path, and update with a
   * new name or setAlternativeEAR redirects it.
   */
  protected String alternativeEAR = null;
  
  /**
   * Set through setLoader, which also takes over tempDir; cleared by clear.
   */
  protected EARClassLoader loader = null;
  
  boolean formJ2EE = false;
  
  /**
   * Created lazily on the first module with CMP entities and reused for later modules and calls.
   */
  private XMLPersistentGenerator persistentGenerator = null;
  
  public EarUpdater(){}
  
  public EarUpdater(String earName){
    setFile(earName);
  }
  
  /**
   * Passes the absolute path, so both earFile and alternativeEAR end up absolute.
   */
  public void setFile(File file){
    setFile(file.getAbsolutePath());
  }
  
  /**
   * Also resets alternativeEAR to the source path, so calling this after setAlternativeEAR
   * discards the earlier target.
   */
  public void setFile(String earName){
    earFile = new File(earName);
    this.alternativeEAR = earName;
  }
  
  /**
   * The new name stays in alternativeEAR, so later two-argument updates also write to it.
   */
  public void update(ExtendedJar[] jars, EARDescriptor ear, String newEarName) throws DeploymentException{
    alternativeEAR = newEarName;
    formJ2EE = true;
    update(jars, ear);
  }
  
  public void setTempDir(String temp){
    this.tempDir = temp;
  }
  
  public String getTempDir(){
    return tempDir;
  }
  
  /**
   * Requires at least one module; earDescr may be null, in which case only module descriptors are
   * replaced and no application-level XML is added.
   */
  public void update(ExtendedJar[] jars, EARDescriptor earDescr) throws DeploymentException{
    if(jars == null || jars.length==0){
      throw new DeploymentException("Cannot update ear. There is no j2ee modules to update!");
    }
    
    File tempFilesDir = null;
    
    if(tempDir == null){      
      // Strips a trailing ".ear" case-insensitively and turns dots into underscores before
      // appending the current millis: "My.App.EAR" gives "My.App", then "My_App", then
      // "./My_App1234" for millis 1234.
      String name = (earFile.getName().toLowerCase().endsWith(".ear") ? 
          earFile.getName().substring(0, earFile.getName().length() - 4) : earFile.getName());
      name = name.replace('.', '_');
      tempDir = new StringBuffer().append(".").append(File.separator).append(name).append(System.currentTimeMillis()).toString();
    }
          
    tempFilesDir = new File(tempDir);
    
    if(!tempFilesDir.exists()){
      // mkdirs also creates any missing parents.
      tempFilesDir.mkdirs();
    }
    
    ArchiveDescriptor descr = null;
    String altDDir = null;
    InfoObject[] infoes = null;
    InfoObject info = null;
    // Maps each module file name to its InfoObject array, pairing archive entry names with temp
    // file paths; a repeated file name replaces the earlier entry.
    Hashtable hash = new Hashtable();
    DeploymentDescriptor[] dd = null;
    boolean hasCMP = false;
    InfoObject[] tempInfo = null;
    
    for(int i=0;i<jars.length;i++){
      descr = jars[i].getDescriptor();
      // One subdirectory per module, named after its file name with dots replaced: "shop.war"
      // becomes tempDir/shop_war.
      altDDir = new StringBuffer().append(tempDir)
                                  .append(File.separator)
                                  .append(jars[i].getFileName().replace('.', '_')).toString(); 
      infoes = saveAltDD(altDDir, descr);
      // A null slot here means saveAltDD caught and printed a write error; only web and
      // application-client modules are checked, and the whole temp directory is removed before
      // aborting.
      if((descr instanceof WebDeploymentDescriptor || descr instanceof ApplicationClientDescriptor) && (infoes[0] == null || infoes[1] == null)){
        FileUtils.deleteDirectory(tempFilesDir);
        throw new DeploymentException("Cannot save descriptors of module " + jars[i].getFileName());
      }
      hasCMP = false;
      // type 1 is an EJB module
      if(jars[i].getType() == 1){
        // The cast relies on type 1 modules carrying an EJBJarDescriptor; any other descriptor
        // type throws ClassCastException.
        dd = ((EJBJarDescriptor) descr).getDDescriptors(); 
        
        for(int j=0;j<dd.length;j++){
          if(dd[j] instanceof CMPEntityDescriptor ){
            hasCMP = true;
            break;
          }          
        }
        //generate persistent mapping for CMP entities
        if(hasCMP){
          // Grows the array by one, so a two-entry result becomes three with persistent.xml last;
          // if generation failed, the appended slot is null.
          info = generatePersistent((EJBJarDescriptor)descr,altDDir);
          tempInfo = new InfoObject[infoes.length+1];
          System.arraycopy(infoes,0,tempInfo,0,infoes.length);
          tempInfo[infoes.length] = info;
          infoes = tempInfo;
        }
      }
      
      hash.put(jars[i].getFileName(), infoes );
    }
        
    //create file with additionals
    Vector addEarXmls = new Vector();
    
    try{
          
      ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
      DestinationsDescriptorDocument destDoc = new DestinationsDescriptorDocument();
      
      if(earDescr != null){
        // Casting requires the descriptor to also be a SimpleEarDescriptor, and later an
        // AdditionalAppInfo.
        ReferenceObjectIntf[] refIntfs = ((SimpleEarDescriptor)earDescr).getReferences();
        
        if(refIntfs != null) {
          // Copies each of the four reference fields into a fresh ReferenceObject, which is the
          // type the document setter takes.
          ReferenceObject[] refs = new ReferenceObject[refIntfs.length];
          for(int i=0; i<refIntfs.length; i++){
            refs[i] = new ReferenceObject();
            refs[i].setReferenceProviderName(refIntfs[i].getReferenceProviderName());
            refs[i].setReferenceTarget(refIntfs[i].getReferenceTarget ());
            refs[i].setReferenceTargetType(refIntfs[i].getReferenceTargetType());
            refs[i].setReferenceType(refIntfs[i].getReferenceType());
          }
          appDoc.setReferences(refs);
        }
        appDoc.setClassPath(((SimpleEarDescriptor)earDescr).getClassPath());
        appDoc.setProviderName(((SimpleEarDescriptor)earDescr).getProviderName());
        appDoc.setModules(((SimpleEarDescriptor)earDescr).getAdditionalModules());
        appDoc.setFailOverValue(((AdditionalAppInfo)earDescr).getFailOverValue());
        String appPath = new StringBuffer().append(tempDir).append(File.separator).append("application-j2ee-engine.xml").toString();
        StandardDOMWriter writer = new StandardDOMWriter();
        Document doc = null;
        // Writes application-j2ee-engine.xml only if something differs from an empty descriptor:
        // non-empty references, a non-blank class path, a non-blank provider name other than the
        // default a new EARDescriptor reports, non-null modules or a non-null failover value.
        if( ((appDoc.getReferences() != null) && (appDoc.getReferences().length != 0))
            || ((appDoc.getClassPath() != null) && (!appDoc.getClassPath().trim().equals("")))
            || ((appDoc.getProviderName() != null)  && (!appDoc.getProviderName().trim().equals("")) 
                                             && (!appDoc.getProviderName().trim().equals(((SimpleEarDescriptor)(new EARDescriptor())).getProviderName())) )
            || (appDoc.getModules () != null)
            || (appDoc.getFailOverValue() != null)
        ){
          try {
            doc = appDoc.loadDocumentFromFields();
            // The DTD text comes from a fresh document instance, not from appDoc.
            writer.write(doc, appPath,new ApplicationJ2EEEngineDocument().getDTD(),"UTF-8");
            addEarXmls.add(new InfoObject("META-INF/application-j2ee-engine.xml", appPath));
          } catch (Exception loadexc) {
            // Any failure building or writing this file removes the temp directory and becomes a
            // DeploymentException.
            FileUtils.deleteDirectory(tempFilesDir);
            throw new DeploymentException("Cannot write application-j2ee-engine.xml: " + loadexc.toString());
          }
        }else{
          // Removes a copy left by an earlier run in a reused tempDir, so a stale file cannot
          // remain in the directory.
          if(new File(appPath).exists()){
            new File(appPath).delete();
          }
        }
        
        //jms destinations
        
        String destPath = new StringBuffer().append(tempDir).append(File.separator).append("jms-destinations.xml").toString();
        // Written only when a document came back and the destinations document reports needsLoad;
        // the entry name has no META-INF prefix, unlike application-j2ee-engine.xml.
        doc = destDoc.loadDocumentFromDescriptor(earDescr.getJMSConnector());
        
        if((doc != null) && destDoc.needsLoad()){
          writer.write(doc, destPath 
          ,"<!DOCTYPE jms-destinations SYSTEM 'jms-destinations.dtd'>"
          ,"UTF-8");
          addEarXmls.add(new InfoObject("jms-destinations.xml", destPath));
        }else{
          if(new File(destPath).exists()){
            new File(destPath).delete();
          }
        }
        
        String factoriesPath = new StringBuffer().append(tempDir).append(File.separator).append("jms-factories.xml").toString();
        // The factories document comes from the same JMS connector data but through a static
        // parser, and it needs only a non-null result.
        doc = XMLParser.loadDocumentFromDescriptor(earDescr.getJMSConnector());
        if(doc != null){
          writer.write(doc, factoriesPath 
          ,"<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>"
          ,"UTF-8");
          addEarXmls.add(new InfoObject("jms-factories.xml", factoriesPath));
        }else{
          if(new File(factoriesPath).exists()){
            new File(factoriesPath).delete();
          }
        }
        
        //data-sources
        
        String dataSources = new StringBuffer().append(tempDir).append(File.separator).append("data-sources.xml").toString();
        JDBCDescriptor[] tempJDBCArr = earDescr.getJdbcDescr();
        // A null or empty JDBC array writes no data-sources.xml; otherwise the array is copied
        // into a Vector for the generator, together with the application ID.
        if((tempJDBCArr != null) && (tempJDBCArr.length != 0)){
          Vector tempJDBCVector = new Vector();
          for(int i=0;i<tempJDBCArr.length;i++){
            tempJDBCVector.add(tempJDBCArr[i]);
          }          
          XMLUtils.generateAllXML(((SimpleEarDescriptor)earDescr).getApplicationID(), tempJDBCVector, dataSources);
          addEarXmls.add(new InfoObject("data-sources.xml", dataSources));
        }else{
          if(new File(dataSources).exists()){
            new File(dataSources).delete();
          }
        }
        
        // log-configuration
        String logConfiguration = new StringBuffer().append(tempDir).append(File.separator).append("log-configuration.xml").toString();
        LogConfiguration logConfig = earDescr.getlogConfiguration();
        if (logConfig != null) {
          // The returned document is not used afterward; only the file written through the stream
          // is added.
          doc = LogXMLParser.writeToXml(new FileOutputStream(new File(logConfiguration)), logConfig);
          addEarXmls.add(new InfoObject("log-configuration.xml", logConfiguration));
        } else {
          if(new File(logConfiguration).exists()){
            new File(logConfiguration).delete();
          }
        }
                
        //datasource-aliases
        
        String dataSourceAliases = new StringBuffer().append(tempDir).append(File.separator).append("data-source-aliases.xml").toString();
        Hashtable aliases = earDescr.getDataSourceAliase();
        // Any non-null table, even an empty one, produces data-source-aliases.xml.
        if(aliases != null){
          XMLUtils.generateAliasesXML(((SimpleEarDescriptor)earDescr).getApplicationID(), aliases, dataSourceAliases);
          addEarXmls.add(new InfoObject("data-source-aliases.xml", dataSourceAliases));
        }else{
          if(new File(dataSourceAliases).exists()){
            new File(dataSourceAliases).delete();
          }
        }
      }
    }catch(IOException sss){
      FileUtils.deleteDirectory(tempFilesDir);
      throw new DeploymentException("Cannot write ear descriptors: " + sss.toString());
    }
       
    InfoObject[] addXmlsInfos = null;
    
    // The array stays null when no application-level file was written, and that null is passed on
    // to SimpleEARUpdater.
    if( (addEarXmls != null) && (addEarXmls.size() != 0) ){
      addXmlsInfos = new InfoObject[addEarXmls.size()];
      addEarXmls.copyInto(addXmlsInfos);
    }
    
    // Reads from the source EAR path; the module map and the extra XML list supply the replacement
    // entries.
    SimpleEARUpdater simpleUpadater = new SimpleEARUpdater(earFile.getAbsolutePath(), hash, addXmlsInfos);
    
    try{
      // Unless redirected, alternativeEAR names the same path as earFile.
      simpleUpadater.updateEar(alternativeEAR);
    }catch(DeploymentException de){
      throw de;
    }finally{
      // Runs on success and on failure, so generated XML never outlives the call; the tempDir
      // field keeps its value for the next update.
      FileUtils.deleteDirectory(tempFilesDir);
    }
    
  }
  
  public String getAlternativeEAR() {
    return alternativeEAR;
  }
  
  public void setAlternativeEAR(String alternativeEAR) {
    this.alternativeEAR = alternativeEAR;
  }
  
  //save alt dd and return path to it
  private InfoObject[] saveAltDD(String dir, ArchiveDescriptor ad){
    File file = new File(dir);
    // The module directory is created first, because every branch writes or points into it.
    if ( ! file.exists() ) {
      file.mkdirs();
    } // endif
    InfoObject[] res = new InfoObject[2];
    if(ad instanceof EJBJarDescriptor){
      Document document = null;
      try {
        // This branch builds the entry-to-path pairs for ejb-jar.xml and ejb-j2ee-engine.xml under
        // dir; it calls no writer.
        res[0] = new InfoObject("META-INF/ejb-jar.xml", new StringBuffer().append(dir).append(File.separator).append("ejb-jar.xml").toString());
      } catch(IllegalArgumentException iaex) { iaex.printStackTrace(); } catch(Throwable thr){ thr.printStackTrace(); }
      try {
          res[1] = new InfoObject("META-INF/ejb-j2ee-engine.xml",new StringBuffer().append(dir).append(File.separator).append("ejb-j2ee-engine.xml").toString());
      } catch(Exception ex) { ex.printStackTrace(); }
    }else if(ad instanceof WebDeploymentDescriptor){
      WebDescriptorDocument doc = new WebDescriptorDocument();
      Document document = null;
      try {
        document = doc.loadDocumentFromDescriptor((WebDeploymentDescriptor)ad);   
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("web.xml").toString(), "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
        // The entry is recorded only after the write returns, so a failed write leaves the slot
        // null.
        res[0] = new InfoObject("WEB-INF/web.xml", new StringBuffer().append(dir).append(File.separator).append("web.xml").toString());

        AdditionalWebDescrDocument doc1 = new AdditionalWebDescrDocument();
        document = doc1.loadDocumentFromDescriptor((WebDeploymentDescriptor)ad);   
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("web-j2ee-engine.xml").toString(), "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("WEB-INF/web-j2ee-engine.xml", new StringBuffer().append(dir).append(File.separator).append("web-j2ee-engine.xml").toString());
      } catch(IllegalArgumentException iaex) { iaex.printStackTrace(); } 
      catch(IOException ioex) { ioex.printStackTrace(); }
    }else if(ad instanceof ApplicationClientDescriptor){
      J2EEApplicationDocument doc = new J2EEApplicationDocument();
      Document document = null;
      try {
        document = doc.loadDocument((ApplicationClientDescriptor)ad);   
        // The DOCTYPE carries a full internal subset declaring every application-client element
        // and its id attribute, so the written file includes its own declarations instead of a
        // SYSTEM reference.
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("application-client.xml").toString(), 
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
                "<!ATTLIST small-icon id ID #IMPLIED> \n]>" , 
                "UTF-8");
        res[0] = new InfoObject("META-INF/application-client.xml", new StringBuffer().append(dir).append(File.separator).append("application-client.xml").toString());

        J2EEApplicationAdditionalDocument doc1 = new J2EEApplicationAdditionalDocument();
        // The engine-specific part is loaded through a separate document class and stored as
        // application-client-additional.xml under META-INF.
        document = doc1.loadClientAdditionalElements((ApplicationClientDescriptor)ad);   
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("application-client-additional.xml").toString(), "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/application-client-additional.xml", new StringBuffer().append(dir).append(File.separator).append("application-client-additional.xml").toString());
      } catch(IllegalArgumentException iaex) { iaex.printStackTrace(); } 
      catch(IOException ioex) { ioex.printStackTrace(); }
    }else if(ad instanceof JCDescriptor){
      ResorceAdapterDescriptorDocument doc = new ResorceAdapterDescriptorDocument();
      Document document = null;
      try {
        // One document object produces both ra.xml and connector-j2ee-engine.xml through two load
        // methods.
        document = doc.loadDocumentFromDescriptor((JCDescriptor)ad);   
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("ra.xml").toString(),
                                                               "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", 
                                                               "UTF-8" );
        res[0] = new InfoObject("META-INF/ra.xml", new StringBuffer().append(dir).append(File.separator).append("ra.xml").toString());
        
        document = doc.loadAdditionalDocumentFromDescriptor((JCDescriptor)ad);   
        new StandardDOMWriter().write(document, new StringBuffer().append(dir).append(File.separator).append("connector-j2ee-engine.xml").toString(), 
                                                              "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>", 
                                                              "UTF-8");
        res[1] = new InfoObject("META-INF/connector-j2ee-engine.xml", new StringBuffer().append(dir).append(File.separator).append("connector-j2ee-engine.xml").toString());
      } catch(IllegalArgumentException iaex) { iaex.printStackTrace(); } 
      catch(IOException ioex) { ioex.printStackTrace(); }
    }
    return res;
  } 
  
  /**
   * Checks the CMP condition again on its own and returns null when there is no CMP entity or when
   * generation or writing throws, since the exception is only printed. Otherwise persistent.xml is
   * written into the module directory and its META-INF entry is returned.
   */
  private InfoObject generatePersistent(EJBJarDescriptor descr, String altDDdirPath){
    InfoObject res = null;
    if(persistentGenerator == null){
      persistentGenerator = new XMLPersistentGenerator();
    }
    File altDDdir = new File(altDDdirPath);
    boolean hasEntity = false;
    DeploymentDescriptor[] dd = descr.getDDescriptors(); 
    
    for(int i=0;i<dd.length;i++){
      if(dd[i] instanceof CMPEntityDescriptor ){
        hasEntity = true;
        break;
      }          
    }
    try{
      if (hasEntity) {
        Document doc = persistentGenerator.generateDocument(descr);
        // The file path is made absolute from altDDdir, and the same absolute path is used for the
        // returned InfoObject.
        new StandardDOMWriter().write(doc, new File(altDDdir,"persistent.xml").getAbsolutePath(), " <!DOCTYPE persistent-ejb-map SYSTEM \".\\dtd\\persistent.dtd \" >","UTF-8");
        res = new InfoObject("META-INF/persistent.xml", new File(altDDdir,"persistent.xml").getAbsolutePath());
      }
    }catch(Exception ex){
      ex.printStackTrace();
    }
    return res;   
  }
  
  /**
   * Deletes tempDir but leaves the field set, so a later update recreates the same directory.
   */
  public void clear() {
    if(loader != null){
      loader.clear();
    }
    if(tempDir != null) {
      FileUtils.deleteDirectory(new File(tempDir));
    }
  }

  public EARClassLoader getLoader() {
    return loader;
  }


  /**
   * Replaces tempDir with the loader's output directory, so update writes its XML there and its
   * final cleanup deletes that directory as well.
   */
  public void setLoader(EARClassLoader loader) {
    this.loader = loader;
    if(loader != null){
      tempDir = loader.getOutputDir();
    }
  }
  
}// end class
