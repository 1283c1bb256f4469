package com.sap.engine.services.monitor.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Describes general information about the install agents for each j2ee engine instance.
 * 
 */
public class AgentInformation extends Sections {

	private static final String PROFILE_FILE_NAME = "ProfileFilename";
    private static final String PROFILE_IS_VALID = "ProfileValid";

    private static final String AGENT_FILE_NAME = "AgentFilename";
    private static final String AGENT_IS_VALID = "AgentValid";

    private static final String CONFIG_FILE_NAME = "ConfigFilename";
    private static final String CONFIG_IS_VALID = "ConfigValid";

    private static final String VERSION_RESULT = "VersionResult";
    private static final String IS_CENTRAL_INSTANCE = "IsCentralInstance";

    /**
     * Maps each instance name to a stream. Reading a stream consumes it, so it can be read only
     * once.
     */
    private HashMap versionInformation = new HashMap();

    /**
     * Default initial agent buffer
     */
    private static final int RESULT_BUFFER_SIZE = 32768;

    /**
     * Constructs a local store.
     */
    public AgentInformation() {
    }

    /**
     * Create an instance from the given byte array.
     * 
     * @param buf
     *                   The given byte array.
     * @throws IOException
     */
    public AgentInformation(byte buf[]) throws IOException {
        // Layout of buf: a 4-byte little-endian length, then the section text, then records of
        // name length, name bytes, data length and data.
        int sectionLength = getInt(buf, 0);
        load(new InputStreamReader(new ByteArrayInputStream(buf, 4, sectionLength)));
        int offset = 4 + sectionLength;

        int bufLength;
        // A truncated record ends parsing quietly and keeps the records read so far.
        while (offset + 4 <= buf.length) {
            int length = getInt(buf, offset);
            offset += 4;
            if (offset + length > buf.length) {
                break;
            }
            byte[] name = new byte[length];
            System.arraycopy(buf, offset, name, 0, length);
            offset += length;
            if (offset + 4 > buf.length) {
                break;
            }
            bufLength = getInt(buf, offset);
            offset += 4;
            if (offset + bufLength > buf.length) {
                break;
            }
            // The name is decoded with the platform charset, matching getBytes() in toByteArray.
            setVersionInformation(new String(name), new ByteArrayInputStream(buf, offset, bufLength));
            offset += bufLength;
        }
    }

    /**
     * @return instance names.
     */
    public String[] getInstanceNames() {
        return getSectionNames();
    }

    /**
     * Sets agent file name for instance.
     * 
     * @param instanceName
     *            The name of the instance.
     * @param fileName
     *            The agent file name.
     */
    public void setAgentFileName(String instanceName, String fileName) {
        setProperty(instanceName, AGENT_FILE_NAME, fileName);
    }

    /**
     * @return Agent file name of an instance.
     */
    public String getAgentFileName(String instanceName) {
        return getPropertyValue(instanceName, AGENT_FILE_NAME);
    }

    /**
     * Sets the agent as valid.
     * 
     * @param instanceName
     *            The name of the instance.
     */
    public void setAgentValid(String instanceName, boolean isValid) {
        setProperty(instanceName, AGENT_IS_VALID, String.valueOf(isValid));
    }

    /**
     * @return if agent file is valid.
     */
    public boolean isAgentValid(String instanceName) {
        // A missing or unparsable value reads as false.
        boolean isValid = false;
        try {
            isValid = Boolean.valueOf(getPropertyValue(instanceName, AGENT_IS_VALID)).booleanValue();
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Sets profile file name.
     * 
     * @param instanceName
     *            The name of the instance.
     * @param fileName
     *            The profile file name.
     */
    public void setProfileFileName(String instanceName, String fileName) {
        setProperty(instanceName, PROFILE_FILE_NAME, fileName);
    }

    /**
     * @return profile file name of an instance.
     */
    public String getProfileFileName(String instanceName) {
        return getPropertyValue(instanceName, PROFILE_FILE_NAME);
    }

    /**
     * Sets profile as valid.
     * 
     * @param instanceName
     *            The name of the instance.
     */
    public void setProfileValid(String instanceName, boolean isValid) {
        setProperty(instanceName, PROFILE_IS_VALID, String.valueOf(isValid));
    }

    /**
     * @return if profile file is valid.
     */
    public boolean isProfileValid(String instanceName) {
        boolean isValid = false;
        try {
            isValid = Boolean.valueOf(getPropertyValue(instanceName, PROFILE_IS_VALID)).booleanValue();
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Sets config file name.
     * 
     * @param instanceName
     *            The name of the instance.
     * @param fileName
     *            The config file name.
     */
    public void setConfigFileName(String instanceName, String fileName) {
        setProperty(instanceName, CONFIG_FILE_NAME, fileName);
    }

    /**
     * @return configuration file name of an instance.
     */
    public String getConfigFileName(String instanceName) {
        return getPropertyValue(instanceName, CONFIG_FILE_NAME);
    }

    /**
     * Sets config as valid.
     * 
     * @param instanceName
     *            The name of the instance.
     */
    public void setConfigValid(String instanceName, boolean isValid) {
        setProperty(instanceName, CONFIG_IS_VALID, String.valueOf(isValid));
    }

    /**
     * @return if configuration file is valid.
     */
    public boolean isConfigValid(String instanceName) {
        boolean isValid = false;
        try {
            isValid = Boolean.valueOf(getPropertyValue(instanceName, CONFIG_IS_VALID)).booleanValue();
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Sets as central instance.
     * 
     * @param instanceName
     *            The given instance.
     * @param isCentralInstance
     *            If the instance is central.
     */
    public void setCentralInstance(String instanceName, boolean isCentralInstance) {
        setProperty(instanceName, IS_CENTRAL_INSTANCE, String.valueOf(isCentralInstance));
    }

    /**
     * @return whether the instance is central or not.
     */
    public boolean isCentralInstance(String instanceName) {
        boolean isCentralInstance = false;
        try {
            isCentralInstance = Boolean.valueOf(getPropertyValue(instanceName, IS_CENTRAL_INSTANCE)).booleanValue();
        } catch (Exception e) {
        }
        return isCentralInstance;
    }

    /**
     * @return central instance name or null if no central instance has been found.
     */
    public String getCentralInstanceName() {
        String[] instances = getInstanceNames();
        if (instances == null) {
            return null;
        }
        for (int index = 0; index < instances.length; index++) {
            if (isCentralInstance(instances[index])) {
                return instances[index];
            }
        }
        return null;
    }

    /**
     * Get version result for instance.
     * 
     * @param instanceName
     *            The name of the instance.
     * @return version result.
     */
    public int getVersionResult(String instanceName) {
        // A missing or unparsable version result reads as STATUS_ERROR.
        int versionResult = AbstractAgent.STATUS_ERROR;
        try {
            versionResult = Integer.valueOf(getPropertyValue(instanceName, VERSION_RESULT)).intValue();
        } catch (Exception e) {
        }
        return versionResult;
    }

    /**
     * Sets version result.
     * 
     * @param instanceName
     *            The given instance name for which version result is going to be set.
     * @param versionResult
     *            value.
     */
    public void setVersionResult(String instanceName, int versionResult) {
        setProperty(instanceName, VERSION_RESULT, String.valueOf(versionResult));
    }

    /**
     * Sets version information for an instance.
     * 
     * @param instanceName
     *            The given instance name for which version result is going to be set.
     */
    public void setVersionInformation(String instanceName, InputStream versionInformation) {
        this.versionInformation.put(instanceName, versionInformation);
    }

    /**
     * Get version information for instance.
     * 
     * @param instanceName
     *            The name of the instance.
     * @return version info.
     */
    public InputStream getVersionInformation(String instanceName) {
        return (InputStream) versionInformation.get(instanceName);
    }

    /**
     * Prints instance header.
     */
    private void printInstanceHeader(PrintStream ps, String instanceName) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(isCentralInstance(instanceName) ? "Central" : "Dialog").append(" Instance : ").append(
                instanceName);
        HTMLHelper.printBoldLine(ps, buffer.toString(), "blue");
    }

    /**
     * Prints configuration file information.
     */
    private void printConfigurationFileInformation(PrintStream ps, String instanceName) {
        HTMLHelper.printBoldLine(ps, " Agent Configuration File Information");
        StringBuffer buffer = new StringBuffer("  ");
        String fileName = getConfigFileName(instanceName);
        boolean isValid = isConfigValid(instanceName);
        // Reaching this branch requires isValid, so the " is invalid" text here is never appended.
        if (fileName != null && isValid) {
            buffer.append(fileName).append(isValid ? " is valid" : " is invalid");
        } else {
            String centralInstanceName = getCentralInstanceName();
            // With no central instance, the null name is passed on and the configuration simply
            // reads as not valid.
            if (isConfigValid(centralInstanceName)) {
                buffer.append("will be copied from central instance");
            } else {
                if (fileName != null && fileName.length() > 0) {
                    buffer.append(fileName).append(" is invalid");
                } else {
                    buffer.append("not available");
                }
            }
        }
        HTMLHelper.printLine(ps, buffer.toString());
    }

    /**
     * Prints executable file information.
     */
    private void printExecutableFileInformation(PrintStream ps, String instanceName) {
    	HTMLHelper.printBoldLine(ps, " Agent Executable File Information");
        StringBuffer buffer = new StringBuffer("  ");
        String fileName = getAgentFileName(instanceName);
        boolean isValid = isAgentValid(instanceName);
        if (fileName != null && fileName.length() > 0) {
            buffer.append(fileName).append(isValid ? " is valid" : " is invalid");
        } else {
            buffer.append("not available");
        }
        HTMLHelper.printLine(ps, buffer.toString());
    }

    /**
     * Prints profile file information.
     */
    private void printProfileFileInformation(PrintStream ps, String instanceName) {
    	HTMLHelper.printBoldLine(ps, " Instance Profile Information");
        StringBuffer buffer = new StringBuffer("  ");
        String fileName = getProfileFileName(instanceName);
        boolean isValid = isProfileValid(instanceName);
        if (fileName != null && fileName.length() > 0) {
            buffer.append(fileName).append(isValid ? " is valid" : " is invalid");
        } else {
            buffer.append("not available");
        }
        HTMLHelper.printLine(ps, buffer.toString());
    }

    /**
     * @param instanceName
     *            The name of the instance for which the information is going to be displayed.
     * @return Information as stream.
     */
    public InputStream getInformation(String instanceName) {
        if (instanceName == null) {
            return new ByteArrayInputStream(new byte[0]);
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream(RESULT_BUFFER_SIZE);
        PrintStream ps = new PrintStream(result);
        printInstanceHeader(ps, instanceName);
        printProfileFileInformation(ps, instanceName);
        printConfigurationFileInformation(ps, instanceName);
        printExecutableFileInformation(ps, instanceName);

        InputStream info = new ByteArrayInputStream(result.toByteArray());
        InputStream versionInformation = getVersionInformation(instanceName);
        // The version text is appended only after a successful version check.
        if (getVersionResult(instanceName) == AbstractAgent.STATUS_OK && versionInformation != null) {
            return new SequenceInputStream(info, versionInformation);
        } else {
            return info;
        }
    }

    /**
     * @return Information as stream.
     */
    public InputStream getInformation() {
        // The central instance is listed first, then the others in their original order; if none
        // is central, the first instance comes first.
        String[] instanceNames = getInstanceNames();
        if (instanceNames != null && instanceNames.length != 0) {
            if (instanceNames.length == 1) {
                return getInformation(instanceNames[0]);
            } else {
                String centralInstanceName = getCentralInstanceName();
                InputStream info = null;
                int index = 0;
                if (centralInstanceName != null) {
                    info = getInformation(centralInstanceName);
                } else {
                    info = getInformation(instanceNames[0]);
                    index++;
                }
                for (; index < instanceNames.length; index++) {
                    if (!instanceNames[index].equals(centralInstanceName)) {
                        info = new SequenceInputStream(info, getInformation(instanceNames[index]));
                    }
                }
                return info;
            }
        }
        return new ByteArrayInputStream(new byte[0]);
    }

    /**
     * Adds content of parameter.
     * 
     * @param info
     *            The instance to get information from
     */
    public void add(AgentInformation info) {
        for (Iterator it = info.iterator(); it.hasNext();) {
            Section section = (Section) it.next();
            if (section != null) {
            	addSection(section);
            }
        }
        // Entries from info replace version entries with the same name. The streams are shared
        // with info, not copied.
        versionInformation.putAll(info.versionInformation);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.engine.services.monitor.agent.Sections#toByteArray()
     */
    public byte[] toByteArray() {
        // Writes the layout that the byte-array constructor reads back.
        byte[] sectionData = super.toByteArray();
        HashMap versionInformationBuffer = new HashMap();
        Iterator it = versionInformation.keySet().iterator();
        int totalSize = sectionData.length + 4;
        while (it.hasNext()) {
            String instanceName = (String) it.next();
            ByteArrayOutputStream versionBuffer = new ByteArrayOutputStream();
            InputStream versionInformation = (InputStream) this.versionInformation.get(instanceName);
            if (versionInformation != null) {
                try {
                    int size = 0;
                    // The buffer is sized by available(); a stream that reports 0 gives a
                    // zero-length buffer and this loop never ends.
                    byte buf[] = new byte[size = versionInformation.available()];
                    int bytesRead = 0;
                    // This drains the stream, so a second call writes no version data for this
                    // instance.
                    while ((bytesRead = versionInformation.read(buf)) >= 0) {
                        versionBuffer.write(buf, 0, bytesRead);
                    }
                } catch (IOException e) {
                }
            }
            byte[] buf = versionBuffer.toByteArray();
            if (buf != null) {
                // Counts the bytes of the name in the platform charset.
                totalSize += 4 + 4 + instanceName.getBytes().length;
                totalSize += buf.length;
                versionInformationBuffer.put(instanceName, buf);
            }
        }
        byte result[] = new byte[totalSize];
        putInt(result, 0, sectionData.length);
        System.arraycopy(sectionData, 0, result, 4, sectionData.length);
        int offset = 4 + sectionData.length;
        for (it = versionInformationBuffer.keySet().iterator(); it.hasNext();) {
            String instanceName = (String) it.next();
            int length = instanceName.getBytes().length;
            putInt(result, offset, length);
            offset += 4;
            System.arraycopy(instanceName.getBytes(), 0, result, offset, length);
            offset += length;
            byte buf[] = (byte[]) versionInformationBuffer.get(instanceName);
            putInt(result, offset, buf.length);
            offset += 4;
            System.arraycopy(buf, 0, result, offset, buf.length);
            offset += buf.length;
        }
        return result;
    }

    /**
     * Writes value as 4 bytes, least significant first, for example 300 becomes 44, 1, 0, 0. Only
     * non-negative values come out correctly.
     */
    private void putInt(byte buf[], int offset, int value) {
        byte val = 0;
        for (int index = 0; index < 4; index++) {
            val = (byte) (value % 256);
            buf[offset + index] = val;
            value /= 256;
        }
    }

    /**
     * Reads the 4 bytes written by putInt, starting from the high byte and mapping each signed
     * byte to 0 to 255.
     */
    private int getInt(byte[] buf, int offset) {
        int i = 0;
        int val = 0;
        for (int index = 3; index >= 0; index--) {
            val = buf[offset + index];
            i = i * 256 + (val >= 0 ? val : (256 + val));
        }
        return i;
    }

}
