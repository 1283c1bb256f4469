/*
 * Deploys or undeploys engine components from the command line, either one SDA archive, a
 * component given by name, or every .sda file in a directory. main first runs parseArgs, which
 * fills the static fields and picks a mode. It then builds a validating DOM parser and an
 * OfflineComponentDeploy from OCDFactory, and dispatches on the mode. The component type is taken
 * from the archive when possible: first the SoftwareType in the descriptor XML named by the
 * deployfile line of META-INF/SAP_MANIFEST.MF, then an sda-type line in META-INF/MANIFEST.MF, and
 * otherwise the -t option. Big-mama archives are unpacked into ./tmp and deployed as a directory,
 * and FS archives go to FSExtractor.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds all of its state in static fields, so parseArgs must run before any method that reads
 * them.
 */
public class OCDTool {
//  mode:
  private final static byte        MODE_DEPLOY = 0;
  /**
   * parseArgs first sets MODE_DEPLOY or MODE_UNDEPLOY from the first argument, then refines it to
   * one of the other modes from the options given; main dispatches only on the refined modes.
   */
  private final static byte      MODE_JARDEPLOY = 1;
  private final static byte      MODE_DIRDEPLOY = 2;  
  private final static byte      MODE_UNDEPLOY = 3;
  private final static byte   MODE_JARUNDEPLOY = 4;
  
  /**
   * Names are compared case-insensitively by parseComponentType, both for -t and for types read
   * from archives; the primary- and engine- variants map to the same codes as the plain names.
   */
  private final static String INTERFACE = "interface";
  private final static String LIBRARY = "library";
  private final static String PRIMARY_LIBRARY = "primary-library";
  private final static String SERVICE = "service";
  private final static String PRIMARY_SERVICE = "primary-service";
  private final static String KERNEL = "kernel";
  private final static String ENGINE_KERNEL = "engine-kernel";
  private final static String BOOTSTRAP = "bootstrap";
  private final static String BIG = "big-mama";
  private final static String FS = "FS";
  
  /**
   * Searched for the first line containing "sda-type:" when the descriptor XML gives no usable
   * type.
   */
  private static final String MANIFEST = "META-INF/MANIFEST.MF";
  /**
   * Searched for the first line containing "deployfile:", whose value names the descriptor XML
   * under META-INF.
   */
  private static final String MANIFEST_SDA = "META-INF/SAP_MANIFEST.MF";
 
// default for overwrite
  private final static boolean overwrite = true;  
// temp dir for BigMama extraction  
  private final static String TMPDIR = "./tmp";
   
  /**
   * An empty string marks an option that was not given on the command line.
   */
  private static String propertiesFileName = "";
  private static String parsePropertiesFileName = "";
  private static String jarFileName = "";
  private static String componentName = "";
  /**
   * -1 means unknown; it is set by -t and overwritten whenever a recognised type is read from an
   * archive.
   */
  private static byte componentType = -1;
  private static String sdaDir = "";
  /**
   * Used both by EntityResolverImpl and by OCDFactory to find the DTDs.
   */
  private static String dtdDir = "./dtd";
  
  private static StringBuffer helpBuffer = null;
  private static byte mode;
  
  private static OfflineComponentDeploy ocd = null;
  /**
   * getComponentTypeXML parses with this field, so it must be created before any archive type
   * lookup.
   */
  private static StandardDOMParser domParser ;  
  
  static {
    helpBuffer = new StringBuffer("Usage: OCDTool [-help|-?|/?] <d|u> [<-t service|library|interface|kernel|bootstrap>] [<-j SDAName>] [<-n componenName>] [<-d SDADir>] <-p paramFile> [<-x DTDDir>] [<-r parseParamFile>]\n");
    helpBuffer.append(" [-help|-?|/?]                                     - this help screen\n");
    helpBuffer.append(" <d|u>                                             - operation: (d)eploy|(u)ndeploy\n");
    helpBuffer.append(" [<-t service|libaray|interface|kernel|bootstrap>] - component type: service|library|interface|kernel|bootstrap\n");
    helpBuffer.append(" [<-j SDAName>]                                    - component SDA file\n");
    helpBuffer.append(" [<-n componenName>]                               - component name\n");
    helpBuffer.append(" [<-d SDADir>]                                     - component(s) SDA directory\n");
    helpBuffer.append(" <-p DBParamFile>                                  - DB connection properties file\n");
    helpBuffer.append(" [<-x DTDDir>]                                     - DTD directory\n");
    helpBuffer.append(" [<-r parseParamFile>]                             - parse connection properties file\n");
  }
  
  private static void printUsage() {
    System.out.println(helpBuffer);
  }  
  
  /**
   * Exit status is 0 on success or after an OWarningException, and 1 after a deployment or other
   * error.
   */
  public static void main(String[] args) {
    int status = 0;
    try {
      long time = System.currentTimeMillis();  
      
      if(!parseArgs(args)) {
        printUsage();
        return;      
      }       
      
      // Clears the contents of ./temp but keeps the directory itself; nothing happens if the path
      // is not a directory.
      deleteDirectory(new File("./temp"), false);      
      try {
        // Builds a validating parser that resolves DTDs from dtdDir; if this fails the tool exits
        // with 11 before any deployment.
        EntityResolverImpl er = new EntityResolverImpl(dtdDir);
        domParser = new StandardDOMParser();
        domParser.setEntityResolver(er);
        domParser.setValidation(true);      
      }catch(Exception exc) {
        System.out.println("ERROR: Can't initialize XML parser.");
        exc.printStackTrace();
        System.exit(11);
      }
      
      ocd = OCDFactory.createOfflineComponentDeploy(dtdDir, true);
      // The DB parameter file is set before any deploy or undeploy call reaches ocd.
      ocd.setConfigurationProperties(propertiesFileName);      

 
      // props stays null unless a deploy mode runs with -r, and null is then passed on to
      // deployComponent.
      Properties props = null;
      if((mode==MODE_JARDEPLOY || mode==MODE_DIRDEPLOY) && parsePropertiesFileName!="") {
        props = new Properties();
        FileInputStream propsIn = new FileInputStream(new File(parsePropertiesFileName));
        try {
          props.load(propsIn);
        } finally {
          propsIn.close();
        }
      }        
   
      if(mode==MODE_JARDEPLOY) {
        File jar = new File(jarFileName); 
        String type = getComponentType(jar);
        // A type found in the archive wins over -t only if it maps to a known code; for example,
        // an archive saying "service" deployed with -t library is deployed as TYPE_SERVICE.
        if(type != null && parseComponentType(type) != -1) componentType = parseComponentType(type);
        if(componentType==-1) throw new RuntimeException("Component type for SDA: "+jar.getCanonicalFile()+" neither found nor passed as parameter!");
        if(componentType==OfflineComponentDeploy.TYPE_BIG) {          
          deployBig(new File(jarFileName), props);          
        }
        else if(componentType==OfflineComponentDeploy.TYPE_FS) {
          FSExtractor fse = new FSExtractor();
          // FS archives receive the DB parameter file name, not the parse properties.
          fse.extract(new File(jarFileName), propertiesFileName);
        }
        else {
          ocd.deployComponent(jar, componentType, props);
        }            
      }
      else if(mode==MODE_DIRDEPLOY) {
        deployDir(sdaDir, props);
      }
      else if(mode==MODE_UNDEPLOY) {
        ocd.undeployComponent(componentName, componentType);
      }
      else if(mode==MODE_JARUNDEPLOY) {
        File jar = new File(jarFileName);
        String type = getComponentType(jar);
        if(type != null && parseComponentType(type) != -1) componentType = parseComponentType(type);
        if(componentType==-1) throw new RuntimeException("Component type for SDA: "+jar.getCanonicalFile()+" neither found nor passed as parameter!");
        ocd.undeployComponent(jar, componentType);
      }
      System.out.println("Finished for: "+(System.currentTimeMillis()-time)+" ms.");
    }catch(ODeploymentException exc) {
      exc.printStackTrace();
      status = 1;
    }catch(OWarningException exc) {
      exc.printStackTrace();
    }catch(Exception exc) {
      exc.printStackTrace();
      status = 1;
    }
    // Exits with status 1 after an error was caught and printed (0 after a warning); parser setup
    // failure exits with 11.
    System.exit(status);
  }
  
  /**
   * Returns -1 for any name not listed; for example "Primary-Service" gives TYPE_SERVICE, and
   * "foo" gives -1.
   */
  private static byte parseComponentType(String type) {
    if(type.equalsIgnoreCase(INTERFACE)) return OfflineComponentDeploy.TYPE_INTERFACE;
    else if(type.equalsIgnoreCase(LIBRARY) || type.equalsIgnoreCase(PRIMARY_LIBRARY)) return OfflineComponentDeploy.TYPE_LIBRARY;
    else if(type.equalsIgnoreCase(SERVICE) || type.equalsIgnoreCase(PRIMARY_SERVICE)) return OfflineComponentDeploy.TYPE_SERVICE;
    else if(type.equalsIgnoreCase(KERNEL) || type.equalsIgnoreCase(ENGINE_KERNEL)) return OfflineComponentDeploy.TYPE_KERNEL;
    else if(type.equalsIgnoreCase(BOOTSTRAP)) return OfflineComponentDeploy.TYPE_BOOTSTRAP;
    else if(type.equalsIgnoreCase(BIG)) return OfflineComponentDeploy.TYPE_BIG;
    else if(type.equalsIgnoreCase(FS)) return OfflineComponentDeploy.TYPE_FS;
    
    return -1;
  }
  
  /**
   * Handles only files directly in the directory whose names end in ".sda", in whatever order
   * listFiles returns. Each failure is caught and printed as a warning, so one bad archive does
   * not stop the rest. The static componentType is overwritten for every archive, and -t plays no
   * part here.
   */
  private static void deployDir(String dirStr, Properties props) {
    File[] componentSDAs;
    File directory;
    String type;
    // Created on the first FS archive and reused for every later one.
    FSExtractor fse = null;
    
    directory = new File(dirStr);
    // A path that exists but is not a directory matches neither branch and prints nothing.
    if(directory!=null && directory.exists() && directory.isDirectory()) {
      componentSDAs = directory.listFiles();
      for(int i=0; i<componentSDAs.length; i++) {
        try {
          if(!componentSDAs[i].getName().toLowerCase().endsWith(".sda")) {
            continue;
          }
          type = getComponentType(componentSDAs[i]);
          if(type != null) {
            componentType = parseComponentType(type);
            if(componentType==OfflineComponentDeploy.TYPE_FS) {
              if(fse == null) {
                fse = new FSExtractor();
              }
              fse.extract(componentSDAs[i], propertiesFileName);
            }
            else if(componentType!=-1) {
              ocd.deployComponent(componentSDAs[i], componentType, props);
            }
            else {
              System.out.println("WARNING: Unknown sda-type in Manifest or XML of "+componentSDAs[i].getName()+": "+type);
            }
          }
          else {
            System.out.println("WARNING: Can't find sda-type in Manifest or XML of "+componentSDAs[i].getName());
          }
        }catch(Exception e) {
          System.out.println("WARNING: Deploy of "+componentSDAs[i].getName()+" failed");
          e.printStackTrace();
        }
      }
    }
    else {
      if(directory==null) {
        System.out.println("ERROR: Internal Deployment Error");
      }
      else if(!directory.exists()) {
        System.out.println("ERROR: Component directory "+directory.getPath()+" doesn't exists");
      }
    }
  }
  
  /**
   * Only .sda entries at the top level of the big archive are deployed, because deployDir does not
   * descend into subdirectories. ./tmp, including the directory itself, is removed afterwards
   * unless extraction throws first.
   */
  private static void deployBig(File jar, Properties props) throws IOException {
    extractJars(jar, TMPDIR);
    deployDir(TMPDIR, props);
    deleteDirectory(new File(TMPDIR), true);
  }
  
  /**
   * Falls back to the manifest when the XML gives null or an unrecognised name. If the manifest
   * has no sda-type line, the XML value is returned unchanged, so the result may be null or
   * unknown; for example "foo" comes back and deployDir reports it as an unknown sda-type.
   */
  private static String getComponentType(File componentSDA) throws Exception {
    String line = null;
    String res = null;
    
    res = getComponentTypeXML(componentSDA);
    if(res == null || parseComponentType(res)==-1) {
      ZipFile zip = new ZipFile(componentSDA);
      ZipEntry entry = zip.getEntry(MANIFEST);
      if(entry != null) {
        BufferedReader in = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
        while((line = in.readLine()) != null) {
          if(line.indexOf("sda-type:") != -1) {
            // Takes the text after the first colon, trimmed, so "sda-type: service" gives
            // "service".
            res = line.substring(line.indexOf(":")+1).trim();
            break;
          }
        }
        in.close();
      }
      zip.close();
    }
    return res;
  }
  
  /**
   * The descriptor name is resolved relative to META-INF/. Only the first SoftwareType element
   * anywhere under the root is used. Because the parser validates, a descriptor that breaks its
   * DTD raises an exception to the caller.
   */
  private static String getComponentTypeXML(File componentSDA) throws Exception {
    String res = null;
    
    String entryName = getDescrXML(componentSDA);
    if(entryName!=null) {
      ZipFile zip = new ZipFile(componentSDA);
      try {
        ZipEntry entry = zip.getEntry("META-INF/"+entryName);
        if(entry != null) {
          Document document = domParser.parse(zip.getInputStream(entry));
          Element root = document.getDocumentElement();
          NodeList list = root.getElementsByTagName("SoftwareType");
          if(list.getLength()>0) {
            res = getTextValue((Element)list.item(0));
          }
        }
      } finally {
        zip.close();
      }
    }
    return res;
  }
  
  /**
   * Returns null when there is no SAP manifest or no deployfile line; otherwise it returns the
   * text after the first colon, trimmed.
   */
  private static String getDescrXML(File componentSDA) throws Exception {
    String line = null;
    String res = null;
    ZipFile zip = new ZipFile(componentSDA);
    ZipEntry entry = zip.getEntry(MANIFEST_SDA);
    if(entry != null) {
      BufferedReader in = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
      while((line = in.readLine()) != null) {
        if(line.indexOf("deployfile:") != -1) {
          res = line.substring(line.indexOf(":")+1).trim();
          break;
        }
      }
      in.close();
    }
    zip.close();
    return res;
  }
  
  /**
   * Each option takes the next argument as its value, and unrecognised tokens are skipped. A help
   * flag returns false, which makes main print the usage text.
   */
  private static boolean parseArgs(String[] args) {
    int i;    
    
    if(args.length <= 0) return false;
    if(args[0].equals("d")) mode = MODE_DEPLOY;
    else if(args[0].equals("u")) mode = MODE_UNDEPLOY;
    else return false;
    // options
    for(i=1; i<args.length; i++) {
      if(args[i].equals("-t")) {
        i++;
        componentType = parseComponentType(args[i]);
      }
      else if(args[i].equals("-j")) {
        i++;
        jarFileName = args[i];
      }
      else if(args[i].equals("-n")) {
        i++;
        componentName = args[i];
      }
      else if(args[i].equals("-p")) {
        i++;
        propertiesFileName = args[i];
      }
      else if(args[i].equals("-d")) {
        i++;
        sdaDir = args[i];
      }
      else if(args[i].equals("-x")) {
        i++;
        dtdDir = args[i];
      }
      else if(args[i].equals("-r")) {
        i++;
        parsePropertiesFileName = args[i];
      }
      else if(args[i].equals("-help") || args[i].equals("-?") || args[i].equals("/?")) {
        return false;
      }
    }
    
    if(mode == MODE_DEPLOY) {
      // "d -j x.sda -p db.properties" is 5 arguments, and each extra option pair adds 2. Jar
      // deploy therefore allows up to three more pairs, and directory deploy up to two. If both -j
      // and -d are given, the jar check runs first and wins.
      if( (args.length==5||args.length==7||args.length==9||args.length==11) &&
          jarFileName!="" && propertiesFileName!="" ) {
        mode = MODE_JARDEPLOY;
        return true;
      }
      else if( (args.length==5||args.length==7||args.length==9) &&
               sdaDir!="" && propertiesFileName!="" ) {
        mode = MODE_DIRDEPLOY;
        return true;
      }
    }
    else if(mode == MODE_UNDEPLOY) {
      // "u -t service -n name -p db.properties" is 7 arguments, with room for one more pair.
      // Without -t and -n the archive given by -j is undeployed instead.
      if( (args.length==7||args.length==9) &&
          componentType!=-1 && componentName!="" && propertiesFileName!="" ) {
        mode = MODE_UNDEPLOY;
        return true;
      }
      else if( (args.length==5||args.length==7||args.length==9) &&
          jarFileName!="" && propertiesFileName!="" ) {
        mode = MODE_JARUNDEPLOY;
        return true;
      }
    }      
    return false;
  }
  
  /**
   * Empties an existing target directory but keeps it. Entries whose names end in "/" are skipped,
   * since storeEntry creates parent directories itself. An entry that resolves outside the target,
   * such as "../x", aborts extraction with an IOException before it is written.
   */
  private static void extractJars(File jar, String dir) throws IOException {
    ZipEntry entry = null;
    File directory = new File(dir);
    
    if(directory!=null && directory.exists() && directory.isDirectory()) {
      deleteDirectory(directory, false);
    }
    ZipFile zip = new ZipFile(jar);
    try {
    for(Enumeration entries = zip.entries(); entries.hasMoreElements();) {
      entry = (ZipEntry) entries.nextElement();
      if (!entry.getName().endsWith("/")) {
        File target = new File(directory, entry.getName());
        if (!isInsideDirectory(directory, target)) {
          throw new IOException("Entry " + entry.getName() + " of " + jar.getPath() + " is outside of the target directory");
        }
        storeEntry(target, zip.getInputStream(entry));
      }
    }
    } finally {
      zip.close();
    }
  }  

  /**
   * Compares canonical paths, with a trailing separator on the base, so /a/tmp2/x is not taken as
   * inside /a/tmp, while /a/tmp/x is.
   */
  private static boolean isInsideDirectory(File directory, File file) throws IOException {
    String basePath = directory.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
  }
  
  /**
   * The boolean result of delete is not checked, and a file that stays behind is not reported.
   */
  private static void deleteFile(File file) {
    try {
      if(file.exists()) {
        file.delete();
      }
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Deletes depth-first, so each directory is already empty when its own delete runs; with
   * deleteRoot false the top directory itself is kept.
   */
  private static void deleteDirectory(File directoy, boolean deleteRoot) {
    if(directoy!=null && directoy.isDirectory()) {
      File[] files = directoy.listFiles();
      for(int i=0; i<files.length; i++) {
        if(files[i].isDirectory()) {
          deleteDirectory(files[i], true);
        }
        else {
          deleteFile(files[i]);
        }
      }
      if(deleteRoot) {
        deleteFile(directoy);
      }
    }
  }
  
  private static void storeEntry(File name, InputStream entry) {
    try {
      // The parent is never null here, because extractJars always builds the target under the
      // extraction directory.
      name.getParentFile().mkdirs();
      if (!name.isDirectory()) {
        FileOutputStream fos = new FileOutputStream(name);
        try {
          byte[] buffer = new byte[1024];
          int read;
          while ((read = entry.read(buffer)) != -1)
          fos.write(buffer, 0, read);
        } finally {
          fos.close();
        }
      }
    } catch (IOException e) {
      // A failed copy is printed rather than thrown, so extraction goes on, and the partly written
      // file is removed.
      e.printStackTrace();
      deleteFile(name);
    } finally {
      try {
        // The entry stream is closed whether the copy succeeded or not.
        entry.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }      
  }
  
  /**
   * Reads only the first child, and only if it is a text node; a leading comment or an empty
   * element gives null. " service " gives "service", while blank text or the literal "null" gives
   * null.
   */
  private static String getTextValue(Element element) {
    String result = null;
    if(element!=null) {
      Node node = element.getFirstChild();
      if(node!=null && node.getNodeType()==Node.TEXT_NODE) {
        result = node.getNodeValue();
        result = result.trim();
        if(result.equals("") || result.equals("null")) result = null;
      }
    }
    return result;
  }  
}
