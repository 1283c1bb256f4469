/*
 * Static helpers for deploying EJB modules: they copy and write files, extract and build jar
 * archives, compile generated sources, and convert class and type names and env-entry values.
 * Methods that stream data borrow a byte array from the shared poolContext and return it in a
 * finally block. writeCRCIndexForFolder and updateCRCIndexForFolder store a folder's hash and
 * index in a Configuration. makeConsistent later compares those stored values with the local
 * folder and deletes, creates or downloads only what differs. compile writes classes into a
 * folder, and makeJar then packs the .class files it finds there.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.compilation.CompilerException;
import com.sap.engine.compilation.CompilerProcessFailureException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class AdminUtils {

    public static final String EXT_JAVA = ".java";
    public static final String EXT_CLASS = ".class";
    public static final String EXT_XML = ".xml";
 
    public static final String PRIMITIVE_BYTE = "byte";
    public static final String PRIMITIVE_CHAR = "char";
    public static final String PRIMITIVE_SHORT = "short";
    public static final String PRIMITIVE_INT = "int";
    public static final String PRIMITIVE_LONG = "long";
    public static final String PRIMITIVE_FLOAT = "float";
    public static final String PRIMITIVE_DOUBLE = "double";
    public static final String PRIMITIVE_BOOLEAN = "boolean";

    public static final char[] _reserved = new char[]{'|', '*', '@'};

    public static final char JNDI_SEP_CHAR = '/';
    public static final String JNDI_SEP_STRING = "/";

    public static final char ASTERISK_CHAR = '*';
    public static final String ASTERISK_STRING = "*";

    public static final char JAR_ENTRY_SEP_CHAR = '/';
    public static final String JAR_ENTRY_SEP_STRING = "/";
    
    /**
     * getValues splits property values on this, so "a.jar;b.jar" becomes two entries.
     */
    private static final String JAR_ENTRIES_DELIMITER = ";";

    private static final String EMPTY = "";
    /**
     * Encoding name handed to the compiler for reading source files.
     */
    private static final String UTF8 = "UTF8";
    
    /**
     * The JVM's own class path under this key is appended to every compile class path.
     */
    private static final String PROP_JAVA_CLASS_PATH = "java.class.path";
 
    /**
     * Shared by all methods here; each one takes arrays with get(1024), reads up to 1024 bytes
     * into them, and releases them in a finally block, so a borrowed array is held only for one
     * call.
     */
    public static PoolContext poolContext = Environment.getEnvironment().getPoolContext();

/*---- managing jar files ----*/

    public static void copyFile(File source, File dest)
	    throws IOException {

	// Parents are created so the output stream can open in a new folder; dest must have a parent
	// path, since getParentFile() is null for a bare name.
	if (!dest.getParentFile().exists()) {
	    dest.getParentFile().mkdirs();
	}

	// Opened before the try, so when dest cannot be opened the finally still closes this stream.
	FileInputStream fis = new FileInputStream(source);
	FileOutputStream fos = null;
	byte[] byteBuffer = null;
	try {
	    fos = new FileOutputStream(dest);

	// Copies in chunks of at most 1024 bytes until read returns -1; the buffer is released only if
	// it was actually obtained.
	byteBuffer = (byte[]) poolContext.get(1024);
	int length = fis.read(byteBuffer, 0, 1024);
	while (length != -1) {
	    fos.write(byteBuffer, 0, length);
	    length = fis.read(byteBuffer, 0, 1024);
	}

	fos.flush();
	} finally {
	    if (byteBuffer != null) {
		poolContext.release(byteBuffer);
	    }
	    // The nested finally still closes the output stream when closing the input stream throws.
	    try {
		fis.close();
	    } finally {
		if (fos != null) {
		    fos.close();
		}
	    }
	}
    }
    
    public static void copyFileToDir(File file, File dir)
	    throws IOException {
	// The copy keeps the source name, e.g. /a/x.jar into /b gives /b/x.jar.
	File dest = new File(dir, file.getName());
	copyFile(file, dest); 
    }
    
/**
 * Reads all bytes from InputStream.
 * @param source file stream.
 * @return bytes from the source file.
 * @throws IOException exception.
 */
    public static byte[] read(InputStream source)
	    throws IOException {

	// The pooled buffer is returned even when reading fails.
	byte[] byteBuffer = (byte[]) poolContext.get(1024);

	try {
	    return read(source, byteBuffer);
	} finally {
	    poolContext.release(byteBuffer);
	}
    }

    /**
     * The caller supplies a buffer of at least 1024 bytes; the whole stream is gathered in memory,
     * and an empty stream yields an empty array.
     */
    public static byte[] read(InputStream source, byte[] byteBuffer)
	    throws IOException {
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	int length = source.read(byteBuffer, 0, 1024);
	while (length != -1) {
	    buffer.write(byteBuffer, 0, length);
	    length = source.read(byteBuffer, 0, 1024);
	}

	// The caller's stream is closed here, which is why callers such as makeConsistent and makeJar
	// never close their own input streams.
	source.close();
	buffer.flush();
	buffer.close();

	return buffer.toByteArray();
    }
        
    /**
     * fileName may contain subfolders, e.g. "lib/a.jar", because missing parents of the target are
     * created; both streams are closed and the buffer released in nested finally blocks.
     */
    public static File writeToFile(InputStream source, File dir, String fileName)
        throws IOException {

        File newFile = new File(dir, fileName);
        
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        
        // The output is opened before a buffer is borrowed, so a failure here leaves nothing to
        // release.
        FileOutputStream fos = new FileOutputStream(newFile);
        byte[] byteBuffer = (byte[]) poolContext.get(1024);
        try {
        
        int length = source.read(byteBuffer, 0, 1024);
        while (length != -1) {
            fos.write(byteBuffer, 0, length);
            length = source.read(byteBuffer, 0, 1024);
        }
        
	    fos.flush();
        } finally {
            try {
                source.close();
            } finally {
                try {
                    fos.close();
                } finally {
	    
	    poolContext.release(byteBuffer);
	    
                }
            }
        }
	    return newFile;
    }
    
    /**
     * Resolves fileName against dir and delegates to the File overload.
     */
    private static File writeByteArrayToFile(String fileName, File dir, byte[] data)
        throws FileNotFoundException, IOException {

        File file = new File(dir, fileName);
        writeByteArrayToFile(file, data);
        return file;
    }
    
    /**
     * An existing file is overwritten; parent folders are not created.
     */
    public static File writeByteArrayToFile(File file, byte[] data)
        throws FileNotFoundException, IOException {

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(data);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }
    
    /**
     * Writes the folder hash and then the folder index into appRootDir and adds both as new file
     * entries; makeConsistent reads these two entries back by the same names.
     */
    public static void writeCRCIndexForFolder(File dir, String crcFileName,
            String indexFileName, File appRootDir, Configuration ejbConfig)
        throws IOException, ConfigurationException {
        
        byte[] data = HashUtils.generateDirHash(dir);
        File file = writeByteArrayToFile(crcFileName, appRootDir, data);
        ejbConfig.addFileEntry(file);
        
        data = HashUtils.getIndexForFolder(dir);
        file = writeByteArrayToFile(indexFileName, appRootDir, data);
        ejbConfig.addFileEntry(file);
    }
    
    /**
     * Same two files as writeCRCIndexForFolder, but it replaces entries that already exist in the
     * configuration.
     */
    public static void updateCRCIndexForFolder(File dir, String crcFileName,
            String indexFileName, File appRootDir, Configuration ejbConfig)
        throws IOException, ConfigurationException {
        
        byte[] data = HashUtils.generateDirHash(dir);
        File file = writeByteArrayToFile(crcFileName, appRootDir, data);
        ejbConfig.updateFile(file, true);
        
        data = HashUtils.getIndexForFolder(dir);
        file = writeByteArrayToFile(indexFileName, appRootDir, data);
        ejbConfig.updateFile(file, true);
    }
    
    /**
     * Two cases: a missing jarsDir is rebuilt from every file entry of jarsConfig; an existing one
     * is synchronized only when the stored hash differs from the local one. Delete and mkdir
     * failures go to warnings and do not stop the run; configuration errors become
     * EJBConfigurationException and I/O errors EJBFileOperationException.
     */
    public static void makeConsistent(File jarsDir, Configuration jarsConfig, 
            Configuration ejbConfig, String crcFileName, String indexFileName,
            File appRootDir, Vector warnings)
        throws EJBDeploymentException {
        
        // the folder is missing locally; restore it from the configuration
        if (!jarsDir.exists()) {
            // writeToFile also creates parents, so entry names with subfolders are restored into
            // matching subfolders.
            jarsDir.mkdirs();
            try {
                String[] fileNames = jarsConfig.getAllFileEntryNames();
                for (int i = 0; i < fileNames.length; i++) {
                    InputStream stream = jarsConfig.getFile(fileNames[i]);
                    writeToFile(stream, jarsDir, fileNames[i]);
                }
            } catch (ConfigurationException ce) {
                throw new EJBConfigurationException("ejb_9029", ce);
            } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_9030", ioe);
            }
        } else {

            try {
                // calculate hash
                InputStream isCRC = ejbConfig.getFile(crcFileName);
                // read closes the configuration stream after use.
                byte[] persistentCRC =
                    read(isCRC);

                // The hash cached in appRootDir is used when present; otherwise, e.g. on a first
                // run, it is computed from the folder itself.
                File localCRCFile = new File(appRootDir, crcFileName); 
                byte[] localCRC;
                if (localCRCFile.exists()) {
                    FileInputStream fis = new FileInputStream(localCRCFile);
                    // A fresh buffer is used here instead of a pooled one, so there is nothing to
                    // release.
                    localCRC =
                        read(fis, new byte[1024]);
                } else {
                    localCRC = HashUtils.generateDirHash(jarsDir);
                }
                
                // check the hash and retrieve the index file if necessary
                if (!equalsByteArrays(persistentCRC, localCRC)) {

                    // The persisted CRC is written locally only after the merge below, so a
                    // failed step is repeated on the next run.
 
                    InputStream isIndex = 
                            ejbConfig.getFile(indexFileName);
                    byte[] persistentIndex = read(isIndex);

                    // The same cache-or-compute rule as for the hash applies to the index.
                    File localIndexFile = new File(appRootDir, indexFileName);
                    byte[] localIndex;
                    if (localIndexFile.exists()) {
                        FileInputStream fis = new FileInputStream(localIndexFile);
                        localIndex = read(fis, new byte[1024]);
                    } else {
                        localIndex = HashUtils.getIndexForFolder(jarsDir);
                    }

                    // create results from merging
                    FolderCompareResult fcr =
                            HashUtils.compareFolders(localIndex, persistentIndex);

                    // write index to the application root dir
                    writeByteArrayToFile(indexFileName, appRootDir, persistentIndex);

                    // Each name from the comparison carries one leading character, which
                    // substring(1) drops before the name is resolved against jarsDir. A failed
                    // delete, for example of a non-empty folder, only adds a warning.
                    ArrayEnumeration enumeration = fcr.getDeletedEntries();
                    while (enumeration.hasNext()) {
                        String deletedFile = ((String) enumeration.next()).substring(1);
                        if (!(new File(jarsDir, deletedFile)).delete()) {
                            warnings.add("Can not delete file: " + deletedFile + ".");
                        }
                    }

                    enumeration = fcr.getNewFolders();
                    while (enumeration.hasNext()) {
                        String newFolder = ((String) enumeration.next()).substring(1);
                        // mkdirs also returns false when the folder already exists, so that case
                        // produces a warning too.
                        if (!(new File(jarsDir, newFolder)).mkdirs()) {
                            warnings.add("Can not create folder: " + newFolder + ".");
                        }
                    }

                    // Changed and new files come from jarsConfig, not ejbConfig, and overwrite the
                    // local copies.
                    enumeration = fcr.getFilesForDownload();
                    while (enumeration.hasNext()) {
                        String modifiedFile = ((String) enumeration.next()).substring(1);
                        InputStream is = jarsConfig.getFile(modifiedFile);
                        writeToFile(is, jarsDir, modifiedFile);
                    }
                    // From here on the local hash matches the stored one, so the next call skips
                    // the merge unless the configuration changes again.
                    writeByteArrayToFile(crcFileName, appRootDir, persistentCRC);
                }
            } catch (ConfigurationException ce) {
                throw new EJBConfigurationException("ejb_9029", ce);
            } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_9031", ioe);
            }
        }
    }

    /**
     * Lengths are compared first, then bytes by position: {1,2} against {1,3} fails at index 1,
     * and two empty arrays are equal; a null argument throws.
     */
    public static boolean equalsByteArrays(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Recursive delete that never throws for undeletable items: each failure adds a warning and
     * the walk continues, so a stuck file also makes every folder above it fail. A plain file is
     * deleted on its own, and a directory argument must exist because listFiles returns null
     * otherwise.
     */
    public static void delFolder(File dir, ArrayList<String> warnings) {
	if (dir.isFile()) {
	    if (!dir.delete()) {
		warnings.add("Unable to delete file " + dir.getAbsolutePath() + ". It may be in use.");
	    }
	    return;
	}
	File[] files = dir.listFiles();
	for (int i = 0; i < files.length; i++) {
	    if (files[i].isDirectory()) {
		delFolder(files[i], warnings);
	    } else {
		if (!files[i].delete()) {
		    warnings.add("Unable to delete file " + files[i].getAbsolutePath() + ". It may be in use.");
		}
	    }
	}

	if (!dir.delete()) {
	    warnings.add("Unable to delete folder " + dir.getAbsolutePath() + ". It may be in use.");
	}
    }
    
    /**
     * Deletes the contents but keeps dir; a missing path or a plain file returns without warnings.
     */
    public static void emptyFolder(File dir, ArrayList<String> warnings) {
        if (!dir.isDirectory()) {
            return;
        }
	    File[] files = dir.listFiles();
	    for (int i = 0; i < files.length; i++) {
	        if (files[i].isDirectory()) {
		        delFolder(files[i], warnings);
	        } else {
	            if (!files[i].delete()) {
		            warnings.add("Unable to delete file " + files[i].getAbsolutePath() + ". It may be in use.");
	            }
	        }
	    }
    }

    /**
     * Extracts jar file to specified directory.
     * @param jarFile       Java archive.
     * @param dirName  extract archive to this directory.
     * @throws IOException in case of error.
     */
    public static void extractJar(File jarFile, File dirName)
	    throws IOException {

	// One pooled buffer serves all entries. For each entry the name is converted to platform
	// separators and checked by resolveEntry, parent folders are created, directory entries are
	// skipped, and file contents are copied.
	byte[] buff = (byte[]) poolContext.get(1024);
	BufferedInputStream bin = null;
	InputStream in = null;
	String entryName = null;
	File destFile = null;
	int index = 0;
	FileOutputStream out = null;

	ZipFile jar = null;

	try {
	    jar = new ZipFile(jarFile);
	    ZipEntry entry = null;
	    Enumeration jarEntries = jar.entries();
	    while (jarEntries.hasMoreElements()) {
		entry = (ZipEntry) jarEntries.nextElement();
		if (entry != null) {
		    // With '/' replaced, lastIndexOf(File.separatorChar) finds the parent on any platform,
		    // e.g. "META-INF/ejb-jar.xml" creates META-INF under dirName.
		    entryName = entry.getName().replace('/', File.separatorChar);
		    // The check runs before any mkdirs, so an entry such as "../x" throws before anything
		    // outside dirName is created.
		    destFile = resolveEntry(dirName, entryName);
		    if ((index = entryName.lastIndexOf(File.separatorChar)) != -1) {
			new File(dirName, entryName.substring(0, index)).mkdirs();
		    }

		    if (entry.isDirectory()) {
			continue;
		    }

		    // The in and out fields hold only the current entry, so the outer finally closes
		    // whatever an entry that failed midway left open.
		    out = new FileOutputStream(destFile);

		    try {
			in = jar.getInputStream(entry);
		    } catch (IllegalStateException iex) {
			// When getInputStream throws IllegalStateException, the archive is opened again and
			// the read is tried once more.
			jar = new ZipFile(jarFile);
			in = jar.getInputStream(entry);
		    }

		    bin = new BufferedInputStream(in);
		    try {
			// Writes full chunks while each read fills the buffer, then the final partial chunk;
			// with full reads a 2500-byte entry is written as 1024, 1024 and then 452 bytes.
			while ((index = bin.read(buff)) == buff.length) {
			    out.write(buff, 0, index);
			}
			if (index > 0) {
			    out.write(buff, 0, index);
			}
			out.flush();
		    } catch (EOFException ex) {
			// An early end of data becomes a BaseIOException with this message key.
			throw new BaseIOException("ejb_9020");
		    }
		    // Each entry's streams are closed before the next one is opened.
		    in.close();
		    bin.close();
		    out.close();
		}
	    }

	} finally {
	    poolContext.release(buff);
	    try {
		if (out != null) {
		    out.close();
		}
	    } finally {
		try {
		    if (in != null) {
			in.close();
		    }
		} finally {
            if (jar != null) {
                jar.close();
            }
		}
	    }
	}
    }



    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and accepts the folder
     * itself or anything below it. The prefix ends in a separator so a sibling such as /tmp/out2
     * does not pass for /tmp/out, while an entry like "../evil" resolving to /tmp/evil is
     * rejected.
     */
    private static File resolveEntry(File dir, String entryName)
	    throws IOException {
	File target = new File(dir, entryName);
	String base = dir.getCanonicalPath();
	String path = target.getCanonicalPath();
	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	if (!path.equals(base) && !path.startsWith(prefix)) {
	    throw new IOException("Archive entry is outside of the target directory: " + entryName);
	}
	return target;
    }

    public static void compile(String classPath, String destDir, String[] javaFiles)
	    throws IOException {
	// An empty array returns before any compiler is created.
	int filesToCompile = javaFiles.length;
	if (filesToCompile == 0) {
	    return;
	}

	com.sap.engine.compilation.Compiler compiler = CompilationFactory.getCompiler((Properties) null);

	compiler.setNowarn(true);
	compiler.setEncoding(UTF8);
	// Sources are taken from destDir and classes go into destDir itself, so each name in javaFiles
	// is relative to it.
	compiler.setDirectory(destDir);
	compiler.addSourcepath(".");
	// The caller's class path is followed by the JVM's class path, joined with the platform path
	// separator.
	compiler.addClasspath(classPath + File.pathSeparatorChar + SystemProperties.getProperty(PROP_JAVA_CLASS_PATH));
	for (int i = 0; i < filesToCompile; i++) {
	    compiler.addJavaFileToCompile(destDir + File.separatorChar + javaFiles[i]);
	}

        EJBResourceAccessor.location.infoT("Compiling " + filesToCompile + " source files to " + destDir);
	try {
	    compiler.compile();
	} catch (CompilerProcessFailureException cpfe) {
	    // Both failure kinds are wrapped with the same message key; a process failure carries its
	    // own message, and a compile error carries the compiler's error text.
	    throw new BaseIOException("ejb_9021", new Object[]{cpfe.getMessage()}, cpfe);
	} catch (CompilerException ce) {
	    String errors = compiler.getErrorMessage();
	    throw new BaseIOException("ejb_9021", new Object[]{errors}, ce);
	} finally {
	    // The compiler is closed whether compilation succeeds or fails.
	    compiler.close();
	}
    }
    

    public static boolean makeJar(File dir, String jarFileName)
	    throws IOException {
    
	boolean fileCreated = false;
	// listNames gives '/'-separated names relative to dir, e.g. "com/x/A.class", and only .class
	// names are packed. The jar is created on the first class file, so when none is found no file
	// is written and false is returned.
	byte[] byteBuffer = (byte[]) poolContext.get(1024);

	ZipOutputStream jar = null;
	try {
	    File[] files = dir.listFiles();
	    for (int i = 0; i < files.length; i++) {
			Vector entries = listNames(files[i]);

			Enumeration nameElements = entries.elements();
			while (nameElements.hasMoreElements()) {
				String entryName = (String) nameElements.nextElement();
				if (!entryName.endsWith(EXT_CLASS)) {
					continue;
				}
			
				if (jar == null) {
					fileCreated = true;
					try {
						jar = new ZipOutputStream(new FileOutputStream(jarFileName));
					} catch (IOException ioe) {
						throw new BaseIOException("ejb_9025", new Object[]{jarFileName}, ioe);
					}
				}
				jar.putNextEntry(new ZipEntry(entryName));
				// The entry name uses '/', so it is converted back to platform separators to
				// locate the file under dir.
				FileInputStream fis = new FileInputStream(new File(dir, entryName.replace('/', File.separatorChar)));
				// read closes fis and reuses the pooled buffer.
				jar.write(read(fis, byteBuffer));
				jar.closeEntry();
			}
	    }
	} catch (IOException ioe) {
	    throw new BaseIOException("ejb_9024", ioe);
        } finally {
	    poolContext.release(byteBuffer);
            if (jar != null) {
                jar.close();
            }
        }
	
        return fileCreated;
    }

    public static void makeClientJar(File tempDir, HashSet entryNames, String fullJarName)
	    throws IOException {
	
	// Names are relative to tempDir with platform separators and become '/' in the zip. Entry
	// order follows HashSet iteration, and an empty set creates no file; I/O errors outside
	// creation propagate unwrapped.
	byte[] byteBuffer = (byte[]) poolContext.get(1024);
	
	ZipOutputStream jar = null;
	try {
	    Iterator it = entryNames.iterator();
	    while (it.hasNext()) {
		String fileName = (String)  it.next();
		
			if (jar == null) {
				try {
					jar = new ZipOutputStream(new FileOutputStream(fullJarName));
				} catch (IOException ioe) {
					throw new BaseIOException("ejb_9025", new Object[]{fullJarName}, ioe);
				}
			}
			jar.putNextEntry(new ZipEntry(fileName.replace(File.separatorChar, '/')));
			FileInputStream fis = new FileInputStream(new File(tempDir, fileName));
			jar.write(read(fis, byteBuffer));
			jar.closeEntry();
	    }
	} finally { 
	    poolContext.release(byteBuffer);
            if (jar != null) {
                jar.close();
            }
        }
    }
    
/*---- managing classes ----*/

/**
 * This method can be used for conversion from class name to string that can be used as class name
 * for loading the class from ClassLoader. Note that arrays are returned in type[] form, like in java
 * for discrimination from classes with $ sign in the name.
 * @param cl class of the bean.
 * @return string presentation of class name
 */
    public static String convertClassName(Class cl) {
	return convertClassName(cl.getName());
    }

    /**
     * Non-array names only turn '$' into '.', e.g. "a.Outer$Inner" gives "a.Outer.Inner". For
     * arrays the count of '[' gives the dimensions and the letter after the last one picks the
     * element type: "[[I" has first 0 and last 1, so two "[]" pairs give "int[][]".
     * "[Ljava.lang.String;" drops the L and ; to give "java.lang.String[]", an unknown letter
     * gives "", and an empty string throws.
     */
    public static String convertClassName(String className) {
	if (className.charAt(0) != '[') {
	    return className.replace('$', '.');
	}
	int first = className.indexOf('[');
	int last = className.lastIndexOf('[');
	char ch = className.charAt(last + 1);
	String st = EMPTY;
	for (int i = 0; i <= last - first; i++) {
	    st += "[]";
	}
	switch (ch) {
	    case 'B':
		return "byte" + st;
	    case 'C':
		return "char" + st;
	    case 'D':
		return "double" + st;
	    case 'F':
		return "float" + st;
	    case 'I':
		return "int" + st;
	    case 'J':
		return "long" + st;
	    case 'L':
		String name = className.substring(last + 2, className.length() - 1) + st;
		return name.replace('$', '.');
	    case 'S':
		return "short" + st;
	    case 'Z':
		return "boolean" + st;
	    default:
		return EMPTY;
	}
    }
    
    public static boolean isPrimitiveType(String type) {
	// Only these eight names match; "void" and wrapper names such as "Integer" do not.
	if (type.equals(PRIMITIVE_INT) ||
		type.equals(PRIMITIVE_BYTE) ||
	    type.equals(PRIMITIVE_CHAR) ||
	    type.equals(PRIMITIVE_SHORT) ||
	    type.equals(PRIMITIVE_LONG) ||
	    type.equals(PRIMITIVE_DOUBLE) ||
	    type.equals(PRIMITIVE_FLOAT) ||
	    type.equals(PRIMITIVE_BOOLEAN)) {
	    return true;
	}
	return false;
    }
    
    /**
     * Returns null for any other name, including "void".
     */
    public static Class getClassForPrimitiveType(String type) {
	if (type.equals(PRIMITIVE_INT)) {
	    return int.class;
	}
	if (type.equals(PRIMITIVE_BYTE)) {
	    return byte.class;
	}
	if (type.equals(PRIMITIVE_LONG)) {
	    return long.class;
	}
	if (type.equals(PRIMITIVE_DOUBLE)) {
	    return double.class;
	}
	if (type.equals(PRIMITIVE_FLOAT)) {
	    return float.class;
	}
	if (type.equals(PRIMITIVE_BOOLEAN)) {
	    return boolean.class;
	}
	if (type.equals(PRIMITIVE_CHAR)) {
	    return char.class;
	}
	if (type.equals(PRIMITIVE_SHORT)) {
	    return short.class;
	}
	return null;
    }

/**
 * Create Vector of all names recoursively listed in the specified directory.
 * @param dir Directory for listed
 * @return Return lisf of all names in named directory
 * @throws IOException in case of error.
 */
    private static Vector listNames(File dir) throws IOException {

	// Every name starts with the starting entry's own name and uses '/', e.g. folder "com" holding
	// x/A.class gives "com/x/A.class"; a plain file yields just its name, and empty folders
	// contribute nothing.
	Vector result = new Vector();

	String fileName = dir.getName();

	if (dir.isFile()) {
	    result.add(fileName);
	    return result;
	}

	File[] files = dir.listFiles();
	for (int i = 0; i < files.length; i++) {
	    if (files[i].isDirectory()) {
		Vector newFiles = listNames(files[i]);
		Enumeration newFileElements = newFiles.elements();
		while (newFileElements.hasMoreElements()) {
		    result.add(fileName + JAR_ENTRY_SEP_STRING + newFileElements.nextElement());
		}
	    } else {
		result.add(fileName + JAR_ENTRY_SEP_STRING + files[i].getName());
	    }
	}
	return result;
    }
    
/**
 * @return true if value is present in array. 
 */
    public static boolean stringInArray(String[] array, String value) {
	// A null array is treated as empty; a null value throws once there is an element to compare.
	if (array == null) {
	    return false;
	}
	for (int i = 0; i < array.length; i++) {
	    if (value.equals(array[i])) {
		return true;
	    }
	}
	return false;
    }
    
/**
 * @return the value of the property in the form of array of strings
 * if the value matches values separated by ';'.
 */
    public static String[] getValues(Properties props, String property) {
	String value = props.getProperty(property);
	if (value == null) {
	    return new String[0];
	}
	// StringTokenizer skips empty tokens, so "a.jar;;b.jar;" gives two entries, and a missing
	// property gives an empty array.
	StringTokenizer tokenizer = new StringTokenizer(value, JAR_ENTRIES_DELIMITER);
	String[] res = new String[tokenizer.countTokens()];
	int i = 0;
	while (tokenizer.hasMoreTokens()) {
	    res[i++] = tokenizer.nextToken();
	}
	return res;
    }

    public static void addJarsForClasspath(HashSet set, String[] jars) {
	// A null array adds nothing; duplicates collapse in the set.
	if (jars == null) {
	    return;
	}
	for (int i = 0; i < jars.length; i++) {
	    set.add(jars[i]);
	}
    }
    
    /**
     * Parses the text by wrapper class name: bad numbers throw NumberFormatException, Boolean is
     * true only for "true" in any case, Character keeps the first char ("xyz" gives 'x'), and an
     * unknown type throws IllegalArgumentException carrying the type name.
     */
    public static Object getEnvEntryValue(String entryType, String entryValueStr) {
	if (entryType.equals("java.lang.Double")) {
	    return new Double(entryValueStr);
	}
	if (entryType.equals("java.lang.Byte")) {
	    return new Byte(entryValueStr);
	}
	if (entryType.equals("java.lang.Short")) {
	    return new Short(entryValueStr);
	}
	if (entryType.equals("java.lang.Integer")) {
	    return new Integer(entryValueStr);
	}
	if (entryType.equals("java.lang.Long")) {
	    return new Long(entryValueStr);
	}
	if (entryType.equals("java.lang.Boolean")) {
	    return new Boolean(entryValueStr);
	}
	if (entryType.equals("java.lang.Float")) {
	    return new Float(entryValueStr);
	}
	if (entryType.equals("java.lang.Character")) {
	    return new Character(entryValueStr.charAt(0));
	}
	if (entryType.equals("java.lang.String")) {
	    return entryValueStr;
	}
        throw new IllegalArgumentException(entryType);
    }

    public static void updateFileEntries(File[] files, Configuration config)
        throws ConfigurationException {
        
        // The first ConfigurationException stops the loop; files updated before it stay updated.
        for (int i = 0; i < files.length; i++) {
            config.updateFile(files[i], true);
        }
    }
    
    public static String[] uniteJars(File[] appJars, File[] clientJars,
            File[] genJars) {
        
        // Paths keep the order app, client, then generated jars, with duplicates kept.
        ArrayList componentArchives = new ArrayList();
		for (int i = 0; i < appJars.length; i++) {
	    	componentArchives.add(appJars[i].getPath());
		}
		for (int i = 0; i < clientJars.length; i++) {
	    	componentArchives.add(clientJars[i].getPath());
		}
		for (int i = 0; i < genJars.length; i++) {
	    	componentArchives.add(genJars[i].getPath());
		}
		return (String[]) componentArchives.toArray(new String[componentArchives.size()]);
    }
   
}
