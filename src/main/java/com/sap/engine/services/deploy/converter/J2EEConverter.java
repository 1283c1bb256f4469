package com.sap.engine.services.deploy.converter;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.jar.JarHandler;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.exceptions.BaseEarException;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * The Class contains basic methods used by all concrete converter classes.
 */
public abstract class J2EEConverter {

    /**
     * Contains a list of archives that should be converted.
     */
    protected String[] fileNames;

    /**
     * Contains a list of alternative descriptors names for each archive from the fileNames list.
     */
    protected String[] altDDs;

    /**
     * Defines a temporary directory used during the process of conversion.
     */
    protected String tempDir;

    /**
     * Defines a parent class loader for all classes which are loaded during conversion.
     */
    protected ClassLoader parent = null;

    /**
     * Defines a class loader for all classes which are loaded during conversion.
     */
    protected ClassLoader loader = null;

    /**
     * A handler for a JAR archive.
     */
    protected JarHandler handler = new JarHandler();

    /**
     * Contains a list of warnings.
     */
    protected Vector warnings = new Vector();

    /**
     * A parser for XML files.
     */
    protected StandardDOMParser domParser = null;
    
    
    /**
     * TransformerFactory instance for parsing xml using xsl.
     */
    private TransformerFactory factory = null;

    /**
     * Creates an instance of J2EEConverter.
     */
    public J2EEConverter() {
        super();
        this.initXMLToolkit();
    }

    /**
     * Creates an instance of J2EEConverter with a list of archives that must be converted.
     *
     * @param fileNames is a list of archive names.
     */
    public J2EEConverter(String[] fileNames) {
        super();
        this.fileNames = fileNames;
        this.altDDs = null;
        this.initXMLToolkit();
    }

    /**
     * Reads a specified descriptor file and builds an internal representation for it.
     *
     * @param xmlName a name of the file that must be read.
     * @return an internal representation of the read descriptor.
     * @throws BaseEarException if something is wrong during parsing the document.
     * @throws BaseIOException if there are problems with reading descriptor from its file.
     * @throws BaseWrongStructureException if the descriptor file is not well formed.
     */
    public abstract ArchiveDescriptor readXML(String xmlName) throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException;

    /**
     * Applies proper changes in the EJBs, WEB modules or RARs included in the application if required.
     *
     * @param descr an application internal representation.
     */
    public abstract void applyChanges(ArchiveDescriptor descr);

    /**
     * Applies changes to a given application.
     *
     * @param archDescr returned by DOM parser.
     * @param dirName where the application archive is extracted.
     * @param altDD an alternative standard descriptor if any exist.
     * @throws BaseIOException if there are problems with the application file.
     */
    public abstract void storeXMLs(ArchiveDescriptor archDescr, String dirName, String altDD) throws BaseIOException, DeploymentException;

    /**
     * Converts only a given archive.
     *
     * @param jarName an archive that should be converted.
     * @throws BaseWrongStructureException if the archive contains illegal file.
     * @throws BaseEarException if it is impossible to build in-memory representation of the application. This is a rare case indicates some bug or fundamental problem like out of memory etc.
     * @throws BaseIOException if archives cannot be opened, deflated, inflated, deleted or updated.
     */
    public abstract void convertArchive(String jarName) throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException;

    /**
     * Makes conversion of specified during the invocation of the constructor archives.
     *
     * @throws BaseWrongStructureException if the archive contains illegal file.
     * @throws BaseEarException if it is impossible to build in-memory representation of the application. This is a rare case indicates some bug or fundamental problem like out of memory etc.
     * @throws BaseIOException if archives cannot be opened, deflated, inflated, deleted or updated.
     */
    public abstract void convert() throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException;

    /**
     * Gets the value of parent.
     * @return the value of parent.
     */
    public ClassLoader getParent() {
        return this.parent;
    }

    /**
     * Sets the value of parent.
     * @param argParent Value to assign to parent.
     */
    public void setParent(ClassLoader argParent) {
        this.parent = argParent;
    }

    /**
     * Gets the value of loader.
     * @return the value of loader.
     */
    public ClassLoader getLoader() {
        return this.loader;
    }

    /**
     * Sets the value of loader.
     * @param argLoader Value to assign to loader.
     */
    public void setLoader(ClassLoader argLoader) {
        this.loader = argLoader;
    }

    /**
     * Gets the value of tempDir.
     * @return the value of tempDir.
     */
    public String getTempDir() {
         return this.tempDir;
     }

    public void setTempDir(String argTempDir) {
        this.tempDir = argTempDir;
    }

    /**
     * Gets the value of fileNames.
     * @return the value of fileNames.
     */
    public String[]  getFileNames() {
        return this.fileNames;
    }

    /**
     * Sets the value of fileNames.
     * @param argFileNames Value to assign to fileNames.
     */
    public void setFileNames(String[]  argFileNames) {
        this.fileNames = argFileNames;
    }

    /**
     * Gets the value of altDDs.
     * @return the value of altDDs.
     */
    public String[]  getAltDDs() {
        return this.altDDs;
    }

    /**
     * Sets the value of altDDs.
     * @param argAltDDs Value to assign to altDDs.
     */
    public void setAltDDs(String[]  argAltDDs) {
        this.altDDs = argAltDDs;
    }

    /**
     * Extract a list of file from an archive to a specified directory.
     *
     * @param jarName is an application file name.
     * @param entries an array of entry names.
     * @param outputDir where files must be extracted.
     * @return an array with full entries paths. File is null if it is not found in the archive.
     * @throws BaseIOException if something is wrong with the archive.
     */
    public String[] extractEntries(String jarName, String[] entries, String outputDir) throws BaseIOException {
        String[] res = new String[entries.length];

        JarFile zip =null;
    
        try {
            zip = new JarFile(jarName);

            File dir = new File(outputDir);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            int count = 0;

            for (Enumeration enumeration = zip.entries(); enumeration.hasMoreElements(); ) {
                JarEntry theEntry = (JarEntry)enumeration.nextElement();
                String entryName = theEntry.getName().toLowerCase();

                for (int i = 0; i < entries.length; i++) {
                    if (entryName.equals(entries[i].toLowerCase())) {// extract it from file to specified directory
                        res[i] = outputDir+File.separator+theEntry.getName();
                        new JarExtractor().extractFile(zip, theEntry.getName(), outputDir);
                        count++;
                        break;
                    }
                }

                // stop once as many entries as requested have been extracted
                if (count == entries.length) {
                    break;
                }
            }
        }
        catch (IOException ioe) {
            throw new BaseIOException(ExceptionConstants.ARCHIVE_FILE_NOT_EXTRACTED, new String[] {jarName}, ioe);
        }
        finally {
            if (zip != null) {
                try {
                    zip.close();
                }
                catch (IOException ioex) {
                    throw new BaseIOException(ExceptionConstants.ARCHIVE_FILE_NOT_CLOSED, new String[] {jarName}, ioex);
                }
            }
        }
		return res;
    }

    /**
     * Extract a list of file from an archive to a specified directory.
     *
     * @param jarName is an application file name.
     * @param entry is an archive entry name.
     * @param outputDir where files must be extracted.
     * @return a full entry path. File is null if it is not found in the archive.
     * @throws BaseIOException if something is wrong with the archive.
     */
    public String extractEntries(String jarName, String entry, String outputDir) throws BaseIOException {
        return extractEntries(jarName, new String[] {entry}, outputDir)[0];
    }

    /**
     * Adds entries to an existing archive.
     *
     * @param oldJar an archive where new entries will be added.
     * @param directory a directory where new entries are located.
     * @param filters name endings of the files to add; all files are added if null or empty.
     * @throws BaseIOException if something is wrong with the archive
     */
    public void updateJarFile(String oldJar, File directory, Vector filters) throws BaseIOException {
        JarFile oldZip =null;
		int count = 0;
        Vector nEntry = new Vector();
        Vector oEntry = new Vector();
        JarHandler handler = new JarHandler();
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        JarOutputStream zip = null;
        InputStream in = null;
        String constJar = ".jar";
        String temp_name = SystemProperties.getProperty("user.dir")+File.separator+"temporary";
        File tmp = null;
        Vector allFiles = new Vector();

        handler.listDir(directory.getAbsolutePath(), allFiles);
        // find unused name
        tmp = new File(temp_name+constJar);

        while(tmp.exists()) {
            tmp = new File(temp_name+(count++)+constJar);
        }

        try {
            if (oldJar != null) {
                oldZip = new JarFile(oldJar);
            }
                                     
            if (oldZip != null) {
                Enumeration oldEntries = oldZip.entries();

                for (int i = 0; i<allFiles.size(); i++) {
                    String name = ((InfoObject)allFiles.elementAt(i)).getEntryName();
                    boolean match = filters == null || filters.isEmpty();
                    for (int ind = 0; !match && ind<filters.size(); ind++) {
                        match = name.endsWith((String)filters.elementAt(ind));
                    }
                    if (match) {
                        nEntry.add(name);
                    }
                }

                for (; oldEntries.hasMoreElements(); ) {
                    oEntry.addElement(oldEntries.nextElement());
                }

                fos = new FileOutputStream(tmp);
                bos = new BufferedOutputStream(fos);
                zip = new JarOutputStream(bos);
                zip.setMethod(ZipEntry.STORED);

                JarEntry tempEntry = null;

                boolean found = false;

                for (int i = 0; i<oEntry.size(); i++) {
                    tempEntry = (JarEntry)oEntry.elementAt(i);
                    found = false;

                    for (int k = 0; k<nEntry.size(); k++) {
                        if (((String)nEntry.elementAt(k)).toLowerCase().equals(tempEntry.getName().toLowerCase())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        handler.writeEntry(zip, new BufferedInputStream(oldZip.getInputStream(tempEntry)), ((int)tempEntry.getSize()), checkEntryName(tempEntry.getName()));
                    }
                }
                
                InfoObject info = null;
                in = null;

                //filter files, only files that ends with filters will be added
                if (filters != null && !filters.isEmpty()) {
                    for (int j = 0; j<allFiles.size(); j++) {
                        info = (InfoObject)allFiles.elementAt(j);

                        for(int ind=0; ind<filters.size(); ind++){
                            if(info.getEntryName().endsWith((String)filters.elementAt(ind))){
                                tempEntry = new JarEntry(info.getEntryName());
                                in = new FileInputStream(info.getFilePath());
                                
                                handler.writeEntry(zip, new BufferedInputStream(in), in.available(), checkEntryName(tempEntry.getName()));
                                in.close();

                                break;
                            }
                        }
                    }
                }
                else {// add all files, not filtered
                    for (int j = 0; j<allFiles.size(); j++) {
                        info = (InfoObject)allFiles.elementAt(j);
                        tempEntry = new JarEntry(info.getEntryName());
                        in = new FileInputStream(info.getFilePath());
                        handler.writeEntry(zip, new BufferedInputStream(in), in.available(), checkEntryName(tempEntry.getName()));
                        in.close();
                    }
                }
                                
                oldZip.close();
                zip.flush();
                zip.finish();
                zip.close();
                bos.flush();
                bos.close();
                fos.flush();
                fos.close();
                handler.transferFile(tmp, oldJar);
            }
        }
        catch (IOException ioe) {
            throw new BaseIOException(ExceptionConstants.ARCHIVE_FILE_NOT_UPDATED, new String[] {oldJar}, ioe);
        }
        finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignore) { }
            }
            if (oldZip != null) {
                try { oldZip.close(); } catch (IOException ignore) { }
            }
            if (zip != null) {
                try { zip.close(); } catch (IOException ignore) { }
            }
            if (fos != null) {
                try { fos.close(); } catch (IOException ignore) { }
            }
            tmp.delete();
        }
    }// end of updateJarFile()


    /**
     * Gets the value of warnings.
     *
     * @return the value of warnings.
     */
    public Vector getWarnings() {
        return this.warnings;
    }

    /**
     * Sets the value of warnings.
     *
     * @param argWarnings Value to assign to warnings.
     */
    public void setWarnings(Vector argWarnings) {
        this.warnings = argWarnings;
    }

    /**
     * Adds new warning to the warnings list.
     * 
     * @param warning is a new warning.
     */
    public void addWarning(String warning) {
        if (warnings == null) {
            warnings = new Vector();
        }

        warnings.add(warning);
    }

    /**
     * Check the entry name. If entry name starts with WEB-INF in any letter case,
     * that prefix will be converted to upper case WEB-INF.
     * 
     * @param entryName the archive entry name to check.
     * @return - new entry name.
     */
    private String checkEntryName(String entryName) {
        if (entryName.toUpperCase().startsWith("WEB-INF")) {
            return "WEB-INF"+entryName.substring("WEB-INF".length());
        }
          
        return entryName;
    }

    /**
     * Gets the index of an application in the fileNames array.
     *
     * @param jarName is a filename of the application.
     * @return an index or -1 if the application is not member of fileNames.
     */
    protected int getArchiveIndex(String jarName) {
        int index = -1;

        if (fileNames != null && jarName != null) {
            for (int i = 0; i < fileNames.length; i++) {
                if (jarName.equals(fileNames[i])) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Initializes the some fields of this class.
     */
    protected void initXMLToolkit() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        domParser = new StandardDOMParser();
        Thread.currentThread().setContextClassLoader(cl);
    }

    /**
     * Converts XML using specified xsl. 
     * 
     * @param outputDir is the output directory.
     * @param inXml is input xml file.
     * @param outXml is output xml file.
     * @param xsl is xsl to be applyed.
     * @param jarName archive that should be converted. It is used when exception is thrown.
     * @param web sets whether will be generated xml in web module.
     * @throws BaseIOException if the transformation fails, if xsl can not be closed, or if xml can not be stored. 
     */
    protected void convertXml(String outputDir, String inXml, String outXml, String xsl, String jarName, boolean web) throws BaseIOException {
        InputStream xslStream = null;
        FileOutputStream fos = null;

        try {
        	xslStream = getClass().getClassLoader().getResourceAsStream(xsl);
            Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(xslStream));
            
            if (web) {
                fos = new FileOutputStream(outputDir+File.separator+"WEB-INF"+File.separator+outXml);
            }
            else {
                fos = new FileOutputStream(outputDir+File.separator+"META-INF"+File.separator+outXml);
            }
            // transform xml
            Document doc = domParser.parse(inXml);
            transformer.transform(new DOMSource(doc), new StreamResult(fos));
        }
        catch (Exception exc) {
            throw new BaseIOException(ExceptionConstants.TRANSFORMER_EXC, new String[] {inXml, jarName}, exc);
        }
        finally {
            if (xslStream != null) {
                try {
                    xslStream.close();
                }
                catch (IOException ioexc) {
                    throw new BaseIOException(ExceptionConstants.CANNOT_CLOSE_STREAM, new String [] {xsl}, ioexc);
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException ioexc) {
                    throw new BaseIOException(ExceptionConstants.CANNOT_CLOSE_STREAM, new String [] {outXml}, ioexc);
                }
            }
        }
    }
    
    /**
     * Gets TransformerFactory and creates it if necessary. 
     * 
     * @return TransformerFactory instance.
     */
    private TransformerFactory getTransformerFactory() {
        if (factory == null) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            factory = TransformerFactory.newInstance();
            Thread.currentThread().setContextClassLoader(cl);
        }
        
        return factory;
    }
}
