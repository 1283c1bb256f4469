/*
 * Extracts an EAR archive into a temporary directory and reads each EJB module's abstract
 * persistence schema, so that CREATE TABLE or DROP TABLE statements can be generated and grouped
 * by data source. readApplication parses application.xml for the ejb modules and builds a
 * MultiFileLoader over the EAR entries, the extra jars and three server libraries. It then gives
 * each ejb-jar to getFilledAbstractSchema, which extracts the jar, parses ejb-jar.xml and, if the
 * schema is non-empty, persistent.xml. The temporary tree is removed before the schemas are handed
 * to StatementGeneratorsHolder.
 */
package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.lib.lang.MultiFileLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGeneratorsHolder;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParser;
import com.sap.engine.services.ejb.deploy.xml.PersistentParser;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class CreateStatementsBuilder {

  private Environment ejbEnv = null;
  private File earFile       = null;
  private MultiFileLoader loader = null;
  private EJBJarParser ejbParser = null;
  private PersistentParser parser = null;
  /**
   * Extra classpath entries appended to the loader files; null means none are added.
   */
  private String[] jars = null;
  /**
   * Filled from the first display-name element by readApplication before any ejb-jar is parsed,
   * because getFilledAbstractSchema passes it to EJBJarParser.parseXml.
   */
  private String appName = null;

  public CreateStatementsBuilder(File _earFile, String[] _jars, Environment _ejbEnv) throws IOException {
    earFile = _earFile;
    jars = _jars;
    ejbEnv = _ejbEnv;
  }

  //returns a String[][] for all tables from all datasources in the application

  //   String[][] {
  //               {dataSourceName1, stmt1, stmt2},                       //for datasource1
  //               {dataSourceName2, stmt3, stmt4}                        //for datasource2
  //   }
  //entries for ejb-jars with an empty schema stay null

  public String[][] getCreateStatements(String tempDirName, Properties dbProps) throws IOException, DeploymentException{

    // Each call extracts, parses and deletes the temporary tree again, so tempDirName may be
    // reused between calls.
    AbstractSchema[] as = readApplication(tempDirName);
    String[][] result = new String[as.length][];

    for (int i = 0; i < as.length; i++){
      // Index i follows the order of ejb modules in application.xml, so a module with an empty
      // schema leaves a null gap at its own index.
      if (!as[i].isEmpty()){
        StatementGeneratorsHolder holder = new StatementGeneratorsHolder(as[i]);
        String[] createSt = holder.getCreateTableSt(dbProps);

        // With three create statements, the row has four slots: slot 0 holds the data source name
        // and slots 1 to 3 hold the statements.
        result[i] = new String[createSt.length+1];
        result[i][0] = as[i].getDBProperties().getDataSourceName();
        System.arraycopy(createSt, 0, result[i], 1, createSt.length);
      }

    }
    return result;
  }

  public String[][] getDropStatements(String tempDirName) throws IOException, DeploymentException{

    // Same row layout as the create case, but drop statements need no database properties.
    AbstractSchema[] as = readApplication(tempDirName);
    String[][] result = new String[as.length][];

    for (int i = 0; i < as.length; i++){
      if (!as[i].isEmpty()){
        StatementGeneratorsHolder holder = new StatementGeneratorsHolder(as[i]);
        String[] dropSt = holder.getDropTableSt();

        result[i] = new String[dropSt.length+1];
        result[i][0] = as[i].getDBProperties().getDataSourceName();
        System.arraycopy(dropSt, 0, result[i], 1, dropSt.length);
      }
    }
    return result;
  }

  private AbstractSchema[] readApplication(String tempDirName) throws IOException, DeploymentException{

    ZipFile zipFile = null;

    try{
      zipFile = new ZipFile(earFile);
      extractZip(zipFile, tempDirName);

      // Zip entry names are case-sensitive, so both spellings of the folder are tried before
      // failing with ejb_9033.
      ZipEntry appXML = zipFile.getEntry("meta-inf/application.xml");
      if (appXML == null){
        appXML = zipFile.getEntry("META-INF/application.xml");
      }
      if (appXML == null){
          throw new BaseIOException("ejb_9033", new String[] {"application.xml"});
      }
                                                                    
      Document document = null;
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The DOM parser runs with this class's loader as the context loader, and the finally block
      // restores the caller's loader even when parsing fails.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

      try{
        document = new StandardDOMParser().parse(new BufferedInputStream(zipFile.getInputStream(appXML)));
      }catch (SAXException saxe){
        throw new BaseIOException("ejb_9034", new String[] {"application.xml"}, saxe);
      }finally{
        Thread.currentThread().setContextClassLoader(cl);
      }

      //get application name
      Element root = document.getDocumentElement();
      // getElementsByTagName searches all descendants, so the first display-name anywhere under
      // the root is taken.
      Element eAppName = (Element) root.getElementsByTagName("display-name").item(0);
      appName = getElementText(eAppName);

      //get all modules
      NodeList moduleList = root.getElementsByTagName("module");

      Vector vLoaderFiles = new Vector();  //for the multifileloader

      Vector vEjbFiles = new Vector();   //the ejb-files in application

      //get all separate modules in the ear file
      for (int i = 0; i < moduleList.getLength(); i++){
        Element em = (Element) moduleList.item(i);
        // Modules without an ejb child, such as web or java modules, add nothing, and only the
        // first ejb element of a module is used.
        NodeList eejbList = em.getElementsByTagName("ejb");
        if (eejbList.getLength() > 0){
          
          Element ejb = (Element) eejbList.item(0);
          String ejbJarName = getElementText(ejb);
          // The path points into tempDirName because extractZip has already written the EAR
          // contents there.
          vEjbFiles.addElement(new File(tempDirName, ejbJarName));
        }
      }


      //for the loader
      Enumeration entries = zipFile.entries();
      // Every EAR entry, including directory entries, becomes a loader file under the temporary
      // directory.
      while (entries.hasMoreElements()) {
        String jarName = ((ZipEntry) entries.nextElement()).getName();
        vLoaderFiles.addElement(new File(tempDirName, jarName));
      }

      //add jars
      //the API jars are necessary for the multifileloader
      //jars are for CLASSPATH...
      if (jars != null){
        for (int i = 0; i < jars.length; i++){
          vLoaderFiles.addElement(new File(jars[i]));
        }
      }

      //add ejb20, jms and mail libs
      addFilesFromLibrary("ejb20", vLoaderFiles);
      addFilesFromLibrary("jms", vLoaderFiles);
      addFilesFromLibrary("mail", vLoaderFiles);


      //get loader
      File[] files = (File[]) vLoaderFiles.toArray(new File[vLoaderFiles.size()]);
      // The loader is passed as the ClassLoader to both descriptor parsers for every ejb-jar.
      loader = new MultiFileLoader(files);


      ejbParser = new EJBJarParser(); 
      
      AbstractSchema[] schema = new AbstractSchema[vEjbFiles.size()];
      // Schemas stay in the order of vEjbFiles, which is the order that both statement methods use
      // for their rows.
      for (int i = 0; i < schema.length; i++){
        schema[i] = getFilledAbstractSchema( (File) vEjbFiles.elementAt(i), tempDirName, loader);
      }

      //delete temp persistent directory

      new File(tempDirName + File.separator + "tempPersistent").delete();

      //delete temp directory with extracted jars
      cascadeDelete(new File(tempDirName));

      return schema;
    }finally{
      if (zipFile != null) {
        zipFile.close();
      }
    }

  }

  //returns the text of such <element>textOfTheElement</element> in the xml
  private String getElementText(Element el){
    // Returns the first text child that is not only whitespace after trimming, otherwise "".
    NodeList nodeList = el.getChildNodes();

    for (int i = 0; i < nodeList.getLength(); i++){
      Node node = nodeList.item(i);
      if (node.getNodeType() == Node.TEXT_NODE){
        StandardDOMParser.trimWhiteSpaces(node);
        if (!Symbols.isWhitespace(((Text) node).getData())) {
                return ((Text) node).getData();
        }
      }
    }

    return "";    //there's no text inside the element
  }


  private AbstractSchema getFilledAbstractSchema(File ejbFile, String dirName, ClassLoader loader) throws IOException, DeploymentException{
    ZipFile ejbJar = null;
    
    try{
      ejbJar = new ZipFile(ejbFile);

      // For an ejb-jar named orders.jar the contents go to tempDirName/tempPersistent/orders/, so
      // each jar gets its own folder.
      String persistentDirName = dirName + File.separator + "tempPersistent" + File.separator +
          ejbFile.getName().substring(0, ejbFile.getName().indexOf('.')) + File.separator;

      extractZip(ejbJar, persistentDirName);  //temp extract ejb-jar's content


      File ejbXml = new File(persistentDirName + "meta-inf/ejb-jar.xml");
      if (!ejbXml.exists()) {
        ejbXml = new File(persistentDirName + "META-INF/ejb-jar.xml");
      }
      if (!ejbXml.exists()){
        throw new BaseIOException("ejb_9033", new String[] {"ejb-jar.xml"});

      }
      Vector warnings = new Vector();

      // Warnings are collected here and passed on to PersistentParser, but this class never reads
      // them.
      EJBJarDescriptor ejbDscr = ejbParser.parseXml( new BufferedInputStream(new FileInputStream(ejbXml)), warnings, loader, appName, ejbJar.getName(), false, null, false, null);

      //get the schema of the ejb
      if (ejbDscr.getAbstractSchema().isEmpty())
        return ejbDscr.getAbstractSchema();

      File persistentXml = new File(persistentDirName + "meta-inf/persistent.xml");
      if (!persistentXml.exists()){
        persistentXml = new File(persistentDirName + "META-INF/persistent.xml");
        if (!persistentXml.exists()){
          // A non-empty schema without persistent.xml in either case spelling is rejected with
          // ejb_2400.
          throw new EJBFileOperationException("ejb_2400", new String[]{ejbFile.getName()});  //ejb without persistent
        }
      }

      parser = new PersistentParser();

      // The parser fills the descriptor's schema in place, which is why the return below reads it
      // from ejbDscr.
      parser.parseXML(ejbDscr, new BufferedInputStream(new FileInputStream(persistentXml)), warnings, loader);

      //delete the temp files
      cascadeDelete(new File(persistentDirName));

      return ejbDscr.getAbstractSchema();
    }finally{
      if (ejbJar != null){
        ejbJar.close();
      }
    }
  }

  private void cascadeDelete(File f){
    // Recursion goes depth-first, so each directory is already empty when its own delete runs.
    if (!f.isDirectory()){
      f.delete();
      return;
    }

    //if it's directory
    File[] fileList =f.listFiles();
    for (int i = 0; i < fileList.length; i++){
      cascadeDelete(fileList[i]);
    }
    f.delete();
  }

  private File resolveEntryFile(File baseDir, String entryName) throws IOException {
    File target = new File(baseDir, entryName);
    // Canonical paths resolve "..", so an entry such as "../x" is compared by where it really
    // lands.
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The trailing separator stops a sibling such as /tmp/app2 from matching the base /tmp/app.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
      throw new IOException("Zip entry is outside of the target directory: " + entryName);
    }
    return target;
  }

  private void extractZip(ZipFile _zipFile, String dirName) throws IOException {
    File baseDir = new File(dirName);
    baseDir.mkdirs();
    Enumeration enumeration = _zipFile.entries();
    while (enumeration.hasMoreElements()) {
      ZipEntry entry = (ZipEntry) enumeration.nextElement();

      // Zip names always use '/', and they are converted here so that the lastIndexOf below finds
      // the parent folder on any platform.
      String entryName = entry.getName().replace('/', File.separatorChar);

      int index = entryName.lastIndexOf(File.separatorChar);
      if (index != -1) {
        // Parent folders are created first, and they are also checked against the base directory.
        resolveEntryFile(baseDir, entryName.substring(0, index)).mkdirs();
      }

      if (entry.isDirectory()) {
        continue;
      }

      File destFile = resolveEntryFile(baseDir, entryName);
      FileOutputStream out = new FileOutputStream(destFile);

      InputStream in = null;
      BufferedInputStream bin = null;

      // Bytes are copied in 100-byte chunks.
      byte[] buff = new byte[100];
      try {
        in = _zipFile.getInputStream(entry);
        bin = new BufferedInputStream(in);
        while ((index = bin.read(buff)) == buff.length) out.write(buff, 0, index);
        if (index > 0) out.write(buff, 0, index);
        out.flush();
      } catch (EOFException ex) {
        throw new BaseIOException("ejb_9035");
      } finally {
        // The output file is closed in the inner finally, so it is closed even when closing an
        // input stream throws.
        try {
          if (in != null) {
            in.close();
          }
          if (bin != null) {
            bin.close();
          }
        } finally {
          out.close();
        }
      }
    }
  }

  private void addFilesFromLibrary(String libName, Vector vFiles){
    // Adds each jar path reported for the named library as a File.
    String[] libJars = ejbEnv.getSystemMonitor().getLibrary(libName).getJars();
    for (int i = 0; i < libJars.length; i++){
      vFiles.addElement(new File(libJars[i]));
    }

  }
}
