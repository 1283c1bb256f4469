package com.sap.engine.lib.lang;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Single writer, multiple readers guard: any number of threads may hold it for reading at once,
 * one thread for writing, and a writer excludes all readers. Each start is paired with its end
 * in the same thread.
 */
public class SWMRG {

  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public void startRead() {
    lock.readLock().lock();
  }

  public void endRead() {
    lock.readLock().unlock();
  }

  public void startWrite() {
    lock.writeLock().lock();
  }

  public void endWrite() {
    lock.writeLock().unlock();
  }
}
