package com.sap.ip.mmr.fs;

import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.JavaSource;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/****************************************************************************
 * Class:        IRepositoryFS
 * Description:  File system access of the repository. For critical applications
 *               readFileContent and writeFileContent are recommended. For noncritical access
 *               readBinary and writeBinary as well as readString and writeString can be used.
 *****************************************************************************/
public interface IRepositoryFS {

     /**
      * Directory where temporary files are placed; callers build their temp file paths from this
      * value.
      */
     public String getDirTempFiles();


    /**
     * Read the file names of a directory.
     *
     * @param basePath
     * Contains the path of the directory the file names should be read of.
     *
     * @param extension
     * Contains a filter how to filter the file names.
     * "*" Returns all file names.
     * "*.ext" Returns all file names with the extension "ext".
     * "*c*.ex?" Returns all file names with the letter "c" contained and an extension of 3 letters starting with "ex".
     *
     * @param includeSubDirs
     * Flag to inidcate if the files of sub directories should be returned or only the files from the local directory.
     *
     * @return
     * list of all files that correspond to the specified extension (including the file path and file separator).
     *
     */
    public List getFilenames(String basePath, String extension, boolean includeSubDirs);


    /**
     * Writes a source of a Java class that is represented in a <code>JavaSource</code> object into a file.
     *
     *
     * @param fileName
     * Contains the file name to which the source should be written.
     *
     * @param javaSource
     * Contains the full source for a Java class that will be written in a file.
     * The Java source is created with the help of a <code>JavaSource</code> object, the <code>JavaClass</code>, and different JavaElements like  <code>JavaAttribute</code>.
     *
     * @return
     * true if the function was successful.
     * false otherwise.
     */
    public boolean writeJavaSource(String fileName, JavaSource javaSource);

    /**
     * Writes a List of strings into multiple files in a secured way.
     * Derived from writeFileContent, but using a xa transaction.
     *
     * @param fileList
     * List containing FileContent objects, which keep a list of strings.
     *
     * @param overwrite
     * If overwrite is set to <code>true</code> the existing file will be overwritten.
     *
     * @return
     * true if the function was successful.
     * false otherwise.
     */

    public boolean writeFileContents(Collection fileList, boolean overwrite);


    /**
     * Writes a List of strings into multiple files in a secured way.
     * Derived from writeFileContents, but only with one content.
     *
     * @param fileContent
     * FileContent object, which keeps a list of strings.
     *
     * @param overwrite
     * If overwrite is set to <code>true</code> the existing file will be overwritten.
     *
     * @return
     * true if the function was successful.
     * false otherwise.
     */
    public boolean writeFileContent(FileContent fileContent, boolean overwrite);


    /**
     * Reads the content of a file into an array of bytes in secured way.
     * Derived from readBinary, but using a xa transaction.
     *
     * @param fileName
     * Contains the file name to read.
     *
     * @return
     * Binary data , the read file content.
     * null if the function was not successful
     */
    public byte[] readFileContent(String fileName);


    /**
     * Write and read binary data into/from files.
     * The function should not be used for critical data.
     *
     * @param fileName
     * Contains the file name to create, where binaryData will be saved.
     *
     * @param binaryData
     * Binary data that should be stored in a file.
     *
     * @return
     * true if the function was successful.
     * false otherwise.
     */
    public boolean writeBinary(String fileName, byte[] binaryData);


     /**
     * Read and write binary data into/from files.
     * The function should not be used for critical data.
     *
     * @param fileName
     * Contains the file name to read.
     *
     * @return
     * Binary data , the read file content.
     * null if the function was not successful
     */
    public byte[] readBinary(String fileName);


    /**
     * Write and read String data into/from files.
     * The function should not be used for critical data.
     *
     * @param fileName
     * Contains the file name to create, where the list of strings will be saved.
     *
     * @param theString
     * String that should be stored in the file.
     *
     * @param encoding
     * Encoding name, which should be used
     *
     * @return
     * true if the function was successful.
     * false otherwise.
     */
    public boolean writeString(String fileName, String theString, String encoding);


     /**
     * Read and Write String data into/from files.
     * Read preferrably in a secured way, write without transactions are also possible.
     * The function should not be used for critical data.
     *
     * @param fileName
     * Contains the file name to read.
     *
     * @param encoding
     * Encoding name, which should be used
     *
     * @return
     * An String data containing the read file content.
     * null if the file does not exist.
     *
     */
    public String readString(String fileName, String encoding);

    /**
     * Creates a directory which includes the full path.
     *
     * @param directoryPath
     * Contains either a relative path of the directory name to create or a full qualified path of the directory name.
     *
     * @return
     * true if the folder could be successfully created.
     * false otherwise.
     */
    public boolean createDirectory(String directoryPath);


    /**
     * Returns the paths found under the given directory; the list is untyped, so callers cast each
     * entry themselves.
     */
    public List getAllPathsOfDirectory(String directoryName);



    /**
     * Deletes a directory and its content.
     *
     * @param directoryPath
     * Contains either a relative path of the directory name to delete or a full qualified path of the directory name.
     *
     * @return
     * true if the file has been successfully deleted.
     * false otherwise.
     */
    public boolean deleteDirectory(String directoryPath);

    /**
     * Deletes the content of a directory.
     *
     * @param directoryPath
     * Contains either a relative path of the directory name to delete or a full qualified path of the directory name.
     *
     * @param deleteSubdirectories
     * Indicator that sub directories should be deleted as well (<code>true</code>).
     *
     * @return
     * true if the file has been successfully deleted.
     * false otherwise.
     */
    public boolean deleteDirectoryContent(String directoryPath, boolean deleteSubdirectories);


     /**
     * Reads resource from ClassLoaders classpath and returns its content as a String.
     *
     * @param resourceFileName
     * Contains the file name (with full path) to read from.
     *
     * @param performLookupWithinCallingClassLoader
     * Only useful in web world => use <code>false</code>.
     *
     * @return
     * String containing the content of the file.
     * null if the resource can not be found.
     *
     */
    public String getResourceAsString(final String resourceFileName, final boolean performLookupWithinCallingClassLoader);

     /**
     * Returns the time stamp, when the file was last changed.
     *
     * @param fileName
     * Contains the file name (full path) to check.
     *
     *
     * @return
     * Time stamp in milliseconds when the file was last changed.
     * -1 if the resource can not be found.
     *
     */
    public long getResourceLastChanged(final String fileName);


    /**
     * Gets an input stream from a file of the file system.
     * Input streams can be use to process data contained in binary or character files block wise.
     *
     * @param resourceName
     * Contains the name of the resource , which should be read (e.g. "/com/sap/ys/service/interface/BusinessWorkplace.xml").
     *
     * @return
     * ByteInputStream for reading the file content, otherwise.
     * null
     */
    public InputStream getResourceAsStream(final String resourceName, final boolean useCallersClassLoader);


    /**
     * Gets an Object from a resource.
     *
     * @param resourceName        Contains the name of the resource, which should be read (e.g. "/com/sap/ys/service/interface/Location.dat").
     *
     * @param useCallersClassLoader
     * If true, then the ClassLoader to retrieve the file is the caller of this method.
     *
     * @return Object for reading the file content, otherwise.
     */
    public Object getResourceAsSerializedObject(final String resourceName, final boolean useCallersClassLoader);


    /**
     * Reads the content of a properties file.
     *
     * @param filename	contains the path and the name of file.
     *
     * @return	If the file is accessible the properties object will be returned.
     * 			Otherwise the returned properties object is empty.
     *
     */
    public Properties readPropertiesFile(final String filename);


    /**
     * Write properties into the given file.
     *
     * @param filename the name of the properties file
     */
    public void writePropertiesFile(String filename, String comments, Properties props);

    /**
     * Delete the properties file.
     *
     * @param filename the name of the properties file
     */
    public void deletePropertiesFile(String filename);

}
