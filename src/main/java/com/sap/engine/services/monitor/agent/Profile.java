/*
 * Reads a profile file of name=value lines together with a default profile kept in the same
 * directory. Lookups take the profile's own value first and fall back to the default profile's
 * value. The constructor loads both files. A failure reading the given profile is thrown to the
 * caller, while a missing or unreadable default profile only leaves the profile's own values.
 * Validity, the system name, the instance number and the long SID all come from these lookups.
 */
package com.sap.engine.services.monitor.agent;

import com.sap.engine.services.monitor.agent.server.InstallationInformationImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Profile {
    private String profileFileName = null;
    private String defaultProfileFileName = null;
    private Properties properties = null;
    private Properties defaultProperties = null;
    private Boolean isValid = null;

    private final static String SYSTEM_NAME_PROPERTY = "SAPSYSTEMNAME";
    private final static String INSTANCE_NUMBER_PROPERTY = "SAPSYSTEM";

    @SuppressWarnings("unused")
    private final static String DIR_GLOBAL_PROPERTY = "DIR_GLOBAL";
    @SuppressWarnings("unused")
    private final static String DIR_PROFILE_PROPERTY = "DIR_PROFILE";
    private final static String DIR_EXECUTABLE_PROPERTY = "DIR_EXECUTABLE";
    @SuppressWarnings("unused")
    private final static String SAPGLOBALHOST_PROPERTY1 = "SAPGLOBALHOST";
    public final static String LONG_SID_PROPERTY = "alert/longsid";

    /**
     * The default profile name comes from the installation information. A bare file name has no
     * parent, so the default name is used as is and resolves against the working directory;
     * otherwise it is placed beside the given file. An IOException from the default profile resets
     * both default fields to null.
     */
    public Profile(String profileFileName) throws IOException {
        properties = load(profileFileName);
        this.profileFileName = profileFileName;
        try {
            File f = new File(profileFileName);
            String defaultProfileFileName = null;
            String profileDirectory = f.getParent();
            if (profileDirectory == null)
                defaultProfileFileName = InstallationInformationImpl.getInstallationInformation().getDefaultProfileFileName();
            else
                defaultProfileFileName = profileDirectory + File.separator
                        + InstallationInformationImpl.getInstallationInformation().getDefaultProfileFileName();
            defaultProperties = load(defaultProfileFileName);
            this.defaultProfileFileName = defaultProfileFileName;
        } catch (IOException e) {
            defaultProperties = null;
            this.defaultProfileFileName = null;
        }
    }

    public String getSystemName() {
        return getProperty(SYSTEM_NAME_PROPERTY);
    }

    public String getInstanceNumber() {
        return getProperty(INSTANCE_NUMBER_PROPERTY);
    }

    public String getLongSID() {
        return getProperty(LONG_SID_PROPERTY);
    }

    /**
     * Looks only at the default profile, unlike getLongSID, which also sees the profile's own
     * value.
     */
    public boolean isLongSIDinDefault() {
        return defaultProperties != null && defaultProperties.getProperty(LONG_SID_PROPERTY) != null;
    }

    public String getDirExecutable() {
        return getProperty(DIR_EXECUTABLE_PROPERTY);
    }

    /**
     * Cached after the first call. Valid means SAPSYSTEMNAME and SAPSYSTEM are both found in
     * either file.
     */
    public boolean isValid() {
        if (isValid == null) {
            boolean isValid = getProperty(SYSTEM_NAME_PROPERTY) != null
                    && getProperty(INSTANCE_NUMBER_PROPERTY) != null;

            this.isValid = new Boolean(isValid);
        }

        return this.isValid.booleanValue();
    }

    private Properties load(String profileFileName) throws IOException {
        FileInputStream inputStream = null;
        // The stream is closed even if reading throws.
        try {
            // The bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream = new FileInputStream(new File(profileFileName))));
            return load(reader);
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
    }

    /**
     * Lines starting with # and lines without = are skipped. Other lines split at the first = and
     * both sides are trimmed, so "DIR_X = a=b " stores DIR_X with value a=b. An empty name is
     * dropped. No section headers are tracked, so every key lands in one flat set.
     */
    private Properties load(BufferedReader r) throws IOException {
        String line = null;
        Properties props = new Properties();
        line = r.readLine();
        while (line != null) {
            if (line.startsWith("#")) {
                // comment line
            } else {
                int i = line.indexOf("=");
                if (i >= 0) {
                    if (props != null) {
                        String name = line.substring(0, i);
                        if (name != null)
                            name = name.trim();

                        String value = line.substring(i + 1);
                        if (value != null)
                            value = value.trim();

                        if (name != null & name.length() > 0)
                            props.setProperty(name, value);
                    }
                } else {
                    // empty line or section
                }
            }
            line = r.readLine();
        }

        return props;
    }

    /**
     * Example: if the profile lacks DIR_EXECUTABLE but the default profile has it, the default's
     * value is returned. The result is null only when neither file has the key.
     */
    private String getProperty(String property) {
        String propertyValue = null;

        if (properties != null)
            propertyValue = (String) properties.getProperty(property);

        if (propertyValue == null && defaultProperties != null)
            propertyValue = (String) defaultProperties.getProperty(property);

        return propertyValue;
    }
}
