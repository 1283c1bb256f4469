package com.sap.engine.library.bytecode.misc;

/**
 * A {@link JobQueue} implementation. 
 * Tasks are processed by one thread. 
 * Processing is lazy, namely the thread
 * is started upon adding the first job.
 */
public final class JobQueueImpl implements JobQueue {

    /**
     * Worker loop that runs forever. A job that throws an Exception is logged and does not stop
     * the thread, but an Error will end it.
     */
    private final class JobQueueThread extends Thread {

        public JobQueueThread() {
            // The counter is static and is read and incremented only inside a class-wide
            // synchronized method, so the thread names stay distinct.
            super("JobQueue-" + nextThreadNumber());
        }

        public void run() {
            for (;;) {
                try {
                    pop().run();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

    }
    
    private static int jobQueueThreadCounter = 0;

    private static synchronized int nextThreadNumber() {
        return jobQueueThreadCounter++;
    }
    private final Object lock = new Object();  // sync object
    private Thread thread;  // null indicates uninitialized
    private Runnable[] queue;
    private int pQueue;  // index of the queue head
    private int nQueue;
    
    public void addJob(Runnable job) {
        if (job == null) {
            return;
        }
        // Double-checked lazy start. The thread is started before the queue exists, but pop needs
        // the lock that is held here, so it cannot see a null queue.
        if (this.thread == null) {
            synchronized (lock) {
                if (this.thread == null) {
                    this.thread = new JobQueueThread();
                    thread.start();
                    this.queue = new Runnable[128];
                    this.nQueue = 0;
                    this.pQueue = 0;
                }
            }
        }
        synchronized (this.lock) {
            // When the ring buffer is full, it doubles and is unrolled so the head moves to index
            // 0. For example, with 128 slots and head 5, slots 5 to 127 are copied first, then
            // slots 0 to 4.
            if (this.nQueue == this.queue.length) {
                final Runnable[] oldQueue = this.queue;
                this.queue = new Runnable[this.nQueue * 2];
                System.arraycopy(oldQueue, this.pQueue, this.queue, 0, this.nQueue - this.pQueue);
                System.arraycopy(oldQueue, 0, this.queue, this.nQueue - this.pQueue, this.pQueue);
                this.pQueue = 0;
            }
            // add to back of queue
            this.queue[(this.pQueue + this.nQueue) % this.queue.length] = job;
            this.nQueue++;
            this.lock.notify();
        }
    }
    
    private Runnable pop() { 
        synchronized (this.lock) {
            // May need to wait until queue is non-empty
            if (this.nQueue == 0) {
                try {
                    this.lock.wait();
                } catch (InterruptedException exc) {
                    exc.printStackTrace();
                }
            }
            
            // Wait is not rechecked in a loop, so an interrupt or a spurious wakeup with an empty
            // queue ends up here.
            if (this.nQueue == 0) {
                throw new RuntimeException("The lock was notified but the queue is still empty");
            }
        
            final Runnable job = this.queue[this.pQueue];
            this.queue[this.pQueue] = null;  // release the reference
            this.pQueue = (this.pQueue + 1) % this.queue.length;
            this.nQueue--;
            return job;
        }
    }
    
    public boolean isFree() {
        // Read without the lock, so the value may be stale.
        return this.nQueue == 0;
    }
    
}
