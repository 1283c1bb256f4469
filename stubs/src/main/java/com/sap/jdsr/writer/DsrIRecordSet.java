// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** The records of one action of a component; written as a whole. */
public interface DsrIRecordSet {
    DsrIMainRecord getMainRecord();
    DsrISubRecordCert getCertRecord();
    /** Writes the record set; true when it was written. */
    boolean write();
    void clear();
}
