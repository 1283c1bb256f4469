package com.sap.sdm.ant.api;

import com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF;

import java.io.OutputStream;
import java.util.Properties;

/**
 * JarSAPIF
 * Interface used for instantiation of the JARsap-Factory
 * 
 * build action to make a sap archive (sda or sca)
 */
public interface JarSAPIF {
	/**
	 * create an ANT fileset
	 * @param dir directory to include into sda
	 **/
	public void createANTFileSet(final String dir);

	/**
	 * add the content of a directory to the archive
	 * @param dir to add (relative to the project dir)
	 * @param recurse false: no recursions will be done, true: all sub-directories will be included
	 **/
	public void addDirContentToArchive(final String dir, final boolean recurse);

	/**
	 * add a file to the archive
	 * @param filename relative file path from project dir of file to add
	 * @param inArchiveName internal name in sda
	 **/
	public void addFileToArchive(final String filename, final String inArchiveName);

	/**
	 * create sharedlibraries subtask.
	 * this class is used as subtask inside nwdapmaker
	 **/
	public SharedLibrariesIF createSharedlibraries();

	/**
	 * create dbselect subtask.
	 * this class is used as subtask inside nwdapmaker
	 **/
	public DBSelectIF createDbselect();

	/**
	 * create ComponentIF subtask.
	 * This class is used as subtask inside nwdapimaker.
	 * 
	 * @return new component
	 */
	public ComponentIF createComponent();

	/**
	 * create DependencyIF subtask.
	 * This class is used as subtask inside nwdapimaker.
	 * 
	 * @return new dependency
	 */
	public DependencyIF createDependency();

	/**
	 * create mfentry-subtask.
	 * This class is used as subtask inside nwdapmaker
	 */
	public MFEntryIF createMfentry();

	/**
	 * create manifest-subtask.
	 * This class is used as subtask inside nwdapmaker.
	 */
	public ManifestIF createManifest();

	/**
	 * sets the jar-File name, that should be built
	 * @param jarfile the jar-File name
	 */
	public void setJarfile(final String jarfile);

	/**
	 * sets compress option, that should be used for build jar-File
	 * per default no compression will be used
	 * @param compress true or 'yes' will enable The compression
	 **/
	public void setCompress(final String compress);

	/**
	 * name of the .mf according to  EJB spec 7.2
	 * @param manifest value of attribute
	 **/
	public void setManifest(final String manifest);

	/**
	 * Name of the SDA/SCA deploy descriptor XML file for this archive
	 * 
	 * @param deployfile Name of the SDA/SCA deploy descriptor XML file
	 */
	public void setDeployfile(final String deployfile);

	/**
	 *  Type of process in which the deployment is to be done 
	 * (produce/consume/foreign/vendor)
	 * 
	 * @param slProcesstype
	 */
	public void setSLProcesstype(final String slProcesstype);

	/**
	 * SWC type of component being deployed; defined in proposalTypes.ini in Appendix
	 * 
	 * @param softwaretype Software component type
	 */
	public void setSoftwaretype(final String softwaretype);

	/**
	 *  
	 * @param refactoringfile file containing mapping of class names on the old version of
	 *            the archive being deployed to those on the new version
	 */
	public void setRefactoringfile(final String refactoringfile);

	/**
	 * @param csnComponent CSN component
	 */
	public void setCsnComponent(final String csnComponent);

	/**
	 * software component sub-type of component being deployed; defined in
	 *			product.mdat.xml in Appendix
	 * @param softwaresubtype The software component sub type
	 */
	public void setSoftwaresubtype(final String softwaresubtype);

	/**
	 * Name of file containing information on the HTML documentation for the archive being deployed
	 * 
	 * @param docfile The name of the file
	 */
	public void setDocfile(final String docfile);

	/**
	 * Value of the main class attribute in the manifest.
	 * The given value is added as Main-Class of the Manifest.
	 * 
	 * @param mainclass
	 */
	public void setMainclass(final String mainclass);

	/**
	 * Deployment Target e.g. AS (Application Server) or JBI
	 * 
	 * @param deploytarget The target
	 */
	public void setDeploytarget(final String deploytarget);

	/**
	 * Emulate the correct path modus.
	 * Will manipulate the internal file pathes so that all files
	 * will be placed in the archive root dir flat.
	 * */
	public void setLocalMakeModus();

	/**
	 * set the Java properties which will be used
	 * 
	 * @param jhProperties holds all Java properties
	 */
	public void setAdditionalProperties(final Properties jhProperties);

	/** this method executes the archive building after all settings
	 * and additions of items are done.
	 * if the building is successful it cleans the entry structure.
	 * @return array of warnings or null. These might also be serious warnings...
	 * @throws JarSAPException on errors during build.
	 *   <br>the embedded detailed log might provide further info. Before an
	 *       Exception is thrown, the temporary directory will be cleaned up.
	 */
	public String[] execute() throws JarSAPException;

	/** 
	 * this method builds an archive to the given output stream.
	 * A temporary file is used in order to extract structure additionally created within this method.
	 * 
	 * @param out the stream to copy to
	 * @return array of warnings or null. These might also be serious warnings...
	 * @throws JarSAPException on errors during build.
	 *   <br>the embedded detailed log might provide further info. Before an
	 *       Exception is thrown, the temporary directory will be cleaned up.
	 */
	public String[] executeAsStream(final OutputStream out) throws JarSAPException;

	/** 
	 * this method builds an archive to the given output stream.
	 * A temporary directory is used in order to extract structure additionally created within this method.
	 * The temporary files are available as additional streams after this method is executed.
	 * All streams needed to be processed by the client.
	 * Messages related to processing of streams are given by warnings of the result
	 * 
	 * @param out the stream to copy to
	 * @return the completed handler. It contains all messages, warnings and streams.
	 * @throws JarSAPException on errors during build.
	 *   <br>the embedded detailed log might provide further info. Before an
	 *       Exception is thrown, the temporary directory will be cleaned up.
	 */
	public JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(final OutputStream out)
			throws JarSAPException;

	/**
	 * set content type to BUSINESS_CONTENT. 
	 * It holds that the current set content type will be overridden.
	 */
	public void setBusinessContentType();
}
