package com.sap.engine.services.log_configurator.archive;

import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The class TaskNumFilter is used for filtering the renamed files of a task
 * in the temporary directory
 */

public class TaskNumFilter implements FilenameFilter {
	
	/** Tracing variable */
	private Location location = Location.getLocation(TaskNumFilter.class);

	private long taskNum;
	/** Prefix for log files which are under capture, used in filtering */
	private String prefix;
	private String pattern;

	/**
	 * Constructor
	 * @param prefix String containing a prefix which the files stored in the directory should have in order to
	 * be accepted
	 * @param pattern	The pattern for logs which are to be filtered
	 * @param taskNum	The number of the task which is to be used in filtering, or -1 for any task
	 */
	public TaskNumFilter(String prefix, String pattern, long taskNum){
		this.prefix = prefix;
		this.pattern = pattern;
		this.taskNum = taskNum;
	}
	
	/**
	 * Implements the accept method required by FilenameFilter which is used by a file entity to filter a list of files
	 * @param dir The file entity for which the files are to be filtered
	 * @param name The name of the file 
	 */
	public boolean accept(File dir, String name){
		String startsWith = "";
		// -1 matches any task with the prefix.
		if (taskNum == -1){
		    startsWith = prefix;
        } else{
            // The trailing dot stops task 1 from also matching task 10.
            startsWith = prefix + taskNum + ".";
        }
		// Matching is on the encoded pattern suffix, the same form Buffer uses in the file names.
		String endsWith = Buffer.replacePatternChars(pattern);
		return (name.startsWith(startsWith) && name.endsWith(endsWith)); 
	}//end of accept(...)

}//end of class TaskNumFilter
