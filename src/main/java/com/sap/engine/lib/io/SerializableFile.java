package com.sap.engine.lib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * A serializable holder for a file's name, path and contents
 * 
 */
public class SerializableFile implements Serializable {

  /**
   * Kept fixed so serialized instances stay readable after changes to the class.
   */
  static final long serialVersionUID = -88711905566661953L;

  //Raw attributes of the existing File
  protected byte[] fileData;
  protected String fileName;
  protected String absolutePath;
  
  /**
   * Working dir used when the file is not found at its absolute path
   * 
   */  
  protected String workingDir = ".";

  /**
   * Default Constructor 
   */
  public SerializableFile() {
 
  }

  /**
   * Constructor 
   * Initialise the object with the data from the file<br> 
   * @param theFileName String representing the file path
   */
  public SerializableFile(String theFileName) {
    
    // Reads the whole file into memory at construction time.
    initData(new File(theFileName));
    
  }

  /**
   * Constructor 
   * Initialise the object with the data from the file 
   * @param theFile a java.io.File object
   */
  public SerializableFile( File theFile) {
    
    initData(theFile);
    
  }
  
  /**   
   * Initialise a SerializableFile with All the data from the passed java.io.File object   
   * @param theFile a java.io.File object
   */
  protected void initData(File theFile) {
      
    // A null file clears only the data; name and path keep their earlier values.
    if ( theFile == null ) {
        fileData = null;
        return;
     }
    
     fileName = theFile.getName();
     absolutePath = theFile.getAbsolutePath(); 
        
     FileInputStream fis = null;
     
     try {
        fis = new FileInputStream( theFile );
        // The cast to int wraps for files of 2 GiB or more.
        fileData = new byte[(int)theFile.length()];
        // A single read call fills the buffer.
        fis.read(fileData);
     }catch(Exception ex) {
        fileData = null;
     }finally {
        // When the stream could not be opened, fis is null and the resulting exception is
        // swallowed here.
        try { fis.close(); } catch(Throwable t) {}
     } 
  }

    
    /**
     * Returns the File at its absolute path, or in the working directory 
     * if it does not exist there    
     * @return the File 
     */ 
    public File getAsFile() {
     
        File theFile = null;
     
        theFile = new File(absolutePath);
        
        // Falls back to workingDir joined with the file name, e.g. "." and "a.txt" give "./a.txt"
        // on Unix.
        if ( !theFile.exists()) {
            theFile = new File(workingDir + File.separator + fileName);
         }
        
        return theFile;
        
    }
   
    /**     
     * Reloads this object from the named file and returns it as a java.io.File    
     * @param theCanonical name of the file
     * @return a java.io.File or null in case of failure
     */
    public File getFile(String theCanonical) {
        
        // Replaces the name, path and contents of this object with those of the named file.
        initData(new File(theCanonical));
        
        // Returns null when the file could not be read.
        if ( fileData != null )
            return getAsFile();
        else
            return null;
    }
    
    /**    
     * Gets the file name stored in this object    
     * @return the file name as a string
     */
    public String getFileName() {
        return fileName;
     }
    
    /**     
     * Gets the file absolute path stored in this object     
     * @return the file absolute path as a string
     */
    public String getAbsoluteFilePath() {
        return absolutePath;
     }

    /**
     * Sets the absolute path
     * @param theName the new absolute path
     */
    public void setAbsoluteFilePath(String theName) {
        this.absolutePath = theName;
    }

    /**
     * Gets the raw file bytes stored in this object
     * @return the file bytes, or null if none data available
     */
    public byte[] getBytes() {  
        return fileData;
     }
    
    /**
     * Sets the working directory used when the file is not found at its absolute path
     */
    public void setWorkDirectory(String theDir) {
        this.workingDir = theDir;
     }
    
    /**     
     * Deletes a local file stored in the object's working 
     * directory    
     */
    public void delete() {
     
        // Only the copy in the working directory is deleted, never the file at the absolute path.
        File theFile = new File(workingDir + File.separator + fileName );
     
        if ( theFile.exists() && !theFile.isDirectory() )
            theFile.delete();
    }
    
    public Object clone() {
        
        SerializableFile theFile = new SerializableFile();
        
        theFile.fileName = fileName;
        theFile.absolutePath = absolutePath;
        theFile.workingDir = workingDir;
        
        if ( fileData == null )
            theFile.fileData = null;
        else {
            // The bytes are deep-copied so the clone and the original do not share an array.
            theFile.fileData = new byte[fileData.length];
            System.arraycopy(fileData, 0, theFile.fileData,0, fileData.length);
        }
      
        return theFile;
    }
    
    /**
     * Compares name, absolute path and bytes; workingDir is ignored. hashCode uses the same fields.
     */
    public boolean equals(Object o) {
        
        if ( o == null )
            return false;
        
        if ( o instanceof SerializableFile ) {
            
            SerializableFile theFile = (SerializableFile)o;
            
            if ( fileName != null ) {
                if ( theFile.fileName == null )
                    return false;
                
                if ( !fileName.equals(theFile.fileName) )
                    return false;
            } else {
                if ( theFile.fileName != null )
                    return false;
            }
            
            if ( absolutePath != null ) {
                if ( theFile.absolutePath == null )
                    return false;
                
                if ( !absolutePath.equals(theFile.absolutePath) )
                    return false;
            } else {
                if ( theFile.absolutePath != null )
                    return false;
            }
            
            if ( fileData != null ) {
                if ( theFile.fileData != null ) {
                    if ( fileData.length != theFile.fileData.length )
                        return false;
                    
                    for(int i =0 ;i<fileData.length; i++ ) {
                        if ( fileData[i] != theFile.fileData[i] )
                            return false;
                    }
                } else
                    return false;
            } else {
                if ( theFile.fileData != null )
                    return false;
            }
            
            return true;
        } else
            return false;
    }

    public int hashCode() {
        int h = fileName == null ? 0 : fileName.hashCode();
        h = 31 * h + (absolutePath == null ? 0 : absolutePath.hashCode());
        return 31 * h + Arrays.hashCode(fileData);
    }

  public void setFileName( String fileName ) {
    this.fileName = fileName;
  }

  /**
   * The array is stored as given, so later changes by the caller show through.
   */
  public void setBytes( byte[] fileData ) {
    this.fileData = fileData;
  }
}
