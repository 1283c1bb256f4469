/*
 * Holds a named int tally that grows through addCount; compareTo treats two counters as equal only
 * when their names match.
 */
package com.sap.sup.admin.logmanager;

public class InternalCounter  implements Comparable{
    
   
    private final String countername;
    private int count;
    
    public InternalCounter(final String countername,
                            final int count) {
        this.countername = countername;
        this.count=count;
    }
    
    /**
     * Adds newcount to the running total, e.g. 5 then addCount(3) gives 8; negative values
     * subtract.
     */
    public void addCount(final int newcount) {
        this.count= this.count+newcount;
    }

    public int getCount() {
        return count;
    }
    
    public String getCountername() {
        return countername;
    }

    
	public int compareTo(Object anotherO) {
		InternalCounter o = (InternalCounter) anotherO;
        if (!countername.equals(o.countername)) return -1;
        return 0;
	}
}
