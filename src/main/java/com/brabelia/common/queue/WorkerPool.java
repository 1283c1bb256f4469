package com.brabelia.common.queue;

import com.brabelia.common.log.LogManager;

import java.util.LinkedList;

/**
 * A work queue served by up to maxThreads threads, each with its own worker from the factory
 * (initialized when its thread starts, cleaned up when it ends). Work items are processed in the
 * order they were added; a thread that has waited threadTTL milliseconds for work ends. A
 * suspended queue takes no more work but processes what it holds; a queue that is shut down drops
 * what it holds and its threads end after their current item.
 */
public class WorkerPool {

    private final String name;
    private final QueueWorkerFactory factory;
    private final int maxThreads;
    private final int threadTTL;

    private final LinkedList queue = new LinkedList();
    private int threads;
    private int idleThreads;
    private boolean suspended;
    private boolean shutdown;
    private int highwaterMark;
    private long totalEnqueues;
    private long totalDequeues;

    public WorkerPool(String name, QueueWorkerFactory factory, int maxThreads, int threadTTL) {
        this.name = name;
        this.factory = factory;
        this.maxThreads = maxThreads;
        this.threadTTL = threadTTL;
    }

    public synchronized void addWork(Object work) throws QueueSuspendedException {
        if (suspended || shutdown) {
            throw new QueueSuspendedException(null, "Work queue " + name + " is suspended."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        queue.addLast(work);
        totalEnqueues++;
        highwaterMark = Math.max(highwaterMark, queue.size());
        if (idleThreads == 0 && threads < maxThreads) {
            threads++;
            Thread thread = new Thread(new Runner(), name + "Worker_" + threads); //$NON-NLS-1$
            thread.setDaemon(true);
            thread.start();
        } else {
            notify();
        }
    }

    /** True while work waits or is being processed. */
    public synchronized boolean hasWork() {
        return !queue.isEmpty() || threads > idleThreads;
    }

    public synchronized void suspend() {
        suspended = true;
    }

    public synchronized void shutdown() {
        shutdown = true;
        queue.clear();
        notifyAll();
    }

    public synchronized WorkerPoolStats getStats() {
        WorkerPoolStats stats = new WorkerPoolStats();
        stats.name = name;
        stats.queued = queue.size();
        stats.highwaterMark = highwaterMark;
        stats.totalEnqueues = totalEnqueues;
        stats.totalDequeues = totalDequeues;
        stats.threads = threads;
        return stats;
    }

    /** The next work item; null when the thread is to end (shut down, or no work for threadTTL). */
    private synchronized Object nextWork() {
        long end = System.currentTimeMillis() + threadTTL;
        idleThreads++;
        try {
            while (queue.isEmpty() && !shutdown) {
                long wait = end - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                try {
                    wait(wait);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } finally {
            idleThreads--;
        }
        if (queue.isEmpty() || shutdown) {
            threads--;
            notifyAll();
            return null;
        }
        totalDequeues++;
        return queue.removeFirst();
    }

    private class Runner implements Runnable {
        public void run() {
            QueueWorker worker = factory.createWorker();
            try {
                worker.initialize();
            } catch (Exception e) {
                LogManager.logError("QUEUE", e, "Worker of work queue " + name + " failed to initialize"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                synchronized (WorkerPool.this) {
                    threads--;
                }
                return;
            }
            try {
                for (Object work = nextWork(); work != null; work = nextWork()) {
                    try {
                        worker.process(work);
                    } catch (Exception e) {
                        LogManager.logError("QUEUE", e, "Work queue " + name + " failed to process " + work); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    }
                }
            } finally {
                try {
                    worker.cleanup();
                } catch (Exception e) {
                    LogManager.logError("QUEUE", e, "Worker of work queue " + name + " failed to clean up"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
            }
        }
    }
}
