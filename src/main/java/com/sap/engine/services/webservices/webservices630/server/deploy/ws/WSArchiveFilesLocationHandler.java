package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

import com.sap.engine.services.webservices.webservices630.server.deploy.util.jar.JarUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**  Title: WSArchiveFilesLocationHandler 
*    Description: This class implements the logic for finding the files that are in the 
*                 web services module archive. 
*/
public class WSArchiveFilesLocationHandler implements WSFilesLocationHandler{

  /////////////////////////Fields
  private File moduleArchive = null;
  /**
   * Null until set; the extraction methods then build paths such as "null/..." from it.
   */
  private String workingDir = null;
  /**
   * Keys "descriptors", "vi", "wsd", "doc" and "out_in"; an empty value means the entry sits at
   * the archive root.
   */
  private Properties mappings = null;

  /**
   * The next five are filled lazily from mappings on first call and never refreshed, so mappings
   * must be complete before the first getter call.
   */
  private String descriptorsRelDir = null;
  private String viRelDir = null;
  private String wsdRelDir = null;
  private String docRelDir = null; 
  private String outsideInRelDir = null;

  /**
   * Opened lazily by getModuleArchiveJarFile and kept open until close().
   */
  private JarFile moduleArchiveJarFile = null;
  /**
   * Must be set before any get...InputStream method is called, as each records the extracted path
   * in it without a null check.
   */
  private WSDeploymentInfo wsDeploymentInfo = null;

  private JarUtil jarUtil = null;
  //////////////////////////

  ////////////////////////Constructors
  /** 
  * Initializes an instace of webservices mudule's deployment archive.
  * @param moduleArchive is a file(absolute path) that points to the web services archive
  */  
  public WSArchiveFilesLocationHandler(File moduleArchive) throws IOException{
    // Passes null for workingDir and deployment info, so both setters are needed before streams
    // are read.
    this(moduleArchive, null);
  }//end of constructor

  /** 
  * Initializes an instace of webservices mudule's deployment archive.
  * @param moduleArchive is a file(absolute path) that points to the web services archive
  * @param workingDir is the directory where the different files that are found in the archive should be extracted
  */  
  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir) throws IOException{
    this(moduleArchive, workingDir, null);
  }//end of constructor

  /** 
  * Initializes an instace of webservices mudule's deployment archive.
  * @param moduleArchive is a file(absolute path) that points to the web services archive
  * @param workingDir is the directory where the different files that are found in the archive should be extracted
  * @param wsDeploymentInfo is the container for the deployment info
  */
  public WSArchiveFilesLocationHandler(File moduleArchive, String workingDir, WSDeploymentInfo wsDeploymentInfo) throws IOException{
    this.moduleArchive = moduleArchive;
    this.workingDir = workingDir;

    // Get the META-INF/descriptors directory in the archive.
    String baseRelDir = getMetaInfValue();
    // No known META-INF variant held the descriptor, so descriptors fall back to the archive root.
    if(baseRelDir == null){
      baseRelDir = "";    
    }//end of if
	
    // Only the descriptors entry depends on the archive content; the other four are always the
    // root.
    this.mappings = initMappings(baseRelDir);
    
    this.wsDeploymentInfo = wsDeploymentInfo;
  }//end of constructor

  /** 
  * Initializes an instace of webservices mudule's deployment archive.
  * @param moduleArchive is a file(absolute path) that points to the web services archive
  * @param mappings contains mapping with relative directories for the descriptors files, wsd files, documentation files
  * @param workingDir is the directory where the different files that are found in the archive should be extracted
  * @param wsDeploymentInfo is the container for the deployment info
  */  
  public WSArchiveFilesLocationHandler(File moduleArchive, Properties mappings, String workingDir, WSDeploymentInfo wsDeploymentInfo){
    this.moduleArchive = moduleArchive;
    this.workingDir = workingDir;
    // Taken as given; a null or partial mapping makes the matching getter return null, and the
    // path builders then use the bare relative path.
    this.mappings = mappings;
    this.wsDeploymentInfo = wsDeploymentInfo;
  }//end of constructor
  /////////////////////////////

  ///////////////////////////Methods

  /** 
  * Returns the file that points to the webservice's archive 
  */  
  public File getModuleArchive(){
    return moduleArchive;
  }//end of getModuleArchive

  /** 
  * Returns an location message(with debug purposes)
  */ 
  public String getBaseLocationMsg(){
    return moduleArchive.getAbsolutePath();
  }//end of getBaseLocationMsg
  
  public WSDeploymentInfo getWsDeploymentInfo(){
    return wsDeploymentInfo;
  }//end of getWsDeploymentInfo

  /** 
  * Sets the container for the deployment info
  */ 
  public void setWsDeploymentInfo(WSDeploymentInfo wsDeploymentInfo){
    this.wsDeploymentInfo = wsDeploymentInfo;
  }//end of setWsDeploymentInfo
  /** 
  * Returns the working direcatory.
  */  
  public String getWorkingDir(){
    return workingDir;
  }//end of getWorkingDir

  /** 
  * Sets the working directory.
  */  
  public void setWorkingDir(String workingDir){
    this.workingDir = workingDir;
  }//end of setWorkingDir

    /**
     * Returns the name of the web services deployment descriptor.
     */
    public static String getWSDeploymentDescriptorFileName(){
      return "ws-deployment-descriptor.xml";
    }//end of getWSDeploymentDescriptorFileName
    
    /** 
    * Returns the relative directory for the web services deployment descriptor and the web services client applications(if any).
    * For common j2ee applications this method should return META-INF | WEB-INF
    */  
    public String getDescriptorsRelDir(){
      if(descriptorsRelDir == null){
        // A missing key leaves this null, so it is looked up again on every call until a value
        // exists.
        descriptorsRelDir = mappings.getProperty("descriptors");
      }//end of if
      return descriptorsRelDir;
    }//end of getDescriptorsRelDir

    /** 
    * Returns if the moduel has  deployment descriptor.
    */  
    public boolean hasWSDeploymentDesctiptor() throws IOException{
      // Opens the archive if it is not yet open, so this can throw IOException even for a yes/no
      // query.
      if(getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath()) != null){
        return true;
      }else{
        return false;
      }//end of if
    }//end of hasWSDeploymentDesctiptor
  
    /** 
    * Returns the path to the web services defplyment descriptor
    */
    public String getWSDeploymentDescriptorPath(){
      String wsDeploymentDescriptorPath = getWSDeploymentDescriptorFileName();
      String descriptorsRelDir = getDescriptorsRelDir();
      // With an empty or null directory the name is used alone, e.g.
      // "ws-deployment-descriptor.xml" rather than "/ws-deployment-descriptor.xml".
      if(descriptorsRelDir != null && !descriptorsRelDir.equals("")){
        // Entry names in a jar use '/' on every platform, never File.separator.
        wsDeploymentDescriptorPath = getDescriptorsRelDir() + '/' + getWSDeploymentDescriptorFileName();
      }//end of if
      return wsDeploymentDescriptorPath;
    }//end of getWSDeploymentDescriptorPath

    /** 
    * Returns an imput stream (in the archive) for the webservices defployment descriptor file.
    */
    public InputStream getWSDeploymentDescriptorInputStream() throws IOException{
      // getEntry returns null when the descriptor is absent; callers can check
      // hasWSDeploymentDesctiptor first.
      ZipEntry wsDeploymentDescriptorEntry = getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath());
      return getModuleArchiveJarFile().getInputStream(wsDeploymentDescriptorEntry);
    }//end of getWSDeploymentDescriptorInputStream

    /** 
    * Returns an location message(with debug purposes) for the webservices defployment descriptor file.
    */
    public String getWSDeploymentDescriptorLocationMsg(){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", ";
      locationMsg+= "entry: " + getWSDeploymentDescriptorPath() + " ";
      return locationMsg;
    }//end of getWSDeploymentDescriptorLocationMsg
  
    /** 
    * Returns the relative directory for the virtual interfaces(web services descriptors)
    * For common ws apps this method will return an empty string,
    * and for j2ee applications will return META-INF | WEB-INF
    */ 
    public String getViRelDir(){
      if(viRelDir == null){
        viRelDir = mappings.getProperty("vi");
      }//end of if
      return viRelDir;
    }

    /** 
    * Returns the path in the archive for the given relative path of virtual interface descriptor
    * @param viRelPath the relative path of virtual interface descriptor
    */ 
    public String getViPath(String viRelPath){
      String viPath = viRelPath;
      String viRelDir = getViRelDir();
      // For example, viRelDir "META-INF" and viRelPath "a/b.xml" give "META-INF/a/b.xml".
      if(viRelDir != null && !viRelDir.equals("")){
        viPath = viRelDir + '/' + viRelPath;
      }//end of if
      return viPath;
    }//end of getViPath

    /** 
    * Returns an input stream for the virtual interface(web services descriptors) file with given relative path 
    * @param viRelPath the relative path of virtual interface descriptor
    */ 
    public InputStream getViInputStream(String viRelPath) throws IOException{
      String viEntryPath = getViPath(viRelPath);
      // Extraction comes first so the file exists under workingDir before its path is recorded in
      // the deployment info.
      getJarUtil().extractFile(getModuleArchiveJarFile(), viEntryPath, workingDir);
      wsDeploymentInfo.addVirtualInterfaceEntry(viEntryPath);
      // The recorded file path mirrors the entry path under workingDir, e.g.
      // "work/META-INF/a/b.xml".
      wsDeploymentInfo.addVirtualInterface(workingDir + '/' + viEntryPath);
      // The stream is read from the archive itself, not from the extracted copy.
      return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(viEntryPath));
    }//end of getViInputStream

    /** 
    * Returns a location message(with debug purposes) for the virtual interface(web services descriptors) file with given relative path 
    * @param viRelPath the relative path of virtual interface descriptor
    */ 
    public String getViLocationMsg(String viRelPath){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", ";
      locationMsg+= "entry: " + getViPath(viRelPath) + " ";
      return locationMsg;
    }//end of getViLocationMsg

    /** 
    * Returns the relative directory for the wsd(web services deployment ) files.
    * For common ws apps this mthod will return an empty string,
    * and for j2ee applications will return META-INF | WEB-INF.
    */ 
    public String getWsdRelDir(){
      if(wsdRelDir == null){
        wsdRelDir = mappings.getProperty("wsd");
      }//end of if
      return wsdRelDir;
    } //end of getWsdRelDir

    /** 
    * Returns the path in the archive for the given relative path of wsd file.
    * @param wsdRelPath the relative path of the wsd file
    */ 
    public String getWsdPath(String wsdRelPath){
      String wsdPath = wsdRelPath;
      String wsdRelDir = getWsdRelDir();
      if(wsdRelDir != null && !wsdRelDir.equals("")){
        wsdPath = wsdRelDir + '/' + wsdRelPath;
      }//end of if
      return wsdPath;
    }//end of getWsdPath

    /** 
    * Returns an input stream for the wsd file with given relative path.
    * @param wsdRelPath is the relative path of the wsd file
    */ 
    //the path must be relative(for common ws apps)
    public InputStream getWsdInputStream(String wsdRelPath) throws IOException{ 
      String wsdEntryPath = getWsdPath(wsdRelPath);
      getJarUtil().extractFile(getModuleArchiveJarFile(), wsdEntryPath, workingDir);
      // Unlike virtual interfaces, which accumulate, each call replaces the single recorded wsd
      // reference.
      wsDeploymentInfo.setWsdRefEntry(wsdEntryPath);
      wsDeploymentInfo.setWsdRef(workingDir + '/' + wsdEntryPath);
      return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdEntryPath));
    }//end of getWsdInputStream

    /** 
    * Returns an location message(with debug purposes) for the wsd file with given relative path.
    * @param wsdRelPath is the relative path of the wsd file
    */ 
    public String getWsdLocationMsg(String wsdRelPath){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", ";
      locationMsg+= "entry: " + getWsdPath(wsdRelPath) + " ";
      return locationMsg;
    }//end of getWsdLocationMsg

    /** 
    * Returns the relative directory for the documentationsemplates.
    * For common ws apps this mthod will return an empty string,
    * and for j2ee applications will return META-INF | WEB-INF.
    */ 
    public String getDocRelDir(){
      if(docRelDir == null){
        docRelDir = mappings.getProperty("doc");
      }//end of if
      return docRelDir;
    }

    /** 
    * Returns the relative path for the documentation template file from the array of possible locations.
    * If no such file is found this method will return null.
    * @param docRelPaths  the possible relative paths of documentation template
    */ 
    public String findDocRelPath(String[] docRelPaths) throws IOException{
      // A null array is treated like an empty one: nothing is found.
      if(docRelPaths == null){
        return null;
      }//end of if
      // Order matters: the first candidate present in the archive wins.
      for(int i = 0; i< docRelPaths.length; i++){
        String docRelPath = docRelPaths[i];
        String docEntryPath = getDocPath(docRelPath);
        if(getModuleArchiveJarFile().getEntry(docEntryPath) != null){
          // Returns the relative path as given, not the prefixed entry path; pass it back through
          // getDocPath to read it.
          return docRelPath;
        }//end of if
      }//end of for
      return null;
    }//end of findDocRelPath
    
    /** 
    * Returns the path in the archive for the given relative path of documentation template file.  
    * @param docRelPath  the relative path of documentation template
    */  
    public String getDocPath(String docRelPath){
      String docPath = docRelPath;
      String docRelDir = getDocRelDir();
      if(docRelDir != null && !docRelDir.equals("")){
        docPath = docRelDir + '/' + docRelPath;
      }//end of if
      return docPath;
    }//end of getDocPath

    /** 
    * Returns location message(with debug purposes) for the documentation template  file with given relative path.  
    * @param docRelPath  the relative path of documentation template file
    */  
    public String getDocLocationMsg(String docRelPath){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", "; 
      locationMsg+= "entry: " + getDocPath(docRelPath) + " ";
      return locationMsg;
    }//end of getDocLocationMsg

    /** 
    * Returns input stream for the documentation template  file with given relative path.  
    * @param docRelPath  the relative path of the documentation template file
    */ 
    public InputStream getDocInputStream(String docRelPath) throws IOException{
      String docEntryPath = getDocPath(docRelPath);
      getJarUtil().extractFile(getModuleArchiveJarFile(), docEntryPath, workingDir);
      // Replaces any documentation entry recorded by an earlier call.
      wsDeploymentInfo.setWsDocEntry(docEntryPath);
      wsDeploymentInfo.setWsDocPath(workingDir + '/' + docEntryPath);
      return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(docEntryPath));
    }//end of getDocInputStream

    /** 
    * Returns  the relative directory for the outside-in wsdl.
    */ 
    public String getOutSideInRelDir(){
      if(outsideInRelDir == null){
        outsideInRelDir = mappings.getProperty("out_in");
      }//end of if
      return outsideInRelDir;
    }//end of getOutSideInRelDir

    /** 
    * Returns  relative path of the wsdl to a outside-in wsdl relative path.
    * @param wsdlRelPath the relative path of the wsdl
    */ 
    public String getOutsideInWsdlPath(String wsdlRelPath){
      String wsdlPath = wsdlRelPath;
      String outsideInRelDir = getOutSideInRelDir();
      if(outsideInRelDir != null && !outsideInRelDir.equals("")){
        wsdlPath = outsideInRelDir + '/' + wsdlRelPath;
      }//end of if
      return wsdlPath;
    }//end of getOutsideInWsdlPath


    /** 
    * Returns input stream for an outside-in wsdl.
    * @param wsdlRelPath the relative path of outside-in wsdl
    */ 
    public InputStream getOutsideInWsdlInputStream(String wsdlRelPath) throws IOException{//only for out-in wsdls
      // Outside-in WSDLs go to a "wsdl" subfolder, so for workingDir "work" and entry "x.wsdl" the
      // file lands at "work/wsdl/x.wsdl".
      String wsdlWorkingDir = workingDir + '/' + "wsdl";
      String wsdlEntryPath = getOutsideInWsdlPath(wsdlRelPath);
      getJarUtil().extractFile(getModuleArchiveJarFile(), wsdlEntryPath, wsdlWorkingDir);
      // Only the file path is recorded here; no entry path is kept for the WSDL.
      wsDeploymentInfo.setWsdlRefPath(wsdlWorkingDir + '/' + wsdlEntryPath);
      return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(wsdlEntryPath));
    }//end of getOutsideInWsdlInputStream
    
    /** 
    * Returns location message(with debug purposes) for the outside-in wsdl.
    * @param wsdlrelPath the relative path of the outside-in wsdl
    */ 
    public String getOutsideInWsdlLocationMsg(String wsdlrelPath){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", "; 
      locationMsg+= "entry: " + getOutsideInWsdlPath(wsdlrelPath) + " ";
      return locationMsg;
    }//end of getOutsideInWsdlLocationMsg

    /** 
    * Returns relative path of the outside-in wsdl mapping(java to qname) to an absolute outside-in wsdl mapping(java to qname).
    * @param javaToQNameMappingRelPath the relative path of the outside-in mapping
    */ 
    public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath){
      String javaToQNameMappingPath = javaToQNameMappingRelPath;
      String outsideInRelDir = getOutSideInRelDir();
      if(outsideInRelDir != null && !outsideInRelDir.equals("")){
        javaToQNameMappingPath = outsideInRelDir + '/' + javaToQNameMappingRelPath;
      }//end of if 
      return javaToQNameMappingPath;
    }//end of getOutsideInJavaToQNameMapppingPath

    /** 
    * Returns input stream for the outside-in wsdl mapping(java to qname).
    * @param javaToQNameMappingRelPath the relative path of the outside-in mapping
    */ 
    public InputStream getOutsideInJavaToQNameMappingStream(String javaToQNameMappingRelPath) throws IOException{//only for outside-in wsdls
      String javaToQNameMappingEntryPath = getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath); 
      // The mapping file is extracted straight into workingDir, not into the "wsdl" subfolder used
      // for the WSDL.
      getJarUtil().extractFile(getModuleArchiveJarFile(), javaToQNameMappingEntryPath, workingDir);
      wsDeploymentInfo.setJavaQNameMappingRefPath(workingDir + '/' + javaToQNameMappingEntryPath);
      return getModuleArchiveJarFile().getInputStream(getModuleArchiveJarFile().getEntry(javaToQNameMappingEntryPath));
    }//end of getOutsideInJavaToQNameMappingStream

    /** 
    * Returns location message(with debug purposes) for the outside-in wsdl mapping(java to qname).
    * @param javaToQNameMappingRelPath the relative path of the outside-in mapping(java to qname)
    */    
    public String getOutsideInJavaToQNameMappingLocationMsg(String javaToQNameMappingRelPath){
      String locationMsg = "type: zip entry, ";
      locationMsg+= "zip file location: " + getBaseLocationMsg() + ", ";
      locationMsg+= "entry: " + getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath) + " ";  
      return locationMsg;
    }//end of getOutsideInJavaToQNameMappingLocationMsg

    /** 
    * Returns location message(with debug purposes) for the content of take by the handler.
    */ 
    public String getLocationMsg(){
      String locationMsg = "type: jar file, ";
      locationMsg+= "location: " + getBaseLocationMsg() + " ";  
      return locationMsg;
    }//end of getLocationMsg

    /** 
    * Closes the web services module content.
    */
    public void close() throws IOException{
      // Safe to call twice; after this the next archive access reopens the jar.
      if(moduleArchiveJarFile != null){
	      moduleArchiveJarFile.close();
        // Clearing the field lets getModuleArchiveJarFile reopen the archive on later use.
        moduleArchiveJarFile = null;
      }//end of if
    }//end of close  
  ///////////////////////Private Methods

  //the single instance of the jar util
  private JarUtil getJarUtil(){
    if(jarUtil == null){
      jarUtil = new JarUtil();
    }//end of if
    return jarUtil;
  }//end of getJarUtil

  /** 
  * Extracts a file (with a given path from the web services archive in a given parent dirrectory.
  * @param parentDir  takes the parent directory
  * @param entryPath the path to the entry that have to be extracted
  */ 
  public void extractEntry(String parentDir, String entryPath) throws IOException{
    // Unlike the stream methods, this records nothing in the deployment info.
    getJarUtil().extractFile(getModuleArchiveJarFile(), entryPath, parentDir);
  }//end of extractEntry

  /** 
  * Returns a Jar file that represents the web services deployment archive.
  */ 
  private JarFile getModuleArchiveJarFile() throws IOException{
    if(moduleArchiveJarFile == null){
      // Every archive read shares this one handle, so input streams handed out stay valid only
      // until close().
      moduleArchiveJarFile = new JarFile(moduleArchive);
    }//end of if
    return moduleArchiveJarFile;
  }//end of getModuleArchiveJarFile

  /** 
  * Returns the path to the META-INF (or WEB) dir that contains web services deployment descriptor, 
  * for the given web services web services deployment archive
  */ 
  private String getMetaInfValue() throws IOException{
    JarFile moduleJarFile = getModuleArchiveJarFile();
    // The first META_INF candidate holding the descriptor wins, so the order of that array sets
    // precedence.
    for(int i = 0; i < WebServicesConstants.META_INF.length; i++){
      String metaInfValue = WebServicesConstants.META_INF[i];
      if(moduleJarFile.getEntry(metaInfValue + '/' + getWSDeploymentDescriptorFileName()) != null){
        return metaInfValue;
      }//end of if
    }//end of for
    return null;
  }//end of getMetaInfValue
  
  /** 
  * Initializes the mapping for the different files.
  */ 
  private Properties initMappings(String baseRelDir){
    // A fresh instance per handler, so changes to one handler's mappings never reach another.
    Properties mappings = new Properties();
    mappings.setProperty("descriptors", baseRelDir);
    mappings.setProperty("vi", "");
    mappings.setProperty("wsd", "");
    mappings.setProperty("doc", "");
    mappings.setProperty("out_in", "");
    return mappings;
  }//end of initMappings
}//end of WSArchiveFilesLocationHandler
