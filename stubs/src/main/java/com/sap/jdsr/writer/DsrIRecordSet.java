// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** The records of one action of a component; written as a whole. */
public interface DsrIRecordSet {
    DsrIMainRecord getMainRecord();
    DsrISubRecordCert getCertRecord();
    /** The external-call sub-record with this number, made when first asked for. */
    DsrISubRecordCall1 getCall1RecordByNumber(int number);
    /** The internal-call sub-record with this number, made when first asked for. */
    DsrISubRecordCall2 getCall2RecordByNumber(int number);
    /** Writes the record set; true when it was written. */
    boolean write();
    void clear();
}
