package com.sap.engine.flightrecorder.log;

import com.sap.engine.flightrecorder.core.Collector;
import com.sap.engine.flightrecorder.core.Task;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.interfaces.IBaseLog;
import com.sap.tc.logging.interfaces.IReadLog;
import com.sap.tc.logging.reader.ReadableLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The task collects log files specified in configuration files for the cluster,
 * application logs and LogManager properties.
 */
public class LogRetrieverTask extends Task {

    /**
     * Name of temp file when merging single log files
     */
    static final String TEMP_FILE_NAME = "templog.txt";

    /**
     * Name of the file for temp property file
     */
    static final String TEMP_PROP_FILE_NAME = "templog.properties";

    /**
     * Name of temp location for archived files
     */
    static final String TEMP_LOG_DIR_NAME = "TempFlightRecorderDir";

    static final String NON_STANDART_LOG_DIR = "log" + File.separatorChar + "LogsFromNonstandartDirs" + File.separatorChar;

    /**
     * Size of the part of Log Files that need to be copied in zip
     */
    long lastXMegabytes;

    /**
     * Time Stamp for log collect
     */
    long logsCollectTime;

    /**
     * Archive pattern
     */
    String archivePattern;

    /**
     * Root directory of node
     */
    String nodeRoot;

    /**
     * Local directory for archived log files
     */
    File tempLogDir = null;

    /**
     * File log destinations from kernel, services, application descriptors
     * and LogManager properties, keyed by pattern.
     */
    HashMap logDestinations = new HashMap();

    /**
     * The factory is needed for opening configurations
     */
    ConfigurationHandlerFactory factory = null;

    /**
     * The main method of the task
     */
    public void process() throws Exception {
        try {
            // prepare must run first: it sets factory, nodeRoot, tempLogDir and logsCollectTime,
            // which every later step uses.
            prepare();
            findAllLogDestinations();
            storeLogFiles();
        } catch (Exception e) {
            // Rethrown unchanged, so the finally block still runs cleanup on failure.
            throw e;
        } finally {
            cleanup();
        }
    }

    /**
     * Prepare for work
     */
    protected void prepare() throws Exception {
        log("\nStart prepare work.");
        factory = Collector.getConfigurationHandlerFactory();

        // if the node starts later than the logs collect time then the logs collect time should be the node start up time
        if (Collector.NODE_STARTUP_TIME > Collector.CURRENT_TIME - Collector.LAST_MINUTES) {
            logsCollectTime = Collector.NODE_STARTUP_TIME;
        } else {
            logsCollectTime = Collector.CURRENT_TIME - Collector.LAST_MINUTES;
        }
        log("Time stamp for logs is   : " + logsCollectTime);
        log("Start of Flight Recorder : " + Collector.CURRENT_TIME);
        log("Node startup time        : " + Collector.NODE_STARTUP_TIME);

        nodeRoot = new String(Collector.NODE_ROOT_DIR);
        tempLogDir = new File(nodeRoot, "log" + File.separatorChar + TEMP_LOG_DIR_NAME);
        if (!tempLogDir.exists()) {
            if (!tempLogDir.mkdirs()) {
                throw new Exception("Could not create temp log dir for archived files.");
            }
        }

        // The property is in megabytes and is converted to bytes: the default "20" gives 20 * 1024
        // * 1024 = 20971520. A non-numeric value throws NumberFormatException out of prepare.
        lastXMegabytes = (new Integer(taskProperties.getProperty("lastXMegabytes", "20"))).intValue() * 1024 * 1024;
    }

    /**
     * Cleanup after work. No exception will be thrown if
     * cleanup go wrong.
     */
    protected void cleanup() {
        log("\nStart cleanup job.");

        File file;
        try {
            file = new File(nodeRoot, TEMP_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            log("Could not delete temp log file. This is not a problem.");
        }

        try {
            file = new File(nodeRoot, TEMP_PROP_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            log("Could not delete temp log file. This is no a problem.");
        }
        try {
            // The directory is emptied first, because File.delete does not remove a non-empty
            // directory.
            if (tempLogDir.exists()) {
                cleanupTempLogDir();
                tempLogDir.delete();
            }
        } catch (Exception e) {
            log("Could not remove temp archive dir. This is not a problem.");
        }
    }

    /**
     * Find all log destinations needed to be copied.
     */
    private void findAllLogDestinations() throws Exception {
        log("\nStart serching for log destinations in DB.");
        Vector logXMLFiles = new Vector();
        LogXMLParser parser = new LogXMLParser();
        Configuration global, local;
        LogConfiguration logConfiguration = null;
        ConfigurationHandler handler = null;
        String[] configurations;
        InputStream globalFile, localFile;
        Configuration logConfigurator;
        Properties logManagerProperties = null;
        Properties logConfigProp;

        try {
            handler = factory.getConfigurationHandler();

            //Open cluster_data/ConfigurationType
            global = handler.openConfiguration("cluster_data/" + Collector.NODE_TYPE, 0);
            log("Get kernel log configuration.");
            // Open cluster_data/ConfigurationType/ID<Cluster_id>
            local = global.getSubConfiguration("ID" + Collector.CLUSTER_ID);
            // Open cluster_data/ConfigurationType/cfg
            Configuration globalKernel = global.getSubConfiguration("cfg");
            Configuration localKernel = local;
            globalFile = getGlobalFile("kernel", globalKernel);
            localFile = getLocalFile("kernel", localKernel, globalKernel);
            if (globalFile != null) {
                // The global descriptor is parsed with the local custom file, which may be null.
                logConfiguration = parser.extractConfiguration(globalFile, localFile, null, null);
                if (logConfiguration != null) {
                    logXMLFiles.add(logConfiguration);
                }

                try {
                    globalFile.close();
                    if (localFile != null) {
                        localFile.close();
                    }
                } catch (Exception e) {
                    // should not do nothing
                }
            }

            log("Get archive dir");
            if (local.existsConfigEntry("services/log_configurator")) {
                logConfigurator = local.getSubConfiguration("services/log_configurator");
                logConfigProp = logConfigurator.getPropertySheetInterface().getProperties();
                // A local ArchiveDirectory takes precedence. Otherwise the global cfg value is
                // used, and archivePattern can be null if that value is also absent.
                if (logConfigProp.containsKey("ArchiveDirectory")) {
                    archivePattern = logConfigProp.getProperty("ArchiveDirectory");
                } else {
                    logConfigurator = globalKernel.getSubConfiguration("services/log_configurator");
                    logConfigProp = logConfigurator.getPropertySheetInterface().getProperties();
                    archivePattern = logConfigProp.getProperty("ArchiveDirectory");
                }
            } else {
                logConfigurator = globalKernel.getSubConfiguration("services/log_configurator");
                logConfigProp = logConfigurator.getPropertySheetInterface().getProperties();
                archivePattern = logConfigProp.getProperty("ArchiveDirectory");
            }

            log("Get log configurations");
            Configuration globalDescriptors = global.getSubConfiguration("descriptors");
            Configuration localDescriptors = null;
            if (local.existsSubConfiguration("descriptors")) {
                localDescriptors = local.getSubConfiguration("descriptors");
            }
            configurations = globalDescriptors.getAllSubConfigurationNames();
            for (int i = 0; i < configurations.length; i++) {
                globalFile = getGlobalFile(configurations[i], globalDescriptors);
                localFile = getLocalFile(configurations[i], localDescriptors, globalDescriptors);
                if (globalFile != null) {
                    logConfiguration = parser.extractConfiguration(globalFile, localFile, null, null);
                    if (logConfiguration != null) {
                        logXMLFiles.add(logConfiguration);
                    }

                    try {
                        globalFile.close();
                        if (localFile != null) {
                            localFile.close();
                        }
                    } catch (Exception e) {
                        // should not do nothing
                    }
                }

            }

            log("Get Log Manager properties");
            //Open cluster_data/ConfigurationType/cfg/kernel/LogManager
            Configuration propsCfg = global.getSubConfiguration("cfg/kernel/LogManager");
            logManagerProperties = propsCfg.getPropertySheetInterface().getProperties();
            if (local.existsSubConfiguration("kernel")) {
                //Open cluster_data/ConfigurationType/ID<Cluster_id>/kernel
                propsCfg = local.getSubConfiguration("kernel");
                if (propsCfg.existsSubConfiguration("LogManager")) {
                    PropertySheet sheet = propsCfg.getSubConfiguration("LogManager").getPropertySheetInterface();
                    PropertyEntry[] entries = sheet.getAllPropertyEntries();
                    for (int i = 0; i < entries.length; i++) {
                        // Entries from the local LogManager sheet override the global properties
                        // name by name.
                        logManagerProperties.setProperty(entries[i].getName(), entries[i].getValue().toString());
                    }
                }
            }

            if (taskProperties.getProperty("applicationLogs", "false").equals("true")) {
                log("Get applications log configurations");
                Configuration apps = null;
                try {
                    apps = handler.openConfiguration("apps", 0);
                    String[] vendorNames = apps.getAllSubConfigurationNames();
                    for (int i = 0; i < vendorNames.length; i++) {
                        Configuration vendor = apps.getSubConfiguration(vendorNames[i]);
                        String[] applicationNames = vendor.getAllSubConfigurationNames();
                        for (int k = 0; k < applicationNames.length; k++) {
                            Configuration application = vendor.getSubConfiguration(applicationNames[k]);
                            if (application.existsSubConfiguration("Log Configurator")) {
                                Configuration logCfg = application.getSubConfiguration("Log Configurator");
                                // The streams are reset per application so that a custom file from
                                // a previous application is never reused.
                                globalFile = null;
                                localFile = null;
                                if (logCfg.existsFile("log-configuration.xml")) {
                                    globalFile = logCfg.getFile("log-configuration.xml");
                                    if (logCfg.existsFile("custom-log-configuration.xml")) {
                                        localFile = logCfg.getFile("custom-log-configuration.xml");
                                    }
                                    logConfiguration = parser.extractConfiguration(globalFile, localFile, null, null);
                                    if (logConfiguration != null) {
                                        logXMLFiles.add(logConfiguration);
                                    }
                                    try {
                                        if (globalFile != null) {
                                            globalFile.close();
                                        }
                                        if (localFile != null) {
                                            localFile.close();
                                        }
                                    } catch (Exception e) {
                                        // should not do nothing
                                    }
                                }
                            }
                        }
                    }
                } catch (NameNotFoundException exp) {
                    // it is possible not to find the applications logs if there is no one
                }
            }
        } finally {
            // All parsing is finished before the configurations are closed, and the destinations
            // are built afterwards from the parsed objects only.
            if (handler != null) {
                handler.closeAllConfigurations();
            }
        }

        getLogDestinations(logXMLFiles, logManagerProperties);
    }

    /**
     * Find the global file of the configuration
     * @param cfgSuffix
     * @param cfg
     */
    private InputStream getGlobalFile(String cfgSuffix, Configuration cfg) throws ConfigurationException {
        Configuration tmp = cfg.getSubConfiguration(cfgSuffix);
        InputStream file = null;

        if (tmp.existsFile("log-configuration.xml")) {
            file = tmp.getFile("log-configuration.xml");
        }

        return file;
    }

    /**
     * Find the local file of the configuration
     * @param cfgSuffix
     * @param cfg
     */
    private InputStream getLocalFile(String cfgSuffix, Configuration cfg, Configuration alternativeCfg) throws ConfigurationException {
        InputStream result = null;
        Configuration tmp;

        try {
            // cfg is null when the node has no local descriptors. The lookup then falls through to
            // the global custom file in alternativeCfg.
            if (cfg != null && cfg.existsSubConfiguration(cfgSuffix)) {
                tmp = cfg.getSubConfiguration(cfgSuffix);
                if (tmp.existsFile("custom-log-configuration.xml")) {
                    result = tmp.getFile("custom-log-configuration.xml");
                }
            }
        } catch (NameNotFoundException exp) {
            // it could be not local file, because it is optional
        }

        try {
            // The global configuration is consulted only when no local custom file was found.
            if (result == null && alternativeCfg.existsSubConfiguration(cfgSuffix)) {
                tmp = alternativeCfg.getSubConfiguration(cfgSuffix);
                if (tmp.existsFile("custom-log-configuration.xml")) {
                    result = tmp.getFile("custom-log-configuration.xml");
                }
            }
        } catch (NameNotFoundException exp) {
            // it could be not local file, because it is optional
        }

        return result;
    }

    /**
     * Create LogDestinationDescriptors from configuration files satisfing 
     * some specific criterias - see filterDestinations.
     * @param logXMLFiles Vector of LogConfiguration objects
     */
    protected void getLogDestinations(Vector logXMLFiles, Properties logManagerProperties) {
        log("Get log destinations.");
        for (int i = 0; i < logXMLFiles.size(); i++) {
            LogDestinationDescriptor[] destinations = ((LogConfiguration) logXMLFiles.elementAt(i)).getLogDestinations();
            for (int k = 0; k < destinations.length; k++) {
                if (filterDestinations(destinations[k])) {
                    // The map is keyed by pattern, so a later descriptor with the same pattern
                    // replaces an earlier one.
                    logDestinations.put(destinations[k].getPattern(), destinations[k]);
                }
            }
        }

        LogDestinationDescriptor defaultDescriptor = getDafaultTraceDestination(logManagerProperties);
        // The default trace is put last, so it always wins over a descriptor with the same
        // pattern.
        logDestinations.put(defaultDescriptor.getPattern(), defaultDescriptor);
    }

    /**
     * To be accepted the criteria are:
     * 1. Descriptor should not be null.
     * 2. The type must be FileLog
     * 3. The pattern must not be null.
     * 4. If Formatter is presented then it must be ListFormatter,
     *    except for the HTTP responses log
     * @param destination File Log Descriptor
     */
    protected boolean filterDestinations(LogDestinationDescriptor destination) {
        if (destination == null) {
            return false;
        }
        if (!destination.getType().equals("FileLog")) {
            return false;
        }
        if (destination.getPattern() == null) {
            return false;
        }

        LogFormatterDescriptor formatter = destination.getFormatter();
        if (formatter != null) {
            // A formatter with a null type is accepted.
            if (formatter.getType() != null && formatter.getType().indexOf("ListFormatter") == -1) {
                // The HTTP response access log woud not be removed, it is treated like a special case.
                if (!destination.getPattern().equals(taskProperties.getProperty("httpResponsesPattern", "./log/system/httpaccess/responses.trc"))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Get the default trace destination for Log Manager settings
     * @param properties Log Manager properties
     */
    protected LogDestinationDescriptor getDafaultTraceDestination(Properties properties) {
        String pattern = properties.getProperty("DefaultTraceFile_Pattern", "./log/defaultTrace.trc");

        int count;
        try {
            count = Integer.parseInt(properties.getProperty("DefaultTraceFile_Count", "20"));
        } catch (NumberFormatException exp) {
            log("WARNING: Wrong DefaultTraceFile_Count property value in LogManager properties.");
            count = 20;
        }

        int limit;
        try {
            limit = Integer.parseInt(properties.getProperty("DefaultTraceFile_Limit", "10485760"));
        } catch (NumberFormatException exp1) {
            // 10 * 1024 * 1024 = 10485760, the same value as the property default.
            log("WARNING: Wrong DefaultTraceFile_Limit property value in LogManager properties.");
            limit = 10 * 1024 * 1024;
        }

        LogDestinationDescriptor defaultTrace = new LogDestinationDescriptor();
        defaultTrace.setCount(count);
        defaultTrace.setLimit(limit);
        defaultTrace.setPattern(pattern);
        defaultTrace.setName("");
        defaultTrace.setType("FileLog");
        LogFormatterDescriptor defaultDescriptor = new LogFormatterDescriptor();
        defaultDescriptor.setType("ListFormatter");
        defaultTrace.setFormatter(defaultDescriptor);

        return defaultTrace;
    }

    /**
     * Merge the files of each log destination and add them to the zip.
     */
    protected void storeLogFiles() throws Exception {
        log("\nStart merge and zip of log files.");
        String pattern;
        Iterator destinationIterator = logDestinations.values().iterator();
        LogDestinationDescriptor logDescriptor;
        while (destinationIterator.hasNext()) {
            logDescriptor = (LogDestinationDescriptor) destinationIterator.next();

            pattern = logDescriptor.getPattern();
            log("\nDestination - " + logDescriptor.getPattern());
            try {
                // A count of 0 marks a non-rotating destination with a single file name.
                if (logDescriptor.getCount() == 0) {
                    mergeSingleFile(logDescriptor);
                } else {
                    mergeRotatingFile(logDescriptor);
                }
            } catch (Exception e) {
                log("LogRetrieverTask - could not merge for pattern " + logDescriptor.getPattern(), e);
            }
        }
    }

    /**
     * Merge non-rotating file. Then add merged file to zip. Create property file 
     * with formatter type and add to zip.
     * @param logDescriptor LogDestinationDescriptor
     */
    protected void mergeSingleFile(LogDestinationDescriptor logDescriptor) throws Exception {
        Collection names = FileLog.calculateFileNames(logDescriptor.getPattern(), 0);
        Iterator namesIterator = names.iterator();
        Vector fileNames = new Vector();
        while (namesIterator.hasNext()) {
            fileNames.addElement(namesIterator.next());
        }
        File firstFile = getFileFromPattern((String) fileNames.elementAt(0));
        if (!firstFile.exists()) {
            // there are such destination but the are no log files
            log("No log file for this destination.");
            return;
        } else if (firstFile.lastModified() < logsCollectTime) {
            // the file exists but there are no new data
            log("No new file for this destination that fall in the time stamp.");
            return;
        }
        log("There is a file for this destination.");
        String fileName = (String) fileNames.elementAt(0);
        FileLog fl = new FileLog(getFileNameFromPattern(fileName));
        long headerSize = ((Log) fl).getHeader().length();
        // A header length of -1 is treated as no header.
        headerSize = (headerSize == -1) ? 0 : headerSize;
        long fileSize = firstFile.length();

        long startPointer;
        // Keeps at most lastXMegabytes bytes from the end of the file, but never starts inside the
        // header. With a 100 byte header, a 5 MB file and a 20 MB limit, copying starts at 100.
        // With a 30 MB file it starts 20 MB before the end.
        if (fileSize - headerSize < lastXMegabytes) {
            startPointer = headerSize;
        } else {
            startPointer = fileSize - lastXMegabytes;
        }
        ((Log) fl).close();
        // Create Random Acess File for the destination of all filess.
        RandomAccessFile raf = null;
        RandomAccessFile source = null;

        try {
            raf = new RandomAccessFile(new File(nodeRoot, TEMP_FILE_NAME), "rw");
            // set the size of the random acess file to zero.
            raf.setLength(0);
            // copy the file in the destination random access file
            // take the last X MB
            // add to zip.
            copyFile(raf, firstFile, startPointer);
            moveMergedFileToZip(logDescriptor.getPattern());
            // create property file and add it to zip
            createPropertyFile(logDescriptor);
        } catch (Exception e) {
            throw e;
        } finally {
            closeFile(raf);
        }
    }

    /**
     * Merge rotated file, then add merged file to zip and create property file
     * with formatter and add to zip.
     * Steps are:
     * 1. Find newest of First
     * 2. First file - From - Until end to keep last X MB bytes
     * 3. Keep 2...n until...
     * 4. NF - from begining.
     * @param logDescriptor LogDestinationDescriptor
     */
    protected void mergeRotatingFile(LogDestinationDescriptor logDescriptor) throws Exception {
        Collection names = FileLog.calculateFileNames(logDescriptor.getPattern(), logDescriptor.getCount());
        Iterator namesIterator = names.iterator();
        Vector fileNames = new Vector();
        while (namesIterator.hasNext()) {
            fileNames.addElement(namesIterator.next());
        }

        File tempFile;
        int i = 0;
        int indexOfNewestFile = 0, indexOfFirstFile = 0;
        File firstFile = getFileFromPattern((String) fileNames.elementAt(0));
        if (!firstFile.exists()) {
            // there are such destination but the are no log files
            log("No log files for this destination.");
            return;
        }
        // Find the index of the newest file - the first one that has not reached the limit.
        for (i = 0; i < logDescriptor.getCount(); i++) {
            tempFile = getFileFromPattern((String) fileNames.elementAt(i));
            if (tempFile.length() < logDescriptor.getLimit()) {
                break;
            }
            indexOfNewestFile++;
        }

        // calculate which is the first needed file - all newer than that shall be copied
        for (i = 0; i <= indexOfNewestFile + 1; i++) {
            tempFile = getFileFromPattern((String) fileNames.elementAt(i));
            if (!tempFile.exists() || tempFile.lastModified() >= logsCollectTime) {
                break;
            }
            indexOfFirstFile++;
        }

        // Every file up to the newest is older than the collect time, so there is nothing to
        // merge.
        if (indexOfFirstFile > indexOfNewestFile) {
            log("No new files for this destination that fall in the time stamp.");
            return;
        }
        log("Destination has some file.");

        // Create Random Acess File for the destination of all filess.
        RandomAccessFile raf = null;
        raf = new RandomAccessFile(new File(nodeRoot, TEMP_FILE_NAME), "rw");
        // set the size of the random acess file to zero.
        raf.setLength(0);
        // merge ARCHIVED files
        try {
            // Archived files are older than the live rotation files, so they are written to the
            // temp file first to keep the merged output chronological. A failure here is logged
            // and the live files are still merged.
            mergeArchiveFiles(raf, logDescriptor);
        } catch (Exception e) {
            log("Some problem occured while merging archived files but still will try with normal ones.\n The problem is :\n", e);
        }

        String fileName;
        FileLog fl = null;
        IReadLog logg = null;
        long startPointer;
        long headerSize;

        // Merge the first not whole file
        // if there are ListFormatter the file have headers to those are cut - otherwise copied whole
        fileName = (String) fileNames.get(indexOfFirstFile);
        log("Copy of normal file " + indexOfFirstFile + " : " + fileName);
        fl = new FileLog(getFileNameFromPattern(fileName));
        headerSize = ((Log) fl).getHeader().length();
        headerSize = (headerSize == -1) ? 0 : headerSize;
        // With no formatter, an unnamed one or a ListFormatter, the reader can locate the first
        // record at or after the collect time. Other formats are copied whole from the end of the
        // header. When find returns -1, copying also starts after the header.
        if (logDescriptor.getFormatter() == null || logDescriptor.getFormatter().getType() == null || logDescriptor.getFormatter().getType().indexOf("ListFormatter") != -1) {
            logg = ReadableLog.createFileReadLog(fl);
            ((IBaseLog) logg).open();
            startPointer = logg.find("LR_DATE>=" + logsCollectTime);
            if (startPointer == -1) {
                startPointer = headerSize;
            }
            ((IBaseLog) logg).close();
        } else {
            startPointer = headerSize;
        }
        ((Log) fl).close();

        copyFile(raf, getFileFromPattern(fileName), startPointer);

        // Merge files from indexOfFirstFile to indexOfNewestFile
        for (i = indexOfFirstFile + 1; i <= indexOfNewestFile; i++) {
            log("Copy of normal file " + i);

            fileName = (String) fileNames.elementAt(i);

            fl = new FileLog(getFileNameFromPattern(fileName));
            startPointer = ((Log) fl).getHeader().length();
            ((Log) fl).close();
            startPointer = (startPointer == -1) ? 0 : startPointer;
            copyFile(raf, getFileFromPattern(fileName), startPointer);
        }
        try {
            // Closed before zipping so that all written data reaches the temp file that
            // moveMergedFileToZip reads.
            raf.close();
        } catch (Exception e) {
            log("Problem closing temp file before add to archive : " + e.getMessage());
        }
        moveMergedFileToZip(logDescriptor.getPattern());
        createPropertyFile(logDescriptor);
    }

    /**
     * Copy zipped files to the end of the random access files of merged files
     * @param raf Random Accesss File
     * @param logDescriptor LogDestinationDescriptor
     */
    protected void mergeArchiveFiles(RandomAccessFile raf, LogDestinationDescriptor logDescriptor) throws Exception {
        ZipFile zipFile;
        ZipEntry zipEntry = null;
        Enumeration zippedLogFilesEnum;
        Iterator iterator;
        RandomAccessFile source = null;
        long startPointer = 0;
        File file;
        String newPattern;
        FileLog fl;
        long headerSize;
        IReadLog logg;

        File archiveDir = getFileFromPattern(archivePattern);
        if (!archiveDir.exists()) {
            return;
        }
        // Archive files are recognised by a name that starts with the URL-encoded destination
        // pattern and ends in ".zip". Only those modified at or after the collect time are used.
        String archiveBeginName = URLEncoder.encode(logDescriptor.getPattern());

        // archive files sorted from old to new
        SortedSet sortedZipFiles = new TreeSet(new ArhiveFileComparator());
        File[] allArchiveFiles = archiveDir.listFiles();
        // filter
        for (int i = 0; i < allArchiveFiles.length; i++) {
            if (allArchiveFiles[i].getName().startsWith(archiveBeginName) && allArchiveFiles[i].getName().endsWith(".zip") && allArchiveFiles[i].lastModified() >= logsCollectTime) {
                sortedZipFiles.add(allArchiveFiles[i]);
            }
        }
        if (sortedZipFiles.size() == 0) {
            // No files for this destination
            log("No archived files for this destinaiton.");
            return;
        }
        log("Destinaiton have some archived files.");

        /* There are several cases:
         * 1. One file, one zip file - unzip get position, include all elements after it
         * 2. One file, n zip file - unzip just first find the position on it, and copy all other 
         * 3. n file, m zip file - unzip first file of the archive - find position on it and copy all until getting first file of next archive,
         *    then unzip - find first file and copy, second archive file unzip fiest file and copy until the second archive file unzip next file...
         */
        iterator = sortedZipFiles.iterator();
        // clear the temp log dir
        cleanupTempLogDir();
        file = (File) iterator.next();
        zipFile = new ZipFile(file);
        //Collect all entries of the oldest file.
        zippedLogFilesEnum = zipFile.entries();
        // Find the first entry that falls in the time stamp
        while (zippedLogFilesEnum.hasMoreElements()) {
            zipEntry = (ZipEntry) zippedLogFilesEnum.nextElement();
            if (zipEntry.getTime() >= logsCollectTime) {
                // The first entry that needs to be copied
                break;
            }
        }
        log("Achive - 1 file 1 zip - " + zipEntry.getName());
        //Unzip it to temp log dir defined at the beginning of the algorithm
        unzipEntryToTempLogDir(zipFile, zipEntry);
        // find the start pointer in it
        newPattern = tempLogDir.getPath() + File.separatorChar + zipEntry.getName();
        fl = new FileLog(newPattern);
        headerSize = ((Log) fl).getHeader().length();
        headerSize = (headerSize == -1) ? 0 : headerSize;
        // Only the first extracted entry is searched by timestamp. All later entries of this zip,
        // and of newer zips, are copied whole from the end of their headers.
        if (logDescriptor.getFormatter() == null || logDescriptor.getFormatter().getType() == null || logDescriptor.getFormatter().getType().indexOf("ListFormatter") != -1) {
            logg = ReadableLog.createFileReadLog(fl);
            ((IBaseLog) logg).open();
            startPointer = logg.find("LR_DATE>=" + logsCollectTime);
            if (startPointer == -1) {
                startPointer = headerSize;
            }
            ((IBaseLog) logg).close();
        } else {
            startPointer = headerSize;
        }
        ((Log) fl).close();
        //copy the file to random acess file 
        copyFile(raf, new File(tempLogDir, zipEntry.getName()), startPointer);
        // copy all other file of this zip file
        while (zippedLogFilesEnum.hasMoreElements()) {
            zipEntry = (ZipEntry) zippedLogFilesEnum.nextElement();
            log("Achive - n file 1 zip - " + zipEntry.getName());
            unzipEntryToTempLogDir(zipFile, zipEntry);
            newPattern = tempLogDir.getPath() + File.separatorChar + zipEntry.getName();
            fl = new FileLog(newPattern);
            startPointer = ((Log) fl).getHeader().length();
            startPointer = (startPointer == -1) ? 0 : startPointer;
            ((Log) fl).close();
            copyFile(raf, new File(tempLogDir, zipEntry.getName()), startPointer);
        }
        // Copy all entries of the remaining zip files.
        while (iterator.hasNext()) {
            // clear the temp log dir
            cleanupTempLogDir();
            // open zip file
            file = (File) iterator.next();
            zipFile = new ZipFile(file);
            zippedLogFilesEnum = zipFile.entries();
            log("Achive - n file n zip - " + zipFile.getName());
            while (zippedLogFilesEnum.hasMoreElements()) {
                // unzip file to tempLogDir
                zipEntry = (ZipEntry) zippedLogFilesEnum.nextElement();
                unzipEntryToTempLogDir(zipFile, zipEntry);
                newPattern = tempLogDir.getPath() + File.separatorChar + zipEntry.getName();
                fl = new FileLog(newPattern);
                // copy from the end of the header
                startPointer = ((Log) fl).getHeader().length();
                startPointer = (startPointer == -1) ? 0 : startPointer;
                ((Log) fl).close();
                copyFile(raf, new File(tempLogDir, zipEntry.getName()), startPointer);
            }
        }
    }

    /**
     * When merging files are finished then they need to be added to zip attachment
     * @param pattern destination of the log file
     */
    protected void moveMergedFileToZip(String pattern) throws IOException {
        String zipEntryName = new String(pattern);
        if (zipEntryName.startsWith(".")) {
            // A "./" prefix is dropped, so "./log/defaultTrace.trc" is stored as
            // "log/defaultTrace.trc".
            zipEntryName = zipEntryName.substring(2);
        } else {
            // Any other path is kept under NON_STANDART_LOG_DIR with ':' replaced by '_'. For
            // example, "C:/logs/a.trc" becomes "log/LogsFromNonstandartDirs/C_/logs/a.trc" when
            // the separator is '/'.
            zipEntryName = zipEntryName.replace(':', '_').replace('/', File.separatorChar);
            zipEntryName = NON_STANDART_LOG_DIR + zipEntryName;
        }
        ZipEntry zipEntry = new ZipEntry(zipEntryName);
        addEntry(zipEntry, new FileInputStream(new File(nodeRoot, TEMP_FILE_NAME)));
    }

    /**
     * Remove all files from the local temp log dir.
     */
    protected void cleanupTempLogDir() {
        File[] allFiles = tempLogDir.listFiles();
        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                allFiles[i].delete();
            }
        }
    }

    /**
     * Unzip entry to local temp dir.
     * @param zipFile Zip archive entry
     * @param zipEntry Entry to be unzipped
     */
    protected void unzipEntryToTempLogDir(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        // copy data to destination file for merge
        File file = new File(tempLogDir, zipEntry.getName());
        String tempLogDirPath = tempLogDir.getCanonicalPath();
        // Canonical paths resolve any ".." or links in the entry name, and appending the separator
        // keeps a sibling directory such as "TempFlightRecorderDirX" from passing the prefix test.
        // Any entry that would land outside tempLogDir is rejected before a byte is written.
        if (!file.getCanonicalPath().startsWith(tempLogDirPath + File.separator)) {
            throw new IOException("Zip entry " + zipEntry.getName() + " is outside of the temp log dir.");
        }

        InputStream inputStream = zipFile.getInputStream(zipEntry);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            // set the size of the random acess file to the entry size.
            raf.setLength(zipEntry.getSize());
            byte[] buffer = new byte[10000];
            int readedBytes = 0;
            while ((readedBytes = inputStream.read(buffer)) != -1) {
                raf.write(buffer, 0, readedBytes);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception exp) {
                    log("Could not close unzipped entry " + zipEntry.getName());
                }
            }
        }

        // Set the last modification to zip entry last mdification.
        file.setLastModified(zipEntry.getTime());
    }

    /**
     * Create file object based on pattern
     * @param pattern pattern from configuration descriptor
     */
    protected File getFileFromPattern(String pattern) {
        File file = null;
        // A pattern starting with "." is taken as "./..." relative to nodeRoot, and its first two
        // characters are dropped. Any other pattern is used as given.
        if (pattern.startsWith(".")) {
            file = new File(nodeRoot, pattern.substring(2));
        } else {
            file = new File(pattern);
        }
        return file;
    }

    /**
     * Create file name for FileLog, from pattern
     * @param pattern pattern from configuration descriptor
     */
    protected String getFileNameFromPattern(String pattern) {
        String fileName = null;
        // Same mapping as getFileFromPattern, but returned as a string path for FileLog.
        if (pattern.startsWith(".")) {
            fileName = nodeRoot + File.separatorChar + pattern.substring(2);
        } else {
            fileName = pattern;
        }
        return fileName;
    }

    /**
     * Copy log file from the start pointer to end of file to destination random
     * acess file
     * @param destinationRAF destination random acess file
     * @param source source file
     * @param startPointer position to copy from
     */
    protected void copyFile(RandomAccessFile destinationRAF, File source, long startPointer) throws Exception {
        byte[] buffer = new byte[50000];
        int readedBytes = 0;
        // open the source file
        RandomAccessFile sourceRAF = new RandomAccessFile(source, "r");

        try {
            // make position on the source
            sourceRAF.seek(startPointer);
            // update size of destination file - old + new
            destinationRAF.setLength(destinationRAF.length() + sourceRAF.length() - sourceRAF.getFilePointer());
            // copy from one to other
            while ((readedBytes = sourceRAF.read(buffer)) != -1) {
                destinationRAF.write(buffer, 0, readedBytes);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // the source file must be closed even if something goes wrong
            closeFile(sourceRAF);
        }
    }

    /**
     * Close file.
     * @param file Random Access File
     */
    protected void closeFile(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                log("Problem closing file : " + e.getMessage());
            }
        }
    }

    /**
     * Create property file for all log files.
     * @param logDescriptor LogDestinationDescriptor
     */
    protected void createPropertyFile(LogDestinationDescriptor logDescriptor) throws Exception {
        // open property file
        File file = new File(nodeRoot, TEMP_PROP_FILE_NAME);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(0);
        // store formatter
        String formaterType;
        if (logDescriptor.getFormatter() == null) {
            // "ListFormater" is the label written whenever no formatter type is known.
            formaterType = "ListFormater";
        } else {
            formaterType = logDescriptor.getFormatter().getType();
            if (formaterType == null) {
                formaterType = "ListFormater";
            }
        }
        raf.write(("formatter = " + formaterType + "\r\n").getBytes());
        raf.close();
        // add property file to zip
        String zipEntryName = new String(logDescriptor.getPattern());
        if (zipEntryName.startsWith(".")) {
            // The properties entry uses the same name mapping as the merged log, with
            // ".properties" appended, so the two sit side by side in the zip.
            zipEntryName = zipEntryName.substring(2) + ".properties";
        } else {
            zipEntryName = zipEntryName.replace(':', '_').replace('/', File.separatorChar);
            zipEntryName = NON_STANDART_LOG_DIR + zipEntryName + ".properties";
        }
        ZipEntry zipEntry = new ZipEntry(zipEntryName);
        addEntry(zipEntry, new FileInputStream(file));
    }

    /**
     * Used for sorting zip file from old to new.
     */
    protected class ArhiveFileComparator implements Comparator {

        /**
         * Compare the last modified property.
         * @return 0 if equal, -1 if o1 is older than o2, 1 otherwise
         * @param o1 first file
         * @param o2 second file
         */
        public int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            // Ordering is by lastModified only; the file name plays no part.
            if (file1.lastModified() == file2.lastModified()) {
                return 0;
            }
            if (file1.lastModified() < file2.lastModified()) {
                return -1;
            }
            return 1;
        }
    }
}
