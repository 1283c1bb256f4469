package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;

/**
 * Hooks the job executor calls around each job run, for example for monitoring statistics.
 */
public interface JobManagement {

    /** called by job executor if job is started - e.g. monitoring statistics **/
    void jobRunStarted();

    /** called by job executor if job run is finished - e.g. monitoring statistics **/
    void jobRunEnded();

    /** is job run task monitor available? **/
    boolean isTaskMonitorAvailable();

    /** create a new task monitor to observe a job performance **/
    TaskMonitor createTaskMonitor();
}
