/*
 * Copies Web Dynpro property-sheet configurations between the engine's configuration store and a
 * folder of properties files, one file per sub-configuration of a fixed root. setEnvironment must
 * run first, because it supplies the configuration factory and the logging objects that every
 * other method uses. backupConfiguration writes each sub-configuration to a file named
 * cfg_<name>.properties. applyConfiguration reads such files back, maps each file name to a
 * sub-configuration and rewrites the listed keys, committing once per file. restoreConfiguration
 * reuses applyConfiguration, so a backup folder is itself a valid template folder.
 */
package com.sap.tc.webdynpro.configadapter;

import com.sap.cfgtemplate.ConfigurationTemplateProcessor;
import com.sap.cfgtemplate.ConfiguratorException;
import com.sap.cfgtemplate.Environment;
import com.sap.cfgtemplate.PreviewChange;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of a config template processor.
 */
public class WebDynproConfigTemplateProcessor implements ConfigurationTemplateProcessor {

   /**
    * Returned unchanged by getName.
    */
   private static final String PLUGIN_NAME = "Web Dynpro Configuration Template";
   /**
    * Root path of the configuration tree: backup lists its children, and apply appends "/" and a
    * sheet name to it.
    */
   private static final String WEBDYNPRO_SYSTEM_CFG_ROOT = "webdynpro/sap.com/tc~wd~dispwda";
   /**
    * Together with the extension this forms the file name mapping, for example sheet "ui" maps to
    * "cfg_ui.properties" and back.
    */
   private static final String CFG_FILE_NAME_PREFIX = "cfg_"; 
   private static final String CFG_FILE_NAME_EXTENSION = ".properties";  
   
   /**
    * The four fields below stay null until setEnvironment runs; any other method called before it
    * fails with a NullPointerException when it logs or opens the store.
    */
   private Environment environment;
   private ConfigurationHandlerFactory configFactory;
   private Category category;
   private Location location;
   
  
   public String getName() throws ConfiguratorException {
       return PLUGIN_NAME;
   }

   public void setEnvironment(Environment env) throws ConfiguratorException {
       this.environment = env;
       // The factory hands out a fresh handler for each backup or apply call, and that call closes
       // it again.
       this.configFactory = env.getConfigurationManager();
       this.location = env.getLoggingLocation();
       this.category = env.getLoggingCategory();
   }
   
  
   public void backupConfiguration(String backupPath) throws ConfiguratorException {
    
       ConfigurationHandler configHandler = null;
       Configuration configuration = null;
       try {
           
           // create the backup directory if it does not exist
           File backupDir = new File(backupPath);
           // The result of mkdirs is ignored; if the folder cannot be made, opening the first
           // output file throws an IOException, which surfaces as a ConfiguratorException.
           if (!backupDir.exists()) {
               backupDir.mkdirs();
           }
           
           configHandler = this.configFactory.getConfigurationHandler();
           configuration = configHandler.openConfiguration(WEBDYNPRO_SYSTEM_CFG_ROOT, 0);
           
           // Each name becomes one output file; with no sub-configurations the folder is left
           // empty.
           String[] configNames = configuration.getAllSubConfigurationNames();
           for (int i = 0; i < configNames.length; i++) {
               
               OutputStream outStream = null;
               Configuration config = null;
               String fileName = getFileNameForPropertySheetName(configNames[i]);
               try {                
                   config = configuration.getSubConfiguration(configNames[i]);
                   // An existing file of the same name is overwritten.
                   outStream = new FileOutputStream(new File(backupDir, fileName));

                   
                   // Only type 1 is handled, read through its property-sheet interface as in
                   // applyConfiguration; any other type aborts the whole backup, and files already
                   // written stay in place.
                   if(config.getMetaData().getConfigurationType() == 1) {
                       PropertySheet sheet = config.getPropertySheetInterface();
                       Properties properties = sheet.getProperties(); 
                       // Properties.store writes escaped key=value lines under a date comment, the
                       // format that Properties.load reads again in applyConfiguration.
                       properties.store(outStream, null);
                   } else {
                       throw new ConfiguratorException("Unsupported configuration type");
                   }
                   
               } catch (IOException e) {
                   // Only the message of the I/O error is carried into the ConfiguratorException.
                   throw new ConfiguratorException(e.getMessage());
               } finally {
               
                   // close output stream
                   if (outStream != null) {
                       try {
                           outStream.close();
                       } catch (IOException e) {
                           // A close failure is only logged, so it never replaces an exception
                           // already leaving the try block.
                           this.category.errorT(this.location, "Failed to close output stream for " + fileName);                           
                       }
                   }
               }              
           }
           
       } catch (ConfigurationException e) {
           // The message is read through a cast to BaseException, and the exception is rethrown as
           // the interface's ConfiguratorException.
           throw new ConfiguratorException(((BaseException)e).getMessage());
       } finally {
           
           // close the configuration
           if (configuration != null) {
               try {
                   configuration.close();
               } catch (ConfigurationException e) {
                   this.category.errorT(this.location, "Failed to close configuration " + configuration);
               }
           }
           
           // close the configuration handler
           if (configHandler != null) {
               try {
                   configHandler.closeAllConfigurations();
               } catch (ConfigurationException e) {
                   this.category.errorT(this.location, "Failed to close all configurations of configuration handler " + configHandler);
               }
           }         
       }
   }

   public void restoreConfiguration(String backupPath) throws ConfiguratorException {
       // This works because backup uses the same cfg_ prefix, extension and Properties format that
       // apply expects.
       applyConfiguration(backupPath);
   }

   public void applyConfiguration(String templatePath) throws ConfiguratorException {
       
    // check if directory exists
       File templateDir = new File(templatePath);
       // A missing path or a plain file is rejected before any configuration is opened.
       if (!templateDir.exists() || !templateDir.isDirectory()) {
           this.category.errorT(this.location, "Failed to apply configuration specified by ''{0}''. File does not exist.", new Object[] {templatePath});
           throw new ConfiguratorException("File ''" + templatePath + "'' does not exist.");
       }
          
       // iterate over all property files
       String[] fileNames = getNamesOfPropertyFiles(templateDir);
       ConfigurationHandler configHandler = null;
       try {

           // One handler serves all files, but each file is committed on its own, so a failure on
           // a later file leaves the earlier files already applied.
           configHandler = this.configFactory.getConfigurationHandler();         
           for (int i = 0; i < fileNames.length; i++) {
           
               Configuration configuration = null;
               InputStream inStream = null;
               try {                
                   
                   
                   String propertySheetName = getNameOfPropertySheet(fileNames[i]);                   
                   Properties properties = new Properties();
                   inStream = new FileInputStream(new File(templateDir, fileNames[i]));
                   
                   // read the properties
                   properties.load(inStream);                   
                   
                   // access the persistency unit
                   configuration = configHandler.openConfiguration(WEBDYNPRO_SYSTEM_CFG_ROOT + "/" + propertySheetName, 1); 
                   if (configuration.getMetaData().getConfigurationType() == 1) {
                       PropertySheet sheet = configuration.getPropertySheetInterface();
                       Iterator iter = properties.entrySet().iterator();
                       
                       // Each key in the file is deleted and then created again, so the file's
                       // value replaces any existing entry of that name; entries of the sheet that
                       // are missing from the file are kept.
                       while (iter.hasNext()) {
                           Map.Entry entry = (Map.Entry) iter.next();                                
                           sheet.deletePropertyEntry((String)entry.getKey());
                           sheet.createPropertyEntry((String)entry.getKey(), (String)entry.getValue(), "");
                       }
                       // Committed once, after every entry of this file has been written.
                       configHandler.commit();
                       
                       // The second pass over the entries runs only when the category accepts
                       // level 300, so the per-property logging costs nothing otherwise.
                       if (this.category.beLogged(300)) {
                           this.category.infoT(this.location, "Stored properties of file {0} in property sheet {1}.", new Object[] {fileNames[i], propertySheetName});
                           iter = properties.entrySet().iterator();
                           while (iter.hasNext()) {
                               Map.Entry element = (Map.Entry) iter.next();    
                               this.category.infoT(this.location, "Updated property: name={0}, value={1}", new Object[] {element.getKey(), element.getValue()});
                           }
                       }
                       
                   } else {
                       throw new ConfiguratorException("Unsupported configuration type");
                   }
               
                 
               } catch (IOException e) {
                   // Covers failures to open or parse the properties file; the loop stops, and
                   // files already committed stay applied.
                   throw new ConfiguratorException(e.getMessage());
               } finally {
               
                   // close the subconfiguration
                   if (configuration != null) {
                       // A ConfigurationException from Configuration.close is logged here, so the
                       // input stream below is still closed.
                       try {
                           // The sub-configuration is closed on every path, including the
                           // unsupported-type branch.
                           configuration.close();
                       } catch (ConfigurationException e) {
                           this.category.errorT(this.location, "Failed to close configuration " + configuration);
                       }
                   }
                   
                   // close the input stream
                   if (inStream != null) {
                       try {
                           inStream.close();
                       } catch (IOException e) {
                           this.category.errorT(this.location, "Failed to close input stream for " + fileNames[i]);
                       }
                   }
               }
           }
           
       } catch (ConfigurationException e) {
           throw new ConfiguratorException(((BaseException)e).getMessage());
       }  finally {            
           // close the configuration handler
           if (configHandler != null) {
               try {
                   // This also releases any sub-configuration whose own close failed above.
                   configHandler.closeAllConfigurations();
               } catch (ConfigurationException e) {
                   this.category.errorT(this.location, "Failed to close all configurations of configuration handler " + configHandler);
               }
           }         
       }
   }

   public InputStream previewConfiguration(String templatePath) throws ConfiguratorException {   
      // Always throws, so callers cannot preview a template through this processor.
      throw new UnsupportedOperationException();       
   }
   
   public PreviewChange[] getPreviewChanges(String templatePath) throws ConfiguratorException {
     // Returns null rather than an empty array, so callers must check for null.
     return null;
   }
   
   public InputStream getCurrentConfiguration() throws ConfiguratorException {
       throw new UnsupportedOperationException();
   }

   public boolean isLocalConfiguration() {
       // Always throws, whatever the environment.
       throw new UnsupportedOperationException();
   }

   private String getNameOfPropertySheet(String fileName) {

       // The prefix is cut from the front and the name is cut at the first occurrence of the
       // extension; for example "cfg_a.properties.bak" becomes "a.properties.bak", the extension
       // is found at index 1, and the result is "a". A name without the extension after the prefix
       // would give index -1 and throw, which the filter in getNamesOfPropertyFiles rules out.
       String propertySheet = fileName.substring(CFG_FILE_NAME_PREFIX.length());
       int index = propertySheet.indexOf(CFG_FILE_NAME_EXTENSION);
       propertySheet = propertySheet.substring(0, index);
                      
       if (this.category.beLogged(300)) {
           this.category.infoT(this.location, "Found property file {0} in template folder. The referred property sheet in the config adapter is {1}.", new Object[] {fileName,  propertySheet});
       }
       
       return propertySheet;
   }
   
   private String getFileNameForPropertySheetName(String propertySheetName) {
      // The inverse of getNameOfPropertySheet for any sheet name that does not itself contain
      // ".properties".
      return CFG_FILE_NAME_PREFIX + propertySheetName + CFG_FILE_NAME_EXTENSION; 
   }   

   /**
    * Only directory entries whose name starts with the "cfg_" prefix and contains the
    * ".properties" extension after it are returned. Each one is later parsed by
    * getNameOfPropertySheet.
    */
   private String[] getNamesOfPropertyFiles(File templateDir) {

       // applyConfiguration checks that the path is a directory before calling this method.
       File[] files = templateDir.listFiles();
       ArrayList propertyFileNames = new ArrayList(files.length);
       for (int i = 0; i < files.length; i++) {
    
           String fileName = files[i].getName();
           if (fileName.startsWith(CFG_FILE_NAME_PREFIX)
                   && fileName.indexOf(CFG_FILE_NAME_EXTENSION, CFG_FILE_NAME_PREFIX.length()) >= 0) {
               propertyFileNames.add(fileName);
           }
       }
      
       // Converts the raw list into the String array that applyConfiguration iterates over.
       return (String[]) propertyFileNames.toArray(new String[propertyFileNames.size()]);
   }
   
}
