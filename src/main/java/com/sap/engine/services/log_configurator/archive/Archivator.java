package com.sap.engine.services.log_configurator.archive;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.OverwriteLogfileEvent;
import com.sap.tc.logging.OverwriteLogfileListener;

import java.io.File;

/**
 * The class Archivator in the log archiving subsystem is responsible for storing information
 * about overwritten log files and storing them in a temporary log files folder. It also takes care
 * of creating a single separate thread for archiving the log files. If the option ArchiveOldLogFiles
 * is not set to ON, YES or TRUE, overwrite events are ignored.
 */

public class Archivator implements OverwriteLogfileListener{

	/** Tracing variable */
	private static final Location location = Location.getLocation(Archivator.class);
	/** Strings from configuration */
	private static final String PROPERTY_NAME_ENABLED = "ArchiveOldLogFiles";
	private static final String PROPERTY_DIR_NAME = "ArchivesDirectory";
	/** Prefix for log files which are under capture */
	public static final String RENAMED_FILES_PREFIX = "_&&&_.";

	/** String consisting the directory where old Log files are archived */
	private String dirName;
	/** String consisting the temporary directory for old log files backing up*/
	private String tmpDir;
	/** Flag containing infromation whether log archiving is enabled or not*/
	private boolean isEnabled;
	/** Buffer for storing information about operations with old log files */
	private Buffer buffer;
	/** Thread responsible for archiving the old log files */
	private static ArchivingThread archivingThread;
	/** Operating system specific file separator */
	private static String fileSeparator = System.getProperty("file.separator");
	/** Variable storing the errors which have occured during the operation of this Archivator */
	private String errors = "";

	/**
	 * Constructor
	 * @param sc The service context, from which the information for the archiving directory is got
	 */
	public Archivator(ServiceContext sc){
		// The directory is created before the separator check so that mkdirs gets the name exactly
		// as configured; the separator is appended afterwards because archive names are built by
		// plain concatenation onto dirName.
		dirName = sc.getServiceState().getProperty(PROPERTY_DIR_NAME, "./log/archive");
		new File(dirName).mkdirs();
		if (!dirName.endsWith(fileSeparator)){
			dirName += fileSeparator;
		}
		// The temp directory lives inside the archive directory, so getArchivesSize only counts it
		// if it ends in ".zip", which it never does.
		tmpDir = dirName + "tmp";
		File tmpDirectory = new File(tmpDir);
		tmpDirectory.mkdirs();
		if (!tmpDir.endsWith(fileSeparator)){
			tmpDir += fileSeparator;
		}
		// Archiving defaults to on; any value other than ON, YES or TRUE, in any case, disables
		// it.
		String enabledStr = sc.getServiceState().getProperty(PROPERTY_NAME_ENABLED, "ON");
		isEnabled = enabledStr.equalsIgnoreCase("ON") || enabledStr.equalsIgnoreCase("YES") || enabledStr.equalsIgnoreCase("TRUE");

		buffer = new Buffer(tmpDir);
		// Files left in the temp directory from an earlier run are registered as tasks before the
		// archiving thread starts taking tasks.
		buffer.rebuildTasksTable();
		// The thread is static, so it is created by the first Archivator only and keeps the Buffer
		// and directory of that instance; later instances fill their own Buffer, which this thread
		// never reads.
		if (archivingThread == null){ //make only one thread for all logs
			archivingThread = new ArchivingThread(buffer, dirName);

			// the archiving thread is started under the Thread Management System
            ThreadSystem threadSystem = sc.getCoreContext().getThreadSystem();

			threadSystem.startThread(archivingThread, true);
		}
	}//end of constructor

	/**
	 * Handles the overwritting of a log file Archivator is responsible
	 * for storing information about overwritten log files. This is the main
	 * entry point of Archivator. He is responsible for:
	 * <br> - copying the file about to be overwritten to the tmp directory with a speciffic name
	 * <br> - storing information about this filename (if it was the first file overwritten for this pattern
	 * it will create a task for this pattern and append the task to the buffer)
	 * <br> - notifying the thread which performs the actual archiving
	 * @param evt The event containing the necessary information, such as name, time, path etc. for the log file
	 * which is about to be overwritten
	 */
	public void handleEvent(OverwriteLogfileEvent evt){
		if (!isEnabled){
			return;
		}
		try{
			int fileNum = evt.getFileLog().getIndex();
			// Index 0 marks the first file of a rotation round, so a new task is started; an empty
			// first file starts no task.
			if (fileNum == 0){
				//first file => a new pattern is identified. Create also a new task.
				if(((Log)evt.getFileLog()).size() != 0){
					buffer.addTask(evt);
				}
			} else{
				//file num != 0 => the pattern for this evt is already known. Rename this file in the temp directory.
				//will be used by the archiving thread for making the zip
				buffer.renameFile(evt);
			}
		} catch (Exception e){
			// Each distinct log name plus exception text is traced only once, so a repeating
			// failure does not flood the trace.
			String name = ((Log)evt.getFileLog()).getName() + e.toString();
			if (errors.indexOf(name) == -1){
				location.traceThrowableT(500, " Archivator can't handle an overwrite event!", e);
				errors += "_";
				errors += name;
			}
		}
	}//end of handleEvent(...)

	/**
	 * Gets all the archive file names for a specific pattern. All the files which succeed
	 * filtering for this pattern will be included in the result
	 * @param pattern the pattern. The produced result will consist
	 * of only the archives which respects this pattern
	 * @return An array with file names (absolute paths) for this pattern
	 */
	public String[] getArchiveFileNames(String pattern){
		return getArchiveFileNames(dirName, pattern);
	}//end of getArchiveFileNames(...)

	/**
	 * Determines the amount of disk space occupied for keeping old log files until now
	 * @return The size in kilobytes, rounded down
	 */
	public long getArchivesSize(){
		long size = 0;
		File[] files = new File(dirName).listFiles();
		// listFiles returns null if dirName cannot be listed, which throws here.
		for (int i=files.length-1; i>=0; i--){
			File currFile = files[i];
			if (currFile.getName().endsWith(".zip")){
				size += currFile.length();
			}
		}
		// Bytes are divided by 1024, rounding down, e.g. 3000 bytes gives 2.
		return size/1024;
	}//end of getArchivesSize(...)

	/**
	 * Gets the archive log directory
	 * @return the absolute path
	 */
	public String getArchiveLogDirectory(){
		return new File(dirName).getAbsolutePath();
	}

	/**
	 * Returns the list of archived log files for a given directory. A pattern may apply to identify the files for
	 * this pattern (since a single directory for all the archive log files, for all the sources, is used
	 * and they are differentiated by the patterns from which they are constructed).
	 * @param archiveLogDirectory the path to the log directory. It is where the archives will be searched for
	 *        the specified pattern
	 * @param pattern the pattern. The produced result will consist
	 * of only the archives which respects this pattern. The file names of the archives contain an encoded
	 * pattern, such that it can be easily observed by what source are produced. The pattern is encoded the
	 * same way before the archives are filtered
	 * @return An array with file names for the required pattern, or null if the directory cannot be listed
	 */
	public static String[] getArchiveFileNames(String archiveLogDirectory, String pattern){
		// The pattern is encoded the same way as when archives are named, so that the filter can
		// match the names.
		String plainPattern = Buffer.replacePatternChars(pattern);
		String[] allArchives = new File(archiveLogDirectory).list(new ArchivesFilter(plainPattern));
		if (null == allArchives) return allArchives;
		for (int i=0; i<allArchives.length; i++){
			// A separator is always inserted, so a directory that already ends in one gives a
			// doubled separator.
			allArchives[i] = archiveLogDirectory + fileSeparator + allArchives[i];
		}
		return allArchives;
	}//end of getArchiveFileNames(...)

}//end of class Archivator
