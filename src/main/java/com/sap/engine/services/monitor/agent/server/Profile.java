package com.sap.engine.services.monitor.agent.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Wrapps a profile and its defaul profile. The profile can be accessed by its key.
 * Keys returned by the <code>getSystemName</code> and <code>getInstanceNumber</code>
 * method can be set or not. Whether both are set can be checked by the
 * <code>isValid</code> method.
 */
public class Profile {
	private String profileFileName = null;
	private String defaultProfileFileName = null;
	private Properties properties = null;
	private Properties defaultProperties = null;
	private Boolean isValid = null;
	
	// -- PRIVATE --
	
	private static final String SYSTEM_NAME_PROPERTY = "SAPSYSTEMNAME";
	private static final String INSTANCE_NUMBER_PROPERTY = "SAPSYSTEM";
	private static final String DIR_GLOBAL_PROPERTY = "DIR_GLOBAL"; // currently not used
	private static final String DIR_PROFILE_PROPERTY = "DIR_PROFILE"; // currently not used
	private static final String DIR_EXECUTABLE_PROPERTY = "DIR_EXECUTABLE";
	private static final String SAPGLOBALHOST_PROPERTY1 = "SAPGLOBALHOST"; // currently not used
	
	// -- PUBLIC --
	
	/**
	 * The long SID name of the SAP system.
	 */
	public static final String LONG_SID_PROPERTY = "alert/longsid";

	/**
	 * Creates a profile out of a profile file with the name <code>profileFileName</code>.
	 * The default profile file is located in the same directory as the profile file.
	 * @throws IOException If the profile file cannot be read
	 */ 
	Profile(String profileFileName) throws IOException {
		// The main profile must load, otherwise the IOException goes to the caller; the default
		// profile is optional.
		properties = load(profileFileName);
		this.profileFileName = profileFileName;
		try {
			File f = new File(profileFileName);
			String defaultProfileFileName = null;
			// A bare file name has no parent, so the default profile is then looked up by its own
			// name relative to the working directory.
			String profileDirectory = f.getParent();
			if (profileDirectory == null) {
				defaultProfileFileName = InstallationInformationImpl.getInstallationInformation().getDefaultProfileFileName();
			} else {
				defaultProfileFileName = profileDirectory + File.separator +
					InstallationInformationImpl.getInstallationInformation().getDefaultProfileFileName();		
			}
			defaultProperties = load(defaultProfileFileName);
			this.defaultProfileFileName = defaultProfileFileName;
		} catch (IOException e) {
			defaultProperties = null;
			this.defaultProfileFileName = null;
		}
	}

	/**
	 * The name of the SAP system for this profile.
	 * The name may not exist in the system.
	 */
	public String getSystemName() {
		return getProperty(SYSTEM_NAME_PROPERTY);
	}

	/**
	 * The number of the SAP instance for this profile.
	 * The number may not exist in the system.
	 */
	public String getInstanceNumber() {
		return getProperty(INSTANCE_NUMBER_PROPERTY);
	}

	/**
	 * The long SID for this profile, taken from the profile or else from the default profile.
	 */
	public String getLongSID() {
		return getProperty(LONG_SID_PROPERTY);
	}

	/**
	 * Returns <code>true</code> if the long SID for this profile
	 * is specified in the default profile.
	 */
	public boolean isLongSIDinDefault() {
		return defaultProperties != null && defaultProperties.getProperty(LONG_SID_PROPERTY) != null;
	}
	
	/**
	 * Returns the name of the executable directory.
	 */
	public String getDirExecutable() {
		return getProperty(DIR_EXECUTABLE_PROPERTY);
	}

	/**
	 * Returns <code>true</code> if both the system name and the instance number
	 * are set for this profile.
	 */
	public boolean isValid() {
		if (isValid == null) {
			boolean isValid = getProperty(SYSTEM_NAME_PROPERTY) != null &&
				getProperty(INSTANCE_NUMBER_PROPERTY) != null;
			// Cached on first use; later changes to the properties are not seen, though
			// ProfileCache builds a new Profile when the file changes.
			this.isValid = new Boolean(isValid);
		}
		return isValid.booleanValue();
	}
	
	private Properties load(String profileFileName) throws IOException {
		FileInputStream inputStream = null;
		// The stream is closed even if reading throws.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream = new FileInputStream(new File(profileFileName))));
			return load(reader);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	private Properties load(BufferedReader r) throws IOException {
		String line = null;
		Properties props = new Properties();
		line = r.readLine();
		while (line != null) {
			// Only lines beginning with "#" are treated as comments; a line with leading blanks
			// before "#" is still parsed.
			if (!line.startsWith("#")) {
				// The line is split at the first "="; for example " a = b=c" gives the name "a"
				// and the value "b=c".
				int i = line.indexOf("=");
				if (i >= 0 && props != null) {
					String name = line.substring(0, i);
					if (name != null) {
						name = name.trim();
					}
					String value = line.substring(i + 1);
					if (value != null) {
						value = value.trim();
					}
					// Lines with an empty name are dropped, and a repeated name keeps the last
					// value.
					if (name != null & name.length() > 0) {
						props.setProperty(name, value);
					}
				}
			}
			line = r.readLine();
		}
		return props;
	}

	private String getProperty(String property) {
		String propertyValue = null;
		if (properties != null) {
			propertyValue = (String) properties.getProperty(property);
		}
		// A key missing from the profile falls back to the default profile.
		if (propertyValue == null && defaultProperties != null) {
			propertyValue = (String) defaultProperties.getProperty(property) ;
		}
		return propertyValue;
	}
}
