package com.sap.engine.lib.xml.signature.crypto.impl;

import com.sap.engine.lib.xml.signature.crypto.Reusable;

import java.util.ArrayList;

/**
 * The free instances of one Reusable class, at most a given number of them.
 */
public class ReusablePool {

  public static final int MAX_SIZE = 16;

  private ArrayList free = new ArrayList();
  private int maxSize;

  public ReusablePool(int maxSize) {
    this.maxSize = maxSize;
  }

  /**
   * A free instance, or null when none is free.
   */
  public synchronized Reusable newInstance() {
    return free.isEmpty() ? null : (Reusable) free.remove(free.size() - 1);
  }

  /**
   * Keeps an instance given back, unless the pool is full.
   */
  public synchronized void release(Reusable r) {
    if (free.size() < maxSize) {
      free.add(r);
    }
  }

}
