/*
 * Locates and reads web-service deployment files that are stored as entries inside a module JAR:
 * the deployment descriptor, VI, WSD, documentation, outside-in WSDL and Java-to-QName mapping
 * files. Each kind has a relative directory, read lazily from a Properties map and cached in a
 * field. A path method prefixes that directory plus '/' when it is non-empty, and a
 * location-message method wraps the path in a diagnostic string. The non-descriptor stream methods
 * extract the entry into the working directory, record the result in the WSDeploymentInfo, then
 * open the stream from the JAR itself. The JarFile is opened on first use and held until close().
 */
package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class WSArchiveFilesLocationHandler implements WSFilesLocationHandler{
	private File moduleArchive = null;
	private String workingDir=null;
	/**
	 * Keys read here are "descriptors", "vi", "wsd", "doc" and "out_in"; a missing key yields a
	 * null directory, which the path methods treat like "" and so leave the relative path
	 * unchanged.
	 */
	private Properties mappings=null;
	// the paths to the entries will be relative
	private String descriptorsRelDir=null;
	private String viRelDir=null;
	private String wsdRelDir=null;
	private String docRelDir=null;
	private String outsideInRelDir=null;
	/**
	 * Opened by getModuleArchiveJarFile and released by close; because close resets it to null,
	 * any later access reopens the archive.
	 */
	private JarFile moduleArchiveJarFile = null;
	/**
	 * The VI, WSD, doc and outside-in stream methods call this object directly, so it has to be
	 * set (by constructor or setter) before they run.
	 */
	private WSDeploymentInfo wsDeploymentInfo=null;
	private JarUtil jarUtil = null;
	public WSArchiveFilesLocationHandler( File moduleArchive) throws IOException{
		// Leaves both the working directory and the deployment info null; they can be supplied
		// later through the setters.
		this(moduleArchive, null);
	}
	/**
	 * the deployment info is null
	 */
	public WSArchiveFilesLocationHandler( File moduleArchive, String workingDir) throws IOException{
		this(moduleArchive, workingDir,null);

	}	
	public WSArchiveFilesLocationHandler( File moduleArchive, String workingDir,
			WSDeploymentInfo wsDeploymentInfo
	) throws IOException{
		super();
		this.moduleArchive=moduleArchive;
		this.workingDir=workingDir;
		// Reading the candidates opens the JAR already here, which is why this constructor can
		// throw IOException.
		String metaInfValue=getMetaInfValue();
		// When no candidate directory holds the descriptor, "" is used, so the descriptor path
		// becomes the bare file name at the JAR root.
		if(metaInfValue==null){
			metaInfValue="";	
		}
		mappings=initMappings(metaInfValue);
		this.wsDeploymentInfo=wsDeploymentInfo;
	}	
	/**
	 * Does not open the JAR; the caller's mappings are used as given instead of being derived from
	 * the archive.
	 */
	public WSArchiveFilesLocationHandler( File moduleArchive, Properties mappings, String workingDir,
			WSDeploymentInfo wsDeploymentInfo
	){
		super();
		this.moduleArchive=moduleArchive;
		this.workingDir=workingDir;
		this.mappings=mappings;
		this.wsDeploymentInfo=wsDeploymentInfo;
	}
	public File getModuleArchive() {
		return moduleArchive;
	}

	/**
	 * Every location message below embeds this absolute archive path.
	 */
	public String getBaseLocationMsg() {
		return moduleArchive.getAbsolutePath();
	}
	public WSDeploymentInfo getWsDeploymentInfo() {
		return wsDeploymentInfo;
	}

	public void setWsDeploymentInfo(WSDeploymentInfo wsDeploymentInfo) {
		this.wsDeploymentInfo = wsDeploymentInfo;
	}

	public String getWorkingDir() {
		return workingDir;
	}
	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}
	public static String getWSDeploymentDescriptorFileName() {
		return "ws-deployment-descriptor.xml";
	}
	public String getDescriptorsRelDir() {
		if(descriptorsRelDir==null){
			descriptorsRelDir=mappings.getProperty("descriptors");
		}
		return descriptorsRelDir;
	}
	public boolean hasWSDeploymentDesctiptor() throws IOException{
		// Opens the archive if it is not open yet; true only when an entry exists at the resolved
		// descriptor path.
		return (getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath())!=null);
	}
	public String getWSDeploymentDescriptorPath() {
		String wsDeploymentDescriptorPath=getWSDeploymentDescriptorFileName();
		String descriptorsRelDir=getDescriptorsRelDir();
		// Example: descriptors dir "META-INF" gives "META-INF/ws-deployment-descriptor.xml", while
		// null or "" gives just "ws-deployment-descriptor.xml".
		if(descriptorsRelDir!=null && !descriptorsRelDir.equals("")){
			wsDeploymentDescriptorPath=new StringBuffer(getDescriptorsRelDir()).append('/').append(getWSDeploymentDescriptorFileName()).toString();
		}
		return wsDeploymentDescriptorPath;
	}

	public InputStream getWSDeploymentDescriptorInputStream() throws IOException{
		// Unlike the other stream methods, nothing is extracted or recorded here; the descriptor
		// is streamed straight from the JAR, so hasWSDeploymentDesctiptor can be checked first.
		ZipEntry wsDeploymentDescriptorEntry=getModuleArchiveJarFile().getEntry(getWSDeploymentDescriptorPath());
		return getModuleArchiveJarFile().getInputStream(wsDeploymentDescriptorEntry);
	}

	public String getWSDeploymentDescriptorLocationMsg() {
		// Example result: "type: zip entry, zip file location: /abs/app.jar, entry:
		// META-INF/ws-deployment-descriptor.xml ", ending in a space.
		String locationMsg="type: zip entry, " ;
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append( "entry: ").append(getWSDeploymentDescriptorPath()).append(" ").toString();
		return locationMsg;
	}
	public String getViRelDir() {
		if(viRelDir==null){
			viRelDir=mappings.getProperty("vi");
		}
		return viRelDir;
	}

	public String getViPath(String viRelPath) {
		String viPath=viRelPath;
		String viRelDir=getViRelDir();
		if(viRelDir!=null && !viRelDir.equals("")){
			viPath=new StringBuffer(viRelDir).append('/').append(viRelPath).toString();
		}
		return viPath;
	}
	public InputStream getViInputStream(String viRelPath) throws IOException{
		String viEntryPath=getViPath(viRelPath);
		// The entry is extracted under the working directory first, then recorded; VI paths are
		// added, so they accumulate over calls, whereas the WSD and doc methods use setters and
		// keep only the last one.
		getJarUtil().extractFile(getModuleArchiveJarFile(), viEntryPath, workingDir);
		wsDeploymentInfo.addVirtualInterfaceEntry(viEntryPath);
		// The recorded path is workingDir + '/' + entry path, e.g. "/tmp/w" and "vi/A" give
		// "/tmp/w/vi/A".
		wsDeploymentInfo.addVirtualInterface(new StringBuffer().append(workingDir).append('/').append(viEntryPath).toString());
		// The returned stream reads the entry in the archive, not the extracted copy.
		ZipEntry viEntry=getModuleArchiveJarFile().getEntry(viEntryPath);
		return getModuleArchiveJarFile().getInputStream(viEntry);
	}
	public String getViLocationMsg(String viRelPath) {
		String locationMsg="type: zip entry, ";
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append("entry: ").append(getViPath(viRelPath)).append(" ").toString();
		return locationMsg;

	}
	public String getWsdRelDir() {
		if(wsdRelDir==null){
			wsdRelDir=mappings.getProperty("wsd");
		}
		return wsdRelDir;
	}
	public String getWsdPath(String wsdRelPath) {
		String wsdPath=wsdRelPath;
		String wsdRelDir=getWsdRelDir();
		if(wsdRelDir!=null && !wsdRelDir.equals("")){
			wsdPath=new StringBuffer(wsdRelDir).append('/').append(wsdRelPath).toString();
		}
		return wsdPath;
	}

	public InputStream getWsdInputStream(String wsdRelPath) throws IOException{
		String wsdEntryPath=getWsdPath(wsdRelPath);
		getJarUtil().extractFile(getModuleArchiveJarFile(), wsdEntryPath, workingDir);
		// Both the in-archive entry path and the working-directory path are recorded for the WSD.
		wsDeploymentInfo.setWsdRefEntry(wsdEntryPath);
		wsDeploymentInfo.setWsdRef(new StringBuffer().append(workingDir).append('/').append(wsdEntryPath).toString());
		ZipEntry wsdEntry=getModuleArchiveJarFile().getEntry(wsdEntryPath);
		return getModuleArchiveJarFile().getInputStream(wsdEntry);
	}

	public String getWsdLocationMsg(String wsdRelPath) {
		String locationMsg="type: zip entry, ";
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append("entry: ").append(getWsdPath(wsdRelPath)).append(" ").toString();
		return locationMsg;

	}
	public String getDocRelDir() {
		if(docRelDir==null){
			docRelDir=mappings.getProperty("doc");
		}
		return docRelDir;
	}
	/**
	 * Tries the templates in array order and returns the first one, unresolved, whose resolved
	 * entry exists; a null array or no match returns null. Example: with doc dir "" and
	 * {"en/doc.html","doc.html"}, "en/doc.html" wins if present.
	 */
	public String findDocRelPath(String[] valDocRelPathTemplates) throws IOException{
		String docRelPath=null;
		if(valDocRelPathTemplates==null){
			return docRelPath;
		}
		for(int i=0;i<valDocRelPathTemplates.length;i++){
			String docRelPathTemplate=valDocRelPathTemplates[i];
			String docEntryPath=getDocPath(docRelPathTemplate);
			ZipEntry docEntry=getModuleArchiveJarFile().getEntry(docEntryPath);
			if(docEntry!=null){
				return docRelPathTemplate;
			}
		}
		return docRelPath;
	}
	public String getDocPath(String docRelPath) {
		String docPath=docRelPath;
		String docRelDir=getDocRelDir();
		if(docRelDir!=null && !docRelDir.equals("")){
			docPath=new StringBuffer(docRelDir).append('/').append(docRelPath).toString();
		}
		return docPath;
	}
	public String getDocLocationMsg(String docRelPath) {
		String locationMsg="type: zip entry, ";
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append("entry: ").append(getDocPath(docRelPath)).append(" ").toString();
		return locationMsg;
	}
	public InputStream getDocInputStream(String docRelPath) throws IOException{
		String docEntryPath=getDocPath(docRelPath);
		getJarUtil().extractFile(getModuleArchiveJarFile(), docEntryPath, workingDir);
		// As with WSD, a later call replaces the recorded doc entry and path.
		wsDeploymentInfo.setWsDocEntry(docEntryPath);
		wsDeploymentInfo.setWsDocPath(new StringBuffer().append(workingDir).append('/').append(docEntryPath).toString());
		ZipEntry docEntry=getModuleArchiveJarFile().getEntry(docEntryPath);
		return getModuleArchiveJarFile().getInputStream(docEntry);
	}

	public String getOutSideInRelDir(){
		if(outsideInRelDir==null){
			outsideInRelDir=mappings.getProperty("out_in");
		}
		return outsideInRelDir;
	}
	public String getOutsideInWsdlPath(String wsdlRelPath){
		String wsdlPath=wsdlRelPath;
		String outsideInRelDir=getOutSideInRelDir();
		if(outsideInRelDir!=null && !outsideInRelDir.equals("")){
			wsdlPath=new StringBuffer(outsideInRelDir).append('/').append(wsdlRelPath).toString();
		}
		return wsdlPath;
	}

	public InputStream getOutsideInWsdlInputStream(String wsdlRelPath) throws IOException{
		// Outside-in WSDLs go into a "wsdl" subfolder of the working directory, e.g. "/tmp/w"
		// becomes "/tmp/w/wsdl".
		String wsdlWorkingDir=new StringBuffer().append(workingDir).append('/').append("wsdl").toString();
		String wsdlEntryPath=getOutsideInWsdlPath(wsdlRelPath);
		getJarUtil().extractFile(getModuleArchiveJarFile(), wsdlEntryPath,wsdlWorkingDir);
		// Only the extracted path is recorded here, no separate entry path.
		wsDeploymentInfo.setWsdlRefPath(new StringBuffer(wsdlWorkingDir).append('/').append(wsdlEntryPath).toString());
		ZipEntry wsdlEntry=getModuleArchiveJarFile().getEntry(wsdlEntryPath);
		return getModuleArchiveJarFile().getInputStream(wsdlEntry);
	}
	public String getOutsideInWsdlLocationMsg(String wsdlrelPath) {
		String locationMsg="type: zip entry, ";
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append("entry: ").append(getOutsideInWsdlPath(wsdlrelPath)).append(" ").toString();
		return locationMsg;
	}

	/**
	 * Resolved against the same "out_in" directory as the outside-in WSDL.
	 */
	public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath){
		String javaToQNameMappingPath=javaToQNameMappingRelPath;
		String outsideInRelDir=getOutSideInRelDir();
		if(outsideInRelDir!=null && !outsideInRelDir.equals("")){
			javaToQNameMappingPath=new StringBuffer(outsideInRelDir).append('/').append(javaToQNameMappingRelPath).toString();
		}
		return  javaToQNameMappingPath;
	}

	public InputStream getOutsideInJavaToQNameMappingStream(String javaToQNameMappingRelPath) throws IOException{
		String  javaToQNameMappingEntryPath= getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath);
		// Unlike the WSDL, the mapping is extracted directly into the working directory, not the
		// "wsdl" subfolder.
		getJarUtil().extractFile(getModuleArchiveJarFile(), javaToQNameMappingEntryPath, workingDir);
		wsDeploymentInfo.setJavaQNameMappingRefPath(new StringBuffer().append(workingDir).append('/').append(javaToQNameMappingEntryPath).toString());
		ZipEntry  javaToQNameMappingEntry=getModuleArchiveJarFile().getEntry( javaToQNameMappingEntryPath);
		return 	getModuleArchiveJarFile().getInputStream( javaToQNameMappingEntry);
	}
	public String getOutsideInJavaToQNameMappingLocationMsg(String javaToQNameMappingRelPath){
		String locationMsg="type: zip entry, ";
		locationMsg=new StringBuffer(locationMsg).append("zip file location: ").append(getBaseLocationMsg()).append(", ").toString();
		locationMsg=new StringBuffer(locationMsg).append("entry: ").append(getOutsideInJavaToQNameMapppingPath(javaToQNameMappingRelPath)).append(" ").toString();
		return locationMsg;
	}

	/**
	 * Describes the archive as a whole, without naming an entry.
	 */
	public String getLocationMsg() {
		String locationMsg="type: jar file, ";
		locationMsg=new StringBuffer(locationMsg).append("location: ").append(getBaseLocationMsg()).append(" ").toString();
		return locationMsg;
	}

	public void close() throws IOException {
		// The null check makes repeated close calls harmless, and resetting the field allows a
		// later reopen.
		if(moduleArchiveJarFile!=null){
			moduleArchiveJarFile.close();
			moduleArchiveJarFile=null;
		}

	}
	/**
	 * Created on first extraction and reused afterwards.
	 */
	private JarUtil getJarUtil() {
		if(jarUtil==null){
			jarUtil=new JarUtil();
		}
		return jarUtil;
	}
	/**
	 * @param parentDir the new parent for the entry
	 * @param entryPath the relative path to the entry starting from the the jar root
	 */
	public void extractEntry( String parentDir, String entryPath) throws IOException{
		// Plain extraction to any directory; nothing is recorded in the deployment info.
		getJarUtil().extractFile(getModuleArchiveJarFile(), entryPath, parentDir);
	}
	private JarFile getModuleArchiveJarFile() throws IOException {
		if(moduleArchiveJarFile==null){
			moduleArchiveJarFile=new JarFile(moduleArchive);
		}
		return moduleArchiveJarFile;
	}

	// returns the first META-INF candidate directory that holds the deployment descriptor
	private String getMetaInfValue() throws IOException{
		JarFile moduleJarFile=getModuleArchiveJarFile();
		String valMetaInf=null;
		for(int i=0;i<WSBaseConstants.META_INF.length;i++){
			valMetaInf=WSBaseConstants.META_INF[i];
			if(moduleJarFile.getEntry(
					new StringBuffer(valMetaInf).append('/').append("ws-deployment-descriptor.xml").toString()
			)!=null){
				return valMetaInf;
			}
		}
		return null;
	}
	private Properties initMappings(String baseRelDir){
		Properties mappings=new Properties();
		// Only the descriptor directory comes from the archive scan; the other kinds get "", so
		// their paths resolve from the JAR root.
		mappings.setProperty("descriptors", baseRelDir);
		mappings.setProperty("vi", "");
		mappings.setProperty("wsd", "");
		mappings.setProperty("doc", "");
		mappings.setProperty("out_in", "");
		return mappings;
	}	
}
