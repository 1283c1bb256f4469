/*
 * Rewrites one "key = value" line of an instance profile text file in place. The task properties
 * supply the profile path, key and value. go copies the file line by line into a temporary file
 * beside it, replacing the first matching line or appending a new one at the end. It then deletes
 * the original and renames the temporary file over it.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

/**
 * This Task works only on the machine where the instance profile file is located.
 */
public class InstanceProfileTask extends Task {
	
	/**
	 * Name passed to the Task base class; the three constants after it are the property keys that
	 * the property methods read and write.
	 */
	public static final String NAME="instance.profile.task";
	public static final String PROFILE_KEY = "profile.path"; 
	public static final String KEY = "key"; 
	public static final String VALUE = "value"; 
	
	private String profilePath;
	private String key;
	private String value;

	public InstanceProfileTask() {
		super(NAME);
	}
	
	
	/**
	 * Gets properties for this task.
	 * @return Properties.
	 */
	public Properties getTaskProperties() {
		// Every field must be set before this call, since Properties rejects null values.
		Properties result = new Properties();
		result.setProperty(PROFILE_KEY, this.profilePath);
		result.setProperty(KEY, this.key);
		result.setProperty(VALUE, this.value);
		return result;
	}
   
   
	/**
	 * Sets properties for this task.
	 * @param taskProperties Properties.
	 */
	public void setTaskProperties(Properties taskProperties) {
		setProfilePath(taskProperties.getProperty(PROFILE_KEY));
		setKey(taskProperties.getProperty(KEY));
		setValue(taskProperties.getProperty(VALUE));
	}


	/**
	 * Execute the task. 
	 * @param cfgFactory the ConfigurationFactory used to executed this task.
	 */
	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting instance profile task ...", "ASJ.cft.000126");
		try {
			File oldFile = new File(this.profilePath);
			// The copy is written beside the profile, so "/x/p.pfl" gives
			// "/x/p.pfl.batchconfig.tmp" and the later rename stays in one directory.
			File newFile = new File(this.profilePath+".batchconfig.tmp");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(oldFile)));
			
			PrintStream out = new PrintStream(new FileOutputStream(newFile));
			
			String line;
			// A match needs exactly one space on each side of the equals sign: with key "a" and
			// value "5", the line "a = 3" becomes "a = 5", but "a=3" is copied unchanged and a new
			// line is appended.
			String key = this.key+" = ";
			boolean changed = false;
			while ((line = in.readLine()) != null ) {
				// Only the first match is replaced; later lines with the same key are copied as
				// they are.
				if (!changed && line.startsWith(key)) {
					line = key + this.value;
					changed = true;
				}
				out.println(line);
			}
			if (!changed) { // the key was not found.
				out.println(key + this.value);
			}
			out.close();
			in.close();
			// Both streams are closed first so the files can be deleted and renamed; if delete
			// fails, the short-circuit skips the rename, leaving the original in place next to the
			// temporary file.
			if (oldFile.delete() && newFile.renameTo(oldFile)) {
				Logger.logInfo("Instance profile task completed.", "ASJ.cft.000127");
			} else {
				Logger.logInfo("Failed to overwrite the instance profile.", "ASJ.cft.000128");
			}
		} catch (IOException e) {
			Logger.logError("Can't write in the instance profile.", "ASJ.cft.000129", e);
		}
	}

    public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
