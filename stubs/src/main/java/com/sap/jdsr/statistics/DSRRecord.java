// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.writer.DsrIPassport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One statistics record: main part, external calls and the optional further parts. */
public class DSRRecord implements DSRIRecord, Serializable {
    private static final long serialVersionUID = 1L;

    private DSRMainRecord mainRecord;
    private final List<DSRExternalRecord> externalRecords = new ArrayList<DSRExternalRecord>();
    /** The passport in its byte form, so the record stays plain data. */
    private byte[] passport;
    private DSRXiStatWrapper xiRecord;
    private DSRPortalRecord portalRecord;
    private DSRHTTPRecord httpRecord;
    private DSRWSServerRecord wsServerRecord;

    public void setMainRecord(DSRMainRecord mainRecord) { this.mainRecord = mainRecord; }
    public void addSubRecord(DSRExternalRecord record) { externalRecords.add(record); }
    public void setPassport(DSRPassport pass) { this.passport = pass == null ? null : pass.getNetPassport(); }
    public void setXIRecord(DSRXiStatWrapper xiRecord) { this.xiRecord = xiRecord; }
    public void setPortalRecord(DSRPortalRecord portalRecord) { this.portalRecord = portalRecord; }
    public void setHttpRecord(DSRHTTPRecord httpRecord) { this.httpRecord = httpRecord; }
    public void setWSServerRecord(DSRWSServerRecord wsServerRecord) { this.wsServerRecord = wsServerRecord; }

    public DSRIMainRecord getMainRecord() { return mainRecord; }
    public DsrIPassport getPassportRecord() {
        return com.sap.jdsr.passport.EncodeDecode.decodeBytePassport(passport);
    }
    public DSRIPortalRecord getPortalRecord() { return portalRecord; }
    public DSRIHttpRecord getHttpRecord() { return httpRecord; }
    public DSRIWSServerRecord getWSServerRecord() { return wsServerRecord; }
    public DSRIExternalRecord[] getExternalRecords() {
        return externalRecords.toArray(new DSRIExternalRecord[externalRecords.size()]);
    }
}
