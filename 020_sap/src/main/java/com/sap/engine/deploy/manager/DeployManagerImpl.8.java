package com.sap.engine.deploy.manager;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.server.provider.LibProviderDocument;
import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.jar.SimpleEARUpdater;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.InitialContext;

public class DeployManagerImpl implements DeployManager {

    private String earPath = "";
    private String convertedEar = null;
    private String[] support;
    private UserRoleMappings userRoleMapping;

    private LoginInfo info;
    private String logFileName = "log.txt";
    private static boolean debug = false;
    public static RandomAccessFile logFile = null;
    private boolean isXml = false;
    private String projectDir = null;

    private boolean isSetLoginInfo = false; //This field is not so important, will be use only for warning, that login parameters are not set.

    private java.util.Vector log = new java.util.Vector(); //Uses for log not at the start point of the process
    private boolean isLogStarted = false;
    private StringWriter strWr = new StringWriter();

    private static final SimpleDateFormat logfileDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

    private boolean hasLogFile = true;

    private P4ObjectBroker broker = null;
    private Context ctx = null;

    private EARDescriptor earDescr = null;

    private String xmlsDir;

    private Hashtable altXMLs = new Hashtable(); //alternative deployment descriptors per component of the EAR
    private InfoObject[] earAltDD = null;
    private Hashtable webServiceFiles = new Hashtable(); //files concatenated with altXMLs before the temp EAR is made
    private String tempEarDir = null;

    private String additionalClasspath = null;

    private String dObjectType = null;

    private DeployableModul module = null;

    private Properties substitutions = null;

    private StandardDOMParser parser = null;
    private StandardDOMWriter writer = null;

    public void setAltXml(String jar, InfoObject[] info) throws IncorrectJ2EEException, IllegalArgumentException {
        // A null jar, a null array or an empty array is silently ignored, even when no EAR
        // descriptor is loaded.
        if (jar != null && info != null && info.length != 0) {
            Hashtable descrTable = null;

            if (earDescr != null) {
                descrTable = earDescr.getDescrTable();

                // Only components listed in the loaded EAR descriptor are accepted.
                if (!descrTable.containsKey(jar)) {
                    throw new IllegalArgumentException("ERROR: ID90501: The component with specified name does not exist. Component name: " + jar);
                }

                // Both branches store the array, so a later call for the same component replaces
                // earlier descriptors instead of adding to them.
                if (altXMLs.get(jar) != null) {
                    altXMLs.put(jar, info);
                } else {
                    //add it
                    altXMLs.put(jar, info);

                }

            } else {
                throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
            }
        }
    }

    /**
     * Returns null for a null name or for a component with no alternative descriptors.
     */
    public InfoObject[] getAltXml(String jar) throws IncorrectJ2EEException {
        if (earDescr == null) {
            throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
        }

        if (jar == null) {
            return null;
        } else {
            return (InfoObject[]) altXMLs.get(jar);
        }
    }

    public void setTempEarDir(String _tempEarDir) {
        tempEarDir = _tempEarDir;
    }

 /** Provides the type of the object to be deployed, e.g. "Ear" or "Module".
  * @return The type of the object to be deployed.
  */
 public String getDObjectType(){
      return dObjectType;
 }

    /**
     * Sets the deployed object type to "Module", and checkInfo then validates the module path
     * instead of earPath.
     */
    public void setModule(DeployableModul module) {
        this.module = module;
        dObjectType = "Module";
    }

    /**
     * The first call creates the broker. Later calls reuse the existing broker and rebuild only
     * the naming context.
     */
    private synchronized void makeNewConnection() throws DeployManagerException {
        if (broker == null) {
            setBroker(true);
        } else {
            try {
                // The broker is closed before reconnecting unless the system property is exactly
                // "true", compared without regard to case. A close failure is only printed and the
                // reconnect still happens.
                if (SystemProperties.getProperty("server.socketneverclose.zalmefen") == null || !SystemProperties.getProperty("server.socketneverclose.zalmefen").equalsIgnoreCase("true")) {
                    broker.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setBroker(false);
        }

    }

    private void setBroker(boolean reInit) throws DeployManagerException {
        try {

            Properties ctxProp = new Properties();
            ctxProp.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            ctxProp.put("java.naming.provider.url", info.getRemoteHost() + ":" + info.getRemotePort());
            ctxProp.put("java.naming.security.principal", info.getUserName());
            ctxProp.put("java.naming.security.credentials", info.getUserPassword());

            if (debug) {
                System.out.println("LOGIN in USERMANAGER Host :" + info.getRemoteHost());
                System.out.println("LOGIN in USERMANAGER name :" + info.getUserName());
            }

            // P4ObjectBroker.init runs only on the first connection. The InitialContext is rebuilt
            // every time with the current login info.
            if (reInit) {
                broker = P4ObjectBroker.init();
            }

            ctx = new InitialContext(ctxProp);
        } catch (Exception e) {
            e.printStackTrace();
            strWr = new StringWriter();
            e.printStackTrace(new PrintWriter(strWr));
            throw new DeployManagerException("dm_err_msg_0012", new Object[]{info.getRemoteHost(), info.getUserName(), strWr.toString()});
        }
    }

    /**
     * Merges two tables of InfoObject arrays keyed by component name. For a key in both, the h1
     * entries come first, then the h2 entries, so 2 and 3 entries give one array of 5. Keys
     * present in both are removed from h2 as they are merged, so the caller's h2 is changed and
     * loses those keys.
     */
    private Hashtable concatHash(Hashtable h1, Hashtable h2) {
        Hashtable result = new Hashtable();
        String key = null;
        InfoObject[] infoes = null;
        InfoObject[] inf2 = null;
        InfoObject[] temp = null;
        java.util.Enumeration enumeration = null;

        enumeration = h1.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            infoes = (InfoObject[]) h1.get(key);

            if (h2.containsKey(key)) {
                inf2 = (InfoObject[]) h2.get(key);
                temp = new InfoObject[infoes.length + inf2.length];
                System.arraycopy(infoes, 0, temp, 0, infoes.length);
                System.arraycopy(inf2, 0, temp, infoes.length, inf2.length);
                infoes = temp;
                h2.remove(key);
            }

            result.put(key, infoes);
        }

        // Whatever remains in h2 at this point has no counterpart in h1 and is copied unchanged.
        enumeration = h2.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            result.put(key, h2.get(key));
        }

        return result;
    }

    private String updateModule() throws DeployManagerException {
        JarHelper helper = new JarHelper();
        helper.setClassPath(additionalClasspath);
        String archiveName = new File(module.getFilePath()).getName();
        String tempArchive = null;

        // The temporary archive goes to the temp EAR directory, otherwise the project directory,
        // otherwise the SDM directory, and is named "temp_" plus the original file name.
        if (tempEarDir != null) {
            tempArchive = new File(new File(tempEarDir), "temp_" + archiveName).getAbsolutePath();
        } else if (getProjectDirectory() != null) {
            tempArchive = new File(new File(getProjectDirectory()), "temp_" + archiveName).getAbsolutePath();
        } else {
            tempArchive = new File(getSDMDirectory(true), "temp_" + archiveName).getAbsolutePath();
        }

        SimpleEARUpdater updater = new SimpleEARUpdater();

        long begin = System.currentTimeMillis();
        toLog("dm_msg_0054", "");

        try {
            updater.setSubstitutions(substitutions);
            updater.setSystemVarViolations(null);
 			updater.writeUpdatedJar(new File(module.getFilePath()), module.getAltDD(), new File(tempArchive));

            String[] substViolations = updater.getSystemVarViolations();

			if (substViolations != null && substViolations.length > 0) {
				String message = "";
				for (int i = 0; i < substViolations.length; i++) {
					message += "  " + substViolations[i] + "\n";
   				}
				toLog(message);
			}

        } catch (IllegalArgumentException illEx) {
            illEx.printStackTrace();
            throw new MissingSubstitutionException(illEx.getLocalizedMessage());
        } catch (Exception ioex) {
            if (debug) {
                ioex.printStackTrace();
            }

            strWr = new StringWriter();
            ioex.printStackTrace(new PrintWriter(strWr));
            toLog("dm_msg_0055", new Object[]{module.getFilePath(), strWr.toString()});
            throw new DeployManagerException("dm_err_msg_0013", module.getFilePath());
        }

        toLog("dm_msg_0056", "" + (System.currentTimeMillis() - begin));

        return tempArchive;

    }

    /**
     * Builds a library jar from the given jars together with a generated
     * server/provider.xml that lists the jars and the references.
     *
     * @param libName
     * @param jars
     * @param references
     * @param providerName
     * @return the absolute path of the created library jar
     * @throws Exception
     */
    private String makeLibraryJar(String libName, String[] jars, String[] references, String providerName) throws Exception {

        java.util.Vector entries = new java.util.Vector();

        // mappings starts out all null, so every entry name is the jar's file name. Two jars with
        // the same file name then produce duplicate entry names.
        String[] mappings = new String[jars.length];
        InfoObject info = new InfoObject("");
        for (int i = 0; i < jars.length; i++) {
            if (mappings[i] == null || mappings[i].trim().equals("")) {
                mappings[i] = new File(jars[i]).getName();
            }
            info = new InfoObject(mappings[i], jars[i]);
            entries.add(info);
        }

        String libJarName = null;

        // The "library:" prefix is matched regardless of case but removed by length, so
        // "LIBRARY:x" gives "x".
        if (libName.toLowerCase().startsWith("library:")) {
            libJarName = libName.substring("library:".length());
        } else {
            libJarName = libName;
        }
        libJarName = replaceForbidenSimbols(libJarName);

        String tempProviderXml = null;
        String tempDir = getTempLibDir(false);

        if (!new File(tempDir).exists()) {
            new File(tempDir).mkdirs();
        }

        tempProviderXml = new File(tempDir, "TempProvider.xml").getAbsolutePath();
        libJarName = new File(getTempLibDir(false), libJarName + ".jar").getAbsolutePath();

        LibProviderDocument provider = new LibProviderDocument();

        provider.setDisplayName(libName);
        provider.setComponentName(libName);

        provider.setJars(mappings);
        provider.setProviderName(providerName);

        Hashtable refs = new Hashtable();
        Hashtable strength = new Hashtable();
        String refName = null;

        if (references != null) {
            for (int i = 0; i < references.length; i++) {
                // Legacy reference names, with or without the "library:" prefix, are mapped to
                // current library names. Any other name passes through unchanged.
                if (references[i].equals("j2eestandard") || references[i].equals("library:j2eestandard")) {
                    refName = "library:J2EEStandard";
                } else if (references[i].equals("inqmyxml") || references[i].equals("library:inqmyxml")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("SAPXMLToolkit") || references[i].equals("library:SAPXMLToolkit")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("loggingStandard") || references[i].equals("library:loggingStandard")) {
                    refName = "library:com.sap.tc.Logging";
                } else if (references[i].equals("j2eeCA") || references[i].equals("library:j2eeCA")) {
                    refName = "library:j2eeca";
                } else if (references[i].equals("ejb") || references[i].equals("library:ejb")) {
                    refName = "library:ejb20";
                } else if (references[i].equals("server-xml") || references[i].equals("library:server-xml")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("iaiksecurity") || references[i].equals("library:iaiksecurity")) {
                    refName = "library:IAIKSecurity";
                } else {
                    refName = references[i];
                }

                // Every reference is recorded as weak. A name without a known prefix is treated as
                // a library. A later duplicate name overwrites the earlier entry.
                if (refName.startsWith("library:")) {
                    refs.put(refName.substring("library:".length()), "library");
                    strength.put(refName.substring("library:".length()), "weak");
                } else if (refName.startsWith("service:")) {
                    refs.put(refName.substring("service:".length()), "service");
                    strength.put(refName.substring("service:".length()), "weak");
                } else if (refName.startsWith("application:")) {
                    refs.put(refName.substring("application:".length()), "application");
                    strength.put(refName.substring("application:".length()), "weak");
                } else {
                    refs.put(refName, "library");
                    strength.put(refName, "weak");
                }

            }
        }

        provider.setReferences(refs);
        provider.setRefStrength(strength);

        provider.loadDocumentFromFields();

        // writer is created in initXMLToolkit, and this call fails if that has not run.
        writer.write(provider.getMainDocument(), tempProviderXml,
                "<!DOCTYPE provider-descriptor SYSTEM \"library.provider.dtd\">",
                "UTF-8");

        entries.add(new InfoObject("server/provider.xml", tempProviderXml));

        JarUtils jarUtil = new JarUtils();
        jarUtil.makeJarFromFiles(libJarName, entries);

        // The provider XML is only a staging file. It is deleted once it has been packed as
        // server/provider.xml and is left behind if the jar build throws.
        new File(tempProviderXml).delete();

        return libJarName;

    }

    /**
     * Creates the temporary EAR in the temp EAR directory, the project
     * directory or the SDM directory, in this order of preference.
     *
     * @return the absolute path of the temporary EAR
     */
    private String makeNewEar1() throws DeployManagerException {
        String tempEar = null;
        File ear = new File(earPath);

        if (!ear.exists()) {
            throw new DeployManagerException("dm_err_msg_0014", earPath);
        }

        if (tempEarDir != null) {
            tempEar = new File(new File(tempEarDir), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        } else if (getProjectDirectory() != null) {
            tempEar = new File(new File(getProjectDirectory()), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        } else {
            tempEar = new File(getSDMDirectory(true), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        }

        long begin = System.currentTimeMillis();
        toLog("dm_msg_0059", (String) null);

        makeTempEar(tempEar);

        toLog("dm_msg_0060", "" + (System.currentTimeMillis() - begin));

        return tempEar;
    }

    public void makeTempEar(String tempEarName) throws DeployManagerException {
        SimpleEARUpdater updater = null;

        // The descriptors must be stored before the updater is built, because the altXMLs merged
        // below are read at construction time.
        storeXMLs();

        if (convertedEar != null) {
            // A converted EAR, when present, takes precedence over earPath, so earPath is only
            // checked when there is no converted EAR.
            updater = new SimpleEARUpdater(convertedEar, concatHash(altXMLs, webServiceFiles), earAltDD);
        } else {
            if (earPath == null || earPath.trim().equals("")) {
                throw new DeployManagerException("dm_err_msg_0015");//no EAR was specified
            }

            updater = new SimpleEARUpdater(earPath, concatHash(altXMLs, webServiceFiles), earAltDD);
        }

        try {
            updater.setSubstitutions(substitutions);
            updater.setSystemVarViolations(null);
            updater.updateEar(tempEarName);

            String[] systemVoilations = updater.getSystemVarViolations();

            // Substitution violations are logged as a warning and the temporary EAR is still kept.
            if (systemVoilations != null && systemVoilations.length > 0) {
                String message = "";
                for (int i = 0; i < systemVoilations.length; i++) {
                    message += systemVoilations[i] + "\n";
                }
                toLog(message);
                return;

            }

        } catch (IllegalArgumentException illArgExeption) {
            throw new MissingSubstitutionException(illArgExeption.getLocalizedMessage());
        } catch (DeploymentException dme) {
            throw new DeployManagerException(dme.toString());
        } finally {
            if (xmlsDir != null && new File(xmlsDir).exists()) {
                FileUtils.deleteDirectory(new File(xmlsDir));
            }
            if (convertedEar != null && (new File(convertedEar).exists())) {
                new File(convertedEar).delete();
            }
        }
    }

    private String proccesWarningMessage(java.util.Vector paramsMissing) {
        String text = "";

        if (paramsMissing.size() > 0) {
            text = (String) paramsMissing.elementAt(0);

            for (int i = 1; i < paramsMissing.size(); i++) {
                text += ", " + paramsMissing.elementAt(i);
            }

            return text;
        } else {
            return null;
        }
    }

    private String checkInfo() throws DeployManagerException {

        String dObjectName = null;

        String dObjectPath = "";
        if (dObjectType.equals("Ear")) {
            dObjectPath = earPath;
            dObjectName = "EAR-file";
        } else {
            dObjectPath = (module != null) ? module.getFilePath() : "";
            dObjectName = "J2EE_Module-file";
        }

        // This is an identity comparison, so it only catches the literal empty string assigned
        // above or an interned empty path; a non-interned empty string from a module or from
        // earPath passes through.
        if (dObjectPath == "") {
            toLog("dm_err_msg_0016", dObjectName);
            toLogFinish();
            throw new DeployManagerException("dm_err_msg_0016", dObjectName);
        }

        String fullPath = null;

        if (projectDir != null) {
            projectDir = replaceSeparator(projectDir);

            if (projectDir.endsWith(File.separator)) {
                fullPath = projectDir + dObjectPath;
            } else {
                fullPath = projectDir + File.separator + dObjectPath;
            }

            // A path relative to the project directory is tried first. The bare path is used only
            // when the joined path is missing and the bare one exists.
            if (!new File(fullPath).exists() && new File(dObjectPath).exists()) {
                fullPath = dObjectPath;
            }

        } else {
            fullPath = dObjectPath;
        }

        if (!new File(fullPath).exists()) {
            toLog("dm_err_msg_0017", new String[]{dObjectName, dObjectPath});
            toLogFinish();
            throw new DeployManagerException("dm_err_msg_0017", new String[]{dObjectName, dObjectPath});
        }

        if (support == null || support.length == 0) {
            if (isXml) {
                toLog("dm_err_msg_0018");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0018");
            } else {
                toLog("dm_err_msg_0019");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            }
        }

        boolean hasP4 = false;

        // Only the first "p4" entry, matched regardless of case, is normalised in place to lower
        // case. The support array held by this object is modified.
        for (int i = 0; i < support.length; i++) {
            if (support[i].equalsIgnoreCase("p4")) {
                hasP4 = true;
                support[i] = "p4";
                break;
            }
        }

        if (!hasP4) {
            if (isXml) {
                toLog("dm_msg_0061", "");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            } else {
                toLog("dm_err_msg_0019", "");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            }
        }

        if (!isSetLoginInfo) {
            toLog("dm_msg_0062", "");
        }

        return fullPath;
    }

    private void startLog() {
        if (!isLogStarted) {
            try {
                String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
                if (logFile == null) {
                    // Without a log file, the session is marked started and output goes to
                    // standard out. Buffered lines in log are not printed in this case.
                    if (!hasLogFile) {
                        isLogStarted = true;
                        System.out.println(dateString + "***********************************************************");

                        return;
                    }

                    // This is an identity comparison against the default literal, so the notice
                    // prints only while the field still holds the initial constant.
                    if (logFileName == "log.txt") {
                        System.out.println(ToolBundle.getResourceString("dm_msg_0063", logFileName));
                    }
                    setLog(logFileName);
                }

                isLogStarted = true;

                // Lines buffered before the log was started are appended after a separator. When
                // nothing was buffered, writing starts at offset 0 and overwrites the beginning of
                // an existing file without truncating it.
                if (log.size() > 0) {
                    logFile.seek(logFile.length());
                    logFile.writeBytes(dateString + "***********************************************************" + "\n");

                    for (int i = 0; i < log.size(); i++) {
                        logFile.writeBytes((String) log.elementAt(i));
                    }
                } else {

                    logFile.seek(0);
                    logFile.writeBytes(dateString + "***********************************************************" + "\n");
                }
            } catch (Exception e) {
                System.out.println(ToolBundle.getResourceString("dm_msg_0064", e));
            }
        }
    }

    private void toLog(String str, String param) {
        toLog(ToolBundle.getResourceString(str, param));
    }

    private void toLog(String str, Object[] params) {
        toLog(ToolBundle.getResourceString(str, params));
    }

    /**
     * Splits the message on CR and LF and drops empty lines. The first line gets the timestamp
     * prefix and the following lines are indented by the same width, for example "yy/MM/dd
     * HH:mm:ss -  " is 21 characters.
     */
    private void toLog(String str) {
        // When there is no log file the raw message is printed here and printed again below in
        // formatted form once the log has started.
        if (!hasLogFile) {
            System.out.println(str);
        }

        String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
        StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());

        for (int i = 0; i < dateString.length(); i++) {
            emptyStringBuffer.append(' ');
        }

        String emptyString = emptyStringBuffer.toString();

        java.util.StringTokenizer st = new java.util.StringTokenizer(str, "\n\r");
        String s = "";

        if (debug) {
            System.out.println(" DEBUG : " + str);
        }

        if (isLogStarted) {
            try {
                if (st.hasMoreTokens()) {

                    if (hasLogFile) {
                        s = dateString + st.nextToken() + "\n";
                        logFile.seek(logFile.length());
                        logFile.writeBytes(s);
                    } else {
                        System.out.println(dateString + st.nextToken());
                    }
                }

                while (st.hasMoreTokens()) {

                    if (hasLogFile) {
                        s = emptyString + st.nextToken() + "\n";
                        logFile.seek(logFile.length());
                        logFile.writeBytes(s);
                    } else {
                        System.out.println(emptyString + st.nextToken());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(ToolBundle.getResourceString("dm_msg_0064",e));
            }
        } else {
            // keep the formatted lines until the log is started
            if (st.hasMoreTokens()) {
                s = dateString + st.nextToken() + "\n";
            }
            while (st.hasMoreTokens()) {
                s += emptyString + st.nextToken() + "\n";
            }
            log.add(s);
        }
    }

    /**
     * Starts the log if needed so that any buffered lines are flushed, then closes the file.
     * Because logFile is static, closing it ends logging for every instance. isLogStarted is reset
     * so the next run starts a new session.
     */
    private void toLogFinish() {
        startLog();

        String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
        try {
            if (logFile != null) {
                logFile.seek(logFile.length());
                logFile.writeBytes(dateString + "***********************************************************" + "\n");
                logFile.close();
                logFile = null;
                isLogStarted = false;
            } else {
                System.out.println(dateString + "***********************************************************");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(ToolBundle.getResourceString("dm_msg_0064",e));
        }
    }

    private void makeSecurityRoles(String xmlsDir, Hashtable altXmls) {
        EnvironmentXMLHelper dmEnv = new EnvironmentXMLHelper();

        dmEnv.setEar(earPath);

        try {
            dmEnv.makeSecurityRoles(userRoleMapping, xmlsDir, altXmls);
        } catch (Exception e) {
            strWr = new StringWriter();
            e.printStackTrace(new PrintWriter(strWr));
            toLog("dm_msg_0071", strWr.toString());
        }
    }

    /**
     * The XML toolkit classes are created under this class's loader and the caller's context
     * loader is restored afterwards. If a constructor throws, the loader is not restored.
     */
    private void initXMLToolkit() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

        writer = new com.sap.engine.lib.xml.StandardDOMWriter();
        parser = new com.sap.engine.lib.xml.StandardDOMParser();

        Thread.currentThread().setContextClassLoader(cl);
    }

    /**
     * Converts both '\\' and '/' to the platform separator.
     */
    private String replaceSeparator(String path) {
        String newPath = path.replace('\\', File.separatorChar);

        return newPath.replace('/', File.separatorChar);
    }

}
