/*
 * Supplies microsecond timestamps, deltas and CPU time through PerfTimes, which is set up lazily
 * on first use; if that setup fails, the methods fall back to System.currentTimeMillis scaled to
 * microseconds, or to 0 for CPU time. Any failure is recorded once and never retried, since every
 * public method calls initialize first.
 */
package com.sap.engine.lib.time;

import com.sap.bc.krn.perf.PerfTimes;

public class SystemTime
{
  private static boolean _initialized = false;
  private static Throwable _initializationFailure = null;
  private static PerfTimes _perfTimes = null;

  public static long currentTimeMicros()
  {
    initialize();
    if(_initializationFailure != null){
      // Milliseconds times 1000 gives microseconds, at millisecond resolution only; for example,
      // 1500 ms becomes 1,500,000.
      return System.currentTimeMillis() * 1000;
    }else{
      return _perfTimes.elapsed();
    }
  }

  public static long currentTimeStamp()
  {
    initialize();
    if(_initializationFailure != null){
      return System.currentTimeMillis() * 1000;
    }else{
      return _perfTimes.getStampUs();
    }
  }

  public static long currentCPUTimeUs()
  {
    initialize();
    if(_initializationFailure != null){
      return 0L;
    }else{
      return _perfTimes.cpuTimeUs();
    }
  }

  public static long calculateTimeStampDeltaInMicros(long start, long end)
  {
    initialize();
    if(_initializationFailure != null){
      // A plain difference is correct here because fallback stamps are already in microseconds.
      return end - start;
    }else{
      return _perfTimes.getDelta2Us(start, end);
    }
  }

  public static Throwable getInitializationFailure()
  {
    initialize();
    return _initializationFailure;
  }

  /**
   * The flag is set before the probe calls, so those calls return at once instead of recursing.
   * The method is synchronized, so other threads wait until setup has completed.
   */
  private static synchronized void initialize()
  {
    if(_initialized){
      return;
    }
    _initialized = true;
    try {
      _perfTimes = new PerfTimes();
      {
        // These probe calls run each PerfTimes method once, so a native or runtime failure
        // surfaces here, is caught, and switches all later calls to the fallback.
        currentTimeMicros();

        {
          long start = currentTimeStamp();
          long end = currentTimeStamp();
          calculateTimeStampDeltaInMicros(start, end);
        }
      }
    } catch (UnsatisfiedLinkError ex) {
      _initializationFailure = ex;
    } catch (Exception ex) {
      _initializationFailure = ex;
    }
  }

  public static void main(String args[])
  {
    int number = 1000000;

    if (getInitializationFailure() != null) {
    }

    long start = 0;
    long end = 0;
    start = currentTimeMicros();
    for (int i = 0; i < number; i++) {
      currentTimeStamp();
    }
    end = currentTimeMicros();
    // Average cost per call in microseconds; for example, 2,000,000 elapsed over 1,000,000 calls
    // gives 2.0.
    double overheadTimeStamp = ((double) (end - start)) / number;

    start = currentTimeMicros();
    for (int i = 0; i < number; i++) {
      currentTimeMicros();
    }
    end = currentTimeMicros();
    double overheadMicros = ((double) (end - start)) / number;

    start = currentTimeMicros();
    for (int i = 0; i < number; i++) {
      System.currentTimeMillis();
    }
    end = currentTimeMicros();
    double overheadMillis = ((double) (end - start)) / number;

  }
}
