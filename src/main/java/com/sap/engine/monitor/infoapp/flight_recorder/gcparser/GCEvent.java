package com.sap.engine.monitor.infoapp.flight_recorder.gcparser;

/**
 * One collection of a garbage collection log: when it ran (seconds since the VM start), the heap
 * in use before and after it and the heap allocated (KB), and whether it was a full collection.
 */
public class GCEvent {

  private final double time;
  private final long usedBefore;
  private final long usedAfter;
  private final long allocated;
  private final boolean full;

  public GCEvent(double time, long usedBefore, long usedAfter, long allocated, boolean full) {
    this.time = time;
    this.usedBefore = usedBefore;
    this.usedAfter = usedAfter;
    this.allocated = allocated;
    this.full = full;
  }

  public double getTime() {
    return time;
  }

  public long getUsedBefore() {
    return usedBefore;
  }

  public long getUsedAfter() {
    return usedAfter;
  }

  public long getAllocated() {
    return allocated;
  }

  public boolean isFull() {
    return full;
  }
}
