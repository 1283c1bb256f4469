package com.sap.sdm.ant.api;

import com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF;

import java.io.OutputStream;
import java.util.Properties;

/**
 * Builds one archive from settings made through the setters, then produces it with one of three
 * execute variants. Order matters: addFileToArchive clears earlier setMainclass and setManifest
 * settings once it finishes. Call setLocalMakeModus first if those settings must last across
 * several added files until a new manifest is set. execute returns a String array. executeAsStream
 * writes only the archive to the given stream. executeAsStreamWithAdditionalFileStreams also hands
 * back the extra files, such as deploy.xml or manifest.mf, but only if the task was asked to write
 * them. All three report failure through JarSAPException. The create methods map to the ANT nested
 * elements named in their comments, so renaming one changes the element name build files must use.
 */
public interface JarSAPIF {

    /**
     * <p>
     * Creates a subdirectory with the given name in the current working
     * directory to extract all necessary ANT resources (resources of the deploy
     * tools themselves).
     * </p>
     * 
     * @param dirName
     *            the name of the directory where all resources are extracted
     */

    public abstract void createANTFileSet(String dirName);

    /**
     * <p>
     * Adds the content of a directory to the archive.
     * </p>
     * 
     * @param sourceDirValue
     *            a <code>String</code> pointing to a directory. All the files
     *            in this directory are added to the archive.
     * @param addRecursiveValue
     *            a <code>boolean</code> indicating whether subdirectories must
     *            be added recursive to the archive.
     */

    public abstract void addDirContentToArchive(String sourceDirValue,
            boolean addRecursiveValue);

    /**
     * <p>
     * Adds a file to the archive under the given relative path within the
     * archive. <br>
     * Note that related archive settings previously performed with
     * setMainclass() {@link JarSAPIF#setMainclass(String)}, setManifest
     * ({@link JarSAPIF#setManifest(String)} have to be flushed once this method
     * is finished. Use ({@link JarSAPIF#setLocalMakeModus()} to suppress the
     * "flushing".
     * </p>
     * 
     * @param addFileValue
     *            the absolute path of the file to add
     * @param addFileRelPathValue
     *            the relative path where the file should be put into the
     *            archive
     */

    public abstract void addFileToArchive(String addFileValue,
            String addFileRelPathValue);

    /**
     * ANT element name: sharedlibraries
     */
    public SharedLibrariesIF createSharedlibraries();

    /**
     * ANT element name: dbselect
     */
    public DBSelectIF createDbselect();

    /**
     * ANT element name: component
     */
    public ComponentIF createComponent();

    /**
     * ANT element name: dependency
     */
    public DependencyIF createDependency();

    /**
     * ANT element name: mfentry
     */
    public MFEntryIF createMfentry();

    /**
     * ANT element name: manifest
     */
    public ManifestIF createManifest();

    /**
     * <p>
     * Sets the name of the jar archive to archive
     * </p>
     * 
     * @param jarfileValue
     *            the name of the archive to archive
     */

    public abstract void setJarfile(String jarfileValue);

    /**
     * <p>
     * Sets the mode of compression. Valid values are: store and compressed. If
     * it is not set, compressed is the default.
     * </p>
     * 
     * @param compressValue
     *            the mode of compression
     */

    public abstract void setCompress(String compressValue);

    /**
     * <p>
     * Sets the xml-file to set the archive manifest.
     * </p>
     * 
     * @param manifestValue
     *            the xml-file holding the archive manifest
     */

    public abstract void setManifest(String manifestValue);

    /**
     * <p>
     * Sets the name of the deploy.xml file to read out deploy file and
     * checksum.sca.file entries
     * </p>
     * 
     * @param deployfileValue
     *            the deploy.xml file for reading entries
     */

    public abstract void setDeployfile(String deployfileValue);

    /**
     * <p>
     * Sets the software type to be checked if it is valid against the
     * repository.properties
     * </p>
     * 
     * @param softwaretypeValue
     *            java-ejb,java-war, etc.
     */

    public abstract void setSoftwaretype(String softwaretypeValue);

    /**
     * <p>
     * Sets the name of the refactoring.xml file to read out and write entries
     * from the deploy.xml entries read in before
     * </p>
     * 
     * @param refactoringfileValue
     *            the refactoring.xml for getting and writing entries
     */

    public abstract void setRefactoringfile(String refactoringfileValue);

    /**
     * <p>
     * Sets the CSN component e.g. BC-JAS
     * </p>
     * 
     * @param csnComponentValue
     *            BC-JAS, BC-JAVA-LIB, etc.
     */

    public abstract void setCsnComponent(String csnComponentValue);

    /**
     * <p>
     * Sets the software sub type
     * </p>
     * 
     * @param softwaresubtypeValue
     *            e.g. NW
     */

    public abstract void setSoftwaresubtype(String softwaresubtypeValue);

    /**
     * <p>
     * Sets the doc file from where to read.
     * </p>
     * 
     * @param docfileValue
     *            the doc file from where to read
     */

    public abstract void setDocfile(String docfileValue);

    /**
     * <p>
     * Sets the main class for executable/API jars for the manifest.
     * </p> 
     * @param mainclassValue
     *            the main class for executable/API jars
     */

    public abstract void setMainclass(String mainclassValue);
    
    /**
     * <p>
     * Sets the deploy target.
     * </p> 
     * @param deploytargetValue
     *            the deploy target
     */

    public abstract void setDeploytarget(String deploytargetValue);
    
    
    /**
     * <p>
     * Just for building deploy tool using locally built compile jar: flush till
     * new manifest (embedded or as file) is set
     * </p>
     * 
     */

    public abstract void setLocalMakeModus();
    
    /**
     * <p>
     * Set additional properties to be interpreted by the jar task.
     * </p>
     * @param addProps additional properties to set for deploy tool
     */
    public void setAdditionalProperties(final Properties addProps);
    

    /**
     * <p>
     * Starts to execute the jar(ed) file processing
     * </p>
     * 
     * @throws JarSAPException
     *             if there are any problems 
     */

    public abstract String[] execute() throws JarSAPException;
    
    
    /** <p>
     * Starts to execute the jar(ed) file processing
     * but only the jar file is written and streamed to the OutputStream argument provided.  
     * No additional streams like manifest.mf, deploy.xml, etc. will be provided.
     * If you also want the additional streams use {@link #executeAsStreamWithAdditionalFileStreams} 
     * method. 
     * </p>
     * @param out the output stream to stream the jar file to
     * @throws JarSAPException
     *             if there are any problems 
     */
    public String[] executeAsStream(OutputStream out) throws JarSAPException;
    
    
    /** <p>
     * Starts to execute the jar(ed) file processing and provides you in addition to the jar file stream
     * also the streams of the additional files like deploy.xml, manifest.mf etc. if the jar function
     * was requested to write these files.   
     * </p>
     * @param out the output stream to stream the jar file to
     * @throws JarSAPException
     *             if there are any problems 
     */
    public com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(OutputStream out) 
    throws JarSAPException;
    

}
