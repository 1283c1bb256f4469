// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** Administration of one registered component. */
public interface DsrComponentAdmin {
    /** Writes out what is buffered for the component; true when that worked. */
    boolean flush();
}
