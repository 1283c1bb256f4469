package com.sap.engine.services.log_configurator.archive;

import com.sap.engine.lib.io.FileUtils;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.OverwriteLogfileEvent;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class Buffer in the log archiving subsystem.
 * An instance of a class Buffer is used for storing information
 * about all currently overwritten log files which are to be archived.
 * An instance of a Buffer is used from the threads of Archivator for adding new files and from the
 * thread of the Archiving thread for extracting those files and creating the archives.
 */

public class Buffer {

	/** Tracing variable */
	private static final Location location = Location.getLocation(Buffer.class);

	/** Table used for storing information about overwritten log files */
	private Hashtable tasksTable;

	/** Prefix for log files which are under capture */
	public static final String RENAMED_FILES_PREFIX = "_&&&_.";
	
	/** Character used for replacement of bad characters in file names */
	private static final char ARCHIVES_NAME_DELIMITER = '_';

	/** Top identified number of a task */
	private long maxTaskNumber = -1;
	
	/** The temporary location where old log files are backuped before being archived */
	private String tmpDir;
	
	/**
	 * Constructor.
	 * @param tmpDir The temporary location where old log files are backuped before being archived
	 */
	public Buffer(String tmpDir){
		tasksTable = new Hashtable();
		this.tmpDir = tmpDir;
	}

	/**
	 * The only method which returns information about a task.
	 * This method is used from the thread responsible for archiving.
	 * If there is no task in the buffer then it waits,
	 * until someone adds a new file for archiving
	 * @return The next task to be archived (can be null)
	 */
	public synchronized ArchivingTask getTask(){
        // Waits on the Buffer monitor until addTask, renameFile or removeTask calls notifyAll;
        // interrupts are ignored.
        ArchivingTask task = null;
        //wait forever until the buffer is filled with smth
        while (tasksTable.size() <= 0){
            try {
                wait();
            } catch (InterruptedException ex) {
            }   
        }
	    // Every pattern is visited and the head task of the last one visited wins, so the order
	    // between patterns follows the Hashtable.
	    Enumeration keys = tasksTable.keys();
	    while(keys.hasMoreElements()){
	        String pattern = keys.nextElement().toString();
	        Vector tasks = (Vector)tasksTable.get(pattern);
	        if (null != tasks){
	            if (tasks.size() > 0) {
					task = (ArchivingTask)tasks.get(0);
	            }
	        }
	    }//end while
	    // The task stays in the table; removeTask deletes it after archiving.
	    notifyAll();
	    return task;
    }//end of getTask()

	/**
	 * Adds a task when an overwriting occures
	 * @param evt The event holding the information about the currently overwritten file
	 * If a call to this method is issued this means it is supposed that the first file for this source
	 * (fileNum of FileLog instance hold by the event is 0) will be overritten so need to add a new task.
	 */
	public synchronized void addTask(OverwriteLogfileEvent evt){
		FileLog fileLog = evt.getFileLog();
		// The name encodes task number, index 0 and cnt, so that rebuildTasksTable and
		// getRealFileName can parse it back.
		int cnt = fileLog.getCnt();
		String pattern = fileLog.getPattern();
		List allFileNames = fileLog.calculateFileNames();
		Vector tasks = (Vector) tasksTable.get(pattern);

		if (tasks == null){
			tasks = new Vector();
		}

        //new file is going to appear with different name: change the pattern
        String encodedPattern = replacePatternChars(pattern);
        // Task numbers rise by one; after a restart they go on from the highest number rebuilt
        // from the temp directory.
        maxTaskNumber += 1;
        String newFileName = RENAMED_FILES_PREFIX + maxTaskNumber + ".0." + cnt + "." + encodedPattern;
        String fileName = fileLog.getPath();
		File oldFile = new File(fileName);
        File newFile = new File(tmpDir + newFileName);
        // Rename is tried first; if it fails the file is copied, and if the copy fails the name is
        // still listed and the archiver skips it as missing.
        boolean res = oldFile.renameTo(newFile);

		if (!res){
			try {
				FileUtils.copyFile(oldFile, newFile);
			} catch (IOException e) {
				location.warningT("Log Archiving: unable to copy:" + fileName + " before overwritting it! This file will not be archived.");
			}
		}

		// Slot 0 now points at the renamed copy; the other slots keep the live names until
		// renameFile replaces them.
		allFileNames.set(0, newFileName);
        ArchivingTask task = new ArchivingTask(new Vector(allFileNames), pattern, maxTaskNumber);
		//location of log added to an exiting list
		tasks.add(task);
		tasksTable.put(pattern, tasks);
		notifyAll();
    }//end of addTask(...)

	/**
	 * Method which will be fired when a log file is overwritten. Since the Archivator takes care for
	 * the computing and giving a file name for the current file, this method cares for moving this file to some other name
	 * The new file, besides its old name contains also the number of the task this archive is associated with.
	 * @param evt The event holding the information about the currently overwritten file
	 */
	public synchronized void renameFile(OverwriteLogfileEvent evt){
		FileLog fileLog = evt.getFileLog();
		String pattern = evt.getFileLog().getPattern();
        String fileName = fileLog.getPath();
		Vector tasks = (Vector) tasksTable.get(pattern);
		if (null == tasks){
			//no task is registered for this pattern
			return;
        }
		//FileNum not == 0 => rename the file with the number of the last task
		ArchivingTask lastTask = (ArchivingTask)tasks.elementAt(tasks.size() - 1); //ALWAYS the last task is taken
		int fileIndex = fileLog.getIndex();		
		// Locks the task and not just the Buffer, so getNextFile and finish cannot move
		// currentlyArchivedItem during the check.
		synchronized(lastTask){
			// Only files the archiver has not reached yet are moved; indexes below the current one
			// were already written and are left alone.
			if (lastTask.getCurrentlyArchivedItem() < fileIndex) {
				String changedPatern = replacePatternChars(pattern);
				//file to add not yet archived => rename it
				String newFileName = RENAMED_FILES_PREFIX + lastTask.getNumber() + "." + fileIndex + ".";
				newFileName += fileLog.getCnt() + ".";
				newFileName += changedPatern;
				File oldFile = new File(fileName);
				File newFileP = new File(tmpDir + newFileName);
				boolean res = oldFile.renameTo(newFileP);
				if (!res){
					try {
						FileUtils.copyFile(oldFile, newFileP);
					} catch (IOException e) {
						location.warningT("Log Archiving: unable to copy:" + fileName + " before overwritting it! This file will not be archived.");
					}
				}
				Vector targetFiles = lastTask.getTargetFiles();
				// The live path is swapped for the temp name, so the archiver reads the copy
				// instead of the file about to be overwritten.
				if (null != targetFiles && targetFiles.size() != 0 && targetFiles.indexOf(fileName) != -1){
					targetFiles.set(targetFiles.indexOf(fileName), newFileName);
                }
			} else if (lastTask.getCurrentlyArchivedItem() == fileIndex){
				//the current file is in process of archiving => wait untill archiving finishes
				while (lastTask.getCurrentlyArchivedItem() == fileIndex){
					try {
						lastTask.wait();
					} catch (InterruptedException ex) {
					}
				}
			}// else any else possibility => silently receive the overwriting event of the file...
        }
        notifyAll();
    }//end of renameFile(...)

	/**
	 * Removes a task from the internal list
	 * @param task the task which is to be removed
	 */
	public synchronized void removeTask(ArchivingTask task){
		String pattern = task.getPattern();
		long number = task.getNumber();
		Vector tasks = (Vector)tasksTable.get(pattern);
		if (null != tasks){
			if (tasks.size() > 0){
				// Always removes the head, on the assumption that the given task is the head task
				// for its pattern.
				tasks.remove(0);
				// delete ALL archived logs for this task
				File file = new File(tmpDir);
				// Deletes every temp file with this task number and pattern, including those that
				// were never archived.
				File[] files = file.listFiles(new TaskNumFilter(RENAMED_FILES_PREFIX, pattern, number));
				if (null != files){
					for (int i=0; i < files.length; i++){
						files[i].delete();
					}
				}
		   }
		}
		// Empty lists are dropped so that the wait in getTask is keyed on tasksTable.size().
		if (tasksTable.get(pattern) == null || ((Vector)tasksTable.get(pattern)).size() == 0){
			tasksTable.remove(pattern);
		}
		notifyAll();
	}//end of removeTask(...)

	public String getTmpDir(){
		return tmpDir;
	}

	/**
	 * Needs to be called only at start.
	 * Initializes the hashtable used as buffer trying to get the state of the buffer from the tmp directory state.
	 * It can happen while the AS Java has run the last time in the current directory has remained some
	 * files not archived (e.g. will happen if the AS Java has been terminated while archiving some task).
	 * If there are some files in the tmp directory he registers them in the buffer also
	 */
	public void rebuildTasksTable(){
        try {
            Hashtable tmpTable = new Hashtable();
            File file = new File(tmpDir);
            // If the directory cannot be read, list returns null and the exception is caught
            // below, leaving the table empty.
            String[] renamedFiles = file.list();
            long max = -1;
            for (int i=0; i<renamedFiles.length; i++){

                StringTokenizer tok = new StringTokenizer(renamedFiles[i], ".");
                String[] toks = new String[tok.countTokens()];
                for (int j=0; j<toks.length; j++){
                    toks[j] = tok.nextToken();
                }
                String taskNum = toks[1];
                String fileNum = toks[2];
                String cnt = toks[3];
                // the pattern may contain dots, so it is taken as the whole rest of the name, after the four dots
                int pos = toks[0].length() + taskNum.length() + fileNum.length() + cnt.length() + 4;
				String encodedPattern = renamedFiles[i].substring(pos);
				// Re-encoding leaves an already encoded pattern unchanged, so the task keeps the
				// encoded form and not the original pattern.
				String decodedPattern = replacePatternChars(encodedPattern);
				long num = Long.parseLong(taskNum);
                if (num > max) max = num;
                // Keyed by task number, so all files of one task merge into one ArchivingTask.
                ArchivingTask task = (ArchivingTask)tmpTable.get(taskNum);
                if (null == task){
                	Collection allFileNames = FileLog.calculateFileNames(decodedPattern, Integer.parseInt(cnt));
                    Vector targetFiles = new Vector(allFileNames);
                    targetFiles.setElementAt(renamedFiles[i], Integer.parseInt(fileNum));
                    ArchivingTask newTask = new ArchivingTask(targetFiles, decodedPattern, Long.parseLong(taskNum));
                    tmpTable.put(taskNum, newTask);
                } else{
                    task.addTargetFile(renamedFiles[i], Integer.parseInt(fileNum));
                }
            }
            Vector values = new Vector(tmpTable.values());
            for (int i=0; i<values.size(); i++){
                ArchivingTask task = (ArchivingTask)values.get(i);
                String pattern = task.getPattern();
                Vector tasks = (Vector)tasksTable.get(pattern);
                if (null == tasks) {
					tasks = new Vector();
                }
				tasks.add(task);
				tasksTable.put(pattern, tasks);
			}
            // maxTaskNumber is updated only if the whole scan succeeds.
            maxTaskNumber = max;
        }catch (Exception e) {
            location.traceThrowableT(500, " Can't rebuild tasks table because of an exception: " + e.toString(), e);
        }
    }

	/**
	 * Replaces invalid characters from the pattern used for the log files. A pattern
	 * after replacement can be used as a file name
	 * @param pattern the pattern which is to be normalized so it can be part of the file name
	 * @return The changed pattern so it can be used into a file name
	 */
	public static String replacePatternChars(String pattern){
		// Colons and both slash kinds become '_' so that the pattern is a single file name, e.g.
		// C:/log/a.log becomes C__log_a.log.
		String changedPattern = pattern.replace(':', ARCHIVES_NAME_DELIMITER);
		changedPattern = changedPattern.replace(File.separatorChar, ARCHIVES_NAME_DELIMITER);
		changedPattern = changedPattern.replace('\\', ARCHIVES_NAME_DELIMITER);
		changedPattern = changedPattern.replace('/', ARCHIVES_NAME_DELIMITER);
		// One leading dot is dropped, e.g. ./log/x.log becomes _log_x.log.
		if (changedPattern.startsWith(".")){
			//a leading dot is dropped
			changedPattern = changedPattern.substring(1);
		}
		return changedPattern;
	}//end of replacePatternChars(...)

}//end of class Buffer
