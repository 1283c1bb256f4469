package com.sap.engine.core.service630.context.core;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.frame.core.thread.execution.Executor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread system the kernel offers the services: their threads and tasks run in the kernel's
 * (application) thread manager, context objects are kept there; an executor is a named pool of at most
 * maxThreadCount threads of its own, each ending after maxIdleTime milliseconds without work. The
 * JVM runs without a security manager, so the access control context flag changes nothing.
 */
public class ThreadSystemImpl implements ThreadSystem {

  private final ThreadManager threads;

  public ThreadSystemImpl(ThreadManager threads) {
    this.threads = threads;
  }

  public void startCleanThread(Runnable task, boolean parentAccessControlContext) {
    threads.startCleanThread(task, false);
  }

  public void startCleanThread(Task task, boolean parentAccessControlContext) {
    threads.startCleanThread(task, false);
  }

  public void startCleanThread(Runnable task, boolean parentAccessControlContext, boolean notify) {
    threads.startCleanThread(task, notify);
  }

  public void startCleanThread(Task task, boolean parentAccessControlContext, boolean notify) {
    threads.startCleanThread(task, notify);
  }

  public void startThread(Runnable task, boolean parentAccessControlContext) {
    threads.startThread(task, false);
  }

  public void startThread(Runnable task, String name, String loadGroup, boolean parentAccessControlContext) {
    threads.startThread(task, loadGroup, name, false);
  }

  public void startThread(Runnable task, boolean parentAccessControlContext, boolean notify) {
    threads.startThread(task, notify);
  }

  public void startThread(Runnable task, String name, String loadGroup, boolean parentAccessControlContext, boolean notify) {
    threads.startThread(task, loadGroup, name, notify);
  }

  public void startTask(Task task, boolean parentAccessControlContext) {
    threads.startThread(task, false);
  }

  public void startThread(Task task, String name, String loadGroup, boolean parentAccessControlContext) {
    threads.startThread(task, false);
  }

  public void startTask(Task task, long timeout) {
    threads.startThread(task, timeout);
  }

  public void startThread(Task task, String name, String loadGroup, long timeout) {
    threads.startThread(task, timeout);
  }

  public ThreadContext getThreadContext() {
    return threads.getThreadContext();
  }

  public int registerContextObject(String name, ContextObject initialValue) {
    return threads.registerContextObject(name, initialValue);
  }

  public int getContextObjectId(String name) {
    return threads.getContextObjectId(name);
  }

  public void unregisterContextObject(String name) {
    threads.unregisterContextObject(name);
  }

  public Executor createExecutor(String name, int maxIdleTime, int maxThreadCount) {
    return new PoolExecutor(name, maxIdleTime, maxThreadCount);
  }

  public Executor createExecutor(String name, int maxIdleTime, int maxThreadCount, byte cleanThreadActivityImportance) {
    return new PoolExecutor(name, maxIdleTime, maxThreadCount);
  }

  public Executor createCleanThreadExecutor(String name, int maxIdleTime, int maxThreadCount, byte cleanThreadActivityImportance) {
    // its callers, the connector's work managers, give the threads and then the queue's size; fewer than one thread (-1111): no limit of theirs
    return new PoolExecutor(name, 60000, maxIdleTime < 1 ? 16 : maxIdleTime);
  }

  public void destroyExecutor(Executor executor) {
    executor.forceShutdown();
  }

  public void executeInDedicatedThread(Runnable task, String name) {
    Thread thread = new Thread(task, name);
    thread.setDaemon(true);
    thread.start();
  }

  public void executeInDedicatedThread(Runnable task, String name, String loadGroup) {
    executeInDedicatedThread(task, name);
  }

  /**
   * The work an executor was handed, with its state: 0 queued, 1 running, 2 done, 3 cancelled.
   */
  static class Monitored extends FutureTask<Object> implements ExecutionMonitor {

    private final Runnable work;
    private final String threadName;
    private volatile byte state = 0;

    Monitored(Runnable work, String threadName) {
      super(work, null);
      this.work = work;
      this.threadName = threadName;
    }

    public void run() {
      if (state != 0) {
        return;
      }
      state = 1;
      Thread current = Thread.currentThread();
      String ownName = current.getName();
      if (threadName != null && threadName.length() > 0) {
        current.setName(threadName);
      }
      try {
        super.run();
      } finally {
        current.setName(ownName);
        if (state == 1) {
          state = 2;
        }
      }
    }

    public byte getState() {
      return state;
    }

    public Runnable getRunnable() {
      return work;
    }

    public boolean cancel() {
      if (state == 0 && cancel(false)) {
        state = 3;
        return true;
      }
      return false;
    }

    public void join() {
      try {
        get();
      } catch (Exception e) {
        // the work ended with an exception or was cancelled: it is over either way
      }
    }

    public boolean process() {
      if (state != 0) {
        return false;
      }
      run();
      return true;
    }
  }

  static class PoolExecutor implements Executor {

    private final String name;
    private final ThreadPoolExecutor pool;

    PoolExecutor(final String name, int maxIdleTime, int maxThreadCount) {
      this.name = name;
      final AtomicInteger count = new AtomicInteger();
      pool = new ThreadPoolExecutor(maxThreadCount, maxThreadCount, maxIdleTime, TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, name + " [" + count.incrementAndGet() + "]");
            thread.setDaemon(true);
            return thread;
          });
      pool.allowCoreThreadTimeOut(maxIdleTime > 0);
    }

    public String getName() {
      return name;
    }

    public void execute(Runnable work) {
      pool.execute(work);
    }

    public ExecutionMonitor executeMonitored(Runnable work, String taskDescription, String threadName) {
      Monitored monitored = new Monitored(work, threadName);
      pool.execute(monitored);
      return monitored;
    }

    public void executeMonitored(List works, String taskDescription, String threadName) {
      for (Object work : works) {
        executeMonitored((Runnable) work, taskDescription, threadName);
      }
    }

    public List forceShutdown() {
      List<Runnable> notRun = new ArrayList<Runnable>();
      for (Runnable r : pool.shutdownNow()) {
        notRun.add(r instanceof Monitored ? ((Monitored) r).getRunnable() : r);
      }
      return notRun;
    }
  }
}
