// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

import com.sap.jdsr.passport.EncodeDecode;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Record set kept in memory and written as one line to the "com.sap.jdsr" logger. */
final class RecordSet implements DsrIRecordSet, DsrIMainRecord, DsrISubRecordCert {
    private static final Logger LOG = Logger.getLogger("com.sap.jdsr");

    private final String compName;
    private long startTime;
    private String action;
    private int actionType;
    private int respTime;
    private int cpuTime;
    private int waitTime;
    private String addInfo;
    private int genTime;
    private int loadTime;
    private int maxMem;
    private int netTime;
    private int service;
    private String transId;
    private DsrIPassport cert;

    RecordSet(String compName) {
        this.compName = compName;
    }

    public DsrIMainRecord getMainRecord() { return this; }
    public DsrISubRecordCert getCertRecord() { return this; }

    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setAction(String action) { this.action = action; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public void setRespTime(int respTime) { this.respTime = respTime; }
    public void setCpuTime(int cpuTime) { this.cpuTime = cpuTime; }
    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
    public void setAddInfo(String addInfo) { this.addInfo = addInfo; }
    public void setGenTime(int genTime) { this.genTime = genTime; }
    public void setLoadTime(int loadTime) { this.loadTime = loadTime; }
    public void setMaxMem(int maxMem) { this.maxMem = maxMem; }
    public void setNetTime(int netTime) { this.netTime = netTime; }
    public void setService(int service) { this.service = service; }
    public void setTransId(String transId) { this.transId = transId; }

    public void setByNetPassport(byte[] netPassport) {
        cert = EncodeDecode.decodeBytePassport(netPassport);
    }

    public boolean write() {
        if (action == null) {
            return false;
        }
        LOG.log(Level.FINE, "DSR record comp={0} action={1} type={2} start={3} resp={4} wait={5} cpu={6}"
                + " net={7} gen={8} load={9} mem={10} service={11} trans={12} info={13} passport={14}",
                new Object[] {compName, action, actionType, startTime, respTime, waitTime, cpuTime,
                    netTime, genTime, loadTime, maxMem, service, transId, addInfo, cert});
        return true;
    }

    public void clear() {
        startTime = 0;
        action = null;
        actionType = 0;
        respTime = 0;
        cpuTime = 0;
        waitTime = 0;
        addInfo = null;
        genTime = 0;
        loadTime = 0;
        maxMem = 0;
        netTime = 0;
        service = 0;
        transId = null;
        cert = null;
    }
}
