package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Helper class to copy data of an InputStream
 * into an OutputStream and to perform pattern specific actions. 
 * If a source file is used the original file is backuped before the 
 * instructions are processed and restored if something went wrong.
 * <br>
 * In order to perform the instruction processing the class provides following methods accessible by the user of the 
 * class:
 * to specify the source and destination:
 *  <ul>
 *  <li> <b>setDataSource</b>			(sets the source of the data</li>
 *  <li> <b>setDataDestination</b>		(sets the output</li>
 *  </ul>
 * 
 * in order to perform the instruction processing following methods can be used:
 *  <ul>
 *  <li> <b>setRemove</b>			(sets the search pattern for the remove instruction)</li>
 *  <li> <b>setAdd</b>			(sets the pattern and the value for the add instruction)</li>
 *  <li> <b>setReplace</b>		(sets the pattern and the value for the replace instruction)</li>
 *  </ul>
 * <br>
 * to start the actual Processing of the data
 * <ul>
 *  <li> <b>doCopy</b>	(do copy the input data to the output while path the stream through any registeres Pattern instructions</li>
 * </ul>
 *
 */

public class DataCopy{
    private String       sourceFileName       = null;
    private String       sourceBackupFileName = null;
    private FileInputStream  inputStream    = null;
    private FileOutputStream outputStream   = null;
    private BufferedReader	 source			= null;
    private PrintStream		 dest			= null;
    
    private String        removePattern			= null;
    private String        replaceKeyPattern		= null;
    private String        replaceValue			= null;
    private String        addKeyPattern			= null;
    private String        addValue				= null;
    private boolean       appendValue			= true;
	private boolean 	  backupSucceeded		= false;


    
    public DataCopy(){        
    }     
    
    /**
     * Indicates the source of input data. If a string is passed the string should point to the file to
     * be used as a sourcefile. In the case of a file the data from the file is read and the data of the
     * file is used as input data for the copy process. The file is backuped before it is processed.
     *
     * @param fileName	Name of the sourcefile to be used.
     * @exception FileNotFoundException when the sourcefile does not exist or the backup of the sourcefile cannot be performed
     */
 
    public void setDataSource(String fileName) throws FileNotFoundException{
		String backupName = fileName;
		backupSucceeded = false;
		File backupFile = null;
		sourceFileName = fileName;
				
		File sourceFile = new File(fileName);
		if (!sourceFile.exists())	throw new FileNotFoundException(fileName);
		
		// Up to five backup names are tried, each adding one more "~" to the previous one, e.g.
		// "a.cfg" becomes "a.cfg~", then "a.cfg~~", up to "a.cfg~~~~~".
		for (int i=0; i< 5 ; i++){
			backupName = backupName+"~";			
			backupFile = new File(backupName);
			backupSucceeded = sourceFile.renameTo(backupFile);
			if (backupSucceeded) {
				sourceBackupFileName = backupName;
				break ;
				}
			}
		
		try {
			// When the rename worked, the data is read from the backup, so the destination may
			// reuse the source file name without truncating the input.
			if (backupSucceeded){	
				inputStream = new FileInputStream(backupFile);
				source = new BufferedReader (new InputStreamReader(inputStream));
		    }else{
		    	// When no backup could be made, the whole file is read into memory first, so the
		    	// source is never lost even if the destination is the same file.
		    	byte[] contents = getFileContents (sourceFile);
		    	if (contents == null) throw new FileNotFoundException(fileName);
		    	source = new BufferedReader (  new InputStreamReader(new ByteArrayInputStream(contents)));
		    	}
    	} catch(FileNotFoundException e) {
    		// The source file was renamed away, so it is put back before the exception is passed
    		// on.
    		if (backupSucceeded) undoBackup();
    		throw (e);
    	}

    }

    /**
     * Indicates the source of input data. This method can be used if the data source is not a file but a 
     * pre read byte array containing the date to be processed.
     *
     * @param bytes	the data to be processed.
     */
    public void setDataSource(byte[] bytes){
    	source = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
    	}  
       
    public void setDataDestination(String fileName) throws FileNotFoundException{
    	try {
    		outputStream = new FileOutputStream(fileName);
    		dest = new PrintStream (outputStream);
    	} catch(FileNotFoundException e) {
    		// A failed destination open restores a source file that setDataSource already renamed.
    		if (backupSucceeded) undoBackup();
    		throw (e);
    	}
    }



    /*
     *	Set pattern for the remove instruction
     */
    public void setRemove (String key){
    	removePattern = key;
    }
    /*
     *	Set pattern and value for the add instruction
     */
    public void setAdd (String key, String val){
    	addKeyPattern = key;
    	addValue	= val;
       	appendValue = true;	
    }
    /*
     *	Add a line at the first empty one
     */    
    public void setAddAtEmptyLine(String key, String val){
    	addKeyPattern = key;
    	addValue	= val;
       	appendValue = false;	
    }
    /*
     *	Set pattern and value for the replace instruction
     */
    public void setReplace  (String key, String val){
    	replaceKeyPattern= key;
    	replaceValue	= val;
    }
    
    public void doCopy () {
    	doCopy(false);
    	}
    
    /* 
     * The method performing the copy depending on the set Filters. If a sourceFIle has been used
     * and the back up of the source file has been perforemd the source file will be restored
     * if something went wrong during the copy process or if the keepSourceFile flag is set to true
     *
     * @param keepSourceFile	if set to true the original source file will be restored even if the
     * 	method succeed
     */
    public void doCopy(boolean keepSourceFile){
    	String buffer = null;
    	boolean addHasBeenProcessed = false;
		// Add and replace/remove do not combine: once an add key is set, every line other than the
		// one used for the add is copied unchanged.
		boolean add      		=  addKeyPattern != null ;
    	// addAtEnd is true in the setAddAtEmptyLine mode, where the new line takes the place of
    	// the first empty input line.
    	boolean addAtEnd      	=  addKeyPattern != null && !appendValue ;
    	boolean replace      	=  replaceKeyPattern != null ;
    	boolean delete      	=  removePattern != null ;
    	try {
	    	
			while((buffer = source.readLine()) != null) {
				// Only the first empty line is replaced; later empty lines are copied as they are.
				if (addAtEnd && !addHasBeenProcessed && buffer.length() == 0){
					dest.println(addKeyPattern + " "+addValue);
					addHasBeenProcessed = true;
				}else{
					if (!add){
						String elems[] = StringUtils.split(buffer);
						if (elems != null && elems.length > 0) {
							// Matching uses only the first token of the line and ignores case; the
							// rest of the line is replaced by " " plus the new value.
							if (replace && elems[0].compareToIgnoreCase(replaceKeyPattern)==0){
								dest.println(elems[0] + " " + replaceValue);
								continue;
							}else if (delete && elems[0].compareToIgnoreCase(removePattern)==0){
								continue;					
							}
						}
					}					
					dest.println(buffer);
				}				
			}
			// If no empty line was found, or in append mode, the add line goes after the last
			// input line.
			if (add && !addHasBeenProcessed) dest.println(addKeyPattern + " "+addValue); 
			if (dest.checkError()) throw new IOException("Writing the destination failed");
			dest.close();
			source.close();
			if (inputStream  != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {	
				outputStream.close();
				outputStream = null;
			}
				
    	}catch (Exception ex){
            if (dest != null) dest.close();
            try {
                if (source != null) source.close();
            } catch (IOException ignored) {
            }
            if (backupSucceeded) undoBackup();
            return;
    	}
        // After a successful copy the backup is either renamed back over the source or deleted.
        if (backupSucceeded && (sourceBackupFileName != null)) {
            if (keepSourceFile) {
                undoBackup();
            } else {
                //delete the backupfile
                File backupFile = new File (sourceBackupFileName);
                backupFile.delete();
            }
        }
     }
    
	/*
	 *Read in all data from an incoming file into a byte array buffer
	 *returns byte array on succes, null otherwise
	 */
	private byte[] getFileContents (File file) {
		// Read the whole file in 8192-byte chunks; an IOException yields null instead of partial
		// data.
		FileInputStream in = null;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			in = new FileInputStream (file);
			int len = 0;
			byte tmp[] = new byte [8192];
			while ((len = in.read (tmp)) > 0) buffer.write (tmp,0,len);
			in.close();
		} catch (IOException e) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			return null;
		}
		return buffer.toByteArray();
	}    

	/*
	 *	Restore the source file from its backup.
	 */	
    private void undoBackup() {
        if (sourceFileName != null && sourceBackupFileName != null) {
            File backupFile = new File (sourceBackupFileName);
            File sourceFile = new File (sourceFileName);
            // The result of renameTo is not checked, so a failed restore leaves the data under the
            // backup name.
            backupFile.renameTo(sourceFile);
        }
    }
}
