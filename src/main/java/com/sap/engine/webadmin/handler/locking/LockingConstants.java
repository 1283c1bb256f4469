/*
 * Shared string keys for request and session attributes, plus the operation labels offered on the
 * edit tab.
 */
package com.sap.engine.webadmin.handler.locking;

public interface LockingConstants {
    public static final String LOCKS = "locking.locks";
    public static final String LOCKING_AREA = "locking.area";
    public static final String LOCKING_KEY = "locking.key";
    public static final String DESCRIBED_FILES = "locking.described-files";
    public static final String DESCRIBED_FILE_CONTENT = "locking.described-file.content";
    public static final String LOCKING_OPERATIONS = "locking.operations";
    /**
     * LockingRequestHandler matches these labels by index: 0 lock, 1 unlock, 2 unlock all for an
     * owner, 3 unlock cumulative counts, 4 generic unlock all. Reordering the array changes which
     * operation a label runs.
     */
    public static final String[] OPERATIONS = {
        "Lock",
        "Unlock",
        "Unlock All",
        "Unlock All Counts",
        "Unlock All With Wildcards"
    };
    
}
