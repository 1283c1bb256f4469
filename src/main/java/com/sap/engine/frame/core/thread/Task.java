package com.sap.engine.frame.core.thread;

import com.sap.engine.lib.util.base.NextItemAdapter;

/**
 * A unit of work the thread system runs in one of its threads. A task is taken from a TaskPool,
 * initialized with the work, given the context of the thread that starts it, run, and released
 * back to the pool. Subclasses override run() to do more around the work.
 */
public class Task extends NextItemAdapter {

  /**
   * The work the task runs.
   */
  protected Runnable work = null;

  /**
   * The context objects the task inherits from the thread that started it.
   */
  private ContextObject[] coTable = null;

  /**
   * The context class loader of the thread that started the task.
   */
  private ClassLoader parentClassLoader = null;

  /**
   * Whether the thread that started the task is a system thread.
   */
  private boolean parentSystem = false;

  /**
   * @param work the work the task runs
   */
  public void init(Runnable work) {
    this.work = work;
  }

  /**
   * Runs the work.
   *
   * @return the result of the task; <code>null</code> for a plain Runnable
   */
  public Object run() {
    work.run();
    return null;
  }

  public ContextObject[] getCoTable() {
    return coTable;
  }

  public void setCoTable(ContextObject[] coTable) {
    this.coTable = coTable;
  }

  /**
   * Records the context class loader of the starting thread and whether it is a system thread.
   */
  public void setParentData(ClassLoader parentClassLoader, boolean parentSystem) {
    this.parentClassLoader = parentClassLoader;
    this.parentSystem = parentSystem;
  }

  public ClassLoader getParentClassLoader() {
    return parentClassLoader;
  }

  public boolean isParentSystem() {
    return parentSystem;
  }

  /**
   * Clears the task so that it can go back to its pool.
   */
  public void release() {
    work = null;
    coTable = null;
    parentClassLoader = null;
    parentSystem = false;
  }
}
