package com.brabelia.common.queue;

/**
 * A worker of a work queue: initialized once, then given one work item after the other to
 * process, and cleaned up when its queue stops.
 */
public abstract class QueueWorker {

    public abstract void initialize() throws QueueWorkerException;

    public abstract void process(Object workItem) throws QueueWorkerException;

    public abstract void cleanup() throws QueueWorkerException;
}
