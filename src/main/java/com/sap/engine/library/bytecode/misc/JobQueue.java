package com.sap.engine.library.bytecode.misc;

/**
 * Asynchronous job queue.
 */
public interface JobQueue {

    /**
     * Schedules a job to be asynchronously run 
     * on a separate thread.
     *
     * @param job a job to be scheduled
     */
    void addJob(Runnable job);

    /**
     * Returns true if there are no scheduled jobs.
     * Note that a job may still be running while
     * <code>isFree()</code> returns true. It just means that
     * the queue is currently empty, not that no job is being processed.
     */
    boolean isFree();

}
