package com.sap.engine.services.log_configurator.archive;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The class ArchivingThread is responsible for archiving the old log files backuped by Archivator
 * The thread extracts tasks from the Buffer and do the actual work for archiving the respective archiving tasks
 */

public class ArchivingThread implements Runnable{
	
	/** Tracing variable */
	private static final Location location = Location.getLocation(ArchivingThread.class);
	/** Fix length of byte[] used for persisting the log files in zip formats */
	private static final int BUFFER_LENGTH = 10000;
	
	/** The buffer in which the tasks are stored */
	private Buffer buffer;
	/** The destination directory location of the archives */
	String dirName;
	/** Variable storing the errors which have occured during the operation of this ArchivingThread */	
	String errors = "";
	
	/**
	 * Constructor. Also gets a reference to the buffer (where the backup files along with data about them will be stored)
	 * @param buffer The buffer containing information about overwritten logs
	 *        and the files (stored originally on the file system 
	 * @param dirName The location of the destination directory for the archived files
	 */
	public ArchivingThread(Buffer buffer, String dirName){
	    super();
		this.buffer = buffer;
		this.dirName = dirName;
	}
	
	/**
	 * Run method. 
	 * <br>- asks for a task from the Buffer 
	 * <br>- performs the task 
	 * <br>- removes the task from the buffer
	 */
	public void run(){
		while(true){
			try{
				ArchivingTask task = buffer.getTask();
				if (null != task){
					archiveTask(task);
					buffer.removeTask(task);
				}
            }catch (Exception e) {
				location.traceThrowableT(500, "Error during Log Archiving: " + e.getMessage(), e);
            }
       }
	}//end of run()

	/**
	 * Creates the archive for a given task
	 * @param task The task for which archiving is determined
	 */
	public void archiveTask(ArchivingTask task){

		// Runs on the single archiving thread; the task's file list is used up by getNextFile as
		// it goes.
		location.logT(100, " === THREAD ::: starts archiving of task No. [" + task.getNumber() + "]");
		location.logT(100, " === THREAD ::: task ---> " + task);
		byte[] buffer = new byte[BUFFER_LENGTH];
		String plainPattern = Buffer.replacePatternChars(task.getPattern());

		// The millisecond timestamp keeps successive archives of one pattern apart; dirName is
		// expected to end in a separator.
		String zipFileName = dirName + plainPattern + System.currentTimeMillis() + ".zip";
		String fullFileName = null;
		ZipOutputStream zout = null;
		FileInputStream in = null;
		try{
			zout = new ZipOutputStream(new FileOutputStream(zipFileName));
			String fileName = task.getNextFile();
			while (null != fileName){
				//a file is archived
				String zipEntryName;
				// Names with the prefix are copies in the temp directory; the entry takes the
				// original log name for its index instead.
				if (fileName.startsWith(Buffer.RENAMED_FILES_PREFIX)){
				    //renamed files are stored in the temporary directory
					String[] names = getRealFileName(task.getPattern(), fileName);
					zipEntryName = getSimpleFileName(names[0]);
					fullFileName = names[1];
				} else{
				    //otherwise the file is not renamed
					zipEntryName = getSimpleFileName(fileName);
					fullFileName = fileName;
				}
				
				// Files that no longer exist are skipped but still count toward the task's index.
				File checkIfFileExists = new File(fullFileName);				
				if (checkIfFileExists.exists()){
					ZipEntry zipEntry = new ZipEntry(zipEntryName);
					zipEntry.setTime((new File(fullFileName)).lastModified());
					zout.putNextEntry(zipEntry);
					in = new FileInputStream(fullFileName);
					
					// Reads until available reports no more bytes; a read of 0 or -1 writes
					// nothing.
					while (in.available() != 0){
						int read = in.read(buffer);
						if (read > 0){
						    zout.write(buffer, 0, read);
						}
					}
					in.close();
					zout.flush();
					zout.flush();
					zout.closeEntry();
				}
				fileName = task.getNextFile();
			}// end while (fileName != null)
			// Not reached if an exception is thrown, so the index stays set and a renameFile
			// waiting on it keeps waiting.
			task.finish();
		} catch(Exception e){
			String message = e.toString() + dirName;
			if (errors.indexOf(message) == -1){
				location.traceThrowableT(500, e.toString(), e);
				errors += "_";
				errors += message;
			}
		} finally{
			try{
				if (in != null) in.close();
			} catch(IOException e){
				location.logT(400, " Can't close log file " + fullFileName);
            }
			try{
			    // zout is null if the FileOutputStream could not be opened; there is then nothing
			    // to finish or close.
			    if (zout != null) zout.finish();
			}catch(IOException e){
				location.logT(400, " Can't finish zip file " + zipFileName);
            }
			try{
			    if (zout != null) zout.close();
			}catch(IOException e){
				location.logT(400, " Can't close zip file " + zipFileName);
            }
		}
	}//end of archiveTask(...) 

	/**
	 * Creates the original full path file name of the file given by the parameter. Also calculates
	 * the name under which the file is to be stored in the archive
	 * @param pattern The pattern associated with the Log file location to which the file belongs
	 * @param fileName The name under which the file is stored in the temporary directory
	 * @return An array of two strings. The first string is the entry name (name and index of the log)
	 * for the archive. The second one is the real file name of the file
	 */
	public String[] getRealFileName(String pattern, String fileName){
		String[] names = new String[2];
		//extract the number of file from name: _&&&_.1.0.15.sap_j2ee_engine.log
		StringTokenizer tok = new StringTokenizer(fileName, ".");
		String[] elements = new String[tok.countTokens()];
		int i = 0;
		while (tok.hasMoreTokens()){
			elements[i] = tok.nextToken();
			i++;
		}
		// Token layout is prefix, task number, file index, count, then pattern, e.g.
		// _&&&_.1.0.15.x gives index 0 and count 15.
		int num = Integer.parseInt(elements[2]);
		int cnt = Integer.parseInt(elements[3]);
		// Rebuilding the pattern's full name list with the count gives the original name for that
		// index.
		List fileNames = (List) FileLog.calculateFileNames(pattern, cnt);
		String zipEntryName = fileNames.get(num).toString();
		names[0] = zipEntryName;
		
		// tmpDir already ends in a separator.
		String fullFileName = buffer.getTmpDir() + fileName;
		names[1] = fullFileName;
		return names;
	}//end of getRealFileName(...)
	
	/**
	 * Gets only the name of the file from the whole path
	 * @param name the full file name for which the simple ZIP entry name has to be obtained
	 * @return The simple name (without the path)
	 */
	private String getSimpleFileName(String name){
		// Both separator kinds are checked so names from either platform work; with none,
		// lastIndexOf gives -1 and the whole name is kept.
		return name.substring(Math.max(name.lastIndexOf("\\"), name.lastIndexOf("/")) + 1);
	}//end of getSimpleFileName(...)

}//end of class ArchivingThread
