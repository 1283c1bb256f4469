// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

import com.sap.jdsr.passport.EncodeDecode;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Record set kept in memory and written as lines to the "com.sap.jdsr" logger. */
final class RecordSet implements DsrIRecordSet {
    static final Logger LOG = Logger.getLogger("com.sap.jdsr");

    private final String compName;
    private final Main main = new Main();
    private final Cert cert = new Cert();
    private final List<Call1> calls1 = new ArrayList<Call1>();
    private final List<Call2> calls2 = new ArrayList<Call2>();

    RecordSet(String compName) {
        this.compName = compName;
    }

    public DsrIMainRecord getMainRecord() { return main; }
    public DsrISubRecordCert getCertRecord() { return cert; }

    public DsrISubRecordCall1 getCall1RecordByNumber(int number) {
        while (calls1.size() <= number) {
            calls1.add(new Call1());
        }
        return calls1.get(number);
    }

    public DsrISubRecordCall2 getCall2RecordByNumber(int number) {
        while (calls2.size() <= number) {
            calls2.add(new Call2());
        }
        return calls2.get(number);
    }

    /** False when the main record has no action yet. */
    public boolean write() {
        if (main.action == null) {
            return false;
        }
        if (LOG.isLoggable(Level.FINE)) {
            StringBuilder b = new StringBuilder("DSR record comp=").append(compName).append(' ').append(main);
            if (cert.passport != null) {
                b.append(" passport=").append(cert.passport);
            }
            for (Call1 c : calls1) {
                b.append(" call1=").append(c);
            }
            for (Call2 c : calls2) {
                b.append(" call2=").append(c);
            }
            LOG.fine(b.toString());
        }
        return true;
    }

    public void clear() {
        main.clear();
        cert.passport = null;
        calls1.clear();
        calls2.clear();
    }

    static final class Main implements DsrIMainRecord {
        long startTime;
        String action;
        int actionType;
        int service;
        String userId;
        String transId;
        int respTime;
        int queueTime;
        int cpuTime;
        int waitTime;
        String addInfo;
        int genTime;
        int loadTime;
        int maxMem;
        int netTime;
        boolean luwStart;
        boolean luwEnd;

        public void setStartTime(long startTime) { this.startTime = startTime; }
        public String getAction() { return action; }
        public void setAction(String action) { this.action = action; }
        public int getActionType() { return actionType; }
        public void setActionType(int actionType) { this.actionType = actionType; }
        public int getService() { return service; }
        public void setService(int service) { this.service = service; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getTransId() { return transId; }
        public void setTransId(String transId) { this.transId = transId; }
        public void setTransId(DsrIPassport passport) { this.transId = passport.getTransId(); }
        public void setNewTransId() { this.transId = DsrFactory.makeGuid(); }
        public void setRespTime(int respTime) { this.respTime = respTime; }
        public void setQueueTime(int queueTime) { this.queueTime = queueTime; }
        public void setCpuTime(int cpuTime) { this.cpuTime = cpuTime; }
        public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
        public void setAddInfo(String addInfo) { this.addInfo = addInfo; }
        public void setGenTime(int genTime) { this.genTime = genTime; }
        public void setLoadTime(int loadTime) { this.loadTime = loadTime; }
        public void setMaxMem(int maxMem) { this.maxMem = maxMem; }
        public void setNetTime(int netTime) { this.netTime = netTime; }
        public void setLuwInfoStart() { this.luwStart = true; }
        public void setLuwInfoEnd() { this.luwEnd = true; }

        public void clear() {
            startTime = 0;
            action = null;
            actionType = 0;
            service = 0;
            userId = null;
            transId = null;
            respTime = 0;
            queueTime = 0;
            cpuTime = 0;
            waitTime = 0;
            addInfo = null;
            genTime = 0;
            loadTime = 0;
            maxMem = 0;
            netTime = 0;
            luwStart = false;
            luwEnd = false;
        }

        public String toString() {
            return "action=" + action + " type=" + actionType + " service=" + service + " user=" + userId
                    + " trans=" + transId + " start=" + startTime + " resp=" + respTime + " queue=" + queueTime
                    + " cpu=" + cpuTime + " wait=" + waitTime + " net=" + netTime + " gen=" + genTime
                    + " load=" + loadTime + " mem=" + maxMem + " luw=" + (luwStart ? "S" : "") + (luwEnd ? "E" : "")
                    + " info=" + addInfo;
        }
    }

    static final class Cert implements DsrISubRecordCert {
        DsrIPassport passport;

        public void setByNetPassport(byte[] netPassport) {
            passport = EncodeDecode.decodeBytePassport(netPassport);
        }

        public void setByPassport(DsrIPassport p) {
            passport = p == null ? null : EncodeDecode.decodeBytePassport(EncodeDecode.encodeBytePassport(p));
        }
    }

    static final class Call1 implements DsrISubRecordCall1 {
        String componentName;
        String componentType;
        String destination;
        String addInfo;
        int sentBytes;
        int receivedBytes;
        int numberOfCalls;
        int callTime;

        public void setComponentName(String componentName) { this.componentName = componentName; }
        public void setComponentType(String componentType) { this.componentType = componentType; }
        public String getDestination() { return destination; }
        public void setDestination(String destination) { this.destination = destination; }
        public void setAddInfo(String addInfo) { this.addInfo = addInfo; }
        public int getSentBytes() { return sentBytes; }
        public void setSentBytes(int sentBytes) { this.sentBytes = sentBytes; }
        public int getReceivedBytes() { return receivedBytes; }
        public void setReceivedBytes(int receivedBytes) { this.receivedBytes = receivedBytes; }
        public int getNumberOfCalls() { return numberOfCalls; }
        public void setNumberOfCalls(int numberOfCalls) { this.numberOfCalls = numberOfCalls; }
        public int getCallTime() { return callTime; }
        public void setCallTime(int callTime) { this.callTime = callTime; }

        public String toString() {
            return "[" + componentName + "/" + componentType + " dest=" + destination + " calls=" + numberOfCalls
                    + " time=" + callTime + " sent=" + sentBytes + " recv=" + receivedBytes + " info=" + addInfo + "]";
        }
    }

    static final class Call2 implements DsrISubRecordCall2 {
        String moduleName;
        String addInfo;
        int sentBytes;
        int receivedBytes;
        int callTime;

        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public void setAddInfo(String addInfo) { this.addInfo = addInfo; }
        public void setSentBytes(int sentBytes) { this.sentBytes = sentBytes; }
        public void setReceivedBytes(int receivedBytes) { this.receivedBytes = receivedBytes; }
        public int getCallTime() { return callTime; }
        public void setCallTime(int callTime) { this.callTime = callTime; }

        public String toString() {
            return "[" + moduleName + " time=" + callTime + " sent=" + sentBytes + " recv=" + receivedBytes
                    + " info=" + addInfo + "]";
        }
    }
}
