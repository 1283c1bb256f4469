package com.brabelia.common.queue;

import java.io.Serializable;

/**
 * A snapshot of a work queue's statistics, sent by value to the administration.
 */
public class WorkerPoolStats implements Serializable {

    /** Name of the queue. */
    public String name;
    /** Work items waiting now. */
    public int queued;
    /** Most work items that waited at once. */
    public int highwaterMark;
    public long totalEnqueues;
    public long totalDequeues;
    /** Worker threads running now. */
    public int threads;

    public String toString() {
        return "WorkerPoolStats " + name + ": queued " + queued + ", highwater mark " + highwaterMark //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
               + ", enqueued " + totalEnqueues + ", dequeued " + totalDequeues + ", threads " + threads; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
