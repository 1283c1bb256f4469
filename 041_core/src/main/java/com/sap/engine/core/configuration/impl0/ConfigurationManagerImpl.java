/*
 * Sets up the configuration manager's storage backend. initInternal first attaches jars to the
 * parent of this class's loader. These are the database driver jars listed in rdbms.driverLocation
 * and the secure store jars found under secstorefs.lib. It then creates the handler factory and
 * registers a Crypter built on this manager. Every other method delegates to that factory, so they
 * rely on initInternal having run first.
 */
package com.sap.engine.core.configuration.impl0;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.core.configuration.AbstractConfigurationManagerImpl;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerFactoryImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.state.ManagementInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigurationManagerImpl extends AbstractConfigurationManagerImpl implements FilenameFilter {

  private ConfigurationHandlerFactoryImpl _factory;

  // read the paths defined in location and collect the existing ones;
  // returns null if none of them exists
  private String[] getValidPathsFromLocation(String location) {
    String[] names = null;
    // Tokens are split on the platform path separator and trimmed, so "a.jar; b.jar" on Windows
    // yields a.jar and b.jar.
    StringTokenizer tokenizer = new StringTokenizer(location, File.pathSeparator);
    names = new String[tokenizer.countTokens()];
    int index = 0;
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken().trim();
      File f = new File(nextToken);
      if (f.exists()) {
        names[index++] = nextToken;
      }
    }
    if (index > 0) {
      return names;
    }

    return null;
  }
  
  /**
   * Filter for the info directory: only names ending in .list are taken as jar lists.
   */
  public boolean accept(File dir, String name){
	 return (name.endsWith(".list"));
  }
  
  /**
   * Returns the plain files of libDir and skips subdirectories. The caller has already checked
   * that libDir is an existing directory.
   */
  private File[] getAllLibDirFiles(File libDir){
	  File[] files = libDir.listFiles();
	  Vector v = new Vector(files.length);
	  for(int i=0;i<files.length;i++){
		  if (!files[i].isDirectory())
		    v.add(files[i]);
	  }
	  return (File[]) v.toArray(new File[v.size()]);
  }
  
  /**
   * When libDir has an info subdirectory with .list files, each non-blank trimmed line names a
   * file relative to libDir. Existing names go into a set, so a.list with x.jar and y.jar plus
   * b.list with x.jar yields two files. Missing names are only logged. Without an info directory
   * or any list files, every plain file of libDir is returned.
   */
  private File[] getAllFilesToAdd(File libDir) throws Exception{
	 String libPath = libDir.getAbsolutePath();
     File infoDir = new File(libPath + System.getProperty("file.separator") + "info");
     if (infoDir.exists() && infoDir.isDirectory()){
    	 File[] infoFiles = infoDir.listFiles(this);
    	 //if no *.list files in info dir -> all files from lib dir must be used..
    	 if (infoFiles.length == 0) return getAllLibDirFiles(libDir);
    	 HashSet filesToAdd = new HashSet();
         BufferedReader reader;
         String ln = null;
         for(int i=0;i<infoFiles.length;i++){
           reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[i])));
           while ((ln = reader.readLine())!=null){
        	 ln = ln.trim();  
        	 if (!ln.equals("")){
               File fileToAdd = new File(libPath + System.getProperty("file.separator") + ln);
               if (fileToAdd.exists()) filesToAdd.add(fileToAdd);
               else Environment.getInstance().getLogging().log((byte) 4,
            		   infoFiles[i].getName()+" contains entry "+ln+" which does not exist in "+libPath);             
        	 }  
           }
           reader.close();
         }
         return (File[]) filesToAdd.toArray(new File[0]);
     } else return getAllLibDirFiles(libDir);
  }

  protected void initInternal(Properties properties)
      throws Exception {
    // rdbms.driverLocation lists the database driver jars,
    // separated by File.pathSeparator

    String driverLocation = properties.getProperty("rdbms.driverLocation");

    if(driverLocation!=null){
      // attach db driver jars to jar loader
      String[] driverJarPaths = getValidPathsFromLocation(driverLocation);
      // Startup aborts only when not one listed path exists, and the exception is logged before it
      // is thrown.
      if(driverJarPaths==null){
        ConfigurationException e = new ConfigurationException("kernel_1500", new String[]{"No db driver found for rdbms.driverLocation = "+driverLocation});
        Environment.getInstance().getLogging().logThrowable(e);
        throw e;
      }
      try {
        // get Core-Lib Classloader
        FileClassLoader coreLibLoader = (FileClassLoader) getClass().getClassLoader().getParent();
        coreLibLoader.addJars(driverJarPaths);
      } catch (ClassCastException e){
         Environment.getInstance().getLogging().logThrowable("Unable to get FileClassLoader for adding external DB Driver jar.", e);
        throw e;
      }
    }
    
    String secstoreLibsDirProp = properties.getProperty("secstorefs.lib");
    
    if(secstoreLibsDirProp!=null){
       try {
         // Attach all jars for secure store to CoreLib classloader
         String secstoreLibsDir = secstoreLibsDirProp + System.getProperty("file.separator") + "engine";
         FileClassLoader corelibLoader = (FileClassLoader) getClass().getClassLoader().getParent();
         File libdir = new File(secstoreLibsDir);
         
         // A missing or non-directory lib folder is fatal, unlike a missing entry in a .list file.
         if(!libdir.exists() || !libdir.isDirectory()){
           Exception e = new ConfigurationException("kernel_1500",
        	  new String[]{"Secure Store lib Dir does not exist "+secstoreLibsDir});
           Environment.getInstance().getLogging().logThrowable(e);
           throw e;
         } else {
        	File[] allLibs = getAllFilesToAdd(libdir);
        	String[] allLibPaths = new String[allLibs.length];
            for (int i = 0; i < allLibs.length; i++) {
              allLibPaths[i] = allLibs[i].getAbsolutePath();
              Environment.getInstance().getLogging().log((byte) 2,
                "ConfigurationManager: found jar for secure store " + allLibPaths[i]);
            }

            corelibLoader.addJars(allLibPaths);
            Environment.getInstance().getLogging().log((byte) 2,
                "ConfigurationManager: added jars in directory for secure store to Core-Lib classloader" + secstoreLibsDir);
         }
       } catch (ClassCastException e){
           Environment.getInstance().getLogging().logThrowable(
        	 "Unable to get FileClassLoader for adding external secure store jars.",e);
           throw e;
       }
    }
    // The factory is created only after both jar sets are attached to the loader.
    _factory = new ConfigurationHandlerFactoryImpl(properties);
    Environment.getInstance().registerCryptoUtility(new Crypter(this));
  }
  
  /**
   * Always reports the property as accepted. A failure surfaces only as an exception from the
   * factory.
   */
  protected boolean setPropertyInternal(String key, String value) throws Exception{
    _factory.setProperty(key, value);
	return true;
  }

  protected void shutDownInternal(Properties properties) {
    _factory.shutDown(properties);
  }

  protected ConfigurationHandlerExtension getConfigurationHandlerInternal() throws ConfigurationException {
    return _factory.getConfigurationHandlerExtension();
  }

  protected Controller getConfigurationControllerInternal() throws ConfigurationException {
    return _factory.getConfigurationController();
  }
  
  protected StorageInformation getStorageInformationInternal(){
    return _factory.getStorageInformation();
  }
  
  public ManagementInterface getManagementInterface(){
    return _factory.getConfigManagementInterface();
  }
  
  public void reencryptSecureContent() throws ConfigurationException{
	  _factory.reencryptSecureContent();
  }
}
