/*
 * Assembles an EAR archive from module archives already on disk, first regenerating each module's
 * deployment descriptor from an in-memory descriptor object. The add methods wrap a path and an
 * entry name in an EarObject with a type code: 1 EJB jar, 3 other file, 4 client jar, 5 connector,
 * and makeEar treats 2 as a war. Descriptors can be read or replaced by entry name until makeEar
 * runs. makeEar backs each archive up into a jartemp directory beside the target and rebuilds it
 * with the regenerated XML. It then hands the new paths and modules to MakeEar and deletes the
 * temporary files. Every step reports through toLog.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.deploy.converter.ApplicationClientConverter;
import com.sap.engine.services.deploy.converter.EJBConverter;
import com.sap.engine.services.deploy.converter.WebConverter;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Connector;
import com.sap.engine.services.deploy.ear.modules.EJB;
import com.sap.engine.services.deploy.ear.modules.Java;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.MakeEar;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * EarGeneratorImpl can make new EAR archive from  EJB jar,
 * WEB war, EJB Client jar, and J2EE connector rar. EarGeneratorImpl
 * cannot make those archives from source. No packing or compilation
 * is done from EarGeneratorImpl.
 */

public class EarGeneratorImpl implements EarGenerator
 {

 /**
  * Holds EarObject entries in insertion order, which is also the order makeEar processes them and
  * builds its info and module lists. Lookups by entry name scan from the front and stop at the
  * first match. When two archives share an entry name, the later one cannot be read, replaced or
  * removed by name while the earlier one is still present.
  */
 private Vector archives     = new Vector();              // the archives, that must be in the ear
 /**
  * Reused across makeEar calls; each call sets its descriptor and its info objects again before
  * asking it to write the archive.
  */
 private MakeEar earMaker    = new MakeEar();             // A class wich make the ear
 private String  displayname = null;                      // The display name of the ear
 private String  smallIcon   = null;
 private String  largeIcon   = null;
 private String  description = null;
 /**
  * Copy buffer for createBackup, which moves the source file in reads of up to 10000 bytes. For
  * example, a 25000-byte file is written as two full buffers followed by a 5000-byte tail.
  */
 private byte buf[]          = new byte[10000];           // a buffer for copying files
 /**
  * Stays false until setLog or startLog succeeds. toLog checks it on every call and, while it is
  * false, first calls startLog(), which opens logfile.txt in the working directory even when
  * output is meant for the console.
  */
 private boolean logStarted  = false;                     // A flag for existing of log mechanizm
 /**
  * Log target when hasLogFile is true. startLog(String) opens it in read-write mode and seeks to
  * its end, so text from earlier runs is kept. setLog instead adopts a caller's stream at whatever
  * position it already has.
  */
 private RandomAccessFile out= null;                      // The filestream of the log file
 /**
  * Prefix format for each logged message. With the appended " -  " the prefix is 17 + 4 = 21
  * characters, and toLog indents continuation lines by the same width so that multi-line messages
  * stay aligned under the first line's text.
  */
 static final SimpleDateFormat logfileDateFormat         // The date object which is used for recording the log
                             = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
 /**
  * Chooses where toLog writes: true appends lines to the RandomAccessFile, false prints them with
  * System.out.println. makeEar also echoes its failure message to standard output only when this
  * is true, because in console mode toLog already prints the message there.
  */
 private boolean hasLogFile  = true;                      // Flag, which shows whether logging should be performed to output window or file
 /**
 * the base temp dir with which one can create all the temp directories and files
 */
 private String tempDir;
 /**
  * Search path handed to every descriptor load and to the class loader in replaceBeanDescriptor.
  * It starts as the current directory and grows only through addClasspath, which separates entries
  * with File.pathSeparator.
  */
 public  String classPath = ".";  // The class path

 /**
  * The constructor of the class
  */
 public EarGeneratorImpl() { }
 /**
  * The constructor of the class. Use the given stream as a log file
  */
 public EarGeneratorImpl(RandomAccessFile out) { setLog(out); }

 /**
  * The constructor of the class. Use the given file as a log file
  */
 public EarGeneratorImpl(String logPath) { startLog(logPath); }



 /**
  * Returns ear's display name.
  * @return    the current ear's display name.
  */
 public String getDisplayName() { return displayname; }

 /**
  * Sets the ear's display name.
  * @param     value - the ear's new display name.
  */
 public void   setDisplayName(String value) { displayname = value; }

 /**
  * Returns the archives, which should be put in the generated ear
  * @return java.util.Enumeration of EarObject objects
  */
 public Enumeration getEarFiles() { return archives.elements(); }

/**
 * The method wich allows you to add an jar archive to the ear
 * @param jarFilePath - The path to the given archive
 * @param entryName - The entryname for the given archive
 */ 
 public void addJarArchive(String jarFilePath,String entryName) throws FileNotFoundException {
  // Make a new earobject and add it to the archives (type 1: EJB jar)
   archives.add(new EarObject(entryName,jarFilePath,1));
 }
   
/**
 * The method wich allows you to add an client jar archive to the ear
 * @param clientjarPath - The path to the given client jar archive
 * @param entryName - The entryname for the given archive
 */
 public void addClientArchive(String clientjarPath,String entryName) throws FileNotFoundException {
   // Make a new earobject and add it to the archives (type 4: client jar)
   archives.add(new EarObject(entryName,clientjarPath,4));
 }

/**
 * The method wich handle a new added connector archive.
 * It has same semantic as the other archivehandlers: 
 * <li> addWarArchive
 * <li> addJarArchive
 * <p>
 * @param rarFilePath is a path to the connector
 * @param entryName is a entryName, that the archive do have in the ear
 * @exception FileNotFoundException
 */
  public void addConnectorArchive(String rarFilePath,String entryName) throws FileNotFoundException {
   // Make a new earobject and add it to the archives (type 5: connector rar)
   archives.add(new EarObject(entryName,rarFilePath,5));
  } 

  /**
 * The method wich handle a new other files that is added
 * @param otherPath is a path to the file
 * @param otherEntryname is a entryName, that the file do have in the ear
 * @exception FileNotFoundException
 */
  public void addOtherFile(String otherPath,String otherEntryname) throws FileNotFoundException 
   {
   // Make a new earobject and add it to the archives (type 3: other file)
   archives.add(new EarObject(otherEntryname,otherPath,3));
 }

 /**
 * The method wich allows you to add an war archive to the ear
 * @param warFilePath - The path to the given war archive
 * @param entryName - The entryname for the given archive
 * @param contextRoot - The context Root for the given war file
 */
 public void addWarArchive(String warFilePath,String entryName, String contextRoot)
                            throws FileNotFoundException {
   // Make a new earobject and add it to the archives
   archives.add(new EarObject(entryName,warFilePath,contextRoot));

 }
 
 /**
  * Removes an archive from generating ear. The removal is performed by archive's name
  * @param earObjectName - the name of the archive that should be removed
  */

 public void removeArchiveFromEar(String earObjectName) throws EARGeneratorException {
  // Compares entry names exactly and case-sensitively. Only the first matching archive is removed
  // and logged before the method returns, so a duplicated name still leaves one entry behind.
  for(int i=0;i<archives.size();i++)
    if (((EarObject)archives.get(i)).getEntryname().equals(earObjectName)) { archives.remove(i);
                  toLog(ToolBundle.getResourceString("ear_gen_msg_0001",earObjectName));
                  return;}
 // Reached only when no entry name matched. An unknown name therefore fails here with an
 // EARGeneratorException, while the set methods below fail with a NullPointerException instead.
 throw new EARGeneratorException("ear_gen_err_msg_0001");
 }                                

 /**
   * Returns WEB war descriptor as instance of WebDeploymentDescriptor class.
   * @param     warentryname - entry name of the war archive.
   * @return    the reference on a web war descriptor.
   * @see       com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor
   */

 public WebDeploymentDescriptor getWarDescriptor(String warentryname) throws EARGeneratorException
  {
    // Logs the request before the lookup. An unknown entry name makes findByEntryName return null,
    // and the resulting NullPointerException is wrapped in an EARGeneratorException carrying the
    // original message. A ClassCastException, when the entry holds another module type, is wrapped
    // the same way.
    toLog(ToolBundle.getResourceString("ear_gen_msg_0002",warentryname));
    try {return (WebDeploymentDescriptor)findByEntryName(warentryname).getArchiveDescriptor(classPath);}
    catch(Exception e) {throw new EARGeneratorException("ear_gen_err_msg_0002",e.getMessage()); }
 }
 
 /**
   * Returns EJB jar descriptor as instance of EJBJarDescriptor class.
   * @param     jarentryName - entry name of the jar archive.
   * @return    the reference on a ejb jar descriptor.
   * @see       com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor
   */
    
 public EJBJarDescriptor getEJBBeanJarDescriptor(String jarentryName) throws EARGeneratorException
  {
    toLog(ToolBundle.getResourceString("ear_gen_msg_0003",jarentryName));
    try 
   {
    // The lookup and the descriptor load against classPath happen inside the try. Problems that
    // the EarObject records as error strings while loading do not fail the call.
    EarObject obj = findByEntryName(jarentryName); 
    EJBJarDescriptor descr =  (EJBJarDescriptor)obj.getArchiveDescriptor(classPath);
    // Each recorded error is written as its own log message, and the descriptor is then returned
    // exactly as in the error-free branch. Callers cannot tell from the return value alone that
    // errors were recorded.
    if (!obj.getErrors().isEmpty()) 
    {
      Vector err = obj.getErrors();
      for(int i=0;i<err.size();i++)
        {
         toLog((String)err.elementAt(i));
        }
     return descr;
    }
    else 
      {
        return descr;
      }    
    
      }
    catch(Exception e) 
      {
        // Unlike the other getters, this one reports a failure with e.toString(), so the message
        // includes the exception class name as well as its text.
        throw new EARGeneratorException("ear_gen_err_msg_0003",e.toString());
      }
 }
 /**
	 * Returns Application Client descriptor (as instance of ApplicationClientDescriptor class)
	 * @param	jarentryName - name of entry that represent the application client
	 * @return  the application client descriptor
	 * @throws  EARGeneratorException  
	 */
 public ApplicationClientDescriptor getAppClientDescriptor(String jarentryName) throws EARGeneratorException
  {
    toLog(ToolBundle.getResourceString("ear_gen_msg_0004",jarentryName));
    // Follows the same lookup, cast and wrap pattern as getWarDescriptor, with its own error key.
    // An entry that is not a client jar fails with a ClassCastException, which is wrapped here.
    try { return (ApplicationClientDescriptor)findByEntryName(jarentryName).getArchiveDescriptor(classPath); }
    catch(Exception e) { throw new EARGeneratorException("ear_gen_err_msg_0017",e.getMessage()); }
 }
 
  /**
   * Get an ejbean d-descriptor for the given ejb. The ejb must exist in the ear
   * !
   */
 public DeploymentDescriptor getEJBBeanDescriptor(String jarentryName,String display) throws EARGeneratorException
  {
    toLog(ToolBundle.getResourceString("ear_gen_msg_0005",new String[] {jarentryName,display}));
    // Selects a single bean's descriptor inside the EJB jar by that bean's display name, rather
    // than the jar-level descriptor returned by getEJBBeanJarDescriptor.
    try { return (DeploymentDescriptor)findByEntryName(jarentryName).getDeploymentDescriptor(display); }
    catch(Exception e) 
    {
     // The jar name, the bean name and the cause text are passed together, so the message
     // identifies which bean in which archive failed.
     throw new EARGeneratorException("ear_gen_err_msg_0004",new String[] {jarentryName,display,e.getMessage()});
    }
 }

 /**
  * Set a new additional war d-descriptor for the given war. This will replace
  * all the previous war d-descriptor
  * @param war - The war descriptor
  * @param warentryname - war's entry name. This war must exist in the earobject !
  */
 public void setWarDescriptor(WebDeploymentDescriptor war,String warentryname)
  {
    // The replacement is held in the EarObject and written into the archive only when makeEar runs
    // handleEarObject. No lookup check is made, so an unknown entry name raises a
    // NullPointerException straight to the caller.
    findByEntryName(warentryname).setArchiveDescriptor(war);
 }

 /**
  * Set a new rar d-descriptor for the given rar. This will replace
  * all the previous rar d-descriptor
  * @param rar - The rar descriptor
  * @param rarentryname - rar entry name. This rar must exist in the earobject !
  */
 public void setRarDescriptor(JCDescriptor rar,String rarentryname)
  {
   // Same deferred replacement for a connector. The descriptor reaches the archive only during
   // makeEar, and an unknown entry name raises a NullPointerException.
   findByEntryName(rarentryname).setArchiveDescriptor(rar);
 }

 /**
  * Set a new EJB jar d-descriptor for the given jar. This will replace
  * the old one
  * @param ejbean - The ejb jar descriptor
  * @param jarentryname - jar's entry name. This jar must exist in the earobject !
  */
 public void setEJBeanJarDescriptor(EJBJarDescriptor ejbean,String jarentryname)
 {
    // Replaces the whole jar-level EJB descriptor. It is later serialised by saveEJBXmls into the
    // archive's meta-inf/ejb-jar.xml when makeEar runs.
    findByEntryName(jarentryname).setArchiveDescriptor(ejbean);
 }

 /**
    * Sets application client descriptor
    * @param	appclient -  descriptor
    * @param	jarentryname - name of the entry that represents the application client jar
    */
 public void setAppClientDescriptor(ApplicationClientDescriptor appclient, String jarentryname)
 {
    // Replaces the client descriptor, which makeEar later writes into
    // meta-inf/application-client.xml. An unknown entry name raises a NullPointerException.
    findByEntryName(jarentryname).setArchiveDescriptor(appclient);
 }
 /**
  * Set a new EJB d-descriptor for the given display name and ejb jar. This will replace
  * all the previous  d-descriptor
  * @param dd - The deployment descriptor
  * @param jarentry - jar's entry name. this jar must exist in the earobject
  */
 public void setEJBeanDeploymentDescriptor(DeploymentDescriptor dd,String jarentry)
  {
    // Stores one bean's descriptor on the EarObject. Any effect on the written archive comes only
    // through handleEarObject during makeEar.
    findByEntryName(jarentry).setDeploymentDescriptor(dd);     
 }
 
 /**
  * Will replace the current deployment descriptor for the bean beanName with
  * the one, stored in an xml file with filename xmlFile
  */
 public void replaceBeanDescriptor(String jarentryName,String beanName,String xmlFile)
  throws EARGeneratorException {
  try {
   DeploymentDescriptor[] xml_dbeans = null, earDbeans = null;
   // The loader is rooted at the archive's current path, so bean classes named in the new XML are
   // resolved from the archive being assembled. classPath is added to it only when it is non-null
   // and non-empty.
   DynamicClassLoader loader = new DynamicClassLoader(findByEntryName(jarentryName).getPathname());
   if (classPath !=null && !classPath.equals("")) loader.addClasspath(classPath);
   // The XML is parsed by getConvertedEJBDescriptor, which passes 1.1 documents, and documents
   // without a system id, through the converter before anything is stored.
   EJBJarDescriptor ejbean = getConvertedEJBDescriptor(loader,xmlFile);
   // The jar-level descriptor is replaced only when its display name equals beanName. This check
   // and the per-bean loop below are independent, so a single call may replace both, either, or
   // neither.
   if ((ejbean.getDisplayName()!= null) && ejbean.getDisplayName().equals(beanName)) 
     setEJBeanJarDescriptor(ejbean,jarentryName);
    
   // Each bean descriptor from the file whose name equals beanName is stored through
   // setEJBeanDeploymentDescriptor. When nothing matches, nothing changes and no error is raised.
   xml_dbeans = ejbean.getDDescriptors(); 

   for(int i=0;i<xml_dbeans.length;i++)
     if(xml_dbeans[i].getName().equals(beanName)) {
  
    setEJBeanDeploymentDescriptor(xml_dbeans[i],jarentryName);
   }
  } catch(Exception e) {
   // Every failure, including an unknown entry name or unreadable XML, is wrapped together with
   // all three inputs and the cause text.
   throw new EARGeneratorException("ear_gen_err_msg_0005",new String[] {jarentryName,beanName,xmlFile,e.getMessage()}); }
 }   
 
 
 /**
	 * Replaces the war descriptor with the one stored in an xml file
	 * @param	entryname - entry name of the war in the ear
	 * @param	war - name of the war
	 * @param	xmlfile - the xml file holding the new descriptor
	 * @throws EARGeneratorException	 
	 */
public void replaceWebDescriptor(String entryname,String war,String xmlfile)
  throws EARGeneratorException {
  try {
  
   WebDeploymentDescriptor xml_dwar = null, earDwar = null;
   
   // Parses the file, converting documents without a system id or with the web-app 2.2 DTD, and
   // then compares the descriptor's name with war.
   xml_dwar = getConvertedWebDescriptor(xmlfile);

    // A name mismatch silently leaves the current descriptor in place. A null name raises a
    // NullPointerException, which the catch below wraps.
    if( xml_dwar.getName().equals(war)) {
     setWarDescriptor(xml_dwar,entryname);   
   }
    
  } catch(Exception e) { throw new EARGeneratorException("ear_gen_err_msg_0018",new String[] {entryname,war,xmlfile,e.getMessage()}); }
 }


 /**
  * replaceConnectorDescriptor - Will replace the current deployment descriptor 
  * @param entryname is a name that the connector has in the ear, that have to be 
  * replaced.
  * @param  rarname is the real name of the connector
  * @param  xmlfile is the file witch do hold the description for the connector.
  * @exception EARGeneratorException
  */
  public void replaceConnectorDescriptor(String entryname,String rarname,String xmlfile) throws EARGeneratorException
   {
   try {
  
   JCDescriptor  xml_dcon = null, earDcon = null;
  
     // Connector XML is parsed directly and loaded through ResorceAdapterDescriptorDocument; no
     // version conversion is applied, unlike the web, EJB and client paths.
     StandardDOMParser parser = new StandardDOMParser();

     parser.setSystemId(null);

     Document document = parser.parse(xmlfile);
 
     ResorceAdapterDescriptorDocument  raxml   = new ResorceAdapterDescriptorDocument();

     // Builds a JCDescriptor from the DOM. Its display name is what gets matched against rarname.
     xml_dcon = raxml.loadDescriptorFromDocument(document);
   
    // A mismatch changes nothing, and a failure here is wrapped using the same message key as the
    // web and client replacements.
    if( xml_dcon.getDisplayName().equals(rarname)) {
    setRarDescriptor(xml_dcon,entryname);   
   }
	
   } catch(Exception e) { throw new EARGeneratorException("ear_gen_err_msg_0018",new String[] {entryname,rarname,xmlfile,e.getMessage()}); }
  }
 
 /**
  * Loads the client descriptor through getConvertedClientDescriptor and installs it only when its
  * display name equals clientname. A mismatch changes nothing, and any failure, including a null
  * display name, is wrapped with the inputs and the cause text.
  */
 public void replaceClientDescriptor(String entryname,String clientname,String xmlfile) throws EARGeneratorException {
  try {
   ApplicationClientDescriptor xml_dclient = getConvertedClientDescriptor(xmlfile);
   
   if (xml_dclient.getDisplayName().equals(clientname)) 
      setAppClientDescriptor(xml_dclient,entryname);
  }
  catch(Exception e) { throw new EARGeneratorException("ear_gen_err_msg_0018",new String[] {entryname,clientname,xmlfile,e.getMessage()}); }
 }

 /**
   * Begins EAR generation process. It sets the display name of the new
   * application and clears all previously added archives.
   * @param     earname - a display name of a new application. The typical usage is:
   *
   *  <pre>
   *     EarGeneratorImpl generator = new EarGeneratorImpl();
   *     generator.startEar("...");
   *     generator.addWarArchive(&quot;...&quot;, &quot;...&quot;, &quot;...&quot;);
   *     generator.addJarArchive(&quot;...&quot;, &quot;...&quot;);
   *     generator.addXXXX...
   *     generator.addXXXX...
   *     generator.makeEar(&quot;...&quot;);
   *  </pre>
   *
   * And this generator's usage does not require a predefined order
   * of ear adding methods.
   *
   */
 public void startEar(String earname) {
    // Only the display name and the archive list are reset. Icons, description, classPath and
    // logging settings carry over from earlier use of the same generator.
    displayname = earname;
    archives.clear();
 }

/**
 * Returns true when the EAR was written and false when any step failed. No exception escapes: both
 * EARGeneratorException and every other Exception are caught, logged with a stack trace and turned
 * into the false result.
 */
public boolean makeEar(String toearname)
{
  
  toLog(ToolBundle.getResourceString("ear_gen_msg_0006",toearname));
  
  // Temporary files go into a jartemp directory next to the target, so /out/app.ear gives
  // /out/jartemp. For a bare file name getParent() returns null, which StringBuffer appends as the
  // text null, giving a relative directory named null/jartemp.
  tempDir = new StringBuffer().append(new File(toearname).getParent()).append(File.separator).append("jartemp").toString(); 
  File tempDirect = new File(tempDir);
  // If the directory cannot be created, the first backup write fails and makeEar returns false.
  tempDirect.mkdirs();
  
  boolean result = true;
  try {
  Vector mods = new Vector(); // This vector holds the J2EE modules of the ear
  Vector infos= new Vector();
  // Archives are processed in the order they were added, and the info and module lists are built
  // in that same order.
  for(int i=0;i<archives.size();i++)
  {
    EarObject eob = (EarObject)archives.get(i);
    toLog(ToolBundle.getResourceString("ear_gen_msg_0007",new String[] {eob.getPathname(),eob.getEntryname()}));
    // handleEarObject must run before the InfoObject is built. It switches the object's pathname
    // to the rewritten copy in jartemp, so the EAR receives the updated archive rather than the
    // original.
    handleEarObject(eob);
    toLog(ToolBundle.getResourceString("ear_gen_msg_0008",eob.getPathname()));
    // Every type, including type 3 other files, gets an InfoObject. Only types 1, 2, 4 and 5 also
    // get a J2EEModule below, so other files are packed without being declared as modules.
    infos.add(new InfoObject(eob.getEntryname(),eob.getPathname()));
    // map the archive type to the J2EE module type
    if (eob.getType() == 1)
      mods.add(new EJB(tempDirect,eob.getEntryname()));
    else
    if (eob.getType() == 2) {
      // A war is the only module that carries a context root into the application descriptor.
      J2EEModule x = new Web(tempDirect,eob.getEntryname(),eob.getContextroot());
      mods.add(x);
    }
    else
    
    if (eob.getType() == 4) 
      mods.add(new Java(tempDirect,eob.getEntryname()));
   else
    if (eob.getType() == 5)
        mods.add(new Connector(tempDirect,eob.getEntryname()));
   
  }

 // Turns the Vector into the typed array that EARDescriptor.setModules takes, sized exactly to the
 // number of modules collected.
 J2EEModule[] modsarray = new J2EEModule[mods.size()];
 mods.copyInto(modsarray);

//Create EARDescriptor and set the description with displayname of temp ear.
 EARDescriptor eardesc = new EARDescriptor(displayname);
    
 // Missing icons are set to empty
 eardesc.setSmallIconName(smallIcon != null ? smallIcon : "");
 eardesc.setLargeIconName(largeIcon != null ? largeIcon : "");
 // A null description, unlike the icons, is passed to the descriptor unchanged.
 eardesc.setDescription(description);
 
 toLog(ToolBundle.getResourceString("ear_gen_msg_0009"));
 eardesc.setModules(modsarray);
 toLog(ToolBundle.getResourceString("ear_gen_msg_0010"));

 // earMaker receives the fully populated descriptor and the info list before its makeEar is
 // called. The info list is also passed directly as an argument.
 earMaker.setDescriptor(eardesc);
 
 toLog(ToolBundle.getResourceString("ear_gen_msg_0011"));
 
 earMaker.setInfoObjects(infos);

 // Makeing the ear
 earMaker.makeEar(toearname,infos);
 toLog(ToolBundle.getResourceString("ear_gen_msg_0012",toearname));
  } catch(EARGeneratorException e) {  if (hasLogFile) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0013",e.getMessage()));
                      // Each failure is logged twice: first as a short message, then as the full
                      // stack trace captured by loadStackTrace.
                      toLog(ToolBundle.getResourceString("ear_gen_msg_0013",e.getMessage()));                    
                      toLog(ToolBundle.getResourceString("ear_gen_msg_0014",loadStackTrace(e)));
                      result = false;}
  catch(Exception e) {   if (hasLogFile) System.out.println(ToolBundle.getResourceString("ear_gen_msg_0015",e.getMessage()));
                         toLog(ToolBundle.getResourceString("ear_gen_msg_0015",e.getMessage()));                 
                         toLog(ToolBundle.getResourceString("ear_gen_msg_0014",loadStackTrace(e)));
                         result = false;}
   finally {
 
   // Cleanup runs on success and on failure alike.
   toLog(ToolBundle.getResourceString("ear_gen_msg_0016"));
   // Deleting jartemp removes every backup and rewritten copy that createBackup and the update
   // methods placed there.
   FileUtils.deleteDirectory(tempDirect);
   // Changed objects are also deleted at their current pathname, which points into jartemp. The
   // EarObjects keep those paths afterwards, so a second makeEar on the same list would try to
   // back up the removed copies. Adding the archives again, for example after startEar, gives it
   // real source files.
   for(int i=0;i<archives.size();i++) {
     EarObject eee = (EarObject)archives.get(i);
     if (eee.getChanged()) new File(eee.getPathname()).delete();
   }
  
  };	
  
  return result; 
} 

/**
 * Copies the files, and return a pathname to the temp file 
 */
protected String createBackup(String path) 
  throws EARGeneratorException 
{
  // The backup name combines the current time with the source's last four characters, so the
  // extension survives: /src/a.war becomes <tempDir>/EarGen_<millis>.war. A path shorter than four
  // characters throws StringIndexOutOfBoundsException before the try block, so that error reaches
  // the caller unwrapped.
  String toPath = new StringBuffer().append(tempDir)
                       .append(File.separator)
                       .append("EarGen_")
                       .append(System.currentTimeMillis())
                       .append(path.substring(path.length()-4)).toString();
  // A FileNotFoundException is reported under one message key with the source path; every other
  // failure uses another key with the backup path.
  try {
    FileInputStream fin = new FileInputStream(path);
	FileOutputStream fout = new FileOutputStream(toPath);
	int a;
	// Full buffers are written while each read returns exactly buf.length. The first shorter read
	// ends the loop, and its bytes are written once. For a 10000-byte file, one full buffer is
	// written, then read returns -1 and nothing more is written.
	while((a=fin.read(buf))==buf.length) 
	   fout.write(buf);
    
	if (a>0) fout.write(buf,0,a);
	fin.close(); fout.close();
	return toPath;
  } catch(FileNotFoundException e) { throw new EARGeneratorException("ear_gen_err_msg_0006",new String[] {path,e.getMessage()});}
    catch(Exception e) { throw new EARGeneratorException("ear_gen_err_msg_0007",new String[] {toPath,e.getMessage()});}
}
/**
 * Finds an earobject using the entryname of that object
 */
 protected EarObject findByEntryName(String entryname) {
  // Linear scan by exact entry name. The first match wins, and null is returned for an unknown
  // name, which the callers above dereference without checking.
  for(int i=0;i<archives.size();i++)
    if (((EarObject)(archives.get(i))).getEntryname().equals(entryname))
      return (EarObject)archives.get(i);

  return null;
 }
 /**
  * The method that replace the desc. to the old_jarfile and make a new jarfile .
  */
 protected void replaceJarFile(String oldfile,String desc,InfoObject jarinfo) throws EARGeneratorException {
  // Rebuilds oldfile with one entry swapped. Each entry of the old archive becomes an InfoObject
  // that points back at oldfile, except the one whose name matches desc, which is replaced by
  // jarinfo. If no entry matches, jarinfo is not added at all.
  Vector infoes = new Vector();
  ZipEntry entry= null;
  InfoObject info     = null;
  JarUtils ju = new JarUtils();
  boolean deleted     = false;
  File oldjarfile     = null;
  
  try {
  
   ZipFile zip = new ZipFile(oldfile);
   Enumeration enumeration = zip.entries();
   while (enumeration.hasMoreElements())
   {
    entry = (ZipEntry)enumeration.nextElement();
    info  = null;
    if (entry != null)
       if (EarObject.mkPath(entry.getName()).equalsIgnoreCase(EarObject.mkPath(desc)))
         info = jarinfo;
       else info = new InfoObject(entry.getName(),oldfile);
    if (info != null)
      infoes.add(info);
   }
   
    zip.close();
   
    // The new jar is built in the working directory under ear_gen<millis>.jar. It is then moved
    // over the old path: the original is deleted first and the new file is renamed onto its name.
    String newjar = new StringBuffer().append(SystemProperties.getProperty("user.dir"))
                             .append(File.separator)
                             .append("ear_gen")
                             .append(System.currentTimeMillis())
                             .append(".jar").toString();
     ju.makeJarFromFiles(newjar,infoes);
     oldjarfile = new File(oldfile);
     File newjarfile = new File(newjar);
     oldjarfile.delete();
     // The flag tells the catch block whether the original has already been removed when a failure
     // occurs.
     deleted = true;
    newjarfile.renameTo(new File(oldfile));
 
  } catch(Exception e) {
    if (!deleted && oldjarfile != null) oldjarfile.delete();
    // The failure message carries the descriptor name, the archive path, the replacement's file
    // path and the cause.
    throw new EARGeneratorException("ear_gen_err_msg_0015",new String[] {desc,oldfile,jarinfo.getFilePath(),e.getMessage()});
  }
 }

/**
 * Handles an EarObject (Workhorse method)
 *
 */
protected void handleEarObject(EarObject earobject) throws Exception
{
  // type 3: other files are put in the ear unchanged
  if (earobject.getType() == 3) return;
 
  File tmpFile = null;

 try
 {
	InfoObject newxml   = null;
    // Work on a backup copy; the archive's deployment descriptor is then rewritten into it
    earobject.setOriginalName(earobject.getPathname());
 
    // The backup becomes the working path and the object is marked changed, so makeEar's cleanup
    // deletes it. From here on the update methods only read the backup, and the archive at the
    // original path is left as it was.
    earobject.setPathname(createBackup(earobject.getPathname()));
    earobject.setChanged(true);
    StandardDOMWriter writer = new StandardDOMWriter();
    
	earobject.packDescriptor(); 

        // Each module type regenerates its own descriptor file. The descriptor is loaded against
        // classPath and written into a fresh copy of the backup, and the pathname is switched to
        // that copy. The update methods return null when their I/O fails; getAbsolutePath then
        // throws, and makeEar reports the failure.
        if (earobject.getType() == 2)
        {
          WebDeploymentDescriptor descr = (WebDeploymentDescriptor)earobject.getArchiveDescriptor(classPath);
          earobject.setPathname(updateWebWar(descr,earobject.getPathname()).getAbsolutePath());
        } 
        else if (earobject.getType() == 1)
        {
        EJBJarDescriptor ejbean = (EJBJarDescriptor)earobject.getArchiveDescriptor(classPath);
		// Load errors for an EJB jar are only logged, and packaging continues with the descriptor
		// as it was loaded.
		if (!earobject.getErrors().isEmpty()){
			Vector err = earobject.getErrors();
            for(int i=0;i<err.size();i++){
               toLog((String)err.get(i));
            }
        }
         earobject.setPathname(updateEJBJar(ejbean,earobject.getPathname()).getAbsolutePath());
        }else if (earobject.getType() == 4)
        {
		ApplicationClientDescriptor appClientDescr = (ApplicationClientDescriptor)earobject.getArchiveDescriptor(classPath);
		earobject.setPathname(updateClientJar(appClientDescr,earobject.getPathname()).getAbsolutePath());
		}else if (earobject.getType() == 5)
		{
         JCDescriptor jcDescr = 
           (JCDescriptor)earobject.getArchiveDescriptor(classPath);
 
         earobject.setPathname(updateConnectorJar(jcDescr,earobject.getPathname()).getAbsolutePath());
        }
	}
	finally
	{
	  if (tmpFile != null) tmpFile.delete();
	}
}
/**
 * Produces a new uncompressed jar in tempDir named _jar<millis>.jar. It copies every entry of
 * fileName, substituting the bytes of meta-inf/ejb-jar.xml with XML generated from jar. An archive
 * without that entry is copied unchanged, because the generated file only replaces an existing
 * entry. Returns the new file, or null when reading or writing failed.
 */
public File updateEJBJar(EJBJarDescriptor jar, String fileName)
{
    // Fixed scratch location for the generated descriptor, written before the copy loop and
    // deleted after it. Calls that overlap on one generator would therefore share this file.
    final String ejbJarXml = new StringBuffer().append(tempDir)
                                               .append(File.separator)
                                               .append("ejb-jar.xml").toString();
    final File ejbJarFile = new File(ejbJarXml);
    
    ZipEntry entry = null, newEntry = null;
    InputStream in         = null;
    final String tmpName   = new StringBuffer().append("_jar")
                                              .append(System.currentTimeMillis())
                                              .append(".jar").toString();
    ZipOutputStream out    = null;     
    byte[] buff            = null;
    File tempfile          = null;
    
    // Creates tempDir if it is missing, so the method also works when called directly, as long as
    // makeEar has already set tempDir.
    File tempfileDir = new File(tempDir);
    if (!tempfileDir.exists())
    {
      tempfileDir.mkdirs();
    }

    try
    {
      out = new ZipOutputStream(new FileOutputStream(
                                  new StringBuffer().append(tempDir)
                                    .append(File.separator)
                                    .append(tmpName).toString()));
      // STORED entries are written uncompressed, and ZipOutputStream then requires each entry's
      // size, compressed size and CRC-32 before putNextEntry. That is why every entry below is
      // read fully into memory and checksummed first.
      out.setMethod(ZipOutputStream.STORED);
      ZipFile zip = new ZipFile(fileName);
      Enumeration enumeration = zip.entries();
      // Saving ejb-jar.xml from received EJBJarDescriptor
      saveEJBXmls(ejbJarFile, jar);
      while (enumeration.hasMoreElements())
      {
        //Reading 1 ZipEntry from enumeration
        entry = (ZipEntry)enumeration.nextElement();
        if (entry != null)
        {
          int len = -1;  
          try
          {
            newEntry = new ZipEntry(entry.getName());
            // Matched ignoring case, so META-INF/ejb-jar.xml and meta-inf/ejb-jar.xml are both
            // replaced.
            if (entry.getName().equalsIgnoreCase("meta-inf/ejb-jar.xml"))
            {  
              // The file length is cast to int, so the generated descriptor is handled as a single
              // array and its length is used for both size fields.
              len = (int)new File(ejbJarXml).length();
              
              buff = new byte[len];
            
              in = new FileInputStream(ejbJarXml);
              in.read(buff, 0, buff.length);
              newEntry.setSize(len);
              CRC32 crc = new CRC32();
              crc.update(buff);
              newEntry.setCrc(crc.getValue());
              newEntry.setCompressedSize(len);
              in.close();
            }
            else{
              // Entries read from a ZipFile report their uncompressed size, so the buffer holds
              // exactly one entry. A directory entry gives a zero-length buffer and is copied as
              // an empty entry.
              buff = new byte[(int)entry.getSize()];
              in = new BufferedInputStream(zip.getInputStream(entry));
              in.read(buff, 0, buff.length);
              newEntry.setSize(buff.length);
              CRC32 crc = new CRC32();
              crc.update(buff);
              newEntry.setCrc(crc.getValue());
              newEntry.setCompressedSize(buff.length);
            }
              
	        out.putNextEntry(newEntry);
            out.write(buff);
            out.closeEntry();
          }
          catch (ZipException ze)
          {
            // A ZipException for one entry, such as a duplicate entry name, is logged and only
            // that entry is skipped; the remaining entries are still copied.
            toLog(new StringBuffer().append("Cannot close ZipOutputStream for EJB jar ")
                  .append(fileName).append(" after update procedure.\nReason: ")
                  .append(ze.toString()).toString());
          }
        }
      }           

      // The result file is assigned only after every entry has been visited, so an I/O failure
      // before this point leaves the return value null.
      zip.close();
      tempfile = new File(new StringBuffer().append(tempDir).append(File.separator).append(tmpName).toString());
      new File(ejbJarXml).delete();
      
    }
    catch(FileNotFoundException fnfe)
    {
      // File-not-found and other I/O failures are logged, not thrown; callers detect them only
      // through the null return.
      toLog(new StringBuffer().append("Cannot find file ").append(tmpName)
            .append(" to read from. Reason:").append(fnfe.toString()).toString());
    }
    catch(IOException ioe)
    {
      toLog(new StringBuffer().append("Error occurred while trying to read from ")
            .append(tmpName).append(". Reason:").append(ioe.toString()).toString());
    }
    finally
    {
      if (out !=null)
      {
        try
        {
          // Closing writes the zip's central directory, so the returned file is complete only
          // after this succeeds. A close failure is logged, and the file is still returned.
          out.close(); // Close last output stream
        }
        catch (Exception ze)
        {
	  toLog(new StringBuffer().append("Cannot close ZipOutputStream for EJB jar ")
          .append(fileName).append(" after update procedure.\nReason: ")
          .append(ze.toString()).toString());
        }
      }
    }
    return tempfile;
  }


 /**
  * Turns the descriptor into a DOM through EJB20DescriptorDocument and writes it in UTF-8 with a
  * fixed EJB 2.0 DOCTYPE, so the saved file declares 2.0 whatever the source document declared.
  * Only IOException is caught and logged; other exceptions propagate through updateEJBJar to
  * makeEar, which returns false.
  */
 protected void saveEJBXmls(File ejbFile, EJBJarDescriptor jar)
{
  final StandardDOMWriter writer = new StandardDOMWriter();
 
   Document doc = null;
   try {
     DynamicClassLoader loader = new DynamicClassLoader(ejbFile.getParent());
	 EJB20DescriptorDocument ejb20DescriptorDocument = new EJB20DescriptorDocument();   
     doc = ejb20DescriptorDocument.loadEJBJarDescriptor(jar);  
	 writer.write(doc, ejbFile.getAbsolutePath(), "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
  } catch (IOException e) {
    toLog(new StringBuffer().append("Problems while saving ejb-jar.xml. Reason:")
                            .append(e.toString()).toString());
  }
}



/**
 * The method that updates the WEB xml file in an WAR file
 */
public File updateWebWar(WebDeploymentDescriptor jar, String fileName)
{

	// Same rebuild as updateEJBJar, applied to web-inf/web.xml and producing _web<millis>.war in
	// tempDir. A war without that entry is copied unchanged, and null is returned when I/O fails.
	final String webXml  = new StringBuffer().append(tempDir)
                   .append(File.separator)
                   .append("web.xml").toString();
	final File webFile    = new File(webXml);
    
   ZipEntry entry = null, newEntry = null;
   InputStream in       = null;
   final String tmpName = new StringBuffer().append("_web")
                                            .append(System.currentTimeMillis())
                                            .append(".war").toString();
   ZipOutputStream out  = null;     
   byte[] buff          = null;
   File tempfile        = null;
   
   File tempfileDir = new File(tempDir);
   if (!tempfileDir.exists()) {
     tempfileDir.mkdirs();
   }
   try {
     out = new ZipOutputStream(new FileOutputStream(
                                 new StringBuffer().append(tempDir)
                                   .append(File.separator)
                                   .append(tmpName).toString()));

    out.setMethod(ZipOutputStream.STORED);

    // The generated web.xml is written before the source war is opened. If saving failed, the
    // matching entry throws FileNotFoundException when it is reached, and the method returns null.
    saveWebXml(webXml, jar); 
    ZipFile zip = new ZipFile(fileName);
	Enumeration enumeration = zip.entries();

    while (enumeration.hasMoreElements()) {
		//Reading 1 ZipEntry from enumeration
      entry = (ZipEntry)enumeration.nextElement();
      if (entry != null) {
       try {
       	// The entry's extra field is emptied before a fresh entry with the same name is built for
       	// the output stream.
       	entry.setExtra(new byte[0]);
       	newEntry = new ZipEntry(entry.getName());
       	if (entry.getName().equalsIgnoreCase("web-inf/web.xml")) {
       		buff = new byte[(int)webFile.length()];
       		in = new FileInputStream(webFile);
          	in.read(buff, 0, buff.length);
	      	newEntry.setSize(webFile.length());
          	CRC32 crc = new CRC32();
          	crc.update(buff);
          	newEntry.setCrc(crc.getValue());
          	newEntry.setCompressedSize(webFile.length());
          	in.close();
       	} else {          
       		buff = new byte[(int)entry.getSize()];
       		in = new BufferedInputStream(zip.getInputStream(entry));
            in.read(buff, 0, buff.length);
          	newEntry.setSize(buff.length);
          	CRC32 crc = new CRC32();
          	crc.update(buff);
          	newEntry.setCrc(crc.getValue());
          	newEntry.setCompressedSize(buff.length);
        }
                            
        out.putNextEntry(newEntry);
        out.write(buff);
        out.closeEntry();
          
       }
         catch (ZipException ze) {
            // Per-entry zip errors are logged and skip only that entry, exactly as in the EJB
            // rebuild.
            toLog(new StringBuffer().append("Cannot close ZipOutputStream for WEB war ")
              .append(fileName).append(" after update procedure.\nReason: ")
              .append(ze.toString()).toString());
		}
	  }
	}
   zip.close();
    // Assigned only after the loop completes, so any earlier I/O failure returns null.
    tempfile = new File(new StringBuffer().append(tempDir).append(File.separator).append(tmpName).toString());
    webFile.delete();
	} catch(FileNotFoundException fnfe) {
	  toLog(new StringBuffer().append("Cannot find file ").append(tmpName)
		.append(" to read from. Reason:").append(fnfe.toString()).toString());
	} catch(IOException ioe) {
	  toLog(new StringBuffer().append("Error occurred while trying to read from ")
		.append(tmpName).append(". Reason:").append(ioe.toString()).toString());
	} finally	{
	  
       if (out !=null) {
         try {
           out.close(); // Close last output stream
       } catch (Exception ze) {
	     toLog(new StringBuffer().append("Cannot close ZipOutputStream for WEB war ")
          .append(fileName).append(" after update procedure.\nReason: ")
          .append(ze.toString()).toString());
	   }
     }
   }
   return tempfile;
 }

/**
 * Writes the descriptor in UTF-8 with a fixed web-app 2.3 DOCTYPE, so descriptors converted from
 * 2.2 are saved with the 2.3 declaration. Every exception is caught and only logged.
 */
protected void saveWebXml(String webFile, WebDeploymentDescriptor jar) {
   final StandardDOMWriter writer = new StandardDOMWriter();
   Document doc = null;
   try {
   	
   WebDescriptorDocument webWar = new WebDescriptorDocument();
   doc = webWar.loadDocumentFromDescriptor(jar);

   writer.write(doc, webFile, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
   } catch (Exception e) {
		toLog(new StringBuffer().append("Exception occurs while saving WEB XML file ")
                                .append(webFile).append(".\nReason: ")
                                .append(e.toString()).toString());
	}
}

public File updateClientJar(ApplicationClientDescriptor jar, String fileName)
{
   // Same rebuild for meta-inf/application-client.xml, producing _client<millis>.jar in tempDir,
   // with null returned when I/O fails.
   final String clientXml  = new StringBuffer().append(tempDir)
                   .append(File.separator)
                   .append("application-client.xml").toString();
   final File clientFile   = new File(clientXml);
    
   ZipEntry entry = null, newEntry = null;
   InputStream in       = null;
   final String tmpName = new StringBuffer().append("_client")
                                            .append(System.currentTimeMillis())
                                            .append(".jar").toString();
   ZipOutputStream out  = null;     
   byte[] buff          = null;
   File tempfile        = null;
   
   File tempfileDir = new File(tempDir);
   if (!tempfileDir.exists()) {
     tempfileDir.mkdirs();
   }
   try {
     out = new ZipOutputStream(new FileOutputStream(
                                 new StringBuffer().append(tempDir)
                                   .append(File.separator)
                                   .append(tmpName).toString()));

    out.setMethod(ZipOutputStream.STORED);

    // The client XML must exist before the copy loop reaches the matching entry; otherwise the
    // FileInputStream below fails and the whole rebuild returns null.
    saveClientXml(clientXml, jar);
    ZipFile zip = new ZipFile(fileName);
	Enumeration enumeration = zip.entries();

    while (enumeration.hasMoreElements()) {
		//Reading 1 ZipEntry from enumeration
      entry = (ZipEntry)enumeration.nextElement();
      if (entry != null) {
       try {
   		newEntry = new ZipEntry(entry.getName());
       	if (entry.getName().equalsIgnoreCase("meta-inf/application-client.xml")) {
       		buff = new byte[(int)clientFile.length()];
       		in = new FileInputStream(clientFile);
          	in.read(buff, 0, buff.length);
	      	newEntry.setSize(clientFile.length());
          	CRC32 crc = new CRC32();
          	crc.update(buff);
          	newEntry.setCrc(crc.getValue());
          	newEntry.setCompressedSize(clientFile.length());
          	in.close();
       	}
       	else {          
       		buff = new byte[(int)entry.getSize()];
       		in = new BufferedInputStream(zip.getInputStream(newEntry));
            in.read(buff, 0, buff.length);
          	newEntry.setSize(buff.length);
          	CRC32 crc = new CRC32();
          	crc.update(buff);
          	newEntry.setCrc(crc.getValue());
          	newEntry.setCompressedSize(buff.length);
        }
                            
        out.putNextEntry(newEntry);
        out.write(buff);
        out.closeEntry();
          
       }
         catch (ZipException ze) {
            toLog(new StringBuffer().append("Cannot close ZipOutputStream for client jar ")
              .append(fileName).append(" after update procedure.\nReason: ")
              .append(ze.toString()).toString());
		}
	  }
	}
   zip.close();
   tempfile = new File(new StringBuffer().append(tempDir).append(File.separator).append(tmpName).toString());
   clientFile.delete();
} catch(FileNotFoundException fnfe) {
	  toLog(new StringBuffer().append("Cannot find file ").append(tmpName)
		.append(" to read from. Reason:").append(fnfe.toString()).toString());
	} catch(IOException ioe) {
	  toLog(new StringBuffer().append("Error occurred while trying to read from ")
		.append(tmpName).append(". Reason:").append(ioe.toString()).toString());
	} finally	{
	  
       if (out !=null) {
         try {
           out.close(); // Close last output stream
       } catch (Exception ze) {
	     toLog(new StringBuffer().append("Cannot close ZipOutputStream for Client jar ")
          .append(fileName).append(" after update procedure.\nReason: ")
          .append(ze.toString()).toString());
	   }
     }
   }
   return tempfile;
 }

 /**
  * updateConnectorJar - will update the jar 
  * @param jar is a descriptor to the jar
  * @param fileName is a name to the current rar file
  */
  public File updateConnectorJar(JCDescriptor jar, String fileName)
 {
    // Same rebuild for meta-inf/ra.xml, producing _connector<millis>.rar in tempDir, with null
    // returned when I/O fails.
    final String connectorXml = new StringBuffer().append(tempDir)
                      .append(File.separator)
                      .append("ra.xml").toString();
     final File connectorFile = new File(connectorXml);
      
     ZipEntry entry = null, newEntry = null;
     InputStream in       = null;
     final String tmpName = new StringBuffer().append("_connector")
                                              .append(System.currentTimeMillis())
                                              .append(".rar").toString();
     ZipOutputStream out  = null;     
     byte[] buff          = null;
     File tempfile        = null;
    
     File tempfileDir = new File(tempDir);
     if (!tempfileDir.exists()) {
       tempfileDir.mkdirs();
     }
     try {
       out = new ZipOutputStream(new FileOutputStream(
                                   new StringBuffer().append(tempDir)
                                     .append(File.separator)
                                     .append(tmpName).toString()));

      out.setMethod(ZipOutputStream.STORED);

      // The generated ra.xml is written before the source rar is opened, and it is deleted once
      // all entries are copied.
      saveConnectorXml(connectorXml, jar);
      ZipFile zip = new ZipFile(fileName);
   	  Enumeration enumeration = zip.entries();

      while (enumeration.hasMoreElements()) {
  		  //Reading 1 ZipEntry from enumeration
        entry = (ZipEntry)enumeration.nextElement();
        if (entry != null) {
         try {
         	newEntry = new ZipEntry(entry.getName());
       	  if (entry.getName().equalsIgnoreCase("meta-inf/ra.xml")) {
         		buff = new byte[(int)connectorFile.length()];
         		in = new FileInputStream(connectorFile);
            	in.read(buff, 0, buff.length);
  	      	newEntry.setSize(connectorFile.length());
            	CRC32 crc = new CRC32();
            	crc.update(buff);
            	newEntry.setCrc(crc.getValue());
            	newEntry.setCompressedSize(connectorFile.length());
            	in.close();
         } else {          
         		buff = new byte[(int)entry.getSize()];
         		in = new BufferedInputStream(zip.getInputStream(newEntry));
              in.read(buff, 0, buff.length);
            	newEntry.setSize(buff.length);
            	CRC32 crc = new CRC32();
            	crc.update(buff);
            	newEntry.setCrc(crc.getValue());
            	newEntry.setCompressedSize(buff.length);
          }
                               
          out.putNextEntry(newEntry);
          out.write(buff);
          out.closeEntry();
          } catch (ZipException ze) {
            toLog(new StringBuffer().append("Cannot close ZipOutputStream for connector rar ")
                .append(fileName).append(" after update procedure.\nReason: ")
                .append(ze.toString()).toString());
  		}
  	  }
  	}
    zip.close();
    tempfile = new File(new StringBuffer().append(tempDir).append(File.separator).append(tmpName).toString());
    connectorFile.delete();
  } catch(FileNotFoundException fnfe) {
  	  toLog(new StringBuffer().append("Cannot find file ").append(tmpName)
  		.append(" to read from. Reason:").append(fnfe.toString()).toString());
  	} catch(IOException ioe) {
  	  toLog(new StringBuffer().append("Error occurred while trying to read from ")
  		.append(tmpName).append(". Reason:").append(ioe.toString()).toString());
  	} finally	{
  	  
         if (out !=null) {
           try {
             out.close(); // Close last output stream
         } catch (Exception ze) {
  	     toLog(new StringBuffer().append("Cannot close ZipOutputStream for Connector jar ")
            .append(fileName).append(" after update procedure.\nReason: ")
            .append(ze.toString()).toString());
  	   }
       }
     }
     return tempfile;

 }

/**
 * Writes the client descriptor in UTF-8 with an inline DOCTYPE that carries a full internal subset
 * instead of a public identifier. Exceptions are caught and only logged.
 */
protected void saveClientXml(String clientFile, ApplicationClientDescriptor jar) {
   final StandardDOMWriter writer = new StandardDOMWriter();
   Document doc = null;
   try {
   J2EEApplicationDocument clientJar = new J2EEApplicationDocument();
   File f = new File(clientFile);
   doc = clientJar.loadDocument(jar);

	  writer.write(doc, clientFile, "<!DOCTYPE application-client [\n<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-sharing-scope (#PCDATA)>\n<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n<!ELEMENT resource-env-ref-name (#PCDATA)>\n<!ELEMENT resource-env-ref-type (#PCDATA)>\n<!ELEMENT callback-handler (#PCDATA)>\n<!ATTLIST application-client id ID #IMPLIED>\n<!ATTLIST callback-handler id ID #IMPLIED>\n<!ATTLIST description id ID #IMPLIED>\n<!ATTLIST display-name id ID #IMPLIED>\n<!ATTLIST ejb-link id ID #IMPLIED>\n<!ATTLIST ejb-ref id ID #IMPLIED>\n<!ATTLIST ejb-ref-name id ID #IMPLIED>\n<!ATTLIST ejb-ref-type id ID #IMPLIED>\n<!ATTLIST env-entry id ID #IMPLIED>\n<!ATTLIST env-entry-name id ID #IMPLIED>\n<!ATTLIST env-entry-type id ID #IMPLIED>\n<!ATTLIST env-entry-value id ID #IMPLIED>\n<!ATTLIST home id ID #IMPLIED>\n<!ATTLIST icon id ID #IMPLIED>\n<!ATTLIST large-icon id ID #IMPLIED>\n<!ATTLIST remote id ID #IMPLIED>\n<!ATTLIST res-auth id ID #IMPLIED>\n<!ATTLIST res-ref-name id ID #IMPLIED>\n<!ATTLIST res-sharing-scope id ID #IMPLIED>\n<!ATTLIST res-type id ID #IMPLIED>\n<!ATTLIST resource-env-ref id ID #IMPLIED>\n<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n<!ATTLIST resource-ref id ID #IMPLIED>\n<!ATTLIST small-icon id ID #IMPLIED> \n]>", "UTF-8");
   } catch (Exception e) {
		toLog(new StringBuffer().append("Exception occurs while saving Client XML file ")
		.append(clientFile).append(".\nReason: ").append(e.toString()).toString());
	}
}

 /**
  * saveConnectorXml - will save the connector to a file
  * @param connectorFile is a location to the connector file.
  * @param jar is a complex descriptor for the jar
  */
protected void saveConnectorXml(String connectorFile, JCDescriptor jar) {
   // Writes the connector descriptor in UTF-8 with a fixed connector 1.0 DOCTYPE. Exceptions are
   // caught and only logged.
   final StandardDOMWriter writer = new StandardDOMWriter();
   Document doc = null;
   try {
   ResorceAdapterDescriptorDocument connectorJar = new ResorceAdapterDescriptorDocument();
   File f = new File(connectorFile);
   doc = connectorJar.loadDocumentFromDescriptor(jar);

      // Writing the xml's with the public properties
	  writer.write(doc, connectorFile, "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", "UTF-8");
   } catch (Exception e) {
		toLog(new StringBuffer().append("Exception occurs while saving Connector XML file ")
		.append(connectorFile).append(".\nReason: ").append(e.toString()).toString());
	}
}

/**
 * Loads stack trace of an exception, 
 */
public String loadStackTrace( Exception ex ) {
  // Captures printStackTrace output in memory and returns it as a string decoded with the platform
  // default charset. makeEar passes it to toLog, which splits it into indented lines.
  ByteArrayOutputStream out = null;
  PrintStream stream = null;
  String result;
  out = new ByteArrayOutputStream();
  stream = new PrintStream( out );
  ex.printStackTrace( stream );
  result = out.toString();
  stream.close();
  try {
	// ByteArrayOutputStream.close has no effect, so this catch is not expected to run in practice.
	out.close();
  } catch (IOException ioe) {
	toLog(new StringBuffer().append("Exception occurs while loading Stack trace")
           .append("(ByteArrayOutputStream.close() is called).")
           .append("\nReason: ").append(ioe.toString()).toString());
  }
  return result;
}


/**
 * Writes one message with a timestamp prefix on its first line and spaces of the same width on
 * each later line. Nothing is thrown: any failure while writing is printed to standard output with
 * its stack trace, so logging never interrupts a caller.
 */
private  void toLog(String str) {
 String dateString = "";
 try {
 // Lazy start: the first message on a generator without a started log opens logfile.txt through
 // startLog().
 if (!logStarted) startLog();
  dateString = new StringBuffer().append(logfileDateFormat.format(new Date()))
              .append(" -  ").toString();
 // Builds a run of spaces exactly as long as the prefix, so continuation lines line up under the
 // first line's text.
 StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());
 for (int i=0; i< dateString.length(); i++) {
   emptyStringBuffer.append(' ');
 }
 String emptyString = emptyStringBuffer.toString();
 // Splits on both carriage return and line feed, and StringTokenizer drops empty tokens. Text with
 // a CRLF followed by a blank line between a and b therefore yields just the two lines a and b,
 // and an empty message writes nothing.
 StringTokenizer st    = new StringTokenizer(str,"\n\r");
 String s = "";
  if (st.hasMoreTokens()) {
    if (hasLogFile) {
      s = new StringBuffer().append(dateString)
                        .append(st.nextToken())
                        .append("\n").toString();
      // Lines are encoded with the platform default charset and end with a bare line feed.
      out.write(s.getBytes());
    } else {
      s = new StringBuffer().append(dateString)
                        .append(st.nextToken()).toString();
      System.out.println(s);
    }
  }

  while(st.hasMoreTokens())
  {
   if (hasLogFile) {
     s = new StringBuffer().append(emptyString)
                       .append(st.nextToken())
                       .append("\n").toString();
     out.write(s.getBytes());
   } else {
     s = new StringBuffer().append(emptyString)
                       .append(st.nextToken()).toString();
     System.out.println(s);
   }
 }
 } catch(Exception e) {
      System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017",e.getMessage()));
      e.printStackTrace();
      System.out.println("\n");
 }
}

/**
 * Adopts the caller's stream without seeking, so output goes to its current file pointer. Marks
 * logging as started, so toLog will not open logfile.txt.
 */
public void setLog(RandomAccessFile out)
{
 this.out = out;
 logStarted = true;
}

public void startLog(String logfilename)
{
 // A null name marks logging as started and leaves out as it is, so output goes to any stream
 // already set through setLog.
 if (logfilename == null)
      {logStarted = true; toLog("***********************************************************"); }
 else
 try {out = new RandomAccessFile(logfilename,"rw");
       // Seeks to the end so that each run appends to the existing file.
       out.seek(out.length());
       // logStarted is set before the first toLog call; otherwise that call would see it false and
       // call startLog() again.
       logStarted = true;
       toLog("***********************************************************\n");}
 catch(Exception e) { System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017",e.getMessage()));
                      e.printStackTrace();
                      System.out.println("\n");}
}
public void startLog()
{
 // Announces the default log on standard output, then opens logfile.txt relative to the working
 // directory in append mode.
 System.out.println(ToolBundle.getResourceString("ear_gen_msg_0018"));
 startLog("logfile.txt");
}
  
	
public boolean getHasLogFile() {
	return hasLogFile;
}

/**
 * Sets whether log output is written to the log file (true) or to the standard output.
 */
public void setHasLogFile(boolean hasLogFile) {
  this.hasLogFile = hasLogFile; 
}

/**
 * Will parse and generate an EJBJarDescriptor from an xml file;
 * deployment descriptors of version 1.1 are converted
 */
  public EJBJarDescriptor getConvertedEJBDescriptor(ClassLoader loader,String xmlFileLocation) 
    throws Exception {
    Document document  = null;     // temporary variable
    // Starting value only; both parsing branches below replace it.
    EJBJarDescriptor result = new EJBJarDescriptor();                  // result of module operations
    BufferedInputStream buffer = null;  // input stream 


//  Getting Input stream from file
    try {
      
      // Every failure in this method leaves as a plain Exception whose message comes from key
      // ear_gen_msg_0019 with the cause text.
      buffer = new BufferedInputStream(new FileInputStream(xmlFileLocation));

    } catch (IOException  io) {
      throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0019",io.toString()));
    }

    try 
    {        
      StandardDOMParser domParser = new StandardDOMParser();
      // The file location is used as the system id, so relative references inside the document are
      // resolved against the file's own location.
      domParser.setSystemId(xmlFileLocation);
      document = domParser.parse(buffer);
      
      buffer.close();
    } catch (IOException ioe) {
    	throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0019",ioe.toString()));
    } catch (Exception ex) {
    	throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0019",ex.toString()));
    } 
//  takes the  dtd information needed to find out the version.
    DocumentType dt = document.getDoctype();
    // dtd starts as an inline DOCTYPE literal, which stands for a document without a usable system
    // id. It is kept when the document has no DOCTYPE and restored when the DOCTYPE has no system
    // id. Otherwise it holds only the system identifier.
    String dtd ="<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ > \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>";

    if (dt!= null) {
      dtd = dt.getSystemId();
      if (dtd ==null) {
        dtd = "<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ > \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>";
      }
    }
    // checking whether the two dtd's are identical.
    if (!dtd.equals("<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ > \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>") && dtd.indexOf("http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd")<0) { 
      // Reached when dtd is neither the inline literal nor a system id containing the ejb-jar 1.1
      // DTD name. Documents without a DOCTYPE or system id therefore take the converter branch
      // below.
      try 
      {
        EJBJarParser parser = new EJBJarParser();
        parser.setCompliance(false);
        result = parser.parseXml(document, new Vector(),loader,"");

        // After parsing, the abstract schema is passed to RMappingTool to create its schema
        // mapping, so a mapping failure also fails the whole load.
        RMappingTool rTool = new RMappingTool(result.getAbstractSchema());
        rTool.createSchemaMapping();
      } catch(Exception e) {
        throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0019",e.toString()));
      }
    } else 
  {
   // Parse dtd version 1_1. For this we use the converter 
   EJBConverter   converter  = new EJBConverter();
   converter.setLoader(loader);
   try {
     // The converter parses the already built DOM with the caller's loader, and applyChanges is
     // run on that result before it is returned.
     result  = (EJBJarDescriptor)converter.parseDocument(document);
     converter.applyChanges(result);
   } catch(Exception e) {
     throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0019",e.toString()));
   }
   } return result;

  }



 /**
  * Will parse and generate a WebDeploymentDescriptor from an xml file;
  * deployment descriptors of version 2.2 are converted
  */
   public WebDeploymentDescriptor getConvertedWebDescriptor(String xmlFileLocation) 
      throws Exception {
     Document document  = null;     // temporary variable
     WebDeploymentDescriptor result = new WebDeploymentDescriptor();                  // result of module operations
     BufferedInputStream buffer = null;  // input stream 

//  Getting Input stream from file
     try {
       
       buffer = new BufferedInputStream(new FileInputStream(xmlFileLocation));

     } catch (IOException  io) {
 			throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0020",io.toString()));
     }

     try {        
          StandardDOMParser domParser = new StandardDOMParser();
          domParser.setSystemId(xmlFileLocation);
          document = domParser.parse(buffer);
       
          buffer.close();
     } catch (IOException ioe) {
        throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0020",ioe.toString()));
     } catch (Exception ex) {
       throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0020",ex.toString()));
     } 
//  takes the  dtd information needed to find out the version.
     DocumentType dt = document.getDoctype();
     // As in the EJB case, dtd falls back to an inline web-app literal when there is no DOCTYPE or
     // no system id. Such documents, and those whose system id names the web-app 2.2 DTD, go
     // through WebConverter.
     String dtd="<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n <!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n <!ELEMENT code (#PCDATA)>\n]>";
     if (dt!= null) { 
       dtd = dt.getSystemId();
       if (dtd == null) {
         dtd ="<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n <!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n <!ELEMENT code (#PCDATA)>\n]>";
       }
     }
     // checking whether the two dtd's are identical.
     if (!dtd.equals("<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n <!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n <!ELEMENT code (#PCDATA)>\n]>") && dtd.indexOf("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd")<0) { 
       	  try {
              // Documents with any other system id load directly from the parsed DOM into the
              // descriptor.
              result.loadFromDocument(document);
       	  }
       	  catch(Exception e) {
       		  throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0020",e.toString()));
       	  }
     } else {
        // Parse dtd version 2_2. For this we use the converter
        WebConverter converter = new WebConverter();
        try {
          // The converter reads the file again from its path instead of reusing the parsed
          // document, and applyChanges is then run on the result.
          result  = (WebDeploymentDescriptor)converter.readXML(xmlFileLocation);
          converter.applyChanges(result);
           
        } catch(Exception e) {
          throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0020",e.toString()));
        }
   }
    return result;
  }

/**
 * Will parse and generate an ApplicationClientDescriptor from an xml file;
 * descriptors with an unknown system id are converted
 */
  public ApplicationClientDescriptor getConvertedClientDescriptor(String xmlFileLocation) 
    throws Exception {
    Document document  = null;     // temporary variable
    ApplicationClientDescriptor result = new ApplicationClientDescriptor();                  // result of module operations
    BufferedInputStream buffer = null;  // input stream 


//  Getting Input stream from file
    try {
      
      buffer = new BufferedInputStream(new FileInputStream(xmlFileLocation));
    } catch (IOException  io) {
      throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0021",io.toString()));
    }

    try {        
       StandardDOMParser domParser = new StandardDOMParser();
       domParser.setSystemId(xmlFileLocation);
       document = domParser.parse(buffer);
       
       buffer.close();
    } catch (IOException ioe) {
    	throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0021",ioe.toString()));
    } catch (Exception ex) {
    	throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0021",ex.toString()));
    } 
//  takes the  dtd information needed to find out the version.
    DocumentType dt = document.getDoctype();
    // Here dtd stays null when there is no DOCTYPE or no system id, and such documents load
    // directly. This is the reverse of the EJB and web methods, where they are converted.
    String dtd = null;
    if (dt!= null) { 
      dtd = dt.getSystemId();
    }
    // checking whether the two dtd's are identical.
    if ((dtd!=null) &&
    	(!(dtd.equals("<!DOCTYPE application-client [\n<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-sharing-scope (#PCDATA)>\n<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n<!ELEMENT resource-env-ref-name (#PCDATA)>\n<!ELEMENT resource-env-ref-type (#PCDATA)>\n<!ELEMENT callback-handler (#PCDATA)>\n<!ATTLIST application-client id ID #IMPLIED>\n<!ATTLIST callback-handler id ID #IMPLIED>\n<!ATTLIST description id ID #IMPLIED>\n<!ATTLIST display-name id ID #IMPLIED>\n<!ATTLIST ejb-link id ID #IMPLIED>\n<!ATTLIST ejb-ref id ID #IMPLIED>\n<!ATTLIST ejb-ref-name id ID #IMPLIED>\n<!ATTLIST ejb-ref-type id ID #IMPLIED>\n<!ATTLIST env-entry id ID #IMPLIED>\n<!ATTLIST env-entry-name id ID #IMPLIED>\n<!ATTLIST env-entry-type id ID #IMPLIED>\n<!ATTLIST env-entry-value id ID #IMPLIED>\n<!ATTLIST home id ID #IMPLIED>\n<!ATTLIST icon id ID #IMPLIED>\n<!ATTLIST large-icon id ID #IMPLIED>\n<!ATTLIST remote id ID #IMPLIED>\n<!ATTLIST res-auth id ID #IMPLIED>\n<!ATTLIST res-ref-name id ID #IMPLIED>\n<!ATTLIST res-sharing-scope id ID #IMPLIED>\n<!ATTLIST res-type id ID #IMPLIED>\n<!ATTLIST resource-env-ref id ID #IMPLIED>\n<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n<!ATTLIST resource-ref id ID #IMPLIED>\n<!ATTLIST small-icon id ID #IMPLIED> \n]>")) &&
    	  	 (!(dtd.equals("<!DOCTYPE application-client PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application Client 1.3//EN\" \"http://java.sun.com/dtd/application-client_1_3.dtd\">")))))
      	  {
      
      
      // The converter is used only when a system id exists and equals neither of the two literals.
      // It re-reads the file by path, and applyChanges is run on the result.
      ApplicationClientConverter converter = new ApplicationClientConverter();
      try {
        result  = (ApplicationClientDescriptor)converter.readXML(xmlFileLocation);
        converter.applyChanges(result);
      } catch(Exception e) {
        throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0021",e.toString()));
      }
    } else
      	 try {
      	   	  // Documents without a system id, or whose system id equals either literal, load
      	   	  // straight from the parsed DOM.
      	   	  result.loadFromDocument(document);
      	   }
      	   catch(Exception e) {
      	   	throw new Exception(ToolBundle.getResourceString("ear_gen_msg_0021",e.toString()));
      	   }
    return result;
  }

  public void addClasspath(String path) {
  	// Splits on File.pathSeparator and appends each token not already present, keeping classPath
  	// terminated by a separator. With a ';' separator, starting from ".", adding "a.jar;b.jar"
  	// gives ".;a.jar;b.jar;".
  	StringTokenizer tokenizer = new StringTokenizer(path, File.pathSeparator);
  	String token = null;
  	if (!classPath.endsWith(File.pathSeparator)) {
  		classPath += (File.pathSeparator);
  	}
  	while (tokenizer.hasMoreTokens()) {
  		token = tokenizer.nextToken();
  		// The presence test is a substring search, so a token is skipped whenever its text occurs
  		// anywhere in classPath, including inside a longer entry.
  		if (classPath.indexOf(token) == -1) {
  			classPath += (token + File.pathSeparator);
  		}
  	}
  }

/**
 * Describing a small icon of resulted ear file
 */
	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		// makeEar writes a null small icon as an empty string.
		this.smallIcon = smallIcon;
	}

/**
 * Describing large icon of resulted ear file.
 */
	public String getLargeIcon() {
		return largeIcon;
	}

	public void setLargeIcon(String largeIcon) {
		// makeEar writes a null large icon as an empty string.
		this.largeIcon = largeIcon;
	}

/**
 * Setting a description for ear file. 
 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		// Unlike the icons, a null description reaches the EAR descriptor as null.
		this.description = description;
	}
}
