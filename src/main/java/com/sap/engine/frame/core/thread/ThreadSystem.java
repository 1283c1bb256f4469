/*
 * Declares the thread service. Runnables and tasks start in new, clean or dedicated threads, with
 * overloads adding a name, load group, notify flag or timeout, plus a flag choosing whether the
 * caller's access control context is passed on. Context objects are registered by name with an
 * initial value and then addressed by the integer id that registration and lookup return.
 * Executors are created with a name, maximum idle time and thread count, and are handed back
 * through destroyExecutor.
 */
package com.sap.engine.frame.core.thread;

import com.sap.engine.frame.core.thread.execution.Executor;

public interface ThreadSystem {

  void startCleanThread(Runnable task, boolean parentAccessControlContext);

  void startCleanThread(Task task, boolean parentAccessControlContext);

  void startCleanThread(Runnable task, boolean parentAccessControlContext, boolean notify);

  void startCleanThread(Task task, boolean parentAccessControlContext, boolean notify);

  void startThread(Runnable task, boolean parentAccessControlContext);

  void startThread(Runnable task, String name, String loadGroup, boolean parentAccessControlContext);

  void startThread(Runnable task, boolean parentAccessControlContext, boolean notify);

  void startThread(Runnable task, String name, String loadGroup, boolean parentAccessControlContext, boolean notify);

  void startTask(Task task, boolean parentAccessControlContext);

  void startThread(Task task, String name, String loadGroup, boolean parentAccessControlContext);

  void startTask(Task task, long timeout);

  void startThread(Task task, String name, String loadGroup, long timeout);

  ThreadContext getThreadContext();

  int registerContextObject(String name, ContextObject initialValue);

  int getContextObjectId(String name);

  void unregisterContextObject(String name);

  Executor createExecutor(String name, int maxIdleTime, int maxThreadCount);

  Executor createExecutor(String name, int maxIdleTime, int maxThreadCount, byte cleanThreadActivityImportance);

  Executor createCleanThreadExecutor(String name, int maxIdleTime, int maxThreadCount, byte cleanThreadActivityImportance);

  void destroyExecutor(Executor executor);

  void executeInDedicatedThread(Runnable task, String name);

  void executeInDedicatedThread(Runnable task, String name, String loadGroup);
}
