package com.sap.engine.services.log_configurator.archive;

import java.util.Vector;

/**
 * The class ArchivingTask contains all information which is needed for the thread uysed to achive
 * the old log files.
 */

public class ArchivingTask {
	
	/** Vector of filenames which are not yet archived */
	private Vector targetFiles;
	/** Pattern associated with this archiving task. This is needed to identify the filenames from the group of task
	 * which have to be archived. */
	private String pattern;
	/** The number of the task */
	private long number;
	/** Currently archived log file index (-1 if no archiving is under processing for this task) */
	private int currentlyArchivedItem = -1;
	
	/**
	 * Constructor
	 * @param targetFiles Vector of filenames which are not yet archived
	 * @param pattern The pattern associated with this source
	 * @param number  The number of the task
	 */
	public ArchivingTask(Vector targetFiles, String pattern, long number){
		// The vector is kept, not copied, so Buffer.renameFile changes the entries in place
		// through getTargetFiles.
		this.targetFiles = targetFiles;
		this.pattern = pattern;
		this.number = number;
	}

	/**
	 * For all non-yet-archived files for this task a next file is detected
	 * This method unregisters also the file name from internal structures
	 * @return The name of the next target file for archiving in this task, or null if there is none
	 */
	public synchronized String getNextFile(){
		// Removing the head and incrementing the counter together keeps currentlyArchivedItem
		// equal to the index of the file being archived: the first call sets it to 0.
		String item = null;
		if (targetFiles.size() > 0){
			item = targetFiles.remove(0).toString();
			currentlyArchivedItem ++;
		}
		// Wakes renameFile, which waits on this task while the file it is about to overwrite is
		// being archived.
		notifyAll();
		return item;
	}//end of getNextFile(...)
	
	public String getPattern(){
		return pattern;
	}
	
	public long getNumber(){
		return number;
	}
	
	public String toString(){
		StringBuffer buff = new StringBuffer(" ArchivingTask " + this.hashCode());
		buff.append(" [ pattern ] = " + pattern);
		buff.append(" [ number ] = " + number);
		buff.append(" [ targetFiles ] = " + targetFiles);
		buff.append(" [ currentlyArchivedItem ] = " + currentlyArchivedItem);
		return buff.toString();
	}
	
	/**
	 * Sets a file in the list of files which has yet to be archived.
	 * @param fileName The name of the file to be set
	 * @param pos The position at which the file is to be set in the list of target files
	 */
	public void addTargetFile(String fileName, int pos){
		// Replaces an existing slot; pos must be below the current size or an exception is thrown.
		targetFiles.setElementAt(fileName, pos);
	}//end of addTargetFile(...)
	
	/**
	 * Reports an index of a log file in a log location which is currently archived
	 * If the task is not in process of archiving then -1 is returned
	 * @return The index of the currently archived file (if any) for this task, or -1 if no archiving is processed
	 */
	public int getCurrentlyArchivedItem(){
		return currentlyArchivedItem;
	}
	
	/**
	 * Signals that archiving of this task is finished and nothing is currently 
	 * being archived for this task
	 */
	public synchronized void finish(){
		// Resetting to -1 releases any renameFile waiting on the last index and makes later events
		// for this task count as already archived.
		currentlyArchivedItem = -1;
		notifyAll();
	}

	public Vector getTargetFiles(){
		return targetFiles;
	}
}//end of class ArchivingTask
