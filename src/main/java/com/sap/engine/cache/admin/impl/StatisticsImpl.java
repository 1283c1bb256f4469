/*
 * Counts cache operations behind the Statistics interface. The on-methods bump counters only while
 * enabled, and the accessors read those counters back. Gets are not stored: they are derived as
 * hits plus failed gets, and the hit ratios come from the same two counters. Disabling stops
 * counting but keeps the current values; reset clears them without touching the enabled flag.
 */
package com.sap.engine.cache.admin.impl;

import com.sap.util.cache.Statistics;

public class StatisticsImpl implements Statistics {
	
	private long puts;
	private long updates;
	private long unluckyGets;
	private long hits;
	private long removes;
	private long evictions;
	private long invalidations;
	private long notifications;
	/**
	 * Starts enabled, so counting begins as soon as the object is built.
	 */
	private boolean isEnabled = true;

    public void onPut(boolean isUpdate){
		if (isEnabled == false) return; 
		if (isUpdate) updates++;
		else puts++;
	}
	
	public void onGet(boolean isSuccess){
		if (isEnabled == false) return; 
		if (isSuccess) hits++;
		else unluckyGets++;
	}

    public void onRemove(){
		if (isEnabled == false) return; 
		removes++;
	}
	
	public void onEvict(){
		if (isEnabled == false) return; 
		evictions++;
	}

    /**
     * The scope argument is not used; each notification counts once whatever its scope.
     */
    public void onNotify(int scope){
		if (isEnabled == false) return; 
		notifications++;
	}

    public void onInvalidate(){
		if (isEnabled == false) return; 
		invalidations++;
	}

    public long puts() {
		return puts;
	}

    public long updates(){
		return updates;
	}

    public long gets(){
		return unluckyGets + hits;
	}

    public int hitRatio(){
        long gets = unluckyGets + hits;
        int ratio = 0;
        if (gets != 0)
            ratio = (int) (100.0 * hits / gets);
        return ratio <= 100 ? ratio :  100;      
    }

    public double hitRatioDouble(){
        long gets = unluckyGets + hits;
        double ratio = 0;
        if (gets != 0)
            ratio = 100.0 * hits / gets;
        return ratio <= 100 ? ratio :  100;
    }

    public long removes(){
		return removes;
	}

    public long evictions(){
		return evictions;
	}

    public long invalidations(){
		return invalidations;
	}

    public long notifications(){
		return notifications;
	}

    public long hits(){
		return hits;
	}

    /**
     * Zeroes every counter but leaves isEnabled as it is, so a disabled instance stays disabled
     * after reset.
     */
    public void reset(){
		puts = 0;
        updates = 0;
		unluckyGets = 0;
		hits = 0;
		removes = 0;
		evictions = 0;
		invalidations = 0;
		notifications = 0;
	}

    @Override
    public String toString(){
		// While disabled, only this word is shown and the retained counters are hidden.
		if (!isEnabled) return "Disabled";
		return "puts(" + puts + ") " +
			   "updates(" + updates + ") " +
			   "gets(" + gets() + ") " +
			   "hits(" + hits + ") " +
			   "unluckyGets(" + unluckyGets + ") " +
			   "hitRatio(" + hitRatio() + "%) " +
			   "removes(" + removes + ") " +
			   "evictions(" + evictions + ") " +
			   "invalidations(" + invalidations + ") " +
			   "notifications(" + notifications + ") ";
	}

    public void enable(){
		isEnabled = true;				
	}

    /**
     * Stops further counting, while the existing counts stay readable through the accessors.
     */
    public void disable(){
		isEnabled = false;				
	}

}
