/*
 * Accumulates five long counters, indexed by the public constants, plus one millisecond timer, all
 * held in static fields so every caller sees the same values through the singleton. Indices
 * outside 0 to 4 raise a RuntimeException in assertCounter.
 */
package com.sap.ip.bi.sdk.util.impl;

public class ServerRTCounter {
	
	public final static int SERVER_ROUNDTRIPS = 0;
	public final static int RESULT_BYTES = 1;
	public final static int NATIVE_TIME = 2;
	public final static int TIME_KEEPER = 3;
	 public final static int MMR_INSTANCE = 4;
	private final static int max = 4;
	
	private static final long[] counter = new long[max+1];
	
	private static long timer = System.currentTimeMillis();
			
	private static final ServerRTCounter instance = new ServerRTCounter();

	public static ServerRTCounter getInstance() {
		return instance;
	}
	
    public void incrementCounter() {
	  incrementCounter(SERVER_ROUNDTRIPS);
    }
	
	public void incrementCounter(int cnt) {
	  assertCounter(cnt);
	  counter[cnt] = counter[cnt]+1;
	}
	
	public void addToCounter(int cnt, long value) {
      assertCounter(cnt);
      counter[cnt] = counter[cnt]+value;
	}
	
	public void addValue(long value) {
	  addToCounter(SERVER_ROUNDTRIPS, value);	
	}
	
    /**
     * Clears four counters and leaves TIME_KEEPER as it is; the static reset clears all five.
     */
    public void resetCounter() {
	  resetCounter(SERVER_ROUNDTRIPS);	
	  resetCounter(RESULT_BYTES);	
	  resetCounter(NATIVE_TIME);
      resetCounter(MMR_INSTANCE);
	}
	
    public void resetCounter(int cnt) {
	  assertCounter(cnt);
	  counter[cnt]=0;	
	}
    
    public static void reset() {
  	for (int i = 0; i<counter.length; i++) counter[i] = 0;
    }

    public long getCounter() {
  	  return getCounter(SERVER_ROUNDTRIPS);
    }

    public long getCounter(int cnt) {
	  assertCounter(cnt);
	  return counter[cnt];	
	}
    
	public void setTimer() {
		timer = System.currentTimeMillis();
	}
	
	public long getTimer() {
		return System.currentTimeMillis()-timer;
	}
	
	/**
	 * Adds the milliseconds since the last setTimer to the counter and restarts the timer; e.g. a
	 * timer set at 1000 and called at 1250 adds 250.
	 */
	public void addToTimer(int cnt) {
		long diff = getTimer();
		setTimer();
		addToCounter(cnt, diff);
	}
    
    private static void assertCounter(int cnt) {
      if (cnt<0||cnt>max) throw new RuntimeException("invalid counter "+cnt);
    }
}
