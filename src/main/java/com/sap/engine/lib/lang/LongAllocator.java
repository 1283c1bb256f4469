package com.sap.engine.lib.lang;

/**
 * This class offers the possibility to generate unique IDs. The initial number of unique IDs
 * is given as parameter initialSize. When IDs are not used any more they can be released
 * again and returned in the pool.
 *
 */
public class LongAllocator {
        
        private long[] IDs = null;
        private int activeIDs;
        private int freeIDs;
        
    /**
     * Constructor for the class.
     * @param initialSize    the initial number of unique IDs
     */  
    public LongAllocator(int initialSize) {
        IDs = new long[initialSize];
        activeIDs = initialSize;
        freeIDs = initialSize;
        // Filled in descending order, so the first getID calls return 0, 1, 2 and so on.
        for (int i=0; i<initialSize; i++) IDs[i] = initialSize - i - 1;
    }
    
    /**
     * Returns a unique ID.
     * @return unique ID
     */
    public synchronized long getID() {
        if (freeIDs != 0) return IDs[--freeIDs];
        else {
            // When the pool is empty, activeIDs is returned after the increment, unlike
            // IntAllocator, which returns activeIDs - 1. Example: with initialSize 3, the fourth
            // call returns 4.
            IDs = new long[++activeIDs];
            return activeIDs;
        }
    }

    /**
     * Releases an ID.
     * @param id    released ID
     */
    public synchronized void releaseID(long id) {
        IDs[freeIDs++] = id;
    }
}
