package com.sap.engine.deploy;

import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.lang.DynamicClassLoader;

import java.io.File;
import java.util.Vector;

/**
 *
 * SimpleEARClassLoader should be used to load all classes from the 
 * downloaded J2EE application file. 
 * The extracted files can be deleted with clear().
 */
public class SimpleEARClassLoader extends DynamicClassLoader {
    private ClassLoader parent;
    private File outputDir;
    private String classpath;
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file
     * @param filePath the file name to be uncompressed.
     */
    public SimpleEARClassLoader(String filePath){
        this(null,filePath);
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file
     * @param applicationName the name of the application.
     * @param filePath the file name to be uncompressed.
     */
    public SimpleEARClassLoader(String applicationName, String filePath){
        // The temporary directory name is the current time in milliseconds, so two loaders made in
        // the same millisecond under one parent share a directory.
        this(applicationName,filePath,".",Long.toString(System.currentTimeMillis()));
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file
     * @param applicationName the name of the application.
     * @param filePath the file name to be uncompressed.
     * @param parent parent classloader.
     */
    public SimpleEARClassLoader(String applicationName, String filePath, ClassLoader parent){
        this(applicationName,filePath,".",Long.toString(System.currentTimeMillis()),parent);
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file
     * @param filePath the file name to be uncompressed.
     * @param parentDir the output directory
     */
    public SimpleEARClassLoader(String applicationName, String filePath, String parentDir){
        this(applicationName,filePath,parentDir,Long.toString(System.currentTimeMillis()));
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file
     * @param filePath the file name to be uncompressed.
     * @param parentDir the output directory
     * @param loader parent classloader
     */
    public SimpleEARClassLoader(String applicationName, String filePath, String parentDir, ClassLoader loader){
        this(applicationName,filePath,parentDir,Long.toString(System.currentTimeMillis()),loader);
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file.
     * @param file The file name to be uncompressed.
     * @param parentDir Directory to put in the uncompressed file.
     * @param tempDirName Name of the temporary directory where to put all jars.
     */
    public SimpleEARClassLoader(String applicationName, String file, String parentDir, String tempDirName) {
    	this(applicationName, file, parentDir, tempDirName, null);
    }
    
    /**
     * Constructs a new SimpleEARClassLoader object to load an ear class file.
     * @param applicationName The name of the application.
     * @param file The file name to be uncompressed.
     * @param parentDir Directory to put in the uncompressed file.
     * @param tempDirName Name of the temporary directory where to put all jars.
     * @param loader parent classloader
     */
    public SimpleEARClassLoader(String applicationName, String file, String parentDir, String tempDirName,ClassLoader loader) {
		// The parent loader may be null with the shorter constructors.
		super(parentDir,loader);
		parent = loader;
        outputDir = new File( parentDir + File.separator + tempDirName  );
        JarExtractor util = new JarExtractor();
        try {
            // An extraction failure is only printed; the loader is still built with whatever was
            // extracted, possibly nothing.
            util.extractJar(file, outputDir.getAbsolutePath() );
        } catch(Exception e) {
            e.printStackTrace();
        }
        String[] classes = listRecursivelyArchives(outputDir);
        // The classpath is the extracted directory itself followed by every archive found below
        // it, each ending in the path separator, e.g. "/t/123;/t/123/a.jar;".
        classpath = outputDir.getAbsolutePath();
        classpath += File.pathSeparator;
        for ( int i=0; i<classes.length; i++) {
            classpath += classes[i]+File.pathSeparator;
        }
        addClasspath(classpath);
    }
    
    /**
     * Get the classpath of the jar file.
     * @return String
     */
    public String getClassPath() {
        return classpath;
    }
    
    /**
     * Set additional paths for classpath.
     * @param additional let's say something like this ".;D:\test".
     */
    public void setAdditionalPath(String additional) {
        // The text is appended as given, so it should start with a path separator if the current
        // classpath does not end with one.
        this.classpath+=additional;
        addClasspath(additional);
    }
    
    /**
     * Get the ClassLoader output directory.
     * @return String
     */
    public String getOutputDir() {
        return outputDir.getAbsolutePath();
    }
    
    /**
     * Deletes all ClassLoader files.
     */
    public void clear(){
        // Removes the extracted directory tree, including folders of extracted connector archives,
        // since those lie inside it.
        deleteDir(outputDir);
    }
    
    /**
     * Files are deleted before their directory, because File.delete fails on a non-empty
     * directory.
     */
    private void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files!=null) {
            for (int i=0; i<files.length; i++) {
                if (!files[i].isDirectory()) {
                    files[i].delete();
                } else {
                    deleteDir(files[i]);
                }
            }
        }
        dir.delete();
    }
    
    /**
     * Returns an empty array when outputDir is not a directory, e.g. after a failed extraction.
     */
    private String[] listRecursivelyArchives(File outputDir) {
        Vector files = new Vector();
        if( outputDir.isDirectory() ){
            list(outputDir,files);
        }
        
        String[] res = new String[files.size()];
        files.copyInto(res);
        return res;
    }
    
    private void list(File file, Vector all) {
        File[] files = file.listFiles();
        // listFiles may return null on an I/O error, which would throw here; callers pass only
        // directories.
        for ( int i=0; i<files.length;i++ ) {
            if ( files[i].isDirectory() ) {
                list(files[i],all);
            } else if ( files[i].getName().toLowerCase().endsWith(".jar") ||
            files[i].getName().toLowerCase().endsWith(".zip") || 
            files[i].getName().toLowerCase().endsWith(".war") ) {
                all.add( files[i].getAbsolutePath() );
            }  else if ( files[i].getName().toLowerCase().endsWith(".rar") ) {
                // connector archives are extracted and their archives added as well
                JarExtractor util = new JarExtractor();
                try {
                    // The connector is extracted beside the .rar under a time-based name, so the
                    // archives it holds are listed and later deleted with the rest.
                    File connectorDir = new File(files[i].getParentFile(),String.valueOf(System.currentTimeMillis()));
                    util.extractJar(files[i].getAbsolutePath(), connectorDir.getAbsolutePath() );
                    String[] connectorJars = listRecursivelyArchives(connectorDir);
                    if ( connectorJars!=null ) {
                        for (int j=0; j<connectorJars.length;j++) {
                            all.add(connectorJars[j]);
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
