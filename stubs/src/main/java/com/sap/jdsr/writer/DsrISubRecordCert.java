// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** The sub-record of a record set that carries the passport the action came with. */
public interface DsrISubRecordCert {
    void setByNetPassport(byte[] netPassport);

    void setByPassport(DsrIPassport passport);
}
