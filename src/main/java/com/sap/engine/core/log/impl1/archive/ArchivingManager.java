package com.sap.engine.core.log.impl1.archive;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.OverwriteLogfileEvent;
import com.sap.tc.logging.OverwriteLogfileListener;

import java.io.File;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArchivingManager implements OverwriteLogfileListener {
    
    private static final Location log = Location.getLocation(ArchivingManager.class.getName(),
                                                             "j2ee.krn",
                                                             "BC-JAS-ADM-LOG");
    
    private static final String PROP_ARCHIVES_DIR = "ArchivesDirectory";
    private static final String PROP_ARCHIVED_FILES = "ArchivedFileNames";
    private static final String DEFAULT_ARCHIVES_DIR = "log" + File.separator + "archive";
    
    private static final String THREAD_NAME = "Log_Archiving_Thread";
    
    private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = rwl.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = rwl.writeLock();
    
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    
    private String archivingDirName;
    private String tasksDirName;
    
    private String[] filesToArchive;
    
    private LinkedBlockingQueue<ArchivingTask> tasksQueue = new LinkedBlockingQueue<ArchivingTask>();
    private Thread archivingThread;
    
    
    /**
     * Initializes the new instance with the default working directory 
     * and with an empty array of files to be archived. 
     * 
     */
    public ArchivingManager() {
        archivingDirName = "." + File.separator + "logs" + File.separator + "archive";
        tasksDirName = archivingDirName + File.separator + "tasks";
        filesToArchive = new String[0];
    }
    
    /**
     * Sets the properties for the Log Archiving mechanism.
     * Properties needed: ArchivesDirectory and ArchivedFileNames.
     * If ArchivedFileNames is not specified or empty, all files are archived.
     * 
     * @param properties properties with which to update the default archiving properties.
     */
    public void setProperties(Properties properties) {
        writeLock.lock();
        try {
            // A missing ArchivesDirectory falls back to the relative "log/archive". The
            // constructor default is "./logs/archive" instead.
            archivingDirName = new File(properties.getProperty(PROP_ARCHIVES_DIR, DEFAULT_ARCHIVES_DIR)).getPath();
            // The tasks directory always sits under the archive directory. Both fields are written
            // under the write lock so readers never see one changed without the other.
            tasksDirName = archivingDirName + File.separator + "tasks";
            String filesToArchiveStr = properties.getProperty(PROP_ARCHIVED_FILES);
            if (filesToArchiveStr != null && !"".equals(filesToArchiveStr)) {
                // The list is split on ';', so "a;;b" yields an empty entry. An empty entry is
                // contained in every name, so it matches every log in correspond.
                filesToArchive = filesToArchiveStr.split(";");
            } else {
                filesToArchive = new String[0];
            }
        } finally {
            writeLock.unlock();
        }
    }

    
    /**
     * Handles the {@link OverwriteLogfileEvent}.
     * An archiving task is created if this manager is enabled and if the corresponding file log is
     * one of the specified filesToArchive.
     *
     * @param evt the event to handle.
     */
    public void handleEvent(OverwriteLogfileEvent evt) {
        if (!enabled.get()) {
            return;
        }
        
        FileLog fileLog = evt.getFileLog();
        
        // The ShortDump files must not be archived.
        if (fileLog.getFormatter().getFormatterName().indexOf("ShortDump") != -1) {
            return;
        }
        
        // Only files with index 0 are archived.
        if (fileLog.getIndex() == 0 && canArchive(fileLog)) {
            try {
                // The task is created on the calling thread, so a LogArchivingException is only
                // traced here. This event gets no archiving task.
                tasksQueue.add(new ArchivingTask(fileLog, getTasksDirectoryName()));
            } catch (LogArchivingException e) {
                log.traceThrowableT(500, "Failed to create log archiving task", e);
            }
            return;
        }
    }
    
    
    /**
     * Enables the log archiving facility.
     * Loads the persisted archiving tasks
     * and creates the archiving thread.
     */
    public synchronized void startArchiving() {
        // compareAndSet makes start run at most once per stopped-to-started transition, even if
        // several threads call it.
        if (enabled.compareAndSet(false, true)) {
            // Persisted tasks are queued before the thread starts, so they run ahead of tasks from
            // new events.
            initArchivingTasks();
            initArchivingThread();
            archivingThread.start();
        }
        else {
            log.infoT("Archiving has already been started.");
        }
    }
    
    /**
     * Interrupts the currently running archiving thread.
     * Sets it to null and only logs on consecutive call.
     * If a task is being executed or performed there is potential that it will not be correctly finalized.
     */
    public synchronized void stopArchiving() {
        // The interrupt only ends the thread at its next check. Tasks still in the queue stay
        // there and are not cleared.
        if (enabled.compareAndSet(true, false)) {
            archivingThread.interrupt();
            archivingThread = null;
        }
        else {
            log.infoT("Archiving is not running.");
        }
    }

    private String getArchivingDirectoryName() {
        readLock.lock();
        try {
            return archivingDirName;
        } finally {
            readLock.unlock();
        }
    }

    private String getTasksDirectoryName() {
        readLock.lock();
        try {
            return tasksDirName;
        } finally {
            readLock.unlock();
        }
    }

    private String[] getFilesToArchive() {
        readLock.lock();
        try {
            // The array itself is handed out, not a copy. setProperties always swaps in a new
            // array and never changes the old one in place.
            return filesToArchive;
        } finally {
            readLock.unlock();
        }
    }
    
    /**
     * Initializes the thread used to execute archiving related tasks.
     * The thread takes tasks (waiting if necessary) to execute from the 
     * {@link #tasksQueue}.
     * If the thread is interrupted further
     * execution stops.
     */
    private void initArchivingThread() {
        // Every ArchivingTask is run on this one thread, one after another, in queue order. No two
        // tasks ever execute at the same time.
        archivingThread = new Thread(new Runnable() {
            public void run() {
                ArchivingTask task = null;
                try {
                    // take() blocks until a task arrives and never returns null, so the loop only
                    // ends when take() or the check below throws InterruptedException.
                    while ((task = tasksQueue.take()) != null) {
                        try {
                            // The archive directory is read again for each task, so a
                            // setProperties call takes effect from the next task on.
                            task.execute(getArchivingDirectoryName());
                        } catch (LogArchivingException e) {
                            log.traceThrowableT(500, 
                                                String.format("Error while executing %s.", task),
                                                e);
                        }
                        
                        // If the interrupt lands while a task is running, the task still completes
                        // first. Thread.interrupted() clears the flag and the loop exits before
                        // taking the next task.
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                } catch (InterruptedException e) {
                    log.traceThrowableT(400, "Log Archiving thread interrupted.", e);
                }
            }
        });
        
        archivingThread.setName(THREAD_NAME);
    }
    
    /**
     * Creates archiving tasks for all persisted tasks found in the current {@link #tasksDirName}.
     */
    private void initArchivingTasks() {
        File tasksDir = new File(getTasksDirectoryName());
        if (tasksDir.exists()) {
            // listFiles returns null on an I/O error or if the path is not a directory. In that
            // case no tasks are restored.
            File[] taskFiles = tasksDir.listFiles();
            if (taskFiles == null) {
                return;
            }
            for (File taskFile : taskFiles) {
                // Only subdirectories count as persisted tasks. Plain files in the tasks directory
                // are ignored.
                if (taskFile.isDirectory()) {
                    try {
                        tasksQueue.add(new ArchivingTask(taskFile));
                    } catch (LogArchivingException e) {
                        log.traceThrowableT(500, "Failed to create log archiving task.", e);
                    }
                }
            }
        }
    }
    
    /**
     * Checks if the FileLog should be archived.
     * This check is performed against the current {@link #filesToArchive} array,
     * which contains archiving patterns.
     * If any of them match the FileLog's <b>filename pattern</b>, this
     * method returns true.
     * If {@code filesToArchive} is empty all logs are accepted.
     *
     * @param log the log to be checked.
     */
    private boolean canArchive(FileLog log) {
        String[] filesToArchive = getFilesToArchive();
        if (filesToArchive.length == 0) {
            return true;
        }
        
        for (String pattern : filesToArchive) {
            if (correspond(log.getPattern(), pattern)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if a fileName is part of a pattern or if a pattern is contained in the fileName.
     * All parameters are treated as lower case.
     *
     * @param fileName the fileName to be tested against the pattern.
     * @param pattern  the pattern with which to match the fileName.
     */
    private boolean correspond(String fileName, String pattern) {
        fileName = fileName.toLowerCase(Locale.ENGLISH);
        pattern = pattern.toLowerCase(Locale.ENGLISH);
        // The match goes both ways, so the pattern "server" accepts the log pattern
        // "server_00.log", and the pattern "server_00.log.bak" accepts "server_00.log".
        return pattern.contains(fileName) || fileName.contains(pattern);
    }
}
