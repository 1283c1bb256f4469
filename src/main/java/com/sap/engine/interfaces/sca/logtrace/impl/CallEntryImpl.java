/*
 * Holds the data of one traced service call, filled either through setters or from a database row
 * by loadCall, and attaches the trace log records that belong to it only when they are first
 * needed. The first request for log records, request or response runs initLogRecords, which scans
 * one file log for records that match this call's thread, correlator ID and trace-ID range. It
 * then moves the inbound and outbound payload records out of that list into request and response,
 * depending on the call direction. loadCallHeaders fills headers from the database and splits the
 * step headers into arrays. clearAndInit resets all fields so CallEntryPool can reuse the object.
 */
package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.exceptions.UnsupportedFormatException;
import com.sap.tc.logging.interfaces.ILoggingResultSet;
import com.sap.tc.logging.interfaces.IReadableLog;
import com.sap.tc.logging.reader.ReadableLog;

import java.io.IOException;
import java.rmi.server.UID;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Implementation of {@link CallEntry}.
 */
public class CallEntryImpl implements CallEntry {

    /**
     * Milliseconds added on each side of the call's begin and end timestamps when the log time
     * filter is set; begin 1000 and end 1500 give a filter of 990 to 1510.
     */
    private static final int MS_TIME_OFFSET = 10;
    private static final Location LOCATION = Location.getLocation(CallEntryImpl.class);

    /**
     * Cached matching records, capped at 101 entries; null or empty means not loaded yet, so a
     * scan that found nothing is repeated on the next access.
     */
    private LogRecord[] logRecs;
    private String[] processingSteps;
    private String[] failureSteps;
    /**
     * Stays Integer.MAX_VALUE until a LastExecutedStep header is parsed in
     * separateProcessingSteps.
     */
    private int lastExecutedStep;

    private String callID;
    private String userName;
    private long correlatorId;
    private int serverNode;
    private long beginTimestamp;
    private long endTimestamp;
    private Direction direction;
    private String interfaceInternalName;
    private String transactionID;
    private String reqMessageId;
    private String respMessageId;
    private Status callStatus;
    private String response;
    private String request;
    private String startTraceID;
    private String endTraceID;
    private String outboundPayloadTraceID;
    private String inboundPayloadTraceID;
    private String threadName;
    /**
     * After loadCallHeaders, the three step headers have been removed, so this map holds only the
     * other header keys.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private String semantics;
    private QName interfaceQName;
    private String connectivityType;

    private TraceLevel traceLevel;
    private boolean isDsrTraceFlagPreset;
    private boolean suppressedErrorTracing;

    /**
     * Used when loading from the database; a null or empty uid throws IllegalArgumentException
     * instead of leaving callID unset.
     */
    protected CallEntryImpl(String uid) {
        this();
        if ((uid != null) && (uid.length() != 0)) {
            this.callID = uid;
        } else {
            throw new IllegalArgumentException("Invalid UID supplied when creating CallEntry object from DB!");
        }
    }

    /**
     * Defaults are NONE trace level, UNDEFINED status and OUTBOUND direction; clearAndInit
     * restores the same values.
     */
    CallEntryImpl() {
        this.lastExecutedStep = Integer.MAX_VALUE;
        this.traceLevel = TraceLevel.NONE;
        this.callStatus = Status.UNDEFINED;
        this.direction = Direction.OUTBOUND;
    }

    public String getStartTraceID() {
        return startTraceID;
    }

    public void setStartTraceID(String startTraceID) {
        this.startTraceID = startTraceID;
    }

    public String getEndTraceID() {
        return endTraceID;
    }

    /**
     * A missing start ID is copied from the end ID, so a call with only one trace ID still gives
     * the log search a one-ID range.
     */
    public void setEndTraceID(String endTraceID) {
        this.endTraceID = endTraceID;
        if (startTraceID == null) {
            startTraceID = endTraceID;
        }
    }

    public String getOutboundPayloadTraceID() {
        return outboundPayloadTraceID;
    }

    public void setOutboundPayloadTraceID(String outboundPayloadTraceID) {
        this.outboundPayloadTraceID = outboundPayloadTraceID;
    }

    public String getInboundPayloadTraceID() {
        return inboundPayloadTraceID;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setInboundPayloadTraceID(String inboundPayloadTraceID) {
        this.inboundPayloadTraceID = inboundPayloadTraceID;
    }

    public String getSemantics() {
        return semantics;
    }

    public void setSemantics(String semantics) {
        this.semantics = semantics;
    }

   public QName getInterfaceQName() {
	return interfaceQName;
    }

    public void setInterfaceQName(QName interfaceName) {
	this.interfaceQName = interfaceName;
    }

    /**
     * True only when both trace IDs and the thread name are non-empty and both timestamps are
     * positive with end not before begin; these are exactly the values the log scan filters on.
     */
    public boolean isCorrectTechData() {
        return (startTraceID != null && !startTraceID.equals(""))
                && (endTraceID != null && !endTraceID.equals(""))
                && (threadName != null && !threadName.equals(""))
                && (beginTimestamp > 0) && (endTimestamp > 0) && (endTimestamp >= beginTimestamp);
    }

    public String getConnectivityType() {
        return connectivityType;
    }

    public void setConnectivityType(String c) {
        connectivityType = c;
    }

    /**
     * Read-only view; every change must go through setHeader so the length limits apply.
     */
    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public String getHeader(String headerKey) {
        return headers.get(headerKey);
    }

    /**
     * A null value removes the key and returns the old value; a value longer than 512 or a key
     * longer than 64 characters throws; otherwise the previous value or null is returned.
     */
    public String setHeader(String headerKey, String headerValue)
            throws IllegalArgumentException {
        if (headerValue == null) {
            return headers.remove(headerKey);
        }
        if (headerValue.length() > 512) {
            throw new IllegalArgumentException(
                    "Header value is too long. It must be shorter than 512chars");
        }
        if (headerKey.length() > 64) {
            throw new IllegalArgumentException(
                    "Header key is too long. It must be shorter than 64 chars");
        }
        return headers.put(headerKey, headerValue);
    }

    public String[] getProcessingSteps() {
        return processingSteps;
    }

    public String[] getFailureStep() {
        return failureSteps;
    }

    public int getLastExecutedStep() {
        return lastExecutedStep;
    }

    /**
     * Scans only when nothing is cached; the payload records are taken out of the list before
     * copying, so they appear in request/response but never in logRecs.
     */
    private void initLogRecords() {
        if (logRecs == null || logRecs.length == 0) {
            Collection<LogRecord> wsLogRecs = getAllLogRecords();
            separateRequestResponseNew(wsLogRecs);

            LogRecord[] allRecs = wsLogRecs.toArray(new LogRecord[wsLogRecs
                    .size()]);
            // More than 100 matches keeps the first 101, e.g. 250 found gives 101 and 40 found
            // gives 40.
            int length = allRecs.length > 100 ? 101 : allRecs.length;
            logRecs = new LogRecord[length];
            System.arraycopy(allRecs, 0, logRecs, 0, length);
        }
    }

    /**
     * First call runs the scan; later calls return the same cached array.
     */
    public synchronized LogRecord[] getLogRecords() {
        initLogRecords();
        return logRecs;
    }

    /**
     * Loads only while headers is empty; if the call had only the three step headers, the map is
     * empty again afterwards and the next call reloads.
     */
    synchronized void loadCallHeaders() throws Exception {
        if (headers.size() == 0) {
            DBController.getCallHeaders(callID, headers);
            separateProcessingSteps();
        }
    }

    /**
     * Called by CallEntryPool.push; with callID null, the next getCallID generates a fresh ID for
     * the reused object.
     */
    void clearAndInit() {
        beginTimestamp = 0;
        callID = null;
        callStatus = Status.UNDEFINED;
        connectivityType = null;
        correlatorId = 0;
        direction = Direction.OUTBOUND;
        endTimestamp = 0;
        endTraceID = null;
        failureSteps = null;
        headers.clear();
        inboundPayloadTraceID = null;
        interfaceInternalName = null;
        interfaceQName = null;
        isDsrTraceFlagPreset = false;
        lastExecutedStep = Integer.MAX_VALUE;
        logRecs = null;
        outboundPayloadTraceID = null;
        processingSteps = null;
        reqMessageId = null;
        request = null;
        respMessageId = null;
        response = null;
        semantics = null;
        serverNode = 0;
        startTraceID = null;
        suppressedErrorTracing = false;
        threadName = null;
        traceLevel = TraceLevel.NONE;
        transactionID = null;
        userName = null;
    }

    public String getInterfaceInternalName() {
        return interfaceInternalName;
    }

    public void setInterfaceInternalName(String interfaceInternalName) {
        this.interfaceInternalName = interfaceInternalName;
    }

    public int getServerNode() {
        return serverNode;
    }

    public void setServerNode(int serverNode) {
        this.serverNode = serverNode;
    }

    /**
     * Matches each record's ID string against the payload trace IDs; for an OUTBOUND call the
     * outbound payload is the request and the inbound payload is the response, and for other
     * directions the roles swap. Only the first match for each ID is used.
     */
    private void separateRequestResponseNew(Collection<LogRecord> logRecords) {
        if (logRecords == null) {
            return;
        }
        LogRecord logRecordInbound = null;
        LogRecord logRecordOutbound = null;
        // A null payload ID counts as already found, so the loop never compares against it; if
        // both are null there is nothing to look for.
        boolean outboundTraceFound = outboundPayloadTraceID == null;
        boolean inboundTraceFound = inboundPayloadTraceID == null;
        if (outboundTraceFound && inboundTraceFound) {
            return;
        }

        for (LogRecord logRecord : logRecords) {
            if (!inboundTraceFound
                    && (inboundPayloadTraceID.equals(logRecord.getId()
                            .toString()))) {
                String text = logRecord.getMessage();
                if (direction == Direction.OUTBOUND) {
                    response = text;
                } else {
                    request = text;
                }
                inboundTraceFound = true;
                logRecordInbound = logRecord;
            }

            if (!outboundTraceFound
                    && (outboundPayloadTraceID.equals(logRecord.getId()
                            .toString()))) {
                String text = logRecord.getMessage();
                if (direction == Direction.OUTBOUND) {
                    request = text;
                } else {
                    response = text;
                }
                outboundTraceFound = true;
                logRecordOutbound = logRecord;
            }
        }

        // Removal waits until after the for-each loop because removing from an ArrayList while
        // iterating it throws ConcurrentModificationException.
        if (logRecordOutbound != null) {
            logRecords.remove(logRecordOutbound);
        }
        if (logRecordInbound != null) {
            logRecords.remove(logRecordInbound);
        }
    }

    /**
     * Splits step lists on ';', e.g. "a;b;c" becomes three elements; a non-numeric
     * LastExecutedStep throws NumberFormatException out through loadCallHeaders.
     */
    private void separateProcessingSteps() {
        String processingStepsStr = getHeader("ProcessingSteps");
        String failureStepStr = getHeader("FailureStep");
        String lastExecutedStepStr = getHeader("LastExecutedStep");

        if ((processingStepsStr != null) && (processingStepsStr.length() > 0)) {
            processingSteps = processingStepsStr.split(";");
        }

        if ((failureStepStr != null) && (failureStepStr.length() > 0)) {
            failureSteps = failureStepStr.split(";");
        }

        if ((lastExecutedStepStr != null) && (lastExecutedStepStr.length() > 0)) {
            lastExecutedStep = Integer.parseInt(lastExecutedStepStr);
        }

        // The step headers now live in their own fields and are dropped so getHeaders returns only
        // the remaining headers.
        headers.remove("ProcessingSteps");
        headers.remove("FailureStep");
        headers.remove("LastExecutedStep");
    }

    /**
     * Reads only the first FileLog whose pattern contains "defaultTrace" and stops there; if no
     * such log exists, the result is an empty list.
     */
    private Collection<LogRecord> getAllLogRecords() {
        // scan the main File Log = defaultTrace_00 file

        long startMillis = System.currentTimeMillis();
        Collection<LogRecord> wsLogRecs = new ArrayList<LogRecord>();

        for (Log l : LoggingManager.getLoggingManager().getAllLogs()) {
            if (!((Object) l instanceof FileLog)) {
                continue;
            }
            FileLog fl = (FileLog) (Object) l;
            if (fl.getPattern().contains("defaultTrace")) {
                IReadableLog rl = ReadableLog.createReadableLog(fl);
                wsLogRecs.addAll(getLogRecordsForCallEntry(rl, threadName,
                        correlatorId, startTraceID, endTraceID, beginTimestamp,
                        endTimestamp));
                break;
            }
        }

        // Elapsed time is logged in whole seconds, so a scan under 1000 ms reports 0.
        long elapsedMillis = System.currentTimeMillis() - startMillis;
        LOCATION.debugT("Scanning of log file defaultTrace_00.trc took "
                + (elapsedMillis / 1000) + " seconds");
        return wsLogRecs;
    }

    /**
     * Walks the log backwards in pages of 100, starting with the newest page and moving to earlier
     * pages until one is empty. A record is kept when its thread name equals the searched one, its
     * correlator matches, and its ID string lies between startLogId and endLogId inclusive. Errors
     * are traced and whatever was collected so far is returned; the readable log is closed in
     * every case.
     */
    private Collection<LogRecord> getLogRecordsForCallEntry(IReadableLog rl,
            String searchedThreadName, long searchedCorrelatorId,
            String startLogId, String endLogId, long startTime, long endTime) {

        final int RECORDS_TO_READ = 100;
        Collection<LogRecord> wsLogRecs = new ArrayList<LogRecord>();

        long endTimeframe = endTime + MS_TIME_OFFSET;
        long startTimeframe = startTime - MS_TIME_OFFSET;
        rl.resetTimeFilter();
        // A failed time filter is only traced at debug level and the read goes ahead.
        if (!rl.setTimeFilter(startTimeframe, endTimeframe)) {
            LOCATION.debugT("Time filter was not correctly set");
        }

        try {
            ILoggingResultSet results = rl.readLatestMsgRecords(RECORDS_TO_READ);
            // An invalid first result set returns an empty list after tracing the exception it
            // carries.
            if (!results.isValid()) {
                LOCATION.traceThrowableT(Severity.ERROR,
                        "Logging API returned invalid resultSet. "
                        + "Trace file is " + rl.getFileName(),
                        results.getException());
                return wsLogRecs;
            }
            while (results.getSize() > 0) {
                List<LogRecord> recs = results.getResults();
                for (LogRecord rec : recs) {
                    String threadName = rec.getThreadName();
                    long correlatorId = rec.getCorrelatorID();
                    // A negative searched correlator ID accepts records with any correlator ID.
                    if (threadName.equals(searchedThreadName)
                            && (searchedCorrelatorId < 0 || correlatorId
                            == searchedCorrelatorId)) {
                        String strLogID = rec.getId().toString();
                        // Comparison is lexicographic on the ID strings, not numeric; with start
                        // "A1" and end "A9", the ID "A5" is kept.
                        if (startLogId.compareTo(strLogID) <= 0
                                && endLogId.compareTo(strLogID) >= 0) {
                            wsLogRecs.add(rec);
                        }
                    }
                }
                results = rl.readPrevMsgRecords(RECORDS_TO_READ);
            }
        } catch (IOException io) {
            LOCATION.traceThrowableT(Severity.ERROR,
                    "Exception while retrieving traces for Thread Name "
                    + searchedThreadName, io);
            return wsLogRecs;
        } catch (UnsupportedFormatException unSuppExc) {
            LOCATION.traceThrowableT(Severity.ERROR,
                    "Exception while retrieving traces for Thread Name "
                    + searchedThreadName, unSuppExc);
            return wsLogRecs;
        } finally {
            rl.close();
        }
        return wsLogRecs;
    }

    /**
     * @return a unique ID for the call
     */
    public String getCallID() {
        // Creates the ID on first read from java.rmi.server.UID and keeps it, so repeated calls
        // return the same value.
        if (callID == null) {
            callID = new UID().toString();
        }
        return callID;
    }

    /**
     * Fills the entry from the current row; a null timestamp becomes 0, a null DIRECTION or STATUS
     * keeps the current value, and interfaceQName is set only when both namespace and name are
     * present.
     */
    void loadCall(ResultSet rs) throws SQLException {
        this.callID = rs.getString("ID");
        this.correlatorId = rs.getLong("CORRELATOR_ID");
        this.userName = rs.getString("USER_NAME");
        this.serverNode = rs.getInt("SERVER_NODE");
        this.beginTimestamp = getTimestamp(rs, "START_TIME");
        this.endTimestamp = getTimestamp(rs, "END_TIME");

        String directionStr = rs.getString("DIRECTION");
        // wasNull refers to the column read just before it, so it must directly follow the
        // DIRECTION read.
        if (!rs.wasNull()) {
            this.direction = Direction.getDirectionByStringRepresentation(directionStr);
        }

        this.interfaceInternalName = rs.getString("INTERNAL_NAME");

        if ((rs.getString("INTERFACE_NS") != null) && (rs.getString("INTERFACE_NAME") != null)) {
            interfaceQName = new QName(rs.getString("INTERFACE_NS"), rs.getString("INTERFACE_NAME"));
        }

        this.transactionID = rs.getString("TRANSACTION_ID");
        this.semantics = rs.getString("SEMANTICS");

        this.startTraceID = rs.getString("START_TRC_ID");
        this.endTraceID = rs.getString("END_TRC_ID");

        this.outboundPayloadTraceID = rs.getString("OUT_PAYLOAD_TRC_ID");
        this.inboundPayloadTraceID = rs.getString("IN_PAYLOAD_TRC_ID");
        this.threadName = rs.getString("THREAD_NAME");
        this.reqMessageId = rs.getString("REQ_MESSAGE_ID");
        this.respMessageId = rs.getString("RESP_MESSAGE_ID");

        String callStatusStr = rs.getString("STATUS");
        // Same rule: this check belongs to the STATUS read just above.
        if (!rs.wasNull()) {
            this.callStatus = Status.getStatusByStringRepresentation(callStatusStr);
        }

        connectivityType = rs.getString("CONNECTIVITY_TYPE");
    }

    /**
     * Get service message ID
     * @return service message ID
     */
    public String getReqMessageId() {
        return reqMessageId;
    }

    /**
     * Set service message ID
     * @param messageId message ID to set for this message
     */
    public void setReqMessageId(String messageId) {
        this.reqMessageId = messageId;
    }

    /**
     * Falls back to the current user from the ESBTracerImpl singleton on first read and caches
     * that value.
     */
    public String getUserName() {
        if (userName == null) {
            userName = ESBTracerImpl.getInstance().getCurrentUserName();
        }
        return this.userName;
    }

    /**
     * Set the end user name in whose name this call was made
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Used to determine the trace level of the traced call entry.
     * @return The callEntry trace level
     */
    public TraceLevel getTraceLevel() {
        return traceLevel;
    }

    public void setTraceLevel(TraceLevel traceLevel) {
        this.traceLevel = traceLevel;
    }

    /**
     * Returns whether the dsr trace flag is preset or not.
     * @return true if the dsr trace flag is preset
     */
    public boolean isDsrTraceFlagPreset() {
        return isDsrTraceFlagPreset;
    }

    public void setDsrTraceFlagPreset(boolean isDsrTraceFlagPreset) {
        this.isDsrTraceFlagPreset = isDsrTraceFlagPreset;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public String getRespMessageId() {
        return respMessageId;
    }

    public void setRespMessageId(String respMessageId) {
        this.respMessageId = respMessageId;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public Status getCallStatus() {
        return callStatus;
    }

    /**
     * Set call status
     * @param status the call status
     */
    public void setCallStatus(Status status) {
        this.callStatus = status;
    }

    /**
     * response is set only while log records are split, so the scan must run before the field is
     * read.
     */
    public String getResponse() {
        initLogRecords();
        return response;
    }

    /**
     * request depends on the same scan for the same reason.
     */
    public String getRequest() {
        initLogRecords();
        return request;
    }

    public long getCorrelatorId() {
        return correlatorId;
    }

    public void setCorrelatorId(long correlatorId) {
        this.correlatorId = correlatorId;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    /**
     * SQL NULL becomes 0, which makes isCorrectTechData return false for that call.
     */
    private static long getTimestamp(ResultSet rs, String column)
            throws SQLException {
        Timestamp timestamp = rs.getTimestamp(column);
        return (timestamp == null) ? 0 : timestamp.getTime();
    }

    public void suppressErrorTracing(boolean suppress) {
        this.suppressedErrorTracing = suppress;
    }

    public boolean isErrorTracingSuppressed() {
        return suppressedErrorTracing;
    }
}
