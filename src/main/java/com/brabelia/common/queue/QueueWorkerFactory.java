package com.brabelia.common.queue;

/**
 * Makes the workers of a work queue.
 */
public interface QueueWorkerFactory {

    QueueWorker createWorker();
}
