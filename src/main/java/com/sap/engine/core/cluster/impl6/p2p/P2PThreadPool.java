/*
 * Runs submitted Runnables on a fixed number of worker threads that share a BlockingQueue. invoke
 * enqueues work, and shutdown sets stopped and closes the queue, which ends the workers.
 */
package com.sap.engine.core.cluster.impl6.p2p;

public class P2PThreadPool {
  
  private static final int DEF_NUM_THREADS = 5;
  /**
   * Checked by each worker before it takes the next task.
   */
  boolean stopped = false;
  BlockingQueue blockingQueue = new BlockingQueue();
  
  public P2PThreadPool() {
    this(DEF_NUM_THREADS);
  }
  
  public P2PThreadPool(int numThreads) {
    // Workers start inside the constructor and wait on the queue until work arrives.
    for (int i=0; i<numThreads; i++) {
      (new PoolThread(this)).start();
    }
  }
  
  public synchronized void invoke(Runnable work) {
    blockingQueue.add(work);
  }
  
  public synchronized void shutdown() {
    this.stopped = true;
    blockingQueue.close();
  }
  
  private static class PoolThread extends Thread {
    private final P2PThreadPool pool;
    
    public PoolThread(P2PThreadPool pool){
      this.pool = pool;
    }
    
    public void run() {
      try {
        while (!pool.stopped) {
          // A QueueClosedException from remove falls outside the inner try, so it reaches the
          // outer handler and ends this worker.
          Runnable work = (Runnable) pool.blockingQueue.remove();
          try {
            work.run();
          } catch (RuntimeException re) {
            // keep this worker alive for the remaining queued work
          }
        }
      }catch (InterruptedException ie) {
        pool.stopped = true;
      } catch (QueueClosedException qce) {
        pool.stopped = true;
      }
    }
  }
  
}
