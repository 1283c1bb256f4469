package com.sap.engine.core.thread.impl6;

import com.sap.engine.frame.core.thread.Task;

/**
 * The pool of the task objects that carry plain runnables through the system thread manager. It
 * starts with the initial number of free tasks and keeps at most the limit of them; a task asked
 * for while none is free is made new. Only the pool's own tasks go back into it.
 */
final class ActionObjectPool {

  private Task[] free;
  private int freeCount;
  private int limit;

  ActionObjectPool(int initialSize, int limit) {
    this.limit = limit;
    free = new Task[Math.max(initialSize, 1)];
    for (int i = 0; i < initialSize; i++) {
      free[freeCount++] = new PooledTask();
    }
  }

  synchronized Task getTask() {
    if (freeCount > 0) {
      Task task = free[--freeCount];
      free[freeCount] = null;
      return task;
    }
    return new PooledTask();
  }

  /**
   * Clears the task and keeps it for reuse if it is one of the pool's and the pool is below its
   * limit; other tasks are only cleared by their owners.
   */
  synchronized void releaseTask(Task task) {
    if (!(task instanceof PooledTask)) {
      return;
    }
    task.release();
    if (freeCount >= limit) {
      return;
    }
    if (freeCount == free.length) {
      Task[] bigger = new Task[Math.min(Math.max(free.length * 2, 1), Math.max(limit, 1))];
      System.arraycopy(free, 0, bigger, 0, freeCount);
      free = bigger;
    }
    free[freeCount++] = task;
  }

  synchronized int getLimit() {
    return limit;
  }

  /**
   * A lower limit drops the free tasks above it.
   */
  synchronized void setLimit(int limit) {
    this.limit = limit;
    while (freeCount > limit) {
      free[--freeCount] = null;
    }
  }

  /**
   * A task that belongs to the pool.
   */
  private static final class PooledTask extends Task {
    static final long serialVersionUID = 1L;
  }
}
