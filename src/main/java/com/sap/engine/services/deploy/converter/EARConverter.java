package com.sap.engine.services.deploy.converter;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.exceptions.BaseEarException;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;
import com.sap.engine.services.deploy.exceptions.EarWontBeConvertedException;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedEARReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Entry point for converting of <code>J2EE 1.2</code>-style <code>.ear</code> files.
 *
 */
public class EARConverter {

	private TransformerFactory	factory;
  ExtendedEARReader				reader		= null;
  JarUtils						utils 		= new JarUtils();
  JarExtractor					extractor	= new JarExtractor();
  Vector						archives 	= new Vector();
  ClassLoader					loader 		= null; // parent classloader
  Vector						allWarnings = new WarningList(this);
  String						earFilePath	= null;

  /**
   * Empty construcotr for using by external command line.
   */
  public EARConverter() {
  }

  /**
   * Construcotr.
   *
   * @param _earFilePath - path to the dir where the temporary conversion directory is created. If it is null then 'user.dir' (the place where the converter is called from) is used
   */
  public EARConverter(String _earFilePath) {
    earFilePath = _earFilePath;
  }

  /**
   * Set the path to the dir where the temporary conversion directory is created.
   *
   * @param _earPath
   */
  public void setEarPath(String _earPath) {
    earFilePath = _earPath;
  }

  /**
   * This method converts old (J2EE 1.2) ear into J2EE 1.3.
   * <p>The arguments are checked: file with earName should exists, it should be in correct <code>J2EE 1.2</code> .ear format
   * i.e. it should be correct <code>.ear</code> file from <code>J2EE 1.3</code> point of view and have specificity metioned in <code>J2EE 1.2</code> specification file.
   * <p>Then each deployment module is converted separately by converters of that module and the results are put into <code>newEarName</code>.
   * <p>If any errors occur, they are thrown and the conversion process is stopped impotent of how far is it.
   *
   * @param earName old .ear file in J2EE 1.2 format that need to be converted.
   * @param newEarName new .ear in J2EE 1.3 format that is converted from <code>earName</code>.
   * @exception BaseIllegalArgumentException if the input arguments doesn't meet expectations.
   * @exception BaseWrongStructureException if structure inside the Ear or any module is wrong. Needs further specifications.
   * @exception BaseEarException Any problem with the Ear file.
   * @exception BaseIOException Any problem with the input-output communications.
   * @exception DeploymentException Any other problem.
   */
  public void convert(String earName, String newEarName) throws BaseIllegalArgumentException, BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {
    EARDescriptor	earDescr	= null;
    String			tmp 		= null;

  	checkArgs(earName,newEarName);

    if(earFilePath != null)
      tmp = earFilePath;
    else
      tmp = SystemProperties.getProperty("user.dir");

    earName = earName.replace('/',File.separatorChar);
    earName = earName.replace('\\',File.separatorChar);
    // A millisecond timestamp names the working directory, so two conversions started in the same
    // millisecond under the same base path would share it. Everything below convDir is deleted in
    // the finally block, whether or not the conversion succeeds.
    String convDir = tmp + File.separator + "conv" + System.currentTimeMillis();
    // The module directory is the ear file name without its extension, for example "app" for
    // ".../app.ear". The name must contain a dot, otherwise lastIndexOf(".") is -1 and substring
    // throws.
    String tempDir = convDir + File.separator +
      earName.substring(earName.lastIndexOf(File.separator)+1,earName.lastIndexOf("."));

    String dtd = null;
    try {
      reader = new ExtendedEARReader(earName);
      earDescr = reader.getDescriptor();
      dtd = reader.getDTD();
      // A missing DTD skips all three checks and the ear is converted as is.
      if(dtd!=null){
        // A descriptor that declares the 1.2 DTD by URI is rejected as already convertible by
        // other means. Only the inline DOCTYPE form below goes through conversion.
        if(dtd.equals("http://java.sun.com/j2ee/dtds/application_1_2.dtd")) {
          throw new EarWontBeConvertedException("deploy_4304",new String[]{earName});
        }
        if((dtd.equals	("http://java.sun.com/dtd/application_1_3.dtd")) 
        		|| (dtd.equals	("http://java.sun.com/j2ee/dtds/application_1_3.dtd"))){ 
          throw new EarWontBeConvertedException("deploy_4305",new String[]{earName});
        }
        // Conversion proceeds only when the DTD text equals this inline declaration exactly,
        // character for character, or mentions the 1.2 DTD URI somewhere inside it. Any other DTD
        // is reported as a bad ear.
        if( (!dtd.equals("<!DOCTYPE application [\n" +
                         "<!ELEMENT application (icon?, display-name, description?, module+, security-role*)>\n" +
                         "<!ATTLIST application id ID #IMPLIED>\n" +
                         "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
                         "<!ATTLIST icon id ID #IMPLIED>\n" +
                         "<!ELEMENT small-icon (#PCDATA)>\n" +
                         "<!ATTLIST small-icon id ID #IMPLIED>\n" +
                         "<!ELEMENT large-icon (#PCDATA)>\n" +
                         "<!ATTLIST large-icon id ID #IMPLIED>\n" +
                         "<!ELEMENT display-name (#PCDATA)>\n" +
                         "<!ATTLIST display-name id ID #IMPLIED>\n" +
                         "<!ELEMENT description (#PCDATA)>\n" +
                         "<!ATTLIST description id ID #IMPLIED>\n" +
                         "<!ELEMENT module ((ejb | java | web), alt-dd?)>\n" +
                         "<!ATTLIST module id ID #IMPLIED>\n" +
                         "<!ELEMENT ejb (#PCDATA)>\n" +
                         "<!ATTLIST ejb id ID #IMPLIED>\n" +
                         "<!ELEMENT java (#PCDATA)>\n" +
                         "<!ATTLIST java id ID #IMPLIED>\n" +
                         "<!ELEMENT web (web-uri, context-root)>\n" +
                         "<!ATTLIST web id ID #IMPLIED>\n" +
                         "<!ELEMENT web-uri (#PCDATA)>\n" +
                         "<!ATTLIST web-uri id ID #IMPLIED>\n" +
                         "<!ELEMENT context-root (#PCDATA)>\n" +
                         "<!ATTLIST context-root id ID #IMPLIED>\n" +
                         "<!ELEMENT alt-dd (#PCDATA)>\n" +
                         "<!ATTLIST alt-dd id ID #IMPLIED>\n" +
                         "<!ELEMENT security-role (description?, role-name)>\n" +
                         "<!ATTLIST security-role id ID #IMPLIED>\n" +
                         "<!ELEMENT role-name (#PCDATA)>\n" +
                         "<!ATTLIST role-name id ID #IMPLIED>\n" +
                         "]>"))
        		&& dtd.indexOf ("http://java.sun.com/j2ee/dtds/application_1_2.dtd") <= -1
        		) {
          throw new BaseEarException("deploy_4301",new String[]{earName});
        }
      }

      File tempD = new File(tempDir);
      tempD.mkdirs();
      // Extraction must come before saveAppDescriptor, which writes into the extracted META-INF
      // directory.
      extractor.extractJar(earName, tempD.getAbsolutePath());
      saveAppDescriptor(tempD.getAbsolutePath(),earName);

      // Every archive found in the extracted tree is joined with the path separator, with a
      // trailing separator after the last one. For example, "a.jar;b.war;" on Windows.
      String classpath = "";
      Vector clNames = new Vector();
      listDir(tempD,clNames);

      for(int i=0; i < clNames.size(); i++) {
        classpath+=((String)clNames.elementAt(i))+File.pathSeparator;
      }

      DynamicClassLoader dynLoader = new DynamicClassLoader(classpath,loader);
      String [] fileNames = getFiles(tempDir,((SimpleEarDescriptor)earDescr).getEJBs());
      String [] altDDs = getAltDDAsString(tempDir,((SimpleEarDescriptor)earDescr).getEJBs());
      // Module and alt-dd paths come from the descriptor, so each is checked to stay inside
      // tempDir before any converter opens it. The same check follows for web and client modules.
      checkPathsInDir(tempDir, fileNames);
      checkPathsInDir(tempDir, altDDs);

      // The EJB, web and client modules are converted in turn, each with its own converter, and
      // all of them share one DynamicClassLoader. Their warnings are gathered into allWarnings and
      // printed, numbered from 1 per converter.
      if(fileNames != null) {
        //Calling EJBConverter if there are such modules inside EAR file.
        EJBConverter ejbConv = new EJBConverter(fileNames);
        ejbConv.setParent(loader);
        ejbConv.setLoader(dynLoader);
        ejbConv.setTempDir(tempDir);
        ejbConv.setAltDDs(altDDs);
        ejbConv.convert();
        Vector warnings = ejbConv.getWarnings();
        if(warnings != null){
          for(int i=0; i<warnings.size(); i++) {
            allWarnings.add(warnings.elementAt(i));
            System.out.println("Warning " + (i+1) + " from EJBConverter: " + warnings.elementAt(i));
          }
        }
      }

      fileNames = getFiles(tempDir,((SimpleEarDescriptor)earDescr).getWEBs());
      altDDs = getAltDDAsString(tempDir,((SimpleEarDescriptor)earDescr).getWEBs());
      checkPathsInDir(tempDir, fileNames);
      checkPathsInDir(tempDir, altDDs);
      if (fileNames != null) {
        //Calling WebConverter if there are such modules inside EAR file.
        WebConverter webConv = new WebConverter(fileNames);
        webConv.setParent(loader);
        webConv.setLoader(dynLoader);
        webConv.setTempDir(tempDir);
        webConv.setAltDDs(altDDs);
        webConv.convert();
        Vector warnings = webConv.getWarnings();
        if(warnings != null){
          for(int i=0; i<warnings.size(); i++) {
            allWarnings.add(warnings.elementAt(i));
            System.out.println("Warning " + (i+1) + " from WebConverter: " + warnings.elementAt(i));
          }
        }
      }

      fileNames = getFiles(tempDir,((SimpleEarDescriptor)earDescr).getClients());
      altDDs = getAltDDAsString(tempDir,((SimpleEarDescriptor)earDescr).getClients());
      checkPathsInDir(tempDir, fileNames);
      checkPathsInDir(tempDir, altDDs);
      if (fileNames != null) {
        //Calling ClientConverter if there are such modules inside EAR file.
        ApplicationClientConverter clientConv = new ApplicationClientConverter(fileNames);
        clientConv.setParent(loader);
        clientConv.setLoader(dynLoader);
        clientConv.setTempDir(tempDir);
        clientConv.setAltDDs(altDDs);
        clientConv.convert();
        Vector warnings = clientConv.getWarnings();
        if(warnings != null){
          for(int i=0; i<warnings.size(); i++) {
            allWarnings.add(warnings.elementAt(i));
            System.out.println("Warning " + (i+1) + " from AppClientConverter: " + warnings.elementAt(i));
          }
        }
      }

      // Without a target name the result is written as temp.ear next to the source ear. new
      // File(newEarName).getParentFile() is never null here, because checkArgs rejects a target
      // with no parent directory.
      if (newEarName!=null) {
        new File(newEarName).getParentFile().mkdirs();
        new JarUtils().makeJarFromDir(newEarName,tempDir);
      } else {
        new JarUtils().makeJarFromDir(new File(new File(earName).getParentFile(), "temp.ear").getAbsolutePath(), tempDir);
      }

      System.out.println("\n" + earName + " converted successfully to J2EE 1.2 ear as described in J2EE 1.2 specification.");
    }
    catch (IOException e) {
    	throw new BaseIOException("deploy_4405",new String[]{earName},e);
    }
    finally {
      if (reader!=null) reader.clear();
      // This runs even when a conversion exception is thrown, so no extracted files are left
      // behind. The reader is released before its source files are removed.
      FileUtils.deleteDirectory(new File(convDir));    	
    }
  }

  /*
   * Resolving URI from ear discriptor according to relative dir
   *
   * @param dirName
   *
   * @param modules
   *
   * @return
   */
  private String[] getFiles(String dirName,J2EEModule [] modules) {
  	String [] res = null;
  	if (modules==null) return null;
  	res = new String[modules.length];
  	for (int i=0; i<modules.length; i++) {
  		// Backslashes in the module URI are turned into forward slashes, so the resulting path may
  		// mix separators with the platform one used in dirName.
  		res[i] = dirName + File.separator + modules[i].getUri().replace('\\','/');
  	}
  	return res;
  }

  /*
   * get Alternative dd path
   * @param dirName
   *
   * @param modules
   *
   * @return
   */
  private String [] getAltDDAsString(String dirName,J2EEModule [] modules) {
  	// The returned array is parallel to modules: index i holds the alt-dd path of module i, or
  	// null when that module has none.
  	String [] streams = null;
  	if (modules==null) return null;
  	streams = new String[modules.length];
  	for (int i=0; i<modules.length; i++) {
  		if (modules[i].getAlt_dd()!=null) {
  			streams[i] = dirName + File.separator + modules[i].getAlt_dd();
  		}
  		else {
  			streams[i] = null;
  		}
  	}
  	return streams;
  }

  /*
   * Checks that every given path resolves to a location inside the given directory
   *
   * @param dirName
   *
   * @param paths
   *
   * @throws IOException if a path resolves outside of the directory
   */
  private void checkPathsInDir(String dirName, String [] paths) throws IOException {
  	if (paths == null) return;
  	// The trailing separator stops a sibling directory with a longer name, such as "app2" next to
  	// "app", from passing the prefix test. Canonical paths resolve ".." and links before
  	// comparing.
  	String base = new File(dirName).getCanonicalPath() + File.separator;
  	for (int i=0; i<paths.length; i++) {
  		if (paths[i] != null && !new File(paths[i]).getCanonicalPath().startsWith(base)) {
  			throw new IOException("Module path " + paths[i] + " is outside of " + dirName);
  		}
  	}
  }

  /*
   * Writng the application.xml
   *
   * @param dirName directory where is extracted the old ear file
   *
   * @param earName Name of the ear file: test/ear/app.ear
   *
   * @throws BaseIOException
   */
  private void saveAppDescriptor(String dirName,String earName) throws BaseIOException {
    String filePath = null;
    ZipEntry entry = null;
    ZipFile earFile = null;
    try {
      // The zip is opened only to find out whether the ear has its own descriptor. The file
      // content is then read from the extracted copy at filePath.
      earFile = new ZipFile(earName);
      entry = earFile.getEntry("META-INF/application.xml");
    } catch (IOException e) {
    	throw new BaseIOException("deploy_4406",new String[]{earName},e);
    } finally {
    	if (earFile != null) {
  			try {
  				earFile.close();
  			} catch (IOException ioex) {
  	    		throw new BaseIOException("deploy_4407",new String[]{earName},ioex);
  			}
  		}
    }

    if (entry!=null) {
      filePath =  dirName + File.separator + entry.getName();
    } else {
      // When the ear has no application.xml, the META-INF directory is created and the descriptor
      // path is pointed at it. The parse below then expects a file at that path.
      filePath = dirName + File.separator + "META-INF";
      new File(filePath).mkdirs();
      filePath = filePath + File.separator + "application.xml";
    }

    InputStream applicationStream = null;
  	FileOutputStream fos = null;
  	String newName = null;
	try {
		// The stylesheet is loaded from this class's own loader, not from the context loader.
		applicationStream = this.getClass().getClassLoader().getResourceAsStream("com/sap/engine/services/deploy/converter/xsl/application.xsl");
	    Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(applicationStream));

	    newName = dirName+ File.separator + "META-INF"+ File.separator + "new-application.xml";
	    fos = new FileOutputStream(newName);
	    StandardDOMParser parser = new StandardDOMParser();
	    Document doc = parser.parse(filePath);
	    // The output goes to a separate file because the input and output cannot be the same file
	    // while the transform is running.
	    transformer.transform(new DOMSource(doc), new StreamResult(fos));
	} catch (Exception exc) {
		throw new BaseIOException("deploy_4411",new String[]{"application.xml", earName},exc);
	} finally {
		if (applicationStream != null) {
			try {
				applicationStream.close();
			} catch (IOException ioexc) {
				throw new BaseIOException("deploy_4410",new String[]{"application.xsl"},ioexc);
			}
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException ioexc) {
				throw new BaseIOException("deploy_4410",new String[]{"new-application.xml"},ioexc);
			}
		}
	}
    // The original file is deleted first because renameTo may fail when the target already exists
    // on some platforms. The return values of both calls are ignored.
    new File(filePath).delete();
    new File(newName).renameTo(new File(filePath));
  }

  /**
   * Sets the class loader that is parent of DynamicClassLoader that is reading the modules' descriptors..
   *
   * @param classLoader parent class loader
   */
  public void setLoader(ClassLoader classLoader){
  	loader = classLoader;
  }

  /**
   *
   * @return Vector with string each of which is a warning.
   */
  public Vector getWarnings() {
    return allWarnings;
  }

  /**
   * Entry point for using EARConverter as an application.
   * <p>
   *
   * Comand line agruments:
   * <p>
   * args[0] - path to original j2ee 1.2 .ear file
   * <p>
   * args[1] - path to new j2ee 1.3 .ear file
   * <p>
   */
  public static void main(String[] args) throws BaseIllegalArgumentException, BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {
  	
    // Exactly two arguments are required, so the form without a target name is reachable only
    // through the API.
    if(args.length != 2) {
      System.out.println("\nUsage: converter <path_to_original_j2ee1.2.ear> <path_to_new.ear>");
      return;
    }
    try{
        EARConverter conv = new EARConverter();
        conv.convert(args[0], args[1]);
    }
    catch (EarWontBeConvertedException ewc) {
      System.out.println("This ear doesn't need to be converted.");
    }
  }

  /*
   * Recursively collects the absolute paths of all .rar, .zip, .jar and .war files under the directory
   */
  private void listDir(File dir, Vector res) {
  	File [] files = dir.listFiles();
  	// listFiles returns null when dir is not a readable directory, and recursion simply stops
  	// there.
  	if (files == null) return;
    for (int i=0; i<files.length; i++) {
    	if (files[i].isDirectory()) listDir(files[i],res);
    	else if (files[i].getName().endsWith(".rar") || files[i].getName().endsWith(".zip") || files[i].getName().endsWith(".jar") || files[i].getName().endsWith(".war")) {
    		res.add(files[i].getAbsolutePath());
    	}
    }
  }

  /*
   * Returns the cached instance of {@link javax.xml.transform.TransformerFactory},
   * creating it with this class's loader as context class loader
   *
   * @return instance of {@link javax.xml.transform.TransformerFactory}
   */
  private TransformerFactory getTransformerFactory() {
  	if (factory == null) {
  		// The context loader is swapped so that TransformerFactory.newInstance looks up its
  		// implementation through this class's loader, then it is restored. If newInstance throws,
  		// the swapped loader is left in place. The factory is created once and cached without
  		// synchronization.
  		ClassLoader cl = Thread.currentThread().getContextClassLoader();
  		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
  		factory = TransformerFactory.newInstance();
  		Thread.currentThread().setContextClassLoader(cl);
  	}
    return factory;
  }

  /**
   * Checks if arguments are correct.
   * Checks if:
   * old ear is not null
   * old ear file does exist
   * new ear contains corect characters, is not a directory and its parent directory is specified.
   *
   * @param originalEar path to original ear file that need to be converted. It cant be null and it should point to existing file.
   * @param newEar	path to where the converted ear will be saved to. It may be null.
   * @exception BaseIllegalArgumentException If one of the checks fails.
   *
   */
  private void checkArgs(String originalEar, String newEar) throws BaseIllegalArgumentException {
    if(originalEar == null || originalEar.equals("")) {
      throw new BaseIllegalArgumentException("deploy_4202",new String[]{"original ear file"});
    }

    // Separator normalization here only affects the local copy used for checking. convert repeats
    // the same normalization on its own argument.
    originalEar = originalEar.replace('/',File.separatorChar);
    originalEar = originalEar.replace('\\',File.separatorChar);
    if(!(new File(originalEar)).isFile()) {
      throw new BaseIllegalArgumentException("deploy_4203",new String[]{"original ear file","File not found"});
    }

    if(newEar == null) {
      return;
    }

    // Characters that are not allowed in Windows file names are rejected on every platform.
    if((newEar.indexOf('*')>-1) ||
       (newEar.indexOf('?')>-1) ||
       (newEar.indexOf('"')>-1) ||
       (newEar.indexOf('<')>-1) ||
       (newEar.indexOf('>')>-1) ||
       (newEar.indexOf('|')>-1)) {
      throw new BaseIllegalArgumentException("deploy_4203",new String[]{"new ear file","It contains illegal characters"});
    } else {
        newEar = newEar.replace('/',File.separatorChar);
        newEar = newEar.replace('\\',File.separatorChar);
      if((new File(newEar)).isDirectory()) {
        throw new BaseIllegalArgumentException("deploy_4204");
      } else if((new File(newEar)).getParentFile()==null) {
        throw new BaseIllegalArgumentException("deploy_4203",new String[]{"new ear file","Parent directory is not specified"});
        }
    }
  }
}
